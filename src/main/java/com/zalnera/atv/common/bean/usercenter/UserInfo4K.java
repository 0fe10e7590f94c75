/*
 * Holds two open-id strings and a member end time. The end time is read and written through
 * getValidata and setValidata, and it starts as an empty string, while the ids start null.
 */
package com.zalnera.atv.common.bean.usercenter;

public class UserInfo4K {
    private String mUserOpenId;
    private String memberEndTime = "";
    private String m4KOpenId;

    public String getM4KOpenId() {
        return m4KOpenId;
    }

    public String getUserOpenId() {
        return mUserOpenId;
    }

    public String getValidata() {
        return memberEndTime;
    }

    public void setM4KOpenId(String m4kOpenId) {
        this.m4KOpenId = m4kOpenId;
    }

    public void setUserOpenId(String mUserOpenId) {
        this.mUserOpenId = mUserOpenId;
    }

    public void setValidata(String copyRightEndTime) {
        this.memberEndTime = copyRightEndTime;
    }
}
