/*
 * Holds a single code string, exposed read-only through getCode.
 */
package com.tt.travel_spelling.bean;

public class VerificationBean {
    private String code;

    public String getCode() { return code; }
}
