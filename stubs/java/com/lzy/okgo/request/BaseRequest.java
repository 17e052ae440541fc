/* Stand-in for OkGo 2.x (com.lzy.okgo): what POST and GET requests share: form params, tag, cache key
 * and mode, and execute(callback), which sends the request with OkHttp on a background thread, retries
 * it on network errors (OkGo's retry count), converts the answer there with the callback and reports
 * on the main thread: onSuccess, or onError on a network error, an HTTP error code or a conversion
 * error. With CacheMode.REQUEST_FAILED_READ_CACHE the last successful body per cache key is kept in
 * memory and, when a request fails, given to onCacheSuccess before onError. */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode;
    /** key -> values, in the order they were added */
    protected final Map<String, List<String>> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** Adds a param; it replaces earlier values of the key unless isReplace is given as false. A null value is left out. */
    public R params(String key, String value, boolean... isReplace) {
        if (value == null) {
            return (R) this;
        }
        List<String> values = params.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /** The OkHttp request to send (URL, method, body, tag). */
    protected abstract Request generateRequest();

    public <T> void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        final CacheMode mode = cacheMode != null ? cacheMode : okGo.getCacheMode();
        final String key = cacheKey != null ? cacheKey : url;
        final int retryCount = okGo.getRetryCount();
        okGo.getOkHttpClient().newCall(generateRequest()).enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retried < retryCount) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                fail(call, null, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    fail(call, response, new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                final Response delivered;
                final T result;
                try {
                    if (mode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                        MediaType contentType = response.body().contentType();
                        byte[] body = response.body().bytes();
                        delivered = response.newBuilder().body(ResponseBody.create(contentType, body)).build();
                        result = callback.convertSuccess(delivered);
                        okGo.putCache(key, contentType, body);
                    } else {
                        delivered = response;
                        result = callback.convertSuccess(response);
                    }
                } catch (Exception e) {
                    response.close();
                    fail(call, response, e);
                    return;
                }
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) {
                            callback.onSuccess(result, call, delivered);
                        }
                    }
                });
            }

            private void fail(final Call call, final Response response, final Exception e) {
                if (call.isCanceled()) {
                    return;
                }
                okGo.logFailure(call.request(), e);
                if (mode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                    OkGo.CacheEntry entry = okGo.getCache(key);
                    if (entry != null) {
                        try {
                            final T cached = callback.convertSuccess(new Response.Builder()
                                    .request(call.request())
                                    .protocol(Protocol.HTTP_1_1)
                                    .code(200)
                                    .message("OK")
                                    .body(ResponseBody.create(entry.contentType, entry.body))
                                    .build());
                            okGo.getDelivery().post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onCacheSuccess(cached, call);
                                }
                            });
                        } catch (Exception ignored) {
                            // a cached body that no longer converts is just not offered
                        }
                    }
                }
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, response, e);
                    }
                });
            }
        });
    }
}
