/*
 * Lists the entries the user has received praise on, with pull-to-refresh. creatView sets the
 * title, then initView wires the activity as the refresh listener, applies the refresh colours and
 * builds a vertical list adapter. getLoveMe posts the user id to the praised endpoint. A 200
 * response with at least one entry replaces the adapter data; any other outcome clears it and
 * shows the empty view. onRefresh calls getLoveMe again after one second.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.LoveMeAdapter;
import com.ralnevio.meidada.bean.mine.LoveMeBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LoveMeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_loves)
    RecyclerView mRecyclerView;
    LoveMeAdapter mAdapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Initial empty list for the adapter; replaced by the response list on success.
     */
    private List<LoveMeBean.LoveMeData> mListData=new ArrayList<>();
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Empty view inflated once and reused on every empty or failed load.
     */
    View notDataView;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_love_me);
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.love_me_title));
        initView();
        getLoveMe();
    }

    private void initView() {
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        // The activity itself handles pull-to-refresh through onRefresh.
        swipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(swipeLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        mAdapter = new LoveMeAdapter(mListData);
        mRecyclerView.setAdapter(mAdapter);

    }

    private void getLoveMe() {
        PostRequest request = OkGo.post("http://api.shop.example:89/Home/Myfollow/praised")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id, new boolean[0]);
        request.execute(new JsonCallback<LoveMeBean>() {
            @Override
            public void onSuccess(LoveMeBean loveMeBean, Call call, Response response) {
                if (loveMeBean != null && loveMeBean.getCode() == 200) {
                    if (loveMeBean.getData() != null && loveMeBean.getData().size() > 0) {
                        // The adapter is given the response list itself rather than a copy held by
                        // this field.
                        mListData = loveMeBean.getData();
                        mAdapter.setNewData(mListData);
                    } else {
                        // Clearing the data first lets the empty view show even after an earlier
                        // load filled the list.
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    }
                } else {
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(notDataView);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reload after a short delay, then stop the refresh indicator
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The indicator stops as soon as the request is sent, not when its response
                // arrives; the null check skips the call when the layout is absent.
                getLoveMe();
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }
}
