/*
 * Shows the detail page of one good whose id arrives in the intent bundle, and lets the user pick
 * a variant, buy now, add to cart, collect the good, call the shop and page through a two-column
 * "you may like" grid. init binds the views, sets up the banner and starts getData for the detail
 * and getBuyInfo for the first page of recommendations. getData hands the reply to setData, which
 * fills the views, loads the web description and then calls getCoupon. The size dialog calls back
 * into addCar or buy, which lead to getAddBuyCar or nowBuy. Collect state is shared with other
 * screens through EventBus BuyRecommendBean events, and paging relies on limit plus the PAGE_SIZE
 * learned from the first page.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.OrderYouLikeAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.Imgs;
import com.ralnevio.meidada.bean.buy.BuyYouLikeBean;
import com.ralnevio.meidada.bean.buy.ShopCouponBean;
import com.ralnevio.meidada.bean.buy.TimeUpDetailesTimeBean;
import com.ralnevio.meidada.bean.shop.Good;
import com.ralnevio.meidada.bean.shop.ShopDetailBean;
import com.ralnevio.meidada.bean.shop.ShopGoods;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.eventbus.BuyRecommendBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.ConfirmOrderActivity;
import com.ralnevio.meidada.ui.activity.PhotoActivity;
import com.ralnevio.meidada.ui.activity.base.BaseNetActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopAppraiseActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.GlideImageLoader;
import com.ralnevio.meidada.wedgit.MyScrollView;
import com.ralnevio.meidada.wedgit.dialog.CouponDialog;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.ralnevio.meidada.wedgit.dialog.ShopDetailSizeDialog;
import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买商品详情页
 */
