// Stand-in for the jzxiang TimePickerDialog library's Type: the wheels shown (month, day, hour, minute).
package com.jzxiang.pickerview.data;

public enum Type {
    MONTH_DAY_HOUR_MIN
}
