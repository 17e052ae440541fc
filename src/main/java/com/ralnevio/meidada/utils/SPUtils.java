/*
 * Static helpers read and write typed values in one private SharedPreferences file through
 * MeiDaDaApp.sContext. That field must therefore be set before the first call.
 */
package com.ralnevio.meidada.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevio.meidada.MeiDaDaApp;

/**
 * SharedPreferences 读写，使用 MeiDaDaApp.sContext，调用方无需传 Context
 */
public class SPUtils {

    private static final String FILE_NAME = "meidada_config";

    private static SharedPreferences getSp() {
        return MeiDaDaApp.sContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value, but no write failure is reported.
        getSp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    /**
     * 清空全部保存的数据
     */
    public static void clearAll() {
        getSp().edit().clear().apply();
    }
}
