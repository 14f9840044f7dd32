/*
 * Stores the application context, a Handler and the id of the thread running onCreate in static
 * fields for app-wide access, loads two asset typefaces, and starts Umeng push only when a saved
 * user UUID is non-empty. Push registration sends the device token and user id to a server
 * endpoint, with the UUID as a header. Custom push messages have their extra map parsed into a
 * MqttBean and posted on the default EventBus from the main looper. A static activity stack,
 * filled through addActivity, lets callers finish one activity, all activities of one class, or
 * every activity.
 */
package com.tt.travel_spelling.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tt.travel_spelling.bean.MqttBean;
import com.tt.travel_spelling.global.Constant;
import com.tt.travel_spelling.util.GsonUtils;
import com.tt.travel_spelling.util.PrefUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

public class BaseApplication extends Application {
	/**
	 * Both typefaces are null until initTypeFace runs from onCreate.
	 */
	public Typeface fromAsset;
	public Typeface numFontAsset;

	/**
	 * Created in onCreate with no looper argument, so it binds to the thread running onCreate, the
	 * main thread.
	 */
	private static Handler handler;
	private static int mainThreadId;
	private static Context context;
	@Override
	public void onCreate() {
		super.onCreate();
		mAppApplication = this;
		context = getApplicationContext();
		handler = new Handler();
		// myTid returns the calling thread's id, so this records the main thread's id for later
		// comparison.
		mainThreadId = android.os.Process.myTid();
		initTypeFace();
		// An empty default means no saved user, and push setup is skipped until a later launch has
		// a UUID.
		String userUuid = PrefUtils.getString(this, "userUuid", "");
		String userId = PrefUtils.getString(this, "userId", "");
		if (userUuid != null && userUuid.length() > 0) {
			initUmConfigure(userId, userUuid);
		}
	}

	public static Handler getHandler() {
		return handler;
	}

	public static int getMainThreadId() {
		return mainThreadId;

	}

	public static Context getContext() {
		return context;
	}
	
	/**
	 * Set to this in onCreate, so getApp returns the running application after startup.
	 */
	private static BaseApplication mAppApplication;
	/**
	 * 获取Application单例
	 * 
	 * @return BaseApplication 一个Application实例 获取AppApplication, 调用getApp()
	 */
	public static BaseApplication getApp() {

		if (mAppApplication == null) {
			mAppApplication = new BaseApplication();
			return mAppApplication;
		}
		return mAppApplication;
	}
	public void initTypeFace() {
		AssetManager mgr	 = getApplicationContext().getAssets();
		fromAsset = Typeface.createFromAsset(mgr, "fonts/PingFang.ttf");
		numFontAsset = Typeface.createFromAsset(mgr, "fonts/Farrington.ttf");
	}


	/**
	 * 获取本机IMEI
	 */
	public String getIMEI() {
		// Stays "" when the telephony permission is missing and SecurityException is caught;
		// otherwise holds whatever getDeviceId returns.
		String IMEI = "";
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = tm.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return IMEI;
	}

	private void initUmConfigure(final String userId, final String userUuid) {
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, Constant.UMAppId);
		
		PushAgent mPushAgent = PushAgent.getInstance(this);

		mPushAgent.register(new IUmengRegisterCallback() {

			@Override
			public void onSuccess(String deviceToken) {
				Log.e("deviceTokenwkk",deviceToken+"======"+userId);
				// The body carries the token, the user id, deviceType fixed at 2 and the client
				// type constant; GsonUtils turns it into the JSON string sent below.
				Map<String, Object> mapHead = new HashMap<>();
				mapHead.put("deviceToken", deviceToken);
				mapHead.put("id", userId);
				mapHead.put("deviceType", 2);
				mapHead.put("appClientType", Constant.APPClientType);
				String jsonHead = GsonUtils.buildRequestParams(mapHead);
				OkHttpUtils
						.postString()
						.url("http://203.0.113.20:8011/app/device/updatetoken.api")
						.mediaType(MediaType.parse("application/json; charset=utf-8"))
						.addHeader("UUID",userUuid)
						.content(jsonHead)
						.build()
						.execute(new StringCallback() {
							// Upload failures and responses are only logged; nothing retries or
							// stores the token.
							@Override
							public void onError(Call call, Exception e, int id) {
								Log.e("deviceTokenwkk","onError"+e.toString());
							}

							@Override
							public void onResponse(String response, int id) {
								Log.e("deviceTokenwkk","========"+response);
							}
						});
			}

			// Registration failure is silently ignored, so no token is uploaded.
			@Override
			public void onFailure(String s, String s1) {

			}
		});

		UmengMessageHandler messageHandler = new UmengMessageHandler() {
			@Override
			public void dealWithCustomMessage(final Context context, final UMessage msg) {
				// Posting through the main looper makes the EventBus post, and any posting-thread
				// subscribers, run on the main thread.
				new Handler(getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (msg.extra != null) {
							// The extra map goes through JSONObject to get a JSON string that Gson
							// can bind to MqttBean; messages without extra are dropped.
							JSONObject extraJson = new JSONObject(msg.extra);
							final MqttBean mqttBean = GsonUtils.gsonParse(extraJson.toString(), MqttBean.class);
							Log.e("messageHandler",mqttBean+"===="+mqttBean.toString());
							EventBus.getDefault().post(mqttBean);
						}
					}
				});
			}
		};
		mPushAgent.setMessageHandler(messageHandler);
	}

//	公用部分
	
	private static Stack<Activity > activityStack;

	/**
	 * 添加Activity
	 *
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		// The stack is created lazily, so it stays null until the first activity is added.
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	public void clearActivity() {
		// Empties the stack without finishing any of the activities it held.
		activityStack.clear();
	}

	/**
	 * 结束指定的Activity
	 *
	 * @param activity
	 */
	public void finishActivity(Activity activity) {
		// A null activity, or an empty or absent stack, makes this a no-op; otherwise the activity
		// is removed first, then finished.
		if (activityStack != null && !activityStack.isEmpty()) {
			if (activity != null) {
				activityStack.remove(activity);
				activity.finish();
			}
		}
	}

	/**
	 * 结束指定中名字的Activity
	 *
	 * @param cls
	 */
	public void finishActivity(Class<?> cls) {
		// The match uses exact class equality, so subclasses of cls are not finished, but every
		// instance of cls is.
		if (activityStack != null && !activityStack.isEmpty()) {

			// 遍历副本，finishActivity会从栈中移除元素
			for (Activity activity : new ArrayList<Activity>(activityStack))
				if (activity.getClass().equals(cls))
					finishActivity(activity);
		}
	}

	/**
	 * 退出应用程序
	 */
	public void exit() {
		// Every activity still in the stack is finished, then clearActivity empties it.
		for (Activity activity : activityStack)
			activity.finish();
		clearActivity();
	}


}
