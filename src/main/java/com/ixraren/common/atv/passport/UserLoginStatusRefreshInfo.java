/*
 * Parsed login status refresh reply, with result kept as a string.
 */
package com.ixraren.common.atv.passport;

public class UserLoginStatusRefreshInfo {
    public String message;
    public int errCode;
    public String result;
}
