/*
 * Shows short toasts from any thread by moving every call onto the main thread and reusing one
 * static Toast instance.
 */
package com.ralnevio.meidada.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralnevio.meidada.MeiDaDaApp;

/**
 * 全局 Toast：用 Application 的 Context，连续提示时复用同一个 Toast 只替换文字；
 * 在后台线程调用时转到主线程显示
 */
public class ToastUtil {

    private static Toast sToast;

    public static void showToasts(final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread the same call is posted to the main looper and this call
            // returns. The re-run passes this check, so sToast is only touched on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToasts(msg);
                }
            });
            return;
        }
        if (sToast == null) {
            sToast = Toast.makeText(MeiDaDaApp.sContext, msg, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(msg);
            sToast.setDuration(Toast.LENGTH_SHORT);
        }
        sToast.show();
    }
}
