/*
 * Stand-in for FlycoTabLayout 2.x (com.flyco.tablayout.listener): told when the user taps a tab; onTabSelect
 * for another tab, onTabReselect for the one already selected.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
