/*
 * Shows a paged, pull-to-refresh list of posts loaded from the followed-shops endpoint, or from
 * one shop's endpoint when the arguments set is_shop_dynamic to false. The field limit is the
 * zero-based page index that every loader shares. Refresh, resume, cancel-follow and matching
 * EventBus strings reset it to 0 and replace the list, while load-more increments it and appends.
 * Item clicks lead to like, collect, the comment screen or a cancel-follow dialog. After a 200
 * reply, like and collect flip the item locally and broadcast a string event so other lists can
 * reload.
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
 * 功能：关注店铺的动态、或者指定店铺的动态
 */
@SuppressWarnings("unchecked")
public class ShopDynamicFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Empty-state view, inflated in onActivityCreated and set on the adapter whenever page 0 comes
     * back empty or with a non-200 code.
     */
    View notDataView;
    @BindView(R.id.rv_dynamic)
    RecyclerView rvDynamic;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    Unbinder unbinder;
    AllDynamicAdapter adapter;
    /**
     * Handed to the adapter at construction, then replaced by the reply's list on each successful
     * non-empty page-0 load.
     */
    private List<DynamicBean.Dynamic> listData = new ArrayList<>();
    /**
     * Page index sent as the "limit" parameter; onError steps it back by one so the next load-more
     * asks for the failed page again.
     */
    int limit = 0;
    private DynamicDialog mDynamicDialog;
    private boolean mIs_shop_dynamic = true;//true：关注店铺的动态；false：指定店铺的动态
    private String mShop_id;
    /**
     * True only while like or collect posts its own event. Because the subscriber uses MAIN mode
     * and the post happens on the main thread, EventBus delivers synchronously, so this fragment's
     * own handler sees the flag and skips a redundant reload.
     */
    private boolean mPostingOwnEvent;

    public ShopDynamicFragment() {
    }

    /**
     * Reloads page 0 on every resume, so coming back from the comment screen shows fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        limit = 0;
        getShopDynamicData();
    }

    /**
     * Reacts only to the three revise strings and ignores any other string event. It returns early
     * during this fragment's own like or collect broadcasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamic(String dynamic) {
        if (mPostingOwnEvent) {
            return;
        }
        if (dynamic.equals("dynamic_revise_all") || dynamic.equals("dynamic_revise_buyer") ||
                dynamic.equals("dynamic_revise_follower")) {
            limit = 0;
            getShopDynamicData();
        }
    }

    /**
     * 取消关注动态
     */
    private void cancelFollowDialog(final int position, final int type, final String duId) {
        // A new dialog is built per call; confirming dismisses it and then runs cancelFollow with
        // the same arguments, while cancel only dismisses.
        mDynamicDialog = new DynamicDialog(getActivity());
        mDynamicDialog.setStirDialogListener(new DynamicDialog.StirDialogListener() {
            @Override
            public void cancelAttention() {
                mDynamicDialog.dismiss();
                cancelFollow(position, type, duId);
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
        // Load-more is switched off so a scroll during the refresh cannot bump limit while it is
        // being reset.
        adapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = 0;
                getShopDynamicData();
                // The spinner stops right after the request is sent, not when it returns. The null
                // check matters because unbind clears swipeLayout if the view is destroyed within
                // the 1000 ms delay.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A partial last page means there is no more data. With PAGE_SIZE 10, 25 loaded
                // items leave a remainder of 5, so loading ends; 20 items leave 0, so limit
                // becomes 2 and that page is requested. PAGE_SIZE is taken from the first
                // followed-shops page.
                if (adapter.getData().size() % PAGE_SIZE != 0) {
                    adapter.loadMoreEnd();
                } else {
                    limit++;
                    getShopDynamicData();
                }
            }
        }, 1500);
    }

    /**
     * 取消关注的人的动态
     */
    private void cancelFollow(int position, int type, String duId) {
        // Sends user_id, type and duId. A 200 reply reloads page 0 and broadcasts
        // dynamic_revise_follower; any other code only closes the loading tip.
        showTip(TipType.LOADING, "取消中...");
        OkGo.post("http://api.shop.example:89/Home/Post/cancelfollow")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", type)
                .params("id", duId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body != null && body.getCode() == 200) {
                            limit = 0;
                            getShopDynamicData();
                            EventBus.getDefault().post("dynamic_revise_follower");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        endLoading();
                        showTip(TipType.ERROR, "取消失败");
                    }
                });
    }

    /**
     * 动态点赞
     */
    private void dynamicLike(final int position, String dId) {
        showTip(TipType.LOADING, "取消中...");
        OkGo.post("http://api.shop.example:89/Home/Post/postlike")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("like_pid", dId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body != null && body.getCode() == 200) {
                            // The item is looked up again by dId in the adapter's current data
                            // through DynamicBean.find, not by position, because the list may have
                            // been replaced while the request ran; a null result leaves everything
                            // unchanged.
                            DynamicBean.Dynamic date = DynamicBean.find(adapter.getData(), dId);
                            if (date == null) {
                                return;
                            }
                            // Mirrors the server's toggle. A like of 1 becomes 0 and the count
                            // drops by one, but never below 0. Any other value becomes 1 and the
                            // count rises, so an unliked post with 3 likes shows 4.
                            if (date.getLike() == 1) {
                                date.setLike(0);//取消点赞，1：已点赞；0或者空值：未点赞
                                if (date.getPost_like_count() > 0) {
                                    date.setPost_like_count(date.getPost_like_count() - 1);
                                }
                            } else {
                                date.setLike(1);
                                date.setPost_like_count(date.getPost_like_count() + 1);
                            }
                            // The whole adapter is redrawn because the changed item's position is
                            // not tracked.
                            adapter.notifyDataSetChanged();
                            // The flag must wrap the post call itself; clearing it earlier would
                            // let this fragment's own subscriber reload the page it just updated.
                            mPostingOwnEvent = true;
                            EventBus.getDefault().post("dynamic_revise_follower");
                            mPostingOwnEvent = false;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        endLoading();
                        showTip(TipType.ERROR, "取消失败");
                    }
                });
    }

    /**
     * 动态收藏
     */
    private void dynamicCollection(final int position, String dId) {
        // Same flow as dynamicLike, but it sends pid and toggles the collect flag and
        // post_collect_count.
        showTip(TipType.LOADING, "取消中...");
        OkGo.post("http://api.shop.example:89/Home/Post/postcoll")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("pid", dId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body != null && body.getCode() == 200) {
                            DynamicBean.Dynamic date = DynamicBean.find(adapter.getData(), dId);
                            if (date == null) {
                                return;
                            }
                            // A collect value of 1 means collected; the count never drops below 0,
                            // and any other value is treated as not collected.
                            if (date.getCollect() == 1) {
                                date.setCollect(0);//取消收藏
                                if (date.getPost_collect_count() > 0) {
                                    date.setPost_collect_count(date.getPost_collect_count() - 1);
                                }
                            } else {
                                date.setCollect(1);//动态被收藏
                                date.setPost_collect_count(date.getPost_collect_count() + 1);
                            }
                            adapter.notifyDataSetChanged();
                            mPostingOwnEvent = true;
                            EventBus.getDefault().post("dynamic_revise_follower");
                            mPostingOwnEvent = false;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        endLoading();
                        showTip(TipType.ERROR, "取消失败");
                    }
                });
    }

    /**
     * 获取店铺动态数据
     */
    private void getShopDynamicData() {
        // Snapshot of the page this request is for, compared in the callbacks against the current
        // limit.
        final int requestLimit = limit;
        if (mIs_shop_dynamic) {
            OkGo.post("http://api.shop.example:89/Home/Post/followshop")
                    .tag(this)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .params("limit", limit)
                    .execute(new JsonCallback<DynamicBean>() {
                        @Override
                        public void onSuccess(DynamicBean body, Call call, Response response) {
                            // Drops stale replies. If load-more sets limit to 1 and a refresh then
                            // resets it to 0, the page-1 reply arrives with requestLimit 1, not 0,
                            // and is ignored instead of being appended to the fresh list.
                            if (requestLimit != limit) {
                                return;
                            }
                            if (body != null && body.getCode() == 200) {
                                if (body.getData() != null && body.getData().size() > 0) {
                                    // Page 0 replaces the whole list, and its size becomes
                                    // PAGE_SIZE for the remainder check in onLoadMoreRequested;
                                    // later pages are appended.
                                    if (limit == 0) {
                                        listData = body.getData();
                                        adapter.setNewData(listData);
                                        PAGE_SIZE = body.getData().size();
                                    } else {
                                        adapter.addData(body.getData());
                                        adapter.loadMoreComplete();
                                    }
                                } else {
                                    // An empty page 0 clears the list and shows the empty view,
                                    // while an empty later page ends load-more.
                                    if (limit == 0) {
                                        adapter.setNewData(null);
                                        adapter.setEmptyView(notDataView);
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                            } else {
                                // A non-200 code is handled like an empty reply.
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
                            // A failed later page steps limit back and shows the adapter's retry
                            // footer. A failed page 0 ends load-more and keeps whatever is already
                            // shown.
                            if (limit > 0) {
                                limit--;
                                adapter.loadMoreFail();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    });
        } else {
            // Single-shop branch with the same paging and stale-reply rules, sending shop_id as
            // well. It does not update PAGE_SIZE.
            OkGo.post("http://api.shop.example:89/Home/Shop/shoppost")
                    .tag(this)
                    .params("shop_id", mShop_id)
                    .params("limit", limit)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .execute(new JsonCallback<DynamicBean>() {
                        @Override
                        public void onSuccess(DynamicBean body, Call call, Response response) {
                            if (requestLimit != limit) {
                                return;
                            }
                            if (body != null && body.getCode() == 200) {
                                if (body.getData() != null && body.getData().size() > 0) {
                                    if (limit == 0) {
                                        listData = body.getData();
                                        adapter.setNewData(listData);
                                    } else {
                                        adapter.addData(body.getData());
                                        adapter.loadMoreComplete();
                                    }
                                } else {
                                    if (limit == 0) {
                                        adapter.setNewData(null);
                                        adapter.setEmptyView(notDataView);
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                            } else {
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
                            if (limit > 0) {
                                limit--;
                                adapter.loadMoreFail();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rvDynamic and swipeLayout, and unregistering pairs with the registration
        // in onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views and reads the arguments only; the adapter and first load wait for
        // onActivityCreated.
        View rootView = View.inflate(mActivity, R.layout.fragment_all_dynamic, null);
        unbinder = ButterKnife.bind(this, rootView);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            // Without arguments the fragment defaults to the followed-shops list with a null
            // shop_id.
            mIs_shop_dynamic = getArguments().getBoolean("is_shop_dynamic", true);
            mShop_id = getArguments().getString("shop_id");
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated against the RecyclerView's parent only for layout params; it is not attached to
        // it.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvDynamic.getParent(), false);
        swipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(swipeLayout);
        rvDynamic.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AllDynamicAdapter(getActivity(), listData, 1, mIs_shop_dynamic);
        adapter.setOnLoadMoreListener(this, rvDynamic);
        // Stops load-more from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        rvDynamic.setAdapter(adapter);
        // The first page-0 request; onResume issues another one when the fragment resumes.
        getShopDynamicData();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Clicks do nothing unless logged in, and repeats within 1500 ms are ignored.
                if (!isLogin()) {
                    return;
                }
                if (Utils.isFastDoubleClick(1500)) {
                    return;
                }
                DynamicBean.Dynamic date = (DynamicBean.Dynamic) adapter.getItem(position);
                // Post types 0 and 2 map to 1, anything else to 0, so a post_type of 1 sends type
                // 0 to cancelfollow.
                int type = (date.getPost_type() == 0 || date.getPost_type() == 2) ? 1 : 0;
                switch (view.getId()) {
                    case R.id.rl_dynamic_love:// 点赞
                        dynamicLike(position, date.getPost_id());
                        break;
                    case R.id.rl_dynamic_collect:// 收藏
                        dynamicCollection(position, date.getPost_id());
                        break;
                    case R.id.rl_dynamic_msg:// 评论
                        Bundle bundle = new Bundle();
                        // The post id is concatenated with an empty string so it is stored as a
                        // String extra.
                        bundle.putString("dynamicId", date.getPost_id() + "");
                        bundle.putString("fromActivity", "dynamic");
                        startActivity(AllCommentActivity.class, false, bundle);
                        break;
                    case R.id.iv_cancel_follow:// 点击取消关注人的动态显示
                        cancelFollowDialog(position, type, date.getPost_uid());
                        break;
                }
            }
        });
    }
}
