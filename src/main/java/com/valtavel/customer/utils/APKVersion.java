/*
 * Reads the installed app's version name from the package manager, and compares dotted version
 * strings part by part as numbers.
 */
package com.valtavel.customer.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's version name, and the order of dotted version strings. */
public class APKVersion {
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string when the package info cannot be found, so callers never get
            // null from this method.
            return "";
        }
    }

    /** Above 0 when v1 is newer than v2, below 0 when older, 0 when equal; missing or non-numeric parts count as 0. */
    public static int compareVersion(String v1, String v2) {
        // A null version is treated as having no parts, so each of its parts reads as 0 in the
        // loop.
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        // Parts are compared as numbers up to the longer list. "1.10" against "1.9" gives 10 > 9
        // and returns 1. "1.2" against "1.2.0" pads the missing part with 0 and returns 0.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && Utils.isString2int(a[i]) ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && Utils.isString2int(b[i]) ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y ? 1 : -1;
        }
        return 0;
    }
}
