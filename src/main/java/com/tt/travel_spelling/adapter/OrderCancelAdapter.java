/*
 * Binds a list of cancel reasons to rows that each show the reason name and a selected or
 * unselected icon. One position at a time, held in checked, gets the selected icon. setChecked
 * only stores the index; rows show the change the next time the ListView calls getView.
 */
package com.tt.travel_spelling.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tt.travel_spelling.R;
import com.tt.travel_spelling.bean.OrderCancelReasonBean;

import java.util.List;

//取消原因列表(单选)
public class OrderCancelAdapter extends BaseAdapter {
    private Context context;
    private List<OrderCancelReasonBean.DataBean.ListBean> list;
    /**
     * Starts at -1, so no row matches and every icon starts unselected.
     */
    private int checked = -1;

    public OrderCancelAdapter(Context context, List<OrderCancelReasonBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    //-1: 未选中任何一条
    public void setChecked(int checked) { this.checked = checked; }

    @Override
    public int getCount() { return list.size(); }

    @Override
    public Object getItem(int position) { return list.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused. Both the text and the icon are set on every call, so a reused
        // row never keeps the previous row's selection.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_cancel, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_order_cancel_name)).setText(list.get(position).getName());
        ((ImageView) convertView.findViewById(R.id.iv_item_order_cancel)).setImageResource(
                position == checked ? R.mipmap.selected : R.mipmap.unselected);
        return convertView;
    }
}
