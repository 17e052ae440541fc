/*
 * Binds and releases the two views of BuyOrderFragment. The constructor looks up the tab strip and
 * pager by id in the inflated view and writes them into the fragment's fields. unbind nulls those
 * fields and forgets the fragment, so a second unbind throws IllegalStateException.
 */
package com.ralnevio.meidada.ui.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;
import com.flyco.tablayout.SlidingTabLayout;

public class BuyOrderFragment_ViewBinding<T extends BuyOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BuyOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.stlBuyOrder = Utils.findRequiredViewAsType(source, R.id.stl_buy_order, "field 'stlBuyOrder'", SlidingTabLayout.class);
    target.vpBuyOrder = Utils.findRequiredViewAsType(source, R.id.vp_buy_order, "field 'vpBuyOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stlBuyOrder = null;
    target.vpBuyOrder = null;

    this.target = null;
  }
}
