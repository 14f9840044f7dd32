package com.tt.travel_spelling;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.tt.travel_spelling.activity.GuideActivity;
import com.tt.travel_spelling.activity.SplashActivity;
import com.tt.travel_spelling.base.BaseApplication;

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
}
