/*
 * Keeps string values in one private SharedPreferences file, which every caller of this class
 * reads and writes.
 */
package com.valtavel.customer.utils;

import android.content.Context;

/** String values kept in the app's SharedPreferences; a missing key reads as "". */
public class CacheUtils {
    private static final String NAME = "customer";

    public static void putString(Context context, String key, String value) {
        // apply() saves in the background, but a getString right after already sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
