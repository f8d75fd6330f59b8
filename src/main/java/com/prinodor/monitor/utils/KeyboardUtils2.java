package com.prinodor.monitor.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils2 {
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
