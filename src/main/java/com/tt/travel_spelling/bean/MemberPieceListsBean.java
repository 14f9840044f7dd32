/*
 * Gson shape for the member's order list, read by SiteCarpoolTripListActivity from data.list.
 */
package com.tt.travel_spelling.bean;

import java.util.List;

public class MemberPieceListsBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private long pieceId;
            /**
             * 1000, 2000, 4000 and 5000 pick both the row label and the screen opened on tap.
             * Other values, including 0 when absent, are shown as cancelled.
             */
            private int orderStatus;
            /**
             * Kept as text. It is passed unchanged as the "orderAmount" extra to the payment
             * screen.
             */
            private String orderAmount;
            private String startName;
            private String endName;
            private long earliestTime;
            private long latestTime;
            private int memberNum;

            public long getPieceId() { return pieceId; }
            public int getOrderStatus() { return orderStatus; }
            public String getOrderAmount() { return orderAmount; }
            public String getStartName() { return startName; }
            public String getEndName() { return endName; }
            public long getEarliestTime() { return earliestTime; }
            public long getLatestTime() { return latestTime; }
            public int getMemberNum() { return memberNum; }
        }
    }
}
