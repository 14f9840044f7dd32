/*
 * Rounds half up via the double's decimal string, so round(2.675, 2) gives 2.68.
 */
package com.tt.travel_spelling.util;

import java.math.BigDecimal;

public class DoubleUtils {
    //四舍五入保留scale位小数
    public static double round(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
