/* Stand-in for the Pgyer SDK (com.pgyersdk.crash.PgyCrashManager): the crash reporter. There is no
 * Pgyer service here, so register() uploads nothing and leaves crashes to Android's own handling. */
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

    private PgyCrashManager() {
    }

    public static void register(Context context) {
    }
}
