package com.ralnevio.meidada.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录当前存活的 Activity（BaseActivity 创建时加入、销毁时移除），用来统一关闭页面
 */
public class ActivityControlUtils {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有页面
     */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 只保留 clazz 页面，关闭其余页面
     */
    public static void reserve(Class<?> clazz) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != clazz) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                activities.remove(activity);
            }
        }
    }

    /**
     * 是否有 clazz 页面存活
     */
    public static boolean contain(Class<?> clazz) {
        for (Activity activity : activities) {
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭 clazz 页面
     */
    public static void destory(Class<?> clazz) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == clazz) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                activities.remove(activity);
            }
        }
    }
}
