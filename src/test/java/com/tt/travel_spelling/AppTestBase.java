package com.tt.travel_spelling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tt.travel_spelling.activity.LoginActivity;
import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.util.PrefUtils;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** Runs the app under Robolectric against the stand-in server, which the proxy setting points the app's addresses at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static int phones = 0;
    /** A plain-text page such as a proxy answers in place of the server. */
    public static final String ERROR_PAGE = "<html>502 Bad Gateway</html>";

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Idles the main looper until the condition holds: the app's calls answer from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(BaseApplication.getApp(), cls));
    }

    /** Whether the app's loading dialog is up on this screen. */
    public static boolean loading(Activity activity) {
        return activity.getFragmentManager().findFragmentByTag("progressDialog") != null;
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A phone number no other test has used, so each test gets a member of its own. */
    public static String newPhone() {
        return "1380000" + String.format("%04d", ++phones);
    }

    /** Logs in through the login screen as a user would; returns the login screen. */
    public static LoginActivity login(String phone) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        click(login, R.id.btn_get_code);
        waitFor(() -> StandInServer.lastCode(phone) != null);
        type(login, R.id.et_pwd, StandInServer.lastCode(phone));
        click(login, R.id.btn_login);
        waitFor(() -> PrefUtils.getBoolean(login, "isLogin", false));
        return login;
    }
}
