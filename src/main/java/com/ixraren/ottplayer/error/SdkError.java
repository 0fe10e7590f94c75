package com.ixraren.ottplayer.error;

/**
 * An error of the player sdk: its kind (Type), the step that failed (urlEnum, e.g. "S1", "L1",
 * "E0"), the real code, an optional extra code, a message and the url that failed.
 */
public class SdkError {
    public int code_type;
    public String urlEnum = "";
    public long code_real;
    public String code_extra = "";
    public String msg;
    public String sourceUrl;

    /**
     * The error code shown to the user and reported: type, step and real code, with the extra
     * code after an underscore when there is one.
     */
    public String getErrorCode() {
        String code = code_type + (urlEnum == null ? "" : urlEnum) + code_real;
        if (code_extra != null && code_extra.length() > 0) {
            code = code + "_" + code_extra;
        }
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }

    public String getErrorCodeMsg() {
        return getErrorCode();
    }

    @Override
    public String toString() {
        return "SdkError{" + getErrorCode() + ", msg=" + msg + ", sourceUrl=" + sourceUrl + "}";
    }
}
