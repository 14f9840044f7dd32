/*
 * Runs the settings screen: it shows the app version, lets the user toggle two in-memory options,
 * go back, or log out after confirming in a dialog. onCreate registers the activity with EventBus
 * and the application's activity list, then binds views; onDestroy reverses each of these steps.
 * Logging out wipes the stored user profile strings, marks the user logged out, posts an
 * ExitLoginUserInfo event, finishes this screen and opens LoginActivity. All clicks arrive at one
 * handler that switches on the view id.
 */
package com.tt.travel_spelling.activity;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.base.BaseActivity;
import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.bean.ExitLoginUserInfo;
import com.tt.travel_spelling.diyviews.CustomTextView;
import com.tt.travel_spelling.util.PrefUtils;
import com.tt.travel_spelling.util.StartActivityUtil;
import com.tt.travel_spelling.util.ToastUtils;

import de.greenrobot.event.EventBus;

public class SetActivity extends BaseActivity {

    private static String TAG = SetActivity.class.getSimpleName() + "===";
    @Bind(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_security)
    RelativeLayout rl_security;
    @Bind(R.id.rl_address)
    RelativeLayout rl_address;
    @Bind(R.id.iv_traffic)
    ImageView iv_traffic;
    @Bind(R.id.iv_sound)
    ImageView iv_sound;
    @Bind(R.id.rl_set_checkversion)
    RelativeLayout rl_set_checkversion;
    @Bind(R.id.rl_about)
    RelativeLayout rl_about;
    @Bind(R.id.exit)
    CustomTextView exit;
    @Bind(R.id.rl_traffic)
    RelativeLayout rl_traffic;
    @Bind(R.id.rl_set_servicetreaty2)
    RelativeLayout rl_set_servicetreaty2;
    /**
     * Not bound by annotation; it is looked up in initView, so initView has to run before initData
     * or getVersion would call setText on null.
     */
    CustomTextView tv_updataverstion;
    private String versionName;
    /**
     * Both options start on; each tap on the matching row flips the flag and swaps the icon, and
     * the shown code keeps the value only in this instance.
     */
    private boolean isOpenTraffic = true;
    private boolean isOpenSound = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // EventBus rejects registering a subscriber twice, so the check keeps a repeated onCreate
        // path from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        BaseApplication.getApp().addActivity(this);
        // Binding has to follow setContentView, since the views must already be inflated, and
        // precede the tvTitle call below.
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.set));
    }

    /**
     * Taking Object makes this receive every posted event type; the empty body gives the
     * registered subscriber an onEvent method without reacting to anything.
     */
    public void onEvent(Object objectEvent) {
    }

    @Override
    public void initView() {
        tv_updataverstion = (CustomTextView) findViewById(R.id.tv_updataverstion);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        getVersion();
    }

    /**
     * rl_about, rl_set_checkversion, rl_security and rl_address are listed but reach the default
     * branch, so tapping them does nothing here.
     */
    @OnClick({R.id.exit, R.id.rl_about, R.id.rl_set_checkversion, R.id.rl_traffic, R.id.rl_set_servicetreaty2, R.id.rl_security, R.id.rl_address, R.id.layout_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exit:
                showExitDialog();
                break;
            case R.id.layout_title_left:
                // Removes this activity from the application's list before finishing it, so the
                // list does not hold a finished screen.
                BaseApplication.getApp().finishActivity(this);
                super.finish();
                break;
            case R.id.rl_set_servicetreaty2:
                // Example: with isOpenSound true, a tap sets it false and shows hui_check; the
                // next tap restores icon_check and true. A toast is shown either way.
                if (isOpenSound) {
                    isOpenSound = false;
                    iv_sound.setImageResource(R.mipmap.hui_check);
                } else {
                    iv_sound.setImageResource(R.mipmap.icon_check);
                    isOpenSound = true;
                }
                ToastUtils.showMyToast(SetActivity.this, Toast.LENGTH_SHORT, "修改成功");
                break;
            case R.id.rl_traffic:
                if (isOpenTraffic) {
                    isOpenTraffic = false;
                    iv_traffic.setImageResource(R.mipmap.hui_check);
                } else {

                    iv_traffic.setImageResource(R.mipmap.icon_check);
                    isOpenTraffic = true;
                }
                ToastUtils.showMyToast(SetActivity.this, Toast.LENGTH_SHORT, "修改成功");
                break;

            default:
                break;
        }
    }

    private long[] mHits;

    /**
     * Reads this app's own package entry with flags 0 and shows its versionName with a "v" prefix,
     * for example "2.1" becomes "v2.1"; if the package lookup fails, the trace is printed and the
     * text stays unchanged.
     */
    private void getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;

            tv_updataverstion.setText("v" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private AlertDialog alertDialog;

    private void showExitDialog() {
        // Dismisses any dialog still showing so only one exit dialog is on screen before the field
        // is overwritten.
        if ((alertDialog != null) && (alertDialog.isShowing())) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(SetActivity.this).create();
        // show() comes first because the window customisation and content replacement below act on
        // the window the dialog creates.
        alertDialog.show();// 显示对话框
        Window window = alertDialog.getWindow();
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.DialogStyle_one);
        WindowManager windowManager = window.getWindowManager();
        window.setGravity(Gravity.CENTER_VERTICAL);

        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();

        // Width is 80 percent of the display width, for example 1080 px gives 864 px; the result
        // is truncated to an int.
        lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
        window.setAttributes(lp);
        // Replacing the window content discards the default alert layout, which is why the buttons
        // are found through the window.
        window.setContentView(R.layout.dialog_exit_activity);// 设置窗口内容

        Button btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout overwrites each stored profile string with an empty string instead of
                // removing the key, then clears the login flag.
                PrefUtils.putString(SetActivity.this, "userId", "");
                PrefUtils.putString(SetActivity.this, "userName", "");
                PrefUtils.putString(SetActivity.this, "userNice", "");
                PrefUtils.putString(SetActivity.this, "userPictureUrl", "");
                PrefUtils.putString(SetActivity.this, "userPhone", "");
                PrefUtils.putString(SetActivity.this, "userSex", "");
                PrefUtils.putString(SetActivity.this, "userStatus", "");
                PrefUtils.putString(SetActivity.this, "userUuid", "");

                PrefUtils.putBoolean(SetActivity.this, "isLogin", false);
                ExitLoginUserInfo exitLoginUserInfo = new ExitLoginUserInfo();
                exitLoginUserInfo.setExitFlag("1");
                // Tells other EventBus subscribers that the user logged out, with the exit flag
                // set to "1".
                EventBus.getDefault().post(exitLoginUserInfo);
                alertDialog.dismiss();
                BaseApplication.getApp().finishActivity(SetActivity.this);

                StartActivityUtil.startActivityFromRight(SetActivity.this, LoginActivity.class);

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds first and then nulls the bound fields by hand.
        ButterKnife.unbind(this);
        layoutTitleLeft = null;
        tvTitle = null;
        rl_security = null;
        rl_address = null;
        iv_traffic = null;
        iv_sound = null;
        rl_set_checkversion = null;
        rl_about = null;
        exit = null;
        // A dialog still showing when the activity dies would leak its window, so it is dismissed
        // and dropped here.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        BaseApplication.getApp().finishActivity(this);

        // Unregisters only if registered, mirroring the guard in onCreate, so destroy does not
        // fail when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
