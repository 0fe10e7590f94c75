package com.zalmevik.hitv.hicloud.bean.account;

/**
 * The device's sign-on as the account provider holds it (TokenManager reads it; SDKActivity and
 * HiTVGameSDKImpl hand token, login name, customer and subscriber id to the game).
 */
public class SignonReplyInfo extends ReplyInfo {

    private int flag;
    private String token;
    private int tokenExpireTime;
    private String loginName;
    private int customerId;
    private int subscriberId;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTokenExpireTime() {
        return tokenExpireTime;
    }

    public void setTokenExpireTime(int tokenExpireTime) {
        this.tokenExpireTime = tokenExpireTime;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(int subscriberId) {
        this.subscriberId = subscriberId;
    }
}
