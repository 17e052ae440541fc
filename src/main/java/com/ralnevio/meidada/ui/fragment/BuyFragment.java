package com.ralnevio.meidada.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.ChangePageAdapter;
import com.ralnevio.meidada.bean.FragmentBean;
import com.ralnevio.meidada.bean.change.SearchBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.change.CategoryActivity;
import com.ralnevio.meidada.ui.activity.change.SearchActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.ui.fragment.buy.BuyCategoryFragment;
import com.ralnevio.meidada.ui.fragment.buy.RecommendFragmentTwo;
import com.ralnevio.meidada.utils.DensityUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 买买买: the first tab "推荐" (RecommendFragmentTwo), then one BuyCategoryFragment tab for each
 * top-level goods class the server returns. Search and the category screen open from the head.
 */
public class BuyFragment extends BaseFragment {

    Unbinder unbinder;

    @BindView(R.id.ll_buy_fragment)
    LinearLayout mLlBuyFragment;
    @BindView(R.id.stl_buy_head)
    SlidingTabLayout mStlBuyHead;
    @BindView(R.id.vp_buy)
    ViewPager mVpBuy;

    private Bundle mBundle;
    private ChangePageAdapter mAdapter;
    private List<FragmentBean> mFragmentList = new ArrayList<>();
    private String[] titles = {"推荐"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_buy, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
            int statusBarH = DensityUtils.getStatusBarHeight(getActivity());
            mLlBuyFragment.setPadding(0, statusBarH, 0, 0);
        }
        initView();
    }

    private void initView() {
        mBundle = new Bundle();
        // The recommend tab shows at once; the category tabs are appended when the list arrives.
        mFragmentList.clear();
        mFragmentList.add(new FragmentBean(new RecommendFragmentTwo(), titles[0]));
        mAdapter = new ChangePageAdapter(getChildFragmentManager(), mFragmentList);
        mVpBuy.setAdapter(mAdapter);
        mStlBuyHead.setViewPager(mVpBuy);
        getCategoryList();
    }

    @OnClick({R.id.tv_buy_search, R.id.tv_buy_category})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_buy_search:
                mBundle.putInt("search_type", 1);
                startActivity(SearchActivity.class, false, mBundle);
                break;
            case R.id.tv_buy_category:
                startActivity(CategoryActivity.class, false);
                break;
        }
    }

    /**
     * 分类 tabs: the top-level goods classes; each tab loads its sub-classes and picks by c_id.
     */
    private void getCategoryList() {
        OkGo.post("http://app.shop.example:89/Home/BuySearch/listBuy")
                .tag(this)
                .execute(new JsonCallback<SearchBean>() {
                    @Override
                    public void onSuccess(SearchBean searchBean, Call call, Response response) {
                        if (mVpBuy == null || searchBean == null || searchBean.getCode() != 200
                                || searchBean.getData() == null || searchBean.getData().size() <= 0) {
                            return;
                        }
                        for (SearchBean.SearchData data : searchBean.getData()) {
                            BuyCategoryFragment categoryFragment = new BuyCategoryFragment();
                            Bundle b = new Bundle();
                            b.putString("category_cid", data.getC_id());
                            categoryFragment.setArguments(b);
                            mFragmentList.add(new FragmentBean(categoryFragment, data.getC_name()));
                        }
                        mAdapter.notifyDataSetChanged();
                        mStlBuyHead.setViewPager(mVpBuy);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
