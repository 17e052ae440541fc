/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.listener): the shared part
 * of the touch listeners added with RecyclerView.addOnItemTouchListener. It watches the touches (never
 * taking them), and on a tap (down and up without moving past the touch slop) on a data row of a
 * BaseQuickAdapter it reports the row, the child view registered with addOnClickListener under the finger
 * (or null) and the data position.
 */
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Taps are detected only by comparing the up position with the down position against the touch
 * slop, and nothing is marked pressed during a touch. The library's SimpleClickListener uses a
 * gesture detector and sets the touched view pressed.
 */
abstract class TapListener implements RecyclerView.OnItemTouchListener {

    private float mDownX;
    private float mDownY;
    private boolean mTracking;

    abstract void onTap(BaseQuickAdapter adapter, View itemView, View childView, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mTracking = true;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                if (Math.abs(e.getX() - mDownX) > slop || Math.abs(e.getY() - mDownY) > slop) {
                    mTracking = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTracking) {
                    tap(rv, e.getX(), e.getY());
                }
                mTracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void tap(RecyclerView rv, float x, float y) {
        View itemView = rv.findChildViewUnder(x, y);
        if (itemView == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(itemView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (!(holder instanceof BaseViewHolder) || position < 0 || position >= adapter.getData().size()) {
            return;
        }
        View childView = null;
        Rect rect = new Rect();
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View child = itemView.findViewById(id);
            if (child != null && child.isShown() && child.isEnabled()) {
                child.getDrawingRect(rect);
                rv.offsetDescendantRectToMyCoords(child, rect);
                if (rect.contains((int) x, (int) y)) {
                    childView = child;
                    break;
                }
            }
        }
        onTap(adapter, itemView, childView, position);
    }
}
