/*
 * Holds a user's account data in public mutable fields, with one shared EMPTY instance whose
 * fields are all default values. Equality depends on username alone.
 */
package com.zalnera.atv.common.bean.sport;

import java.util.Set;

public class UserInfo {

    /**
     * One shared instance built in the static block below: strings and vips are null, booleans
     * false and ints 0. Its fields are public, so writing to them changes EMPTY for every holder.
     */
    public static final UserInfo EMPTY;
    public               String  userid;     // 视频会员ID
    public               String  username;   // 用户名
    public               String  nickname;    // 昵称
    public               String  phoneNum;    // 手机号
    public               String  passportID;
    public               String  token;   // token
    public               String  refreshToken;
    public               String  partnerCode;
    public               String  vipValidDate;   // VIP有效期
    public               String  userLevel;   // 积分等级
    public               String  userPic;   // 头像
    public               boolean isYearVip;    //是否年度会员
    public               boolean isSuperSportVIP;    //是否超级会员
    public               boolean isSportVIP;        //是否高级会员
    public               boolean isVipValid;    //vip是否有效
    public               String  userTotalPoint;
    public int     userType;   // 用户类型
    public int     vipType;   // VIP类型
    public int     vipgrade;   // VIP等级

    public boolean        isVstMaster;

    // 支持付费项目
    public Set<String> vips;

    static {
        EMPTY = new UserInfo();
    }

    /**
     * Compares only username, null matching null. For example, two instances named "a" with
     * different userid are equal, and EMPTY equals any instance whose username is null.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof UserInfo && o != null) {
            String otherName = ((UserInfo) o).username;
            return this.username == null ? otherName == null : this.username.equals(otherName);
        } else {
            return false;
        }
    }
}
