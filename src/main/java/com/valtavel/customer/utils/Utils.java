/*
 * Stateless helpers. Unix-seconds text is parsed by seconds(), multiplied to milliseconds and
 * formatted by format(), which every date output shares. File sizes come from a recursive walk in
 * size(). getMD5Str forwards to MD5, and isChinaPhoneLegal forwards to isMobile.
 */
package com.valtavel.customer.utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Time formats, distance, number checks, file sizes and signatures used by the screens. */
public class Utils {

    /** True when Integer.parseInt(str) will succeed. */
    public static boolean isString2int(String str) {
        try {
            // null and text outside the int range, such as 2147483648, also throw
            // NumberFormatException, so both give false.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String format(String pattern, long millis) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe; the
        // device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static long seconds(String unixSeconds) {
        // trim allows surrounding spaces; null or non-numeric text throws, and none of the callers
        // catch it.
        return Long.parseLong(unixSeconds.trim());
    }

    /** A time in milliseconds as "yyyy-MM-dd HH:mm". */
    public static String getFormatedDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** A time in Unix seconds (as text) as "yyyy-MM-dd HH:mm". */
    public static String getFormatedDateTime2(String unixSeconds) {
        return getFormatedDateTime(seconds(unixSeconds) * 1000);
    }

    public static String timeStampToDay(String unixSeconds) {
        return format("dd", seconds(unixSeconds) * 1000);
    }

    public static String timeStampToMonth(String unixSeconds) {
        return format("MM", seconds(unixSeconds) * 1000);
    }

    public static String timeStampToYear(String unixSeconds) {
        return format("yyyy", seconds(unixSeconds) * 1000);
    }

    /** How long ago a time in Unix seconds was: 刚刚, N分钟前, N小时前, N天前, N个月前 or N年前. */
    public static String convertTimeToFormat(String unixSeconds) {
        // A time in the future gives a negative difference, which falls into 刚刚.
        long ago = System.currentTimeMillis() / 1000 - seconds(unixSeconds);
        if (ago < 60) return "刚刚";
        // Months count as 30 days and years as 365: 7200 s gives 2小时前, 40 days gives 1个月前, and 362
        // days gives 12个月前.
        if (ago < 3600) return ago / 60 + "分钟前";
        if (ago < 24 * 3600) return ago / 3600 + "小时前";
        if (ago < 30 * 24 * 3600) return ago / (24 * 3600) + "天前";
        if (ago < 365 * 24 * 3600) return ago / (30 * 24 * 3600) + "个月前";
        return ago / (365 * 24 * 3600) + "年前";
    }

    /** A chat-list time in Unix seconds: "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd". */
    public static String convertTimeToFormat_x(long unixSeconds) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(unixSeconds * 1000);
        // The year is compared first, because the same day number in another year must not count
        // as today.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) return format("yyyy-MM-dd", unixSeconds * 1000);
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) return format("MM-dd HH:mm", unixSeconds * 1000);
        return format("HH:mm", unixSeconds * 1000);
    }

    /** Great-circle distance between two points (longitude first), as "N米" or "N.NN公里"; "未知" without both points. */
    public static String GetJWDistance(String lng1, String lat1, String lng2, String lat2) {
        double x1, y1, x2, y2;
        try {
            // parseDouble throws NullPointerException on null and NumberFormatException on bad
            // text; both are RuntimeExceptions and give 未知.
            x1 = Math.toRadians(Double.parseDouble(lng1));
            y1 = Math.toRadians(Double.parseDouble(lat1));
            x2 = Math.toRadians(Double.parseDouble(lng2));
            y2 = Math.toRadians(Double.parseDouble(lat2));
        } catch (RuntimeException e) {
            return "未知";
        }
        // This is the haversine term, with x as longitude and y as latitude, so the method's
        // argument order matters.
        double h = Math.pow(Math.sin((y2 - y1) / 2), 2) + Math.cos(y1) * Math.cos(y2) * Math.pow(Math.sin((x2 - x1) / 2), 2);
        // 6371000 is the Earth's mean radius in metres; min(1, …) stops rounding from pushing asin
        // outside its domain, which would give NaN.
        double metres = 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
        // 0.01° of latitude is 1111.95 m and shows as 1.11公里; 500.4 m rounds and shows as 500米.
        return metres < 1000 ? Math.round(metres) + "米" : format2(metres / 1000) + "公里";
    }

    /** Age in years this year for a birth year; "" when it is not a number. */
    public static String GetAge(String birthyear) {
        if (!isString2int(birthyear)) return "";
        // A plain difference of years; whether the birthday has come yet this year is not
        // considered.
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthyear));
    }

    /** Two decimals, e.g. 1.75. */
    public static String format2(double value) {
        // Locale.US keeps a dot as the decimal mark in any device language; the last digit is
        // rounded half-up.
        return String.format(Locale.US, "%.2f", value);
    }

    /** A unique WeChat transaction id: the type followed by the current time. */
    public static String buildTransction(String type) {
        // A null type gives only the digits, not the text "null".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /** Size of a file or folder in bytes (0 when missing). */
    public static double getFileSizeBt(String path) {
        return size(new File(path));
    }

    private static long size(File f) {
        // listFiles is null for plain files, missing paths and unreadable folders; length() then
        // gives the file's bytes, or 0 when the file is missing.
        File[] children = f.listFiles();
        if (children == null) return f.length();
        long sum = 0;
        for (File c : children) sum += size(c);
        return sum;
    }

    /** Size of a file or folder as text: B, KB, MB or GB. */
    public static String getAutoFileOrFilesSize(String path) {
        double s = getFileSizeBt(path);
        DecimalFormat df = new DecimalFormat("0.00");
        // 1536 bytes gives 1.50KB; a boundary value such as 1048576 moves up to the next unit and
        // gives 1.00MB.
        if (s < 1024) return df.format(s) + "B";
        if (s < 1024 * 1024) return df.format(s / 1024) + "KB";
        if (s < 1024 * 1024 * 1024) return df.format(s / (1024 * 1024)) + "MB";
        return df.format(s / (1024 * 1024 * 1024)) + "GB";
    }

    public static boolean isFileExist(String path) {
        // Returns false for null instead of letting new File(null) throw.
        return path != null && new File(path).exists();
    }

    /** An 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    public static boolean isMobile(String str) {
        // matches needs the whole string: 13800000001 passes, while 12800000001, a ten-digit
        // number or one prefixed with +86 all fail.
        return str != null && str.matches("1[3-9]\\d{9}");
    }

    /** The login form's mobile check; the same rule as isMobile. */
    public static boolean isChinaPhoneLegal(String str) {
        return isMobile(str);
    }

    /** The current time in Unix seconds, as text. */
    public static String timeStamp() {
        // Integer division drops the milliseconds, so the result is in the same unit that
        // seconds() parses.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getMD5Str(String str) {
        return MD5.md5(str);
    }
}
