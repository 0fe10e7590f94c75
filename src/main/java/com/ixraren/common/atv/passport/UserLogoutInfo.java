/*
 * Parsed logout reply holding only the message and the error code.
 */
package com.ixraren.common.atv.passport;

public class UserLogoutInfo {
    public String message;
    public int errCode;
}
