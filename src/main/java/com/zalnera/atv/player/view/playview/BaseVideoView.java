/*
 * Wraps a player scene controller in a view that plays programs, runs a start-position ad before
 * them, and keeps the overlays in step with playback: a buffering spinner, a corner logo and an ad
 * panel. The controller reports through onEvent and onStatus. For ad programs (source type 1)
 * those reports become AdMessages for the ad manager. For ordinary programs they become AdMessages
 * for the MessageDispatcher, which wraps each one in an Android Message and queues it on
 * MessageHandler. That handler then changes overlays and starts replays, ad playback or completion
 * callbacks on its own looper. playMode records whether the last request was a program or an ad,
 * so restartPlayback can repeat it.
 */
package com.zalnera.atv.player.view.playview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.atv.ad.AdControlManager;
import com.zalnera.atv.ad.AdObservable;
import com.zalnera.atv.ad.p.Callback2;
import com.zalnera.atv.ad.entity.AdMessage;
import com.zalnera.atv.ad.entity.AdPlaybackState;
import com.zalnera.atv.ad.entity.MyMsgCode;
import com.zalnera.atv.ad.o.AdControlListener;
import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.player.DrawableResources;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.callback.PlayStateCallback;
import com.zalnera.atv.player.common.ParamsBuilder;
import com.ixraren.ottplayer.ad.AdPosition;
import com.ixraren.ottplayer.ad.entity.AdStatisticsFields;
import com.ixraren.ottplayer.ad.entity.FreshAdBean;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.app.IFreshPlayStatusListener;
import com.ixraren.ottplayer.core.BaseSceneController;
import com.ixraren.ottplayer.core.ControllerProvider;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.MediaType;
import com.ixraren.ottplayer.protocols.iplayer.Program;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;
import com.ixraren.ottplayer.statistic.play.PlayModuleMessenger;

import lib.stats.player.StatisticsMessenger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 主要负责播放控制
 */
public class BaseVideoView extends BaseVideoViewImp implements IFreshPlayStatusListener {
    /**
     * Logo padding as fractions of the view size. Per side, 8/512 = 0.015625 of the width and
     * 5/270 ≈ 0.0185 of the height are added around the inner logo rectangle in updateCornerMark.
     */
    private static float innerLogoPaddingX = ((float) 8) / 512;
    private static float innerLogoPaddingY = ((float) 5) / 270;

    /**
     * Does the actual playback and receives every play, pause, stop and seek call. It is created
     * in initPlayer, so it stays null if an IllegalArgumentException is caught there before it is
     * assigned.
     */
    protected BaseSceneController sceneController;
    /**
     * The constructor's context. From a background thread, setLoadingVisible can reach the UI
     * thread only when this is an Activity.
     */
    private Context appContext;
    /**
     * The player surface. attachSurface inserts it at child index 0 so overlays added later draw
     * above it.
     */
    private View surfaceView;
    /**
     * Created on the first corner mark update for a live stream and reused afterwards.
     */
    private LogoCoverController cornerMarkHelper;
    /**
     * Inflated once, then added and removed as buffering starts and ends.
     */
    private View bufferView;

    /**
     * Carries AdMessages onto the handler. It is created last in initPlayer, so sendMessage and
     * sendSimpleMessage need initPlayer to have finished.
     */
    private MessageDispatcher messageDispatcher;
    public AsyncImageView cornerMarkView;
    /**
     * Last play info reported by the controller. isStatusActive, seekToStart and updateCornerMark
     * read it to choose between live and on-demand behaviour.
     */
    private MediaPlayInfo mediaPlayInfo;

    /**
     * Gates the buffer spinner: while false, setBufferViewVisible(true) does nothing. It defaults
     * to false.
     */
    private boolean showLoading;

    //记录播放所用的参数，用于重新播放
    private String mediaType;
    private String vId;
    private String referer;
    private String source;
    private String channelId;
    /**
     * Not set by startPlayWithParams; only setCompetitionId changes it. It is passed to the live
     * corner mark.
     */
    private String competitionId;


    private String tag = BaseEventHandleView.class.getSimpleName();

    /**
     * Built at field initialisation with the no-argument Handler constructor, so it is bound to
     * the looper of the thread that constructs the view.
     */
    private MessageHandler handler = new MessageHandler(this);
    private AdControlManager adManager;
    private ImageView pasterImageView;

