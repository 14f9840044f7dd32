/*
 * Returns true only when an active network exists and reports itself connected; with no active
 * network it returns false.
 */
package com.tt.travel_spelling.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

	public static boolean checkNetWork(Context ct) {
		ConnectivityManager cm = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			return ni.isConnected();
		}else {
			return false;
		}
	}

}
