/*
 * Wires ShopFragment's annotated fields to views found by ID under a root view, and routes clicks
 * on four icons to its onViewClicked. The constructor does all lookups at once and fails on the
 * first required view it cannot find or cast. It keeps its own references to the four clickable
 * views so that unbind can detach their listeners after the fragment's fields are nulled. unbind
 * may run only once per instance, because it clears the target and a second call throws.
 */
package com.ralnevio.meidada.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.wedgit.StarBar;

/**
 * T lets the same binding serve ShopFragment or a subclass of it.
 */
public class ShopFragment_ViewBinding<T extends ShopFragment> implements Unbinder {
  /**
   * Fragment being bound; null after unbind, which marks the binding as spent.
   */
  protected T target;

  /**
   * Clickable home icon, kept so unbind can remove its listener.
   */
  private View view2131690447;

  private View view2131690448;

  private View view2131689893;

  private View view2131690449;

  /**
   * Must run on the UI thread; source is the inflated fragment layout.
   */
  @UiThread
  public ShopFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method that need this view, for use in the
    // error if the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_shop_home, "field 'mIvShopHome' and method 'onViewClicked'");
    target.mIvShopHome = Utils.castView(view, R.id.iv_shop_home, "field 'mIvShopHome'", ImageView.class);
    view2131690447 = view;
    // Debounced listener that drops a click arriving right after another, then forwards the view
    // so onViewClicked can switch on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Avatar view has no click handler, so a single typed lookup is enough.
    target.mIvShopPic = Utils.findRequiredViewAsType(source, R.id.iv_shop_pic, "field 'mIvShopPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_shop_all, "field 'mIvShopAll' and method 'onViewClicked'");
    target.mIvShopAll = Utils.castView(view, R.id.iv_shop_all, "field 'mIvShopAll'", ImageView.class);
    view2131690448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_new, "field 'mIvShopNew' and method 'onViewClicked'");
    target.mIvShopNew = Utils.castView(view, R.id.iv_shop_new, "field 'mIvShopNew'", ImageView.class);
    view2131689893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_dynamic, "field 'mIvShopDynamic' and method 'onViewClicked'");
    target.mIvShopDynamic = Utils.castView(view, R.id.iv_shop_dynamic, "field 'mIvShopDynamic'", ImageView.class);
    view2131690449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tabs, pager, texts, star bar and background carry no clicks; each is looked up and cast in
    // one step.
    target.mTlShop = Utils.findRequiredViewAsType(source, R.id.tl_shop, "field 'mTlShop'", TabLayout.class);
    target.mVpDynamic = Utils.findRequiredViewAsType(source, R.id.vp_dynamic, "field 'mVpDynamic'", ViewPager.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mSbShop = Utils.findRequiredViewAsType(source, R.id.sb_shop, "field 'mSbShop'", StarBar.class);
    target.mTvShopSellCount = Utils.findRequiredViewAsType(source, R.id.tv_shop_sell_count, "field 'mTvShopSellCount'", TextView.class);
    target.mIvShopBg = Utils.findRequiredViewAsType(source, R.id.iv_shop_bg, "field 'mIvShopBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-null view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field bound above so the fragment does not hold views after its view is
    // destroyed.
    target.mIvShopHome = null;
    target.mIvShopPic = null;
    target.mIvShopAll = null;
    target.mIvShopNew = null;
    target.mIvShopDynamic = null;
    target.mTlShop = null;
    target.mVpDynamic = null;
    target.mTvShopName = null;
    target.mSbShop = null;
    target.mTvShopSellCount = null;
    target.mIvShopBg = null;

    // Detaching listeners removes the views' anonymous listeners, each of which holds a reference
    // to the target.
    view2131690447.setOnClickListener(null);
    view2131690447 = null;
    view2131690448.setOnClickListener(null);
    view2131690448 = null;
    view2131689893.setOnClickListener(null);
    view2131689893 = null;
    view2131690449.setOnClickListener(null);
    view2131690449 = null;

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