    /**
     * Turns dispatched playback and ad messages into view changes on that looper. The weak
     * reference lets the view be collected while messages are still queued; once it is gone, each
     * message is dropped.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<BaseVideoView> viewRef;

        MessageHandler(BaseVideoView v) {
            viewRef = new WeakReference<>(v);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef.get() == null) {
                return;
            }
            // obj always holds the AdMessage that MessageDispatcher.onResult placed there. The
            // switch reads its code, not msg.what.
            AdMessage msgAd = (AdMessage) msg.obj;
            LogUtil.debug(viewRef.get().tag, msgAd.code + "");
            switch (msgAd.code) {
                case PLAYER_FSM_STARTED:
                    viewRef.get().showError(null, "0", false);
                    // Keeps the newly started program's info, so later isStatusActive and
                    // seekToStart calls see it.
                    viewRef.get().setMediaPlayInfo((MediaPlayInfo) msgAd.obj);
                    break;
                case PLAYER_FSM_PREPARED:
                    // Seeks to 0 for anything that is not a live stream, then hands the prepared
                    // info to onMediaPrepared.
                    viewRef.get().seekToStart();
                    viewRef.get().onMediaPrepared((MediaPlayInfo) msgAd.obj);
                    break;
                case PLAYER_FSM_ERROR:
                    viewRef.get().showError("播放错误,可尝试切换播放引擎解决问题", "", true);
                    break;
                case PLAYER_FSM_COMPLETED:
                    Log.d("onstatus-completed","2");
                    // Replays the same vid when looping is enabled; see onPlayCompleted.
                    viewRef.get().onPlayCompleted();
                    break;
                case INIT_START:
                    viewRef.get().setBufferViewVisible(false);
                    viewRef.get().setLoadingVisible(false);
                    break;
                case EVENT_READY:
                    // setLoadingVisible(true) draws the corner mark through updateCornerMark, and
                    // the spinner is removed.
                    viewRef.get().setLoadingVisible(true);
                    viewRef.get().setBufferViewVisible(false);
                    viewRef.get().isBuffering = false;
                    break;
                case PLAYER_FSM_STOPPED:
                    viewRef.get().setLoadingVisible(false);
                    viewRef.get().setBufferViewVisible(false);
                    viewRef.get().onStopped();
                    break;
                case EVENT_BUFFER_START:
                    // Has no effect unless showLoading was set to true.
                    viewRef.get().setBufferViewVisible(true);
                    break;
                case EVENT_BUFFER_END:
                    viewRef.get().setBufferViewVisible(false);
                    break;
                case DATA_LOAD_FAIL:
                    // For these two codes the method returns at once, so no error is shown and
                    // super.handleMessage is skipped. Other failures show an error only when an
                    // SdkError is attached in obj.
                    int code = msgAd.arg1;
                    if (-10001 == code || -10002 == code) {
                        return;
                    }
                    Object obj = msgAd.obj;
                    if (obj != null) {
                        SdkError error = (SdkError) obj;
                        viewRef.get().showError(error.msg, error.getErrorCode(), true);
                    }
                    break;
                case AD_PLEASE_PLAY_IMG_AD:
                    // The position id travels in extraObj1 and the decoded image in obj. Only the
                    // two start positions are drawn; images for any other position are ignored.
                    String adPlayPositionId = (String) msgAd.extraObj1;
                    Bitmap bitmap = (Bitmap) msgAd.obj;
                    if (AdPosition.VAST_START_AD_JJC.equals(adPlayPositionId) || AdPosition.START_AD.equals(adPlayPositionId)) {
                        //show paster
                        viewRef.get().showAdView();
                        viewRef.get().pasterImageView.setVisibility(VISIBLE);
                        viewRef.get().pasterImageView.setImageBitmap(bitmap);
                    }
                    break;
                case AD_COUNT_DOWN:
                    // The remaining count arrives in arg1 and is written into the ad panel's
                    // counter, which showAdView must already have created.
                    int countDown = msgAd.arg1;
                    post(() -> {
                        viewRef.get().adCountText.setText(String.valueOf(countDown));
                    });

                    break;
                case AD_PLEASE_PLAY_VIDEO_AD:
                    String posId = (String) msgAd.extraObj1;
                    if (AdPosition.VAST_START_AD_JJC.equals(posId) || AdPosition.START_AD.equals(posId)) {
                        // obj holds the ad URL. A fixed prefix is stripped before playAdProgram
                        // offers it as a source type 1 program, so the controller's later
                        // callbacks for it go to the ad manager.
                        String url = (String) msgAd.obj;
                        HashMap<String, String> videoParams = ParamsBuilder.buildDefaultParams();
                        viewRef.get().applyDefaultEngine();
                        Log.e("AD_PLEASE_PLAY_VIDEO_AD", "" + url);
                        viewRef.get().playAdProgram(videoParams, url.replace("pptv&ad:", ""));
                        // The panel is shown through post, so it appears after the ad program has
                        // been offered.
                        post(() -> {
                            viewRef.get().showAdView();
                        });
                    }
                    break;
                case AD_PLAY_TIMEOUT:
                    // A timeout is handled like a pause of the boot ad, which reports completion
                    // to bootAdListener.
                    if (viewRef.get().bootAdCallback != null) {
                        viewRef.get().bootAdCallback.onPlayPaused();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 0 after startProgram, 1 after requestAd or playAdProgram. restartPlayback reads it to choose
     * between replaying the program and requesting the ad again.
     */
    private int playMode;
    /**
     * These three ad panel views stay null until showAdView first inflates the panel.
     */
    public TextView adCountText;
    public TextView adLabelText;
    public View adView;

