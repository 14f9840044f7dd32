/*
 * Carries backHome, userUuid and userId; only setters exist.
 */
package com.tt.travel_spelling.bean;

//登录成功后回到首页的事件
public class EventLoginAfterMain {
    private String backHome;
    private String userUuid;
    private String userId;

    public void setBackHome(String backHome) { this.backHome = backHome; }
    public void setUserUuid(String userUuid) { this.userUuid = userUuid; }
    public void setUserId(String userId) { this.userId = userId; }
}
