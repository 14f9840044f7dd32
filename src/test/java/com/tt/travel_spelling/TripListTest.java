/*
 * Checks the trip list screen. A piece booked through the confirm screen appears as one row with
 * its route, time window, amount with passenger count and awaiting-payment status, and tapping it
 * opens the pay screen with the piece id and amount. A member with no pieces sees the empty view.
 */
package com.tt.travel_spelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tt.travel_spelling.activity.SiteCarpoolConfirmOrderActivity;
import com.tt.travel_spelling.activity.SiteCarpoolTripListActivity;
import com.tt.travel_spelling.activity.SiteCarpoolWaitPayActivity;
import com.tt.travel_spelling.base.BaseApplication;

import org.junit.Test;

public class TripListTest extends AppTestBase {

    /**
     * Launches the list screen and waits until its ListView has an adapter before the rows are
     * read.
     */
    private static ListView trips() {
        SiteCarpoolTripListActivity list = launch(SiteCarpoolTripListActivity.class);
        ListView lv = list.findViewById(R.id.lv_trip_list);
        waitFor(() -> lv.getAdapter() != null);
        return lv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bookedPieceListedAndOpensPay() {
        login(newPhone());
        Intent book = new Intent(BaseApplication.getApp(), SiteCarpoolConfirmOrderActivity.class);
        // The confirm screen reads the trip id, its unit price and the seat total from these
        // extras.
        book.putExtra("unitPrice", "30.0").putExtra("tripId", 103L).putExtra("totalSeat", "6");
        SiteCarpoolConfirmOrderActivity confirm = launch(SiteCarpoolConfirmOrderActivity.class, book);
        click(confirm, R.id.btn_confirm_order_submit);
        waitFor(confirm::isFinishing);
        // The piece id comes from the intent the confirm screen started, so the listed row can be
        // matched to it.
        long pieceId = nextStarted(confirm).getLongExtra("pieceId", 0);

        ListView lv = trips();
        assertEquals(1, lv.getCount());
        // The adapter builds a fresh view for position 0, so its texts can be read without the
        // ListView laying the row out.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("长途汽车总站 ~ 遥墙机场", text(row, R.id.tv_item_trip_route));
        assertTrue(text(row, R.id.tv_item_trip_time).matches("\\d\\d月\\d\\d日  \\d\\d:\\d\\d ~ .+日 .+"));
        // 30.0 for one passenger, with two spaces between amount and count.
        assertEquals("￥30.0  1人", text(row, R.id.tv_item_trip_amount));
        assertEquals("待支付", text(row, R.id.tv_item_trip_status));

        lv.performItemClick(row, 0, 0);
        // The ListView's context is the list activity, whose next started intent opens the pay
        // screen.
        Intent pay = nextStarted((Activity) lv.getContext());
        assertEquals(SiteCarpoolWaitPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(pieceId, pay.getLongExtra("pieceId", 0));
        // The amount travels as the string "30.0", not as a number.
        assertEquals("30.0", pay.getStringExtra("orderAmount"));
    }

    @Test
    public void noPiecesShowsEmptyView() {
        login(newPhone());
        ListView lv = trips();
        // With no pieces the ListView shows its empty view in place of rows.
        TextView empty = (TextView) lv.getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无行程", empty.getText().toString());
    }
}
