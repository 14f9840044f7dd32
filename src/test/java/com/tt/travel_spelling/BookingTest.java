/*
 * Drives the booking flow against StandInServer: picking a trip row, choosing seats on the confirm
 * screen, submitting, paying, and reopening unfinished orders from the main screen's banner. book
 * and payZero chain the screens by launching each with the intent the previous one started. Every
 * wait idles the main looper until the server's answer has landed.
 */
package com.tt.travel_spelling;

import static com.tt.travel_spelling.R.id.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tt.travel_spelling.activity.*;
import com.tt.travel_spelling.bean.MemberEnableOrderListBean.DataBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import standin.server.StandInServer;

/** The unfinished-order banner and booking a trip; its helpers serve the other trip tests. */
public class BookingTest extends AppTestBase {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void opens(Class<?> cls, Intent i) {
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    /**
     * Reads the data items through the adapter, so rows that are not laid out are included.
     */
    static List<DataBean> rows(Activity a) {
        ListView lv = a.findViewById(lv_site_carpool_list);
        List<DataBean> l = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) l.add((DataBean) lv.getItemAtPosition(i));
        return l;
    }

    /** Books through the confirm screen; returns the pay screen's intent. */
    static Intent book(long trip, String unitPrice, int seats) {
        // totalSeat comes from the server's live count, the same value the list screen passes.
        var c = launch(SiteCarpoolConfirmOrderActivity.class, new Intent().putExtra("unitPrice", unitPrice)
                .putExtra("tripId", trip).putExtra("totalSeat", "" + StandInServer.seatsLeft(trip)));
        // The count starts at 1, so seats - 1 taps reach the requested number.
        for (int i = 1; i < seats; i++) click(c, btn_confirm_order_plus);
        click(c, btn_confirm_order_submit);
        // The confirm screen closes itself after a successful submit; the intent it started is the
        // pay screen's.
        waitFor(c::isFinishing);
        return nextStarted(c);
    }

    /** Alipay for a piece its best coupon covers: the server answers 支付成功 and the ticket opens. */
    static SiteCarpoolWaitPayActivity payZero(Intent payIntent) {
        var pay = launch(SiteCarpoolWaitPayActivity.class, payIntent);
        // Waits for the shown amount to drop to 0.0 元 before choosing the payment row and paying.
        waitFor(() -> text(pay, tv_site_carpool_wait_pay_money).equals("0.0 元"));
        click(pay, rl_site_carpool_wait_pay_zfb);
        click(pay, bt_site_carpool_wait_pay);
        waitFor(pay::isFinishing);
        return pay;
    }

    @Test
    public void listButtonOpensConfirmSeatsStayInRangeSubmitHoldsPiece() {
        login(newPhone());
        SiteCarpoolActivity main = launch(SiteCarpoolActivity.class);
        waitFor(() -> !rows(main).isEmpty());
        // Walks to the row for trip 102; if the list lacks it, get() runs past the end and the
        // test fails with an exception.
        int pos = 0;
        while (rows(main).get(pos).getTripId() != 102) pos++;
        int left = StandInServer.seatsLeft(102);
        ListView lv = main.findViewById(lv_site_carpool_list);
        // Builds the row view from the adapter, so the tapped button carries the listener bound
        // for that position whether or not the row is on screen.
        lv.getAdapter().getView(pos, null, lv).findViewById(bt_item_site_carpool).performClick();
        var confirm = nextStarted(main);
        assertEquals("18.5", confirm.getStringExtra("unitPrice"));
        assertEquals(102L, confirm.getLongExtra("tripId", 0));
        assertEquals("" + left, confirm.getStringExtra("totalSeat"));

        var c = launch(SiteCarpoolConfirmOrderActivity.class, confirm);
        // left + 1 taps on plus try to go one past the seats left, and the count must stop at
        // left: with 4 seats it shows 4 and 74.0 元.
        for (int i = 0; i <= left; i++) click(c, btn_confirm_order_plus);
        assertEquals("" + left, text(c, tv_confirm_order_member_num));
        assertEquals(18.5 * left + " 元", text(c, tv_confirm_order_total));
        // The same number of taps on minus must stop at 1, not 0.
        for (int i = 0; i <= left; i++) click(c, btn_confirm_order_minus);
        assertEquals("1", text(c, tv_confirm_order_member_num));
        assertEquals("18.5 元", text(c, tv_confirm_order_total));
        click(c, btn_confirm_order_submit);
        waitFor(c::isFinishing);
        var pay = nextStarted(c);
        opens(SiteCarpoolWaitPayActivity.class, pay);
        assertEquals("18.5", pay.getStringExtra("orderAmount"));
        // After submit the server holds the piece with status 1000 and the trip has one seat
        // fewer.
        assertEquals(1000, (int) StandInServer.pieceStatus(pay.getLongExtra("pieceId", 0)));
        assertEquals(left - 1, StandInServer.seatsLeft(102));
    }

    @Test
    public void bannerOpensPayForBookedPieceAndTicketForPaidOne() {
        login(newPhone());
        // A booked, unpaid piece on trip 105 at 8.0 makes the banner appear.
        long piece = book(105, "8.0", 1).getLongExtra("pieceId", 0);
        var pay = tapBanner();
        opens(SiteCarpoolWaitPayActivity.class, pay);
        assertEquals(piece, pay.getLongExtra("pieceId", 0));
        assertEquals("8.0", pay.getStringExtra("orderAmount"));
        nextStarted(payZero(pay)); // the pay screen's own opening of the ticket
        // Once the piece is paid, the same banner leads to the ticket screen for that piece.
        var ticket = tapBanner();
        opens(SiteCarpoolTicketCodeActivity.class, ticket);
        assertEquals(piece, ticket.getLongExtra("pieceId", 0));
    }

    private static Intent tapBanner() {
        SiteCarpoolActivity main = launch(SiteCarpoolActivity.class);
        // The banner becomes visible asynchronously, so the test waits for it before reading its
        // text.
        waitFor(() -> main.findViewById(rl_site_carpool).getVisibility() == View.VISIBLE);
        assertEquals("您有一条未完成订单", text(main, tv_site_carpool_reassignment));
        click(main, rl_site_carpool);
        return nextStarted(main);
    }
}
