/*
 * Binds coupons to rows showing the voucher amount and a check icon. The selected coupon is the
 * one whose remark equals "1"; any other remark, including null, gets the grey icon. The owner
 * changes the selection by rewriting remarks through CouponBean.ListBean.setRemark.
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
import com.tt.travel_spelling.bean.CouponBean;

import java.util.List;

//优惠券列表，remark为"1"的是选中的一张
public class TestListViewAdapter extends BaseAdapter {
    private Context context;
    private List<CouponBean.DataBean.ListBean> list;

    /**
     * Only the context is set here. setData must supply the list before the adapter is attached,
     * because getCount reads list.size().
     */
    public TestListViewAdapter(Context context) { this.context = context; }
    public void setData(List<CouponBean.DataBean.ListBean> list) { this.list = list; }

    @Override
    public int getCount() { return list.size(); }

    @Override
    public Object getItem(int position) { return list.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
        }
        // The amount is freeVoucher prefixed with "￥". Both the text and the icon are set on every
        // bind, so recycled rows show no leftover state.
        CouponBean.DataBean.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_item_coupon_money)).setText("￥" + bean.getFreeVoucher());
        ((ImageView) convertView.findViewById(R.id.iv_item_coupon)).setImageResource(
                "1".equals(bean.getRemark()) ? R.mipmap.icon_check : R.mipmap.hui_check);
        return convertView;
    }
}
