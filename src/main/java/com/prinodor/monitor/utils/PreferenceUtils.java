/*
 * Reads and writes boolean, int and long values in the private "monitor_sp" SharedPreferences
 * file, which is looked up again on each call. The put methods use commit, so each write is saved
 * synchronously on the calling thread before the method returns.
 */
package com.prinodor.monitor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(
                "monitor_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key,
                                      boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(
                "monitor_sp", Context.MODE_PRIVATE);
        // defaultValue is returned when the key is missing. A key stored with another type makes
        // the getter throw ClassCastException.
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(
                "monitor_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(
                "monitor_sp", Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(
                "monitor_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, Long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(
                "monitor_sp", Context.MODE_PRIVATE);
        // The Long default is unboxed for getLong, so a null default throws NullPointerException.
        return preferences.getLong(key, defaultValue);
    }
}
