/*
 * Receives WeChat payment results, shows a toast and tells other components the outcome by posting
 * a WxPayBean on the EventBus. Both onCreate and onNewIntent pass the incoming intent to the SDK,
 * which calls onResp. A successful payment sets code 1, a user cancel sets 3, and a communication
 * error or any other error code sets 2. The activity then finishes.
 */
package com.tt.travel_spelling.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tt.travel_spelling.R;
import com.tt.travel_spelling.bean.WxPayBean;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	/**
	 * One bean per activity instance; its result code is overwritten just before each post.
	 */
	private WxPayBean wxPayBean=new WxPayBean();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pay_result);
		//注册api
		api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID" );
		//handleIntent
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Keeps getIntent in step with the newest delivery before the SDK reads it.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	
	}

	public void onEvent(Object event) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("onResp", resp.getType()+"===" + resp.errCode+"===" + resp.checkArgs()+"===" + resp.errStr);
		// Responses of any other type are only logged and leave the activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_SHORT).show();
					wxPayBean.setIsPay_Success(1);
					EventBus.getDefault().post(wxPayBean);
					finish();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					Toast.makeText(getApplicationContext(), "支付取消", Toast.LENGTH_SHORT).show();
					wxPayBean.setIsPay_Success(3);
					EventBus.getDefault().post(wxPayBean);
					finish();
					break;
				case BaseResp.ErrCode.ERR_COMM:
					Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
					wxPayBean.setIsPay_Success(2);
					EventBus.getDefault().post(wxPayBean);
					finish();
					break;
				// Error codes not listed above post failure code 2 without showing a toast.
				default:
					wxPayBean.setIsPay_Success(2);
					EventBus.getDefault().post(wxPayBean);
					break;
			}
			// Runs after every pay-type branch, so the default case, which does not finish on its
			// own, still closes the activity.
			finish();
		}
	}
}
