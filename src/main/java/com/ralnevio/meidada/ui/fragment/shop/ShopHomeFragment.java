/*
 * Shows one shop's storefront: a banner carousel, a horizontal coupon strip, a column of large
 * promotional images and a paged two-column goods grid, each filled from HTTP responses keyed by
 * the shop_id argument and the current user id. onActivityCreated sets up views and adapters in
 * initView before firing getShopHome and getGoods, because both callbacks write into those
 * adapters and views. Paging state is the limit counter plus the inherited PAGE_SIZE, which is
 * taken from the first page's size. onLoadMoreRequested and onRefresh move limit and re-run
 * getGoods, and onDestroyView cancels requests and pending delayed tasks before unbinding.
 */
package com.ralnevio.meidada.ui.fragment.shop;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.ShopDetailRecycleAdapter;
import com.ralnevio.meidada.adapter.shop.ShopCouponRecycleAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.shop.ShopGoodsBean;
import com.ralnevio.meidada.bean.shop.ShopHomeBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseChangePageFragment;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.GlideImageLoader;
import com.lzy.okgo.OkGo;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopHomeFragment extends BaseChangePageFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.rv_shop_home)
    RecyclerView mRvShopHome;
    Unbinder unbinder;
    @BindView(R.id.rpv_shop_home)
    Banner mRpvShopHome;

    /**
     * Goods rows shown by the grid. On the first page this field is replaced by the server's list,
     * and that same list is handed to the adapter, so click handlers can index it by adapter
     * position.
     */
    private List<ShopGoodsBean.ShopGoodsData> listData = new ArrayList<>();
    private ShopDetailRecycleAdapter adapter;
    private List<String> bannerList = new ArrayList<>();

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    private String mShop_id;
    /**
     * Banner entries from the last response that had any; the banner click handler looks up the
     * tapped position here, in the same order used to build bannerList.
     */
    private List<ShopHomeBean.ShopHomeData.ShufflingBean> mShuffling;
    /**
     * Page counter sent as the limit parameter: 0 is the first page, each load-more adds one, and
     * a failed load-more subtracts it back.
     */
    int limit = 0;
    /**
     * Runs the delayed load-more and refresh tasks; onDestroyView clears it so none of them runs
     * after the views are unbound.
     */
    private Handler mHandler = new Handler();
    @BindView(R.id.rv_shop_home_coupon)
    RecyclerView mRvShopHomeCoupon;
    private List<ShopHomeBean.ShopHomeData.CouponBean> couponList = new ArrayList<>();
    private ShopCouponRecycleAdapter mCouponAdapter;
    @BindView(R.id.ll_shop_home_pic)
    LinearLayout mLlShopHomePic;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;


    @Override
    protected View onCreateView() {
        View view = View.inflate(getContext(), R.layout.fragment_shop_home, null);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShop_id = bundle.getString("shop_id");
        }
        return view;
    }

    @Override
    protected Object rquestURLData() {
        return "";
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        initView();
        getShopHome();
        getGoods();
    }

    /**
     * Fetches one page of the shop's goods for the current limit, with a fixed order value of 5,
     * then either replaces the grid contents (limit 0) or appends to them.
     */
    private void getGoods() {
        OkGo.<ShopGoodsBean>post("http://app.shopfront.example:89/Home/Shop/allgoods")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("shop_id", mShop_id)
                .params("limit", limit)
                .params("order", 5)
                .execute(new JsonCallback<ShopGoodsBean>() {
                    @Override
                    public void onSuccess(ShopGoodsBean body, Call call, Response response) {
                        if (body != null) {
                            if (body.getCode() == 200) {
                                if (body.getData() != null) {
                                    if (body.getData().size() > 0) {
                                        // First page: its size becomes the inherited PAGE_SIZE
                                        // that onLoadMoreRequested divides by, and the list
                                        // replaces whatever the grid showed.
                                        if (limit == 0) {
                                            PAGE_SIZE = body.getData().size();
                                            listData = body.getData();
                                            adapter.setNewData(listData);
                                        } else {
                                            adapter.addData(body.getData());
                                        }
                                        // Marks this page as finished so the adapter can ask for
                                        // the next one when the user scrolls to the end.
                                        adapter.loadMoreComplete();
                                    } else {
                                        // An empty page, a missing data list, a non-200 code and a
                                        // null body are all handled alike: the grid is cleared on
                                        // the first page, or paging is marked as ended on later
                                        // ones.
                                        if (limit == 0) {
                                            adapter.setNewData(null);
                                        } else {
                                            adapter.loadMoreEnd();
                                        }
                                    }
                                } else {
                                    if (limit == 0) {
                                        adapter.setNewData(null);
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                            } else {
                                if (limit == 0) {
                                    adapter.setNewData(null);
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            }
                        } else {
                            if (limit == 0) {
                                adapter.setNewData(null);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (limit > 0) {
                            limit--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }


    /**
     * Loads the shop's banner, coupon and large-image sections in one request; a null body, a
     * non-200 code or null data leaves all three sections as they were.
     */
    private void getShopHome() {
        OkGo.<ShopHomeBean>post("http://app.shopfront.example:89/Home/Shop/shopIndex")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("shop_id", mShop_id)
                .execute(new JsonCallback<ShopHomeBean>() {
                    @Override
                    public void onSuccess(ShopHomeBean body, Call call, Response response) {
                        if (body != null) {
                            if (body.getCode() == 200) {
                                if (body.getData() != null) {
                                    // Clearing before refilling keeps a refresh from duplicating
                                    // banners, coupons or images added by an earlier response.
                                    bannerList.clear();
                                    couponList.clear();
                                    mLlShopHomePic.removeAllViews();
                                    if (body.getData().getShuffling() != null) {
                                        if (body.getData().getShuffling().size() > 0) {
                                            mShuffling = body.getData().getShuffling();
                                            for (ShopHomeBean.ShopHomeData.ShufflingBean shufflingBean : mShuffling) {
                                                // Image paths from the server are relative;
                                                // prefixing the host turns each one into a full URL
                                                // for the image loader.
                                                bannerList.add("http://app.shopfront.example:89/" + shufflingBean.getGoodstype_img());
                                            }
                                            // The banner receives a fresh copy of bannerList on
                                            // the UI thread, so later clears of bannerList do not
                                            // touch the list passed to update.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    List<String> images = new ArrayList<>(bannerList);
                                                    mRpvShopHome.update(images);
                                                }
                                            });
                                            mRpvShopHome.setVisibility(View.VISIBLE);
                                        } else {
                                            mRpvShopHome.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mRpvShopHome.setVisibility(View.GONE);
                                    }
                                    // Coupons are copied into couponList, the list the coupon
                                    // adapter was built on, so notifyDataSetChanged is enough to
                                    // redraw; an empty or missing list hides the coupon row.
                                    if (body.getData().getCoupon() != null) {
                                        if (body.getData().getCoupon().size() > 0) {
                                            couponList.clear();
                                            couponList.addAll(body.getData().getCoupon());
                                            mCouponAdapter.notifyDataSetChanged();
                                            llCoupon.setVisibility(View.VISIBLE);
                                        } else {
                                            llCoupon.setVisibility(View.GONE);
                                        }
                                    } else {
                                        llCoupon.setVisibility(View.GONE);
                                    }
                                    // Each large image becomes a full-width view appended to
                                    // mLlShopHomePic in server order; tapping one opens the detail
                                    // page for its goodstype_gid.
                                    List<ShopHomeBean.ShopHomeData.LargerBean> larger = body.getData().getLarger();
                                    if (larger != null && larger.size() > 0) {
                                        mLlShopHomePic.setVisibility(View.VISIBLE);
                                        for (final ShopHomeBean.ShopHomeData.LargerBean largerBean : larger) {
                                            ImageView imageView = setImageView("http://app.shopfront.example:89/" + largerBean.getGoodstype_img(), largerBean.getGoodstype_gid());
                                            mLlShopHomePic.addView(imageView);
                                            // This listener replaces the toast listener set inside
                                            // setImageView, because a view keeps only one click
                                            // listener.
                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("good_id", largerBean.getGoodstype_gid());
                                                    startActivity(ShopDetailTwoActivity.class, false, bundle);
                                                }
                                            });
                                        }
                                    } else {
                                        mLlShopHomePic.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Wires up the banner, refresh layout, goods grid and coupon strip; this must run once before
     * any request result arrives.
     */
    private void initView() {
        mRpvShopHome.setImageLoader(new GlideImageLoader());
        // The banner starts on the empty bannerList and auto-plays at CommNames.TIME_BANNER;
        // getShopHome later pushes the real images with update.
        mRpvShopHome.setImages(bannerList);
        mRpvShopHome.setBannerAnimation(Transformer.Default);
        mRpvShopHome.isAutoPlay(true);
        mRpvShopHome.setDelayTime(CommNames.TIME_BANNER);
        mRpvShopHome.setIndicatorGravity(BannerConfig.CENTER);
        mRpvShopHome.start();
        mRpvShopHome.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("good_id", "" + mShuffling.get(position).getGoodstype_gid());
                startActivity(ShopDetailTwoActivity.class, false, bundle);
            }
        });
        Utils.setRefreshColors(mSwipeLayout);
        mSwipeLayout.setOnRefreshListener(this);
        adapter = new ShopDetailRecycleAdapter(listData);
        // A two-column vertical staggered grid, so cells of different heights pack into the
        // columns.
        mRvShopHome.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRvShopHome.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRvShopHome);
        // Keeps load-more from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        // A zero change duration makes notifyItemChanged, after a collect toggle, redraw the cell
        // in place without the default change animation.
        mRvShopHome.getItemAnimator().setChangeDuration(0);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The collect button posts the goods id to the server. The local row is updated
                // only after a 200 reply, so a failed request leaves the count and state
                // untouched.
                switch (view.getId()) {
                    case R.id.iv_shop_collect:
                        OkGo.<BaseResponseBody>post("http://app.shopfront.example:89/Home/Shop/collgoods")
                                .tag(this)
                                .params("goods_id", listData.get(position).getGoods_id())
                                .params("user_id", MeiDaDaApp.sUser_id)
                                .execute(new JsonCallback<BaseResponseBody>() {
                                    @Override
                                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                                        if (body != null) {
                                            if (body.getCode() == 200) {
                                                boolean isCollect;
                                                // Flips the collect flag and moves the count by one.
                                                // For example, is_collect 1 with goods_coll "12"
                                                // becomes 0 and "11", while is_collect 0 with "12"
                                                // becomes 1 and "13". goods_coll must parse as an
                                                // integer, or Integer.valueOf throws.
                                                if (listData.get(position).getIs_collect() == 1) {
                                                    isCollect = true;
                                                } else {
                                                    isCollect = false;
                                                }
                                                Integer goodsColl = Integer.valueOf(listData.get(position).getGoods_coll());
                                                listData.get(position).setGoods_coll(isCollect ? goodsColl - 1 + "" : goodsColl + 1 + "");
                                                listData.get(position).setIs_collect(isCollect ? 0 : 1);
                                                adapter.notifyItemChanged(position);
                                            }
                                        }
                                    }
                                });
                        break;
                }
            }
        });
        // Tapping a cell opens the detail activity, passing that row's goods_id as good_id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle mBundle = new Bundle();
                mBundle.putString("good_id", "" + listData.get(position).getGoods_id());
                startActivity(ShopDetailTwoActivity.class, false, mBundle);
            }
        });
        mRvShopHomeCoupon.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mCouponAdapter = new ShopCouponRecycleAdapter(couponList);
        mRvShopHomeCoupon.setAdapter(mCouponAdapter);
        // A coupon tap needs a logged-in user, checked with isLogin from the base class, and sends
        // a request only for coupons whose getcoupon is 0.
        mCouponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                if (isLogin()) {
                    if (couponList.get(position).getGetcoupon() == 0) {
                        OkGo.<BaseResponseBody>post("http://app.shopfront.example:89/Home/Shop/getcoupon")
                                .tag(this)
                                .params("coupon_id", couponList.get(position).getCoupon_id())
                                .params("user_id", MeiDaDaApp.sUser_id)
                                .execute(new JsonCallback<BaseResponseBody>() {
                                    @Override
                                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                                        if (body != null) {
                                            if (body.getCode() == 200) {
                                                // Marks the coupon as taken so a second tap sends no
                                                // new request, then redraws just that item and shows
                                                // a success toast; any other reply shows a failure
                                                // toast.
                                                couponList.get(position).setGetcoupon(1);
                                                mCouponAdapter.notifyItemChanged(position);
                                                ToastUtil.showToasts("优惠券领取成功");
                                            } else {
                                                ToastUtil.showToasts("优惠券领取失败");
                                            }
                                        } else {
                                            ToastUtil.showToasts("优惠券领取失败");
                                        }
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Builds one promotional image view: full screen width, 200 dp tall with a 10 dp bottom
     * margin, loaded from pic through Utils.GlideLoad.
     */
    public ImageView setImageView(String pic, final String id) {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.getScreenWidth(getContext()), DensityUtils.dp2px(getContext(), 200));
        Utils.GlideLoad(pic, imageView);
        layoutParams.bottomMargin = DensityUtils.dp2px(getContext(), 10);
        imageView.setLayoutParams(layoutParams);
        // By default a click shows the id as a toast; getShopHome replaces this with a listener
        // that opens the detail page.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToasts(id);
            }
        });
        return imageView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter.getData().size()  % PAGE_SIZE != 0) {
                    adapter.loadMoreEnd();
                } else {
                    limit++;
                    getGoods();
                }
            }
        }, 1500);
    }

    @Override
    public void onRefresh() {
        adapter.setEnableLoadMore(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = 0;
                limit = 0;
                getShopHome();
                getGoods();
                // The null check covers the case where the bindings have already been cleared.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        }, 1000);

    }
}
