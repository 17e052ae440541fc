/*
 * Shows one leaf buy category: a banner, title and description from the finalCategory request and
 * a paged two-column list of recommended goods from the categorygroom request. The header over the
 * page changes color as the page scrolls, driven by a fraction of the scroll offset. In paging,
 * limit is the zero-based page index and the first page fixes PAGE_SIZE. A tap stores the position
 * and list that update() later changes when the detail screen posts a BuyRecommendBean event.
 * Pending load-more runnables on mHandler are dropped in onDestroy.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.BuyCategoryRecycleAdapter;
import com.ralnevio.meidada.bean.buy.BuyCategoryRecommendBean;
import com.ralnevio.meidada.bean.buy.BuyCategorySingleBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.eventbus.BuyRecommendBean;
import com.ralnevio.meidada.listener.MyOnPageChangeListener;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.GlideImageLoader;
import com.ralnevio.meidada.wedgit.MaxRecyclerView;
import com.ralnevio.meidada.wedgit.MyScrollView;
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

public class BuyCategorySingleActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_car)
    ImageView mIvCar;
    @BindView(R.id.banner_category_single)
    Banner mBannerCategorySingle;
    @BindView(R.id.tv_category_single_title)
    TextView mTvCategorySingleTitle;
    @BindView(R.id.tv_category_single_desc)
    TextView mTvCategorySingleDesc;
    @BindView(R.id.rv_category_single)
    MaxRecyclerView mRvCategorySingle;
    @BindView(R.id.iv_share)
    ImageView mIvShare;

    private String mCategory_cid;

    private List<String> pics = new ArrayList<>();
    private List<BuyCategoryRecommendBean.BuyCategoryRecommendData> mList = new ArrayList<>();
    private BuyCategoryRecycleAdapter mAdapter;
    /**
     * Header fade progress, from 0 at the top to 1 once scrolled 400 or more.
     */
    private float fraction;
    /**
     * Empty-state view shown in place of the list when the first recommendation page brings
     * nothing.
     */
    private View notDataView;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.ll_head)
    LinearLayout mLlHead;
    @BindView(R.id.myScrollView)
    MyScrollView mMyScrollView;
    @BindView(R.id.rl_head_share)
    RelativeLayout mRlHeadShare;
    /**
     * Simple class name, sent to the detail screen as class_name and matched against events so
     * only events tagged with it are applied.
     */
    private String mClass_name;
    /**
     * List reference captured on the last item click; null until a good has been tapped.
     */
    private List<BuyCategoryRecommendBean.BuyCategoryRecommendData> preList;
    private int index;
    /**
     * Zero-based page index sent as limit; 0 marks the first page, which also sets PAGE_SIZE.
     */
    private int limit;
    /**
     * Posts the delayed load-more; kept as a field so onDestroy can clear its pending runnables.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_category_single);
        ButterKnife.bind(this);
        // INVISIBLE hides the cart icon but keeps its space in the layout.
        mIvCar.setVisibility(View.INVISIBLE);
        initView();
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            // Only the id is read here; the title and description come from the finalCategory
            // reply.
            mCategory_cid = bundle.getString("category_cid");
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        getShopInfo();
        getRecommand();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending load-more so it cannot fire a request after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * On the main thread, flips the collect flag of the last tapped good and moves its count by
     * one ("5" becomes "6" on collect, "4" on uncollect), then redraws only that row.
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
        // 0 is a fully transparent color, so the split line starts invisible until the scroll
        // listener recolors it.
        mView.setBackgroundColor(0);
        // On API 23 and up, the status bar calls run and the header is padded at the top by the
        // status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBar();
            hindStatusBarBack();
            int barH = DensityUtils.getStatusBarHeight(this);
            mLlHead.setPadding(0, barH, 0, 0);
        }

        mMyScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {

            @Override
            public void onScroll(int scrollY) {
                // The scroll offset is clamped to 0..400 and divided by 400: scrollY 100 gives
                // 0.25, 200 gives 0.5, and 600 is clamped to 400 and gives 1.
                int mHeight = 400;

                if (scrollY >= mHeight) {
                    scrollY = mHeight;
                }
                if (scrollY <= 0) {
                    scrollY = 0;
                }
                fraction = (float) scrollY / mHeight;

                // The header color is derived from fraction between 0 (transparent) and -1, which
                // as an ARGB int is opaque white. The split line goes between 0 and
                // splitLineColorThree.
                int currentColor = Utils.getCurrentColor(fraction, 0, -1);
                int splitColor = Utils.getCurrentColor(fraction, 0, getResources().getColor(R.color.splitLineColorThree));
                mLlHead.setBackgroundColor(currentColor);
                mView.setBackgroundColor(splitColor);

                // Both icons are given fraction with -1 (white) and Color.BLACK as their two
                // colors.
                Utils.setColor(fraction, -1, Color.BLACK, mIvIcon);
                Utils.setColor(fraction, -1, Color.BLACK, mIvShare);

            }
        });

        mBannerCategorySingle.setImageLoader(new GlideImageLoader());
        mBannerCategorySingle.setDelayTime(CommNames.TIME_BANNER);
        mBannerCategorySingle.setIndicatorGravity(4);
        mBannerCategorySingle.setOnPageChangeListener(new MyOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }
        });


        // Inflated against the list's parent for layout params but not attached; setEmptyView
        // attaches it later.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRvCategorySingle.getParent(), false);

        // Two staggered columns; mList is given to the adapter as its initial data.
        mRvCategorySingle.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new BuyCategoryRecycleAdapter(mList);
        mRvCategorySingle.setAdapter(mAdapter);

        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRvCategorySingle);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saving position and list lets update() find this good again when the detail
                // screen reports a collect change.
                index = position;
                preList = mList;
                Bundle bundle = new Bundle();
                bundle.putString("good_id", mList.get(position).getGoods_id());
                bundle.putString("class_name", mClass_name);
                startActivity(ShopDetailTwoActivity.class, false, bundle);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time the activity stops, the white back and share drawables are tinted with plain
        // white.
        Utils.tintDrawable(getResources().getDrawable(R.mipmap.icon_white_left), ColorStateList.valueOf(Color.WHITE));
        Utils.tintDrawable(getResources().getDrawable(R.mipmap.icon_white_share), ColorStateList.valueOf(Color.WHITE));
    }

    public void getShopInfo() {
        PostRequest buyCategorySon = OkGo.post("http://app.shop.example:89/Home/Buy/finalCategory")
                .params("c_id", mCategory_cid);

        buyCategorySon.execute(new JsonCallback<BuyCategorySingleBean>() {


            @Override
            public void onSuccess(BuyCategorySingleBean body, Call call, Response response) {
                // A reply without code 200 and data leaves the banner, title and description as
                // they were.
                if (body != null && body.getCode() == 200) {
                    if (body.getData() != null) {
                        BuyCategorySingleBean.BuyCategorySingleData data = body.getData();
                        if (data.getBanner() != null && data.getBanner().size() > 0) {
                            pics.clear();
                            for (BuyCategorySingleBean.BuyCategorySingleData.BannerBean bannerBean : data.getBanner()) {
                                pics.add("http://app.shop.example:89/" + bannerBean.getCateimg_img());
                            }
                            mBannerCategorySingle.setImages(pics);
                            mBannerCategorySingle.start();
                        }

                        // Title and description both come from data.getResult().
                        mTvCategorySingleTitle.setText(data.getResult().getC_name());
                        mTvCategorySingleDesc.setText(data.getResult().getC_desc());
                    }
                }
            }
        });


    }


    @Override
    public void onLoadMoreRequested() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // After 1500 ms, a total that is not a multiple of PAGE_SIZE means the last page
                // was short and paging ends. With PAGE_SIZE 8, 16 items request page 2 and 19
                // items stop.
                if (mAdapter.getData().size() % PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    // The index advances first, so getRecommand asks for the next page.
                    BuyCategorySingleActivity.this.limit++;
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
                // Only a non-empty list counts as a page; anything else is treated as the end of
                // the data.
                if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                    if (limit == 0) {
                        // The first page's size fixes PAGE_SIZE for the multiple-of check, e.g. 8
                        // items give PAGE_SIZE 8.
                        PAGE_SIZE = body.getData().size();
                    }
                    mAdapter.addData(body.getData());
                    // Keeps mList pointing at the adapter's data, so click positions and preList
                    // match the rows.
                    mList = mAdapter.getData();
                    mAdapter.loadMoreComplete();
                } else {
                    if (limit == 0) {
                        // An empty or failed first page clears the list and shows notDataView in
                        // its place.
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(notDataView);
                    } else {
                        // An empty or failed later page ends paging; the items already loaded
                        // stay.
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        });

    }

}
