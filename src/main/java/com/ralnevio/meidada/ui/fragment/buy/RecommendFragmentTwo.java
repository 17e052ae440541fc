/*
 * Builds the buy-tab recommendation page: a carousel, a brand-of-the-day banner, a horizontal
 * experience list, a topic list, a hot-brand list and a paged two-column "you like" grid.
 * onCreateView inflates and binds the views and registers for EventBus. onActivityCreated then
 * wires every view through initView before firing the groom and home requests, so the adapters and
 * banners exist when the callbacks fill them. The home response refills the section lists through
 * setData and only then starts the first "you like" page, while later pages come from load-more,
 * which raises limit. The field index remembers the tapped grid item so that a later
 * BuyRecommendBean event can adjust that item's like state and count.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import com.ralnevio.meidada.ui.activity.buy.CarouselActivity;
import com.ralnevio.meidada.ui.activity.buy.ExperienceDivisionActivity;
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

public class RecommendFragmentTwo extends BaseChangePageFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, RecommendAdapter.imgItemOnclic {

    /**
     * Position of the "you like" item last opened from the grid; it is set by the grid's click
     * listener and read by update, so it only means something after a click.
     */
    private int index;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    Unbinder unbinder;
    @BindView(R.id.vp_part_first)
    Banner vpPartFirst;
    //轮播图
    private List<String> picList = new ArrayList<>();
    /**
     * Carousel records that match picList by position; the banner click handler reads the type,
     * sid and target id at the clicked position, so both lists must stay in step. setData replaces
     * this list with the response's list.
     */
    private List<BuyHomeBean.DataBean.CarouselBean> picListCarouse = new ArrayList<>();

    @BindView(R.id.vp_today_brand)
    Banner vpTodayBrand;
    //今日品牌
    private List<String> todayBrandList = new ArrayList<>();
    /**
     * Shop ids that match todayBrandList images by position; the brand banner click reads the id
     * at the clicked position.
     */
    private List<String> todayBrandShopIdList = new ArrayList<>();
    private List<String> todayBrandId = new ArrayList<>();

    @BindView(R.id.rv_experience_division)
    RecyclerView rvExperienceDivision;
    //体验区
    RecommendExperienceDivisionAdapter recommendExperienceDivisionAdapter;
    List<BuyHomeBean.DataBean.ShopExperienceBean> experienceDivisionList = new ArrayList<>();
    @BindView(R.id.iv_time_up)
    ImageView ivTimeUp;
    @BindView(R.id.tv_time_up)
    TextView tvTimeUp;
    @BindView(R.id.iv_today_new)
    ImageView ivTodayNew;
    @BindView(R.id.tv_today_new)
    TextView tvTodayNew;
    @BindView(R.id.iv_new_salads)
    ImageView ivNewSalads;
    @BindView(R.id.tv_new_salads)
    TextView tvNewSalads;
    @BindView(R.id.rl_selected_topics)
    RelativeLayout rlSelectedTopics;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    RecommendAdapter recommendAdapter;
    List<BuyHomeBean.DataBean.SubjectBean> recommendList = new ArrayList<>();
    @BindView(R.id.rl_hot_brand)
    RelativeLayout rlHotBrand;
    @BindView(R.id.rv_hot_brand)
    RecyclerView rvHotBrand;
    RecommendHotBrandAdapter recommendHotBrandAdapter;
    private List<BuyHomeBean.DataBean.HotBean> recommendHotList = new ArrayList<>();
    @BindView(R.id.rv_you_like)
    RecyclerView rvYouLike;
    private OrderYouLikeAdapter recommendYouLikeAdapter;
    private List<BuyYouLikeBean.DataBean> recommendYouLikeList = new ArrayList<>();

    @Override
    protected View onCreateView() {
        View view = View.inflate(getContext(), R.layout.fragment_recommend_two, null);
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // for this fragment while the unregister only happens in onDestroy, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected Object rquestURLData() {
        return "";
    }

    @Override
    public void onActivityCreated() {
        // Views and adapters are set up before the two requests start, because their callbacks
        // write straight into these adapters and banners.
        initView();
        getGroom();
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with onDestroy rather than onDestroyView, so the subscription spans
        // the fragment's whole life and update can still run while the view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Stays -1 until the groom response copies the first entry's seckill value; onViewClicked
     * blocks the flash-sale screen only when it is 0, so a tap before the response arrives opens
     * it.
     */
    int seckillState = -1;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BuyRecommendBean mBean) {
        // Only events tagged with this class's simple name are applied, because the detail screen
        // is opened with class_name set to mClass_name. Example: after tapping item 3 with
        // goods_coll "12", a collected event sets likes to 1 and goods_coll to "13"; an
        // uncollected one gives 0 and "11". Integer.valueOf throws NumberFormatException if
        // goods_coll is not numeric.
        if (mBean.getClassName().equals(mClass_name)) {
            recommendYouLikeList.get(index).setLikes(mBean.isCollect() ? 1 : 0);
            int count = Integer.valueOf(recommendYouLikeList.get(index).getGoods_coll());
            recommendYouLikeList.get(index).setGoods_coll(mBean.isCollect() ? String.valueOf(count + 1) : String.valueOf(count - 1));
            recommendYouLikeAdapter.notifyItemChanged(index);
        }
    }

    private String mClass_name;

    private void initView() {
        // The simple class name is the tag that update compares against and that the grid click
        // passes on to the detail screen.
        mClass_name = getClass().getSimpleName();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeRefreshLayout);
        addPartFirstBanner();
        addImgTodayBrand();
        initExperienceDivision();
        initSelectedTopics();
        initHotBrand();
        initYouLike();
    }

    /**
     * 首页：轮播图
     */
    private void addPartFirstBanner() {
        vpPartFirst.setImageLoader(new GlideImageLoader());
        // The image list starts empty; setData later hands the banner a fresh copy through update.
        vpPartFirst.setImages(picList);
        vpPartFirst.setBannerAnimation(Transformer.Default);
        vpPartFirst.isAutoPlay(true);
        vpPartFirst.setDelayTime(CommNames.TIME_BANNER);
        vpPartFirst.setIndicatorGravity(6);
        vpPartFirst.start();
        vpPartFirst.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Bundle bundle = new Bundle();
                //内容类型 1商品/店铺 2活动专题
                if (picListCarouse.get(position).getCarousel_type() == 1) {
                    if (picListCarouse.get(position).getCarousel_sid() == 0) {
                        //商品
                        bundle.putString("good_id", "" + picListCarouse.get(position).getCarousel_idid());
                        startActivity(ShopDetailTwoActivity.class, false, bundle);
                    } else if (picListCarouse.get(position).getCarousel_sid() == 1) {
                        //店铺
                        bundle.putString("shop_id", "" + picListCarouse.get(position).getCarousel_idid());
                        startActivity(ShopActivity.class, false, bundle);
                    }
                } else if (picListCarouse.get(position).getCarousel_type() == 2) {
                    //H5
                    bundle.putString("url", picListCarouse.get(position).getCarousel_urls());
                    bundle.putString("title", "活动专题");
                    startActivity(CarouselActivity.class, false, bundle);
                }
            }
        });
    }

    /**
     * 首页：品牌日
     */
    private void addImgTodayBrand() {
        vpTodayBrand.setImageLoader(new GlideImageLoader());
        vpTodayBrand.setImages(todayBrandList);
        vpTodayBrand.setBannerAnimation(Transformer.Default);
        vpTodayBrand.isAutoPlay(true);
        vpTodayBrand.setDelayTime(CommNames.TIME_BANNER);
        vpTodayBrand.setIndicatorGravity(6);
        vpTodayBrand.start();
        vpTodayBrand.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Bundle bundleTB = new Bundle();
                // The position indexes todayBrandShopIdList, which setData fills in the same loop
                // as the image list, so image and shop id line up.
                bundleTB.putString("shop_id", todayBrandShopIdList.get(position));
                bundleTB.putString("title", "今日品牌");
                startActivity(TodayBrandActivity.class, false, bundleTB);
            }
        });
    }

    /**
     * 首页：体验区
     */
    private void initExperienceDivision() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()); //线性布局
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //方向
        rvExperienceDivision.setLayoutManager(linearLayoutManager);
        recommendExperienceDivisionAdapter = new RecommendExperienceDivisionAdapter(experienceDivisionList);
        rvExperienceDivision.setAdapter(recommendExperienceDivisionAdapter);
        // The position is resolved against experienceDivisionList, which setData replaces with the
        // same list it hands to the adapter, so taps match what is shown.
        rvExperienceDivision.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundleED = new Bundle();
                bundleED.putString("experience_id", "" + experienceDivisionList.get(position).getExperience_id());
                startActivity(ExperienceDivisionDetailsActivity.class, false, bundleED);
            }
        });
    }

    /**
     * 首页：精选话题列表
     */
    private void initSelectedTopics() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()); //线性布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //方向
        rvRecommend.setLayoutManager(linearLayoutManager);
        recommendAdapter = new RecommendAdapter(getActivity(), recommendList, this);
        rvRecommend.setAdapter(recommendAdapter);
        // A child-click listener, so a topic opens only when the adapter reports a registered
        // child view was tapped; image taps reach itemClick through the callback passed to the
        // adapter.
        rvRecommend.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundleST = new Bundle();
                bundleST.putString("subjectid", "" + recommendList.get(position).getSubject_id());
                startActivity(SelectedTopicsActivity.class, false, bundleST);
            }
        });
    }

    /**
     * 首页：热卖品牌
     */
    private void initHotBrand() {
        recommendHotBrandAdapter = new RecommendHotBrandAdapter(getActivity(), recommendHotList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()); //线性布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL); //方向
        rvHotBrand.setLayoutManager(linearLayoutManager);
        rvHotBrand.setAdapter(recommendHotBrandAdapter);
        rvHotBrand.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundleHB = new Bundle();
                bundleHB.putString("shop_id", "" + recommendHotList.get(position).getShop_id());
                bundleHB.putString("title", "热卖品牌");
                startActivity(TodayBrandActivity.class, false, bundleHB);
            }
        });
    }

    /**
     * Receives RecommendAdapter's image callback, wired up in initSelectedTopics, and opens the
     * product detail for that id.
     */
    @Override
    public void itemClick(String Imgs_id) {
        Bundle bundle = new Bundle();
        bundle.putString("good_id", "" + Imgs_id);
        startActivity(ShopDetailTwoActivity.class, false, bundle);
    }

    /**
     * 首页：猜你喜欢
     */
    private void initYouLike() {
        // Two columns in a vertical staggered grid; setOnLoadMoreListener ties the load-more
        // trigger to this RecyclerView, so scrolling near its end calls onLoadMoreRequested.
        rvYouLike.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvYouLike.setHasFixedSize(true);
        recommendYouLikeAdapter = new OrderYouLikeAdapter(getActivity(), recommendYouLikeList);
        recommendYouLikeAdapter.setOnLoadMoreListener(this, rvYouLike);
        rvYouLike.setAdapter(recommendYouLikeAdapter);

        recommendYouLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is kept so update can patch this item when the detail screen posts
                // its collect result, and class_name lets that event be matched back to this
                // fragment.
                RecommendFragmentTwo.this.index = position;
                Bundle bundle = new Bundle();
                bundle.putString("good_id", recommendYouLikeList.get(position).getGoods_id());
                bundle.putString("class_name", mClass_name);
                startActivity(ShopDetailTwoActivity.class, false, bundle);
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // 延时一秒后重新加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // limit is reset before the requests, so the getYouLike chained after the home
                // response treats its page as the first one and replaces the grid instead of
                // appending. The spinner stops as soon as the requests are sent, not when they
                // finish.
                limit = 0;
                getData();
                getGroom();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    /**
     * Zero-based page index for the "you like" request: 0 replaces the grid and records PAGE_SIZE,
     * higher values append.
     */
    int limit = 0;

    @OnClick({R.id.rl_experience_division, R.id.rl_time_up,
            R.id.ll_today_up_new, R.id.ll_new_salads, R.id.rl_selected_topics})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_experience_division:
                //体验区
                startActivity(ExperienceDivisionActivity.class, false);
                break;
            case R.id.rl_time_up:
                //秒杀
                if (seckillState == 0) {
                    ToastUtil.showToasts("秒杀活动暂未开启");
                } else {
                    startActivity(TimeUpActivity.class, false);
                }
                break;
            case R.id.ll_today_up_new:
                //今日上新
                startActivity(TodayUpNewActivity.class, false);
                break;
            case R.id.ll_new_salads:
                //最新沙龙
                startActivity(NewSaladsActivity.class, false);
                break;
            case R.id.rl_selected_topics:
                startActivity(SelectedTopicsAllActivity.class, false);
                break;
        }
    }

    String TAG = "RecommendFragmentTwo";

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // An empty TAG marks the view as destroyed; setData's banner runnables check it, so a late
        // home response does not touch banners whose binding has been released.
        TAG = "";
    }

    /**
     * 推荐入口：秒杀、今日上新、最新沙龙
     */
    private void getGroom() {
        // With REQUEST_FAILED_READ_CACHE, OkGo falls back to the last response stored under this
        // cache key when the request fails, so the entry images can still show without a network.
        OkGo.post("http://api.shop.example:89/Home/Buy/groom")
                .cacheKey("http://api.shop.example:89/Home/Buy/groom")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new JsonCallback<BuyGroomBean>() {
                    @Override
                    public void onSuccess(BuyGroomBean body, Call call, Response response) {
                        // ivTimeUp being null means the views were unbound, so nothing is drawn.
                        // Entries are matched by position: the first is the flash sale, the second
                        // is today's new arrivals and the third is the salon.
                        if (body == null || body.getCode() != 200 || ivTimeUp == null ||
                                body.getData() == null || body.getData().size() <= 0) {
                            return;
                        }
                        //秒杀
                        Utils.GlideLoad("http://api.shop.example:89/" + body.getData().get(0).getGroom_url(), ivTimeUp);
                        //今日上新
                        Utils.GlideLoad("http://api.shop.example:89/" + body.getData().get(1).getGroom_url(), ivTodayNew);
                        //最新沙龙
                        Utils.GlideLoad("http://api.shop.example:89/" + body.getData().get(2).getGroom_url(), ivNewSalads);
                        //文字
                        if (!TextUtils.isEmpty(body.getData().get(0).getGroom_name())) {
                            tvTimeUp.setText(body.getData().get(0).getGroom_name());
                        }
                        if (!TextUtils.isEmpty(body.getData().get(1).getGroom_name())) {
                            tvTodayNew.setText(body.getData().get(1).getGroom_name());
                        }
                        if (!TextUtils.isEmpty(body.getData().get(2).getGroom_name())) {
                            tvNewSalads.setText(body.getData().get(2).getGroom_name());
                        }
                        //秒杀
                        seckillState = body.getData().get(0).getSeckill();
                    }
                });
    }


    /**
     * 首页
     */
    private void getData() {
        OkGo.post("http://api.shop.example:89/Home/Buy/buy")
                .execute(new JsonCallback<BuyHomeBean>() {
                    @Override
                    public void onSuccess(BuyHomeBean body, Call call, Response response) {
                        // setData calls getActivity().runOnUiThread, so the response is dropped
                        // once the fragment is detached.
                        if (body == null || body.getCode() != 200 || getActivity() == null) {
                            return;
                        }
                        setData(body);
                        // The grid request is chained after a successful home response, so
                        // pull-to-refresh reloads the first grid page through this call.
                        getYouLike();
                    }
                });
    }

    private void setData(BuyHomeBean body) {
        // The lists are cleared first so that a refresh replaces the banner data instead of
        // appending to it; picListCarouse is replaced as a whole below.
        picList.clear();
        todayBrandList.clear();
        todayBrandShopIdList.clear();
        //轮播图
        if (body.getData().getCarousel() != null && body.getData().getCarousel().size() > 0) {
            picListCarouse = body.getData().getCarousel();
            for (int i = 0; i < body.getData().getCarousel().size(); i++) {
                picList.add("http://api.shop.example:89/" + body.getData().getCarousel().get(i).getCarousel_img());
            }

            if (picList != null && picList.size() > 0) {
                // The banner is updated on the UI thread with a copy of picList, so the next
                // setData clearing picList does not touch the list the banner holds.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List mData = new ArrayList(picList);
                        if (!TextUtils.isEmpty(TAG)) {
                            //更新Banner的数据源
                            vpPartFirst.update(mData);
                        }
                    }
                });
            }
        }

        //品牌日
        if (body.getData().getBrand() != null && body.getData().getBrand().size() > 0) {
            for (int i = 0; i < body.getData().getBrand().size(); i++) {
                todayBrandList.add("http://api.shop.example:89/" + body.getData().getBrand().get(i).getShop_pimg());
                todayBrandId.add("" + body.getData().getBrand().get(i).getShop_id());
                todayBrandShopIdList.add("" + body.getData().getBrand().get(i).getShop_id());
                todayBrandId.add("" + body.getData().getBrand().get(i).getShop_id());
            }

            if (todayBrandList != null && todayBrandList.size() > 0) {
                // Same pattern as the carousel: the brand banner gets a copy of todayBrandList,
                // and only while TAG is non-empty.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List mData2 = new ArrayList(todayBrandList);
                        if (!TextUtils.isEmpty(TAG)) {
                            //更新Banner的数据源
                            vpTodayBrand.update(mData2);
                        }
                    }
                });
            }
        }
        // Each list section is replaced only when the response carries entries; an empty or
        // missing section keeps the data from the previous load.
        if (body.getData().getShopExperience() != null && body.getData().getShopExperience().size() > 0) {
            //体验区
            experienceDivisionList = body.getData().getShopExperience();
            recommendExperienceDivisionAdapter.setNewData(experienceDivisionList);
        }
        if (body.getData().getSubject() != null && body.getData().getSubject().size() > 0) {
            //精选话题列表
            recommendList = body.getData().getSubject();
            recommendAdapter.setNewData(recommendList);
        }
        if (body.getData().getHot() != null && body.getData().getHot().size() > 0) {
            //热卖品牌
            recommendHotList = body.getData().getHot();
            recommendHotBrandAdapter.setNewData(recommendHotList);
        }
        // The section is hidden while there are no hot brands and shown again once there are.
        if (rlHotBrand != null) {
            rlHotBrand.setVisibility(recommendHotList.size() < 1 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A current size that is not a multiple of PAGE_SIZE means the last page was
                // short, so loading ends. Example: with PAGE_SIZE 10, 20 items requests limit 2,
                // while 25 items ends. A last page that is exactly full triggers one more request,
                // which comes back empty and calls loadMoreEnd.
                if (recommendYouLikeAdapter.getData().size() % PAGE_SIZE != 0) {
                    //加载完毕
                    recommendYouLikeAdapter.loadMoreEnd();
                } else {
                    limit++;
                    getYouLike();
                }
            }
        }, 1000);
    }

    /**
     * 猜你喜欢
     */
    private void getYouLike() {
        // The server pages by user_id and limit; limit is the page index, not a row count.
        OkGo.post("http://api.shop.example:89/Home/Buy/like")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("limit", limit)
                .execute(new JsonCallback<BuyYouLikeBean>() {
                    @Override
                    public void onSuccess(BuyYouLikeBean body, Call call, Response response) {
                        if (body == null || body.getCode() != 200 || body.getData() == null || body.getData().size() <= 0) {
                            //无数据
                            if (limit == 0) {
                                recommendYouLikeAdapter.setNewData(null);
                            } else {
                                recommendYouLikeAdapter.loadMoreEnd();
                            }
                            return;
                        }
                        if (limit == 0) {
                            // The page size is learned from the first page's length, and
                            // onLoadMoreRequested relies on it to detect the last page.
                            PAGE_SIZE = body.getData().size();
                            // setNewData makes the adapter hold this list, so addData on later
                            // pages grows the same list that update and the click listener index
                            // by position.
                            recommendYouLikeList = body.getData();
                            recommendYouLikeAdapter.setNewData(recommendYouLikeList);
                        } else {
                            recommendYouLikeAdapter.addData(body.getData());
                            recommendYouLikeAdapter.loadMoreComplete();
                        }
                    }
                });
    }
}
