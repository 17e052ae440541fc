/*
 * Shows a flash-sale product detail screen. It reads a goods id and a "noStart" flag from the
 * launching intent's bundle, then uses OkGo to fetch the product details, a sale countdown and a
 * paged list of recommended goods. The detail response is stored in shopDetailBean, and the buy,
 * cart, collect and customer-service actions check it or read it. Spec choices come back through
 * the ShopDetailSizeDialog callbacks addCar and buy, which either post to the cart endpoint or
 * build a one-shop, one-good order for ConfirmOrderActivity. EventBus keeps the collection counts
 * of recommended items in step with the detail screens they open, and onDestroy unregisters from
 * the bus, cancels tagged requests and stops the countdown.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.OrderYouLikeAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.buy.BuyYouLikeBean;
import com.ralnevio.meidada.bean.buy.TimeUpDetailesTimeBean;
import com.ralnevio.meidada.bean.shop.Good;
import com.ralnevio.meidada.bean.shop.ShopDetailBean;
import com.ralnevio.meidada.bean.shop.ShopGoods;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.eventbus.BuyRecommendBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.ConfirmOrderActivity;
import com.ralnevio.meidada.ui.activity.base.BaseNetActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopAppraiseActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.GlideImageLoader;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail screen for a flash-sale goods item. It acts as the size dialog's listener for buy and
 * add-to-cart, and as the load-more listener for the recommendation grid.
 */
