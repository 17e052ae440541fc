/*
 * Binds views from a product detail layout to fields of a TimeUpDetailsActivity and sends their
 * clicks to it, using ButterKnife's lookup helpers. The constructor finds each required view
 * inside the given source view and stores it in the target's matching field. For eight clickable
 * views it also attaches a debounced listener that forwards to the target's single
 * onViewClicked(View) handler, and keeps that view in a private field. unbind() reverses this: it
 * nulls the target's fields, detaches the eight listeners and drops the target, so it can succeed
 * only once per binding.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoRelativeLayout;

public class TimeUpDetailsActivity_ViewBinding<T extends TimeUpDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null here as its "already cleared"
   * signal.
   */
  protected T target;

  /**
   * Each of these eight fields holds one view that received a click listener, so unbind() can
   * remove that listener later. Views that are only assigned to target fields are not kept here.
   */
  private View view2131690266;

  private View view2131690267;

  private View view2131691056;

  private View view2131691058;

  private View view2131689853;

  private View view2131689854;

  private View view2131690464;

  private View view2131690268;

  @UiThread
  public TimeUpDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable for views that need both a field and a listener: each such view is looked
    // up once, then cast for the field and also given the listener.
    View view;
    // findRequiredViewAsType throws if the id is not found under source or the view has a
    // different type. The quoted text names the field in that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tvShopDetailNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_detail_nowPrice, "field 'tvShopDetailNowPrice'", TextView.class);
    target.tvShopDetailOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_detail_oldPrice, "field 'tvShopDetailOldPrice'", TextView.class);
    target.pbShopDetail = Utils.findRequiredViewAsType(source, R.id.pb_shop_detail, "field 'pbShopDetail'", ProgressBar.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.ll_shop_detail_select, "field 'llShopDetailSelect' and method 'onViewClicked'");
    // castView checks the type separately because findRequiredView returns a plain View.
    target.llShopDetailSelect = Utils.castView(view, R.id.ll_shop_detail_select, "field 'llShopDetailSelect'", LinearLayout.class);
    view2131691056 = view;
    // Clicks are debounced, which suppresses rapid repeat taps. The clicked view is passed on so
    // the one shared handler can tell the eight views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_detail_appraise, "field 'llShopDetailAppraise' and method 'onViewClicked'");
    target.llShopDetailAppraise = Utils.castView(view, R.id.ll_shop_detail_appraise, "field 'llShopDetailAppraise'", LinearLayout.class);
    view2131691058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShopDetailAvatar = Utils.findRequiredViewAsType(source, R.id.iv_shop_detail_avatar, "field 'ivShopDetailAvatar'", RoundedImageView.class);
    target.tvShopDetailName = Utils.findRequiredViewAsType(source, R.id.tv_shop_detail_name, "field 'tvShopDetailName'", TextView.class);
    target.tvShopDetialDesc = Utils.findRequiredViewAsType(source, R.id.tv_shop_detial_desc, "field 'tvShopDetialDesc'", TextView.class);
    target.tvShopDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_shop_detail_date, "field 'tvShopDetailDate'", TextView.class);
    target.tvShopDetailColor = Utils.findRequiredViewAsType(source, R.id.tv_shop_detail_color, "field 'tvShopDetailColor'", TextView.class);
    target.tvShopDetailSize = Utils.findRequiredViewAsType(source, R.id.tv_shop_detail_size, "field 'tvShopDetailSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_detail_buy, "field 'btnDetailBuy' and method 'onViewClicked'");
    target.btnDetailBuy = Utils.castView(view, R.id.btn_detail_buy, "field 'btnDetailBuy'", Button.class);
    view2131689853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail_change, "field 'btnDetailChange' and method 'onViewClicked'");
    target.btnDetailChange = Utils.castView(view, R.id.btn_detail_change, "field 'btnDetailChange'", Button.class);
    view2131689854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsDescribe = Utils.findRequiredViewAsType(source, R.id.tv_goods_describe, "field 'tvGoodsDescribe'", TextView.class);
    target.vpShopDetailPic = Utils.findRequiredViewAsType(source, R.id.vp_shop_detail_pic, "field 'vpShopDetailPic'", Banner.class);
    target.tvRobBuy = Utils.findRequiredViewAsType(source, R.id.tv_rob_buy, "field 'tvRobBuy'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvCommentsNumber = Utils.findRequiredViewAsType(source, R.id.tv_comments_number, "field 'tvCommentsNumber'", TextView.class);
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
    target.tvBuyGoodsNuber = Utils.findRequiredViewAsType(source, R.id.tv_buy_goods_nuber, "field 'tvBuyGoodsNuber'", TextView.class);
    target.tvCollectNumber = Utils.findRequiredViewAsType(source, R.id.tv_collect_number, "field 'tvCollectNumber'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.rlDetailCollect = Utils.findRequiredViewAsType(source, R.id.rl_detail_collect, "field 'rlDetailCollect'", AutoRelativeLayout.class);
    target.rvYouLike = Utils.findRequiredViewAsType(source, R.id.rv_you_like, "field 'rvYouLike'", RecyclerView.class);
    // The next four views are looked up only to receive click listeners. The target gets no field
    // for them, so only the private view fields hold them.
    view = Utils.findRequiredView(source, R.id.tv_shop_top_detail, "method 'onViewClicked'");
    view2131690464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer, "method 'onViewClicked'");
    view2131690266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onViewClicked'");
    view2131690268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "method 'onViewClicked'");
    view2131690267 = view;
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
    // Reads the field into a local so the null check and the clearing below use the same
    // reference.
    T target = this.target;
    // A second unbind() fails here instead of calling setOnClickListener on the view fields, which
    // the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to its views. Any activity code that uses these fields after
    // unbind() sees null.
    target.mTvTitle = null;
    target.tvShopDetailNowPrice = null;
    target.tvShopDetailOldPrice = null;
    target.pbShopDetail = null;
    target.flLayout = null;
    target.llShopDetailSelect = null;
    target.llShopDetailAppraise = null;
    target.ivShopDetailAvatar = null;
    target.tvShopDetailName = null;
    target.tvShopDetialDesc = null;
    target.tvShopDetailDate = null;
    target.tvShopDetailColor = null;
    target.tvShopDetailSize = null;
    target.btnDetailBuy = null;
    target.btnDetailChange = null;
    target.tvGoodsName = null;
    target.tvGoodsDescribe = null;
    target.vpShopDetailPic = null;
    target.tvRobBuy = null;
    target.scrollView = null;
    target.tvCommentsNumber = null;
    target.tvGoodsNumber = null;
    target.tvBuyGoodsNuber = null;
    target.tvCollectNumber = null;
    target.tvShopName = null;
    target.ivShopLogo = null;
    target.ivCollect = null;
    target.tvFinishTime = null;
    target.rlDetailCollect = null;
    target.rvYouLike = null;

    // Each anonymous listener captures the target, so removing the listeners stops the views from
    // keeping the activity reachable.
    view2131691056.setOnClickListener(null);
    view2131691056 = null;
    view2131691058.setOnClickListener(null);
    view2131691058 = null;
    view2131689853.setOnClickListener(null);
    view2131689853 = null;
    view2131689854.setOnClickListener(null);
    view2131689854 = null;
    view2131690464.setOnClickListener(null);
    view2131690464 = null;
    view2131690266.setOnClickListener(null);
    view2131690266 = null;
    view2131690268.setOnClickListener(null);
    view2131690268 = null;
    view2131690267.setOnClickListener(null);
    view2131690267 = null;

    // Nulling target last makes the check above fail on any later call.
    this.target = null;
  }
}
