/* Stand-in for OkGo 2.x (com.lzy.okgo): the callback a request's execute() takes. convertSuccess turns
 * the OkHttp response into T on a background thread; onSuccess, onCacheSuccess and onError are then
 * called on the main thread. */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Turns a successful response into the result; runs on a background thread. */
    public abstract T convertSuccess(Response response) throws Exception;

    /** The request succeeded and its body was converted. */
    public abstract void onSuccess(T t, Call call, Response response);

    /** The request failed and the last successful response kept under its cache key was converted. */
    public void onCacheSuccess(T t, Call call) {
    }

    /** The request failed (network error, HTTP error code or conversion error). response may be null. */
    public void onError(Call call, Response response, Exception e) {
    }
}
