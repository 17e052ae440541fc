/*
 * Shows one shop's page. It reads the shop ID from the fragment arguments, builds four child pages
 * (home, all, new, dynamic) in a ViewPager tied to a TabLayout, and fetches the shop header with
 * an OkGo POST. The response fills the name, avatar, background, star rating and sales line, and
 * is then handed to the hosting ShopActivity. A row of four icons mirrors the pager: clicking an
 * icon moves the pager, and changing page re-highlights the icons through changeIcon. Views are
 * bound in onCreateView and released in onDestroyView, and the steps in between rely on those
 * bound fields.
 */
package com.ralnevio.meidada.ui.fragment.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.ChangePageAdapter;
import com.ralnevio.meidada.bean.FragmentBean;
import com.ralnevio.meidada.bean.shop.ShopBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.shop.ShopActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.ui.fragment.dynamic.ShopDynamicFragment;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.StarBar;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopFragment extends BaseFragment {
    /**
     * Pages in pager order; entry i must match icon index i in changeIcon and onViewClicked.
     */
    private List<FragmentBean> mList = new ArrayList<>();
    /**
     * Tab titles, used by index in the same order as mList.
     */
    private String[] titles = {"首页", "全部", "上新", "动态"};
    @BindView(R.id.iv_shop_home)
    ImageView mIvShopHome;
    @BindView(R.id.iv_shop_pic)
    ImageView mIvShopPic;
    @BindView(R.id.iv_shop_all)
    ImageView mIvShopAll;
    @BindView(R.id.iv_shop_new)
    ImageView mIvShopNew;
    @BindView(R.id.iv_shop_dynamic)
    ImageView mIvShopDynamic;
    @BindView(R.id.tl_shop)
    TabLayout mTlShop;
    @BindView(R.id.vp_dynamic)
    ViewPager mVpDynamic;
    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;
    @BindView(R.id.sb_shop)
    StarBar mSbShop;
    @BindView(R.id.tv_shop_sell_count)
    TextView mTvShopSellCount;
    @BindView(R.id.iv_shop_bg)
    ImageView mIvShopBg;
    /**
     * Argument bundle handed to all four child pages; it is non-null once onCreateView has run.
     */
    private Bundle mBundle;
    /**
     * Shop ID read from the "shop_id" argument; when it is null or empty, no request is sent.
     */
    private String mShop_id;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Missing arguments are replaced by an empty bundle, so getString below and the child
        // pages always get a non-null bundle.
        mBundle = getArguments();
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        mShop_id = mBundle.getString("shop_id");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cleared first so that a repeated onActivityCreated does not append a second set of four
        // pages.
        mList.clear();
        ShopHomeFragment shopHomeFragment = new ShopHomeFragment();
        shopHomeFragment.setArguments(mBundle);
        mList.add(new FragmentBean(shopHomeFragment, titles[0]));

        ShopAllFragment shopAllFragment = new ShopAllFragment();
        shopAllFragment.setArguments(mBundle);
        mList.add(new FragmentBean(shopAllFragment, titles[1]));

        ShopNewFragment shopNewFragment = new ShopNewFragment();
        shopNewFragment.setArguments(mBundle);
        mList.add(new FragmentBean(shopNewFragment, titles[2]));

        ShopDynamicFragment fragment = new ShopDynamicFragment();
        // The flag is set to false in the same bundle object the three pages above were given,
        // just before it goes to the dynamic page.
        mBundle.putBoolean("is_shop_dynamic", false);
        fragment.setArguments(mBundle);
        mList.add(new FragmentBean(fragment,titles[3]));

        // Runs after onCreateView, so the icon fields are already bound; page 0 is also the
        // pager's starting page.
        changeIcon(0);//默认首页

        ChangePageAdapter pageAdapter = new ChangePageAdapter(getChildFragmentManager(), mList);
        mVpDynamic.setAdapter(pageAdapter);
        mTlShop.setTabMode(TabLayout.MODE_FIXED);//充满tl
        mTlShop.setupWithViewPager(mVpDynamic);

        // Without a shop ID the pages are still built, but the header stays empty and only a toast
        // is shown.
        if (!TextUtils.isEmpty(mShop_id)) {
            getShopHome();
        } else {
            ToastUtil.showToasts("数据没有店铺ID");
        }

        // Keeps the icon row in step when the user swipes between pages.
        mVpDynamic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeIcon(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Posts the current user_id and this shop_id, and tags the request with this fragment.
     */
    private void getShopHome() {
        OkGo.post("http://app.shop-api.example:89/Home/Shop/shop")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("shop_id", mShop_id)
                .execute(new JsonCallback<ShopBean>() {

                    @Override
                    public void onSuccess(ShopBean bean, Call call, Response response) {
                        // Only code 200 with non-null data updates the views; any other result is
                        // ignored without notice. The data then goes to the host activity, which
                        // must be a ShopActivity or the cast throws ClassCastException.
                        if (bean != null && bean.getCode() == 200) {
                            if (bean.getData() != null) {
                                ShopBean.ShopData data = bean.getData();
                                // Image paths in the response are relative and are appended to the
                                // server root.
                                Utils.GlideLoad("http://app.shop-api.example:89/" + data.getShop_head(), mIvShopPic);
                                Utils.GlideLoad("http://app.shop-api.example:89/" + data.getShop_bg_img(), mIvShopBg);
                                mTvShopName.setText(data.getShop_name());
                                mSbShop.setStarMark(Float.valueOf(data.getShop_stars()));
                                // For example, shop_num 12 and shop_follow 3 give "销量12 | 收藏3".
                                mTvShopSellCount.setText("销量" + data.getShop_num() + " | " + "收藏" + data.getShop_follow());
                                //把数据返回给Activity
                                ((ShopActivity) getActivity()).refresh(data);
                            }
                        }
                    }
                });
    }

    /**
     * Each icon jumps the pager to its page. setCurrentItem fires onPageSelected only when the
     * page actually changes, so the direct changeIcon call also covers a tap on the current page.
     */
    @OnClick({R.id.iv_shop_new, R.id.iv_shop_home, R.id.iv_shop_all, R.id.iv_shop_dynamic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shop_home:
                mVpDynamic.setCurrentItem(0);
                changeIcon(0);
                break;
            case R.id.iv_shop_all:
                mVpDynamic.setCurrentItem(1);
                changeIcon(1);
                break;
            case R.id.iv_shop_new:
                mVpDynamic.setCurrentItem(2);
                changeIcon(2);
                break;
            case R.id.iv_shop_dynamic:
                mVpDynamic.setCurrentItem(3);
                changeIcon(3);
                break;
        }
    }

    /**
     * Clears all four icons and then selects the one for the given position; a position outside 0
     * to 3 leaves none selected.
     */
    public void changeIcon(int postion) {
        mIvShopHome.setSelected(false);
        mIvShopAll.setSelected(false);
        mIvShopNew.setSelected(false);
        mIvShopDynamic.setSelected(false);
        switch (postion) {
            case 0:
                mIvShopHome.setSelected(true);
                break;
            case 1:
                mIvShopAll.setSelected(true);
                break;
            case 2:
                mIvShopNew.setSelected(true);
                break;
            case 3:
                mIvShopDynamic.setSelected(true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
