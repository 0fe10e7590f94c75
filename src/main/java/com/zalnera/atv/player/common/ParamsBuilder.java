/*
 * Assembles the string maps of playback request parameters: a user map from login state and device
 * identity, a sports map laid over it, and a live map laid over that. buildParams and
 * buildDefaultParams also reinitialize the player scene controller through PlayerInit before
 * building, so the controller's mode follows the kind of map built. Each route through
 * buildUserParams may first stop the IThrowScreenService.
 */
package com.zalnera.atv.player.common;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.IThrowScreenService;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.utils.AppConfigInfo;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.definition.DeviceUtils;
import com.ixraren.ottplayer.ad.AdPosition;

import com.alibaba.android.arouter.launcher.ARouter;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

public class ParamsBuilder {


    /**
     * 构造直播播放参数
     */
    public static HashMap<String, String> buildLiveParams(String lchannelId, String liveStartTime) {
        // Starts from the sports map, so its user and sports entries are kept and only the channel
        // and start time are added.
        HashMap<String, String> params=buildSportsParams();
        params.put("", lchannelId);
        params.put("live_start_time", liveStartTime);
        return params;
    }

    public static HashMap<String, String> buildSportsParams() {
        // Built on the user map with no cid entries, so login and device fields are present; the
        // puts below override matching keys, for example type changes from tv.android to
        // tv.sports.
        HashMap<String, String> params = buildUserParams(null,false);
        params.put("appnumber", "9");
        params.put("", "tvsports");
        params.put("appid", "");
        params.put("app_channel_id", "");
        params.put("app_channel", "sn.cultural");
        params.put("appplt", "");
        params.put("ad_platform", "");
        params.put("type", "tv.sports");
        params.put("", "3.8.4");
        LogUtil.debug("Parameter==sports", new Gson().toJson(params));
        return params;
    }

    public static HashMap<String, String> buildParams(boolean isSports, HashMap<String, String> params,boolean hasThroughScreen) {
        Log.e("是否是体育：", "" + isSports);
        // The controller is set to Android mode for non-sports playback. On the sports path the
        // given params and hasThroughScreen are ignored.
        PlayerInit.initSceneController(!isSports);
        return isSports ? buildSportsParams() : buildUserParams(params,hasThroughScreen);
    }

    /**
     * 构造默认的播放参数
     */
    public static HashMap<String, String> buildDefaultParams() {
        PlayerInit.initSceneController(false);
        return buildUserParams(null,false);
    }

    public static HashMap<String, String> buildUserParams(HashMap<String, String> cidParams,boolean hasThroughScreen) {
        // When hasThroughScreen is false, the IThrowScreenService, if ARouter finds one, is told
        // to stop before any parameters are built.
        if (!hasThroughScreen){
            IThrowScreenService service =  ARouter.getInstance().navigation(IThrowScreenService.class);
            if (service != null) {
                service.stopThrowService(false);
            }
        }
        if (cidParams != null&&!cidParams.isEmpty()) {
            // The caller's map is changed in place and returned as is; only its type entry is set,
            // and no login or device fields are added.
            HashMap<String, String> params=cidParams;
            params.put("type","tv.android");
            LogUtil.debug("cidParameter==", new Gson().toJson(cidParams));
            return cidParams;
        }
        String token = "";
        String userAccount = "";
        IUserCenterService iUserCenterService =  ARouter.getInstance().navigation(IUserCenterService.class);
        UserInfoBean userInfoBean = null;
        // Token and username are filled only for a logged-in user with a non-null token; otherwise
        // both stay empty and a null user bean is passed to resolveVipLevel.
        if (iUserCenterService != null && iUserCenterService.getUserInfo() != null
                && iUserCenterService.getUserInfo().isLogined && iUserCenterService.getUserInfo().token != null) {
            userInfoBean = iUserCenterService.getUserInfo();
            token = userInfoBean.token;
            if (!TextUtils.isEmpty(userInfoBean.username)) {
                try {
                    // Decoding before encoding keeps an already percent-encoded name from being
                    // encoded twice. A malformed escape makes decode throw
                    // IllegalArgumentException, and the raw name is then encoded instead.
                    userAccount = URLEncoder.encode(URLDecoder.decode(userInfoBean.username));
                } catch (IllegalArgumentException e) {
                    userAccount = URLEncoder.encode(userInfoBean.username);
                }
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("device", DeviceUtils.getMac(BaseApplication.sContext));
        params.put("device_type", BaseApplication.sAdsPlatform);
        params.put("", AppConfigInfo.getAreaCode());
        params.put("token", token);
        params.put("userType", Integer.toString(DeviceUtils.resolveVipLevel(userInfoBean)));
        params.put("position", AdPosition.VAST_PREROLL_AD);
        params.put("platform", "");
        params.put("username", userAccount);
        params.put("serial", DeviceUtils.getMac(BaseApplication.sContext));
        params.put("type","tv.android");
        params.put("", "");
        LogUtil.debug("Parameter==", new Gson().toJson(params));
        return params;
    }

}
