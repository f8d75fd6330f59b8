/*
 * Checks a runtime permission for an Activity and requests it when it is missing. Returns true
 * when the permission is already granted or the API level is below the check. Returns false for a
 * null activity or after starting a request; the user's answer arrives later in the activity's
 * onRequestPermissionsResult with the given code.
 */
package com.prinodor.monitor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {
    private static final String TAG = PermissionHelper.class.getSimpleName();

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean requestPermission(Activity activity, String permission, int code) {
        if (activity == null) {
            return false;
        }

        // The method is annotated for API 23 and up, so on those devices this branch is the one
        // that runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Should we show an explanation?
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                }
                // Requests again on every call while the permission is not granted. The false
                // return means the caller has to wait for the result callback before using the
                // permission.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, code);

                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }

    }
}
