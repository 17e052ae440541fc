/*
 * Shows the current user's notification-centre list, with no refresh or click handling.
 * onCreateView binds the views, builds an empty view and an adapter, and requests the data.
 * onActivityCreated then calls initView, which builds a new empty view and adapter, attaches them
 * and requests again. getNewsSystem posts the user id and, on a non-empty successful reply, passes
 * the list to whichever adapter the field holds when the reply arrives.
 */
package com.ralnevio.meidada.ui.fragment.newfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.NewSystemAdapter;
import com.ralnevio.meidada.bean.news.NewSystemBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description:消息中心
 */

public class NewSystemFragment extends BaseFragment {
    @BindView(R.id.rv_new_system)
    RecyclerView mRecyclerView;
    /**
     * Reassigned in initView, so replies to both requests update the adapter that was attached
     * last.
     */
    NewSystemAdapter adapter;
    private List<NewSystemBean.NewsComment> listData = new ArrayList<>();
    View notDataView;
    private Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view references once the view is destroyed.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    //获取消息中心的数据
    private void getNewsSystem() {
        // Tagged with this fragment, so OkGo can cancel the request by that tag.
        OkGo.post("http://app.newsfeed.example:89/Home/Follow/news")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<NewSystemBean>() {
                    @Override
                    public void onSuccess(NewSystemBean body, Call call, Response response) {
                        //有消息
                        if (body != null
                                && body.getCode() == 200
                                && body.getData() != null
                                && body.getData().size() > 0) {
                            // A non-empty reply replaces listData and the adapter's data. Any
                            // other reply leaves the adapter's rows as they are and only sets the
                            // empty view, which the adapter shows while those rows are empty.
                            listData = body.getData();
                            adapter.setNewData(listData);
                        } else {
                            //没有消息
                            adapter.setEmptyView(notDataView);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_new_system, null);
        unbinder = ButterKnife.bind(this, view);
        // Reading mRecyclerView's parent depends on the binding in the line above.
        notDataView = getActivity().getLayoutInflater()
                .inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        adapter = new NewSystemAdapter(listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // This request is sent before the view is returned; its reply goes to the adapter field as
        // it stands when the reply arrives.
        getNewsSystem();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Builds the empty view and adapter again and attaches them, replacing those made in
     * onCreateView.
     */
    private void initView() {
        notDataView = getActivity().getLayoutInflater()
                .inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        adapter = new NewSystemAdapter(listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // The second request for the same list; its reply also goes to the adapter now in the
        // field.
        getNewsSystem();
    }
}
