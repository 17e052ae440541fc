/*
 * Finds the swipe layout and the goods RecyclerView in the given root view and writes them into
 * the target activity's fields; unbind sets those fields back to null.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class NewSaladsActivity_ViewBinding<T extends NewSaladsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewSaladsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the ID is missing or the view is of
    // another type.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeLayout = null;
    target.rvGoods = null;

    this.target = null;
  }
}
