/*
 * Lets a carpool passenger cancel an order with a reason and then requests a refund for it.
 * onCreate reads the order id from the intent and fetches the cancel reasons that fill the
 * ListView. Tapping a list row or the other-reason row switches isChoose between a listed reason
 * and free text typed in etReason. The cancel button posts memberCancel with the chosen reason,
 * and only a 200 answer leads on to siteCarpoolReturnMoney, which closes the screen when it also
 * returns 200. A loading dialog opened in doCancelOrder stays up across both requests and is
 * dismissed on each exit path of that chain, and code 401 from any of the three requests shows the
 * log-off dialog.
 */
package com.tt.travel_spelling.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tt.travel_spelling.R;
import com.tt.travel_spelling.adapter.OrderCancelAdapter;
import com.tt.travel_spelling.base.BaseActivity;
import com.tt.travel_spelling.base.BaseApplication;
import com.tt.travel_spelling.bean.OrderCancelReasonBean;
import com.tt.travel_spelling.callbacks.MyOkHttpUtilsCallBack;
import com.tt.travel_spelling.dialog.CommonDialog;
import com.tt.travel_spelling.diyviews.CustomTextView;
import com.tt.travel_spelling.util.GsonUtils;
import com.tt.travel_spelling.util.LogUtils;
import com.tt.travel_spelling.util.LogoffDialogUtil;
import com.tt.travel_spelling.util.MyOkHttpUtils;
import com.tt.travel_spelling.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Acts as its own list item listener, so onItemClick and onViewClicked share isChoose and
 * cancelReason directly.
 */
public class SiteCarpoolOrderCancleActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static String TAG = SiteCarpoolOrderCancleActivity.class.getSimpleName() + "===";
    @Bind(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @Bind(R.id.tv_title)
    CustomTextView tvTitle;
    @Bind(R.id.lv_ordercancel)
    ListView lvOrdercancel;
    @Bind(R.id.iv_itemcancelorderivs)
    ImageView ivItemcancelorderivs;
    @Bind(R.id.et_reason)
    EditText etReason;
    @Bind(R.id.buttoncancel)
    Button buttoncancel;
    @Bind(R.id.ll_otherreason)
    LinearLayout llOtherreason;
    /**
     * Reason rows from the successful fetch; onItemClick indexes it by position, and it is the
     * same list handed to the adapter.
     */
    private List<OrderCancelReasonBean.DataBean.ListBean> datas;
    private OrderCancelAdapter orderCancelAdapter;

    /**
     * Filled from a tapped row in onItemClick, or from the trimmed text when the button is pressed
     * in free-text mode.
     */
    private String cancelReason;//取消原因
    private String pieceId;//拼车订单
    //0 填写其他原因 1 选中列表中的原因
    private int isChoose = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordercancel);
        // Must follow setContentView, because binding looks the views up in the inflated layout
        // and tvTitle is used just below.
        ButterKnife.bind(this);
        BaseApplication.getApp().addActivity(this);
        // Keeps the soft keyboard from popping up when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        tvTitle.setText("取消原因");

        // getStringExtra gives null when the extra is absent; the value goes unchecked into both
        // the cancel and refund requests.
        pieceId = getIntent().getStringExtra("pieceId");
        // The fetch is asynchronous, so the list has no rows until its callback sets the adapter.
        initDatas();
        lvOrdercancel.setOnItemClickListener(this);
    }

    private void initDatas() {
        getOrderCancelReason();

    }

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.buttoncancel, R.id.layout_title_left, R.id.ll_otherreason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttoncancel:
                // isChoose starts at 0, so until a row is tapped the typed reason is required.
                if (isChoose == 0) {
                    // trim makes whitespace-only input count as empty: "   " shows the prompt
                    // toast and sends nothing.
                    if (etReason.getText().toString().trim().equals("")) {

                        Toast.makeText(mContext, "请填写取消原因", Toast.LENGTH_SHORT).show();
                    } else {
                        cancelReason = etReason.getText().toString().trim();
                        doCancelOrder(pieceId, cancelReason);
                        // Disabled once the request is started; the failure paths in doCancelOrder
                        // turn it back on so the user can retry.
                        buttoncancel.setEnabled(false);
                    }
                } else if (isChoose == 1) {
                    // cancelReason here was already set by onItemClick from the tapped row.
                    doCancelOrder(pieceId, cancelReason);
                }

                break;
            case R.id.layout_title_left:
                finish();
                break;
            case R.id.ll_otherreason:
                // Switching back to free text marks the other-reason icon, clears the list
                // highlight with -1 and shows the text box again.
                isChoose = 0;
                ivItemcancelorderivs.setBackgroundResource(R.mipmap.selected);
                // The adapter stays null until the reasons have loaded with at least one entry, so
                // this row can be tapped before it exists.
                if (orderCancelAdapter != null) {
                    orderCancelAdapter.setChecked(-1);
                    orderCancelAdapter.notifyDataSetInvalidated();
                }
                etReason.setVisibility(View.VISIBLE);
                etReason.setFocusable(true);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter and datas are set here, because the list only has rows after the fetch has
        // assigned both.
        ivItemcancelorderivs.setBackgroundResource(R.mipmap.unselected);
        orderCancelAdapter.setChecked(position);
        orderCancelAdapter.notifyDataSetInvalidated();

        etReason.setVisibility(View.GONE);
        // position indexes datas, the same list the adapter shows, so the row and the stored
        // reason match.
        cancelReason = datas.get(position).getName().toString();
        isChoose = 1;
    }

    /**
     * Posts cancelFalg "3" to fetch the cancel reasons and builds the list from a 200 answer.
     */
    private void getOrderCancelReason() {
        final Map<String, Object> mapHead = new HashMap<>();
        mapHead.put("cancelFalg", "3");

        final String jsonHead = GsonUtils.buildRequestParams(mapHead);
        LogUtils.e("======", "=====" + jsonHead);
        MyOkHttpUtils.postStringCallBack(jsonHead, "http://203.0.113.10:8031/app/siteCarpool/getCancelReason.api", new MyOkHttpUtilsCallBack() {
            @Override
            public void successCallback(String response, int id) {
                LogUtils.e("======", "=====" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        // Parsed twice: JSONObject reads code and msg, and Gson maps the same text
                        // onto the typed bean for the list.
                        OrderCancelReasonBean orderCancelReasonBean = new Gson().fromJson(response, OrderCancelReasonBean.class);
                        // An empty list sets no adapter, which leaves only the other-reason path
                        // usable.
                        if (orderCancelReasonBean.getData().getList().size() > 0) {
                            datas = orderCancelReasonBean.getData().getList();
                            orderCancelAdapter = new OrderCancelAdapter(SiteCarpoolOrderCancleActivity.this, orderCancelReasonBean.getData().getList());
                            lvOrdercancel.setAdapter(orderCancelAdapter);
                        }
                    } else if (code == 401) {
                        LogoffDialogUtil.showLogoffDialog(SiteCarpoolOrderCancleActivity.this);
                    } else {
                        // Any other code shows the server's msg, prefixed with the method name.
                        Toast.makeText(BaseApplication.getApp(), "getOrderCancelReason:" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Also catches a reply without code, or a null data or list from the bean,
                    // which would throw inside the try.
                    e.printStackTrace();
                    showShortMsg("请求出错");
                }
            }

            @Override
            public void errorCallback(Call call, Exception e, int id) {
                // A network failure only shows a toast; the list stays empty and nothing retries
                // the fetch.
                ToastUtils.showMyToast(SiteCarpoolOrderCancleActivity.this, Toast.LENGTH_LONG, "网络连接失败,请检查网络连接");
            }
        });
    }

    //取消订单
    public void doCancelOrder(String pieceId, String cancelReason) {
        // The dialog opened here is closed by siteCarpoolReturnMoney on the success path, not by
        // this method.
        CommonDialog.showLoadingDialog(this, false);
        final Map<String, Object> mapHead = new HashMap<>();
        mapHead.put("pieceId", pieceId);
        mapHead.put("cancelReason", cancelReason);
        final String jsonHead = GsonUtils.buildRequestParams(mapHead);
        MyOkHttpUtils.postStringCallBack(jsonHead, "http://203.0.113.10:8031/app/siteCarpool/memberCancel.api", new MyOkHttpUtilsCallBack() {
            @Override
            public void successCallback(String response, int id) {
                LogUtils.e("======", "=====" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    Object msg = jsonObject.get("msg");
                    if (code == 200) {
                        // On success it goes straight on to the refund request, and the loading
                        // dialog stays open in the meantime.
                        siteCarpoolReturnMoney(pieceId);
                    } else if (code == 401) {
                        CommonDialog.cancelLoadingDialog();
                        LogoffDialogUtil.showLogoffDialog(SiteCarpoolOrderCancleActivity.this);
                    } else {
                        CommonDialog.cancelLoadingDialog();
                        // Re-enables the button disabled in onViewClicked so another attempt can
                        // be made.
                        buttoncancel.setEnabled(true);
                        showShortMsg(msg.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonDialog.cancelLoadingDialog();
                    buttoncancel.setEnabled(true);
                    showShortMsg("请求出错");
                }
            }

            @Override
            public void errorCallback(Call call, Exception e, int id) {
                CommonDialog.cancelLoadingDialog();
                // Same recovery as a server error: close the dialog and re-enable the button.
                buttoncancel.setEnabled(true);
                ToastUtils.showMyToast(SiteCarpoolOrderCancleActivity.this, Toast.LENGTH_LONG, "网络连接失败,请检查网络连接");
            }
        });
    }

    //申请退款--
    private void siteCarpoolReturnMoney(String pieceId) {
        // Requests the refund for the order; it is only reached after memberCancel has returned
        // 200.
        final Map<String, Object> mapHead = new HashMap<>();
        mapHead.put("pieceId", pieceId);
        mapHead.put("appType", "carpool");

        final String jsonHead = GsonUtils.buildRequestParams(mapHead);
        MyOkHttpUtils.postStringCallBack(jsonHead, "http://203.0.113.10:8051/app/siteCarpool/siteCarpoolReturnMoney.api", new MyOkHttpUtilsCallBack() {
            @Override
            public void successCallback(String response, int id) {
                LogUtils.e("======", "=====" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        CommonDialog.cancelLoadingDialog();
                        // Closes this screen through the application's activity list, in which
                        // onCreate registered it.
                        BaseApplication.getApp().finishActivity(SiteCarpoolOrderCancleActivity.this);
                    } else if (code == 401) {
                        CommonDialog.cancelLoadingDialog();
                        LogoffDialogUtil.showLogoffDialog(SiteCarpoolOrderCancleActivity.this);
                    } else {
                        // A refund failure leaves the screen open after memberCancel has already
                        // returned 200, and shows the server's msg.
                        CommonDialog.cancelLoadingDialog();
                        Object msg = jsonObject.get("msg");
                        showShortMsg(msg.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonDialog.cancelLoadingDialog();
                    showShortMsg("请求出错");
                }
            }

            @Override
            public void errorCallback(Call call, Exception e, int id) {
                // A network failure at this step likewise only closes the dialog and shows a
                // toast; the screen stays open.
                CommonDialog.cancelLoadingDialog();
                ToastUtils.showMyToast(SiteCarpoolOrderCancleActivity.this, Toast.LENGTH_LONG, "网络连接失败,请检查网络连接");
            }
        });
    }
}
