/*
 * Adapts the update library's HttpManager to OkGo. Version checks go through asyncGet or
 * asyncPost, whose results stringCallback turns into calls on the library's Callback. download
 * saves a file while relaying start, progress, result and error to the library's FileCallback. No
 * method returns a value; all results arrive on these callbacks.
 */
package com.valtavel.customer.updateapp;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

/** The update checker's HTTP calls (version check and APK download), made with OkGo. */
public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        // The library's parameter map is added to the request as given.
        OkGo.<String>get(url).params(params).execute(stringCallback(callBack));
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        OkGo.<String>post(url).params(params).execute(stringCallback(callBack));
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        // OkGo's own FileCallback is written with its full name because the parameter type has the
        // same simple name; it writes the body into the folder path under fileName.
        OkGo.<File>get(url).execute(new com.lzy.okgo.callback.FileCallback(path, fileName) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                callback.onBefore();
            }

            @Override
            public void downloadProgress(Progress progress) {
                // fraction runs from 0 to 1, and totalSize is the byte count OkGo reports.
                callback.onProgress(progress.fraction, progress.totalSize);
            }

            @Override
            public void onSuccess(Response<File> response) {
                callback.onResponse(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                // String.valueOf passes the exception on as text, the same way as in
                // stringCallback.
                callback.onError(String.valueOf(response.getException()));
            }
        });
    }

    /**
     * Shared by asyncGet and asyncPost, so both hand the body or the error text to the library's
     * Callback in the same way.
     */
    private static StringCallback stringCallback(final Callback callBack) {
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callBack.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                callBack.onError(String.valueOf(response.getException()));
            }
        };
    }
}
