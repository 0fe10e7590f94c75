/*
 * Parsed login status reply, with result held as an integer.
 */
package com.ixraren.common.atv.passport;

public class UserLoginStatusInfo {
    public String message;
    public int errCode;
    public int result;
}
