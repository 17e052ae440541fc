/*
 * Binds seven child views of a source view onto the fields of a ShopInfoLayout, and clears those
 * fields again on unbind. The constructor looks up each view by id and checks it against the
 * TextView or ImageView type. unbind can only follow construction, and it succeeds once.
 */
package com.ralnevio.meidada.wedgit.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class ShopInfoLayout_ViewBinding<T extends ShopInfoLayout> implements Unbinder {
  /**
   * Holds the bound layout until unbind; being null afterwards is what marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public ShopInfoLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is of another type; the
    // quoted field name goes into that error.
    target.mTvChangeDetailName = Utils.findRequiredViewAsType(source, R.id.tv_change_detail_name,
        "field 'mTvChangeDetailName'", TextView.class);
    target.mIvChangeOrderPic = Utils.findRequiredViewAsType(source, R.id.iv_change_order_pic,
        "field 'mIvChangeOrderPic'", ImageView.class);
    target.mTvChangeOrderShop = Utils.findRequiredViewAsType(source, R.id.tv_change_order_shop,
        "field 'mTvChangeOrderShop'", TextView.class);
    target.mTvChangeOrderNowPrice =
        Utils.findRequiredViewAsType(source, R.id.tv_change_order_nowPrice,
            "field 'mTvChangeOrderNowPrice'", TextView.class);
    target.mTvChangeOrderOldPrice =
        Utils.findRequiredViewAsType(source, R.id.tv_change_order_oldPrice,
            "field 'mTvChangeOrderOldPrice'", TextView.class);
    target.mTvChangeOrderCity = Utils.findRequiredViewAsType(source, R.id.tv_change_order_city,
        "field 'mTvChangeOrderCity'", TextView.class);
    target.mTvChangeDetailYetGoods =
        Utils.findRequiredViewAsType(source, R.id.tv_change_detail_yet_goods,
            "field 'mTvChangeDetailYetGoods'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the layout drop its references to these views.
    target.mTvChangeDetailName = null;
    target.mIvChangeOrderPic = null;
    target.mTvChangeOrderShop = null;
    target.mTvChangeOrderNowPrice = null;
    target.mTvChangeOrderOldPrice = null;
    target.mTvChangeOrderCity = null;
    target.mTvChangeDetailYetGoods = null;

    this.target = null;
  }
}
