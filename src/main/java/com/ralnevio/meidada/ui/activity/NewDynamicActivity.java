/*
 * Shows another user's or shop's recent posts under a header row holding their avatar, name and
 * post count. creatView binds the views, and initView reads the launching Bundle into the fields,
 * builds the header and the list, and wires up the clicks. getNewDynamic then posts uid, post_time
 * and the mapped type, and replaces the list only on a 200 reply with at least one post.
 * Pull-to-refresh waits one second and calls the same request again. Clicking the header opens
 * either the shop page or the personal home page, depending on type.
 */
package com.ralnevio.meidada.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.NewDynamicAdapter;
import com.ralnevio.meidada.bean.mine.NewDynamicBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopActivity;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description: 最新动态
 */

public class NewDynamicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    // 定义一个数据集合
    private List<NewDynamicBean.NewDynamic> mListData = new ArrayList<>();
    // 列表适配器
    NewDynamicAdapter mAdapter;
    // 无数据时的展示view
    View notDataView;
    String userId = "";
    String header = "";
    String name = "";
    String dynamicTime = "";
    // 0商家 1达人
    int type = 0;
    /**
     * Post count shown in the header; it is only displayed and never updated from the server
     * reply.
     */
    int count = 0;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_new_dynamic);
        ButterKnife.bind(this);
        tvTitle.setText("最新动态");
        initView();
        getNewDynamic();
    }

    private void initView() {
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            userId = bundle.getString("userId");
            header = bundle.getString("header");
            name = bundle.getString("name");
            dynamicTime = bundle.getString("dynamicTime");
            int t = bundle.getInt("type", 0);
            // The incoming type is inverted into this screen's scheme: 0 or 2 gives type 1, and
            // any other value (for example 1) gives type 0. This mapped value is sent to the
            // server and passed on to the detail page.
            if (t == 0 || t == 2) {
                type = 1;
            } else {
                type = 0;
            }
            count = bundle.getInt("count", 0);
        }
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mSwipeLayout.setOnRefreshListener(this);
        // 刷新控件样式
        Utils.setRefreshColors(mSwipeLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewDynamicAdapter(mListData);
        mRecyclerView.setAdapter(mAdapter);
        View headView = getLayoutInflater().inflate(R.layout.layout_new_dynamic_header, (ViewGroup) mRecyclerView.getParent(), false);
        RelativeLayout rl_other_info = headView.findViewById(R.id.rl_other_info);
        RoundedImageView civ_user_header = headView.findViewById(R.id.civ_user_header);
        TextView tv_user_name = headView.findViewById(R.id.tv_user_name);
        TextView tv_user_dynamic = headView.findViewById(R.id.tv_user_dynamic);
        // The stored header path is appended to the server base address. A missing path makes the
        // string end in "null".
        Utils.GlideLoadHeader("http://app.shop.example:89/" + header, civ_user_header);
        tv_user_name.setText(name);
        // For example, count 5 shows as "动态 · 5".
        tv_user_dynamic.setText("动态 · " + count);
        rl_other_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the shop under the key "shop_id". Any other type opens the personal
                // home page under the key "id", and both use the same userId.
                if (type == 0) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("shop_id", userId);
                    startActivity(ShopActivity.class, false, mBundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", userId);
                    startActivity(HerHomeActivity.class, false, bundle);
                }
            }
        });
        // Adding the header before any data arrives keeps it at the top, and the fetched posts
        // appear below it.
        mAdapter.addHeaderView(headView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Only the clicked post's id and the mapped type go to the detail page.
                bundle.putString("dynamicId", mAdapter.getItem(position).getPost_id());
                bundle.putInt("type", type);
                NewDynamicActivity.this.startActivity(DynamicDetailActivity.class, false, bundle);
            }
        });
    }

    @Override
    public void onRefresh() {
        // 发送handler延时执行任务
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The spinner is cleared right after the request is issued, not when the reply
                // arrives.
                getNewDynamic();
                // 是否停止刷新状态
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    /**
     * 最新动态
     */
    private void getNewDynamic() {
        // The request is tagged with this activity so it can be grouped or cancelled by that tag.
        OkGo.post("http://app.shop.example:89/Home/Myfollow/dynamicList")
                .tag(this)
                .params("uid", userId)
                .params("post_time", dynamicTime)
                .params("type", type)
                .execute(new JsonCallback<NewDynamicBean>() {
                    @Override
                    public void onSuccess(NewDynamicBean body, Call call, Response response) {
                        if (body != null) {
                            if (body.getCode() == 200) {
                                // A non-200 code or an empty list leaves the current items
                                // untouched, so a refresh that returns nothing still shows the old
                                // posts.
                                if (body.getData() != null && body.getData().size() > 0) {
                                    mListData = body.getData();
                                    mAdapter.setNewData(mListData);
                                }
                            }
                        }
                    }
                });
    }

}
