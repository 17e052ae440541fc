/*
 * Hosts a swipeable tab strip of four exchange-order pages, built the same way as the buyer-order
 * screen. Page fragments paired with titles go into a ChangePageAdapter on the ViewPager, and the
 * SlidingTabLayout then follows that pager. Views bound in onCreateView are used by
 * onActivityCreated and released in onDestroyView.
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
import com.ralnevio.meidada.ui.fragment.order.changeorder.BuyChangeOrderFragment;
import com.ralnevio.meidada.ui.fragment.order.changeorder.CompleteChangeOrderFragment;
import com.ralnevio.meidada.ui.fragment.order.changeorder.ExChangeOrderFragment;
import com.ralnevio.meidada.ui.fragment.order.changeorder.SellerChangeOrderFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ChangeOrderFragment extends BaseChangePageFragment{

    private List<FragmentBean> mFragmentList = new ArrayList<>();
    private String[] titles = {"互换单", "我买的", "我卖的", "已完成"};
    Unbinder unbinder;
    @BindView(R.id.stl_change_order)
    SlidingTabLayout stlChangeOrder;
    @BindView(R.id.vp_change_order)
    ViewPager vpChangeOrder;

    @Override
    protected View onCreateView() {
        View view = View.inflate(mActivity, R.layout.fragment_change_order, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected Object rquestURLData() {
        return "";
    }

    @Override
    public void onActivityCreated() {
        // Each page is paired with the title at the same index, so this order decides both page
        // order and tab order.
        mFragmentList.add(new FragmentBean(new ExChangeOrderFragment(), titles[0]));
        mFragmentList.add(new FragmentBean(new BuyChangeOrderFragment(), titles[1]));
        mFragmentList.add(new FragmentBean(new SellerChangeOrderFragment(), titles[2]));
        mFragmentList.add(new FragmentBean(new CompleteChangeOrderFragment(), titles[3]));

        vpChangeOrder.setAdapter(new ChangePageAdapter(getChildFragmentManager(),
                mFragmentList));
        // Attached only after the adapter is set, because the tab strip takes its tabs from the
        // pager's adapter.
        stlChangeOrder.setViewPager(vpChangeOrder);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views so their fields become null after the view is destroyed.
        unbinder.unbind();
    }
}
