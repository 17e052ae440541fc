/* Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the account a Platform signed in with.
 * exportData() gives it as a JSON string (platform, userID, nickname). */
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {

    private final String mPlatformName;
    private final String mUserId;
    private final String mUserName;

    PlatformDb(String platformName, String userId, String userName) {
        mPlatformName = platformName;
        mUserId = userId;
        mUserName = userName;
    }

    String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String exportData() {
        try {
            JSONObject json = new JSONObject();
            json.put("platform", mPlatformName);
            json.put("userID", mUserId);
            json.put("nickname", mUserName);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
