/*
 * Hosts three friend-discovery tabs (recommend, interest and nearby fragments) in a ViewPager tied
 * to a TabLayout. A search icon opens SearchFriendActivity. initView builds the page list and
 * adapter before linking the TabLayout, so the tabs are created from that adapter.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.ChangePageAdapter;
import com.ralnevio.meidada.bean.FragmentBean;
import com.ralnevio.meidada.ui.activity.SearchFriendActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.fragment.follow.FindInterestFragment;
import com.ralnevio.meidada.ui.fragment.follow.FindNearFragment;
import com.ralnevio.meidada.ui.fragment.follow.FindRecommendFragment;

import java.util.ArrayList;
import java.util.List;

public class FindFriendsActivity extends BaseActivity {


    @BindView(R.id.tl_find)
    TabLayout tlFind;
    @BindView(R.id.vp_find)
    ViewPager vpFind;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    private List<FragmentBean> mFragmentList = new ArrayList<>();
    /**
     * Matched by index to the fragments added in initView: position 0 to 2 gives each page its tab
     * label.
     */
    private String [] titles = {"推荐","兴趣","附近"};

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_find_friends);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mFragmentList.add(new FragmentBean(new FindRecommendFragment(), titles[0]));
        mFragmentList.add(new FragmentBean(new FindInterestFragment(), titles[1]));
        mFragmentList.add(new FragmentBean(new FindNearFragment(), titles[2]));
        // The adapter is set before setupWithViewPager, so the TabLayout finds a populated adapter
        // when it builds its tabs.
        vpFind.setAdapter(new ChangePageAdapter(getSupportFragmentManager(), mFragmentList));
        // MODE_FIXED spreads the three tabs across the width instead of letting them scroll.
        tlFind.setTabMode(TabLayout.MODE_FIXED);
        tlFind.setupWithViewPager(vpFind);
    }


    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        startActivity(SearchFriendActivity.class,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
