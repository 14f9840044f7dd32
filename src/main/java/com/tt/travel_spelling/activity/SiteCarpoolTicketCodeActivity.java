/*
 * Shows the ticket code for one station carpool order. onCreate reads the order's pieceId from the
 * launching Intent. Two independent POST requests then fetch the ticket image URL and the order
 * details and fill the views when they answer. The detail response also stores the driver's phone
 * number, which the call-driver button later dials. The title bar's right button hands pieceId to
 * the cancellation screen and closes this one; in either request a 401 code opens the logoff
 * dialog and a transport failure shows a long toast.
 */
package com.tt.travel_spelling.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.base.BaseActivity;
import com.tt.travel_spelling.bean.MemberPieceListDetailBean;
import com.tt.travel_spelling.callbacks.MyOkHttpUtilsCallBack;
import com.tt.travel_spelling.diyviews.CustomTextView;
import com.tt.travel_spelling.util.GlideUtils;
import com.tt.travel_spelling.util.GsonUtils;
import com.tt.travel_spelling.util.LogUtils;
import com.tt.travel_spelling.util.LogoffDialogUtil;
import com.tt.travel_spelling.util.MyOkHttpUtils;
import com.tt.travel_spelling.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场站拼：车票码
 */

public class SiteCarpoolTicketCodeActivity extends BaseActivity {

