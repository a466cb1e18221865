/*
 * Builds strings that describe the app and the device from the package manager and
 * android.os.Build. toUserAgent joins the app version, OS release and hardware model into one user
 * agent string.
 */
package com.valtarel.me.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.valtarel.me.WellframeApplication;

public final class DeviceInformation {

    /**
     * SKU stands for Stock Keeping Unit.
     */
    public static String APPSKU = "CarePortal";

    /**
     * @return e.g. "CarePortal (2.0.5)"
     */
    public static String getAppVersion() {
        try {
            WellframeApplication application = WellframeApplication.getInstance();
            Context context = application.getApplicationContext();
            // Flag 0 asks for basic package info, whose versionName is the app's own version
            // string. A missing package is logged and yields null.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            return String.format("%s (%s)",
                    APPSKU,
                    packageInfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            LoggingUtil.logException(e);
            return null;
        }
    }

    public static String getHardwareModel() {
        // Produces the manufacturer and device, a slash, then the brand and model, each passed
        // through Strings.capitalize.
        return String.format("%s %s / %s %s",
                Strings.capitalize(Build.MANUFACTURER),
                Strings.capitalize(Build.DEVICE),
                Strings.capitalize(Build.BRAND),
                Strings.capitalize(Build.MODEL));
    }


    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Converts this device information to a user agent string for the user agent of web requests.
     */
    public static String toUserAgent() {
        // Layout of the result: the name and version text, then Android with the OS release, then
        // the hardware string, separated by semicolons.
        return String.format("%s %s; Android %s; %s",
                "CarePortal",
                getAppVersion(),
                getOsVersion(),
                getHardwareModel());
    }

}
