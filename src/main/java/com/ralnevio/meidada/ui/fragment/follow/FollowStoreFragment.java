/*
 * Shows the stores the user follows as a single unpaged list with pull-to-refresh. Tapping a row
 * opens the store page, and tapping its follow icon opens a confirm dialog before unfollowing.
 * getFollowStoreList replaces the whole adapter data on every call: in onActivityCreated, in
 * onResume, on refresh, and on each "follow_follow" event. An unfollow removes the matching row
 * locally, shows the empty view if no rows are left, then posts "follow_follow", which other
 * subscribers and this fragment itself receive.
 */
package com.ralnevio.meidada.ui.fragment.follow;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.FollowStoreAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.mine.FollowStoreBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.shop.ShopActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.dialog.DynamicDialog;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowStoreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    FollowStoreAdapter mAdapter;
    View notDataView;
    /**
     * A new dialog is created on each icon tap. The field holds the latest one so its listener can
     * dismiss it.
     */
    private DynamicDialog mDynamicDialog;
    Unbinder unbinder;
    private List<FollowStoreBean.FollowStore> mListData = new ArrayList<>();


    /**
     * Reloads every time the fragment resumes. On first show this runs in addition to the fetch in
     * onActivityCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        getFollowStoreList();
    }

    private void initView() {
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tv_empty = notDataView.findViewById(R.id.tv_empty);
        // Replaces the shared empty layout's default text with a store-specific message.
        tv_empty.setText("你还没有收藏的店铺哦~");
        mSwipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FollowStoreAdapter(mListData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The shop id is passed to the store screen as a String extra.
                bundle.putString("shop_id", "" + mAdapter.getItem(position).getShop_id());
                startActivity(ShopActivity.class, false, bundle);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_follow_store:
                        // The shop id is read here at tap time and kept in the dialog's listener.
                        // The removal after a successful request matches on this id, not on
                        // position.
                        cancelFollowDialog(position, mAdapter.getItem(position).getShop_id());
                        break;
                }
            }
        });
    }

    //取消关注
    private void cancelFollowDialog(final int position, String shopId) {
        mDynamicDialog = new DynamicDialog(getActivity());
        mDynamicDialog.setStirDialogListener(new DynamicDialog.StirDialogListener() {
            @Override
            public void cancelAttention() {
                mDynamicDialog.dismiss();
                // The dialog is dismissed before the request starts. Choosing cancel only
                // dismisses it and sends nothing.
                cancelFollow(position, shopId);
            }

            @Override
            public void cancel() {
                mDynamicDialog.dismiss();
            }

        });
        mDynamicDialog.show();
    }

    private void cancelFollow(final int position, String duId) {
        // Shows a loading tip that both the success and error callbacks close with endLoading.
        showTip(TipType.LOADING, "取消中...");
        OkGo.post("http://api.shopapp.example:89/Home/Post/cancelfollow")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", 0)
                .params("id", duId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        endLoading();
                        if (baseResponseBody != null && baseResponseBody.getCode() == 200) {
                            List<FollowStoreBean.FollowStore> data = mAdapter.getData();
                            // Removes only the first row whose shop id matches, then stops. The
                            // null check covers an adapter holding no list.
                            for (int i = 0; data != null && i < data.size(); i++) {
                                if (TextUtils.equals(duId, data.get(i).getShop_id())) {
                                    mAdapter.remove(i);
                                    break;
                                }
                            }
                            // Once the last row is gone, the data is cleared and the empty view is
                            // attached, just as an empty fetch does.
                            if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(notDataView);
                            }
                            // This fragment is also subscribed, so the event triggers a full
                            // reload of this list right after the local removal.
                            EventBus.getDefault().post("follow_follow");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                        // A non-200 reply reaches only the success callback, where it just closes
                        // the loading tip. This error tip appears only when the request itself
                        // fails.
                        showTip(TipType.ERROR, "取消失败" );
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void follow(String follow) {
        // Any other String event posted on the bus is ignored here.
        if (follow.equals("follow_follow")) {
            getFollowStoreList();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_follower, null);
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        getFollowStoreList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // After a 1000 ms delay the list is refetched. The spinner stops once the request is sent,
        // with a null check because the view may have been unbound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getFollowStoreList();
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    private void getFollowStoreList() {
        // Fetches the full list in one request with no paging. There is no error callback here, so
        // a failed request leaves the current rows in place.
        OkGo.post("http://api.shopapp.example:89/Home/Myfollow/myshopfollow")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<FollowStoreBean>() {
                    @Override
                    public void onSuccess(FollowStoreBean body, Call call, Response response) {
                        // A failed code, null data or an empty list all clear the adapter and show
                        // the empty view.
                        if (body != null && body.getCode() == 200 &&
                                (body.getData() != null && body.getData().size() > 0)) {
                            mListData = body.getData();
                            mAdapter.setNewData(mListData);
                        } else {
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(notDataView);
                        }
                    }
                });
    }
}
