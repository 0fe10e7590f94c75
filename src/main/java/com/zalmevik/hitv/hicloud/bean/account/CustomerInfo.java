package com.zalmevik.hitv.hicloud.bean.account;

/**
 * The signed-in customer's details (HiTVGameSDKImpl.getCustomerInfo passes the mobile phone on).
 */
public class CustomerInfo extends ReplyInfo {

    private String mobilePhone;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
