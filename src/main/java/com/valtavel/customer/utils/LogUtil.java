/*
 * Sends messages to Android's log under one shared tag; String.valueOf turns a null message into
 * the text "null" instead of passing null on.
 */
package com.valtavel.customer.utils;

import android.util.Log;

/** Log wrapper under one tag. */
public class LogUtil {
    private static final String TAG = "customer";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
