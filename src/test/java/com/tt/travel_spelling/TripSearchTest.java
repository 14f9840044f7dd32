package com.tt.travel_spelling;

import static com.tt.travel_spelling.BookingTest.rows;
import static com.tt.travel_spelling.BookingTest.text;
import static com.tt.travel_spelling.R.id.*;
import static org.junit.Assert.assertEquals;
import static java.util.Calendar.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.tt.travel_spelling.activity.SiteCarpoolActivity;
import com.tt.travel_spelling.bean.MemberEnableOrderListBean.DataBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Finding a trip on the trip screen. */
public class TripSearchTest extends AppTestBase {
    private SiteCarpoolActivity main;
    private List<DataBean> all;

    @Before
    public void openTripScreen() {
        login(newPhone());
        main = launch(SiteCarpoolActivity.class);
        waitFor(() -> !rows(main).isEmpty());
        all = rows(main);
    }

    @Test
    public void startPickFiltersListAndRefreshResets() {
        var picker = pickStart(1);
        assertEquals(2, picker.getListView().getCount());
        assertEquals("火车东站", picker.getListView().getItemAtPosition(0));
        waitFor(() -> rows(main).stream().allMatch(t -> t.getStartName().equals("长途汽车总站")));
        assertEquals("长途汽车总站", text(main, tv_site_carpool_start_position));
        assertTrue(rows(main).size() > 0);

        main.onRefresh();
        assertEquals("起点", text(main, tv_site_carpool_start_position));
        assertEquals("终点", text(main, tv_site_carpool_end_position));
        assertEquals("选择时间", text(main, tv_site_carpool_select_time));
        waitFor(() -> rows(main).size() == all.size());
    }

    @Test
    public void pickedTimeKeepsTripsWhoseWindowHoldsItElseToast() {
        long t = pickTime(100);
        assertEquals(new SimpleDateFormat("dd日 HH:mm").format(t), text(main, tv_site_carpool_select_time));
        List<Long> want = new ArrayList<>();
        for (DataBean b : all) if (b.getEarliestTime() <= t && t <= b.getLatestTime()) want.add(b.getTripId());
        assertTrue(want.size() > 0 && want.size() < all.size());
        // The server reads the time as seconds; milliseconds or a shifted value would keep other trips or none.
        waitFor(() -> rows(main).stream().map(DataBean::getTripId).collect(java.util.stream.Collectors.toList()).equals(want));

        pickTime(2 * 24 * 60); // after every trip
        waitFor(() -> "未找到符合该条件订单,请更换筛选条件".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(main).isEmpty());

        main.onRefresh(); // drops the time too, so a station picked next is searched without it
        waitFor(() -> rows(main).size() == all.size());
        pickStart(1);
        waitFor(() -> !rows(main).isEmpty() && rows(main).stream().allMatch(b -> b.getStartName().equals("长途汽车总站")));
    }

    /** Opens the start picker once the start stations are loaded, picks the row and confirms; returns the picker. */
    private AlertDialog pickStart(int row) {
        waitFor(() -> {
            click(main, ll_site_carpool_start_position);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        var picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getListView().performItemClick(null, row, row);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return picker;
    }

    /** Picks now + minutes in the time picker (month, day, hour, minute pickers) and confirms; returns that time. */
    private long pickTime(int minutes) {
        click(main, ll_site_carpool_select_time);
        var d = (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("all")).getDialog();
        Calendar c = Calendar.getInstance();
        c.add(MINUTE, minutes);
        c.set(SECOND, 0);
        c.set(MILLISECOND, 0);
        int[] v = {c.get(MONTH) + 1, c.get(DAY_OF_MONTH), c.get(HOUR_OF_DAY), c.get(MINUTE)};
        for (int i = 0; i < 4; i++) ((NumberPicker) ((ViewGroup) shadowOf(d).getView()).getChildAt(2 * i)).setValue(v[i]);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true); // the dialog's button answers through the looper
        return c.getTimeInMillis();
    }
}
