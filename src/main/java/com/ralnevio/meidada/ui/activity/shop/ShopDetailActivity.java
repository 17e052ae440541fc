/*
 * Shows one product's detail screen: the goods id from the launching bundle drives a detail
 * request, a paged "you may like" request and, once shop data arrives, an HTML description load
 * and a shop coupon request. setData stores the response in shopDetailBean, and the spec dialog,
 * collecting and buying all need that field to be set. The spec dialog calls back into addCar or
 * buy, which lead to a cart request or to the order-confirmation screen through nowBuy. Collecting
 * posts a BuyRecommendBean on EventBus, and the mPostingOwnCollect flag keeps this screen's own
 * update() from acting on it.
 */
package com.ralnevio.meidada.ui.activity.shop;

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
import android.view.ViewGroup;
import android.webkit.WebSettings;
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
import com.ralnevio.meidada.ui.activity.buy.CarActivity;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.GlideImageLoader;
import com.ralnevio.meidada.wedgit.MyScrollView;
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
 * 商品详情
 */
public class ShopDetailActivity extends BaseNetActivity implements ShopDetailSizeDialog.ShopDetailSizeListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Image carousel, made square at screen width in addImgVp and filled from picList once setData
     * has the image paths.
     */
    @BindView(R.id.vp_shop_detail_pic)
    Banner vpShopDetailPic;
    @BindView(R.id.tv_shop_detial_desc)
    TextView tvShopDetialDesc;
    @BindView(R.id.tv_shop_detail_name)
    TextView tvShopDetailName;
    @BindView(R.id.iv_shop_detail_avatar)
    RoundedImageView ivShopDetailAvatar;
    @BindView(R.id.tv_shop_detail_date)
    TextView tvShopDetailDate;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.btn_detail_buy)
    Button btnDetailBuy;
    @BindView(R.id.btn_detail_change)
    Button btnDetailChange;
    @BindView(R.id.tv_shop_detail_size)
    TextView tvShopDetailSize;
    /**
     * Description page view, loaded by addWeb only after shop data arrives; onDestroy destroys it
     * and sets it to null, which is why addWeb checks for null.
     */
    @BindView(R.id.wv_pic_pec)
    WebView wvPicPec;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.tv_shop_detail_color)
    TextView tvShopDetailColor;
    @BindView(R.id.ll_shop_detail_select)
    LinearLayout llShopDetailSelect;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    /**
     * Divider under the header; its color fades in with the scroll fraction, starting fully
     * transparent.
     */
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.tv_goods_number)
    TextView tvGoodsNumber;
    @BindView(R.id.tv_collect_number)
    TextView tvCollectNumber;
    @BindView(R.id.tv_buy_goods_nuber)
    TextView tvBuyGoodsNuber;
    @BindView(R.id.tv_shop_detail_nowPrice)
    TextView tvShopDetailNowPrice;
    @BindView(R.id.tv_shop_detail_oldPrice)
    TextView tvShopDetailOldPrice;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_describe)
    TextView tvGoodsDescribe;

    @BindView(R.id.tv_title_label)
    TextView tvTitleLabel;
    @BindView(R.id.rl_get)
    RelativeLayout rlGet;
    @BindView(R.id.rl_detail_collect)
    AutoRelativeLayout rlDetailCollect;
    @BindView(R.id.ll_head)
    LinearLayout mLlHead;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.ll_shop_detail_appraise)
    LinearLayout llShopDetailAppraise;
    @BindView(R.id.tv_comments_number)
    TextView tvCommentsNumber;
    @BindView(R.id.tv_man_jian)
    TextView tvManJian;
    @BindView(R.id.tv_logistics_speed_num)
    TextView tvLogisticsSpeedNum;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.rv_you_like)
    RecyclerView rvYouLike;
    @BindView(R.id.tv_delivery_speed_num)
    TextView tvDeliverySpeedNum;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    @BindView(R.id.tv_rob_buy)
    TextView tvRobBuy;
    @BindView(R.id.pb_shop_detail)
    ProgressBar pbShopDetail;
    @BindView(R.id.tv_evaluate_num)
    TextView tvEvaluateNum;
    @BindView(R.id.tv_show_color_size)
    TextView tvShowColorSize;

    /**
     * Confirmation dialog whose confirm action opens the dialer with the service number filled in;
     * ACTION_DIAL only shows the number and does not place the call.
     */
    private MultiDialog mDialog;
    /**
     * Full image URLs (host prefix plus path) shown in the banner; setData only appends to this
     * list.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Null until a detail response with code 200 and non-null data arrives; showStandardDialog,
     * nowBuy and the collection click all wait on it.
     */
    ShopDetailBean shopDetailBean;
    /**
     * Raw image paths without the host prefix, handed to PhotoActivity when a banner page is
     * tapped; filled in the same loop as picList, so positions match.
     */
    List<Imgs> finalListPics = new ArrayList<>();
    String TAG = "ShopDetailActivity";
    ShopDetailSizeDialog shopDetailSizeDialog;
    private String mShop_id;
    /**
     * Product share link built in init from the goods id and passed to the share dialog from
     * setData.
     */
    String shareUrl = "";
    /**
     * Recommendation items; the first page replaces this reference and is handed to setNewData,
     * while later pages go through addData. The item click handler and update() index into it.
     */
    private List<BuyYouLikeBean.DataBean> recommendYouLikeList = new ArrayList<>();
    private OrderYouLikeAdapter mAdapter;
    /**
     * Page index sent as "limit" to the recommendation request; 0 means the first page, and it
     * only increases after a page that holds items.
     */
    int limit = 0;
    private String mClass_name;
    int intActivityType = 0;
    private CountDownTimer mCountDownTimer;
    int iShopType = 0;
    long longTime;
    private Bundle mBundle;
    /**
     * Goods id from the launching bundle; when it is empty, no detail, banner or recommendation
     * requests are made.
     */
    private String mGood_id;

    @Override
    public void init() {
        endLoading();
        // The isRegistered guard matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views must be bound before the scroll listener and the rest of init touch them.
        ButterKnife.bind(this);
        // Color 0 is fully transparent, matching the unscrolled state that the scroll listener
        // starts from.
        mView.setBackgroundColor(0);
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            public float fraction;

            @Override
            public void onScroll(int scrollY) {
                // Scroll offset is clamped to 0..400 so the fraction stays in [0, 1]; for example,
                // scrollY 200 gives 0.5, putting the header halfway from transparent to white and
                // the icons halfway from white to black.
                if (scrollY >= 400) {
                    scrollY = 400;
                }
                if (scrollY <= 0) {
                    scrollY = 0;
                }
                fraction = scrollY / 400f;
                int currentColor = Utils.getCurrentColor(fraction, 0, Color.WHITE);
                int lineColor = Utils.getCurrentColor(fraction, 0, getResources().getColor(R.color.splitLineColorThree));
                mLlHead.setBackgroundColor(currentColor);
                mView.setBackgroundColor(lineColor);
                Utils.setColor(fraction, Color.WHITE, Color.BLACK, mIvIcon);
                Utils.setColor(fraction, Color.WHITE, Color.BLACK, mIvShare);
                Utils.setColor(fraction, Color.WHITE, Color.BLACK, ivCar);
            }
        });
        // Reads the goods id, the class name used to match collect events, and the activity type
        // from the bundle; the spec dialog is only built here, so it exists only when a bundle was
        // passed.
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mGood_id = mBundle.getString("good_id");
            mClass_name = mBundle.getString("class_name");
            intActivityType = mBundle.getInt("intActivityType",0);
            // The dialog gets this activity as its listener, so its choices come back through
            // addCar and buy.
            shopDetailSizeDialog = new ShopDetailSizeDialog(false, this, mGood_id,this);
        }
        mDialog = new MultiDialog(this).setTitle(CommNames.CUSTON_PHONE)
                .setCancelListener("取消", new MultiDialog.CancelListener() {
                    @Override
                    public void cancel() {
                    }
                }).setConfirmListener("确定", new MultiDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + CommNames.CUSTON_PHONE));
                        startActivity(dialIntent);
                    }
                });
        // addImgVp runs before getData so the banner is set up before setData pushes images into
        // it.
        if (!TextUtils.isEmpty(mGood_id)) {
            addImgVp();
            getData();
            getBuyInfo();
        }
        shareUrl = "http://app.mall.example:89/Home/WebView/webDetail?goods_id=" + mGood_id;
        // Recommendations use a two-column vertical staggered grid.
        rvYouLike.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvYouLike.setHasFixedSize(true);
        mAdapter = new OrderYouLikeAdapter(this, recommendYouLikeList);
        // Scrolling near the end of the list calls onLoadMoreRequested, which decides whether to
        // fetch the next page.
        mAdapter.setOnLoadMoreListener(this, rvYouLike);
        rvYouLike.setAdapter(mAdapter);
        rvYouLike.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is kept so update() can adjust this same item when the
                // opened screen reports a collect change.
                index = position;
                Bundle bundle = new Bundle();
                bundle.putString("good_id", recommendYouLikeList.get(position).getGoods_id());
                bundle.putString("class_name", mClass_name);
                // Opens the second detail screen with the same class name, so its collect events
                // match mClass_name here.
                startActivity(ShopDetailTwoActivity.class, false, bundle);
            }
        });
    }

    /**
     * Position of the last recommendation opened from this screen; update() changes only this
     * item.
     */
    private int index;
    /**
     * True only for the duration of the EventBus post in goodsCollection; when the event is
     * delivered during that call, update() sees the flag and ignores this screen's own collect
     * event.
     */
    private boolean mPostingOwnCollect;

    /**
     * Applies a collect change reported for the same class name to the item at index: likes
     * becomes 1 or 0 and the collect count moves by one. For example, a count of "12" becomes "13"
     * on collect and "11" on uncollect; the count must parse as an integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BuyRecommendBean buyRecommendBean) {
        if (!mPostingOwnCollect && buyRecommendBean.getClassName().equals(mClass_name)) {
            recommendYouLikeList.get(index).setLikes(buyRecommendBean.isCollect() ? 1 : 0);
            int count = Integer.valueOf(recommendYouLikeList.get(index).getGoods_coll());
            recommendYouLikeList.get(index).setGoods_coll(buyRecommendBean.isCollect() ? String.valueOf(count + 1) : String.valueOf(count - 1));
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Resets the back, share and cart icon resources to a white tint, the unscrolled color that
     * the scroll listener blends away from toward black.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Utils.tintDrawable(getResources().getDrawable(R.mipmap.icon_white_left), ColorStateList.valueOf(Color.WHITE));
        Utils.tintDrawable(getResources().getDrawable(R.mipmap.icon_white_share), ColorStateList.valueOf(Color.WHITE));
        Utils.tintDrawable(getResources().getDrawable(R.mipmap.icon_car_white), ColorStateList.valueOf(Color.WHITE));
    }

    /**
     * Called from setData once shop data exists; the page needs JavaScript and DOM storage, and
     * network images are explicitly allowed.
     */
    void addWeb() {
        if (wvPicPec != null && !TextUtils.isEmpty(mGood_id)) {
            WebSettings webSettings = wvPicPec.getSettings();
            webSettings.setUseWideViewPort(true);//是否启用WebView布局
            webSettings.setLoadWithOverviewMode(true);//是否允许WebView度超出以概览方式载入页面
            webSettings.setJavaScriptEnabled(true);//启用js
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置 缓存模式
            webSettings.setDomStorageEnabled(true);  // 开启 DOM storage API 功能
            webSettings.setDatabaseEnabled(true);    //开启 database storage API 功能
            webSettings.setAppCacheEnabled(true); //开启 Application Caches 功能
            webSettings.setBlockNetworkImage(false);  //确保Web视图能够加载图片
            wvPicPec.loadUrl("http://app.mall.example:89/Home/WebView/killDetail?goods_id=" + mGood_id);
        }
    }

    /**
     * Fetches one page of recommendations for the current limit. The first non-empty page fixes
     * PAGE_SIZE to its own length; each later page ends loading when it is shorter than PAGE_SIZE.
     * For example, a first page of 10 sets PAGE_SIZE to 10 and limit to 1, a second page of 10
     * completes and moves limit to 2, and a third page of 4 ends loading without moving limit.
     */
    private void getBuyInfo() {
        OkGo.<BuyYouLikeBean>post("http://app.mall.example:89/Home/Buy/like")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit)
                .execute(new JsonCallback<BuyYouLikeBean>() {
                    @Override
                    public void onSuccess(BuyYouLikeBean body, Call call, Response response) {
                        if (body == null || body.getCode() != 200) {
                            return;
                        }
                        if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                            if (limit == 0) {
                                PAGE_SIZE = body.getData().size();
                                recommendYouLikeList = body.getData();
                                mAdapter.setNewData(recommendYouLikeList);
                            } else {
                                mAdapter.addData(body.getData());
                                if (body.getData().size() < PAGE_SIZE) {
                                    mAdapter.loadMoreEnd();
                                    return;
                                }
                                mAdapter.loadMoreComplete();
                            }
                            limit++;
                        } else {
                            // An empty or missing page clears the list on the first request and
                            // otherwise ends load-more.
                            if (limit == 0) {
                                mAdapter.setNewData(null);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }

                    // Marks the load-more as failed so the adapter can offer a retry.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Supplies the content layout for the network base screen.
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
     * Unregisters from EventBus, then tears down the web view: it clears history and cache, loads
     * a blank page, frees memory and destroys it. Setting the field to null makes any later addWeb
     * call do nothing.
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
     * Buy and change both open the same spec dialog after a login check. Collecting also needs
     * loaded detail data, because goodsCollection reads the goods id from shopDetailBean. The two
     * shop entries need mShop_id, which setData sets from the shop data.
     */
    @OnClick({R.id.btn_detail_buy, R.id.btn_detail_change, R.id.iv_share, R.id.ll_customer, R.id.ll_collection, R.id.ll_shop,
            R.id.iv_car, R.id.rl_get, R.id.ll_shop_detail_select, R.id.ll_shop_detail_appraise, R.id.tv_shop_detail})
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
                if (isLogin()) {
                    mDialog.show();
                }
                break;
            case R.id.ll_collection:
                if (isLogin() && shopDetailBean != null && shopDetailBean.getData() != null) {
                    goodsCollection();
                }
                break;
            case R.id.ll_shop:
                if (!TextUtils.isEmpty(mShop_id)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("shop_id", mShop_id);
                    startActivity(ShopActivity.class, false, mBundle);
                }
                break;
            case R.id.iv_car:
                startActivity(CarActivity.class,false);
                break;
            // Opens the dialog without a login check; addCar and buy check login when the user
            // confirms a choice.
            case R.id.ll_shop_detail_select:
                showStandardDialog();
                break;
            // Opens the review list screen without passing any goods id.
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
     * Does nothing before detail data has loaded. Otherwise it shows a loading tip, waits 400 ms
     * on the size view's queue, then shows the dialog and hides the tip; the TimerTask is used
     * only as a Runnable here.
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
     * Builds the same structure the cart hands to order confirmation: one shop holding one good
     * with the chosen spec, image, count and prices. The total is computed with BigDecimal, so
     * newPrice must be a numeric string; for example, "19.90" times 3 gives 59.7, and the money
     * extra becomes "59.7".
     */
    void nowBuy(String colorSize, String pic, int number, String oldPrice, String newPrice, String goods_detail_id) {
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
            good.setPrice(newPrice);
            good.setGoods_detail_id(goods_detail_id);
            listGoods.add(good);
            shop.setGoods(listGoods);
            double total = new BigDecimal(newPrice).multiply(new BigDecimal(number)).doubleValue();
            shop.setPrice(total);
            isChooseList.add(shop);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) isChooseList);
            bundle.putString("money", "" + total);
            startActivity(ConfirmOrderActivity.class, false, bundle);
        }
    }

    /**
     * Posts a cart-add request tagged with this activity. On code 200 it shows success and posts
     * the string event "login" to EventBus for String subscribers; any other code or a network
     * error shows the failure toast.
     */
    void getAddBuyCar(String goods_detail_id_name, String goods_id, String num, String goodsname, String goods_price, String shop_shop_id, String goods_detail_id) {
        showTip(TipType.LOADING, "添加中...");
        OkGo.<BaseResponseBody>post("http://app.mall.example:89/Home/Detail/shopCart")
                .tag(this)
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
     * Toggles collection on the server. On success it flips the heart icon locally instead of
     * reading state back, then broadcasts the new state with this class name, setting
     * mPostingOwnCollect around the post so update() ignores it.
     */
    void goodsCollection() {
        showTip(TipType.LOADING, "加载中...");
        OkGo.<BaseResponseBody>post("http://app.mall.example:89/Home/Shop/collgoods")
                .tag(this)
                .params("goods_id", shopDetailBean.getData().getGoods_id())
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body == null || body.getCode() != 200) {
                            showTip(TipType.ERROR, "收藏失败");
                            return;
                        }
                        showTip(TipType.SUCCESS, body.getMsg());
                        ivCollect.setSelected(!ivCollect.isSelected());
                        mPostingOwnCollect = true;
                        EventBus.getDefault().post(new BuyRecommendBean(ivCollect.isSelected(), mClass_name));
                        mPostingOwnCollect = false;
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
     * Requests the product detail for this goods id and user; the response goes to setData, and a
     * network error shows the base class's error state.
     */
    private void getData() {
        OkGo.<ShopDetailBean>post("http://app.mall.example:89/Home/Detail/Detail")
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
     * Fills the screen only for code 200 with non-null data; any other response leaves the views
     * unchanged and shopDetailBean null.
     */
    void setData(ShopDetailBean body) {
        if (body != null && body.getCode() == 200) {
            if (body.getData() == null) {
                return;
            }
            onNetNext(body.getData()).setNetComplete();
            shopDetailBean = body;
            // Activity type 0, 1 and 2 pick the title label; any other value leaves the label as
            // it is in the layout.
            if (body.getData().getGoods_activities() == 0) {
                tvTitleLabel.setText("新品");
            } else if (body.getData().getGoods_activities() == 1) {
                tvTitleLabel.setText("新人购");
            } else if (body.getData().getGoods_activities() == 2) {
                tvTitleLabel.setText("秒杀");
            }
            // The discount layout is used only when a now-price exists and is not zero. compareTo
            // ignores scale, so "0.00" counts as zero and shows the original price alone with the
            // struck-through old price hidden.
            if (!TextUtils.isEmpty(body.getData().getGoods_nowprice()) && new BigDecimal(body.getData().getGoods_nowprice()).compareTo(BigDecimal.ZERO) != 0) {
                tvShopDetailNowPrice.setText("¥" + body.getData().getGoods_nowprice());
                tvShopDetailOldPrice.setText("¥" + body.getData().getGoods_price());
                Utils.setMidleLine(tvShopDetailOldPrice);
            } else {
                tvShopDetailNowPrice.setText("¥" + body.getData().getGoods_price());
                tvShopDetailOldPrice.setVisibility(View.GONE);
            }
            tvGoodsName.setText("" + body.getData().getGoods_title());
            tvGoodsDescribe.setText("" + body.getData().getGoods_desc());
            // 没有图片时分享不带图片
            String shareImg = "";
            if (body.getData().getImgs() != null && body.getData().getImgs().size() > 0) {
                shareImg = "" + body.getData().getImgs().get(0);
            }
            initShareDialog(shareUrl, "" + body.getData().getGoods_title(), "" + body.getData().getGoods_desc(), shareImg);
            if (body.getData().getImgs() != null && body.getData().getImgs().size() > 0) {
                // Each image path is stored twice: with the host prefix for the banner and raw for
                // the photo viewer.
                for (int i = 0; i < body.getData().getImgs().size(); i++) {
                    picList.add("http://app.mall.example:89/" + body.getData().getImgs().get(i));
                    Imgs imgs = new Imgs();
                    imgs.setImgs_url(body.getData().getImgs().get(i));
                    finalListPics.add(imgs);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The banner is given a copy of picList rather than the list itself.
                        List<String> arrayList = new ArrayList<String>(picList);
                        if (!TextUtils.isEmpty(TAG)) {
                            vpShopDetailPic.update(arrayList);
                        }
                    }
                });
            }
            // The review block is shown only when the latest review has a non-empty user name;
            // otherwise the review row is not clickable and is marked as having no reviews.
            if (body.getData().getComment() != null) {
                if (!TextUtils.isEmpty(body.getData().getComment().getUser_name())) {
                    rlDetailCollect.setVisibility(View.VISIBLE);
                    tvCommentsNumber.setText("买家评价");
                    llShopDetailAppraise.setClickable(true);
                    Utils.GlideLoad("http://app.mall.example:89/" + body.getData().getComment().getUser_head(), ivShopDetailAvatar);
                    tvShopDetailName.setText("" + body.getData().getComment().getUser_name());
                    tvShopDetialDesc.setText("" + body.getData().getComment().getBuygoods_desc());
                    if (body.getData().getComment().getBuygoods_time() != null) {
                        // Keeps the first 10 characters of longer time strings, dropping anything
                        // after that; shorter strings are shown as they are.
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

            // The shop section sets its counts, name and logo, then loads the description page.
            // mShop_id is set before getCoupon because the coupon request sends it.
            if (body.getData().getShop() != null) {
                tvGoodsNumber.setText(body.getData().getShop().getShop_num() + "件");
                tvCollectNumber.setText(body.getData().getShop().getShop_coll() + "人");
                tvBuyGoodsNuber.setText(body.getData().getShop().getShop_allgoods() + "人");
                tvShopName.setText(body.getData().getShop().getShop_name());
                Utils.GlideLoad("http://app.mall.example:89/" + body.getData().getShop().getShop_head(), ivShopLogo);
                addWeb();
                mShop_id = "" + body.getData().getShop().getShop_id();
                getCoupon();
            }
            // When a review exists, its purchased attribute fills the color line and the size line
            // is hidden.
            if (body.getData().getComment() != null) {
                tvShopDetailColor.setText("" + body.getData().getComment().getBuygoods_attribute());
                tvShopDetailSize.setVisibility(View.GONE);
            }
            // A collect value of 1 means this user already collected the product.
            ivCollect.setSelected(body.getData().getCollect() == 1);
            if (body.getData().getCoupon() != null) {
                tvManJian.setText("满" + body.getData().getCoupon().getCoupon_max() + "减" + body.getData().getCoupon().getCoupon_min());
            }
            // All three scores need at least three grade entries, read at indexes 0, 1 and 2.
            if (body.getData().getGrade() != null && body.getData().getGrade().size() > 2) {
                tvEvaluateNum.setText(getGrade(body.getData().getGrade().get(0)));
                tvDeliverySpeedNum.setText(getGrade(body.getData().getGrade().get(1)));
                tvLogisticsSpeedNum.setText(getGrade(body.getData().getGrade().get(2)));
            }
        }
    }

    /**
     * Formats a score with one decimal place. A null score gives "0.1", values above 5 become 5
     * and negatives become 0.1, while 0 itself stays "0.0". For example, "4.87" gives "4.9" and
     * "7" gives "5.0"; a non-numeric string throws from parseFloat.
     */
    String getGrade(String string) {
        String s;
        float first;
        if (string == null) {
            s = "0.1";
        } else {
            first = Float.parseFloat(string);
            if (first > 5) {
                first = 5;
            } else if (first < 0) {
                first = 0.1f;
            }
            DecimalFormat dnf = new DecimalFormat("##0.0");
            s = dnf.format(first);
        }
        return s;
    }

    /**
     * Requests flash-sale data for this goods id. On success it shows the sold count and a
     * progress bar out of the total stock, then starts a one-second countdown from the end time
     * multiplied by 1000. For example, 3600 becomes 3,600,000 ms and ticks down the remaining-time
     * text each second.
     */
    private void getDistanceTime() {
        OkGo.<TimeUpDetailesTimeBean>post("http://app.mall.example:89/Home/Detail/countdown")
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
     * Makes the banner a square as wide as the screen and starts autoplay with the shared banner
     * delay; picList is still empty here and is filled later by setData.
     */
    private void addImgVp() {
        ViewGroup.LayoutParams params = vpShopDetailPic.getLayoutParams();
        int item_width = DensityUtils.getScreenWidth(MeiDaDaApp.sContext);
        params.width = item_width;
        params.height = params.width;
        vpShopDetailPic.setLayoutParams(params);
        vpShopDetailPic.setImageLoader(new GlideImageLoader());
        vpShopDetailPic.setImages(picList);
        vpShopDetailPic.setBannerAnimation(Transformer.Default);
        vpShopDetailPic.isAutoPlay(true);
        vpShopDetailPic.setDelayTime(CommNames.TIME_BANNER);
        vpShopDetailPic.setIndicatorGravity(6);
        vpShopDetailPic.start();
        vpShopDetailPic.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A tap opens the photo viewer at the tapped position; the cast holds because
                // finalListPics is created as an ArrayList.
                PhotoActivity.startPhotoActivity(ShopDetailActivity.this, (ArrayList<Imgs>) finalListPics, position);
            }
        });
    }

    /**
     * Spec-dialog callback for adding to the cart: after the login check it shows the chosen spec
     * and sends it as the detail name, with goods, shop and title taken from shopDetailBean.
     */
    @Override
    public void addCar(String colorSize, String colorName, String color, String sizeName, String size, String count, String price, String goods_detail_id, String oldPrice) {
        if (isLogin()) {
            tvShowColorSize.setText("已选择:" + colorSize);
            getAddBuyCar(colorSize, "" + shopDetailBean.getData().getGoods_id(), count, shopDetailBean.getData().getGoods_title(), price, "" + shopDetailBean.getData().getShop().getShop_id(), goods_detail_id);
        }
    }

    /**
     * Spec-dialog callback for buying now: the label holds only the parts that have names. For
     * example, colorName "Color", color "Red", sizeName "Size" and size "M" give "Color:Red
     * Size:M", while a missing colorName gives "Size:M". count must parse as an integer.
     */
    @Override
    public void buy(String colorName, String color, String sizeName, String size, String count, String price, String oldPrice, String pic, String goods_detail_id) {
        if (isLogin()) {
            String colorSize = "";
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
            nowBuy(colorSize, pic, Integer.parseInt(count), oldPrice, price, goods_detail_id);
        }
    }

    /**
     * After 1.5 s, fetches the next page only when the item count is at least PAGE_SIZE and an
     * exact multiple of it; otherwise it ends loading. With PAGE_SIZE 10, 20 items fetch another
     * page while 25 items end.
     */
    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getData().size() < PAGE_SIZE) {
                    mAdapter.loadMoreEnd();
                } else {
                    if (mAdapter.getData().size()%PAGE_SIZE == 0){
                        getBuyInfo();
                    }else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        }, 1500);
    }

    /**
     * Last coupon response holding at least one coupon for this shop.
     */
    ShopCouponBean shopCouponBean;

    /**
     * Shows the coupon-claim row only when the shop has at least one coupon and hides it for an
     * empty list; a failed or non-200 response leaves the row as it is.
     */
    private void getCoupon() {
        OkGo.<ShopCouponBean>post("http://app.mall.example:89/Home/Shop/couponList")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("shop_id", mShop_id)
                .execute(new JsonCallback<ShopCouponBean>() {
                    @Override
                    public void onSuccess(ShopCouponBean body, Call call, Response response) {
                        if (body == null || body.getCode() != 200) {
                            return;
                        }
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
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
