/*
 * Shows one purchase order and lets the buyer act on it according to its status; the order id and
 * starting state come from the launch bundle. creatView uses the state range 5 to 7 to choose the
 * layout. Those states get the refund-progress layout, filled by getCancelOrderDetails and
 * initCancelOrder. Other states get the normal layout, filled by getOrderDetails and initOrderData
 * into a header view above a recommendation grid. The fields order and orderState hold the current
 * status. Button actions, server callbacks and EventBus string messages update both and render
 * again. Cancel and refund first re-check the status with the server, and the grid pages through
 * recommendations using the limit counter.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.ralnevio.meidada.adapter.mine.OrderGoodsAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.buy.BuyYouLikeBean;
import com.ralnevio.meidada.bean.mine.OrderBuyCancelBean;
import com.ralnevio.meidada.bean.mine.OrderBuyDetailsBean;
import com.ralnevio.meidada.bean.mine.OrderBuyGoods;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.eventbus.BuyRecommendBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.PayBuyOrderActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.change.TripOffActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.ralnevio.meidada.wedgit.dialog.RefundReasonDialog;
import com.ralnevio.meidada.wedgit.dialog.SingleDialog;
import com.lzy.okgo.OkGo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 采购订单详情
 */
public class BuyOrderDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Views of the refund-progress layout and the bottom action bar, bound by ButterKnife in
     * creatView; the refund views are only filled in by initCancelOrder.
     */
    @BindView(R.id.tv_refund_money)
    TextView tvRefundMoney;
    @BindView(R.id.tv_refund_time)
    TextView tvRefundTime;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @BindView(R.id.rl_refund_account)
    RelativeLayout rl_refund_account;
    @BindView(R.id.rl_next)
    RelativeLayout rl_next;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_receive_goods)
    TextView tvReceiveGoods;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.ll_order_normal)
    LinearLayout mLlOrderNormal;
    @BindView(R.id.ll_order_cancel)
    LinearLayout mLlOrderCancel;

    /**
     * Three-step refund progress indicator: initCancelOrder paints steps two and three and their
     * connecting lines gray while the status is 5 and red for any later refund status.
     */
    @BindView(R.id.tv_progress_time_three)
    TextView tvProgressTimeThree;
    @BindView(R.id.tv_progress_one)
    TextView tvProgressOne;
    @BindView(R.id.vw_split_two)
    View vwSplitTwo;
    @BindView(R.id.tv_progress_two)
    TextView tvProgressTwo;
    @BindView(R.id.tv_progress_time_two)
    TextView tvProgressTimeTwo;
    @BindView(R.id.vw_split_three)
    View vwSplitThree;
    @BindView(R.id.tv_progress_three)
    TextView tvProgressThree;

    @BindView(R.id.tv_progress_time)
    TextView tvProgressTime;
    @BindView(R.id.tv_progress_text)
    TextView tvProgressText;
    @BindView(R.id.tv_progress_text_two)
    TextView tvProgressTextTwo;
    @BindView(R.id.tv_progress_text_three)
    TextView tvProgressTextThree;
    @BindView(R.id.rl_refund_time)
    RelativeLayout rlRefundTime;

    /**
     * Two-column "guess you like" grid; the order header is added to its adapter as a header view,
     * so the whole page scrolls as one list.
     */
    @BindView(R.id.rv_guess_you_like)
    RecyclerView rvGuessYouLike;
    private OrderYouLikeAdapter mAdapter;
    /**
     * Items shown in the grid; item clicks and update() both read it by adapter position.
     */
    private List<BuyYouLikeBean.DataBean> mListData = new ArrayList<>();
    /**
     * Reused for every TripOffActivity launch, so its keys are overwritten each time rather than
     * accumulated.
     */
    private Bundle mBundle;
    /**
     * Page counter sent to the recommendation endpoint: 0 means the first page, which replaces the
     * grid data, and it is incremented only after a page that returned items.
     */
    int limit = 0;

    /**
     * Position of the last clicked recommendation, so update() knows which item a favorite change
     * from the detail screen belongs to.
     */
    private int index;
    /**
     * Simple class name passed to ShopDetailTwoActivity and compared in update(), so only events
     * tagged with this screen's name change the grid.
     */
    private String mClass_name;
    private SingleDialog remindDialog;
    private MultiDialog mDialog;
    private MultiDialog sureGoodsDialog;
    /**
     * Header widgets found in addAdapterHeader; they stay null until initView has run, which is
     * why creatView calls initView before touching tv_customer_service.
     */
    TextView tv_order_state_prompt, tv_express_name, tv_express_number, tv_copy_number, tv_express_msg,
            tv_express_time, tv_address_name, tv_detail_address, tv_order_store, tv_payables_money, tv_express,
            tv_express_money, tv_all_money, tv_coupon, tv_coupon_money, tv_customer_service,
            tv_order_number, tv_trading_time, tv_your_love;
    RelativeLayout rl_delivery_number_info, rl_receiver;
    LinearLayout ll_express;
    RecyclerView rv_goods;
    OrderGoodsAdapter goodsAdapter;
    /**
     * Latest order details from the server; null until getOrderDetails succeeds, so click handlers
     * check it before use.
     */
    OrderBuyDetailsBean.OrderBuyDetails order;
    List<OrderBuyGoods> mGoodsList = new ArrayList<>();
    String orderId = "";
    /**
     * Starts at -1, is replaced by the bundle value (0 if the key is missing) and later by the
     * server's status; getOrderState compares it against the server's answer as a string.
     */
    int orderState = -1;
    /**
     * Label that marks the bottom-left button as a complaint button; onViewClicked compares the
     * button text with it to choose between complaint and cancellation.
     */
    private String complain = "投诉";
    String orderQueryState = "";

    /**
     * Binds views, registers for events and builds the grid and header before reading the bundle.
     * The order matters because the bundle branch uses header views and the dialogs created in
     * initView. It ends by choosing the detail or refund endpoint from the state.
     */
    @Override
    protected void creatView() {
        setContentView(R.layout.activity_buy_order_detail);
        ButterKnife.bind(this);
        mBundle = new Bundle();
        // EventBus refuses a second registration of the same subscriber, so the check avoids an
        // exception if creatView runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        // With no bundle, orderId stays empty and orderState stays -1, so the range check below
        // falls through to getOrderDetails.
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (null != bundle) {
            orderId = bundle.getString("order_id");
            orderState = bundle.getInt("order_state", 0);
            // States 5, 6 and 7 are refund states and use the refund-progress layout; for example
            // state 6 hides the normal layout and shows the cancel layout.
            if (orderState >= 5 && orderState < 8) {
                mLlOrderNormal.setVisibility(View.GONE);
                mLlOrderCancel.setVisibility(View.VISIBLE);
            } else {
                mLlOrderCancel.setVisibility(View.GONE);
                mLlOrderNormal.setVisibility(View.VISIBLE);
            }
            // Only unpaid (0) and unshipped (1) orders can be cancelled. For every other state the
            // button carries the complaint label, and onViewClicked then opens TripOffActivity
            // instead of checking the status.
            if (orderState == 0 || orderState == 1) {
                tvCancelOrder.setText("取消订单");
                tvCancelOrder.setVisibility(View.VISIBLE);
            } else {
                tvCancelOrder.setText(complain);
            }
            // Hidden until initOrderData decides from the loaded status whether the bottom action
            // row applies.
            rl_next.setVisibility(View.GONE);
            //联系客服
            if (orderState >= 2) {
                // From the shipped state onward the header offers customer service: a dialog shows
                // the service number, and confirming it opens the dialer.
                mDialog = new MultiDialog(BuyOrderDetailActivity.this)
                        .setTitle(CommNames.CUSTON_PHONE)
                        .setCancelListener("取消", new MultiDialog.CancelListener() {
                            @Override
                            public void cancel() {

                            }
                        })
                        .setConfirmListener("确定", new MultiDialog.ConfirmListener() {
                            @Override
                            public void confirm() {
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // does not place the call, so no call permission is needed.
                                Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + CommNames.CUSTON_PHONE));
                                startActivity(dialIntent);
                            }
                        });
                tv_customer_service.setVisibility(View.VISIBLE);
                tv_customer_service.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.show();
                    }
                });
            }
        }
        // The same state range as above picks the endpoint, so the refund layout and the refund
        // data always go together.
        if (orderState >= 5 && orderState < 8) {
            getCancelOrderDetails();
        } else {
            getOrderDetails();
        }
    }

    /**
     * Applies a favorite change reported by the product detail screen, but only when the event
     * carries this screen's class name. likes becomes 1 or 0, and the goods_coll count string
     * moves by one: with "12" and isCollect true it becomes "13". With false it becomes "11".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BuyRecommendBean buyRecommendBean) {
        if (buyRecommendBean.getClassName().equals(mClass_name)) {
            mListData.get(index).setLikes(buyRecommendBean.isCollect() ? 1 : 0);
            int count = Integer.valueOf(mListData.get(index).getGoods_coll());
            mListData.get(index).setGoods_coll(buyRecommendBean.isCollect() ? String.valueOf(count + 1) : String.valueOf(count - 1));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * mClass_name is stored first because the item click listener and update() depend on it. The
     * adapter must exist before addAdapterHeader, which adds the header to it. getBuyInfo starts
     * loading the first recommendation page while limit is still 0.
     */
    private void initView() {
        mClass_name = getClass().getSimpleName();
        remindDialog = new SingleDialog(this).setTitle("提醒发货成功");
        initDialog();
        rvGuessYouLike.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new OrderYouLikeAdapter(BuyOrderDetailActivity.this, mListData);
        // Ties load-more paging to the grid; onLoadMoreRequested is called when the list scrolls
        // to the end.
        mAdapter.setOnLoadMoreListener(BuyOrderDetailActivity.this, rvGuessYouLike);
        mAdapter.setEnableLoadMore(true);
        rvGuessYouLike.setAdapter(mAdapter);
        // Remembers the clicked position for update() and opens the product detail with the goods
        // id and this screen's class name.
        rvGuessYouLike.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                index = position;
                Bundle bundle = new Bundle();
                bundle.putString("good_id", mListData.get(position).getGoods_id());
                bundle.putString("class_name", mClass_name);
                startActivity(ShopDetailTwoActivity.class, false, bundle);
            }
        });
        getBuyInfo();
        addAdapterHeader();
    }

    /**
     * Builds the receipt-confirmation dialog once; confirming sends the confirmation request
     * through confirmeceipt, and the "no" button's listener does nothing.
     */
    private void initDialog() {
        sureGoodsDialog = new MultiDialog(BuyOrderDetailActivity.this)
                .setTitle("确定已经收到想要的宝贝了")
                .setConfirmListener("确定", new MultiDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        confirmeceipt();
                    }
                })
                .setCancelListener("没有", new MultiDialog.CancelListener() {
                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * Inflates the order header using the grid's parent for layout parameters, without attaching
     * it there, because the adapter adds it as a header view at the end.
     */
    private void addAdapterHeader() {
        View headView = getLayoutInflater().inflate(R.layout.layout_buy_order_detail_header, (ViewGroup) rvGuessYouLike.getParent(), false);
        tv_order_state_prompt = headView.findViewById(R.id.tv_order_state_prompt);                   // 订单状态提示
        ll_express = headView.findViewById(R.id.ll_express);                                     // 物流信息
        tv_express_name = headView.findViewById(R.id.tv_express_name);                               // 快递名
        tv_express_number = headView.findViewById(R.id.tv_express_number);                           // 快递单号
        tv_copy_number = headView.findViewById(R.id.tv_copy_number);                                 // 复制单号
        rl_delivery_number_info = headView.findViewById(R.id.rl_delivery_number_info);         // 物流信息
        tv_express_msg = headView.findViewById(R.id.tv_express_msg);                                 // 物流信息
        tv_express_time = headView.findViewById(R.id.tv_express_time);                               // 时间(快递轨迹)
        rl_receiver = headView.findViewById(R.id.rl_receiver);                                 // 收件人信息
        tv_address_name = headView.findViewById(R.id.tv_address_name);                               // 收件人姓名,电话
        tv_detail_address = headView.findViewById(R.id.tv_detail_address);                           // 收件人详细地址
        tv_order_store = headView.findViewById(R.id.tv_order_store);                                 // 商品所属店铺
        rv_goods = headView.findViewById(R.id.rv_goods);
        tv_payables_money = headView.findViewById(R.id.tv_payables_money);                           // 应付款
        tv_express = headView.findViewById(R.id.tv_express);                                         // 快递
        tv_express_money = headView.findViewById(R.id.tv_express_money);                             // 快递费
        tv_all_money = headView.findViewById(R.id.tv_all_money);                                     // 实付款
        tv_coupon = headView.findViewById(R.id.tv_coupon);                                           // 优惠btn
        tv_coupon_money = headView.findViewById(R.id.tv_coupon_money);                               // 优惠的钱
        tv_customer_service = headView.findViewById(R.id.tv_customer_service);                       // 联系客服
        tv_order_number = headView.findViewById(R.id.tv_order_number);                               // 订单编号
        tv_trading_time = headView.findViewById(R.id.tv_trading_time);                               // 创建时间

        tv_your_love = headView.findViewById(R.id.tv_your_love);                                     // 猜你喜欢

        // The order's goods are listed vertically inside the header with their own adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_goods.setLayoutManager(linearLayoutManager);
        goodsAdapter = new OrderGoodsAdapter(mGoodsList);
        rv_goods.setAdapter(goodsAdapter);
        // The goods id is numeric in the bean and is turned into a string by concatenation before
        // it is passed to the detail screen.
        rv_goods.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle mBundle = new Bundle();
                mBundle.putString("good_id", "" + mGoodsList.get(position).getBuygoods_gid());
                startActivity(ShopDetailTwoActivity.class, false, mBundle);
            }
        });
        // The copy button and the logistics row are handled by this activity's onClick(View).
        rl_delivery_number_info.setOnClickListener(this);
        tv_copy_number.setOnClickListener(this);
        mAdapter.addHeaderView(headView);
    }

    /**
     * Applies order status changes announced as plain strings: "evaluate" sets 4, "pay_sucess"
     * sets 1 and "buy_receive_order" sets 3, then renders again. Any other string is ignored. This
     * screen also posts "buy_receive_order" itself, so it receives its own message. Each branch
     * writes to order, so it relies on the details having loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String str) {
        if (str.equals("evaluate")) {
            orderState = 4;
            order.setOrder_status(4);
            initOrderData();
        } else if (str.equals("pay_sucess")) {
            orderState = 1;
            order.setOrder_status(1);
            initOrderData();
        } else if (str.equals("buy_receive_order")) {
            orderState = 3;
            order.setOrder_status(3);
            initOrderData();
        }
    }

    /**
     * The cancel button either opens a complaint or asks the server to confirm the status before
     * cancelling. The right button acts on the loaded status: 0 opens payment, 1 sends a shipping
     * reminder, 2 asks to confirm receipt and 3 opens the review screen. Status 4 and higher do
     * nothing here.
     */
    @OnClick({R.id.tv_cancel_order, R.id.tv_receive_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_order:
                if (tvCancelOrder.getText().toString().equals(complain)) {
                    mBundle.putBoolean("is_complain", true);
                    mBundle.putString("order_id", orderId);
                    startActivity(TripOffActivity.class, false, mBundle);
                } else {
                    getOrderState();
                }
                break;
            case R.id.tv_receive_goods:
                if (order != null) {
                    if (order.getOrder_status() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", order.getOrder_id());
                        bundle.putString("orderNo", order.getOrder_no());
                        bundle.putString("orderAllPrice", order.getOrder_allprice());
                        bundle.putString("where", "BuyOrderDetailActivity");
                        startActivity(PayBuyOrderActivity.class, false, bundle);
                    } else if (order.getOrder_status() == 1) {
                        remind(order.getShop_id());
                    } else if (order.getOrder_status() == 2) {
                        sureGoodsDialog.show();
                    } else if (order.getOrder_status() == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", order.getOrder_id());
                        startActivity(EvaluateIssueActivity.class, false, bundle);
                    }
                }
                break;
        }
    }

    /**
     * Runs only after getOrderState has confirmed the status is unchanged. An unpaid order (0) is
     * cancelled after a yes/no dialog. A paid, unshipped order (1) asks for a refund reason first.
     * Status 3 opens a complaint, and status 2 does nothing.
     */
    void cancleMyOrder() {
        if (order != null) {
            if (order.getOrder_status() == 0) {
                final MultiDialog mDialog = new MultiDialog(this).setTitle("是否取消该订单？");
                mDialog.setConfirmListener(new MultiDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        cancelOrder();
                    }
                });
                mDialog.show();
            } else if (order.getOrder_status() == 1) {
                // Each of the five reasons leads to the same applyRefund call, which sends only
                // the order id.
                RefundReasonDialog refundReasonDialog = new RefundReasonDialog(this);
                refundReasonDialog.setRefundListener(new RefundReasonDialog.RefundListener() {
                    @Override
                    public void noBuy() {
                        applyRefund();
                    }

                    @Override
                    public void errorInfo() {
                        applyRefund();
                    }

                    @Override
                    public void outStock() {
                        applyRefund();
                    }

                    @Override
                    public void slowDelivery() {
                        applyRefund();
                    }

                    @Override
                    public void other() {
                        applyRefund();
                    }
                });
                refundReasonDialog.show();
            } else if (order.getOrder_status() == 2) {

            } else if (order.getOrder_status() == 3) {
                mBundle.putBoolean("is_complain", true);
                mBundle.putString("order_id", orderId);
                startActivity(TripOffActivity.class, false, mBundle);
            }
        }
    }

    /**
     * Copies the courier number to the clipboard under a plain-text label, or opens the logistics
     * screen with the courier number and name; both need the order to be loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy_number:
                if (order != null) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label",
                            order.getCourier_number());
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showToasts("已复制到剪贴板");
                }
                break;
            case R.id.rl_delivery_number_info:
                if (order != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("courier_no", order.getCourier_number());
                    bundle.putString("courier_name", order.getCourier_name());
                    startActivity(LookLogisticsActivity.class, false, bundle);
                }
                break;
        }
    }

    /**
     * Loads the normal order details. Only a response with code 200 and data replaces order, syncs
     * orderState and renders; any other result leaves the screen as it was.
     */
    private void getOrderDetails() {
        OkGo.post("http://api.shop.example:89/Home/Order/orderdetails")
                .tag(this)
                .params("order_id", orderId)
                .execute(new JsonCallback<OrderBuyDetailsBean>() {
                    @Override
                    public void onSuccess(OrderBuyDetailsBean body, Call call, Response response) {
                        if (null != body && body.getCode() == 200 && body.getData() != null) {
                            order = body.getData();
                            orderState = order.getOrder_status();
                            initOrderData();
                        }
                    }
                });
    }

    /**
     * Sets the status prompt, the express block, the bottom row and the right button's label for
     * the current status, then fills the address, goods, amounts and order number. Statuses 5 to 7
     * leave the status-specific views unchanged because the refund layout is shown instead.
     */
    private void initOrderData() {
        if (order.getOrder_status() == 0) {
            // close_order is a time string put in front of the cancellation notice for unpaid
            // orders.
            tv_order_state_prompt.setText("等待买家付款\n" + order.getClose_order() + "后取消订单");
            ll_express.setVisibility(View.GONE);
            rl_next.setVisibility(View.VISIBLE);
            tvReceiveGoods.setText("去付款");
        } else if (order.getOrder_status() == 1) {
            tv_order_state_prompt.setText("等待卖家发货");
            ll_express.setVisibility(View.GONE);
            rl_next.setVisibility(View.VISIBLE);
            tvReceiveGoods.setText("提醒发货");
        } else if (order.getOrder_status() == 2) {
            // Shows the automatic receipt time only when the server sent one.
            if (!TextUtils.isEmpty(order.getShutDown()))
                tv_order_state_prompt.setText("卖家已发货\n" + order.getShutDown() + "后自动确认");
            else
                tv_order_state_prompt.setText("卖家已发货");
            ll_express.setVisibility(View.VISIBLE);
            tv_express_name.setText("配送方式：" + order.getCourier_coding());
            tv_express_number.setText("快递单号：" + order.getCourier_number());
            // The latest tracking entry and its time are shown only when a tracking text exists;
            // otherwise the clickable logistics row is hidden.
            if (TextUtils.isEmpty(order.getOrderAcceptStation())) {
                rl_delivery_number_info.setVisibility(View.GONE);
            } else {
                rl_delivery_number_info.setVisibility(View.VISIBLE);
                tv_express_msg.setText(order.getOrderAcceptStation());
                tv_express_time.setText(order.getOrderAcceptTime());
            }
            rl_next.setVisibility(View.VISIBLE);
            tvReceiveGoods.setText("确认收货");
        } else if (order.getOrder_status() == 3) {
            tv_order_state_prompt.setText("交易完成");
            ll_express.setVisibility(View.GONE);
            rl_next.setVisibility(View.VISIBLE);
            tvReceiveGoods.setText("去评价");
        } else if (order.getOrder_status() == 4) {
            tv_order_state_prompt.setText("交易完成");
            ll_express.setVisibility(View.GONE);
            rl_next.setVisibility(View.GONE);
            tvReceiveGoods.setText("已评价");
        } else if (order.getOrder_status() == 5) {
            // 退款状态由退款进度布局展示
        } else if (order.getOrder_status() == 6) {
        } else if (order.getOrder_status() == 7) {
        } else if (order.getOrder_status() == 8) {
            tv_order_state_prompt.setText("订单关闭");
            ll_express.setVisibility(View.GONE);
            rl_next.setVisibility(View.GONE);
            tvReceiveGoods.setText("");
        }
        tv_address_name.setText("" + order.getOrder_name() + " " + Utils.hindPhoneNumber(order.getOrder_phone()));
        tv_detail_address.setText(order.getOrder_address());
        tv_order_store.setText(order.getShop_name());

        // The field points at the server's goods list, so goods clicks index the same list the
        // adapter shows.
        mGoodsList = order.getGoods();
        goodsAdapter.setNewData(mGoodsList);

        tv_payables_money.setText("￥" + order.getOrder_goods_allprice());

        // Shipping counts as free when the value is empty or numerically zero. compareTo is used
        // because "0.00" compareTo ZERO gives 0, while equals would also compare scale and report
        // them as different.
        if (TextUtils.isEmpty(order.getOrder_insurance())) {
            tv_express.setText("快递运费，全国包邮");
            tv_express_money.setText("￥0.00");
        } else {
            BigDecimal expressMoney = new BigDecimal(order.getOrder_insurance());
            if (expressMoney.compareTo(BigDecimal.ZERO) == 0) {
                tv_express.setText("快递运费，全国包邮");
                tv_express_money.setText("￥0.00");
            } else {
                tv_express.setText("快递运费");
                tv_express_money.setText("￥" + order.getOrder_insurance());
            }
        }
        tv_all_money.setText("￥" + order.getOrder_allprice());
        tvTotalMoney.setText("￥" + order.getOrder_allprice());
        // The coupon amount is the goods total minus the amount paid; for example "100.00" minus
        // "88.50" is 11.5, shown as "¥11.5" because Double.toString drops the trailing zero. It is
        // shown only when the difference is positive.
        if (0 < subtract(order.getOrder_goods_allprice(), order.getOrder_allprice())) {
            tv_coupon.setVisibility(View.VISIBLE);
            tv_coupon_money.setVisibility(View.VISIBLE);
            tv_coupon_money.setText("¥" + Double.toString(subtract(order.getOrder_goods_allprice(), order.getOrder_allprice())));
        }
        tv_order_number.setText("订单编号：" + order.getOrder_no());
        tv_trading_time.setText("创建时间：" + order.getOrder_time());
    }

    /**
     * 两个金额字符串相减，保留两位小数
     *
     * @param v1
     * @param v2
     * @return Double
     */
    public double subtract(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Loads the refund view of the order and renders it through initCancelOrder, syncing
     * orderState; results without code 200 or data are ignored.
     */
    private void getCancelOrderDetails() {
        OkGo.post("http://api.shop.example:89/Home/Order/cancelOrderdetails")
                .tag(this)
                .params("order_id", orderId)
                .execute(new JsonCallback<OrderBuyCancelBean>() {
                    @Override
                    public void onSuccess(OrderBuyCancelBean body, Call call, Response response) {
                        if (null != body && body.getCode() == 200 && body.getData() != null) {
                            OrderBuyCancelBean.OrderBuyCancel orderCancel = body.getData();
                            orderState = orderCancel.getOrder_status();
                            initCancelOrder(orderCancel);
                        }
                    }
                });
    }

    /**
     * Asks the server for the order's current status before any cancel or refund. For example, a
     * reply of "1" with orderState 1 proceeds to cancleMyOrder. A mismatch means the order changed
     * elsewhere, so the screen shows a notice and closes. An empty reply does nothing.
     */
    private void getOrderState() {
        OkGo.post("http://api.shop.example:89/Home/Order/checkOrderStatus")
                .tag(this)
                .params("order_id", orderId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (null != body && body.getCode() == 200 && !TextUtils.isEmpty(body.getData())) {
                            orderQueryState = body.getData();
                            if (orderQueryState.equals("" + orderState))
                                cancleMyOrder();
                            else {
                                ToastUtil.showToasts("订单状态已改变,请重试");
                                finish();
                            }
                        }
                    }
                });
    }

    /**
     * Status 5 means the refund is in progress: later steps stay gray and the refund time and
     * account rows are hidden. Any other refund status paints them red, names step three as
     * success (6) or failure (7) and shows those rows. Timestamps are split after the tenth
     * character, so a value shaped "yyyy-MM-dd HH:mm:ss" shows its date on one line and the rest
     * below.
     */
    private void initCancelOrder(OrderBuyCancelBean.OrderBuyCancel orderCancel) {
        if (orderCancel.getOrder_status() == 5) {
            rlRefundTime.setVisibility(View.GONE);
            rl_refund_account.setVisibility(View.GONE);
            tvProgressTwo.setBackgroundResource(R.drawable.circle_gray_bg);
            tvProgressThree.setBackgroundResource(R.drawable.circle_gray_bg);
            vwSplitTwo.setBackgroundColor(getResources().getColor(R.color.splitLineColorThree));
            vwSplitThree.setBackgroundColor(getResources().getColor(R.color.splitLineColorThree));
        } else {
            tvProgressTwo.setBackgroundResource(R.drawable.circle_red_bg);
            tvProgressThree.setBackgroundResource(R.drawable.circle_red_bg);
            vwSplitTwo.setBackgroundColor(getResources().getColor(R.color.redBgOrBorder));
            vwSplitThree.setBackgroundColor(getResources().getColor(R.color.redBgOrBorder));
            if (orderCancel.getOrder_status() == 6)
                tvProgressTextThree.setText("退款成功");
            else if (orderCancel.getOrder_status() == 7)
                tvProgressTextThree.setText("退款失败");
            if (!TextUtils.isEmpty(orderCancel.getOrder_to_account())) {
                tvProgressTimeTwo.setText(orderCancel.getOrder_to_account().substring(0, 10) + "\n" + orderCancel.getOrder_to_account().substring(10));
                tvProgressTimeThree.setText(orderCancel.getOrder_to_account().substring(0, 10) + "\n" + orderCancel.getOrder_to_account().substring(10));
                tvRefundTime.setText(orderCancel.getOrder_to_account().substring(0, 10));
            }
            rlRefundTime.setVisibility(View.VISIBLE);
            rl_refund_account.setVisibility(View.VISIBLE);
        }
        // The cancellation time goes under step one with the same ten-character date split, so it
        // assumes at least ten characters.
        if (!TextUtils.isEmpty(orderCancel.getOrder_cancel())) {
            tvProgressTime.setText(orderCancel.getOrder_cancel().substring(0, 10) + "\n" + orderCancel.getOrder_cancel().substring(10));
        }
        tvExplain.setText("交易说明:" + orderCancel.getOrder_goods_title());
        tvGoodsNum.setText(orderCancel.getOrder_goods_count() + "件");
        tvOrderNumber.setText(orderCancel.getOrder_no());
        // An empty total is shown as ￥0.00 in both amount fields.
        if (!TextUtils.isEmpty(orderCancel.getOrder_allprice())) {
            tvRefundMoney.setText("￥" + orderCancel.getOrder_allprice());
            tvMoney.setText("￥" + orderCancel.getOrder_allprice());
        } else {
            tvRefundMoney.setText("￥0.00");
            tvMoney.setText("￥0.00");
        }
    }

    /**
     * Shows a loading tip and asks the server to remind the seller to ship. If the reply message
     * is the "reminder sent" text, the dialog keeps its title. Any other message is treated as the
     * order already being shipped: the title changes, "buy_receive_order" is posted and details
     * are reloaded. The dialog is shown in both cases. Errors end loading and show a retry tip.
     */
    protected void remind(String shopId) {
        showTip(TipType.LOADING, "提醒中...");
        OkGo.post("http://api.shop.example:89/Home/Order/remindBuy")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("shop_id", shopId)
                .params("order_id", order.getOrder_id())
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body != null && body.getCode() == 200 && body != null && body.getCode() == 200) {
                            if ("提醒成功".equals(body.getMsg())){
                                if (remindDialog != null)
                                    remindDialog.setTitle("提醒发货成功");
                            } else {
                                if (remindDialog != null) {
                                    remindDialog.setTitle("卖家已发货，请注意查收");
                                    // This post also reaches refresh() here, which sets status 3
                                    // locally until getOrderDetails replaces it with the server's
                                    // status.
                                    EventBus.getDefault().post("buy_receive_order");
                                    getOrderDetails();
                                }
                            }
                            remindDialog.show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        endLoading();
                        showTip(TipType.ERROR, "提醒失败,请重试");
                    }
                });
    }

    /**
     * 确认收货
     */
    protected void confirmeceipt() {
        OkGo.post("http://api.shop.example:89/Home/Order/sureGoods")
                .tag(this)
                .params("order_id", order.getOrder_id())
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null) {
                            if (body.getCode() == 200) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        orderState = 3;
                                        order.setOrder_status(3);
                                        initOrderData();
                                    }
                                });
                                EventBus.getDefault().post("buy_receive_order");
                            } else {
                                ToastUtil.showToasts(body.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 取消订单
     */
    protected void cancelOrder() {
        OkGo.post("http://api.shop.example:89/Home/Order/cancelTheOrder")
                .tag(this)
                .params("order_id", order.getOrder_id())
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (null != body && body.getCode() == 200) {
                            ToastUtil.showToasts("取消订单成功");
                            EventBus.getDefault().post("buy_order_cancel");
                            finish();
                        }
                    }
                });
    }

    /**
     * 申请退款
     */
    protected void applyRefund() {
        OkGo.post("http://api.shop.example:89/Home/Order/cancelOrder")
                .tag(this)
                .params("order_id", order.getOrder_id())
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (null != body && body.getCode() == 200) {
                            mLlOrderNormal.setVisibility(View.GONE);
                            mLlOrderCancel.setVisibility(View.VISIBLE);
                            getCancelOrderDetails();
                            EventBus.getDefault().post("buy_refund_order");
                        }
                    }
                });
    }

    /**
     * Unregisters so events posted after destruction no longer reach this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Loads one recommendation page for the current limit. An empty or failed reply clears the
     * grid on the first page and ends paging on later pages. The first page's size becomes
     * PAGE_SIZE and its list replaces mListData; later pages are appended. For example a first
     * page of 10 sets PAGE_SIZE to 10 and limit to 1. Network errors mark the load as failed so
     * the user can retry.
     */
    private void getBuyInfo() {
        OkGo.post("http://api.shop.example:89/Home/Buy/like")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit)
                .execute(new JsonCallback<BuyYouLikeBean>() {
                    @Override
                    public void onSuccess(BuyYouLikeBean body, Call call, Response response) {
                        if (body == null || body.getCode() != 200 || body.getData() == null
                                || body.getData().size() <= 0) {
                            if (limit == 0) {
                                mAdapter.setNewData(null);

                            } else {
                                mAdapter.loadMoreEnd();
                            }
                            return;
                        }
                        if (limit == 0) {
                            PAGE_SIZE = body.getData().size();
                            mListData = body.getData();
                            mAdapter.setNewData(mListData);
                        } else {
                            mAdapter.addData(body.getData());
                            mAdapter.loadMoreComplete();
                        }
                        limit++;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * After a 1.5-second delay, a total count that is not a multiple of PAGE_SIZE means the last
     * page was short, so paging ends; with PAGE_SIZE 10, 20 items fetch the next page but 25 end
     * it.
     */
    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getData().size() % PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    getBuyInfo();
                }
            }
        }, 1500);
    }
}
