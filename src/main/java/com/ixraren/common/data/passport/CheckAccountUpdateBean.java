/*
 * Read-only model of an account update check reply that Gson fills from the JSON keys named in
 * each SerializedName annotation. There are getters but no setters or constructor, so the fields
 * are set by reflective deserialization. An absent key leaves a string field null and an int field
 * 0.
 */
package com.ixraren.common.data.passport;

import com.google.gson.annotations.SerializedName;

public class CheckAccountUpdateBean {
	/**
	 * The annotation string, not the field name, decides which JSON key is read, so a field can be
	 * renamed safely but the string must match the reply.
	 */
	@SerializedName(value ="message")
	private String message;
	@SerializedName(value = "status")
	private int status;

	@SerializedName(value = "errorCode")
	private int errorCode;

	@SerializedName(value = "snId")
	private String snId;

	@SerializedName(value = "alertContent")
	private String alertContent;

	@SerializedName(value = "alertURL")
	private String alertURL;

	@SerializedName(value = "dfpToken")
	private String dfpToken;

	@SerializedName(value = "ppId")
	private String ppId;

	@SerializedName(value = "deviceId")
	private String deviceId;

	@SerializedName(value ="ip")
	private String ip;

	public String getMessage() {
		return message;
	}

	public int getStatus() {
		return status;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getSnId() {
		return snId;
	}

	public String getAlertContent() {
		return alertContent;
	}

	public String getAlertURL() {
		return alertURL;
	}

	public String getDfpToken() {
		return dfpToken;
	}

	public String getPpId() {
		return ppId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getIp() {
		return ip;
	}

	/**
	 * Prints every field in declaration order; an absent string key shows as null and an absent
	 * int key as 0.
	 */
	@Override
	public String toString() {
		return "CheckAccountUpdateBean{" +
				"message:" + message +
				" status:" + status +
				" errorCode:" + errorCode +
				" snId:" + snId +
				" alertContent:" + alertContent +
				" alertURL:" + alertURL +
				" dfpToken:" + dfpToken +
				" ppId:" + ppId +
				" deviceId:" + deviceId +
				" ip:" + ip +
				'}';
	}
}
