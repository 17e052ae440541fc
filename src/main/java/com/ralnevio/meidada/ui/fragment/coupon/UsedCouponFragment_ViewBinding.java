/*
 * Connects UsedCouponFragment's list and refresh views to their layout ids and later clears them.
 * The constructor assigns each field from the inflated view and fails when an id is missing or has
 * the wrong type. unbind nulls both fields and the target, so a second unbind throws.
 */
package com.ralnevio.meidada.ui.fragment.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class UsedCouponFragment_ViewBinding<T extends UsedCouponFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UsedCouponFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'rvCoupon'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvCoupon = null;
    target.swipeLayout = null;

    this.target = null;
  }
}
