package converter.chinese.core;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

/**
 * Converts simplified Chinese to traditional with opencc4j.
 */
public class ChineseConverter {
    public static ChineseConverter instance;

    /**
     * Loads the conversion dictionaries; a failure to load them is reported as an IOException.
     */
    public ChineseConverter() throws IOException {
        try {
            // Converting one character makes opencc4j load its dictionaries now, so a failure
            // shows at construction rather than on the first convert.
            ZhConverterUtil.toTraditional("词");
        } catch (RuntimeException e) {
            throw new IOException("opencc4j dictionaries could not be loaded", e);
        }
    }

    public String convert(String text) {
        return ZhConverterUtil.toTraditional(text);
    }
}
