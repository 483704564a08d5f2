/*
 * Extends ScrollView so that each scroll offset change reaches one registered listener after the
 * superclass has handled it. The listener receives the view itself along with the new and previous
 * x and y offsets.
 */
package com.elnenia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    public ScrollViewListener listener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {

        super.onScrollChanged(x, y, oldx, oldy);
        // With no listener set, scrolling behaves as in a plain ScrollView.
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldx, oldy);
        }

    }

    /**
     * 设置滚动接口
     *
     * @param listener
     */
    public void setScrollViewListener(ScrollViewListener listener) {
        // Only one listener is held; a new call replaces the previous one, and passing null stops
        // the callbacks.
        this.listener = listener;
    }


    /**
     * 滚动的回调接口
     *
     */
    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
