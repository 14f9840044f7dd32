/*
 * Tests the SMS-code login screen against StandInServer: a full login, replies the app cannot use,
 * the input checks in the order the screen applies them, the resend countdown, and the
 * phone-number rule. Server answers are queued before the tap that sends the request. Each toast
 * is awaited because some arrive only when the server replies.
 */
package com.tt.travel_spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;

import com.tt.travel_spelling.activity.LoginActivity;
import com.tt.travel_spelling.activity.SiteCarpoolActivity;
import com.tt.travel_spelling.util.MyOkHttpUtils;
import com.tt.travel_spelling.util.PrefUtils;
import com.tt.travel_spelling.util.RSAEncrypt;
import com.tt.travel_spelling.util.ValidateUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

public class LoginTest extends AppTestBase {

    @Test
    public void smsCodeLoginStoresMemberAndOpensTrips() {
        String phone = newPhone();
        LoginActivity login = login(phone);
        // A successful login stores the phone and a non-empty userUuid, then opens the main trips
        // screen.
        assertEquals(phone, PrefUtils.getString(login, "userPhone", ""));
        assertFalse(PrefUtils.getString(login, "userUuid", "").isEmpty());
        assertEquals(SiteCarpoolActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void unreadableOrDisabledAnswerIsAFailedLogin() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, newPhone());
        type(login, R.id.et_pwd, "123456");
        // The next login reply is a non-JSON page, so the app must show its network-failure toast
        // and take down the loading dialog.
        StandInServer.answerNext("/app/member/login.api", ERROR_PAGE);
        assertToast(login, R.id.btn_login, "网络连接失败,请检查网络连接");
        assertFalse(loading(login));
        // A reply that decodes but whose member has enable 0 must fail the login without storing
        // anything or opening a screen.
        String disabled = "{\"code\":200,\"msg\":\"成功\",\"data\":{\"userInfo\":{\"id\":1,\"uuid\":\"u1\",\"enable\":0}}}";
        // Encrypted with the app's public key, so decoding succeeds and the enable check is
        // reached.
        StandInServer.answerNext("/app/member/login.api", RSAEncrypt.encrypt(disabled, RSAEncrypt.getPublicKey(MyOkHttpUtils.PUBLIC_KEY_STR)));
        assertToast(login, R.id.btn_login, "登录失败");
        assertFalse(PrefUtils.getBoolean(login, "isLogin", false));
        assertNull(nextStarted(login));
    }

    @Test
    public void codeAndLoginChecks() {
        LoginActivity login = launch(LoginActivity.class);
        // Both buttons check the phone first, empty and then format; 12800000000 fails on its
        // second digit.
        assertToast(login, R.id.btn_get_code, "请输入手机号");
        assertToast(login, R.id.btn_login, "请输入手机号");
        type(login, R.id.et_phone, "12800000000");
        assertToast(login, R.id.btn_get_code, "手机号格式不正确");
        assertToast(login, R.id.btn_login, "手机号格式不正确");
        String phone = newPhone();
        type(login, R.id.et_phone, phone);
        click(login, R.id.btn_get_code);
        Button codeButton = login.findViewById(R.id.btn_get_code);
        // Requesting a code starts a 60-second countdown on the button, which is disabled
        // meanwhile.
        assertEquals("60s 后重发", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());
        waitFor(() -> "验证码获取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertToast(login, R.id.btn_login, "请输入验证码");
        // Types a code that is sure to differ from the issued one: 111111 if the server sent
        // 000000, otherwise 000000.
        type(login, R.id.et_pwd, "000000".equals(StandInServer.lastCode(phone)) ? "111111" : "000000");
        CheckBox agreement = login.findViewById(R.id.cb_check_box);
        // With the agreement unchecked, the login is refused before any request is sent; once it
        // is checked, the server rejects the wrong code.
        agreement.setChecked(false);
        assertToast(login, R.id.btn_login, "请您认真阅读出租车平台协议 相关协议");
        agreement.setChecked(true);
        click(login, R.id.btn_login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PrefUtils.getBoolean(login, "isLogin", false));
        // After 60 seconds on the looper's clock the button offers a resend again and is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());
    }

    @Test
    public void isMobileTakesElevenDigitMobileNumbers() {
        assertTrue(ValidateUtil.isMobile("13912345678"));
        assertTrue(ValidateUtil.isMobile("19912345678"));
        // Rejects null, empty, a second digit of 2, ten digits, twelve digits, and a letter.
        for (String s : new String[] {null, "", "12912345678", "1391234567", "139123456789", "1391234567a"}) {
            assertFalse(s, ValidateUtil.isMobile(s));
        }
    }

    /** Taps the button and checks the first toast that follows, at once or when the server answers. */
    private static void assertToast(LoginActivity login, int button, String text) {
        // Clears earlier toasts, so the wait can only end on one that this tap causes.
        ShadowToast.reset();
        click(login, button);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
