/*
 * Gson shape for the coupon-list response: code plus data.list of coupons. Each coupon carries an
 * id, discountId, freeVoucher amount and a remark. remark is the only mutable field.
 */
package com.tt.travel_spelling.bean;

import java.util.List;

public class CouponBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private long id;
            private String discountId;
            private String freeVoucher;
            /**
             * TestListViewAdapter treats "1" as the selected coupon. setRemark is how a selection
             * is changed.
             */
            private String remark;

            public long getId() { return id; }
            public String getDiscountId() { return discountId; }
            public String getFreeVoucher() { return freeVoucher; }
            public String getRemark() { return remark; }
            public void setRemark(String remark) { this.remark = remark; }
        }
    }
}
