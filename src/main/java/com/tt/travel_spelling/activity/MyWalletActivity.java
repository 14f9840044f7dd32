/*
 * Shows the wallet menu. initView looks up the title bar and the coupon, invoice and
 * valuation-rule rows; initListener points all four at the shared onClick; initData sets the title
 * text. In onClick, the title's left area finishes the screen and the coupon row opens
 * CouponActivity. Clicks on the invoice and valuation-rule rows reach the default branch.
 */
package com.tt.travel_spelling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.base.BaseActivity;
import com.tt.travel_spelling.base.BaseApplication;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {
    private static String TAG = MyWalletActivity.class.getSimpleName() + "===";
    private RelativeLayout layoutTitleLeft;
    private TextView tvTitle;
    RelativeLayout rl_coupon;       //优惠券
    RelativeLayout rl_invoice;      //票据开具

    LinearLayout my_valuation_rule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Registers with the application's activity list. finishActivity in onClick and onDestroy
        // removes it again.
        BaseApplication.getApp().addActivity(this);
    }
    @Override
    public void initView() {

        layoutTitleLeft = (RelativeLayout) findViewById(R.id.layout_title_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
        rl_invoice = (RelativeLayout)findViewById(R.id.rl_invoice);
        my_valuation_rule = (LinearLayout)findViewById(R.id.my_valuation_rule);
    }

    @Override
    public void initListener() {
        layoutTitleLeft.setOnClickListener(this);
        rl_coupon.setOnClickListener(this);
        rl_invoice.setOnClickListener(this);
        my_valuation_rule.setOnClickListener(this);

    }


    @Override
    public void initData() {
        tvTitle.setText("我的钱包");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_title_left:
                // Closes the screen through the application object, which keeps its activity list
                // in step.
                BaseApplication.getApp().finishActivity(this);
                break;
            case R.id.rl_coupon:
                startActivity(new Intent(this, CouponActivity.class));

                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs finishActivity again on destroy, so the activity is also removed when it closes
        // some other way than the title button.
        BaseApplication.getApp().finishActivity(this);
    }
}
