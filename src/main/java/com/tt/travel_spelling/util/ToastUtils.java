/*
 * Shows a toast with the given text; the duration is passed straight to Toast.makeText.
 */
package com.tt.travel_spelling.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    //duration: Toast.LENGTH_SHORT(0) / Toast.LENGTH_LONG(1)
    public static void showMyToast(Context context, int duration, String text) {
        Toast.makeText(context, text, duration).show();
    }
}
