/*
 * Covers the coupon screen in two modes. Opened from the wallet, it lists the member's coupons.
 * Opened with the waitPay extra, it lets one coupon be chosen and returns it with result code 888.
 * Rows are read through row, which appends "*" when a row shows the checked icon, so each pick is
 * asserted on both rows at once.
 */
package com.tt.travel_spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tt.travel_spelling.activity.CouponActivity;
import com.tt.travel_spelling.activity.MyWalletActivity;
import com.tt.travel_spelling.base.BaseApplication;

import org.junit.Test;

public class WalletTest extends AppTestBase {

    private static ListView coupons(CouponActivity a) {
        ListView lv = a.findViewById(R.id.lv_coupon);
        waitFor(() -> lv.getAdapter() != null);
        return lv;
    }

    /**
     * Builds row i afresh from the adapter; a checked ￥10 coupon reads "￥10*" and an unchecked ￥5
     * coupon reads "￥5".
     */
    private static String row(ListView lv, int i) {
        View v = lv.getAdapter().getView(i, null, lv);
        return ((TextView) v.findViewById(R.id.tv_item_coupon_money)).getText() + ""
                + (SetTest.icon(v.findViewById(R.id.iv_item_coupon)) == R.mipmap.icon_check ? "*" : "");
    }

    private static void pick(ListView lv, int i, String first, String second) {
        lv.performItemClick(null, i, i);
        assertEquals(first, row(lv, 0));
        assertEquals(second, row(lv, 1));
    }

    @Test
    public void walletOpensMemberCoupons() {
        login(newPhone());
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        click(wallet, R.id.rl_coupon);
        Intent open = nextStarted(wallet);
        assertEquals(CouponActivity.class.getName(), open.getComponent().getClassName());
        CouponActivity coupon = launch(CouponActivity.class, open);
        ListView lv = coupons(coupon);
        assertEquals(2, lv.getCount());
        assertEquals("￥5", row(lv, 0));
        assertEquals("￥10", row(lv, 1));
        assertEquals(View.GONE, coupon.findViewById(R.id.ll_default).getVisibility());
    }

    @Test
    public void payingPicksOneCoupon() {
        login(newPhone());
        Intent open = new Intent(BaseApplication.getApp(), CouponActivity.class).putExtra("waitPay", "waitPay");
        CouponActivity none = launch(CouponActivity.class, open);
        coupons(none);
        // Confirming with nothing chosen still returns 888, with money "0" and an empty discount
        // id.
        click(none, R.id.tv_title_right);
        assertEquals(888, shadowOf(none).getResultCode());
        assertEquals("0", shadowOf(none).getResultIntent().getStringExtra("couponMoney"));
        assertEquals("", shadowOf(none).getResultIntent().getStringExtra("discountMemberId"));

        // A copy of the intent, so the second screen starts from the same extras.
        CouponActivity coupon = launch(CouponActivity.class, new Intent(open));
        ListView lv = coupons(coupon);
        assertEquals("确认", ((TextView) coupon.findViewById(R.id.tv_title_right)).getText().toString());
        pick(lv, 0, "￥5*", "￥10");
        // Clicking the checked row again unchecks it, and a third click checks it again.
        pick(lv, 0, "￥5", "￥10");
        pick(lv, 0, "￥5*", "￥10");
        // Picking row 1 moves the check off row 0, so at most one coupon is checked at a time.
        pick(lv, 1, "￥5", "￥10*");
        click(coupon, R.id.tv_title_right);
        assertTrue(coupon.isFinishing());
        Intent result = shadowOf(coupon).getResultIntent();
        assertEquals(888, shadowOf(coupon).getResultCode());
        // The money is returned as the ￥10 coupon's amount without the sign, and the chosen
        // discount id starts with "DM".
        assertEquals("10", result.getStringExtra("couponMoney"));
        assertTrue(result.getStringExtra("discountMemberId").startsWith("DM"));
    }
}
