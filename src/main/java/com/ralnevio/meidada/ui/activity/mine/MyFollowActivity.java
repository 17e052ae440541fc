/*
 * Shows the followed-content tabs as fragments in a `ViewPager` linked to a `TabLayout`. Three
 * fragments are each wrapped in a `FragmentBean` with a title from `titles`, served by
 * `ChangePageAdapter`, and the tab strip is bound to the pager last.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.ChangePageAdapter;
import com.ralnevio.meidada.bean.FragmentBean;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.fragment.collection.CollectionGoodsFragment;
import com.ralnevio.meidada.ui.fragment.follow.FindNearFragment;
import com.ralnevio.meidada.ui.fragment.follow.FindRecommendFragment;
import com.ralnevio.meidada.ui.fragment.follow.FollowUserFragment;

import java.util.ArrayList;
import java.util.List;

/**
* description: 我的关注
*/
public class MyFollowActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_follower)
    TabLayout tlFollower;
    @BindView(R.id.vp_follower)
    ViewPager vpFollower;
    //Fragment集合
    private List<FragmentBean> mFragmentList = new ArrayList<>();
    //Fragment标题
    private String[] titles = new String[]{"推荐", "用户", "商家", "附近"};

    private CollectionGoodsFragment mFragment;//收藏商品

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_my_follow);
        ButterKnife.bind(this);

        tvTitle.setText("我的关注");
        initView();
    }

    private void initView() {
        // Titles are picked by index 0, 1 and 3, so the third page is paired with "附近".
        mFragmentList.add(new FragmentBean(new FindRecommendFragment(), titles[0]));
        mFragmentList.add(new FragmentBean(new FollowUserFragment(), titles[1]));
        mFragmentList.add(new FragmentBean(new FindNearFragment(), titles[3]));
        vpFollower.setAdapter(new ChangePageAdapter(getSupportFragmentManager(), mFragmentList));
        // With three pages, a limit of 3 keeps every page alive, since each page has at most two
        // neighbours.
        vpFollower.setOffscreenPageLimit(3);//加载所有，防止adapter刷新

        // Fixed mode splits the tab strip width equally among the three tabs.
        tlFollower.setTabMode(TabLayout.MODE_FIXED);//平分

        tlFollower.setupWithViewPager(vpFollower);
    }
}
