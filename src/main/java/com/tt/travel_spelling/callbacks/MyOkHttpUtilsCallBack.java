/*
 * Receives either the failed OkHttp call with its exception, or the response string.
 */
package com.tt.travel_spelling.callbacks;

import okhttp3.Call;

public interface MyOkHttpUtilsCallBack {
	void errorCallback(Call call, Exception e, int id);
	void successCallback(String response, int id);
}
