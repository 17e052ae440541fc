/*
 * Shows a paged, pull-to-refresh list of posts requested with type 1, and lets a logged-in user
 * like, collect, comment on, and follow or unfollow the posters. Each action is a POST sent
 * through OkGo and tagged with the fragment. A successful reply patches the matching items in the
 * adapter in place, redraws the list, and broadcasts "dynamic_revise_buyer" on EventBus. Paging
 * state lives in limit: onResume, pull-to-refresh and certain EventBus strings reset it to 0,
 * load-more raises it, and a failed later page lowers it again. Views are bound and EventBus is
 * registered in onCreateView, the adapter is built in onActivityCreated, and both are released in
 * onDestroyView.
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
import com.ralnevio.meidada.utils.ToastUtil;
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
 * 经销商的动态
 */

public class BuyerDynamicFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    Unbinder unbinder;
    @BindView(R.id.rv_dynamic)
    RecyclerView rvDynamic;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    AllDynamicAdapter adapter;
    /**
     * Backing list first handed to the adapter; each successful first-page load replaces it with
     * the returned list.
     */
    private List<DynamicBean.Dynamic> listData = new ArrayList<>();
    /**
     * Empty-state view shown when the first page comes back empty or with a code other than 200.
     */
    View notDataView;
    private DynamicCommentDialog mCommentDialog;
    private DynamicDialog mDynamicDialog;
    /**
     * Page counter sent as the "limit" parameter; 0 is the first page.
     */
    int limit = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Reloading from page 0 on every resume refreshes the list after returning from screens
        // this fragment starts.
        limit = 0;
        getBuyerDynamicData();
    }

    /**
     * Runs on the main thread, so it can touch the adapter directly. Only the listed strings
     * trigger a reload. "dynamic_revise_buyer", which this fragment posts itself, is not among
     * them, so its own changes never cause a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamic(String dynamic) {
        if (dynamic.equals("dynamic_revise_all") || dynamic.equals("dynamic_revise_follower") || dynamic.equals("dynamic_mine") || dynamic.equals("issue_dynamic") || dynamic.equals("dynamic_revise_store")) {
            limit = 0;
            getBuyerDynamicData();
        }
    }

    /**
     * Asks for confirmation before unfollowing. The dialog is dismissed before the request is
     * sent, and the cancel button only dismisses it.
     */
    private void cancelFollowDialog(final int position, final int type, final String duId) {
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

    @Override
    public void onRefresh() {
        // Load-more is switched off while the delayed refresh is pending.
        adapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = 0;
                getBuyerDynamicData();
                // The spinner is cleared right after the request is sent, not when the reply
                // arrives. The null check covers views unbound during the one-second delay.
                if (swipeLayout != null) swipeLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An item count that is not a multiple of PAGE_SIZE means the last page came back
                // short. Example: with PAGE_SIZE 10, 25 items give a remainder of 5, so loading
                // ends; 20 items give 0, so the next page is fetched.
                if (adapter.getData().size() % PAGE_SIZE != 0) {
                    adapter.loadMoreEnd();
                } else {
                    limit++;
                    getBuyerDynamicData();
                }
            }
        }, 1500);
    }

    private void addFollow(final int position, final int type, final String duId) {
        // Type 1 marks a post by a person, as set in the click handler. Following one's own user
        // id is refused locally and no request is sent.
        if (type == 1 && duId.equals(MeiDaDaApp.sUser_id)) {
            ToastUtil.showToasts("无法关注自己");
            return;
        }
        PostRequest request = OkGo.post("http://backend.example:89/Home/Post/addfollow")//
                .tag(this)//
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", type)//
                .params("id", duId);
        request.execute(new JsonCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody body, Call call, Response response) {
                if (body != null && body.getCode() == 200) {
                    showTip(TipType.SUCCESS, "关注成功");
                    // Every item by the same poster is updated, because one poster can have
                    // several posts in the list. The follow flag is flipped from its cached value
                    // rather than set to 1.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        DynamicBean.Dynamic mDynamic = adapter.getItem(i);
                        if (mDynamic.getPost_uid().equals(duId)) {
                            if (mDynamic.getFollow() == 1) {
                                mDynamic.setFollow(0);
                            } else {
                                mDynamic.setFollow(1);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Notifies other listeners that follow state changed; this fragment's own
                    // handler ignores this string.
                    EventBus.getDefault().post("dynamic_revise_buyer");
                } else {
                    showTip(TipType.ERROR, "关注失败");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showTip(TipType.ERROR, "关注失败");
            }
        });
    }


    private void cancelFollow(final int position, int type, String duId) {
        PostRequest request = OkGo.post("http://backend.example:89/Home/Post/cancelfollow")//
                .tag(this)//
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", type)
                .params("id", duId);
        request.execute(new JsonCallback<BaseResponseBody>() {

            @Override
            public void onSuccess(BaseResponseBody body, Call call, Response response) {
                if (body != null && body.getCode() == 200) {
                    showTip(TipType.SUCCESS, "取消成功");
                    // Applies the same flip as following, to every post by that poster.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        DynamicBean.Dynamic mDynamic = adapter.getItem(i);
                        if (mDynamic.getPost_uid().equals(duId)) {
                            if (mDynamic.getFollow() == 1) {
                                mDynamic.setFollow(0);
                            } else {
                                mDynamic.setFollow(1);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post("dynamic_revise_buyer");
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

    private void dynamicLike(final int position, String dId) {
        PostRequest request = OkGo.post("http://backend.example:89/Home/Post/postlike")//
                .tag(this).params("user_id", MeiDaDaApp.sUser_id)//
                .params("like_pid", dId);
        request.execute(new JsonCallback<BaseResponseBody>() {

            @Override
            public void onSuccess(BaseResponseBody body, Call call, Response response) {
                if (body != null && body.getCode() == 200) {
                    // Looks the item up by post id rather than by position, so a reload during the
                    // request cannot update the wrong row. If the post is no longer listed,
                    // nothing changes.
                    DynamicBean.Dynamic item = DynamicBean.find(adapter.getData(), dId);
                    if (item == null) {
                        return;
                    }
                    // Toggles from the cached state. A liked post becomes unliked and its count
                    // drops, but never below 0; otherwise it becomes liked and the count rises by
                    // one. Example: like 1 with count 3 becomes like 0 with count 2.
                    if (item.getLike() == 1) {
                        showTip(TipType.SUCCESS, "取消成功");
                        item.setLike(0);
                        if (item.getPost_like_count() > 0) {
                            item.setPost_like_count(item.getPost_like_count() - 1);
                        }
                    } else {
                        showTip(TipType.SUCCESS, "添加成功");
                        item.setLike(1);
                        item.setPost_like_count(item.getPost_like_count() + 1);
                    }
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post("dynamic_revise_buyer");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showTip(TipType.ERROR, "取消失败");
            }
        });
    }

    private void dynamicCollection(final int position, String dId) {
        PostRequest request = OkGo.post("http://backend.example:89/Home/Post/postcoll")//
                .tag(this).params("user_id", MeiDaDaApp.sUser_id)//
                .params("pid", dId);
        request.execute(new JsonCallback<BaseResponseBody>() {

            @Override
            public void onSuccess(BaseResponseBody body, Call call, Response response) {
                if (body != null && body.getCode() == 200) {
                    // Uses the same id lookup and toggle as likes, applied to the collect flag and
                    // count.
                    DynamicBean.Dynamic item = DynamicBean.find(adapter.getData(), dId);
                    if (item == null) {
                        return;
                    }
                    if (item.getCollect() == 1) {
                        showTip(TipType.SUCCESS, "取消成功");
                        item.setCollect(0);
                        if (item.getPost_collect_count() > 0) {
                            item.setPost_collect_count(item.getPost_collect_count() - 1);
                        }
                    } else {
                        showTip(TipType.SUCCESS, "添加成功");
                        item.setCollect(1);
                        item.setPost_collect_count(item.getPost_collect_count() + 1);
                    }
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post("dynamic_revise_buyer");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                showTip(TipType.ERROR, "取消失败");
            }
        });
    }

    private void getBuyerDynamicData() {
        PostRequest postRequest = OkGo.post("http://backend.example:89/Home/Post/post")//
                .tag(this)//
                .params("user_id", MeiDaDaApp.sUser_id)//
                .params("limit", limit)//
                .params("type", 1);
        // Captures the page this request asked for, so replies are dropped once limit has moved
        // on. Example: load-more raises limit to 2, then a refresh resets it to 0 before the reply
        // arrives, so the page-2 reply is ignored.
        final int requestLimit = limit;
        postRequest.execute(new JsonCallback<DynamicBean>() {
            @Override
            public void onSuccess(DynamicBean body, Call call, Response response) {
                if (requestLimit != limit) return;
                if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                    if (limit == 0) {
                          /*当PAGE_SIZE设置不准确时，比如设置为3，
                            当后台返回2条时onLoadMoreRequested就不会回调了，所以之后新闻更多当page_size和
                          返回的条数相同时，再次回调了该方法*/
                         PAGE_SIZE = body.getData().size();
                        // The first page replaces the whole list.
                        listData = body.getData();
                        adapter.setNewData(listData);
                    } else {
                        // Later pages are appended, and the footer is re-armed for the next load.
                        adapter.addData(body.getData());
                        adapter.loadMoreComplete();
                    }
                } else {
                    // On an empty or rejected reply, page 0 shows the empty view and later pages
                    // mark the end of the data.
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
                if (requestLimit != limit) {
                    return;
                }
                // A failed later page rolls limit back, so the retry offered by loadMoreFail
                // fetches the same page again. A failed first page just ends load-more.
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
        unbinder.unbind();
        // Pairs with the registration in onCreateView, so a recreated view registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_all_dynamic, null);
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated against the RecyclerView's parent to get layout params but not attached; the
        // adapter shows it once it is set as the empty view.
        notDataView = this.getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvDynamic.getParent(), false);
        swipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(swipeLayout);
        rvDynamic.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AllDynamicAdapter(getActivity(), listData, 0);
        adapter.setOnLoadMoreListener(this, rvDynamic);
        // Keeps load-more off when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        rvDynamic.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Clicks are ignored unless isLogin() passes.
                if (isLogin()) {
                    final DynamicBean.Dynamic item = (DynamicBean.Dynamic) adapter.getItem(position);
                    int type = 0;
                    // Posts of type 0 or 2 map to follow type 1 and all others to 0; this value
                    // goes with the follow and unfollow requests.
                    if (item.getPost_type() == 0 || item.getPost_type() == 2) {//个人发布的
                        type = 1;
                    }
                    switch (view.getId()) {
                        case R.id.iv_cancel_follow://取消关注dialog
                            cancelFollowDialog(position, type, item.getPost_uid());
                            break;
                        case R.id.rl_dynamic_love://赞
                            dynamicLike(position, item.getPost_id());
                            break;
                        case R.id.rl_dynamic_msg://评论
                            Bundle bundle = new Bundle();
                            bundle.putString("dynamicId", "" + item.getPost_id());
                            bundle.putString("fromActivity", "dynamic");
                            startActivity(AllCommentActivity.class, false,bundle);
                            break;
                        case R.id.rl_dynamic_collect://收藏
                            dynamicCollection(position, item.getPost_id());
                            break;
                        case R.id.iv_add_follow://添加关注
                            // One button follows or unfollows depending on the cached flag.
                            // Unfollowing from here skips the confirmation dialog that
                            // iv_cancel_follow shows.
                            if(item.getFollow() == 1){//取消关注
                                cancelFollow(position,type,item.getPost_uid());
                            }else {//关注
                                addFollow(position,type,item.getPost_uid());
                            }
                            break;
                    }
                }
            }
        });
    }
}
