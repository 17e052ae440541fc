/*
 * Searches exchange listings by keyword and shows them in a two-column staggered grid with
 * pull-to-refresh and paged load-more. creatView binds the views, hides ll_layout and pre-fills
 * the field from the "word" entry of the CommNames.BUNDLE extra; init then wires the adapter and
 * listeners and requests the first page. getNetInfo posts the word, the page index limit and a
 * category through OkGo, and its callback replaces the list when limit is 0 and appends otherwise.
 * Keyboard search and refresh reset limit to 0, while load-more increments it and repeats the
 * category stored in mPosit.
 */
package com.ralnevio.meidada.ui.activity.change;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.change.FunctionRecycleAdapter;
import com.ralnevio.meidada.bean.change.FunctionBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChangeSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv_shop_all)
    RecyclerView mRvShopAll;
    @BindView(R.id.et_shop_search)
    EditText mEtShopSearch;
    @BindView(R.id.tv_detail_status)
    TextView mTvDetailStatus;
    FunctionRecycleAdapter mAdapter;
    private Bundle mBundle;
    private String mWord;
    private View notDataView;
    /**
     * Zero-based page index sent as "limit"; 0 also tells the callback to replace rather than
     * append.
     */
    int limit = 0;


    private boolean sort = true;
    private List<FunctionBean.FunctionData> mList = new ArrayList<>();

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_change_search);
        ButterKnife.bind(this);

        llLayout.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBar();
            hindStatusBarBack();
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(mTvDetailStatus.getWidth(), DensityUtils.getStatusBarHeight(getApplicationContext()));
            mTvDetailStatus.setLayoutParams(linearParams);
            mTvDetailStatus.setVisibility(View.VISIBLE);
        }

        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            mWord = getIntent().getBundleExtra(CommNames.BUNDLE).getString("word");
            mEtShopSearch.setText(mWord);
        }

        init();
    }

    private void init() {
        mBundle = new Bundle();
        // The adapter starts on mList, but a non-empty first page rebinds mList to the response
        // list.
        mAdapter = new FunctionRecycleAdapter(mList, this);
        mRvShopAll.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRvShopAll.setAdapter(mAdapter);
        //设置SwipeRefreshLayout的刷新颜色
        Utils.setRefreshColors(mSwipeLayout);
        mSwipeLayout.setOnRefreshListener(this);
        //如果不是在固定的页面上，需要在设置上拉加载上下文时设置rv
        mAdapter.setOnLoadMoreListener(this, mRvShopAll);
        //当前页面满足不了设置条件，将不会加载更多
        mAdapter.disableLoadMoreIfNotFullPage();

        // Inflated against the grid's parent without attaching it, so the adapter can show it when
        // a first page comes back empty.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRvShopAll.getParent(), false);

        // The first request uses category 1, which mPosit then keeps for load-more and refresh.
        getNetInfo(1);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mBundle is shared, so each tap overwrites both keys; is_mine is true when the
                // item's user_id equals the stored sUser_id.
                mBundle.putString("exchange_id", mList.get(position).getExchange_id());
                mBundle.putBoolean("is_mine", MeiDaDaApp.sUser_id.equals(mList.get(position).getUser_id()));
                startActivity(DetailActivity.class, false, mBundle);
            }
        });

        mEtShopSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard search action triggers a new search, which resets limit so the
                // callback replaces the list. Other actions return false and keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mWord = mEtShopSearch.getText().toString();
                    limit = 0;
                    getNetInfo(1);
                    flag = true;
                }
                return flag;
            }
        });
    }

    private void getNetInfo(int category) {
        // The category is stored before the request so later pages and refreshes repeat the same
        // query.
        mPosit = category;
        OkGo.post("http://api.shop.example:89/Home/Search/exchangeword")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("word", mWord)
                .params("limit", limit)
                .params("category", category)
                .execute(new JsonCallback<FunctionBean>() {
                    @Override
                    public void onSuccess(FunctionBean body, Call call, Response response) {
                        // Success needs a non-null body, code 200 and at least one item; anything
                        // else is handled as no results.
                        if (body != null && body.getCode() == 200 && body.getData().size() > 0) {
                            if (limit == 0) {
                                mList = body.getData();
                                // The first page's item count becomes PAGE_SIZE; for example, 10
                                // items sets PAGE_SIZE to 10 for the load-more check.
                                PAGE_SIZE = body.getData().size();
                                mAdapter.setNewData(mList);
                            } else {
                                // loadMoreComplete lets the adapter ask for another page later.
                                mAdapter.addData(body.getData());
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // An empty first page clears the list and shows notDataView, while an
                            // empty later page ends load-more so no further requests follow.
                            if (limit == 0) {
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

    int mPosit = 0;

    @Override
    public void onLoadMoreRequested() {
        // After a 1.5 s delay, a total that is not a multiple of PAGE_SIZE means the last page was
        // short. With PAGE_SIZE 10, 25 items give remainder 5 and load-more ends; 20 items raise
        // limit from 1 to 2 and fetch again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getData().size() % PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    limit++;
                    getNetInfo(mPosit);
                }
            }
        }, 1500);
    }

    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 1 s paging is reset, the first page is requested again, load-more is
                // re-enabled and the spinner stopped.
                limit = 0;
                getNetInfo(mPosit);
                mAdapter.setEnableLoadMore(true);
                // unbind sets this field to null, so the check covers the delayed task running
                // after the bindings are cleared.
                if (mSwipeLayout != null)
                    mSwipeLayout.setRefreshing(false);

            }
        }, 1000);
    }

}
