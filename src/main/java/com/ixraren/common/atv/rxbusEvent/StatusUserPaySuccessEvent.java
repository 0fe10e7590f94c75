/*
 * Event marking a successful payment. It carries the UserInfo given to the constructor, which can
 * be read only through the getter.
 */
package com.ixraren.common.atv.rxbusEvent;

import com.ixraren.common.data.passport.UserInfo;

/**
 * 支付成功事件
 */
public class StatusUserPaySuccessEvent  {
    private UserInfo mUserInfo;

    public UserInfo getmUserInfo() {
        return mUserInfo;
    }

    public StatusUserPaySuccessEvent(UserInfo userInfo) {
        mUserInfo = userInfo;
    }
}
