/*
 * Checks where the splash screen goes once it finishes. On a first start it shows the version
 * label, sets the app's fromAsset field and opens the guide. With stored flags for a seen guide
 * and a login, it opens the trip screen instead.
 */
package com.tt.travel_spelling;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.tt.travel_spelling.activity.GuideActivity;
import com.tt.travel_spelling.activity.SiteCarpoolActivity;
import com.tt.travel_spelling.activity.SplashActivity;
import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.util.PrefUtils;

import org.junit.Test;

public class SplashTest extends AppTestBase {

    @Test
    public void firstStartShowsVersionThenGuide() {
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals("版本号:v1.0.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(BaseApplication.getApp().fromAsset != null, true);
        waitFor(() -> splash.isFinishing());
        assertEquals(GuideActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void loggedInStartOpensTrips() {
        // With is_first_in false and isLogin true, the splash skips the guide that the first-start
        // test reaches without these flags.
        PrefUtils.putBoolean(BaseApplication.getApp(), "is_first_in", false);
        PrefUtils.putBoolean(BaseApplication.getApp(), "isLogin", true);
        SplashActivity splash = launch(SplashActivity.class);
        waitFor(() -> splash.isFinishing());
        assertEquals(SiteCarpoolActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
