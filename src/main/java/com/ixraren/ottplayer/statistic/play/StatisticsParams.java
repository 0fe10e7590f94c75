/*
 * Collects the values that one playback statistics report needs. The constructor copies the video
 * fields from VideoProps and parses the program's "extra" video parameter into extraParams. The
 * remaining fields, such as timestamps, counts, DRM data and the error code, start at their
 * defaults and are assigned directly from outside the class: package-private ones from the same
 * package, public ones from anywhere. toString writes out the fields for logging.
 */
package com.ixraren.ottplayer.statistic.play;

import android.text.TextUtils;

import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.statistic.VideoProps;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Description 统计数据参数集
 * <p>
 */
public class StatisticsParams {

    //驱动播放的vid
    String videoId;

    int ft; //上报数据所定义的ft

    String cdnIp; //cdn的ip地址

    String vvid;

    int bwType; //码流类型

    /**
     * Kept as text; the constructor appends "" to props.playType to get it.
     */
    String playType; //播放类型；直播、点播、回放。

    String typeId;

    public long startedTs = 0L,stopTs=0L,lastResumeTs=0L;
    //各类事件计数
    public int seekCount = 0;
    public long playPauseDuration = 0;

    //用于将上层信息传到对应日志的字段
    public String collectionId;
    public String collectionTitle;
    public String payable;
    public int mediaType;

    long playPreparedTime;
    long adPlayDuration;

    String userType;
    String videoName;
    String sdkNm;

    /*
    *   播放统计上报的extra字段。
    *   格式：extra=key-value,key-value
    * */
    HashMap extraParams = new HashMap(16);

    /*
    * 播放统计上报上发生的错误码
    * */
    String errorCode;

    /*
    * return if is drm video
    * */
    boolean isDrm;

    /*
    * drm加密版权id
    * */
    String drmNemoId;

    /*
    * drm license code
    * */
    int drmLicense;

    /*
    * drm error code
    * */
    int drmErrorCode;

    /*
      * drm获取license请求时间统计
      * */
    long drmLicenseTime;


    /*
    * 是否三方视频
    * */
    int thirdParty;

    /**
     * With null props every field keeps its default and only an error is logged.
     */
    public StatisticsParams(VideoProps props) {
        if (props != null) {
            this.videoId = props.videoId;
            this.ft = props.currentFt;
            this.cdnIp = props.cdnIP;
            this.vvid = props.vvid;
            this.bwType = props.bwType;
            this.playType = props.playType + "";
            this.typeId = props.typeId;
            this.mediaType = props.mediaType;
            this.userType = props.userType;
            this.videoName = props.typeName;
            this.sdkNm = props.sdkNm;
            this.collectionId = props.collectionId;
            this.collectionTitle = props.collectionTitle;
            this.payable = props.payable;
            //extra 需要特殊处理，格式不符时直接结束构造
            do {
                // Each link of the chain is tested because any of them may be null; if one is,
                // parsing is skipped but pgid handling still runs.
                if (props.mediaPlayInfo == null || props.mediaPlayInfo.get() == null || props.mediaPlayInfo.get().program == null) {
                    LogUtils.e("OTTSA--", "[StatisticsParams][new StatisticsParams()][mediaPlayInfo is null");
                    break;
                }
                // The raw extra string is expected as key-value pairs joined by commas, for
                // example "a-1,b-2".
                String extra = props.mediaPlayInfo.get().program.videoParams.get("extra");
                if (TextUtils.isEmpty(extra)) {
                    break;
                }
                String[] params = extra.split(",");
                if (params == null) {
                    return;
                }
                if (extraParams == null) {
                    extraParams = new HashMap(params.length);
                }
                for (int i = 0; i < params.length; i++) {
                    String[] keyValue = params[i].split("-");
                    // A pair without a dash returns from the whole constructor, so the pgid step
                    // is skipped and the pairs before it stay in the map; for example "a-1,b"
                    // keeps a=1 and then returns.
                    if (keyValue.length < 2) {
                        return;
                    }
                    // Only the text between the first and second dash becomes the value, so
                    // "a-1-2" stores a=1; a repeated key keeps its last value.
                    extraParams.put(keyValue[0], keyValue[1]);
                }
                LogUtils.d("OTTSA--", "[StatisticsParams][new StatisticsParams()][put extra:" + extraParams + ",with origin:" + extra + "]");
            } while (false);

            // pgid is added from the upper play object's sectionId only when both the play info
            // and that object are present.
            if (props.mediaPlayInfo != null && props.mediaPlayInfo.get() != null && props.upperPlayObj !=null && props.upperPlayObj.get()!=null){
                extraParams.put("pgid",props.upperPlayObj.get().sectionId + "");
            }
        } else {
            LogUtils.e("OTTSA--", "[StatisticsParams][new StatisticsParams()][video props is null");
        }
    }

    @Override
    public String toString() {
        // hashCode is included so that separate instances with equal values can be told apart in
        // logs.
        return "StatisticsParams{ hash:" + this.hashCode() + ",StartedTS=" + startedTs+",StopTS:"+stopTs
                + ", seekCount=" + seekCount
                + ", playPauseDuration=" + playPauseDuration
                + ", videoId='" + videoId + ", ft=" + ft
                + ", cdnIP='" + this.cdnIp + ",vvid='" + vvid
                + ", bwType=" + bwType + ",mediaType:" + mediaType
                + ", playType='" + playType + ",typeId='" + typeId
                + ", playPreparedTime=" + playPreparedTime
                + ", adPlayDuration=" + adPlayDuration
                + ",errorCode='" + errorCode
                + ",userType='" + userType
                + ",videoName='" + videoName
                + ",sdkNm='" + sdkNm
                + ", collecionid='" + collectionId
                + ", collecionTitle='" + collectionTitle
                + ", isDrm=" + isDrm
                + ", drmLicense=" + drmLicense
                + ", drmErrorCode=" + drmErrorCode
                + ", drmLicenseTime=" + drmLicenseTime
                + ", drmNemoId='" + drmNemoId
                + ", thirdParty=" + thirdParty
                + ",extra:" + extraParams
                + "}";
    }
}
