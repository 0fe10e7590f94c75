/*
 * Holds a login reply: the UserInfo plus a message and an error code.
 */
package com.ixraren.common.data.passport;

/**
 * 登录接口返回值
 */
public class UserLoginInfo {
    public UserInfo userInfo;

    public String message;
    public int errCode;

    @Override
    public String toString() {
        // Prints only message and errCode, with no separator between them, and leaves out
        // userInfo.
        return "message :" + message + "errCode :" + errCode;
    }

}
