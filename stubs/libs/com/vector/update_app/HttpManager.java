// Stand-in for AppUpdate (not served): the network calls UpdateAppManager makes through the app's own client.
package com.vector.update_app;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public interface HttpManager extends Serializable {
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    /** Saves url as path/fileName. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        /** progress runs from 0 to 1 of total bytes. */
        void onProgress(float progress, long total);

        void onError(String msg);

        void onResponse(File file);

        void onBefore();
    }
}
