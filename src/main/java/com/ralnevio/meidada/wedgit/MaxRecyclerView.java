/*
 * A RecyclerView that ignores its parent's height limit and measures as tall as all of its items.
 */
package com.ralnevio.meidada.wedgit;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 高度展开到全部内容的 RecyclerView，放在 ScrollView 中使用
 */
public class MaxRecyclerView extends RecyclerView {

    public MaxRecyclerView(Context context) {
        this(context, null);
    }

    public MaxRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //由外层 ScrollView 负责滚动
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MeasureSpec stores sizes in 30 bits, so MAX_VALUE >> 2 is the largest size that fits.
        // With AT_MOST the list takes exactly its content height. The width spec is passed through
        // unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
