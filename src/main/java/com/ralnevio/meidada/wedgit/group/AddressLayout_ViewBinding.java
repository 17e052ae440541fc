/*
 * Fills AddressLayout's three text view fields from the given source view and clears them again on
 * unbind. The constructor throws if any id is missing or is not a TextView. unbind works once, and
 * calling it again after the target has been cleared throws IllegalStateException.
 */
package com.ralnevio.meidada.wedgit.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class AddressLayout_ViewBinding<T extends AddressLayout> implements Unbinder {
  protected T target;

  @UiThread
  public AddressLayout_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the lookup fails.
    target.mTvChangeOrderName = Utils.findRequiredViewAsType(source, R.id.tv_change_order_name, "field 'mTvChangeOrderName'", TextView.class);
    target.mTvChangeOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_change_order_phone, "field 'mTvChangeOrderPhone'", TextView.class);
    target.mTvChangeOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_change_order_address, "field 'mTvChangeOrderAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvChangeOrderName = null;
    target.mTvChangeOrderPhone = null;
    target.mTvChangeOrderAddress = null;

    // Nulling target marks the binding as cleared, which is what the check at the top of unbind
    // tests.
    this.target = null;
  }
}
