/*
 * A broadcast receiver with no state between calls. On each broadcast it registers the app ID with
 * the WeChat SDK and then logs that ID.
 */
package com.tt.travel_spelling.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
		private final String APP_ID = "YOUR_WECHAT_APP_ID";
		@Override
		public void onReceive(Context context, Intent intent) {
			// 将该app注册到微信
				IWXAPI api = WXAPIFactory.createWXAPI(context, null);
				api.registerApp(APP_ID);
			Log.e("wechat", APP_ID);
		}
	}
