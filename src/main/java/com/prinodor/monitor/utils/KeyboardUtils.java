/*
 * Shows and hides the soft keyboard through the InputMethodManager system service, and reports
 * whether external storage is mounted. The two hide paths differ: hideSoftInput accepts null and
 * passes flag 0, which hides the keyboard however it was opened. hideKeyboard(EditText) needs a
 * non-null view and passes HIDE_NOT_ALWAYS.
 */
package com.prinodor.monitor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    /**
     * Does nothing when the view is null, e.g. when no view has focus.
     */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 puts no limit on the hide, so it also closes a keyboard the user forced open.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        // Goes through hideSoftInput, so a null editText is ignored rather than throwing.
        hideSoftInput(editText);
    }

    public static boolean isSdCardAvailable() {
        // True only for MEDIA_MOUNTED; a read-only mount (MEDIA_MOUNTED_READ_ONLY) counts as
        // unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Uses the view's window token, so it acts only while the view is attached; HIDE_NOT_ALWAYS
     * leaves a keyboard the user forced open.
     */
    public static void hideKeyboard(EditText focusView) {
        InputMethodManager imm = (InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(EditText focusView) {
        InputMethodManager imm = (InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 makes a plain show request with no forcing.
        imm.showSoftInput(focusView, 0);
    }
}
