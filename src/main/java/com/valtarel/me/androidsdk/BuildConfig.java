package com.valtarel.me.androidsdk;

/**
 * The build constants the Android build tools generate for the androidsdk module; it is built
 * with the app, so the build type matches the app's (debug).
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String LIBRARY_PACKAGE_NAME = "com.valtarel.me.androidsdk";
    public static final String BUILD_TYPE = "debug";

    private BuildConfig() {
    }
}
