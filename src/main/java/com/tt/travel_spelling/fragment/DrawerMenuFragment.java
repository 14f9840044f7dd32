/*
 * Drives a navigation drawer menu whose header and entries depend on the login state stored in
 * preferences. On each resume it rereads that state and shows either the user's avatar and name or
 * a placeholder, and a click on any menu entry either opens its screen or sends a logged-out user
 * to login and closes the drawer. The customer-service entry runs a phone-permission check, then
 * shows a bottom dialog that opens the dialer, or explains how to grant the permission in system
 * settings. It listens on EventBus for logout events to reset the header, and registers in
 * onCreateView and unregisters in onDestroyView.
 */
package com.tt.travel_spelling.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.activity.LoginActivity;
import com.tt.travel_spelling.activity.MyInfoActivity;
import com.tt.travel_spelling.activity.MyWalletActivity;
import com.tt.travel_spelling.activity.NewsActivity;
import com.tt.travel_spelling.activity.SetActivity;
import com.tt.travel_spelling.activity.SiteCarpoolTripListActivity;
import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.bean.ExitLoginUserInfo;
import com.tt.travel_spelling.diyviews.CustomTextView;
import com.tt.travel_spelling.util.CheckPermissionUtil;
import com.tt.travel_spelling.util.GlideUtils;
import com.tt.travel_spelling.util.PrefUtils;

import de.greenrobot.event.EventBus;

public class DrawerMenuFragment extends Fragment {

    private static String TAG = DrawerMenuFragment.class.getSimpleName() + "===";
    @Bind(R.id.iv_fragment_drawer)
    ImageView iv_fragment_drawer;
    @Bind(R.id.rl_trip)
    RelativeLayout rl_trip;
    @Bind(R.id.rl_news)
    RelativeLayout rl_news;
    @Bind(R.id.rl_common_address)
    RelativeLayout rl_common_address;
    @Bind(R.id.rl_customer_service)
    RelativeLayout rl_customer_service;
    @Bind(R.id.rl_set)
    RelativeLayout rl_set;
    @Bind(R.id.iv_set)
    ImageView iv_set;
    @Bind(R.id.tv_fdrawer_username)
    CustomTextView tv_fdrawer_username ;
    @Bind(R.id.rl_wallet)
    RelativeLayout rl_wallet ;
    @Bind(R.id.rl_driver_recruitment)
    RelativeLayout rl_driver_recruitment ;
    /**
     * Closed whenever a logged-out user is sent to login. It is taken from the host activity in
     * onCreateView, setDrawerLayout can replace it, and it is nulled in onDestroyView.
     */
    public DrawerLayout drawer_layout ;
    /**
     * Refreshed only in onResume, so click handling uses the login state read at the most recent
     * resume.
     */
    private boolean isLogin;
    private Intent intent;
    private boolean locationCity;

    /**
     * Passed with the phone permission request and matched again in onRequestPermissionsResult, so
     * that only this request's result opens the dialog.
     */
    private static int REQUEST_CODE_PERMISSION = 153;
    public static final String[] PERMISSION = new String[]{Manifest.permission.CALL_PHONE};

