/*
 * Shows product search results in a two-column staggered grid and lets the user change the term
 * and sort order, pull to refresh and load further pages. The launch bundle picks one of three
 * query modes (keyword, brand or class type), and getNetInfo sends the matching POST with the
 * current page (limit) and sort code (selId). Tabs, the search box, refresh and load-more each
 * change limit or selId and then call getNetInfo. Its reply replaces the list on page 0 and
 * appends on later pages, and a request counter lets only the newest reply touch the adapter.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.ShopDetailRecycleAdapter;
import com.ralnevio.meidada.bean.shop.ShopGoodsBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BuySearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_shop_all_composite)
    TextView mTvShopAllComposite;
    @BindView(R.id.tv_shop_all_sales)
    TextView mTvShopAllSales;
    @BindView(R.id.tv_shop_all_new)
    TextView mTvShopAllNew;
    @BindView(R.id.tv_shop_all_price)
    TextView mTvShopAllPrice;
    @BindView(R.id.iv_shop_all_sort)
    ImageView mIvShopAllSort;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv_shop_all)
    RecyclerView mRvShopAll;
    private ShopDetailRecycleAdapter mAdapter;
    @BindView(R.id.et_shop_search)
    EditText mEtShopSearch;
    @BindView(R.id.tv_detail_status)
    TextView tvDetailStatus;
    private View notDataView;
    /**
     * Page index sent as the limit parameter: reset to 0 for a new search, tab change or refresh,
     * and raised by one for each load-more.
     */
    int limit = 0;
    /**
     * Increases with every request, so a reply that is no longer the latest is ignored.
     */
    private int mRequestSeq = 0;
    /**
     * Price direction: true makes the next price tap send sort code 4, false sends 5; it flips
     * after every price tap.
     */
    private boolean sort = true;
    /**
     * Rows behind the grid; after a first-page reply it is the same list object handed to the
     * adapter, and item clicks read it by adapter position.
     */
    private List<ShopGoodsBean.ShopGoodsData> mList = new ArrayList<>();
    /**
     * Sort code sent as the category parameter: the composite, sales, new and price tabs send 1,
     * 2, 3, and 4 or 5.
     */
    int selId = 0;
    /**
     * Query mode, "keyWord", "brand" or "classType"; getNetInfo sends no request for any other
     * value.
     */
    String SearchCome = "";
    /**
     * Holds the launch extras and also carries good_id to the detail screen.
     */
    private Bundle mBundle;
    private String mWord = "";
    String brandId = "";
    String brandName = "";

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_change_search);
        ButterKnife.bind(this);
        // On API 23 and up, the status spacer view is given the status bar's height and made
        // visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBar();
            hindStatusBarBack();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tvDetailStatus.getWidth(),
                    DensityUtils.getStatusBarHeight(getApplicationContext()));
            tvDetailStatus.setLayoutParams(params);
            tvDetailStatus.setVisibility(View.VISIBLE);
        }
        // Each mode puts the text the user should see into the search box, while the brand and
        // class type modes send an ID rather than that text.
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            SearchCome = mBundle.getString("SearchCome");
            if (SearchCome.equals("brand")) {
                brandId = mBundle.getString("brandId");
                brandName = mBundle.getString("brandName");
                mEtShopSearch.setText(brandName);
            } else if (SearchCome.equals("keyWord")) {
                mWord = mBundle.getString("word");
                mEtShopSearch.setText(mWord);
            } else if (SearchCome.equals("classType")) {
                classTypeID = mBundle.getString("classTypeID");
                classTypeName = mBundle.getString("classTypeName");
                mEtShopSearch.setText(classTypeName);
            }
        } else {
            // An empty bundle keeps mBundle non-null for the item click handler.
            mBundle = new Bundle();
        }
        init();
    }

    private void init() {
        mAdapter = new ShopDetailRecycleAdapter(mList);
        mRvShopAll.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRvShopAll.setAdapter(mAdapter);
        Utils.setRefreshColors(mSwipeLayout);
        mSwipeLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRvShopAll);
        // Inflated with the list's parent only for layout params and not attached; it appears
        // through setEmptyView only when page 0 comes back empty.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRvShopAll.getParent(), false);
        select(0);
        selId = 1;
        getNetInfo(selId);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The same bundle, still holding the search extras, is reused with good_id added.
                mBundle.putString("good_id", mList.get(position).getGoods_id());
                startActivity(ShopDetailTwoActivity.class, false, mBundle);
            }
        });
        mEtShopSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // A search action switches to keyword mode with the box's text, even if the screen
                // opened in brand or class type mode, and restarts at page 0 with the current sort
                // code; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mWord = mEtShopSearch.getText().toString();
                    limit = 0;
                    selId = 1;
                    SearchCome = "keyWord";
                    getNetInfo(selId);
                    flag = true;
                }
                return flag;
            }
        });
    }

    //    获取搜索结果
    private void getNetInfo(final int postion) {
        // The page and request number are captured before sending, so the reply knows which page
        // it answers and whether a newer request has started since.
        final int page = limit;
        // Incremented even when no branch below matches, so any reply still pending is dropped.
        final int request = ++mRequestSeq;
        if (SearchCome.equals("keyWord")) {
            OkGo.post("http://api.shop.example:89/Home/BuySearch/filter").tag(this)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .params("word", mWord)
                    .params("limit", limit)
                    .params("category", postion)
                    .execute(new JsonCallback<ShopGoodsBean>() {
                        @Override
                        public void onSuccess(ShopGoodsBean body, Call call, Response response) {
                            // Example: a sales tap sends request 1, then a price tap sends request
                            // 2; if reply 1 arrives later it sees mRequestSeq 2 and returns
                            // without changing the list.
                            if (request != mRequestSeq) {
                                return;
                            }
                            // Only code 200 with a non-empty list counts as data; anything else is
                            // treated as no more results.
                            if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                                if (page == 0) {
                                    // The size of the first page becomes PAGE_SIZE, which
                                    // onLoadMoreRequested uses to decide whether another page can
                                    // exist.
                                    PAGE_SIZE = body.getData().size();
                                    mList = body.getData();
                                    mAdapter.setNewData(mList);
                                } else {
                                    mAdapter.addData(body.getData());
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty page 0 clears the grid and shows the empty view; an
                                // empty later page only marks loading as finished.
                                if (page == 0) {
                                    mList.clear();
                                    mAdapter.setNewData(null);
                                    mAdapter.setEmptyView(notDataView);
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }
                    });
        } else if (SearchCome.equals("brand")) {
            // Brand mode sends the brand ID in the word parameter, not the brand name shown in the
            // box.
            OkGo.post("http://api.shop.example:89/Home/Search/buyBrand").tag(this)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .params("word", brandId)
                    .params("limit", limit)
                    .params("category", postion)
                    .execute(new JsonCallback<ShopGoodsBean>() {
                        @Override
                        public void onSuccess(ShopGoodsBean body, Call call, Response response) {
                            if (request != mRequestSeq) {
                                return;
                            }
                            if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                                if (page == 0) {
                                    PAGE_SIZE = body.getData().size();
                                    mList = body.getData();
                                    mAdapter.setNewData(mList);
                                } else {
                                    mAdapter.addData(body.getData());
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                if (page == 0) {
                                    mList.clear();
                                    mAdapter.setNewData(null);
                                    mAdapter.setEmptyView(notDataView);
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }
                    });
        } else if (SearchCome.equals("classType")) {
            // Class type mode sends no word; the class type ID goes in pid.
            OkGo.post("http://api.shop.example:89/Home/BuySearch/pidFilter").tag(this)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .params("limit", limit)
                    .params("category", postion)
                    .params("pid", classTypeID)
                    .execute(new JsonCallback<ShopGoodsBean>() {
                        @Override
                        public void onSuccess(ShopGoodsBean body, Call call, Response response) {
                            if (request != mRequestSeq) {
                                return;
                            }
                            if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                                if (page == 0) {
                                    PAGE_SIZE = body.getData().size();
                                    mList = body.getData();
                                    mAdapter.setNewData(mList);
                                } else {
                                    mAdapter.addData(body.getData());
                                    mAdapter.loadMoreComplete();
                                }
                            } else {
                                if (page == 0) {
                                    mList.clear();
                                    mAdapter.setNewData(null);
                                    mAdapter.setEmptyView(notDataView);
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }
                    });
        }

    }

    @OnClick({R.id.tv_shop_all_composite, R.id.tv_shop_all_sales, R.id.tv_shop_all_new, R.id.ll_shop_all_price})
    public void onViewClicked(View view) {
        // Every tab tap clears the rows and restarts at page 0 before requesting with the new sort
        // code; notifyDataSetChanged at the end redraws the emptied list until the reply arrives.
        mList.clear();
        limit = 0;
        switch (view.getId()) {
            case R.id.tv_shop_all_composite:
                select(0);
                selId = 1;
                getNetInfo(selId);
                break;
            case R.id.tv_shop_all_sales:
                select(1);
                selId = 2;
                getNetInfo(selId);
                break;
            case R.id.tv_shop_all_new:
                select(2);
                selId = 3;
                getNetInfo(selId);
                break;
            // select(3) runs before sort flips, so the arrow matches the request: with sort true
            // the bottom icon shows and 4 is sent, and the next tap shows the top icon and sends
            // 5.
            case R.id.ll_shop_all_price:
                select(3);
                selId = sort ? 4 : 5;
                getNetInfo(selId);
                sort = !sort;
                break;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the tab index 0 to 3, not the sort code. It clears every tab's selected state and then
     * selects only the given one, and for index 3 it also sets the arrow from the current sort
     * value.
     */
    public void select(int postion) {
        if (postion == 3) {
            if (sort) {
                mIvShopAllSort.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shop_sort_bottom));
            } else {
                mIvShopAllSort.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shop_sort_top));
            }
        }
        mTvShopAllComposite.setSelected(false);
        mTvShopAllSales.setSelected(false);
        mTvShopAllNew.setSelected(false);
        mTvShopAllPrice.setSelected(false);
        switch (postion) {
            case 0:
                mTvShopAllComposite.setSelected(true);
                break;
            case 1:
                mTvShopAllSales.setSelected(true);
                break;
            case 2:
                mTvShopAllNew.setSelected(true);
                break;
            case 3:
                mTvShopAllPrice.setSelected(true);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // After 1.5 seconds, a row count that is not a multiple of PAGE_SIZE means the last page
        // came back short, so loading ends. For example, with PAGE_SIZE 10, 25 rows stop here,
        // while 20 rows raise limit and request the next page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getData().size() % PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                    return;
                }
                limit++;
                getNetInfo(selId);
            }
        }, 1500);
    }

    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // After one second, page 0 is requested again with the current mode and sort; the spinner
        // stops as soon as the request is sent, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = 0;
                getNetInfo(selId);
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }


    /**
     * Class type ID and name from the launch bundle; the ID is sent as pid.
     */
    String classTypeID = "";
    String classTypeName = "";
    String url = null;
}
