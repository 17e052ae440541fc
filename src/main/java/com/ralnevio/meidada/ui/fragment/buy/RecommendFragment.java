/*
 * Builds the shopping home page as a pull-to-refresh, two-column staggered grid of "guess you
 * like" goods. A single header above the grid holds a main carousel, a today-brand carousel,
 * seckill, new-arrival and salad shortcuts, and lists for experience halls, topics and hot brands.
 * onActivityCreated first wires the header and adapters through initView, then fires three
 * independent POST requests whose callbacks fill the shared lists and adapters. The like grid
 * pages through the limit counter via the adapter's load-more hook, and the size of the first page
 * decides when paging stops. Like changes made on the goods detail screen come back over EventBus
 * and patch the item last tapped.
 */
package com.ralnevio.meidada.ui.fragment.buy;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.OrderYouLikeAdapter;
import com.ralnevio.meidada.adapter.buy.RecommendAdapter;
import com.ralnevio.meidada.adapter.buy.RecommendExperienceDivisionAdapter;
import com.ralnevio.meidada.adapter.buy.RecommendHotBrandAdapter;
import com.ralnevio.meidada.bean.buy.BuyGroomBean;
import com.ralnevio.meidada.bean.buy.BuyHomeBean;
import com.ralnevio.meidada.bean.buy.BuyYouLikeBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.eventbus.BuyRecommendBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.buy.ExperienceDivisionActivity;
import com.ralnevio.meidada.ui.activity.buy.ExperienceDivisionApplyActivity;
import com.ralnevio.meidada.ui.activity.buy.ExperienceDivisionDetailsActivity;
import com.ralnevio.meidada.ui.activity.buy.NewSaladsActivity;
import com.ralnevio.meidada.ui.activity.buy.SelectedTopicsActivity;
import com.ralnevio.meidada.ui.activity.buy.SelectedTopicsAllActivity;
import com.ralnevio.meidada.ui.activity.buy.TimeUpActivity;
import com.ralnevio.meidada.ui.activity.buy.TodayBrandActivity;
import com.ralnevio.meidada.ui.activity.buy.TodayUpNewActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseChangePageFragment;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.ToastUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物
 */
public class RecommendFragment extends BaseChangePageFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, RecommendAdapter.imgItemOnclic {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Hosts the whole page: the like items, with the inflated header view added above them by
     * initYouLike.
     */
    @BindView(R.id.rv_you_like)
    RecyclerView rvYouLike;
    private OrderYouLikeAdapter recommendYouLikeAdapter;
    View headerView;
    Banner vpPartFirst;
    RecyclerView rvExperienceDivision;
    RecyclerView rvRecommend;
    RecyclerView rvHotBrand;
    RelativeLayout rlTimeUp;
    ImageView ivTimeUp, ivTodayNew, ivNewSalads;
    TextView tvTimeUp, tvTodayNew, tvNewSalads;
    Banner vpTodayBrand;
    RelativeLayout rlTodayBrandOne, rlExperienceDivision, rlSelectedTopics, rlHotBrand;
    LinearLayout llTodayBrandTwo, llAllSelectedTopics;
    LinearLayout llTodayUpNew, llNewSalads;
    /**
     * Image URLs for the first banner, built in the same order as picListCarouse so a banner
     * position also indexes the carousel entry used on click.
     */
    private List<String> picList = new ArrayList<>();
    private List<BuyHomeBean.DataBean.CarouselBean> picListCarouse = new ArrayList<>();
    /**
     * Brand image URLs for the today-brand banner, kept in the same order as todayBrandShopIdList
     * so a click position finds the shop id.
     */
    private List<String> todayBrandList = new ArrayList<>();
    private List<BuyHomeBean.DataBean.BrandBean> todayBrandShopIdList = new ArrayList<>();
    List<BuyHomeBean.DataBean.ShopExperienceBean> experienceDivisionList = new ArrayList<>();
    List<BuyHomeBean.DataBean.SubjectBean> recommendList = new ArrayList<>();
    private List<BuyHomeBean.DataBean.HotBean> recommendHotList = new ArrayList<>();
    /**
     * Like items shown in the grid; replaced by the first page's list, and read by the item click
     * handler and by update through index.
     */
    private List<BuyYouLikeBean.DataBean> recommendYouLikeList = new ArrayList<>();

