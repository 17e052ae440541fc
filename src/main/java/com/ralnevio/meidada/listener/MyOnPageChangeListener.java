/*
 * Implements all three ViewPager page callbacks as empty bodies, so a subclass overrides only the
 * one it needs.
 */
package com.ralnevio.meidada.listener;

import android.support.v4.view.ViewPager;

/**
 * ViewPager 页面切换监听的空实现，使用时只重写需要的方法
 */
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
