/*
 * Covers the ticket and cancel screens for booked pieces. Tests book through BookingTest's helpers
 * and read the server side through StandInServer: piece status, stored cancel reason and seats
 * left. Seats are compared with the count taken before booking, so a cancel must give them back.
 */
package com.tt.travel_spelling;

import static com.tt.travel_spelling.BookingTest.book;
import static com.tt.travel_spelling.BookingTest.payZero;
import static com.tt.travel_spelling.BookingTest.text;
import static com.tt.travel_spelling.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.tt.travel_spelling.activity.*;
import com.tt.travel_spelling.bean.OrderCancelReasonBean.DataBean.ListBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The ticket, cancel and refund. */
public class TicketTest extends AppTestBase {

    @Before
    public void logIn() {
        login(newPhone());
    }

    @Test
    public void ticketShowsPieceAndQrAndCallsDriver() {
        // Trip 103 is booked for 2 passengers, and the piece id is read from the resulting intent.
        long piece = book(103, "30.0", 2).getLongExtra("pieceId", 0);
        var t = launch(SiteCarpoolTicketCodeActivity.class, new Intent().putExtra("pieceId", piece));
        // Waits until the piece details are on screen before checking the remaining fields.
        waitFor(() -> text(t, tv_site_carpool_ticket_code_plate_number).equals("车牌号: 鲁A·5M318"));
        assertEquals("车型: 丰田凯美瑞", text(t, tv_site_carpool_ticket_code_carmodel));
        assertEquals("单价: 30.0/人", text(t, tv_site_carpool_ticket_code_unitprice));
        assertEquals("行程: 长途汽车总站 ~ 遥墙机场", text(t, tv_site_carpool_ticket_code_trip));
        assertEquals("人数: 2人", text(t, tv_site_carpool_ticket_code_passenger_number));
        // Only the format is checked: month, day and clock for both ends of the time window.
        assertTrue(text(t, tv_site_carpool_ticket_code_time).matches("时间: \\d\\d月\\d\\d日  \\d\\d:\\d\\d ~ \\d\\d月\\d\\d日  \\d\\d:\\d\\d"));
        ImageView qr = t.findViewById(iv_site_carpool_ticket_code);
        // Glide cross-fades to the bitmap decoded from the ticket url; a failed load keeps the placeholder.
        waitFor(() -> qr.getDrawable() instanceof TransitionDrawable);
        assertTrue(((TransitionDrawable) qr.getDrawable()).getDrawable(1).getCurrent() instanceof GlideBitmapDrawable);

        click(t, tv_site_carpool_ticket_code_calldriver);
        // Calling the driver starts an ACTION_DIAL intent with the driver's number as a tel: URI.
        var dial = nextStarted(t);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13905310003", dial.getDataString());
    }

    // pieceId as text, as the ticket screen sends it
    private static SiteCarpoolOrderCancleActivity cancelScreen(long piece) {
        return launch(SiteCarpoolOrderCancleActivity.class, new Intent().putExtra("pieceId", "" + piece));
    }

    @Test
    public void pickedReasonCancelsAndGivesSeatsBack() {
        int left = StandInServer.seatsLeft(103);
        long piece = book(103, "30.0", 1).getLongExtra("pieceId", 0);
        var c = cancelScreen(piece);
        ListView reasons = c.findViewById(lv_ordercancel);
        // The reason list loads in the background; four reasons are expected, the change-of-plans
        // one first.
        waitFor(() -> reasons.getCount() == 4);
        assertEquals("行程有变，暂不需要用车", ((ListBean) reasons.getItemAtPosition(0)).getName());
        // Row 1 is the waiting-too-long reason, which the server must then store for the piece.
        reasons.performItemClick(null, 1, 1);
        click(c, buttoncancel);
        waitFor(c::isFinishing);
        // Cancelling this unpaid piece must leave status 6000 and return its one seat to trip 103.
        assertEquals(6000, (int) StandInServer.pieceStatus(piece));
        assertEquals("等待时间过长", StandInServer.cancelReason(piece));
        assertEquals(left, StandInServer.seatsLeft(103));
    }

    @Test
    public void emptyReasonRefusedThenWrittenReasonRefundsPaidPiece() {
        int left = StandInServer.seatsLeft(105);
        // payZero covers the 8.0 fare on trip 105 with the ￥10 coupon, so the piece is already
        // paid before the cancel.
        long piece = payZero(book(105, "8.0", 1)).getIntent().getLongExtra("pieceId", 0);
        assertEquals(2000, (int) StandInServer.pieceStatus(piece));
        var c = cancelScreen(piece);
        // Picks the written-reason option and leaves et_reason empty, so the first cancel must be
        // refused.
        click(c, ll_otherreason);
        click(c, buttoncancel);
        assertEquals("请填写取消原因", ShadowToast.getTextOfLatestToast());
        type(c, et_reason, "临时有事");
        click(c, buttoncancel);
        waitFor(c::isFinishing);
        // Had the empty reason been sent, the piece would hold "" and this second cancel would be refused.
        assertEquals("临时有事", StandInServer.cancelReason(piece));
        // This paid piece ends at 7000, where the unpaid cancel above ends at 6000.
        assertEquals(7000, (int) StandInServer.pieceStatus(piece));
        assertEquals(left, StandInServer.seatsLeft(105));

        var again = cancelScreen(piece); // refused by the server: the button is free for another try
        type(again, et_reason, "临时有事");
        click(again, buttoncancel);
        // The already-cancelled toast is how the server's refusal shows up.
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.findViewById(buttoncancel).isEnabled());
    }
}
