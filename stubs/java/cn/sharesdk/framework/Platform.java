/* Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a sign-in platform without its service.
 * authorize() and showUser(null) complete on the main thread through the set listener with this
 * install's local account of the platform (made once, kept in SharedPreferences), so the app's own
 * third-party login and binding run; a call made while one is still pending is answered by that
 * one. getDb() holds the account; removeAccount drops the authorisation, not the account. */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final PlatformDb mDb;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener mListener;
    private boolean mAuthValid;
    private boolean mPending;

    Platform(String name, Context context) {
        mName = name;
        String userId = null;
        SharedPreferences prefs = null;
        if (context != null) {
            prefs = context.getSharedPreferences("sharesdk_accounts", Context.MODE_PRIVATE);
            userId = prefs.getString(name, null);
        }
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            if (prefs != null) {
                prefs.edit().putString(name, userId).apply();
            }
        }
        mDb = new PlatformDb(name, userId, name + "用户" + userId.substring(0, 4));
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public synchronized boolean isAuthValid() {
        return mAuthValid;
    }

    public synchronized void removeAccount(boolean removeCookie) {
        mAuthValid = false;
    }

    public synchronized void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** Whether single sign-on through the platform's own app is turned off; no app is used here. */
    public void SSOSetting(boolean disabled) {
    }

    public void authorize() {
        complete(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        complete(ACTION_USER_INFOR);
    }

    private synchronized void complete(final int action) {
        if (mPending) {
            return;
        }
        mPending = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener listener;
                synchronized (Platform.this) {
                    mPending = false;
                    mAuthValid = true;
                    listener = mListener;
                }
                if (listener != null) {
                    HashMap<String, Object> res = new HashMap<>();
                    res.put("id", mDb.getUserId());
                    res.put("nickname", mDb.getUserName());
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }
}
