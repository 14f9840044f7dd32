/*
 * Lists the signed-in member's site-carpool orders in every status and opens the matching
 * follow-up screen when a row is tapped. initData posts the member id. On code 200, the parsed
 * list replaces pieceList, and showPieces turns each entry into a row map for a SimpleAdapter.
 * Rows are built in pieceList order, so onItemClick can index pieceList directly by the clicked
 * position. A 401 shows the logoff dialog; other codes and parse errors leave the list as it was.
 */
package com.tt.travel_spelling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.base.BaseActivity;
import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.bean.MemberPieceListsBean;
import com.tt.travel_spelling.callbacks.MyOkHttpUtilsCallBack;
import com.tt.travel_spelling.dialog.CommonDialog;
import com.tt.travel_spelling.util.GsonUtils;
import com.tt.travel_spelling.util.LogoffDialogUtil;
import com.tt.travel_spelling.util.MyOkHttpUtils;
import com.tt.travel_spelling.util.PrefUtils;
import com.tt.travel_spelling.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的行程
 */
public class SiteCarpoolTripListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private RelativeLayout layoutTitleLeft;
    private TextView tvTitle;
    private ListView lv_trip_list;
    /**
     * Replaced wholesale by each successful load. It starts empty so onItemClick never sees null,
     * and its order must match the adapter's rows.
     */
    private List<MemberPieceListsBean.DataBean.ListBean> pieceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_carpool_trip_list);
        BaseApplication.getApp().addActivity(this);
    }

    @Override
    public void initView() {
        layoutTitleLeft = (RelativeLayout) findViewById(R.id.layout_title_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        lv_trip_list = (ListView) findViewById(R.id.lv_trip_list);
        // The empty view stays visible until an adapter with at least one row is set.
        lv_trip_list.setEmptyView(findViewById(R.id.tv_trip_list_empty));
    }

    @Override
    public void initListener() {
        layoutTitleLeft.setOnClickListener(this);
        lv_trip_list.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText("我的行程");
        getMemberPieceLists();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layout_title_left) {
            BaseApplication.getApp().finishActivity(this);
        }
    }

    //获取全部状态的行程
    private void getMemberPieceLists() {
        // The loading dialog is cancelled at the start of both callbacks, so it closes whether the
        // request succeeds or fails.
        CommonDialog.showLoadingDialog(this, false);
        Map<String, Object> mapHead = new HashMap<>();
        mapHead.put("memberId", PrefUtils.getString(this, "userId", ""));
        String jsonHead = GsonUtils.buildRequestParams(mapHead);
        MyOkHttpUtils.postStringCallBack(jsonHead, "http://203.0.113.10:8031/app/siteCarpool/getMemberPieceLists.api", new MyOkHttpUtilsCallBack() {
            @Override
            public void successCallback(String response, int id) {
                CommonDialog.cancelLoadingDialog();
                try {
                    // Only the code is read here. The full bean is parsed just for 200, and any
                    // code other than 200 or 401 is ignored without a message.
                    int code = new JSONObject(response).getInt("code");
                    if (code == 200) {
                        pieceList = GsonUtils.gsonParse(response, MemberPieceListsBean.class).getData().getList();
                        showPieces();
                    } else if (code == 401) {
                        LogoffDialogUtil.showLogoffDialog(SiteCarpoolTripListActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(Call call, Exception e, int id) {
                CommonDialog.cancelLoadingDialog();
                ToastUtils.showMyToast(SiteCarpoolTripListActivity.this, Toast.LENGTH_LONG, "网络连接失败,请检查网络连接");
            }
        });
    }

    //每行：起点 ~ 终点、时间、金额、状态
    private void showPieces() {
        // The pattern gives month and day with the 月/日 markers, two spaces, then the 24-hour time.
        // A new instance is made on each call.
        SimpleDateFormat sf = new SimpleDateFormat("MM月dd日  HH:mm");
        List<Map<String, String>> rows = new ArrayList<>();
        for (MemberPieceListsBean.DataBean.ListBean piece : pieceList) {
            Map<String, String> row = new HashMap<>();
            row.put("route", piece.getStartName() + " ~ " + piece.getEndName());
            // earliestTime and latestTime are treated as epoch milliseconds and shown as a "from ~
            // to" window.
            row.put("time", sf.format(new Date(piece.getEarliestTime())) + " ~ " + sf.format(new Date(piece.getLatestTime())));
            // Example: orderAmount "30" with memberNum 2 gives "￥30  2人".
            row.put("amount", "￥" + piece.getOrderAmount() + "  " + piece.getMemberNum() + "人");
            row.put("status", statusText(piece.getOrderStatus()));
            rows.add(row);
        }
        // The key array and the id array pair up by index: "route" goes to the route TextView,
        // "time" to the time view, and so on.
        lv_trip_list.setAdapter(new SimpleAdapter(this, rows, R.layout.item_trip,
                new String[]{"route", "time", "amount", "status"},
                new int[]{R.id.tv_item_trip_route, R.id.tv_item_trip_time, R.id.tv_item_trip_amount, R.id.tv_item_trip_status}));
    }

    /**
     * Any code not listed, including 0 when the field is absent from the JSON, is shown as
     * cancelled.
     */
    private String statusText(int orderStatus) {
        switch (orderStatus) {
            case 1000:
                return "待支付";
            case 2000:
                return "已支付";
            case 4000:
            case 5000:
                return "已改派";
            default:
                return "已取消";
        }
    }

    //与首页未完成订单相同：1000去支付，2000、4000、5000看车票码
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes pieceList directly. This works because showPieces adds one row per
        // entry in list order.
        MemberPieceListsBean.DataBean.ListBean piece = pieceList.get(position);
        Intent intent = new Intent();
        intent.putExtra("pieceId", piece.getPieceId());
        switch (piece.getOrderStatus()) {
            case 1000:
                intent.putExtra("orderAmount", piece.getOrderAmount());
                intent.setClass(this, SiteCarpoolWaitPayActivity.class);
                break;
            case 2000:
            case 4000:
            case 5000:
                intent.setClass(this, SiteCarpoolTicketCodeActivity.class);
                break;
            default:
                // Other statuses return before startActivity, so tapping a cancelled row does
                // nothing and the pieceId extra is discarded.
                return;
        }
        startActivity(intent);
    }
}
