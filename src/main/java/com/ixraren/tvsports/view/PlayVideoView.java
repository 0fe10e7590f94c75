/*
 * Player view that drives the OTT player facade for live (type 2), on-demand (type 0) and carousel
 * (type 1) playback on top of the standard message video view. The constructor creates a
 * BaseVideoView surface, inflates the corner logo view, registers this view with OTTPlayerManager
 * and installs listeners that post status, ad and play-info callbacks to the UI thread and on to
 * an optional PlayerStatusCallbackAdapter. Play methods record playId and the play type, build
 * payParams and start the player; the play-info callback that follows fills playInfo,
 * listVideoBean and nextChildBean. A weakly referenced Handler runs timed UI steps (operation
 * guide, parallel-screen fragment, list hiding, volume bar) keyed by message codes 100 to 103 and
 * 1001, and all of them are dropped on detach. Key and touch input goes to the guide, the
 * parallel-screen list, the data-analysis popup or the superclass, depending on play type,
 * full-screen state and which overlay is showing.
 */
package com.ixraren.tvsports.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraren.ottplayer.videoview.BaseVideoView;
import com.ixraren.ottplayer.data.VideoUtil;
import com.ixraren.ottplayer.external.IAutoPlayNextListener;
import com.ixraren.ottplayer.external.IPlayInfoChangeListener;
import com.ixraren.ottplayer.external.IPlayerStatusCallback;
import com.ixraren.ottplayer.external.IViewDissmissedListener;
import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.ottplayer.standardui.ui.StandBaseCommonMsgVideoView;
import com.ixraren.ottplayer.standardui.ui.StandVodVideoView;
import com.zalnera.atv.player.view.widget.DTextView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.statistic.VideoProps;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.ixraren.protocols.databean.epg.bean.LoadingVideoInfo;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.protocols.databean.epg.bean.UpperPlayObj;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.SizeUtil;
import com.ixraren.protocols.utils.ToastUtil;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;
import com.ixraren.ottplayer.statistic.play.PlayHelper;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.PlayerActivity;
import com.ixraren.tvsports.activity.TopicActivity;
import com.ixraren.tvsports.adapter.PlayerStatusCallbackAdapter;
import com.ixraren.tvsports.bip.BipVideoListKeyLog;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.disk.ImageDiskCache;
import com.ixraren.tvsports.common.pay.CheckValidityUtils;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.PlayVideoUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.detail.DetailActivity;
import com.ixraren.tvsports.detail.DetailFragment;
import com.ixraren.tvsports.detail.DataAnalysisPopup;
import com.ixraren.tvsports.detail.DetailVideoView;
import com.ixraren.tvsports.detail.ParallelScreenFragment;
import com.ixraren.tvsports.detail.VideoInfo;
import com.ixraren.tvsports.factory.GuideInfoFactory;
import com.ixraren.tvsports.goods.util.StartGoodsPayUtils;
import com.ixraren.tvsports.model.CommonImageResultBean;
import com.ixraren.tvsports.model.DataAnalysisInfo;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.zalnera.atv.sports.model.schedule.Program;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.CustomSA;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.cover.UpdateLogoCover;
import com.ixraren.tvsports.view.cover.LogoCoverPositionBean;
import com.ixraren.tvsports.voice.VoiceControlListener;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PlayVideoView extends StandBaseCommonMsgVideoView implements View.OnClickListener, IMessageView, VoiceControlListener {

    /**
     * Latest player status from any PlayVideoView instance, written inside the posted status
     * runnable, so the last view to report wins.
     */
    public static volatile int sharedPlayerStatus = 0;
    private FrameLayout.LayoutParams markViewParams;
    private float downX;
    private float downY;
    private long touchDownTime;
    private boolean isScaled;
    /**
     * True after an error reported while playing or after a detailed error view is shown; cleared
     * by a non-playing error or by hiding the error view.
     */
    public boolean hasError;
    /**
     * Play parameters built by TVSportsUtils.setPlayParams on each play call and handed to
     * OTTPlayerManager; null until the first play, so fillUserParams does nothing before then.
     */
    public HashMap<String, String> payParams;
    private volatile boolean isFullPlay;//区分悬浮和全屏播放

    /**
     * Play info from the last play-info callback; the collection item click clears it, which makes
     * isProtationVideo false until the next callback.
     */
    private MediaPlayInfo playInfo;
    private boolean hasCollection;
    private PlayerStatusCallbackAdapter playerStatusCallbacks;//播放状态回调
    private LiveNeedPayListener liveNeedPayListener;
    private ListVideoBean listVideoBean;
    private String playId;//当前正在播放的视频id
    private String startTime;
    private String endTime;
    private String sectionId;
    /**
     * Starts true and is reset to true on every play call; onAdStarted sets it false and
     * onAdFinished sets it back, and while it is false key handling and touch clicks on live
     * playback stay with the superclass.
     */
    private volatile boolean isAdFinished = true;
    /**
     * Stays -1 until the first status arrives; it is written on the UI thread inside the posted
     * status runnable, and onAdStarted compares it with 7.
     */
    private int playerStatus = -1;//当前播放器状态
    private boolean videoHasPayed;
    private boolean showPlayGuide;
    /**
     * The handler holds only a weak reference to this view, so queued delayed messages do not keep
     * a detached view reachable.
     */
    private Handler handler = new PlayVideoHandler(this);
    private LayoutInflater layoutInflater;
    private ViewGroup guideView;
    private View touchGuideView;
    /**
     * Play type seen by the previous startPlayToast call; going from carousel (1) to on-demand (0)
     * turns the play guide on again.
     */
    private int lastViewType = -1;
    private String playSource = "";

    /**
     * Starts true; playVideo sets it false, and setPause is the only other writer.
     */
    private volatile boolean isPause = true;

    private AnimatorSet guideAnimatorSet;
    private boolean showPlayToast = true;
    /**
     * isGuideShown latches after one play toast when showToastJustOnce is set, and suppresses
     * further play toasts from then on.
     */
    private boolean isGuideShown, showToastJustOnce;
    /**
     * Set by cancelGuideAnimation and cleared right after a new guide animation starts; message
     * 100 checks it so a cancelled guide does not open a list afterwards.
     */
    private boolean guideAnimationCancelled = false;
    private ObjectAnimator guideAnimator;
    private boolean isDetached;
    /**
     * False while the remote guide animation runs or the touch-screen check is in progress;
     * dispatchKeyEvent, onVoiceShowList and onFullPlayExit treat false as "guide in progress".
     */
    public volatile boolean canShowGuide = true;
    private boolean upKeyOnPauseAd = false;//上键按下时暂停广告图正在显示

    private String liveId;//当前直播id
    private String competitionId;
    /**
     * Derived from the play info's media type in the play-info callback, whereas playViewType2 is
     * set directly by the play methods, so the two can differ between a play call and its
     * callback.
     */
    private int playViewType;//按媒体类型记录：2直播，0点播
    private int playViewType2; //2:直播 0:点播 1:轮播
    private boolean isLogoShown;//logo 显示的标识
    /**
     * Selects in setMarkViewScale whether UpdateLogoCover positions the logo or the local fallback
     * scaling is applied.
     */
    private boolean isLogoRequestSuccess;
    private PlayerActivity.SerializableMap extMapInfo;//存储从外面传过来的mapInfo，包括match_id, section_id, video_type
    private FragmentActivity fragmentActivity;
    private Fragment fragment;
    private PlayInfoChangeListener playInfoChangeListener;
    private UpdateLogoCover logoCoverController;
    private AutoPlayNextListener autoPlayNextListener;
    private SwitchParallelGameListener switchParallelGameListener;
    private CollectionListItemClickListener collectionItemClickListener;

    private AsyncImageView markView;
    private String markViewUrl;//角标url
    private boolean isParallelScreen;

    private ProgressBar volumeSeekBar;
    private RelativeLayout volumeLayout;
    /**
     * Music stream volume captured at ACTION_DOWN; every drag step in onTouchEvent is applied
     * relative to it.
     */
    private int startVolume;
    /**
     * Top margin of the corner logo as inflated, kept so setMarkViewScale can rebuild the margin
     * from the original value.
     */
    private int markViewTopMargin;
    private boolean isSameVideo;

    /**
     * These two flags make each loading view take the background once, even when its init method
     * runs again.
     */
    private boolean inforBackgroundSet;
    private boolean loadingBackgroundSet;

    @Override
    public void onError(String id, String url, boolean playing) {
        super.onError(id, url, playing);
        if (playing) {
            hasError = true;
        } else {
            hasError = false;
        }
    }

    /**
     * Shared background for the buffer view and the loading view, loaded at the end of the
     * constructor.
     */
    private Drawable loadingBackground;

    @Override
    public void initInforBufferView() {
        super.initInforBufferView();
        if (inforBufferView != null && !inforBackgroundSet) {
            inforBufferView.setBackgroundDrawable(loadingBackground);
            inforBackgroundSet = true;
        }
    }

    @Override
    public void initLoadingView() {
        super.initLoadingView();
        if (loadingView != null && !loadingBackgroundSet) {
            loadingView.setBackgroundDrawable(loadingBackground);
            loadingBackgroundSet = true;
        }
    }

    /**
     * Message 0 shows the buffering indicator; it is posted with a delay by onBufferStart.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showBuffer(true);
            }
        }
    };

    @Override
    public void onBufferStart() {
        // The indicator appears only if buffering lasts 1500 ms; a shorter stall ends in
        // onBufferEnd, which removes the message, so nothing is shown.
        uiHandler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    public void onBufferEnd(boolean playing) {
        // Cancels a pending indicator and hides one already showing.
        uiHandler.removeMessages(0);
        showBuffer(false);
    }

    /**
     * 播放信息变化回调
     */
    public abstract static class PlayInfoChangeListener {

        /**
         * Loading信息改变
         */
        public void onLoadingInfoChanged(LoadingVideoInfo info) {
        }

        /**
         * 播放信息改变
         */
        public void onPlayInfoChanged(VideoProps p) {
        }
    }

    /**
     * Called by checkPayAndPlay when a chosen parallel game needs payment, after the player is
     * stopped and before the pay page opens.
     */
    public interface LiveNeedPayListener {
        void onNeedPay();
    }

    /**
     * Receives the next item from the player's auto-play-next callback unchanged, without posting
     * to the UI thread.
     */
    public abstract static class AutoPlayNextListener {
        public void onPlayNext(SimpleVideoBean bean) {
        }
    }

    /**
     * onSwitchGame runs when the user picks a different program in the parallel screen;
     * onPayResult then receives the validity result, including null, unless the activity has been
     * destroyed.
     */
    public abstract static class SwitchParallelGameListener {
        public abstract void onPayResult(CheckValidityUtils.CheckValidityResult result);

        public abstract void onSwitchGame(VideoInfo videoInfo, int position);
    }

    /**
     * Reported to statistics as "1" or "0" by getPayable; a parallel-game switch overwrites it
     * from the chosen program.
     */
    private boolean isPay;

    public void setOnLiveNeedPayListener(LiveNeedPayListener l) {
        liveNeedPayListener = l;
    }

    /**
     * 独立的布尔值标识是否需要付费
     */
    public void setmIsPay(boolean isPay) {
        this.isPay = isPay;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setmPlayinfoBean(MediaPlayInfo infoBean) {
        this.playInfo = infoBean;
    }

    public MediaPlayInfo getmPlayinfoBean() {
        return this.playInfo;
    }

    public boolean hasCollection() {
        return hasCollection;
    }

    public void setShowPlayGuideInfo(boolean showPlayGuide) {
        this.showPlayGuide = showPlayGuide;
    }

    public void setShowPlayToast(boolean showPlayToast) {
        this.showPlayToast = showPlayToast;
    }

    public void setShowToastJustOnce(boolean justOnce) {
        this.showToastJustOnce = justOnce;
    }

    /**
     * Requests the common image with the arguments "1", "4" and "player_mask"; a result that
     * arrives after detach is ignored, otherwise the URL is stored in the disk cache under
     * "player_mask" and passed with its width and height to the logo controller as its default
     * image.
     */
    private void getMarkViewUrl() {
        TLog.d("[UpdateLogoCover-PlayVideoView.java:getMarkViewUrl()] ");
        RequestSender.getInstance().getCommonImage(new ResponseCallback<CommonImageResultBean>() {
            @Override
            public void onSuccess(CommonImageResultBean objectResultBean) {
                onImageResult(objectResultBean);
            }

            public void onImageResult(CommonImageResultBean objectResultBean) {
                if (isDetached) {
                    return;
                }
                if (objectResultBean != null) {
                    markViewUrl = objectResultBean.data.url;
                    TLog.d(PlayVideoView.class.getSimpleName(), "获取到角标url " + markViewUrl);
                    if (!TextUtils.isEmpty(markViewUrl)) {
                        ImageDiskCache.getInstance().putCacheImage("player_mask", markViewUrl);
                    }
                    if (logoCoverController != null) {
                        logoCoverController.setDefaultImageUrl(markViewUrl, objectResultBean.data.width, objectResultBean.data.height);
                    }
                }
            }
        }, "1", "4", "player_mask");
    }

    /**
     * Receives the index and position array from the collection list, after the click has been
     * logged and playInfo cleared.
     */
    public interface CollectionListItemClickListener {
        void onItemClick(int index, int[] pos);
    }

    /**
     * handle message
     */
    private static class PlayVideoHandler extends Handler {

        /**
         * Weak so that the view can be collected while messages are still queued; handleMessage
         * then does nothing.
         */
        private final WeakReference<PlayVideoView> viewRef;

        PlayVideoHandler(PlayVideoView playVideoView) {
            this.viewRef = new WeakReference<PlayVideoView>(playVideoView);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message codes: 100 opens the list for the play type, 101 fades out the guide, 102
            // hides the collection or channel list, 103 hides the volume bar and 1001 removes the
            // parallel-screen fragment.
            PlayVideoView playVideoView = viewRef.get();
            if (viewRef.get() != null) {
                switch (msg.what) {
                    case 100:
                        //播放过程中，无播放提示操作，直接显示平行场次/分集列表/选台列表
                        playVideoView.canShowGuide = true;
                        // A cancelled guide only re-enables canShowGuide here and opens nothing.
                        if (playVideoView.guideAnimationCancelled) {
                            return;
                        }
                        // Live: the parallel screen opens and is scheduled for removal after 10 s,
                        // the guide background turns transparent and the guide fades after 2400
                        // ms; the return skips the shared 101 below and super.handleMessage.
                        if (playVideoView.playViewType2 == 2) {
                            playVideoView.showParallelScreen();
                            sendEmptyMessageDelayed(1001, 10 * 1000);
                            if (playVideoView.guideView != null) {
                                playVideoView.guideView.setBackgroundColor(Color.TRANSPARENT);
                            }
                            sendEmptyMessageDelayed(101, 300 * 8);
                            return;
                        } else if (playVideoView.playViewType2 == 0) {
                            if (!playVideoView.isCollectionViewShow()) {
                                playVideoView.showCollectionView();
                            }
                        } else if (playVideoView.playViewType2 == 1) {
                            if (!playVideoView.isChannelViewShow()) {
                                playVideoView.showSelectChannel(true);
                            }
                        }
                        // 300 * 8 = 2400 ms before the guide fades out.
                        sendEmptyMessageDelayed(101, 300 * 8);
                        break;
                    case 101:
                        //隐藏播放提示操作
                        playVideoView.hideGuideAnimated();
                        break;
                    case 102:
                        playVideoView.hideCollectionOrChannel();
                        break;
                    case 103:
                        playVideoView.hideVolumeLayout();
                        break;
                    case 1001:
                        playVideoView.removeParallelScreen();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        }

    }

    /**
     * Overwrites the four user keys of an existing payParams: with no logged-in user they become
     * empty strings and userType "0", otherwise the user's id, encoded name, mapped type and
     * token.
     */
    public void fillUserParams() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (payParams != null) {
            payParams.put("userid", userInfo == null ? "" : userInfo.userid);
            payParams.put("username", userInfo == null ? "" : URLEncoder.encode(userInfo.username));
            payParams.put("userType", userInfo == null ? "0" : TVSportsUtils.getUserTypeForPlayParam(userInfo));
            payParams.put("token", userInfo == null ? "" : userInfo.token);
        }
    }

    /**
     * True only for on-demand (viewType 0, requested type not live) with a list that is null or
     * has at most one entry; a two-entry list gives false, so the list guide and list hints apply.
     */
    private boolean isSingleVideo() {
        MediaType mediaType = mediaPlayInfo != null ? mediaPlayInfo.mediaType : null;
        TLog.d("TAG_PLAYER", "isSingleVideo-viewType=" + viewType + ",playViewType=" + playViewType2 + "," + mediaType);
        boolean single = false;
        if (viewType == 0 && playViewType2 != 2) {//点播
            if (listVideoBean == null || listVideoBean.list == null || listVideoBean.list.size() <= 1) {
                single = true;
            }
        }
        return single;
    }

    /**
     * Reads the status from the player facade rather than the cached playerStatus and treats codes
     * 1, 3, 4 and 5 as busy; every other code is idle.
     */
    public boolean isPlayerBusy() {
        int playerStatus = OTTPlayerManager.getMediaPlayerStatus(this);
        TLog.d(getContext().getClass().getSimpleName() + " playerStatus:" + playerStatus);
        // check media player status
        switch (playerStatus) {
            case 1:
            case 3:
            case 4:
            case 5:
                return true;
            default:
        }
        return false;
    }

    @Override
    public void startPlayToast() {
        TLog.d("startPlayToast viewType = " + viewType + ",playViewType=" + playViewType2);
        if (isGuideViewShow2()) {
            return;
        }
        if (isProtationVideo()) {
            return;
        }
        if (lastViewType == 1 && playViewType2 == 0) {
            showPlayGuide = true;
        }
        lastViewType = playViewType2;
        // showPlayGuide is used up here, so the guide is tried once per request.
        if (showPlayGuide) {
            showPlayGuide = false;
            // A single video gets no guide because it has no list to open; an already attached
            // guide stops the whole call.
            if (!isSingleVideo()) {
                if (guideView != null && guideView.getParent() != null) {
                    return;
                }
                layoutInflater = LayoutInflater.from(getContext());
                guideView = (ViewGroup) layoutInflater.inflate(R.layout.operating_guide_layout, null);
                guideView.setAlpha(0);
                showGuide(guideView);
                // showGuide leaves canShowGuide false while its animation runs, so the toast is
                // skipped rather than shown over the guide; once the guide count is used up it
                // stays true and the toast follows.
                if (!canShowGuide) {
                   return;
                }
            }
        }
        // The toast shows only on non-touch devices; when it is skipped because showPlayToast was
        // false or the guide already latched, showPlayToast is set true again, so
        // setShowPlayToast(false) suppresses one call.
        if (showPlayToast && !isGuideShown) {
            if (!DeviceUtil.isTouchDevice()) {
                super.startPlayToast();
                if (showToastJustOnce) {
                    isGuideShown = true;
                }
            }
        } else {
            showPlayToast = true;
        }

    }

    @Override
    public void showHistoryToastView(boolean show) {
        if (DeviceUtil.isTouchDevice()) {
            layoutInflater = LayoutInflater.from(getContext());
            guideView = (ViewGroup) layoutInflater.inflate(R.layout.operating_guide_layout, null);
            guideView.setAlpha(0);
            showGuide(guideView);
        } else {
            super.showHistoryToastView(show);
            if (show) {
                showPlayGuide = false;
            }
        }
    }

    private boolean isGuideViewShow2() {
        // showGuide attaches the container directly to the root view, so a direct-child check
        // there tells whether the guide is on screen.
        return guideView != null && ((ViewGroup) getRootView()).indexOfChild(guideView) >= 0;
    }

    private void showGuide(final ViewGroup guideContainer) {
        // Dropping a pending fade and cancelling a running one with its listeners removed keeps an
        // old fade from calling removeGuideView on the new guide.
        handler.removeMessages(101);
        if (guideAnimator != null) {
            guideAnimator.removeAllListeners();
            guideAnimator.cancel();
        }
        GuideInfoFactory guideInfoFactory = new GuideInfoFactory(getContext());
        // Touch devices use one stored flag per play type: when it is already set canShowGuide
        // becomes true and nothing is shown, otherwise the touch guide image is shown at full
        // opacity and the flag is stored, so each type shows it once.
        if (DeviceUtil.isTouchDevice()) {
            canShowGuide = false;
            if (playViewType2 == 2 && guideInfoFactory.getSharedPreferences().getBoolean("pptv_atv_is_show_play_live_info", false)) {
                canShowGuide = true;
            } else if (playViewType2 == 0 && guideInfoFactory.getSharedPreferences().getBoolean("pptv_atv_is_show_play_vod_info", false)) {
                canShowGuide = true;
            }
            else if(playViewType2 == 1 && guideInfoFactory.getSharedPreferences().getBoolean("pptv_atv_is_show_play_carouse_info", false)){
                canShowGuide = true;
            }
            else {
                guideContainer.setAlpha(1);
                touchGuideView = LayoutInflater.from(getContext()).inflate(R.layout.touch_guide_layout, this, false);
                guideContainer.addView(touchGuideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if(playViewType2==2){
                    touchGuideView.setBackgroundResource(R.drawable.live_guide);
                    guideInfoFactory.setShowPlayLiveInfo(true);
                }
                else if(playViewType2==0){
                    touchGuideView.setBackgroundResource(R.drawable.vod_guide);
                    guideInfoFactory.setShowPlayVodInfo(true);
                }
                else if(playViewType2==1){
                    touchGuideView.setBackgroundResource(R.drawable.carouse_guide);
                    guideInfoFactory.setShowPlayCarouselInfo(true);
                }
                // Consumes every touch on the guide so taps do not reach the player underneath.
                touchGuideView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // The skip button hides and detaches the touch guide, removes the container and
                // resets guide state through cancelGuideAnimation.
                touchGuideView.findViewById(R.id.touch_guide_skip).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        touchGuideView.setVisibility(View.GONE);
                        guideContainer.removeView(touchGuideView);
                        removeGuideView();
                        cancelGuideAnimation();
                    }
                });
                if (getRootView() != null && getRootView() instanceof ViewGroup) {
                    ((ViewGroup) getRootView()).addView(guideContainer);
                }
            }
        }
        else {
            // Remote guide count per play type, e.g. key suffix 0 for on-demand: counts 0, 1 and 2
            // show the animation and add one, and the fourth call finds 3 and skips it with
            // canShowGuide true.
            String timeKey = "pptv_atv_play_guide_time" + playViewType2;
            if (guideInfoFactory.getCount(timeKey) >= 3) {
                canShowGuide = true;
            } else {
                guideInfoFactory.addCount(timeKey, 1);
                canShowGuide = false;
                // The container fades in over 300 ms as part of phase one.
                ObjectAnimator containerFadeIn = ObjectAnimator.ofFloat(guideContainer, "alpha", 0, 1);
                containerFadeIn.setDuration(300);
                View okView = new View(getContext());
                okView.setAlpha(0);
                // x = screenWidth - scale(660), so the scale(660)-wide boxes end at the right
                // screen edge.
                okView.setX(com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).screenWidth
                        - com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).scale(660));
                // Moves okView's Y from screenHeight - scale(310) up to screenHeight - scale(360)
                // over 400 ms, while the animator below fades it in over the same time.
                ObjectAnimator okFadeIn = ObjectAnimator.ofFloat(okView, "Y",
                        com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).screenHeight
                                - com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).scale(310),
                        com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).screenHeight
                                - com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).scale(360));
                okFadeIn.setDuration(400);
                ObjectAnimator okMoveY = ObjectAnimator.ofFloat(okView, "alpha", 0, 1);
                okMoveY.setDuration(400);
                // arrowView and keyEventView sit exactly over okView and start transparent; phase
                // two flashes them to suggest a key press.
                View arrowView = new View(getContext());
                arrowView.setX(okView.getX());
                arrowView.setY(com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).screenHeight
                        - com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).scale(360));
                arrowView.setAlpha(0);
                View keyEventView = new View(getContext());
                keyEventView.setX(okView.getX());
                keyEventView.setY(com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).screenHeight
                        - com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).scale(360));
                keyEventView.setAlpha(0);
                guideContainer.addView(okView, com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).scale(660),
                        com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).scale(360));
                guideContainer.addView(arrowView, com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).scale(660),
                        com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).scale(360));
                guideContainer.addView(keyEventView, com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).scale(660),
                        com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).scale(360));
                ObjectAnimator arrowUp = ObjectAnimator.ofFloat(arrowView, "alpha", 0, 1);
                arrowUp.setDuration(70);
                ObjectAnimator keyDown = ObjectAnimator.ofFloat(keyEventView, "alpha", 0, 1);
                keyDown.setDuration(70);
                ObjectAnimator keyConsume = ObjectAnimator.ofFloat(keyEventView, "alpha", 1, 0);
                keyConsume.setDuration(70);
                keyConsume.setStartDelay(200);
                // Live uses the up-arrow images; on-demand and carousel use the down-arrow images
                // with their own remote picture.
                if (playViewType2 == 2) {
                    okView.setBackgroundResource(R.drawable.guide_live_rc);
                    arrowView.setBackgroundResource(R.drawable.guide_live_up);
                    keyEventView.setBackgroundResource(R.drawable.guide_live_up_keydown);
                } else if (playViewType2 == 0) {
                    okView.setBackgroundResource(R.drawable.guide_vod_rc);
                    arrowView.setBackgroundResource(R.drawable.guide_vod_down);
                    keyEventView.setBackgroundResource(R.drawable.guide_vod_down_keydown);
                } else if (playViewType2 == 1) {
                    okView.setBackgroundResource(R.drawable.guide_carouse_rc);
                    arrowView.setBackgroundResource(R.drawable.guide_vod_down);
                    keyEventView.setBackgroundResource(R.drawable.guide_vod_down_keydown);
                }
                if (getRootView() != null && getRootView() instanceof ViewGroup) {
                    ((ViewGroup) getRootView()).addView(guideContainer);
                }
                // Phase one starts after 1000 ms and runs okView's move and fade with the
                // container fade; phase two waits a further 1100 ms, fades in arrow and key-down
                // images over 70 ms, then fades the key-down image out over 70 ms after a 200 ms
                // delay.
                AnimatorSet phase1 = new AnimatorSet();
                phase1.setStartDelay(1000);
                phase1.play(okFadeIn).with(okMoveY).with(containerFadeIn);
                AnimatorSet phase2 = new AnimatorSet();
                phase2.play(keyDown).with(arrowUp).before(keyConsume);
                phase2.setStartDelay(1100);
                guideAnimatorSet = new AnimatorSet();
                guideAnimatorSet.playSequentially(phase1, phase2);
                guideAnimatorSet.setInterpolator(new DecelerateInterpolator());
                guideAnimatorSet.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    // After the full sequence, message 100 follows in 500 ms to open the list for
                    // the play type; cancelGuideAnimation removes this listener first, so a cancel
                    // never opens it.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        TLog.d("onAnimationEnd isCanceledGuideAn = " + guideAnimationCancelled);
                        handler.sendEmptyMessageDelayed(100, 500);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
                guideAnimatorSet.start();
                // Cleared after start so a previous cancel does not block message 100 of this
                // guide.
                guideAnimationCancelled = false;
            }
        }
    }

    public void hideGuideAnimated() {
        // Does nothing with no guide, while a fade is already running, or after detach;
        // removeGuideView nulls guideAnimator, so the next guide can fade again.
        if (guideView == null || (guideAnimator != null && guideAnimator.isRunning()) || isDetached) {
            return;
        }
        guideAnimator = ObjectAnimator.ofFloat(guideView, "alpha", 1, 0);
        guideAnimator.setDuration(200);
        guideAnimator.setInterpolator(new DecelerateInterpolator());
        guideAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                removeGuideView();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

        });
        guideAnimator.start();
    }

    private void removeGuideView() {
        // Clears the guide's children and detaches it from its parent; after detach it leaves
        // everything as it is.
        if (guideView != null && guideView.getParent() != null && !isDetached) {
            guideView.removeAllViews();
            if (guideView.getParent() instanceof ViewGroup) {
                ((ViewGroup) guideView.getParent()).removeView(guideView);
            }
            guideAnimator = null;
        }
    }

    public void cancelGuideAnimation() {
        // Stops the guide sequence without triggering message 100, drops pending 100 and 101
        // messages and re-enables canShowGuide; the guide view itself stays attached.
        if (guideAnimatorSet != null) {
            guideAnimationCancelled = true;
            guideAnimatorSet.removeAllListeners();
            guideAnimatorSet.cancel();
            TLog.d("cancelGuideAnimation");
        }
        handler.removeMessages(100);
        handler.removeMessages(101);
        canShowGuide = true;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void setmIsFullPlay(boolean isFullPlay) {
        this.isFullPlay = isFullPlay;
    }

    public boolean isFullPlay() {
        return isFullPlay;
    }

    public void setmIsScaled(boolean isScaled) {
        this.isScaled = isScaled;
    }

    public boolean isVideoHasPayed() {
        return videoHasPayed;
    }

    public void setVideoHasPayed(boolean videoHasPayed) {
        this.videoHasPayed = videoHasPayed;
    }

    public String getPlayId() {
        return playId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setInterceptKeyEnabled(boolean isOn) {
        setInterceptKeyEvent(isOn);
    }

    public PlayVideoView(Context context) {
        this(context, null);
    }

    public PlayVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * cornerView comes from the superclass; the logo's layout size and top margin are recorded
     * before the controller is set up, and the context is kept as a FragmentActivity for fragment
     * transactions and the pay page.
     */
    private void initMarkView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.player_mark_view, cornerView, true);
        markView = (AsyncImageView) cornerView.findViewById(R.id.player_mark_view);
        markViewParams = (FrameLayout.LayoutParams) markView.getLayoutParams();
        markViewTopMargin = markViewParams.topMargin;
        markViewWidth = markViewParams.width;
        markViewHeight = markViewParams.height;
        getMarkViewUrl();
        if (context instanceof FragmentActivity) {
            fragmentActivity = (FragmentActivity) context;
        }
        // The protation hint is inflated without a parent, scaled to the screen and tagged
        // "protationView"; on touch devices its buy buttons are hidden, the tip text is replaced
        // and a tap replays a DPAD_CENTER press and release into PlayerActivity or the parent
        // DetailVideoView, so a tap follows the remote OK path.
        protationView = LayoutInflater.from(getContext()).inflate(R.layout.protation_hint_view, null);
        SizeUtil.resetViewWithScale(protationView, SizeUtil.screenWidthScale);
        protationView.setTag("protationView");
        if (DeviceUtil.isTouchDevice()) {
            DTextView buyView = (DTextView) protationView.findViewById(R.id.sure_to_buy);
            buyView.setVisibility(View.GONE);
            DTextView watchFullView = (DTextView) protationView.findViewById(R.id.watch_full_game);
            watchFullView.setVisibility(View.GONE);
            DTextView buyTips = (DTextView) protationView.findViewById(R.id.buy_tips);
            buyTips.setText(R.string.touch_buy_tips);
            View rootView = protationView.findViewById(R.id.main_controller);
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof PlayerActivity) {
                        ((PlayerActivity) getContext()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
                        ((PlayerActivity) getContext()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                    } else if (getContext() instanceof DetailActivity) {
                        ((DetailVideoView) getParent()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
                        ((DetailVideoView) getParent()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
                    }
                }
            });
        }

        logoCoverController = new UpdateLogoCover(this);
        logoCoverController.setLogoView(markView);
        // onRequestFail(true) moves the logo to the default top-right place and keeps the fallback
        // scaling; onRequestFail(false) counts as success. Either way the scale is applied in a
        // posted runnable, after layout.
        logoCoverController.setLogoCoverRequestListener(new UpdateLogoCover.LogoCoverRequestListener() {
            @Override
            public void onRequestFail(boolean loadFailed) {
                isLogoRequestSuccess = false;
                if (loadFailed) {
                    setDefaultMarkViewPosition2();
                } else {
                    isLogoRequestSuccess = true;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        setMarkViewScale(markViewScale);
                    }
                });
            }

            @Override
            public void onRequestSuccess() {
                isLogoRequestSuccess = true;
            }
        });
    }

    public PlayVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The surface is created first because initPlayer attaches it to the facade; initPlayer
        // registers this view before setupListeners installs the facade callbacks for it.
        BaseVideoView baseVideoView = new BaseVideoView(getContext());
        initSurface(baseVideoView);
        initMarkView(context);
        initPlayer(baseVideoView);
        setupListeners();
        setFocusableInTouchMode(true);
        // Only touch devices get the click listener that opens and closes lists on tap.
        if (DeviceUtil.isTouchDevice()) {
            setOnClickListener(this);
        }
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        loadingBackground = getResources().getDrawable(R.drawable.tvsports_player_loading_bg);
    }

    private AudioManager audioManager;

    @Override
    public void onClick(View v) {
        if (v == this) {
            switch (playViewType2) {
                case 0:
                    if (isActivateViewShow()) {
                        showActiveView(false);
                    } else {
                        showActiveView(true);
                    }
                    break;
                case 2:
                    if (isFullPlay && isAdFinished()) {
                        if (parallelScreenFragment != null && parallelScreenFragment.isVisible()) {
                            removeParallelScreen();
                        } else {
                            handler.sendEmptyMessage(100);
                        }
                    }
                    break;
                case 1:
                    if (isChannelViewShow()) {
                        handler.sendEmptyMessage(102);
                    } else {
                        handler.sendEmptyMessage(100);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initPlayer(BaseVideoView surfaceView) {
        // Registers this view with the facade, attaches the surface and turns on key interception,
        // in that order.
        OTTPlayerManager.initPlayer(this, this);
        OTTPlayerManager.setBaseVideoView(this, surfaceView);
        setInterceptKeyEnabled(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isDetached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // isDetached makes late network and animation callbacks return; clearing the handler
        // removes every delayed message and runnable, including the black-cover removal.
        isDetached = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (logoCoverController != null) {
            hideMarkView2();
        }
    }

    /**
     * set player status and play info listener
     */

    private void setupListeners() {
        // Each play-info change refreshes playInfo, hasCollection, videoHasPayed, the list and
        // next episode, and the media-derived type, resets the corner logo and then informs
        // playInfoChangeListener; a null change is ignored.
        OTTPlayerManager.setPlayInfoChangeListener(this, new IPlayInfoChangeListener() {
            @Override
            public void onPlayInfoChange(VideoProps p) {
                if (p != null) {
                    if (p.mediaPlayInfo != null) {
                        playInfo = p.mediaPlayInfo.get();
                    }
                    hasCollection = p.videoBean != null && VideoUtil.isCollection(p.videoBean.getListVideoBean());
                    TLog.d("onPlayInfoChange=" + hasCollection);
                    // Computed after playInfo is updated, so a protation video counts as unpaid.
                    videoHasPayed = !isProtationVideo();

                    if (p.videoBean != null && p.videoBean.getListVideoBean() != null) {
                        listVideoBean = p.videoBean.getListVideoBean();
                        // On-demand only: the entry whose url equals the playing id is found and
                        // the following entry becomes next, e.g. in a three-entry list entry 1
                        // gives entry 2 and entry 2 wraps to entry 0; a one-entry list gives null,
                        // and no match leaves the previous value.
                        if (playViewType2 == 0 && listVideoBean.list != null) {
                            for (int i = 0; i < listVideoBean.list.size(); i++) {
                                SimpleVideoBean simpleVideoBean = listVideoBean.list.get(i);
                                if (playInfo != null && playInfo.playObj != null  && simpleVideoBean.url != null && simpleVideoBean.url.equals(playInfo.playObj.id)) {
                                    if (i < listVideoBean.list.size() - 1) {//下一个
                                        nextChildBean = listVideoBean.list.get(i + 1);
                                        break;
                                    } else if (listVideoBean.list.size() != 1) {//播放最后一集时，下一个回到第一集
                                        nextChildBean = listVideoBean.list.get(0);
                                    } else {
                                        nextChildBean = null;
                                    }
                                }
                            }
                        }

                    }
                    if (playInfo != null) {
                        // Live media sets type 2 and takes the section id as liveId for the logo
                        // controller; every other media type is 0.
                        if (playInfo.mediaType == MediaType.LIVE) {
                            playViewType = 2;
                            liveId = p.sectionId;
                        } else {
                            playViewType = 0;
                        }
                    }
                    // Resets the corner logo on the UI thread to the default URL, using the cached
                    // image stored under "player_mask".
                    post(new Runnable() {
                        @Override
                        public void run() {
                            TLog.d(PlayVideoView.class.getSimpleName(), "设置默认角标");
                            markView.setImageUrl(markViewUrl, ImageDiskCache.getInstance().getCacheImage("player_mask"));
                        }
                    });
                    TLog.d("UpdateLogoCover", "[PlayVideoView.java:onPlayInfoChange()] type=" + playViewType + ",playViewType=" + playViewType2 + ", liveId=" + liveId);
                    if (playInfoChangeListener != null) {
                        playInfoChangeListener.onPlayInfoChanged(p);
                    }
                }
            }

            @Override
            public void onLoadingInfoChange(LoadingVideoInfo info) {
                TLog.i("onPlayInfoChange");
                if (playInfoChangeListener != null) {
                    playInfoChangeListener.onLoadingInfoChanged(info);
                }
            }
        });
        OTTPlayerManager.setAutoPlayNextListener(this, new IAutoPlayNextListener() {
            @Override
            public void onPlayNextVideo(SimpleVideoBean nextItem) {
                if (autoPlayNextListener != null) {
                    autoPlayNextListener.onPlayNext(nextItem);
                }
            }
        });
        // Status work runs in a posted runnable, so playerStatus and sharedPlayerStatus change
        // only when the UI thread runs it; status 5 starts logo covering with the inner logo data,
        // or null when the play info has none, and status 1 only logs.
        OTTPlayerManager.setPlayerStatusCallback(this, new IPlayerStatusCallback() {
            @Override
            public void onStatus(final int status, final MediaPlayInfo info) {
                TLog.d("TAG_PLAYER", "onStatus, status: " + status + ", extra: " + info);
                post(new Runnable() {
                    @Override
                    public void run() {
                        playerStatus = status;
                        if (status == 1) {
                            TLog.d("[UpdateLogoCover-PlayVideoView.java:hideMarkView()] onStatus ");
                        } else if (status == 5) {
                            if (info != null && info.playObj != null) {
                                showMarkView2((info.playObj.innerLogoObj));
                            } else {
                                showMarkView2((UpperPlayObj.InnerLogoObj) null);
                            }
                        }
                        if (playerStatusCallbacks != null) {
                            playerStatusCallbacks.onStatus(status, info);
                        }
                        sharedPlayerStatus = status;
                    }
                });
            }

            @Override
            public void onEvent(final int event, final MediaPlayInfo info) {
                // Events 10 and 11 mark the start and end of a quality switch and show or hide
                // loading through showLoadingForChannel; every event is also forwarded.
                if (event == 10) {
                    TLog.d("onEvent onSwithQualityStart");
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingForChannel(true);
                        }
                    });
                } else if (event == 11) {
                    TLog.d("onEvent onSwithQualityEnd");
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingForChannel(false);
                        }
                    });
                }
                if (playerStatusCallbacks != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            playerStatusCallbacks.onEvent(event, info);
                        }
                    });
                }
            }

            @Override
            public void onAdCountDown(final int adVvid) {
                if (playerStatusCallbacks != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            playerStatusCallbacks.onAdCountDown(adVvid);
                        }
                    });
                }
            }

            @Override
            public void onAdLoadError(final int errorType, final int adVvid) {
                if (playerStatusCallbacks != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            playerStatusCallbacks.onAdLoadError(errorType, adVvid);
                        }
                    });
                }
            }

            @Override
            public void onAdFinished() {
                // Set at once on the callback thread, while the forwarding is posted.
                isAdFinished = true;
                TLog.d("[UpdateLogoCover-PlayVideoView.java:onAdFinished()] ");
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (playerStatusCallbacks != null) {
                            playerStatusCallbacks.onAdFinished();
                        }
                    }
                });
            }

            @Override
            public void onAdLoading() {
                if (playerStatusCallbacks != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            playerStatusCallbacks.onAdLoading();
                        }
                    });
                }
            }

            @Override
            public void onAdStarted(final int adType) {
                // Ignored while the cached status is 7; otherwise ads count as running, and the
                // logo is hidden before the callback is forwarded.
                if (playerStatus == 7) {
                    return;
                }
                isAdFinished = false;
                post(new Runnable() {
                    @Override
                    public void run() {
                        TLog.d("[UpdateLogoCover-PlayVideoView.java:hideMarkView()] onAdStarted ");
                        hideMarkView2();
                        if (playerStatusCallbacks != null) {
                            playerStatusCallbacks.onAdStarted(adType);
                        }
                    }
                });

            }

            @Override
            public void preparePlayImageAd(final String adUrl, final Bitmap ad) {
                if (playerStatusCallbacks != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            playerStatusCallbacks.preparePlayImageAd(adUrl, ad);
                        }
                    });
                }
            }

            @Override
            public void preparePlayVideoAd() {
                if (playerStatusCallbacks != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            playerStatusCallbacks.preparePlayVideoAd();
                        }
                    });
                }
            }

            @Override
            public void preparePlayVideo() {
                if (playerStatusCallbacks != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            playerStatusCallbacks.preparePlayVideo();
                        }
                    });
                }
            }

            @Override
            public void onDataPreparingError(final SdkError sdkError) {
                if (playerStatusCallbacks != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            playerStatusCallbacks.onDataPreparingError(sdkError);
                        }
                    });
                }
            }
        });
        // When the collection list attaches, a popup log is sent by page type; for a protation
        // video the hint is hidden while the list is attached and shown again when it detaches.
        setOnCollectionAttachedListener(new StandVodVideoView.OnCollectionAttachedListener() {
            @Override
            public void onCollectionAttached(int index, final boolean attached) {
                TLog.d("collection attached : var1 =" + index + " ; var2 = " + attached);
                if (attached) {
                    // On-demand: DetailActivity logs PLAY_BACK, PlayerActivity logs PLAY_OTHER for
                    // a single video and PLAY_TOPIC for a list, TopicActivity logs PLAY_TOPIC and
                    // any other activity PLAY_OTHER; no activity means no log. Live logs PLAY_LIVE
                    // and carousel logs nothing.
                    switch (playViewType2) {
                        case 0:
                            if (fragmentActivity != null) {
                                if (fragmentActivity instanceof DetailActivity) {
                                    BipVideoListKeyLog.logVideoListPopup(BipVideoListKeyLog.PLAY_TYPE.PLAY_BACK);
                                } else if (fragmentActivity instanceof PlayerActivity) {
                                    if (isSingleVideo()) {
                                        BipVideoListKeyLog.logVideoListPopup(BipVideoListKeyLog.PLAY_TYPE.PLAY_OTHER);
                                    } else {
                                        BipVideoListKeyLog.logVideoListPopup(BipVideoListKeyLog.PLAY_TYPE.PLAY_TOPIC);
                                    }
                                } else if (fragmentActivity instanceof TopicActivity) {
                                    BipVideoListKeyLog.logVideoListPopup(BipVideoListKeyLog.PLAY_TYPE.PLAY_TOPIC);
                                } else {
                                    BipVideoListKeyLog.logVideoListPopup(BipVideoListKeyLog.PLAY_TYPE.PLAY_OTHER);
                                }
                            }
                            break;
                        case 2:
                            BipVideoListKeyLog.logVideoListPopup(BipVideoListKeyLog.PLAY_TYPE.PLAY_LIVE);
                            break;
                        default:
                            break;
                    }
                }
                if (isProtationVideo()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            showProtationView(!attached);
                        }
                    });
                }
            }
        });
        setOnCollectionListItemClickListener(new StandVodVideoView.OnCollectionListItemClickListener() {
            @Override
            public void onListItemClick(int index, int[] pos) {
                TLog.d("collection attached : var1 =" + index + " ; var2 = " + pos);
                // Same page-type mapping as the attach log, sent as a click.
                switch (playViewType2) {
                    case 0:
                        if (fragmentActivity != null) {
                            if (fragmentActivity instanceof DetailActivity) {
                                BipVideoListKeyLog.logVideoListClick(BipVideoListKeyLog.PLAY_TYPE.PLAY_BACK);
                            } else if (fragmentActivity instanceof PlayerActivity) {
                                if (isSingleVideo()) {
                                    BipVideoListKeyLog.logVideoListClick(BipVideoListKeyLog.PLAY_TYPE.PLAY_OTHER);
                                } else {
                                    BipVideoListKeyLog.logVideoListClick(BipVideoListKeyLog.PLAY_TYPE.PLAY_TOPIC);
                                }
                            } else if (fragmentActivity instanceof TopicActivity) {
                                BipVideoListKeyLog.logVideoListClick(BipVideoListKeyLog.PLAY_TYPE.PLAY_TOPIC);
                            } else {
                                BipVideoListKeyLog.logVideoListClick(BipVideoListKeyLog.PLAY_TYPE.PLAY_OTHER);
                            }
                        }
                        break;
                    case 2:
                        BipVideoListKeyLog.logVideoListClick(BipVideoListKeyLog.PLAY_TYPE.PLAY_LIVE);
                        break;
                    default:
                        break;
                }
                // playInfo is cleared before the new item plays, so isProtationVideo reads false
                // until the next play-info callback.
                setmPlayinfoBean(null);
                if (collectionItemClickListener != null) {
                    collectionItemClickListener.onItemClick(index, pos);
                }
            }
        });
    }

    public void showLoadingForChannel(boolean showLoading) {
        // Acts only for one build channel value in CommonApplication.sChannel; on any other
        // channel quality switches show no loading.
        if ("230108".equals(CommonApplication.sChannel)) {
            onLoading(showLoading);
        }
    }

    /**
     * Holds the inflated error layout and its two text views; the view is tagged with this class's
     * simple name.
     */
    private class ErrorViewHolder {
        private View view;
        private TextView titleView;
        private TextView messageView;

        public ErrorViewHolder(View errorView) {
            this.view = errorView;
            errorView.setTag(this.getClass().getSimpleName());
            this.titleView = (TextView) errorView.findViewById(R.id.play_error_title);
            this.messageView = (TextView) errorView.findViewById(R.id.play_error_msg);
        }
    }

    private ErrorViewHolder errorViewHolder;
    private View blackCoverView;

    public void setErrorMsgViewVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            // A new error layout is inflated, scaled and added only when there is no holder or its
            // title view is no longer found in this view; the player view is also forced visible
            // and the layout brought to the front.
            if (errorViewHolder == null || findViewById(R.id.play_error_title) == null) {
                View errorView = LayoutInflater.from(getContext()).inflate(R.layout.play_error_layout, this, false);
                com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).scaleView(errorView);
                addView(errorView);
                errorViewHolder = new ErrorViewHolder(errorView);
                setVisibility(View.VISIBLE);
                errorViewHolder.view.bringToFront();
            }
        } else {
            // Hiding removes the layout and nulls the holder's views but keeps the holder, so the
            // next VISIBLE call fails findViewById and builds a new one.
            if (errorViewHolder != null && errorViewHolder.view != null && errorViewHolder.view.getParent() != null) {
                removeView(errorViewHolder.view);
                errorViewHolder.view = null;
                errorViewHolder.titleView = null;
                errorViewHolder.messageView = null;
            }
        }
    }

    /**
     * Program chosen in the parallel screen; checkPayAndPlay and adjustVolumeResult play from it.
     */
    private VideoInfo parallelChoiceVideoInfo;
    /**
     * Game last picked in the parallel screen; its matchId and status feed the data-analysis
     * popup.
     */
    private GameItem gameItem;
    ParallelScreenFragment parallelScreenFragment;

    /**
     * @param messageType 1:错误详细view 2：toast
     */
    @Override
    public void setErrorMsg(String title, String message, int messageType) {
        // Type 1 shows the detailed error view and sets hasError; type 2 shows a long toast only
        // with a network connection and leaves hasError alone; any other type hides the view and
        // clears hasError.
        if (messageType == 1) {
            setErrorMsgViewVisibility(View.VISIBLE);
            errorViewHolder.titleView.setText(title);
            errorViewHolder.messageView.setText(message);
            hasError = true;
        } else if (messageType == 2) {
            if (NetworkUtil2.isNetworkAvailable(getContext())) {
                TVSportsUtils.showErrorToast(getContext(), title + "\n\n" + message, Toast.LENGTH_LONG);
            }
        } else {
            setErrorMsgViewVisibility(View.GONE);
            hasError = false;
        }
    }

    private void hideVolumeLayout() {
        // Hidden as INVISIBLE so the layout stays attached and adjustVolume can reuse it.
        if (volumeLayout != null) {
            volumeLayout.findViewById(R.id.lay_volume_adjustment).setVisibility(View.INVISIBLE);
        }
    }

    private void hideCollectionOrChannel() {
        // Only the list that belongs to the play type is closed, and only if it is showing; live
        // is not handled here.
        if (playViewType2 == 0) {
            if (isCollectionViewShow()) {
                removeCollectionView();
            }
        } else if (playViewType2 == 1 && isChannelViewShow()) {
            showSelectChannel(false);
        }
    }

    @Override
    public void setKeyInfo() {
        TLog.d("TAG_PLAYER", "setKeyInfo-viewType=" + viewType + ",playViewType=" + playViewType2 + "," + mediaPlayInfo.mediaType);
        if (playViewType2 == 2) {
            if (isParallelScreen) {
                toastManager.bottomToastview.reomveSelf();
            } else {
                toastManager.bottomToastview.okInfo.setVisibility(View.VISIBLE);
                toastManager.bottomToastview.okText.setVisibility(View.VISIBLE);
                toastManager.bottomToastview.leftRightImg.setVisibility(View.VISIBLE);
                toastManager.bottomToastview.leftRightImg.setImageResource(R.drawable.toast_icon_top);
                toastManager.bottomToastview.leftRightInfo.setVisibility(View.VISIBLE);
                toastManager.bottomToastview.leftRightInfo.setText("平行场次");
                toastManager.bottomToastview.downInfo.setVisibility(View.VISIBLE);
                toastManager.bottomToastview.downInfo.setText("时移");
                toastManager.bottomToastview.downImg.setVisibility(View.VISIBLE);
                toastManager.bottomToastview.downImg.setImageResource(com.ixraren.ottplayer.standardui.R.drawable.ottplayer_toast_icon_lr);
            }
        } else if (viewType == 0 && !isSingleVideo()) {
            toastManager.bottomToastview.okInfo.setVisibility(View.VISIBLE);
            toastManager.bottomToastview.okText.setVisibility(View.VISIBLE);
            toastManager.bottomToastview.okInfo.setText("暂停/播放");
            toastManager.bottomToastview.leftRightImg.setVisibility(View.VISIBLE);
            toastManager.bottomToastview.leftRightInfo.setVisibility(View.VISIBLE);
            toastManager.bottomToastview.leftRightImg.setImageResource(com.ixraren.ottplayer.standardui.R.drawable.ottplayer_toast_icon_lr);
            toastManager.bottomToastview.downInfo.setVisibility(View.VISIBLE);
            toastManager.bottomToastview.downImg.setVisibility(View.VISIBLE);
            toastManager.bottomToastview.downImg.setImageResource(com.ixraren.ottplayer.standardui.R.drawable.ottplayer_toast_icon_down);
            toastManager.bottomToastview.downInfo.setText("视频列表");
        } else if (viewType == 1) {
            toastManager.bottomToastview.okInfo.setVisibility(View.GONE);
            toastManager.bottomToastview.okText.setVisibility(View.GONE);
            toastManager.bottomToastview.leftRightImg.setVisibility(View.GONE);
            toastManager.bottomToastview.leftRightInfo.setVisibility(View.GONE);
            toastManager.bottomToastview.downInfo.setVisibility(View.VISIBLE);
            toastManager.bottomToastview.downImg.setVisibility(View.VISIBLE);
            toastManager.bottomToastview.downImg.setImageResource(R.drawable.ottplayer_toast_icon_down);
            toastManager.bottomToastview.downInfo.setText("节目列表");
        } else {
            toastManager.bottomToastview.leftRightImg.setImageResource(com.ixraren.ottplayer.standardui.R.drawable.ottplayer_toast_icon_lr);
            toastManager.bottomToastview.downImg.setImageResource(com.ixraren.ottplayer.standardui.R.drawable.ottplayer_toast_icon_down);
            super.setKeyInfo();
        }
    }

    @Override
    public void showCollectionView() {
        TLog.d("showCollectionView");
        super.showCollectionView();
        // For a protation video the hint returns when the list is dismissed, mirroring the attach
        // listener.
        if (iVodCollection != null) {
            iVodCollection.setDismissViewListener(new IViewDissmissedListener() {
                @Override
                public void onViewDissmissed() {
                    if (isProtationVideo()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                showProtationView(true);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        TLog.d("dispatchKeyEvent loadingViewShow = " + isLoadingShow() + "; event = " + event);
        LogUtils.d("PlayVideoView",
                String.format("isChannelViewShow:%b--isCollectionViewShow:%b---isPlaySettingViewShow:%b---isAdFinished:%b---isLoadingShow:%b",
                        Boolean.valueOf(isChannelViewShow()), Boolean.valueOf(hasCollection()), Boolean.valueOf(isPlaySettingViewShow()),
                        Boolean.valueOf(isAdFinished()), Boolean.valueOf(isLoadingShow())));
        TLog.e("PlayVideoView", "DataAnalysisInfo: event.getKeyCode(): " + event.getKeyCode());
        TLog.e("PlayVideoView", "DataAnalysisInfo: mIsFullPlay: " + isFullPlay);
        TLog.e("PlayVideoView", "DataAnalysisInfo: !isGuideViewShow(): " + !isGuideViewShow2());
        TLog.e("PlayVideoView", "DataAnalysisInfo: playViewType == Constants.PLAY_TYPE_LIVE: " + (playViewType2 == 2));
        TLog.e("PlayVideoView", "DataAnalysisInfo: isAdFinished: " + isAdFinished);
        TLog.e("PlayVideoView", "DataAnalysisInfo: fragment: " + fragment);
        // While a list, the settings panel, an ad or loading is showing, the superclass gets the
        // key; on remote devices an UP release while a live video loads still opens the parallel
        // screen.
        if (isChannelViewShow() || isCollectionViewShow() || isPlaySettingViewShow() || !isAdFinished() || isLoadingShow()) {
            if (!DeviceUtil.isTouchDevice() && isLoadingShow() && playViewType == 2 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                    && event.getAction() == KeyEvent.ACTION_UP && !isPlaySettingViewShow() && !isPauseAdImageViewShow()) {
                onUpKeyShowParallelScreen();
            }
            // The only case that falls through is a touch device loading a live video with the
            // parallel screen visible, so the fragment keeps receiving keys.
            if (!DeviceUtil.isTouchDevice() || !isLoadingShow() || playViewType != 2 || parallelScreenFragment == null
                    || !parallelScreenFragment.isVisible()) {
                return super.dispatchKeyEvent(event);
            }
        }
        int keyCode = event.getKeyCode();
        // While the guide animation runs every key is consumed; only a BACK or ESCAPE release
        // acts, cancelling and fading the guide and closing the parallel screen at once.
        if (!canShowGuide) {
            if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && event.getAction() == KeyEvent.ACTION_UP) {
                cancelGuideAnimation();
                hideGuideAnimated();
                try {
                    handler.removeMessages(1001);
                    hideParallelScreen();
                } catch (Exception e) {
                }
            }
        } else {
            // With the guide idle on screen, a BACK, ESCAPE or MENU release fades it and closes
            // the list through message 102.
            if (canShowGuide && isGuideViewShow2()
                    && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_MENU)
                    && event.getAction() == KeyEvent.ACTION_UP) {
                hideGuideAnimated();
                handler.sendEmptyMessage(102);
            }
            // A visible parallel screen takes every key: on remote devices its list gets focus
            // first, and on touch devices a BACK release hides it instead.
            if (parallelScreenFragment != null && parallelScreenFragment.isVisible()) {
                if (!parallelScreenFragment.recyclerView.isFocused() && !DeviceUtil.isTouchDevice()) {
                    parallelScreenFragment.recyclerView.requestFocus();
                }
                if (DeviceUtil.isTouchDevice() && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && parallelScreenFragment.isVisible()) {
                    hideParallelScreen();
                } else {
                    parallelScreenFragment.recyclerView.dispatchKeyEvent(event);
                }
            } else {
                LogUtils.d("PlayVideoView",
                        String.format("isFullPay:%b---isGuidViewShow:%b--isAdFinished:%b", Boolean.valueOf(isFullPlay),
                                Boolean.valueOf(isGuideViewShow2()), Boolean.valueOf(isAdFinished)));
                // An UP release in live full screen after ads opens the parallel screen, unless
                // the matching press came while the pause-ad image was showing; that release goes
                // on to the superclass and clears the flag.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && playViewType2 == 2 && isFullPlay && !isGuideViewShow2()
                        && isAdFinished && !isParallelScreen) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && isPauseAdImageViewShow()) {
                        upKeyOnPauseAd = true;
                    }
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (!upKeyOnPauseAd) {
                            onUpKeyShowParallelScreen();
                            return handled;
                        }
                        upKeyOnPauseAd = false;
                    }
                }
                // A DOWN press in live full screen on a DetailFragment opens data analysis,
                // directly when the picked game has a matchId and through the fragment otherwise;
                // all other keys go to the superclass.
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && isFullPlay && !isGuideViewShow2() && playViewType2 == 2
                        && isAdFinished && event.getAction() == KeyEvent.ACTION_DOWN && fragment != null
                        && fragment instanceof DetailFragment) {
                    if (gameItem != null && gameItem.matchId != null) {
                        showDataAnalysis(true, 0, "2", gameItem.matchId);
                    } else {
                        ((DetailFragment) fragment).loadDataAnalysis(true, 0, "2");
                    }
                } else {
                    handled = super.dispatchKeyEvent(event);
                }
            }
        }
        return handled;
    }

    /**
     * 上键上报统计并显示平行场次
     */
    private void onUpKeyShowParallelScreen() {
        // Sends the click statistic with page title "-1" before the parallel screen opens.
        Map<String, String> map = new HashMap<>();
        map.put("pgtitle", "-1");
        String params = ClickSA.getPageId(map);
        ClickSA.sendClickEvent(getContext(), params, "", "90000097", "");
        showParallelScreen();
    }

    @Override
    public void onVoicePlay() {

    }

    @Override
    public void onVoicePause() {

    }

    @Override
    public void onVoiceStop() {

    }

    @Override
    public void onVoiceNext() {

    }

    @Override
    public void onVoiceCommand(String url) {

    }

    @Override
    public void onVoicePrevious() {

    }

    @Override
    public void onVoiceFastForward() {

    }

    @Override
    public void onVoiceForwardBy(int position) {

    }

    @Override
    public void onVoiceRewind() {

    }

    @Override
    public void onVoiceReplay() {

    }

    @Override
    public void onVoiceRewindBy(int position) {

    }

    @Override
    public void onVoiceSeekTo(int position) {

    }

    @Override
    public void onVoiceSelectEpisode(int position) {

    }

    @Override
    public void onVoiceSwitchQuality(int viewType) {

    }

    @Override
    public void onVoiceShowList(int line) {
        // Only live playback in full screen with no guide animation running opens the parallel
        // screen by voice.
        if (playViewType2 == 2) {
            if (isFullPlay && canShowGuide) {
                showParallelScreen();
            }
        }
    }

    @Override
    public String getNextChannel() {
        return null;
    }

    @Override
    public String getPreChannel() {
        return null;
    }

    public boolean adjustVolumeResult(int requestCode, int resultCode, Intent data) {
        // Handles the result of the pay page started with request code 100 in checkPayAndPlay: a
        // cancelled (0) result or another request returns false, while a live play with a chosen
        // program replays it and returns true.
        if (resultCode == 0 || requestCode != 100) {
            return false;
        }

        if (playViewType2 == 2 && parallelChoiceVideoInfo != null) {
            setloadingTitle(parallelChoiceVideoInfo.getTitle(), parallelChoiceVideoInfo.commentator);
            playLive(parallelChoiceVideoInfo.getCid(), parallelChoiceVideoInfo.getSectionId2(), parallelChoiceVideoInfo.getStartTime(), parallelChoiceVideoInfo.getEndTime());
            return true;
        }
        return false;
    }

    public boolean handleBackKey() {
        // Back key order: a visible touch guide closes first, then a visible parallel screen (with
        // the guide faded and focus back in full screen); false leaves the key to the caller.
        if (touchGuideView != null && touchGuideView.getVisibility() == View.VISIBLE) {
            touchGuideView.setVisibility(GONE);
            guideView.removeView(touchGuideView);
            removeGuideView();
            cancelGuideAnimation();
        } else if (parallelScreenFragment != null && parallelScreenFragment.isVisible()) {
            removeParallelScreen();
            hideGuideAnimated();
            if (isFullPlay) {
                requestFocus();
            }
        } else {
            return false;
        }
        return true;
    }

    public boolean isAdFinished() {
        return isAdFinished;
    }

    public int getPlayerStatus() {
        return playerStatus;
    }

    public boolean isProtationVideo() {
        return playInfo != null && playInfo.playObj != null && playInfo.playObj.isProtationVideo();
    }

    /**
     * 下一个要播放的分集
     */
    private SimpleVideoBean nextChildBean;

    public SimpleVideoBean getNextChildBean() {
        return nextChildBean;
    }

    public ListVideoBean getListVideoBean() {
        return listVideoBean;
    }

    public void setBlackCover(boolean showBlack) {
        // Acts only for one build channel value; showing replaces any earlier cover with a new
        // full-size black view that the handler removes after 1000 ms, and false removes it at
        // once.
        if ("230108".equals(CommonApplication.sChannel)) {
            if (showBlack) {
                if (blackCoverView != null && blackCoverView.getParent() != null) {
                    removeView(blackCoverView);
                }
                blackCoverView = new View(getContext());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                blackCoverView.setLayoutParams(lp);
                blackCoverView.setBackgroundColor(Color.BLACK);
                addView(blackCoverView, lp);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (blackCoverView != null && blackCoverView.getParent() != null) {
                            removeView(blackCoverView);
                        }
                    }
                }, 1000);
            } else {
                if (blackCoverView != null && blackCoverView.getParent() != null) {
                    removeView(blackCoverView);
                }

            }
        }
    }

    public void playLive(String id, String sectionId, String startTime, String endTime) {
        // Start time, end time and section are kept for the live play parameters and for a later
        // parallel-screen fragment.
        this.startTime = startTime;
        this.endTime = endTime;
        this.sectionId = sectionId;
        playWithViewType(id, 2);
    }

    public void playVodAsSpecialUser(String id) {
        // userType is forced to "5" after the usual parameters are built.
        playVideo(id, 0, true);
    }

    private void playWithViewType(String playId, int viewType) {
        playVideo(playId, viewType, false);
    }

    public void playVodDefault(String id) {
        playWithViewType(id, 0);
    }

    public void playChannel(String id) {
        playWithViewType(id, 1);
    }

    /**
     * @param viewType 2:直播 0:点播 1:轮播
     */
    private void playVideo(String id, int viewType, boolean isSpecialUser) {
        // Ads are marked finished and statistics set before the player starts, so they apply to
        // this play; a start failure shows its message as a system toast instead of propagating.
        CommonApplication.setDataConfig(true);
        isAdFinished = true;
        setStatisticsParams();
        setSaStatisticsParams();
        if (!TextUtils.equals(id, playId)) {
            isSameVideo = false;
        }
        setPause(false);
        this.viewType = viewType;
        playViewType2 = viewType;
        this.playId = id;
        TLog.d("TAG_PLAYER", "play()--viewType = " + viewType + ",startTime=" + startTime);
        if (viewType == 2) {
            // Live parameters also carry the stored start time and section id; the other types
            // pass only id and type.
            payParams = TVSportsUtils.setPlayParams(getContext(), payParams, startTime, id, sectionId, viewType);
        } else {
            payParams = TVSportsUtils.setPlayParams(getContext(), payParams, id, viewType);
        }
        if (isSpecialUser) {
            payParams.put("userType", "5");
        }
        try {
            OTTPlayerManager.startPlay(this, payParams);
        } catch (Exception e) {
            ToastUtil.showSystemToast(e.toString(), getContext());
        }
        refreshMarkViewScale();
    }

    /**
     * 播放列表
     */
    public void playListVideo(ListVideoBean listVideoBean, SimpleVideoBean infoBean, String id, int viewType) {
        // Same steps as playVideo, but id must be non-null for equals, the pause flag is left
        // unchanged and the player receives the whole list with the index of infoBean.
        isAdFinished = true;
        setStatisticsParams();
        setSaStatisticsParams();
        CommonApplication.setDataConfig(true);
        if (!id.equals(playId)) {
            isSameVideo = false;
        }
        TLog.d("TAG_PLAYER", "playList-viewType=" + viewType);
        this.viewType = viewType;
        playViewType2 = viewType;
        playId = id;
        this.listVideoBean = listVideoBean;
        payParams = TVSportsUtils.setPlayParams(getContext(), payParams, id, viewType);
        try {
            int index = PlayVideoUtil.getPlayChildIndex(listVideoBean, infoBean);
            CommonApplication.setDataConfig(true);
            OTTPlayerManager.play(this, payParams, listVideoBean, index);
        } catch (Exception e) {
            ToastUtil.showSystemToast(e.toString(), getContext());
        }
        refreshMarkViewScale();
    }

    /**
     * Sets the requested play type (2 live, 0 on-demand, 1 carousel) ahead of the first play, as
     * the carousel pages do; the play methods set it again.
     */
    public void setPlayType(int playType) {
        playViewType2 = playType;
    }

    /**
     * Sets the player up again on this view's own surface (the full-screen carousel page does so
     * before its first play; the argument is its play-ad flag, which the player facade does not
     * take).
     */
    public void initPlayer(boolean playAd) {
        initPlayer(getPlayerView());
    }

    public void stopPlayback() {
        OTTPlayerManager.stop(this);
    }

    public void release() {
        OTTPlayerManager.unInitPlayer(this);
    }

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public void setExtMapInfo(PlayerActivity.SerializableMap extMapInfo) {
        this.extMapInfo = extMapInfo;
    }

    /**
     * 如果有matchId,相关赛事播放记录：比赛状态-matchId ,如果没有matchId，相关赛事播放记录：比赛状态-sectionId
     */
    public void setSaStatisticsParams() {
        // Does nothing without an external map; video_type is always sent as the match state, and
        // section_id is sent only when match_id is empty.
        if (extMapInfo != null) {
            Map<String, String> relatedMap = extMapInfo.getMap();
            if (relatedMap != null) {
                String matchId = relatedMap.get("match_id");
                String sectionId = relatedMap.get("section_id");
                String matchState = relatedMap.get("video_type");
                TLog.d("related_matchId=" + matchId + " related_sectionId=" + sectionId + " related_matchState=" + matchState);
                PlayHelper.setRelated_mc(matchState);
                if (!TextUtils.isEmpty(matchId)) {
                    PlayHelper.setRelated_matchid(matchId);
                } else {
                    PlayHelper.setRelated_sectionid(sectionId);
                }
            }
        }
    }

    public void setStatisticsParams() {
        // Pay state goes out as "1" when isPay is set and "0" otherwise.
        StatisticsManager.setSource(playSource);
        StatisticsManager.setPayable(getPayable());
    }

    private String getPayable() {
        return isPay ? "1" : "0";
    }

    private void refreshMarkViewScale() {
        setMarkViewScale(markViewScale);
    }

    private int markViewWidth;
    private int markViewHeight;
    /**
     * View width divided by screen width, 1.0 until the first size change.
     */
    private float markViewScale = 1.0f;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: a 640-pixel-wide window on a 1920-pixel screen gives 0.333, so the fallback
        // logo shrinks to a third; logo images are rebuilt after layout in a posted runnable.
        markViewScale = ((float) w / com.ixraren.tvsports.common.utils.SizeUtil.getInstance(getContext()).screenWidth);
        TLog.d("onSizeChanged-w=" + w + ",h=" + h + ",oldw=" + oldw + ",oldh=" + oldh + ",markViewScale=" + markViewScale + ",mIsScaled=" + isScaled);
        post(new Runnable() {
            @Override
            public void run() {
                if (logoCoverController != null) {
                    logoCoverController.initLogoImage();
                }
            }
        });
        setMarkViewScale(markViewScale);
    }

    public void showMarkView2(UpperPlayObj.InnerLogoObj data) {
        TLog.d("[UpdateLogoCover-PlayVideoView.java:showMarkView()] ");
        // Each status-5 call stops the controller and resets both logo flags before choosing a
        // source: live requests cover data by live and competition id, other types use the
        // player's inner logo data, and null data only logs.
        logoCoverController.stop();
        isLogoRequestSuccess = false;
        isLogoShown = false;
        if (playViewType == 2) {
            logoCoverController.setLiveId(liveId);
            logoCoverController.setCompetitionId(competitionId);
            logoCoverController.start();
        } else if (data != null) {
            TLog.d("[UpdateLogoCover-PlayVideoView.java: showMarkView sdk返回是否显示角标 ] " + data.isPlayProvided + " x " + data.innerLogo_ax + " y " + data.innerLogo_ay + " width " + data.innerLogo_awidth + " height " + data.innerLogo_aheight);
            if (data.isPlayProvided) {
                LogoCoverPositionBean.Data positionBean = new LogoCoverPositionBean.Data();
                // 按比例计算遮罩位置，遮罩小于默认大小时居中补齐
                float addWidth = data.innerLogo_awidth >= 0.1625F ? 0.0F : (float) (0.1625F - data.innerLogo_awidth);
                float addHeight = data.innerLogo_aheight >= 0.094444446F ? 0.0F : (float) (0.094444446F - data.innerLogo_aheight);
                positionBean.xRatio = (float) (data.innerLogo_ax  - addWidth / 2.0F - 0.020833334F);
                positionBean.yRatio = (float) (data.innerLogo_ay  - addHeight / 2.0F - 0.037037037F);
                positionBean.width = String.valueOf(392);
                positionBean.height = String.valueOf(182);
                TLog.d("[UpdateLogoCover-PlayVideoView.java: logoCover ] "+positionBean.toString()+" addWidth "+addWidth+" addHeight"+addHeight);
                //最终位置需要判断是否超出边界，超出时贴边
                if (positionBean.xRatio + 0.020833334F + 0.1625F >= 0.99) {
                    TLog.d("[UpdateLogoCover-PlayVideoView.java: logoCover 贴右边 ");
                    positionBean.xRatio = 1.0F - 0.020833334F - 0.1625F - 0.010416667F;
                }
                // Left clamp gives xRatio -0.010416667; a non-positive logo x always takes it.
                if (positionBean.xRatio + 0.020833334F <= 0.01 || data.innerLogo_ax <= 0.0) {
                    TLog.d("[UpdateLogoCover-PlayVideoView.java: logoCover 贴左边 ");
                    positionBean.xRatio = -0.020833334F + 0.010416667F;
                }
                // Bottom clamp gives yRatio 1 - 0.094444446 - 0.037037037 - 0.018518519 = 0.85;
                // the top clamp below gives -0.018518518 and wins when both apply.
                if (positionBean.yRatio + 0.037037037F + 0.094444446F >= 0.99) {
                    TLog.d("[UpdateLogoCover-PlayVideoView.java: logoCover 贴下边 ");
                    positionBean.yRatio = 1.0F - 0.094444446F - 0.037037037F - 0.018518519F;
                }
                if (positionBean.yRatio + 0.037037037F <= 0.01 || data.innerLogo_ay <= 0.0) {
                    TLog.d("[UpdateLogoCover-PlayVideoView.java: logoCover 贴上边 ");
                    positionBean.yRatio = -0.037037037F + 0.018518519F;
                }

                TLog.d("[UpdateLogoCover-PlayVideoView.java: logoCover final set] "+positionBean.toString());
                logoCoverController.setLogoCoverData(positionBean);
            } else {
                // When the player does not supply a logo, cover data is cleared and the controller
                // stopped.
                logoCoverController.setLogoCoverData((LogoCoverPositionBean.Data) null);
                logoCoverController.stop();
            }
        } else {
            TLog.e("[UpdateLogoCover-PlayVideoView.java: showMarkView sdk返回data为null");
        }
    }

    public void hideMarkView2() {
        TLog.d("[UpdateLogoCover-PlayVideoView.java:hideMarkView()] ");
        if (logoCoverController != null) {
            logoCoverController.stop();
        }
        if (markView != null) {
            // INVISIBLE keeps the logo's layout space, so showing it again needs no relayout.
            markView.setVisibility(View.INVISIBLE);
        }
    }

    public void setMarkViewPosition(int position) {
        TLog.d("[UpdateLogoCover-PlayVideoView.java:setMarkViewPosition()] position="+position);
    }

    /**
     * 没有数据返回时，角标显示在右上角
     */
    private void setDefaultMarkViewPosition2() {
        TLog.d("[UpdateLogoCover-PlayVideoView.java:setDefaultMarkViewPosition()]");
        // Margins are cleared so the gravity alone places the logo in the top-right corner.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) markView.getLayoutParams();
        lp.leftMargin = 0;
        lp.topMargin = 0;
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        markView.setLayoutParams(lp);
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    private void setMarkViewScale(float scale) {
        TLog.d("[UpdateLogoCover-PlayVideoView.java:setMarkViewScale()] scale=" + scale + " requestSuccess " + isLogoRequestSuccess);
        // With cover data the controller places the logo; otherwise the pivot is its top-right
        // corner, so scaling shrinks it towards that corner.
        if (isLogoRequestSuccess) {
            logoCoverController.updateLogoPosition();
        } else {
            //此处为云平台获取角标失败后的处理
            float centerX = markView.getMeasuredWidth();
            markView.setPivotX(centerX);
            markView.setPivotY(0f);

            // Touch devices outside carousel take the top margin from the video band: width 1920
            // gives a video height of 1920 / 1.7777778 = 1080, a 1200-pixel-tall screen gives top
            // 60, full play adds the original margin and a window uses only that margin.
            if (DeviceUtil.isTouchDevice() && playViewType2 != 1) {
                int videoHeight = (int) (getContext().getResources().getDisplayMetrics().widthPixels / 1.7777778F);
                int top = (getContext().getResources().getDisplayMetrics().heightPixels - videoHeight) / 2;
                if (isFullPlay) {
                    top += markViewTopMargin;
                } else {
                    top = markViewTopMargin;
                }
                FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) markView.getLayoutParams();
                lps.topMargin = top;
            }
            markView.setScaleX(scale);
            markView.setScaleY(scale);
        }

    }

    public void setDelayHideParallel() {
        // The parallel screen closes after 10 s unless a key-up or another show cancels message
        // 1001 first.
        handler.sendEmptyMessageDelayed(1001, 10 * 1000);
    }

    public void hideParallelScreen() {
        handler.sendEmptyMessage(1001);
    }

    public void removeHideParallelMessage() {
        handler.removeMessages(1001);
    }

    private void removeParallelScreen() {
        // Works only when the fragment is visible and the activity is known; in full screen focus
        // comes back to this view so keys arrive here again.
        if (parallelScreenFragment != null && parallelScreenFragment.isVisible()) {
            if (fragmentActivity != null) {
                fragmentActivity.getSupportFragmentManager().beginTransaction().remove(parallelScreenFragment).commitAllowingStateLoss();
                if (isFullPlay) {
                    requestFocus();
                }
            }
        }
    }

    public VideoInfo getParallelChoiceVideoInfo() {
        return parallelChoiceVideoInfo;
    }

    private void showParallelScreen() {
        View contentView = getRootView();
        // Needs a live activity (also not destroyed on API 17 and up) and a root view holding the
        // parallel-screen container; otherwise nothing opens and nothing is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? fragmentActivity != null && !fragmentActivity.isDestroyed() && !fragmentActivity.isFinishing() && contentView != null && contentView.findViewById(R.id.parallel_screen_layout) != null
                : fragmentActivity != null && !fragmentActivity.isFinishing() && contentView != null && contentView.findViewById(R.id.parallel_screen_layout) != null) {
            contentView.findViewById(R.id.parallel_screen_layout).bringToFront();
            parallelScreenFragment = (ParallelScreenFragment) fragmentActivity.getSupportFragmentManager().findFragmentById(R.id.parallel_screen_layout);
            // A new fragment gets the current id, section and start and end times parsed as
            // "yyyy-MM-dd HH:mm:ss"; an existing one is shown again and marked user-visible.
            if (parallelScreenFragment == null) {
                parallelScreenFragment = ParallelScreenFragment.newInstance();
                parallelScreenFragment.setLiveId("" + playId);
                parallelScreenFragment.setSectionId(sectionId);
                parallelScreenFragment.setStartTime(DateUtils2.parseToMillis(startTime, "yyyy-MM-dd HH:mm:ss"));
                parallelScreenFragment.setEndTime(DateUtils2.parseToMillis(endTime, "yyyy-MM-dd HH:mm:ss"));
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(R.id.parallel_screen_layout, parallelScreenFragment).commitAllowingStateLoss();
                // Cancels an older auto-close; message 100 schedules a new one after this call
                // returns.
                handler.removeMessages(1001);
                parallelScreenFragment.setOnProgramClickListener(new ParallelScreenFragment.OnProgramClickListener() {
                    @Override
                    public void onProgramClick(GameItem game, Program program, int matchPosition) {
                        BipVideoListKeyLog.logVideoListClick(BipVideoListKeyLog.PLAY_TYPE.PLAY_LIVE);
                        if (game != null) {
                            gameItem = game;
                        }
                        if (program != null) {
                            removeParallelScreen();
                            String cid = "" + playId;
                            // Picking the program already playing (same cid and section) only
                            // closes the screen; otherwise the choice is stored, play fields and
                            // isPay updated, the click logged with isfree "1" for free or discount
                            // icons and "2" otherwise, the listener told, playback paused and
                            // payment checked.
                            if (TextUtils.isEmpty(cid) || sectionId == null || !cid.equals(program.getCid()) || !sectionId.equals(program.getSectionId())) {
                                parallelChoiceVideoInfo = VideoInfo.fromGameItemWithProgram(game, program);
                                playId = parallelChoiceVideoInfo.getCid();
                                startTime = parallelChoiceVideoInfo.getStartTime();
                                endTime = parallelChoiceVideoInfo.getEndTime();
                                isPay = parallelChoiceVideoInfo.isLivePay();

                                Map<String, String> map = new HashMap<>();
                                map.put("play_id", playId);
                                ParallelScreenFragment.VIDEOPAYSTATE videopaystate = ParallelScreenFragment.VIDEOPAYSTATE.getType(program.getIcon());
                                map.put("isfree", videopaystate != ParallelScreenFragment.VIDEOPAYSTATE.FREE && videopaystate != ParallelScreenFragment.VIDEOPAYSTATE.DISCOUNT ? "2" : "1");
                                ClickSA.sendClickEvent(getContext(), "-1", "", "90000117", map);

                                if (switchParallelGameListener != null) {
                                    switchParallelGameListener.onSwitchGame(parallelChoiceVideoInfo, matchPosition);
                                }

                                OTTPlayerManager.pause(PlayVideoView.this, false);
                                checkPayAndPlay();
                            }
                        }
                    }
                });

            } else {
                fragmentActivity.getSupportFragmentManager().beginTransaction().show(parallelScreenFragment).commitAllowingStateLoss();
                parallelScreenFragment.setUserVisibleHint(true);
            }
            BipVideoListKeyLog.logVideoListPopup(BipVideoListKeyLog.PLAY_TYPE.PLAY_LIVE);
            SaUtils.sendParallelScreenExposure((Context) fragmentActivity);
        }
    }

    private void checkPayAndPlay() {

        // Live validity check (type 2) for the chosen cid and section; results arriving after the
        // activity is destroyed are ignored, and every other result reaches the switch listener
        // first.
        CheckValidityUtils.getInstance().checkVideoValidity(getContext(), parallelChoiceVideoInfo.cid, parallelChoiceVideoInfo.sectionId, 2, new CheckValidityUtils.CheckValidityCallBack() {
            @Override
            public void onResult(CheckValidityUtils.CheckValidityResult result) {
                TLog.d("result = " + result);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && fragmentActivity.isDestroyed()) {
                    return;
                }
                if (switchParallelGameListener != null) {
                    switchParallelGameListener.onPayResult(result);
                }

                // A null result shows an authentication-error toast, reports the failure and plays
                // nothing.
                if (result == null) {
                    TLog.d("play接口，播放鉴权错误");
                    setErrorMsg("鉴权出错", TVSportsUtils.getResultErrorString("0110", TVSportsUtils.getResultEmptyString()), 2);
                    CustomSA.sendLiveResult(CommonApplication.mContext, "0", "play接口，播放鉴权错误");
                    return;
                }

                switch (result.resultCode) {
                    case 0:
                        // Code 0 with a bundle plays the chosen live at once, marked paid and with
                        // pay state from payType 1; without a bundle nothing happens.
                        if (result.bundle != null) {
                            int payType = result.bundle.getInt("payType", 0);
                            parallelChoiceVideoInfo.livePay = payType == 1;
                            isPay = parallelChoiceVideoInfo.isLivePay();
                            setVideoHasPayed(true);
                            setloadingTitle(parallelChoiceVideoInfo.title, parallelChoiceVideoInfo.commentator);
                            playLive(parallelChoiceVideoInfo.getCid(), parallelChoiceVideoInfo.sectionId, parallelChoiceVideoInfo.getStartTime(), parallelChoiceVideoInfo.getEndTime());
                            CustomSA.sendLiveResult(CommonApplication.mContext, "1", null);
                        }
                        break;
                    case 1: //play返回鉴权错误
                        // Code 1 with payType 1 stops the player, informs the pay listener, marks
                        // the video unpaid, keeps the chosen ids and opens the pay page with
                        // request code 100; any other payType plays directly.
                        if (result.bundle != null) {
                            int payType = result.bundle.getInt("payType", 0);
                            parallelChoiceVideoInfo.livePay = payType == 1;
                            isPay = parallelChoiceVideoInfo.isLivePay();
                            if (payType == 1) {//付费
                                OTTPlayerManager.stop(PlayVideoView.this);
                                if (liveNeedPayListener != null) {
                                    liveNeedPayListener.onNeedPay();
                                }
                                setVideoHasPayed(false);
                                playId = parallelChoiceVideoInfo.cid;
                                sectionId = parallelChoiceVideoInfo.sectionId;
                                StartGoodsPayUtils.startById(fragmentActivity, parallelChoiceVideoInfo.cid, parallelChoiceVideoInfo.sectionId, 100);
                            } else {//免费，直接播放
                                playLive(parallelChoiceVideoInfo.getCid(), parallelChoiceVideoInfo.sectionId, parallelChoiceVideoInfo.getStartTime(), parallelChoiceVideoInfo.getEndTime());
                            }
                            CustomSA.sendLiveResult(CommonApplication.mContext, "0", "鉴权失败");
                        }
                        break;
                    case 2: //鉴权错误
                        // Code 2 shows the bundle's error text, or "unknown error" without a
                        // bundle, as a toast and still starts the live play; codes other than 0, 1
                        // and 2 do nothing.
                        String error = "unknown error";
                        if (result != null && result.bundle != null) {
                            error = result.bundle.getString("error");
                        }
                        TLog.d("鉴权出现错误 error = " + error);
                        setVideoHasPayed(false);
                        setErrorMsg("鉴权出错", error, 2);
                        playLive(parallelChoiceVideoInfo.getCid(), parallelChoiceVideoInfo.sectionId, parallelChoiceVideoInfo.getStartTime(), parallelChoiceVideoInfo.getEndTime());
                        CustomSA.sendLiveResult(CommonApplication.mContext, "2", error);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public boolean isParallelScreenShow() {
        return parallelScreenFragment != null && parallelScreenFragment.isVisible();
    }

    /**
     * 全屏播放时清理引导、平行场次及列表
     */
    public void onFullPlayExit() {
        // Only in full play: a running guide is cancelled and removed and an idle guide removed,
        // then the parallel screen (live) or the list (other types) closes, and all pending
        // handler work is dropped.
        if (isFullPlay) {
            if (!canShowGuide) {
                cancelGuideAnimation();
                removeGuideView();
            } else if (canShowGuide && isGuideViewShow2()) {
                removeGuideView();
            }
            if (playViewType2 == 2) {
                removeParallelScreen();
            } else {
                hideCollectionOrChannel();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With the parallel screen visible, MENU opens settings and closes the screen; any other
        // key-up cancels its auto-close so it stays open while the user navigates.
        if (parallelScreenFragment != null && parallelScreenFragment.isVisible()) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                showPlaySetting(true);
                hideGuideAnimated();
                removeParallelScreen();
            } else {
                this.handler.removeMessages(1001);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Distances from the down point to the last move, positive when the finger moves left or up;
     * ACTION_UP resets them after a long press or drag.
     */
    private float scrollDeltaX, scrollDeltaY;
    /**
     * Shorter side of this view; dragging that far changes the volume by the full stream range.
     */
    private int touchScrollLength;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // In full play the view stops being focusable while a finger is down; ACTION_UP
                // restores focus.
                if (isFullPlay) {
                    setFocusable(false);
                }
                touchDownTime = System.currentTimeMillis();
                downX = ev.getX();
                downY = ev.getY();
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                touchScrollLength = Math.min(getHeight(), getWidth());
                break;
            case MotionEvent.ACTION_MOVE:
                // Volume dragging applies when neither the channel list nor the parallel screen is
                // open (the first clause matters only for media types other than 0 and 2); with a
                // list open the move goes to the superclass to scroll it.
                if (playViewType != 0 && playViewType != 2
                        || !isChannelViewShow() && (parallelScreenFragment == null || !parallelScreenFragment.isVisible())) {
                    float currentY = ev.getY();
                    float currentX = ev.getX();
                    scrollDeltaX = downX - currentX;
                    scrollDeltaY = downY - currentY;
                    // Example: min side 1080, max volume 15, start 5, drag up 540 pixels gives
                    // deltaVolume 7.5 and volume 12 after clamping to 0..15 and truncating; drags
                    // of 20 pixels or less are ignored.
                    if (Math.abs(scrollDeltaY) > 20) {
                        float deltaVolume = scrollDeltaY / touchScrollLength * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int adjustVolume = (int) (Math.min(Math.max(startVolume + deltaVolume, 0), audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
                        if (deltaVolume != 0) {
                            // Only full play changes the volume; a windowed drag computes it and
                            // drops it.
                            if (isFullPlay) {
                                adjustVolume(adjustVolume, false);
                            }
                        }
                    }
                    break;
                }
                isTouchScrolling = true;
                return super.onTouchEvent(ev);

            // 按下时间短且没有滑动时视为点击，交给父类处理
            case MotionEvent.ACTION_UP:
                if (isFullPlay) {
                    setFocusable(true);
                    setFocusableInTouchMode(true);
                    requestFocus();
                }
                // A press over 200 ms or a move over 20 pixels is no click: a list scroll gets its
                // UP through the superclass, and otherwise the UP is consumed so no click fires; a
                // short still tap reaches the superclass, which can call onClick.
                if (System.currentTimeMillis() - touchDownTime > 200 || Math.abs(scrollDeltaX) > 20 || Math.abs(scrollDeltaY) > 20) {
                    scrollDeltaX = 0;
                    scrollDeltaY = 0;
                    if (isTouchScrolling) {
                        isTouchScrolling = false;
                        return super.onTouchEvent(ev);
                    }
                    isTouchScrolling = false;
                    return true;
                } else {
                    isTouchScrolling = false;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * True once a move went to the superclass to scroll a list, so the matching UP reaches it too.
     */
    private boolean isTouchScrolling;

    /**
     * Sets the music volume to the given level and shows the volume bar (the voice command's
     * volume change).
     */
    public void adjustVolume(int currentVolume) {
        adjustVolume(currentVolume, false);
    }

    private void adjustVolume(int currentVolume, boolean mark) {
        // Cancelling the pending hide first keeps the bar visible during a continuous drag; each
        // call schedules the hide 1000 ms later.
        handler.removeMessages(103);
        if (mark) {
            // mark true only mutes, without showing the bar.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            // The bar is built once, 642 by 84 pixels centred 120 pixels above the bottom; its
            // progress bar ignores touches and its range is the music stream's maximum.
            if (volumeLayout == null || volumeLayout.getParent() == null) {
                volumeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_volume_adjustment, this, false);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(642, 84);
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                params.bottomMargin = 120;
                volumeSeekBar = (ProgressBar) volumeLayout.findViewById(R.id.seekbar);
                volumeSeekBar.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                volumeSeekBar.setProgress(currentVolume);
                TextView volumeValue = (TextView) volumeLayout.findViewById(R.id.volume_value);
                volumeValue.setText(String.valueOf(currentVolume));
                volumeLayout.setLayoutParams(params);
                addView(volumeLayout);
            }

            handler.sendEmptyMessageDelayed(103, 1000);
            volumeLayout.setVisibility(View.VISIBLE);
            // Flags 0 set the volume without the system volume panel, so only this bar shows it;
            // the icon turns to the off image at 0.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            TextView volumeValue = (TextView) volumeLayout.findViewById(R.id.volume_value);
            volumeValue.setText(String.valueOf(currentVolume));
            volumeSeekBar.setProgress(currentVolume);
            if (currentVolume == 0) {
                ((ImageView) volumeLayout.findViewById(R.id.volume_indicator)).setImageResource(R.drawable.volume_icon_off);
            } else {
                ((ImageView) volumeLayout.findViewById(R.id.volume_indicator)).setImageResource(R.drawable.volume_icon_on);
            }
        }
    }

    public static boolean isSpecialPlayId(String infoId) {
        // Null and empty ids give false; any other id is special only when it ends with "P11323".
        return TextUtils.isEmpty(infoId) ? false : infoId.endsWith("P11323");
    }

    public int getPlayViewType() {
        // Returns the type requested by the last play call, not the media-derived playViewType.
        return playViewType2;
    }

    public void setPlayInfoChangeListener(PlayInfoChangeListener playInfoChangeListener) {
        this.playInfoChangeListener = playInfoChangeListener;
    }

    public void setPlayerStatusCallBacks(PlayerStatusCallbackAdapter playerStatusCallbacks) {
        this.playerStatusCallbacks = playerStatusCallbacks;
    }

    public void setAutoPlayNextListener(AutoPlayNextListener autoPlayNextListener) {
        this.autoPlayNextListener = autoPlayNextListener;
    }

    public void setSwitchParallelGameListener(SwitchParallelGameListener switchParallelGameListener) {
        this.switchParallelGameListener = switchParallelGameListener;
    }

    public void setmOnCollectionListItemClickListener(CollectionListItemClickListener collectionItemClickListener) {
        this.collectionItemClickListener = collectionItemClickListener;
    }

    public boolean isPaused() {
        return isPause;
    }

    public void setPause(boolean isPause) {
        this.isPause = isPause;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Only a DetailFragment enables the DOWN-key data analysis and its popup.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 在详情页显示比赛数据分析
     */
    public void showDataAnalysis(final boolean show, final int position, final String type, final String matchId) {
        // Needs a picked game whose type is not "2" and whose match status is known; otherwise
        // only a "no data" toast appears when show is set.
        if (gameItem != null && !"2".equals(gameItem.gameType) && gameItem.matchStatus != null) {
            RequestSender.getInstance().getDataAnalysisInfo(new ResponseCallback<DataAnalysisInfo>() {
                @Override
                public void onSuccess(DataAnalysisInfo info) {
                    onDataResult(info);
                }

                public void onDataResult(DataAnalysisInfo info) {
                    // A reply with code "0" while the fragment is attached builds the popup from
                    // the four data sets and registers it with the DetailFragment; any other reply
                    // shows the "no data" toast when show is set.
                    if (info != null && "0".equals(info.getRetCode()) && fragment != null
                            && fragment.getActivity() != null) {
                        if (show && fragment != null && fragment instanceof DetailFragment) {
                            FrameLayout detailLayout = (FrameLayout) fragment.getActivity().findViewById(R.id.detail_layout);
                            DataAnalysisPopup detailPopup = new DataAnalysisPopup(getContext(), info.getData().getPkData(),
                                    info.getData().getRankData(), info.getData().getCurrentScoreData(),
                                    info.getData().getAverageScoreData(), gameItem.matchStatus);
                            ((DetailFragment) fragment).setInfoPopup(detailPopup);
                            detailPopup.setData(gameItem.matchStatus, gameItem.getTeamInfo(), info.getData(),
                                    type, matchId, (DetailFragment) fragment);
                            detailPopup.show(detailLayout, position);
                        }
                    } else {
                        Log.i("PlayVideoView", "数据获取错误");
                        if (show) {
                            TVSportsUtils.showErrorToast(CommonApplication.mContext, "暂无本节目相关数据", 0);
                        }
                    }
                }

                @Override
                public void onFail(ErrorResponseModel model) {
                    Log.i("DataAnalysis--", "error = " + model.getMessage());
                    super.onFail(model);
                    // On failure the popup is still shown, with empty data sets, when show is set
                    // and a DetailFragment is attached.
                    if (show && fragment != null && fragment instanceof DetailFragment && fragment.getActivity() != null) {
                        FrameLayout detailLayout = (FrameLayout) fragment.getActivity().findViewById(R.id.detail_layout);
                        DataAnalysisPopup detailPopup = new DataAnalysisPopup(getContext(), null, null, null, null, gameItem.matchStatus);
                        ((DetailFragment) fragment).setInfoPopup(detailPopup);
                        detailPopup.setData(gameItem.matchStatus, gameItem.getTeamInfo(), null, type, matchId,
                                (DetailFragment) fragment);
                        detailPopup.show(detailLayout, position);
                    }
                }
            }, matchId);
        } else if (show) {
            TVSportsUtils.showErrorToast(CommonApplication.mContext, "暂无本节目相关数据", 0);
        }
    }
}
