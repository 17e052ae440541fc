package com.ralnevio.meidada.bean;

import android.support.v4.app.Fragment;

/**
 * A pager page: the fragment and its tab title (read by ChangePageAdapter).
 */
public class FragmentBean {

    private Fragment fragment;
    private String title;

    public FragmentBean(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
