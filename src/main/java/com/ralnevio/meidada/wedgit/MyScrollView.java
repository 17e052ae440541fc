/*
 * A ScrollView that reports every scroll change to at most one listener, passing the new vertical
 * position.
 */
package com.ralnevio.meidada.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以监听滚动距离的 ScrollView
 */
public class MyScrollView extends ScrollView {

    /**
     * Setting a listener replaces the previous one; null stops the callbacks.
     */
    private OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // The listener gets t, the absolute scroll Y after the change, not the distance moved
            // since oldt. Horizontal values are dropped.
            onScrollListener.onScroll(t);
        }
    }

    /**
     * 滚动回调
     */
    public interface OnScrollListener {
        /**
         * @param scrollY 纵向滚动的距离
         */
        void onScroll(int scrollY);
    }
}
