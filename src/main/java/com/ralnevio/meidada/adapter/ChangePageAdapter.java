/*
 * Feeds a ViewPager from a list of FragmentBean, each giving one page's fragment and title. A null
 * list gives zero pages.
 */
package com.ralnevio.meidada.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralnevio.meidada.bean.FragmentBean;

import java.util.List;

public class ChangePageAdapter extends FragmentPagerAdapter {

    private List<FragmentBean> mShowItems;

    public ChangePageAdapter(FragmentManager fm, List<FragmentBean> fragmentList) {
        super(fm);
        mShowItems = fragmentList;
    }

    @Override
    public int getCount() {
        return mShowItems == null ? 0 : mShowItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already
        // attached.
        return mShowItems.get(position).getFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mShowItems.get(position).getTitle();
    }
}
