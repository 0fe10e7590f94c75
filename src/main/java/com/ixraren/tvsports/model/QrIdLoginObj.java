/*
 * Maps a QR-login response in which a nonzero errorCode marks failure and the result text doubles
 * as the error message; its error id joins "0603" and "0111" into "06030111".
 */
package com.ixraren.tvsports.model;

import com.ixraren.tvsports.feedback.BusinessError;

public class QrIdLoginObj implements BusinessError {
	public int errorCode;
	public String result;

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
		return result;
	}

	@Override
	public String getErrorId() {
		return "0603" + ACTION_ERROR_ID;
	}

	private static final String ACTION_ERROR_ID = "0111";
}
