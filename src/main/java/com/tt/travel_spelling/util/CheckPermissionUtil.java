/*
 * Checks, requests and verifies runtime permissions through the support library. checkPermissions
 * asks the system about each permission in turn and stops at the first that is missing.
 * requestPermission starts the request, whose results reach the activity's
 * onRequestPermissionsResult with the same requestCode, where verifyPermissions reads
 * grantResults.
 */
package com.tt.travel_spelling.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class CheckPermissionUtil {
    public static boolean checkPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean verifyPermissions(int[] grantResults) {
        // An empty result array means the request was interrupted, so it counts as not granted;
        // checkPermissions, by contrast, passes an empty list.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
