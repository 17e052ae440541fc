/* Stand-in for OkGo 2.x (com.lzy.okgo): the entry point. OkGo.init(Application) keeps the context;
 * getInstance() holds the shared settings (debug logging, timeouts, default cache mode and cache time,
 * retry count, cookie store) and the OkHttpClient built from them; post(url) and get(url) start a
 * request; cancelTag(tag) cancels the requests sent with that tag, which then report nothing. Requests
 * run on OkHttp's own threads and report on the main thread. The JVM's proxy
 * settings (http.proxyHost/http.proxyPort) apply through OkHttp's default ProxySelector. */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {

    private static Application context;
    private static OkGo instance;

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private Handler delivery;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    /** How long a cached response stays usable, in ms; -1 = for ever. */
    private long cacheTime = -1L;
    private int retryCount;
    private Logger logger;
    private Level logLevel;
    private boolean logException;
    /** cache key -> last successful response body, for CacheMode.REQUEST_FAILED_READ_CACHE */
    private final ConcurrentHashMap<String, CacheEntry> cache = new ConcurrentHashMap<>();

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    /** Logs each request and its answer (and failures when isLogException) under tag at level. */
    public OkGo debug(String tag, Level level, boolean isLogException) {
        boolean first = logger == null;
        logger = Logger.getLogger(tag);
        logLevel = level;
        logException = isLogException;
        if (!first) {
            return this;
        }
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                logger.log(logLevel, "--> " + request.method() + " " + request.url());
                long start = System.nanoTime();
                Response response = chain.proceed(request);
                logger.log(logLevel, "<-- " + response.code() + " " + request.url() + " ("
                        + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + " ms)");
                return response;
            }
        });
        return changed();
    }

    public OkGo setConnectTimeout(long milliseconds) {
        builder.connectTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setReadTimeOut(long milliseconds) {
        builder.readTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setWriteTimeOut(long milliseconds) {
        builder.writeTimeout(milliseconds, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkGo setCookieStore(PersistentCookieStore cookieStore) {
        builder.cookieJar(cookieStore);
        return changed();
    }

    private synchronized OkGo changed() {
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = builder.build();
        }
        return client;
    }

    public void cancelTag(Object tag) {
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    // ---- used by the requests ----

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public synchronized Handler getDelivery() {
        if (delivery == null) {
            delivery = new Handler(Looper.getMainLooper());
        }
        return delivery;
    }

    public void logFailure(Request request, Exception e) {
        if (logger != null && logException) {
            logger.log(logLevel, "<-- failed " + request.url(), e);
        }
    }

    public void putCache(String key, MediaType contentType, byte[] body) {
        cache.put(key, new CacheEntry(contentType, body, System.currentTimeMillis()));
    }

    /** The cached entry for key, or null when there is none or it is older than the cache time. */
    public CacheEntry getCache(String key) {
        CacheEntry entry = cache.get(key);
        if (entry != null && cacheTime >= 0 && System.currentTimeMillis() - entry.savedAt > cacheTime) {
            cache.remove(key);
            return null;
        }
        return entry;
    }

    public static class CacheEntry {
        public final MediaType contentType;
        public final byte[] body;
        final long savedAt;

        CacheEntry(MediaType contentType, byte[] body, long savedAt) {
            this.contentType = contentType;
            this.body = body;
            this.savedAt = savedAt;
        }
    }
}