    /**
     * Notified through bootAdCallback when the boot ad ends. destroyAd clears it, so later
     * completions are not reported.
     */
    private PlayStateCallback bootAdListener;

    /**
     * Sent to the ad manager inside every AD_REQUEST message. onPlayFinished, onPlayPaused and
     * onShow each forward onCompleted to bootAdListener when one is set; onVisibilityChanged and
     * onHide only log.
     */
    AdControlListener bootAdCallback = new AdControlListener() {
        @Override
        public void onVisibilityChanged(boolean adBlank) {
            Log.e("sdsdsdsd", adBlank + "");
        }

        @Override
        public void onHide() {
            Log.e("sdsdsdsd", "bootAdStarted");
            LogUtil.debug(tag, "adStarted");
        }

        @Override
        public void onPlayFinished() {

            Log.e("sdsdsdsd", "bootAdError");
            if (bootAdListener != null) {
                bootAdListener.onCompleted();
            }
        }

        @Override
        public void onPlayPaused() {
            Log.e("sdsdsdsd", "bootAdFinished");
            if (bootAdListener != null) {
                bootAdListener.onCompleted();
            }
        }

        @Override
        public void onShow() {
            Log.e("sdsdsdsd", "bootAdSkip");
            if (bootAdListener != null) {
                bootAdListener.onCompleted();
            }
        }
    };
    //是否开启播放循环
    private boolean enablePlayLoop = true;
    /**
     * Gets a copy of every onEvent and onStatus callback before this view acts on it.
     */
    private IFreshPlayStatusListener freshPlayStatusListener;
    private boolean isBuffering;


    public BaseVideoView(@NonNull Context context) {
        super(context);
        initPlayer(context);
    }

    /**
     * A missing play info, or status 0 or 1, counts as inactive. Any other status means the
     * controller holds a program that stopPlayback and startProgram will stop.
     */
    private boolean isStatusActive() {
        if (mediaPlayInfo == null) {
            return false;
        } else {
            return mediaPlayInfo.status != 1 && mediaPlayInfo.status != 0;
        }
    }

