/*
 * Lists a shop's new goods in a vertical list with pull-to-refresh and paged loading, each page
 * requested by shop_id and user id. onCreateView builds the adapter, starts the first request and
 * inflates the empty view that is shown when the first page returns nothing. Paging works like the
 * shop home grid: limit counts pages past the first, PAGE_SIZE comes from the first page's size,
 * and onLoadMoreRequested stops once the loaded count is not a multiple of it.
 */
package com.ralnevio.meidada.ui.fragment.shop;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.shop.ShopNewRecycleAdapter;
import com.ralnevio.meidada.bean.shop.ShopNewBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseChangePageFragment;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopNewFragment extends BaseChangePageFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_shop_new)
    RecyclerView mRvShopNew;
    Unbinder unbinder;
    /**
     * Rows shown by mAdapter. The first page's list replaces this field and is then given to the
     * adapter, so item clicks index it by position.
     */
    private List<ShopNewBean.ShopNewData> mList = new ArrayList<>();

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private ShopNewRecycleAdapter mAdapter;
    private String mShop_id;
    /**
     * Empty-state view, inflated against the list's parent without being attached; it is set on
     * the adapter only when the first page yields no rows.
     */
    private View notDataView;

    @Override
    protected View onCreateView() {
        View view = View.inflate(getContext(), R.layout.fragment_shop_new, null);
        unbinder = ButterKnife.bind(this, view);
        mSwipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeLayout);
        mRvShopNew.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ShopNewRecycleAdapter(getActivity(),mList);
        mAdapter.setOnLoadMoreListener(this,mRvShopNew);
        mAdapter.disableLoadMoreIfNotFullPage();
        mRvShopNew.setAdapter(mAdapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShop_id = bundle.getString("shop_id");
        }
        getNewInfo();
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRvShopNew.getParent(), false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle mBundle = new Bundle();
                // Uses the first goods entry of the tapped row; a row whose goods list is empty
                // would throw here.
                mBundle.putString("good_id","" + mList.get(position).getGoods().get(0).getGoods_id());
                startActivity(ShopDetailTwoActivity.class,false,mBundle);
            }
        });
        return view;
    }

    /**
     * Page counter sent as limit: 0 for the first page, raised by each load-more and lowered again
     * when that load fails.
     */
    int limit = 0;
    /**
     * Fetches one page of new goods, then either replaces the list when limit is 0 or appends the
     * page and completes the load-more.
     */
    private void getNewInfo() {
        OkGo.<ShopNewBean>post("http://app.shopfront.example:89/Home/Shop/newgoonds")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("shop_id",mShop_id)
                .params("limit", limit)
                .execute(new JsonCallback<ShopNewBean>() {
                    @Override
                    public void onSuccess(ShopNewBean body, Call call, Response response) {
                        if (body != null) {
                            if (body.getCode() == 200) {
                                if (body.getData() != null) {
                                    if (body.getData().size() > 0) {
                                        if (limit == 0) {
                                            mList = body.getData();
                                            mAdapter.setNewData(mList);
                                            PAGE_SIZE = body.getData().size();
                                        } else {
                                            mAdapter.addData(body.getData());
                                            mAdapter.loadMoreComplete();
                                        }
                                    } else {
                                        // No rows, no data, a non-200 code or a null body all
                                        // clear the list and show notDataView on the first page,
                                        // or end paging on later ones.
                                        if (limit == 0) {
                                            mAdapter.setNewData(null);
                                            mAdapter.setEmptyView(notDataView);
                                        } else {
                                            mAdapter.loadMoreEnd();
                                        }
                                    }
                                }else{
                                    if (limit == 0) {
                                        mAdapter.setNewData(null);
                                        mAdapter.setEmptyView(notDataView);
                                    } else {
                                        mAdapter.loadMoreEnd();
                                    }
                                }
                            }else{
                                if (limit == 0) {
                                    mAdapter.setNewData(null);
                                    mAdapter.setEmptyView(notDataView);
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }else{
                            if (limit == 0) {
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(notDataView);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (limit > 0) {
                            limit--;
                            mAdapter.loadMoreFail();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    protected Object rquestURLData() {
        return "";
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getData().size() % PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    limit++;
                    getNewInfo();
                }
            }
        }, 1500);
    }

    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = 0;
                getNewInfo();
                // The task runs on a fresh Handler that is not cleared on destroy, so this check
                // is what keeps it off a binding that unbind has already nulled.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
