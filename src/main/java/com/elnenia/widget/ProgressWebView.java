/*
 * Adds a thin load progress bar to a WebView as a child view and keeps it at the visible top-left
 * while the page scrolls. The constructor creates and sizes the bar, enables zoom and installs an
 * inner chrome client. That client's progress callbacks show, advance and hide the bar.
 * onScrollChanged repositions the bar by rewriting its absolute x and y.
 */
package com.elnenia.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.tencent.xiaomi.oppo.huawei.vivo.kjy.ydqpop.R;

public class ProgressWebView extends WebView {
    /**
     * This view's own load progress bar, driven by its chrome client.
     */
    public ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrSet) {
        // On API levels 21 and 22 only, the superclass receives a context built from an empty
        // Configuration instead of the given one; the progress bar always uses the given context.
        super(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 ? context.createConfigurationContext(new Configuration()) : context, attrSet);

        progressBar = new ProgressBar(context, null, 0, R.style.ProgressBar_Mini);

        // The bar is full width and 3dp tall, rounded to the nearest pixel: density 2.75 gives
        // 8.25 + 0.5 = 8.75, which truncates to 8px. It starts at 0,0.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f), 0, 0);
        progressBar.setLayoutParams(layoutParams);
        Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar_states);
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);

        // This client drives the bar; installing another chrome client on this view replaces it
        // and stops the progress updates.
        setWebChromeClient(new ProgressChromeClient());
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Setting x and y to the new scroll offsets keeps the bar at the top-left of the visible
        // area instead of letting it scroll away with the page.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At 100 the bar is hidden. Any lower value makes it visible again if it was hidden,
            // so a new load brings it back, and then sets its level.
            if (progress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(progress);
            }
            super.onProgressChanged(view, progress);
        }
    }
}
