/*
 * Shows a centred message dialog with one confirm button. The constructor sets the dialog style,
 * inflates the layout, fills in the message and centres the window. It can be closed by back
 * press, by touching outside, or by the confirm button, which only dismisses it. setContent
 * replaces the message after creation.
 */
package com.tt.travel_spelling.diyviews;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tt.travel_spelling.R;

public class NoLoginDialog extends Dialog
{
	private String content;
	private TextView tv_dialog_content;
	private TextView btn_dialog_confirm;
	public NoLoginDialog(Context context, String content) {
		super(context, R.style.style_dialog);
		this.content = content;
		setDisplay();
	}
	
	private void setDisplay() {
		// The layout must be set before findViewById, otherwise both lookups return null and
		// setText fails.
		setContentView(R.layout.layout_dialog_no);
		tv_dialog_content = (TextView) findViewById(R.id.message);
		btn_dialog_confirm = (TextView) findViewById(R.id.positiveButton);
		tv_dialog_content.setText(content);
		setProperty();
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		//确认按钮关闭弹窗
		btn_dialog_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
	}
	/**
	 * @method setContent
	 * @param msg
	 * @return void
	 * @description 设置提示信息
	 */
	public void setContent(String msg) {
		// Forces the message visible in case it was hidden, then replaces its text.
		tv_dialog_content.setVisibility(View.VISIBLE);
		tv_dialog_content.setText(msg);
	}
	
	/**
	 * @method setProperty
	 * @return void
	 * @description 设置dialog弹出窗的属性
	 */
	public void setProperty() {
		Window window = this.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Zero offsets with CENTER gravity place the dialog exactly in the middle of the screen;
		// alpha 1.0 keeps it fully opaque.
		wl.x = 0;
		wl.y = 0;
		wl.alpha = 1.0f;
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
	}

	public TextView getBtn_dialog_confirm() {
		return btn_dialog_confirm;
	}

	/**
	 * Swapping the reference does not move the dismiss listener, which stays on the button found
	 * in setDisplay.
	 */
	public void setBtn_dialog_confirm(TextView btn_dialog_confirm) {
		this.btn_dialog_confirm = btn_dialog_confirm;
	}
}