    private static String TAG = SiteCarpoolTicketCodeActivity.class.getSimpleName() + "===";
    @Bind(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @Bind(R.id.tv_title)
    CustomTextView tvTitle;
    @Bind(R.id.tv_title_right)
    CustomTextView tvTitleRight;
    @Bind(R.id.iv_site_carpool_ticket_code)
    ImageView ivSiteCarpoolTicketCode;
    @Bind(R.id.tv_site_carpool_ticket_code_plate_number)
    TextView tvSiteCarpoolTicketCodePlateNumber;
    @Bind(R.id.tv_site_carpool_ticket_code_carmodel)
    TextView tvSiteCarpoolTicketCodeCarmodel;
    @Bind(R.id.tv_site_carpool_ticket_code_time)
    TextView tvSiteCarpoolTicketCodeTime;
    @Bind(R.id.tv_site_carpool_ticket_code_unitprice)
    TextView tvSiteCarpoolTicketCodeUnitprice;
    @Bind(R.id.tv_site_carpool_ticket_code_trip)
    TextView tvSiteCarpoolTicketCodeTrip;
    @Bind(R.id.tv_site_carpool_ticket_code_passenger_number)
    TextView tvSiteCarpoolTicketCodePassengerNumber;
    @Bind(R.id.bt_site_carpool_ticket_code)
    Button btSiteCarpoolTicketCode;
    @Bind(R.id.tv_site_carpool_ticket_code_calldriver)
    Button tvSiteCarpoolTicketCodeCalldriver;
    /**
     * Holds the launching Intent after onCreate and is replaced by the cancellation Intent when
     * the title's right button is tapped.
     */
    private Intent intent;
   /**
    * String form of pieceId_l, sent in both requests and to the cancellation screen; with no extra
    * the values are 0 and "0".
    */
   private  String pieceId ;
    private long pieceId_l ;
    /**
     * Null until getDetail succeeds; the dial handler substitutes an empty string in that case.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_carpool_ticket_code);
        // Binding must follow setContentView so the required lookups find the views, and must come
        // before initViews, which writes to tvTitle.
        ButterKnife.bind(this);
        intent = getIntent();
        // getLongExtra returns the default 0 when no long extra named pieceId exists, including
        // when the caller stored it as a String.
        pieceId_l = intent.getLongExtra("pieceId", 0);
         pieceId = String.valueOf(pieceId_l);

        initViews();
    }



    /**
     * 初始化视图
     */
    private void initViews() {
        tvTitle.setText("车票码");
        tvTitleRight.setText("取消订单");
        // The two requests are not chained. Their callbacks can arrive in either order, and each
        // one updates only its own views.
        getTicketImage();
        getDetail();
    }

    private void getDetail() {
        Map<String,Object> mapHead = new HashMap<>();
        mapHead.put("pieceId",pieceId);
        // GsonUtils turns the one-entry map into the request body before posting.
        String jsonHead = GsonUtils.buildRequestParams(mapHead);
        MyOkHttpUtils.postStringCallBack(jsonHead, "http://203.0.113.10:8031/app/siteCarpool/getMemberPieceListDetail.api", new MyOkHttpUtilsCallBack() {
            @Override
            public void successCallback(String response, int id) {
                try {
                    JSONObject jsonOrderWhole = new JSONObject(response);
                    int code = jsonOrderWhole.getInt("code");
                    // Only 200 fills the views and 401 opens the logoff dialog; any other code
                    // leaves the rows as the layout defines them.
                    if (code == 200) {
                        MemberPieceListDetailBean memberPieceListDetailBean = GsonUtils.gsonParse(response, MemberPieceListDetailBean.class);
                        tvSiteCarpoolTicketCodePlateNumber.setText("车牌号: " +  memberPieceListDetailBean.getData().getCarNo());
                        tvSiteCarpoolTicketCodeCarmodel.setText("车型: " + memberPieceListDetailBean.getData().getCarType());
                        tvSiteCarpoolTicketCodeUnitprice.setText("单价: " +  memberPieceListDetailBean.getData().getUnitPrice() + "/人");
                        tvSiteCarpoolTicketCodeTrip.setText("行程: " + memberPieceListDetailBean.getData().getStartName() + " ~ " + memberPieceListDetailBean.getData().getEndName());
                        tvSiteCarpoolTicketCodePassengerNumber.setText("人数: " + memberPieceListDetailBean.getData().getMemberNum() + "人");

                        //拿到时间戳
                        long earliestTime = memberPieceListDetailBean.getData().getEarliestTime();
                        // Both values go to new Date(long), so they are read as milliseconds since
                        // the epoch; a value in seconds would show a time near the epoch.
                        long latestTime = memberPieceListDetailBean.getData().getLatestTime();
                        // Each end renders as a two-digit month, 月, a two-digit day, 日, two spaces
                        // and 24-hour HH:mm, in the device's default time zone.
                        SimpleDateFormat sf_1 = new SimpleDateFormat("MM月dd日  HH:mm");
                        SimpleDateFormat sf_2 = new SimpleDateFormat("MM月dd日  HH:mm");
                        String earlyTime = sf_1.format(new Date(earliestTime));
                        String lateTime = sf_2.format(new Date(latestTime));
                        //时间：组装时间的格式
                        tvSiteCarpoolTicketCodeTime.setText("时间: " + earlyTime + " ~ " + lateTime);

                        // Kept for the dial handler; a tap before this line runs opens the dialer
                        // with no number.
                        phoneNumber = memberPieceListDetailBean.getData().getPhoneNumber();

                    } else if (code == 401) {
                        LogoffDialogUtil.showLogoffDialog(SiteCarpoolTicketCodeActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(Call call, Exception e, int id) {
                ToastUtils.showMyToast(SiteCarpoolTicketCodeActivity.this, Toast.LENGTH_LONG, "网络连接失败,请检查网络连接");
            }
        });


    }

    private void getTicketImage() {
        Map<String,Object> mapHead = new HashMap<>();
        mapHead.put("pieceId",pieceId);
        String jsonHead = GsonUtils.buildRequestParams(mapHead);
        MyOkHttpUtils.postStringCallBack(jsonHead, "http://203.0.113.10:8031/app/siteCarpool/getTicket.api", new MyOkHttpUtilsCallBack() {
            @Override
            public void successCallback(String response, int id) {
                LogUtils.e("GETTICKET","GETTICKET==================" + response );
                try {
                    JSONObject jsonOrderWhole = new JSONObject(response);
                    int code = jsonOrderWhole.getInt("code");
                    if (code == 200) {
                        // get("url").toString() accepts a url value of any JSON type. A missing
                        // data object or url throws JSONException, which the catch below only
                        // prints.
                        String data = jsonOrderWhole.getJSONObject("data").get("url").toString();
                        // GlideUtils receives the URL, the ticket image view and
                        // R.mipmap.load_more.
                        GlideUtils.loadImageView(SiteCarpoolTicketCodeActivity.this, data, ivSiteCarpoolTicketCode, R.mipmap.load_more);
                    } else if (code == 401) {
                        LogoffDialogUtil.showLogoffDialog(SiteCarpoolTicketCodeActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(Call call, Exception e, int id) {
                ToastUtils.showMyToast(SiteCarpoolTicketCodeActivity.this, Toast.LENGTH_LONG, "网络连接失败,请检查网络连接");
            }
        });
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

    @OnClick({R.id.layout_title_left, R.id.tv_title_right, R.id.bt_site_carpool_ticket_code,R.id.tv_site_carpool_ticket_code_calldriver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                // Replacing the field here drops the reference to the launching Intent.
                intent = new Intent();
                // pieceId goes out as a String extra, not the long this screen received, so the
                // receiving screen must read it with a String getter.
                intent.putExtra("pieceId",pieceId);
                intent.setClass(this, SiteCarpoolOrderCancleActivity.class);
                startActivity(intent);
                // Finishing this screen means Back from the cancellation screen does not return to
                // the ticket code.
                finish();
                break;

            case R.id.tv_site_carpool_ticket_code_calldriver:
                // ACTION_DIAL only opens the dialer with the number filled in and leaves placing
                // the call to the user. This local intent shadows the field, which stays
                // unchanged.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phoneNumber == null ? "" : phoneNumber)));
                startActivity(intent);
                break;


            default:
                break;
        }
    }
}
