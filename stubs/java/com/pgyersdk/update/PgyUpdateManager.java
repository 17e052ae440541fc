/* Stand-in for the Pgyer SDK (com.pgyersdk.update.PgyUpdateManager): the update check. There is no
 * Pgyer service here, so register() answers "no update" (onNoUpdateAvailable, on the main thread);
 * unregister() drops an answer not yet given. */
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {

    private static Handler sHandler;
    private static Runnable sPending;

    private PgyUpdateManager() {
    }

    public static void register(Activity activity, String appId, final UpdateManagerListener listener) {
        unregister();
        sPending = new Runnable() {
            @Override
            public void run() {
                sPending = null;
                listener.onNoUpdateAvailable();
            }
        };
        sHandler = new Handler(Looper.getMainLooper());
        sHandler.post(sPending);
    }

    public static void unregister() {
        if (sPending != null) {
            sHandler.removeCallbacks(sPending);
            sPending = null;
        }
    }
}
