/*
 * Binds ChangeOrderFragment's tab strip and pager. The constructor finds each view by id in the
 * given source view and writes it into the fragment, and fails if either view is missing or of the
 * wrong type.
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

public class ChangeOrderFragment_ViewBinding<T extends ChangeOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.stlChangeOrder = Utils.findRequiredViewAsType(source, R.id.stl_change_order, "field 'stlChangeOrder'", SlidingTabLayout.class);
    target.vpChangeOrder = Utils.findRequiredViewAsType(source, R.id.vp_change_order, "field 'vpChangeOrder'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check makes a second unbind fail instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stlChangeOrder = null;
    target.vpChangeOrder = null;

    this.target = null;
  }
}
