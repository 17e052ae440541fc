/*
 * Shows one product's detail page as a single RecyclerView: a header view carries the image
 * banner, prices, labels, a preview of one buyer comment, shop details and scores, and an embedded
 * WebView, while the list items are a paged "you may like" recommendation grid. init reads good_id
 * and class_name from the intent bundle, wires the header, and fires getData (detail) and
 * getBuyInfo (first recommendation page); setData then fills the header and, when shop data is
 * present, starts webInitView and getCoupon. Buying and adding to the cart both go through
 * ShopDetailSizeDialog, which calls back into buy or addCar. Collection changes travel between
 * instances of this screen as BuyRecommendBean events on EventBus.
 */
package com.ralnevio.meidada.ui.activity.shop;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.ralnevio.meidada.adapter.dynamic.DynamicPhotoAdapter;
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
import com.ralnevio.meidada.wedgit.dialog.CouponDialog;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.ralnevio.meidada.wedgit.dialog.ShopDetailSizeDialog;
import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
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
 * Describe:商品详情
 */
public class ShopDetailTwoActivity extends BaseNetActivity implements ShopDetailSizeDialog.ShopDetailSizeListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Both bottom buttons are routed through onViewClicked, where each opens the same spec dialog.
     */
    @BindView(R.id.btn_detail_buy)
    Button btnDetailBuy;
    @BindView(R.id.btn_detail_change)
    Button btnDetailChange;

    /**
     * These top-bar views are bound from the activity layout and tinted by setViewColor as the
     * list scrolls.
     */
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.ll_head)
    LinearLayout mLlHead;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;

    /**
     * Hosts the inflated detail header as well as the recommendation items, so the whole page
     * scrolls as one list.
     */
    @BindView(R.id.rv_you_like)
    RecyclerView rvYouLike;

    /**
     * Full image URLs for the banner, filled in setData; finalListPics holds the same images as
     * unprefixed paths for PhotoActivity.
     */
    private List<String> picList = new ArrayList<>();
    List<Imgs> finalListPics = new ArrayList<>();
    /**
     * Only checked for being non-empty before the banner is updated in setData.
     */
    String TAG = "ShopDetailActivity";
    /**
     * Created only when the intent carries a bundle; it is shown only after shopDetailBean is set,
     * which itself requires that bundle.
     */
    ShopDetailSizeDialog shopDetailSizeDialog;
    private MultiDialog mDialog;
    ShopCouponBean shopCouponBean;
    String shareUrl = "";
    private OrderYouLikeAdapter mAdapter;

    /**
     * Replaced by the first page's list in getBuyInfo, so the click handler and update() index the
     * same list the adapter shows.
     */
    private List<BuyYouLikeBean.DataBean> recommendYouLikeList = new ArrayList<>();
    private Bundle mBundle;
    private String mGood_id;
    private String mClass_name;
    /**
     * Position of the recommendation last opened from this screen; update() changes that row when
     * the opened screen reports a collection change.
     */
    private int index;
    /**
     * The event this instance posted itself, kept so update() can ignore it by reference.
     */
    private BuyRecommendBean mPostedBean;
    /**
     * Page counter sent to the server; it advances only after a non-empty page that did not end
     * the list.
     */
    int limit = 0;
    int intActivityType = 0;

    /**
     * Supplies the content view that the base activity shows once loading succeeds.
     */
    @Override
    public View onCreateSuccessView() {
        View view = View.inflate(this, R.layout.activity_shop_detail_two, null);
        return view;
    }

    @Override
    public void onReload(View v) {

    }

    /**
     * Binding must come before any view access, and initView must run before addImgVp because it
     * assigns the banner field from the header.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void init() {
        endLoading();
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ButterKnife.bind(this);

        // Without a bundle, mGood_id stays null, the size dialog is never built and no data is
        // requested.
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mGood_id = mBundle.getString("good_id");
            mClass_name = mBundle.getString("class_name");
            intActivityType = mBundle.getInt("intActivityType", 0);
            shopDetailSizeDialog = new ShopDetailSizeDialog(false, this, mGood_id, this);

        }
        // Confirming opens the dialer prefilled with the service number; ACTION_DIAL only fills
        // the dialer and does not place the call.
        mDialog = new MultiDialog(this).setTitle(CommNames.CUSTON_PHONE).
                setCancelListener("取消", new MultiDialog.CancelListener() {
                    @Override
                    public void cancel() {
                    }
                })
                .setConfirmListener("确定", new MultiDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CommNames.CUSTON_PHONE));
                        startActivity(dialIntent);
                    }
                });

        // Built once here from the goods id and the current user id; a missing goods id becomes
        // the text "null" in the link.
        shareUrl = "http://app.shop.example:89/View/Buy/buyingGoodDetails?goods_id=" + mGood_id + "&user_id=" + MeiDaDaApp.sUser_id;

        // Two-column vertical staggered grid for the recommendation cards.
        rvYouLike.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvYouLike.setHasFixedSize(true);
        mAdapter = new OrderYouLikeAdapter(this, recommendYouLikeList);
        mAdapter.setOnLoadMoreListener(this, rvYouLike);
        rvYouLike.setAdapter(mAdapter);

        // Opening a recommendation starts another instance of this screen for that goods id,
        // passing on the same class_name so its collection events match this list.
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
        // Must follow adapter creation, since initView adds the header to mAdapter.
        initView();
        // Banner setup and both requests need a goods id; with none, the header stays empty.
        if (!TextUtils.isEmpty(mGood_id)) {
            addImgVp();
            getData();
            getBuyInfo();
        }


        // Fades the top bar in over the first 400 px of scrolling.
        rvYouLike.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mDy = 0;
            int iDy;

            float fraction;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mDy is the total scroll offset; iDy is the same sum clamped to 0..400, e.g.
                // after 100 px down fraction is 100/400 = 0.25, and past 400 px the bar is fully
                // opaque.
                mDy += dy;
                if (mDy < 400) {
                    iDy += dy;
                    iDy = iDy < 400 ? iDy : 400;
                    iDy = iDy <= 0 ? 0 : iDy;

                    fraction = (float) iDy / 400.0f;
                    setViewColor(fraction);
                } else {
                    setViewColor(1.0f);
                }

            }
        });
    }

    /**
     * fraction 0 gives a transparent bar and divider with white icons; 1 gives a white bar, the
     * split-line colour on the divider, and black icons.
     */
    void setViewColor(float fraction) {
        //设置渐变
        int currentColor = Utils.getCurrentColor(fraction,
                0, 0xffffffff);
        int lineColor = Utils.getCurrentColor(fraction,
                0, getResources().getColor(R.color.splitLineColorThree));
        mLlHead.setBackgroundColor(currentColor);
        mView.setBackgroundColor(lineColor);

        Utils.setColor(fraction, 0xffffffff, 0xff000000, mIvIcon);
        Utils.setColor(fraction, 0xffffffff, 0xff000000, mIvShare);
        Utils.setColor(fraction, 0xffffffff, 0xff000000, ivCar);
    }

    /**
     * The header is inflated with the list's parent only for layout params and not attached,
     * because the adapter owns it; its views are found by id here since ButterKnife only binds the
     * activity layout.
     */
    void initView() {


        View headViewFirst = getLayoutInflater().inflate(R.layout.shop_detail_first_head, (ViewGroup) rvYouLike.getParent(), false);
        mAdapter.addHeaderView(headViewFirst);

        tvShopDetailNowPrice = headViewFirst.findViewById(R.id.tv_shop_detail_nowPrice);
        tvShopDetailOldPrice = headViewFirst.findViewById(R.id.tv_shop_detail_oldPrice);
        flLayout = headViewFirst.findViewById(R.id.fl_layout);
        pbShopDetail = headViewFirst.findViewById(R.id.pb_shop_detail);

        tvGoodsName = headViewFirst.findViewById(R.id.tv_goods_name);
        tvGoodsDescribe = headViewFirst.findViewById(R.id.tv_goods_describe);
        vpShopDetailPic = headViewFirst.findViewById(R.id.vp_shop_detail_pic);
        tvFinishTime = headViewFirst.findViewById(R.id.tv_finish_time);
        tvTitleLabel = headViewFirst.findViewById(R.id.tv_title_label);
        tvManJian = headViewFirst.findViewById(R.id.tv_man_jian);
        rlGet = headViewFirst.findViewById(R.id.rl_get);
        tvRobBuy = headViewFirst.findViewById(R.id.tv_rob_buy);
        llShopDetailSelect = headViewFirst.findViewById(R.id.ll_shop_detail_select);
        llShopDetailAppraise = headViewFirst.findViewById(R.id.ll_shop_detail_appraise);
        ivShopDetailAvatar = headViewFirst.findViewById(R.id.iv_shop_detail_avatar);
        tvShopDetailName = headViewFirst.findViewById(R.id.tv_shop_detail_name);
        tvShopDetialDesc = headViewFirst.findViewById(R.id.tv_shop_detial_desc);
        tvShopDetailDate = headViewFirst.findViewById(R.id.tv_shop_detail_date);
        tvSellerReply = headViewFirst.findViewById(R.id.tv_seller_reply);
        tvShopDetailColor = headViewFirst.findViewById(R.id.tv_shop_detail_color);
        tvShopDetailSize = headViewFirst.findViewById(R.id.tv_shop_detail_size);
        tvCommentsNumber = headViewFirst.findViewById(R.id.tv_comments_number);
        rlDetailCollect = headViewFirst.findViewById(R.id.rl_detail_collect);
        tvShowColorSize = headViewFirst.findViewById(R.id.tv_show_color_size);
        rvShopReplyImg = headViewFirst.findViewById(R.id.rv_shop_reply_img);
        tvGoodsNumber = headViewFirst.findViewById(R.id.tv_goods_number);
        tvBuyGoodsNuber = headViewFirst.findViewById(R.id.tv_buy_goods_nuber);
        tvCollectNumber = headViewFirst.findViewById(R.id.tv_collect_number);
        tvShopName = headViewFirst.findViewById(R.id.tv_shop_name);
        ivShopLogo = headViewFirst.findViewById(R.id.iv_shop_logo);
        ivShopLogo = headViewFirst.findViewById(R.id.iv_shop_logo);

        // The WebView is created in code and added to this container, which onDestroy detaches it
        // from.
        llWebView = headViewFirst.findViewById(R.id.ll_web_view);
        wvPicPec = new WebView(this);
        llWebView.addView(wvPicPec);

        tvEvaluateNum = headViewFirst.findViewById(R.id.tv_evaluate_num);
        tvDeliverySpeedNum = headViewFirst.findViewById(R.id.tv_delivery_speed_num);
        tvLogisticsSpeedNum = headViewFirst.findViewById(R.id.tv_logistics_speed_num);
        tvEvaluateLevel = headViewFirst.findViewById(R.id.tv_evaluate_level);
        tvDeliverySpeedLevel = headViewFirst.findViewById(R.id.tv_delivery_speed_level);
        tvLogisticsSpeedLevel = headViewFirst.findViewById(R.id.tv_logistics_speed_level);
        tvShopCome = headViewFirst.findViewById(R.id.tv_shop_come);

        // Needs a logged-in user; getShopCoupon does nothing until getCoupon has stored a
        // non-empty coupon list.
        rlGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    getShopCoupon();
                }
            }
        });

        llShopDetailSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStandardDialog();
            }
        });
        // Opens the full appraisal list for the current goods id.
        llShopDetailAppraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("good_id", mGood_id);
                startActivity(ShopAppraiseActivity.class, false, bundle);
            }
        });
        ivCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CarActivity.class, false);
            }
        });
        // mShop_id is only set once setData has shop data, so taps before that are ignored.
        tvShopCome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mShop_id)) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("shop_id", mShop_id);
                    startActivity(ShopActivity.class, false, mBundle);
                }
            }
        });
        // share() is expected to use what initShareDialog received in setData.
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    //优惠营业
    FrameLayout flLayout;
    /**
     * Max and progress are set from the flash-sale counts in getDistanceTime.
     */
    ProgressBar pbShopDetail;
    /**
     * Shows the remaining flash-sale time, refreshed each second by the countdown timer.
     */
    TextView tvFinishTime;
    TextView tvRobBuy;
    TextView tvGoodsName;
    TextView tvGoodsDescribe;
    Banner vpShopDetailPic;

    //领券商城
    TextView tvManJian;
    /**
     * Shown or hidden by getCoupon depending on whether the shop has coupons.
     */
    RelativeLayout rlGet;
    TextView tvTitleLabel;


    //商品规格
    LinearLayout llShopDetailSelect;
    TextView tvShopDetailColor;
    TextView tvShopDetailSize;
    /**
     * Shows the "selected" spec text after buy or addCar.
     */
    TextView tvShowColorSize;

    //商品评价
    LinearLayout llShopDetailAppraise;
    RoundedImageView ivShopDetailAvatar;
    TextView tvShopDetailName;
    TextView tvShopDetialDesc;
    TextView tvShopDetailDate;
    TextView tvSellerReply;

    //商品图文详情
    WebView wvPicPec;

    TextView tvCommentsNumber;
    /**
     * Block for the buyer comment preview; visible only when the comment has a user name.
     */
    AutoRelativeLayout rlDetailCollect;

    //底部店铺介绍
    TextView tvShopName;
    /**
     * Container for the WebView created in initView.
     */
    LinearLayout llWebView;
    ImageView ivShopLogo;
    RecyclerView rvShopReplyImg;
    TextView tvGoodsNumber;
    TextView tvBuyGoodsNuber;
    TextView tvCollectNumber;
    //评分。
    TextView tvEvaluateNum;
    TextView tvDeliverySpeedNum;
    TextView tvLogisticsSpeedNum;
    TextView tvEvaluateLevel;
    TextView tvDeliverySpeedLevel;
    TextView tvLogisticsSpeedLevel;
    TextView tvShopCome;


    TextView tvShopDetailNowPrice;
    TextView tvShopDetailOldPrice;
    /**
     * Null until setData gets a 200 response with data; the click handlers, nowBuy and
     * goodsCollection depend on it being set.
     */
    ShopDetailBean shopDetailBean;
    /**
     * Shop id as text, used by both shop links and the coupon request.
     */
    private String mShop_id;

    /**
     * Buy and cart both open the spec dialog; the choice comes back through buy or addCar.
     */
    @OnClick({R.id.btn_detail_buy, R.id.btn_detail_change, R.id.ll_customer, R.id.ll_collection, R.id.ll_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_detail_buy:
                if (isLogin()) {
                    showStandardDialog();
                }
                break;
            case R.id.btn_detail_change://加入购物车
                if (isLogin()) {
                    showStandardDialog();
                }
                break;
            case R.id.ll_customer:
                if (isLogin()) {
                    mDialog.show();
                }
                break;
            case R.id.ll_collection://收藏
                // goodsCollection reads the goods id from the loaded detail, so the detail must be
                // present first.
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
        }
    }

    /**
     * Remaining flash-sale time in milliseconds.
     */
    long longTime;

    /**
     * Builds an order in the cart's shape, one shop with one good, and hands it to
     * ConfirmOrderActivity.
     */
    void nowBuy(String colorSize, String pic, int number, String oldPrice, String newPrice, String goods_detail_id) {
        if (shopDetailBean != null) {

            List<ShopGoods> listOrders = new ArrayList<ShopGoods>();
            ShopGoods shop = new ShopGoods();
            shop.setShopName(shopDetailBean.getData().getShop().getShop_name());
            shop.setChoosed(false);
            List<Good> listGoods = new ArrayList<Good>();
            Good good = new Good();
            // Integer.valueOf throws NumberFormatException if the id is not numeric text.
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
            // BigDecimal avoids float error while multiplying, e.g. "19.90" × 3 = 59.70, stored as
            // the double 59.7; a non-numeric price throws NumberFormatException.
            double total = new BigDecimal(newPrice).multiply(BigDecimal.valueOf(number)).doubleValue();
            shop.setPrice(total);

            listOrders.add(shop);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) listOrders);
            // The total travels as text, e.g. "59.7".
            bundle.putString("money", "" + total);
            startActivity(ConfirmOrderActivity.class, false, bundle);
        }

    }

    //加入购物车
    void getAddBuyCar(String goods_detail_id_name, String goods_id, String num, String goodsname, String goods_price,
                      String shop_shop_id, String goods_detail_id) {
        // Shows a loading tip, then posts the chosen spec and goods to the cart; tag(this) lets
        // OkGo cancel the request by this tag.
        showTip(TipType.LOADING, "添加中...");
        OkGo.<BaseResponseBody>post("http://app.shop.example:89/Home/Detail/shopCart")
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
                        if (body != null) {
                            // A 200 code shows a success toast; any other code shows the server's
                            // message.
                            ToastUtil.showToasts(body.getCode() == 200 ? "添加购物车成功" : body.getMsg());

                            // The "login" event is posted whenever a body arrives, whatever its
                            // code.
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
     * Opens the coupon dialog with the list that getCoupon stored.
     */
    void getShopCoupon() {
        if (shopCouponBean != null) {
            new CouponDialog(this, shopCouponBean);
        }
    }

    /**
     * Applies a collection change reported by another instance to the row at index: only for
     * events not posted here, with the same class_name and a valid index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BuyRecommendBean buyRecommendBean) {
        if (buyRecommendBean != mPostedBean && buyRecommendBean.getClassName().equals(mClass_name)
                && index >= 0 && index < recommendYouLikeList.size()) {
            recommendYouLikeList.get(index).setLikes((buyRecommendBean.isCollect() ? 1 : 0));
            // Adjusts the collect count by one, e.g. "12" becomes "13" on collect and "11" on
            // un-collect; Integer.valueOf throws on non-numeric text.
            int count = Integer.valueOf(recommendYouLikeList.get(index).getGoods_coll());
            recommendYouLikeList.get(index).setGoods_coll(buyRecommendBean.isCollect() ? String.valueOf((count + 1)) : String.valueOf((count - 1)));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the back, share and cart icon drawables to a white tint, the look setViewColor gives
     * at fraction 0.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Utils.tintDrawable(getResources().getDrawable(R.mipmap.icon_white_left), ColorStateList.valueOf(0xffffffff));
        Utils.tintDrawable(getResources().getDrawable(R.mipmap.icon_white_share), ColorStateList.valueOf(0xffffffff));
        Utils.tintDrawable(getResources().getDrawable(R.mipmap.icon_car_white), ColorStateList.valueOf(0xffffffff));
    }

    /**
     * Loads the goods' HTML detail page into the header WebView with JavaScript and DOM storage on
     * and the page scaled to the screen width.
     */
    void webInitView() {
        if (wvPicPec != null && !TextUtils.isEmpty(mGood_id)) {
            wvPicPec.loadUrl("http://app.shop.example:89/Home/WebView/killDetail?goods_id=" + mGood_id);
            //设置WebView属性，能够执行Javascript脚本
            WebSettings webSettings = wvPicPec.getSettings();
            //自适应屏幕
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            //执行脚本
            webSettings.setJavaScriptEnabled(true);
            //默认缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setBlockNetworkImage(false);
            // Mixed-content mode exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= 21) {//允许https页面加载http内容
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            //设置Web视图

            wvPicPec.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                @Override
                public boolean onJsConfirm(WebView view, String url, String message,
                                           android.webkit.JsResult result) {
                    return super.onJsConfirm(view, url, message, result);
                }

            });
            wvPicPec.setWebViewClient(new WebViewClient() {
                // Per-client flag so a load error triggers at most one reload.
                boolean retried;

                // Returning true stops the WebView from following any link inside the page.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 拦截页面内的所有跳转
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // wvPicPec is null after onDestroy, so a late error does not reload.
                    if (!retried && wvPicPec != null) {
                        retried = true;
                        wvPicPec.loadUrl("http://app.shop.example:89/Home/WebView/killDetail?goods_id=" + mGood_id);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
        }

    }

    /**
     * Requests recommendation page number limit and feeds the adapter's load-more state.
     */
    private void getBuyInfo() {
        OkGo.<BuyYouLikeBean>post("http://app.shop.example:89/Home/Buy/like")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit)
                .execute(new JsonCallback<BuyYouLikeBean>() {
                    @Override
                    public void onSuccess(BuyYouLikeBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            // First page: its size becomes PAGE_SIZE, e.g. 10 items gives
                            // PAGE_SIZE 10 and limit 1. Later pages are appended, and a short one,
                            // e.g. 6 of 10, ends loading without advancing limit.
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
                                }
                                limit++;
                                mAdapter.loadMoreComplete();
                            } else {
                                // An empty first page clears the list; an empty later page ends
                                // loading.
                                if (limit == 0) {
                                    mAdapter.setNewData(null);
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        } else if (limit != 0) {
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
     * Pauses and resumes the embedded WebView together with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (wvPicPec != null) wvPicPec.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wvPicPec != null) wvPicPec.onResume();
    }

    /**
     * Unregisters from EventBus and tears down the WebView; the null check also covers a WebView
     * already released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (wvPicPec != null) {
            wvPicPec.clearCache(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                if (llWebView != null) llWebView.removeView(wvPicPec);

                wvPicPec.removeAllViews();

                wvPicPec.destroy();

            } else {

                wvPicPec.removeAllViews();

                wvPicPec.destroy();

                if (llWebView != null) llWebView.removeView(wvPicPec);
            }
            // Clearing the field lets the error retry and the pause/resume hooks skip the released
            // WebView.
            wvPicPec = null;
        }
    }

    /**
     * After a 1.5 s delay, loads another page only when the item count is a whole multiple of
     * PAGE_SIZE, e.g. with PAGE_SIZE 10, 20 items fetch more and 25 end the list.
     */
    @Override
    public void onLoadMoreRequested() {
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
     * Does nothing until the detail is loaded; otherwise shows a loading tip and opens the spec
     * dialog 400 ms later.
     */
    private void showStandardDialog() {
        if (shopDetailBean != null) {
            showTip(TipType.LOADING, "加载中...");
            // TimerTask is a Runnable, so the view's handler runs it on the main thread.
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
     * Called by the spec dialog for the cart: records the chosen spec text and sends it as
     * goods_detail_id_name, with ids turned into strings.
     */
    @Override
    public void addCar(String colorSize, String colorName, String color, String sizeName, String size, String count, String price, String goods_detail_id, String oldPrice) {
        if (isLogin()) {

            tvShowColorSize.setText("已选择:" + colorSize);

            getAddBuyCar(colorSize, shopDetailBean.getData().getGoods_id() + "", count, shopDetailBean.getData().getGoods_title(),
                    price, shopDetailBean.getData().getShop().getShop_id() + "", goods_detail_id);
        }
    }

    /**
     * Called by the spec dialog for buying: builds the spec label from whichever names are present
     * and goes to nowBuy.
     */
    @Override
    public void buy(String colorName, String color, String sizeName, String size, String count, String price, String oldPrice, String pic, String goods_detail_id) {
        if (isLogin()) {
            String colorSize = "";
            // Label forms, e.g. name "Color"/value "Red" plus "Size"/"M" gives "Color:Red Size:M";
            // with one name only that pair, with neither an empty string.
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

            // Integer.parseInt throws NumberFormatException if count is not whole-number text.
            nowBuy(colorSize, pic, Integer.parseInt(count), oldPrice, price, goods_detail_id);
        }
    }

    /**
     * Sends a collect request for the loaded goods; on a 200 reply the star's selected state is
     * flipped locally.
     */
    void goodsCollection() {
        showTip(TipType.LOADING, "加载中...");
        OkGo.<BaseResponseBody>post("http://app.shop.example:89/Home/Shop/collgoods")
                .tag(this)
                .params("goods_id", shopDetailBean.getData().getGoods_id())
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            endLoading();
                            showTip(TipType.SUCCESS, body.getMsg());
                            ivCollect.setSelected(!ivCollect.isSelected());
                            // The event is kept in mPostedBean so this instance's own update()
                            // ignores it while other subscribers adjust their rows.
                            mPostedBean = new BuyRecommendBean(ivCollect.isSelected(), mClass_name);
                            EventBus.getDefault().post(mPostedBean);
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
     * Fetches the detail; setData handles the reply, and a failed request shows the base
     * activity's network error state.
     */
    private void getData() {
        OkGo.<ShopDetailBean>post("http://app.shop.example:89/Home/Detail/Detail")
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
     * A null body or non-200 code closes the screen with an off-shelf toast; a 200 reply with null
     * data leaves the page as it is.
     */
    void setData(ShopDetailBean body) {
        if (body != null && body.getCode() == 200) {
            if (body.getData() != null) {
                onNetNext(body.getData()).setNetComplete();
                shopDetailBean = body;
                // Activity type 0, 1 or 2 selects one of three labels; any other value leaves the
                // label unchanged.
                if (body.getData().getGoods_activities() == 0) {
                    tvTitleLabel.setText("新品");
                } else if (body.getData().getGoods_activities() == 1) {
                    tvTitleLabel.setText("新人购");
                } else if (body.getData().getGoods_activities() == 2) {
                    tvTitleLabel.setText("秒杀");
                }
                // The discounted price is shown only when it is non-empty and not zero; compareTo
                // ignores scale, so "0.00" counts as zero and only the regular price is shown.
                if (!TextUtils.isEmpty(body.getData().getGoods_nowprice())
                        && new BigDecimal(body.getData().getGoods_nowprice()).compareTo(BigDecimal.ZERO) != 0) {
                    tvShopDetailNowPrice.setText("¥" + body.getData().getGoods_nowprice());
                    tvShopDetailOldPrice.setText("¥" + body.getData().getGoods_price());
                    Utils.setMidleLine(tvShopDetailOldPrice);

                } else {
                    tvShopDetailNowPrice.setText("¥" + body.getData().getGoods_price());
                    tvShopDetailOldPrice.setVisibility(View.GONE);
                }
                tvGoodsName.setText(body.getData().getGoods_title() + "");
                tvGoodsDescribe.setText(body.getData().getGoods_desc() + "");

                // The share image is the first goods image with the server prefix, or an empty
                // string when there are no images.
                String shareImg = body.getData().getImgs() != null && body.getData().getImgs().size() > 0
                        ? "http://app.shop.example:89/" + body.getData().getImgs().get(0) : "";
                initShareDialog(shareUrl, "#" + body.getData().getGoods_title() + "#", body.getData().getGoods_desc() + "", shareImg);

                // Each image goes into both lists, prefixed for the banner and unprefixed for
                // PhotoActivity; both keep the same order so banner positions match.
                if (body.getData().getImgs() != null && body.getData().getImgs().size() > 0) {
                    for (int i = 0; i < body.getData().getImgs().size(); i++) {
                        picList.add("http://app.shop.example:89/" + body.getData().getImgs().get(i));
                        Imgs imgs = new Imgs();
                        imgs.setImgs_url(body.getData().getImgs().get(i));
                        finalListPics.add(imgs);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The banner gets a copy, not picList itself.
                            final List<String> bannerList = new ArrayList<>(picList);
                            if (!TextUtils.isEmpty(TAG)) {
                                vpShopDetailPic.update(bannerList);
                            }
                        }
                    });

                }
                if (body.getData().getComment() != null) {
                    if (!TextUtils.isEmpty(body.getData().getComment().getUser_name())) {
                        rlDetailCollect.setVisibility(View.VISIBLE);
                        tvCommentsNumber.setText("买家评价 (" + body.getData().getComments() + ")  | 销量 " + body.getData().getGoods_buy());
                        llShopDetailAppraise.setClickable(true);
                        Utils.GlideLoad("http://app.shop.example:89/" + body.getData().getComment().getUser_head(), ivShopDetailAvatar);
                        tvShopDetailName.setText(body.getData().getComment().getUser_name() + "");
                        tvShopDetialDesc.setText(body.getData().getComment().getBuygoods_desc() + "");
                        if (body.getData().getComment().getBuygoods_time() != null) {
                            // A time longer than nine characters is cut to its first ten; shorter
                            // text is shown whole.
                            if (body.getData().getComment().getBuygoods_time().length() > 9) {
                                tvShopDetailDate.setText(body.getData().getComment().getBuygoods_time().substring(0, 10) + "");
                            } else {
                                tvShopDetailDate.setText(body.getData().getComment().getBuygoods_time().toString() + "");
                            }
                        }
                        // The seller reply line appears only when there is reply text.
                        if (body.getData().getComment().getMjly() != null && !TextUtils.isEmpty(body.getData().getComment().getMjly().getBuygoods_reply_desc())) {
                            tvSellerReply.setVisibility(View.VISIBLE);
                            tvSellerReply.setText("掌柜回复:" + body.getData().getComment().getMjly().getBuygoods_reply_desc());
                        } else {
                            tvSellerReply.setVisibility(View.GONE);
                        }
                        // Only the first sub-item's images are shown as the comment's photo grid.
                        if (body.getData().getComment().getSon() != null && body.getData().getComment().getSon().size() > 0
                                && body.getData().getComment().getSon().get(0).getImgs_url() != null && body.getData().getComment().getSon().get(0).getImgs_url().size() > 0) {
                            final List<Imgs> list = new ArrayList<>();
                            for (int i = 0; i < body.getData().getComment().getSon().get(0).getImgs_url().size(); i++) {
                                list.add(new Imgs(body.getData().getComment().getSon().get(0).getImgs_url().get(i).getImgs_url()));
                            }
                            // Grid columns from image count: 1 image gives 1 column, 2 to 4 give 2
                            // (e.g. 4 images as 2×2), 5 or more give 3.
                            int count = 3;
                            if (list.size() == 1) {
                                count = 1;
                            } else if (list.size() <= 4) {
                                count = 2;
                            } else {
                                count = 3;
                            }
                            rvShopReplyImg.setLayoutManager(new GridLayoutManager(this, count));
                            DynamicPhotoAdapter adapter = new DynamicPhotoAdapter(this, list);
                            rvShopReplyImg.setAdapter(adapter);
                            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    PhotoActivity.startPhotoActivity(MeiDaDaApp.sContext, (ArrayList<Imgs>) list, position);

                                }
                            });
                        }
                    } else {
                        llShopDetailAppraise.setClickable(false);
                        rlDetailCollect.setVisibility(View.GONE);
                        tvCommentsNumber.setText("买家评价(暂无)  | 销量 " + body.getData().getGoods_buy());
                    }
                } else {
                    llShopDetailAppraise.setClickable(false);
                    rlDetailCollect.setVisibility(View.GONE);
                    tvCommentsNumber.setText("买家评价(暂无)  | 销量 " + body.getData().getGoods_buy());

                }

                // The WebView and coupon request start only with shop data; mShop_id is set before
                // getCoupon because that request sends it.
                if (body.getData().getShop() != null) {
                    tvGoodsNumber.setText(body.getData().getShop().getShop_allgoods() + "件");
                    tvBuyGoodsNuber.setText(body.getData().getShop().getShop_num() + "人");
                    tvCollectNumber.setText(body.getData().getShop().getShop_coll() + "人");
                    tvShopName.setText(body.getData().getShop().getShop_name());
                    Utils.GlideLoad("http://app.shop.example:89/" + body.getData().getShop().getShop_head(), ivShopLogo);
                    webInitView();
                    mShop_id = body.getData().getShop().getShop_id() + "";
                    getCoupon();
                }
                // The spec line shows the previewed comment's purchased attributes, and the
                // separate size text is hidden.
                if (body.getData().getComment() != null) {
                    tvShopDetailColor.setText(body.getData().getComment().getBuygoods_attribute() + "");
                    tvShopDetailSize.setVisibility(View.GONE);
                }
                // A collect value of 1 marks the star selected; any other value clears it.
                ivCollect.setSelected(body.getData().getCollect() == 1);
                if (body.getData().getCoupon() != null) {
                    // Shows coupon_max after "满" and coupon_min after "减".
                    tvManJian.setText("满" + body.getData().getCoupon().getCoupon_max() + "减" + body.getData().getCoupon().getCoupon_min());
                }
                // Needs at least three grade entries, read in order for the evaluation,
                // delivery-speed and logistics-speed views.
                if (body.getData().getGrade() != null && body.getData().getGrade().size() > 2) {
                    tvEvaluateNum.setText(getGrade(body.getData().getGrade().get(0)));
                    tvDeliverySpeedNum.setText(getGrade(body.getData().getGrade().get(1)));
                    tvLogisticsSpeedNum.setText(getGrade(body.getData().getGrade().get(2)));
                    tvEvaluateLevel.setText(getGradeLevel(body.getData().getGrade().get(0)));
                    tvDeliverySpeedLevel.setText(getGradeLevel(body.getData().getGrade().get(1)));
                    tvLogisticsSpeedLevel.setText(getGradeLevel(body.getData().getGrade().get(2)));
                }

            }

        } else {
            ToastUtil.showToasts("该商品已下架");
            finish();
        }

    }

    /**
     * Maps a score to a level label: clamped to at most 5, negatives become 0.1, then above 4 is
     * high, above 2 is middle, else low. E.g. "4.5" is high, "4.0" middle, "-1" low. A null score
     * returns "0.1" instead of a level; non-numeric text throws.
     */
    String getGradeLevel(String totalScore) {
        String totalStr;
        if (totalScore == null) {
            totalStr = "0.1";
        } else {
            float fTotalScore = Float.parseFloat(totalScore);
            fTotalScore = (fTotalScore > 5) ? 5.0f : fTotalScore;
            fTotalScore = (fTotalScore < 0) ? 0.1f : fTotalScore;
            totalStr = (fTotalScore > 4.0) ? "高" : (fTotalScore > 2.0) ? "中" : "低";
        }
        return totalStr;
    }

    /**
     * Formats a score with one decimal after the same clamping, e.g. "7" gives "5.0", "4.56" gives
     * "4.6", "-2" gives "0.1"; a null score returns "0.1".
     */
    String getGrade(String totalScore) {
        String totalStr;
        if (totalScore == null) {
            totalStr = "0.1";
        } else {
            float fTotalScore = Float.parseFloat(totalScore);
            fTotalScore = (fTotalScore > 5) ? 5.0f : fTotalScore;
            fTotalScore = (fTotalScore < 0) ? 0.1f : fTotalScore;
            DecimalFormat dnf = new java.text.DecimalFormat("##0.0");
            totalStr = dnf.format(fTotalScore);
        }
        return totalStr;
    }

    /**
     * Fills the flash-sale block: sold count, progress bar and a one-second countdown from the
     * remaining seconds the server returns.
     */
    private void getDistanceTime() {
        OkGo.<TimeUpDetailesTimeBean>post("http://app.shop.example:89/Home/Detail/countdown")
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
                            // The server value is in seconds, e.g. 3600 becomes 3,600,000 ms,
                            // shown at first as one hour left.
                            longTime = body.getData().getSeckill_time_etime() * 1000;
                            tvFinishTime.setText("距离结束还有" + Utils.secToTime(longTime / 1000));


                            // Ticks once a second, rewriting the remaining time in whole seconds.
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
     * The running flash-sale countdown, created in getDistanceTime.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Sizes the banner as a square as wide as the screen and starts it with the still-empty
     * picList; setData later fills it through update.
     */
    private void addImgVp() {
        ViewGroup.LayoutParams params = vpShopDetailPic.getLayoutParams();
        int itemWidth = DensityUtils.getScreenWidth(MeiDaDaApp.sContext);
        params.width = itemWidth;
        params.height = params.width;
        vpShopDetailPic.setLayoutParams(params);
        //设置图片加载器
        vpShopDetailPic.setImageLoader(new GlideImageLoader());
        //设置图片集合
        vpShopDetailPic.setImages(picList);
        //设置banner的效果  默认跳转
        vpShopDetailPic.setBannerAnimation(Transformer.Default);
        //设置是否可以自动轮播
        vpShopDetailPic.isAutoPlay(true);
        //设置轮播间隔时间
        vpShopDetailPic.setDelayTime(CommNames.TIME_BANNER);
        //设置指示器对齐方式
        vpShopDetailPic.setIndicatorGravity(BannerConfig.CENTER);
        vpShopDetailPic.start();
        // A tapped banner page opens the photo viewer on the unprefixed image list at the same
        // position.
        vpShopDetailPic.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                PhotoActivity.startPhotoActivity(ShopDetailTwoActivity.this, (ArrayList<Imgs>) finalListPics, position);
            }
        });

    }

    /**
     * Loads the shop's coupons for the current user; the coupon row is shown only when the list is
     * non-empty, and a failed or non-200 reply leaves it as it is.
     */
    private void getCoupon() {
        OkGo.<ShopCouponBean>post("http://app.shop.example:89/Home/Shop/couponList")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("shop_id", mShop_id)
                .execute(new JsonCallback<ShopCouponBean>() {
                    @Override
                    public void onSuccess(ShopCouponBean body, Call call, Response response) {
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
