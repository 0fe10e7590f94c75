/*
 * Wraps a QR reply as a BusinessError with id "06030111", where errorCode supplies the code and
 * any nonzero value marks an error.
 */
package com.zalnera.atv.sports.model;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.sports.feedback.BusinessError;

@SuppressWarnings({"unused", "SingleStatementInBlock"})
public class QridLoginPayObj implements BusinessError
{
    private final static String ACTION_ERROR_ID="0111";
    @Override
    public String getErrorId() {
    	return "0603"+ACTION_ERROR_ID;
    }
    // The JSON key "qrid" fills result; getErrorMsg returns message.
    @SerializedName("qrid")
	public String result;
	// An int field starts at 0, so if nothing sets it, isErrorCode reports no error.
	public int errorCode;
	public String message;
	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String getErrorMsg() {
		return message;
	}

	@Override
	public boolean isErrorCode() {
		return errorCode != 0;
	}
}
