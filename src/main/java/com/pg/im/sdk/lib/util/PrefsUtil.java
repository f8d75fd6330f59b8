/*
 * Wraps one shared preferences file, jb_sp, opened in private mode 0, for string and int values.
 * Writes use commit, so each value is stored before the put methods return.
 */
package com.pg.im.sdk.lib.util;

import android.content.Context;

public class PrefsUtil {
	
	public static void putString(Context context, String key, String value) {
		context.getSharedPreferences("jb_sp", 0).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
	
		return context.getSharedPreferences("jb_sp", 0).getString(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		context.getSharedPreferences("jb_sp", 0).edit().putInt(key, value).commit();
	}
	
	public static int getInt(Context context, String key, int defValue) {
		
		return context.getSharedPreferences("jb_sp", 0).getInt(key, defValue);
	}
}
