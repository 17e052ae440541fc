/*
 * Shows the users the current user follows in a pull-to-refresh list. Tapping a row opens that
 * user's home page, and tapping its follow icon asks for confirmation and then unfollows on the
 * server. The list is fetched again when the activity is created, on every resume, on pull to
 * refresh, and whenever the string "follow_follow" arrives on EventBus. A successful unfollow
 * posts that same string, so this fragment and any other subscriber reload.
 */
package com.ralnevio.meidada.ui.fragment.follow;

import android.content.Intent;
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
import com.ralnevio.meidada.adapter.mine.FollowUserAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.mine.FansBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.HerHomeActivity;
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

/**
 * @描述 我的关注（关注用户）
 */
public class FollowUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound by ButterKnife in onCreateView; after unbind in onDestroyView these fields are reset
     * to null.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    Unbinder                 unbinder;
    FollowUserAdapter        mAdapter;
    /**
     * Backing list handed to the adapter; a successful load swaps it for the list from the server.
     */
    private List<FansBean.Fans> mListData = new ArrayList<>();
    /**
     * Empty-state view, built once in initView and attached to the adapter each time the list
     * turns out empty.
     */
    View                     notDataView;

    /**
     * Kept in a field so the dialog's own listener can dismiss it; a new dialog is built on each
     * icon tap.
     */
    private DynamicDialog mDynamicDialog;

    @Override
    public void onResume() {
        // Runs again each time the fragment comes back to the front, e.g. after returning from a
        // user's home page, so unfollows made elsewhere show up.
        super.onResume();
        getFollowUserList();
    }

    /**
     * Needs the views bound in onCreateView, so it is called from onActivityCreated. The empty
     * view is inflated against the list's parent for layout params but not attached (false).
     */
    private void initView() {
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView
                .getParent(), false);

        mSwipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeLayout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new FollowUserAdapter(mListData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The followed user's id travels as "id" inside a Bundle stored under the
                // CommNames.BUNDLE extra.
                bundle.putString("id", mAdapter.getItem(position).getUser_id());
                startActivity(new Intent(getActivity(), HerHomeActivity.class).putExtra(CommNames.BUNDLE, bundle));
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_follow_fans:
                        // Only the follow icon reacts; it asks for confirmation instead of
                        // unfollowing at once.
                        cancelFollowDialog(position, mAdapter.getItem(position).getUser_id());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void cancelFollowDialog(final int position, final String id) {
        mDynamicDialog = new DynamicDialog(getActivity());
        mDynamicDialog.setStirDialogListener(new DynamicDialog.StirDialogListener() {
            @Override
            public void cancelAttention() {
                mDynamicDialog.dismiss();
                cancelFollow(position, id);
            }

            @Override
            public void cancel() {
                mDynamicDialog.dismiss();
            }
        });
        mDynamicDialog.show();
    }

    /**
     * Sends the current user's id, type 1 and the followed user's id. The request is tagged with
     * this fragment so it can be cancelled by tag through OkGo.
     */
    private void cancelFollow(final int position, String duId) {
        OkGo.post("http://api.example:89/Home/Post/cancelfollow")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", 1)
                .params("id", duId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        if (baseResponseBody != null && baseResponseBody.getCode() == 200) {
                            showTip(TipType.SUCCESS, "取消成功");
                            // Removes the row the user tapped, using the position captured when
                            // the dialog was opened.
                            mAdapter.remove(position);
                            // After the last row is removed, the data is cleared and the empty
                            // view shown instead of a blank list.
                            if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(notDataView);
                            }
                            // This fragment is itself subscribed, so follow() below reloads the
                            // list from the server right after the local removal.
                            EventBus.getDefault().post("follow_follow");
                        } else {
                            showTip(TipType.ERROR, "取消失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showTip(TipType.ERROR, "取消失败");
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.fragment_follower, null);
        unbinder = ButterKnife.bind(this, rootView);
        // The guard keeps EventBus from throwing on a second registration if the view is created
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
        getFollowUserList();
    }

    /**
     * Runs on the main thread because it touches the adapter; strings other than "follow_follow"
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void follow(String follow) {
        if (follow.equals("follow_follow")) {
            getFollowUserList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregisters to match the registration in onCreateView, so no events reach a destroyed
        // view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRefresh() {
        // After a 1000 ms delay it starts a reload and hides the spinner at once, without waiting
        // for the reply. The null check covers a view unbound during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getFollowUserList();
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    private void getFollowUserList() {
        OkGo.post("http://api.example:89/Home/Myfollow/myfollow")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<FansBean>() {
                    @Override
                    public void onSuccess(FansBean fansBean, Call call, Response response) {
                        // Only code 200 with a non-empty list fills the adapter. A null body,
                        // another code or an empty list all clear it and show the empty view. This
                        // callback overrides no onError.
                        if (fansBean != null && fansBean.getCode() == 200 && fansBean.getData() != null && fansBean
                                .getData().size
                                        () > 0) {
                            mListData = fansBean.getData();
                            mAdapter.setNewData(mListData);
                        } else {
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(notDataView);
                        }
                    }
                });
    }
}
