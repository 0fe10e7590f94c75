package com.ixraren.common.data.feedback;

import java.io.Serializable;

/**
 * Answer of the log white-list check (CheckWhiteListUserFactory, Gson): error code (0 when
 * answered) and whether this user/device is on the list whose logs are uploaded.
 */
public class CheckWhilteListUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private int errorCode;
    private boolean flag;

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isFlag() {
        return flag;
    }

    @Override
    public String toString() {
        return "CheckWhilteListUserInfo [errorCode=" + errorCode + ", flag=" + flag + "]";
    }
}
