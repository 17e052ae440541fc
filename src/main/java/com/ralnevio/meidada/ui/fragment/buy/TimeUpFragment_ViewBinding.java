/*
 * Binds TimeUpFragment's list and swipe-refresh views from its inflated layout, and clears them
 * again on unbind(). Each lookup throws if the id is missing or the view has a different type. A
 * second unbind() throws because target has already been nulled.
 */
package com.ralnevio.meidada.ui.fragment.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class TimeUpFragment_ViewBinding<T extends TimeUpFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TimeUpFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvTimeUp = Utils.findRequiredViewAsType(source, R.id.rv_time_up, "field 'rvTimeUp'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvTimeUp = null;
    target.mSwipeLayout = null;

    this.target = null;
  }
}
