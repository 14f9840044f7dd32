/*
 * Shows the station carpool screen, where users filter available trips by start station, end
 * station and departure time, see a banner for their latest open order, and open a confirm-order
 * screen for a trip row. onResume reads login state from PrefUtils, loads the open-order banner
 * when logged in, reloads both station lists and queries trips with the current filters. The
 * station pickers, the time dialog and pull-to-refresh each call getMemberEnableOrderList again.
 * The filter state lives in the text of the start and end labels, where the placeholders 起点 and 终点
 * mean no filter and become empty strings in requests, plus the startTime field. Server replies
 * are checked for code 200, with 401 showing the logoff dialog.
 */
package com.tt.travel_spelling.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tt.travel_spelling.R;
import com.tt.travel_spelling.adapter.SiteCarpoolListAdapter;
import com.tt.travel_spelling.base.BaseActivity;
import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.bean.ExitLoginUserInfo;
import com.tt.travel_spelling.bean.MemberEnableOrderListBean;
import com.tt.travel_spelling.bean.MemberPieceListsBean;
import com.tt.travel_spelling.bean.SiteListBean;
import com.tt.travel_spelling.callbacks.AdapterClickCallBack;
import com.tt.travel_spelling.callbacks.MyOkHttpUtilsCallBack;
import com.tt.travel_spelling.diyviews.CircleImageView;
import com.tt.travel_spelling.diyviews.CustomTextView;
import com.tt.travel_spelling.fragment.DrawerMenuFragment;
import com.tt.travel_spelling.util.GsonUtils;
import com.tt.travel_spelling.util.LogUtils;
import com.tt.travel_spelling.util.LogoffDialogUtil;
import com.tt.travel_spelling.util.MyOkHttpUtils;
import com.tt.travel_spelling.util.PrefUtils;
import com.tt.travel_spelling.util.StartActivityUtil;
import com.tt.travel_spelling.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 站点拼车的界面
 */