    Unbinder unbinder;
    RecommendExperienceDivisionAdapter recommendExperienceDivisionAdapter;
    RecommendAdapter recommendAdapter;
    RecommendHotBrandAdapter recommendHotBrandAdapter;
    int seckillState = -1; //秒杀活动状态，0为未开启
    /**
     * Emptied in onDestroyView; the banner runnables in setData test it and skip their update once
     * the view is gone.
     */
    String TAG = "RecommendFragmentTwo";

    /**
     * Page counter sent to the server as "limit": 0 asks for the first page, it grows by one after
     * each non-empty like page, and onRefresh resets it to 0.
     */
    int limit = 0;
    /**
     * Sent to goods detail as "class_name" and compared in update, so only events tagged with this
     * fragment's simple class name change the list.
     */
    private String mClass_name;
    /**
     * Position of the like item tapped last; update changes that entry, so it must still point at
     * the same item when the detail screen posts back.
     */
    private int index;

    /**
     * Returns an empty string; this fragment loads its content itself through getGroom, getData
     * and getYouLike.
     */
    @Override
    protected Object rquestURLData() {
        return "";
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getContext(), R.layout.fragment_recommend, null);
        unbinder = ButterKnife.bind(this, view);
        // The guard keeps a second pass through onCreateView from registering the same subscriber
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated() {
        // initView must run before the requests, because every callback writes into the header
        // views and adapters it creates.
        initView();
        getGroom();
        getData();
        getYouLike();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so the fragment stops receiving like events
        // once destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BuyRecommendBean mBuyRecommendBean) {
        // Only events whose class name matches mClass_name apply, and they change the entry at
        // index, the last position tapped in the grid.
        if (mBuyRecommendBean.getClassName().equals(mClass_name)) {
            recommendYouLikeList.get(index).setLikes(mBuyRecommendBean.isCollect() == true ? 1 : 0);

            // goods_coll is held as text and parsed here; for "5", a collect event gives likes 1
            // and "6", an uncollect gives likes 0 and "4".
            int count = Integer.valueOf(recommendYouLikeList.get(index).getGoods_coll());
            recommendYouLikeList.get(index).setGoods_coll(mBuyRecommendBean.isCollect() == true ? count + 1 + "" : count - 1 + "");
            // Redraws only the changed cell instead of the whole grid.
            recommendYouLikeAdapter.notifyItemChanged(index);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {

        mClass_name = getClass().getSimpleName();

        mSwipeRefreshLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeRefreshLayout);

        // Must come first: initYouLike inflates the header and assigns vpPartFirst, vpTodayBrand
        // and the header RecyclerViews that the following calls configure.
        initYouLike();

        addPartFirstBanner();
        addImgTodayBrand();
        initExperienceDivision();
        initSelectedTopics();
        initHotBrand();
    }

    //第一广告栏
    private void addPartFirstBanner() {
        ViewGroup.LayoutParams params = vpPartFirst.getLayoutParams();
        int itemWidth = DensityUtils.getScreenWidth(MeiDaDaApp.sContext);
        params.width = itemWidth;
        // Keeps a 750:560 width-to-height ratio; on a 1080 px wide screen 1080*560/750 = 806.4,
        // truncated by integer division to 806 px.
        int itemH = itemWidth * 560 / 750;

        params.height = itemH;
        vpPartFirst.setLayoutParams(params);
        //设置图片加载器
        vpPartFirst.setImageLoader(new GlideImageLoader());
        //设置图片集合
        vpPartFirst.setImages(picList);
        vpPartFirst.setBannerAnimation(Transformer.Default);
        vpPartFirst.isAutoPlay(true);
        vpPartFirst.setDelayTime(CommNames.TIME_BANNER);
        //设置指示器的位置，小点点，左中右。
        vpPartFirst.setIndicatorGravity(6);

        // Starts on the still-empty picList; setData later swaps in the loaded URLs through
        // update.
        vpPartFirst.start();

        // 设置点击事件
        vpPartFirst.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Bundle bundle = new Bundle();
                // Carousel_type picks the target: 1 opens goods detail with good_id, 2 opens the
                // shop with shop_id, 3 opens the experience-hall application only after isLogin
                // passes, 4 posts the string "startChangeHome" on EventBus; any other type does
                // nothing.
                if (picListCarouse.get(position).getCarousel_type() == 1) {
                    bundle.putString("good_id", picListCarouse.get(position).getCarousel_idid() + "");
                    startActivity(ShopDetailTwoActivity.class, false, bundle);//商品详情
                } else if (picListCarouse.get(position).getCarousel_type() == 2) {
                    bundle.putString("shop_id", picListCarouse.get(position).getCarousel_idid() + "");
                    startActivity(ShopActivity.class, false, bundle);//店铺
                } else if (picListCarouse.get(position).getCarousel_type() == 3) {
                    if (isLogin()) {
                        startActivity(ExperienceDivisionApplyActivity.class, false);//体验馆入驻
                    }
                } else if (picListCarouse.get(position).getCarousel_type() == 4) {
                    EventBus.getDefault().post("startChangeHome");
                }
            }
        });
    }

    //今日品牌广告栏
    private void addImgTodayBrand() {
        ViewGroup.LayoutParams params = vpTodayBrand.getLayoutParams();
        int itemWidth = DensityUtils.getScreenWidth(MeiDaDaApp.sContext);
        params.width = itemWidth;
        // Keeps a 750:320 ratio; for a 1080 px screen 1080*320/750 = 460.8, truncated to 460 px.
        int itemH = itemWidth * 320 / 750;

        params.height = itemH;
        vpTodayBrand.setLayoutParams(params);
        //设置图片加载器
        vpTodayBrand.setImageLoader(new GlideImageLoader());
        //设置图片集合
        vpTodayBrand.setImages(todayBrandList);
        vpTodayBrand.setBannerAnimation(Transformer.Default);
        vpTodayBrand.isAutoPlay(true);
        vpTodayBrand.setDelayTime(CommNames.TIME_BANNER);
        //设置指示器的位置，小点点，左中右。
        vpTodayBrand.setIndicatorGravity(6);

        vpTodayBrand.start();

        // 设置点击事件
        vpTodayBrand.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Bundle bundleTB = new Bundle();
                // The position indexes todayBrandShopIdList, which setData fills in the same order
                // as the banner's image list.
                bundleTB.putString("shop_id", todayBrandShopIdList.get(position).getShop_id() + "");
                bundleTB.putString("title", "今日品牌");
                startActivity(TodayBrandActivity.class, false, bundleTB);
            }
        });
    }

    //体验馆
    private void initExperienceDivision() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvExperienceDivision.setLayoutManager(linearLayoutManager);
        recommendExperienceDivisionAdapter = new RecommendExperienceDivisionAdapter(experienceDivisionList);
        rvExperienceDivision.setAdapter(recommendExperienceDivisionAdapter);
        //点击事件
        rvExperienceDivision.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundleED = new Bundle();
                // Reads experienceDivisionList, which setData replaces with the same list it hands
                // to the adapter, so positions stay in step.
                bundleED.putString("experience_id", experienceDivisionList.get(position).getExperience_id() + "");
                startActivity(ExperienceDivisionDetailsActivity.class, false, bundleED);//体验馆详细
            }
        });
    }

    //精选话题
    private void initSelectedTopics() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecommend.setLayoutManager(linearLayoutManager);
        // Passes this fragment as the image callback, so taps on images inside a topic row reach
        // itemClick.
        recommendAdapter = new RecommendAdapter(getActivity(), recommendList,this);
        rvRecommend.setAdapter(recommendAdapter);
        //点击事件
        rvRecommend.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundleST = new Bundle();
                bundleST.putString("subjectid", recommendList.get(position).getSubject_id() + "");
                startActivity(SelectedTopicsActivity.class, false, bundleST);//精选话题详情
            }
        });
    }

    //热卖品牌
    private void initHotBrand() {
        recommendHotBrandAdapter = new RecommendHotBrandAdapter(getActivity(), recommendHotList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHotBrand.setLayoutManager(linearLayoutManager);
        rvHotBrand.setAdapter(recommendHotBrandAdapter);
        //点击事件
        rvHotBrand.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundleHB = new Bundle();
                bundleHB.putString("shop_id", recommendHotList.get(position).getShop_id() + "");
                bundleHB.putString("title", "热卖品牌");
                startActivity(TodayBrandActivity.class, false, bundleHB);//热卖品牌(跟今日品牌同一个页面)
            }
        });
    }

    @Override
    public void itemClick(String Imgs_id) {
        Bundle bundle = new Bundle();
        bundle.putString("good_id", Imgs_id + "");
        startActivity(ShopDetailTwoActivity.class, false, bundle);
    }

    /**
     * 猜你喜欢
     */
    private void initYouLike() {
        // Two columns of varying height; setHasFixedSize tells the RecyclerView that item changes
        // do not resize the RecyclerView itself.
        rvYouLike.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvYouLike.setHasFixedSize(true);

        recommendYouLikeAdapter = new OrderYouLikeAdapter(getActivity(), recommendYouLikeList);
        rvYouLike.setAdapter(recommendYouLikeAdapter);

        // Triggers onLoadMoreRequested when the grid is scrolled near its end.
        recommendYouLikeAdapter.setOnLoadMoreListener(this, rvYouLike);
        recommendYouLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored so update can find this item when the detail screen reports a like
                // change.
                index = position;

                Bundle bundle = new Bundle();
                bundle.putString("good_id", recommendYouLikeList.get(position).getGoods_id());
                bundle.putString("class_name", mClass_name);
                startActivity(ShopDetailTwoActivity.class, false, bundle);//商品详情
            }
        });

        // Inflated with the grid's parent only for layout params and not attached (false);
        // addHeaderView below attaches it to the adapter.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.layout_fragment_recommend_content, (ViewGroup) rvYouLike.getParent(), false);
        RecyclerView rvYouLike2 = headerView.findViewById(R.id.rv_you_like);
        // The header layout carries its own rv_you_like; it is hidden so the like items show only
        // in the fragment's grid.
        rvYouLike2.setVisibility(View.GONE);
        vpPartFirst = headerView.findViewById(R.id.vp_part_first);//第一个广告位
        ivTimeUp = headerView.findViewById(R.id.iv_time_up);
        tvTimeUp = headerView.findViewById(R.id.tv_time_up);
        rlTimeUp = headerView.findViewById(R.id.rl_time_up);
        ivTodayNew = headerView.findViewById(R.id.iv_today_new);
        tvTodayNew = headerView.findViewById(R.id.tv_today_new);
        llTodayUpNew = headerView.findViewById(R.id.ll_today_up_new);
        ivNewSalads = headerView.findViewById(R.id.iv_new_salads);
        tvNewSalads = headerView.findViewById(R.id.tv_new_salads);
        llNewSalads = headerView.findViewById(R.id.ll_new_salads);
        vpTodayBrand = headerView.findViewById(R.id.vp_today_brand);//今日品牌
        rlTodayBrandOne = headerView.findViewById(R.id.rl_today_brand_one);
        llTodayBrandTwo = headerView.findViewById(R.id.ll_today_brand_two);
        rvExperienceDivision = headerView.findViewById(R.id.rv_experience_division);//体验馆
        rlExperienceDivision = headerView.findViewById(R.id.rl_experience_division);
        rvRecommend = headerView.findViewById(R.id.rv_recommend);//精选专题
        rlSelectedTopics = headerView.findViewById(R.id.rl_selected_topics);//精选专题上边
        llAllSelectedTopics = headerView.findViewById(R.id.ll_all_selected_topics);
        rvHotBrand = headerView.findViewById(R.id.rv_hot_brand);
        rlHotBrand = headerView.findViewById(R.id.rl_hot_brand);

        // These five header areas route to onClick; banners and header lists have their own
        // listeners.
        rlTimeUp.setOnClickListener(this);
        llTodayUpNew.setOnClickListener(this);
        llNewSalads.setOnClickListener(this);
        rlExperienceDivision.setOnClickListener(this);
        rlSelectedTopics.setOnClickListener(this);

        // Added last, after every lookup and listener, so the header is complete when the adapter
        // first shows it.
        recommendYouLikeAdapter.addHeaderView(headerView);
    }

    @Override
    public void onRefresh() {
        // After a one-second delay, resets paging to the first page and re-requests all three
        // sources; the spinner stops as soon as the requests are sent, not when their responses
        // arrive.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = 0;
                getData();
                getGroom();
                getYouLike();

                // ButterKnife nulls the bound view on unbind, and this delayed runnable can run
                // after onDestroyView.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_experience_division://体验馆
                startActivity(ExperienceDivisionActivity.class, false);//体验馆
                break;
            case R.id.rl_time_up:
                // State 0 means the seckill has not started and only shows a toast; any other
                // value opens the seckill screen.
                if (seckillState == 0) {
                    ToastUtil.showToasts("秒杀活动暂未开启");
                } else {
                    startActivity(TimeUpActivity.class, false);//秒杀专区
                }
                break;
            case R.id.ll_today_up_new:
                startActivity(TodayUpNewActivity.class, false);//今日上新
                break;
            case R.id.ll_new_salads:
                startActivity(NewSaladsActivity.class, false);//新品沙拉
                break;
            case R.id.rl_selected_topics:
                startActivity(SelectedTopicsAllActivity.class, false);//精选专题
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
        // An empty TAG makes the pending banner runnables in setData skip their update.
        TAG = "";
    }

    /**
     * 今日上新、新品沙拉推荐图
     */
    private void getGroom() {
        // With REQUEST_FAILED_READ_CACHE, OkGo falls back to the response cached under the same
        // key when the request fails, so the images can still load offline after one success.
        OkGo.post("http://app.shop.example:89/Home/Buy/groom")
                .cacheKey("http://app.shop.example:89/Home/Buy/groom").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new JsonCallback<BuyGroomBean>() {
                    @Override
                    public void onSuccess(BuyGroomBean body, Call call, Response response) {
                        if (body != null) {
                            if (body.getCode() == 200) {
                                // Needs at least two entries: with three or more, entries 1 and 2
                                // are used; with exactly two, entries 0 and 1; with zero or one
                                // nothing is loaded.
                                if (body.getData() != null && body.getData().size() > 1) {
                                    if (body.getData() != null && body.getData().size() > 2) {
                                        Utils.GlideLoad("http://app.shop.example:89/" + body.getData().get(1).getGroom_url(), ivTodayNew);
                                        Utils.GlideLoad("http://app.shop.example:89/" + body.getData().get(2).getGroom_url(), ivNewSalads);
                                    } else {
                                        Utils.GlideLoad("http://app.shop.example:89/" + body.getData().get(0).getGroom_url(), ivTodayNew);
                                        Utils.GlideLoad("http://app.shop.example:89/" + body.getData().get(1).getGroom_url(), ivNewSalads);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 首页数据
     */
    private void getData() {
        OkGo.post("http://app.shop.example:89/Home/Buy/buy")
                .execute(new JsonCallback<BuyHomeBean>() {
                    @Override
                    public void onSuccess(BuyHomeBean body, Call call, Response response) {
                        if (body != null) {
                            // The activity check matters because setData posts work through
                            // getActivity().runOnUiThread, and the response can arrive after the
                            // fragment has detached.
                            if (body.getCode() == 200 && getActivity() != null) {
                                setData(body);
                            }
                        }
                    }
                });
    }

    private void setData(BuyHomeBean body) {
        // Clearing both URL lists first makes a refresh replace the banner images instead of
        // appending to them.
        picList.clear();
        todayBrandList.clear();
        //广告栏
        if (body.getData().getCarousel() != null && body.getData().getCarousel().size() > 0) {
            // Replaced by the response list so banner click positions line up with picList, which
            // the loop below builds in the same order.
            picListCarouse = body.getData().getCarousel();
            for (int i = 0; i < body.getData().getCarousel().size(); i++) {
                picList.add("http://app.shop.example:89/" + body.getData().getCarousel().get(i).getCarousel_img());
            }

            if (picList != null && picList.size() > 0) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // The banner gets a copy, so later clears and adds on picList during a
                        // refresh do not touch the list handed to it.
                        List<String> picListNew = new ArrayList<>(picList);

                        if (!TextUtils.isEmpty(TAG)) {
                            vpPartFirst.update(picListNew);
                        }

                    }
                });
            }
        }

        //今日品牌
        if (body.getData().getBrand() != null && body.getData().getBrand().size() > 0) {
            // Both brand rows are shown only when at least one brand arrives; the else branch
            // hides them.
            rlTodayBrandOne.setVisibility(View.VISIBLE);
            llTodayBrandTwo.setVisibility(View.VISIBLE);

            todayBrandShopIdList = body.getData().getBrand();
            for (int i = 0; i < body.getData().getBrand().size(); i++) {
                todayBrandList.add("http://app.shop.example:89/" + body.getData().getBrand().get(i).getShop_pimg());
            }

            if (todayBrandList != null && todayBrandList.size() > 0) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        List<String> picListNew = new ArrayList<>(todayBrandList);

                        if (!TextUtils.isEmpty(TAG)) {
                            vpTodayBrand.update(picListNew);
                        }

                    }
                });
            }

        } else {
            rlTodayBrandOne.setVisibility(View.GONE);
            llTodayBrandTwo.setVisibility(View.GONE);
        }
        //体验馆
        if (body.getData().getShopExperience() != null && body.getData().getShopExperience().size() > 0) {
            // Replaced only on a non-empty response; an empty one leaves the previous halls on
            // screen.
            experienceDivisionList = body.getData().getShopExperience();
            recommendExperienceDivisionAdapter.setNewData(experienceDivisionList);
        }
        //精选专题
        if (body.getData().getSubject() != null && body.getData().getSubject().size() > 0) {
            recommendList = body.getData().getSubject();
            recommendAdapter.setNewData(recommendList);
            // The all-topics row is hidden whether or not topics arrive.
            llAllSelectedTopics.setVisibility(View.GONE);
        } else {
            llAllSelectedTopics.setVisibility(View.GONE);
        }
        //热卖品牌
        if (body.getData().getHot() != null && body.getData().getHot().size() > 0) {
            recommendHotList = body.getData().getHot();
            recommendHotBrandAdapter.setNewData(recommendHotList);
        }
        // recommendHotList is replaced only by a non-empty response, so the section is hidden only
        // while no response has yet carried hot brands.
        if (recommendHotList.size() < 1) {
            rlHotBrand.setVisibility(View.GONE);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // After 1.5 s, decides whether another page can exist: a full page leaves the count a
        // multiple of PAGE_SIZE. With PAGE_SIZE 10, 25 items give remainder 5 and load-more ends;
        // 30 items give 0 and the page at the current limit is fetched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recommendYouLikeAdapter.getData().size() % PAGE_SIZE != 0) {
                    recommendYouLikeAdapter.loadMoreEnd();
                } else {
                    getYouLike();
                }
            }
        }, 1500);
    }


    private void getYouLike() {
        // Posts the user id and the page counter limit; callbacks treat limit 0 as a fresh first
        // page and anything else as a further page.
        OkGo.post("http://app.shop.example:89/Home/Buy/like")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit)
                .execute(new JsonCallback<BuyYouLikeBean>() {
                    @Override
                    public void onSuccess(BuyYouLikeBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                            if (limit == 0) {
                                // The first page's size becomes PAGE_SIZE, the full-page size that
                                // onLoadMoreRequested tests against.
                                PAGE_SIZE = body.getData().size();
                                recommendYouLikeList = body.getData();
                                recommendYouLikeAdapter.setNewData(recommendYouLikeList);
                            } else {
                                // Later pages are appended, and loadMoreComplete lets the adapter
                                // ask for the next one.
                                recommendYouLikeAdapter.addData(body.getData());
                                recommendYouLikeAdapter.loadMoreComplete();
                            }
                            // Advanced only after a non-empty page, so a failed page is asked for
                            // again with the same limit.
                            limit++;
                        } else {
                            if (limit == 0) {
                                // An empty first page clears the grid; an empty later page means
                                // no more data, so load-more stops.
                                recommendYouLikeAdapter.setNewData(null);
                            } else {
                                recommendYouLikeAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // First-page errors leave the current content as it is; errors while
                        // paging mark load-more as failed so the next attempt repeats the same
                        // page.
                        if (limit != 0) {
                            recommendYouLikeAdapter.loadMoreFail();
                        }
                    }
                });
    }

}
