/*
 * Holds one user's account, VIP and login-state values in public fields, and can be serialized.
 * Alongside the reply values it carries local flags such as userInputAccount, isShow and
 * isLogined. toString prints most fields for logging.
 */
package com.ixraren.common.data.passport;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

    /**
     * Fixed at 1; changing it makes data serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public String userid;
    public String userPic;
    public String username; // 用户名
    public String password; // 密码
    public String userLevel; // 用户等级 =0 非会员 =1 普通会员 =2 金牌会员 =3 白金会员 =4 钻石会员
    public String nickname;
    public String token;

    public int vipType;
    public boolean isYearVip;
    public String vipValidDate;
    public boolean isVipValid;
    public int vipgrade;
    public String userTotalPoint;
    public String phoneNum;
    public String ppid;
    public String loginType;
    public String refreshToken;

    // 非外部字段，用于接口与现有登录模块之间的适配
    public String userInputAccount;
    public boolean isShow;
    public boolean isLogined;
    /**
     * Serializing a UserInfo needs this list and its elements to be serializable at run time, or
     * writing throws NotSerializableException.
     */
    public List<LoginAccountObj.ResultBean.VipinfoBean.ValidatesBean> vips;
    public String isUpFlag;

    @Override
    public String toString() {
        // Leaves out loginType, refreshToken, userInputAccount, isShow and isLogined. A null field
        // prints as the text null.
        return "UserInfo{" + "userid='" + userid + '\'' + ", userPic='" + userPic + '\'' + ", username='" + username + '\''
                + ", password='" + password + '\'' + ", userLevel='" + userLevel + '\'' + ", nickname='" + nickname + '\''
                + ", token='" + token + '\'' + ", vipType=" + vipType + ", isYearVip=" + isYearVip + ", vipValidDate='"
                + vipValidDate + '\'' + ", isVipValid=" + isVipValid + ", vipgrade=" + vipgrade + ", userTotalPoint='"
                + userTotalPoint + '\'' + ", phoneNum='" + phoneNum + '\'' + ", ppid='" + ppid + '\'' + ", vips=" + vips
                + ", isUpFlag=" + isUpFlag + '}';
    }
}
