/*
 * Shows a pull-to-refresh list of follow notifications for the current user and opens a dynamic
 * screen for a tapped entry. onCreateView inflates the layout and binds the views.
 * onActivityCreated then calls initView, which needs the bound RecyclerView to build the empty
 * view, adapter and click listeners, and makes the first request. getNewsFollow posts the user id
 * and gives the adapter either the returned list or no data plus the empty view. The list is
 * requested again on each resume and on each pull-down refresh.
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
import com.ralnevio.meidada.adapter.NewAttentionAdapter;
import com.ralnevio.meidada.bean.news.NewsFollowBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.NewDynamicActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description:新消息-动态中的关注消息界面
 */

public class NewAttentionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound by ButterKnife in onCreateView and released in onDestroyView, so it is only usable
     * between those two calls.
     */
    @BindView(R.id.rv_new_attention)
    RecyclerView          mRecyclerView;
    /**
     * Created in initView over listData; each reply handled in getNewsFollow replaces its data.
     */
    NewAttentionAdapter   mAdapter;
    View                  notDataView;
    Unbinder              unbinder;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Starts empty so the adapter has a list to show before the first reply arrives.
     */
    private List<NewsFollowBean.NewsFollow> listData = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, on top of the request initView makes, so the list is reloaded when
        // the user comes back to this screen.
        getNewsFollow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding drops the view references ButterKnife set, so the fragment does not keep a
            // destroyed view hierarchy.
            unbinder.unbind();
        }
    }


    @Override
    public void onRefresh() {
        // The Handler is made on the main thread, where this callback runs, so the delayed task
        // also runs there and may touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getNewsFollow();
                // The spinner stops about one second after the pull, right after the request is
                // sent, without waiting for the reply. The null check covers the views having been
                // unbound during that delay.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    //获取动态中关注的消息列表
    private void getNewsFollow() {
        // tag(this) marks the request with this fragment, so OkGo can cancel it by that tag.
        OkGo.post("http://app.newsfeed.example:89/Home/Follow/follow")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<NewsFollowBean>() {
                    @Override
                    public void onSuccess(NewsFollowBean body, Call call, Response response) {
                        // A null body, a code other than 200, or null or empty data all count as
                        // no messages. For example, a code 200 reply with an empty data array
                        // takes the else branch.
                        if (body != null
                            && body.getCode() == 200
                            && body.getData() != null
                            && body.getData().size() > 0) {
                            //有消息
                            listData = body.getData();
                            mAdapter.setNewData(listData);
                        } else {
                            //没有消息
                            mAdapter.setNewData(null);
                            // The adapter shows this view in place of rows while it holds no data.
                            mAdapter.setEmptyView(notDataView);
                        }
                    }
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the binding right after it lets initView use mRecyclerView
        // and swipeLayout.
        View view = View.inflate(mActivity, R.layout.fragment_new_attention, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here and not before binding, because it reads mRecyclerView's parent and
        // the host activity.
        initView();
    }

    private void initView() {
        //初始化刷新
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        swipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(swipeLayout);
        mAdapter = new NewAttentionAdapter(listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This builds the same six extras as the child-click handler below, so tapping the
                // row or its vw_click child opens the same NewDynamicActivity screen.
                NewsFollowBean.NewsFollow mNewsFollow = mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("userId", mNewsFollow.getUid());
                bundle.putString("dynamicTime", mNewsFollow.getPost_time());
                bundle.putInt("type", mNewsFollow.getType());
                bundle.putString("header", mNewsFollow.getHead());
                bundle.putString("name", mNewsFollow.getName());
                bundle.putInt("count", mNewsFollow.getCount());
                startActivity(NewDynamicActivity.class, false, bundle);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on any other child view of the row are ignored.
                if (view.getId() == R.id.vw_click) {
                    NewsFollowBean.NewsFollow mNewsFollow = mAdapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", mNewsFollow.getUid());
                    bundle.putString("dynamicTime", mNewsFollow.getPost_time());
                    bundle.putInt("type", mNewsFollow.getType());
                    bundle.putString("header", mNewsFollow.getHead());
                    bundle.putString("name", mNewsFollow.getName());
                    bundle.putInt("count", mNewsFollow.getCount());
                    startActivity(NewDynamicActivity.class, false, bundle);
                }
            }
        });
        // First load, made once the adapter exists to receive the reply.
        getNewsFollow();
    }

}
