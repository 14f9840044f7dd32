/*
 * Exercises the navigation drawer on the main screen: the header text for members and guests,
 * where each row leads, logout through the event bus, the call-permission path of the customer
 * service row, and the empty news screen. Rows are tapped on the drawer fragment's view, and the
 * opened screen is read back as the next started intent, which each read consumes.
 */
package com.tt.travel_spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.tt.travel_spelling.activity.LoginActivity;
import com.tt.travel_spelling.activity.MyInfoActivity;
import com.tt.travel_spelling.activity.MyWalletActivity;
import com.tt.travel_spelling.activity.NewsActivity;
import com.tt.travel_spelling.activity.SetActivity;
import com.tt.travel_spelling.activity.SiteCarpoolActivity;
import com.tt.travel_spelling.activity.SiteCarpoolTripListActivity;
import com.tt.travel_spelling.bean.ExitLoginUserInfo;
import com.tt.travel_spelling.util.PrefUtils;

import de.greenrobot.event.EventBus;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class DrawerMenuTest extends AppTestBase {
    /**
     * Rows listed in the order of the screens they open in memberHeaderAndRows; the first is the
     * header image.
     */
    private static final int[] ROWS = {R.id.iv_fragment_drawer, R.id.rl_trip, R.id.rl_news, R.id.rl_set, R.id.rl_wallet};

    private static View menu(Activity a) {
        return a.getFragmentManager().findFragmentById(R.id.fragment_drawer).getView();
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String opened(Activity a, int row) {
        tap(menu(a).findViewById(row));
        return nextStarted(a).getComponent().getClassName();
    }

    private static String header(Activity a) {
        return ((TextView) menu(a).findViewById(R.id.tv_fdrawer_username)).getText().toString();
    }

    @Test
    public void memberHeaderAndRows() {
        String phone = newPhone();
        login(phone);
        ActivityController<SiteCarpoolActivity> c = Robolectric.buildActivity(SiteCarpoolActivity.class).setup();
        SiteCarpoolActivity main = c.get();
        // A member's header shows the phone with digits 4 to 7 masked: 13800000001 reads
        // 138****0001.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), header(main));
        PrefUtils.putString(main, "userNickName", "小明");
        // Pausing and resuming makes the header pick up the stored nickname in place of the masked
        // phone.
        c.pause().resume();
        assertEquals("小明", header(main));
        Class<?>[] screens = {MyInfoActivity.class, SiteCarpoolTripListActivity.class, NewsActivity.class, SetActivity.class, MyWalletActivity.class};
        for (int i = 0; i < ROWS.length; i++) {
            assertEquals(screens[i].getName(), opened(main, ROWS[i]));
        }
        ExitLoginUserInfo exit = new ExitLoginUserInfo();
        exit.setExitFlag("1");
        // An ExitLoginUserInfo event with exit flag "1" puts the header back to the guest text.
        EventBus.getDefault().post(exit);
        assertEquals("用户名", header(main));
    }

    @Test
    public void loggedOutRowsOpenLogin() {
        SiteCarpoolActivity main = launch(SiteCarpoolActivity.class);
        // Without a login, opening the main screen starts the login screen at once; reading that
        // intent here clears it before the row checks.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        ((TextView) main.findViewById(R.id.tv_fdrawer_username)).setText("x");
        // Tapping the header as a guest resets its text and opens the drawer.
        click(main, R.id.rl_user);
        assertEquals("用户名", header(main));
        DrawerLayout drawer = main.findViewById(R.id.dl_site_carpool_drawer);
        // Advances the clock 20 × 50 ms and steps the drawer's scroller each time so the opening
        // animation finishes; 3 is Gravity.LEFT.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(3));
        // Every row, the header image included, sends a guest to the login screen.
        for (int row : ROWS) {
            assertEquals(LoginActivity.class.getName(), opened(main, row));
        }
    }

    private static void dialAnswers(Activity a) {
        // Presses the dialog's submit button and expects a dial intent with the fixed tel: number,
        // not a direct call.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_submit).performClick();
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void customerServiceAsksPermissionThenDials() {
        login(newPhone());
        SiteCarpoolActivity main = launch(SiteCarpoolActivity.class);
        String[] perms = {Manifest.permission.CALL_PHONE};
        // With CALL_PHONE denied, the row must ask for it under request code 153.
        shadowOf(main.getApplication()).denyPermissions(perms);
        tap(menu(main).findViewById(R.id.rl_customer_service));
        assertEquals(153, shadowOf(main).getLastRequestedPermission().requestCode);
        // Discards any activity started so far, so the later reads see only what follows.
        nextStarted(main);
        // A denial fed in by hand shows the tips dialog, whose right button opens this app's
        // details page in system settings.
        main.onRequestPermissionsResult(153, perms, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示信息", ((TextView) tips.findViewById(R.id.alertTitle)).getText().toString());
        tap(tips.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = nextStarted(main);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
        // A grant fed in by hand leads on to the dial dialog.
        main.onRequestPermissionsResult(153, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        dialAnswers(main);
        // Once the system has granted the permission, tapping the row goes straight to the dial
        // dialog with no new request.
        shadowOf(main.getApplication()).grantPermissions(perms);
        tap(menu(main).findViewById(R.id.rl_customer_service));
        dialAnswers(main);
    }

    @Test
    public void newsShowsEmptyState() {
        // Opens news without logging in and checks the title and empty-state text.
        NewsActivity news = launch(NewsActivity.class);
        assertEquals("消息", ((TextView) news.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("暂无消息", ((TextView) news.findViewById(R.id.tv_news_empty)).getText().toString());
    }
}
