/*
 * Pages through the wallet bill list using the adapter's load-more. `limit` is a page index
 * starting at 0. The first page replaces the list and sets `PAGE_SIZE` to its item count; later
 * pages are appended. `onLoadMoreRequested` waits 1.5 seconds, then either ends paging when the
 * item count is not a multiple of `PAGE_SIZE`, or increments `limit` and fetches again. Errors on
 * later pages undo that increment.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.MoneyDetailsAdapter;
import com.ralnevio.meidada.bean.mine.MoneyDetailBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 详细明细
 */
public class MoneyDetailsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_details)
    RecyclerView rvDetails;

    MoneyDetailsAdapter adapter;
    private List<MoneyDetailBean.MoneyDetail> listData = new ArrayList<>();
    /**
     * Page index sent to the server as "limit". It is incremented before each load-more request
     * and decremented when that request fails.
     */
    int limit = 0;

    /**
     * Shown only when the first page comes back empty or unsuccessful.
     */
    View notDataView;


    @Override
    protected void creatView() {
        setContentView(R.layout.activity_money_details);
        ButterKnife.bind(this);
        initView();
        getMoneyDetails();
    }

    private void initView() {
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvDetails.getParent(), false);

        rvDetails.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new MoneyDetailsAdapter(this, listData);
        adapter.setOnLoadMoreListener(this, rvDetails);
        // Keeps load-more off while the first page does not fill the visible list.
        adapter.disableLoadMoreIfNotFullPage();
        rvDetails.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, with `PAGE_SIZE` 10, 25 items gives 25 % 10 = 5, so paging ends; 20
                // items requests page 2. If the last page is exactly full, one extra request is
                // made, and its empty reply ends paging in the else branch below.
                if (adapter.getData().size() % PAGE_SIZE != 0) {//少于设置的条目数，不在请求
                    adapter.loadMoreEnd();
                } else {
                    limit++;
                    getMoneyDetails();
                }
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取余额明细
     */
    private void getMoneyDetails() {
        String url = "http://api.shop.example:89/Home/Wallet/bill";

        PostRequest request = OkGo.post(url)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit);

        request.execute(new JsonCallback<MoneyDetailBean>() {

            @Override
            public void onSuccess(MoneyDetailBean body, Call call, Response response) {
                if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                    if (limit == 0) {
                        // The adapter takes the response list itself, and `listData` is pointed at
                        // it, so both refer to the same list.
                        listData = body.getData();
                        adapter.setNewData(listData);
                        // The first page's length becomes the page size that the remainder check
                        // in `onLoadMoreRequested` relies on.
                        PAGE_SIZE = body.getData().size();
                    } else {
                        adapter.addData(body.getData());
                        // Only a non-empty later page re-arms load-more; an empty or failed later
                        // reply calls `loadMoreEnd` and stops it.
                        adapter.loadMoreComplete();
                    }
                } else {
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
                // Rolling `limit` back means a retry asks for the same page again. A first-page
                // error ends load-more instead of showing the empty view.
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
