/*
 * Binds ShopHomeFragment's view fields by looking up each layout id in the inflated view, and
 * clears them again on unbind. findRequiredViewAsType throws if an id is missing or has the wrong
 * view type, so the layout and the field types must stay in step.
 */
package com.ralnevio.meidada.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;
import com.youth.banner.Banner;

public class ShopHomeFragment_ViewBinding<T extends ShopHomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShopHomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvShopHome = Utils.findRequiredViewAsType(source, R.id.rv_shop_home, "field 'mRvShopHome'", RecyclerView.class);
    target.mRpvShopHome = Utils.findRequiredViewAsType(source, R.id.rpv_shop_home, "field 'mRpvShopHome'", Banner.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRvShopHomeCoupon = Utils.findRequiredViewAsType(source, R.id.rv_shop_home_coupon, "field 'mRvShopHomeCoupon'", RecyclerView.class);
    target.mLlShopHomePic = Utils.findRequiredViewAsType(source, R.id.ll_shop_home_pic, "field 'mLlShopHomePic'", LinearLayout.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvShopHome = null;
    target.mRpvShopHome = null;
    target.mSwipeLayout = null;
    target.mRvShopHomeCoupon = null;
    target.mLlShopHomePic = null;
    target.llCoupon = null;

    this.target = null;
  }
}
