/*
 * Edits a nickname. The constructor puts the current name in the edit box, and cancel dismisses
 * the dialog. Confirm trims the input; if it is empty or equal to the original name, a toast is
 * shown and the dialog stays open. Otherwise the new name goes to the listener set through
 * setOnSettingListener and the dialog closes.
 */
package com.tt.travel_spelling.diyviews;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.inter.SettingListener;
import com.tt.travel_spelling.util.ToastUtils;

/**
 *  设置昵称时的Dialog定义
 */
public class SettingDialog extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * 保存用户唯一识别票证的全局变量
	 */
	private static String token;

	/**
	 * 保存用户唯一识别码的全局变量
	 */
	private static int uid;

	private static final String TAG = "SettingDialog";

	/**
	 * 保存确认按钮对象
	 */
	private Button mOKBt = null;

	/**
	 * 输入昵称信息的文本编辑控件
	 */
	private EditText mNameEt = null;

	/**
	 * 保存对设置昵称事件的监听器句柄
	 */
	private SettingListener mSListener = null;

	private String name;
	private Context context;

	public SettingDialog(Context context,String name) {
		super(context, R.style.style_dialog);
		this.context = context;
		setContentView(R.layout.dialog_nickname_activity);

		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);

		this.name = name;
		mNameEt = (EditText) findViewById(R.id.et_nickname);
		// A literal "null" string is treated like null or empty, so the box starts blank rather
		// than showing "null".
		if (TextUtils.isEmpty(name) || name.equals("null")) {
			mNameEt.setText("");
		} else {
			mNameEt.setText(name);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_confirm:
			// Trimming makes whitespace-only input count as empty.
			String mNickName=mNameEt.getText().toString().trim();
			if (TextUtils.isEmpty(mNickName)) {
				ToastUtils.showMyToast(context, Toast.LENGTH_LONG, "昵称不能为空");
				break;
			}
			// The trimmed input is compared with the untrimmed original; for example, with
			// original "Tom", input " Tom " trims to "Tom" and is reported as unchanged.
			if (mNickName.equals(name)) {
				ToastUtils.showMyToast(context, Toast.LENGTH_LONG, "未作出修改");
				break;
			}
			// With no listener set, confirm just closes the dialog and the new name is lost.
			if (mSListener != null) {
				mSListener.onSetting(mNickName);
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 功能描述：为设置昵称动作添加监听器
	 * 
	 * @param listener
	 *            设置监听器对象
	 * @return返回类型：void
	 */
	public void setOnSettingListener(SettingListener listener) {
		mSListener = listener;
	}

}
