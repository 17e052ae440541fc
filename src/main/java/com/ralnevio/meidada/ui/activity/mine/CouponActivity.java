package com.ralnevio.meidada.ui.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.ChangePageAdapter;
import com.ralnevio.meidada.bean.FragmentBean;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.fragment.coupon.AllCouponFragment;
import com.ralnevio.meidada.ui.fragment.coupon.NoUseCouponFragment;
import com.ralnevio.meidada.ui.fragment.coupon.OverdueFragment;
import com.ralnevio.meidada.ui.fragment.coupon.UsedCouponFragment;

import java.util.ArrayList;
import java.util.List;

/**
* description: 优惠券
*/
public class CouponActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_coupon)
    TabLayout tlCoupon;
    @BindView(R.id.vp_coupon)
    ViewPager vpCoupon;
    //Fragment集合
    private List<FragmentBean> mFragmentList = new ArrayList<>();
    //Fragment标题
    private String[] titles = new String[]{"全部", "未使用", "已使用", "已过期"};

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);

        tvTitle.setText("优惠券");
        initView();
    }

    private void initView() {
        mFragmentList.add(new FragmentBean(new AllCouponFragment(), titles[0]));
        mFragmentList.add(new FragmentBean(new NoUseCouponFragment(), titles[1]));
        mFragmentList.add(new FragmentBean(new UsedCouponFragment(), titles[2]));
        mFragmentList.add(new FragmentBean(new OverdueFragment(), titles[3]));
        vpCoupon.setAdapter(new ChangePageAdapter(getSupportFragmentManager(), mFragmentList));
        vpCoupon.setOffscreenPageLimit(3);//加载所有，防止adapter刷新

        tlCoupon.setTabMode(TabLayout.MODE_FIXED);//平分

        tlCoupon.setupWithViewPager(vpCoupon);
    }

    // The coupons' rules (UsageRulesActivity, which nothing else starts).
    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        startActivity(UsageRulesActivity.class, false);
    }
}
