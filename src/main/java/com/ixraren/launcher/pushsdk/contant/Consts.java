/*
 * Shared constants for the push SDK: a push-message action name, two integer message codes, a
 * brand label, and the keys for a command and its package and action values.
 */
package com.ixraren.launcher.pushsdk.contant;

public class Consts {
	public final static String ACTION_PUSH_MESSAGE = "com.ixraren.cloud.push.pushservice.action.MESSAGE";

	public static final int GET_MSG_DATA = 10001;
	public static final int GET_CLIENTID = 10002;

	public static final String PRODUCT_BRAND = "PPTV";

	public static final String CMD = "cmd";
	// 注册包名
	public static final String CMD_PACKAGE = "package";

	// 透传消息
	public static final String CMD_ACTION = "action";
}
