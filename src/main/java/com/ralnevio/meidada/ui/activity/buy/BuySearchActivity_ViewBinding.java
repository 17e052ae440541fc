/*
 * Connects the search screen's views to BuySearchActivity. Each view is looked up by ID in the
 * inflated root, cast to its field's type and stored, and the three sort tabs and the price area
 * get click listeners that all call onViewClicked with the tapped view. The four clickable views
 * are also kept in this object's fields, so unbind can remove their listeners after clearing the
 * activity's fields. Lookups are required, so a missing ID or a wrong view type fails during
 * binding.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class BuySearchActivity_ViewBinding<T extends BuySearchActivity> implements Unbinder {
  protected T target;

  /**
   * References to the clickable views, kept only so unbind can detach their listeners; the
   * activity has no field of its own for the price area.
   */
  private View view2131690455;

  private View view2131690456;

  private View view2131690457;

  private View view2131690458;

  @UiThread
  public BuySearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found as a plain View first so the same object can
    // be cast into its field and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_shop_all_composite, "field 'mTvShopAllComposite' and method 'onViewClicked'");
    target.mTvShopAllComposite = Utils.castView(view, R.id.tv_shop_all_composite, "field 'mTvShopAllComposite'", TextView.class);
    view2131690455 = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onViewClicked, which
    // picks the tab by the view's ID.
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
    target.mTvShopAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_all_price, "field 'mTvShopAllPrice'", TextView.class);
    target.mIvShopAllSort = Utils.findRequiredViewAsType(source, R.id.iv_shop_all_sort, "field 'mIvShopAllSort'", ImageView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRvShopAll = Utils.findRequiredViewAsType(source, R.id.rv_shop_all, "field 'mRvShopAll'", RecyclerView.class);
    target.mEtShopSearch = Utils.findRequiredViewAsType(source, R.id.et_shop_search, "field 'mEtShopSearch'", EditText.class);
    target.tvDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_detail_status, "field 'tvDetailStatus'", TextView.class);
    // The price area is bound only for clicks; the price text and arrow are bound above as plain
    // fields.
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
    // A null target means unbind already ran, so a second call throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvShopAllComposite = null;
    target.mTvShopAllSales = null;
    target.mTvShopAllNew = null;
    target.mTvShopAllPrice = null;
    target.mIvShopAllSort = null;
    target.mSwipeLayout = null;
    target.mRvShopAll = null;
    target.mEtShopSearch = null;
    target.tvDetailStatus = null;

    // Each listener captures the target, so it is removed to stop the views from keeping the
    // activity reachable.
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
