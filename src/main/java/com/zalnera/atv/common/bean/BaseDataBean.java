package com.zalnera.atv.common.bean;

/**
 * Base class for response beans. Subclasses decide success through isSuccessful, and this class
 * holds an error code, message and URL that callers set and read.
 */
public abstract class BaseDataBean {
	private int uomErrorCode;
	/**
	 * Starts as an empty string, unlike errorURL, which stays null until it is set.
	 */
	private String errorUomMessage = "";
	private String errorURL;

	public abstract boolean isSuccessful();

	public String getErrorURL() {
		return errorURL;
	}

	public String getErrorUomMessage() {
		return errorUomMessage;
	}

	public int getUomErrorCode() {
		return uomErrorCode;
	}

	public void setErrorURL(String errorURL) {
		this.errorURL = errorURL;
	}
	
	public void setErrorUomMessage(String errorUomMessage) {
		this.errorUomMessage = errorUomMessage;
	}

	public void setUomErrorCode(int uomErrorCode) {
		this.uomErrorCode = uomErrorCode;
	}

}
