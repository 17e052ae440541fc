/* Stand-in for AutoLayout (com.zhy.autolayout.utils): autoSize(View) is where the library scales a
 * view's design-pixel sizes to the screen. The layouts of this build are in dp, which Android has
 * already scaled to the device, so there is nothing left to do. */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    private AutoUtils() {
    }

    public static void autoSize(View view) {
    }
}
