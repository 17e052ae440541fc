/* Stand-in for the UnionPay payment plugin (com.unionpay.UPPayAssistEx): no plugin can run here, so
 * startPay answers -1, "payment plugin not installed", and no payment completes;
 * installUPPayPlugin only logs. */
package com.unionpay;

import android.content.Context;
import android.util.Log;

public class UPPayAssistEx {

    private static final int PLUGIN_NOT_INSTALLED = -1;

    private UPPayAssistEx() {
    }

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        Log.i("UPPayAssistEx", "UnionPay plugin not installed; tn " + tn + " not paid");
        return PLUGIN_NOT_INSTALLED;
    }

    public static void installUPPayPlugin(Context context) {
        Log.i("UPPayAssistEx", "UnionPay plugin cannot be installed here");
    }
}
