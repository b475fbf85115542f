// Stand-in for OkGo (not served): GET request; the params go into the query string.
package com.lzy.okgo.request;

import android.os.Handler;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build(HttpUrl url, AbsCallback<?> callback, Handler main) {
        HttpUrl.Builder b = url.newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof String) b.addQueryParameter(e.getKey(), (String) e.getValue());
        }
        return new okhttp3.Request.Builder().url(b.build()).tag(tag).build();
    }
}
