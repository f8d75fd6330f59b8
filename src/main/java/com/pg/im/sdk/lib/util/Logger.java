/*
 * Thin static wrapper that maps debug, warn and error to Log.d, Log.w and Log.e, passing the tag
 * through as given and filtering nothing by level.
 */
package com.pg.im.sdk.lib.util;

import android.util.Log;

/**
 * The SDK's log, written through android.util.Log. A null message is logged as "null".
 */
public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
