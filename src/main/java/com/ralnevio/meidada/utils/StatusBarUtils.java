/*
 * Switches the status bar to light mode with dark icons where the platform supports it, and
 * reports which method was used.
 */
package com.ralnevio.meidada.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏浅色模式（白底黑字）
 */
public class StatusBarUtils {

    //系统 6.0 以上的浅色状态栏
    public static final int TYPE_ANDROID_M = 3;

    /**
     * 设置浅色状态栏，返回使用的方式：3 为系统 6.0 以上的方式，0 表示系统不支持
     */
    public static int StatusBarLightMode(Activity activity) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarLightMode(activity, TYPE_ANDROID_M);
            result = TYPE_ANDROID_M;
        }
        return result;
    }

    /**
     * 按已知方式 type 设置浅色状态栏
     */
    public static void StatusBarLightMode(Activity activity, int type) {
        if (type == TYPE_ANDROID_M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // OR-ing keeps the flags already set on the decor view and adds only the light status
            // bar bit. Any type other than 3 leaves the window unchanged.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
