/*
 * Base for the app's screens. It drives each subclass's setup through setContentView and makes the
 * activity the default click listener with an empty onClick. Because of the override, every
 * subclass's initView, initListener and initData run inside its setContentView call, in that
 * order. mContext is set in onCreate before that.
 */
package com.tt.travel_spelling.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * Subclasses call this from onCreate. Views are inflated first, so initView can find them, and
     * listeners are attached before initData fills in content.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        initListener();
        initData();
    }

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    @Override
    public void onClick(View v) {
    }

    public void showShortMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
