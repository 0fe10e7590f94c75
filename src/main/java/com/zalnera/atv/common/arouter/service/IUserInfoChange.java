package com.zalnera.atv.common.arouter.service;

import com.zalnera.atv.common.bean.UserInfoBean;

/**
 * Called when the user logs in or the user info changes.
 */
public interface IUserInfoChange {

    /**
     * Callback when user login or info changing.
     * @param info user info.
     */

     void onUserInfoChange(UserInfoBean info);
}
