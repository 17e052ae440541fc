package com.ralnevio.meidada.utils;

import android.widget.Toast;

import com.ralnevio.meidada.MeiDaDaApp;

/**
 * 全局 Toast：用 Application 的 Context，连续提示时复用同一个 Toast 只替换文字
 */
public class ToastUtil {

    private static Toast sToast;

    public static void showToasts(String msg) {
        if (sToast == null) {
            sToast = Toast.makeText(MeiDaDaApp.sContext, msg, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(msg);
            sToast.setDuration(Toast.LENGTH_SHORT);
        }
        sToast.show();
    }
}