public class FirstActivity extends BaseNetActivity implements CouponDialog.ItemClickDialogListener, ShopDetailSizeDialog.ShopDetailSizeListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Absolute image URLs for the banner, appended in setData; the banner receives this list in
     * addImgVp and a copy of it on each update.
     */
    private List<String> picList = new ArrayList<>();
    @BindView(R.id.vp_shop_detail_pic)
    Banner vpShopDetailPic;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_describe)
    TextView tvGoodsDescribe;
    private Bundle mBundle;
    /**
     * The same images as relative paths wrapped in Imgs, kept in the same order as picList so a
     * banner position maps to the matching entry when PhotoActivity opens.
     */
    List<Imgs> finalListPics = new ArrayList<>();
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.btn_detail_buy)
    Button btnDetailBuy;
    @BindView(R.id.btn_detail_change)
    Button btnDetailChange;
    /**
     * Only read by setData, which checks it is non-empty before updating the banner.
     */
    String TAG = "ShopDetailActivity";
    @BindView(R.id.tv_shop_detail_color)
    TextView tvShopDetailColor;
    @BindView(R.id.tv_shop_detail_size)
    TextView tvShopDetailSize;
    @BindView(R.id.tv_shop_detail_nowPrice)
    TextView tvShopDetailNowPrice;
    @BindView(R.id.tv_shop_detail_oldPrice)
    TextView tvShopDetailOldPrice;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.ll_shop_detail_select)
    LinearLayout llShopDetailSelect;
    @BindView(R.id.iv_shop_detail_avatar)
    RoundedImageView ivShopDetailAvatar;
    /**
     * Assigned by getCoupon only when the coupon list has at least one entry, so it stays null for
     * shops without coupons.
     */
    ShopCouponBean shopCouponBean;
    @BindView(R.id.tv_shop_detail_name)
    TextView tvShopDetailName;
    @BindView(R.id.tv_shop_detial_desc)
    TextView tvShopDetialDesc;
    @BindView(R.id.tv_shop_detail_date)
    TextView tvShopDetailDate;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.ll_head)
    LinearLayout mLlHead;
    @BindView(R.id.tv_goods_number)
    TextView tvGoodsNumber;
    @BindView(R.id.tv_collect_number)
    TextView tvCollectNumber;
    @BindView(R.id.tv_buy_goods_nuber)
    TextView tvBuyGoodsNuber;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.wv_pic_pec)
    WebView wvPicPec;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    private String mShop_id;
    @BindView(R.id.rl_get)
    RelativeLayout rlGet;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    @BindView(R.id.pb_shop_detail)
    ProgressBar pbShopDetail;
    @BindView(R.id.tv_title_label)
    TextView tvTitleLabel;
    @BindView(R.id.tv_rob_buy)
    TextView tvRobBuy;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.tv_man_jian)
    TextView tvManJian;
    @BindView(R.id.tv_comments_number)
    TextView tvCommentsNumber;
    @BindView(R.id.tv_evaluate_num)
    TextView tvEvaluateNum;
    @BindView(R.id.tv_delivery_speed_num)
    TextView tvDeliverySpeedNum;
    @BindView(R.id.tv_logistics_speed_num)
    TextView tvLogisticsSpeedNum;
    @BindView(R.id.tv_show_color_size)
    TextView tvShowColorSize;
    /**
     * Stays null until setData sees a successful reply; the dialog, call and collect click paths
     * test it before use.
     */
    ShopDetailBean shopDetailBean;
    /**
     * Created only when the intent carries a bundle, so it is null otherwise.
     */
    ShopDetailSizeDialog shopDetailSizeDialog;
    /**
     * Built in init from mGood_id and handed to initShareDialog once the detail reply arrives.
     */
    String shareUrl = "";
    @BindView(R.id.ll_shop_detail_appraise)
    LinearLayout llShopDetailAppraise;
    @BindView(R.id.rl_detail_collect)
    AutoRelativeLayout rlDetailCollect;
    @BindView(R.id.rv_you_like)
    RecyclerView rvYouLike;
    private OrderYouLikeAdapter mAdapter;
    /**
     * Replaced wholesale by the first page in getBuyInfo, then grown by the adapter; click
     * handling and update index into it by adapter position.
     */
    private List<BuyYouLikeBean.DataBean> recommendYouLikeList = new ArrayList<>();

    /**
     * Page number sent to the like endpoint; 0 means the first page and it grows by one after each
     * non-empty page that does not end paging.
     */
    int limit = 0;
    int intActivityType = 0;
    private MultiDialog mDialog;
    private String mGood_id;
    private CountDownTimer mCountDownTimer;
    /**
     * Countdown length in milliseconds, derived from a reply value given in seconds.
     */
    long longTime;
    private String mClass_name;
    /**
     * Position of the recommendation tapped last, so update knows which entry a returning collect
     * event refers to.
     */
    private int index;
    /**
     * True only while goodsCollection posts its own event, letting update ignore that event when
     * it is delivered inside the post call.
     */
    private boolean mSelfCollectPost;

    /**
     * Runs the page setup; views must be bound before the scroll listener and the data requests
     * touch them.
     */
    @Override
    public void init() {
        endLoading();
        // The guard stops a second register call, which EventBus rejects with an exception when
        // the same subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this);

        // The divider starts transparent and only gains colour as the scroll listener fades it in.
        mView.setBackgroundColor(0);
        // Fades the title bar in as the page scrolls: scrollY is clamped to 0..400 and divided by
        // 400, so scrollY 200 gives 0.5, a half-white header and icons halfway from white to
        // black.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            public float fraction;

            @Override
            public void onScroll(int scrollY) {
                if (scrollY >= 400) {
                    scrollY = 400;
                }
                fraction = (float) (scrollY <= 0 ? 0 : scrollY) / 400;
                int i = Utils.getCurrentColor(fraction, 0, Color.WHITE);
                int j = Utils.getCurrentColor(fraction, 0,
                        getResources().getColor(R.color.splitLineColorThree));
                mLlHead.setBackgroundColor(i);
                mView.setBackgroundColor(j);

                Utils.setColor(fraction, Color.WHITE,
                        Color.BLACK, mIvIcon);

                Utils.setColor(fraction, Color.WHITE,
                        Color.BLACK, mIvShare);

                Utils.setColor(fraction, Color.WHITE,
                        Color.BLACK, ivCar);

            }
        });

        // Without the bundle mGood_id stays null, so nothing below loads and the size dialog is
        // never built.
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mGood_id = mBundle.getString("good_id");
            mClass_name = mBundle.getString("class_name");
            intActivityType = mBundle.getInt("intActivityType", 0);
            shopDetailSizeDialog = new ShopDetailSizeDialog(false, this, mGood_id, this);
        }

        // The confirm action reads the phone from shopDetailBean; the customer click shows this
        // dialog only after checking that phone is non-empty.
        mDialog = new MultiDialog(this).setTitle("你要拨打客服电话?")
                .setCancelListener("取消", new MultiDialog.CancelListener() {
                    @Override
                    public void cancel() {
                    }
                })
                .setConfirmListener("确定", new MultiDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + shopDetailBean.getData().getShop()
                                        .getShop_phone()));
                        startActivity(dialIntent);
                    }
                });

        // Detail and recommendation requests need a good id, so an empty one leaves the page
        // unfilled.
        if (!TextUtils.isEmpty(mGood_id)) {

            addImgVp();
            getData();
            getBuyInfo();

        }
        shareUrl = "http://app.shop.example:89/Home/WebView/webDetail?goods_id=" + mGood_id;
        // Two staggered columns stacked vertically.
        rvYouLike.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvYouLike.setHasFixedSize(true);
        mAdapter = new OrderYouLikeAdapter(this, recommendYouLikeList);
        // Ties the adapter's load-more trigger to this activity's onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rvYouLike);
        rvYouLike.setAdapter(mAdapter);
        // Opening a recommendation records its position first so a collect change made on that
        // screen can be mapped back by update.
        rvYouLike.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                index = position;

                Bundle bundle = new Bundle();
                bundle.putString("good_id", recommendYouLikeList.get(position).getGoods_id());
                bundle.putString("class_name", mClass_name);
                startActivity(ShopDetailTwoActivity.class, false, bundle);

            }


        });

    }

    /**
     * Receives collect changes on the main thread and applies them to the recommendation at index
     * when the class name matches, e.g. a collect turns likes to 1 and goods_coll "12" into "13",
     * an uncollect gives 0 and "11". Integer.valueOf throws NumberFormatException when goods_coll
     * is not a whole number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BuyRecommendBean buyRecommendBean) {

        if (!mSelfCollectPost && buyRecommendBean.getClassName().equals(mClass_name)) {
            recommendYouLikeList.get(index).setLikes(buyRecommendBean.isCollect() ? 1 : 0);
            int count = Integer.valueOf(recommendYouLikeList.get(index).getGoods_coll());
            recommendYouLikeList.get(index).setGoods_coll(buyRecommendBean.isCollect() ? String.valueOf(count + 1) : String.valueOf(count - 1));
            mAdapter.notifyDataSetChanged();
        }


    }


    /**
     * Tints the three title-bar icons back to white when the screen stops, matching the unscrolled
     * state the scroll listener starts from.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //设置标题的背景颜色
        Utils.tintDrawable(getResources()
                .getDrawable(R.mipmap.icon_white_left), ColorStateList.valueOf(Color.WHITE));
        Utils.tintDrawable(getResources()
                .getDrawable(R.mipmap.icon_white_share), ColorStateList.valueOf(Color.WHITE));

        //设置标题右侧的购物车图片
        Utils.tintDrawable(getResources().
                getDrawable(R.mipmap.icon_car_white), ColorStateList.valueOf(Color.WHITE));
    }

    /**
     * Loads the HTML description for this good; the null check covers the view already released in
     * onDestroy.
     */
    void addWeb() {
        if (wvPicPec != null && !TextUtils.isEmpty(mGood_id)) {
            wvPicPec.loadUrl("http://app.shop.example:89/Home/WebView/killDetail?goods_id=" + mGood_id);
        }
    }

    /**
     * 获取购买信息
     */
    private void getBuyInfo() {
        //limit:默认为 0
        OkGo.post("http://app.shop.example:89/Home/Buy/like")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit)
                .execute(new JsonCallback<BuyYouLikeBean>() {
                    // The first page fixes PAGE_SIZE and replaces the list; later pages are
                    // appended. With a first page of 10, a later page of 6 ends paging, while a
                    // page of 10 completes it and advances limit.
                    @Override
                    public void onSuccess(BuyYouLikeBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {

                            if (body != null && body.getCode() == 200 &&
                                    body.getData() != null && body.getData().size() > 0) {
                                if (limit == 0) {
                                    PAGE_SIZE = body.getData().size();
                                    recommendYouLikeList = body.getData();
                                    mAdapter.setNewData(recommendYouLikeList);
                                } else {
                                    mAdapter.addData(body.getData());
                                    // Returning here skips limit++, since no further page will be
                                    // requested.
                                    if (body.getData().size() < PAGE_SIZE) {
                                        mAdapter.loadMoreEnd();
                                        return;
                                    }
                                    mAdapter.loadMoreComplete();

                                }

                                limit++;

                            } else {

                                // An empty first page clears the grid; an empty later page ends
                                // paging.
                                if (limit == 0) {
                                    mAdapter.setNewData(null);
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }


                        } else {
                            // A reply without code 200 marks the load as failed so the adapter can
                            // offer a retry.
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        mAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Supplies the layout shown once the base class switches to its success view.
     */
    @Override
    public View onCreateSuccessView() {
        View view = View.inflate(this, R.layout.activity_shop_detail, null);
        return view;
    }

    @Override
    public void onReload(View v) {
    }

    /**
     * Unregisters from EventBus and tears down the WebView; loading a blank page before destroy
     * stops the description page, and nulling the field makes addWeb skip it afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (wvPicPec != null) {
            wvPicPec.clearHistory();
            wvPicPec.clearCache(true);
            wvPicPec.loadUrl("about:blank");
            wvPicPec.freeMemory();
            wvPicPec.destroy();
            wvPicPec = null;
        }
    }

    /**
     * Buy and add-to-cart both open the same variant dialog; which follow-up runs is decided by
     * the dialog calling buy or addCar.
     */
    @OnClick({R.id.btn_detail_buy, R.id.btn_detail_change, R.id.iv_share, R.id.ll_customer
            , R.id.ll_collection, R.id.ll_shop, R.id.iv_car, R.id.ll_shop_detail_select, R.id.ll_shop_detail_appraise, R.id.tv_shop_detail, 2131689898})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_detail_buy:
                if (isLogin()) {
                    showStandardDialog();
                }
                break;
            case R.id.btn_detail_change:
                if (isLogin()) {
                    showStandardDialog();
                }

                break;

            case R.id.iv_share:
                share();
                break;
            case R.id.ll_customer:
                // The call dialog is offered only when the shop reply contains a non-empty phone,
                // else a toast says there is none.
                if (isLogin() && shopDetailBean != null) {
                    if (shopDetailBean.getData() != null &&
                            shopDetailBean.getData().getShop() != null &&
                            !TextUtils.isEmpty(shopDetailBean.getData()
                                    .getShop().getShop_phone())) {
                        mDialog.show();
                    } else {

                        ToastUtil.showToasts("暂无客服电话");
                    }
                }
                break;
            case R.id.ll_collection:
                // Collecting needs a loaded detail because goodsCollection reads the goods id from
                // shopDetailBean.
                if (isLogin() && shopDetailBean != null && shopDetailBean.getData() != null) {
                    goodsCollection();
                }
                break;
            case R.id.ll_shop:
                // mShop_id is set by setData only when the reply has shop data, so the shop page
                // opens only after that.
                if (!TextUtils.isEmpty(mShop_id)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("shop_id", mShop_id);
                    startActivity(ShopActivity.class, false, mBundle);
                }
                break;
            case R.id.iv_car:
                startActivity(CarActivity.class, false);
                break;
            case R.id.ll_shop_detail_select:
                showStandardDialog();
                break;
            case R.id.ll_shop_detail_appraise:
                startActivity(ShopAppraiseActivity.class, false);
                break;
            case R.id.tv_shop_detail:
                if (!TextUtils.isEmpty(mShop_id)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("shop_id", mShop_id);
                    startActivity(ShopActivity.class, false, mBundle);
                }
                break;
        }
    }

    /**
     * Does nothing until the detail is loaded; otherwise it shows a loading tip and opens the size
     * dialog 400 ms later through the view's handler, clearing the tip at the same time. The
     * TimerTask is used only as a Runnable here.
     */
    private void showStandardDialog() {
        if (shopDetailBean != null) {
            showTip(TipType.LOADING, "加载中...");
            tvShopDetailSize.postDelayed(new TimerTask() {
                @Override
                public void run() {
                    shopDetailSizeDialog.show();
                    endLoading();
                }
            }, 400);

        }
    }

    /**
     * Packs the single chosen good into a one-shop list for the order screen and passes the total;
     * e.g. price "19.90" times 3 gives 59.7, sent as the string "59.7". Integer.valueOf throws
     * NumberFormatException if the shop or goods id is not numeric, and BigDecimal does the same
     * for a non-numeric price.
     */
    void nowBuy(String colorSize, String pic, int number, String oldPrice, String newPrices, String goods_detail_id) {
        if (shopDetailBean != null) {

            List<ShopGoods> isChooseList = new ArrayList<>();
            ShopGoods shop = new ShopGoods();
            shop.setShopName(shopDetailBean.getData().getShop().getShop_name());
            shop.setChoosed(false);
            List<Good> listGoods = new ArrayList<>();
            Good good = new Good();
            good.setShop_id(Integer.valueOf(shopDetailBean.getData().getShop().getShop_id()));
            good.setImg(pic);
            good.setColorSize(colorSize);

            good.setCount(number);
            good.setDesc(shopDetailBean.getData().getGoods_title());
            good.setGoods_id(Integer.valueOf(shopDetailBean.getData().getGoods_id()));
            good.setOldPrice(oldPrice);
            good.setPrice(newPrices);
            good.setGoods_detail_id(goods_detail_id);
            listGoods.add(good);
            shop.setGoods(listGoods);
            // BigDecimal multiplication keeps the product exact before the single conversion to
            // double.
            double total = new BigDecimal(newPrices).multiply(BigDecimal.valueOf(number)).doubleValue();
            shop.setPrice(total);
            isChooseList.add(shop);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) isChooseList);
            bundle.putString("money", "" + total);
            startActivity(ConfirmOrderActivity.class, false, bundle);


        }
    }

    /**
     * Posts one cart entry for the current user and shows a tip until the reply or error arrives;
     * the request is tagged with this activity.
     */
    void getAddBuyCar(String goods_detail_id_name, String goods_id, String num, String goodsname, String goods_price,
                      String shop_shop_id, String goods_detail_id) {

        showTip(TipType.LOADING, "添加中...");

//        goods_detail_id_name:尺码=xxl^颜色=白色
//        goods_id:		商品ID
//        num:			数量
//        uid:		用户ID
//        goodsname:	 	商品名称
//        goods_price:		单价
//        shop_shop_id:	 	店铺的ID
//        goods_detail_id:	 	商品的详情ID

        OkGo.post("http://app.shop.example:89/Home/Detail/shopCart").tag(this)
                .params("goods_detail_id_name", goods_detail_id_name)
                .params("goods_id", goods_id)
                .params("num", num)
                .params("uid", MeiDaDaApp.sUser_id)
                .params("goodsname", goodsname)
                .params("goods_price", goods_price)
                .params("shop_shop_id", shop_shop_id)
                .params("goods_detail_id", goods_detail_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body != null && body.getCode() == 200) {

                            ToastUtil.showToasts("添加购物车成功");
                            // On success the plain string "login" is posted on EventBus for
                            // whichever subscribers listen for it.
                            EventBus.getDefault().post("login");
                        } else {

                            ToastUtil.showToasts("添加购物车失败");
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                        ToastUtil.showToasts("添加购物车失败");
                    }
                });
    }

    /**
     * 商品收藏
     */
    void goodsCollection() {
        // Sends the collect request; on success the heart flips its local selected state, since
        // the reply is not read for the new state, and the new state is broadcast with this page's
        // class name.
        showTip(TipType.LOADING, "加载中...");
        OkGo.post("http://app.shop.example:89/Home/Shop/collgoods").tag(this)
                .params("goods_id", shopDetailBean.getData().getGoods_id())
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {

                            endLoading();
                            showTip(TipType.SUCCESS, body.getMsg());
                            ivCollect.setSelected(!ivCollect.isSelected());
                            mSelfCollectPost = true;
                            // The flag is raised only around this post so update on this activity
                            // ignores the event it just sent.
                            EventBus.getDefault().post(new BuyRecommendBean(ivCollect.isSelected(), mClass_name));
                            mSelfCollectPost = false;
                        } else {
                            endLoading();
                            showTip(TipType.ERROR, "收藏失败");
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                        showTip(TipType.ERROR, "收藏失败");
                    }
                });
    }

    /**
     * Requests the detail for mGood_id and the current user; a reply goes to setData, an error
     * switches the base class to its network-error view.
     */
    private void getData() {

        OkGo.post("http://app.shop.example:89/Home/Detail/Detail")
                .tag(this)
                .params("goods_id", mGood_id)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<ShopDetailBean>() {

                    @Override
                    public void onSuccess(ShopDetailBean body, Call call, Response response) {
                        setData(body);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        setNetError();
                    }
                });
    }

    /**
     * Runs only for a code-200 reply with data; it switches to the success view, keeps the bean
     * for the click paths and fills every section.
     */
    void setData(ShopDetailBean body) {
        if (body != null && body.getCode() == 200 && body.getData() != null) {
            onNetNext(body.getData()).setNetComplete();
            shopDetailBean = body;
            // Activity codes 0, 1 and 2 pick the label; any other value leaves the label text as
            // the layout set it.
            if (body.getData().getGoods_activities() == 0) {
                tvTitleLabel.setText("新品");
            } else if (body.getData().getGoods_activities() == 1) {
                tvTitleLabel.setText("新人购");
            } else if (body.getData().getGoods_activities() == 2) {
                tvTitleLabel.setText("秒杀");
            }
            // A non-empty, non-zero current price shows both prices with the old one struck
            // through; "0.00" compares equal to zero, so only the regular price shows. A
            // non-numeric value makes BigDecimal throw NumberFormatException.
            if (!TextUtils.isEmpty(body.getData().getGoods_nowprice())
                    && new BigDecimal(body.getData().getGoods_nowprice()).compareTo(BigDecimal.ZERO) != 0) {
                tvShopDetailNowPrice.setText("¥" + body.getData().getGoods_nowprice());
                tvShopDetailOldPrice.setText("¥" + body.getData().getGoods_price());
                Utils.setMidleLine(tvShopDetailOldPrice);
            } else {
                tvShopDetailNowPrice.setText("¥" + body.getData().getGoods_price());
                tvShopDetailOldPrice.setVisibility(View.GONE);
            }

            tvGoodsName.setText("" + body.getData().getGoods_title());
            tvGoodsDescribe.setText("" + body.getData().getGoods_desc());
            initShareDialog(shareUrl, "" +
                            body.getData().getGoods_title(),
                    "" + body.getData().getGoods_desc(), "");

            // Image paths are appended to both lists, so picList and finalListPics keep the same
            // order for banner clicks.
            if (body.getData().getImgs() != null
                    && body.getData().getImgs().size() > 0) {
                for (int i = 0; i < body.getData().getImgs().size(); i++) {
                    picList.add("http://app.shop.example:89/" + body.getData().getImgs().get(i));
                    Imgs imgs = new Imgs();
                    imgs.setImgs_url(body.getData().getImgs().get(i));
                    finalListPics.add(imgs);

                }
                // The banner gets a copy so later changes to picList do not alter what it holds.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List list = new ArrayList<>(picList);
                        if (!TextUtils.isEmpty(TAG)) {

                            vpShopDetailPic.update(list);
                        }
                    }
                });

            }

            // A review shows only when it has a user name; otherwise the review block hides, stops
            // taking clicks and the heading shows the empty form.
            if (body.getData().getComment() != null) {
                if (!TextUtils.isEmpty(body.getData().getComment().getUser_name())) {
                    rlDetailCollect.setVisibility(View.VISIBLE);
                    tvCommentsNumber.setText("买家评价");
                    llShopDetailAppraise.setClickable(true);
                    Utils.GlideLoad("http://app.shop.example:89/"
                            + body.getData().getComment().getUser_head(), ivShopDetailAvatar);
                    tvShopDetailName.setText("" + body.getData().getComment().getUser_name());
                    tvShopDetialDesc.setText("" + body.getData().getComment().getBuygoods_desc());
                    if (body.getData().getComment().getBuygoods_time() != null) {
                        // Times longer than nine characters keep only the first ten, e.g. a
                        // "yyyy-MM-dd HH:mm:ss" value becomes its date part.
                        if (body.getData().getComment().getBuygoods_time().length() > 9) {
                            tvShopDetailDate.setText("" + body.getData().getComment().getBuygoods_time().substring(0, 10));
                        } else {
                            tvShopDetailDate.setText("" + body.getData().getComment().getBuygoods_time().toString());
                        }

                    }

                } else {

                    llShopDetailAppraise.setClickable(false);
                    rlDetailCollect.setVisibility(View.GONE);
                    tvCommentsNumber.setText("买家评价(暂无)");
                }

            } else {

                llShopDetailAppraise.setClickable(false);
                rlDetailCollect.setVisibility(View.GONE);
                tvCommentsNumber.setText("买家评价(暂无)");
            }

            // Shop counts, name and logo fill only when shop data exists; this is also where the
            // description page and coupon request start, because both depend on it.
            if (body.getData().getShop() != null) {
                tvGoodsNumber.setText(body.getData().getShop().getShop_num() + "件");
                tvCollectNumber.setText(body.getData().getShop().getShop_coll() + "人");
                tvBuyGoodsNuber.setText(body.getData().getShop().getShop_allgoods() + "人");
                tvShopName.setText(body.getData().getShop().getShop_name());
                Utils.GlideLoad("http://app.shop.example:89/" + body.getData().getShop().getShop_head(), ivShopLogo);

                addWeb();
                mShop_id = body.getData().getShop().getShop_id() + "";
                getCoupon();
            }

            // The review's attribute text replaces the colour line and the size line is hidden.
            if (body.getData().getComment() != null) {
                tvShopDetailColor.setText("" + body.getData().getComment().getBuygoods_attribute());
                tvShopDetailSize.setVisibility(View.GONE);
            }

            // A collect value of 1 marks the heart as selected; any other value leaves it
            // unselected.
            ivCollect.setSelected(body.getData().getCollect() == 1);

            // Coupon text reads "满" max "减" min, e.g. max 100 and min 10 give "满100减10".
            if (body.getData().getCoupon() != null) {
                tvManJian.setText("满" + body.getData().getCoupon().getCoupon_max()
                        + "减" + body.getData().getCoupon().getCoupon_min());
            }
            // Grades fill only when the list has at least three entries, taken in order as
            // evaluation, delivery and logistics.
            if (body.getData().getGrade() != null && body.getData().getGrade().size() > 2) {

                tvEvaluateNum.setText(getGrade(body.getData().getGrade().get(0)));
                tvDeliverySpeedNum.setText(getGrade(body.getData().getGrade().get(1)));
                tvLogisticsSpeedNum.setText(getGrade(body.getData().getGrade().get(2)));
            }

        }
    }

    /**
     * Turns a score string into one decimal clamped to the 0.1 to 5 display range: null gives
     * "0.1", "7" gives "5.0", "-2" gives "0.1", "4.56" gives "4.6". A non-numeric string throws
     * NumberFormatException.
     */
    String getGrade(String string) {
        String s;
        if (string == null) {
            s = "0.1";
        } else {
            float f = Float.parseFloat(string);
            if (f > 5) {
                f = 5f;
            } else if (f < 0) {
                f = 0.1f;
            }
            DecimalFormat dnf = new DecimalFormat("##0.0");
            s = dnf.format(f);
        }
        return s;
    }

    private void getDistanceTime() {

        OkGo.post("http://app.shop.example:89/Home/Detail/countdown")
                .params("goods_id", mGood_id)
                .execute(new JsonCallback<TimeUpDetailesTimeBean>() {
                    @Override
                    public void onSuccess(TimeUpDetailesTimeBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            flLayout.setVisibility(View.VISIBLE);
                            tvFinishTime.setVisibility(View.VISIBLE);
                            tvRobBuy.setText("已抢" + body.getData().getSeckill_goods_soldnum() + "件");
                            pbShopDetail.setMax(body.getData().getSeckill_goods_num());
                            pbShopDetail.setProgress(body.getData().getSeckill_goods_soldnum());
                            longTime = body.getData().getSeckill_time_etime() * 1000;
                            tvFinishTime.setText("距离结束还有" + Utils.secToTime(longTime / 1000));
                            mCountDownTimer = new CountDownTimer(longTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tvFinishTime.setText("距离结束还有" + Utils.secToTime(millisUntilFinished / 1000));
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            mCountDownTimer.start();
                        }
                    }
                });
    }

    /**
     * Configures the banner with the still-empty picList so it can start at once; setData later
     * pushes the real images through update.
     */
    private void addImgVp() {

        vpShopDetailPic.setImageLoader(new GlideImageLoader());
        vpShopDetailPic.setImages(picList);
        //设置banner样式
        vpShopDetailPic.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        vpShopDetailPic.isAutoPlay(true);
        //设置轮播时间
        vpShopDetailPic.setDelayTime(CommNames.TIME_BANNER);
        //设置指示器位置（当banner模式中有指示器时）
        vpShopDetailPic.setIndicatorGravity(6);
        vpShopDetailPic.start();
        // Tapping a banner page opens the full-screen viewer at the same position in
        // finalListPics.
        vpShopDetailPic.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                PhotoActivity.startPhotoActivity(FirstActivity.this, (ArrayList<Imgs>) finalListPics,
                        position);
            }
        });

    }

    @Override
    public void confirm(int position) {

    }

    /**
     * Dialog callback for add-to-cart; the label shows the choice and the combined colour-size
     * text is sent as goods_detail_id_name.
     */
    @Override
    public void addCar(String colorSize, String colorName, String color, String sizeName, String size,
                       String count, String price, String goods_detail_id, String oldPrice) {
        if (isLogin()) {
            tvShowColorSize.setText("已选择:" + colorSize);

            getAddBuyCar(colorSize, "" + shopDetailBean.getData().getGoods_id(), count
                    , shopDetailBean.getData().getGoods_title(), price, ""
                            + shopDetailBean.getData().getShop().getShop_id(),
                    goods_detail_id);
        }
    }

    /**
     * 立即购买
     *
     * @param colorName
     * @param color
     * @param sizeName
     * @param size
     * @param count
     * @param price
     * @param oldPrice
     * @param pic
     */
    @Override
    public void buy(String colorName, String color, String sizeName, String size,
                    String count, String price, String oldPrice, String pic, String goods_detail_id) {

        if (isLogin()) {
            String colorSize = "";

            // Builds the choice label from whichever of colour and size are named, e.g. "Color",
            // "red", "Size", "XL" give "Color:red Size:XL", only a size gives "Size:XL" and
            // neither gives an empty label.
            if (TextUtils.isEmpty(colorName) && TextUtils.isEmpty(sizeName)) {
                colorSize = "";
            } else if (TextUtils.isEmpty(colorName) && !TextUtils.isEmpty(sizeName)) {
                colorSize = sizeName + ":" + size;
            } else if (!TextUtils.isEmpty(colorName) && TextUtils.isEmpty(sizeName)) {
                colorSize = colorName + ":" + color;
            } else if (!TextUtils.isEmpty(colorName) && !TextUtils.isEmpty(sizeName)) {

                colorSize = colorName + ":" + color + " " + sizeName + ":" + size;
            }
            tvShowColorSize.setText("已选择:" + colorSize);

            // Integer.parseInt throws NumberFormatException when count is not a whole number.
            nowBuy(colorSize, pic, Integer.parseInt(count), oldPrice, price, goods_detail_id);


        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {

        // After 1.5 s, ends paging when the loaded count is below PAGE_SIZE or not a multiple of
        // it, else fetches the next page; with PAGE_SIZE 10, 20 items fetch more while 15 end
        // paging.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mAdapter.getData().size() < PAGE_SIZE) {
                    mAdapter.loadMoreEnd();
                } else {
                    if (mAdapter.getData().size() % PAGE_SIZE != 0) {
                        mAdapter.loadMoreEnd();
                    } else {
                        getBuyInfo();
                    }
                }
            }
        }, 1500);
    }

    /**
     * 获取优惠券
     */
    private void getCoupon() {
        // Shows the coupon row only when the shop has at least one coupon; a failed request or
        // non-200 reply leaves the row as it was.
        OkGo.post("http://app.shop.example:89/Home/Shop/couponList")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("shop_id", mShop_id)
                .execute(new JsonCallback<ShopCouponBean>() {
                    @Override
                    public void onSuccess(ShopCouponBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 &&
                                body.getData() != null) {
                            if (body.getData().size() > 0) {
                                shopCouponBean = body;
                                rlGet.setVisibility(View.VISIBLE);
                            } else {
                                rlGet.setVisibility(View.GONE);
                            }

                        }

                    }
                });
    }

}
