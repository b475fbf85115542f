// Stand-in for VideoCompressor (not served): no codec here, so it copies the source to the destination off the main thread.
package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompress {
    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        /** percent runs from 0 to 100. */
        void onProgress(float percent);
    }

    /** Reports onStart, onProgress and onSuccess, or onFail when the source cannot be read, on the main thread. */
    public static void compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            File src = new File(srcPath);
            long total = src.length();
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(destPath)) {
                byte[] buf = new byte[64 * 1024];
                long done = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    float percent = total > 0 ? 100f * done / total : 100f;
                    main.post(() -> listener.onProgress(percent));
                }
                main.post(listener::onSuccess);
            } catch (IOException e) {
                main.post(listener::onFail);
            }
        }).start();
    }
}
