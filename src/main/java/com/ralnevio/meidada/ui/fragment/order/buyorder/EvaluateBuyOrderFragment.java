/*
 * Shows the buyer's orders requested with type 3 in a pull-to-refresh list. A row tap opens the
 * order detail, and the row's action button opens the evaluation screen. onCreateView binds the
 * views and subscribes to EventBus, onActivityCreated builds the adapter and listeners and then
 * loads, and onDestroyView undoes the subscription and binding. getEvaluateBuyOrder is the only
 * loader; the first load, swipe refresh and three EventBus messages all reach it.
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
import com.ralnevio.meidada.bean.mine.OrderBuyBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.mine.BuyOrderDetailActivity;
import com.ralnevio.meidada.ui.activity.mine.EvaluateIssueActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvaluateBuyOrderFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_buy_order)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Replaced by the loader on a non-empty reply. The action button reads order ids from it by
     * adapter position.
     */
    private List<OrderBuyBean.OrderBuy> mListData = new ArrayList<>();
    BuyOrderAdapter mAdapter;

    Unbinder unbinder;
    /**
     * Created once per view; each action tap overwrites its order_id entry before launching.
     */
    private Bundle mBundle;
    View notDataView;

    /**
     * Called on the main thread for String events. The two if blocks test different strings, so
     * evaluate, buy_receive_order or order_refush each cause exactly one reload, and any other
     * message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String message) {
        if (message.equals("evaluate")) {
            getEvaluateBuyOrder();
        }
        if(message.equals("buy_receive_order") || message.equals("order_refush")){
            getEvaluateBuyOrder();
        }
    }

    @Override
    public void onRefresh() {
        // Waits one second, then sends the request and stops the spinner immediately, without
        // waiting for the reply. The null check covers the view being unbound during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getEvaluateBuyOrder();
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the guarded registration in onCreateView.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Posts the user id with type 3 to the order endpoint. A code-200 reply with a non-empty list
     * replaces mListData and the adapter data. Any other successful reply clears the adapter and
     * shows notDataView.
     */
    private void getEvaluateBuyOrder() {
        PostRequest postRequest = (PostRequest) OkGo.post("http://api.shop.example:89/Home/Order/order")
                .tag(this).params("user_id", MeiDaDaApp.sUser_id)
                .params("type", 3);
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated against the RecyclerView's parent only so its layout params resolve, and left
        // detached until an empty reply sets it as the empty view.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mSwipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BuyOrderAdapter(mListData);
        mRecyclerView.setAdapter(mAdapter);
        // A row tap passes the order id and numeric status to the detail screen.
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
                // Only the action button reacts. Every row here goes to evaluation, whatever its
                // status.
                if (view.getId() == R.id.tv_receive_goods) {
                    mBundle.putString("order_id", mListData.get(position).getOrder_id());
                    startActivity(EvaluateIssueActivity.class, false, mBundle);
                }
            }
        });
        // The first load comes after the adapter exists, because the callback writes straight into
        // mAdapter.
        getEvaluateBuyOrder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_all_buy_order, null);
        unbinder = ButterKnife.bind(this, view);
        mBundle = new Bundle();
        // The guard prevents a duplicate registration if the view is recreated while the fragment
        // is still subscribed.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }
}
