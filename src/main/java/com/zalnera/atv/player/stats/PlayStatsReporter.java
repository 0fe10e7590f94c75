/*
 * Turns player status and event callbacks into comma-separated play records and sends each one
 * through UserLog.logUpload with type 4. onStatus and onEvent store the latest MediaPlayInfo in
 * mediaInfo, and every builder reads from it, so a record reflects the last callback received. A
 * few flags and two remembered vvids form a small state machine. Status 4 sends the start record,
 * the first event 0 sends the record from buildPlayEndInfo, status 7 pauses, status 5 resumes or
 * starts a selected next video, and status 6 may send a stop and then resets everything.
 * onVideoSelected closes the current play before the next one begins.
 */
package com.zalnera.atv.player.stats;

import android.text.TextUtils;
import android.util.Log;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.CustomMediaPlayInfo;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.player.callback.VideoSelectListener;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.EventEnu;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.Program;

import java.util.HashMap;

import tv.newtv.ottsdk.module.UserLog;

/**
 *
 * <p>
 * 视频播放状态数据上报，
 * <p>
 * 已上报状态﹕开始，开始播放，停止，暂停，继续
 */
public class PlayStatsReporter implements IFreshPlayStatusListener, VideoSelectListener {

    /**
     * 播放器事件数据
     */
    private CustomMediaPlayInfo mediaInfo;
    /**
     * 上报日志事件接口
     */
    public UserLog userLog;
    /**
     * 上报开始事件的时间，用于计算时长
     */
    private long startTimeMillis;
    /**
     * 收到开始播放事件的时间，用于计算时长
     */
    private long endTimeMillis;


    /**
     * 是否暂停
     */
    private boolean paused = false;
    /**
     * 是否需要上报开始事件
     */
    private boolean shouldUploadStart = true;
    /**
     * 上报是否enable
     */
    private boolean uploadEnabled = true;
    /**
     * 是否需要播放下一个
     */
    private boolean nextVideoPending = false;
    /**
     * 最后一次播放的vvid
     */
    private String lastVvid = "";
    /**
     * 最后一次上报开始事件的vvid
     */
    private String lastStartVvid = "";

    /**
     * 创建PlayStatsReporter实例
     */
    public PlayStatsReporter() {
        // userLog is read once here. If it is null, every upload is skipped and uploadStart and
        // uploadStarted log "not inited"; because the field is public, it can be set later.
        userLog = BaseApplication.newtvSDKUserLog;
    }


    /**
     * This uses the same field order as the resume record but starts with "12,". The getters
     * return "" when mediaInfo is null, so the fields keep their places: no info gives "12,"
     * followed by six more commas.
     */
    private String buildPausedInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("12,");
        sb.append(getCid()).append(",");
        sb.append(getUrl()).append(",");
        sb.append(getPayFlag()).append(",");
        sb.append(getFtFlag()).append(",");
        sb.append(getDurationMillis()).append(",");
        sb.append(getCurrentPosMillis()).append(",");
        sb.append(getVvid());