public class TimeUpDetailsActivity extends BaseNetActivity implements ShopDetailSizeDialog.ShopDetailSizeListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.vp_shop_detail_pic)
    Banner vpShopDetailPic;
    @BindView(R.id.tv_shop_detail_nowPrice)
    TextView tvShopDetailNowPrice;
    @BindView(R.id.tv_shop_detail_oldPrice)
    TextView tvShopDetailOldPrice;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_describe)
    TextView tvGoodsDescribe;
    @BindView(R.id.tv_shop_detail_size)
    TextView tvShopDetailSize;
    @BindView(R.id.ll_shop_detail_select)
    LinearLayout llShopDetailSelect;
    @BindView(R.id.tv_comments_number)
    TextView tvCommentsNumber;
    @BindView(R.id.iv_shop_detail_avatar)
    RoundedImageView ivShopDetailAvatar;
    @BindView(R.id.tv_shop_detail_name)
    TextView tvShopDetailName;
    @BindView(R.id.tv_shop_detail_color)
    TextView tvShopDetailColor;
    @BindView(R.id.tv_shop_detial_desc)
    TextView tvShopDetialDesc;
    @BindView(R.id.tv_shop_detail_date)
    TextView tvShopDetailDate;
    @BindView(R.id.rl_detail_collect)
    AutoRelativeLayout rlDetailCollect;
    @BindView(R.id.ll_shop_detail_appraise)
    LinearLayout llShopDetailAppraise;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.tv_goods_number)
    TextView tvGoodsNumber;
    @BindView(R.id.tv_collect_number)
    TextView tvCollectNumber;
    @BindView(R.id.tv_buy_goods_nuber)
    TextView tvBuyGoodsNuber;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.btn_detail_change)
    Button btnDetailChange;
    @BindView(R.id.btn_detail_buy)
    Button btnDetailBuy;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.rv_you_like)
    RecyclerView rvYouLike;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    @BindView(R.id.tv_rob_buy)
    TextView tvRobBuy;
    @BindView(R.id.pb_shop_detail)
    ProgressBar pbShopDetail;

    /**
     * Simple class name used as an identity tag. It is passed to opened recommendation screens as
     * "class_name", and update() compares it so that only events carrying this tag are applied
     * here.
     */
    private String mClass_name;
    private MultiDialog mDialog;
    /**
     * Last successful detail response. It stays null until getData returns code 200 with non-null
     * data, so the null checks below mean "details not loaded yet".
     */
    ShopDetailBean shopDetailBean;
    /**
     * Intent bundle, reused as the extras for the shop and appraise screens; setData adds
     * "shop_id" to it once shop info arrives.
     */
    private Bundle mBundle;
    /**
     * When noStart equals the literal "noStart", the countdown is skipped; a missing value counts
     * as started.
     */
    private String mGood_id, noStart;
    private OrderYouLikeAdapter mAdapter;
    /**
     * Backing list of the grid adapter. The first recommendation page replaces it, and item clicks
     * and update() index into it.
     */
    private List<BuyYouLikeBean.DataBean> recommendYouLikeList = new ArrayList<>();
    /**
     * Position of the last clicked recommended item; update() edits exactly this entry.
     */
    private int index;
    /**
     * The banner is given this same list in addImgVp, and setData appends the full image URLs to
     * it.
     */
    private List<String> picList = new ArrayList<>();
    private CountDownTimer mCountDownTimer;
    /**
     * Remaining sale time in milliseconds, derived from the server's seconds value.
     */
    long longTime;
    /**
     * WebView taken from the grid's header view; addWeb loads the sale detail page into it.
     */
    WebView wvPicPec;
    String shareUrl = "";

    @Override
    public void init() {
        mClass_name = getClass().getSimpleName();
        // The guard skips a second register call, because EventBus refuses to register the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mGood_id = mBundle.getString("good_id");
            noStart = mBundle.getString("noStart");
        }
        mTvTitle.setText("商品详情");
        // The share link embeds the goods id read just above, so it must be built after the bundle
        // is parsed.
        shareUrl = "http://app.shop-demo.example:89/Home/WebView/webDetail?goods_id=" + mGood_id;
        // Confirm dials the shop's phone from shopDetailBean. The dialog is only shown after the
        // phone number has been checked as non-empty, so the chained getters have values here.
        mDialog = new MultiDialog(this)
                .setTitle("你要拨打客服电话?")
                .setCancelListener("取消", new MultiDialog.CancelListener() {
                    @Override
                    public void cancel() {

                    }
                }).setConfirmListener("确定", new MultiDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopDetailBean.getData().getShop().getShop_phone()));
                        startActivity(dialIntent);
                    }
                });
        // A started sale shows the stock frame and requests the countdown. A sale that has not
        // started hides the frame and shows fixed not-started text instead.
        if (!"noStart".equals(noStart)) {
            flLayout.setVisibility(View.VISIBLE);
            tvFinishTime.setVisibility(View.VISIBLE);
            getDistanceTime();
        } else {
            flLayout.setVisibility(View.GONE);
            tvFinishTime.setVisibility(View.VISIBLE);
            tvFinishTime.setText("秒杀尚未开始");
        }
        // Two-column vertical staggered grid for the recommended goods.
        rvYouLike.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvYouLike.setHasFixedSize(true);
        mAdapter = new OrderYouLikeAdapter(this, recommendYouLikeList);
        rvYouLike.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is saved so that, when the opened detail screen posts a
                // BuyRecommendBean tagged with mClass_name, update() changes the same item.
                index = position;
                Bundle bundle = new Bundle();
                bundle.putString("good_id", recommendYouLikeList.get(position).getGoods_id());
                bundle.putString("class_name", mClass_name);
                startActivity(ShopDetailTwoActivity.class, false, bundle);
            }
        });
        // The header is inflated against the RecyclerView's parent for layout params without being
        // attached. It carries the WebView and sits above the grid items.
        View headView = getLayoutInflater().inflate(R.layout.fragment_time_up_detail_up, (ViewGroup) rvYouLike.getParent(), false);
        wvPicPec = headView.findViewById(R.id.wv_pic_pec);
        mAdapter.addHeaderView(headView);
        // All three requests need a goods id. addImgVp runs first so the banner is already bound
        // to picList when the images arrive.
        if (!TextUtils.isEmpty(mGood_id)) {
            addImgVp();
            getData();
            getBuyInfo();
        }
    }

    //同步推荐列表中被点击商品的收藏状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BuyRecommendBean buyRecommendBean) {
        // Example: the item's goods_coll is "5"; a collect event sets likes to 1 and goods_coll to
        // "6", and an uncollect event sets likes to 0 and goods_coll to "4". The count string is
        // parsed with Integer.valueOf, so non-numeric text throws NumberFormatException.
        if (buyRecommendBean.getClassName().equals(mClass_name)) {
            recommendYouLikeList.get(index).setLikes(buyRecommendBean.isCollect() ? 1 : 0);
            int count = Integer.valueOf(recommendYouLikeList.get(index).getGoods_coll());
            recommendYouLikeList.get(index).setGoods_coll(buyRecommendBean.isCollect() ? String.valueOf(count + 1) : String.valueOf(count - 1));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels every OkGo request tagged with this activity so that their callbacks do not
        // touch destroyed views.
        OkGo.getInstance().cancelTag(this);
        // Stops onTick from writing to tvFinishTime after the screen is gone.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public View onCreateSuccessView() {
        // Supplies the layout whose ids the @BindView fields refer to.
        View view = View.inflate(this, R.layout.activity_time_up_details, null);
        return view;
    }

    @Override
    public void onReload(View v) {
    }

    void addWeb() {
        // Called from setData only when the response includes shop info.
        wvPicPec.loadUrl("http://app.shop-demo.example:89/Home/WebView/killDetail?goods_id=" + mGood_id);
    }

    @OnClick({R.id.btn_detail_buy, R.id.ll_customer, R.id.ll_collection, R.id.ll_shop, R.id.btn_detail_change, R.id.ll_shop_detail_select, R.id.ll_shop_detail_appraise, 2131691058})
    public void onViewClicked(View view) {
        // Buy now, add to cart and spec selection all open the same spec dialog; the dialog's
        // callback then decides between buy() and addCar().
        switch (view.getId()) {
            case R.id.btn_detail_buy://立即购买
                showStandardDialog();
                break;
            case R.id.btn_detail_change://加入购物车
                showStandardDialog();
                break;
            case R.id.ll_customer://联系客服
                // Without login the screen is closed through startThisActivity; with login the
                // dialog opens only if a shop phone number is present.
                if (!isLogin()) {
                    startThisActivity();
                } else {
                    if (shopDetailBean != null) {
                        if (shopDetailBean.getData() != null && shopDetailBean.getData().getShop() != null
                                && !TextUtils.isEmpty(shopDetailBean.getData().getShop().getShop_phone())) {
                            mDialog.show();
                        } else
                            ToastUtil.showToasts("暂无客服电话");
                    }
                }
                break;
            case R.id.ll_collection://收藏
                if (!isLogin()) {
                    startThisActivity();
                } else {
                    // Collection needs the loaded details because the request sends their goods
                    // id.
                    if (shopDetailBean != null && shopDetailBean.getData() != null) {
                        goodsCollection();
                    }
                }
                break;
            case R.id.ll_shop://进入商铺
                // The shop screen gets mBundle, which contains "shop_id" only after setData has
                // seen shop info.
                startActivity(ShopActivity.class, false, mBundle);
                break;
            case R.id.ll_shop_detail_select://选择
                showStandardDialog();
                break;
            case R.id.ll_shop_detail_appraise://评价
                startActivity(ShopAppraiseActivity.class, false, mBundle);
                break;
        }
    }

    private void showStandardDialog() {
        // Nothing happens until details are loaded.
        if (shopDetailBean != null) {
            final ShopDetailSizeDialog shopDetailSizeDialog = new ShopDetailSizeDialog(false, this, mGood_id, this);
            // Shown 400 ms later through the size TextView's handler. TimerTask is used here only
            // as a Runnable.
            tvShopDetailSize.postDelayed(new TimerTask() {
                @Override
                public void run() {
                    shopDetailSizeDialog.show();
                }
            }, 400);
        }
    }

    /**
     * Builds the order for a direct purchase: one ShopGoods holding one Good, placed in a list and
     * sent with its total to ConfirmOrderActivity.
     */
    void nowBuy(String colorSize, String pic, int number, String oldPrice, String newPrice, String goods_detail_id) {
        if (shopDetailBean != null) {
            List<ShopGoods> isChooseList = new ArrayList<ShopGoods>();
            ShopGoods shop = new ShopGoods();
            shop.setShopName(shopDetailBean.getData().getShop().getShop_name());
            shop.setChoosed(false);
            List<Good> listGoods = new ArrayList<Good>();
            final Good good = new Good();
            // Shop and goods ids arrive as strings and are parsed with Integer.valueOf, which
            // throws on non-numeric text.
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
            // BigDecimal avoids binary rounding in the multiplication. Example: newPrice "19.90"
            // and number 3 give 59.7, stored as the shop price and sent as money "59.7".
            double total = new BigDecimal(newPrice).multiply(BigDecimal.valueOf(number)).doubleValue();
            shop.setPrice(total);
            isChooseList.add(shop);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) isChooseList);
            bundle.putString("money", "" + total);
            startActivity(ConfirmOrderActivity.class, false, bundle);
        }
    }

    void getAddBuyCar(String goods_detail_id_name, String goods_id, String num, String goodsname, String goods_price, String shop_shop_id, String goods_detail_id) {
        // Sends the chosen spec and price to the cart endpoint, with the application's static user
        // id as uid.
        showTip(TipType.LOADING, "添加中...");
        OkGo.post("http://app.shop-demo.example:89/Home/Detail/shopCart")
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
                        // Only code 200 counts as success. On success the string event "login" is
                        // broadcast on EventBus.
                        if (body != null && body.getCode() == 200) {
                            showTip(TipType.SUCCESS, "添加成功");
                            ToastUtil.showToasts(body.getMsg());
                            EventBus.getDefault().post("login");
                        } else {
                            ToastUtil.showToasts("添加失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                        showTip(TipType.ERROR, "添加失败");
                    }
                });
    }

    void goodsCollection() {
        showTip(TipType.LOADING, "加载中...");
        // Toggles the goods' collection state on the server for the current user.
        OkGo.post("http://app.shop-demo.example:89/Home/Shop/collgoods")
                .tag(this)
                .params("goods_id", shopDetailBean.getData().getGoods_id())
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(com.ralnevio.meidada.bean.BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body != null) {
                            if (body.getCode() == 200) {
                                showTip(TipType.SUCCESS, body.getMsg());
                                // On code 200 the icon's selected state is flipped locally instead
                                // of being re-read from the server; other codes only end the
                                // loading tip.
                                ivCollect.setSelected(!ivCollect.isSelected());
                            }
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

    private void getData() {
        // Requests the goods details. Success goes to setData, and failure goes to the base
        // class's setNetError.
        OkGo.post("http://app.shop-demo.example:89/Home/Detail/Detail")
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

    void setData(ShopDetailBean body) {
        // The data, or null, is handed to onNetNext before any validation, and the request is then
        // marked complete, whatever the response code.
        onNetNext(body == null ? null : body.getData()).setNetComplete();
        if (body != null)
            if (body.getCode() == 200)
                if (body.getData() != null) {
                    // The response is kept only when the code is 200 and data is present, which
                    // lets the action handlers proceed.
                    shopDetailBean = body;
                    tvShopDetailNowPrice.setText("¥" + body.getData().getGoods_nowprice());
                    tvShopDetailOldPrice.setText("¥" + body.getData().getGoods_price());
                    tvGoodsName.setText("" + body.getData().getGoods_title());
                    tvGoodsDescribe.setText("" + body.getData().getGoods_desc());
                    initShareDialog(shareUrl, "" + body.getData().getGoods_title(), "" + body.getData().getGoods_desc(), "");
                    // Each relative image path gets the server prefix and is appended to picList;
                    // the banner receives a copy of the list.
                    if (body.getData().getImgs() != null && body.getData().getImgs().size() > 0) {
                        for (int i = 0; i < body.getData().getImgs().size(); i++) {
                            picList.add("http://app.shop-demo.example:89/" + body.getData().getImgs().get(i));
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 复制一份图片列表交给轮播图刷新
                                List<String> imgs = new ArrayList<>(picList);
                                vpShopDetailPic.update(imgs);
                            }
                        });
                    }
                    // A comment with a non-empty user name shows the review block and makes it
                    // clickable; otherwise the block is hidden and the label marks no reviews.
                    if (body.getData().getComment() != null) {
                        if (!TextUtils.isEmpty(body.getData().getComment().getUser_name())) {
                            rlDetailCollect.setVisibility(View.VISIBLE);
                            tvCommentsNumber.setText("买家评价");
                            llShopDetailAppraise.setClickable(true);
                            Utils.GlideLoad("http://app.shop-demo.example:89/" + body.getData().getComment().getUser_head(), ivShopDetailAvatar);
                            tvShopDetailName.setText("" + body.getData().getComment().getUser_name());
                            tvShopDetialDesc.setText("" + body.getData().getComment().getBuygoods_desc());
                            if (body.getData().getComment().getBuygoods_time() != null) {
                                // A timestamp such as "yyyy-MM-dd HH:mm:ss" is cut to its first 10
                                // characters, "yyyy-MM-dd"; strings of 9 characters or fewer are
                                // shown whole.
                                if (body.getData().getComment().getBuygoods_time().length() > 9) {
                                    tvShopDetailDate.setText("" + body.getData().getComment().getBuygoods_time().substring(0, 10));
                                } else
                                    tvShopDetailDate.setText("" + body.getData().getComment().getBuygoods_time().toString());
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
                    if (body.getData().getShop() != null) {
                        tvGoodsNumber.setText(body.getData().getShop().getShop_num() + "件");
                        tvCollectNumber.setText(body.getData().getShop().getShop_coll() + "人");
                        tvBuyGoodsNuber.setText(body.getData().getShop().getShop_allgoods() + "人");
                        tvShopName.setText(body.getData().getShop().getShop_name());
                        // Stores the shop id for the shop screen, which is opened with mBundle.
                        mBundle.putString("shop_id", body.getData().getShop().getShop_id());
                        Utils.GlideLoad("http://app.shop-demo.example:89/" + body.getData().getShop().getShop_head(), ivShopLogo);
                        addWeb();
                    }
                    // When a comment exists, the colour line shows the commented spec and the size
                    // hint is hidden.
                    if (body.getData().getComment() != null) {
                        tvShopDetailColor.setText("" + body.getData().getComment().getBuygoods_attribute());
                        tvShopDetailSize.setVisibility(View.GONE);
                    }
                    // A collect value of 1 marks the goods as already collected.
                    ivCollect.setSelected(body.getData().getCollect() == 1);
                }
    }

    /**
     * Configures the banner once, bound to picList; setData later refreshes it with the loaded
     * images.
     */
    private void addImgVp() {
        vpShopDetailPic.setImageLoader(new GlideImageLoader());
        vpShopDetailPic.setImages(picList);
        vpShopDetailPic.setBannerAnimation(Transformer.Default);
        vpShopDetailPic.isAutoPlay(true);
        vpShopDetailPic.setDelayTime(CommNames.TIME_BANNER);
        vpShopDetailPic.setIndicatorGravity(6);
        vpShopDetailPic.start();
        // Banner clicks are accepted but do nothing.
        vpShopDetailPic.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
    }

    @Override
    public void addCar(String colorSize, String colorName, String color, String sizeName, String size, String count, String price, String goods_detail_id, String oldPrice) {
        if (!isLogin()) {
            startThisActivity();
        } else {
            getAddBuyCar(colorName + ":" + color + " " + sizeName + ":" + size, shopDetailBean.getData().getGoods_id() + "", count, shopDetailBean.getData().getGoods_title(), price, shopDetailBean.getData().getShop().getShop_id() + "", goods_detail_id);
        }
    }

    /**
     * Page index sent to the recommendation endpoint. 0 is the first page, and it advances after
     * each full page.
     */
    int limit = 0;

    @Override
    public void buy(String colorName, String color, String sizeName, String size, String count, String price, String oldPrice, String pic, String goods_detail_id) {
        if (!isLogin()) {
            startThisActivity();
        } else {
            nowBuy(colorName + ":" + color + " " + sizeName + ":" + size, pic, Integer.parseInt(count), oldPrice, price, goods_detail_id);
        }
    }

    /**
     * Paging logic: page 0 sets PAGE_SIZE to its item count and replaces the list; later pages are
     * appended, and a page shorter than PAGE_SIZE ends loading without advancing limit. Example:
     * the first page has 10 items, so PAGE_SIZE is 10 and limit becomes 1; a page of 4 items is
     * added and then loading ends.
     */
    private void getBuyInfo() {
        OkGo.post("http://app.shop-demo.example:89/Home/Buy/like")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit)
                .execute(new JsonCallback<BuyYouLikeBean>() {
                    @Override
                    public void onSuccess(BuyYouLikeBean body, Call call, Response response) {
                        if (body != null) {
                            if (body.getCode() == 200) {
                                if (body != null && body.getCode() == 200) {
                                    if (body.getData() != null && body.getData().size() > 0) {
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
                                        // An empty first page clears the grid, and an empty later
                                        // page ends loading.
                                        if (limit == 0)
                                            mAdapter.setNewData(null);
                                        else
                                            mAdapter.loadMoreEnd();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void getDistanceTime() {
        // Fetches the sale's stock and remaining time, then drives the countdown text.
        OkGo.post("http://app.shop-demo.example:89/Home/Detail/countdown")
                .tag(this)
                .params("goods_id", mGood_id)
                .execute(new JsonCallback<TimeUpDetailesTimeBean>() {
                    @Override
                    public void onSuccess(TimeUpDetailesTimeBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            if (body != null && body.getData() != null) {
                                tvRobBuy.setText("已抢" + body.getData().getSeckill_goods_soldnum() + "件");
                                // The progress bar shows sold units against total sale stock, for
                                // example 30 of 100.
                                pbShopDetail.setMax(body.getData().getSeckill_goods_num());
                                pbShopDetail.setProgress(body.getData().getSeckill_goods_soldnum());
                                // The server value is treated as remaining seconds. Example: 3661
                                // gives 3,661,000 ms, and the initial text comes from
                                // secToTime(3661).
                                longTime = body.getData().getSeckill_time_etime() * 1000;
                                tvFinishTime.setText("距离结束还有" + Utils.secToTime(longTime / 1000));
                                // Ticks once per second with the remaining whole seconds. onFinish
                                // is empty, so the last tick's text stays on screen.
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
                    }
                });
    }

    /**
     * Called wherever login is required. The screen finishes at once, and 2 s later a Timer
     * background thread posts "tiem_up_detail_id" plus the goods id as a string event; nothing is
     * posted without a goods id.
     */
    void startThisActivity() {
        if (!TextUtils.isEmpty(mGood_id)) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    EventBus.getDefault().post("tiem_up_detail_id" + mGood_id);
                }
            };
            Timer timer = new Timer();
            timer.schedule(task, 2000);
        }
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits 1.5 s, then checks the loaded count against PAGE_SIZE. Example with PAGE_SIZE 10:
        // 7 items ends loading with loadMoreEnd(true); 25 items leaves a remainder of 5 and ends;
        // 20 items fetches the next page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getData().size() < PAGE_SIZE) {
                    mAdapter.loadMoreEnd(true);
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
}
