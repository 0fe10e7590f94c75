package com.zalnera.atv.common.bean.livecenter;


/**
 * Response bean (filled by Gson).
 */
public class AverageDataBean {
}
