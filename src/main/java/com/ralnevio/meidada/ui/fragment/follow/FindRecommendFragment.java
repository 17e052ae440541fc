/*
 * Shows a paged, pull-to-refresh list of recommended posts under a header row that opens a
 * communication list. Each row lets the user follow or unfollow the author, like, collect, or open
 * its comments. getRecommendList fetches the page held in limit: refresh resets limit to 0,
 * load-more raises it by one, and a failed load-more lowers it again. Follow, like and collect
 * requests update the adapter's items in place on success, then post a String event on EventBus.
 * The follow subscriber reloads from page 0 on "follow_follow" or "follow_unfollow", unless
 * postOwnEvent is posting that event. initView must run before the first fetch, because the
 * callbacks use mAdapter and notDataView.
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.dynamic.AllDynamicAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.dynamic.DynamicBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.AllCommentActivity;
import com.ralnevio.meidada.ui.activity.mine.CommunicationListActivity;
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

/**
 * Acts as the adapter's load-more listener and the swipe layout's refresh listener, and both
 * callbacks end in getRecommendList.
 */
public class FindRecommendFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    AllDynamicAdapter mAdapter;
    /**
     * Inflated detached in initView. It is attached only through setEmptyView when page 0 comes
     * back empty.
     */
    View notDataView;
    /**
     * Page 0 replaces this reference with the response list before handing it to the adapter.
     * Later pages are appended through the adapter, not through this field.
     */
    private List<DynamicBean.Dynamic> mListData = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Zero-based page index sent as the limit parameter. It is read when each request starts and
     * captured per request as page.
     */
    int limit = 0;
    /**
     * True only while postOwnEvent is inside EventBus.post. It suppresses the reload only when
     * delivery happens inside that call, which EventBus does for a MAIN subscriber when the post
     * is made on the main thread.
     */
    private boolean mPostingOwnEvent;

    private void initView() {
        // Passing the parent gives correct layout params, and attachToRoot false keeps the view
        // out of the hierarchy until it is set as the empty view.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mSwipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AllDynamicAdapter(getActivity(), mListData, 0);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Stops the load-more footer from triggering when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(mAdapter);

        View headView = getActivity().getLayoutInflater().inflate(R.layout.layout_recommend_header, (ViewGroup) mRecyclerView.getParent(), false);
        RelativeLayout rl_book_friend = headView.findViewById(R.id.rl_book_friend);
        rl_book_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CommunicationListActivity.class, false);
            }
        });
        mAdapter.addHeaderView(headView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicBean.Dynamic item = (DynamicBean.Dynamic) adapter.getItem(position);
                // Maps the post type to the type parameter of the follow endpoints. For example,
                // post_type 0 or 2 gives 1, and post_type 1 gives 0. Only type 1 gets the
                // self-follow check in addFollow.
                int type = (item.getPost_type() == 0 || item.getPost_type() == 2) ? 1 : 0;
                switch (view.getId()) {
                    case R.id.iv_add_follow:
                        // A follow value of 1 means the author is already followed, so the tap
                        // unfollows; any other value follows.
                        if (item.getFollow() == 1) {//已关注则取消
                            cancelFollow(position, type, item.getPost_uid());
                        } else {
                            addFollow(position, type, item.getPost_uid());
                        }
                        break;
                    case R.id.rl_dynamic_love:
                        dynamicLike(position, item.getPost_id());
                        break;
                    case R.id.rl_dynamic_collect:
                        dynamicCollection(position, item.getPost_id());
                        break;
                    case R.id.rl_dynamic_msg:
                        Bundle bundle = new Bundle();
                        // The post id goes to the comment screen as a String, together with a
                        // marker naming the caller.
                        bundle.putString("dynamicId", "" + item.getPost_id());
                        bundle.putString("fromActivity", "dynamic");
                        startActivity(AllCommentActivity.class, false, bundle);
                        break;
                }
            }
        });

    }

    /**
     * Restarts paging at page 0 for the two follow-related events. Events posted through
     * postOwnEvent while the flag is set are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void follow(String follow) {
        if (!mPostingOwnEvent && (follow.equals("follow_follow") || follow.equals("follow_unfollow"))) {
            limit = 0;
            getRecommendList();
        }
    }

    /**
     * Posts an event to other subscribers while stopping this fragment's own follow handler from
     * reloading the list. The finally block clears the flag even if a subscriber throws.
     */
    private void postOwnEvent(String event) {
        mPostingOwnEvent = true;
        try {
            EventBus.getDefault().post(event);
        } finally {
            mPostingOwnEvent = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_follower, null);
        unbinder = ButterKnife.bind(this, view);
        // EventBus rejects a second register of the same subscriber, so the check keeps a
        // recreated view from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        getRecommendList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the delayed refresh task checks
        // mSwipeLayout for null.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off so a scroll-triggered page request cannot run alongside the
        // page-0 reload.
        mAdapter.setEnableLoadMore(false);
        // After a 1000 ms delay, paging is reset and page 0 is requested. The spinner is cleared
        // once the request has been sent, not when its response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = 0;
                getRecommendList();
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
                // A total that is not a multiple of PAGE_SIZE means the last page came back short.
                // For example, with PAGE_SIZE 10, 25 items end loading, while 20 items raise limit
                // to 2 and fetch again. An empty reply then ends loading through getRecommendList.
                if (mAdapter.getData().size() % PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    limit++;
                    getRecommendList();
                }
            }
        }, 1500);
    }

    private void getRecommendList() {
        // Captures the page this request is for, so the callbacks can tell page 0 from appended
        // pages even if limit changes before the reply.
        final int page = limit;
        OkGo.post("http://api.shopapp.example:89/Home/Myfollow/recommended")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit)
                .execute(new JsonCallback<DynamicBean>() {
                    @Override
                    public void onSuccess(DynamicBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 &&
                                (body.getData() != null && body.getData().size() > 0)) {
                            if (page == 0) {
                                mListData = body.getData();
                                // PAGE_SIZE is not declared in this class. It is set to the size
                                // of the first page and used by onLoadMoreRequested to detect the
                                // last page.
                                PAGE_SIZE = body.getData().size();//首页条数作为分页大小
                                mAdapter.setNewData(mListData);
                            } else {
                                mAdapter.addData(body.getData());
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // A failed code or empty data on page 0 clears the list and shows the
                            // empty view. On a later page it only marks loading as finished.
                            if (page == 0) {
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
                        // An error for a page that limit has already moved past (through a refresh
                        // or another load) is ignored.
                        if (page != limit) {
                            return;
                        }
                        // Lowering limit makes the next load-more retry the same page. A failure
                        // on page 0 instead ends loading.
                        if (limit > 0) {
                            limit--;
                            mAdapter.loadMoreFail();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    private void addFollow(final int position, int type, String duId) {
        // Following yourself is blocked only for type 1. The request is sent for type 0 even when
        // the id matches the current user.
        if (type == 1 && duId.equals(MeiDaDaApp.sUser_id)) {
            ToastUtil.showToasts("无法关注自己");
        } else {
            OkGo.post("http://api.shopapp.example:89/Home/Post/addfollow")
                    .tag(this)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .params("type", type)
                    .params("id", duId)
                    .execute(new JsonCallback<BaseResponseBody>() {
                        @Override
                        public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                            if (baseResponseBody != null && baseResponseBody.getCode() == 200) {
                                showTip(TipType.SUCCESS, "关注成功");
                                // Toggles the follow flag on every row by the same author, because
                                // one author may have several posts in the list.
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
                                // Posted directly rather than through postOwnEvent, so this
                                // fragment's own subscriber also receives it and reloads from page
                                // 0.
                                EventBus.getDefault().post("follow_follow");
                            } else {
                                showTip(TipType.ERROR, "关注失败");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            showTip(TipType.ERROR, "关注失败");
                        }
                    });
        }
    }

    /**
     * 取消关注
     *
     * @param position
     * @param type
     * @param duId
     */
    private void cancelFollow(final int position, int type, String duId) {
        OkGo.post("http://api.shopapp.example:89/Home/Post/cancelfollow")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", type)
                .params("id", duId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        // Closes any loading tip shown through BaseFragment before the result tip
                        // appears.
                        endLoading();
                        if (baseResponseBody != null && baseResponseBody.getCode() == 200) {
                            showTip(TipType.SUCCESS, "取消成功");
                            // Like addFollow, this toggles the follow flag on all rows whose
                            // author id matches. It then posts "follow_follow", which reloads this
                            // list as well.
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
                            EventBus.getDefault().post("follow_follow");
                        } else {
                            showTip(TipType.ERROR, "取消失败");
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

    //点赞与取消点点赞
    private void dynamicLike(final int position, String dId) {
        OkGo.post("http://api.shopapp.example:89/Home/Post/postlike")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("like_pid", dId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        endLoading();
                        if (baseResponseBody != null && baseResponseBody.getCode() == 200) {
                            // The post is looked up by id rather than by the clicked position, so
                            // a list that changed while the request ran still updates the right
                            // row. If the post is gone, nothing is updated and no event is posted.
                            DynamicBean.Dynamic item = DynamicBean.find(mAdapter.getData(), dId);
                            if (item == null) {
                                return;
                            }
                            // The server call toggles the like, so the local state flips based on
                            // its current value. The count is lowered only when it is above 0, so
                            // it never goes negative.
                            if (item.getLike() == 1) {
                                showTip(TipType.SUCCESS, "取消成功");
                                item.setLike(0);
                                int count = item.getPost_like_count();
                                if (count > 0)
                                    item.setPost_like_count(count - 1);
                            } else {
                                showTip(TipType.SUCCESS, "添加成功");
                                item.setLike(1);
                                item.setPost_like_count(item.getPost_like_count() + 1);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Notifies other screens without making this list reload and lose its
                            // scroll and paging.
                            postOwnEvent("follow_unfollow");

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showTip(TipType.ERROR, "取消失败");
                    }
                });
    }

    //收藏和取消收藏
    private void dynamicCollection(final int position, String dId) {
        OkGo.post("http://api.shopapp.example:89/Home/Post/postcoll")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("pid", dId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        endLoading();
                        if (baseResponseBody != null && baseResponseBody.getCode() == 200) {
                            // Found by post id for the same reason as in dynamicLike. If the post
                            // is missing, the response is dropped.
                            DynamicBean.Dynamic item = DynamicBean.find(mAdapter.getData(), dId);
                            if (item == null) {
                                return;
                            }
                            // Toggles the collect flag and keeps its count at 0 or above,
                            // mirroring the like logic.
                            if (item.getCollect() == 1) {
                                showTip(TipType.SUCCESS, "取消成功");
                                item.setCollect(0);
                                int count = item.getPost_collect_count();
                                if (count > 0)
                                    item.setPost_collect_count(count - 1);
                            } else {
                                item.setCollect(1);
                                showTip(TipType.SUCCESS, "添加成功");
                                item.setPost_collect_count(item.getPost_collect_count() + 1);
                            }
                            mAdapter.notifyDataSetChanged();
                            postOwnEvent("follow_unfollow");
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

}
