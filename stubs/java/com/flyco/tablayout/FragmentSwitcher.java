/*
 * Stand-in for FlycoTabLayout 2.x (com.flyco.tablayout): shows one fragment of a list in a container with
 * the support FragmentManager. All fragments are added once (the first shown, the others hidden); switching
 * shows the chosen one and hides the rest. Used by CommonTabLayout and SegmentTabLayout.
 */
package com.flyco.tablayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

final class FragmentSwitcher {

    private final FragmentManager mManager;
    private final List<Fragment> mFragments;

    FragmentSwitcher(FragmentManager manager, int containerViewId, List<Fragment> fragments) {
        mManager = manager;
        mFragments = fragments;
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(containerViewId, fragments.get(i));
            if (i != 0) {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commitAllowingStateLoss();
    }

    void show(int index) {
        FragmentTransaction transaction = mManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == index) {
                transaction.show(mFragments.get(i));
            } else {
                transaction.hide(mFragments.get(i));
            }
        }
        transaction.commitAllowingStateLoss();
    }
}
