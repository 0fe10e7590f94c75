/*
 * Maps a QR-login payment response: a nonzero errorCode means failure, the "qrid" JSON key fills
 * result, and message supplies the error text. Its error id, "06030111", is the same as
 * QrIdLoginObj's, so the two cannot be told apart by id alone.
 */
package com.ixraren.tvsports.model;

import com.google.gson.annotations.SerializedName;
import com.ixraren.tvsports.feedback.BusinessError;

public class QridLoginPayObj implements BusinessError {
	public int errorCode;

	/**
	 * The JSON key "qrid" fills result; getErrorMsg returns message.
	 */
	@SerializedName(value = "qrid")
	public String result;

	public String message;

	@Override
	public boolean isErrorCode() {
		return 0 != errorCode;
	}

	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String getErrorMsg() {
		return message;
	}

	@Override
	public String getErrorId() {
		return "0603" + ACTION_ERROR_ID;
	}

	private static final String ACTION_ERROR_ID = "0111";
}
