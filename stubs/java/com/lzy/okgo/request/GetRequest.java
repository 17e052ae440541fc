/* Stand-in for OkGo 2.x (com.lzy.okgo): a GET request; its params go into the URL's query. */
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest() {
        HttpUrl.Builder httpUrl = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, List<String>> param : params.entrySet()) {
            for (String value : param.getValue()) {
                httpUrl.addQueryParameter(param.getKey(), value);
            }
        }
        return new Request.Builder().url(httpUrl.build()).get().tag(tag).build();
    }
}
