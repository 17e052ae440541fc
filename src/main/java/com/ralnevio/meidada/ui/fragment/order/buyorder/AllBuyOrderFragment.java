/*
 * Shows the buyer's order list in a pull-to-refresh RecyclerView and runs each row's action
 * button, which pays, reminds the seller, confirms receipt or opens the evaluation screen.
 * onCreateView binds the views and subscribes to EventBus. onActivityCreated then builds the
 * dialogs, adapter and listeners and makes the first load, and onDestroyView unsubscribes and
 * unbinds. getAllBuyOrder is the single loader: the first load, swipe refresh and several EventBus
 * string messages all call it, and it replaces the adapter data wholesale. cilckPosition carries
 * the tapped row from the click listener to the confirm-receipt dialog, whose confirm button posts
 * the receipt for that row.
 */
package com.ralnevio.meidada.ui.fragment.order.buyorder;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.BuyOrderAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.mine.OrderBuyBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.PayBuyOrderActivity;
import com.ralnevio.meidada.ui.activity.mine.BuyOrderDetailActivity;
import com.ralnevio.meidada.ui.activity.mine.EvaluateIssueActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.ralnevio.meidada.wedgit.dialog.SingleDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllBuyOrderFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_buy_order)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Backing list handed to the adapter. getAllBuyOrder swaps in the server list on a non-empty
     * reply, and the evaluate branch reads order ids from it by adapter position.
     */
    private List<OrderBuyBean.OrderBuy> mListData = new ArrayList<>();
    BuyOrderAdapter mAdapter;

    Unbinder unbinder;
    private MultiDialog sureGoodsDialog;
    private SingleDialog remindDialog;
    /**
     * Row index of the last action tap, -1 until any tap. The confirm dialog reads it because its
     * listener is not given a position of its own.
     */
    private int cilckPosition =  -1;
    View notDataView;
    /**
     * Created once per view and reused for every evaluation launch; each launch overwrites its
     * single order_id entry.
     */
    private Bundle mBundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_all_buy_order, null);
        unbinder = ButterKnife.bind(this, view);
        mBundle = new Bundle();
        // The isRegistered guard skips a second registration when the view is recreated while the
        // fragment is still subscribed, since EventBus rejects registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated against the RecyclerView's parent only so its layout params resolve. With
        // attachToRoot false it stays detached until getAllBuyOrder sets it as the adapter's empty
        // view after an empty reply.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        remindDialog = new SingleDialog(getContext()).setTitle("提醒发货成功");
        // Must run before any row can be tapped, because status-2 taps call
        // sureGoodsDialog.show().
        initDialog();
        mSwipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BuyOrderAdapter(mListData);
        mRecyclerView.setAdapter(mAdapter);
        // A row tap opens the detail screen with the order id and its numeric status, whatever
        // that status is.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderBuyBean.OrderBuy order = mAdapter.getItem(position);
                String orderId = order.getOrder_id();
                int orderState = order.getOrder_status();
                Bundle bundle = new Bundle();
                bundle.putString("order_id",  orderId);
                bundle.putInt("order_state", orderState);
                startActivity(BuyOrderDetailActivity.class, false,  bundle);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_receive_goods) {
                    // Recorded before branching so the confirm dialog and any later tap see the
                    // most recent row.
                    cilckPosition = position;
                    OrderBuyBean.OrderBuy order = mAdapter.getItem(position);
                    // The action button depends on the order status: pay, remind, confirm receipt or evaluate
                    if (order.getOrder_status() == 0) {
                        // Status 0 passes the id, order number and total price to the payment
                        // screen. The "where" extra names the detail activity as the caller.
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", order.getOrder_id());
                        bundle.putString("orderNo", order.getOrder_no());
                        bundle.putString("orderAllPrice", order.getOrder_allprice());
                        bundle.putString("where", "BuyOrderDetailActivity");
                        startActivity(PayBuyOrderActivity.class, false, bundle);
                    } else if (order.getOrder_status() == 1) {
                        // Status 1 sends a reminder using the order's shop id; the reply decides
                        // which dialog title is shown.
                        remind(order.getShop_id(), order.getOrder_id());
                    } else if (order.getOrder_status() == 2) {
                        cilckPosition = position;
                        sureGoodsDialog.show();
                    } else if (order.getOrder_status() == 3) {
                        // Status 3 reads the id from mListData rather than the adapter and reuses
                        // the shared mBundle.
                        mBundle.putString("order_id", mListData.get(position).getOrder_id());
                        startActivity(EvaluateIssueActivity.class, false, mBundle);
                    }
                }
            }
        });
        // The first load runs only after mAdapter exists, because the success callback writes
        // straight into it.
        getAllBuyOrder();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called on the main thread for any String posted on the default bus. Five messages reload the
     * list (evaluation, receipt, refund, payment success and a generic refresh), and every other
     * string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String message) {
        if (message.equals("evaluate") || message.equals("buy_receive_order" ) || message.equals("buy_refund_order") || message.equals("pay_sucess") || message.equals("order_refush")) {
            getAllBuyOrder();
        }
    }

    private void initDialog() {
        // Confirm calls confirmeceipt for the remembered row, provided a row has been tapped; the
        // cancel body is empty.
        sureGoodsDialog = new MultiDialog(getActivity()).setTitle("确定已经收到想要的宝贝了").setConfirmListener("确定", new MultiDialog.ConfirmListener() {
            @Override
            public void confirm() {
                if (cilckPosition > -1) {
                    confirmeceipt(cilckPosition);
                }

            }
        }).setCancelListener("没有", new MultiDialog.CancelListener() {
            @Override
            public void cancel() {

            }
        });
    }


    @Override
    public void onRefresh() {
        // Waits one second, then sends the request and stops the spinner at once, so the spinner
        // ends before the reply arrives. The null check covers the view being unbound during the
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getAllBuyOrder();
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view subscribes afresh.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Posts the user id with type 5 to the order endpoint. A reply with code 200 and a non-empty
     * list replaces mListData and the adapter data. Any other successful reply, an empty list
     * included, clears the adapter and shows notDataView.
     */
    private void getAllBuyOrder() {
        PostRequest postRequest = (PostRequest) OkGo.post("http://api.shop.example:89/Home/Order/order")
                .tag(this).params("user_id", MeiDaDaApp.sUser_id)
                .params("type", 5);
        postRequest.execute(new JsonCallback<OrderBuyBean>() {
            @Override
            public void onSuccess(OrderBuyBean body, Call call, Response response) {
                if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                    mListData = body.getData();
                    mAdapter.setNewData(mListData);
                } else {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                }
            }
        });
    }

    /**
     * Shows a loading tip, then posts the user, shop and order ids. A non-200 reply only ends the
     * loading tip, and a network error shows a retry tip.
     */
    protected void remind(String storeId, String orderId) {
        showTip(TipType.LOADING, "提醒中...");
        PostRequest postRequest = (PostRequest) OkGo.post("http://api.shop.example:89/Home/Order/remindBuy")
                .tag(this).params("user_id", MeiDaDaApp.sUser_id)
                .params("shop_id", storeId).params("order_id", orderId);
        postRequest.execute(new JsonCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody body, Call call, Response response) {
                endLoading();
                if (body != null && body.getCode() == 200) {
                    // An exact match on the success message keeps the reminder title. Any other
                    // message switches the title to say the seller has shipped and posts
                    // buy_receive_order, so the lists subscribed to that message reload, this one
                    // included.
                    if ("提醒成功".equals(body.getMsg())) {
                        if (remindDialog != null) {
                            remindDialog.setTitle("提醒发货成功");
                        }
                    } else {
                        if (remindDialog != null) {
                            remindDialog.setTitle("卖家已发货，请注意查收");
                            EventBus.getDefault().post("buy_receive_order");
                        }
                    }
                    // Shown for every 200 reply, whichever title was chosen above.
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
     * Looks the order up by position before sending, so the id sent is fixed even if the list
     * changes while the request is pending.
     */
    protected void confirmeceipt(int position) {
        showTip(TipType.LOADING, "确定中...");
        OrderBuyBean.OrderBuy order = mAdapter.getItem(position);
        PostRequest postRequest = (PostRequest) OkGo.post("http://api.shop.example:89/Home/Order/sureGoods")
                .tag(this).params("order_id", order.getOrder_id());
        postRequest.execute(new JsonCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody body, Call call, Response response) {
                endLoading();
                if (body != null && body.getCode() == 200) {
                    // Removes the row at the position captured at tap time. The buy_receive_order
                    // event posted next makes this fragment reload the full list anyway, and the
                    // evaluation list reloads as well.
                    mAdapter.remove(position);
                    ToastUtil.showToasts("已确认收货");
                    EventBus.getDefault().post("buy_receive_order");
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                endLoading();
                showTip(TipType.ERROR, "确定失败,请重试");
            }
        });
    }
}
