/*
 * Shows the signed-in user's avatar, nickname, phone and sex from stored preferences, and lets the
 * user edit the nickname and sex. Edits go through one onClick. The nickname row opens a
 * SettingDialog whose callback saves the new name and updates the text. The sex row opens a
 * ShowPicSex popup, and that popup's man, woman and cancel ids are handled in the same switch.
 * Each change is written to preferences and to the matching TextView together, so the screen and
 * the stored values stay in step.
 */
package com.tt.travel_spelling.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.base.BaseActivity;
import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.diyviews.SettingDialog;
import com.tt.travel_spelling.diyviews.ShowPicSex;
import com.tt.travel_spelling.inter.SettingListener;
import com.tt.travel_spelling.util.GlideUtils;
import com.tt.travel_spelling.util.PrefUtils;

/**
 * 个人信息
 */
public class MyInfoActivity extends BaseActivity {
    private RelativeLayout layoutTitleLeft;
    private TextView tvTitle;
    private ImageView iv_avatar;
    private RelativeLayout rl_nickname;
    private RelativeLayout rl_sex;
    private TextView tv_nickname;
    private TextView tv_phone;
    private TextView tv_sex;
    /**
     * Holds the popup from the latest sex-row tap. The tv_man, tv_woman and tv_cancel cases
     * dismiss this instance, so those ids are expected only while it is showing.
     */
    private ShowPicSex showPicSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        BaseApplication.getApp().addActivity(this);
    }

    @Override
    public void initView() {
        layoutTitleLeft = (RelativeLayout) findViewById(R.id.layout_title_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        iv_avatar = (ImageView) findViewById(R.id.iv_my_info_avatar);
        rl_nickname = (RelativeLayout) findViewById(R.id.rl_my_info_nickname);
        rl_sex = (RelativeLayout) findViewById(R.id.rl_my_info_sex);
        tv_nickname = (TextView) findViewById(R.id.tv_my_info_nickname);
        tv_phone = (TextView) findViewById(R.id.tv_my_info_phone);
        tv_sex = (TextView) findViewById(R.id.tv_my_info_sex);
    }

    @Override
    public void initListener() {
        layoutTitleLeft.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("个人信息");
        // The stored "userPictureUrl" is appended to the server prefix. If nothing is stored, the
        // prefix alone is requested, and holder_user is passed as the placeholder image.
        GlideUtils.loadImageView(this, "http://203.0.113.10/" + PrefUtils.getString(this, "userPictureUrl", ""), iv_avatar, R.mipmap.holder_user);
        tv_nickname.setText(PrefUtils.getString(this, "userNickName", ""));
        tv_phone.setText(PrefUtils.getString(this, "userPhone", ""));
        tv_sex.setText(PrefUtils.getString(this, "userSex", ""));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_title_left:
                BaseApplication.getApp().finishActivity(this);
                break;
            case R.id.rl_my_info_nickname:
                // The dialog opens prefilled with the nickname currently shown. Its callback
                // writes "userNickName" first and then updates tv_nickname.
                SettingDialog settingDialog = new SettingDialog(this, tv_nickname.getText().toString());
                settingDialog.setOnSettingListener(new SettingListener() {
                    @Override
                    public void onSetting(String name) {
                        PrefUtils.putString(MyInfoActivity.this, "userNickName", name);
                        tv_nickname.setText(name);
                    }
                });
                settingDialog.show();
                break;
            case R.id.rl_my_info_sex:
                // The activity is passed twice, as context and as the second argument. The popup's
                // man, woman and cancel clicks are handled by the cases below in this same method.
                showPicSex = new ShowPicSex(this, this);
                showPicSex.showAtLocation(tv_sex, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_man:
            case R.id.tv_woman:
                // tv_man gives "男" and tv_woman gives "女". The value is saved under "userSex",
                // shown in tv_sex, and then the popup is closed.
                String sex = v.getId() == R.id.tv_man ? "男" : "女";
                PrefUtils.putString(this, "userSex", sex);
                tv_sex.setText(sex);
                showPicSex.dismiss();
                break;
            case R.id.tv_cancel:
                showPicSex.dismiss();
                break;
            default:
                break;
        }
    }
}
