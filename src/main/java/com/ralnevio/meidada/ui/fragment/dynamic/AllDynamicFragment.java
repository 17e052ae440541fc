/*
 * Shows a paged, refreshable feed of posts and lets a logged-in user collect, like, comment on,
 * follow or unfollow from each row. limit holds the zero-based page index. onResume, onRefresh and
 * matching EventBus strings reset it to 0 and reload, while load-more increments it and appends
 * rows. The follow, like and collect calls post to the server; on success they patch the affected
 * rows in place and broadcast a string through EventBus. The fragment registers with EventBus when
 * its view is created and unregisters when the view is destroyed.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllDynamicFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_dynamic)
    RecyclerView rvDynamic;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    Unbinder unbinder;
    AllDynamicAdapter adapter;
    View notDataView;
    /**
     * Replaced by the server's list whenever page 0 loads successfully. Later pages are appended
     * through the adapter.
     */
    private List<DynamicBean.Dynamic> listData = new ArrayList<>();
    /**
     * Zero-based page index sent as the "limit" parameter. getAllDynamicData drops any response
     * whose page no longer matches it.
     */
    int limit = 0;
    private DynamicDialog mDynamicDialog;
    private DynamicCommentDialog mCommentDialog;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which is why the delayed refresh runnable checks
        // swipeLayout before using it.
        unbinder.unbind();
        // Paired with the registration in onCreateView, so string events stop arriving once the
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_all_dynamic, null);
        unbinder = ButterKnife.bind(this, view);
        // The check avoids registering twice, which EventBus rejects, if the fragment is still
        // registered when a view is created.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvDynamic.getParent(), false);
        swipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(swipeLayout);
        rvDynamic.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AllDynamicAdapter(getActivity(), listData, 0);
        adapter.setOnLoadMoreListener(this, rvDynamic);
        adapter.disableLoadMoreIfNotFullPage();
        rvDynamic.setAdapter(adapter);
        getAllDynamicData();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child action needs a login. When isLogin() is false, the click does
                // nothing more here.
                if (!isLogin()) {
                    return;
                }
                DynamicBean.Dynamic item = (DynamicBean.Dynamic) adapter.getItem(position);
                int type;
                // The type sent to the follow endpoints comes from the post type: 0 or 2 gives 1,
                // and any other value gives 0. For example, post_type 1 sends type 0 and post_type
                // 2 sends type 1.
                if (item.getPost_type() != 0 && item.getPost_type() != 2) {
                    type = 0;
                } else {
                    type = 1;
                }
                switch (view.getId()) {
                    case R.id.rl_dynamic_collect:
                        dynamicCollection(position, item.getPost_id());
                        break;
                    case R.id.rl_dynamic_love:
                        dynamicLike(position, item.getPost_id());
                        break;
                    case R.id.rl_dynamic_msg:
                        Bundle mBundle = new Bundle();
                        mBundle.putString("dynamicId", "" + item.getPost_id());
                        mBundle.putString("fromActivity", "dynamic");
                        startActivity(AllCommentActivity.class, false, mBundle);

                        break;
                    case R.id.iv_add_follow:
                        // A follow value of 1 means the author is already followed, so the same
                        // button unfollows; any other value follows.
                        if (item.getFollow() == 1) {
                            cancelFollow(position, type, item.getPost_uid());
                        } else {
                            addFollow(position, type, item.getPost_uid());
                        }
                        break;
                    case R.id.iv_cancel_follow:
                        // Unfollowing from this button goes through a confirmation dialog first,
                        // unlike the toggle above.
                        cancelFollowDialog(position, type, item.getPost_uid());
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this runs after onActivityCreated, so page 0 is requested from both
        // places then. On later resumes, this reload alone brings the feed back to page 0.
        limit = 0;
        getAllDynamicData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamic(String dynamic) {
        // Only these five strings trigger a reload. Others, including "refresh" and
        // "dynamic_revise_all" posted by this fragment, are ignored.
        if (dynamic.equals("dynamic_revise_buyer")
                || dynamic.equals("dynamic_revise_follower")
                || dynamic.equals("dynamic_mine")
                || dynamic.equals("issue_dynamic")
                || dynamic.equals("dynamic_revise_store")) {
            limit = 0;
            getAllDynamicData();
        }
    }

    private void cancelFollowDialog(int position, int type, String duId) {
        // A new dialog replaces the field on each call. The listener captures position, type and
        // id, so confirming unfollows the author of the clicked row.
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
        // Load-more is switched off during the refresh so reaching the end of the list does not
        // start a page request while the list is being reset.
        adapter.setEnableLoadMore(false);
        // Broadcasts "refresh" to other subscribers; this fragment's own handler ignores that
        // string.
        EventBus.getDefault().post("refresh");
        // After one second the page index returns to 0 and page 0 is requested. The spinner stops
        // right away rather than when the response comes back, and the null check covers views
        // unbound during the wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = 0;
                getAllDynamicData();
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits 1.5 seconds before deciding whether another page exists.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // a partial last page means there is nothing more to load
                if (adapter.getData().size() % PAGE_SIZE != 0) {
                    adapter.loadMoreEnd();
                } else {
                    // PAGE_SIZE is taken from the size of page 0. With PAGE_SIZE 10 and 20 rows
                    // loaded, the remainder is 0, so limit goes from 1 to 2 and page 2 is
                    // requested. With 25 rows the remainder is 5, so loading ends.
                    limit++;
                    getAllDynamicData();
                }
            }
        }, 1500);
    }

    private void addFollow(int position, int type, String duId) {
        // Following oneself is refused only when type is 1, which the click handler sets for post
        // types 0 and 2. For other types the request is sent even for the user's own id.
        if (type == 1 && duId.equals(MeiDaDaApp.sUser_id)) {
            ToastUtil.showToasts("无法关注自己");
            return;
        }
        OkGo.post("http://api.shop.example:89/Home/Post/addfollow")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", type)
                .params("id", duId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            showTip(TipType.SUCCESS, "关注成功");
                            // Every row whose author matches the tapped row's author has its
                            // follow flag flipped, so all posts by that author change together.
                            // The tapped row is read by position when the response arrives.
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                DynamicBean.Dynamic item = adapter.getItem(i);
                                if (item.getPost_uid().equals(adapter.getItem(position).getPost_uid())) {
                                    if (item.getFollow() == 1) {
                                        item.setFollow(0);
                                    } else {
                                        item.setFollow(1);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // This fragment subscribes to this string too, so a successful follow
                            // also reloads page 0 through dynamic().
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

    private void cancelFollow(int position, int type, String duId) {
        OkGo.post("http://api.shop.example:89/Home/Post/cancelfollow")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", type)
                .params("id", duId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            showTip(TipType.SUCCESS, "取消成功");
                            // Same per-author flip as in addFollow: each matching flag is inverted
                            // rather than set to 0.
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                DynamicBean.Dynamic item = adapter.getItem(i);
                                if (item.getPost_uid().equals(adapter.getItem(position).getPost_uid())) {
                                    if (item.getFollow() == 1) {
                                        item.setFollow(0);
                                    } else {
                                        item.setFollow(1);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // "dynamic_revise_all" is not one of the strings dynamic() reacts to,
                            // so this fragment does not reload after an unfollow.
                            EventBus.getDefault().post("dynamic_revise_all");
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


    private void dynamicLike(int position, String dId) {
        OkGo.post("http://api.shop.example:89/Home/Post/postlike")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("like_pid", dId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            // The row is found by post id through DynamicBean.find when the
                            // response arrives, not by the clicked position. A null result skips
                            // the update and shows no tip.
                            DynamicBean.Dynamic item = DynamicBean.find(adapter.getData(), dId);
                            if (item == null) {
                                return;
                            }
                            // The current flag decides the direction. Like 1 becomes 0 and the
                            // count drops by one but never below 0, so 5 becomes 4. Otherwise like
                            // becomes 1 and 5 becomes 6.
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
                            EventBus.getDefault().post("dynamic_revise_all");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A response whose code is not 200 shows no tip; only this error path
                        // shows one.
                        showTip(TipType.ERROR, "取消失败");
                    }
                });
    }

    private void dynamicCollection(int position, String dId) {
        OkGo.post("http://api.shop.example:89/Home/Post/postcoll")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("pid", dId)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            DynamicBean.Dynamic item = DynamicBean.find(adapter.getData(), dId);
                            if (item == null) {
                                return;
                            }
                            // Same toggle as for likes, applied to the collect flag and count; a
                            // count of 0 stays 0 when uncollecting.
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
                            EventBus.getDefault().post("dynamic_revise_all");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showTip(TipType.ERROR, "取消失败");
                    }
                });
    }

    private void getAllDynamicData() {
        // The page index is captured when the request is sent. If a refresh or another load
        // changes limit meanwhile, the response no longer matches and is discarded.
        final int page = limit;
        OkGo.post("http://api.shop.example:89/Home/Post/post")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit)
                .params("type", 0)
                .execute(new JsonCallback<DynamicBean>() {
                    @Override
                    public void onSuccess(DynamicBean body, Call call, Response response) {
                        if (page != limit) {
                            return;
                        }
                        if (body != null && body.getCode() == 200) {
                            if (body.getData() != null && body.getData().size() > 0) {
                                // On page 0, PAGE_SIZE becomes the number of rows returned, and
                                // load-more later treats any total not divisible by it as the end.
                                // For example, 10 rows on page 0 make PAGE_SIZE 10.
                                if (limit == 0) {
                                    PAGE_SIZE = body.getData().size();
                                    listData = body.getData();
                                    adapter.setNewData(listData);
                                } else {
                                    adapter.addData(body.getData());
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // An empty page 0 clears the list and shows the empty view; an
                                // empty later page only ends load-more.
                                if (limit == 0) {
                                    adapter.setNewData(null);
                                    adapter.setEmptyView(notDataView);
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            // A null body or a code other than 200 is handled the same way as an
                            // empty page.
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
                        if (page != limit) {
                            return;
                        }
                        // A failed later page steps limit back, so the next load-more retries it:
                        // page 3 failing leaves limit at 2, and the retry raises it to 3 again. A
                        // failed page 0 keeps the current rows and only ends load-more.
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
