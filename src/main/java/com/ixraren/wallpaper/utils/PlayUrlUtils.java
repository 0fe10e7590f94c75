/*
 * Turns a play-info XML reply into an UpperPlayObj and holds helpers for play request parameters
 * and play URLs. parsePlayInfoXml runs PlayXmlParser over the XML. It maps parser or server errors
 * into the result's error field, or else copies the stream list, channel data, time range and
 * inner logo placement across. The parameter helpers rewrite the caller's map in place, settling
 * the type first so that values derived from it see the final type.
 */
package com.ixraren.wallpaper.utils;

import android.text.TextUtils;
import android.util.Log;

import com.ixraren.protocols.databean.epg.bean.UpperPlayObj;
import com.ixraren.wallpaper.play.InnerLogoObj;
import com.ixraren.wallpaper.play.PlayObj;

import java.util.Map;

public class PlayUrlUtils {

    private static final String TAG = "PlayUrlUtils";

    /**
     * Mutates and returns the same map. dealWithType must run first because it may rewrite type: a
     * type of "4" with userType "1" becomes "4.vip" and then yields playType "1", not "2".
     * playType is added only if absent, while id is always overwritten with vid.
     */
    private static Map<String, String> dealWithUserParamsForStreamSdk(final Map<String, String> userParams) {
        dealWithType(userParams, true);
        final String playType = getPlayType(userParams.get("type"));

        UriHelper.addMissing(userParams, "playType", playType);
        String vid = userParams.get("vid");
        userParams.put("id", vid);
        return userParams;
    }

    /**
     *  如果传递参数types没有vipFlag则手动添加
     *  userType 为1时是vip；非1非vip
     */
    private static String dealWithType(Map<String, String> userTypes, boolean commitFlag){
        // Empty type falls back to "ppbox.launcher". A userType of "1" appends ".vip" once, so an
        // empty type gives "ppbox.launcher.vip" and "x.vip" stays as it is. The map is written
        // only when commitFlag is true.
        String types = "ppbox.launcher";
        String type = userTypes.get("type");
        if (!TextUtils.isEmpty(type)){
            types = type;
        }
        String userType = userTypes.get("userType");
        if (!TextUtils.isEmpty(userType)){
            if (userType.equals("1") && !types.endsWith(".vip")){
                types = types + ".vip" ;
            }
        }
        if(commitFlag) {
            userTypes.put("type", types);
        }
        return types;
    }

    /**
     * Only an exact "4" maps to "2"; null, empty or any other value gives "1".
     */
    private static String getPlayType(String videoType) {
        return (!TextUtils.isEmpty(videoType) && videoType.equals("4")) ? "2" : "1";
    }

    /**
     * A parse exception does not propagate; it comes back as an error with code 0, with the raw
     * XML and request URL still set.
     */
    public static UpperPlayObj parsePlayInfoXml(String playInfoXml, String requestUrl) throws Exception {
        PlayXmlParser parser = new PlayXmlParser();
        PlayObj obj;
        UpperPlayObj uObj = new UpperPlayObj();
        uObj.requestUrl = requestUrl;
        uObj.playXml = playInfoXml;
        try {
            obj = parser.parseXml(playInfoXml);
        } catch (Exception e1) {
            e1.printStackTrace();
            Log.e(TAG, "playInfo 解析异常：" + e1.toString() + "--xml :" + playInfoXml);
            com.ixraren.protocols.error.Error error = new com.ixraren.protocols.error.Error();
            error.code = 0;
            error.msg = "playInfo解析异常";
            uObj.error = error;
            return uObj;
        }
        // With no error element, parsing continues. For a PP vod, error code 3 is tolerated and
        // the rest is filled in; any other error returns early with only that error set.
        if (obj == null || obj.getError() == null) {
        } else if (obj.isPPVod()) {
            if (obj.getError().code == 3) {
            } else {
                uObj.error = obj.getError();
                return uObj;
            }
        } else {
            uObj.error = obj.getError();
            return uObj;
        }

        uObj.urls = obj.getFtList();
        uObj.id = obj.getChannelId();

        uObj.startTime = obj.getStrTime() / 1000;
        uObj.endTime = obj.getEndTime() / 1000;
        if (obj.getChannelObj() != null){
            uObj.fd = obj.getChannelObj().getFd();
            uObj.fdn = obj.getChannelObj().getFdn();
            uObj.clid = obj.getChannelObj().getClid();
            uObj.sectionId = obj.getChannelObj().getSectionId();
            uObj.pt = obj.getChannelObj().getPayType();
            uObj.sectionTitle = obj.getChannelObj().getSectionTitle();
            uObj.duration = obj.getChannelObj().getDur();
            uObj.videoTitle = obj.getChannelObj().getNm();
            InnerLogoObj innerLogoObj = obj.getChannelObj().getInnerLogoObj();
            //避免模型PLAYOBJ与上层playObj冲突，直接复制对象
            if(innerLogoObj != null){
                uObj.setInnerLogoObj(new UpperPlayObj.InnerLogoObj(innerLogoObj.align,innerLogoObj.innerLogo_ax,
                        innerLogoObj.innerLogo_ay,innerLogoObj.innerLogo_awidth,innerLogoObj.innerLogo_aheight));
            }else{
                // Without an innerLogo element, the copy takes InnerLogoObj's default field
                // values, so a result with a channel always carries a logo object.
                InnerLogoObj defaultInter = new InnerLogoObj();
                uObj.setInnerLogoObj(new UpperPlayObj.InnerLogoObj(defaultInter.align,defaultInter.innerLogo_ax,
                        defaultInter.innerLogo_ay,defaultInter.innerLogo_awidth,defaultInter.innerLogo_aheight));
            }
        }
        uObj.videoType = obj.getVt();
        return uObj;
    }

    public static boolean isLive(String vt) {
        return "2".equals(vt);
    }


    /**
     * 从播放地址中取出 package.start_time 的值
     */
    public static String getWatchRecordFromUrl(String playUrl) {
        // The URL must be non-null. For "...&package.start_time=120&package.start_index=0" the
        // result is "120"; if either marker is missing, the result is "".
        int index = playUrl.indexOf("&package.start_time=");
        if (index < 0) {
            return "";
        }
        // Moves past the '=' that ends the matched key.
        index = playUrl.indexOf('=', index) + 1;
        int stopIndex = playUrl.indexOf("&package.start_index=0", index);
        if (stopIndex < 0) {
            return "";
        }
        String watchRecord = playUrl.substring(index, stopIndex);
        return watchRecord;
    }
}
