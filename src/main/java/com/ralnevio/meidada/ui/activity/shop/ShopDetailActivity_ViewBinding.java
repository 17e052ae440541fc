/*
 * Binds the shop-detail screen's layout views into fields of a ShopDetailActivity and routes the
 * clicks on eleven of those views to its single onViewClicked method. The constructor looks up
 * every view by resource id, checks its type, stores it on the target and attaches listeners. It
 * keeps its own references to each clickable view so that unbind can later detach those listeners.
 * The object is used once: construct it against the activity's root view, then call unbind exactly
 * once when the views are being released.
 */
package com.ralnevio.meidada.ui.activity.shop;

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
 * The type parameter lets a subclass of ShopDetailActivity be bound through the same code, since
 * every assignment goes through T.
 */
public class ShopDetailActivity_ViewBinding<T extends ShopDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It is non-null from construction until unbind, and
   * unbind uses null here as its "already cleared" marker.
   */
  protected T target;

  /**
   * Each private *View field below holds a clickable view that already has a listener, so unbind
   * can detach it without looking the view up again.
   */
  private View llShopDetailSelectView;

  private View llShopDetailAppraiseView;

  private View btnDetailBuyView;

  private View btnDetailChangeView;

  private View ivShareView;

  private View ivCarView;

  private View rlGetView;

  private View llCustomerView;

  private View llShopView;

  private View llCollectionView;

  /**
   * This view, like llCustomerView, llShopView and llCollectionView, is bound only for its click.
   * The target has no field for it, so this reference is the only place it is kept.
   */
  private View tvShopDetailView;

  /**
   * Must run on the main thread, because it touches views and sets listeners. source is the root
   * that every id is searched under. ButterKnife throws IllegalStateException naming the field if
   * a required id is missing, so a layout that lacks one of these ids fails here rather than later
   * with a null field.
   */
  @UiThread
  public ShopDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description only feeds ButterKnife's error message. For example, a missing
    // tv_shop_detail_nowPrice is reported as "field 'tvShopDetailNowPrice'".
    target.tvShopDetailNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_detail_nowPrice, "field 'tvShopDetailNowPrice'", TextView.class);
    target.tvShopDetailOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_detail_oldPrice, "field 'tvShopDetailOldPrice'", TextView.class);
    target.pbShopDetail = Utils.findRequiredViewAsType(source, R.id.pb_shop_detail, "field 'pbShopDetail'", ProgressBar.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    // Clickable views take two steps: find the view as a plain View first, so the same reference
    // can be cast into the target field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_shop_detail_select, "field 'llShopDetailSelect' and method 'onViewClicked'");
    target.llShopDetailSelect = Utils.castView(view, R.id.ll_shop_detail_select, "field 'llShopDetailSelect'", LinearLayout.class);
    llShopDetailSelectView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that comes in while an earlier
    // debounced click is still pending, so a rapid double tap on Buy runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the clicked view, so onViewClicked has to
        // branch on p0's id. Adding a clickable view here without a matching branch there makes
        // the click do nothing.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_detail_appraise, "field 'llShopDetailAppraise' and method 'onViewClicked'");
    target.llShopDetailAppraise = Utils.castView(view, R.id.ll_shop_detail_appraise, "field 'llShopDetailAppraise'", LinearLayout.class);
    llShopDetailAppraiseView = view;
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
    btnDetailBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_detail_change, "field 'btnDetailChange' and method 'onViewClicked'");
    target.btnDetailChange = Utils.castView(view, R.id.btn_detail_change, "field 'btnDetailChange'", Button.class);
    btnDetailChangeView = view;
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
    // This view is bound with no type check, so any view type carrying R.id.view is accepted.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
    target.wvPicPec = Utils.findRequiredViewAsType(source, R.id.wv_pic_pec, "field 'wvPicPec'", WebView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    // The field name mIvShare and the id iv_share differ. Only the id has to match the layout.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_car, "field 'ivCar' and method 'onViewClicked'");
    target.ivCar = Utils.castView(view, R.id.iv_car, "field 'ivCar'", ImageView.class);
    ivCarView = view;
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
    rlGetView = view;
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
    // This binding is for the click only, which is why the description mentions just the method.
    // The view is not stored on the target.
    view = Utils.findRequiredView(source, R.id.ll_customer, "method 'onViewClicked'");
    llCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop, "method 'onViewClicked'");
    llShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "method 'onViewClicked'");
    llCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_detail, "method 'onViewClicked'");
    tvShopDetailView = view;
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
    // A second call throws, because target was set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its view references. Any activity code that
    // touches these fields after unbind gets a NullPointerException.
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

    // Each listener captures target, so removing the listeners stops the views from keeping the
    // activity reachable through them. The saved references are nulled after that.
    llShopDetailSelectView.setOnClickListener(null);
    llShopDetailSelectView = null;
    llShopDetailAppraiseView.setOnClickListener(null);
    llShopDetailAppraiseView = null;
    btnDetailBuyView.setOnClickListener(null);
    btnDetailBuyView = null;
    btnDetailChangeView.setOnClickListener(null);
    btnDetailChangeView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivCarView.setOnClickListener(null);
    ivCarView = null;
    rlGetView.setOnClickListener(null);
    rlGetView = null;
    llCustomerView.setOnClickListener(null);
    llCustomerView = null;
    llShopView.setOnClickListener(null);
    llShopView = null;
    llCollectionView.setOnClickListener(null);
    llCollectionView = null;
    tvShopDetailView.setOnClickListener(null);
    tvShopDetailView = null;

    // Done last because the null check above relies on it, and the field is still needed until all
    // the cleanup lines have run.
    this.target = null;
  }
}
