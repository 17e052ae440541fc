/*
 * Shows the current user's buying-side exchange orders in a pull-to-refresh list and lets the user
 * act on each one. onCreateView binds the views, creates the shared Bundle and the reminder
 * dialog, and registers on the EventBus. onActivityCreated then wires the adapter and listeners,
 * requests the list and builds the receipt dialog. Button taps save the tapped order's ids in
 * fields that the receipt confirmation reads later. A confirmed receipt posts "my_finish" and
 * "my_buy", which reload the completed-order list and, through change, this list.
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

/**
 * 我的购买中的换货订单
 */
public class BuyChangeOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv_change_order)
    RecyclerView mRecyclerView;
    /**
     * Must stay the same list the adapter shows, because the listeners index it by adapter
     * position; getBuyChangeOrder reassigns it together with setNewData.
     */
    private List<OrderChangeBean.OrderChange> mListData = new ArrayList<>();
    /**
     * Created once in onCreateView and reused for every launch, so keys put by an earlier tap,
     * such as "type" or "buy_change_id", stay in it for later screens.
     */
    private Bundle mBundle;
    private String mOrder_change_id;  //换货订单id
    private String mBuy_change_id;   //商品id
    private SingleDialog mSingleDialog;
    private MultiDialog sureGoodsDialog;
    View notDataView;
    ChangeOrderAdapter adapter;

    /**
     * Main-thread subscriber for any String on the default bus; only "my_buy" reloads the list,
     * for example the event that sureGoods posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String message) {
        if (message.equals("my_buy")) {
            getBuyChangeOrder();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated against the RecyclerView's parent to get layout params but not attached;
        // getBuyChangeOrder installs it when there is nothing to show.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mSwipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeLayout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new ChangeOrderAdapter(mListData);
        mRecyclerView.setAdapter(adapter);

        //item的点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mOrder_change_id = mListData.get(position).getOrder_change_id();
                mBundle.putString("order_id", mListData.get(position).getOrder_change_id());
                mBundle.putInt("type", mListData.get(position).getType());
                mBundle.putString("order_category", "my_buy");
                startActivity(ChangeOrderDetailActivity.class, false, mBundle);
            }
        });
        //item的button的点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both ids are saved before the switch so that sureGoods, run later from the
                // dialog, confirms the order that was tapped.
                mOrder_change_id = mListData.get(position).getOrder_change_id();
                mBuy_change_id = mListData.get(position).getBuy_change_id();
                switch (view.getId()) {
                    case R.id.tv_other_operation:
                        // The status picks the button's action: 0 reminds the seller, 1 asks for
                        // receipt confirmation and 2 opens the comment form; any other value does
                        // nothing.
                        switch (mListData.get(position).getBuy_change_type()) {
                            case 0:  //未发货,提醒卖家发货
                                // The notice is shown before the request is sent and the reply is
                                // ignored, so the user sees it whatever the server answers.
                                mSingleDialog.setTitle("已通知卖家尽快发货").show();
                                OkGo.post("http://api.orderserver.example:89/Home/Order/remind")
                                        .tag(this)
                                        .params("user_id", MeiDaDaApp.sUser_id)
                                        .params("shop_id", mListData.get(position).getBuy_change_muid())
                                        .params("type", 2)
                                        .params("order_id", mListData.get(position).getBuy_change_id())
                                        .execute(new JsonCallback<BaseResponseBody>() {
                                            @Override
                                            public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {

                                            }
                                        });
                                break;
                            case 1: //弹出dialog,询问是否收货
                                // Nothing is sent here; the request happens only when the user
                                // presses confirm, which runs sureGoods with the ids saved above.
                                sureGoodsDialog.show();
                                break;
                            case 2://已完成订单,可进行评论
                                mBundle.putString("buy_change_id", mBuy_change_id);
                                mBundle.putString("order_id", mOrder_change_id);
                                mBundle.putString("order_category", "my_buy");
                                startActivity(IssueCommentActivity.class, false, mBundle);
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Both calls run within this method on the main thread, so sureGoodsDialog exists before
        // any tap can reach case 1, even though the list request goes out first.
        getBuyChangeOrder();
        initDialog();
    }

    private void initDialog() {
        sureGoodsDialog = new MultiDialog(getContext()).setTitle("确定已经收到想要的宝贝了").setConfirmListener("确定", new MultiDialog.ConfirmListener() {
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

    /**
     * Confirms receipt for the ids saved on the last button tap; a null or empty mBuy_change_id
     * shows a toast and sends nothing.
     */
    protected void sureGoods() {
        if (TextUtils.isEmpty(mBuy_change_id)) {
            ToastUtil.showToasts("商品的id不能为空");
        } else {
            OkGo.post("http://api.orderserver.example:89/Home/exorder/sureGoods")
                    .tag(this)
                    .params("buy_change_id", mBuy_change_id)
                    .params("order_change_id", mOrder_change_id)
                    .execute(new JsonCallback<BaseResponseBody>() {
                        @Override
                        public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                            // Posted on every success, before the body is checked; "my_buy"
                            // reloads this list through change while the fragment is registered.
                            EventBus.getDefault().post("my_finish");
                            EventBus.getDefault().post("my_buy");
                            if (baseResponseBody != null) {
                                ToastUtil.showToasts(baseResponseBody.getMsg());
                            }
                            // A direct reload happens only for code 200 with data present, in
                            // addition to the one the "my_buy" event starts.
                            if (baseResponseBody != null && baseResponseBody.getCode() == 200 && baseResponseBody.getData() != null) {
                                getBuyChangeOrder();
                            }
                        }
                    });
        }
    }

    private void getBuyChangeOrder() {
        //请求换货中的订单
        OkGo.post("http://api.orderserver.example:89/Home/Exorder/buyorder")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<OrderChangeBean>() {
                    @Override
                    public void onSuccess(OrderChangeBean orderChangeBean, Call call, Response response) {
                        // Only a non-null body with code 200 and a non-empty list is shown; code
                        // 200 with zero rows takes the else branch and shows the empty view.
                        if (orderChangeBean != null && orderChangeBean.getCode() == 200 && orderChangeBean.getData() != null &&
                                orderChangeBean.getData().size() > 0) {
                            mListData = orderChangeBean.getData();
                            adapter.setNewData(mListData);
                        } else {
                            mListData = new ArrayList<>();
                            adapter.setNewData(mListData);
                            adapter.setEmptyView(notDataView);
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        // The reload starts 1000 ms later, and the spinner stops as soon as the request is sent,
        // not when the reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // ButterKnife's unbind clears this field in onDestroyView, so null means the view
                // went away during the delay.
                if (mSwipeLayout == null) {
                    return;
                }
                getBuyChangeOrder();
                mSwipeLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_complete_change_order, null);
        unbinder = ButterKnife.bind(this, view);
        mBundle = new Bundle();
        // Guarded because EventBus throws when the same subscriber registers twice, and
        // onCreateView can run again after the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSingleDialog = new SingleDialog(getContext());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops "my_buy" events from starting reloads once the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
    }

}
