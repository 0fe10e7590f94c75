/*
 * Builds login results from two JSON payloads, account login and QR login, and exposes them as a
 * BusinessError. Both parsers read errorCode and message first and only walk the result object
 * when errorCode is 0, and both pass their result to NetworkErrorHandler.handleLoginError before
 * returning it. The account path always returns an object with a UserInfo, while the QR path may
 * return null.
 */
package com.ixraren.tvsports.model.passport;

import android.text.TextUtils;

import com.ixraren.tvsports.feedback.BusinessError;
import com.ixraren.tvsports.feedback.NetworkErrorHandler;

import java.net.URLDecoder;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserLoginInfo implements BusinessError {
    public UserInfo userInfo;
    public int errCode;
    public String message;

    private final String ACTION_ID = "0101";

    @Override
    public boolean isErrorCode() {
        // Any nonzero errCode counts as an error, including the -1 set after a parse exception.
        return errCode != 0;
    }

    @Override
    public int getErrorCode() {
        return errCode;
    }

    @Override
    public String getErrorMsg() {
        return message;
    }

    @Override
    public String getErrorId() {
        // "0603" plus "0101" gives "06030101".
        return "0603" + ACTION_ID;
    }

    /**
     * Never returns null, because the result object is created before any field is read. If an
     * exception occurs, it keeps whatever was set before it, except that an errCode still at 0 is
     * set to -1; with unparseable text that means errCode -1 and an empty userInfo. Any exception
     * is logged and swallowed, and the error
     * handler runs in every case.
     */
    public static UserLoginInfo fromAccountLoginJson(String json) {
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserLoginInfo userInfo = null;

        try {
            userInfo = new UserLoginInfo();
            userInfo.userInfo = new UserInfo();
            userInfo.message = jobj.optString("message");
            userInfo.errCode = jobj.optInt("errorCode");
            // With a nonzero server code, the server's code and message are kept and userInfo
            // stays an empty UserInfo.
            if (userInfo.errCode == 0) {
                JSONObject results = jobj.optJSONObject("result");
                JSONObject user = results.optJSONObject("userprofile");
                JSONObject vipinfo = results.optJSONObject("vipinfo");
                JSONObject userinfo = results.optJSONObject("accountinfo");
                userInfo.userInfo.userid = userinfo.optString("ppuid");
                userInfo.userInfo.passportID = userinfo.optString("ppid");
                userInfo.userInfo.phoneNum = userinfo.optString("phonenum");
                userInfo.userInfo.username = user.optString("username");

                // The nickname and avatar are URL-decoded as UTF-8. A malformed escape throws, so
                // the fields after it stay unset and errCode becomes -1.
                userInfo.userInfo.nickname = URLDecoder.decode(user.optString("nickname"), "UTF-8");
                userInfo.userInfo.userPic = URLDecoder.decode(user.optString("facepic"), "UTF-8");
                userInfo.userInfo.token = results.optString("token");
                userInfo.userInfo.refreshToken = results.optString("refreshToken");
                userInfo.userInfo.vipgrade = vipinfo.optInt("grade");
                // True only when isyearvip is exactly 1; a missing key reads as 0.
                userInfo.userInfo.isYearVip = vipinfo.optInt("isyearvip") == 1 ? true : false;
                userInfo.userInfo.vipType = vipinfo.optInt("viptype");

                // vips stays null when there is no validates array. For
                // [{vipType:"a",isValid:1},{vipType:"b",isValid:0}] the set is {"a"}. An element
                // that is not an object makes optJSONObject return null, and the exception that
                // follows sets errCode to -1.
                JSONArray validates = vipinfo.optJSONArray("validates");
                if (validates != null) {
                    userInfo.userInfo.vips = new HashSet<>();
                    for (int i = 0; i < validates.length(); i++) {
                        String vipKey = validates.optJSONObject(i).optString("vipType");

                        int isValid = validates.optJSONObject(i).optInt("isValid");
                        if (!TextUtils.isEmpty(vipKey) && isValid == 1) {
                            userInfo.userInfo.vips.add(vipKey);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only a code still at 0 is overwritten, so a code the server already sent survives
            // the exception.
            if (userInfo != null && userInfo.errCode == 0) {
                userInfo.errCode = -1;
            }
        }
        NetworkErrorHandler.handleLoginError(userInfo, false);
        return userInfo;
    }

    /**
     * Returns null for null or empty input without calling the handler. If the JSON fails to
     * parse, info is still null and null goes to the handler and back to the caller. Unlike the
     * account path, errCode is not set to -1 after an exception, and userInfo exists only when
     * errorCode is 0.
     */
    public static UserLoginInfo fromQRLoginJson(String json) {
        JSONObject jobj = null;
        if (!TextUtils.isEmpty(json)) {
            UserLoginInfo info = null;
            try {
                jobj = new JSONObject(json);
                info = new UserLoginInfo();
                info.message = jobj.optString("message");
                info.errCode = jobj.optInt("errorCode");
                if (info.errCode == 0) {
                    info.userInfo = new UserInfo();
                    JSONObject result = jobj.optJSONObject("result");
                    JSONObject user = result.optJSONObject("userprofile");
                    JSONObject vipInfo = result.optJSONObject("vipinfo");
                    JSONObject user2 = result.optJSONObject("accountinfo");

                    info.userInfo.username = user.optString("username");
                    // The level is prefixed with "Lv", so level "3" becomes "Lv3" and a missing
                    // level gives just "Lv".
                    info.userInfo.userLevel = "Lv" + user.optString("level");
                    info.userInfo.nickname = user.optString("nickname");
                    info.userInfo.userid = user2.optString("ppuid");
                    info.userInfo.token = result.optString("token");
//					去空格等字符
                    Matcher m = Pattern.compile("\\s*|\t|\r|\n").matcher(info.userInfo.token);
                    info.userInfo.token = m.replaceAll("");

                    info.userInfo.refreshToken = result.optString("refreshToken");
                    // serve the avatar from the alternate host
                    final String FACE_PASSPORT_ADDRESS = "face.passport.origin.example";
                    final String FACE_PASSPORT_ADDRESS_REPLACED = "face.passport.mirror.example";
                    String userpic = user.optString("facepic");
                    // Only the host substring in the avatar URL is swapped; the rest of the URL is
                    // kept. Unlike the account path, the URL is not decoded here.
                    userpic = userpic.replace(FACE_PASSPORT_ADDRESS, FACE_PASSPORT_ADDRESS_REPLACED);
                    info.userInfo.userPic = userpic;
                    info.userInfo.vipType = vipInfo.optInt("viptype");
                    info.userInfo.isYearVip = vipInfo.optInt("isyearvip") == 1 ? true : false;
                    info.userInfo.vipgrade = vipInfo.optInt("grade");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The second argument is true for the QR path and false for the account path.
            NetworkErrorHandler.handleLoginError(info, true);
            return info;
        } else {
            return null;
        }
    }
}
