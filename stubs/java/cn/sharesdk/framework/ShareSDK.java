/* Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): no Mob service here. initSDK keeps the
 * application context (where each platform keeps its local account); getPlatform hands out one
 * Platform per name (Wechat, WechatMoments, QQ, QZone, SinaWeibo). */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static Context sContext;
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        sContext = context.getApplicationContext();
    }

    public static synchronized Platform getPlatform(String name) {
        if (name == null) {
            return null;
        }
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name, sContext);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
