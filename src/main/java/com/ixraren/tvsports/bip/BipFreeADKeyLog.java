/*
 * Builds and sends a clk event with op vip_no_ad, carrying QR_from as text and the username;
 * onFreeADCancled fills a new instance through putParams before sending.
 */
package com.ixraren.tvsports.bip;

/**
 * 用于:会员免广告相关点击上报<br>
 */
public class BipFreeADKeyLog extends BaseUserActionLog {

	public void putParams(int QR_from, String username) {
		mBipParams.put("a", "clk");
		mBipParams.put("op", "vip_no_ad");
		mBipParams.put("QR_from", String.valueOf(QR_from));
		mBipParams.put("username", username);
	}

	public static void onFreeADCancled(int QR_from, String username) {

		BipFreeADKeyLog keyLog = new BipFreeADKeyLog();
		keyLog.putParams(QR_from, username);
		keyLog.sendKeyLog();
	}

}
