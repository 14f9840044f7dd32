/*
 * Binds available site-carpool trips to rows showing route, time window, car, unit price and seat
 * count. Each row's button reports its click through AdapterClickCallBack with the row position,
 * so the owning screen decides what the button does. updateRes swaps in a new list reference. Rows
 * show the new data when the ListView next calls getView.
 */
package com.tt.travel_spelling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.bean.MemberEnableOrderListBean;
import com.tt.travel_spelling.callbacks.AdapterClickCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

//站点拼车行程列表
public class SiteCarpoolListAdapter extends BaseAdapter {
    private Context context;
    private List<MemberEnableOrderListBean.DataBean> list;
    private AdapterClickCallBack callBack;
    /**
     * Shared by all rows. The pattern prints month-day and 24-hour time, for example "MM-dd HH:mm"
     * applied to each end of the time window.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm");

    public SiteCarpoolListAdapter(Context context, List<MemberEnableOrderListBean.DataBean> list, AdapterClickCallBack callBack) {
        this.context = context;
        this.list = list;
        this.callBack = callBack;
    }

    /**
     * Only the reference changes. getCount and getView read the new list from then on.
     */
    public void updateRes(List<MemberEnableOrderListBean.DataBean> list) { this.list = list; }

    @Override
    public int getCount() { return list.size(); }

    @Override
    public Object getItem(int position) { return list.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_site_carpool, parent, false);
        }
        // getEarliestTime and getLatestTime are epoch milliseconds, formatted with sf into a "from
        // ~ to" range.
        MemberEnableOrderListBean.DataBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_site_carpool_trip)).setText(bean.getStartName() + " → " + bean.getEndName());
        ((TextView) convertView.findViewById(R.id.tv_item_site_carpool_time)).setText(
                sf.format(new Date(bean.getEarliestTime())) + " ~ " + sf.format(new Date(bean.getLatestTime())));
        ((TextView) convertView.findViewById(R.id.tv_item_site_carpool_car)).setText(bean.getCarNo() + "  " + bean.getCarType());
        ((TextView) convertView.findViewById(R.id.tv_item_site_carpool_price)).setText("￥" + bean.getUnitPrice() + "/人");
        ((TextView) convertView.findViewById(R.id.tv_item_site_carpool_seat)).setText("余座:" + bean.getTotalSeat());
        // The listener is reset on every bind with this call's final position. A recycled row
        // therefore reports its current position, not the one it was first built for.
        convertView.findViewById(R.id.bt_item_site_carpool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.btnClickCallBack(v, position);
            }
        });
        return convertView;
    }
}
