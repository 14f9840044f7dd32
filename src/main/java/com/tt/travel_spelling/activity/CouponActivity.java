/*
 * Shows the signed-in user's coupons, fetched from the server, in a list. If the activity is
 * launched with a "waitPay" extra equal to "waitPay", the user can also pick one coupon and hand
 * it back to the caller. Selection lives in two places that must agree: checkedPosition, and each
 * item's remark, which is "1" when selected and "0" otherwise. Every tap rebuilds listData from
 * list and pushes it to the adapter. The right-hand title view returns the chosen coupon's amount
 * and ids with result code 888, or a zero amount and empty ids when nothing is chosen.
 */
package com.tt.travel_spelling.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tt.travel_spelling.R;
import com.tt.travel_spelling.adapter.TestListViewAdapter;
import com.tt.travel_spelling.base.BaseActivity;
import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.bean.CouponBean;
import com.tt.travel_spelling.callbacks.MyOkHttpUtilsCallBack;
import com.tt.travel_spelling.dialog.CommonDialog;
import com.tt.travel_spelling.util.GsonUtils;
import com.tt.travel_spelling.util.LogUtils;
import com.tt.travel_spelling.util.LogoffDialogUtil;
import com.tt.travel_spelling.util.MyOkHttpUtils;
import com.tt.travel_spelling.util.PrefUtils;
import com.tt.travel_spelling.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CouponActivity extends BaseActivity {

    private static String TAG = CouponActivity.class.getSimpleName() + "===";

    RelativeLayout layoutTitleLeft;

    TextView tvTitle;

    private TextView tv_title_right;

    private ListView lv_coupon;

    private LinearLayout ll_default;

    private TestListViewAdapter testListViewAdapter;

    /**
     * Items from the last successful response; stays null until one arrives, and items are
     * addressed by list position, the same index checkedPosition holds.
     */
    private List<CouponBean.DataBean.ListBean> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon2);
        BaseApplication.getApp().addActivity(this);
        // Without the matching extra, no item click listener is set and the list can only be
        // viewed.
        final String waitPay = getIntent().getStringExtra("waitPay");
        // isEmpty rules out null before equals is called.
        if (!TextUtils.isEmpty(waitPay) && waitPay.equals("waitPay")) {
            tv_title_right.setText("确认");
            lv_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.e("couponUserId--->", checkedPosition + "--" + position + "===" + testListViewAdapter);
                    // Tapping the selected row clears the selection, e.g. checkedPosition 2, tap
                    // row 2: item 2 gets remark "0" and checkedPosition becomes -1.
                    if (checkedPosition != -1 && checkedPosition == position) { //点击的是被选中的一条
                        // listData is emptied and refilled from list so the adapter gets the items
                        // with their updated remarks.
                        listData.clear();
                        checkedPosition = -1;
                        list.get(position).setRemark("0");
                        listData.addAll(list);
                        LogUtils.e("===============", listData.toString());
                        testListViewAdapter.setData(listData);
                        testListViewAdapter.notifyDataSetChanged();
                    } else if (checkedPosition != -1 && checkedPosition != position) { //点击的不是被选中的一条
                        listData.clear();
                        list.get(checkedPosition).setRemark("0");//取消选中的一条优惠券
                        checkedPosition = position;
                        list.get(checkedPosition).setRemark("1");
                        listData.addAll(list);
                        LogUtils.e("===============", listData.toString());
                        testListViewAdapter.setData(listData);
                        testListViewAdapter.notifyDataSetChanged();
                    } else if (checkedPosition == -1) {//没有选中任何一条优惠券
                        listData.clear();
                        checkedPosition = position;
                        list.get(checkedPosition).setRemark("1");
                        listData.addAll(list);
                        LogUtils.e("===============", listData.toString());
                        testListViewAdapter.setData(listData);
                        testListViewAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        tvTitle.setText(getResources().getString(R.string.coupon));
    }

    @Override
    public void initView() {
        layoutTitleLeft = (RelativeLayout) findViewById(R.id.layout_title_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        lv_coupon = (ListView) findViewById(R.id.lv_coupon);
        ll_default = (LinearLayout) findViewById(R.id.ll_default);
        // The adapter is created here but attached to lv_coupon only when the server returns a
        // non-empty list.
        testListViewAdapter = new TestListViewAdapter(this);
    }

    @Override
    public void initListener() {
        layoutTitleLeft.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both values default to empty strings when nothing is stored; userUuid is only logged by
        // getCouponData.
        String userId = PrefUtils.getString(this, "userId", "");
        String userUuid = PrefUtils.getString(this, "userUuid", "");
        getCouponData(userId, userUuid);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_title_left:
                BaseApplication.getApp().finishActivity(this);
                break;
            // This view is clickable in every mode, because initListener registers it regardless
            // of the extra.
            case R.id.tv_title_right:
                // No selection reports a zero amount and empty ids, so the caller gets an explicit
                // "no coupon" answer.
                if (checkedPosition == -1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("couponMoney", "0");
                    bundle.putString("discountId", "");
                    bundle.putString("discountMemberId", "");
                    // putExtras adds these keys to the launch intent, which then goes back as the
                    // result together with its original extras.
                    getIntent().putExtras(bundle);
                    setResult(888, getIntent());
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    // The amount comes from getFreeVoucher, discountId is the item's id turned
                    // into a string, and discountMemberId comes from getDiscountId.
                    bundle.putString("couponMoney", list.get(checkedPosition).getFreeVoucher());
                    bundle.putString("discountId", String.valueOf(list.get(checkedPosition).getId()));
                    bundle.putString("discountMemberId", list.get(checkedPosition).getDiscountId());
                    getIntent().putExtras(bundle);
                    setResult(888, getIntent());
                    finish();
                }
                break;
        }
    }

    /**
     * Shows a blocking loading dialog, posts a request whose body is built from a map holding
     * memberId, and fills or empties the list depending on the reply; both callbacks dismiss the
     * dialog.
     */
    private void getCouponData(String userId, String userUuid) {
        CommonDialog.showLoadingDialog(this, false);
        Log.e("couponUserId--->", userUuid + "--" + userId);
        Map<String, Object> mapHead = new HashMap<>();
        mapHead.put("memberId", userId);
        String jsonHead = GsonUtils.buildRequestParams(mapHead);
        MyOkHttpUtils.postStringCallBack(jsonHead, "http://203.0.113.10:8021/app/discount/querydiscount.api",
                new MyOkHttpUtilsCallBack() {
                    @Override
                    public void successCallback(String response, int id) {
                        try {
                            // The dialog is dismissed before any parsing, so it closes even when
                            // the response cannot be read.
                            CommonDialog.cancelLoadingDialog();
                            JSONObject jsonObject = new JSONObject(response);
                            // 200 loads the data, 401 shows the log-off dialog, and any other code
                            // shows the server's msg.
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                Log.e("couponResponse", response + "------");
                                CouponBean coupon = new Gson().fromJson(response, CouponBean.class);
                                // If data is missing, the view is left unchanged: no list and no
                                // empty-state layout.
                                if (coupon != null && coupon.getData() != null) {
                                    list = coupon.getData().getList();
                                    // A null or empty list hides the ListView and shows ll_default
                                    // as the empty state.
                                    if (list != null && list.size() > 0) {
                                        testListViewAdapter.setData(list);
                                        lv_coupon.setAdapter(testListViewAdapter);
                                    } else {
                                        lv_coupon.setVisibility(View.GONE);
                                        ll_default.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if (code == 401) {
                                LogoffDialogUtil.showLogoffDialog(CouponActivity.this);
                            } else {
                                Toast.makeText(BaseApplication.getApp(), "getMoneyServer:" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showMyToast(CouponActivity.this, Toast.LENGTH_LONG, "请求出错");
                        }
                    }

                    @Override
                    public void errorCallback(Call call, Exception e, int id) {
                        Log.e("agagagagagag", e.getMessage() + "------");
                        CommonDialog.cancelLoadingDialog();
                        ToastUtils.showMyToast(CouponActivity.this, Toast.LENGTH_LONG, "网络连接失败,请检查网络连接");
                    }
                });
    }

    /**
     * Scratch list, refilled from list before each setData call in the click handler.
     */
    private List<CouponBean.DataBean.ListBean> listData = new ArrayList<>();

    /**
     * -1 means nothing is selected; any other value is an index into list.
     */
    private int checkedPosition = -1;//单选的位置

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this activity to the application's finishActivity, as the back button does.
        BaseApplication.getApp().finishActivity(this);
    }

}
