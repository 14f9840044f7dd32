/*
 * Lets the user pick how many people to book on a site-carpool trip, shows the running total, and
 * submits the order. initData reads the unit price, trip id and seat count from the launching
 * Intent. The minus and plus buttons keep memberNum between 1 and totalSeat, and each change calls
 * showTotal. Submit posts memberId, tripId and memberNum. On code 200 it starts
 * SiteCarpoolWaitPayActivity with the returned pieceId and orderAmount, then hands this screen to
 * finishActivity.
 */
package com.tt.travel_spelling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.base.BaseActivity;
import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.callbacks.MyOkHttpUtilsCallBack;
import com.tt.travel_spelling.dialog.CommonDialog;
import com.tt.travel_spelling.util.DoubleUtils;
import com.tt.travel_spelling.util.GsonUtils;
import com.tt.travel_spelling.util.LogoffDialogUtil;
import com.tt.travel_spelling.util.MyOkHttpUtils;
import com.tt.travel_spelling.util.PrefUtils;
import com.tt.travel_spelling.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 站点拼车：确认订单
 */
public class SiteCarpoolConfirmOrderActivity extends BaseActivity {
    private RelativeLayout layoutTitleLeft;
    private TextView tvTitle;
    private TextView tv_unit_price;
    private TextView tv_member_num;
    private TextView tv_total;
    private Button btn_minus;
    private Button btn_plus;
    private Button btn_submit;
    /**
     * Kept as the string from the Intent, so the label shows it exactly as sent. showTotal parses
     * it again on every change.
     */
    private String unitPrice;
    /**
     * Defaults to 0 when the "tripId" extra is absent. It is sent unchanged in the order request.
     */
    private long tripId;
    /**
     * The upper bound for memberNum. It arrives as the string extra "totalSeat" and is parsed to
     * int in initData.
     */
    private int totalSeat;
    /**
     * Starts at 1, so the first total equals one unit price. The minus and plus handlers keep it
     * within 1..totalSeat.
     */
    private int memberNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_carpool_confirm_order);
        BaseApplication.getApp().addActivity(this);
    }

    @Override
    public void initView() {
        layoutTitleLeft = (RelativeLayout) findViewById(R.id.layout_title_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tv_unit_price = (TextView) findViewById(R.id.tv_confirm_order_unit_price);
        tv_member_num = (TextView) findViewById(R.id.tv_confirm_order_member_num);
        tv_total = (TextView) findViewById(R.id.tv_confirm_order_total);
        btn_minus = (Button) findViewById(R.id.btn_confirm_order_minus);
        btn_plus = (Button) findViewById(R.id.btn_confirm_order_plus);
        btn_submit = (Button) findViewById(R.id.btn_confirm_order_submit);
    }

    @Override
    public void initListener() {
        layoutTitleLeft.setOnClickListener(this);
        btn_minus.setOnClickListener(this);
        btn_plus.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("确认订单");
        Intent intent = getIntent();
        // initData runs inside setContentView during onCreate, so getIntent already holds the
        // extras here.
        unitPrice = intent.getStringExtra("unitPrice");
        tripId = intent.getLongExtra("tripId", 0L);
        totalSeat = Integer.parseInt(intent.getStringExtra("totalSeat"));
        tv_unit_price.setText("￥" + unitPrice + "/人");
        // The initial total is drawn here with memberNum at 1, before any button press.
        showTotal();
    }

    //人数与合计
    private void showTotal() {
        tv_member_num.setText(String.valueOf(memberNum));
        // Example: unitPrice "12.5" with memberNum 3 gives 37.5. That value is passed to
        // DoubleUtils.round with 2, and " 元" is appended.
        tv_total.setText(DoubleUtils.round(Double.parseDouble(unitPrice) * memberNum, 2) + " 元");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_title_left:
                BaseApplication.getApp().finishActivity(this);
                break;
            case R.id.btn_confirm_order_minus:
                // The floor is 1. Pressing minus at 1 changes nothing and skips redrawing.
                if (memberNum > 1) {
                    memberNum--;
                    showTotal();
                }
                break;
            case R.id.btn_confirm_order_plus:
                // The ceiling is totalSeat. With totalSeat 4 and memberNum 4, plus is ignored.
                if (memberNum < totalSeat) {
                    memberNum++;
                    showTotal();
                }
                break;
            case R.id.btn_confirm_order_submit:
                addMemberPiece();
                break;
            default:
                break;
        }
    }

    //下单
    private void addMemberPiece() {
        // The loading dialog is shown before the request. Both callbacks cancel it first, whatever
        // the outcome.
        CommonDialog.showLoadingDialog(this, false);
        Map<String, Object> mapHead = new HashMap<>();
        // The member id comes from the "userId" preference and is empty when none is stored.
        // GsonUtils.buildRequestParams turns the map into the posted JSON string.
        mapHead.put("memberId", PrefUtils.getString(this, "userId", ""));
        mapHead.put("tripId", tripId);
        mapHead.put("memberNum", memberNum);
        String jsonHead = GsonUtils.buildRequestParams(mapHead);
        MyOkHttpUtils.postStringCallBack(jsonHead, "http://203.0.113.10:8031/app/siteCarpool/addMemberPiece.api", new MyOkHttpUtilsCallBack() {
            @Override
            public void successCallback(String response, int id) {
                CommonDialog.cancelLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Code 200 means data holds pieceId and orderAmount for the payment screen.
                    // 401 shows the logoff dialog. Any other code shows the server's "msg" as a
                    // short toast.
                    if (code == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        Intent intent = new Intent(SiteCarpoolConfirmOrderActivity.this, SiteCarpoolWaitPayActivity.class);
                        intent.putExtra("pieceId", data.getLong("pieceId"));
                        intent.putExtra("orderAmount", data.getString("orderAmount"));
                        startActivity(intent);
                        BaseApplication.getApp().finishActivity(SiteCarpoolConfirmOrderActivity.this);
                    } else if (code == 401) {
                        LogoffDialogUtil.showLogoffDialog(SiteCarpoolConfirmOrderActivity.this);
                    } else {
                        showShortMsg(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(Call call, Exception e, int id) {
                CommonDialog.cancelLoadingDialog();
                ToastUtils.showMyToast(SiteCarpoolConfirmOrderActivity.this, Toast.LENGTH_LONG, "网络连接失败,请检查网络连接");
            }
        });
    }
}
