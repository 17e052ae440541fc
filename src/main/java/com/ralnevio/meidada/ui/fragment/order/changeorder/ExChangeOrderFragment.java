/*
 * Shows the current user's exchange orders in a pull-to-refresh list, loaded by posting the user
 * id to the exchange-order endpoint and reloaded after each action that changes an order. Tapping
 * a row opens a detail screen. The row buttons branch on two status codes, one for the exchange
 * the user started and one for the user's own goods, to send a shipping reminder, confirm receipt
 * through a dialog, or open the delivery and comment screens. The tapped row's ids are kept in
 * fields so that the receipt dialog, confirmed later, posts the right order. The fragment is on
 * the default EventBus from onCreateView to onDestroyView and reloads whenever "my_change" is
 * posted.
 */
package com.ralnevio.meidada.ui.fragment.order.changeorder;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.mine.OrderChangeBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.ChangeOrderDetailActivity;
import com.ralnevio.meidada.ui.activity.buy.MyCommentActivity;
import com.ralnevio.meidada.ui.activity.change.DeliverGoodsActivity;
import com.ralnevio.meidada.ui.activity.change.IssueCommentActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.ralnevio.meidada.wedgit.dialog.SingleDialog;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExChangeOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv_change_order)
    RecyclerView mRecyclerView;
    private SingleDialog remindDialog;
    private MultiDialog sureGoodsDialog;

    /**
     * Replaced, not mutated, on each load. The click handlers index it by adapter position, so it
     * must always be the list last handed to the adapter.
     */
    private List<OrderChangeBean.OrderChange> mListData = new ArrayList<>();
    ChangeOrderAdapter adapter;
    Unbinder unbinder;
    /**
     * Ids of the row whose button was tapped last. onItemChildClick writes them, and sureGoods
     * reads them when the receipt dialog is confirmed, so they carry the row across the gap
     * between tap and confirm.
     */
    private String mBuy_change_id;
    private String mOrder_change_id;
    View notDataView;
    /**
     * Created once and reused for every screen launched from here, so keys put by an earlier click
     * stay in it alongside those put for the current launch.
     */
    private Bundle mBundle;

    /**
     * Runs on the main thread for every String posted while registered. Only "my_change" reloads,
     * so the "my_finish" and "order_detail" posts made in sureGoods do not reload this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String msg) {
        if (msg.equals("my_change")) {
            getExChangeOrder();
        }
    }

    /**
     * Needs the views bound in onCreateView. The dialogs are built before the first load so they
     * exist by the time any row button can be tapped.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated against the list's parent for its layout params but not attached.
        // getExChangeOrder gives it to the adapter when a load yields no rows.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mBundle = new Bundle();
        mSwipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChangeOrderAdapter(mListData);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sticky, so EventBus keeps the item for subscribers that register after this
                // call.
                EventBus.getDefault().postSticky(mListData.get(position));
                mOrder_change_id = mListData.get(position).getOrder_change_id();
                mBundle.putString("order_id", mOrder_change_id);
                mBundle.putInt("type", mListData.get(position).getType());
                mBundle.putString("order_category", "my_change");
                startActivity(ChangeOrderDetailActivity.class, false, mBundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the switch so that a later confirm in sureGoodsDialog posts this
                // row's ids, not those of an earlier row.
                mOrder_change_id = mListData.get(position).getOrder_change_id();
                mBuy_change_id = mListData.get(position).getBuy_change_id();
                switch (view.getId()) {
                    case R.id.tv_other_operation://别人对我的操作
                        switch (mListData.get(position).getBuy_change_type()) {
                            case 0://进行中
                                remind(position);
                                break;
                            case 1://待收货
                                sureGoodsDialog.show();
                                break;
                            case 2://待评价
                                mBundle.putString("buy_change_id", mBuy_change_id);
                                mBundle.putString("order_id", mOrder_change_id);
                                mBundle.putString("order_category", "my_change");
                                startActivity(IssueCommentActivity.class, false, mBundle);
                                break;
                        }
                        break;
                    case R.id.tv_my_operation://我对别人的操作
                        // Only statuses 0 and 3 start a screen. A status of 1, 2 or any other
                        // value leaves the tap without effect.
                        switch (mListData.get(position).getMy_goods_buy_change_type()) {
                            case 0://待发货
                                mBundle.putString("deliver_id", mListData.get(position).getMy_goods_buy_change_id());
                                mBundle.putString("order_category", "my_change");
                                startActivity(DeliverGoodsActivity.class, false, mBundle);
                                break;
                            case 1://待收货
                                break;
                            case 2://待评价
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
        initDialog();
        getExChangeOrder();
    }

    private void initDialog() {
        sureGoodsDialog = new MultiDialog(getContext()).setTitle("确定已经收到想要的宝贝了")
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
        remindDialog = new SingleDialog(getContext()).setTitle("提醒发货成功");
    }

    /**
     * With an empty buy id it shows a toast and sends nothing. Otherwise it posts both stored ids.
     */
    protected void sureGoods() {
        if (TextUtils.isEmpty(mBuy_change_id)) {
            ToastUtil.showToasts("商品的id不能为空");
        } else {
        OkGo.post("http://api.market.example:89/Home/exorder/sureGoods")
                .tag(this)
                .params("buy_change_id", mBuy_change_id)
                .params("order_change_id", mOrder_change_id)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        // Both events are posted on every success callback, before the body is
                        // checked, so listeners elsewhere refresh even when the server rejects the
                        // request.
                        EventBus.getDefault().post("my_finish");
                        EventBus.getDefault().post("order_detail");
                        if (body != null) {
                            ToastUtil.showToasts(body.getMsg());
                        }
                        // Reloads only on code 200 with non-null data. A 200 with null data still
                        // shows the server message but leaves the list as it was.
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            getExChangeOrder();
                        }
                    }
                });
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
     * Sends the row's buy_change_muid as shop_id and its buy_change_id as order_id. On code 200 it
     * shows the reminder dialog and reloads; any other result shows nothing.
     */
    protected void remind(int position) {
        OkGo.post("http://api.market.example:89/Home/Order/remind")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("shop_id", mListData.get(position).getBuy_change_muid())
                .params("type", 2)
                .params("order_id", mListData.get(position).getBuy_change_id())
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            remindDialog.show();
                            getExChangeOrder();
                        }
                    }
                });
    }

    private void getExChangeOrder() {
        OkGo.post("http://api.market.example:89/Home/Exorder/exorder")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<OrderChangeBean>() {
                    @Override
                    public void onSuccess(OrderChangeBean body, Call call, Response response) {
                        // A 200 with three rows replaces the list with them. A 200 with no rows or
                        // null data swaps in a new empty list, while a null body or another code
                        // keeps the old rows. In both of these last cases the empty view is set.
                        if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                            mListData = body.getData();
                            adapter.setNewData(mListData);
                        }else {
                            if (body != null && body.getCode() == 200) {
                                mListData = new ArrayList<>();
                                adapter.setNewData(mListData);
                            }
                            adapter.setEmptyView(notDataView);
                        }
                    }
                });
    }

    /**
     * Waits one second, then starts a reload and stops the spinner at once without waiting for its
     * response. The null check covers a view already unbound when the delay ends.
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

    /**
     * The Unbinder is kept for onDestroyView. Registration is guarded because EventBus throws when
     * the same subscriber registers twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_complete_change_order, null);
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }
}
