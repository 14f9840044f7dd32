/*
 * Shows the expired-login dialog. Its confirm button logs the user out by clearing the isLogin
 * flag and userUuid in preferences, closes the dialog, and opens the login screen on top of the
 * current activity, which is not finished.
 */
package com.tt.travel_spelling.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tt.travel_spelling.activity.LoginActivity;
import com.tt.travel_spelling.diyviews.NoLoginDialog;

public class LogoffDialogUtil {
    //401: 登录过期，清除登录信息后重新登录
    public static void showLogoffDialog(final Activity activity) {
        final NoLoginDialog dialog = new NoLoginDialog(activity, "登录已过期，请重新登录");
        dialog.getBtn_dialog_confirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.putBoolean(activity, "isLogin", false);
                PrefUtils.putString(activity, "userUuid", "");
                dialog.dismiss();
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        });
        dialog.show();
    }
}
