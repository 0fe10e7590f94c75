/*
 * Carries a purchase validity reply and exposes its error state through BusinessError: the string
 * errorCode counts as success only when it equals "0", and its numeric form falls back to 0 when
 * it cannot be parsed.
 */
package com.ixraren.common.data.passport;

import com.ixraren.common.data.feedback.BusinessError;

import java.io.Serializable;

public class PayChannelIsValidlObj implements Serializable, BusinessError{
    private boolean buyedExpired;
    private String errorCode;
    private String message;
    private boolean userBuyed;
    private long userBuyedValidTime;

    public boolean isBuyedExpired() {
        return buyedExpired;
    }

    public void setBuyedExpired(boolean buyedExpired) {
        this.buyedExpired = buyedExpired;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isUserBuyed() {
        return userBuyed;
    }

    public void setUserBuyed(boolean userBuyed) {
        this.userBuyed = userBuyed;
    }

    public long getUserBuyedValilongdTime() {
        return userBuyedValidTime;
    }

    public void setUserBuyedValidTime(int userBuyedValidTime) {
        this.userBuyedValidTime = userBuyedValidTime;
    }

    @Override
    public boolean isErrorCode() {
        // A null errorCode also reports an error, since "0".equals(null) is false.
        return !"0".equals(errorCode);
    }

    @Override
    public int getErrorCodeNum() {
        int _errorCode = 0;
        // Integer.parseInt throws on null or on non-numeric text such as "E01", and the empty
        // catch turns that into 0, so a null code gives isErrorCode true but a number of 0; "1003"
        // gives 1003.
        try {
            _errorCode = Integer.parseInt(errorCode);
        } catch (Exception e) {
        }
        return _errorCode;
    }

    @Override
    public String getErrorMsg() {
        return message;
    }
}
