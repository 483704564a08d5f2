/*
 * Shows a web page inside the app under a title bar with back, close and share buttons, configured
 * by extras on the launching Intent: a theme color, a url, a title and a description. onCreate
 * stores these, colors the bar and progress indicator, registers this activity as listener for the
 * web view and the buttons, and loads the url only if its scheme is http or https. After each page
 * finishes, the title is updated, and downloads are handed to another app through a view Intent.
 * Pause, resume and destroy are forwarded to the web view. When onNewIntent receives a view Intent
 * carrying http(s) data, that address loads in the same web view.
 */
package com.zalnotor.adlibrary.view;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.common.base.util.LanguageUtils;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

/**
 * WebViewActivity
 */

public class CustomWebViewActivity extends AppCompatActivity implements AdvancedWebView.Listener, View.OnClickListener{
    /**
     * Holds the raw url extra for sharing, even when it failed the scheme check and was never
     * loaded. It may be null.
     */
    public String url;
    /**
     * Is an empty string rather than null after onCreate. It is used for sharing and as the title
     * on the first page.
     */
    public String defaultTitle;
    public String description;

    public ImageButton backButton;
    public ImageButton shareButton;
    public ImageButton closeButton;
    public RelativeLayout titleLayout;
    public MarqueeTextView titleView;

    public AdvancedWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_webview);

        // Falls back to black when there is no theme extra. This one color tints the title bar and
        // the progress bar, and also the status bar on older versions.
        int theme = getIntent().getIntExtra("theme", Color.BLACK);
        //status bar
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            LanguageUtils.setFitsSystemWindows(this, true);
            LanguageUtils.setStatusBarColor(this, theme);
        }
        //set title bar
        backButton = findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);

        closeButton = findViewById(R.id.closeBtn);
        closeButton.setOnClickListener(this);

        shareButton = findViewById(R.id.shareBtn);
        shareButton.setOnClickListener(this);

        titleView = findViewById(R.id.titleTv);
        titleLayout = findViewById(R.id.titleLayout);
        titleLayout.setBackgroundColor(theme);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String desc = getIntent().getStringExtra("desc");

        defaultTitle = TextUtils.isEmpty(title) ? "" : title;
        description = TextUtils.isEmpty(desc) ? "" : desc;
        this.url = url;
        // Shows the raw extra, so a missing title passes null to setText even though defaultTitle
        // was turned into an empty string.
        titleView.setText(title);

        webView = findViewById(R.id.webview);
        webView.setProgressColor(theme);
        webView.setListener(this, this);
        // An empty or non-web url leaves the view blank instead of loading anything.
        if (isWebUrl(url)) {
            webView.loadUrl(url);
        }

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        String t = webView.getTitle();
        if(t != null){
            if(t.contains("http")){
                titleView.setText("");
            }else {
                titleView.setText(t);
            }
            if(!webView.canGoBack()){
                titleView.setText(TextUtils.isEmpty(defaultTitle) ? "" : defaultTitle);
            }
        }
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                long contentLength, String mimetype, String fileName) {

        // Hands the download url to whichever app handles ACTION_VIEW instead of downloading
        // inside this screen.
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    /**
     * Steps back through the web history first and closes the screen only when there is none. The
     * back button in onClick follows the same rule.
     */
    @Override
    public void onBackPressed() {
        if(webView != null && webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.backBtn){
            if(webView != null && webView.canGoBack()){
                webView.goBack();
                return;
            }
            finish();
        }else if(id == R.id.closeBtn){
            finish();
            return;
        }else if(id == R.id.shareBtn){
            shareContent();
            return;
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the web view before the activity's own teardown.
        this.webView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            String url = intent.getData().toString();
            if (isWebUrl(url)) {
                this.webView.loadUrl(url);
            }
        }
    }

    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onPause() {
        // Pauses the web view before the activity pauses, and onResume reverses that order,
        // resuming it after super.
        this.webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.webView.onResume();
    }

    /**
     * 分享文章
     */
    public void shareContent(){
        String text = TextUtils.isEmpty(description) ? "" : "," + description;
        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        textIntent.putExtra(Intent.EXTRA_TEXT, defaultTitle + text+":"+url);
        textIntent.setType("text/plain");
        // Wraps the send Intent in a chooser so the user picks the target app each time.
        startActivity(Intent.createChooser(textIntent, "分享到"));
    }
}
