/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.listener): a touch listener
 * for RecyclerView.addOnItemTouchListener; a tap on a data row (not on a child registered with
 * addOnClickListener) calls onSimpleItemClick with the row view and its data position.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends TapListener {

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    final void onTap(BaseQuickAdapter adapter, View itemView, View childView, int position) {
        if (childView == null) {
            onSimpleItemClick(adapter, itemView, position);
        }
    }
}
