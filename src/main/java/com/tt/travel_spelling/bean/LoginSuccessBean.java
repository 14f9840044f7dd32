/*
 * Gson shape for the login response: code plus data.userInfo.
 */
package com.tt.travel_spelling.bean;

public class LoginSuccessBean {
    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    /**
     * Wraps the single userInfo object.
     */
    public static class DataBean {
        private UserInfoBean userInfo;

        public UserInfoBean getUserInfo() { return userInfo; }

        /**
         * Account fields for the logged-in user. All are text except id, a long, and enable, an
         * int.
         */
        public static class UserInfoBean {
            private long id;
            private String uuid;
            private String phoneNumber;
            private String nickName;
            private String userName;
            private String userPicture;
            private String sex;
            private String status;
            private String births;
            private int enable;

            public long getId() { return id; }
            public String getUuid() { return uuid; }
            public String getPhoneNumber() { return phoneNumber; }
            public String getNickName() { return nickName; }
            public String getUserName() { return userName; }
            public String getUserPicture() { return userPicture; }
            public String getSex() { return sex; }
            public String getStatus() { return status; }
            public String getBirths() { return births; }
            public int getEnable() { return enable; }
        }
    }
}
