/*
 * Shows and closes the app's dialogs from one lazily created shared instance, which keeps at most
 * one confirm dialog, one custom-layout dialog and one loading dialog. Opening a confirm or custom
 * dialog first closes both of those, so the two never stack. The loading dialog is tracked apart
 * and survives them. Every close of a fragment dialog goes through dismiss, which also clears its
 * field.
 */
package com.tt.travel_spelling.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public class DialogUtil {
    private static DialogUtil instance;
    private AlertDialog commonDialog;
    private DialogFragmentCustom customDialog;
    private DialogFragmentCustom progressDialog;

    public static DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    //左键关闭，右键关闭并回调onConfirm
    public void showCommonDialog(Activity activity, boolean ifClickBg, final DialogConfirmCallback callback,
                                 int leftName, int rightName, int title, int context) {
        cancelCommonDialog();
        commonDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(context)
                .setNegativeButton(leftName, null)
                .setPositiveButton(rightName, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // callback must not be null, because the right button calls it directly;
                        // AlertDialog then closes itself, as it does for the left button.
                        callback.onConfirm();
                    }
                })
                .create();
        // ifClickBg governs only taps outside the dialog; the back key can still cancel it.
        commonDialog.setCanceledOnTouchOutside(ifClickBg);
        commonDialog.show();
    }

    //关闭确认对话框(含自定义布局的对话框)
    public void cancelCommonDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        commonDialog = null;
        customDialog = dismiss(customDialog);
    }

    public View showCustomDialog(int layout, Activity activity, boolean ifClickBg, DialogFragmentCustom.InflateViewCallBack callBack) {
        cancelCommonDialog();
        // Inflated with no parent, so the layout root's own layout parameters are not applied.
        View view = LayoutInflater.from(activity).inflate(layout, null);
        // The callback sees the view before the dialog is shown, so it can fill in text and attach
        // listeners.
        callBack.onInflateView(view);
        customDialog = new DialogFragmentCustom().setContent(view, ifClickBg);
        FragmentManager fm = activity.getFragmentManager();
        customDialog.show(fm, "customDialog");
        // Runs the show transaction now, so the dialog is up when this returns and an immediate
        // cancel finds the fragment added.
        fm.executePendingTransactions();
        return view;
    }

    public void showProgressDialog(FragmentManager fm, boolean ifClickBg) {
        cancelProgressDialog();
        progressDialog = new DialogFragmentCustom().setContent(null, ifClickBg);
        progressDialog.show(fm, "progressDialog");
        fm.executePendingTransactions();
    }

    public void cancelProgressDialog() {
        progressDialog = dismiss(progressDialog);
    }

    private DialogFragmentCustom dismiss(DialogFragmentCustom dialog) {
        // dismissAllowingStateLoss still closes the dialog after the activity has saved its state,
        // where plain dismiss would throw. Returning null lets callers clear their field in the
        // same statement.
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
        return null;
    }
}
