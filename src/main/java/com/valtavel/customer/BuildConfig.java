package com.valtavel.customer;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.valtavel.customer";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 12;
    public static final String VERSION_NAME = "1.2";
}
