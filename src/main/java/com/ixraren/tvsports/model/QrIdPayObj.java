/*
 * Holds a reply with an integer code, a message and a data string, and reports it as a business
 * error. Its error id is "0603" followed by "0111", giving "06030111"; any nonzero code counts as
 * an error.
 */
package com.ixraren.tvsports.model;

import com.ixraren.tvsports.feedback.BusinessError;

@SuppressWarnings({"SingleStatementInBlock", "SameParameterValue"})
public class QrIdPayObj implements BusinessError
{
    private final static String ACTION_ERROR_ID="0111";
    public int code;
    public String msg;
    public String data;
	@Override
	public String getErrorId() {
		return "0603" + ACTION_ERROR_ID;
	}

	@Override
	public int getErrorCode() {
		return code;
	}

	@Override
	public String getErrorMsg() {
		return msg;
	}

	@Override
	public boolean isErrorCode() {
		return code != 0;
	}
}
