/*
 * Lists experience items in a paged RecyclerView with pull-to-refresh and load-more. creatView
 * builds the layout and adapter and fetches page 0. getData posts the user id and the page index
 * limit; its callback replaces the list on page 0 and appends on later pages. A missing body, a
 * non-200 code or an empty list shows the empty view on page 0 and ends load-more otherwise.
 * Refresh resets limit to 0, load-more advances it only while the adapter holds a whole multiple
 * of PAGE_SIZE items, and a tap opens the details screen with the tapped item's id.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.ExperienceDivisionAdapter;
import com.ralnevio.meidada.bean.buy.ExperienceDivisionListBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.NewActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ExperienceDivisionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{


    @BindView(R.id.rv_all_experience_division)
    RecyclerView rvAllExperienceDivision;
    ExperienceDivisionAdapter experienceDivisionAdapter;
    /**
     * Last response with non-empty data. Item taps are ignored until it is set.
     */
    ExperienceDivisionListBean experienceDivisionListBean;
    /**
     * The click handler indexes this list by adapter position, so it must be the list the adapter
     * shows. Page 0 assigns the response's list here and hands that same object to setNewData.
     */
    List<ExperienceDivisionListBean.DataBean> experienceDivisionList = new ArrayList<>();
    private View notDataView;
    /**
     * Zero-based page index sent as "limit". 0 means the first page.
     */
    int limit = 0;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * One Bundle is reused for every tap, and each tap overwrites "experience_id".
     */
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_experience_division);
        ButterKnife.bind(this);
        mBundle = new Bundle();
        initView();
    }

    private void initView() {
        // Inflated against the RecyclerView's parent for layout params but not attached. It
        // appears only through setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvAllExperienceDivision.getParent(), false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeRefreshLayout);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAllExperienceDivision.setLayoutManager(linearLayoutManager);
        experienceDivisionAdapter = new ExperienceDivisionAdapter(this,experienceDivisionList);
        experienceDivisionAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Tying load-more to the RecyclerView makes scrolling to the end call onLoadMoreRequested.
        experienceDivisionAdapter.setOnLoadMoreListener(this, rvAllExperienceDivision);
        rvAllExperienceDivision.setAdapter(experienceDivisionAdapter);
        rvAllExperienceDivision.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Before the first non-empty response there is no loaded data to index.
                if (experienceDivisionListBean != null) {
                    mBundle.putString("experience_id",""+experienceDivisionList.get(position).getExperience_id() );
                    startActivity(ExperienceDivisionDetailsActivity.class, false,mBundle);
                }
            }
        });

        getData();
    }

    @Override
    public void onRefresh() {
        // The reload starts after 1000 ms, and the spinner stops right after the request is sent,
        // not when the response arrives.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // a refresh reloads from the first page
                limit = 0;
                getData();
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back closes this screen, and the message icon opens NewActivity.
     */
    @OnClick({R.id.iv_back, R.id.iv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_message:
                startActivity(NewActivity.class,false);
                break;
        }
    }

    void getData() {
        // The page index is captured when the call is made, so the callback chooses replace or
        // append by the page it asked for, even if limit changes before the reply.
        final int page = limit;
        OkGo.post("http://app.shop.example:89/Home/Buy/experiencelist").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit)
                .execute(new JsonCallback<ExperienceDivisionListBean>() {
                    @Override
                    public void onSuccess(ExperienceDivisionListBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            if (body.getData() != null && body.getData().size() > 0) {
                                experienceDivisionListBean = body;
                                if (page == 0) {
                                    // The first page's size sets PAGE_SIZE: a first page of 10
                                    // items makes PAGE_SIZE 10 for the load-more check.
                                    PAGE_SIZE = body.getData().size();
                                    // Reassigning the field keeps the click handler indexing the
                                    // list the adapter now shows.
                                    experienceDivisionList = body.getData();
                                    experienceDivisionAdapter.setNewData(experienceDivisionList);
                                } else {
                                    experienceDivisionAdapter.addData(body.getData());
                                    experienceDivisionAdapter.loadMoreComplete();
                                }

                            } else {
                                // An empty first page shows the empty view. An empty later page
                                // tells the adapter there is nothing more to load.
                                if (page == 0) {
                                    experienceDivisionAdapter.setNewData(null);
                                    experienceDivisionAdapter.setEmptyView(notDataView);
                                } else {
                                    experienceDivisionAdapter.loadMoreEnd();
                                }

                            }
                        } else {
                            // A null body or a non-200 code is handled the same way as an empty
                            // result.
                            if (page == 0) {
                                experienceDivisionAdapter.setNewData(null);
                                experienceDivisionAdapter.setEmptyView(notDataView);
                            } else {
                                experienceDivisionAdapter.loadMoreEnd();
                            }
                        }

                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        Handler handlerLoadMore = new Handler();
        handlerLoadMore.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only full pages suggest more data. With PAGE_SIZE 10, 20 items leave remainder
                // 0, so limit becomes 2 and the next page is requested. 25 items leave remainder
                // 5, so the last page was short and load-more ends. An exact multiple costs one
                // extra request, whose empty reply ends load-more in getData.
                if (experienceDivisionAdapter.getData().size() % PAGE_SIZE != 0) {
                    experienceDivisionAdapter.loadMoreEnd();
                } else {
                    limit++;
                    getData();
                }
            }
        }, 1500);
    }
}
