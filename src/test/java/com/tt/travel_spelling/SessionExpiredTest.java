/*
 * Overwrites the stored userUuid with "expired" after login and opens the coupon screen. It
 * expects a NoLoginDialog with the login-expired message, whose confirm button clears the login
 * preferences and opens the login screen.
 */
package com.tt.travel_spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.tt.travel_spelling.activity.CouponActivity;
import com.tt.travel_spelling.activity.LoginActivity;
import com.tt.travel_spelling.diyviews.NoLoginDialog;
import com.tt.travel_spelling.util.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SessionExpiredTest extends AppTestBase {

    @Test
    public void staleLoginShowsLogoffDialogWhoseConfirmLogsOut() {
        LoginActivity login = login(newPhone());
        PrefUtils.putString(login, "userUuid", "expired");
        CouponActivity coupons = launch(CouponActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoLoginDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录已过期，请重新登录", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertFalse(dialog.isShowing());
        // The defaults are the opposite of the expected values, so these pass only if logout
        // actually wrote isLogin false and an empty userUuid.
        assertFalse(PrefUtils.getBoolean(coupons, "isLogin", true));
        assertEquals("", PrefUtils.getString(coupons, "userUuid", null));
        assertEquals(LoginActivity.class.getName(), nextStarted(coupons).getComponent().getClassName());
    }
}
