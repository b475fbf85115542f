/*
 * Turns a video location into a small preview bitmap, and turns a bitmap into JPEG bytes capped
 * near a size limit. The two methods are independent, though a thumbnail from the first can be
 * passed straight to the second.
 */
package com.valtavel.customer.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/** Video thumbnails and bitmap bytes. */
public class ImageUtils {
    /** A frame of the video at url (remote or local), at most 512 px a side (MINI_KIND, the kind callers pass); null when it can't be read. */
    public static Bitmap createVideoThumbnail(String url, int kind) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            // Remote URLs go through the header-map overload, here with no headers; anything else
            // is treated as a local path.
            if (url.startsWith("http")) retriever.setDataSource(url, new HashMap<String, String>());
            else retriever.setDataSource(url);
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            // Bad paths or unreadable media throw RuntimeExceptions such as
            // IllegalArgumentException, and these are reported as null.
            return null;
        } finally {
            try {
                // Runs on every path, including the early return, so the native retriever is
                // always released.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (bitmap == null) return null;
        // The scale brings the longer side down to 512: a 1920x1080 frame gives 0.2667 and becomes
        // 512x288, while a 400x300 frame gives 1.28 and is kept as it is.
        float scale = 512f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }

    /** The bitmap as JPEG bytes (quality lowered until under 32 KB, WeChat's thumbnail limit). */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // Quality steps through 100, 90 … 10; if even quality 10 is still over 32 KB, those bytes
        // are returned anyway.
        do {
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > 32 * 1024 && quality > 0);
        if (needRecycle) bmp.recycle();
        return out.toByteArray();
    }
}
