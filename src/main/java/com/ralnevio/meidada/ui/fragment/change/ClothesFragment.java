/*
 * Shows one category of exchange listings, chosen by the "classify" argument, in a two-column
 * staggered grid with pull-to-refresh and paged loading. The page index limit is the shared state:
 * refresh and the "change" event reset it to zero, load-more raises it, and netWorkData posts it
 * with the city, category and user id. Each reply is checked against the limit it was sent with,
 * so a reply for a page the fragment has moved past is dropped. A zero limit replaces the list and
 * a higher one appends to it, and tapping an item opens the detail screen with its exchange id and
 * whether the current user owns it.
 */
package com.ralnevio.meidada.ui.fragment.change;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.change.FunctionRecycleAdapter;
import com.ralnevio.meidada.bean.change.FunctionBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.change.DetailActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClothesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Category id read from the arguments in onCreateView and sent as the "cid" parameter of every
     * request.
     */
    private String mClassify;
    /**
     * Delay in milliseconds before a pull-to-refresh actually reloads.
     */
    private int delayMillis = 1000;
    View notDataView;
    private List<FunctionBean.FunctionData> mData;
    private FunctionRecycleAdapter mAdapter;
    private Bundle mBundle;
    /**
     * Backing list handed to the adapter at creation; it is replaced by the server's list whenever
     * page zero arrives.
     */
    private List<FunctionBean.FunctionData> mListData = new ArrayList<>();
    /**
     * Zero-based page index sent with each request; load-more raises it, refresh resets it, and a
     * failed later page lowers it again.
     */
    private int limit;
    /**
     * Expected number of items in a full page; the load-more check relies on every full page
     * holding exactly this many.
     */
    int M_PAGE_SIZE = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.fragment_function, null);
        ButterKnife.bind(this, rootView);
        // The arguments must be set and carry a "classify" string; if getArguments returns null
        // this call throws.
        mClassify = getArguments().getString("classify");
        // The guard avoids registering twice on the default bus, and onDestroyView unregisters, so
        // the subscription lasts as long as the view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // One bundle is reused for every item click, and each click overwrites both of its keys
        // before starting the activity.
        mBundle = new Bundle();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Inflated against the list's parent for its layout params but left detached; it is shown
        // only when page zero comes back empty.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view,(ViewGroup)mRecyclerView.getParent(),false);
        netWorkData();
    }

    /**
     * Runs on the main thread for any String posted on the default bus; only the exact text
     * "change" reloads from page zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change) {
        if (change.equals("change")) {
            this.limit = 0;
            netWorkData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new FunctionRecycleAdapter(mListData, getContext());
        // Load-more calls this fragment's onLoadMoreRequested, and disableLoadMoreIfNotFullPage
        // keeps it from firing while the first items do not fill the screen.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mBundle.putString("exchange_id", mAdapter.getItem(position).getExchange_id());
                // sUser_id is the receiver, so it must be non-null; equal ids mark the listing as
                // the current user's own.
                if (MeiDaDaApp.sUser_id.equals(mAdapter.getItem(position).getUser_id())){
                    mBundle.putBoolean("is_mine", true);
                }else {
                    mBundle.putBoolean("is_mine", false);
                }
                startActivity(DetailActivity.class, false, mBundle);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so it cannot move limit during the refresh; after delayMillis,
        // limit is reset, page zero is requested and the spinner is hidden.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = 0;
                netWorkData();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        // After 1.5 s the loaded count decides: with 20 items, 20 % 10 is 0, so limit goes from 1
        // to 2 and the third page is fetched; with 17 items the remainder 7 ends loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A partly filled last page means there is nothing more to load
                if(mAdapter.getData().size() % M_PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    limit++;
                    netWorkData();
                }
            }
        }, 1500);
    }
    private void netWorkData() {

        // The city, current page, category and user id are sent as form parameters, and tag(this)
        // groups the request under this fragment.
        PostRequest functionBean = (PostRequest) OkGo.post("http://app.swapshop.example:89/Home/Exchange/exchangeclass")
                .tag(this)
                .params("city", MeiDaDaApp.sCity)
                .params("limit", this.limit)
                .params("cid", mClassify)
                .params("user_id", MeiDaDaApp.sUser_id);
        // Captures the page this request asks for; both callbacks ignore the reply once limit has
        // changed, for example a page-1 reply arriving after a refresh set limit back to 0.
        final int requestLimit = this.limit;
        functionBean.execute(new JsonCallback<FunctionBean>() {
            @Override
            public void onSuccess(FunctionBean functionBean, Call call, Response response) {
                    if (requestLimit != limit) {
                        return;
                    }
                    // A reply counts as data only with code 200 and a non-empty list; page zero
                    // replaces the adapter's contents, and later pages are appended and the
                    // load-more footer reset.
                    if (functionBean != null && functionBean.getCode() == 200 && functionBean.getData() != null && functionBean.getData().size() > 0) {
                        if (limit == 0) {
                            mListData = functionBean.getData();
                            mAdapter.setNewData(mListData);
                        }else {
                            mAdapter.addData(functionBean.getData());
                            mAdapter.loadMoreComplete();
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // No data on page zero clears the list and shows the empty view, while no
                        // data on a later page marks the end of the listings.
                        if (limit == 0) {
                            mListData = new ArrayList<>();
                            mAdapter.setNewData(null);
                            mAdapter.setEmptyView(notDataView);
                        }else {
                            mAdapter.loadMoreEnd();
                        }
                    }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (requestLimit != limit) {
                    return;
                }
                // A failed later page rolls limit back so the next load-more asks for the same
                // page again; a failure on page zero ends loading instead.
                if (limit > 0) {
                    limit--;
                    mAdapter.loadMoreFail();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        });
    }
}
