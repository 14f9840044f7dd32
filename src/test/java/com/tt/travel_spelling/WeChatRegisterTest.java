/*
 * Checks under Robolectric that AppRegister, on WeChat's refresh broadcast, registers the app id
 * with WeChat. It installs a fake WeChat package that carries the signature the WeChat SDK checks
 * for, passes the refresh intent to the receiver, then takes the last broadcast the app sent and
 * checks its action and its registerapp content.
 */
package com.tt.travel_spelling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.wxapi.AppRegister;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

public class WeChatRegisterTest extends AppTestBase {

    @Test
    public void registersAppIdWithWeChat() throws Exception {
        BaseApplication app = BaseApplication.getApp();
        // WeChat installed: its package carries the signature the SDK checks for
        Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        // setAccessible lets get(null) read the static field even if it is not public.
        sign.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) sign.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);

        new AppRegister().onReceive(app, new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The registration is taken to be the most recent broadcast, so earlier broadcasts made
        // during setup don't affect the result; an empty list makes this get throw.
        Intent register = sent.get(sent.size() - 1);
        assertEquals("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER", register.getAction());
        assertEquals("weixin://registerapp?appid=YOUR_WECHAT_APP_ID", register.getStringExtra("_mmessage_content"));
    }
}