public class SiteCarpoolActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,AdapterClickCallBack{
    private static String TAG=SiteCarpoolActivity.class.getSimpleName()+"===";
    private RelativeLayout rl_news;
    private RelativeLayout rl_user;
    private CustomTextView main_name;
    private DrawerLayout mDrawerLayout;
    private CircleImageView iv_fragment_drawer;
    private CustomTextView tv_fdrawer_username;
    private DrawerMenuFragment drawerMenuFragment;
    /**
     * Refreshed from preferences in each onResume; read by the drawer click and by
     * btnClickCallBack to choose between acting and sending the user to LoginActivity.
     */
    private boolean isLogin;
    /**
     * Created on the first successful trip query and reused afterwards through updateRes.
     */
    private SiteCarpoolListAdapter listAdapter;
    @Bind(R.id.tv_site_carpool_reassignment)
    TextView tvSiteCarpoolReassignment;
    @Bind(R.id.rl_site_carpool)
    RelativeLayout rlSiteCarpool;
    @Bind(R.id.lv_site_carpool_list)
    ListView lvSiteCarpoolList;
    @Bind(R.id.srfl_site_carpool)
    SwipeRefreshLayout srflSiteCarpool;
    @Bind(R.id.tv_site_carpool_start_position)
    TextView tvSiteCarpoolStartPosition;
    @Bind(R.id.tv_site_carpool_end_position)
    TextView tvSiteCarpoolEndPosition;
    @Bind(R.id.iv_site_carpool_end_position)
    ImageView ivSiteCarpoolEndPosition;
    @Bind(R.id.ll_site_carpool_end_position)
    LinearLayout llSiteCarpoolEndPosition;
    @Bind(R.id.tv_site_carpool_select_time)
    TextView tvSiteCarpoolSelectTime;
    @Bind(R.id.iv_site_carpool_select_time)
    ImageView ivSiteCarpoolSelectTime;
    @Bind(R.id.ll_site_carpool_select_time)
    LinearLayout llSiteCarpoolSelectTime;
    /**
     * Rebuilt after each successful station fetch and null until then, which is why the click
     * handlers check the list size before calling show.
     */
    private OptionPicker startPicker;
    private OptionPicker endPicker;
    /**
     * Filled only in getSiteList, in the same branch that builds the matching picker, so a
     * non-empty list means that picker exists.
     */
    private ArrayList<String> startList = new ArrayList<>();
    private ArrayList<String> endList = new ArrayList<>();
    /**
     * Departure filter as a zero-padded seconds timestamp, or empty for no time filter; set by the
     * time dialog, cleared when that dialog is reopened and by onRefresh.
     */
    private String startTime = "";
    /**
     * Upper offset for the time dialog: 10 × 365 × 86,400,000 ms = 315,360,000,000 ms. It is
     * computed in long because the first factor is 10L, and it counts no leap days.
     */
    long tenYears = 10L * 365 * 1000 * 60 * 60 * 24L;
    private String userId;
    private List<SiteListBean.DataBean> dataList;
    /**
     * Rows shown by the list adapter; btnClickCallBack indexes it by the clicked position.
     */
    private List<MemberEnableOrderListBean.DataBean> memberEnableOrderList;
    private String userUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_carpool);
        // The check avoids registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before initViews, which reads srflSiteCarpool assigned by this call.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Accepts any posted event and does nothing; logout events are acted on in onEventMainThread.
     */
    public void onEvent(Object object){

    }
    //初始化SwipeRefreshLayout
    private void initViews() {
        // Sets a three-colour spinner, large size and this activity as the refresh listener, so a
        // pull calls onRefresh.
        srflSiteCarpool.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srflSiteCarpool.setSize(SwipeRefreshLayout.LARGE);
        srflSiteCarpool.setOnRefreshListener(this);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void initView() {
        // Looks up the toolbar and drawer views by id; initListener dereferences rl_news, rl_user
        // and mDrawerLayout, so this must have run first.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.dl_site_carpool_drawer);
        drawerMenuFragment = (DrawerMenuFragment) getFragmentManager().findFragmentById(R.id.fragment_drawer);

        rl_user = (RelativeLayout) findViewById(R.id.rl_user);
        main_name = (CustomTextView) findViewById(R.id.main_name);
        main_name.setText("点点拼");
        rl_news = (RelativeLayout) findViewById(R.id.rl_news);
        iv_fragment_drawer = (CircleImageView) findViewById(R.id.iv_fragment_drawer);
        tv_fdrawer_username = (CustomTextView) findViewById(R.id.tv_fdrawer_username);

    }

    @Override
    public void initListener() {
        rl_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SiteCarpoolActivity.this, NewsActivity.class));
            }
        });
        rl_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening by code works even while the drawer is locked closed; when logged out,
                // the placeholder avatar and name are shown in it.
                mDrawerLayout.openDrawer(Gravity.LEFT);
                if (!isLogin){
                    iv_fragment_drawer.setImageResource(R.mipmap.holder_user);
                    tv_fdrawer_username.setText(getResources().getString(R.string.username));
                }
            }
        });
        // Unlocking on open and locking closed on close means the drawer cannot be swiped open
        // from the edge, only opened through rl_user, while an open drawer can still be swiped
        // shut.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        drawerMenuFragment.setDrawerLayout(mDrawerLayout);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        isLogin = PrefUtils.getBoolean(this, "isLogin", false);//判断是否登录
        userId = PrefUtils.getString(this, "userId", "");
        userUuid=PrefUtils.getString(this, "userUuid", "");
        // A logged-out user is sent to LoginActivity and gets no banner request, but the station
        // and trip queries below still run.
        if (!isLogin) {
            StartActivityUtil.startActivityFromRight(this, LoginActivity.class);
        } else {
            getMemberPieceLists();//未完成订单
        }
        getSiteList("1");//获取起点站
        getSiteList("2");//获取终点站
        LogUtils.e("===========",startList.size()+"==============="+endList.size()+"========="+startTime);
        // The picked stations, read from their labels, and the last picked time, which survives
        // across resumes in the startTime field, are still applied.
        String startName = tvSiteCarpoolStartPosition.getText().equals("起点") ? "" : tvSiteCarpoolStartPosition.getText().toString();
        String endName = tvSiteCarpoolEndPosition.getText().equals("终点") ? "" : tvSiteCarpoolEndPosition.getText().toString();
        getMemberEnableOrderList(startName, endName, startTime);//获取站点拼车结果集
    }

    /**
     * Asks for this member's orders in statuses 1000, 2000, 4000 and 5000 and turns the first
     * returned entry into the banner above the list. An empty list, or a code other than 200 and
     * 401, hides the banner.
     */
    private void getMemberPieceLists() {
        List<String> orderStatusList =new ArrayList<>();
        orderStatusList.add("1000");
        orderStatusList.add("2000");
        orderStatusList.add("4000");
        orderStatusList.add("5000");
        Map<String, Object> mapHead = new HashMap<>();
        mapHead.put("memberId", userId);
        mapHead.put("orderStatus", orderStatusList);
        String jsonHead = GsonUtils.buildRequestParams(mapHead);
        // A transport failure reaches errorCallback, which only shows the network toast and leaves
        // the banner as it was.
        MyOkHttpUtils.postStringCallBack(jsonHead, "http://203.0.113.10:8031/app/siteCarpool/getMemberPieceLists.api", new MyOkHttpUtilsCallBack() {

            @Override
            public void successCallback(String response, int id) {
                LogUtils.e("GETMEMBERPIECELISTS===","=================="+response);
                JSONObject responseJson = null;
                try {
                    responseJson = new JSONObject(response);
                    int code = responseJson.getInt("code");
                    if (code == 200) {
                        MemberPieceListsBean memberPieceListsBean = GsonUtils.gsonParse(response, MemberPieceListsBean.class);
                        // Only data.get(0) is used; any further entries are ignored.
                        final List<MemberPieceListsBean.DataBean.ListBean> data = memberPieceListsBean.getData().getList();
                        if (data.size()>0){
                            rlSiteCarpool.setVisibility(View.VISIBLE);
                            final MemberPieceListsBean.DataBean.ListBean dataBean = data.get(0);
                            // Captured as final so the click listener below routes by the status
                            // of the order shown in the banner.
                            final int orderStatus = dataBean.getOrderStatus();

                            switch (orderStatus) {
                                case 1000:
                                    tvSiteCarpoolReassignment.setText("您有一条未完成订单");
                                    break;
                                case 2000:
                                    tvSiteCarpoolReassignment.setText("您有一条未完成订单");
                                    break;
                                case 4000:
                                    tvSiteCarpoolReassignment.setText("您有一条更换司机的改派单");
                                    break;
                                case 5000:
                                    tvSiteCarpoolReassignment.setText("您有一条更换司机的改派单");
                                    break;
                            }
                            // Status 1000 opens SiteCarpoolWaitPayActivity with pieceId and
                            // orderAmount; 2000, 4000 and 5000 open SiteCarpoolTicketCodeActivity
                            // with pieceId only. The listener is replaced on each successful load.
                            rlSiteCarpool.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    switch (orderStatus) {
                                        case 1000:
                                            intent.putExtra("pieceId",dataBean.getPieceId());
                                            intent.putExtra("orderAmount",dataBean.getOrderAmount());
                                            intent.setClass(SiteCarpoolActivity.this,SiteCarpoolWaitPayActivity.class);
                                            break;
                                        case 2000:
                                            intent.putExtra("pieceId",dataBean.getPieceId());
                                            intent.setClass(SiteCarpoolActivity.this,SiteCarpoolTicketCodeActivity.class);
                                            break;
                                        case 4000:
                                            intent.putExtra("pieceId",dataBean.getPieceId());
                                            intent.setClass(SiteCarpoolActivity.this,SiteCarpoolTicketCodeActivity.class);
                                            break;
                                        case 5000:
                                            intent.putExtra("pieceId",dataBean.getPieceId());
                                            intent.setClass(SiteCarpoolActivity.this,SiteCarpoolTicketCodeActivity.class);
                                            break;
                                    }
                                    startActivity(intent);
                                }
                            });
                        }else {
                            rlSiteCarpool.setVisibility(View.GONE);
                        }
                    } else if (code== 401){
                        LogoffDialogUtil.showLogoffDialog(SiteCarpoolActivity.this);
                    }else {
                        rlSiteCarpool.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or has no integer code, is only logged and the
                    // banner keeps its previous state.
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(Call call, Exception e, int id) {
                ToastUtils.showMyToast(SiteCarpoolActivity.this, Toast.LENGTH_LONG, "网络连接失败,请检查网络连接");
            }
        });
    }
    /**
     * 站点拼车：获取行程列表
     *
     * @param startName
     * @param endName
     * @param startTime
     */
    private void getMemberEnableOrderList(String startName, String endName, String startTime) {
        // Callers pass empty strings for unset filters, as onRefresh does for all three; the seat
        // count sent is fixed at 1.
        Map<String, Object> mapHead = new HashMap<>();
        mapHead.put("startName", startName);//起点站
        mapHead.put("endName", endName);//终点站
        mapHead.put("startTime", startTime);
        mapHead.put("memberNum", 1);//人数
        String jsonHead = GsonUtils.buildRequestParams(mapHead);
        MyOkHttpUtils.postStringCallBack(jsonHead, "http://203.0.113.10:8031/app/siteCarpool/getMemberEnableOrderList.api", new MyOkHttpUtilsCallBack() {

            @Override
            public void successCallback(String response, int id) {
                LogUtils.e("GETMEMBERENABLEORDERLIST","GETMEMBERENABLEORDERLIST=================="+response);
                JSONObject responseJson = null;
                try {
                    responseJson = new JSONObject(response);
                    int code = responseJson.getInt("code");
                    if (code == 200) {
                        MemberEnableOrderListBean memberEnableOrderListBean = GsonUtils.gsonParse(response, MemberEnableOrderListBean.class);
                        memberEnableOrderList = memberEnableOrderListBean.getData();
                        // The adapter is built once with the fetched list and this activity as its
                        // click callback; later results replace its rows through updateRes.
                        if (listAdapter ==null){
                            listAdapter = new SiteCarpoolListAdapter(SiteCarpoolActivity.this,memberEnableOrderList,SiteCarpoolActivity.this);
                            lvSiteCarpoolList.setAdapter(listAdapter);
                        }else {
                            listAdapter.updateRes(memberEnableOrderList);
                            listAdapter.notifyDataSetChanged();
                        }
                    } else if (code==401){
                        LogoffDialogUtil.showLogoffDialog(SiteCarpoolActivity.this);
                    } else {
                        // memberEnableOrderList becomes non-null only in the 200 branch, which
                        // also creates listAdapter, so the adapter exists here; the rows are
                        // emptied before the toast.
                        if (memberEnableOrderList!=null){
                            memberEnableOrderList.clear();
                            listAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.showMyToast(SiteCarpoolActivity.this,Toast.LENGTH_LONG,"未找到符合该条件订单,请更换筛选条件");
                    }
                } catch (JSONException e) {
                    // Parsing failures are only logged and leave the list as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(Call call, Exception e, int id) {
                ToastUtils.showMyToast(SiteCarpoolActivity.this, Toast.LENGTH_LONG, "网络连接失败,请检查网络连接");
            }
        });
    }

    /**
     * 获取站点名称
     */
    private void getSiteList(final String siteFlag) {
        Map<String, Object> mapHead = new HashMap<>();
        mapHead.put("siteFlag", siteFlag);//1 起点站，其他为终点站
        String jsonHead = GsonUtils.buildRequestParams(mapHead);
        MyOkHttpUtils.postStringCallBack(jsonHead, "http://203.0.113.10:8031/app/siteCarpool/getSiteList.api", new MyOkHttpUtilsCallBack() {

            @Override
            public void successCallback(String response, int id) {
                LogUtils.e("GETSITELIST","GETSITELIST=================="+response);
                JSONObject responseJson = null;
                try {
                    responseJson = new JSONObject(response);
                    int code=responseJson.getInt("code");
                    if (code == 200) {
                        SiteListBean siteListBean = GsonUtils.gsonParse(response, SiteListBean.class);
                        List<SiteListBean.DataBean> dataBeanList = siteListBean.getData();
                        // The captured siteFlag decides which list and picker this reply rebuilds;
                        // each branch writes only its own list and picker.
                        if (siteFlag.equals("1")){
                            // Clearing first keeps the repeated fetches from onResume and
                            // onRefresh from appending duplicate names.
                            startList.clear();
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                startList.add(dataBeanList.get(i).getStartName());//起点站
                            }
                            // A new picker is built on every success so it shows the current list;
                            // selection starts at index 0 and the wheel does not wrap.
                            startPicker = new OptionPicker(SiteCarpoolActivity.this, startList);
                            startPicker.setCanceledOnTouchOutside(false);
                            startPicker.setDividerRatio(0);
                            startPicker.setShadowColor(Color.RED, 40);
                            startPicker.setSelectedIndex(0);
                            startPicker.setLineSpaceMultiplier(3);
                            startPicker.setCycleDisable(true);
                            startPicker.setTextSize(15);
                            startPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                @Override
                                public void onOptionPicked(int index, String item) {
                                    // Picking a start station sets its label and re-queries with
                                    // the current end label, sending the placeholder 终点 as empty,
                                    // and the startTime field.
                                    tvSiteCarpoolStartPosition.setText(item);
                                    String s = tvSiteCarpoolEndPosition.getText().equals("终点") ? "" : tvSiteCarpoolEndPosition.getText().toString();
                                    getMemberEnableOrderList(item, s, startTime);
                                }
                            });
                        }else {
                            endList.clear();
                            for (int i = 0; i < dataBeanList.size(); i++) {
                                endList.add(dataBeanList.get(i).getEndName());
                            }
                            endPicker = new OptionPicker(SiteCarpoolActivity.this, endList);
                            endPicker.setCanceledOnTouchOutside(false);
                            endPicker.setDividerRatio(0);
                            endPicker.setShadowColor(Color.RED, 40);
                            endPicker.setSelectedIndex(0);
                            endPicker.setLineSpaceMultiplier(3);
                            endPicker.setCycleDisable(true);
                            endPicker.setTextSize(15);
                            endPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                @Override
                                public void onOptionPicked(int index, String item) {
                                    // Mirror of the start picker: the picked end station, the
                                    // start label with 起点 sent as empty, and startTime.
                                    tvSiteCarpoolEndPosition.setText(item);
                                    String s = tvSiteCarpoolStartPosition.getText().equals("起点") ? "" : tvSiteCarpoolStartPosition.getText().toString();
                                    getMemberEnableOrderList(s, item, startTime);
                                }
                            });
                        }
                    } else if(code==401){
                        LogoffDialogUtil.showLogoffDialog(SiteCarpoolActivity.this);
                    }else if (code==451){
                        ToastUtils.showMyToast(SiteCarpoolActivity.this,Toast.LENGTH_LONG,"请求的操作异常终止");
                    }else if (code==400103){
                        ToastUtils.showMyToast(SiteCarpoolActivity.this,Toast.LENGTH_LONG,"无有效响应数据");
                    }else if (code==400104){
                        ToastUtils.showMyToast(SiteCarpoolActivity.this,Toast.LENGTH_LONG,"请求参数有误");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(Call call, Exception e, int id) {
                ToastUtils.showMyToast(SiteCarpoolActivity.this, Toast.LENGTH_LONG, "网络连接失败,请检查网络连接");
            }
        });
    }

    @OnClick({R.id.ll_site_carpool_end_position, R.id.ll_site_carpool_select_time, R.id.ll_site_carpool_start_position})
    public void onViewClicked(View view) {
        // One handler for the three filter containers, chosen by view id; each case clears its own
        // filter before opening its picker.
        switch (view.getId()) {
            case R.id.ll_site_carpool_end_position:
                // The label is reset before the picker opens, so closing it without a pick leaves
                // the end filter empty for later queries.
                tvSiteCarpoolEndPosition.setText("终点");
                // endList is non-empty only after endPicker was built, so show is reached with a
                // picker.
                if (endList.size() > 0) {
                    endPicker.show();
                } else {
                    Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_site_carpool_select_time:
                tvSiteCarpoolSelectTime.setText("选择时间");
                // Clearing startTime before the dialog means a dismissed dialog leaves the time
                // filter off.
                startTime="";
                final TimePickerDialog timePickerDialog = new TimePickerDialog.Builder()
                        .setCallBack(new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                // sf only feeds the log line; sf_1 gives the day-and-time label
                                // shown to the user.
                                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//转换格式
                                SimpleDateFormat sf_1 = new SimpleDateFormat("dd日 HH:mm");//转换格式
                                String format = sf.format(new Date(millseconds));
                                String format_1 = sf_1.format(new Date(millseconds));
                                // Milliseconds are cut to whole seconds and left-padded to ten
                                // digits; 5,000 ms becomes "0000000005", while values of ten or
                                // more digits pass through unpadded.
                                startTime = String.format("%010d", millseconds / 1000);/*秒级时间戳，补足10位*/
                                tvSiteCarpoolSelectTime.setText(format_1);
                                LogUtils.e("==============",format_1+"========="+format+"=-======="+startTime);
                                String startName = tvSiteCarpoolStartPosition.getText().equals("起点") ? "" : tvSiteCarpoolStartPosition.getText().toString();
                                String endName = tvSiteCarpoolEndPosition.getText().equals("终点") ? "" : tvSiteCarpoolEndPosition.getText().toString();  
                                // Reads the current station labels so a time pick keeps the
                                // station filters.
                                getMemberEnableOrderList(startName, endName,startTime);
                            }
                        })
                        .setCancelStringId("取消")
                        .setSureStringId("确认")
                        .setTitleStringId("选择时间")
                        .setMonthText("月")
                        .setDayText("日")
                        .setHourText("时")
                        .setMinuteText("分")
                        .setCyclic(false)
                        .setMinMillseconds(System.currentTimeMillis())
                        .setMaxMillseconds(System.currentTimeMillis() + tenYears)
                        .setCurrentMillseconds(System.currentTimeMillis())
                        .setThemeColor(getResources().getColor(R.color.app_color))
                        .setType(Type.MONTH_DAY_HOUR_MIN)
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                        .setWheelItemTextSelectorColor(Color.RED)
                        .setWheelItemTextSize(16)
                        .build();
                // The dialog offers month, day, hour and minute from the current time up to
                // tenYears later.
                timePickerDialog.show(getSupportFragmentManager(), "all");

                break;
            case R.id.ll_site_carpool_start_position:
                // Same reset-then-pick pattern as the end container, guarded by startList.
                tvSiteCarpoolStartPosition.setText("起点");
                if (startList.size() > 0) {
                    startPicker.show();
                } else {
                    Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops all three filters, reloads both station lists and queries trips
        // with empty filters.
        tvSiteCarpoolStartPosition.setText("起点");
        tvSiteCarpoolEndPosition.setText("终点");
        tvSiteCarpoolSelectTime.setText("选择时间");
        startTime = "";
        getSiteList("1");//获取起点站
        getSiteList("2");//获取终点站
        getMemberEnableOrderList("","","");//获取站点拼车结果集
        // The spinner is stopped right after the requests are issued, not in their callbacks.
        srflSiteCarpool.setRefreshing(false);
    }

    @Override
    public void btnClickCallBack(View v, int position) {
        // position indexes memberEnableOrderList, the list last given to the adapter; the row is
        // logged before the login check.
        LogUtils.e("=====","=============="+String.valueOf(memberEnableOrderList.get(position)));
        // isLogin is the value read at the last onResume.
        if (isLogin){
            Intent intent = new Intent(this, SiteCarpoolConfirmOrderActivity.class);
            intent.putExtra("unitPrice",memberEnableOrderList.get(position).getUnitPrice());
            intent.putExtra("tripId",memberEnableOrderList.get(position).getTripId());
            // totalSeat is sent as a String through concatenation, while unitPrice and tripId keep
            // their own types.
            intent.putExtra("totalSeat",""+memberEnableOrderList.get(position).getTotalSeat());
            startActivity(intent);
        }else {
            StartActivityUtil.startActivityFromRight(this,LoginActivity.class);
        }
    }
    //拨打电话权限的结果交给侧边栏
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // drawerMenuFragment is assigned in initView, so this relies on that having run.
        drawerMenuFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //注销登录退出APP
    public void onEventMainThread(ExitLoginUserInfo loginUserInfo) {
        // Only flag "1" closes this screen; other values are ignored. EventBus delivers this
        // handler on the main thread because of its onEventMainThread name.
        if (loginUserInfo.getExitFlag().equals("1")){
            BaseApplication.getApp().finishActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops onEvent and onEventMainThread calls after destruction; unbind then
        // nulls the bound view fields.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.unbind(this);
    }

    /**
     * 双击退出APP
     *
     * @param keyCode
     * @param event
     * @return
     */
    private volatile Boolean bool = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press sets bool and shows a hint; a second press within 2000 ms calls
        // finish. A Timer thread resets bool afterwards, and volatile makes that write visible to
        // the main thread.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!bool) {
                bool = true;
                Toast.makeText(mContext, "再按一次退出", Toast.LENGTH_SHORT).show();
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        bool = false;
                        // Cancelling ends the Timer's thread once its single task has run.
                        timer.cancel();
                    }
                }, 2000);
            } else {
                finish();
            }
            // Back is reported as not consumed in both branches; other keys go to the superclass.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
