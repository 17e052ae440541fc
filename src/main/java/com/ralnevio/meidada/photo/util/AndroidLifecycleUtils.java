/*
 * Tells image-loading code whether its host is still usable. Each overload narrows a Fragment or
 * Context down to an Activity and returns false only when that Activity is finishing or destroyed.
 * A null host or a non-Activity context counts as loadable.
 */
package com.ralnevio.meidada.photo.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class AndroidLifecycleUtils {


    /**
     * 在加载图片时，fragment 为空或destroyed
     */
    public static boolean canLoadImage(Fragment fragment) {
        if (fragment == null) return true;
        FragmentActivity activity = fragment.getActivity();
        return canLoadImage(activity);
    }


    /**
     * 在加载图片时，context 为Activity且destroyed
     */
    public static boolean canLoadImage(Context context) {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            return canLoadImage(activity);
        }
        return true;
    }

    public static boolean canLoadImage(Activity activity) {
        if (activity == null) return true;
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        boolean destroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed();
        if (destroyed || activity.isFinishing()) {
            return false;
        }
        return true;
    }

}
