/*
 * Reads the app's own package data from the PackageManager: manifest meta-data strings such as the
 * packaging channel, and the version code. A package that cannot be found gives null or 0.
 */
package com.prinodor.monitor.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class DeviceUtils {
    /**
     * The packaging channel: the application meta-data CHANNEL of the manifest.
     */
    public static String getChannelName(Context context) {
        return getMetaData(context, "CHANNEL");
    }

    /**
     * The application meta-data of the manifest under this key, or null.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no application meta-data at all;
            // Bundle.getString also gives null for a missing key or a value that is not a String.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // Flags 0 asks for no extra package details; only versionCode is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
