/*
 * Hosts the two order lists behind a segmented tab bar. One fragment is created per title and both
 * are handed to the tab layout, which shows the selected one in the fragment_order container. A
 * text link opens the customer service screen.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.fragment.order.BuyOrderFragment;
import com.ralnevio.meidada.ui.fragment.order.ChangeOrderFragment;
import com.flyco.tablayout.SegmentTabLayout;

import java.util.ArrayList;

/*我的订单*/
public class OrderActivity extends BaseActivity {

    @BindView(R.id.tl_order)
    SegmentTabLayout tlOrder;
    @BindView(R.id.fragment_order)
    FrameLayout fragmentOrder;

    /**
     * Order must match mTitles: index 0 pairs with BuyOrderFragment and index 1 with
     * ChangeOrderFragment.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"买买单", "换换单"};

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mFragments.add(new BuyOrderFragment());
        mFragments.add(new ChangeOrderFragment());
        tlOrder.setTabData(mTitles, this, R.id.fragment_order, mFragments);
    }

    /*转到联系客服*/
    @OnClick(R.id.tv_customer)
    public void onViewClicked() {
        startActivity(CustomerActivity.class, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
