// Stand-in for OkGo (not served): callback that saves the response body to a file.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    /** Saves into the public Download folder under the name the response gives. */
    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = destFileDir != null ? new File(destFileDir)
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File file = new File(dir, destFileName != null ? destFileName : fileName(response));
        long total = response.body().contentLength();
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            long done = 0;
            int n, shown = -1;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                Progress progress = new Progress(done, total);
                if ((int) (progress.fraction * 100) != shown) {
                    shown = (int) (progress.fraction * 100);
                    main.post(() -> downloadProgress(progress));
                }
            }
        }
        return file;
    }

    /** The Content-Disposition file name, else the last segment of the URL's path. */
    private static String fileName(okhttp3.Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            Matcher m = Pattern.compile("filename=\"?([^\";]+)\"?").matcher(disposition);
            if (m.find()) return new File(m.group(1).trim()).getName();
        }
        List<String> segments = response.request().url().pathSegments();
        String last = segments.get(segments.size() - 1);
        return last.isEmpty() ? "download" : last;
    }
}
