/*
 * Makes a smaller JPEG copy of an image file and leaves the source untouched. It first reads only
 * the bounds, then decodes at a power-of-two reduction, then writes the result to a new temp file.
 */
package com.valtavel.customer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Compresses an image into a new JPEG file. */
public class PictureUtil {
    private static final int MAX_SIDE = 1280;

    /** Writes a copy of the image at srcPath, at most 1280 px a side at JPEG quality 80, and returns the copy's path. */
    public static String bitmapToPath(String srcPath) throws IOException {
        if (srcPath == null || !new File(srcPath).isFile()) throw new IOException("no such file: " + srcPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // The sample doubles until the longer side fits: 4000/2 = 2000 is still over 1280, but
        // 4000/4 = 1000 fits, so the sample is 4. An undecodable file has sizes of -1, keeps
        // sample 1 and fails at the null check below.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) throw new IOException("not an image: " + srcPath);
        // The file goes in the JVM's temp directory, and nothing here deletes it, so the caller
        // owns it.
        File out = File.createTempFile("compressed_", ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } finally {
            // Recycled even when writing fails, because the bitmap is never returned.
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
