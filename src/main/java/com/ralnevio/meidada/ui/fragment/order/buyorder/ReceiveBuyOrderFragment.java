/*
 * Shows the user's orders fetched with type 2 in a swipe-to-refresh list, and lets the user
 * confirm receipt of one order through a confirmation dialog. A tap on a row's tv_receive_goods
 * child stores that row in cilckPosition and shows the dialog. Confirming calls confirmeceipt,
 * which on success removes the row and posts "buy_receive_order". This fragment subscribes to that
 * string, so it reloads its own list, and so does every other fragment that subscribes to it.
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
import com.ralnevio.meidada.ui.activity.mine.BuyOrderDetailActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiveBuyOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv_buy_order)
    RecyclerView mRecyclerView;
    View notDataView;
    Unbinder unbinder;
    BuyOrderAdapter mAdapter;
    private List<OrderBuyBean.OrderBuy> mListData = new ArrayList<>();

    /**
     * Reloads only on "buy_receive_order" or "order_refush"; every other posted string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(String type) {
        if (type.equals("buy_receive_order") || type.equals("order_refush"))
            getReceiveBuyOrder();
    }

    /**
     * Confirm acts on the stored cilckPosition; cancel closes without any request.
     */
    private MultiDialog sureGoodsDialog;
    private void initDialog() {
        sureGoodsDialog = new MultiDialog(getActivity())
                .setTitle("确定已经收到想要的宝贝了")
                .setConfirmListener("确定", new MultiDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        // cilckPosition stays -1 until a child tap sets it, so a confirm before
                        // any tap sends nothing.
                        if (cilckPosition > -1) confirmeceipt(cilckPosition);
                    }
                })
                .setCancelListener("没有", new MultiDialog.CancelListener() {
                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * Set just before the dialog is shown and never reset, so a confirm always uses the most
     * recently tapped row.
     */
    private int cilckPosition = -1;

    /**
     * Reads the order at the position before sending, so only its order_id goes to the server. For
     * example, tapping row 2 stores 2, and a 200 reply then removes adapter item 2. Errors end the
     * loading tip and show a failure tip.
     */
    protected void confirmeceipt(int position) {
        showTip(TipType.LOADING, "确定中...");
        final OrderBuyBean.OrderBuy buyorder=mAdapter.getItem(position);
        OkGo.post("http://api.shop.example:89/Home/Order/sureGoods")
                .tag(this)
                .params("order_id", buyorder.getOrder_id())
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body != null && body.getCode() == 200) {
                            // The row is removed at once for immediate feedback; the event posted
                            // next then triggers a full reload.
                            mAdapter.remove(position);
                            EventBus.getDefault().post("buy_receive_order");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        endLoading();
                        showTip(TipType.ERROR, "收货失败,请重试");
                    }
                });
    }

    /**
     * The reload runs after one second, and the indicator stops when the request is sent rather
     * than when the reply arrives; the null check covers a view unbound meanwhile.
     */
    @Override
    public void onRefresh() {
        // Reload after a short delay, then stop the refresh indicator
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getReceiveBuyOrder();
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * Unregisters from EventBus so events no longer reach a fragment whose views are gone, then
     * releases the bound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

    /**
     * Same request as the other list but with type 2. Only a 200 code with a non-empty list
     * replaces the data; anything else clears the adapter and shows the empty view.
     */
    private void getReceiveBuyOrder() {
        OkGo.post("http://api.shop.example:89/Home/Order/order")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", 2)
                .execute(new JsonCallback<OrderBuyBean>() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_all_buy_order, null);
        unbinder = ButterKnife.bind(this, view);
        // Guarded so a recreated view does not register the fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the RecyclerView's parent only for layout params; the view stays detached until the
        // adapter shows it as empty.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);

        // The dialog must exist before the child-click listener below can show it.
        initDialog();
        mSwipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BuyOrderAdapter(mListData);
        mRecyclerView.setAdapter(mAdapter);
        // Opens the detail screen with the tapped order's id and status.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderBuyBean.OrderBuy order = mAdapter.getItem(position);
                String orderId = order.getOrder_id();
                int orderState = order.getOrder_status();

                Bundle bundle = new Bundle();
                bundle.putString("order_id", orderId);
                bundle.putInt("order_state", orderState);
                startActivity(BuyOrderDetailActivity.class, false, bundle);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_receive_goods) {
                    cilckPosition = position;
                    sureGoodsDialog.show();
                }
            }
        });
        // Runs after the adapter is attached, since the response callback writes into it.
        getReceiveBuyOrder();
    }
}
