/*
 * Shows the guide screen; tapping its enter button stores false under the "is_first_in"
 * preference, opens LoginActivity with the right-side transition and passes this activity to
 * BaseApplication.finishActivity. BaseActivity.setContentView runs initView, initListener and
 * initData in that order, so the button is found before its click listener is attached.
 */
package com.tt.travel_spelling.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.base.BaseActivity;
import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.util.PrefUtils;
import com.tt.travel_spelling.util.StartActivityUtil;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {
    private Button btn_guide_enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // This runs after setContentView, so the init methods have already run by the time the
        // activity is handed to BaseApplication.
        BaseApplication.getApp().addActivity(this);
    }

    @Override
    public void initView() {
        btn_guide_enter = (Button) findViewById(R.id.btn_guide_enter);
    }

    @Override
    public void initListener() {
        btn_guide_enter.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_guide_enter) {
            //看过引导页，下次启动不再进入
            PrefUtils.putBoolean(this, "is_first_in", false);
            StartActivityUtil.startActivityFromRight(this, LoginActivity.class);
            BaseApplication.getApp().finishActivity(this);
        }
    }
}
