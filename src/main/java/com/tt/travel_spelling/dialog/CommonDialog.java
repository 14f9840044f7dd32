/*
 * Forwards each static call to the shared DialogUtil instance to show or cancel a confirm dialog,
 * a custom-layout dialog, or a loading dialog. The static methods use the activity passed to them,
 * not the one the constructor stores.
 */
package com.tt.travel_spelling.dialog;

import android.app.Activity;
import android.view.View;

import com.tt.travel_spelling.util.DialogConfirmCallback;
import com.tt.travel_spelling.util.DialogFragmentCustom;
import com.tt.travel_spelling.util.DialogUtil;

public class CommonDialog {
	static Activity activity;
	public CommonDialog(Activity activitys) {
		activity=activitys;
	}

	public static void showConfirmDialog(Activity activity,boolean ifClickBg,DialogConfirmCallback callBack,
										 int leftName, int rightName,
			int title, int context) {
		// The arguments go through in DialogUtil's order: activity, background-click flag,
		// callback, the two button values, title, then content.
		DialogUtil.getInstance().showCommonDialog(activity, ifClickBg, callBack, leftName, rightName, title, context);
	}
	public static void cancelConfirmDialog() {
		DialogUtil.getInstance().cancelCommonDialog();
	}

	/**
	 * Returns the View that DialogUtil builds from the given layout, so the caller can reach its
	 * children.
	 */
	public static View showCustomConfirmDialog(Activity activity, boolean ifClickBg, int layout, DialogFragmentCustom.InflateViewCallBack inflateCallback) {
		return DialogUtil.getInstance().showCustomDialog(layout, activity, ifClickBg, inflateCallback);
	}

	public static void showLoadingDialog(Activity activity, boolean ifClickBg) {
		// The loading dialog is shown through the activity's fragment manager.
		DialogUtil.getInstance().showProgressDialog(activity.getFragmentManager(), ifClickBg);
	}
	public static void cancelLoadingDialog() {
		DialogUtil.getInstance().cancelProgressDialog();
	}
}
