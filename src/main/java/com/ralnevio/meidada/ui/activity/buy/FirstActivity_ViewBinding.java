/*
 * Binds the views of a FirstActivity layout to the activity's fields and routes clicks on eleven
 * views to the activity's single onViewClicked method, then undoes all of it in unbind. The
 * constructor looks up each view under the given source by id with ButterKnife's Utils helpers and
 * stores it on the target. Those helpers throw if a required view is missing or has the wrong
 * class. Views that get a listener are also kept in private fields, so unbind can detach the
 * listener after the target's fields are cleared. The constructor runs once before unbind, and
 * unbind may run only once, because a second call finds target null and throws.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.wedgit.MyScrollView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * T lets a subclass of FirstActivity reuse this binding, since every write goes through the
 * target's fields.
 */
public class FirstActivity_ViewBinding<T extends FirstActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; null here marks the bindings as released.
   */
  protected T target;

  /**
   * Holds the ll_shop_detail_select view so unbind can remove its listener; each of the other view
   * fields below does the same for one clickable view.
   */
  private View view2131691056;

  private View view2131691058;

  private View view2131689853;

  private View view2131689854;

  private View view2131689898;

  private View view2131690612;

  private View view2131691053;

  private View view2131690266;

  private View view2131690268;

  private View view2131690267;

  private View view2131691064;

  @UiThread
  public FirstActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvShopDetailNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_detail_nowPrice, "field 'tvShopDetailNowPrice'", TextView.class);
    target.tvShopDetailOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_detail_oldPrice, "field 'tvShopDetailOldPrice'", TextView.class);
    target.pbShopDetail = Utils.findRequiredViewAsType(source, R.id.pb_shop_detail, "field 'pbShopDetail'", ProgressBar.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    // Clickable views are found once, cast to the field's class, kept for unbind and then given a
    // listener; the description string names both the field and the method, so an error message
    // points at both.
    View view = Utils.findRequiredView(source, R.id.ll_shop_detail_select, "field 'llShopDetailSelect' and method 'onViewClicked'");
    target.llShopDetailSelect = Utils.castView(view, R.id.ll_shop_detail_select, "field 'llShopDetailSelect'", LinearLayout.class);
    view2131691056 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // them, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share one handler, so the activity must tell them apart by the id of
        // p0.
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
    target.tvCommentsNumber = Utils.findRequiredViewAsType(source, R.id.tv_comments_number, "field 'tvCommentsNumber'", TextView.class);
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
    target.tvBuyGoodsNuber = Utils.findRequiredViewAsType(source, R.id.tv_buy_goods_nuber, "field 'tvBuyGoodsNuber'", TextView.class);
    target.tvCollectNumber = Utils.findRequiredViewAsType(source, R.id.tv_collect_number, "field 'tvCollectNumber'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'ivShopLogo'", ImageView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.rlDetailCollect = Utils.findRequiredViewAsType(source, R.id.rl_detail_collect, "field 'rlDetailCollect'", AutoRelativeLayout.class);
    target.tvShowColorSize = Utils.findRequiredViewAsType(source, R.id.tv_show_color_size, "field 'tvShowColorSize'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    target.mLlHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLlHead'", LinearLayout.class);
    // mView is bound as a plain View with no cast, so a view of any class with this id is
    // accepted.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.wvPicPec = Utils.findRequiredViewAsType(source, R.id.wv_pic_pec, "field 'wvPicPec'", WebView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    view2131689898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_car, "field 'ivCar' and method 'onViewClicked'");
    target.ivCar = Utils.castView(view, R.id.iv_car, "field 'ivCar'", ImageView.class);
    view2131690612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleLabel = Utils.findRequiredViewAsType(source, R.id.tv_title_label, "field 'tvTitleLabel'", TextView.class);
    target.tvManJian = Utils.findRequiredViewAsType(source, R.id.tv_man_jian, "field 'tvManJian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_get, "field 'rlGet' and method 'onViewClicked'");
    target.rlGet = Utils.castView(view, R.id.rl_get, "field 'rlGet'", RelativeLayout.class);
    view2131691053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'tvEvaluateNum'", TextView.class);
    target.tvDeliverySpeedNum = Utils.findRequiredViewAsType(source, R.id.tv_delivery_speed_num, "field 'tvDeliverySpeedNum'", TextView.class);
    target.tvLogisticsSpeedNum = Utils.findRequiredViewAsType(source, R.id.tv_logistics_speed_num, "field 'tvLogisticsSpeedNum'", TextView.class);
    target.tvRobBuy = Utils.findRequiredViewAsType(source, R.id.tv_rob_buy, "field 'tvRobBuy'", TextView.class);
    target.rvYouLike = Utils.findRequiredViewAsType(source, R.id.rv_you_like, "field 'rvYouLike'", RecyclerView.class);
    // These four views get a click handler but no field on the target, so only the private field
    // below keeps them reachable for unbind.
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
    view = Utils.findRequiredView(source, R.id.tv_shop_detail, "method 'onViewClicked'");
    view2131691064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper requires a subclass binding that overrides unbind to call this, so these fields are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Any call after the first lands here, because target is set to null at the end of unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view fields means the activity object no longer holds the view tree,
    // even if the activity itself stays reachable.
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
    target.tvCommentsNumber = null;
    target.tvGoodsNumber = null;
    target.tvBuyGoodsNuber = null;
    target.tvCollectNumber = null;
    target.tvShopName = null;
    target.ivShopLogo = null;
    target.ivCollect = null;
    target.tvFinishTime = null;
    target.rlDetailCollect = null;
    target.tvShowColorSize = null;
    target.scrollView = null;
    target.mLlHead = null;
    target.mView = null;
    target.wvPicPec = null;
    target.mIvIcon = null;
    target.mIvShare = null;
    target.ivCar = null;
    target.tvTitleLabel = null;
    target.tvManJian = null;
    target.rlGet = null;
    target.tvEvaluateNum = null;
    target.tvDeliverySpeedNum = null;
    target.tvLogisticsSpeedNum = null;
    target.tvRobBuy = null;
    target.rvYouLike = null;

    // Removing each listener drops the anonymous class's reference to target, which would
    // otherwise keep the activity reachable through its views.
    view2131691056.setOnClickListener(null);
    view2131691056 = null;
    view2131691058.setOnClickListener(null);
    view2131691058 = null;
    view2131689853.setOnClickListener(null);
    view2131689853 = null;
    view2131689854.setOnClickListener(null);
    view2131689854 = null;
    view2131689898.setOnClickListener(null);
    view2131689898 = null;
    view2131690612.setOnClickListener(null);
    view2131690612 = null;
    view2131691053.setOnClickListener(null);
    view2131691053 = null;
    view2131690266.setOnClickListener(null);
    view2131690266 = null;
    view2131690268.setOnClickListener(null);
    view2131690268 = null;
    view2131690267.setOnClickListener(null);
    view2131690267 = null;
    view2131691064.setOnClickListener(null);
    view2131691064 = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
