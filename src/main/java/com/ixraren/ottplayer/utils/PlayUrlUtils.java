/*
 * Opens streaming-SDK play sessions and turns their play-info XML into PPMediaSourceBean objects.
 * getPlayInfoXmlData normalizes the caller's params and opens a stream with the caller's callback.
 * parsePlayInfoXml maps the XML, through PlayXmlParser, into urls, timing, catalog and logo fields
 * tied to a handle. getStream resolves one PlayURL's address by asking the SDK for its ft and
 * blocking until the callback answers or five seconds pass.
 */
package com.ixraren.ottplayer.utils;

import android.text.TextUtils;

import com.zalnera.streamingsdk.PPStreamingSDK;
import com.ixraren.wallpaper.utils.UriHelper;
import com.ixraren.wallpaper.play.InnerLogoObj;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.entity.play.PlayObj;
import com.ixraren.ottplayer.protocols.iplayer.PlayURL;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.encryputils.UserInfoEncryptUtils;
import com.ixraren.ottplayer.streamsdk.StreamSDKUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PlayUrlUtils {
    /**
     * Maps type "4" to play type "2", and anything else, including null, to "1".
     */
    private static String toPlayTypeCode(String playType) {
        if (!TextUtils.isEmpty(playType) && playType.equals("4")) {
            return "2";
        } else {
            return "1";
        }
    }

    /**
     * Mutates and returns the same map. Type is normalized first, so type "4" with userType 3 or 5
     * becomes "4.vip" and then maps to play type "1". vid is copied to id and app_channel_id to
     * tunnel, overwriting any existing values.
     */
    public static Map<String, String> dealWithUserParamsForStreamSdk(Map<String, String> params) {
        resolveUrlType(params, true);
        UriHelper.addMissing(params, "playType", toPlayTypeCode(params.get("type")));
        if (params.containsKey("vid")) {
            params.put("id", params.get("vid"));
        }
        if (params.containsKey("app_channel_id")) {
            params.put("tunnel", params.get("app_channel_id"));
        }
        return params;
    }

    /**
     * Returns the SDK streaming handle opened from the joined parameter string. The caller's
     * params are changed in place by the normalization, and the logged copy goes through
     * UserInfoEncryptUtils first.
     */
    public static long getPlayInfoXmlData(PPStreamingSDK.Streaming_Callback callback,
            HashMap<String, String> params) {

        LogUtils.d("PPDATA--",
                "[PlayUrlUtils][getPlayInfoXmlData][boxPlay streamSdk入参:" + UserInfoEncryptUtils.encryptUserInfo(params));

        return PPStreamingSDK.openStreaming(StreamSDKUtil.buildStreamSdkProgramInitParams(UriHelper.join(
                PlayUrlUtils.dealWithUserParamsForStreamSdk(params))), callback, null);
    }

    public static int getPlayUrlByFt(long playHandle, int ft,
            PPStreamingSDK.Streaming_Callback callback, final Object paramsBundle) {
        return StreamSDKUtil.getPlayUrlByFt(playHandle, ft, callback, paramsBundle);
    }

    /**
     * Blocks the calling thread for up to five seconds. On success the callback writes the play
     * URL into playUrl.url. A callback without a URL still releases the wait but leaves url as it
     * was.
     */
    public static long getStream(final PlayURL playUrl) throws TimeoutException {
        LogUtils.d("PPDATA--", "[PlayUrlUtils][getStream][--url:" + playUrl.toString());
        int iRet;
        final CountDownLatch doneSignal = new CountDownLatch(1);
        LogUtils.d("PPDATA--", "[PlayUrlUtils][getStream][doneSignal:" + doneSignal.hashCode());
        final PPStreamingSDK.Streaming_Callback callback = new PPStreamingSDK.Streaming_Callback() {
            @Override
            public void invoke(long handle, long result, final PPStreamingSDK.ResponseInfo info, Object param) {
                if (info == null || TextUtils.isEmpty(info.playUrl)) {
                    LogUtils.e("PPDATA--", "[PlayUrlUtils][getStream][invoke 获取 ft = " + playUrl.ft + " 的播放串失败！！！");
                } else {
                    playUrl.url = PlayInfoUtil.dealwithTempUrlForHisense(info.playUrl);
                    LogUtils.d("PPDATA--",
                            "[PlayUrlUtils][getStream][返回了 ft = " + playUrl.ft + "的播放串 -> " + playUrl.url
                                    + ",handle:" + handle + ",result:" + result);
                }
                doneSignal.countDown();
            }
        };

        iRet = PlayUrlUtils.getPlayUrlByFt(playUrl.handle, playUrl.ft, callback, null);
        LogUtils.d("PPDATA--", "[PlayUrlUtils][getStream][getPlayUrlByFt result " + iRet);
        // A non-zero result releases the latch here, so the await below returns at once and that
        // result is returned.
        if (iRet != 0) {
            doneSignal.countDown();
        }

        try {
            LogUtils.d("PPDATA--", "[PlayUrlUtils][getStream][--wait--");
            // A timeout and an interrupt both surface as TimeoutException. On interrupt the
            // thread's interrupt flag is restored before throwing.
            if (!doneSignal.await(5, TimeUnit.SECONDS)) {
                LogUtils.d("PPDATA--", "[PlayUrlUtils][getStream][--wait--timeout--finish");
                throw new TimeoutException("获取" + playUrl.ft + "对应的播放串失败");
            }
            LogUtils.d("PPDATA--", "[PlayUrlUtils][getStream][--wait--finish");
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogUtils.d("PPDATA--", "[PlayUrlUtils][getStream][InterruptedException:e:" + e.getMessage());
            Thread.currentThread().interrupt();
            throw new TimeoutException("获取" + playUrl.ft + "对应的播放串失败");
        }
        return iRet;
    }

    /**
     * Only video type "2" counts as live.
     */
    public static boolean isLive(String vt) {
        return "2".equals(vt);
    }

    /**
     * Returns a bean in every case. A parse failure sets error code -1 and leaves only playXml and
     * urlType filled. A parsed error with any code other than 3 returns after setting just the
     * error, while code 3 keeps the error and still fills the remaining fields.
     */
    public static PPMediaSourceBean parsePlayInfoXml(long handle, String playInfo, String sec,
            HashMap<String, String> params) {
        PlayXmlParser playXml = new PlayXmlParser();
        PPMediaSourceBean playSource = new PPMediaSourceBean();
        playSource.playXml = playInfo;
        playSource.urlType = resolveUrlType(params, true);
        LogUtils.d("PPDATA--", "[PlayUrlUtils][parsePlayInfoXml][playXml:" + playInfo);
        PlayObj playObj = null;
        try {
            playObj = playXml.parseXml(playInfo);
            playSource.videoType = playObj.getVt();
        } catch (Exception e) {
            com.ixraren.ottplayer.error.Error error = new com.ixraren.ottplayer.error.Error();
            e.printStackTrace();
            LogUtils.e("PPDATA--",
                    "[PlayUrlUtils][parsePlayInfoXml][playInfo 解析异常：" + e.toString() + "--xml :" + playInfo);
            error.code = -1;
            error.msg = "playInfo 解析异常" + e.toString();
            playSource.error = error;
            return playSource;
        }

        String liveStartTime = params.get("live_start_time");
        if (null != playObj && null != playObj.getError()) {
            playSource.error = playObj.getError();
            if (playObj.getError().code != 3) {
                return playSource;
            }
        }
        playSource.handle = handle;

        // The handle is passed to getFtList; getStream later reads each PlayURL's handle when
        // requesting its ft.
        playSource.urls = playObj.getFtList(handle);
        playSource.id = playObj.getChannelId();
        // Live section start and end come from the channel object divided by 1000. Without a
        // channel object the start stays 0, and end and server time are not set.
        if (!playObj.isPPVod()) {
            long liveStartTime2 = 0;
            if (playObj.getChannelObj() != null) {
                liveStartTime2 = playObj.getChannelObj().getSectionStart() / 1000;
                playSource.endTime = playObj.getChannelObj().getSectionEnd() / 1000;
                playSource.svrTime = playObj.getChannelObj().getTs();
            } else {
                LogUtils.d("PPDATA--", "[PlayUrlUtils][parsePlayInfoXml][channel obj is null:");
            }
            playSource.startTime = liveStartTime2;
            // Server time minus local seconds. For example, svrTime 1000 with a local clock of
            // 995000 ms gives 5.
            playSource.localTimeOffset = playSource.svrTime - ( System.currentTimeMillis() / 1000);
            LogUtils.d("PPDATA--",
                    "[PlayUrlUtils][parsePlayInfoXml][liveStartTime:" + ",currentLiveTime"
                            + playSource.startTime + playSource.svrTime);
        } else {
            // On-demand start and end come from the play object, also divided by 1000.
            playSource.startTime = playObj.getStrTime() / 1000;
            playSource.endTime = playObj.getEndTime() / 1000;
        }

        if (playObj.getChannelObj() != null) {
            playSource.fd = playObj.getChannelObj().getFd();
            playSource.fdn = playObj.getChannelObj().getFdn();
            playSource.clid = playObj.getChannelObj().getClid();
            playSource.sectionId = playObj.getChannelObj().getSectionId();
            playSource.pt = playObj.getChannelObj().getPayType();
            playSource.sectionTitle = playObj.getChannelObj().getSectionTitle();
            playSource.duration = playObj.getChannelObj().getDur();
            playSource.canTrail = playObj.getChannelObj().getCanTrail();
            playSource.title = playObj.getChannelObj().getNm();
            playSource.collectionId = playObj.getChannelObj().getCollectionId();
            playSource.collectionTitle = playObj.getChannelObj().getCollectionTitle();

            // A server logo is passed with true; otherwise default InnerLogoObj values are passed
            // with false. Without a channel object no inner logo is set at all.
            InnerLogoObj innerLogoObj = playObj.getChannelObj().getInnerLogoObj();
            if(innerLogoObj!=null){
                playSource.setInnerLogoObj(new PPMediaSourceBean.InnerLogoObj(innerLogoObj.align, innerLogoObj.innerLogo_ax, innerLogoObj.innerLogo_ay, innerLogoObj.innerLogo_awidth, innerLogoObj.innerLogo_aheight),true);
            }else {
                InnerLogoObj innerLogoObj1 = new InnerLogoObj();
                playSource.setInnerLogoObj(new PPMediaSourceBean.InnerLogoObj(innerLogoObj1.align, innerLogoObj1.innerLogo_ax, innerLogoObj1.innerLogo_ay, innerLogoObj1.innerLogo_awidth, innerLogoObj1.innerLogo_aheight),false);
            }

        }
        playSource.logo = playObj.getLogo();

        // Preview-image grid fields are copied only when the parsed object carries an image block.
        if (playObj.getImg() != null) {
            playSource.preImgInterval = playObj.getImg().getInterval();
            playSource.preImgRowNum = playObj.getImg().getRowNum();
            playSource.preImgColumnNum = playObj.getImg().getColumnNum();
            playSource.preImgHeight = playObj.getImg().getHeight();
        }
        return playSource;
    }

    /**
     * Same normalization as in OnePlayJsonParser: an empty type becomes "ppbox.launcher", and
     * userType "5" or "3" appends ".vip" unless the type already ends with it.
     */
    private static String resolveUrlType(Map<String, String> params, boolean modify) {
        String urlType = params.get("type");
        if (TextUtils.isEmpty(urlType)) {
            urlType = "ppbox.launcher";
        }
        String userType = params.get("userType");
        if (!TextUtils.isEmpty(userType)
                && (userType.equals("5") || userType.equals("3")) && !urlType.endsWith(".vip")) {
            urlType += ".vip";
        }
        if (modify) {
            params.put("type", urlType);
        }
        return urlType;
    }
}
