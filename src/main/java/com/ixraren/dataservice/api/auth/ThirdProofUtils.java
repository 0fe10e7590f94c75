/*
 * Keeps the result of SDK authentication in static state and answers permission and parameter
 * queries from it. doAuths signs and sends through Authenticate, and on success stores the
 * AuthBean in the static authBean before notifying the callbacks. doAuthNew computes the same
 * signature itself and sends it through SenderManager, handing the AuthBeanNew only to the
 * callbacks without storing it. onAuthResult, getPlayParams, getCatagoryId and desToStr throw
 * PlayErrorException until a doAuths call succeeds, whereas getImageCode returns an empty string
 * and hasSdkAuthed reports the state. A later failed auth leaves the earlier authBean in place.
 */
package com.ixraren.dataservice.api.auth;

import com.ixraren.ottplayer.epg.data.remote.RemoteDataReaderListener;
import com.ixraren.protocols.databean.AuthBean;
import com.ixraren.protocols.databean.AuthBeanNew;
import com.ixraren.protocols.exception.PlayErrorException;
import com.ixraren.protocols.exception.PlayParameterErrorException;
import com.ixraren.ottplayer.protocols.iplayer.OnAuthCallback;
import com.ixraren.ottplayer.protocols.iplayer.OnAuthListener;
import com.ixraren.protocols.sender.ErrorResponseModel;
import com.ixraren.protocols.sender.HttpSenderCallback;
import com.ixraren.protocols.sender.SenderManager;
import com.ixraren.protocols.utils.DesUtil;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.protocols.utils.apache.common.codec.digest.HmacUtils;

import java.util.HashMap;

/**
 * 认证工具类
 */
public class ThirdProofUtils {


    /**
     * Type codes for onAuthResult; each selects one permission_ field of the config.
     */
    public static final int OTT_SDK_LOOP = 0;

    public static final int OTT_SDK_VOD_LIVE = 1;
    public static final int OTT_SDK_BIP = 2;
    public static final int OTT_SDK_QOS = 3;
    public static final int OTT_SDK_SHOP = 4;


    /** 认证成功的业务数据*/
    private static AuthBean authBean ;

    /**
     * Created lazily on the first getThirdProof call.
     */
    private static ThirdProofUtils instance ;

    /** 认证结果的监听*/
    private RemoteDataReaderListener remoteDataReaderListener;

    /**
     * Replaced on every doAuths call.
     */
    private  Authenticate authenticate;

    private ThirdProofUtils() {

    }

    /**
     * 获取单例对象
     */
    public static ThirdProofUtils getThirdProof(){
        if(instance == null){
            instance = new ThirdProofUtils();
        }
        return instance;
    }

    /**
     * 通过 SenderManager 发起认证
     */
    public void doAuthNew(final String appid, String channel, String saak, String vaak, final OnAuthListener authListener, final OnAuthCallback authCallback) {


        // Builds the same field string as Authenticate.setHeaders, so the same inputs and
        // timestamp give the same signature; the timestamp is sent along with the signature.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        // 待签名串：字段名与值依次拼接，再用 vaak 做 HmacSHA1
        sb.append("channelKey").append(channel).append("source").append(appid)
                .append("ssgw-channel").append(saak).append("ssgw-timestamp").append(timeStamp);

        String sign = sb.toString();
        LogUtils.v("test", "Authenticate sign is " + sign);
        try {
            // vaak is the HMAC key; a failure throws before anything is sent.
            sign = HmacUtils.hmacSha1Hex(vaak, sign);
        } catch (Exception e) {
            e.printStackTrace();
            throw new PlayParameterErrorException("sign generation failed: " + e.getMessage());
        }


        // Passes saak, timestamp, signature, appid and channel in that order.
        SenderManager.getTvSportsSender().doSDKAuth(new HttpSenderCallback() {
            @Override
            public void onSuccess(Object o) {
                // The cast assumes the sender delivers an AuthBeanNew.
                AuthBeanNew bean = (AuthBeanNew)o;
                handleAuth(bean);
            }

            public void handleAuth(AuthBeanNew bean) {
                // For a null bean neither the success nor the error callback is called.
                if (bean != null) {
                    if (authCallback != null) {
                        authCallback.onAuthSuccessCallback(bean);
                    }
                    if (authListener != null) {
                        // Success is always reported as 200 with a fixed message.
                        authListener.onAuthSuccess(200, "认证成功");
                    }
                }
            }
            @Override
            public void onFail(ErrorResponseModel response) {
                // On failure only authListener hears, with the sender's code and message;
                // authCallback is not called.
                if(authListener != null){
                    authListener.onAuthError(response.code,response.message);
                }
            }
        },saak,timeStamp,sign,appid,channel);
    }
    /**
     * 通过 Authenticate 直接请求认证
     */
    public boolean doAuths(final String appid, String channel, String saak, String vaak, final OnAuthListener authListener, final OnAuthCallback authCallback) {

        // A new listener is built on each call, so it captures this call's callbacks.
        remoteDataReaderListener = new RemoteDataReaderListener() {
            @Override
            public void querySucceed(Object result, String raw) {
                // The bean is stored in the static field before the callbacks run, so they can
                // already query permissions and parameters.
                authBean = (AuthBean) result;
                if (authCallback != null) {
                    authCallback.onAuthSuccessCallback(result);
                }
                if (authListener != null) {
                    authListener.onAuthSuccess(200, "认证成功");
                }
            }

            @Override
            public void queryFailed(int code, String msg, String stream) {
                LogUtils.i("PLAYER--", "[ThirdProofUtils][doAuths][queryFailed] code = " + code
                        + "  msg = " + msg);
                if (authListener != null) {
                    authListener.onAuthError(code, msg);
                }
            }
        };
        // 每次认证都绑定本次调用的监听
        authenticate = new Authenticate(remoteDataReaderListener);
        // May throw PlayParameterErrorException synchronously, for an empty appid or channel or a
        // failed signature.
        authenticate.doAuth(appid, channel, saak, vaak);
        // True means only that the request was started, not that authentication succeeded.
        return true;
    }


