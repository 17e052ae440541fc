/*
 * Shows one brand shop's page: a header with the shop's banner, logo, name and description, then
 * the shop's goods packed three to a row group, then a paged two-column grid of chosen goods.
 * creatView reads shop_id and title from the intent bundle, builds the views, and then sends two
 * independent POST requests. One callback fills the header and goods list, and the other fills the
 * grid. The grid pages with the limit counter, which the grid's own callback advances and
 * onRefresh resets to 0 along with the goods list. Every tap on a good reuses the same bundle,
 * adds good_id and opens ShopDetailTwoActivity.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.TodayBrandAdapter;
import com.ralnevio.meidada.adapter.buy.TodayBrandFooterAdapter;
import com.ralnevio.meidada.bean.buy.TodayBrandBean;
import com.ralnevio.meidada.bean.buy.TodayBrandChosenBean;
import com.ralnevio.meidada.bean.buy.TodayBrandDataBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TodayBrandActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    //今日品牌商家的详情
    @BindView(R.id.tv_title)
    TextView mTvitle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Starts empty and is replaced by the intent's bundle when one exists, so taps forward shop_id
     * and title along with good_id; each tap overwrites good_id.
     */
    private Bundle mBundle;
    private String title;
    @BindView(R.id.rv_today_brand)
    RecyclerView rvTodayBrand;
    private String mShop_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    TodayBrandAdapter todayBrandAdapter;//品牌商品
    TodayBrandFooterAdapter todayBrandFooterAdapter;//精选商品
    View headView;
    View footerView;
    TextView tvShopName;//商家名称
    TextView tvDescribe;//商家描述
    ImageView ivShopBgImg;//商家背景
    ImageView ivLogo;//商家头像

    /**
     * Each entry is one row group holding up to three goods (top, left, right), filled by
     * getTodayBrand.
     */
    List<TodayBrandBean> todayBrandList = new ArrayList<>();
    List<TodayBrandChosenBean.DataBean> todayBrandFooterList = new ArrayList<>();

    Unbinder unbinder;
    /**
     * Page index sent to the chosen-goods endpoint; 0 means the next response is treated as the
     * first page, and it grows by one after each non-empty page.
     */
    int limit = 0;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_today_brand);
        ButterKnife.bind(this);
        unbinder = ButterKnife.bind(this);
        mBundle = new Bundle();
        // Without this bundle mShop_id stays null, so neither request is sent and the page shows
        // only its empty views.
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mShop_id = mBundle.getString("shop_id");
            title = mBundle.getString("title");
            mTvitle.setText(title);
        }
        initView();
        if (!TextUtils.isEmpty(mShop_id)) {
            getTodayBrand(mShop_id);//商家头部及商品
            getTodayBrandChosen(mShop_id);//精选
        }
    }

    private void initView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeRefreshLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTodayBrand.setLayoutManager(linearLayoutManager);
        // The adapter is created over the field's current list; onRefresh later swaps in a new
        // list through setNewData.
        todayBrandAdapter = new TodayBrandAdapter(todayBrandList);
        todayBrandAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvTodayBrand.setAdapter(todayBrandAdapter);
        todayBrandAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_top:
                        mBundle.putString("good_id", todayBrandList.get(position).getGoods_id_top());
                        startActivity(ShopDetailTwoActivity.class, false, mBundle);
                        break;
                    case R.id.ll_left:
                        mBundle.putString("good_id", todayBrandList.get(position).getGoods_id_left());
                        startActivity(ShopDetailTwoActivity.class, false, mBundle);
                        break;
                    case R.id.ll_right:
                        mBundle.putString("good_id", todayBrandList.get(position).getGoods_id_right());
                        startActivity(ShopDetailTwoActivity.class, false, mBundle);
                        break;
                }
            }
        });
        // Inflated against the RecyclerView's parent so its layout params resolve, but not
        // attached (false), because the adapter places it as a header.
        headView = getLayoutInflater().inflate(R.layout.item_today_brand_head,
                (ViewGroup) rvTodayBrand.getParent(), false);
        tvShopName = headView.findViewById(R.id.tv_shop_name);
        tvDescribe = headView.findViewById(R.id.tv_describe);
        ivShopBgImg = headView.findViewById(R.id.iv_shop_bg_img);
        ivLogo = headView.findViewById(R.id.iv_logo);
        todayBrandAdapter.addHeaderView(headView);
        //footerView中间部分
        View centerView = getLayoutInflater().inflate(R.layout.item_products_selected,
                (ViewGroup) rvTodayBrand.getParent(), false);
        // This first footer sits between the goods list and the chosen grid, ahead of footerView,
        // which is added last.
        todayBrandAdapter.addFooterView(centerView);
        //footerView下面精选部分
        footerView = getLayoutInflater().inflate(R.layout.item_today_brand_footer,
                (ViewGroup) rvTodayBrand.getParent(), false);
        RecyclerView rvFooter = footerView.findViewById(R.id.iv_today_brand_footer);
        // The chosen grid is a RecyclerView nested inside the outer list's last footer, laid out
        // in two staggered columns.
        rvFooter.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvFooter.setHasFixedSize(true);
        todayBrandFooterAdapter = new TodayBrandFooterAdapter(this, todayBrandFooterList);
        rvFooter.setAdapter(todayBrandFooterAdapter);
        // Load-more is bound to the inner grid, so scrolling that grid to its end calls
        // onLoadMoreRequested.
        todayBrandFooterAdapter.setOnLoadMoreListener(this, rvFooter);
        todayBrandFooterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Appending "" turns the id into a String whatever type the bean returns.
                mBundle.putString("good_id", todayBrandFooterList.get(position).getGoods_id() + "");
                startActivity(ShopDetailTwoActivity.class, false, mBundle);
            }
        });
        todayBrandAdapter.addFooterView(footerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings after the superclass teardown.
        unbinder.unbind();
    }

    //商家头部及商品
    private void getTodayBrand(String shop_id) {
        ((PostRequest) OkGo.post("http://api.shop.example:89/Home/Today/ShopShopToday")
                .params("shopshop_id", shop_id))
                .execute(new JsonCallback<TodayBrandDataBean>() {
                    @Override
                    public void onSuccess(TodayBrandDataBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            // Only the first shop entry is used; image paths are appended to the
                            // server root to form full URLs.
                            if (body.getData().getShopShop() != null && body.getData().getShopShop().size() > 0) {
                                Utils.GlideLoad("http://api.shop.example:89/" + body.getData().getShopShop().get(0).getShop_bg_img(), ivShopBgImg);
                                Utils.GlideLoad("http://api.shop.example:89/" + body.getData().getShopShop().get(0).getShop_head(), ivLogo);
                                tvShopName.setText(body.getData().getShopShop().get(0).getShop_name() + "");
                                tvDescribe.setText(body.getData().getShopShop().get(0).getShop_desc() + "");
                            }
                            if (body.getData().getGoods() != null && body.getData().getGoods().size() > 0) {
                                // 每三个商品一组：第一个在上，后两个分左右
                                for (int i = 0; i < body.getData().getGoods().size(); i++) {
                                    // Goods are split by i % 3: index 0 opens a top row group
                                    // (type 1), index 1 opens a new two-column group (type 2), and
                                    // index 2 fills the right side of that last group. With five
                                    // goods the list becomes [top 0], [left 1, right 2], [top 3],
                                    // [left 4], and the last group has no right good.
                                    if (i % 3 == 0) {
                                        TodayBrandBean todayBrandBean = new TodayBrandBean(1);
                                        todayBrandBean.setGoods_id_top(body.getData().getGoods().get(i).getGoods_id());
                                        todayBrandBean.setGoods_nowprice_top(body.getData().getGoods().get(i).getGoods_nowprice());
                                        todayBrandBean.setGoods_price_top(body.getData().getGoods().get(i).getGoods_price());
                                        todayBrandBean.setGoods_title_top(body.getData().getGoods().get(i).getGoods_title());
                                        todayBrandBean.setImgs_url_top(body.getData().getGoods().get(i).getImgs_url());
                                        todayBrandList.add(todayBrandBean);
                                    } else if (i % 3 == 1) {
                                        TodayBrandBean todayBrandBean = new TodayBrandBean(2);
                                        todayBrandBean.setGoods_id_left(body.getData().getGoods().get(i).getGoods_id());
                                        todayBrandBean.setGoods_nowprice_left(body.getData().getGoods().get(i).getGoods_nowprice());
                                        todayBrandBean.setGoods_price_left(body.getData().getGoods().get(i).getGoods_price());
                                        todayBrandBean.setGoods_title_left(body.getData().getGoods().get(i).getGoods_title());
                                        todayBrandBean.setImgs_url_left(body.getData().getGoods().get(i).getImgs_url());
                                        todayBrandList.add(todayBrandBean);
                                    } else if (i % 3 == 2) {
                                        // Relies on the i % 3 == 1 step having just added a group,
                                        // so the last entry is the type 2 group for this triple.
                                        todayBrandList.get(todayBrandList.size() - 1).setGoods_id_right(body.getData().getGoods().get(i).getGoods_id());
                                        todayBrandList.get(todayBrandList.size() - 1).setGoods_nowprice_right(body.getData().getGoods().get(i).getGoods_nowprice());
                                        todayBrandList.get(todayBrandList.size() - 1).setGoods_price_right(body.getData().getGoods().get(i).getGoods_price());
                                        todayBrandList.get(todayBrandList.size() - 1).setGoods_title_right(body.getData().getGoods().get(i).getGoods_title());
                                        todayBrandList.get(todayBrandList.size() - 1).setImgs_url_right(body.getData().getGoods().get(i).getImgs_url());
                                    }
                                }
                                // New groups are appended to whatever todayBrandList already
                                // holds; onRefresh empties it first, so a reload does not
                                // duplicate rows.
                                todayBrandAdapter.setNewData(todayBrandList);
                            }
                        }
                    }
                });
    }

    //精选
    private void getTodayBrandChosen(String shop_id) {
        ((PostRequest) OkGo.post("http://api.shop.example:89/Home/Today/ShopShopChosen")
                .params("shopshop_id", shop_id)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit))
                .execute(new JsonCallback<TodayBrandChosenBean>() {
                    @Override
                    public void onSuccess(TodayBrandChosenBean body, Call call, Response response) {
                        // A missing body, a non-200 code or an empty page all count as no data.
                        if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                            // The first page sets PAGE_SIZE to its item count, which
                            // onLoadMoreRequested later uses to tell a full page from a short last
                            // one.
                            if (limit == 0) {
                                PAGE_SIZE = body.getData().size();
                                // The field is pointed at the response list given to the adapter,
                                // so the item click handler reads from the list the adapter shows.
                                todayBrandFooterList = body.getData();
                                todayBrandFooterAdapter.setNewData(todayBrandFooterList);
                            } else {
                                // Later pages are appended and the load-more spinner is released,
                                // so the next scroll can trigger another request.
                                todayBrandFooterAdapter.addData(body.getData());
                                todayBrandFooterAdapter.loadMoreComplete();
                            }
                            // Advanced only after data arrives, so a retry after loadMoreFail asks
                            // for the same page again.
                            limit++;
                        } else {
                            // An empty first page clears the grid; an empty later page marks the
                            // end, so no further load-more is triggered.
                            if (limit == 0) {
                                todayBrandFooterAdapter.setNewData(null);
                            } else {
                                todayBrandFooterAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed later page lets the grid offer loading again.
                        if (limit != 0) {
                            // A first-page failure leaves the grid as it was, since no load-more
                            // is in progress then.
                            todayBrandFooterAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // After a 1 s delay this resets paging and the goods list and requests both sections
        // again. The spinner is stopped right after the requests are sent, not when their
        // responses arrive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = 0;
                // A fresh list is handed to the adapter, so the goods list empties before
                // getTodayBrand appends the new groups.
                todayBrandList = new ArrayList<>();
                todayBrandAdapter.setNewData(todayBrandList);
                getTodayBrand(mShop_id);
                getTodayBrandChosen(mShop_id);
                // The bound view may already be released if the activity was destroyed during the
                // delay.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits 1.5 s before deciding, so the load-more spinner shows briefly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A loaded count that is not a multiple of PAGE_SIZE means the last page was
                // short, so loading ends. With PAGE_SIZE 10, 25 items leaves 5 and ends; 20 items
                // leaves 0 and requests page limit 2.
                if (todayBrandFooterAdapter.getData().size() % PAGE_SIZE != 0) {
                    todayBrandFooterAdapter.loadMoreEnd();
                } else {
                    if (!TextUtils.isEmpty(mShop_id)) {
                        getTodayBrandChosen(mShop_id);
                    }
                }
            }
        }, 1500);
    }
}
