/*
 * Hosts a swipeable tab strip of six buyer-order list pages. Each page fragment is paired with its
 * title in a FragmentBean, and the list feeds a ChangePageAdapter on the ViewPager. The
 * SlidingTabLayout is then attached to that pager. Views are bound in onCreateView and released in
 * onDestroyView, so the pager setup in onActivityCreated has to run between the two.
 */
package com.ralnevio.meidada.ui.fragment.order;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.ChangePageAdapter;
import com.ralnevio.meidada.bean.FragmentBean;
import com.ralnevio.meidada.ui.fragment.base.BaseChangePageFragment;
import com.ralnevio.meidada.ui.fragment.order.buyorder.AfterSalesBuyOrderFragment;
import com.ralnevio.meidada.ui.fragment.order.buyorder.AllBuyOrderFragment;
import com.ralnevio.meidada.ui.fragment.order.buyorder.EvaluateBuyOrderFragment;
import com.ralnevio.meidada.ui.fragment.order.buyorder.PayBuyOrderFragment;
import com.ralnevio.meidada.ui.fragment.order.buyorder.PutBuyOrderFragment;
import com.ralnevio.meidada.ui.fragment.order.buyorder.ReceiveBuyOrderFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class BuyOrderFragment extends BaseChangePageFragment{

    /**
     * Page order here fixes tab order: entry i of this list is shown under titles[i].
     */
    private List<FragmentBean> mFragmentList = new ArrayList<>();
    private String[] titles = {"全部", "待付款", "待发货", "待收货", "待评价","售后"};
    @BindView(R.id.stl_buy_order)
    SlidingTabLayout stlBuyOrder;
    @BindView(R.id.vp_buy_order)
    ViewPager vpBuyOrder;
    Unbinder unbinder;
    @Override
    protected View onCreateView() {
        View view = View.inflate(mActivity, R.layout.fragment_buy_order, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected Object rquestURLData() {
        return "";
    }

    @Override
    public void onActivityCreated() {
        initView();
    }

    private void initView() {
        mFragmentList.add(new FragmentBean(new AllBuyOrderFragment(), titles[0]));
        mFragmentList.add(new FragmentBean(new PayBuyOrderFragment(), titles[1]));
        mFragmentList.add(new FragmentBean(new PutBuyOrderFragment(), titles[2]));
        mFragmentList.add(new FragmentBean(new ReceiveBuyOrderFragment(), titles[3]));
        mFragmentList.add(new FragmentBean(new EvaluateBuyOrderFragment(), titles[4]));
        mFragmentList.add(new FragmentBean(new AfterSalesBuyOrderFragment(), titles[5]));

        // The child fragment manager scopes the page fragments to this fragment rather than to the
        // host activity.
        vpBuyOrder.setAdapter(new ChangePageAdapter(getChildFragmentManager(),
                mFragmentList));
        // setViewPager needs the adapter already set, because the tab strip reads its pages and
        // titles from the pager's adapter.
        stlBuyOrder.setViewPager(vpBuyOrder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound views so they are not used after the view is gone.
        unbinder.unbind();
    }
}
