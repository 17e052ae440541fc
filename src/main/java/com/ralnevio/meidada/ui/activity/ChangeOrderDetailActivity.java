/*
 * Shows the details of one exchange order and a grid of recommended goods below it. init takes the
 * order id and type from the launching bundle, or from a comma-separated "json" extra that
 * overrides them. It then registers for EventBus string events, builds the header views and
 * adapter, loads the order detail and loads the first recommendation page. setNewData fills an
 * incoming-goods panel and an outgoing-goods panel, and picks the status texts and bottom button
 * labels from mType and the order's numeric state codes. Click handlers dispatch on the current
 * label text, so the labels chosen in setNewData decide which action a tap runs.
 */
package com.ralnevio.meidada.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.change.FunctionRecycleAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.change.FunctionBean;
import com.ralnevio.meidada.bean.change.OrderDetailBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.change.DeliverGoodsActivity;
import com.ralnevio.meidada.ui.activity.change.DetailActivity;
import com.ralnevio.meidada.ui.activity.change.IssueCommentActivity;
import com.ralnevio.meidada.ui.activity.change.TripOffActivity;
import com.ralnevio.meidada.ui.activity.mine.LookLogisticsActivity;
import com.ralnevio.meidada.utils.ActivityControlUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.ralnevio.meidada.wedgit.dialog.SingleDialog;
import com.ralnevio.meidada.wedgit.group.AddressLayout;
import com.ralnevio.meidada.wedgit.group.DeliverAddressLayout;
import com.ralnevio.meidada.wedgit.group.DeliveryNumberLayout;
import com.ralnevio.meidada.wedgit.group.IndentInfoLayout;
import com.ralnevio.meidada.wedgit.group.ShopInfoLayout;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 互换订单详情
 */

