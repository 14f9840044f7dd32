/*
 * Shows the messages screen. It only sets the "消息" title and handles a tap on the back area by
 * passing itself to BaseApplication.finishActivity; nothing is loaded into the layout.
 */
package com.tt.travel_spelling.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.base.BaseActivity;
import com.tt.travel_spelling.base.BaseApplication;

/**
 * 消息：暂无消息来源，只显示空状态
 */
public class NewsActivity extends BaseActivity {
    private RelativeLayout layoutTitleLeft;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        BaseApplication.getApp().addActivity(this);
    }

    @Override
    public void initView() {
        layoutTitleLeft = (RelativeLayout) findViewById(R.id.layout_title_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void initListener() {
        layoutTitleLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("消息");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layout_title_left) {
            BaseApplication.getApp().finishActivity(this);
        }
    }
}
