/*
 * Stand-in for FlycoTabLayout 2.x (com.flyco.tablayout.listener): one tab of a CommonTabLayout, its title
 * and the icons shown when it is selected and when it is not.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
