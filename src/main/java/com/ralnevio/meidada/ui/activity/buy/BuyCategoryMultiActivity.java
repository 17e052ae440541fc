/*
 * Shows one buy category: a banner and a grid of its sub-categories from the categorySon request,
 * plus a paged two-column list of recommended goods from the categorygroom request. onCreate first
 * sets up the banner and the recommendation adapter in initView. It then reads the category id
 * from the intent bundle and fires both requests, which send that id as c_id and pid. Paging state
 * is limit, the zero-based page index, and PAGE_SIZE, which the first page fixes. Tapping a good
 * records its position and list, so that a later BuyRecommendBean event from the detail screen can
 * update that good's collect state in place.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.BuyCategoryMultiRecycleAdapter;
import com.ralnevio.meidada.adapter.buy.BuyCategoryRecycleAdapter;
import com.ralnevio.meidada.bean.buy.BuyCategoryRecommendBean;
import com.ralnevio.meidada.bean.buy.BuyCategorySonBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.eventbus.BuyRecommendBean;
import com.ralnevio.meidada.listener.MyOnPageChangeListener;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.wedgit.GlideImageLoader;
import com.ralnevio.meidada.wedgit.MaxRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyCategoryMultiActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.banner_buy_multi)
    Banner mBannerBuyMulti;
    @BindView(R.id.rv_buy_category_multi)
    RecyclerView mRvBuyCategoryMulti;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_share)
    ImageView mIvShare;


    /**
     * Category id from the launching bundle; stays null when no bundle was passed.
     */
    private String mCategory_cid;

    /**
     * Absolute banner image URLs, rebuilt each time categorySon returns a non-empty banner list.
     */
    private List<String> pics = new ArrayList<>();
    @BindView(R.id.rv_buy_multi)
    MaxRecyclerView mRvBuyMulti;
    /**
     * Items behind the recommendation list; after each page arrives it is pointed at the adapter's
     * data list, so click positions index the same items the adapter shows.
     */
    private List<BuyCategoryRecommendBean.BuyCategoryRecommendData> mList = new ArrayList<>();
    private BuyCategoryRecycleAdapter mAdapter;
    /**
     * Sub-category entries copied from the response; the grid click handler reads c_id from it by
     * position.
     */
    private List<BuyCategorySonBean.BuyCategorySon.CategoryNameBean> mTypeList = new ArrayList<>();
    /**
     * List reference captured on the last item click; update() reads the tapped good from it. It
     * is null until a good has been tapped.
     */
    private List<BuyCategoryRecommendBean.BuyCategoryRecommendData> preList;
    /**
     * Simple class name, sent to the detail screen as class_name and compared against incoming
     * events, so only events tagged with this name are applied.
     */
    private String mClass_name;
    /**
     * Position of the last tapped good in preList.
     */
    private int index;
    /**
     * Zero-based page index sent as limit; 0 marks the first page, which also sets PAGE_SIZE.
     */
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_category_multi);
        ButterKnife.bind(this);
        initView();
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            mCategory_cid = bundle.getString("category_cid");
            String category_name = bundle.getString("category_name");
            mTvTitle.setText(category_name);
        }

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        getShopInfo();
        getRecommand();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so it can touch the adapter directly. It applies a collect toggle
     * to the last tapped good: the flag becomes 1 or 0 and the collection count moves by one. For
     * example, goods_coll "12" becomes "13" on collect or "11" on uncollect, and only that row is
     * redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BuyRecommendBean buyRecommendBean) {
        if (buyRecommendBean.getClassName().equals(mClass_name)) {
            preList.get(index).setIs_collect(buyRecommendBean.isCollect() ? 1 : 0);
            int count = Integer.valueOf(preList.get(index).getGoods_coll());
            preList.get(index).setGoods_coll(buyRecommendBean.isCollect() ? String.valueOf(count + 1) : String.valueOf(count - 1));
            mAdapter.notifyItemChanged(index);
        }
    }

    private void initView() {
        mIvShare.setVisibility(View.GONE);
        mClass_name = getClass().getSimpleName();
        mBannerBuyMulti.setImageLoader(new GlideImageLoader());
        mBannerBuyMulti.setDelayTime(CommNames.TIME_BANNER);
        mBannerBuyMulti.setIndicatorGravity(4);
        mBannerBuyMulti.setOnPageChangeListener(new MyOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }
        });


        // Recommendations use two staggered columns; the adapter is given mList as its initial
        // data.
        mRvBuyMulti.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new BuyCategoryRecycleAdapter(mList);
        mRvBuyMulti.setAdapter(mAdapter);

        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRvBuyMulti);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saving position and list lets update() find this good again when the detail
                // screen posts its collect change.
                index = position;
                preList = mList;
                Bundle bundle = new Bundle();
                bundle.putString("good_id", mList.get(position).getGoods_id());
                bundle.putString("class_name", mClass_name);
                startActivity(ShopDetailTwoActivity.class, false, bundle);
            }
        });
    }

    public void getShopInfo() {
        PostRequest buyCategorySon = OkGo.post("http://app.shop.example:89/Home/Buy/categorySon")
                .params("c_id", mCategory_cid);
        buyCategorySon.execute(new JsonCallback<BuyCategorySonBean>() {


            @Override
            public void onSuccess(BuyCategorySonBean body, Call call, Response response) {
                // A reply without code 200 and data leaves the banner and grid unchanged.
                if (body != null && body.getCode() == 200) {
                    if (body.getData() != null) {
                        BuyCategorySonBean.BuyCategorySon data = body.getData();
                        if (data.getBanner() != null && data.getBanner().size() > 0) {
                            pics.clear();
                            for (BuyCategorySonBean.BuyCategorySon.BannerBean bannerBean : data.getBanner()) {
                                pics.add("http://app.shop.example:89/" + bannerBean.getCateimg_img());
                            }
                            mBannerBuyMulti.setImages(pics);
                            mBannerBuyMulti.start();
                        }
                        // count first holds the number of sub-categories; the copy into mTypeList
                        // must finish before the switch below reuses count as the column count.
                        int count = data.getCategoryName().size();
                        mTypeList.clear();
                        for (int i = 0; i < count; i++) {
                            mTypeList.add(data.getCategoryName().get(i));
                        }

                        // grid column count depends on the number of sub categories
                        switch (count) {
                            // 2 sub-categories give 2 columns and 3 or 6 give 3. Any other count,
                            // including 1, 4, 5 or 0, gives 4, so 5 entries fill one row of 4 and
                            // a second row of 1.
                            case 2:
                                count = 2;
                                break;
                            case 3:
                            case 6:
                                count = 3;
                                break;
                            default:
                                count = 4;
                                break;
                        }
                        mRvBuyCategoryMulti.setLayoutManager(new GridLayoutManager(BuyCategoryMultiActivity.this, count));

                        // A new adapter holding mTypeList is built for each successful response.
                        BuyCategoryMultiRecycleAdapter multiRecycleAdapter = new BuyCategoryMultiRecycleAdapter(mTypeList);
                        mRvBuyCategoryMulti.setAdapter(multiRecycleAdapter);
                        multiRecycleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Bundle bundle = new Bundle();
                                // Opens the single-category screen for the tapped sub-category,
                                // passing its c_id.
                                bundle.putString("category_cid", mTypeList.get(position).getC_id());
                                startActivity(BuyCategorySingleActivity.class, false, bundle);
                            }
                        });
                    }
                }
            }
        });


    }


    @Override
    public void onLoadMoreRequested() {

        // After a 1500 ms delay, a total that is not a multiple of PAGE_SIZE means the last page
        // came back short, so paging ends. With PAGE_SIZE 10, a total of 20 items requests page 2,
        // while 27 items end paging.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdapter.getData().size() % PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    // The page index advances before the request, so getRecommand sends the next
                    // index.
                    BuyCategoryMultiActivity.this.limit++;
                    getRecommand();
                }

            }
        }, 1500);
    }

    public void getRecommand() {
        PostRequest buyCategoryRecommend = OkGo.post("http://app.shop.example:89/Home/Buy/categorygroom")
                .params("pid", mCategory_cid)
                .params("limit", limit)
                .params("user_id", MeiDaDaApp.sUser_id);
        buyCategoryRecommend.execute(new JsonCallback<BuyCategoryRecommendBean>() {

            @Override
            public void onSuccess(BuyCategoryRecommendBean body, Call call, Response response) {
                // Only a non-empty list counts as a page. An empty or failed reply on page 0
                // clears the list; on later pages it ends paging.
                if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                    if (limit == 0) {
                        // The first page's size becomes the page size for the multiple-of check in
                        // onLoadMoreRequested; 10 items here make PAGE_SIZE 10.
                        PAGE_SIZE = body.getData().size();
                    }
                    mAdapter.addData(body.getData());
                    // Keeps mList pointing at the adapter's data, so click positions and preList
                    // match the rows.
                    mList = mAdapter.getData();
                    // Re-arms the adapter so that reaching the end can request another page.
                    mAdapter.loadMoreComplete();
                } else {
                    if (limit == 0) {
                        mAdapter.setNewData(null);
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        });

    }

    @OnClick(R.id.iv_share)
    public void onViewClicked() {
        share();
    }
}
