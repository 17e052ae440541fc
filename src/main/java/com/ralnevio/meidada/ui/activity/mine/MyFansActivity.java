/*
 * Lists the users who follow the current user and lets each row follow or unfollow them back. The
 * list reloads on every resume and on pull-to-refresh through `getFans`. Tapping a row opens that
 * user's home page with their id. Tapping a row's child view calls `addFollow` or `cancelFollow`
 * based on the row's follow flag, and only the matching success callback writes the new flag into
 * the adapter item and redraws. Every request is tagged with this activity.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.FansAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.mine.FansBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.HerHomeActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的粉丝
 */
public class MyFansActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_fans)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    FansAdapter mAdapter;
    /**
     * Replaced by the response list on each successful load and handed to the adapter through
     * `setNewData`.
     */
    private List<FansBean.Fans> mListData = new ArrayList<>();

    View notDataView;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_my_fans);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getFans();
    }

    private void initView() {
        // Inflated without being attached, and shown only when a load fails or returns no fans.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        swipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(swipeLayout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new FansAdapter(mListData);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The follower's user id is passed to `HerHomeActivity` under the key "id".
                bundle.putString("id", mAdapter.getItem(position).getUser_id());
                startActivity(HerHomeActivity.class, false, bundle);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean.Fans fans = mAdapter.getItem(position);
                // A follow value of 1 means the user already follows this fan, so the tap
                // unfollows; any other value follows.
                if (1 == mAdapter.getItem(position).getFollow()) {
                    cancelFollow(position, fans.getUser_id());
                } else {
                    addFollow(position, fans.getUser_id());
                }
                // This redraw happens before either request finishes, so the flag is still
                // unchanged here. The row switches state only when the request's callback updates
                // the item.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(2131690036)
    public void onViewClicked() {
        // Opens `FindFriendsActivity` without finishing this screen.
        startActivity(FindFriendsActivity.class, false);
    }

    /**
     * 获取粉丝
     */
    private void getFans() {
        String url = "http://api.shop.example:89/Home/Myfollow/myfans";

        PostRequest request = OkGo.post(url).tag(this)
                .params("user_id", MeiDaDaApp.sUser_id);

        request.execute(new JsonCallback<FansBean>() {

            @Override
            public void onSuccess(FansBean body, Call call, Response response) {
                // A failed reply, missing data or an empty list all clear the rows and show the
                // empty view.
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
     * 添加关注
     */
    private void addFollow(int position, String to_user_id) {
        // Following yourself is rejected locally, before any request is sent.
        if (to_user_id.equals(MeiDaDaApp.sUser_id)) {
            ToastUtil.showToasts("无法关注自己");
            return;
        }
        String url = "http://api.shop.example:89/Home/Post/addfollow";

        // Uses the same user id, type 1 and target id parameters as `cancelFollow`; only the
        // endpoint differs.
        PostRequest request = OkGo.post(url).tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", 1)
                .params("id", to_user_id);

        request.execute(new JsonCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody body, Call call, Response response) {
                // Only code 200 sets the flag to 1; any other reply leaves the row as it was.
                if (body != null && body.getCode() == 200) {
                    mAdapter.getItem(position).setFollow(1);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelFollow(int position, String to_user_id) {
        String url = "http://api.shop.example:89/Home/Post/cancelfollow";

        PostRequest request = OkGo.post(url).tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", 1)
                .params("id", to_user_id);

        request.execute(new JsonCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody body, Call call, Response response) {
                if (body != null && body.getCode() == 200) {
                    // Setting 0 makes the next tap on this row take the follow branch.
                    mAdapter.getItem(position).setFollow(0);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // After a one-second delay the list reload is started and the spinner is stopped straight
        // away, not when the response arrives. The null check guards the spinner view before it is
        // touched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getFans();
                if (swipeLayout != null)
                    swipeLayout.setRefreshing(false);
            }
        }, 1000);
    }
}
