// Stand-in for the jzxiang TimePickerDialog library: month, day, hour and minute pickers kept within min..max.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private Builder b;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Android's NumberPickers in a plain AlertDialog take the place of the library's own wheel
        // views.
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(clamp(b.current));
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        final NumberPicker month = add(row, 1, 12, cal.get(Calendar.MONTH) + 1, b.monthText);
        final NumberPicker day = add(row, 1, cal.getActualMaximum(Calendar.DAY_OF_MONTH), cal.get(Calendar.DAY_OF_MONTH), b.dayText);
        final NumberPicker hour = add(row, 0, 23, cal.get(Calendar.HOUR_OF_DAY), b.hourText);
        final NumberPicker minute = add(row, 0, 59, cal.get(Calendar.MINUTE), b.minuteText);
        month.setOnValueChangedListener((p, old, value) -> day.setMaxValue(picked(value, 1, 0, 0).getActualMaximum(Calendar.DAY_OF_MONTH)));
        return new AlertDialog.Builder(getActivity())
                .setTitle(b.title)
                .setView(row)
                .setPositiveButton(b.sure, (d, which) -> {
                    Calendar c = picked(month.getValue(), day.getValue(), hour.getValue(), minute.getValue());
                    if (b.callBack != null) {
                        b.callBack.onDateSet(this, clamp(c.getTimeInMillis()));
                    }
                })
                .setNegativeButton(b.cancel, null)
                .create();
    }

    private NumberPicker add(LinearLayout row, int min, int max, int value, String label) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(b.cyclic);
        TextView text = new TextView(getActivity());
        text.setText(label);
        row.addView(picker);
        row.addView(text);
        return picker;
    }

    // The next such time from min on: in min's year, or the year after if it lies before min's minute.
    private Calendar picked(int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(b.min);
        c.set(c.get(Calendar.YEAR), month - 1, 1, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (c.getTimeInMillis() < b.min - b.min % 60000) {
            c.add(Calendar.YEAR, 1);
        }
        return c;
    }

    private long clamp(long millis) {
        return Math.max(b.min, Math.min(b.max, millis));
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancel, sure, title, monthText, dayText, hourText, minuteText;
        private boolean cyclic;
        private long min, max = Long.MAX_VALUE, current = System.currentTimeMillis();

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            cancel = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            sure = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            title = text;
            return this;
        }

        public Builder setMonthText(String text) {
            monthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            dayText = text;
            return this;
        }

        public Builder setHourText(String text) {
            hourText = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            minuteText = text;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            min = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            max = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            current = millis;
            return this;
        }

        // Styling and the wheel set: the plain pickers keep their own look, and month-day-hour-minute is the only type.
        public Builder setThemeColor(int color) {
            return this;
        }

        public Builder setType(Type type) {
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.b = this;
            return dialog;
        }
    }
}
