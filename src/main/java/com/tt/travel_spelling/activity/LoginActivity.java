/*
 * Runs a phone-number login that uses an SMS verification code. The code button checks the number,
 * starts a 60-second countdown and posts a request for a code. The login button checks the number,
 * the code and the agreement checkbox, then posts the login request. On a 200 response for an
 * enabled user, the profile fields and an isLogin flag go to preferences, the carpool screen opens
 * and this screen finishes. getCode and its response callbacks share the countdown timer; the
 * failure paths cancel it and null it, so the next tap builds a new one.
 */
package com.tt.travel_spelling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tt.travel_spelling.R;
import com.tt.travel_spelling.base.BaseActivity;
import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.bean.EventLoginAfterMain;
import com.tt.travel_spelling.bean.LoginSuccessBean;
import com.tt.travel_spelling.bean.VerificationBean;
import com.tt.travel_spelling.callbacks.MyOkHttpUtilsCallBack;
import com.tt.travel_spelling.dialog.CommonDialog;
import com.tt.travel_spelling.diyviews.CustomEditText;
import com.tt.travel_spelling.diyviews.CustomTextView;
import com.tt.travel_spelling.global.Constant;
import com.tt.travel_spelling.util.GsonUtils;
import com.tt.travel_spelling.util.LogUtils;
import com.tt.travel_spelling.util.LogoffDialogUtil;
import com.tt.travel_spelling.util.MyOkHttpUtils;
import com.tt.travel_spelling.util.NetUtils;
import com.tt.travel_spelling.util.PrefUtils;
import com.tt.travel_spelling.util.ToastUtils;
import com.tt.travel_spelling.util.ValidateUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private static String TAG = LoginActivity.class.getSimpleName() + "===";
    CheckBox cb_check_box;
    /**
     * Starts true, so login is allowed until the user unticks the checkbox. The listener in
     * initListener keeps it in step with the box, and sendData refuses to log in while it is
     * false.
     */
    protected boolean readChecked = true;
    CustomTextView tv_agreement;        //协议

    /**
     * Built lazily in getCode and reused on later taps until a failure path sets it to null.
     * onDestroy cancels it so its callbacks stop touching the button.
     */
    public CountDownTimer countDownTimer;   //使用定时器
    private   CustomEditText et_phone;
    private   CustomEditText et_pwd;
    private Button btn_get_code;
    /**
     * A snapshot refreshed in onResume that getCode reads. sendData ignores it and declares its
     * own local with the same name from a fresh check.
     */
    private boolean checkNetFlag;   //判断网络状态
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        BaseApplication.getApp().addActivity(this);
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.login));
    }


    @Override
    protected void onResume() {
        super.onResume();
       //判断网络
        checkNetFlag = NetUtils.checkNetWork(this);
    }

    RelativeLayout layoutTitleLeft;
    TextView tvTitle;
    private CustomTextView tv_title_right;
    CustomTextView regist;
    Button btn_login;
    CustomTextView fingmima;
    RelativeLayout login_psw_isplay; //隐藏显示
    private ImageView iv_title_back;

    @Override
    public void initView() {
        layoutTitleLeft = (RelativeLayout) findViewById(R.id.layout_title_left);
        tvTitle = (CustomTextView) findViewById(R.id.tv_title);
        btn_login = (Button) findViewById(R.id.btn_login);
        et_phone = (CustomEditText) findViewById(R.id.et_phone);
        et_pwd = (CustomEditText) findViewById(R.id.et_pwd);
        cb_check_box =(CheckBox)findViewById(R.id.cb_check_box);
        tv_agreement=(CustomTextView)findViewById(R.id.tv_agreement);
        iv_title_back=(ImageView)findViewById(R.id.iv_title_back);
        // The back arrow is hidden, so the user leaves through the title's left area or the double
        // back press in onKeyDown.
        iv_title_back.setVisibility(View.GONE);
        btn_get_code = (Button) findViewById(R.id.btn_get_code);
        btn_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The network is checked fresh at tap time, before getCode also consults the
                // resume-time snapshot.
                if (NetUtils.checkNetWork(LoginActivity.this)){
                    LogUtils.e(TAG, "点击获取验证码");
                    getCode();
                }else{
                    ToastUtils.showMyToast(LoginActivity.this, Toast.LENGTH_LONG, "当前网络连接不可用,请检查网络连接!");
                }
            }
        });
    }

    //获取验证码的具体方法
    private void getCode() {
        // Same phone checks as sendData: empty first, then format, each stopping with its own
        // toast before any UI state changes.
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            ToastUtils.showMyToast(this, Toast.LENGTH_LONG, "请输入手机号");
            return;
        }
        if (!ValidateUtil.isMobile(et_phone.getText().toString().trim())) {
            ToastUtils.showMyToast(this, Toast.LENGTH_LONG, "手机号格式不正确");
            return;
        }
        // The dialog is shown and the button disabled before anything else, so every later exit
        // path must undo both.
        CommonDialog.showLoadingDialog(this, false);
        btn_get_code.setEnabled(false);
        // Reuse keeps one timer per activity, so a second start cannot produce two timers writing
        // to the button.
        if (countDownTimer == null) {
            // 60000 ms in total with a tick every 1000 ms. For example, at 45300 ms left the text
            // becomes "45s 后重发" because the integer division truncates.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The label counts down once per second until onFinish restores it.
                    btn_get_code.setText((int) (millisUntilFinished / 1000) + "s 后重发");
                }

                @Override
                public void onFinish() {
                    btn_get_code.setEnabled(true);
                    btn_get_code.setText("重新获取");
                }
            };
        }
        // The countdown starts before the request is sent, so it runs while the reply is pending.
        countDownTimer.start();
        //请求验证码的接口
        if (!checkNetFlag) {
            // The snapshot says offline, so the dialog, timer and button changes above are rolled
            // back. The timer is kept rather than nulled and is reused on the next tap.
            showShortMsg("当前暂时没网，请重新连接网络");
            CommonDialog.cancelLoadingDialog();
            countDownTimer.cancel();
            btn_get_code.setEnabled(true);
        } else {


            // The body holds the trimmed phone number and the client type, turned into a JSON
            // string by GsonUtils. The query flag is sent as given.
            Map<String, Object> mapHead = new HashMap<String, Object>();
            mapHead.put("phoneNumber", et_phone.getText().toString().trim());
            mapHead.put("appClientType", Constant.APPClientType);
            String jsonHead = GsonUtils.buildRequestParams(mapHead);
            MyOkHttpUtils.postStringCallBack(jsonHead, "http://203.0.113.20:8021/app/member/sendcode.api?flag=3", new MyOkHttpUtilsCallBack() {
                @Override
                public void successCallback(String response, int id) {
                    try {
                        // The reply is parsed twice: JSONObject reads "code" as an int for
                        // routing, and Gson later maps the same text into VerificationBean, whose
                        // code is compared as a string.
                        JSONObject jsonObject = new JSONObject(response);

                        int code = jsonObject.getInt("code");
                        // The dialog is dismissed as soon as "code" is read, whichever branch
                        // follows.
                        CommonDialog.cancelLoadingDialog();
                        if (code == 200) {
                            Log.e("response---ddd",response + "-------");
                            if (response != null) {
                                try {

                                    VerificationBean verificationBean = new Gson().fromJson(response, VerificationBean.class);

                                    // Only the string codes "200", "300" and "500" are handled.
                                    // Any other value leaves the countdown running and the button
                                    // disabled until onFinish.
                                    if (verificationBean != null) {

                                        //200代表获取验证码成功 300代表该手机号码已经被注册
                                        if (!TextUtils.isEmpty(verificationBean.getCode()) && verificationBean.getCode().equals("200")) {


                                            // On success the timer is left running, so the button
                                            // stays disabled until onFinish re-enables it after 60
                                            // seconds.
                                            ToastUtils.showMyToast(LoginActivity.this, Toast.LENGTH_SHORT, "验证码获取成功");
                                        } else if (!TextUtils.isEmpty(verificationBean.getCode()) && verificationBean.getCode().equals("300")) {
                                            // "300" means the number is already registered, and
                                            // "500" is a server fault. Both re-enable the button
                                            // and drop the timer so the next getCode builds a new
                                            // one.
                                            ToastUtils.showMyToast(LoginActivity.this, Toast.LENGTH_LONG, "该手机号已被注册");
                                            btn_get_code.setEnabled(true);
                                            btn_get_code.setText("重新获取");
                                            //  取消定时器
                                            countDownTimer.cancel();
                                            countDownTimer = null;
                                        } else if (!TextUtils.isEmpty(verificationBean.getCode()) && verificationBean.getCode().equals("500")) {
                                            ToastUtils.showMyToast(LoginActivity.this, Toast.LENGTH_LONG, "系统走神了");
                                            btn_get_code.setEnabled(true);
                                            btn_get_code.setText("重新获取");
                                            //  取消定时器
                                            countDownTimer.cancel();
                                            countDownTimer = null;
                                        }
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }

                            } else {

                                // Cancels and nulls the timer only if it still exists, because an
                                // earlier path may already have cleared it.
                                try {
                                    ToastUtils.showMyToast(LoginActivity.this, Toast.LENGTH_LONG, "验证码获取失败");
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                        countDownTimer = null;
                                        btn_get_code.setEnabled(true);
                                        btn_get_code.setText("重新获取");
                                    }

                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (code == 401) {
                            // 401 opens the log-off dialog. The countdown is not touched here and
                            // keeps running.
                            LogoffDialogUtil.showLogoffDialog(LoginActivity.this);
                        } else {
                            // Any other top-level code shows the server's "msg", using the
                            // application context so the toast does not depend on this activity.
                            Toast.makeText(BaseApplication.getApp(), "getCode:" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception lands here, such as text that is not JSON or a missing
                        // "code" or "msg" key. It dismisses the dialog and fully resets the button
                        // and timer.
                        e.printStackTrace();
                        CommonDialog.cancelLoadingDialog();
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                            btn_get_code.setEnabled(true);
                            btn_get_code.setText("重新获取");
                        }
                    }
                }

                @Override
                public void errorCallback(Call call, Exception e, int id) {
                    // Transport failure: same reset as the exception path, plus a network-failure
                    // toast.
                    CommonDialog.cancelLoadingDialog();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                        btn_get_code.setEnabled(true);
                        btn_get_code.setText("重新获取");
                    }

                    Log.e("agagagagagag", e.getMessage() + "------");
                    ToastUtils.showMyToast(LoginActivity.this,Toast.LENGTH_LONG,"网络连接失败,请检查网络连接");
                }
            });
        }
    }

    @Override
    public void initListener() {
        // These three views route to this activity's onClick, which switches on the view id.
        layoutTitleLeft.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        cb_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The latest checkbox state is stored so sendData can read it without querying the
                // view.
                readChecked = isChecked;
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the ids below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                // Login goes through sendData's checks before any request is made.
                sendData();

                break;
            case R.id.layout_title_left:
                // Removes the activity from the application's list and then finishes it.
                BaseApplication.getApp().finishActivity(this);
                super.finish();
                break;

            default:
                break;
        }
    }

    /**
     * Toggles the password field between visible and masked input and mirrors the mode in the
     * selected state of login_psw_isplay. PswDsplay records the current mode, so each call flips
     * to the other one.
     */
    private void setPswDsplay() {
        if (!PswDsplay) {
            et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            login_psw_isplay.setSelected(true);
            PswDsplay = true;
        } else {
            // Masking needs the text class plus the password variation; the visible branch sets
            // only the visible-password variation.
            et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            login_psw_isplay.setSelected(false);
            PswDsplay = false;
        }
    }

    /**
     * false means masked. setPswDsplay flips it on each call.
     */
    boolean PswDsplay; //隐藏显示



    /**
     * The password field carries the SMS code, as the empty-field toast asks for the verification
     * code. Checks run in order: phone empty, phone format, code empty, agreement ticked. The
     * first one that fails shows a toast and returns.
     */
    public void sendData() {

        String mPhone = et_phone.getText().toString().trim();
        String mPwd = et_pwd.getText().toString().trim();
        //判断格式是否正确
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtils.showMyToast(this, Toast.LENGTH_LONG, "请输入手机号");
            return;
        }
        if (!ValidateUtil.isMobile(mPhone)) {
            ToastUtils.showMyToast(this, Toast.LENGTH_LONG, "手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(mPwd)) {
            ToastUtils.showMyToast(this, Toast.LENGTH_LONG, "请输入验证码");
            return;
        }
        //同意协议
        if (!readChecked) {
            ToastUtils.showMyToast(this, Toast.LENGTH_LONG, "请您认真阅读出租车平台协议 相关协议");
            return;

        }
        // A fresh check at tap time, kept in a local that hides the field updated in onResume.
        boolean checkNetFlag = NetUtils.checkNetWork(this);
        if (!checkNetFlag) {
            showShortMsg(getResources().getString(R.string.no_net));
        } else {
            // The phone and code are written to preferences right after the request is sent,
            // before any reply, so they are stored whatever the login outcome.
            doLogin(mPhone, mPwd);
            PrefUtils.putString(this, "mPhone", mPhone);
            PrefUtils.putString(this, "mPwd", mPwd);
        }
    }

    /**
     * 请求的服务器登陆的操作
     */
    private void doLogin(final String phone, String psw) {
        // Every branch of both callbacks dismisses this dialog, including the exception path.
        CommonDialog.showLoadingDialog(this, false);

        Map<String, Object> mapHead = new HashMap<String, Object>();
        mapHead.put("phoneNumber", phone);
        mapHead.put("passWord", psw);
        // The device identifier comes from the application object and goes along with the phone,
        // the code and the client type.
        mapHead.put("deviceIdentification", BaseApplication.getApp().getIMEI());
        mapHead.put("appClientType", Constant.APPClientType);
        String jsonHead = GsonUtils.buildRequestParams(mapHead);
        MyOkHttpUtils.postStringCallBack(jsonHead, "http://203.0.113.20:8021/app/member/login.api", new MyOkHttpUtilsCallBack() {
            @Override
            public void successCallback(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The int code routes the reply. Only 200 goes on to the Gson mapping into
                    // LoginSuccessBean.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        LogUtils.e("eeeeeeeeee",response + "------");
                        CommonDialog.cancelLoadingDialog();
                        LoginSuccessBean loginBean = new Gson().fromJson(response, LoginSuccessBean.class);
                        if (loginBean.getCode() == 200) {
                            if (loginBean != null) {
                                LoginSuccessBean.DataBean.UserInfoBean userInfoBean = loginBean.getData().getUserInfo();
                                // A user object with enable equal to 1 is required; a missing user
                                // or any other enable value shows "登录失败".
                                if (userInfoBean != null && userInfoBean.getEnable() == 1) {
                                    ToastUtils.showMyToast(LoginActivity.this, Toast.LENGTH_SHORT, "登录成功");
                                    long longId = userInfoBean.getId();
                                    String userId = String.valueOf(longId);
                                    String userPictureUrl = userInfoBean.getUserPicture();
                                    String userPhone = userInfoBean.getPhoneNumber();
                                    String userSex = userInfoBean.getSex();
                                    String userStatus = userInfoBean.getStatus();
                                    String userUuid = userInfoBean.getUuid();
                                    String userBirth = userInfoBean.getBirths();
                                    String userName = userInfoBean.getUserName();
                                    String userNice = userInfoBean.getNickName();
                                    // Each profile field is stored under its own key, and isLogin
                                    // is set to true. The key "userNickName" receives the
                                    // nickname, and "userNice" receives the user name.
                                    PrefUtils.putString(LoginActivity.this, "userId", userId);
                                    PrefUtils.putString(LoginActivity.this, "userPictureUrl", userPictureUrl);
                                    PrefUtils.putString(LoginActivity.this, "userPhone", userPhone);
                                    PrefUtils.putString(LoginActivity.this, "userSex", userSex);
                                    PrefUtils.putString(LoginActivity.this, "userStatus", userStatus);
                                    PrefUtils.putString(LoginActivity.this, "userUuid", userUuid);
                                    PrefUtils.putBoolean(LoginActivity.this, "isLogin", true);
                                    PrefUtils.putString(LoginActivity.this, "userNickName", userNice);
                                    PrefUtils.putString(LoginActivity.this, "userNice", userName);
                                    PrefUtils.putString(LoginActivity.this, "userBirth", userBirth);
                                    LogUtils.e("cesLogin----->",userId + "--"+userName+"---"+userPictureUrl+"--"

                                    +PrefUtils.getString(BaseApplication.getApp(),"userUuid","")
                                    );
                                    // The event carries backHome "1" and the new user's uuid and
                                    // id.
                                    EventLoginAfterMain locationHome = new EventLoginAfterMain();
                                    locationHome.setBackHome("1");
                                    locationHome.setUserUuid(userUuid);
                                    locationHome.setUserId(userId);
                                    //  进入进站拼车的界面
                                    Intent intent = new Intent(LoginActivity.this, SiteCarpoolActivity.class);
                                    startActivity(intent);
                                    // The login screen is finished after starting the carpool
                                    // screen, so going back does not return to it.
                                    BaseApplication.getApp().finishActivity(LoginActivity.this);
                                } else {
                                    ToastUtils.showMyToast(LoginActivity.this, Toast.LENGTH_LONG, "登录失败");
                                }

                            }
                        }
                    } else if (code == 401) {
                        // 401 opens the log-off dialog.
                        CommonDialog.cancelLoadingDialog();
                        LogoffDialogUtil.showLogoffDialog(LoginActivity.this);
                    } else if (code == 500) {
                        // 500 is shown as a server error, 303 as a wrong verification code, and
                        // any other code as a failed login.
                        showShortMsg("服务器出错");
                        CommonDialog.cancelLoadingDialog();
                    } else if (code == 303) {
                        ToastUtils.showMyToast(LoginActivity.this,Toast.LENGTH_LONG,"验证码错误");
                        CommonDialog.cancelLoadingDialog();
                    } else {
                        ToastUtils.showMyToast(LoginActivity.this,Toast.LENGTH_LONG,"登录失败");
                        CommonDialog.cancelLoadingDialog();
                    }
                } catch (Exception e) {
                    // Covers unparsable text, missing keys and nulls in the mapped bean. The user
                    // sees the generic failure toast.
                    e.printStackTrace();
                    CommonDialog.cancelLoadingDialog();
                    ToastUtils.showMyToast(LoginActivity.this,Toast.LENGTH_LONG,"登录失败");
                }
            }

            @Override
            public void errorCallback(Call call, Exception e, int id) {
                // Transport failure: the message is logged and the network toast is shown.
                LogUtils.e("rrrrrrrr",e.getMessage() + "------");
                CommonDialog.cancelLoadingDialog();
                ToastUtils.showMyToast(LoginActivity.this,Toast.LENGTH_LONG,"网络连接失败,请检查网络连接");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so no tick or finish callback runs after the activity is gone.
        ButterKnife.unbind(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The view references are cleared once the activity is destroyed.
        layoutTitleLeft = null;
        tvTitle = null;
        btn_login = null;
        et_phone = null;
        et_pwd = null;

        regist = null;
        fingmima = null;
        BaseApplication.getApp().finishActivity(this);

    }

    /**
     * volatile because the Timer's background thread resets it while the UI thread reads it in
     * onKeyDown.
     */
    private volatile Boolean bool = false;//为了判断是否是第一次按下back键

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The first back press arms the flag and schedules a reset 2000 ms later on a
                // Timer thread. A second press while armed finishes the activity. Example: presses
                // at 0 s and 1.5 s exit; presses at 0 s and 2.5 s show the toast twice.
                if (!bool) {
                    bool = true;
                    Toast.makeText(mContext, "再按一次退出", Toast.LENGTH_SHORT).show();
                    final Timer timer  = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            bool = false;
                            // Cancelling the timer after its single run ends its background
                            // thread.
                            timer.cancel();
                        }
                    }, 2000);
                } else {
                    BaseApplication.getApp().finishActivity(this);
                }
                break;
            default:
                // Only non-back keys reach the base class. For back, flag stays false.
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }
}
