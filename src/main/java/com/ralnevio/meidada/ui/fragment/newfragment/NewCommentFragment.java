/*
 * Shows a pull-to-refresh list of comment and reply notifications for the current user and routes
 * a tapped entry by its status. Views are bound in onCreateView. initView, called from
 * onActivityCreated, builds the empty view, the adapter and the child-click listener, and makes
 * the first request. getNewsComment posts the user id and either passes the returned list to the
 * adapter or resets listData to a new empty list and shows the empty view. A pull-down repeats the
 * request after one second.
 */
package com.ralnevio.meidada.ui.fragment.newfragment;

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
import com.ralnevio.meidada.adapter.NewCommentAdapter;
import com.ralnevio.meidada.bean.news.NewsCommentBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.DynamicDetailActivity;
import com.ralnevio.meidada.ui.activity.change.DetailActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description:评论消息
 */

public class NewCommentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_new_comment)
    RecyclerView        mRecyclerView;
    /**
     * Created in initView; every reply in getNewsComment replaces its data.
     */
    NewCommentAdapter   mAdapter;
    View                notDataView;
    private Unbinder unbinder;
    /**
     * Handed to the adapter in both reply branches, including a fresh empty list when there are no
     * messages, so this field and the adapter's data stay the same list.
     */
    private List<NewsCommentBean.NewsComment> listData = new ArrayList<>();
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Clears the view references ButterKnife set, since the view hierarchy is gone after
            // this point.
            unbinder.unbind();
        }
    }


    @Override
    public void onRefresh() {
        // Posted on the main thread's Handler so the delayed task can touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getNewsComment();
                // Stops the spinner right after the request is sent, about a second after the
                // pull, without waiting for the reply; the null check covers views unbound during
                // the delay.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    //获取动态页面的回复消息
    private void getNewsComment() {
        // Tagged with this fragment, so OkGo can cancel the request by that tag.
        OkGo.post("http://app.newsfeed.example:89/Home/Follow/followcomment")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<NewsCommentBean>() {
                    @Override
                    public void onSuccess(NewsCommentBean body, Call call, Response response) {
                        //有消息
                        if (body != null
                                && body.getCode() == 200
                                && body.getData() != null
                                && body.getData().size() > 0) {
                            // Reached only when the body is non-null, the code is 200 and the data
                            // holds at least one item.
                            listData = body.getData();
                            mAdapter.setNewData(listData);
                        } else {
                            //没有消息
                            listData = new ArrayList<>();
                            mAdapter.setNewData(listData);
                            // The adapter shows this view in place of rows while its list is
                            // empty, which the line above ensures.
                            mAdapter.setEmptyView(notDataView);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_new_comment, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        //初始化刷新
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        swipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(swipeLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NewCommentAdapter(listData);
        mRecyclerView.setAdapter(mAdapter);
        //item点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Only child-view clicks are handled here; no plain row-click listener is set.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //状态 0：动态评论  2：兑换评论  1:回复消息 点击的是回复，没有跳转
                NewsCommentBean.NewsComment mNewsComment = mAdapter.getItem(position);
                // Status 0 opens DynamicDetailActivity with pid as dynamicId and type fixed at 1.
                // Status 1 opens nothing, status 2 opens DetailActivity with pid as exchange_id,
                // and any other status does nothing.
                if (mNewsComment.getStatus() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("dynamicId", mNewsComment.getPid());
                    bundle.putInt("type", 1);
                    startActivity(DynamicDetailActivity.class, false, bundle);
                } else if (mNewsComment.getStatus() == 1) {
                    //(回复)
                } else if (mNewsComment.getStatus() == 2) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("exchange_id", mNewsComment.getPid());
                    // is_mine is added only when the ids match; for example, with sUser_id "7" and
                    // an item user_id of "7" it is true, and for any other user_id the key is left
                    // out.
                    if (MeiDaDaApp.sUser_id.equals(mNewsComment.getUser_id())) {
                        //是否属于自己的兑换
                        mBundle.putBoolean("is_mine", true);
                    }
                    startActivity(DetailActivity.class, false, mBundle);
                }

            }
        });
        // First load, made after the adapter and listener are in place.
        getNewsComment();
    }

}
