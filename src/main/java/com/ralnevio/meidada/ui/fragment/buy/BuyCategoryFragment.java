/*
 * Builds one buy-category page with three parts: a banner carousel, a grid of subcategory tiles in
 * a FlowLayout, and a two-column staggered list of recommended goods fetched page by page.
 * onCreateView binds the views and registers with EventBus. onActivityCreated then configures the
 * views and starts two POST requests, one for the banner and tiles and one for the first page of
 * goods. Pull-to-refresh resets the page counter and repeats both requests, and load-more fetches
 * the next goods page. Opening a goods item records its position, so an EventBus BuyRecommendBean
 * coming back from the detail page can update that item's collect flag and count.
 */
package com.ralnevio.meidada.ui.fragment.buy;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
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
import com.ralnevio.meidada.adapter.buy.BuyCategoryRecycleAdapter;
import com.ralnevio.meidada.bean.buy.BuyCategoryRecommendBean;
import com.ralnevio.meidada.bean.buy.BuyCategorySonBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.eventbus.BuyRecommendBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.buy.BuyCategoryMultiActivity;
import com.ralnevio.meidada.ui.activity.buy.BuyCategorySingleActivity;
import com.ralnevio.meidada.ui.activity.buy.ExperienceDivisionApplyActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.FlowLayout;
import com.ralnevio.meidada.wedgit.GlideImageLoader;
import com.lzy.okgo.OkGo;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyCategoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_buy_category)
    RecyclerView mRvBuyCategory;
    @BindView(R.id.banner_buy_category)
    Banner mBannerBuyCategory;
    @BindView(R.id.fl_buy_category)
    FlowLayout mFlBuyCategory;

    /**
     * Read from the arguments key "category_cid". It is sent as "c_id" for tiles and as "pid" for
     * goods.
     */
    private String mCategory_cid;
    /**
     * Page index sent to the server, not an item count. 0 means the first page; it rises by one
     * after each non-empty page.
     */
    private int limit = 0;
    BuyCategoryRecycleAdapter mAdapter;
    private List<BuyCategoryRecommendBean.BuyCategoryRecommendData> mList = new ArrayList<>();
    Unbinder unbinder;
    View notDataView;
    private List<String> pics = new ArrayList<>();
    private String mClass_name;
    /**
     * Holds the list and position that were current when a goods item was opened. update() edits
     * that entry, even if a refresh has since replaced mList.
     */
    private List<BuyCategoryRecommendBean.BuyCategoryRecommendData> preList;
    private int index = 0;
    /**
     * Expected goods page size. If the loaded count is not a multiple of it, the last page came
     * back short.
     */
    public int M_PAGE_SIZE = 10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_category, container, false);
        // The host must supply arguments containing "category_cid".
        mCategory_cid = getArguments().getString("category_cid");
        unbinder = ButterKnife.bind(this, view);
        // Registration happens per view creation but is removed only in onDestroy, so the check
        // stops a second register() call, which EventBus rejects, when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because both request callbacks use mAdapter and the bound
        // views.
        initView();
        getNetData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BuyRecommendBean buyRecommendBean) {
        // Only the fragment whose class name plus category id matches reacts, so sibling category
        // pages ignore the event.
        if (buyRecommendBean.getClassName().equals(mClass_name)) {
            preList.get(index).setIs_collect(buyRecommendBean.isCollect() ? 1 : 0);
            // goods_coll is a numeric string. Collecting turns "12" into "13", and uncollecting
            // turns it into "11".
            int count = Integer.valueOf(preList.get(index).getGoods_coll());
            preList.get(index).setGoods_coll(buyRecommendBean.isCollect() ? String.valueOf(count + 1) : String.valueOf(count - 1));
            mAdapter.notifyItemChanged(index);
        }
    }

    public void getNetData() {
        getTab();
        getRecommand();
    }

    private void initView() {
        // For example "BuyCategoryFragment5". It is passed to the detail page as "class_name" and
        // comes back in the event.
        mClass_name = getClass().getSimpleName() + mCategory_cid;
        Utils.setRefreshColors(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        ViewGroup.LayoutParams params = mBannerBuyCategory.getLayoutParams();
        int itemWidth = DensityUtils.getScreenWidth(MeiDaDaApp.sContext);
        params.width = itemWidth;
        // Keeps a 750:360 banner ratio. On a 1080-pixel-wide screen: 1080*360/750 = 518 with
        // integer division.
        int itemH = itemWidth * 360 / 750;
        params.height = itemH;
        mBannerBuyCategory.setLayoutParams(params);
        //设置图片加载器
        mBannerBuyCategory.setImageLoader(new GlideImageLoader());
        //设置轮播时间
        mBannerBuyCategory.setDelayTime(CommNames.TIME_BANNER);
        //设置指示器位置（当banner模式中有指示器时）
        mBannerBuyCategory.setIndicatorGravity(4);
        mBannerBuyCategory.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                Bundle bundle = new Bundle();
                // cateimg_type picks the target: 1 opens goods detail, 2 opens a shop, 3 opens the
                // experience apply page after a login check, and 4 posts the string event
                // "startChangeHome". Any other value does nothing. Positions match pics, because
                // both come from the same banner list.
                if (picListCarouse.get(position).getCateimg_type() == 1) {
                    bundle.putString("good_id",  "" +picListCarouse.get(position).getCateimg_idid());
                    startActivity(ShopDetailTwoActivity.class, false, bundle);
                } else if (picListCarouse.get(position).getCateimg_type() == 2) {
                    bundle.putString("shop_id",  "" +picListCarouse.get(position).getCateimg_idid());
                    startActivity(ShopActivity.class, false, bundle);
                } else if (picListCarouse.get(position).getCateimg_type() == 3) {
                    // isLogin() itself opens the login screen when no user id is set.
                    if (isLogin()) {
                        startActivity(ExperienceDivisionApplyActivity.class, false);
                    }
                } else if (picListCarouse.get(position).getCateimg_type() == 4) {
                    EventBus.getDefault().post("startChangeHome");
                }

            }
        });

        // Inflated against the list's parent only for layout params; it is not attached here.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRvBuyCategory.getParent(), false);
        // 设置RecyclerView管理器
        mRvBuyCategory.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        //设置适配器
        mAdapter = new BuyCategoryRecycleAdapter(mList);
        mRvBuyCategory.setAdapter(mAdapter);
        // Reaching the end of the list calls onLoadMoreRequested on this fragment.
        mAdapter.setOnLoadMoreListener(this, mRvBuyCategory);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //    是否在抢光之列
                if (mList.get(position).getStock() == 1) {
                    index = position;
                    preList = mList;
                    Bundle bundle = new Bundle();
                    bundle.putString("good_id", mList.get(position).getGoods_id());
                    bundle.putString("class_name", mClass_name);
                    startActivity(ShopDetailTwoActivity.class, false, bundle);
                } else {
                    ToastUtil.showToasts("该商品已抢光");
                }
            }
        });
    }
    /**
     * Replaced with each non-empty banner response, and read by the banner click handler.
     */
    private List<BuyCategorySonBean.BuyCategorySon.BannerBean> picListCarouse = new ArrayList<>();
    /**
     * mViewList and mDataList are parallel: the tile view and its bean share an index. getTab
     * clears them and view() appends to them together.
     */
    private List<View> mViewList = new ArrayList<>();
    private List<BuyCategorySonBean.BuyCategorySon.CategoryNameBean> mDataList = new ArrayList<>();
    private void getTab() {
        OkGo.post("http://app.shop.example:89/Home/Buy/categorySon")
                .params("c_id", mCategory_cid)
                .execute(new JsonCallback<BuyCategorySonBean>() {

                    @Override
                    public void onSuccess(BuyCategorySonBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            if (body.getData() != null) {
                                // The banner is replaced only when the response has images; an
                                // empty banner keeps the old ones.
                                if (body.getData().getBanner() != null && body.getData().getBanner().size() > 0) {
                                    picListCarouse = body.getData().getBanner();
                                    pics.clear();
                                    for (int i = 0; i < body.getData().getBanner().size(); i++) {
                                        pics.add( "http://app.shop.example:89/" + body.getData().getBanner().get(i).getCateimg_img());
                                    }

                                    // These null checks cover responses that arrive after
                                    // onDestroyView has unbound the views.
                                    if (mBannerBuyCategory != null) {
                                        mBannerBuyCategory.setImages(pics);
                                        mBannerBuyCategory.start();
                                    }
                                }
                                if (mFlBuyCategory != null) {
                                    mViewList.clear();
                                    mDataList.clear();
                                    mFlBuyCategory.removeAllViews();
                                    // Tiles sit two per row, and view() picks borders from a code:
                                    // 0 is bottom and right, 1 is bottom, 2 is right, and 3 is
                                    // none. For count 5, the codes are 0, 1, 0, 1, 2, so the lone
                                    // last tile has only a right edge. For count 4, they are 0, 1,
                                    // 2, 3.
                                    int count = body.getData().getCategoryName().size();
                                    for (int i = 0; i < count; i++) {
                                        if (i == count - 1) {
                                            view(count % 2 == 0 ? 3 : 2, body.getData().getCategoryName().get(i));
                                        } else if (i == count - 2) {
                                            view(count % 2 == 0 ? 2 : 1, body.getData().getCategoryName().get(i));
                                        } else if (i % 2 == 1) {
                                            view(1, body.getData().getCategoryName().get(i));
                                        } else if (i % 2 == 0) {
                                            view(0, body.getData().getCategoryName().get(i));
                                        }
                                    }

                                }
                            }
                        }
                    }
                });
    }

    public void getRecommand() {
        OkGo.post("http://app.shop.example:89/Home/Buy/categorygroom")
                .params("pid", mCategory_cid)
                .params("limit", limit)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<BuyCategoryRecommendBean>() {

                    @Override
                    public void onSuccess(BuyCategoryRecommendBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200
                                && body.getData() != null && body.getData().size() > 0) {
                            // The first page replaces the adapter's data and mList. Later pages
                            // are appended, and the load-more state is marked complete.
                            if (limit == 0) {
                                mList = body.getData();
                                mAdapter.setNewData(mList);
                            } else {
                                mAdapter.addData(body.getData());
                                mAdapter.loadMoreComplete();
                            }
                            // The counter advances only after a non-empty page, so a failed or
                            // empty page is requested again on the next load-more.
                            limit++;
                        } else {
                            // An empty or non-200 reply clears the list on the first page. On a
                            // later page it ends load-more.
                            if (limit == 0) {
                                mAdapter.setNewData(null);
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }
                });
    }


    /**
     * Inflates one tile, fills its image and two names, and adds it to the flow layout; postion is
     * the border code from getTab.
     */
    public void view(int postion, BuyCategorySonBean.BuyCategorySon.CategoryNameBean categoryNameBean) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_buy_category_type, mFlBuyCategory, false);
        ImageView iv_type = view.findViewById(R.id.iv_type);
        TextView tv_type_name_e = view.findViewById(R.id.tv_type_name_e);
        TextView tv_type_name_c = view.findViewById(R.id.tv_type_name_c);
        Utils.GlideLoad("http://app.shop.example:89/" + categoryNameBean.getImgs_url(), iv_type);
        tv_type_name_e.setText(categoryNameBean.getC_ename());
        tv_type_name_c.setText(categoryNameBean.getC_name());
        switch (postion) {
            case 0:
                view.setBackground(getResources().getDrawable(R.drawable.list_bottom_right));
                break;
            case 1:
                view.setBackground(getResources().getDrawable(R.drawable.list_bottom));
                break;
            case 2:
                view.setBackground(getResources().getDrawable(R.drawable.list_right));
                break;
        }
        mViewList.add(view);
        mDataList.add(categoryNameBean);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the clicked view's index to find its bean in the parallel list.
                int index = mViewList.indexOf(v);
                Bundle bundle = new Bundle();
                bundle.putString("category_cid", mDataList.get(index).getC_id());
                // Type "0" opens the single-category page with only the id; any other type also
                // passes the name and opens the multi-category page.
                if ("0".equals(mDataList.get(index).getType())) {
                    startActivity(BuyCategorySingleActivity.class , false , bundle);
                } else {
                    bundle.putString("category_name", mDataList.get(index).getC_name());
                    startActivity(BuyCategoryMultiActivity.class , false , bundle);
                }
            }
        });
        mFlBuyCategory.addView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Half the screen width fits two tiles in each row.
        layoutParams.width = DensityUtils.getScreenWidth(getContext()) / 2;
        view.setLayoutParams(layoutParams);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // After 1 second, both requests are resent from page 0. The spinner stops as soon as they
        // are sent, not when they finish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = 0;
                getNetData();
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
                // A count such as 20 asks for the next page, while 17 ends loading, because the
                // last page was short. An empty list (0) also asks for the next page.
                if (mAdapter.getData().size() % M_PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    getRecommand();
                }
            }
        }, 1500);
    }

}
