/*
 * Writes info logs under one app-wide tag.
 */
package com.ralnevio.meidada.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

    private static final String TAG = "MeiDaDa";

    public static void i(String msg) {
        // String.valueOf turns null into "null".
        Log.i(TAG, String.valueOf(msg));
    }
}
