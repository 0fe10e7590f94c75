/*
 * Result of a login reply; the parser sets sessionid, poll and userInfo only when errCode is 0.
 */
package com.ixraren.common.atv.passport;

import com.ixraren.common.data.passport.UserInfo;

public class UserLoginInfo {
    public int errCode;
    public String message;
    public String sessionid;
    public int poll;
    public UserInfo userInfo;
}
