/*
 * Starts an activity with a slide-in-from-right transition; overridePendingTransition must come
 * right after startActivity to apply to it.
 */
package com.tt.travel_spelling.util;

import android.app.Activity;
import android.content.Intent;

import com.tt.travel_spelling.R;

public class StartActivityUtil {
    public static void startActivityFromRight(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
    }
}
