package com.zalnera.atv.common.bean.usercenter.mac;


/**
 * Response bean (filled by Gson).
 */
public class VerifyCodeBean {
}
