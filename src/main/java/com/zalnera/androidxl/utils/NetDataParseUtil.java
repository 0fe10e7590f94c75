/*
 * Turns server response strings into model objects. string2UserLoginInfo runs the text through
 * LoginDes3Util.decode before JSON parsing and catches every failure itself. str2ExitAdsInfo
 * parses a plain JSON array of exit adverts and lets any exception reach the caller. The only
 * shared state is the compiled whitespace pattern.
 */
package com.zalnera.androidxl.utils;

import com.ixraren.common.data.advert.ExitAdsInfo;
import com.ixraren.common.data.advert.ExitAdsInfo.ExitAdsItemInfo;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.utils.CIBNUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.atv.utils.LoginDes3Util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetDataParseUtil {
    private static final String TAG = "NetDataParseUtil";
    /**
     * Used only to strip the token. The \s* alternative also matches empty runs, which are
     * replaced with empty text and change nothing, so the net effect is that all whitespace is
     * removed.
     */
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s*|\t|\r|\n");
    /**
     * Returns null if decoding or the top-level JSON parse fails. When errorCode is non-zero, only
     * message and errCode are set. A missing key anywhere after the object is created jumps to the
     * catch, and the partially filled object is still returned, so callers should not assume every
     * field is set.
     */
    public static UserLoginInfo string2UserLoginInfo(String result) {
        LogUtils.d(TAG,"原始result length=" + (result == null ? 0 : result.length()));
        UserLoginInfo loginInfo = null;
        try {
            JSONObject jsonResult = new JSONObject(LoginDes3Util.decode(result));
            LogUtils.d(TAG, "jsonResult parsed");
            loginInfo = new UserLoginInfo();
            loginInfo.message = jsonResult.getString("message");
            loginInfo.errCode = jsonResult.getInt("errorCode");
            LogUtils.d(TAG, "loginInfo.errCode=" + loginInfo.errCode + " message=" + loginInfo.message);
            if (loginInfo.errCode == 0) {
                loginInfo.userInfo = new UserInfo();
                JSONObject pollinfo = jsonResult.getJSONObject("pollinfo");
                loginInfo.sessionid = pollinfo.getString("sessionid");
                loginInfo.poll = pollinfo.getInt("poll");
                JSONObject resultObj = jsonResult.getJSONObject("result");
                JSONObject userProfileObj = resultObj.getJSONObject("userprofile");
                JSONObject vipinfoObj = resultObj.getJSONObject("vipinfo");
                JSONObject accountinfo = resultObj.getJSONObject("accountinfo");
                LogUtils.d(TAG, "resultObj parsed");
                LogUtils.d(TAG, "pollinfo parsed");
                loginInfo.userInfo.username = userProfileObj.getString("username");
                loginInfo.userInfo.userLevel = userProfileObj.getString("level");
                loginInfo.userInfo.nickname = userProfileObj.getString("nickname");
                loginInfo.userInfo.userid = accountinfo.getString("ppuid");
                loginInfo.userInfo.token = resultObj.getString("token");

                Matcher m = WHITESPACE_PATTERN.matcher(loginInfo.userInfo.token);
                loginInfo.userInfo.token = m.replaceAll("");

                // CIBN builds load face pictures from the CIBN host
                String facepic = userProfileObj.getString("facepic");
                if (CIBNUtils.isCibnFlag()) {
                    facepic = facepic.replace("face.passport.zalnera.com","face.passport.cp61.ott.braletor.net");
                }
                loginInfo.userInfo.userPic = facepic;

                loginInfo.userInfo.vipType = vipinfoObj.getInt("viptype");
                // These flags are true only for the exact value 1; any other number gives false.
                loginInfo.userInfo.isYearVip = vipinfoObj.getInt("isyearvip") == 1 ? true : false;
                loginInfo.userInfo.vipValidDate = vipinfoObj.getString("validdate");
                loginInfo.userInfo.isVipValid = vipinfoObj.getInt("isvalid") == 1 ? true : false;
                loginInfo.userInfo.vipgrade = vipinfoObj.getInt("grade");
                // For grade 10, the top-level validdate is replaced by the validate of the last
                // entry in validates whose own grade is also 10. If no entry matches, the earlier
                // value stays.
                if (vipinfoObj.getInt("grade") == 10) {
                    JSONArray svipInfoObjs = vipinfoObj.getJSONArray("validates");
                    for (int i = 0; i < svipInfoObjs.length(); i++) {
                        JSONObject svipInfoObj = svipInfoObjs.getJSONObject(i);
                        if (svipInfoObj.getInt("grade") == 10) {
                            loginInfo.userInfo.vipValidDate = svipInfoObj.getString("validate");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginInfo;
    }

    /**
     * Each array element must be an object with a stat string and a material array. Each material
     * needs src, width, height and a monitor object holding start. A missing key or a non-object
     * element throws out of the method, and an empty array gives an ExitAdsInfo with an empty item
     * list.
     */
    public static ExitAdsInfo str2ExitAdsInfo(String jsonstr) throws Exception {
        JSONArray jsonArray = new JSONArray(jsonstr);
        ExitAdsInfo exitAdsInfo;
        exitAdsInfo = new ExitAdsInfo();
        List<ExitAdsItemInfo> exitAdsItemInfoList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            JSONArray materialJsonArray = jsonObject.getJSONArray("material");
            ExitAdsItemInfo exitAdsItemInfo = new ExitAdsItemInfo();
            exitAdsItemInfo.setStat(jsonObject.getString("stat"));
            List<ExitAdsItemInfo.MaterialBean> materialBeanList = new ArrayList<>();
            for (int j = 0; j < materialJsonArray.length(); j++) {
                JSONObject materialJsonObject = (JSONObject) materialJsonArray.get(j);
                ExitAdsItemInfo.MaterialBean materialBean = new ExitAdsItemInfo.MaterialBean();
                materialBean.setSrc(materialJsonObject.getString("src"));
                materialBean.setWidth(materialJsonObject.getInt("width"));
                materialBean.setHeight(materialJsonObject.getInt("height"));
                ExitAdsItemInfo.MonitorBean monitor = new ExitAdsItemInfo.MonitorBean();
                monitor.setStart(((JSONObject) materialJsonObject.get("monitor")).getString("start"));
                materialBean.setMonitor(monitor);
                materialBeanList.add(materialBean);
            }
            exitAdsItemInfo.setMaterial(materialBeanList);
            exitAdsItemInfoList.add(exitAdsItemInfo);
        }

        exitAdsInfo.setExitAdsItemInfos(exitAdsItemInfoList);
        return  exitAdsInfo;
    }


}
