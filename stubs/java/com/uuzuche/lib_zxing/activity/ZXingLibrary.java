/* Stand-in for lib_zxing (com.uuzuche.lib_zxing.activity.ZXingLibrary): the QR library's start-up
 * call. The app opens no scanner, so there is nothing to prepare. */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    private ZXingLibrary() {
    }

    public static void initDisplayOpinion(Context context) {
    }
}
