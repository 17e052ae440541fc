/*
 * Shows a paged feed of posts from followed users in a RecyclerView, with pull-to-refresh and
 * load-more, fetched by POST requests that carry the page index `limit`. Every reload (onResume,
 * pull-to-refresh, the matching EventBus strings, a successful unfollow) resets `limit` to 0 and
 * calls getFollwerDynamicData, which replaces the list for page 0 and appends for later pages. Row
 * child clicks from a logged-in user open an unfollow dialog, toggle like or collect, or open the
 * comment screen. A like or collect that succeeds updates the clicked item in place and posts
 * "dynamic_revise_follower" on the default bus.
 */
package com.ralnevio.meidada.ui.fragment.dynamic;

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
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.AllCommentActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.dialog.DynamicCommentDialog;
import com.ralnevio.meidada.wedgit.dialog.DynamicDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注的动态
 */
public class FollowerDynamicFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_dynamic)
    RecyclerView rvDynamic;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Created in onActivityCreated, so it is null until then; every request callback uses it.
     */
    AllDynamicAdapter adapter;

    View notDataView;//无数据显示

    Unbinder unbinder;

    /**
     * Backs the adapter; a page-0 response replaces this reference with the response list, which
     * is then handed to the adapter.
     */
    private List<DynamicBean.Dynamic> listData = new ArrayList<>();
    /**
     * Zero-based page index sent as "limit": it is reset to 0 for reloads, incremented for each
     * load-more and stepped back when a load-more request fails.
     */
    int limit = 0;

    private DynamicDialog mDynamicDialog;

    private DynamicCommentDialog mCommentDialog;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 0 on every resume, so pages loaded earlier are replaced by the first
        // page.
        limit = 0;
        getFollwerDynamicData();
    }

    /**
     * Receives every String posted on the default bus, on the main thread; only the three revise
     * strings cause a reload, so the "dynamic_revise_follower" this fragment posts does not
     * trigger one here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamic(String dynamic) {
        if (dynamic.equals("dynamic_revise_all") || dynamic.equals("dynamic_revise_buyer") || dynamic.equals("dynamic_revise_store")) {
            limit = 0;
            getFollwerDynamicData();
        }
    }

    /**
     *  取消关注
     */
    private void cancelFollowDialog(final int position,final int type,final String duId) {
            // A new dialog is built for each call; the field holds it so the listener can dismiss
            // it.
            mDynamicDialog = new DynamicDialog(getActivity());
            mDynamicDialog.setStirDialogListener(new DynamicDialog.StirDialogListener() {

                @Override
                public void cancelAttention() {
                    mDynamicDialog.dismiss();
                    cancelFollow(position,type,duId);
                }

                @Override
                public void cancel() {
                    mDynamicDialog.dismiss();
                }

            });
            mDynamicDialog.show();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Load-more is turned off while the delayed refresh is pending, so a page append does not
        // run alongside the reset.
        adapter.setEnableLoadMore(false);
        // After one second, reloads page 0 and stops the spinner as soon as the request is sent,
        // not when it answers. The null check covers the delay ending after unbind has cleared
        // swipeLayout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = 0;
                getFollwerDynamicData();
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    //上拉加载更多
    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A count that is not a multiple of PAGE_SIZE means the last page came back short.
                // Example: PAGE_SIZE 10 with 25 items gives 25 % 10 = 5, so load-more ends; with
                // 20 items, limit goes from 1 to 2 and the next page is fetched.
                if (adapter.getData().size() % PAGE_SIZE != 0) {
                    adapter.loadMoreEnd();
                } else {
                    limit++;
                    getFollwerDynamicData();
                }
            }
        }, 1500);
    }

    /**
     * 点击取消关注
     *
     */
    private void cancelFollow(final int position,final int type,final String duId) {
        // The loading tip is closed by endLoading in both callbacks.
        showTip(TipType.LOADING, "取消中...");
        // type is the 1-or-0 value the click handler derives from post_type, and id is the
        // author's post_uid.
        PostRequest request = OkGo.post("http://app.shop-server.example:89/Home/Post/cancelfollow").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type",type)
                .params("id", duId);
        request.execute(new JsonCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody body, Call call, Response response) {
                endLoading();
                // On code 200 the whole feed reloads from page 0 instead of removing one row, and
                // the bus event tells other listeners. Any other code only ends the loading tip,
                // with no message.
                if (body!=null&&body.getCode() == 200) {
                    limit = 0;
                    getFollwerDynamicData();
                    EventBus.getDefault().post("dynamic_revise_follower");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                endLoading();
                showTip(TipType.ERROR,"取消失败");
            }
        });

    }

    /**
     * 动态点赞
     *
     * @param dId 动态id
     */
    private void dynamicLike(final int position, final String dId) {
        showTip(TipType.LOADING, "取消中...");
            PostRequest request = OkGo.post("http://app.shop-server.example:89/Home/Post/postlike").tag(this)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .params("like_pid", dId);
            request.execute(new JsonCallback<BaseResponseBody>() {
                @Override
                public void onSuccess(BaseResponseBody body, Call call, Response response) {
                    endLoading();
                    if (body!=null&&body.getCode() == 200) {
                        // Flips the clicked item's like flag and count. Like 1 becomes 0, and the
                        // count drops by one but never below zero; otherwise like becomes 1 and
                        // the count rises by one. Example: like 1 with count 0 gives like 0 with
                        // count still 0.
                        DynamicBean.Dynamic defaultDynamic = adapter.getItem(position);
                        if (defaultDynamic.getLike() == 1) {
                            defaultDynamic.setLike(0);
                            if (defaultDynamic.getPost_like_count() > 0) {
                                defaultDynamic.setPost_like_count(defaultDynamic.getPost_like_count() - 1);
                            }
                        } else {
                            defaultDynamic.setLike(1);
                            defaultDynamic.setPost_like_count(defaultDynamic.getPost_like_count() + 1);
                        }
                        // Redraws every row, then posts the follower revise string for other
                        // listeners.
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post("dynamic_revise_follower");
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    endLoading();
                    showTip(TipType.ERROR,"取消失败");
                }
            });
    }

    /**
     * 动态收藏
     *
     * @param dId 动态id
     */
    private void dynamicCollection(final int position, final String dId) {
        showTip(TipType.LOADING, "取消中...");
        PostRequest request = OkGo.post("http://app.shop-server.example:89/Home/Post/postcoll").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("pid", dId);
        request.execute(new JsonCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody body, Call call, Response response) {
                endLoading();
                if (body!=null&&body.getCode() == 200) {
                    // Same toggle as for likes, applied to the collect flag and
                    // post_collect_count, which also never goes below zero.
                    DynamicBean.Dynamic defaultDynamic = adapter.getItem(position);
                    if (defaultDynamic.getCollect() == 1) {
                        defaultDynamic.setCollect(0);
                        if (defaultDynamic.getPost_collect_count() > 0) {
                            defaultDynamic.setPost_collect_count(defaultDynamic.getPost_collect_count() - 1);
                        }
                    } else {
                        defaultDynamic.setCollect(1);
                        defaultDynamic.setPost_collect_count(defaultDynamic.getPost_collect_count() + 1);
                    }
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post("dynamic_revise_follower");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                endLoading();
                showTip(TipType.ERROR,"取消失败");
            }
        });
    }

    /**
     * 获取我关注的用户的动态
     */
    private void getFollwerDynamicData() {
        // Sends whatever page index the caller left in limit; callers set it before calling.
        PostRequest request = OkGo.post("http://app.shop-server.example:89/Home/Post/followbuyers").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit);
        request.execute(new JsonCallback<DynamicBean>() {
            @Override
            public void onSuccess(DynamicBean body, Call call, Response response) {
                // Success needs code 200 and a non-empty data list; anything else, including a
                // null body, is treated as no more data.
                if (body!=null&&body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                    if (limit == 0) {
                        // The size of page 0 becomes PAGE_SIZE, which onLoadMoreRequested uses to
                        // detect a short last page.
                        PAGE_SIZE = body.getData().size();
                        listData = body.getData();
                        adapter.setNewData(listData);
                    } else {
                        adapter.addData(body.getData());
                        adapter.loadMoreComplete();
                    }
                } else {
                    // An empty page 0 clears the list and shows notDataView; an empty later page
                    // ends load-more and leaves limit at the page just tried.
                    if (limit == 0) {
                        adapter.setNewData(null);
                        adapter.setEmptyView(notDataView);
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed load-more steps limit back so that a retry asks for the same page; a
                // failed page-0 request ends load-more and keeps the rows already shown.
                if (limit > 0) {
                    limit--;
                    adapter.loadMoreFail();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and unregisters from the bus, pairing with the registration in
        // onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; ButterKnife then fills rvDynamic and swipeLayout from this
        // view.
        View view = View.inflate(mActivity, R.layout.fragment_all_dynamic, null);
        unbinder = ButterKnife.bind(this, view);
        // EventBus refuses to register the same subscriber twice, so registration happens only
        // when it is missing, which matters when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Inflated against the RecyclerView's parent for its layout params but not attached; the
        // adapter shows it when page 0 is empty.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvDynamic.getParent(), false);

        swipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(swipeLayout);

        rvDynamic.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with listData; the third argument is passed as 1.
        adapter = new AllDynamicAdapter(getActivity(), listData, 1);
        adapter.setOnLoadMoreListener(this, rvDynamic);
        // Keeps load-more from firing while the items do not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        rvDynamic.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click is ignored unless isLogin() returns true.
                if (isLogin()) {
                    DynamicBean.Dynamic defaultDynamic = (DynamicBean.Dynamic) adapter.getItem(position);
                    int type;
                    // post_type 0 or 2 maps to type 1 and any other value maps to 0; only the
                    // unfollow request uses it.
                    if (defaultDynamic.getPost_type() == 0 || defaultDynamic.getPost_type() == 2) {
                        type = 1;
                    } else {
                        type = 0;
                    }
                    switch (view.getId()) {
                        case R.id.iv_cancel_follow://取消关注
                            cancelFollowDialog(position,type,defaultDynamic.getPost_uid());
                            break;
                        case R.id.rl_dynamic_love://动态点赞
                            dynamicLike(position, defaultDynamic.getPost_id());
                            break;
                        case R.id.rl_dynamic_collect://动态收藏
                            dynamicCollection(position, defaultDynamic.getPost_id());
                            break;
                        case R.id.rl_dynamic_msg://评论
                            Bundle bundle = new Bundle();
                            // The post id is passed as a string, with "dynamic" as the source
                            // marker for the comment screen.
                            bundle.putString("dynamicId", defaultDynamic.getPost_id() + "");
                            bundle.putString("fromActivity", "dynamic");
                            startActivity(AllCommentActivity.class, false, bundle);
                            break;
                    }
                }
            }
        });

    }
}
