/*
 * Answers connectivity questions from the ConnectivityManager's active network. Every public
 * method asks afresh, and when no network is active it answers false or -1.
 */
package com.prinodor.monitor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // isConnected means a link is up and can pass data, which is stricter than isAvailable
        // below; that one can be true while a connection is still being set up.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    /**
     * The ConnectivityManager type of the active network (1 = TYPE_WIFI), or -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info == null ? -1 : info.getType();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no default network is active, which every caller checks.
        return cm.getActiveNetworkInfo();
    }
}
