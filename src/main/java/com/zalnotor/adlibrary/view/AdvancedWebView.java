/*
 * Extends WebView with a progress bar child and a single Listener. The Listener receives page
 * starts and finishes, main-frame errors, downloads with a guessed file name, and any link whose
 * scheme is not http or https. The constructor installs the progress-tracking WebChromeClient.
 * setListener installs the WebViewClient and the DownloadListener, so no callbacks reach a
 * Listener until it has been called. onDestroy detaches and destroys the view and must be the last
 * call made on it.
 */
package com.zalnotor.adlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A WebView that reports page loads, errors, downloads and non-web links to one listener and
 * shows the load progress as a thin bar along its top.
 */
public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(WebView webView, String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadStart(String url, String userAgent, String contentDisposition,
                             long contentLength, String mimetype, String fileName);

        void onExternalPageRequest(String url);
    }

    public ProgressBar progressBar;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3dp in pixels, rounded to the nearest pixel: at density 2.75, 8.25 + 0.5 = 8.75, which
        // truncates to 8.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        // WebView lays out its children as an AbsoluteLayout, so these params place the bar at the
        // top-left, across the full width.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(progressBar);
        // Setting another chrome client later would stop the bar from updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar hides once loading reaches 100 and shows again at the next partial
                // progress.
                progressBar.setVisibility(progress == 100 ? GONE : VISIBLE);
                progressBar.setProgress(progress);
            }
        });
    }

    public void setProgressColor(int color) {
        progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setListener(Activity activity, final Listener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of images, scripts and other subresources are not reported; only the
                // page's own load is.
                if (request.isForMainFrame()) {
                    listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    // false lets the WebView load web links itself; the true below stops it from
                    // loading any other scheme, which only goes to the listener.
                    return false;
                }
                listener.onExternalPageRequest(request.getUrl().toString());
                return true;
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Arguments are reordered to the Listener's order, with contentLength before
                // mimetype.
                listener.onDownloadStart(url, userAgent, contentDisposition, contentLength, mimetype,
                        URLUtil.guessFileName(url, contentDisposition, mimetype));
            }
        });
    }

    /**
     * Releases the view when its screen is destroyed.
     */
    public void onDestroy() {
        // Detaching first and then dropping the progress bar leaves destroy as the last step.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }
}
