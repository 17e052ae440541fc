/* Stand-in for the Pgyer SDK (com.pgyersdk.update.UpdateManagerListener): told by PgyUpdateManager
 * whether a new version exists. getAppBeanFromString reads the update's JSON (its "data" object,
 * or the whole object) into an AppBean; startDownloadTask opens the download address in a
 * browser. */
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    public static AppBean getAppBeanFromString(String result) {
        AppBean bean = new AppBean();
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                data = json;
            }
            bean.setReleaseNote(data.optString("releaseNote"));
            bean.setDownloadURL(data.optString("downloadURL"));
        } catch (JSONException e) {
            bean.setReleaseNote("");
            bean.setDownloadURL("");
        }
        return bean;
    }

    public static void startDownloadTask(Activity activity, String downloadUrl) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }
}
