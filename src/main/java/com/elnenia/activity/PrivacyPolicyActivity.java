/*
 * Shows the privacy policy page from a bundled HTML asset in a WebView, under a title bar with a
 * back button. onCreate inflates the layout, binds the views through ButterKnife, configures the
 * WebView and loads the page. getPolicyLanguage maps the device's country to a language code,
 * which is passed as a format argument to the asset path. The back button only finishes the
 * activity.
 */
package com.elnenia.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.TextView;

import app.activity.LocalizedActivity;
import app.activity.PrivacyLinkClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.base.util.LanguageUtils;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;
import com.elnenia.widget.ProgressWebView;

import java.util.Locale;

public class PrivacyPolicyActivity extends LocalizedActivity {

    @BindView(R.id.backBtn)
    public ImageButton backBtn;
    @BindView(R.id.title_name)
    public TextView titleName;
    @BindView(R.id.mWebView)
    public ProgressWebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Binding must come after setContentView, because the generated binding looks up backBtn,
        // title_name and mWebView in the inflated layout and fails if any of them is missing.
        ButterKnife.bind(this);
        // Fits-system-windows and the status bar colour are applied through LanguageUtils only
        // below Lollipop; newer versions skip this step here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LanguageUtils.setFitsSystemWindows(this, true);
            LanguageUtils.setStatusBarColor(this, getResources().getColor(R.color.color_name) );
        }

        titleName.setText(getResources().getString(R.string.privacy_policy));

        //实例化WebSetting对象
        WebSettings mWebSettings = mWebView.getSettings();
        //设置Javascript是否可执行
        mWebSettings.setJavaScriptEnabled(true);
        //设置是否允许弹窗
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置是否开启APP缓存
        mWebSettings.setAppCacheEnabled(true);
        //设置WebView缓存模式
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //设置WebView是否支持变焦
        mWebSettings.setSupportZoom(true);
        //设置网页是否适应屏幕
        mWebSettings.setUseWideViewPort(true);
        // 设置文本的大小
        mWebSettings.setDefaultFontSize(14);

        //设置WebView编码格式
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        //设置WebView是否支持数据储存
        mWebSettings.setDomStorageEnabled(true);
        // Page navigation callbacks go to PrivacyLinkClient, which is given this activity.
        mWebView.setWebViewClient(new PrivacyLinkClient(this));

        // 隐私政策页面地址
        String mUrl = "file:///android_asset/yinsizc.html";
        mUrl = String.format(mUrl,getPolicyLanguage());
        mWebView.loadUrl(mUrl);

    }


    @OnClick(R.id.backBtn)
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取隐私政策的语言
     * 中国大陆、新加坡：中文简体，cn
     * 台湾、香港、澳门：中文繁体，tw
     * 其他：英文，en
     */
    public String getPolicyLanguage(){
        Locale locale;
        // From Android N the first entry of the user's locale list is used, and earlier versions
        // use the default locale. Only the country part is read, so the chosen language itself
        // does not affect the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        String currentLanguage = locale.getCountry();

        // The checks run in order using contains. For example, country HK gives tw, SG gives cn,
        // and US or an empty country falls through to en.
        String language = "en";
        if (currentLanguage.contains("CN")) {
            //中文，简体
            language= "cn";
        } else if (currentLanguage.contains("TW")
                || currentLanguage.contains("HK")
                || currentLanguage.contains("MO")) {
            //中文，繁体
            language= "tw";
        } else if (currentLanguage.contains("SG")) {
            //新加坡，简体
            language= "cn";
        } else{
            //英语
            language= "en";
        }
        return language;

    }


}
