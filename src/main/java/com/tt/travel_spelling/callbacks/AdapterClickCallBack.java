/*
 * Callback an adapter calls with the clicked view and its item position.
 */
package com.tt.travel_spelling.callbacks;

import android.view.View;

public interface AdapterClickCallBack {
	public void btnClickCallBack(View view, int position);
}