        return sb.toString();
    }

    /**
     * 构建继续播放上报事件，格式：<br/>
     * 2,cid,url,pf,ft,duration,currentpos,vvid
     */
    private String buildResumedInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("2,");
        sb.append(getCid()).append(",");
        sb.append(getUrl()).append(",");
        sb.append(getPayFlag()).append(",");
        sb.append(getFtFlag()).append(",");
        sb.append(getDurationMillis()).append(",");
        // Positions and durations are sent as seconds times 1000; for example, 42 becomes "42000".
        sb.append(getCurrentPosMillis()).append(",");
        sb.append(getVvid());

        return sb.toString();
    }

    /**
     * 构建开始事件上报，格式：<br/>
     * 0,cid,url,pf,ft,backduration,vvid
     */
    private String buildStartInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("0,");
        sb.append(getCid()).append(",");
        sb.append(getUrl()).append(",");
        sb.append(getPayFlag()).append(",");
        sb.append(getFtFlag()).append(",");
        // backDuration is multiplied by 1000L, so the product is a long; for example, 30 gives
        // "30000".
        sb.append(mediaInfo.backDuration * 1000L).append(",");
        sb.append(getVvid());

        return sb.toString();
    }

    /**
     * 构建播放开始事件上报，格式: <br/>
     * 7,cid,url,pf,ft,duration,stoppos,play time length,vvid
     */
    private String buildPlayEndInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("7,");
        sb.append(getCid()).append(",");
        sb.append(getUrl()).append(",");
        sb.append(getPayFlag()).append(",");
        sb.append(getFtFlag()).append(",");
        sb.append(getDurationMillis()).append(",");
        // stopPos uses the same times-1000 scaling, and the next field is the elapsed time from
        // getPlayDuration.
        sb.append(mediaInfo.stopPos * 1000).append(",");
        sb.append(getPlayDuration()).append(",");
        sb.append(getVvid());
        return sb.toString();
    }


    /**
     * Returns the milliseconds from the start upload (startTimeMillis, set on status 4 or 5) to
     * the first event 0 (endTimeMillis); for example, 1000 and 3500 give "2500". It returns ""
     * when the event time is not later, which includes both still being 0.
     */
    private String getPlayDuration() {
        if (endTimeMillis > startTimeMillis) {
            return (endTimeMillis - startTimeMillis) + "";
        } else {
            return "";
        }
    }

    /**
     * 收费标记：1-收费，0-免费
     */
    private String getPayFlag() {
        if (mediaInfo != null) {
            return mediaInfo.isPay ? "1" : "0";
        } else {
            return "";
        }
    }

    /**
     * 视频CID
     */
    private String getCid() {
        if (mediaInfo != null) {
            return mediaInfo.cid;
        } else {
            return "";
        }
    }

    /**
     * 视频总时长
     */
    private String getDurationMillis() {
        if (mediaInfo != null) {
            return (mediaInfo.duration * 1000) + "";
        } else {
            return "";
        }
    }

    /**
     * 当前播放进度
     */
    private String getCurrentPosMillis() {
        if (mediaInfo != null) {
            return (mediaInfo.currentPos * 1000) + "";
        } else {
            return "";
        }
    }

    /**
     * 节目vvid
     */
    private String getVvid() {
        // The vvid identifies one play. uploadStart compares it with lastStartVvid, and status 6
        // compares it with lastVvid.
        if (mediaInfo != null && mediaInfo.program != null) {
            return mediaInfo.program.vvid;
        } else {
            return "";
        }
    }

    /**
     * FT标记：无码流信息上报1，码流级别>=1上报0，否则为空
     */
    private String getFtFlag() {
        if (mediaInfo != null) {
            if (mediaInfo.currentFt == null) {
                return "1";
            }
            // For example, a toFt result of 2 gives "0", while 0 or a negative result gives "".
            int value = IPlayer.Definition.toFt(mediaInfo.currentFt);
            if (value >= 1) {
                return "0";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 节目URL
     */
    private String getUrl() {
        if (mediaInfo != null && mediaInfo.program != null) {
            return mediaInfo.program.url;
        } else {
            return "";
        }
    }

    /**
     * 是否为连续剧
     */
    private boolean isSeriesVideo() {
        if (mediaInfo == null) {
            return false;
        }

        // Only vt 21 or 22 together with hasSeries counts; vt 21 without hasSeries returns false.
        if (mediaInfo.vt == 21 || mediaInfo.vt == 22) {
            if (mediaInfo.hasSeries) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为出错的付费连续剧
     */
    private boolean isPayTrialLimited() {
        // All three must hold: a media error, a series video, and isPay.
        if (hasMediaError()) {
            if (isSeriesVideo()) {
                if (mediaInfo != null && mediaInfo.isPay) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否含有MediaError
     */
    private boolean hasMediaError() {
        if (mediaInfo != null && mediaInfo.ppMediaSourceBean instanceof PPMediaSourceBean) {
            PPMediaSourceBean bean = (PPMediaSourceBean) mediaInfo.ppMediaSourceBean;
            // An error counts only when pt is 1 or canTrail is not 2, and the error is non-null. A
            // source bean of any other type returns false.
            if (bean.pt == 1 || bean.canTrail != 2) {
                if (bean.error != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 上报暂停事件
     */
    public void uploadPaused() {
        // The record is built twice, once for Log.v and once for the upload; both read the same
        // mediaInfo, so they match. Nothing is sent while uploadEnabled is false.
        if (userLog != null && uploadEnabled) {
            Log.v("SAPlayerNewTvAction", "uplaod paused : " + buildPausedInfo());
            userLog.logUpload(4, buildPausedInfo());
        }
    }


    /**
     * 上报继续事件
     */
    public void uploadResumed() {
        if (userLog != null && uploadEnabled) {
            Log.v("SAPlayerNewTvAction", "uplaod resumed : " + buildResumedInfo());
            userLog.logUpload(4, buildResumedInfo());
        }
    }

    /**
     * 上报开始事件
     */
    public void uploadStart() {
        // uploadEnabled is recomputed on every start. A limited paid series turns off this record
        // and all later pause, resume, started and stop records until the next start or status 6
        // turns it back on.
        if (isPayTrialLimited()) {
            uploadEnabled = false;
            return;
        } else {
            uploadEnabled = true;
        }
        if (userLog != null) {
            // A second start for the same vvid is dropped; status 6 clears lastStartVvid so that a
            // replay reports again.
            if (TextUtils.equals(lastStartVvid, getVvid())) {
                return;
            }
            Log.v("SAPlayerNewTvAction", "uplaod start : " + buildStartInfo());
            lastStartVvid = getVvid();
            userLog.logUpload(4, buildStartInfo());
        } else {
            Log.e("SAPlayerNewTvAction", "not inited");
        }
    }

    /**
     * 上报开始播放事件
     */
    public void uploadStarted() {
        // This checks uploadEnabled but has no vvid guard; onEvent limits it to once per play
        // through shouldUploadStart.
        if (userLog != null && uploadEnabled) {
            Log.v("SAPlayerNewTvAction", "uplaod started : " + buildPlayEndInfo());
            userLog.logUpload(4, buildPlayEndInfo());
        }
        if (userLog == null) {
            Log.e("SAPlayerNewTvAction", "not inited");
        }
    }

    /**
     * 准备状态
     */
    @Override
    public void onDataPrepared(MediaPlayInfo info) {
        // Only logs; it keeps no state.
        Log.v("SAPlayerNewTvAction", "onPrepared");

    }

    @Override
    public void onEvent(int event, MediaPlayInfo info) {
        // The cast needs info to be a CustomMediaPlayInfo or null, since any other type throws
        // ClassCastException. A null info leaves mediaInfo null, and the getters then return "".
        mediaInfo = (CustomMediaPlayInfo) info;
        if (info != null && info.program != null) {
            Log.v("SAPlayerNewTvAction", "onEvent =:" + EventEnu.getName(event) + "::" + info.program.vvid + "::"
                    + info.program.url + ":::" + info.program.getSourceType());
        }
        switch (event) {
            case 0: {
                // After event 0 clears shouldUploadStart, later event 0s and the start branches of
                // status 4 and 5 are ignored until status 6 or onVideoSelected sets it again.
                if (shouldUploadStart) {
                    endTimeMillis = System.currentTimeMillis();
                    uploadStarted();
                    shouldUploadStart = false;
                }

                break;
            }
            default:
                break;
        }

    }


    @Override
    public void onStatus(int status, MediaPlayInfo info) {
        mediaInfo = (CustomMediaPlayInfo) info;
        if (info != null && info.program != null) {
            Log.v("SAPlayerNewTvAction", "onStatus =:" + EventEnu.getName(status) + "::" + info.program.vvid + "::" + info.program.url +
                    ":::" + info.program.getSourceType());
        }
        switch (status) {
            // Records the start time and sends the start record; lastVvid remembers the active
            // play so status 6 can match it.
            case 4: {
                if (shouldUploadStart) {
                    startTimeMillis = System.currentTimeMillis();
                    uploadStart();
                    lastVvid = getVvid();
                }
                break;
            }
            case 5: {
                // After onVideoSelected, when nextVideoPending and shouldUploadStart are both
                // true, this sends the new video's start instead of a resume. Otherwise it resumes
                // only if status 7 set paused, so a 5 with no pause before it sends nothing.
                if (nextVideoPending && shouldUploadStart) {
                    startTimeMillis = System.currentTimeMillis();
                    uploadStart();
                    lastVvid = getVvid();
                    nextVideoPending = false;
                } else if (paused) {
                    uploadResumed();
                    paused = false;
                }
                break;
            }

            case 6: {
                {
                    Log.v("SAPlayerNewTvAction", "stop reason is : " + (mediaInfo == null ? null : mediaInfo.stopType));
                    if (mediaInfo != null) {
                        Log.v("SAPlayerNewTvAction", "stop params is sameid: " +
                                (TextUtils.equals(mediaInfo.program.vvid, lastVvid) + "::shoulduploadstart:" +
                                        shouldUploadStart));
                    }
                    // A stop is sent only when the stopped vvid equals lastVvid and the started
                    // record was already sent; COMPLETED and DESTROY both send it, and other stop
                    // types send nothing. After onVideoSelected, shouldUploadStart is already
                    // true, so no second stop is sent.
                    if (mediaInfo != null && TextUtils.equals(mediaInfo.program.vvid, lastVvid) &&
                            !shouldUploadStart) {
                        if (mediaInfo.stopType == IPlayer.StopType.COMPLETED) {
                            uploadStop("");
                            shouldUploadStart = true;

                        } else if (mediaInfo.stopType == IPlayer.StopType.DESTROY) {
                            shouldUploadStart = true;
                            uploadStop("");
                        }
                    }
                    // All per-play state is reset whichever branch ran, so the next status 4
                    // begins a fresh report.
                    shouldUploadStart = true;
                    uploadEnabled = true;
                    paused = false;
                    lastVvid = "";
                    lastStartVvid = "";
                }
                break;
            }
            case 7: {
                // A pause record is sent on every status 7, and paused lets the next status 5 send
                // a resume.
                uploadPaused();
                paused = true;
                break;
            }

            default:
                break;
        }


    }


    /**
     * 构建停止上报事件，格式：<br/>
     * 3,cid,url,pf,ft,duration,currentpos,where,vvid
     */
    private String buildStopInfo(String where) {
        StringBuilder sb = new StringBuilder();
        sb.append("3,");
        sb.append(getCid()).append(",");
        sb.append(getUrl()).append(",");
        sb.append(getPayFlag()).append(",");
        sb.append(getFtFlag()).append(",");
        sb.append(getDurationMillis()).append(",");
        sb.append(getCurrentPosMillis()).append(",");
        // where sits between the position and the vvid; the calls in this class pass "", which
        // leaves that field empty.
        sb.append(where).append(",");
        sb.append(getVvid());

        return sb.toString();
    }

    /**
     * 上报停止事件
     */
    public void uploadStop(String where) {
        if (userLog != null && uploadEnabled) {
            Log.v("SAPlayerNewTvAction", "uplaod stop : " + buildStopInfo(where));
            userLog.logUpload(4, buildStopInfo(where));
        }
    }

    /**
     * The ad callbacks and onError have empty bodies, so ads and errors produce no records.
     */
    @Override
    public void adCountDown(int countDown) { }

    @Override
    public void adCountDownFinish() { }

    @Override
    public void adNonExistent() { }

    @Override
    public void adRequestBegin() { }

    @Override
    public void adRequestError(AdStatisticsFields fields) { }

    @Override
    public void adRequestSuccess(String result, HashMap<Program, FreshAdBean> adMap) { }


    @Override
    public void onError(MediaPlayInfo info, SdkError error) { }

    @Override
    public void onVideoSelected(SimpleVideoBean videoSource) {
        Log.v("SAPlayerNewTvAction", "play next video  : " + videoSource);
        // Acts only after the started record was sent. It sends the stop for the current play,
        // then sets shouldUploadStart and nextVideoPending so the following status 5 sends the
        // start for the new video; otherwise nothing changes.
        if (!shouldUploadStart) {
            uploadStop("");
            shouldUploadStart = true;
            nextVideoPending = true;
        }
    }


}
