/*
 * Binds ChangeSearchActivity's five view fields: the constructor looks up each view by id in
 * source and assigns it to the matching field. unbind nulls those same fields and the target
 * reference, so a second unbind throws.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class ChangeSearchActivity_ViewBinding<T extends ChangeSearchActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ChangeSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each quoted string names the field in the error raised when a required view is missing or
    // has the wrong type.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRvShopAll = Utils.findRequiredViewAsType(source, R.id.rv_shop_all, "field 'mRvShopAll'", RecyclerView.class);
    target.mEtShopSearch = Utils.findRequiredViewAsType(source, R.id.et_shop_search, "field 'mEtShopSearch'", EditText.class);
    target.mTvDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_detail_status, "field 'mTvDetailStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLayout = null;
    target.mSwipeLayout = null;
    target.mRvShopAll = null;
    target.mEtShopSearch = null;
    target.mTvDetailStatus = null;

    // Dropping the reference lets the activity be released and arms the repeat-unbind check.
    this.target = null;
  }
}
