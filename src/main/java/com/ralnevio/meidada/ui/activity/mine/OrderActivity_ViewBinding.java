/*
 * ButterKnife binding for OrderActivity. The constructor looks up the tab layout and the container
 * by id, assigns them to the activity's fields, and routes clicks on the customer-service text to
 * onViewClicked through a debouncing listener. unbind clears those fields and the listener, and
 * can succeed only once.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;
import com.flyco.tablayout.SegmentTabLayout;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvCustomerView;

  @UiThread
  public OrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tlOrder = Utils.findRequiredViewAsType(source, R.id.tl_order, "field 'tlOrder'", SegmentTabLayout.class);
    target.fragmentOrder = Utils.findRequiredViewAsType(source, R.id.fragment_order, "field 'fragmentOrder'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_customer, "method 'onViewClicked'");
    tvCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlOrder = null;
    target.fragmentOrder = null;

    tvCustomerView.setOnClickListener(null);
    tvCustomerView = null;

    this.target = null;
  }
}
