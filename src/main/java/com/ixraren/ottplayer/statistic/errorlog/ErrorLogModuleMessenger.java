/*
 * Listens for player and ad messages and turns the error-related ones into statistics reports.
 * update() dispatches on msg.msgCode. Code 4001 stores the media type, app id and ad position in
 * fields, and the later 4002 and 4009 reports read those stored values, so a 4001 must arrive
 * first for them to be filled. Code 2 goes through playError, which pulls the error code and URL
 * from the message and sends them to StatisticsManager and to the cloudy trace log.
 */
package com.ixraren.ottplayer.statistic.errorlog;

import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.msgmodle.IObserver;
import com.ixraren.ottplayer.protocols.msgmodle.Msg;
import com.ixraren.ottplayer.protocols.msgmodle.Observable;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.statistic.cloudytrace.CustomCloudyTraceUtils;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误日志监听
 */

public class ErrorLogModuleMessenger implements IObserver<Msg> {
    public static final String TAG = "ErrorLogModuleMessenger";
    /**
     * Filled by message 4001 and reused by the 4002 and 4009 reports; the fields start as empty
     * strings, so a report sent before any 4001 carries "".
     */
    private String playType = "";         //视频类型
    private String appId = "";
    private String adPosition = "";    // 广告位
    private String errorCode = "";
    private String url = "";
    private String channelId = "";


    /**
     * If msg.obj1 is not an SdkError, or msg.obj is null, errorCode and url are reported as "".
     */
    private void playError(Msg msg,String errLable,String code, String onPic,String channelId) {
        LogUtils.d(TAG, "playError");
        // Reset before parsing, so a failed or partial parse does not resend the previous error's
        // values.
        errorCode = "";
        url = "";
        // 数据上报
        try {
            if(msg.obj1!=null&&msg.obj1 instanceof SdkError){
                MediaPlayInfo mediaPlayInfo=(MediaPlayInfo)msg.obj;
                if(mediaPlayInfo!=null){
                    errorCode=((SdkError)msg.obj1).getErrorCode();
                    url=mediaPlayInfo.url;
                }
                // Cuts the URL at the first "&program.play_xml", so everything from that parameter
                // on is dropped; for example "a?x=1&program.play_xml=..." becomes "a?x=1".
                if(url !=null && url.contains("&program.play_xml=")){
                    url=url.substring(0,url.indexOf("&program.play_xml"));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Flag 1 marks an error; code and onPic fill the positions that the ad reports fill with
        // playType and appId.
        StatisticsManager.getInstance().onErrorAdOrPlay("播放错误", errorCode, errLable ,1, url, "", code, onPic, channelId);
        Map<String, Object> map = new HashMap<>();
        map.put("errorCode", errorCode);
        map.put("url", url);
        map.put("playType", code);
        reportPlayError2CloudyTrace(CustomCloudyTraceUtils.ErrorType.PLAY_ERROR.getValue(), errorCode, map);
    }


    private void reportPlayError2CloudyTrace(String logType, String errorCode, Map<String, Object> map) {
        CustomCloudyTraceUtils.sendCustomInfoLog(logType, errorCode, map);
    }


    @Override
    public void update(Observable o, Msg msg) {
        if (msg == null) {
            return;
        }
        LogUtils.i(TAG, "[update] msgCode: " + msg.msgCode);
        switch (msg.msgCode) {
            case 4001: // 广告预加载开始
                try {
                    // The cast is unchecked; a wrong type throws and is caught below, leaving the
                    // previous playType and appId in place.
                    HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                    if (map != null) {
                        playType = map.get("media_type");
                        appId = map.get("appid");
                    }
                    adPosition = (String) msg.obj1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4002: //广告预加载失败,flag=1
                // The ad position is taken from msg.obj1 here rather than from the stored field;
                // string concatenation turns a null obj1 into "null".
                StatisticsManager.getInstance().onErrorAdOrPlay("广告信息不存在", "", "" + msg.obj1, 1, "", "", playType, appId, channelId);
                break;
            case 4009: //flag=0
                // Sends status "200" with flag 0 and the ad position saved at 4001.
                StatisticsManager.getInstance().onErrorAdOrPlay("","200", adPosition, 0, "", "", playType, appId, channelId);
                break;
            case 2:  //播放失败,flag=1
                // msg.obj1 is passed as the play type code and msg.obj as onPic, both turned into
                // text, while playError also reads these same fields as SdkError and
                // MediaPlayInfo.
                playError(msg,"",""+msg.obj1, "" + msg.obj,channelId);
                break;
        }
    }

}
