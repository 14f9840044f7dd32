// Stand-in for the Umeng common SDK's UMConfigure: the push stand-in needs no setup, so init has nothing to do.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String appKey) {
    }
}
