/*
 * Builds the parameter map sent with a playback and preroll-ad request for a video. It asks the
 * user-center service, looked up through ARouter, whether a user is logged in and takes the token
 * and username only then. It then fills a HashMap with device, app-version, channel, user and
 * video fields drawn from BaseApplication's static state. Before returning the full map, it logs a
 * copy with the token removed.
 */
package com.zalnera.atv.player;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.common.utils.WayPpiInfo;
import com.zalnera.atv.player.utils.ParameterUtils;
import com.ixraren.ottplayer.ad.AdPosition;

import java.util.HashMap;

public class Parameter
{
    /**
     * Key names; the literal keys written in getCode use the same strings, and PLAY_TYPE is the
     * one key in upper case.
     */
    public static final String AD_PLATFORM = "ad_platform";
    public static final String APPID = "appid";
    public static final String APPVERCODE = "appvercode";
    public static final String APPVERNAME = "appvername";
    public static final String ATV = "atv";
    public static final String CHANNEL = "channel";
    public static final String CHANNEL_ID = "channel_id";
    public static final String CID = "cid";
    public static final String DEVICE = "device";
    public static final String DEVICE_TYPE = "device_type";
    public static final String PLATFORM = "platform";

    public static final String PLAY_TYPE = "PLAY_TYPE";

    public static final String POSITION = "position";
    public static final String PPI = "ppi";
    public static final String SERIAL = "serial";
    public static final String TOKEN = "token";
    public static final String TYPE = "type";
    public static final String USERNAME = "username";
    public static final String USERTYPE = "userType";
    public static final String VIDEO_ID = "video_id";


    /**
     * Token and username stay empty, and userInfo stays null, unless the service exists, its user
     * info is non-null and logged in, and the token is non-null. userInfo is then handed to
     * getUserkind, so that method receives null for guests.
     */
    public static HashMap getCode(String videoId,String cid,int playType) {
        HashMap  map = new HashMap();
        String token = "";
        String username = "";
        UserInfoBean userInfo=null;
        IUserCenterService  mUserCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        if (mUserCenterService!=null&&mUserCenterService.getUserInfo()!=null&&mUserCenterService.getUserInfo().isLogined){
            if (mUserCenterService.getUserInfo().token != null){
                 userInfo = mUserCenterService.getUserInfo();
                 token = userInfo.token;
                 username = userInfo.username;
            }
        }

        // The same device id is written under both "device" and "serial". The channel goes under
        // both "channel" and "channel_id", and the ads platform under both "device_type" and
        // "ad_platform".
        map.put("device", ParameterUtils.getDeviceid(BaseApplication.sContext));
        map.put("appvercode", BaseApplication.sVersionCode+"");
        map.put("device_type",BaseApplication.sAdsPlatform);
        map.put("PLAY_TYPE",playType+"");
        map.put("ppi", WayPpiInfo.getCachePpi());
        map.put("token",token);
        map.put("userType",ParameterUtils.getUserkind(userInfo)+"");
        map.put("ad_platform", BaseApplication.sAdsPlatform);
        map.put("appid","PPTVATVSafe");
        map.put("cid",cid);
        map.put("appvername",BaseApplication.sVersionName);
        map.put("position", AdPosition.VAST_PREROLL_AD);
        map.put("platform", "atv");
        map.put("username", username); //登录信息获取
        map.put("channel_id",BaseApplication.sChannel );
        map.put("serial",ParameterUtils.getDeviceid(BaseApplication.sContext));
        map.put("channel",  BaseApplication.sChannel);
        map.put("type", "tv.android");
        map.put("video_id",videoId);
        map.put("sdknm","atv");
        map.put("appplt","atv");
        map.put("appver", BaseApplication.sVersionName);

        Gson gson = new Gson();

        // 日志中不输出登录token
        HashMap logMap = new HashMap(map);
        // The token is removed from the copy rather than from map, so the returned parameters
        // still carry it.
        logMap.remove("token");
        TLog.e("Parameter==",gson.toJson(logMap).toString());
        return map;
    }
}
