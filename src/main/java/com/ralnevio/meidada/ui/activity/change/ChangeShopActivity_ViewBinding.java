/*
 * Connects the six view fields of ChangeShopActivity to their views in the given source view. The
 * constructor finds each field by its id and fails if the view is missing or has the wrong type.
 * unbind clears the same fields and the target.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class ChangeShopActivity_ViewBinding<T extends ChangeShopActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeShopActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not the requested class,
    // naming the field in the message.
    target.mRvChangeShop = Utils.findRequiredViewAsType(source, R.id.rv_change_shop, "field 'mRvChangeShop'", RecyclerView.class);
    target.mSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwiperefreshlayout'", SwipeRefreshLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvChangeShopPic = Utils.findRequiredViewAsType(source, R.id.iv_change_shop_pic, "field 'mIvChangeShopPic'", ImageView.class);
    target.mTvChangeShopName = Utils.findRequiredViewAsType(source, R.id.tv_change_shop_name, "field 'mTvChangeShopName'", TextView.class);
    target.mTvChnageShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_chnage_shop_price, "field 'mTvChnageShopPrice'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvChangeShop = null;
    target.mSwiperefreshlayout = null;
    target.mTvTitle = null;
    target.mIvChangeShopPic = null;
    target.mTvChangeShopName = null;
    target.mTvChnageShopPrice = null;

    this.target = null;
  }
}
