/*
 * Exercises the settings screen: the version label, two switches and logout. Each switch flips its
 * icon between hui_check and icon_check, with a success toast on the first click. Logout goes
 * through a confirm dialog that clears the login preferences, finishes both the trip screen and
 * settings, and opens the login screen.
 */
package com.tt.travel_spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.tt.travel_spelling.activity.LoginActivity;
import com.tt.travel_spelling.activity.SetActivity;
import com.tt.travel_spelling.activity.SiteCarpoolActivity;
import com.tt.travel_spelling.util.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SetTest extends AppTestBase {

    /**
     * Returns the resource id the ImageView's drawable was created from, read through its
     * Robolectric shadow; WalletTest reuses it to spot the checked coupon.
     */
    static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void togglesAndLogout() {
        login(newPhone());
        // The trip screen is opened first so logout can be seen finishing it too.
        SiteCarpoolActivity main = launch(SiteCarpoolActivity.class);
        SetActivity set = launch(SetActivity.class);
        assertEquals("v1.0.0", ((TextView) set.findViewById(R.id.tv_updataverstion)).getText().toString());
        int[][] toggles = {{R.id.rl_traffic, R.id.iv_traffic}, {R.id.rl_set_servicetreaty2, R.id.iv_sound}};
        for (int[] t : toggles) {
            // Cleared so the toast read below comes from this click and not an earlier one.
            ShadowToast.reset();
            click(set, t[0]);
            assertEquals(R.mipmap.hui_check, icon(set.findViewById(t[1])));
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            click(set, t[0]);
            assertEquals(R.mipmap.icon_check, icon(set.findViewById(t[1])));
        }
        click(set, R.id.exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(PrefUtils.getBoolean(set, "isLogin", true));
        // The "x" default makes this pass only if logout wrote the empty string.
        assertEquals("", PrefUtils.getString(set, "userUuid", "x"));
        assertTrue(main.isFinishing() && set.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(set).getComponent().getClassName());
    }
}
