/*
 * Shows exchange listings for the current city in a two-column staggered grid with pull-to-refresh
 * and paged loading. The page index limit is the shared state: refresh and the "change" or "like"
 * events reset it to zero, and load-more raises it. netWorkData sends limit with the city and user
 * id, then replaces the list on page zero and appends later pages. The fragment stays subscribed
 * to the default EventBus while its view exists. Tapping a listing opens the detail screen with
 * its exchange id and an ownership flag.
 */
package com.ralnevio.meidada.ui.fragment.change;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunctionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Replaced by a new list in initView before the adapter is built, and by the server's list
     * whenever page zero arrives; item clicks read from it.
     */
    private List<FunctionBean.FunctionData> mListData = new ArrayList<>();
    /**
     * Detached empty view, shown only when page zero comes back empty.
     */
    View notDataView;
    private FunctionRecycleAdapter adapter;
    private Bundle mBundle;
    /**
     * Delay in milliseconds used both before a refresh reloads and before load-more decides.
     */
    private long delayMillis = 1500;
    /**
     * Zero-based page index sent with each request and shared by refresh, load-more and the event
     * handler.
     */
    private int limit;
    /**
     * Full-page size that the load-more check assumes.
     */
    int M_PAGE_SIZE = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.fragment_function, null);
        ButterKnife.bind(this, rootView);
        // Registration is guarded here and again in onActivityCreated so the fragment is
        // registered only once; onDestroyView unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mBundle = new Bundle();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view,(ViewGroup)mRecyclerView.getParent(),false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        netWorkData(MeiDaDaApp.sCity);
    }

    /**
     * A String of either "change" or "like" posted on the default bus reloads from page zero on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change) {
        if (change.equals("change") || change.equals("like")) {
            this.limit = 0;
            netWorkData(MeiDaDaApp.sCity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeRefreshLayout);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mListData = new ArrayList<>();
        adapter = new FunctionRecycleAdapter(mListData, getContext());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // Keeps load-more from firing while the first items do not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped item from mListData by position, and sUser_id must be non-null
                // because it is the receiver; a matching owner id sets is_mine to true.
                mBundle.putString("exchange_id", mListData.get(position).getExchange_id());
                if (MeiDaDaApp.sUser_id.equals(mListData.get(position).getUser_id())){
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
        // Load-more is switched off while the delayed reload runs, and after the delay the spinner
        // is hidden only if the layout reference is set.
        adapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FunctionFragment.this.limit = 0;
                netWorkData(MeiDaDaApp.sCity);
                if (mSwipeRefreshLayout != null)
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        }, delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        // After the delay the loaded count decides: with 30 items the remainder is 0, so limit
        // goes from 2 to 3 and the fourth page is fetched; with 25 items loading ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A partly filled last page means there is nothing more to load
                if(adapter.getData().size() % M_PAGE_SIZE  != 0) {
                    adapter.loadMoreEnd();
                } else {
                    limit++;
                    netWorkData(MeiDaDaApp.sCity);
                }
            }
        }, delayMillis);
    }

    private void netWorkData(String city) {
        // Posts the given city, the current page and the user id, and tag(this) groups the request
        // under this fragment.
        PostRequest functionBean = (PostRequest) OkGo.post("http://app.swapshop.example:89/Home/Exchange/exchange")
                .tag(this)
                .params("city", city)
                .params("limit", limit)
                .params("user_id", MeiDaDaApp.sUser_id);
        functionBean.execute(new JsonCallback<FunctionBean>() {
            @Override
            public void onSuccess(FunctionBean functionBean, Call call, Response response) {
                // A reply counts as data only with code 200 and a non-empty list; page zero
                // replaces the adapter's contents, and later pages are appended and the footer
                // reset.
                if (functionBean != null && functionBean.getCode() == 200 && functionBean.getData() != null && functionBean.getData().size() > 0) {
                    if (limit==0) {
                        mListData = functionBean.getData();
                        adapter.setNewData(mListData);
                    }else {
                        adapter.addData(functionBean.getData());
                        adapter.loadMoreComplete();
                    }
                } else {
                    // No data on page zero clears the list and shows the empty view, while no data
                    // on a later page ends loading.
                    if (limit == 0) {
                        mListData = new ArrayList<>();
                        adapter.setNewData(null);
                        adapter.setEmptyView(notDataView);
                    }else {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed later page rolls limit back and shows the retry footer for the same
                // page; a failure on page zero changes nothing.
                if (limit > 0) {
                    limit--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

}
