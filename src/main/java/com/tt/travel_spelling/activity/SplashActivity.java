/*
 * Shows the app version, then routes the user after about two seconds. On first launch the user
 * goes to GuideActivity; otherwise the saved login flag chooses SiteCarpoolActivity or
 * LoginActivity. A Timer ticks once per second on its own thread and acts on the third tick, then
 * closes this activity and cancels itself. onDestroy cancels the timer as well if the screen goes
 * away first.
 */
package com.tt.travel_spelling.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.base.BaseActivity;
import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.util.LogUtils;
import com.tt.travel_spelling.util.PrefUtils;
import com.tt.travel_spelling.util.StartActivityUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {

    private Timer timer;
    private TimerTask timerTask;
    private int count = 0;
    private TextView tv_version;
    private String versionName;
    //判断用户是否登录
    private boolean isLogin ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_splash);

        BaseApplication.getApp().addActivity(this);
    }

    @Override
    public void initView() {
        //版本号
        tv_version = (TextView) findViewById(R.id.tv_version);

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化现在用户是否登录
         isLogin = PrefUtils.getBoolean(this ,"isLogin",false);
    }

    @Override
    public void initData() {
        //获取版本号
        getVersion();
        //进入主页面
        enterHome();
    }


    private void getVersion() {
        try {
            //1.获取包的管理者
            PackageManager packageManager = getPackageManager();
            //2.获取功能清单文件的版本号
            PackageInfo pi = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
            // versionName comes from the installed package, so the label shows whatever the
            // manifest declares, prefixed with "v".
            tv_version.setText("版本号:v" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            //如果发生异常就写空串
            tv_version.setText("");
        }
    }


    protected void enterHome() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                count++;
                // With delay 0 and period 1000, runs happen at about 0, 1000 and 2000 ms, so count
                // reaches 3 on the third run, roughly two seconds after enterHome.
                if (count == 3) {

                    //读取连接时是否第一次登录
                    boolean isFirst = PrefUtils.getBoolean(getApplicationContext(), "is_first_in", true);
                    if (isFirst) {
                        LogUtils.e("enterHome","==================");
                        //如果是第一次登录，进入向导页面
                        startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                    } else {
                        //如果是登录过就判断现在是否处于登录状态，如果是登录状态就直接进入首页，反之就是登录界面

                        //如果现在处于登录状态
                        if (isLogin) {
                            Intent intent = new Intent(SplashActivity.this, SiteCarpoolActivity.class);
                            // SiteCarpoolActivity receives orderStates as the String "10".
                            intent.putExtra("orderStates", "10");
                            startActivity(intent);
                        } else {
                            StartActivityUtil.startActivityFromRight(SplashActivity.this, LoginActivity.class);
                        }

                    }
                   // Closing, cancelling and resetting count all happen inside the task, so the
                   // routing runs once. Calling cancel from inside run lets the current run finish
                   // and stops later ones.
                   BaseApplication.getApp().finishActivity(SplashActivity.this);
                    timer.cancel();
                    timer = null;
                    count = 0;
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Copying the field first means the timer thread setting it to null cannot slip in between
        // the null check and the cancel call.
        Timer t = timer;
        if (t != null) {
            t.cancel();
        }
    }



}
