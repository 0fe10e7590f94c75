/*
 * Mutable holder for a logged-in user's account, token and VIP data, with every field public. Two
 * instances count as equal when they are the same object or share a non-null username.
 */
package com.ixraren.tvsports.model.passport;

import java.util.Set;

public class UserInfo {

    /**
     * One shared instance. Its fields are public and writable, so anything that changes them
     * changes it for every user of EMPTY.
     */
    public static final UserInfo EMPTY = new UserInfo();

    public String userid;
    public String username;
    public String nickname;
    public String token;
    public String refreshToken;
    public String userPic;
    public boolean isVstMaster;
    public String passportID;
    //账号
    public String phoneNum;
    public String partnerCode;
    public boolean isSuperSportVIP;
    public boolean isSportVIP;//体育
    public int vipgrade;
    public int vipType;
    public int userType;
    public boolean isYearVip;
    public String vipValidDate;
    public boolean isVipValid;
    public String userLevel;
    public String userTotalPoint;
    /**
     * Stays null unless a parser fills it.
     */
    public Set<String> vips;

    @Override
    public boolean equals(Object o) {
        if (o instanceof UserInfo && o != null) {
            // A null username never equals anything but the same instance, even another UserInfo
            // with a null username.
            return o == this || (username != null && username.equals(((UserInfo) o).username));
        } else {
            return false;
        }
    }

}
