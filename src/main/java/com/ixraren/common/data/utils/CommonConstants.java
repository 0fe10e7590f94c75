package com.ixraren.common.data.utils;

import android.net.Uri;

/**
 * 用于放置通用常量
 */
public final class CommonConstants {

    //用户中心地址
    public final static Uri CONTENT_URI_USERCENTER_INFO = Uri.parse("content://com.zalnera.androidxl.provider.LOGIN/userInfo");
}
