/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.listener): a touch listener
 * for RecyclerView.addOnItemTouchListener; a tap on a child view registered with
 * BaseViewHolder.addOnClickListener calls onSimpleItemChildClick with that view and the row's data position.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends TapListener {

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    final void onTap(BaseQuickAdapter adapter, View itemView, View childView, int position) {
        if (childView != null) {
            onSimpleItemChildClick(adapter, childView, position);
        }
    }
}
