package com.ixraren.tvsports.feedback;

public interface BusinessError {
    String getErrorId();//error id

    String getErrorMsg();//error message

    int getErrorCode();

    /**
     * The handlers report an error only when this returns true.
     */
    boolean isErrorCode();
}
