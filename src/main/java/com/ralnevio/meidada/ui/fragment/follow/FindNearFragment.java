/*
 * Shows a paged, pull-to-refresh list of nearby posts, plus the actions a user can take on each
 * one: open its comments, like, collect, follow or unfollow its author. getNearList fetches one
 * page at a time, and the page index is kept in limit. Refresh and the follow event reset limit to
 * 0, and load-more raises it. Like, collect and follow calls first update the adapter's items in
 * place, then post a String on EventBus. This fragment is itself subscribed to those strings, so a
 * successful action also triggers a reload from page 0. Views and the adapter must exist before
 * the first fetch, which is why onActivityCreated runs initView before getNearList.
 */
package com.ralnevio.meidada.ui.fragment.follow;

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
import com.ralnevio.meidada.adapter.dynamic.AllDynamicAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.dynamic.DynamicBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.AllCommentActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindNearFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    AllDynamicAdapter mAdapter;
    /**
     * Backing list handed to the adapter; a successful first page replaces it with the list from
     * the response.
     */
    private List<DynamicBean.Dynamic> mListData = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Zero-based index of the page last requested and sent as the limit parameter; the first page
     * is 0.
     */
    int limit = 0;
    /**
     * Shown by the adapter when the first page comes back empty or unsuccessful.
     */
    View notDataView;

    private void initView() {
        // Inflated with the recycler's parent only to get layout params; passing false keeps it
        // unattached until setEmptyView takes it.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mSwipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AllDynamicAdapter(getActivity(), mListData, 0);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Called after the load-more listener and recycler are set on the adapter, since the check
        // needs the recycler.
        mAdapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(mAdapter);
        // Each child click reads its item from the adapter at the clicked position, so it acts on
        // whatever is shown there now.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DynamicBean.Dynamic item = (DynamicBean.Dynamic) adapter.getItem(position);
            // The follow type sent to the server: 1 for post_type 0 or 2 and 0 for any other
            // value. For example, post_type 1 gives type 0, so addFollow skips its self-follow
            // check.
            int type = 0;
            if (item.getPost_type() == 0 || item.getPost_type() == 2) {
                type = 1;
            }
            Bundle bundle;
            switch (view.getId()) {
                case R.id.rl_dynamic_msg:
                    bundle = new Bundle();
                    bundle.putString("dynamicId", "" + item.getPost_id());
                    bundle.putString("fromActivity", "dynamic");
                    startActivity(AllCommentActivity.class, false, bundle);
                    break;
                case R.id.rl_dynamic_love:
                    dynamicLike(position, item.getPost_id());
                    break;
                case R.id.rl_dynamic_collect:
                    dynamicCollection(position, item.getPost_id());
                    break;
                case R.id.iv_add_follow:
                    // A follow flag of 1 means the author is already followed, so the click
                    // unfollows; any other value follows.
                    if (item.getFollow() == 1) {
                        cancelFollow(position, type, item.getPost_uid());
                    } else {
                        addFollow(position, type, item.getPost_uid());
                    }
                    break;
            }
        });
    }

    /**
     * Only the two strings this class itself posts cause a reload; other String events are
     * ignored. The reload starts again from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void follow(String follow) {
        if (follow.equals("follow_follow") || follow.equals("follow_unfollow")) {
            // Reset before the fetch so that the response's page check compares against 0.
            limit = 0;
            getNearList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views; later callbacks such as the refresh Runnable must
        // therefore check them for null.
        unbinder.unbind();
        // Guarded so that a view destroyed without registration does not fail on unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off while the refresh is pending, so the two kinds of request don't
        // overlap.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = 0;
                getNearList();
                // The Runnable fires one second later, and by then the view may have been
                // destroyed and unbound.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A partially filled page means there is nothing more to load
                if (mAdapter.getData().size() % PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    // The page index is advanced before the request and rolled back if the
                    // request fails.
                    limit++;
                    getNearList();
                }
            }
        }, 1500);
    }

    private void getNearList() {
        // The page index is captured when the request starts, so the callbacks can tell whether
        // limit has changed while it was in flight. For example, if a refresh sets limit to 0
        // while page 2 is loading, the page 2 response is dropped.
        final int page = limit;
        // The coordinates and user id are read at call time, so each request uses their current
        // values.
        OkGo.post("http://app.shop.example:89/Home/Myfollow/near")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit)
                .params("myLat", CommNames.LATITUDE)
                .params("myLng", CommNames.LONGITUDE)
                .execute(new JsonCallback<DynamicBean>() {
                    @Override
                    public void onSuccess(DynamicBean body, Call call, Response response) {
                        // A response for a page other than the current one is out of date.
                        if (page != limit) {
                            return;
                        }
                        // A page counts as data only if the body is present, the code is 200 and
                        // the list is non-empty; anything else is treated as having no more data.
                        if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                            if (limit == 0) {
                                // The size of the first page is used as the page size
                                PAGE_SIZE = body.getData().size();
                                mListData = body.getData();
                                mAdapter.setNewData(mListData);
                            } else {
                                mAdapter.addData(body.getData());
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // No data on page 0 clears the list and shows the empty view. On a
                            // later page it marks the end of the load-more list.
                            if (limit == 0) {
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(notDataView);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed next page can be asked for again.
                        if (page != limit) {
                            return;
                        }
                        // Only a later page is rolled back. For example, a failed request for page
                        // 3 returns limit to 2, so the next load-more asks for page 3 again. A
                        // failed first page ends load-more instead.
                        if (limit > 0) {
                            limit--;
                            mAdapter.loadMoreFail();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    private void addFollow(int position, int type, String duId) {
        // Only type 1 compares the author against the current user; a match shows a toast and
        // sends no request.
        if (type == 1 && duId.equals(MeiDaDaApp.sUser_id)) {
            ToastUtil.showToasts("无法关注自己");
        } else {
            showTip(TipType.LOADING, "关注中...");
            OkGo.post("http://app.shop.example:89/Home/Post/addfollow")
                    .tag(this)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .params("type", type)
                    .params("id", duId)
                    .execute(new JsonCallback<BaseResponseBody>() {
                        @Override
                        public void onSuccess(BaseResponseBody body, Call call, Response response) {
                            // The server message is shown whether or not the follow succeeded.
                            if (body != null) {
                                ToastUtil.showToasts(body.getMsg());
                            }
                            endLoading();
                            if (body != null && body.getCode() == 200) {
                                // Every post by the same author is toggled, since one author can
                                // appear several times in the list. The author is matched by the
                                // id sent in the request.
                                for (int i = 0; i < mAdapter.getData().size(); i++) {
                                    DynamicBean.Dynamic item = mAdapter.getItem(i);
                                    if (item.getPost_uid().equals(duId)) {
                                        if (item.getFollow() == 1) {
                                            item.setFollow(0);
                                        } else {
                                            item.setFollow(1);
                                        }
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                // This fragment receives the event itself, so the list then
                                // reloads from page 0.
                                EventBus.getDefault().post("follow_follow");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            endLoading();
                            showTip(TipType.ERROR, "关注失败");
                        }
                    });
        }
    }

    private void cancelFollow(int position, int type, String duId) {
        // The loading tip stays up until one of the callbacks calls endLoading.
        showTip(TipType.LOADING, "取消中...");
        OkGo.post("http://app.shop.example:89/Home/Post/cancelfollow")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", type)
                .params("id", duId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body != null && body.getCode() == 200) {
                            // As in addFollow, every item by this author has its follow flag
                            // flipped, rather than only the clicked position.
                            for (int i = 0; i < mAdapter.getData().size(); i++) {
                                DynamicBean.Dynamic item = mAdapter.getItem(i);
                                if (item.getPost_uid().equals(duId)) {
                                    if (item.getFollow() == 1) {
                                        item.setFollow(0);
                                    } else {
                                        item.setFollow(1);
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            // Posts the same event as a follow, which leads to the same reload
                            // from page 0.
                            EventBus.getDefault().post("follow_follow");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                        showTip(TipType.ERROR, "取消失败");
                    }
                });
    }

    private void dynamicLike(int position, String dId) {
        showTip(TipType.LOADING, "取消中...");
        OkGo.post("http://app.shop.example:89/Home/Post/postlike")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("like_pid", dId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body != null && body.getCode() == 200) {
                            // The item is found by post id in the adapter's current data rather
                            // than by position; if the post is no longer listed, nothing is
                            // changed.
                            DynamicBean.Dynamic item = DynamicBean.find(mAdapter.getData(), dId);
                            if (item == null) {
                                return;
                            }
                            // Flips the like flag and moves the count with it. An unlike never
                            // takes the count below 0: a count of 0 stays 0, while a like on 4
                            // gives 5.
                            if (item.getLike() == 1) {
                                item.setLike(0);
                                if (item.getPost_like_count() > 0) {
                                    item.setPost_like_count(item.getPost_like_count() - 1);
                                }
                            } else {
                                item.setLike(1);
                                item.setPost_like_count(item.getPost_like_count() + 1);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Posts the other reload string; follow() treats it the same way and
                            // reloads from page 0.
                            EventBus.getDefault().post("follow_unfollow");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                        showTip(TipType.ERROR, "取消失败");
                    }
                });
    }

    private void dynamicCollection(int position, String dId) {
        showTip(TipType.LOADING, "取消中...");
        OkGo.post("http://app.shop.example:89/Home/Post/postcoll")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("pid", dId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body != null && body.getCode() == 200) {
                            // Looked up by post id as in dynamicLike; a post that has left the
                            // list is skipped.
                            DynamicBean.Dynamic item = DynamicBean.find(mAdapter.getData(), dId);
                            if (item == null) {
                                return;
                            }
                            // Same toggle as likes: uncollect lowers the count only while it is
                            // above 0, and collect raises it by one.
                            if (item.getCollect() == 1) {
                                item.setCollect(0);
                                if (item.getPost_collect_count() > 0) {
                                    item.setPost_collect_count(item.getPost_collect_count() - 1);
                                }
                            } else {
                                item.setCollect(1);
                                item.setPost_collect_count(item.getPost_collect_count() + 1);
                            }
                            mAdapter.notifyDataSetChanged();
                            // A successful collect also leads to a reload from page 0 through
                            // follow().
                            EventBus.getDefault().post("follow_unfollow");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                        showTip(TipType.ERROR, "取消失败");
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView creates mAdapter, which getNearList's callbacks use, so it must run first.
        initView();
        getNearList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout is not attached to the container here.
        View view = View.inflate(mActivity, R.layout.fragment_follower, null);
        unbinder = ButterKnife.bind(this, view);
        // The check stops a second registration if the view is created again before it was
        // unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }
}
