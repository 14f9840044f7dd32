/*
 * Each test logs in a fresh phone, books a seat through BookingTest's helpers and drives the pay
 * screen. Coupon choices come back through receiveResult with result code 888. The Alipay answer
 * is set in advance on PayTask, and the WeChat answer goes through WXPayEntryActivity. Each
 * successful payment ends in ticketOpens, which checks that the pay screen finished and handed its
 * pieceId on.
 */
package com.tt.travel_spelling;

import static com.tt.travel_spelling.BookingTest.book;
import static com.tt.travel_spelling.BookingTest.opens;
import static com.tt.travel_spelling.BookingTest.payZero;
import static com.tt.travel_spelling.BookingTest.text;
import static com.tt.travel_spelling.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tt.travel_spelling.activity.*;
import com.tt.travel_spelling.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The pay screen, coupon choice, Alipay and the WeChat result. */
public class PayTest extends AppTestBase {

    @Before
    public void logIn() {
        login(newPhone());
    }

    /** Books a seat and opens the pay screen from the confirm screen's intent. */
    private static SiteCarpoolWaitPayActivity open(long trip, String unitPrice, String price) {
        var pay = launch(SiteCarpoolWaitPayActivity.class, book(trip, unitPrice, 1));
        waitFor(() -> text(pay, tv_site_carpool_wait_pay_money).equals(price));
        return pay;
    }

    /**
     * Waits for the pay screen to finish before reading its next started intent, then requires the
     * ticket screen to get the same pieceId the pay screen was opened with.
     */
    private static void ticketOpens(SiteCarpoolWaitPayActivity pay) {
        waitFor(pay::isFinishing);
        var ticket = nextStarted(pay);
        opens(SiteCarpoolTicketCodeActivity.class, ticket);
        assertEquals(pay.getIntent().getLongExtra("pieceId", 0), ticket.getLongExtra("pieceId", 0));
    }

    @Test
    public void largestCouponPreselectedAndPickedCouponRecomputesRounded() {
        // Trip 101 at 25.0 with the ￥10 coupon preselected shows 25.0 - 10 = 15.0.
        var pay = open(101, "25.0", "15.0 元");
        assertEquals("￥10", text(pay, tv_site_carpool_wait_pay_coupon_offset));
        click(pay, tv_site_carpool_wait_pay_coupon_offset);
        var pick = nextStarted(pay);
        // A coupon of 0.333 gives 25.0 - 0.333 = 24.667, shown rounded to two places as 24.67.
        shadowOf(pay).receiveResult(pick, 888, new Intent().putExtra("couponMoney", "0.333"));
        assertEquals("24.67 元", text(pay, tv_site_carpool_wait_pay_money));

        // The coupon screen is launched with the very intent the pay screen started, and its
        // result is then fed back by hand.
        var coupons = launch(CouponActivity.class, pick);
        ListView list = coupons.findViewById(lv_coupon);
        waitFor(() -> list.getCount() == 2);
        // Row 0 is the ￥5 coupon, so the amount becomes 25.0 - 5 = 20.0.
        list.performItemClick(null, 0, 0);
        click(coupons, tv_title_right);
        assertEquals(888, shadowOf(coupons).getResultCode());
        shadowOf(pay).receiveResult(pick, 888, shadowOf(coupons).getResultIntent());
        assertEquals("￥5", text(pay, tv_site_carpool_wait_pay_coupon_offset));
        assertEquals("20.0 元", text(pay, tv_site_carpool_wait_pay_money));
    }

    @Test
    public void agreementWeChatAndAlipayAnswers() {
        var pay = open(101, "25.0", "15.0 元");
        // The agreement box starts checked, so this first click unchecks it and the pay button is
        // refused.
        click(pay, cb_site_carpool_site_carpool_wait_pay);
        click(pay, bt_site_carpool_wait_pay);
        assertEquals("请同意本平台司乘协议", ShadowToast.getTextOfLatestToast());
        click(pay, cb_site_carpool_site_carpool_wait_pay);
        click(pay, bt_site_carpool_wait_pay);
        // WeChat is the method in use before Alipay is chosen, and the pay attempt stops at the
        // not-installed toast.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        click(pay, rl_site_carpool_wait_pay_zfb);
        click(pay, bt_site_carpool_wait_pay);
        // With no status set beforehand, the Alipay answer ends in the cancel toast.
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        PayTask.setNextResultStatus("9000");
        click(pay, bt_site_carpool_wait_pay);
        ticketOpens(pay);
    }

    @Test
    public void failedAnswersLeaveThePayScreenUsable() {
        StandInServer.answerNext("/app/discount/querydiscount.api", ERROR_PAGE);
        ShadowToast.reset();
        var pay = launch(SiteCarpoolWaitPayActivity.class, book(101, "25.0", 1));
        waitFor(() -> "网络连接失败,请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        click(pay, rl_site_carpool_wait_pay_zfb);
        click(pay, bt_site_carpool_wait_pay); // without the coupon, the whole 25.0 is asked
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));

        PayTask.setNextResultStatus("4000");
        click(pay, bt_site_carpool_wait_pay);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed answer the loading state must be cleared, so the pay button works again.
        assertFalse(loading(pay));

        StandInServer.answerNext("/app/alipay/sitecarpoolappunifiedorder.api", ERROR_PAGE);
        ShadowToast.reset();
        click(pay, bt_site_carpool_wait_pay);
        waitFor(() -> "网络连接失败,请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading(pay));

        click(pay, tv_site_carpool_wait_pay_coupon_offset); // back from the coupons without choosing
        shadowOf(pay).receiveResult(nextStarted(pay), android.app.Activity.RESULT_CANCELED, null);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void zeroAmountPaysAtOnce() {
        // Trip 105 costs 8.0 and the preselected ￥10 coupon covers all of it, so payZero completes
        // without any pay app.
        var pay = payZero(book(105, "8.0", 1));
        assertEquals("￥10", text(pay, tv_site_carpool_wait_pay_coupon_offset));
        ticketOpens(pay);
        // The server's record for the piece must reach status 2000.
        assertEquals(2000, (int) StandInServer.pieceStatus(pay.getIntent().getLongExtra("pieceId", 0)));
    }

    @Test
    public void weChatPayResultOpensTicket() {
        var pay = open(103, "30.0", "20.0 元");
        var wx = launch(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // errCode 0 is WeChat's success code. The entry screen finishes itself, and the pay screen
        // still open behind it must then finish and open the ticket.
        wx.onResp(resp);
        assertTrue(wx.isFinishing());
        ticketOpens(pay);
    }
}
