/*
 * Holds the answer of a purchase check: an error code kept as text, whether the user has bought
 * the item, and whether that purchase has expired.
 */
package com.zalnera.atv.common.bean.detail;


/**
 * Response bean (filled by Gson).
 */
public class BuyVerificationBean {
    private String errorCode;
    private boolean userBuyed;
    private boolean buyedExpired;

    public String getErrorCode() {
        return errorCode;
    }

    public boolean isUserBuyed() {
        return userBuyed;
    }

    public boolean isBuyedExpired() {
        return buyedExpired;
    }

    /**
     * Stores the number as its decimal text, so both setters leave one String form behind; for
     * example 0 becomes "0" and reads back through getErrorCode as "0".
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = String.valueOf(errorCode);
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
