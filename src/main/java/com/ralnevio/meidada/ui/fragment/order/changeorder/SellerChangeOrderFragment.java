/*
 * Shows the exchange orders in which the current user sells, loaded by posting the user id to the
 * sell-order endpoint into a pull-to-refresh list. Tapping a row opens the detail screen marked
 * "my_sell". The row button acts only for status 0, which opens the delivery screen, and status 3,
 * which opens the comment screen. The fragment is on the default EventBus from onCreateView to
 * onDestroyView and reloads whenever "my_sell" is posted.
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
import com.ralnevio.meidada.ui.activity.change.DeliverGoodsActivity;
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

public class SellerChangeOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv_change_order)
    RecyclerView mRecyclerView;

    /**
     * Replaced on each load. The click handlers read it by adapter position, so it is reassigned
     * together with setNewData.
     */
    private List<OrderChangeBean.OrderChange> mListData = new ArrayList<>();
    ChangeOrderAdapter adapter;
    Unbinder unbinder;
    View notDataView;
    /**
     * Created in onCreateView, which runs before onActivityCreated installs the handlers that use
     * it. One Bundle serves every launch, so earlier keys remain in it.
     */
    private Bundle mBundle;

    /**
     * Receives every String posted while registered, on the main thread, and ignores any message
     * other than "my_sell".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String msg) {
        if (msg.equals("my_sell")) {
            getExChangeOrder();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    /**
     * Every outcome other than a 200 with rows clears the list and sets the empty view, including
     * a null body or an error code. For example, a 500 response empties a list that had five rows.
     */
    private void getExChangeOrder() {
        OkGo.post("http://api.market.example:89/Home/Exorder/sellorder")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<OrderChangeBean>() {
                    @Override
                    public void onSuccess(OrderChangeBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                            mListData = body.getData();
                            adapter.setNewData(mListData);
                        }else {
                            mListData = new ArrayList<>();
                            adapter.setNewData(mListData);
                            adapter.setEmptyView(notDataView);
                        }
                    }
                });
    }

    /**
     * After a one-second delay it starts a reload and stops the spinner immediately, without
     * waiting for the response. The null check covers views unbound during the delay.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getExChangeOrder();
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and bound here. The Unbinder is released in onDestroyView.
        // Registration is guarded because EventBus throws on a second register of the same
        // subscriber.
        View view = View.inflate(mActivity, R.layout.fragment_complete_change_order, null);
        unbinder = ButterKnife.bind(this, view);
        mBundle = new Bundle();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated against the list's parent for its layout params but not attached. It is shown
        // only when a load leaves the list empty.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mSwipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChangeOrderAdapter(mListData);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mBundle.putString("order_id", mListData.get(position).getOrder_change_id());
                mBundle.putInt("type", mListData.get(position).getType());
                mBundle.putString("order_category", "my_sell");
                startActivity(ChangeOrderDetailActivity.class, false, mBundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tv_my_operation taps are handled, and within it only statuses 0 and 3. Any
                // other id or status leaves the tap without effect.
                switch (view.getId()) {
                    case R.id.tv_my_operation:
                        switch (mListData.get(position).getMy_goods_buy_change_type()) {
                            case 0://待发货
                                mBundle.putString("deliver_id", mListData.get(position).getMy_goods_buy_change_id());
                                mBundle.putString("order_category", "my_sell");
                                startActivity(DeliverGoodsActivity.class, false, mBundle);
                                break;
                            case 3://查看评价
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
}
