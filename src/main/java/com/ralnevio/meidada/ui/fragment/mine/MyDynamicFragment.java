/*
 * Shows the current user's own posts in a two-column staggered grid, fetched from the server page
 * by page, with index 0 always the add tile. The page index `limit` is reset to 0 and the first
 * page fetched again on resume and on several EventBus strings; load-more raises it to fetch the
 * next page. After each load or delete, it posts a DynamicOrChangeBean carrying the post count,
 * capped at 10. Tapping a post opens its detail, tapping the add tile opens the publish screen,
 * and long-pressing a post asks for confirmation before deleting it.
 */
package com.ralnevio.meidada.ui.fragment.mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.DynamicMineAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.InfoDynamicBean;
import com.ralnevio.meidada.eventbus.DynamicOrChangeBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.DynamicDetailActivity;
import com.ralnevio.meidada.ui.activity.stir.PutDynamicActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述    我的动态
 */
public class MyDynamicFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bound by ButterKnife in onCreateView; onDestroyView unbinds it.
     */
    @BindView(R.id.rv_mine_dynamic)
    RecyclerView mRecyclerView;

    Unbinder                    unbinder;
    DynamicMineAdapter          mAdapter;
    View                        notDataView;
    /**
     * One confirmation dialog, built once and reused for every long press.
     */
    private MultiDialog         mDialog;
    /**
     * Always holds the null add-tile entry at index 0 ahead of the posts, so the post count is
     * size minus one.
     */
    private List<InfoDynamicBean.InfoDynamic> listData = new ArrayList<>();
    /**
     * Zero-based page index sent as the "limit" parameter; 0 means the first page replaces the
     * list, above 0 means the page is appended.
     */
    int limit     = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Going back to page 0 drops any extra pages loaded before, so the grid shows fresh
        // first-page data on each resume.
        limit = 0;
        getMyDynamic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamic(String dynamic) {
        // Each string named here resets to page 0 and refetches. Any other string, including
        // "dynamic_mine" posted after a delete, is ignored.
        if (dynamic.equals("dynamic_revise_buyer") || dynamic.equals("dynamic_revise_all") || dynamic.equals
                ("dynamic_revise_follower")
                || dynamic.equals("dynamic_revise_store") || dynamic.equals("issue_dynamic")) {
            limit = 0;
            getMyDynamic();
        } else if (dynamic.equals("login") || dynamic.equals("no_login")) {
            limit = 0;
            getMyDynamic();
        }else if("RefreshMineFragment".equals(dynamic)){
            limit = 0;
            getMyDynamic();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a container. Registers for EventBus here and unregisters in
        // onDestroyView; the guard avoids EventBus throwing on a repeat registration.
        View rootView = View.inflate(mActivity, R.layout.fragment_stir_detail, null);
        unbinder = ButterKnife.bind(this, rootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup)
                mRecyclerView.getParent(), false);
        mDialog = new MultiDialog(getActivity()).setTitle("确定删除动态吗？");

        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager
                .VERTICAL));


        // The first slot is a placeholder for the "add dynamic" item
        listData.add(0,null);
        mAdapter = new DynamicMineAdapter(listData);
        // Passing the RecyclerView here lets disableLoadMoreIfNotFullPage on the next line read it
        // to check whether the first page fills the screen.
        mAdapter.setOnLoadMoreListener(MyDynamicFragment.this, mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_dynamic:
                        Bundle bundle = new Bundle();
                        // Passes the post id and type 1 to the detail screen.
                        bundle.putString("dynamicId", mAdapter.getItem(position).getPost_id());
                        bundle.putInt("type",1);
                        startActivity(DynamicDetailActivity.class, false, bundle);
                        break;
                    case R.id.rl_add_dynamic:
                        startActivity(PutDynamicActivity.class, false);
                        break;
                    default:
                        break;
                }
            }
        });

        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.rl_dynamic:
                        // Replacing the confirm listener on each long press makes confirm delete
                        // the post that was pressed last.
                        mDialog.show();
                        mDialog.setConfirmListener(new MultiDialog.ConfirmListener() {
                            @Override
                            public void confirm() {
                                deleteDynamic(position);
                            }
                        });
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // PAGE_SIZE is the size of the first page. Example: a first page of 10 posts gives
                // 11 items; (11 − 1) % 10 == 0, so page 1 is requested. If that page brings 4,
                // then (15 − 1) % 10 == 4 and loading ends.
                if ((mAdapter.getData().size() - 1) % PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    limit++;
                    getMyDynamic();
                    // Marks load-more done as soon as the request starts; the reply arrives later
                    // in getMyDynamic's callback.
                    mAdapter.loadMoreComplete();
                }
            }
        }, 1500);
    }

    private void getMyDynamic() {
        OkGo.post("http://api.example:89/Home/Mycenter/loadpost")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit)
                .execute(new JsonCallback<InfoDynamicBean>() {
                    @Override
                    public void onSuccess(InfoDynamicBean lifePhotoBeanBaseNet, Call call, Response response) {
                        if (lifePhotoBeanBaseNet != null && lifePhotoBeanBaseNet.getCode() == 200
                                && lifePhotoBeanBaseNet.getData() != null
                                && lifePhotoBeanBaseNet.getData().size() > 0) {
                            // A first page replaces the list and re-adds the null add tile at
                            // index 0, because the server list has none.
                            if (limit == 0) {
                                listData = lifePhotoBeanBaseNet.getData();
                                PAGE_SIZE = lifePhotoBeanBaseNet.getData().size();
                                listData.add(0,null);
                                mAdapter.setNewData(listData);
                            } else {
                                mAdapter.addData(lifePhotoBeanBaseNet.getData());
                            }

                            // The count excludes the add tile and is capped at 10: 14 posts post
                            // 10, 3 posts post 3.
                            if ((mAdapter.getData().size() - 1) >= 10) {
                                EventBus.getDefault().post(new DynamicOrChangeBean(10, true));
                            } else {
                                EventBus.getDefault().post(new DynamicOrChangeBean(mAdapter.getData().size() - 1,
                                        true));
                            }
                        } else if (limit == 0 && lifePhotoBeanBaseNet != null && lifePhotoBeanBaseNet.getCode() == 200) {
                            listData = new ArrayList<>();
                            listData.add(0, null);
                            mAdapter.setNewData(listData);
                            EventBus.getDefault().post(new DynamicOrChangeBean(0, true));
                        } else if (limit > 0) {
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Undoes the increment from onLoadMoreRequested so a retry asks for the
                        // same page again; a failed first page just stops load-more.
                        if (limit > 0) {
                            limit--;
                            mAdapter.loadMoreFail();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    private void deleteDynamic(final int position) {
        // The loading tip is closed by endLoading on both success and error.
        showTip(TipType.LOADING, "删除中...");
        OkGo.post("http://api.example:89/Home/Personal/deldraft")
                .tag(this)
                .params("post_id", mAdapter.getItem(position).getPost_id())
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        endLoading();
                        if (baseResponseBody != null) {
                            if (baseResponseBody.getCode() == 200) {
                                // Removes the pressed post locally instead of fetching again. The
                                // add tile still counts in the size, so deleting the last post
                                // leaves size 1 and reports 0.
                                mAdapter.remove(position);
                                if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                                    if ((mAdapter.getData().size() - 1) >= 10) {
                                        EventBus.getDefault().post(new DynamicOrChangeBean(10, true));
                                    } else {
                                        EventBus.getDefault().post(new DynamicOrChangeBean(mAdapter.getData().size()
                                                - 1, true));
                                    }
                                } else {
                                    mAdapter.setNewData(null);
                                    mAdapter.setEmptyView(notDataView);
                                }
                                // Tells other subscribers a post was deleted; this fragment's own
                                // handler does not react to this string.
                                EventBus.getDefault().post("dynamic_mine");
                            } else {
                                showTip(TipType.ERROR, "删除失败");
                            }
                        } else {
                            showTip(TipType.ERROR, "删除失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                        showTip(TipType.ERROR, "删除失败");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Matches the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

}
