/*
 * Shows a paged list of another user's exchange items, chosen by the "id" fragment argument.
 * onActivityCreated sets up the RecyclerView and adapter, then loads page 0 if the id is
 * non-empty. Each load-more request raises the shared limit counter and calls getMySwap again. Its
 * callback replaces the list when limit is 0 and appends otherwise. After every non-empty load it
 * posts the adapter's item count on EventBus. PAGE_SIZE is inherited from BaseFragment; it is set
 * from the first page's size and later used to detect a short, final page.
 */
package com.ralnevio.meidada.ui.fragment.change;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.SwapHerAdapter;
import com.ralnevio.meidada.bean.mine.SwapBean;
import com.ralnevio.meidada.eventbus.DynamicOrChangeBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.change.DetailActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.LogUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SwapHerFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private List<SwapBean.Swap> listData;
    /**
     * Zero-based page index sent to the server; the callbacks also read it to choose between
     * replacing the list (0) and appending to it (above 0).
     */
    int limit = 0;
    /**
     * Id of the user whose exchanges are listed; while it stays empty, no request is sent.
     */
    String userId = "";
    Unbinder unbinder;
    @BindView(R.id.rv_swap)
    RecyclerView rvSwap;
    SwapHerAdapter mAdapter;
    View notDataView;

    public SwapHerFragment() {
        listData = new ArrayList<>();
    }

    private void getMySwap() {
        LogUtil.i("getMySwap");
        OkGo.post("http://app.swapmall.example:89/Home/Exorder/otherexchange")
                .params("user_id", userId)
                .params("limit", limit)
                .execute(new JsonCallback<SwapBean>() {
                    @Override
                    public void onSuccess(SwapBean bean, Call call, Response response) {
                        // Only a non-null body with code 200 and a non-empty data list counts as
                        // data; everything else takes the empty branch.
                        if (bean != null && bean.getCode() == 200 && bean.getData() != null && bean.getData().size() > 0) {
                            if (limit == 0) {
                                listData = bean.getData();
                                // The first page's size becomes the page size for the end-of-list
                                // check. Example: a first page of 10 gives PAGE_SIZE 10; a second
                                // page of 4 makes 14 items, and 14 % 10 = 4 stops further paging.
                                PAGE_SIZE = bean.getData().size();
                                mAdapter.setNewData(listData);
                            } else {
                                mAdapter.addData(bean.getData());
                                mAdapter.loadMoreComplete();
                            }
                            // The flag is false on this path and on the empty-first-page path
                            // below. The posted count is the adapter total after the replace or
                            // append, not the size of this page.
                            EventBus.getDefault().post(new DynamicOrChangeBean(mAdapter.getData().size(), false));
                        } else {
                            // An empty first page posts a count of 0, clears the list and shows
                            // the empty view. An empty later page only marks load-more as
                            // finished.
                            if (limit == 0) {
                                EventBus.getDefault().post(new DynamicOrChangeBean(0, false));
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
                        // When a later page fails, limit is stepped back so a retry asks for the
                        // same page again. A failed first page just ends load-more.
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
        unbinder.unbind();
    }


    @Override
    public void onLoadMoreRequested() {
        // The decision runs 1500 ms after the request, on the RecyclerView's message queue.
        rvSwap.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A total that is not a multiple of PAGE_SIZE means the last page came back short,
                // so there is nothing more to fetch. Otherwise the next page index is requested.
                if (mAdapter.getData().size() % PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    limit++;
                    getMySwap();
                }
            }
        }, 1500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the ButterKnife binding kept in unbinder is released in
        // onDestroyView.
        View view = View.inflate(mActivity, R.layout.fragment_swap, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userId = getArguments().getString("id");
        // The parent is passed only so the empty view gets proper layout params; the view is not
        // attached until setEmptyView.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvSwap.getParent(), false);
        rvSwap.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SwapHerAdapter(listData);
        mAdapter.setOnLoadMoreListener(this, rvSwap);
        // The listener is registered first, so the adapter can then turn load-more off when the
        // first items do not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        rvSwap.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle mBundle = new Bundle();
                mBundle.putString("exchange_id", mAdapter.getItem(position).getExchange_id());
                // Marks the detail screen as the viewer's own when the listed user is the
                // logged-in user in MeiDaDaApp.sUser_id.
                if (MeiDaDaApp.sUser_id.equals(userId)) {
                    mBundle.putBoolean("is_mine", true);
                }
                startActivity(DetailActivity.class, false, mBundle);
            }
        });
        if (!TextUtils.isEmpty(userId)) {
            getMySwap();
        }
    }
}
