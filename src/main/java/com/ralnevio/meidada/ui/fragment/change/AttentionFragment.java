/*
 * Shows a two-column staggered grid of exchange items from users the current user follows, loaded
 * from the followexchange endpoint one page at a time. netWorkData sends the page index limit with
 * the user id. A page-0 result replaces the list, and a later page is appended to it.
 * Pull-to-refresh and the EventBus strings "change" and "like" reset limit to 0. Load-more raises
 * limit only while the loaded count is a whole multiple of M_PAGE_SIZE. The fragment registers on
 * EventBus in onCreateView and unregisters in onDestroyView, and notDataView is inflated in
 * onActivityCreated before the first request goes out.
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
import android.widget.TextView;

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

/**
 * @ 关注
 */

public class AttentionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private FunctionRecycleAdapter mAdapter;
    /**
     * Delay in milliseconds before a pull-to-refresh reloads page 0; load-more uses its own fixed
     * 1500 ms delay.
     */
    private int delayMillis = 1000;
    private List<FunctionBean.FunctionData> mData;
    /**
     * Backing list handed to the adapter in initView; a non-empty page-0 response swaps in the
     * server's list, and an empty one swaps in a fresh empty list.
     */
    private List<FunctionBean.FunctionData> mListData = new ArrayList<>();
    /**
     * Zero-based page index sent as the "limit" parameter: 0 means the response replaces the list,
     * and any higher value means it is appended.
     */
    private int limit;
    /**
     * One bundle reused for every item click; its keys are overwritten before each launch of
     * DetailActivity.
     */
    private Bundle mBundle;
    /**
     * Empty-state view shown by the adapter when page 0 comes back with no items.
     */
    View notDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_function, null);
        ButterKnife.bind(this, view);
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // recreated view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mBundle = new Bundle();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Inflated against the RecyclerView's parent so its layout params resolve, but not
        // attached; the adapter attaches it later through setEmptyView.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) notDataView.findViewById(R.id.tv_empty)).setText("你关注的好友暂未发布宝贝");

        netWorkData();
    }


    /**
     * A posted "change" or "like" string reloads from page 0, so the result replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change) {
        // Any other String posted on the bus is ignored; matching strings reset to page 0 so the
        // reload replaces the current list.
        if (change.equals("change") || change.equals("like")) {
            limit = 0;
            netWorkData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view registers again.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //瀑布流效果
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new FunctionRecycleAdapter(mListData, getContext());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //数据不足一页时不触发上拉加载更多
        mAdapter.disableLoadMoreIfNotFullPage();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // DetailActivity receives the tapped exchange_id and is_mine, which is true only
                // when the item's user_id equals the logged-in MeiDaDaApp.sUser_id.
                mBundle.putString("exchange_id", mAdapter.getItem(position).getExchange_id());
                if (MeiDaDaApp.sUser_id.equals(mAdapter.getItem(position).getUser_id())) {
                    //我自己的换购详情
                    mBundle.putBoolean("is_mine", true);
                } else {
                    mBundle.putBoolean("is_mine", false);
                }
                startActivity(DetailActivity.class, false, mBundle);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off before the delayed reset, so a page append does not start during
        // the refresh delay.
        mAdapter.setEnableLoadMore(false);
        //数据初始化
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = 0;
                netWorkData();
                // The spinner stops as soon as the request is sent, not when its response arrives.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, delayMillis);
    }

    @Override
    public void onLoadMoreRequested() {
        //加载更多
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A short page means there is nothing left to load. With 25 items, 25 % 10 = 5, so
                // loading ends. With 20 items (pages 0 and 1, limit 1), limit becomes 2 and page 2
                // is requested.
                if (mAdapter.getData().size() % M_PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    limit++;
                    netWorkData();
                }
            }
        }, 1500);
    }

    /**
     * Page size that the load-more check assumes; it is not sent to the server.
     */
    int M_PAGE_SIZE = 10;

    private void netWorkData() {
        // Tagged with this fragment so OkGo can cancel its requests by tag.
        PostRequest tag = OkGo.post("http://api.shop.example:89/Home/Exchange/followexchange").tag(this);
        tag.params("limit", limit).params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<FunctionBean>() {
                    @Override
                    public void onSuccess(FunctionBean functionBean, Call call, Response
                            response) {
                        // Success needs code 200 and a non-empty data list; any other response,
                        // including null, goes to the else branch.
                        if (functionBean != null && functionBean.getCode() == 200 && functionBean.getData() != null &&
                                functionBean.getData().size() > 0) {

                            if (limit == 0) {
                                mListData = functionBean.getData();
                                mAdapter.setNewData(mListData);
                            } else {
                                mAdapter.addData(functionBean.getData());
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page 0 clears the list and shows notDataView, while an
                            // empty later page only marks the end of loading.
                            if (limit == 0) {
                                mListData = new ArrayList<>();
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
                        // A failed later page rolls limit back so the next load-more asks for the
                        // same page again and shows the fail footer. A failed page 0 ends
                        // load-more and leaves the current list in place.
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
