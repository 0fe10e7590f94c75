/*
 * Adds data loading and playback logging to the play view. For the KR type, it asks a presenter to
 * load the video list, finds the entry whose local id matches the requested id, and hands the list
 * and recommendations to the play manager. Lifecycle callbacks also record each event with
 * VideoLogManager when the manager's type is KR, passing times and speeds multiplied by 1000.
 * Prepare and stop send start and quit reports through ChReporter for every play type, with the
 * fields chosen per type in reportStatistics.
 */
package com.zalnera.atv.player.view.playview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.zalnera.atv.common.bean.player.KrBean;
import com.zalnera.atv.common.channelreport.ChReporter;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.common.PlayerConfig;
import com.zalnera.atv.player.manager.PlayManagerForAtv;
import com.zalnera.atv.player.presenter.KrPresenterImpl;
import com.zalnera.atv.player.presenter.KrView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import d.a.a.videolog.VideoLogManager;

import java.util.List;
import java.util.Objects;

//用于请求数据
public class DataRequestView extends BaseEventHandleView implements KrView {
    /**
     * Set in onSeekStart and sent, multiplied by 1000, in the seek record written by onSeekEnd.
     */
    int lastPosition;
    /**
     * Id and vt of the latest KR request, exposed through getKrId and getKrVt for the KrView
     * interface.
     */
    String krId;
    String krVt;
    /**
     * Created and attached to this view on the first KR request, reused after that, and detached
     * in onDetachedFromWindow.
     */
    KrPresenterImpl krRequest;

    public DataRequestView(@NonNull Context context) {
        super(context);
    }

    /**
     * Switches the manager to KR, creates the presenter once, and stores id and vt before calling
     * loadKrData, so that getKrId and getKrVt already return them. Results come back through
     * showKrData or showError.
     */
    public void startKrPlay(String id, String vt) {
        MenuType menuType = MenuType.KR_MENU;
        if (playManager != null) {
            playManager.setPlayType(PlayManagerForAtv.PlayType.KR);
        }
        if (krRequest == null) {
            krRequest = new KrPresenterImpl();
            krRequest.attachView(this);
        }
        krId = id;
        krVt = vt;
        krRequest.loadKrData();
    }

    /**
     * Same as startKrPlay, except that it first reports the menu as shown and always passes vt as
     * the string "3".
     */
    public void startKrPlayDefault(String id) {
        onMenuVisibilityChanged(true);
        MenuType menuType = MenuType.KR_MENU;
        if (playManager != null) {
            playManager.setPlayType(PlayManagerForAtv.PlayType.KR);
        }
        if (krRequest == null) {
            krRequest = new KrPresenterImpl();
            krRequest.attachView(this);
        }
        krId = id;
        krVt = String.valueOf(3);
        krRequest.loadKrData();
    }

