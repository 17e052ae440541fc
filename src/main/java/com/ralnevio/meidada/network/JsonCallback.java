package com.ralnevio.meidada.network;

import android.util.Log;

import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：网络请求的回调，把返回的 JSON 用 Gson 解析成泛型里的 bean
 * <p>
 * Used as {@code new JsonCallback<SomeBean>() {...}}: the bean type is read from the anonymous
 * subclass's type argument. The body is parsed on the background thread; an empty body gives null,
 * JSON that does not fit the bean ends in onError. The default onError only logs; callers show
 * their own message.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final String TAG = "JsonCallback";

    @Override
    public T convertSuccess(Response response) throws Exception {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        String json = response.body().string();
        return GsonUtils.fromJson(json, type);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        Log.e(TAG, "request failed: " + (call == null ? "" : call.request().url()), e);
    }
}