    /**
     * Inflates the spinner once and re-adds that same view after it has been removed. The parent
     * check prevents a second addView, which Android rejects for a view that already has a parent.
     */
    private void showBufferView() {
        if (bufferView == null) {
            bufferView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.bg_player_buffer_view, null);
            ProgressBar progressBar = (ProgressBar) bufferView.findViewById(ViewIds.loading_progress);
            progressBar.setIndeterminateDrawable(getResources().getDrawable(DrawableResources.player_loading));
        }
        if (bufferView.getParent() == null) {
            addView(bufferView);
        }
    }

    /**
     * Inflates and adds the panel once; later calls return at once. Nothing in this class removes
     * the panel again.
     */
    private void showAdView() {
        if (adView == null) {
            adView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.player_ad_view, null);
            adCountText = (TextView) adView.findViewById(ViewIds.player_ad_count_and_skip);
            adLabelText = (TextView) adView.findViewById(ViewIds.ad_label_tx);
            adLabelText.setText("广告");
            pasterImageView = (ImageView) adView.findViewById(ViewIds.paster_imageView);
            adView.setTag("adview");
            addView(adView);
        }
    }

    /**
     * adManager is created only in requestAd, so requestAd must have run before this. Clearing
     * bootAdListener stops any later onCompleted calls.
     */
    public void destroyAd() {
        // arg1 carries the position id parsed as an int, in the same form as every other message
        // this class sends to the ad manager.
        AdMessage destoryAdMsg = new AdMessage();
        destoryAdMsg.code = MyMsgCode.EVENT_SELF_DESTROY;
        destoryAdMsg.arg1 = Integer.valueOf(AdPosition.VAST_START_AD_JJC);
        adManager.onResult(null, destoryAdMsg);
        this.bootAdListener = null;
        // The controller is released only after the ad manager has been told to destroy itself.
        sceneController.releaseController();
    }


    public void pausePlayback() {
        sceneController.pause();
    }

    public String getVId() {
        return vId;
    }

    /**
     * Replays with the fields saved by the last startPlayWithParams call, or restarts the ad flow
     * if the last request was an ad.
     */
    public void restartPlayback() {
        if (playMode == 0) {
            startPlayWithParams(mediaType, vId, referer, channelId, source);
        } else {
            requestAd();
        }
    }

    public void stopPlayback() {
        // Skips stop when nothing is loaded or the status is 0 or 1.
        if (isStatusActive()) {
            sceneController.stop();
        }
    }

    public void removeSurfaceView() {
        // The surface is removed only while it is the bottom child; anywhere else it is left in
        // place.
        if (this.surfaceView != null && this.getChildAt(0) == this.surfaceView) {
            LogUtil.info("BaseVideoView", "removeSurface");
            this.removeView(this.surfaceView);
        }

    }

    public void seekToStart() {
        // Live streams and a null play info skip the seek.
        if (mediaPlayInfo != null && mediaPlayInfo.mediaType != MediaType.LIVE) {
            sceneController.seekTo(0);
        }
    }

    public void requestAd() {
        // The manager is created once and the dispatcher is registered with it, so its results
        // reach MessageHandler through the same path as player events.
        if (adManager == null) {
            adManager = new AdControlManager();
            adManager.addObserver(messageDispatcher);
        }
        // Fixed request parameters for the start-position ad. Only the channel and the ad platform
        // come from BaseApplication.
        HashMap<String, String> videoParams1 = new HashMap<>();
        videoParams1.put("video_id", "001");
        videoParams1.put("app_channel_id", "001");
        videoParams1.put("ver", "6");
        videoParams1.put("app_channel", BaseApplication.sChannel);
        videoParams1.put("appid", "PPTVATVSafe");
        videoParams1.put("position", AdPosition.VAST_START_AD_JJC);
        videoParams1.put("ad_platform", BaseApplication.sAdsPlatform);
        // Set before the request so that restartPlayback repeats the ad flow.
        playMode = 1;
        requestAdWithParams(videoParams1);
    }

    public void onVideoIdle() {

    }

    @Override
    public void onEvent(int what, MediaPlayInfo mediaPlayInfo) {
        // Stored before forwarding, so listeners and later status checks both see the newest info.
        this.mediaPlayInfo = mediaPlayInfo;
        LogUtil.info("onEvent======" + what);
        if (freshPlayStatusListener != null) {
            freshPlayStatusListener.onEvent(what, mediaPlayInfo);
        }

        //广告分支
        if (isAdProgram(mediaPlayInfo)) {
            AdMessage adMessage = new AdMessage();
            switch (what) {
                case 10: // 播放出错
                    adMessage.code = MyMsgCode.AD_PLAYER_FSM_ERROR;
                    adMessage.arg1 = Integer.valueOf(AdPosition.VAST_START_AD_JJC);
                    adManager.onResult(null, adMessage);
                    break;
                case 4: // 缓冲开始
                    adMessage.code = MyMsgCode.AD_EVENT_BUFFER_START;
                    adMessage.arg1 = Integer.valueOf(AdPosition.VAST_START_AD_JJC);
                    adManager.onResult(null, adMessage);
                    break;
                case 5: // 缓冲结束
                    adMessage.code = MyMsgCode.AD_EVENT_BUFFER_END;
                    adMessage.arg1 = Integer.valueOf(AdPosition.VAST_START_AD_JJC);
                    adManager.onResult(null, adMessage);
                    break;
            }
        } else {
            //普通视频播放
            switch (what) {
                // Each handled event becomes an AdMessage for the dispatcher. The seek and
                // surface-size codes reach MessageHandler but fall into its default branch, so
                // they change nothing.
                case 0:
                    sendMessage(MyMsgCode.EVENT_READY, mediaPlayInfo);
                    break;
                case 10:
                    sendMessage(MyMsgCode.PLAYER_FSM_ERROR, mediaPlayInfo);
                    // Calls showError directly as well, so the corner mark and spinner are hidden
                    // before the queued error message is handled.
                    showError("111111", "播放出错", true);
                    break;
                case 4:
                    sendMessage(MyMsgCode.EVENT_BUFFER_START, mediaPlayInfo);
                    break;
                case 5:
                    sendMessage(MyMsgCode.EVENT_BUFFER_END, mediaPlayInfo);
                    break;
                case 6:
                    sendMessage(MyMsgCode.EVENT_SEEK_START, mediaPlayInfo);
                    break;
                case 7:
                    sendMessage(MyMsgCode.EVENT_SEEK_END, mediaPlayInfo);
                    break;
                case 8:
                    sendMessage(MyMsgCode.EVENT_SURFACE_SIZE_CHANGE, mediaPlayInfo);
                    break;
            }
        }

    }


    @Override
    public void onStatus(int status, MediaPlayInfo mediaPlayInfo) {
        // Forwarded before the info is stored, which is the reverse of onEvent.
        if (freshPlayStatusListener != null) {
            freshPlayStatusListener.onStatus(status, mediaPlayInfo);
        }
        this.mediaPlayInfo = mediaPlayInfo;
        //广告播放分支
        if (isAdProgram(mediaPlayInfo)) {
            AdMessage adMessage = new AdMessage();
            LogUtil.info("onStatus======" + status);
            switch (status) {
                case 5: // 开始播放
                    adMessage.code = MyMsgCode.AD_PLAYER_FSM_STARTED;
                    adMessage.arg1 = Integer.valueOf(AdPosition.VAST_START_AD_JJC);
                    adManager.onResult(null, adMessage);
                    break;
                case 7: // 暂停
                    adMessage.code = MyMsgCode.AD_PAUSE_AD;
                    adMessage.arg1 = Integer.valueOf(AdPosition.VAST_START_AD_JJC);
                    adManager.onResult(null, adMessage);
                    break;
                case 6: // 停止
                    adMessage.code = MyMsgCode.API_ON_STOP;
                    adMessage.arg1 = Integer.valueOf(AdPosition.VAST_START_AD_JJC);
                    adManager.onResult(null, adMessage);
                    break;
                case 8: // 播放完成
                    adMessage.code = MyMsgCode.AD_PLAYER_FSM_COMPLETED;
                    adMessage.arg1 = Integer.valueOf(AdPosition.VAST_START_AD_JJC);
                    adManager.onResult(null, adMessage);
                    break;
                case 2: // 出错
                    adMessage.code = MyMsgCode.AD_PLAYER_FSM_ERROR;
                    adMessage.arg1 = Integer.valueOf(AdPosition.VAST_START_AD_JJC);
                    adManager.onResult(null, adMessage);
                    break;
            }
        } else {
            //普通视频播放
            switch (status) {
                // Status 4 leads to the start seek and onMediaPrepared in the handler. Status 7
                // becomes PLAYER_FSM_PAUSED, which the handler has no case for.
                case 4:
                    sendMessage(MyMsgCode.PLAYER_FSM_PREPARED, mediaPlayInfo);
                    break;
                case 5:
                    sendMessage(MyMsgCode.PLAYER_FSM_STARTED, mediaPlayInfo);
                    break;
                case 7:
                    sendMessage(MyMsgCode.PLAYER_FSM_PAUSED, mediaPlayInfo);
                    break;
                case 6:
                    // mediaPlayInfo must be non-null here, because its stopType is read for the
                    // log.
                    Log.e(tag,"STOPPED:"+mediaPlayInfo.stopType);
                    sendMessage(MyMsgCode.PLAYER_FSM_STOPPED, mediaPlayInfo);
                    break;
                case 8:
                    // onPlayCompleted runs when the handler receives PLAYER_FSM_COMPLETED.
                    // INIT_START then hides the buffer and corner mark.
                    sendSimpleMessage(MyMsgCode.PLAYER_FSM_COMPLETED);
                    sendSimpleMessage(MyMsgCode.INIT_START);
                    break;
                case 2:
                    sendMessage(MyMsgCode.PLAYER_FSM_ERROR, mediaPlayInfo);
                    showError("111111", "播放出错", true);
                    break;

            }
        }

    }


    /**
     * Left empty. For ordinary programs, failures reach the view through onEvent code 10 and
     * onStatus code 2.
     */
    @Override
    public void onError(MediaPlayInfo mediaPlayInfo, SdkError error) {

    }

    @Override
    public void onDataPrepared(MediaPlayInfo mediaPlayInfo) {

    }


    public void setBootAdListener(PlayStateCallback bootAdListener) {
        this.bootAdListener = bootAdListener;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public void setEnablePlayLoop(boolean fragAutoPlay) {
        this.enablePlayLoop = fragAutoPlay;
    }

    public void setMediaPlayInfo(MediaPlayInfo mediaPlayInfo) {
        this.mediaPlayInfo = mediaPlayInfo;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setVId(String vid) {
        this.vId = vid;
    }


    /**
     * Besides storing the listener, this registers the view with the controller again, so
     * initPlayer must have created the controller.
     */
    public void setiFreshPlayStatusListener(IFreshPlayStatusListener iFreshPlayStatusListener) {
        this.freshPlayStatusListener = iFreshPlayStatusListener;
        sceneController.addPlayStatusListener(this);
    }

    public void applyDefaultEngine() {
        // Copies the engine chosen in PlayerSettings into DataConfig. It is called before each
        // program and ad is offered.
        int engine = PlayerSettings.getNrmalEng(BaseApplication.sContext);
        DataConfig.setDefaultEngine(engine);
    }

    /**
     * 显示logo封面
     */
    public void showCornerMark() {
        // Built once with the default image; later calls only re-add it.
        if (cornerMarkView == null) {
            cornerMarkView = new AsyncImageView(getContext());
            cornerMarkView.setScaleType(ImageView.ScaleType.CENTER);
            cornerMarkView.setImageResource(DrawableResources.conner_mark);
        }
        if (cornerMarkView.getParent() == null) {
            // Index 1 puts the logo directly above the surface and below any overlay added later.
            // With zero or one child, it is simply appended.
            if (getChildCount() > 1) {
                addView(cornerMarkView, 1);
            } else {
                addView(cornerMarkView);
            }
        }
    }

    public void onPlayCompleted() {
        setLoadingVisible(false);
        // Looping replays through startPlayByUrl, which passes media type "0" and a null referer.
        // Example: startPlay("1", "v9", "r", "c", "s") followed by completion replays
        // startPlayWithParams("0", "v9", null, null, "s"), which uses default params.
        if (enablePlayLoop) {
            startPlayByUrl(vId, source);
        }
    }

    /**
     * 播放视频资源
     *
     * @param mediaType 点直播类型
     * @param vid       vid
     * @param referer   referer，为空时使用默认参数
     * @param channelId 频道ID
     * @param source    请求来源
     */
    public void startPlay(String mediaType, String vid, String referer, String channelId, String source) {
        startPlayWithParams(mediaType, vid, referer, channelId, source);
    }

    public void startPlayWithParams(String mediaType, String vid, String referer, String channelId, String source) {
        // These are the values restartPlayback and the play loop reuse; competitionId is not among
        // them.
        this.mediaType = mediaType;
        this.vId = vid;
        this.referer = referer;
        this.source = source;
        this.channelId = channelId;
        StatisticsManager.setSource(source);
        // A null or empty referer selects default params. Otherwise live params are built from the
        // referer and channelId.
        HashMap<String, String> params = TextUtils.isEmpty(referer) ?
                ParamsBuilder.buildDefaultParams() : ParamsBuilder.buildLiveParams(referer, channelId);
        applyDefaultEngine();
        startProgram(params, vid);
    }

    private void updateCornerMark(boolean visible) {
        // For live streams, positioning and hiding are left to LogoCoverController. Other streams
        // place the logo from the inner logo fractions carried in the PPMediaSourceBean.
        if (mediaPlayInfo != null && mediaPlayInfo.mediaType == MediaType.LIVE) {
            if (cornerMarkHelper == null) {
                cornerMarkHelper = new LogoCoverController(this);
            }
            if (visible) {
                showCornerMark();
                // Uses the stored referer and whatever competitionId was last set.
                cornerMarkHelper.showMarkView2(cornerMarkView, referer, competitionId);
            } else {
                cornerMarkHelper.hideMarkView2();
                removeView(cornerMarkView);
            }
        } else {
            if (visible) {
                if (mediaPlayInfo != null
                        && mediaPlayInfo.ppMediaSourceBean instanceof PPMediaSourceBean) {
                    PPMediaSourceBean mediaSource = (PPMediaSourceBean) mediaPlayInfo.ppMediaSourceBean;
                    PPMediaSourceBean.InnerLogoObj innerLogoObj = mediaSource.innerLogoObj;
                    LogUtil.debug("status=" + mediaPlayInfo + ", " + mediaSource.innerLogoObj);
                    // Draws only when the source marks the inner logo as provided; otherwise an
                    // attached mark is removed.
                    if (mediaSource.innerLogoObj.isPlayProvided) {
                        showCornerMark();
                        float ax = (float) innerLogoObj.innerLogo_ax;
                        float ay = (float) innerLogoObj.innerLogo_ay;
                        float awidth = (float) innerLogoObj.innerLogo_awidth;
                        float aheight = (float) innerLogoObj.innerLogo_aheight;
                        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) cornerMarkView.getLayoutParams();
                        int layoutWidth = getWidth();
                        int layoutHeight = getHeight();
                        LogUtil.debug("videoViewWidth=" + layoutWidth + ", videoViewHeight=" + layoutHeight);
                        // Padded fractions become pixels. Example for a 1920x1080 view with ax 0.9
                        // and awidth 0.08: left = (0.9 - 0.015625) * 1920 = 1698 and width = (0.08
                        // + 0.03125) * 1920 → 213.
                        int left = (int) ((ax - innerLogoPaddingX) * layoutWidth);
                        int top = (int) ((ay - innerLogoPaddingY) * layoutHeight);
                        int width = (int) ((awidth + innerLogoPaddingX * 2) * layoutWidth);
                        int height = (int) ((aheight + innerLogoPaddingY * 2) * layoutHeight);
                        LogUtil.debug("connerMarkInfo before: left=" + left + ", top=" + top + ", width=" + width + ", height=" + height);
                        // Only the left, top and right edges are clamped. Example: ax 0.95 with
                        // the same width gives left 1794, and 1794 + 213 = 2007 > 1920, so left
                        // becomes 1920 - 213 = 1707.
                        if (left < 0) {
                            left = 0;
                        }
                        if (top < 0) {
                            top = 0;
                        }
                        if ((left + width) > layoutWidth) {
                            left = layoutWidth - width;
                        }
                        LogUtil.debug("connerMarkInfo after: left=" + +left + ", top=" + top + ", width=" + width + ", height=" + height);
                        mParams.width = width;
                        mParams.height = height;
                        // LEFT gravity together with the margins puts the mark's top-left corner
                        // at the computed left and top.
                        mParams.gravity = Gravity.LEFT;
                        mParams.setMargins(left, top, 0, 0);
                        CornerIconLoader.loadCornerIcon(cornerMarkView, "10000");
                        cornerMarkView.setLayoutParams(mParams);
                        cornerMarkView.setVisibility(View.VISIBLE);
                    } else {
                        // isDetached covers both a null mark and one not in any parent, so
                        // removeView runs only for an attached mark.
                        if (!isDetached(this.cornerMarkView)) {
                            removeView(cornerMarkView);
                        }
                    }
                } else {
                    if (!isDetached(this.cornerMarkView)) {
                        removeView(cornerMarkView);
                    }
                }
            } else {
                if (!isDetached(this.cornerMarkView)) {
                    removeView(cornerMarkView);
                }
            }
        }
    }

    /**
     * 播放视频资源,默认走定向流程
     *
     * @param vId vid
     */
    public void startPlayByUrl(String vId, String source) {
        // Passes media type "0" and a null referer and channelId, so startPlayWithParams picks
        // default params.
        startPlayWithParams("0", vId, null, null, source);
    }

    public void startProgram(HashMap<String, String> params, String vid) {
        // Reads the mediaType field, so a direct call reuses the type stored by the last
        // startPlayWithParams.
        params.put("media_type", mediaType);
        AdLogger.logError("startPlayBase" + vid);
        Program hmProgram = new Program();
        hmProgram.url = vid;
        // 这里需要设置是否支持试看
        hmProgram.canTrail = true;
        hmProgram.videoParams = params;
        // 设置源的类型（0为普通节目）
        hmProgram.setSourceType(0);
        // Ordinary programs stop the controller only when it is active, and they are offered with
        // false; playAdProgram uses true.
        playMode = 0;
        if (isStatusActive()) {
            sceneController.stop();
        }
        sceneController.changeScale(0);
        sceneController.offer(hmProgram, false);
    }

    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlayer(context);
    }

    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer(context);
    }


    public void playAdProgram(HashMap<String, String> params, String vid) {
        AdLogger.logError("startPlayBaseAd" + vid);
        applyDefaultEngine();
        params.put("media_type", "0");
        Program hmProgram = new Program();
        hmProgram.url = vid;
        // 这里需要设置是否支持试看
        hmProgram.canTrail = true;
        hmProgram.videoParams = params;
        // 设置源的类型（1为广告）
        hmProgram.setSourceType(1);
        hmProgram.setUrlType(0);
        playMode = 1;
        // Unlike startProgram, this stops unconditionally before offering the ad.
        sceneController.stop();
        sceneController.changeScale(0);

        sceneController.offer(hmProgram, true);
    }


    public void requestAdWithParams(HashMap params) {
        // Builds a single AD_REQUEST that carries the page state, the given params and
        // bootAdCallback. adManager must already exist; requestAd makes sure it does.
        AdPlaybackState adPlaybackState = new AdPlaybackState();
        adPlaybackState.setPageId("501004");
        final AdMessage bootAdMessage = new AdMessage();
        bootAdMessage.extraObj1 = AdPosition.VAST_START_AD_JJC;
        bootAdMessage.extraObj2 = adPlaybackState;
        bootAdMessage.obj = params;
        bootAdMessage.obj2 = bootAdCallback;
        bootAdMessage.code = MyMsgCode.AD_REQUEST;
        adManager.onResult(null, bootAdMessage);
    }

    //初始化播放引擎
    public void initPlayer(Context applicationContext) {
        appContext = applicationContext;
        LogUtil.debug(tag, "initPlayer");
        try {
            // The player's surface view is created and initialised before the controller, so it
            // can be attached both to this layout and to the controller.
            com.ixraren.ottplayer.videoview.BaseVideoView surfaceView = new com.ixraren.ottplayer.videoview.BaseVideoView(applicationContext);
            surfaceView.init(false);
            attachSurface(surfaceView);
            sceneController = ControllerProvider.createInstance();
            sceneController.setSurface(surfaceView);
            // The StatisticsMessenger is registered only when BaseApplication.cibnSwitch is set;
            // the PlayModuleMessenger is registered either way.
            if (BaseApplication.cibnSwitch) {
                sceneController.register(new PlayModuleMessenger());
                sceneController.register(new StatisticsMessenger());
            } else {
                sceneController.register(new PlayModuleMessenger());
            }
            sceneController.addPlayStatusListener(this);
            // The surface attached a moment ago is detached again, so it stays out of the view
            // hierarchy until addSurface re-adds it.
            removeSurfaceView();
            messageDispatcher = new MessageDispatcher(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新添加surface
     */
    public void addSurface() {
        // Re-attaches the surface kept from initPlayer; if none was created, nothing happens.
        if (surfaceView != null) {
            LogUtil.info("BaseVideoView", "addSurface");
            attachSurface(surfaceView);
        }
    }

    /**
     * 添加surface
     *
     * @param surfaceView
     */
    public void attachSurface(View surfaceView) {
        // The old surface is removed only when it sits at index 0, before the new one takes that
        // slot.
        if (this.surfaceView != null && this.getChildAt(0) == this.surfaceView) {
            this.removeView(this.surfaceView);
        }

        this.surfaceView = surfaceView;
        this.surfaceView.setTag("surface_view");
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        vlp.gravity = Gravity.CENTER;
        this.addView(this.surfaceView, 0, vlp);
        this.surfaceView.setBackgroundColor(Color.BLACK);
    }

    /**
     * 处理错误信息，出错时隐藏角标和缓冲视图
     */
    public void showError(String code, String msg, boolean showErr) {
        // With showErr false nothing happens. With true, code and msg are only logged, and the
        // corner mark and spinner are hidden.
        if (showErr) {
            LogUtil.debug("s=" + code + "s1=" + msg);
            this.setLoadingVisible(false);
            this.setBufferViewVisible(false);
        }

    }

    /**
     * 判断是否为广告节目
     *
     * @param playInfo
     */
    public boolean isAdProgram(MediaPlayInfo playInfo) {
        // Ad detection rests only on the program's source type: playAdProgram sets it to 1 and
        // startProgram to 0. A null info or program counts as not an ad.
        boolean result = false;
        if (playInfo != null) {
            Program program = playInfo.program;
            if (program != null && (program.getSourceType() == 1)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 在主线程更新角标显示
     *
     * @param visible 是否显示
     */
    public void setLoadingVisible(boolean visible) {
        // On the main thread the mark is updated at once. From any other thread it is updated only
        // when appContext is an Activity; otherwise the update is dropped.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateCornerMark(visible);
        } else {
            if (appContext instanceof Activity) {
                ((Activity) appContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateCornerMark(visible);
                    }
                });
            }
        }

    }

    public boolean isDetached(View view) {
        return view == null || view.getParent() == null;
    }

    /**
     * 发送消息
     */
    public void sendMessage(MyMsgCode msgCode, MediaPlayInfo playInfo) {
        AdMessage msg = new AdMessage();
        msg.code = msgCode;
        // The play info travels in obj so that handler cases can cast it back.
        msg.obj = playInfo;
        Log.e(tag, "发送消息:" + msgCode);
        if (playInfo != null && playInfo.program != null) {
            Log.e(tag, "发送消息的id:" + playInfo.program.url);
        }
        // Goes through the dispatcher, so the resulting view change happens later on the handler's
        // looper, not on the calling thread.
        messageDispatcher.onResult(null, msg);
    }

    /**
     * 发送消息
     */
    public void sendSimpleMessage(MyMsgCode msgCode) {
        AdMessage msg = new AdMessage();
        msg.code = msgCode;
        Log.e(tag, "发送消息:" + msgCode);
        // Carries only the code. Handler cases for these codes do not read obj.
        messageDispatcher.onResult(null, msg);
    }

    /**
     * 设置缓冲BufferView显示
     */
    public void setBufferViewVisible(boolean visible) {
        // Showing needs showLoading to be true. Hiding removes the spinner only when it is
        // attached.
        if (visible) {
            if (!showLoading) {
                return;
            }
            showBufferView();
        } else if (bufferView != null && bufferView.getParent() != null) {
            removeView(bufferView);
        }
    }

    @Override
    public void adNonExistent() {

    }

    @Override
    public void adRequestBegin() {

    }

    @Override
    public void adCountDown(int time) {

    }

    @Override
    public void adRequestSuccess(String position, HashMap<Program, FreshAdBean> map) {

    }

    @Override
    public void adRequestError(AdStatisticsFields adStatisticsFields) {

    }

    @Override
    public void adCountDownFinish() {

    }

    /**
     * Converts AdMessages from the player callbacks and from the ad manager into Android messages
     * for MessageHandler. It holds the view only weakly.
     */
    public static class MessageDispatcher extends AdObservable implements Callback2<AdMessage> {

        private final WeakReference<BaseVideoView> viewRef;

        private MessageDispatcher(BaseVideoView v) {
            viewRef = new WeakReference<>(v);
        }

        @Override
        public void onResult(AdObservable adObservable, AdMessage adMessage) {
            // Message.obtain may hand back a pooled message. what gets the code's numeric value,
            // and obj carries the whole AdMessage so the handler can read every field.
            Message msg = Message.obtain();
            msg.what = adMessage.code.getValue();
            LogUtil.debug("DispatchMessageView", "收到背景播放消息:" + adMessage.code);
            msg.obj = adMessage;
            // Once the view has been collected, the message is not sent and clearChanged is not
            // called.
            if (viewRef.get() != null) {
                viewRef.get().handler.sendMessage(msg);
                clearChanged();
            }
        }
    }
}
