/* Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): collects what to share; show()
 * logs it and completes: the callback's onComplete runs on the main thread (no share sheet, no
 * platform app is opened). */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private static final int ACTION_SHARE = 9;

    private final Map<String, String> mParams = new LinkedHashMap<>();
    private String mPlatform;
    private PlatformActionListener mCallback;

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    /** Turns off sign-on through the platform's own app; no platform app is used here. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mParams.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        mParams.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        mParams.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        mParams.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        mParams.put("url", url);
    }

    public void setComment(String comment) {
        mParams.put("comment", comment);
    }

    public void setSite(String site) {
        mParams.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        mParams.put("siteUrl", siteUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "share to " + mPlatform + ": " + mParams);
        final Platform platform = ShareSDK.getPlatform(mPlatform);
        final PlatformActionListener callback = mCallback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }
}
