/*
 * Shows the current user's completed exchange orders in a pull-to-refresh list. onCreateView binds
 * the views, registers on the EventBus and creates the shared Bundle. onActivityCreated wires the
 * adapter and listeners and makes the first request. Each row opens its detail screen. Its two
 * buttons open either the comment form or the user's own comment, depending on each side's status
 * value. A "my_finish" event, such as the one posted after a receipt is confirmed on the
 * buying-side list, reloads the list.
 */
package com.ralnevio.meidada.ui.fragment.order.changeorder;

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
import com.ralnevio.meidada.adapter.mine.ChangeOrderAdapter;
import com.ralnevio.meidada.bean.mine.OrderChangeBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.ChangeOrderDetailActivity;
import com.ralnevio.meidada.ui.activity.buy.MyCommentActivity;
import com.ralnevio.meidada.ui.activity.change.IssueCommentActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已经完成的换货订单
 * 点击item查看详情,可以进行评论或查看评论
 */
public class CompleteChangeOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv_change_order)
    RecyclerView mRecyclerView;
    /**
     * Must stay the same list the adapter shows, because the listeners index it by adapter
     * position; getExChangeOrder reassigns it together with setNewData.
     */
    private List<OrderChangeBean.OrderChange> mListData = new ArrayList<>();
    /**
     * Created in onCreateView and reused for every launch, so keys from earlier taps stay in it.
     */
    private Bundle mBundle;
    View notDataView;
    ChangeOrderAdapter adapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here so "my_finish" events stop starting reloads once the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    private void getExChangeOrder() {
        //请求已完成的换货订单
        OkGo.post("http://api.orderserver.example:89/Home/Exorder/completeorder")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<OrderChangeBean>() {
                    @Override
                    public void onSuccess(OrderChangeBean orderChangeBean, Call call, Response response) {
                        // Code 200 with a non-null, non-empty list fills the list. Anything else,
                        // such as a null body or code 200 with no rows, shows a new empty list and
                        // the empty view.
                        if (orderChangeBean != null && orderChangeBean.getCode() == 200 && orderChangeBean.getData() != null &&
                                orderChangeBean.getData().size() > 0) {
                            mListData = orderChangeBean.getData();
                            adapter.setNewData(mListData);
                        }else {
                            mListData = new ArrayList<>();
                            adapter.setNewData(mListData);
                            adapter.setEmptyView(notDataView);
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        // The reload starts 1000 ms later, and the spinner stops right after the request is sent.
        // A null mSwipeLayout means unbind already ran, so the callback does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeLayout == null) {
                    return;
                }
                getExChangeOrder();
                mSwipeLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_complete_change_order, null);
        unbinder = ButterKnife.bind(this, view);
        // Guarded since EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mBundle = new Bundle();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mSwipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeLayout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new ChangeOrderAdapter(mListData);
        mRecyclerView.setAdapter(adapter);

        //item的点击事件,查看订单详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // No "order_category" is added here, but one left in the shared Bundle by an
                // earlier button tap is still passed on.
                mBundle.putString("order_id", mListData.get(position).getOrder_change_id());
                mBundle.putInt("type", mListData.get(position).getType());
                startActivity(ChangeOrderDetailActivity.class, false, mBundle);
            }
        });
        //item的button的点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_other_operation:  //对方的操作
                        // Only status 2 from the other side opens the comment form, marked with
                        // "my_finish"; other values leave the tap without effect.
                        switch (mListData.get(position).getBuy_change_type()) {
                            case 2://已完成订单,可进行评论
                                mBundle.putString("buy_change_id", mListData.get(position).getBuy_change_id());
                                mBundle.putString("order_id", mListData.get(position).getOrder_change_id());
                                mBundle.putString("order_category", "my_finish");
                                startActivity(IssueCommentActivity.class, false, mBundle);
                                break;
                        }
                        break;
                    case R.id.tv_my_operation:   //我的操作
                        // Only status 3 for the user's own goods opens their comment, keyed by the
                        // user's own goods id rather than the other side's buy_change_id.
                        switch (mListData.get(position).getMy_goods_buy_change_type()) {
                            case 3:  //查看评论
                                mBundle.putString("buy_change_id", mListData.get(position).getMy_goods_buy_change_id());
                                startActivity(MyCommentActivity.class, false, mBundle);
                                break;
                        }
                        break;

                }
            }
        });

        getExChangeOrder();
    }

    /**
     * Main-thread subscriber for any String on the default bus; only "my_finish" reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String message) {
        if (message.equals("my_finish")) {
            getExChangeOrder();
        }
    }

}
