/*
 * Three shared integer constants for ad request and result codes.
 */
package com.zalnera.android.ad.vast.model;

public class AdConstants {

    //广告，常量
    public static final int REQUEST_CODE = 801;
    public static final int RESULT_CODE = 802;
    public static final int AD_RESULT_CODE = 2;
}