public class ChangeOrderDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Two-column staggered grid of recommended goods; tapping an item opens its detail screen, and
     * scrolling to the end pages in more items.
     */
    @BindView(R.id.rv_detail_recommend)
    RecyclerView rv_detail_recommend;
    /**
     * Header views from here on are looked up in addHeader with findViewById rather than bound by
     * ButterKnife, and all of them send clicks to this activity's onClick.
     */
    private TextView mTv_change_state;//你的宝贝换到了
    private TextView mTv_change;//买家已收货（两行）    卖家发货
    private TextView mTv_change_no_deliver; //发货：
    private TextView mIn_tv_change_shop;    //铺子发货
    /**
     * Incoming panel; initView shows it only when mType is 0 or 1.
     */
    private LinearLayout mLl_in_change;    //收到铺子发出的宝贝
    private DeliveryNumberLayout mIn_dnl_change;
    private AddressLayout mIn_al_change;//收货地址
    private ShopInfoLayout mIn_sil_change;
    private TextView mTv_change_detail_remind;
    private TextView mOut_tv_change_shop;   //你的宝贝换到了铺子
    /**
     * Outgoing panel; initView shows it only when mType is 0 or 2.
     */
    private LinearLayout mLl_out_change;   //铺子宝贝换到了买家
    private DeliveryNumberLayout mOut_dnl_change;
    private AddressLayout mOut_al_change;//收货地址
    private DeliverAddressLayout mOut_dal_change;//发货地址
    private ShopInfoLayout mOut_sil_change;
    private TextView mTv_change_detail_deliver;
    private IndentInfoLayout mIil_change;
    /**
     * Bottom bar. setNewData shows or hides it depending on the order state, and initView hides it
     * right after a purchase.
     */
    @BindView(R.id.fl_bottom)
    FrameLayout mFlBottom;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    /**
     * Its text is both the visible label and the key onViewClicked compares against the label
     * fields, so the text set here decides the action a tap performs.
     */
    @BindView(R.id.tv_receive_goods)
    TextView mTvReceiveGoods;
    @BindView(R.id.btn_deliver_goods)
    Button mBtnDeliverGoods;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private FrameLayout mFl_remind;
    private FrameLayout mFl_goods;
    private SingleDialog mDialog;
    /**
     * Bundle from the launching intent, reused and extended with extra keys before starting the
     * detail, comment, complaint and delivery screens.
     */
    private Bundle mBundle;
    /**
     * Initial backing list given to the adapter; replaced by the first page of recommendations.
     */
    private List<FunctionBean.FunctionData> mListData = new ArrayList<>();
    private FunctionRecycleAdapter mAdapter;
    /**
     * Latest successful detail response; null until the first load succeeds, which is why the
     * remind and logistics handlers check it.
     */
    private OrderDetailBean.OrderDetailData mData;
    private String orderNo = "";
    /**
     * Starts as the id from the intent, but setNewData overwrites it with the order_change_id, so
     * later reloads, comments and complaints use that id.
     */
    private String mOrder_id = "";      //换成功后的订单id
    private String mShop_id;
    private String mBuy_change_id;//兑换的id
    private String mMy_goods_buy_change_id; //兑换的id
    private String mOrder_change_id; //换入换出order表id
    /**
     * Filled from my_goods_buy_change_id and handed to DeliverGoodsActivity as "deliver_id".
     */
    private String mDeliver_id;
    /**
     * True when the screen opens right after paying; it shows the payment dialog and makes back
     * navigation return to MainActivity instead of finishing.
     */
    private boolean mIs_buy;
    /**
     * Re-posted as an EventBus string each time an "order_detail" event reloads this screen.
     */
    private String mOrder_category;
    private String mJson;
    /**
     * These labels are shown on screen and also matched by the click handlers, so changing one of
     * the texts changes which branch runs.
     */
    private String remindGoods = "提醒发货";
    private String affirmGoods = "确认收货";
    private String deliverGoods = "去发货";
    private String remindBuyerGoods = "提醒买家收货";
    private String comment = "去评价";
    /**
     * 0 shows both panels, 1 only the incoming panel with a total price, and 2 only the outgoing
     * panel with an income figure; -1 when the bundle gives no type.
     */
    private int mType;//type =0 互换订单
    /**
     * Confirmation shown before sureGoods runs; it is built in initDialog.
     */
    private MultiDialog sureGoodsDialog;

    @Override
    protected void creatView() {
        // Binding must happen before init, because initView uses the ButterKnife-bound views.
        setContentView(R.layout.activity_change_order_detail_two);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Every value read from the bundle keeps its earlier value when the intent has no bundle.
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mOrder_id = mBundle.getString("order_id", null);
            orderNo = mBundle.getString("orderNo", null);
            mIs_buy = mBundle.getBoolean("is_buy", false);
            changepay = mBundle.getBoolean("changepay", false);
            mType = mBundle.getInt("type", -1);
            mOrder_category = mBundle.getString("order_category", null);
            mJson = mBundle.getString("json", null);
        }
        // An extra like "123,0" sets mOrder_id to "123" and mType to 0, overriding what the bundle
        // gave.
        if (!TextUtils.isEmpty(mJson)) {
            String[] split = mJson.split(",");
            mOrder_id = split[0];
            mType = Integer.valueOf(split[1]);
        }
        // init runs again from onNewIntent, and EventBus throws if the same subscriber registers
        // twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Views and the adapter must exist before the requests below, since their callbacks write
        // into them.
        initView();
        initDialog();
        getOrderInfo();
        // Resetting the page index makes the coming response replace the list instead of appending
        // to it.
        limit = 0;
        getGoodsRecommend();
    }

    /**
     * Confirm runs sureGoods; the cancel listener does nothing.
     */
    private void initDialog() {
        sureGoodsDialog = new MultiDialog(this).setTitle("确定已经收到想要的宝贝了")
                .setConfirmListener("确定", new MultiDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        sureGoods();
                    }
                }).setCancelListener("没有", new MultiDialog.CancelListener() {
                    @Override
                    public void cancel() {

                    }

                });


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        init();

    }

    /**
     * Receives every String event on the main thread, but only "order_detail" triggers a reload of
     * this order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change) {
        if (change.equals("order_detail")) {
            getOrderInfo();
            if (mOrder_category != null) EventBus.getDefault().post(mOrder_category);
        }
    }

    /**
     * Confirms receipt of the incoming goods and needs mBuy_change_id from a loaded detail. The
     * server message is toasted whenever a body arrives. Only a 200 code with data refreshes the
     * matching list ("my_change" for type 0, "my_buy" for type 1) and reloads this order.
     */
    protected void sureGoods() {
        if (TextUtils.isEmpty(mBuy_change_id)) {
            ToastUtil.showToasts("商品的id不能为空");
            return;
        }

                OkGo.post("http://api.shop.example:89/Home/exorder/sureGoods").tag(this)
                        .params("buy_change_id", mBuy_change_id)
                        .params("order_change_id", mOrder_change_id).execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        if (baseResponseBody != null) ToastUtil.showToasts(baseResponseBody.getMsg());
                        if (baseResponseBody != null && baseResponseBody.getCode() == 200 && baseResponseBody.getData() != null) {
                            if (mType == 0) {
                                EventBus.getDefault().post("my_change");
                            } else if (mType == 1) {
                                EventBus.getDefault().post("my_buy");
                            }
                            getOrderInfo();

                        }
                    }
                });



    }

    /**
     * Set from the bundle; when true, a failed detail load is reported as the goods having been
     * taken by someone else, and the user is sent back to MainActivity.
     */
    boolean changepay = false;

    /**
     * Shows a loading tip and ends it on both success and error. Only a 200 response with data
     * replaces mData and redraws; any other reply leaves the previous data and views as they were.
     */
    private void getOrderInfo() {
        showTip(TipType.LOADING, "加载中...");
        OkGo.post("http://api.shop.example:89/Home/Exorder/exorderdetails").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("order_buy_id", mOrder_id)
                .params("order_buy_no", orderNo).execute(new JsonCallback<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean orderDetailBean, Call call, Response response) {
                endLoading();
                if (orderDetailBean != null && orderDetailBean.getCode() == 200 && orderDetailBean.getData() != null) {
                    mData = orderDetailBean.getData();
                    setNewData();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                endLoading();
                if (changepay) {
                    ToastUtil.showToasts("该商品已被别人换购，您支付的金额将会退还至您的账户");
                    ActivityControlUtils.reserve(MainActivity.class);

                }
                super.onError(call, response, e);
            }
        });
    }

    /**
     * The ids are copied first because sureGoods, deliverGoods and the comment and complaint
     * handlers read these fields rather than mData.
     */
    private void setNewData() {
        mBuy_change_id = mData.getBuy_change_id();
        mMy_goods_buy_change_id = mData.getMy_goods_buy_change_id();
        mOrder_change_id = mData.getOrder_change_id();//换入换出的id
        mDeliver_id = mData.getMy_goods_buy_change_id();
        mOrder_id = mData.getOrder_change_id();
        mIn_al_change.setPhone(mData.getBuy_change_phone());//换入的买手机号
        mIn_al_change.setAddress(mData.getBuy_change_address());//换入的买家地址
        mIn_al_change.setName(mData.getBuy_change_name());
        mIn_sil_change.setShopName(mData.getUser_name());//换入换出人的名字
        mIn_sil_change.setAddress(mData.getExchange_city());
        mIn_sil_change.setShopPrice(mData.getBuy_change_newprice());
        mIn_sil_change.setShopOldPrice(mData.getBuy_change_price());
        mIn_sil_change.setShopTitle(mData.getBuy_change_title());
        mIn_sil_change.setShopPic(mData.getBuy_change_imgs());//换入的商品
        //进来物流信息，图片
        mIn_dnl_change.setVisibility(mData.getBuy_change_type() == 0 ? View.GONE : View.VISIBLE);
        mIn_dnl_change.setDeliveryName(mData.getCourier_coding());//换入图片及物流
        mIn_dnl_change.setDeliveryNumber(mData.getCourier_number());
        // Copies the tracking number without any prefix up to the first colon, so "ABC:12345" puts
        // "12345" on the clipboard; with no colon, indexOf gives -1 and the whole string is
        // copied.
        mIn_dnl_change.setDeliveryNumberListener(new DeliveryNumberLayout.DeliveryNumberListener() {
            @Override
            public void copyNumber() {
                ClipboardManager cm = (ClipboardManager) MeiDaDaApp.sContext.getSystemService(Context.CLIPBOARD_SERVICE);
                String courier_number = mData.getCourier_number();
                if (!TextUtils.isEmpty(courier_number)) {
                    ToastUtil.showToasts("复制成功");
                    int index = courier_number.indexOf(":");
                    cm.setText(courier_number.substring(index + 1, courier_number.length())); //复制物流号
                }
            }
        });
        mIn_dnl_change.setDeliveryMsg(mData.getAcceptStation());
        mIn_dnl_change.setDeliveryTime(mData.getAcceptTime());
        // An order_change_type of 1 marks a finished order, and this branch takes priority over
        // the per-type branches below. The bottom bar stays hidden unless buy_change_type is 2,
        // which turns both the remind label and the bottom button into the comment action.
        if (mData.getOrder_change_type() == 1) {
            mTv_change.setText("交易完成");
            mTv_change_no_deliver.setVisibility(mType == 0 && mData.getMy_goods_buy_change_type() == 0 ? View.VISIBLE : View.GONE);
            mFlBottom.setVisibility(View.GONE);
            if (mData.getBuy_change_type() == 2) {
                mFlBottom.setVisibility(View.VISIBLE);
                mTv_change_detail_remind.setText(comment);
                mTvReceiveGoods.setText(comment);
            } else if (mData.getBuy_change_type() == 3) {
                mTv_change_detail_remind.setVisibility(View.INVISIBLE);
            }
            // When the outgoing side is in state 2, the deliver label is greyed out and the status
            // reads as waiting for a comment; state 3 hides the label.
            if (mData.getMy_goods_buy_change_type() == 2) {
                mTv_change.setText("等待评价");
                mTv_change_detail_deliver.setBackground(getResources().getDrawable(R.drawable.gray_empty_rectangle_bg));
                mTv_change_detail_deliver.setTextColor(getResources().getColor(R.color.lightGrayTextColor));
            } else if (mData.getMy_goods_buy_change_type() == 3) {
                mTv_change_detail_deliver.setVisibility(View.INVISIBLE);
            }
            // A finished order never shows the deliver button or the remind and goods blocks.
            mBtnDeliverGoods.setVisibility(View.GONE);
            mFl_goods.setVisibility(View.GONE);
            mFl_remind.setVisibility(View.GONE);
        } else if (mType == 0) {

            // Status priority: our own goods not yet shipped comes first, then the other side not
            // yet shipped, and anything else counts as in progress.
            mIn_sil_change.isDeliveryShop(mData.getBuy_change_type() == 1);
            mTv_change_no_deliver.setVisibility(mData.getMy_goods_buy_change_type() == 0 ? View.VISIBLE : View.GONE);
            if (mData.getMy_goods_buy_change_type() == 0) {
                mTv_change.setText("您还未发货");
            } else if (mData.getBuy_change_type() == 0) {
                mTv_change.setText("对方还未发货");
            } else {
                mTv_change.setText("订单正在进行中");
            }
            // The bottom bar and the confirm-receipt button appear only once the incoming goods
            // are in state 1, i.e. shipped.
            mFlBottom.setVisibility(mData.getBuy_change_type() == 1 ? View.VISIBLE : View.GONE);
            mBtnDeliverGoods.setVisibility(mData.getBuy_change_type() == 1 ? View.VISIBLE : View.GONE);
            mTv_change_detail_remind.setVisibility(mData.getBuy_change_type() == 0 ? View.VISIBLE : View.INVISIBLE);
            mTv_change_detail_deliver.setVisibility(mData.getMy_goods_buy_change_type() == 0 ? View.VISIBLE : View.INVISIBLE);


        } else if (mType == 1) {

            // Buyer view: shows the incoming goods' new price as the total, and sets the bottom
            // label to remind (state 0) or confirm receipt (state 1); for other states the label
            // keeps its earlier text.
            mTvTotal.setText("总计：");
            mTvTotalMoney.setText("¥ " + mData.getBuy_change_newprice());
            mFl_remind.setVisibility(View.GONE);
            if (mData.getBuy_change_type() == 0) {
                mTv_change.setText("等待卖家发货");
                mTvReceiveGoods.setText(remindGoods);
            } else {
                // An empty resttime shows a plain shipped status; otherwise the status line is
                // hidden and a two-line HTML text with the auto-confirm countdown is shown
                // instead.
                if (TextUtils.isEmpty(mData.getResttime())) {
                    mTv_change.setText("卖家已发货");
                } else {
                    mTv_change.setVisibility(View.GONE);
                    mTv_change_state.setText(Html.fromHtml("买家已签收<small><font><br>" + mData.getResttime() + "后自动确认</font></small>"));
                }
            }
            if (mData.getBuy_change_type() == 1) {
                mTvReceiveGoods.setText(affirmGoods);
            }
        } else if (mType == 2) {
            // Seller view: shows the outgoing goods' new price as income, and the bottom label
            // defaults to the delivery action.
            mTvTotal.setText("收益：");
            mTvTotalMoney.setText("¥ " + mData.getMy_goods_buy_change_newprice());
            mTvReceiveGoods.setText(deliverGoods);
            mFl_goods.setVisibility(View.GONE);
            if (mData.getMy_goods_buy_change_type() == 0) {
                // The status text is set to the same string as the deliverGoods label, so onClick
                // treats a tap on it as a delivery request.
                mTv_change.setText(deliverGoods);
                mTv_change.setGravity(Gravity.CENTER);
            } else if (mData.getMy_goods_buy_change_type() == 1) {
                mTvReceiveGoods.setText(remindBuyerGoods);
                mTv_change_detail_deliver.setVisibility(View.INVISIBLE);
                mTv_change.setText("买家未收货");
            } else if (mData.getMy_goods_buy_change_type() == 2) {
                mTvReceiveGoods.setText(comment);
            } else {
                if (TextUtils.isEmpty(mData.getResttime())) {
                    mTv_change.setText("已发货");
                } else {
                    mTv_change.setVisibility(View.GONE);
                    mTv_change_state.setText(Html.fromHtml("已签收<small><font><br>" + mData.getResttime() + "后自动确认</font></small>"));
                }
            }
        }

        //发出铺子发出的宝贝时，是否有地址，图片
        mOut_dal_change.setVisibility(mType == 2 && mData.getMy_goods_buy_change_type() == 0 ? View.VISIBLE : View.GONE);
        mOut_al_change.setVisibility(mOut_dal_change.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        mIil_change.setOrderId(mData.getOrder_change_no());
        mIil_change.setOrderTime(mData.getOrder_change_time());

        // Both layouts get the same buyer data, so switching visibility later needs no refill.
        mOut_al_change.setPhone(mData.getMy_goods_buy_change_phone());//买家手机号
        mOut_dal_change.setPhone(mData.getMy_goods_buy_change_phone());//买家手机号
        mOut_al_change.setAddress(mData.getMy_goods_buy_change_address());//换出买家地址
        mOut_dal_change.setAddress(mData.getMy_goods_buy_change_address());//换出买家地址
        mOut_al_change.setName(mData.getMy_goods_buy_change_name());
        mOut_dal_change.setName(mData.getMy_goods_buy_change_name());
        mOut_sil_change.setShopName(mData.getMy_goods_user_name());//换入换出人的名字
        mOut_sil_change.setAddress(mData.getMy_goods_exchange_city());
        mOut_sil_change.setShopPrice(mData.getMy_goods_buy_change_newprice());
        mOut_sil_change.setShopOldPrice(mData.getMy_goods_buy_change_price());
        mOut_sil_change.setShopTitle(mData.getMy_goods_buy_change_title());
        mOut_sil_change.setShopPic(mData.getMy_goods_buy_change_imgs());//换出的商品
        //出去的物流信息
        mOut_dnl_change.setVisibility(mData.getMy_goods_buy_change_type() == 0 ? View.GONE : View.VISIBLE);
        mOut_dnl_change.setDeliveryName(mData.getMy_goods_courier_coding());
        mOut_dnl_change.setDeliveryNumber(mData.getMy_goods_courier_number());
        // Same colon-stripping copy as the incoming listener, but for the outgoing tracking
        // number.
        mOut_dnl_change.setDeliveryNumberListener(new DeliveryNumberLayout.DeliveryNumberListener() {
            @Override
            public void copyNumber() {
                ClipboardManager cm = (ClipboardManager) MeiDaDaApp.sContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ToastUtil.showToasts("复制成功");
                String my_goods_courier_number = mData.getMy_goods_courier_number();
                int index = my_goods_courier_number.indexOf(":");
                cm.setText(my_goods_courier_number.substring(index + 1, my_goods_courier_number.length())); //复制物流号
            }
        });
        mOut_dnl_change.setDeliveryMsg(mData.getMy_goods_AcceptStation());
        mOut_dnl_change.setDeliveryTime(mData.getMy_goods_AcceptTime());

    }

    /**
     * Page index sent as "limit" to the recommendation request; 0 means first page, and
     * onLoadMoreRequested increments it.
     */
    int limit = 0;
    /**
     * A page count below this size marks the end of the recommendations.
     */
    int M_PAGE_SIZE = 10;

    /**
     * Uses the app's current city, or a fixed default city when that is empty. Page 0 replaces the
     * list and later pages append. An empty or failed page 0 clears the list, while an empty later
     * page leaves the list as it is.
     */
    private void getGoodsRecommend() {
        String city = "杭州";
        if (!TextUtils.isEmpty(MeiDaDaApp.sCity))
            city = MeiDaDaApp.sCity;
        OkGo.post("http://api.shop.example:89/Home/Exchange/recommend").tag(this)
                .params("city", city)
                .params("limit", limit)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<FunctionBean>() {
                    @Override
                    public void onSuccess(FunctionBean functionBean, Call call, Response response) {
                        if (functionBean != null && functionBean.getCode() == 200 && functionBean.getData() != null && functionBean.getData().size() > 0) {
                            if (limit == 0) {

                                mListData = functionBean.getData();
                                mAdapter.setNewData(functionBean.getData());
                            } else {
                                mAdapter.addData(functionBean.getData());
                            }
                        } else {
                            if (limit == 0)
                                mAdapter.setNewData(null);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (limit == 0)
                            mAdapter.setNewData(null);
                    }
                });
    }

    private void initView() {

        // Header fields must be looked up before anything below touches them.
        addHeader();
        rv_detail_recommend.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new FunctionRecycleAdapter(mListData, this);
        rv_detail_recommend.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Adds the clicked item's exchange_id to the shared bundle, so every key already
                // in it is passed to the detail screen too.
                mBundle.putString("exchange_id", mAdapter.getItem(position).getExchange_id());
                startActivity(DetailActivity.class, false, mBundle);
            }
        });
        mAdapter.setOnLoadMoreListener(this, rv_detail_recommend);
        mTvTitle.setText("订单详情");
        mTvReceiveGoods.setText("提醒发货");
        // Its button sends a remind request, but only once the order has loaded; the title is
        // changed later when the user taps a remind label.
        mDialog = new SingleDialog(this).setTitle("付款成功\n平台方会尽快通知卖家发货").setOnclick(new SingleDialog.SingleDialogListener() {
            @Override
            public void onClick() {
                if (mData != null)
                    remind();
            }
        });
        // A fresh purchase shows the payment dialog at once; setNewData may show the bottom bar
        // again after loading.
        if (mIs_buy) {
            mDialog.show();
            mFlBottom.setVisibility(View.GONE);
            mTv_change_detail_remind.setVisibility(View.INVISIBLE);
        }
        mLl_in_change.setVisibility(mType == 1 || mType == 0 ? View.VISIBLE : View.GONE);
        mLl_out_change.setVisibility(mType == 2 || mType == 0 ? View.VISIBLE : View.GONE);
        mIn_tv_change_shop.setVisibility(mType == 0 ? View.VISIBLE : View.GONE);
        mOut_tv_change_shop.setVisibility(mType == 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * Looks up the header views and routes their clicks to onClick.
     */
    private void addHeader() {
        mTv_change_state = findViewById(R.id.tv_change_state);
        mTv_change = findViewById(R.id.tv_change);
        mTv_change_no_deliver = findViewById(R.id.tv_change_no_deliver);
        mIn_tv_change_shop = findViewById(R.id.in_tv_change_shop); //换入商品
        mLl_in_change = findViewById(R.id.ll_in_change);
        mIn_dnl_change = findViewById(R.id.in_dnl_change);
        mIn_al_change = findViewById(R.id.in_al_change);
        mIn_sil_change = findViewById(R.id.in_sil_change);
        mTv_change_detail_remind = findViewById(R.id.tv_change_detail_remind);
        mOut_tv_change_shop = findViewById(R.id.out_tv_change_shop);
        mLl_out_change = findViewById(R.id.ll_out_change);
        mOut_dnl_change = findViewById(R.id.out_dnl_change);
        mOut_al_change = findViewById(R.id.out_al_change);
        mOut_dal_change = findViewById(R.id.out_dal_change);
        mOut_sil_change = findViewById(R.id.out_sil_change);
        mTv_change_detail_deliver = findViewById(R.id.tv_change_detail_deliver);
        mIil_change = findViewById(R.id.iil_change);
        mFl_remind = findViewById(R.id.fl_remind);
        mFl_goods = findViewById(R.id.fl_goods);
        mTv_change_detail_remind.setOnClickListener(this);
        mTv_change_detail_deliver.setOnClickListener(this);
        mTv_change_no_deliver.setOnClickListener(this);
        mTv_change_state.setOnClickListener(this);
        mTv_change.setOnClickListener(this);
        mIn_dnl_change.setOnClickListener(this);
        mOut_dnl_change.setOnClickListener(this);

    }

    /**
     * The receive-goods button does different things depending on its current label; the right
     * title action opens a complaint for this order.
     */
    @OnClick({R.id.btn_deliver_goods, R.id.tv_receive_goods, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_deliver_goods:
                sureGoodsDialog.show();
                break;
            case R.id.tv_receive_goods:
                String text = mTvReceiveGoods.getText().toString();
                // Shows the reminded dialog and sends the remind request directly, if the order
                // has loaded.
                if (text.equals(remindGoods)) {
                    mDialog.setTitle("已通知卖家尽快发货");
                    mDialog.show();
                    if (mData != null)
                        remind();
                } else if (text.equals(affirmGoods)) {
                    sureGoodsDialog.show();
                } else if (text.equals(deliverGoods)) {
                    deliverGoods();
                } else if (text.equals(remindBuyerGoods)) {
                    ToastUtil.showToasts("已提醒买家收货");
                } else if (text.equals(comment)) {
                    // Passes the ids and an "order_detail" category in the shared bundle to the
                    // comment screen.
                    mBundle.putString("buy_change_id", mBuy_change_id);
                    mBundle.putString("order_id", mOrder_id);
                    mBundle.putString("order_category", "order_detail");
                    startActivity(IssueCommentActivity.class, false, mBundle);
                }
                break;
            case R.id.tv_right:
                // Marks the shared bundle as a complaint and passes the current order id.
                mBundle.putBoolean("is_complain", true);
                mBundle.putString("order_id", mOrder_id);
                startActivity(TripOffActivity.class, false, mBundle);
                break;
        }
    }

    /**
     * Reads the seller id and incoming order id from mData, so callers check mData first. The type
     * parameter is always 2, and the response is ignored.
     */
    private void remind() {
        OkGo.post("http://api.shop.example:89/Home/Order/remind").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("shop_id", mData.getBuy_change_muid())//换入卖家的id
                .params("type", 2)
                .params("order_id", mData.getBuy_change_id())    //换入订单的id
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Dispatches header taps; most branches act only when the tapped view's text matches a
        // label field.
        String text;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.tv_change_state:
                text = mTv_change_state.getText().toString();
                if (text.equals(deliverGoods)) {
                    deliverGoods();
                }
                break;
            case R.id.tv_change_no_deliver:
                deliverGoods();
            case R.id.tv_change:
                text = mTv_change.getText().toString();
                if (text.equals(deliverGoods)) {
                    deliverGoods();
                }
                break;
            case R.id.in_dnl_change:
                // Opens the incoming logistics only when the detail has loaded and has a latest
                // tracking entry.
                if (mData != null) {
                    bundle = new Bundle();
                    if (mDialog != null && !TextUtils.isEmpty(mData.getAcceptStation())) {
                        bundle.putString("courier_name", mData.getCourier_name());
                        bundle.putString("time", mData.getAcceptTime());
                        bundle.putString("courier_no", mData.getCourier_number());
                        startActivity(LookLogisticsActivity.class, false, bundle);
                    }

                }
                break;
            case R.id.tv_change_detail_remind:
                text = mTv_change_detail_remind.getText().toString();
                // Same text as remindGoods; this only shows the dialog, and the remind request is
                // sent by the dialog's button.
                if (text.equals("提醒发货")) {
                    mDialog.setTitle("已通知卖家尽快发货");
                    mDialog.show();
                } else if (text.equals(comment)) {
                    mBundle.putString("buy_change_id", mBuy_change_id);
                    mBundle.putString("order_id", mOrder_id);
                    mBundle.putString("order_category", "order_detail");
                    startActivity(IssueCommentActivity.class, false, mBundle);
                }

                break;
            case R.id.out_dnl_change:
                // Opens the outgoing logistics whenever the detail has loaded, with no check for a
                // tracking entry.
                if (mData != null) {
                    bundle = new Bundle();
                    bundle.putString("courier_name", mData.getMy_goods_courier_name());
                    bundle.putString("time", mData.getMy_goods_AcceptTime());
                    bundle.putString("courier_no", mData.getMy_goods_courier_number());
                    startActivity(LookLogisticsActivity.class, false, bundle);
                }
                break;
            case R.id.tv_change_detail_deliver:
                text = mTv_change_detail_deliver.getText().toString();
                if (text.equals(deliverGoods)) {
                    deliverGoods();
                }
                break;
        }

    }

    /**
     * Adds the delivery id and the "order_detail" category to the shared bundle before opening the
     * delivery screen.
     */
    protected void deliverGoods() {
        mBundle.putString("deliver_id", mDeliver_id);
        mBundle.putString("order_category", "order_detail");
        startActivity(DeliverGoodsActivity.class, false, mBundle);
    }

    @Override
    public void back(View view) {
        // After a purchase, back returns to MainActivity through ActivityControlUtils.reserve;
        // otherwise the screen simply finishes.
        if (mIs_buy) {
            ActivityControlUtils.reserve(MainActivity.class);
        } else
            finish();
    }

    @Override
    public void onBackPressed() {
        // Same rule as back(), replacing the default back behaviour.
        if (mIs_buy) {
            ActivityControlUtils.reserve(MainActivity.class);
        } else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in init, so the destroyed activity stops receiving
        // events.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }

    @Override
    public void onLoadMoreRequested() {
        // After a 1.5 second delay, a list size that is not a multiple of 10 (e.g. 23) ends
        // paging. A multiple (e.g. 20, or 0) increments limit and requests the next page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getData().size() % M_PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    limit++;
                    getGoodsRecommend();
                    mAdapter.loadMoreEnd(true);
                }
            }
        }, 1500);
    }

}
