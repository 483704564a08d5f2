/*
 * Base activity that reports each resume and pause to the analytics SDK and applies the stored
 * font scale to every resource lookup. It also converts text through one lazily created
 * ChineseConverter, but skips the conversion whenever the locale's country is CN.
 */
package app.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import app.common.base.util.LanguageUtils;
import converter.chinese.core.ChineseConverter;

public class LocalizedActivity extends AppCompatActivity {
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public static String translate(String text){
        try {
            // The converter is created on first use and then reused by every caller through the
            // static field.
            if(ChineseConverter.instance==null){
                ChineseConverter.instance=new ChineseConverter();
            }
            return ChineseConverter.instance.convert(text);
        } catch (IOException e) {
            e.printStackTrace();
            // If the converter throws IOException, the input text is returned unchanged.
            return text;
        }
    }

    public static String translateForContext(Context context, String text){
        if(!context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            return translate(text);
        }
        else {
            return text;
        }
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        // The font scale is read again and applied on every call, and translateText below goes
        // through this override too.
        configuration.fontScale = LanguageUtils.getFontScale(this);
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;

    }


    public String translateText(String text){
        if(!getResources().getConfiguration().locale.getCountry().equals("CN")) {
            return translate(text);
        }
        else {
            return text;
        }
    }

}
