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
import com.ralnevio.meidada.ui.fragment.collection.CollectionContentFragment;
import com.ralnevio.meidada.ui.fragment.collection.CollectionGoodsFragment;
import com.ralnevio.meidada.ui.fragment.collection.CollectionStoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
* description: 我的收藏
*/
public class CollectionActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_collection)
    TabLayout tlCollection;
    @BindView(R.id.vp_collection)
    ViewPager vpCollection;
    //Fragment集合
    private List<FragmentBean> mFragmentList = new ArrayList<>();
    //Fragment标题
    private String[] titles = new String[]{"商品", "内容", "店铺"};

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);

        tvTitle.setText("我的收藏");
        initView();
    }

    private void initView() {
        mFragmentList.add(new FragmentBean(new CollectionGoodsFragment(), titles[0]));
        mFragmentList.add(new FragmentBean(new CollectionContentFragment(), titles[1]));
        mFragmentList.add(new FragmentBean(new CollectionStoreFragment(), titles[2]));
        vpCollection.setAdapter(new ChangePageAdapter(getSupportFragmentManager(), mFragmentList));
        vpCollection.setOffscreenPageLimit(2);//加载所有，防止adapter刷新

        tlCollection.setTabMode(TabLayout.MODE_FIXED);//平分

        tlCollection.setupWithViewPager(vpCollection);
    }
}
