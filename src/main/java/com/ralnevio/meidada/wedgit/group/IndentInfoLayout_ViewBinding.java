/*
 * Assigns IndentInfoLayout's two text view fields from the source view, throwing if either id is
 * missing or not a TextView. unbind nulls them and the target, so a second unbind throws.
 */
package com.ralnevio.meidada.wedgit.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class IndentInfoLayout_ViewBinding<T extends IndentInfoLayout> implements Unbinder {
  protected T target;

  @UiThread
  public IndentInfoLayout_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception raised by a failed lookup.
    target.mTvChangeOrderId = Utils.findRequiredViewAsType(source, R.id.tv_change_order_id, "field 'mTvChangeOrderId'", TextView.class);
    target.mTvChangeOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_change_order_time, "field 'mTvChangeOrderTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvChangeOrderId = null;
    target.mTvChangeOrderTime = null;

    // Nulling target is what marks the binding as cleared for the check above.
    this.target = null;
  }
}
