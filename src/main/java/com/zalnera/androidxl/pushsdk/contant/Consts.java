/*
 * Shared message identifiers: two integer message-type codes, the cmd, action and package field
 * keys, the action string of the push-message broadcast, and a brand constant.
 */
package com.zalnera.androidxl.pushsdk.contant;

/**
 * Abstract : 消息常量
 */
public class Consts {
    // 消息类型
    public static final int GET_MSG_DATA = 0x2711;
    // 客户端id
    public static final int GET_CLIENTID = 0x2712;
    // 消息协议
    public static final String CMD = "cmd";
    public static final String CMD_ACTION = "action";
    public static final String CMD_PACKAGE = "package";
    // push 消息 广播
    public static final String ACTION_PUSH_MESSAGE = "com.ixraren.cloud.push.pushservice.action.MESSAGE";
    // 产品
    public static final String PRODUCT_BRAND = "PPTV";
}