    @Override
    public void showKrData(List<KrBean.DataBean.BaseInfoBean.VideosBean> videos, List<KrBean.DataBean.KrRecommendBean> krRecommendBeans) {
        // Starts at 0, so when no local id matches krId the list plays from its first item.
        // Example: local ids [a, b, c] with krId b give index 1.
        int index = 0;
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getLocalId().equals(krId)) {
                index = i;
                break;
            }
        }
        // Requires playManager to be set. Recommendations are stored before playVideoList is
        // called.
        playManager.setKrRecommendList(krRecommendBeans);
        playManager.playVideoList(videos, index);
    }


    @Override
    public void showError(Throwable throwable) {
        // A null throwable logs an empty message.
        LogUtil.e("onLoadDataFailed", throwable == null ? "" : throwable.getMessage());
        // Passes isInErrorStatus as true, so the KR error record in onError3 runs when play info
        // is present.
        onError3("网络错误！", PlayerConfig.primaryValue, true);
    }


    /**
     * 埋点上报
     */
    public void reportStatistics(boolean isStart) {
        // Sends nothing when no manager can be obtained. This getPlayManager call may build one
        // through initPlayManager.
        if (getPlayManager() == null) {
            return;
        }
        String videoUrl = null;
        String videoTitle = null;
        String sectionName = null;
        String sectionNumber = null;
        // Single-VOD items report the vid. For types other than SINGLE, they add notifyMidAd's
        // value as the section number and the list title as the section name.
        if (getPlayManager().isSingleVod()) {
            videoUrl = getPlayManager().getVid();
            videoTitle = getPlayManager() != null ? getPlayManager().getCurrentTitle() : null;
            if (Objects.requireNonNull(getPlayManager()).playType != PlayManagerForAtv.PlayType.SINGLE) {
                sectionNumber = getPlayManager().notifyMidAd();
                if (getPlayManager().listVideo != null)
                    sectionName = getPlayManager().listVideo.title;
            }

        } else if (getPlayManager().playType == PlayManagerForAtv.PlayType.KR) {
            // KR reports the requested krId as the section number, rather than a value from the
            // manager.
            videoUrl = getPlayManager().getVid();
            videoTitle = getPlayManager() != null ? getPlayManager().getCurrentTitle() : null;
            sectionNumber = krId;
            sectionName = getPlayManager() != null ? getPlayManager().getTitle2() : null;
        } else if (getPlayManager().playType == PlayManagerForAtv.PlayType.SETNUMBER || getPlayManager().playType == PlayManagerForAtv.PlayType.TIDBIT) {
            // Set-number and tidbit types take the url from the play info and leave url and title
            // null when it is missing. The section fields are still filled.
            if (getPlayManager().getPlayInfo() != null) {
                videoUrl = getPlayManager().getPlayInfo().url;
                videoTitle = getPlayManager() != null ? getPlayManager().getCurrentTitle() : null;
            }

            sectionName = getPlayManager() != null ? getPlayManager().getTitle2() : null;
            sectionNumber = getPlayManager() != null ? getPlayManager().notifyMidAd() : null;
        } else {
            // Every other type sends only url and title, and the section fields stay null.
            if (getPlayManager() != null) {
                videoUrl = getPlayManager().getPlayInfo() != null ? getPlayManager().getPlayInfo().url : null;
                videoTitle = getPlayManager().getCurrentTitle();
            }
        }

        LogUtil.d("ChangHongStatic_log s=" + isStart, "videoTitle=" + videoTitle + "  vid=" + videoUrl + " numTitle=" + sectionName + "  cid=" + sectionNumber);
        // True comes from onMediaPrepared and sends a start report. False comes from onStopped and
        // sends a quit report.
        if (isStart) {

            ChReporter.reportVideoStart(videoTitle, videoUrl, sectionName, sectionNumber);
        } else {
            ChReporter.reportVideoQuit(videoTitle, videoUrl, sectionName, sectionNumber);
        }
    }

    @Override
    public String getKrId() {
        return krId;
    }

    @Override
    public String getKrVt() {
        return krVt;
    }

    @Override
    public void onCompletion() {
        //播放完成
        if (playManager != null) {
            // Completion is recorded before the parent runs, unlike the other callbacks in this
            // class.
            if (playManager.getPlayType() == PlayManagerForAtv.PlayType.KR) {
                LogUtil.d("kr_uper_log", "onCompletion");
                VideoLogManager.getInstance().recordOnCompletion(playManager.getVid());
            }
        }
        super.onCompletion();
    }

    @Override
    public void onPaused() {
        super.onPaused();
        //暂停上报
        if (playManager != null && playManager.getPlayType() == PlayManagerForAtv.PlayType.KR) {
            LogUtil.d("kr_uper_log", "onPaused");
            // Pause records the manager's getBufferingSpeed value multiplied by 1000.
            VideoLogManager.getInstance().recordOnPause(playManager.getVid(), playManager.getBufferingSpeed() * 1000);

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The parent runs first and releases the play manager. The presenter is then detached from
        // this view.
        super.onDetachedFromWindow();
        if (krRequest != null) {
            krRequest.detachView();
        }
    }


    //日志打点
    @Override
    public void onStarted() {
        super.onStarted();
        if (playManager != null) {
            if (playManager.getPlayType() == PlayManagerForAtv.PlayType.KR) {
                LogUtil.d("kr_uper_log", "onStarted");
                // getCurrentVideo is read without a null check, so it must be non-null whenever a
                // KR start fires.
                VideoLogManager.getInstance().recordOnStart(playManager.getVid(), playManager.getCurrentVideo().url.toString(), playManager.getDuration() * 1000, playManager.getBufferingSpeed() * 1000);
            }
        }
    }

    public void onMediaInfo(MediaPlayInfo mediaPlayInfo) {

    }

    /**
     * The message view reports the media info once per prepare under this name; the seek bar and
     * the floating layer take it in onMediaInfo.
     */
    @Override
    public void onMediaInfoChanged(MediaPlayInfo mediaInfo) {
        super.onMediaInfoChanged(mediaInfo);
        // Passes the same object on to the onMediaInfo hook, which is empty here.
        onMediaInfo(mediaInfo);
    }

    @Override
    public void onSeekEnd() {
        super.onSeekEnd();
        if (playManager != null) {
            if (playManager.getPlayType() == PlayManagerForAtv.PlayType.KR) {
                //快进上报
                LogUtil.d("kr_uper_log", "seekEnd");
                // Sends the value captured in onSeekStart, multiplied by 1000, together with the
                // current getBufferingSpeed value multiplied by 1000.
                VideoLogManager.getInstance().recordOnSeek(playManager.getVid(), lastPosition * 1000, playManager.getBufferingSpeed() * 1000);

            }
        }
    }

    @Override
    public void onSeekStart() {
        super.onSeekStart();
        //快进开始
        if (playManager != null) {
            if (playManager.getPlayType() == PlayManagerForAtv.PlayType.KR) {
                lastPosition = playManager.getBufferingSpeed();
            }
        }
    }

    @Override
    public void onSetDataSource() {
        super.onSetDataSource();
        //设置路径
        if (playManager != null) {
            if (playManager.getPlayType() == PlayManagerForAtv.PlayType.KR) {
                LogUtil.d("kr_uper_log", "setDatasource");
                // The KR log entry for the vid is created here, ahead of the other records keyed
                // by the same vid.
                VideoLogManager.getInstance().createLog(playManager.getVid());

            }
        }
    }

    public DataRequestView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DataRequestView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMediaPrepared(MediaPlayInfo mediaPlayInfo) {
        super.onMediaPrepared(mediaPlayInfo);
        //准备播放
        if (playManager != null) {
            if (playManager.getPlayType() == PlayManagerForAtv.PlayType.KR) {
                LogUtil.d("kr_uper_log", "prepare");
                VideoLogManager.getInstance().recordOnPrepared(playManager.getVid(), playManager.getDuration() * 1000);
            }
        }
        // The start report goes out for every play type, after any KR record.
        reportStatistics(true);
    }

    @Override
    public void onStopped() {
        super.onStopped();

        if (playManager != null && playManager.getPlayType() == PlayManagerForAtv.PlayType.KR) {
            LogUtil.d("kr_uper_log", "onStopped" + playManager.getVid());
            VideoLogManager.getInstance().recordOnStop(playManager.getVid(), playManager.getBufferingSpeed() * 1000);

        }

        // The quit report goes out for every play type, after any KR stop record.
        reportStatistics(false);
    }


    @Override
    public void onError3(String code, String message, boolean isInErrorStatus) {
        super.onError3(code, message, isInErrorStatus);
        LogUtil.d("kr_uper_log", "onError==" + isInErrorStatus);
        // An error is recorded only when the player is in error status, play info is present and
        // the type is KR. getCurrentVideo must then be non-null.
        if (isInErrorStatus) {
            if (playManager != null && playManager.getPlayInfo() != null) {
                //播放失败
                if (playManager.getPlayType() == PlayManagerForAtv.PlayType.KR) {
                    VideoLogManager.getInstance().recordOnError(playManager.getVid(), playManager.getCurrentVideo().newUrl, playManager.getBufferingSpeed() * 1000, playManager.getRealErrorCode());
                }
            }
        }
    }

}
