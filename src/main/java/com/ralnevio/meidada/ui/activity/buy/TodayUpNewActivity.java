/*
 * Shows a "new today" goods page: a banner header above a paged goods list that supports
 * pull-to-refresh and load-more. creatView builds the views, then fires two independent network
 * requests, one for the banner images and one for the first goods page. The field limit is the
 * page counter sent with each goods request: refresh resets it to 0 and load-more increments it.
 * getGoods uses limit to decide whether a response replaces or extends the list. PAGE_SIZE is
 * taken from the size of the first page and later used to detect the last page, while taps on a
 * banner or a goods row open other pages.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.TodayUpNewFirstpageAdapter;
import com.ralnevio.meidada.bean.buy.TodayUpNewGoodsBean;
import com.ralnevio.meidada.bean.buy.TodayUpNewTabBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.GlideImageLoader;
import com.lzy.okgo.OkGo;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
* 新品上架
* */

public class TodayUpNewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_top)
    RecyclerView rvTop;
    TodayUpNewFirstpageAdapter todayUpNewFirstpageAdapter;
    Unbinder unbinder;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout ll_today_header;
    View notDataView;
    Banner rpv_banner;
    /**
     * Shared by both item click handlers; each click overwrites "good_id" before starting the
     * detail page.
     */
    private Bundle mBundle;
    /**
     * Banner entries from the last successful banner response; the banner click handler indexes it
     * by banner position, so it must line up with picList.
     */
    private List<TodayUpNewTabBean.DataBean> mShelvesTodayBanner;
    /**
     * Image URLs shown by the banner, rebuilt from mShelvesTodayBanner on every successful banner
     * response.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Reassigned to the response data when page 0 loads and handed to setNewData, so it stays the
     * list the click handlers index by position.
     */
    private List<TodayUpNewGoodsBean.DataBean> todayUpNewFirstpageList = new ArrayList<>();
    /**
     * Cleared in onDestroy; the banner update checks it is non-empty, so a late banner response
     * does not touch the banner after the activity is destroyed.
     */
    String TAG = "TodayUpNewActivity";
    /**
     * Zero-based page counter sent as the "limit" parameter; 0 means the first page.
     */
    int limit = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle=new Bundle();

    }

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_today_up_new);
        ButterKnife.bind(this);
        unbinder = ButterKnife.bind(this);
        initView();
        getDataTAB();
        getGoods();
    }

    private void initView() {
        // Inflated now but attached only when page 0 returns no goods.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvTop.getParent(), false);
        View headView = getLayoutInflater().inflate(R.layout.item_today_up_head, (ViewGroup) rvTop.getParent(), false);
        ll_today_header = headView.findViewById(R.id.ll_today_header);
        rpv_banner = headView.findViewById(R.id.rpv_banner);
        ViewGroup.LayoutParams params = rpv_banner.getLayoutParams();
        int itemWidth = DensityUtils.getScreenWidth(MeiDaDaApp.sContext);
        params.width = itemWidth;
        // Keeps the banner at a 750:360 ratio of the screen width; e.g. a 1080 px wide screen
        // gives 1080*360/750 = 518 px high after integer division.
        int itemH = itemWidth * 360 / 750;
        params.height = itemH;
        rpv_banner.setLayoutParams(params);
        rpv_banner.setImageLoader(new GlideImageLoader());
        // picList is still empty here; the images arrive later through update() in getDataTAB.
        rpv_banner.setImages(picList);
        rpv_banner.setBannerAnimation(Transformer.Default);
        rpv_banner.isAutoPlay(true);
        rpv_banner.setDelayTime(CommNames.TIME_BANNER);
        rpv_banner.setIndicatorGravity(6);
        rpv_banner.start();

        rpv_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Entries without carousel ids do nothing when tapped.
                if (!TextUtils.isEmpty(mShelvesTodayBanner.get(position).getCarousel_ids())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mShelvesTodayBanner.get(position).getCarousel_ids());
                    bundle.putString("title", "活动");
                    startActivity(CarouselActivity.class, false, bundle);
                }

            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeRefreshLayout);
        rvTop.setLayoutManager(new LinearLayoutManager(this));
        todayUpNewFirstpageAdapter = new TodayUpNewFirstpageAdapter(this, todayUpNewFirstpageList);
        todayUpNewFirstpageAdapter.openLoadAnimation(1);
        // The header holding the banner scrolls as the first row of the list.
        todayUpNewFirstpageAdapter.addHeaderView(headView);
        rvTop.setAdapter(todayUpNewFirstpageAdapter);

        todayUpNewFirstpageAdapter.setOnLoadMoreListener(this, rvTop);
        todayUpNewFirstpageAdapter.setEnableLoadMore(true);

        todayUpNewFirstpageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_buy:
                        // The buy button and the whole row both open the same detail page, with
                        // the goods id passed as a string.
                        mBundle.putString("good_id",todayUpNewFirstpageList.get(position).getGoods_id()+"");
                        startActivity(ShopDetailTwoActivity.class,false,mBundle);
                        break;
                }
            }
        });
        todayUpNewFirstpageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mBundle.putString("good_id",todayUpNewFirstpageList.get(position).getGoods_id()+"");
                startActivity(ShopDetailTwoActivity.class,false,mBundle);

            }
        });
    }

    private void getDataTAB() {
        OkGo.<TodayUpNewTabBean>get("http://app.shop.example:89/Home/Today/shelvesTodayBanner").tag(this)
                .execute(new JsonCallback<TodayUpNewTabBean>() {

                    @Override
                    public void onSuccess(TodayUpNewTabBean todayUpNewTabBean, Call call, Response response) {
                        // The header is shown only for a 200 code with at least one entry; any
                        // other response hides it.
                        if (todayUpNewTabBean != null && todayUpNewTabBean.getCode() == 200 && todayUpNewTabBean.getData() != null && todayUpNewTabBean.getData().size() > 0) {
                            ll_today_header.setVisibility(View.VISIBLE);
                            mShelvesTodayBanner = todayUpNewTabBean.getData();
                            picList.clear();
                            for (int i = 0; i < mShelvesTodayBanner.size(); i++) {
                                // Image paths from the server are prefixed with the host to form
                                // full URLs.
                                picList.add("http://app.shop.example:89/" + mShelvesTodayBanner.get(i).getCarousel_img());
                            }
                            if (picList != null && picList.size() > 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The banner gets a copy, so a later clear of picList does
                                        // not change the data it holds.
                                        List<String> list = new ArrayList<>(picList);
                                        if (!TextUtils.isEmpty(TAG)) {
                                            rpv_banner.update(list);
                                        }
                                    }
                                });
                            }
                        } else {
                            ll_today_header.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void getGoods() {
        // Captures the page this request is for, so the response can be compared with the current
        // value of limit.
        final int requestLimit = limit;
        OkGo.<TodayUpNewGoodsBean>post("http://app.shop.example:89/Home/Today/shelvesTodayList").tag(this)
                .params("limit", limit)
                .execute(new JsonCallback<TodayUpNewGoodsBean>() {
                    @Override
                    public void onSuccess(TodayUpNewGoodsBean todayUpNewGoodsBean, Call call, Response response) {
                        // Drops a response whose page no longer matches limit, e.g. page 2
                        // arriving after a refresh has reset limit to 0, so stale pages are not
                        // appended.
                        if (requestLimit != limit) {
                            return;
                        }
                        if (todayUpNewGoodsBean != null && todayUpNewGoodsBean.getCode() == 200 && todayUpNewGoodsBean.getData() != null && todayUpNewGoodsBean.getData().size() > 0) {
                            if (limit == 0) {
                                // The first page sets PAGE_SIZE; later pages are compared against
                                // it to detect the end.
                                PAGE_SIZE = todayUpNewGoodsBean.getData().size();
                                todayUpNewFirstpageList = todayUpNewGoodsBean.getData();
                                todayUpNewFirstpageAdapter.setNewData(todayUpNewFirstpageList);

                            } else {
                                todayUpNewFirstpageAdapter.addData(todayUpNewGoodsBean.getData());
                                // A short page, e.g. 4 items when PAGE_SIZE is 10, ends loading
                                // more and returns before loadMoreComplete.
                                if (todayUpNewGoodsBean.getData().size() < PAGE_SIZE) {
                                    todayUpNewFirstpageAdapter.loadMoreEnd();
                                    return;
                                }
                            }
                            todayUpNewFirstpageAdapter.loadMoreComplete();
                        } else {
                            // An empty or failed first page clears the list and shows the empty
                            // view; an empty later page ends loading more.
                            if (limit == 0) {
                                todayUpNewFirstpageAdapter.setNewData(null);
                                todayUpNewFirstpageAdapter.setEmptyView(notDataView);
                            } else {
                                todayUpNewFirstpageAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Rolls back the increment made by onLoadMoreRequested so the retry asks
                        // for the same page; page 0 is never decremented, and a request overtaken
                        // by a refresh leaves limit alone.
                        if (requestLimit > 0 && limit == requestLimit) {
                            limit--;
                        }
                        todayUpNewFirstpageAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        TAG = "";
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        // After a one-second delay, resets to page 0 and reloads; the spinner is stopped right
        // away rather than when the response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = 0;
                getGoods();
                // Re-enables load more, which loadMoreEnd may have switched off for the previous
                // list.
                todayUpNewFirstpageAdapter.setEnableLoadMore(true);
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);

                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A total not divisible by PAGE_SIZE means the last page was short, so no request
                // is made; e.g. with PAGE_SIZE 10, 25 items end here, while 20 items lead to page
                // 2 being requested.
                if (todayUpNewFirstpageAdapter.getData().size() % PAGE_SIZE != 0) {
                    todayUpNewFirstpageAdapter.loadMoreEnd();
                } else {
                    ++limit;
                    getGoods();
                }
            }
        }, 1500);
    }

}
