/*
 * Plain holder of a user's profile, token and VIP details; the login parser and UserLoginInfo
 * import a UserInfo from another package, not this class.
 */
package com.ixraren.common.atv.passport;

public class UserInfo {
    public boolean isVipValid;// vip是否有效
    public String userid;
    public String userPic;
    public String username;
    public String userLevel;
    public String nickname;
    public String token;
    public int vipType;//vip类型
    public boolean isYearVip;//是否是年费vip
    public String vipValidDate;//vip时间
    public int vipgrade;//vip等级
    public String userTotalPoint;//用户积分

    @Override
    public String toString() {
        // Prints every field, token included, with string fields wrapped in single quotes and
        // nulls shown as null.
        return "UserInfo{" +
                "isVipValid=" + isVipValid +
                ", userid='" + userid + '\'' +
                ", userPic='" + userPic + '\'' +
                ", username='" + username + '\'' +
                ", userLevel='" + userLevel + '\'' +
                ", nickname='" + nickname + '\'' +
                ", token='" + token + '\'' +
                ", vipType=" + vipType +
                ", isYearVip=" + isYearVip +
                ", vipValidDate='" + vipValidDate + '\'' +
                ", vipgrade=" + vipgrade +
                ", userTotalPoint='" + userTotalPoint + '\'' +
                '}';
    }
}
