/*
 * A LinearLayoutManager whose child layout pass catches IndexOutOfBoundsException and prints it
 * instead of letting it propagate.
 */
package com.ralnevio.meidada.wedgit;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据变化后刷新不及时时，RecyclerView 布局会抛 IndexOutOfBoundsException（Inconsistency detected），
 * 这里捕获它避免崩溃
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is not rethrown, so the layout pass simply ends at the point where
            // super stopped.
            e.printStackTrace();
        }
    }
}
