/*
 * Lists new-arrival goods in a pull-to-refresh, paged list topped by an image banner header.
 * creatView binds views, builds the header and adapter in initView, then loads the banner and the
 * first page. The field limit is the page index shared by getGoods, load-more and refresh:
 * onLoadMoreRequested raises it before fetching, onError rolls it back, and onRefresh resets it to
 * 0. Page 0 results replace the list, later pages are appended, and an empty later page ends
 * paging. Tapping a row, its go button or a banner opens a detail or carousel screen.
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
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.NewSaladsAdapter;
import com.ralnevio.meidada.bean.buy.NewSaladsBannerBean;
import com.ralnevio.meidada.bean.buy.NewSaladsBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.GlideImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewSaladsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private Bundle mBundle;
    private View notDataView;
    /**
     * Banner image URLs, rebuilt from mBannerList on each banner response. Indexes match
     * mBannerList, so a click position can look up the banner entry.
     */
    private List<String> picList = new ArrayList<>();
    NewSaladsAdapter newSaladsAdapter;
    /**
     * Rows shown by the adapter. getGoods points it at page 0's list, and the click handlers read
     * goods IDs from it by position.
     */
    List<NewSaladsBean.DataBean> timeUpList = new ArrayList<>();
    private List<NewSaladsBannerBean.NewSaladsBannerData> mBannerList = new ArrayList<>();
    /**
     * Page index sent to the server; 0 means the first page.
     */
    int limit = 0;
    View headView;
    private Banner mRpv_banner;
    LinearLayout ll_today_header;
    Unbinder unbinder;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_new_salads);
        ButterKnife.bind(this);
        unbinder = ButterKnife.bind(this);
        // One bundle is reused for every detail launch, and good_id is overwritten on each click.
        mBundle = new Bundle();
        // initView must run before the requests, because their callbacks use the adapter, the
        // empty view and the header views it creates.
        initView();
        getBanner();
        getGoods();
    }

    private void initView() {
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvGoods.getParent(), false);
        // Builds headView before the adapter exists so it can be added as the adapter's header
        // further down.
        addImg();
        Utils.setRefreshColors(mSwipeLayout);
        mSwipeLayout.setOnRefreshListener(this);
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        newSaladsAdapter = new NewSaladsAdapter(this, timeUpList);
        // Load-more calls onLoadMoreRequested when the list reaches its end. It is disabled while
        // the first page does not fill the screen.
        newSaladsAdapter.setOnLoadMoreListener(this, rvGoods);
        newSaladsAdapter.disableLoadMoreIfNotFullPage();
        rvGoods.setAdapter(newSaladsAdapter);
        // A zero change duration makes item changes redraw without the default change animation.
        rvGoods.getItemAnimator().setChangeDuration(0);
        newSaladsAdapter.addHeaderView(headView);
        rvGoods.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                mBundle.putString("good_id", timeUpList.get(position).getGoods_id() + "");
                NewSaladsActivity.this.startActivity(ShopDetailTwoActivity.class, false, mBundle);
            }
        });
        newSaladsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_time_go:
                        mBundle.putString("good_id", timeUpList.get(position).getGoods_id() + "");
                        NewSaladsActivity.this.startActivity(ShopDetailTwoActivity.class, false, mBundle);
                        break;
                }
            }
        });
    }

    private void getGoods() {
        OkGo.post("http://app.shop.example:89/Home/buy/newTalent")
                .tag(this)
                .cacheKey("http://app.shop.example:89/Home/buy/newTalent")
                .params("limit", limit)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new JsonCallback<NewSaladsBean>() {
                    @Override
                    public void onSuccess(NewSaladsBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                            // limit 0 means a first load or refresh. The page replaces the list,
                            // and timeUpList is pointed at the new data the adapter shows.
                            if (limit == 0) {
                                timeUpList = body.getData();
                                newSaladsAdapter.setNewData(timeUpList);
                            } else {
                                newSaladsAdapter.addData(body.getData());
                                newSaladsAdapter.loadMoreComplete();
                            }
                        } else {
                            // No data on page 0 shows the empty view; on a later page it marks
                            // paging as finished.
                            if (limit == 0) {
                                newSaladsAdapter.setNewData(null);
                                newSaladsAdapter.setEmptyView(notDataView);
                            } else {
                                newSaladsAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed later page undoes the increment made in onLoadMoreRequested, so
                        // the next load-more asks for the same page again. A failed first page
                        // shows the empty view.
                        if (limit > 0) {
                            limit--;
                        } else {
                            newSaladsAdapter.setEmptyView(notDataView);
                        }
                        newSaladsAdapter.loadMoreEnd();
                    }

                });
    }

    private void getBanner() {
        OkGo.post("http://app.shop.example:89/Home/buy/newTalentTab")
                .tag(this)
                .execute(new JsonCallback<NewSaladsBannerBean>() {
                    @Override
                    public void onSuccess(NewSaladsBannerBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                            // The header is shown only when at least one banner came back, and
                            // hidden otherwise.
                            ll_today_header.setVisibility(View.VISIBLE);
                            mBannerList = body.getData();
                            picList.clear();
                            for (NewSaladsBannerBean.NewSaladsBannerData newSaladsBannerData : mBannerList) {
                                // Image paths from the server are relative and are joined to the
                                // host prefix.
                                picList.add("http://app.shop.example:89/" + newSaladsBannerData.getCarousel_img());
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Passes the banner a new list holding picList's contents
                                    // rather than picList itself.
                                    List imgs = new ArrayList(picList);
                                    mRpv_banner.update(imgs);
                                }
                            });
                        }else {
                            ll_today_header.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // After a 1.5 s delay, checks whether another page can exist. A total item count that is
        // not a multiple of PAGE_SIZE means the last page came back short. For example, with
        // PAGE_SIZE 10, 20 items requests page limit+1, while 25 items ends paging.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (newSaladsAdapter.getData().size() % PAGE_SIZE != 0) {
                    newSaladsAdapter.loadMoreEnd();
                } else {
                    limit++;
                    getGoods();
                }
            }
        }, 1500);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so it cannot fire and change limit during the 2 s refresh
        // delay.
        newSaladsAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resets to the first page so getGoods replaces the list instead of appending to
                // it.
                limit = 0;
                getBanner();
                getGoods();
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        }, 2000);
    }

    void addImg() {
        headView = getLayoutInflater().inflate(R.layout.item_today_up_head, (ViewGroup) rvGoods.getParent(), false);
        ll_today_header = headView.findViewById(R.id.ll_today_header);
        mRpv_banner = headView.findViewById(R.id.rpv_banner);
        ViewGroup.LayoutParams layoutParams = mRpv_banner.getLayoutParams();
        int screenWidth = DensityUtils.getScreenWidth(MeiDaDaApp.sContext);
        layoutParams.width = screenWidth;
        // Keeps the banner at a 750:360 ratio of the screen width. On a 1080 px wide screen, 1080
        // * 360 / 750 gives 518 px after integer division.
        int height = (screenWidth * 360) / 750;
        layoutParams.height = height;
        /**
         * 设置轮播图宽高（750:360）
         */
        mRpv_banner.setLayoutParams(layoutParams);
        /**
         * 设置图片加载器
         */
        mRpv_banner.setImageLoader(new GlideImageLoader());
        /**
         * 设置数据
         */
        mRpv_banner.setImages(picList);
        //设置轮播动画
        mRpv_banner.setBannerAnimation(Transformer.Default);
        //设置是否自动轮播（默认自动）
        mRpv_banner.isAutoPlay(true);
        //设置轮播时间
        mRpv_banner.setDelayTime(CommNames.TIME_BANNER);
        //设置指示器位置（当banner模式中有指示器时）
        mRpv_banner.setIndicatorGravity(6);
        mRpv_banner.start();
        mRpv_banner.setOnBannerListener(new OnBannerListener() {//被点击的
            @Override
            public void OnBannerClick(int position) {
                // Only banners with a non-empty carousel_ids open CarouselActivity, which receives
                // that value as its url.
                if(!TextUtils.isEmpty(mBannerList.get(position).getCarousel_ids())){
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mBannerList.get(position).getCarousel_ids());
                    bundle.putString("title", "活动");
                    startActivity(CarouselActivity.class, false, bundle);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
