/*
 * App-wide constant strings: an app id and a client type code.
 */
package com.tt.travel_spelling.global;

public class Constant {
    public static final String UMAppId = "YOUR_UMENG_APP_KEY";
    public static final String APPClientType = "1";
}
