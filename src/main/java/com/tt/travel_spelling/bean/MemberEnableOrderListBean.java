/*
 * Gson shape for the available-trips response. data is the list itself, not an object wrapping
 * one.
 */
package com.tt.travel_spelling.bean;

import java.util.List;

public class MemberEnableOrderListBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    /**
     * One trip. earliestTime and latestTime are read as epoch milliseconds by
     * SiteCarpoolListAdapter, and totalSeat is shown under the "余座:" label.
     */
    public static class DataBean {
        private long tripId;
        private String startName;
        private String endName;
        private long earliestTime;
        private long latestTime;
        private String unitPrice;
        private int totalSeat;
        private String carNo;
        private String carType;

        public long getTripId() { return tripId; }
        public String getStartName() { return startName; }
        public String getEndName() { return endName; }
        public long getEarliestTime() { return earliestTime; }
        public long getLatestTime() { return latestTime; }
        public String getUnitPrice() { return unitPrice; }
        public int getTotalSeat() { return totalSeat; }
        public String getCarNo() { return carNo; }
        public String getCarType() { return carType; }
    }
}