    /**
     * 根据类型判断认证结果中对应业务的权限
     * @param type  业务类型
     */
    public boolean onAuthResult(int type) throws PlayErrorException {

        LogUtils.i("PLAYER--", "[ThirdProofUtils][onAuthResult] methodType = " + type );
        if(authBean == null){
            throw new PlayErrorException("It must be verified before playing");
        }
        boolean returnValue = false;
        // A permission is granted only when its flag is exactly 1; for example, type 3 with
        // permission_qos 1 gives true, and 0 or 2 give false. A type outside 0–4 gives false.
        switch (type) {
            case OTT_SDK_LOOP :
                if(authBean.configBean.permission_loop == 1) {
                    returnValue = true;
                }
                break;

            case OTT_SDK_VOD_LIVE :
                if(authBean.configBean.permission_vod_live == 1) {
                    returnValue = true;
                }
                break;
            case OTT_SDK_BIP :
                if(authBean.configBean.permission_bip == 1) {
                    returnValue = true;
                }
                break;
            case OTT_SDK_QOS :
                if(authBean.configBean.permission_qos == 1) {
                    returnValue = true;
                }
                break;
            case OTT_SDK_SHOP :
                if(authBean.configBean.permission_shop == 1) {
                    returnValue = true;
                }
                break;
        }

        return returnValue;
    }



    /**
     * Fills the caller's map in place and returns that same map.
     */
    public HashMap<String, String> getPlayParams(HashMap<String, String > playParam) throws  PlayErrorException {

        if(playParam == null){
            throw new PlayErrorException("playParam can not be empty");
        }
        if(authBean == null){
            throw new PlayErrorException("It must be verified before playing");
        }

        // A later put for the same key replaces an earlier one, so appplt ends as "atv" and
        // appcate ends as app_cate.
        playParam.put("appplt",authBean.configBean.appplt);
        playParam.put("appid",authBean.configBean.appid);
        playParam.put("appname",authBean.configBean.app_name);
        playParam.put("appcate",authBean.configBean.mac);
        playParam.put("appnumber",authBean.configBean.app_number);
        playParam.put("ppi",authBean.configBean.play_ppi);
        playParam.put("channel_id",authBean.configBean.channel_id);
        playParam.put("appswtype", authBean.configBean.app_version_type);
        playParam.put("appcate",authBean.configBean.app_cate);
        playParam.put("apptec",authBean.configBean.app_tec);
        playParam.put("channel",authBean.configBean.ad_channel_id);
        playParam.put("ad_platform",authBean.configBean.ad_platform);
        playParam.put("terminal_catagory",authBean.configBean.mac);
        playParam.put("channel_str",authBean.configBean.bip_channel_id);
        playParam.put("appplt","atv");
        playParam.put("type","box.android");

        return playParam;
    }


    public String getCatagoryId() throws PlayErrorException {
        if(authBean == null){
            throw new PlayErrorException("It must be verified before playing");
        }

        // When config is missing this returns an empty string instead of throwing.
        if(authBean.configBean == null){
            LogUtils.i("PLAYER--", "[ThirdProofUtils][getCatagoryId] configBean = null");
            return "";
        }
        return authBean.configBean.loop_category_id;
    }

    /**
     * Unlike the other getters, an unauthenticated state is logged and an empty string is returned
     * rather than an exception thrown.
     */
    public String getImageCode() {
        if (authBean == null) {
            LogUtils.e("PLAYER--", "[ThirdProofUtils][getImageCode]" +
                    "[It must be verified before playing]");
            return "";
        }
        if (authBean.configBean == null) {
            LogUtils.i("PLAYER--", "[ThirdProofUtils][getImageCode] configBean = null");
            return "";
        }
        return authBean.configBean.imageCode;
    }

    public boolean hasSdkAuthed(){
        // Becomes true after the first successful doAuths and stays true, because nothing clears
        // authBean.
        return authBean == null ? false : true;
    }

    /** 用认证配置中的 validate 解密字符串*/
    public String desToStr(String sStr) throws Exception{
        if(authBean == null || authBean.configBean == null){
            throw new PlayErrorException("It must be verified before playing");
        }

        LogUtils.i("PLAYER--", "[ThirdProofUtils][desToStr] sStr =" + sStr);

        // The config's validate value serves as the DES key for DesUtil.decrypt.
        return DesUtil.decrypt(sStr, authBean.configBean.validate);
    }





}
