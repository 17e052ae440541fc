/*
 * Lists the posts of the user whose id arrives in the "id" argument, in a two-column staggered
 * grid with paged loading. getMyDynamic sends that id and the page index limit, then replaces the
 * list on page zero or appends a later page. After each of these replies it posts a
 * DynamicOrChangeBean carrying the adapter's item count on the default EventBus.
 * onLoadMoreRequested raises limit and calls getMyDynamic again until a short page shows the end.
 * Tapping the rl_dynamic child of an item opens that post's detail screen.
 */
package com.ralnevio.meidada.ui.fragment.change;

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
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.DynamicHerAdapter;
import com.ralnevio.meidada.bean.InfoDynamicBean;
import com.ralnevio.meidada.eventbus.DynamicOrChangeBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.DynamicDetailActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DynamicHerFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_mine_dynamic)
    RecyclerView mRecyclerView;
    DynamicHerAdapter mAdapter;
    Unbinder unbinder;
    String userId;
    private List<InfoDynamicBean.InfoDynamic> mListData = new ArrayList<>();
    View notDataView;
    /**
     * Zero-based page index; load-more increments it, and a failed later page decrements it again.
     */
    int limit = 0;

    private void getMyDynamic(String user_id) {

        PostRequest infoDynamicBean = (PostRequest) OkGo.post("http://app.swapshop.example:89/Home/Mycenter/loadpost")
                .params("user_id", user_id)
                .params("limit", limit);
        infoDynamicBean.execute(new JsonCallback<InfoDynamicBean>() {
            @Override
            public void onSuccess(InfoDynamicBean infoDynamicBean, Call call, Response response) {
                if (infoDynamicBean != null && infoDynamicBean.getCode() == 200 && infoDynamicBean.getData() != null && infoDynamicBean.getData().size() > 0) {
                    if (limit == 0) {
                        // The size of the first page becomes PAGE_SIZE, the divisor load-more uses
                        // to spot a short last page: with a first page of 12, a total of 24
                        // fetches more and a total of 30 stops.
                        PAGE_SIZE = infoDynamicBean.getData().size();
                        mListData = infoDynamicBean.getData();
                        mAdapter.setNewData(mListData);
                    } else {
                        mAdapter.addData(infoDynamicBean.getData());
                        mAdapter.loadMoreComplete();
                    }
                    // The event carries the adapter's total after this page was applied, with true
                    // as its second argument.
                    EventBus.getDefault().post(new DynamicOrChangeBean(mAdapter.getData().size(), true));
                } else {
                    if (limit == 0) {
                        // An empty first page reports a count of zero, clears the list and shows
                        // the empty view.
                        EventBus.getDefault().post(new DynamicOrChangeBean(0, true));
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
                // A failed later page rolls limit back and shows the retry footer for the same
                // page; a failure on page zero just ends loading.
                if (limit > 0) {
                    limit--;
                    mAdapter.loadMoreFail();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 1.5 s, a total that is not a multiple of PAGE_SIZE means the last page was
                // short, so loading ends; otherwise the next page is requested.
                if (mAdapter.getData().size() % PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    limit++;
                    // Concatenating with "" passes the string "null" rather than null when userId
                    // is null.
                    getMyDynamic(userId + "");
                }
            }
        }, 1500);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.fragment_stir_detail, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated against the list's parent for its layout params but left detached until an
        // empty first page needs it.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new DynamicHerAdapter(mListData);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Keeps load-more from firing while the first items do not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_dynamic:
                        Bundle bundleDyDetail = new Bundle();
                        // The detail screen receives the post id and a type of 1.
                        bundleDyDetail.putString("dynamicId", mAdapter.getItem(position).getPost_id());
                        bundleDyDetail.putInt("type",1);
                        startActivity(DynamicDetailActivity.class, false, bundleDyDetail);
                        break;
                }
            }
        });
        // The arguments must carry the "id" string; the first page is requested only once the grid
        // and adapter are set up.
        userId = getArguments().getString("id");
        getMyDynamic(userId + "");
    }
}
