package com.zalnera.atv.common.bean.usercenter.card;


/**
 * Response bean (filled by Gson).
 */
public class CardExchangeQRBean {
}
