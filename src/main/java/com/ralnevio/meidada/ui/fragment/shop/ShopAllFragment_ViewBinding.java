/*
 * Connects ShopAllFragment's annotated fields and click handler to views in the inflated layout.
 * The constructor looks up each view by id and casts it to the field's type. It gives the
 * composite, sales, new and price-row views a debouncing click listener that forwards to
 * onViewClicked, and keeps those four views so unbind can detach them. unbind nulls the fragment's
 * view fields, removes the listeners and clears target, so a second call throws.
 */
package com.ralnevio.meidada.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class ShopAllFragment_ViewBinding<T extends ShopAllFragment> implements Unbinder {
  /**
   * Cleared at the end of unbind; a null value marks the bindings as already released.
   */
  protected T target;

  private View view2131690455;

  private View view2131690456;

  private View view2131690457;

  private View view2131690458;

  @UiThread
  public ShopAllFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from source, and the string names the field
    // and method for that error message.
    target.mRvShopAll = Utils.findRequiredViewAsType(source, R.id.rv_shop_all, "field 'mRvShopAll'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_shop_all_composite, "field 'mTvShopAllComposite' and method 'onViewClicked'");
    target.mTvShopAllComposite = Utils.castView(view, R.id.tv_shop_all_composite, "field 'mTvShopAllComposite'", TextView.class);
    view2131690455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_all_sales, "field 'mTvShopAllSales' and method 'onViewClicked'");
    target.mTvShopAllSales = Utils.castView(view, R.id.tv_shop_all_sales, "field 'mTvShopAllSales'", TextView.class);
    view2131690456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_all_new, "field 'mTvShopAllNew' and method 'onViewClicked'");
    target.mTvShopAllNew = Utils.castView(view, R.id.tv_shop_all_new, "field 'mTvShopAllNew'", TextView.class);
    view2131690457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The price text view gets no listener; price clicks come from the ll_shop_all_price row bound
    // below.
    target.mTvShopAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_all_price, "field 'mTvShopAllPrice'", TextView.class);
    target.mIvShopAllSort = Utils.findRequiredViewAsType(source, R.id.iv_shop_all_sort, "field 'mIvShopAllSort'", ImageView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mLlLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_all_price, "method 'onViewClicked'");
    view2131690458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvShopAll = null;
    target.mTvShopAllComposite = null;
    target.mTvShopAllSales = null;
    target.mTvShopAllNew = null;
    target.mTvShopAllPrice = null;
    target.mIvShopAllSort = null;
    target.mSwipeLayout = null;
    target.mLlLayout = null;

    // Removing each listener before dropping the reference stops the view from still calling into
    // the fragment.
    view2131690455.setOnClickListener(null);
    view2131690455 = null;
    view2131690456.setOnClickListener(null);
    view2131690456 = null;
    view2131690457.setOnClickListener(null);
    view2131690457 = null;
    view2131690458.setOnClickListener(null);
    view2131690458 = null;

    this.target = null;
  }
}
