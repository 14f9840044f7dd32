/*
 * Accepts 1, then 3–9, then nine digits: 13912345678 passes, 12912345678 fails.
 */
package com.tt.travel_spelling.util;

public class ValidateUtil {
    //11位大陆手机号
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }
}
