/*
 * Shows short toasts through one static Toast that is reused across calls. The first call creates
 * it with the given context, and later calls only replace its text. A null context or an empty
 * message shows nothing.
 */
package com.prinodor.monitor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast = null;
    private static Toast toastBackup = null;

    public static void showToast(String message, Context ctx) {
        if(ctx!=null&&!TextUtils.isEmpty(message)){
            if (toast == null) {
                toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
            }
            toast.show();
        }
    }

    public static void showToast(Context ctx, String str) {
        showToast(str, ctx);
    }
}
