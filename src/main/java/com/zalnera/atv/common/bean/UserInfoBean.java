/*
 * Changeable record of a user's identity, tokens, points, ticket counts, and the flags and expiry
 * strings of several membership kinds, all held in public fields. Most string fields start empty
 * rather than null, but nickname and partnerCode start null. The membership checks are worked out
 * from vipgrade and the two sports flags. Equality compares the full toString output, so every
 * field printed there, tokens included, must match.
 */
package com.zalnera.atv.common.bean;

import com.zalnera.atv.common.utils.AtvUtils;

public class UserInfoBean implements Cloneable {
    public String userid = "";

    public String userPic = "";

    public String username = "";
    public String userLevel = "";

    public String nickname;

    public String token = "";
    public String snid = "";
    public String ppid = "";
    public String refreshToken = "";//刷新token
    public int vipgrade;
    public String userTotalPoint = "";
    public String phoneNum = "";

    public boolean isLogined;
    public String loginType = "";

    public int sportTicketNum;//体育联卡券
    public int ticketNum;//直播卡券
    public String vipValidDate = "";//SVIP影视到期时间
    public boolean isVipValid = false;//是否是SVIP影视
    public String dateSVIP = "";//影视SVIP到期时间
    public boolean isSVip = false;//是否是影视SVIP（cvvip字段）
    public String dateSportsVIP = "";//体育联卡到期时间
    public boolean isSportsVip = false;//是否是体育联卡
    public boolean isNormalSportsVip = false;  //是否是体育超级联卡
    public boolean is4KSVIP = false;    //是否是4K影视
    public String partner4KOpenId = ""; // 4K合作方的odid
    public String partner4KUserOpenId = ""; // 4K合作方的userid
    public String date4kSVIP = "";    //4K影视到期时间
    public String partnerCode;
    public boolean isChildrenVip = false;//是否是儿童VIP会员
    public String dateChildrenVip = "";//儿童vip到期时间

    /**
     * Object.clone makes a shallow copy, and because every field is a primitive or a String, the
     * copy shares only values that cannot change.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean isSuperVip() {
        // Only a vipgrade of exactly 10 returns true; any other grade returns false.
        return vipgrade == 10;
    }

    //“体育VIP”包含：超级联卡、体育SVIP、普通联卡。
    public boolean isSportVip () {
        // A vipgrade of 10 makes the result true even when both sports flags are false; for
        // example, vipgrade 10 with isSportsVip and isNormalSportsVip both false returns true.
        boolean isSuperVip = vipgrade == 10;
        return isNormalSportsVip || isSportsVip || isSuperVip;
    }

    //注意，这里方法名字写的是equals，而且传参是UserInfoBean而不是Object，这就导致了Collection的contains方法一直用不了
    public boolean equals(UserInfoBean userInfo) {
        // Compares the toString of both beans, so nicknames that AtvUtils.stripUserPrefix maps to
        // the same text count as equal. A null field and the string "null" also match, since both
        // print as null.
        return userInfo != null && this.toString().equals(userInfo.toString());
    }

    public boolean isVip() {
        // Works out the same condition as isSportVip: either sports flag, or a vipgrade of 10.
        boolean isSuperVip = vipgrade == 10;
        return isNormalSportsVip || isSportsVip || isSuperVip;
    }


    @Override
    public String toString() {
        // Prints each of the thirty fields once, and nickname passes through
        // AtvUtils.stripUserPrefix first. String concatenation prints a null field as null; for
        // example, a null partnerCode appears as partnerCode=null.
        return "UserInfoBean{" +
                "userid='" + userid + '\'' +
                ", userPic='" + userPic + '\'' +
                ", username='" + username + '\'' +
                ", userLevel='" + userLevel + '\'' +
                ", nickname='" + AtvUtils.stripUserPrefix(nickname) + '\'' +
                ", token='" + token + '\'' +
                ", snid='" + snid + '\'' +
                ", ppid='" + ppid + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", vipgrade=" + vipgrade +
                ", userTotalPoint='" + userTotalPoint + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", isLogined=" + isLogined +
                ", loginType='" + loginType + '\'' +
                ", sportTicketNum=" + sportTicketNum +
                ", ticketNum=" + ticketNum +
                ", vipValidDate='" + vipValidDate + '\'' +
                ", isVipValid=" + isVipValid +
                ", dateSVIP='" + dateSVIP + '\'' +
                ", isSVip=" + isSVip +
                ", dateSportsVIP='" + dateSportsVIP + '\'' +
                ", isSportsVip=" + isSportsVip +
                ", is4KSVIP=" + is4KSVIP +
                ", date4kSVIP=" + date4kSVIP +
                ", partner4KOpenId=" + partner4KOpenId +
                ", partner4KUserOpenId=" + partner4KUserOpenId +
                ", isNormalSportsVip=" + isNormalSportsVip +
                ", partnerCode=" + partnerCode +
                ", isChildrenVip=" + isChildrenVip +
                ", dateChildrenVip=" + dateChildrenVip +
                '}';
    }

}
