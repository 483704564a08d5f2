package text.chinese.convert;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

/**
 * Converts traditional Chinese to simplified with opencc4j.
 */
public class T2SUtil {
    public static T2SUtil instance;

    /**
     * Loads the conversion dictionaries; a failure to load them is reported as an IOException.
     */
    public T2SUtil() throws IOException {
        try {
            // Converting one character makes opencc4j load its dictionaries now, so a failure
            // shows at construction.
            ZhConverterUtil.toSimple("詞");
        } catch (RuntimeException e) {
            throw new IOException("opencc4j dictionaries could not be loaded", e);
        }
    }

    public String convert(String text) {
        return ZhConverterUtil.toSimple(text);
    }
}
