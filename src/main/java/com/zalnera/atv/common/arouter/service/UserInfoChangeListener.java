package com.zalnera.atv.common.arouter.service;

import com.zalnera.atv.common.bean.UserInfoBean;

/**
 * Told by the user center when the logged-in user or its info changes.
 */
public interface UserInfoChangeListener {

    void onUserInfoChanged(UserInfoBean userInfoBean);
}
