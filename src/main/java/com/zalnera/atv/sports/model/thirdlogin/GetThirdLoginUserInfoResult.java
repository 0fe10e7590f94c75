/*
 * Maps the response of a third-party login user-info request. The @SerializedName keys bind the
 * JSON fields errorCode, message and result. result holds the user's profile and session data:
 * tokens, expiry, ids, grade and upgrade flag. All values are exposed read-only through getters,
 * with no parsing or validation here.
 */
package com.zalnera.atv.sports.model.thirdlogin;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.sports.model.IUnconfusable;

/**
 * 获取第三方登录用户信息 result
 */
public class GetThirdLoginUserInfoResult implements IUnconfusable {
    /**
     * The error code is kept as a string, so callers compare it as text rather than as a number.
     */
    @SerializedName(value = "errorCode")
    private String errorCode;
    @SerializedName(value = "message")
    private String message;
    /**
     * With Gson, a response lacking "result" leaves this null, so callers should check it before
     * reading user fields.
     */
    @SerializedName(value = "result")
    private ThirdLoginUserInfo result;

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public ThirdLoginUserInfo getResult() {
        return result;
    }

    //第三方登录用户信息
    public class ThirdLoginUserInfo implements IUnconfusable {
        @SerializedName(value = "facepic")
        private String facepic;// string 头像地址
        @SerializedName(value = "ip")
        private String ip;// string IP
        @SerializedName(value = "isNewUser")
        private boolean isNewUser;// boolean true 表示新用户
        @SerializedName(value = "isUpFlag")
        private int isUpFlag;// int 升级标示//1需要，0不需要
        @SerializedName(value = "mobile")
        private String mobile;// string 手机号
        @SerializedName(value = "nickname")
        private String nickname;// string 昵称
        @SerializedName(value = "ppId")
        private String ppId;// string PPID
        @SerializedName(value = "ppUid")
        private String ppUid;// string PPUID
        @SerializedName(value = "refreshToken")
        private String refreshToken;// string 刷新Token
        @SerializedName(value = "serverTime")
        private String serverTime;// string 服务器时间
        @SerializedName(value = "token")
        private String token;// string Token
        @SerializedName(value = "tokenExpiredTime")
        private String tokenExpiredTime;// string Token过期时间
        @SerializedName(value = "userGrade")
        private int userGrade;// int 会员级别
        @SerializedName(value = "userName")
        private String userName;//string 用户名

        public boolean isNewUser() {
            return isNewUser;
        }

        public String getFacepic() {
            return facepic;
        }

        public String getIp() {
            return ip;
        }

        /**
         * Returns the raw int; callers decide on upgrade by comparing with 1 or 0.
         */
        public int getIsUpFlag() {
            return isUpFlag;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPpId() {
            return ppId;
        }

        public String getPpUid() {
            return ppUid;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getServerTime() {
            return serverTime;
        }

        public String getToken() {
            return token;
        }

        public String getTokenExpiredTime() {
            return tokenExpiredTime;
        }

        public int getUserGrade() {
            return userGrade;
        }

        public String getUserName() {
            return userName;
        }
    }

}
