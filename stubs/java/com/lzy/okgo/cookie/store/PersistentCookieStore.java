/* Stand-in for OkGo 2.x (com.lzy.okgo): a cookie store for OkGo.setCookieStore. It is OkHttp's
 * CookieJar: cookies the server sets are kept in memory and sent back on matching requests; the
 * persistent ones (with an expiry) are also saved in SharedPreferences and read back at start.
 * Needs OkGo.init(Application) first. */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieJar {

    private static final String PREFS_NAME = "okgo_cookie";
    private static final String KEY_COOKIES = "cookies";

    private final SharedPreferences prefs;
    /** name@domain/path -> cookie */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public PersistentCookieStore() {
        prefs = OkGo.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        for (String saved : prefs.getStringSet(KEY_COOKIES, new HashSet<String>())) {
            String domain = saved.substring(0, saved.indexOf('\n'));
            Cookie cookie = Cookie.parse(HttpUrl.parse("http://" + domain + "/"), saved.substring(domain.length() + 1));
            if (cookie != null && cookie.expiresAt() > now) {
                cookies.put(key(cookie), cookie);
            }
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        long now = System.currentTimeMillis();
        for (Cookie cookie : list) {
            if (cookie.expiresAt() <= now) {
                cookies.remove(key(cookie));
            } else {
                cookies.put(key(cookie), cookie);
            }
        }
        Set<String> saved = new HashSet<>();
        for (Cookie cookie : cookies.values()) {
            if (cookie.persistent()) {
                saved.add(cookie.domain() + "\n" + cookie.toString());
            }
        }
        prefs.edit().putStringSet(KEY_COOKIES, saved).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        long now = System.currentTimeMillis();
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            if (cookie.expiresAt() > now && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }
}
