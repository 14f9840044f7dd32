/*
 * Shows what a carpool order costs, applies a coupon, and pays through Alipay or WeChat, opening
 * the ticket-code screen once payment succeeds. onCreate reads the order id and amount from the
 * intent and calls getCouponPrice, which applies the largest coupon and stores the reduced amount
 * in price. onActivityResult recomputes price when the user picks a coupon in CouponActivity. The
 * pay button posts price, in cents, with discountMemberId to a server order endpoint. Alipay
 * results return through the handler from a background thread, and WeChat results return through
 * the EventBus method onEventMainThread.
 */
package com.tt.travel_spelling.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tt.travel_spelling.R;
import com.tt.travel_spelling.base.BaseActivity;
import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.bean.CouponBean;
import com.tt.travel_spelling.bean.PayResult;
import com.tt.travel_spelling.bean.WxPayBean;
import com.tt.travel_spelling.callbacks.MyOkHttpUtilsCallBack;
import com.tt.travel_spelling.dialog.CommonDialog;
import com.tt.travel_spelling.diyviews.CustomTextView;
import com.tt.travel_spelling.util.DoubleUtils;
import com.tt.travel_spelling.util.GsonUtils;
import com.tt.travel_spelling.util.LogUtils;
import com.tt.travel_spelling.util.LogoffDialogUtil;
import com.tt.travel_spelling.util.MyOkHttpUtils;
import com.tt.travel_spelling.util.PrefUtils;
import com.tt.travel_spelling.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SiteCarpoolWaitPayActivity extends BaseActivity {
    private static String TAG = SiteCarpoolWaitPayActivity.class.getSimpleName() + "===";
    @Bind(R.id.layout_title_left)
    RelativeLayout layout_title_left;
    @Bind(R.id.tv_title)
    CustomTextView tvTitle;
    @Bind(R.id.tv_site_carpool_wait_pay_money)
    TextView tvSiteCarpoolWaitPayMoney;
    @Bind(R.id.tv_site_carpool_wait_pay_coupon_offset)
    TextView tv_site_carpool_wait_pay_coupon_offset;
    @Bind(R.id.rl_site_carpool_wait_pay_zfb)
    RelativeLayout rlSiteCarpoolWaitPayZfb;
    @Bind(R.id.rl_site_carpool_wait_pay_wx)
    RelativeLayout rlSiteCarpoolWaitPayWx;
    @Bind(R.id.cb_site_carpool_site_carpool_wait_pay)
    CheckBox cbSiteCarpoolSiteCarpoolWaitPay;
    @Bind(R.id.tv_site_carpool_wait_pay_ok)
    CustomTextView tvSiteCarpoolWaitPayOk;
    @Bind(R.id.tv_site_carpool_wait_pay_agreement)
    CustomTextView tvSiteCarpoolWaitPayAgreement;
    @Bind(R.id.bt_site_carpool_wait_pay)
    Button btSiteCarpoolWaitPay;
    @Bind(R.id.iv_site_carpool_wait_pay_zfb_select)
    ImageView ivSiteCarpoolWaitPayZfbSelect;
    @Bind(R.id.iv_site_carpool_wait_pay_wx_select)
    ImageView ivSiteCarpoolWaitPayWxSelect;

    /**
     * Mirrors the agreement checkbox. It starts true, so paying is allowed until the user unchecks
     * the box.
     */
    private boolean isCbSiteCarpoolPayCheck = true;
    /**
     * Amount string that is actually charged. It starts as orderAmount and is replaced by the
     * discounted amount once a coupon applies, and it must stay parseable by Double.parseDouble
     * for the pay button to work.
     */
    private String price;
    private String userId;
    private String pieceId;
    /**
     * "1" selects Alipay in onViewClicked, and any other value, including the default "2", selects
     * WeChat.
     */
    private String payMethod = "2";
    private Intent intent;
    /**
     * Order id as read from the intent. Its string form pieceId is sent as orderNo, and this long
     * value is passed on to the ticket screen.
     */
    private long pieceId_l;
    private String orderAmount;
    /**
     * Full order amount, never changed after onCreate. waitPayMoney is reset to it before each
     * coupon deduction, so a newly chosen coupon replaces the old one instead of stacking on it.
     */
    private double money;
    private double waitPayMoney;

    private IWXAPI msgApi;
    private String discountId;
    /**
     * couponMoney and discountMemberId describe the coupon currently applied. An empty
     * discountMemberId means the pay requests send no coupon.
     */
    private String couponMoney = "";
    private String discountMemberId = "";
    /**
     * Coupons from the server, built in getCouponPrice only when at least one exists, and used to
     * pick the largest discount.
     */
    private ArrayList<CouponCheckedBean> checkedBeanList;
    private CouponCheckedBean checkedBean;

    /**
     * The message.what value that marks an Alipay result posted from the payment thread.
     */
    private static final int SDK_PAY_FLAG = 2;
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch views and show toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2, and PayResult reads the status
                    // from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SiteCarpoolWaitPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        jumpSiteCarpoolTicketCodeActivity();
                    } else {
                        // A cancelled payment and a failed one differ only in the toast text. Both
                        // close the dialog so the user can try again.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(SiteCarpoolWaitPayActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                            CommonDialog.cancelLoadingDialog();
                        } else {
                            Toast.makeText(SiteCarpoolWaitPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            CommonDialog.cancelLoadingDialog();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private String Amerce = "0.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_carpool_wait_pay);

        // Adds this screen to the application's activity list, and the back button removes it
        // again through finishActivity.
        BaseApplication.getApp().addActivity(this);
        // The isRegistered check prevents registering twice, which greenrobot EventBus rejects
        // with an exception. Registration is needed for onEventMainThread to receive WeChat
        // results.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ButterKnife.bind(this);
        // msgApi is used both for the installed check and to send the WeChat payment request.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");

        userId = PrefUtils.getString(this, "userId", "");
        tvTitle.setText("支付");

        intent = getIntent();
        // Defaults to 0 when the intent carries no pieceId.
        pieceId_l = intent.getLongExtra("pieceId", 0L);
        pieceId = String.valueOf(pieceId_l);
        orderAmount = intent.getStringExtra("orderAmount");

        // orderAmount must be a numeric string. A missing or non-numeric extra makes parseDouble
        // throw here, during onCreate.
        money = Double.parseDouble(orderAmount);
        price = orderAmount;

        // Keeps isCbSiteCarpoolPayCheck equal to the checkbox state, because the pay branch reads
        // the flag rather than the view.
        cbSiteCarpoolSiteCarpoolWaitPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCbSiteCarpoolPayCheck = true;
                } else {
                    isCbSiteCarpoolPayCheck = false;
                }
            }
        });
        //查询优惠券
        getCouponPrice(userId, orderAmount);
    }


    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * One handler for every clickable view, dispatched on the view id. Views in the annotation
     * without a case below fall through to default and do nothing.
     */
    @OnClick({R.id.layout_title_left,
            R.id.rl_site_carpool_wait_pay_zfb, R.id.rl_site_carpool_wait_pay_wx, R.id.bt_site_carpool_wait_pay,
            R.id.tv_site_carpool_wait_pay_coupon_offset, R.id.tv_site_carpool_wait_pay_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_left:
                // Removes the screen from the application's list first, then finishes it.
                BaseApplication.getApp().finishActivity(this);
                finish();
                break;
            case R.id.rl_site_carpool_wait_pay_zfb:
                // The two icons behave like radio buttons: selecting one shows the checked image
                // and resets the other, and payMethod records the choice.
                ivSiteCarpoolWaitPayZfbSelect.setImageResource(R.mipmap.check_call);
                ivSiteCarpoolWaitPayWxSelect.setImageResource(R.mipmap.uncheck_car);
                payMethod = "1";
                break;
            case R.id.rl_site_carpool_wait_pay_wx:
                ivSiteCarpoolWaitPayWxSelect.setImageResource(R.mipmap.check_call);
                ivSiteCarpoolWaitPayZfbSelect.setImageResource(R.mipmap.uncheck_car);
                payMethod = "2";
                break;
            case R.id.bt_site_carpool_wait_pay:
                // Payment stops here while the agreement box is unchecked, before any dialog or
                // request.
                if (!isCbSiteCarpoolPayCheck) {
                    Toast.makeText(this, "请同意本平台司乘协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                // payMethod "1" goes to Alipay. Every other value goes to WeChat, but only when
                // the WeChat app is installed.
                if (!TextUtils.isEmpty(payMethod) && payMethod.equals("1")) {
                    CommonDialog.showLoadingDialog(this, false);
                    // price holds the latest amount after any coupon, for example "15.0" after a
                    // 10 coupon on a 25.0 order.
                    AliPay(pieceId, Double.parseDouble(price));
                } else {
                    // When WeChat is missing, only a toast is shown and no loading dialog is
                    // opened, so there is nothing to cancel.
                    if (isWXAppInstalledAndSupported()) {
                        CommonDialog.showLoadingDialog(this, false);
                        WxPay(pieceId, Double.parseDouble(price), discountMemberId);
                    } else {
                        Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_site_carpool_wait_pay_coupon_offset:
                intent = new Intent(SiteCarpoolWaitPayActivity.this, CouponActivity.class);
                intent.putExtra("waitPay", "waitPay");
                // Request code 666 is the one onActivityResult checks, together with result code
                // 888, to accept a chosen coupon.
                startActivityForResult(intent, 666);
                overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
                break;
            default:
                break;
        }
    }


    /**
     * 判断是否安装微信
     *
     * @return
     */
    private boolean isWXAppInstalledAndSupported() {
        // Checks only whether the WeChat app is installed on the device.
        return msgApi.isWXAppInstalled();
    }

    //获取优惠券
    private void getCouponPrice(String userId, String strMoney) {
        // Posts the member id to the coupon query endpoint. In the callback it either applies the
        // largest coupon or shows the full amount, then updates the amount label and price. The
        // loading dialog opened here is closed as soon as any response arrives.
        CommonDialog.showLoadingDialog(this, false);
        Map<String, Object> mapHead = new HashMap<>(); //参数
        mapHead.put("memberId", userId);
        String jsonHead = GsonUtils.buildRequestParams(mapHead);
        MyOkHttpUtils.postStringCallBack(jsonHead, "http://203.0.113.1:8021/app/discount/querydiscount.api", new MyOkHttpUtilsCallBack() {
            @Override
            public void successCallback(String response, int id) {
                try {
                    CommonDialog.cancelLoadingDialog();

                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");

                    // The raw JSON code is checked first, and the Gson bean's code is checked
                    // again inside. A bean code of 500 shows a system error, and any other bean
                    // code updates nothing.
                    if (code == 200) {
                        LogUtils.e("couponResponse", response + "------");
                        CouponBean coupon = new Gson().fromJson(response, CouponBean.class);
                        if (coupon != null) {
                            if (coupon.getCode() == 200) {
                                //如果用户有优惠券
                                if (coupon.getData().getList().size() > 0) {
                                    // Starts the deduction from the full order amount, so repeated
                                    // queries never subtract twice.
                                    waitPayMoney = money;
                                    tv_site_carpool_wait_pay_coupon_offset.setTextColor(getResources().getColor(R.color.red));
                                    List<CouponBean.DataBean.ListBean> list = coupon.getData().getList();
                                    checkedBeanList = new ArrayList<CouponCheckedBean>();
                                    for (int i = 0; i < list.size(); i++) {
                                        // freeVoucher must be an integer string. Text such as
                                        // "5.5" throws NumberFormatException, which the outer
                                        // catch only prints, leaving the label and price as they
                                        // were.
                                        int coupon_couponMoney = Integer.parseInt(list.get(i).getFreeVoucher());
                                        String coupon_discountId = String.valueOf(list.get(i).getId());
                                        String coupon_discountMemberId = list.get(i).getDiscountId();
                                        checkedBean = new CouponCheckedBean();
                                        checkedBean.setCouponMoney(coupon_couponMoney);
                                        checkedBean.setDiscountId(coupon_discountId);
                                        checkedBean.setDiscountMemberId(coupon_discountMemberId);
                                        checkedBeanList.add(checkedBean);
                                    }
                                    Log.e("checkedBeanList", checkedBeanList.toString());
                                    // compareTo sorts ascending by couponMoney, so the last
                                    // element has the largest discount. For example, vouchers 5,
                                    // 10 and 3 sort to 3, 5, 10, and index size-1 = 2 picks 10.
                                    Collections.sort(checkedBeanList);
                                    CouponCheckedBean coupon_checkedBean = checkedBeanList.get(list.size() - 1);
                                    LogUtils.e("筛选优惠券列表优惠金额最多的优惠券", coupon_checkedBean.toString());
                                    couponMoney = coupon_checkedBean.getCouponMoney() + "";
                                    discountId = coupon_checkedBean.getDiscountId();
                                    discountMemberId = coupon_checkedBean.getDiscountMemberId();
                                    if (!TextUtils.isEmpty(couponMoney)) {
                                        tv_site_carpool_wait_pay_coupon_offset.setText("￥"+couponMoney);
                                    }
                                    Log.e("discountId-->", couponMoney + "==" + discountId + "++" + discountMemberId);
                                    // The discount is clamped at zero. For a 25.0 order, a 10
                                    // coupon gives 15.0, while a 30 coupon gives -5, which becomes
                                    // 0, so "0.0" is shown and charged.
                                    waitPayMoney = waitPayMoney - Double.parseDouble(couponMoney);
                                    waitPayMoney = waitPayMoney > 0 ? waitPayMoney : 0;
                                    // Double.toString yields text such as "15.0", which becomes
                                    // both the label and the charged price.
                                    String strMoney = Double.toString(DoubleUtils.round(waitPayMoney, 2));

                                    Log.e("response---money", strMoney + "-------");
                                    if (!TextUtils.isEmpty(strMoney) && strMoney.length() > 0 && !strMoney.equals("null")) {
                                        tvSiteCarpoolWaitPayMoney.setText(strMoney + " 元");
                                        price = strMoney;
                                    }

                                } else {
                                    //可用优惠券列表为空,优惠券抵扣金额为0
                                    if (!TextUtils.isEmpty(strMoney) && strMoney.length() > 0 && !strMoney.equals("null")) {
                                        tvSiteCarpoolWaitPayMoney.setText(strMoney + " 元");
                                        price = strMoney;
                                    }
                                    tv_site_carpool_wait_pay_coupon_offset.setText("暂无优惠券可用");
                                    tv_site_carpool_wait_pay_coupon_offset.setTextColor(getResources().getColor(R.color.red));
                                }

                            } else if (coupon.getCode() == 500) {
                                showShortMsg("系统异常");
                            }
                        }

                    } else if (code == 401) {
                        // Code 401 opens the re-login dialog instead of showing an error toast.
                        LogoffDialogUtil.showLogoffDialog(SiteCarpoolWaitPayActivity.this);//重新登录
                    } else {
                        Toast.makeText(BaseApplication.getApp(), "getCouponPrice:" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Any parse failure is only printed. The dialog was already cancelled at the
                    // top of the try, and price keeps its earlier value.
                    e.printStackTrace();
                }

            }

            @Override
            public void errorCallback(Call call, Exception e, int id) {
                Log.e("agagagagagag", e.getMessage() + "------");
                // On a network failure the dialog is closed and price stays at the full
                // orderAmount, so the user can still pay without a coupon.
                CommonDialog.cancelLoadingDialog();
                ToastUtils.showMyToast(SiteCarpoolWaitPayActivity.this, Toast.LENGTH_LONG, "网络连接失败,请检查网络连接");
            }
        });
    }

    /**
     * 微信支付
     *
     * @param orderNo
     * @param price
     * @param discountMemberId
     */
    private void WxPay(String orderNo, Double price, String discountMemberId) {
        // Converts yuan to integer cents through BigDecimal built from the decimal text, which
        // avoids binary error. For example, 0.29 * 100 as a double is 28.999999999999996, but
        // BigDecimal("0.29") * 100 gives 29. HALF_UP rounds 12.345 to 1235.
        BigDecimal b1 = new BigDecimal(Double.toString(price));
        BigDecimal b2 = new BigDecimal(Double.toString(100));
        int amounts = b1.multiply(b2).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        Map<String, Object> mapHead = new HashMap<>(); //参数
        mapHead.put("orderNo", orderNo);
        mapHead.put("amount", amounts);
        mapHead.put("appType", "carpool");
        mapHead.put("body", "2");
        mapHead.put("channel", "wx");
        mapHead.put("subject", "chefei");
        // The discountMemberId key is always present in the request, holding an empty string when
        // no coupon applies.
        if (!TextUtils.isEmpty(discountMemberId)) {
            mapHead.put("discountMemberId", discountMemberId);
        } else {
            mapHead.put("discountMemberId", "");
        }
        String jsonHead = GsonUtils.buildRequestParams(mapHead);

        MyOkHttpUtils.postStringCallBack(jsonHead, "http://203.0.113.1:8051/app/wxpay/sitecarpoolappunifiedorder.api", new MyOkHttpUtilsCallBack() {
            @Override
            public void successCallback(String response, int id) {
                if (response == null) {
                    Toast.makeText(SiteCarpoolWaitPayActivity.this, "请求出错", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Log.e("charge---------", response);
                        JSONObject jsonObject = new JSONObject(response);
                        // This lookup throws when "data" is missing or is not an object, which
                        // sends control to the catch. There, a response code of 200 is treated as
                        // already paid.
                        jsonObject.getJSONObject("data");
                        int code = jsonObject.getInt("code");

                        if (code == 200) {
                            PayReq req = new PayReq();
                            req.appId = jsonObject.getJSONObject("data").getString("appid");//微信开放平台审核通过的应用APPID;
                            req.partnerId = jsonObject.getJSONObject("data").getString("partnerid");//微信支付分配的商户号;
                            req.prepayId = jsonObject.getJSONObject("data").getString("prepayid");//微信返回的支付交易会话ID;
                            req.nonceStr = jsonObject.getJSONObject("data").getString("noncestr");// 随机字符串，不长于32位;
                            // Keeps the first ten characters of the top-level timestamp, so a
                            // 13-digit millisecond value loses its last three digits and becomes
                            // seconds. A value shorter than ten characters throws and goes to the
                            // catch.
                            String timeStamp = jsonObject.getString("timestamp").substring(0, 10);
                            req.timeStamp = timeStamp;//10位数字，表示当前时间的范围;
                            req.packageValue = jsonObject.getJSONObject("data").getString("package");
                            req.sign = jsonObject.getJSONObject("data").getString("sign");
                            req.extData = "app data"; // optional
                            Log.e("wechatResponse", timeStamp + "");
                            Log.e("wechat", msgApi.getWXAppSupportAPI() + "");
                            // sendReq hands the request to the WeChat app. The loading dialog
                            // stays open until onEventMainThread receives the result.
                            msgApi.sendReq(req);
                            Log.e("wechatResponse:", response);

                        } else if (code == 401) {
                            CommonDialog.cancelLoadingDialog();
                            LogoffDialogUtil.showLogoffDialog(SiteCarpoolWaitPayActivity.this);//重新登录
                        } else {
                            CommonDialog.cancelLoadingDialog();
                            Toast.makeText(BaseApplication.getApp(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Fallback for responses that are valid JSON but lack the WeChat fields:
                        // code 200 means done, and anything else shows the server message.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");

                            if (code == 200) {
                                jumpSiteCarpoolTicketCodeActivity();
                                LogUtils.e("=======", "=======");
                            } else {
                                CommonDialog.cancelLoadingDialog();
                                Toast.makeText(BaseApplication.getApp(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e1) {
                            // The response is not JSON at all, so the dialog is closed and a
                            // generic error is shown.
                            e1.printStackTrace();
                            CommonDialog.cancelLoadingDialog();
                            Toast.makeText(SiteCarpoolWaitPayActivity.this, "请求出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e, int id) {
                Log.e("agagagagagag", e.getMessage() + "------");
                CommonDialog.cancelLoadingDialog();
                ToastUtils.showMyToast(SiteCarpoolWaitPayActivity.this, Toast.LENGTH_LONG, "网络连接失败,请检查网络连接");
            }
        });
    }

    /**
     * greenrobot EventBus calls this method on the main thread for each posted WxPayBean while
     * this activity is registered. A value of 1 counts as paid, 2 or 3 close the dialog with an
     * error, and any other value leaves the dialog open.
     */
    public void onEventMainThread(WxPayBean wxPayBean) {
        if (wxPayBean.getIsPay_Success() == 1) {
            jumpSiteCarpoolTicketCodeActivity();
        } else if (wxPayBean.getIsPay_Success() == 2 || wxPayBean.getIsPay_Success() == 3) {
            CommonDialog.cancelLoadingDialog();
            Toast.makeText(SiteCarpoolWaitPayActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the same request as WxPay with channel "alipay", converting the amount to cents the
     * same way. It reads the discountMemberId field directly rather than taking it as a parameter.
     */
    private void AliPay(String orderNo, Double price) {
        BigDecimal b1 = new BigDecimal(Double.toString(price));
        BigDecimal b2 = new BigDecimal(Double.toString(100));
        int amounts = b1.multiply(b2).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

        Map<String, Object> mapHead = new HashMap<>(); //参数
        mapHead.put("orderNo", orderNo);
        mapHead.put("amount", amounts);
        mapHead.put("appType", "carpool");
        mapHead.put("body", "2");
        mapHead.put("channel", "alipay");
        mapHead.put("subject", "chefei");
        if (!TextUtils.isEmpty(discountMemberId)) {
            mapHead.put("discountMemberId", discountMemberId);
        } else {
            mapHead.put("discountMemberId", "");
        }
        String jsonHead = GsonUtils.buildRequestParams(mapHead);
        MyOkHttpUtils.postStringCallBack(jsonHead, "http://203.0.113.1:8051/app/alipay/sitecarpoolappunifiedorder.api", new MyOkHttpUtilsCallBack() {
            @Override
            public void successCallback(String response, int id) {
                LogUtils.e("ALIPAYUNIFIEDORDER", response + "");
                if (response == null) {
                    Toast.makeText(SiteCarpoolWaitPayActivity.this, "请求出错", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(response) && response.length() > 0) {
                    try {
                        Log.e("charge---------", response);
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");

                        if (code == 200) {

                            // data is either the order string for the Alipay SDK or the literal
                            // success text. The success text skips the SDK and goes straight to
                            // the ticket screen.
                            final String data = jsonObject.getString("data");
                            if (!data.equals("支付成功")) {
                                // payV2 blocks until the user finishes in the Alipay UI, so it
                                // runs on a new thread. The result map is posted to handler
                                // because toasts and navigation must happen on the main thread.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(SiteCarpoolWaitPayActivity.this);
                                        Map<String, String> result = alipay.payV2(data, true);
                                        Log.e("msp", result.toString());
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    }
                                };
                                //必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                jumpSiteCarpoolTicketCodeActivity();
                            }

                        } else if (code == 401) {
                            CommonDialog.cancelLoadingDialog();
                            LogoffDialogUtil.showLogoffDialog(SiteCarpoolWaitPayActivity.this);//重新登录
                        } else {
                            CommonDialog.cancelLoadingDialog();
                            Toast.makeText(BaseApplication.getApp(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {
                        // This catch covers JSON errors and a missing "data" or "msg" key. It
                        // closes the dialog so the pay button can be used again.
                        e.printStackTrace();
                        CommonDialog.cancelLoadingDialog();
                        Toast.makeText(SiteCarpoolWaitPayActivity.this, "请求出错", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e, int id) {
                LogUtils.e("ALIPAYUNIFIEDORDER", e.toString() + "");
                CommonDialog.cancelLoadingDialog();
                ToastUtils.showMyToast(SiteCarpoolWaitPayActivity.this, Toast.LENGTH_LONG, "网络连接失败,请检查网络连接");
            }
        });
    }

    /**
     * 开启一局HttpURLConnection 连接，发送json格式的Post请求，并返回响应结果
     *
     * @param urlStr 　url 地址
     * @param json   参数
     * @return String 响应结果
     * @throws IOException I/O异常
     */
    private String postJson(String urlStr, String json) throws IOException {
        // Posts json to urlStr, adding a UUID header read from preferences, with 8-second connect
        // and read timeouts. It returns the body only for HTTP 200 and null for any other status,
        // so callers must handle null.
        String userUuid = PrefUtils.getString(this, "userUuid", "");
        URL url = new URL(urlStr);
        //　打开一个连接对象
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        //　设置连接超时时间为8秒
        conn.setConnectTimeout(8000);
        //　设置读取超时时间为8秒
        conn.setReadTimeout(8000);
        //　请求类型为POST类型
        conn.setRequestMethod("POST");
        //　请求头的格式为：JSON
        conn.setRequestProperty("Content-Type", "application/json");
        // The header is sent even when no userUuid is stored, in which case its value is the empty
        // string.
        conn.setRequestProperty("UUID", userUuid);
        //　设置是否写入数据
        conn.setDoOutput(true);
        //　设置是否输入数据
        conn.setDoInput(true);
        //　得到请求的输出流对象
        OutputStream os = conn.getOutputStream();
        //　写入数据
        os.write(json.getBytes());
        //　如果返回的响应码为200，则读取返回的数据
        if (conn.getResponseCode() == 200) {
            // The body is read as UTF-8 and its lines are joined without separators, so newlines
            // in the response are dropped.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
            String line = null;
            StringBuilder response = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                //　循环读取返回的数据
                response.append(line);
            }
            return response.toString();
        }
        // PaymentTask.onPostExecute reports a null result here as a request error.
        return null;
    }

    /**
     * Holds the four values that PaymentTask writes into its JSON body, and its toString is used
     * only for logging.
     */
    class PaymentRequest {
        String orderNo;
        String channel;
        String amount;
        String discountMemberId;

        public PaymentRequest(String orderid, String channel, String money, String discountMemberId) {
            this.orderNo = orderid;
            this.channel = channel;
            this.amount = money;
            this.discountMemberId = discountMemberId;
        }

        @Override
        public String toString() {
            return "PaymentRequest{" +
                    "orderNo='" + orderNo + '\'' +
                    ", channel='" + channel + '\'' +
                    ", amount='" + amount + '\'' +
                    ", discountMemberId='" + discountMemberId + '\'' +
                    '}';
        }
    }


    /**
     * Runs postJson off the main thread in doInBackground, and onPostExecute then handles the
     * reply on the main thread.
     */
    class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Only the first request in the varargs is used. Any exception while building or sending
         * leaves data null.
         */
        protected String doInBackground(PaymentRequest... pr) {
            String data = null;
            PaymentRequest paymentRequest = pr[0];
            LogUtils.e("===========", paymentRequest.toString());
            try {
                JSONObject object = new JSONObject();
                object.put("orderNo", paymentRequest.orderNo);
                object.put("channel", paymentRequest.channel);
                object.put("amount", paymentRequest.amount);
                object.put("subject", R.string.app_name);
                object.put("description", "aaa");
                object.put("appType", "carpool");
                if (!TextUtils.isEmpty(paymentRequest.discountMemberId)) {
                    object.put("discountMemberId", discountMemberId);
                } else {
                    object.put("discountMemberId", "");
                }
                String json = object.toString();
                LogUtils.e("===========", json);
                data = postJson("http://203.0.113.1:8051/app/siteCarpool/getCharge.api", json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        /**
         * Always closes the dialog first. If data.charge exists, nothing further happens. If the
         * lookup fails, the pay button is re-enabled and a code of 200 is treated as paid.
         */
        protected void onPostExecute(String data) {
            CommonDialog.cancelLoadingDialog();
            if (data == null) {
                Toast.makeText(SiteCarpoolWaitPayActivity.this, "请求出错", Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(data) && data.length() > 0) {
                try {
                    Log.e("charge---------", data);
                    JSONObject jsonObject = new JSONObject(data);
                    jsonObject.getJSONObject("data").getJSONObject("charge");
                } catch (Exception e) {
                    e.printStackTrace();
                    btSiteCarpoolWaitPay.setClickable(true);

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            jumpSiteCarpoolTicketCodeActivity();
                            LogUtils.e("=======", "=======");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        Toast.makeText(SiteCarpoolWaitPayActivity.this, "请求出错", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    //优惠券选择及支付结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resets to the full amount on every result, so each chosen coupon is deducted from the
        // original price rather than from an already reduced one.
        waitPayMoney = money;
        // Result code 888 from CouponActivity carries couponMoney, discountId and discountMemberId
        // in its extras. couponMoney must parse as a number for the line below.
        if (requestCode == 666 && resultCode == 888) {//优惠券过来
            Bundle bundle = data.getExtras();
            couponMoney = bundle.getString("couponMoney");
            discountId = bundle.getString("discountId");
            discountMemberId = bundle.getString("discountMemberId");
            if (!TextUtils.isEmpty(couponMoney)) {
                tv_site_carpool_wait_pay_coupon_offset.setText("￥"+couponMoney);
            }
            Log.e("discountId-->", couponMoney + "==" + discountId + "++" + discountMemberId);
            // Uses the same clamp as getCouponPrice. For example, 25.0 - 8.5 gives 16.5, shown as
            // "16.5 元" and stored in price for the next pay click.
            waitPayMoney = waitPayMoney - Double.parseDouble(couponMoney);
            waitPayMoney = waitPayMoney > 0 ? waitPayMoney : 0;
            String strMoney = Double.toString(DoubleUtils.round(waitPayMoney, 2));

            Log.e("response---money", strMoney + "-------");
            if (!TextUtils.isEmpty(strMoney) && strMoney.length() > 0 && !strMoney.equals("null")) {
                tvSiteCarpoolWaitPayMoney.setText(strMoney + " 元");
                price = strMoney;
            }
        }


        // Runs for every result, including a coupon pick, so the pay button is clickable again
        // afterwards.
        btSiteCarpoolWaitPay.setClickable(true);
        // A RESULT_OK reply must carry a "pay_result" string. The four handled values match the
        // comment below, and any other value is ignored.
        if (resultCode == Activity.RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            Log.e("resuleping++", result);
                /* 处理返回值
				 * "success" - payment succeed
				 * "fail"    - payment failed
				 * "cancel"  - user canceld
				 * "invalid" - payment plugin not installed
				 */
            if (result.equals("success")) {
                LogUtils.e("RESULT_OK====", data.toString());
                jumpSiteCarpoolTicketCodeActivity();
            } else if (result.equals("fail")) {
                Toast.makeText(SiteCarpoolWaitPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            } else if (result.equals("invalid")) {
                Toast.makeText(SiteCarpoolWaitPayActivity.this, "支付插件未安装", Toast.LENGTH_SHORT).show();
            } else if (result.equals("cancel")) {
                Toast.makeText(SiteCarpoolWaitPayActivity.this, "支付取消", Toast.LENGTH_SHORT).show();

            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode != 666) {
            LogUtils.e("RESULT_CANCELED====", String.valueOf(data));
            BaseApplication.getApp().exit();
        }
    }

    /**
     * Passes the order id as a long under "pieceId" and finishes this screen, so going back does
     * not return to a paid order.
     */
    private void jumpSiteCarpoolTicketCodeActivity() {
        Intent intent = new Intent(SiteCarpoolWaitPayActivity.this, SiteCarpoolTicketCodeActivity.class);
        intent.putExtra("pieceId", pieceId_l);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
    }

    /**
     * Holds one coupon parsed from the query response. Its natural order is ascending by
     * couponMoney, which is what lets getCouponPrice take the last element after Collections.sort.
     * Equal amounts keep their list order because that sort is stable.
     */
    class CouponCheckedBean implements Comparable<CouponCheckedBean> {

        private String discountId;
        private String discountMemberId;
        private int couponMoney;

        public String getDiscountId() {
            return discountId;
        }

        public void setDiscountId(String discountId) {
            this.discountId = discountId;
        }

        public String getDiscountMemberId() {
            return discountMemberId;
        }

        public void setDiscountMemberId(String discountMemberId) {
            this.discountMemberId = discountMemberId;
        }

        public int getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(int couponMoney) {
            this.couponMoney = couponMoney;
        }

        @Override
        public String toString() {
            return "CouponCheckedBean{" +
                    "discountId='" + discountId + '\'' +
                    ", discountMemberId='" + discountMemberId + '\'' +
                    ", couponMoney=" + couponMoney +
                    '}';
        }

        @Override
        public int compareTo(CouponCheckedBean another) {
            // Integer.compare returns the sign without subtracting, so extreme values cannot
            // overflow the comparison.
            return Integer.compare(this.couponMoney, another.getCouponMoney());
        }
    }

}