    private AlertDialog alertDialog ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_drawer, null);
        // The drawer is looked up in the host activity's layout rather than in this fragment's
        // view, so the activity must already contain this id.
        drawer_layout = (DrawerLayout) getActivity().findViewById(R.id.dl_site_carpool_drawer);
        // Binding fills the annotated fields, and onResume relies on that before it touches the
        // header views.
        ButterKnife.bind(this, view);
        // The guard stops a second registration when the view is created again, and the matching
        // unregister happens in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    public void setDrawerLayout(DrawerLayout drawer){
        this.drawer_layout = drawer ;
    }

    @Override
    public void onResume() {
        super.onResume();
        isLogin = PrefUtils.getBoolean(BaseApplication.getContext(), "isLogin", false);
        String userPictureUrl = PrefUtils.getString(BaseApplication.getContext(), "userPictureUrl", "");
        String userName = PrefUtils.getString(BaseApplication.getContext(), "userNickName", "");
        String userPhone = PrefUtils.getString(BaseApplication.getContext(), "userPhone", "");
        locationCity = PrefUtils.getBoolean(BaseApplication.getContext(), "locationCity", false);
        // A logged-in user's avatar URL is a fixed host with the stored picture path appended, and
        // the placeholder image is used if loading fails.
        if (isLogin) {
            GlideUtils.loadImageView(getActivity(), "http://203.0.113.10/" + userPictureUrl, iv_fragment_drawer, R.mipmap.holder_user);
            Log.e("imagepath", "http://203.0.113.10/" + userPictureUrl);
            if(userName.equals("")){
                // mask the middle digits of the phone number
                userPhone = userPhone.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*");
                // With no nickname the masked phone is shown. For an 11-digit value such as
                // 12345678901, each digit that has at least three digits before it and four after
                // it is replaced, giving 123****8901. Values shorter than eight digits come out
                // unchanged.
                tv_fdrawer_username.setText(userPhone);
            }else{
                tv_fdrawer_username.setText(userName);
            }
        }else{
            // A logged-out user sees the placeholder avatar and a generic label, and the drawer is
            // closed.
            iv_fragment_drawer.setImageResource(R.mipmap.holder_user);
            tv_fdrawer_username.setText("用户名");
            drawer_layout.closeDrawers();
        }
    }

    /**
     * Handles all menu entries by view id. Entries that need a login open their screen when
     * isLogin is true. Otherwise they open the login screen and close the drawer, and on the
     * logged-in path the drawer stays open.
     */
    @OnClick({R.id.iv_fragment_drawer, R.id.rl_trip, R.id.rl_news, R.id.rl_common_address, R.id.rl_customer_service, R.id.rl_set , R.id.rl_wallet, R.id.rl_driver_recruitment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fragment_drawer:
                if(isLogin){
                    startActivity(new Intent(getActivity(), MyInfoActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    drawer_layout.closeDrawers();

                }
                break;
            case R.id.rl_trip:
                if(!isLogin){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    drawer_layout.closeDrawers();
                }else{
                    Intent intent = new Intent(getActivity(),SiteCarpoolTripListActivity.class) ;
                    startActivity(intent);
                }
                break;
            case R.id.rl_news:
                if(isLogin){
                    startActivity(new Intent(getActivity(), NewsActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    drawer_layout.closeDrawers();
                }
                break;
            case R.id.rl_common_address:
                if(!isLogin){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    drawer_layout.closeDrawers();
                }
                break;
            // Customer service does not depend on login and goes straight to the permission check.
            case R.id.rl_customer_service:
                checkCallPhonePermission();
                break;
            case R.id.rl_set:
                if(isLogin){
                    startActivity(new Intent(getActivity(), SetActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    drawer_layout.closeDrawers();
                }
                break;
            case R.id.rl_wallet:
                if(isLogin){
                    intent = new Intent(getActivity(), MyWalletActivity.class) ;
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    drawer_layout.closeDrawers();
                }
                break;
        }
    }

    /**
     * The method name tells EventBus to deliver these events on the main thread, so the views can
     * be updated directly. Only exit flag "1" resets the header, and isLogin itself is reread on
     * the next onResume.
     */
    public  void onEventMainThread(ExitLoginUserInfo exitLoginUserInfo){
        String exitFlag = exitLoginUserInfo.getExitFlag() ;
        if(!TextUtils.isEmpty(exitFlag)){
            if(exitFlag.equals("1")){
                iv_fragment_drawer.setImageResource(R.mipmap.holder_user);
                tv_fdrawer_username.setText("用户名");
            }
        }

    }

    /**
     * If the phone permission is already granted, the contact dialog appears at once. Otherwise
     * the request goes to the host activity, and the result arrives in onRequestPermissionsResult.
     */
    public void checkCallPhonePermission() {
        if (CheckPermissionUtil.checkPermissions(getActivity(), PERMISSION)) {
            //权限已经有了
            this.callPhone();
        } else {
            // 没有权限，申请权限。
            CheckPermissionUtil.requestPermission(getActivity(), PERMISSION, REQUEST_CODE_PERMISSION);
        }
    }

    private void callPhone() {
        showDialogService();
    }

    /**
     * The dialog is shown first and its window adjusted afterwards: docked to the bottom,
     * stretched to the full display width, and given a custom layout whose buttons are looked up
     * from that window.
     */
    private void showDialogService() {
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogStyle_one);
        WindowManager windowManager = window.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = defaultDisplay.getWidth();
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_contact_coster);
        Button btn_submit = (Button) window.findViewById(R.id.btn_dialog_submit);
        Button btn_cancal = (Button) window.findViewById(R.id.btn_dialog_cancal);
        TextView tv_name = (TextView) window.findViewById(R.id.tv_dialog_name) ;
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in, and the user still
                // places the call there.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        btn_cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull String[] permissions,  @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_PERMISSION) {

            // A grant opens the same contact dialog as an existing grant would. A refusal shows a
            // dialog that can lead to the app's settings page.
            if (CheckPermissionUtil.verifyPermissions(grantResults)) {
                //用户同意使用这项权限
                callPhone();
            } else {
                //用户拒绝使用这项权限
                showTipsDialog(getActivity());
            }
        }
    }

    /**
     * Static and given a context, so it does not depend on this fragment being attached. The
     * cancel button does nothing beyond the dialog's own dismissal.
     */
    public static void showTipsDialog(final Context context) {
        new android.support.v7.app.AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少打电话权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings(context);
                    }
                }).show();
    }

    private static void startAppSettings(Context context) {
        // Opens the system details page for this app, identified by its package name, where the
        // user can grant the permission by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and stops event delivery before the drawer and dialog
        // references are dropped, so no later event or click touches a destroyed view.
        ButterKnife.unbind(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        drawer_layout = null ;
        alertDialog = null ;
    }
}
