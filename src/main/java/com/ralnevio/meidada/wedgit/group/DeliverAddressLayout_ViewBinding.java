/*
 * Assigns DeliverAddressLayout's three text view fields from the source view, throwing if an id is
 * missing or holds a different view type. unbind nulls the fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.ralnevio.meidada.wedgit.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class DeliverAddressLayout_ViewBinding<T extends DeliverAddressLayout> implements Unbinder {
  protected T target;

  @UiThread
  public DeliverAddressLayout_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string only labels the exception raised when this lookup fails.
    target.mTvDeliverGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_deliver_goods_name, "field 'mTvDeliverGoodsName'", TextView.class);
    target.mTvDeliverGoodsPhone = Utils.findRequiredViewAsType(source, R.id.tv_deliver_goods_phone, "field 'mTvDeliverGoodsPhone'", TextView.class);
    target.mTvDeliverGoodsAddress = Utils.findRequiredViewAsType(source, R.id.tv_deliver_goods_address, "field 'mTvDeliverGoodsAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDeliverGoodsName = null;
    target.mTvDeliverGoodsPhone = null;
    target.mTvDeliverGoodsAddress = null;

    // Clearing target is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
