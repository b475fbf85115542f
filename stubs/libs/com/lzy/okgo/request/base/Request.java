// Stand-in for OkGo (not served): request base that keeps url, params and tag and runs the call on OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    /**
     * Every call goes through this client of its own, while OkGo sends through the OkHttpClient
     * configured on its instance, so timeouts, interceptors or cookies set there do not apply
     * here.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final String url;
    /** Values are Strings or Files; a null value is never stored, so it is not sent. */
    protected final Map<String, Object> params = new LinkedHashMap<>();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * isReplace is ignored, so a key always keeps only its last value; in OkGo, isReplace false
     * adds the value beside those already stored under the key.
     */
    public R params(String key, String value, boolean... isReplace) {
        return put(key, value);
    }

    public R params(String key, int value, boolean... isReplace) {
        return put(key, String.valueOf(value));
    }

    public R params(String key, long value, boolean... isReplace) {
        return put(key, String.valueOf(value));
    }

    public R params(String key, float value, boolean... isReplace) {
        return put(key, String.valueOf(value));
    }

    public R params(String key, double value, boolean... isReplace) {
        return put(key, String.valueOf(value));
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return put(key, String.valueOf(value));
    }

    public R params(String key, File file) {
        return put(key, file);
    }

    public R params(Map<String, String> map, boolean... isReplace) {
        if (map != null) for (Map.Entry<String, String> e : map.entrySet()) put(e.getKey(), e.getValue());
        return (R) this;
    }

    private R put(String key, Object value) {
        if (key != null && value != null) params.put(key, value);
        return (R) this;
    }

    /** Builds the OkHttp request for this method; upload progress goes to the callback through main. */
    protected abstract okhttp3.Request build(HttpUrl url, AbsCallback<?> callback, Handler main);

    /**
     * Sends the request off the main thread. onStart, then onSuccess or onError, then onFinish arrive on
     * the main thread; the callback's converter decides the body type.
     */
    public <C> void execute(AbsCallback<C> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onStart((Request) this));
        okhttp3.Request request;
        try {
            request = build(target(url), callback, main);
        } catch (RuntimeException e) {
            deliver(main, callback, null, e);
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                C body = null;
                Throwable error = null;
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + call.request().url());
                    body = callback.convertResponse(response);
                } catch (Throwable e) {
                    error = e;
                } finally {
                    response.close();
                }
                deliver(main, callback, body, error);
            }
        });
    }

    private static <C> void deliver(Handler main, AbsCallback<C> callback, C body, Throwable error) {
        main.post(() -> {
            Response<C> response = new Response<>(body, error);
            if (error == null) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }

    /** Posts an upload progress to the main thread when the whole percent changes. */
    protected static void progress(Handler main, AbsCallback<?> callback, long done, long total, int[] shown) {
        Progress progress = new Progress(done, total);
        int percent = (int) (progress.fraction * 100);
        if (percent == shown[0]) return;
        shown[0] = percent;
        main.post(() -> callback.uploadProgress(progress));
    }

    /** With the system property customer.server set, the URL's path and query go to that server instead. */
    static HttpUrl target(String url) {
        HttpUrl u = HttpUrl.get(url);
        String server = System.getProperty("customer.server");
        if (server == null || server.isEmpty()) return u;
        HttpUrl s = HttpUrl.get(server);
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build();
    }
}
