package com.zalnera.atv.common.bean.msgcenter;


/**
 * Response bean (filled by Gson).
 */
public class RMsgList {
}
