/*
 * Wraps a QR login reply as a BusinessError: errorCode supplies the code and, when nonzero, the
 * error state, while result supplies the message.
 */
package com.zalnera.atv.sports.model;

import com.zalnera.atv.sports.feedback.BusinessError;

@SuppressWarnings({"SingleStatementInBlock", "SameParameterValue"})
public class QrIdLoginObj implements BusinessError
{
    private final static String ACTION_ERROR_ID="0111";
    @Override
    public String getErrorId() {
        // Yields "06030111".
        return "0603" + ACTION_ERROR_ID;
    }

    public String result;
    public int errorCode;
	@Override
	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String getErrorMsg() {
		return result;
	}

	@Override
	public boolean isErrorCode() {
		return errorCode != 0;
	}
}
