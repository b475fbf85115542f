// Stand-in for AppUpdate (not served): fetches the update JSON, offers the new version in a dialog and downloads the APK.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

public class UpdateAppManager {
    private final Activity activity;
    private final String updateUrl;
    private final HttpManager httpManager;
    private final boolean post;

    private UpdateAppManager(Builder builder) {
        activity = builder.activity;
        updateUrl = builder.updateUrl;
        httpManager = builder.httpManager;
        post = builder.post;
    }

    /** Fetches the update URL; when its "update" is "Yes", asks whether to download the new version. */
    public void update() {
        HttpManager.Callback callback = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                activity.runOnUiThread(() -> offer(result));
            }

            @Override
            public void onError(String error) {
            }
        };
        if (post) httpManager.asyncPost(updateUrl, new HashMap<>(), callback);
        else httpManager.asyncGet(updateUrl, new HashMap<>(), callback);
    }

    private void offer(String json) {
        UpdateAppBean bean = new UpdateAppBean();
        try {
            JSONObject obj = new JSONObject(json);
            bean.setUpdate(obj.optString("update")).setNewVersion(obj.optString("new_version"))
                    .setApkFileUrl(obj.optString("apk_file_url")).setUpdateLog(obj.optString("update_log"))
                    .setTargetSize(obj.optString("target_size")).setNewMd5(obj.optString("new_md5"))
                    .setConstraint(obj.optBoolean("constraint"));
        } catch (JSONException e) {
            return;
        }
        if (!"Yes".equalsIgnoreCase(bean.update)) return;
        String message = TextUtils.isEmpty(bean.targetSize) ? bean.updateLog : "新版本大小：" + bean.targetSize + "\n\n" + bean.updateLog;
        // A plain AlertDialog with these fixed texts stands in for AppUpdate's own update dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("是否升级到" + bean.newVersion + "版本？")
                .setMessage(message)
                .setCancelable(!bean.constraint)
                .setPositiveButton("升级", (d, which) -> download(bean));
        if (!bean.constraint) dialog.setNegativeButton("暂不升级", null);
        dialog.show();
    }

    /** Downloads the APK into the app's cache download folder, checks its MD5 when one is given, then opens it to install. */
    private void download(UpdateAppBean bean) {
        File cache = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File dir = new File(cache, "download");
        dir.mkdirs();
        String name = Uri.parse(bean.apkFileUrl).getLastPathSegment();
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setTitle("正在下载");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(100);
        progress.setCancelable(false);
        // The download runs through the app's HttpManager, with a ProgressDialog over the
        // activity; AppUpdate instead downloads in a service that shows a notification.
        httpManager.download(bean.apkFileUrl, dir.getPath(), TextUtils.isEmpty(name) ? "update.apk" : name, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                activity.runOnUiThread(progress::show);
            }

            @Override
            public void onProgress(float fraction, long total) {
                activity.runOnUiThread(() -> progress.setProgress((int) (fraction * 100)));
            }

            @Override
            public void onError(String msg) {
                activity.runOnUiThread(() -> {
                    progress.dismiss();
                    Toast.makeText(activity, "下载失败：" + msg, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(File file) {
                activity.runOnUiThread(() -> {
                    progress.dismiss();
                    install(file, bean.newMd5);
                });
            }
        });
    }

    private void install(File apk, String md5) {
        if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(md5Of(apk))) {
            apk.delete();
            Toast.makeText(activity, "安装包校验失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 7 on, handing a file: URI to another app throws, and then only the saved
        // path is shown; AppUpdate passes the APK through a FileProvider instead.
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            Toast.makeText(activity, "安装包已下载：" + apk.getPath(), Toast.LENGTH_LONG).show();
        }
    }

    private static String md5Of(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) digest.update(buf, 0, n);
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return "";
        }
    }

    public static class Builder {
        private Activity activity;
        private String updateUrl;
        private HttpManager httpManager;
        private boolean post;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        /** Fetch the update URL with POST instead of GET. */
        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
