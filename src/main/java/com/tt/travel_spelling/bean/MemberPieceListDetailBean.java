/*
 * Gson shape for one order's detail: car, price, route, head count, time window and a phone
 * number, all directly under data.
 */
package com.tt.travel_spelling.bean;

public class MemberPieceListDetailBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String carNo;
        private String carType;
        private String unitPrice;
        private String startName;
        private String endName;
        /**
         * A missing value parses as 0.
         */
        private int memberNum;
        private long earliestTime;
        private long latestTime;
        private String phoneNumber;

        public String getCarNo() { return carNo; }
        public String getCarType() { return carType; }
        public String getUnitPrice() { return unitPrice; }
        public String getStartName() { return startName; }
        public String getEndName() { return endName; }
        public int getMemberNum() { return memberNum; }
        public long getEarliestTime() { return earliestTime; }
        public long getLatestTime() { return latestTime; }
        public String getPhoneNumber() { return phoneNumber; }
    }
}
