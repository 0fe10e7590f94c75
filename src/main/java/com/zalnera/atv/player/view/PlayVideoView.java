/*
 * A full-screen or small-window video player view: it inflates the player layout, builds a
 * PlayManager and wires it to the video surface (BaseVideoView) and the on-screen controls
 * (PlayerControlView). Player callbacks arrive through iPlayerStatusCallback and the play-info
 * listener. They adjust the start position, toggle the controls, drive auto replay and position
 * the corner logo, and are passed on to optional outside listeners. Timed bottom toasts and the 4K
 * hint toast run through one Handler whose whole queue is cleared by many calls, so scheduling
 * order matters. Key events are routed to the controls only while isFull is true, and
 * showFullScreen must be called to keep that flag and key interception in step.
 */
package com.zalnera.atv.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.player.FKbean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.db.PlayerDB;
import com.zalnera.atv.common.focus.JLog;
import com.zalnera.atv.common.sp.PlayerPreference;
import com.zalnera.atv.common.utils.IconUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.player.R;
import com.zalnera.atv.player.manager.PlayManager;
import com.zalnera.atv.player.view.controlview.PlayerControlView;
import com.zalnera.atv.player.view.controlview.SeekBarControlView;
import com.ixraren.ottplayer.external.IAdControlListener;
import com.ixraren.ottplayer.external.IAutoPlayNextListener;
import com.ixraren.ottplayer.external.IPlayInfoChangeListener;
import com.ixraren.ottplayer.external.IPlayerStatusCallback;
import com.ixraren.ottplayer.standardui.ui.interfaces.AdClickListener;
import com.ixraren.ottplayer.protocols.iplayer.EndPos;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.StartPos;
import com.ixraren.ottplayer.statistic.VideoProps;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.ixraren.protocols.databean.epg.bean.LoadingVideoInfo;
import com.ixraren.protocols.databean.epg.bean.UpperPlayObj;
import com.ixraren.ottplayer.error.SdkError;

import java.lang.ref.WeakReference;

/**
 * Acts as the video surface's error sink (onError), as the probation-end hook of the controls
 * (showProbation) and as the seek bar's visibility hook (visibility).
 */
public class PlayVideoView extends RelativeLayout implements BaseVideoView.Error, PlayerControlView.ShowProbation, SeekBarControlView.SeekBarControlViewVisibility {

    /**
     * Message codes handled by MHandler; each value selects one branch in handleMessage.
     */
    public static final int REMOVEBOTTOMTOAST = 0;
    public static final int SHOWBOTTOMTOAST = 1;
    public static final int SHOWFKTOAST = 2;
    public static final int CHECKPLAYERTOAST = 3;
    public static final int DATAERROR = 4;
    /**
     * Icon key handed to IconUtil.show when the corner logo is displayed.
     */
    private static final String CONNER_MARK_KEY = "10000";
    private static final String TAG = PlayerControlView.class.getSimpleName();
    public View rootView;
    public static final String PARTNER_SMALL_WINDOW_OVERLAY = "partner_small";
    public PlayerControlView controller;
    public AsyncImageView connerMark;
    public BaseVideoView standBaseCommonMsgVideoView;
    public PlayManager playManager;
    /**
     * Set only by showFullScreen; gates key routing, toasts, probation handling, the partner tip
     * and 4K pausing.
     */
    public boolean isFull;
    /**
     * Set true by onError when a button is shown and cleared by player status 5.
     */
    public boolean ERROR;
    /**
     * Single queue for every timed toast action; removeCallbacksAndMessages(null) is called in
     * many places, so any schedule made here can be cancelled by a later toast or event.
     */
    public Handler myHandler = new MHandler(this);
    /**
     * Cleared by showFkToast after the 4K hint has been shown, so later first-frame events stop
     * scheduling it.
     */
    public boolean isShowFKToast = true;
    private ViewStub mPartnerTipView;
    /**
     * When false, the end-of-playback branch of onStatus (status 8) never calls replayVideo.
     */
    private boolean mEnablePlayLoop = true;
    /**
     * Outside status callback; every method of iPlayerStatusCallback forwards to it when it is
     * set.
     */
    private IPlayerStatusCallback iPlayerStatusCallbackOutlook;
    private IPlayInfoChangeListener infoChangeListener;

    private playNoDispatchKeyEvent playNoDispatchKeyEvent;

    /**
     * Padding fractions around the corner logo: 20 px on a 1920-wide view and 10 px on a 1080-high
     * view, scaled to the real size.
     */
    private static float sWidthOffset = 20f / 1920;
    private static float sHeightOffset = 10f / 1080;
    private View toastView;

    /**
     * Last status and play info from onStatusCallBack, read later by showConnerMark on the UI
     * thread; only the latest pair is kept.
     */
    private int mStatus;
    private MediaPlayInfo mExtra;

    public PlayVideoView(Context context) {
        this(context, null);
    }

    public PlayVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * initView must run before initPlayer because initPlayer hands the controller and video view
     * found in the layout to the new PlayManager.
     */
    public PlayVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(getContext());
        initPlayer(getContext());
    }

    public PlayManager getPlayManager() {
        return playManager;
    }

    public BaseVideoView getStandBaseCommonMsgVideoView() {
        return standBaseCommonMsgVideoView;
    }

    public void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_video_comtrol, this);
        connerMark = (AsyncImageView) rootView.findViewById(R.id.video_aiv_conner_mark);
        mPartnerTipView = (ViewStub) rootView.findViewById(R.id.video_partner_tip_layout);
        standBaseCommonMsgVideoView = (BaseVideoView) rootView.findViewById(R.id.video_view);
        controller = (PlayerControlView) rootView.findViewById(R.id.view_controller);
        controller.seekBarControlView.setSeekBarControlViewVisibility(this);
        controller.setToastClickListener(this::showBottomToast);
        controller.setShowProbation(this);
        // The early-return guard in showBottomToast makes this call do nothing, since the text is
        // empty and the delay is zero.
        showBottomToast("", 0);
    }

    public void setInfoChangeListener(IPlayInfoChangeListener infoChangeListener) {
        this.infoChangeListener = infoChangeListener;
    }

    public PlayerControlView getController() {
        return controller;
    }

    /**
     * Switching to full screen lets Enter reach the player and restores the seek bar when the
     * status is 7. Switching to small window drops the bottom toast, hides all controls,
     * intercepts keys and pauses 4K playback. Both cases hide the corner logo and recompute it on
     * the next UI pass.
     */
    public void showFullScreen(boolean isFull) {
        TLog.d("----isfull====", "" + isFull);
        this.isFull = isFull;
        if (isFull && playManager != null) {
            // 全屏不拦截Enter
            playManager.setInterceptKeyEvent(false);

            if (playManager.getMediaPlayerStatus() == 7) {
                controller.setVisiableScroll(PlayerControlView.State.SEEK_VISIABLE);
            }
        } else if (!isFull && playManager != null) {
            removeBottomToast();
            controller.setVisiableScroll(PlayerControlView.State.ALL_GONE);
            // 小屏拦截事件
            playManager.setInterceptKeyEvent(true);
            if (playManager.is4k()) {
                playManager.pausePlay(false);
            }
        }

        connerMark.setVisibility(View.GONE);
        // Posting defers showConnerMark until after layout, so getWidth and getHeight reflect the
        // new window size.
        post(mRunnable);

        refreshPartnerTipView(null);
    }


    /**
     * 刷新合作标签控件
     */
    public void refreshPartnerTipView(SpannableString string) {
        // The tip area is shown only in small window and only for 4K or when the manager's
        // predefined partner equals PARTNER_SMALL_WINDOW_OVERLAY. Passing null clears the centre
        // text.
        boolean showCenter = PARTNER_SMALL_WINDOW_OVERLAY.equals(playManager.getPreDefinedPartner());
        if (!isFull && (playManager.is4k() || showCenter)) {
            // A ViewStub has a parent only until it is inflated, so this block runs once; the
            // inner tip text is hidden for the partner overlay case and shown for 4K.
            if (mPartnerTipView.getParent() != null) {
                View inflate = mPartnerTipView.inflate();
                SizeUtil.getInstance(BaseApplication.sContext).resetViewWithScale(inflate);
                TextView partnerTipView = (TextView) inflate.findViewById(R.id.detail_overview_video_partner_tip);
                partnerTipView.setVisibility(showCenter ? View.GONE : View.VISIBLE);
            }
            // 设置小窗文字
            TextView pre_defined_partner_tip = (TextView) findViewById(R.id.detail_overview_pay_bg_center_content);
            pre_defined_partner_tip.setVisibility(VISIBLE);
            pre_defined_partner_tip.setText(string);
            // After inflation, ViewStub.setVisibility is applied to the inflated layout, so these
            // calls keep toggling the real tip view.
            mPartnerTipView.setVisibility(VISIBLE);
        } else {
            mPartnerTipView.setVisibility(GONE);
        }
    }

    public void setiAutoPlayNextListener(IAutoPlayNextListener iAutoPlayNextListener) {
        controller.setiAutoPlayNextListener(iAutoPlayNextListener);
    }

    /**
     * 添加广告监听
     *
     * @param iAdControlListener
     */
    public void addAdControlListener(IAdControlListener iAdControlListener) {
        getPlayManager().setAdControlListener(iAdControlListener);
    }

    public void setOnAdClickListener(AdClickListener listener) {
        getPlayManager().setOnAdClickListener(listener);
    }

    /**
     * An IllegalArgumentException from initPlayView is only printed, and the remaining wiring
     * still runs on the same manager.
     */
    public void initPlayer(Context context) {
        playManager = new PlayManager();
        try {
            playManager.initPlayView(context, standBaseCommonMsgVideoView);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        playManager.setPlayerStatusCallback(iPlayerStatusCallback);
        controller.setPlayManager(getPlayManager());
        standBaseCommonMsgVideoView.setPlayManager(getPlayManager());
        standBaseCommonMsgVideoView.setError(this);
        setLinstener();
    }

    public boolean isEnablePlayLoop() {
        return mEnablePlayLoop;
    }

    public void setEnablePlayLoop(boolean enablePlayLoop) {
        mEnablePlayLoop = enablePlayLoop;
    }

    /**
     * Repeats the wiring of initPlayer on the existing PlayManager without creating a new one, for
     * re-initialising against a fresh context.
     */
    public void onResInitPlayer(Context context) {
        try {
            playManager.initPlayView(context, standBaseCommonMsgVideoView);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        playManager.setPlayerStatusCallback(iPlayerStatusCallback);
        controller.setPlayManager(getPlayManager());
        standBaseCommonMsgVideoView.setPlayManager(getPlayManager());
        standBaseCommonMsgVideoView.setError(this);
        setLinstener();
    }

    /**
     * Registers the manager's data-error and play-info listeners; with no manager it registers
     * nothing.
     */
    public void setLinstener() {
        if (getPlayManager() == null) {
            return;
        }
        getPlayManager().setFkerrorListener(new PlayManager.FkerrorListener() {
            @Override
            public void error(String errorCode) {
                // Goes through the handler so the "data error" toast is shown on the handler's
                // thread for 5000 ms.
                myHandler.sendEmptyMessage(DATAERROR);
            }
        });

        getPlayManager().setPlayInfoChangeListener(new IPlayInfoChangeListener() {
            @Override
            public void onLoadingInfoChange(LoadingVideoInfo loadingVideoInfo) {
                if (infoChangeListener != null) {
                    infoChangeListener.onLoadingInfoChange(loadingVideoInfo);
                }
            }

            @Override
            public void onPlayInfoChange(VideoProps videoProps) {

                // Choosing the start position is a first-match chain: engine switch, then 4K local
                // record, then probation, then remote watch history for non-carousel playback. On
                // an engine switch, pending toasts are dropped, the current toast is removed, and
                // the "switched to player option N" toast is queued 2000 ms later.
                if (videoProps.mediaPlayInfo.get() != null && playManager.engineChanged) {
                    TLog.d("是否是改变4k:", playManager.engineChanged + "");
                    myHandler.removeCallbacksAndMessages(null);
                    myHandler.sendEmptyMessage(REMOVEBOTTOMTOAST);
                    myHandler.sendEmptyMessageDelayed(SHOWBOTTOMTOAST, 2000);
                    // A saved resumePosition of zero or less leaves the start position the player
                    // already chose.
                    if (playManager.resumePosition > 0) {
                        videoProps.mediaPlayInfo.get().startPos = StartPos.WATCH_RECORD_START.setValue(playManager.resumePosition);
                    }
                } else if (playManager.is4k()) {
                    // 4K 播放：读取本地记录的进度后删除该记录
                    FKbean fKbean;
                    // For 4K the locally saved progress is read once and its record is deleted, so
                    // a later play of the same item starts with no saved index; SINGLE playback
                    // keys the record by vid, other types by channel and vid.
                    if (playManager.getPlayType() == PlayManager.PlayType.SINGLE) {
                        fKbean = PlayerDB.getInstance(getContext()).queryByCid(playManager.vid);
                        PlayerDB.getInstance(getContext()).delete(playManager.vid);
                    } else {
                        fKbean = PlayerDB.getInstance(getContext()).queryByCidAndVid(playManager.channelId, playManager.vid);
                        PlayerDB.getInstance(getContext()).delete(playManager.channelId);
                    }
                    if (fKbean != null) {
                        videoProps.mediaPlayInfo.get().startPos = StartPos.WATCH_RECORD_START.setValue(fKbean.index);
                    } else {
                        videoProps.mediaPlayInfo.get().startPos = StartPos.NULL.setValue(0);
                    }
                } else if (videoProps.mediaPlayInfo.get() != null && videoProps.mediaPlayInfo.get().endPos == EndPos.PROBATION) {
                    // 以试看方式播放
                    TLog.d("用户观看历史试看：", videoProps.mediaPlayInfo.get().startPos + "");
                    // Probation playback always starts from position 0, whatever history says.
                    videoProps.mediaPlayInfo.get().startPos = StartPos.NULL.setValue(0);
                } else if (playManager.getPlayType() != PlayManager.PlayType.CAROUSEL) {
                    // The user-centre service is looked up through ARouter on each play-info
                    // change; when it is not available only a log line is written.
                    IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
                    if (userCenterService != null) {
                        if (videoProps.mediaPlayInfo.get() != null && videoProps.mediaPlayInfo.get().videoBean != null && videoProps.mediaPlayInfo.get().videoBean.url != null &&
                                playManager.videoListBean != null && playManager.videoListBean.id != 0) {
                            HistoryChannelBean watchHistoryFromRemote = userCenterService.getHistoryChannel(String.valueOf(playManager.videoListBean.id));
                            if (watchHistoryFromRemote != null) {
                                // The history entry matches this video when its partnerVid, or vid
                                // if partnerVid is empty, equals the video URL's string form.
                                String _id = !TextUtils.isEmpty(watchHistoryFromRemote.partnerVid) ? String.valueOf(watchHistoryFromRemote.partnerVid) : String.valueOf(watchHistoryFromRemote.vid);
                                if (videoProps.mediaPlayInfo.get() != null && videoProps.mediaPlayInfo.get().videoBean != null &&
                                        _id.equals(videoProps.mediaPlayInfo.get().videoBean.url.toString())) {
                                    if (watchHistoryFromRemote.playposition > 0) {
                                        // The remote position wins only when it is larger; for
                                        // example a start of 120 and a history of 300 gives
                                        // WATCH_RECORD_START 300, while a history of 100 keeps
                                        // 120.
                                        if (videoProps.mediaPlayInfo.get().startPos.getValue() < watchHistoryFromRemote.playposition) {
                                            // 如果观看历史比置顶大
                                            TLog.d("用户观看历史：", watchHistoryFromRemote.playposition + "");
                                            videoProps.mediaPlayInfo.get().startPos = StartPos.WATCH_RECORD_START.setValue(watchHistoryFromRemote.playposition);
                                        } else {
                                            // 否则观看置顶设置
                                            TLog.d("本地观看历史：", videoProps.mediaPlayInfo.get().startPos.getValue() + "");
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        TLog.d("本地观看历史：", videoProps.mediaPlayInfo.get().startPos.getValue() + "");
                    }
                }

                // Reset on every call so an engine-switch resume is applied to one play-info
                // change only.
                playManager.engineChanged = false;
                playManager.resumePosition = 0;
                controller.mMenuControlViewChange(videoProps);

                // 外部监听
                if (infoChangeListener != null) {
                    infoChangeListener.onPlayInfoChange(videoProps);
                }
            }
        });
    }

    public void getdata() {
    }


    public void setPlayNoDispatchKeyEvent(playNoDispatchKeyEvent playNoDispatchKeyEvent) {
        this.playNoDispatchKeyEvent = playNoDispatchKeyEvent;
    }

    /**
     * menu展示或隐藏
     *
     * @param b
     */
    @Override
    public void visibility(boolean b) {
        standBaseCommonMsgVideoView.goneView(b);
    }


    /**
     * 定义 试看结束
     *
     * @param b
     */
    @Override
    public void showProbation(boolean b) {
        // Probation UI is shown only in full screen, and only for SINGLE playback or when no
        // manager exists; the bottom toast is removed first so it does not overlap.
        if ((playManager == null || playManager.getPlayType() == PlayManager.PlayType.SINGLE) && isFull) {
            removeBottomToast();
            standBaseCommonMsgVideoView.setProbation(b);
        }

    }

    /**
     * 定义 错误显示
     */
    @Override
    public void onError(String title, String msg, boolean showButton ,MediaPlayInfo mediaPlayInfo) {
        TLog.e("---title---"+title+"   msg"+msg+"   show"+showButton);
        // Without a button the error changes nothing here. Message "D2139" triggers an immediate
        // replay. Any other message refreshes the controls with the failed play info and saves
        // progress through saveProgress(false).
        if (showButton) {
            if (msg.equals("D2139")&&playManager!=null){
                playManager.replayVideo();
            }else {
                post(() -> controller.start(mediaPlayInfo));//刷新VideoInfo
                controller.ishowControlView = true;
                if (playManager != null) {
                    playManager.saveProgress(false);
                }
            }

            ERROR = true;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // In small window the normal view dispatch is used. In full screen every key ends at the
        // controller, except Enter or centre during an ad and Back with the controls visible and a
        // handler set.
        if (!isFull) {
            return super.dispatchKeyEvent(event);
        } else {
            // Any key press first hides the overlay views and clears the video view's bottom
            // toasts; key releases skip this.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                standBaseCommonMsgVideoView.goneView(false);
                if (standBaseCommonMsgVideoView.toastManager != null && standBaseCommonMsgVideoView.toastManager.bottomToastview != null) {
                    standBaseCommonMsgVideoView.toastManager.bottomToastview.removeAllViews();
                }
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        // With a handler set and the controls visible, Back is consumed by that
                        // handler and goes no further; otherwise it falls through to the
                        // controller.
                        if (controller.controlViewVisiable()) {
                            if (playNoDispatchKeyEvent != null){
                                return playNoDispatchKeyEvent.handleKeyEvent(event);
                            }
                        }
                        break;
                }
            }

            // During an ad, Enter and centre go to the video view so the ad can react; both press
            // and release are routed this way.
            if (standBaseCommonMsgVideoView.isAdTime && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
                return standBaseCommonMsgVideoView.dispatchKeyEvent(event);
            } else {
                return controller.dispatchKeyEvent(event);
            }
        }

    }

    /**
     * 播放视频
     *
     * @param listVideoBean
     * @param type
     * @param cId           　栏目id
     * @param vId           单集ID 视频id
     * @param host
     */
    public void startPlay(ListVideoBean listVideoBean, PlayManager.PlayType type, String cId, String vId, String host) {
        // SETNUMBER items with vt 21 or 22 are played as TIDBIT unless their type is "2", which
        // keeps SETNUMBER. All other items play with the given type. The video view always gets
        // the same type passed to playVod.
        if (type == PlayManager.PlayType.SETNUMBER) {
            if (listVideoBean.vt == 21 || listVideoBean.vt == 22) {
                if (!listVideoBean.type.equals("2")) {
                    playManager.playVod(PlayManager.PlayType.TIDBIT, cId, vId, listVideoBean, host);
                    standBaseCommonMsgVideoView.setType(PlayManager.PlayType.TIDBIT);
                } else {
                    playManager.playVod(PlayManager.PlayType.SETNUMBER, cId, vId, listVideoBean, host);
                    standBaseCommonMsgVideoView.setType(PlayManager.PlayType.SETNUMBER);
                }
            } else {
                playManager.playVod(type, cId, vId, listVideoBean, host);
                standBaseCommonMsgVideoView.setType(type);
            }
        } else {
            playManager.playVod(type, cId, vId, listVideoBean, host);
            standBaseCommonMsgVideoView.setType(type);
        }
        controller.setType();

        // Checks the type now held by the manager, so a SETNUMBER request remapped to TIDBIT also
        // hides the edge fade view.
        if (playManager.getPlayType() == PlayManager.PlayType.TIDBIT){
            controller.edgeTransparentView.setShow(false);
        }
        refreshPartnerTipView(null);
    }

    public void setiPlayerStatusCallbackOutlook(IPlayerStatusCallback iPlayerStatusCallbackOutlook) {
        this.iPlayerStatusCallbackOutlook = iPlayerStatusCallbackOutlook;
    }

    /**
     * 第一帧回调
     */
    public void onEventCallBack(int status, MediaPlayInfo mediaPlayInfo) {
        // For event 0 on 4K with the hint not yet shown, all pending handler work is cancelled and
        // a toast check is queued for 2000 ms later.
        if (status == 0) {
            if (playManager != null && playManager.is4k()) {
                // 开始播放4K 出现toast
                if (isShowFKToast) {
                    myHandler.removeCallbacksAndMessages(null);
                    myHandler.sendEmptyMessageDelayed(CHECKPLAYERTOAST, 2000);
                }
            }
        }
    }

    /**
     * Receives every player callback, updates this view and passes each one on to
     * iPlayerStatusCallbackOutlook.
     */
    IPlayerStatusCallback iPlayerStatusCallback = new IPlayerStatusCallback() {
        @Override
        public void onStatus(int type, MediaPlayInfo mediaPlayInfo) {
            Log.d(TAG, "onStatus=" + type);
            // The corner logo is refreshed before the outside callback and the per-status handling
            // run.
            onStatusCallBack(type, mediaPlayInfo);
            if (iPlayerStatusCallbackOutlook != null) {
                iPlayerStatusCallbackOutlook.onStatus(type, mediaPlayInfo);
            }
            switch (type) {
                case 1:
                    controller.ishowControlView = false;
                    break;
                // Status 8 hides all controls. It may also call replayVideo, but only outside
                // probation and carousel, with loop enabled and a video bean whose videoType is
                // not 1.
                case 8:
                    controller.ishowControlView = false;
                    post(() -> controller.setVisiableScroll(PlayerControlView.State.ALL_GONE));
                    // 试看结束不播放下一集试看
                    if (!standBaseCommonMsgVideoView.isProbation() && playManager.getPlayType() != PlayManager.PlayType.CAROUSEL && mEnablePlayLoop && mediaPlayInfo != null && mediaPlayInfo.videoBean != null && mediaPlayInfo.videoBean.videoType != 1) {
                        // 判断是否自动播放下一集
                        if (mediaPlayInfo != null && mediaPlayInfo.videoBean != null && playManager != null) {
                            // 判断集合中的最后一集是否是进来时候传入的播放地址
                            if (playManager.videoList != null && playManager.videoList.size() > 0) {
                                // With a non-empty list, replay happens only when the item just
                                // played has the same URL string as the last list entry; with no
                                // list or an empty one it always replays.
                                if (playManager.videoList.get(playManager.videoList.size() - 1).url != null) {
                                    String lastId = playManager.videoList.get(playManager.videoList.size() - 1).url.toString();
                                    String playId = mediaPlayInfo.videoBean.url.toString();
                                    TLog.d("----playManager is loop----", "lastId==" + lastId + "playId==" + playId);
                                    if (playId.equals(lastId) && playManager.getPlayType() != PlayManager.PlayType.CAROUSEL) {
                                        // 开始自动播放
                                        playManager.replayVideo();
                                    }
                                }
                            } else {
                                if (playManager.getPlayType() != PlayManager.PlayType.CAROUSEL) // 轮播不自动播放
                                {
                                    playManager.replayVideo();
                                }
                            }
                        }
                    }
                    break;
                // Status 4 shows the controls again with the current play info, posted to the UI
                // thread.
                case 4:
                    controller.ishowControlView = true;
                    post(() -> controller.start(mediaPlayInfo));
                    break;
                // Status 5 clears ERROR and allows the controls; statuses 5, 6 and 7 refresh the
                // seek bar icon except in carousel playback.
                case 5:
                    ERROR = false;
                    controller.ishowControlView = true;
                    if (playManager.getPlayType() != PlayManager.PlayType.CAROUSEL) {
                        post(() -> controller.seekBarControlView.refreshIcon());
                    }
                    break;
                case 6:
                    if (playManager.getPlayType() != PlayManager.PlayType.CAROUSEL) {
                        post(() -> controller.seekBarControlView.refreshIcon());
                    }
                    break;
                case 7:
                    if (playManager.getPlayType() != PlayManager.PlayType.CAROUSEL) {
                        post(() -> controller.seekBarControlView.refreshIcon());
                    }
                    break;
            }
        }

        @Override
        public void onEvent(int eventType, MediaPlayInfo mediaPlayInfo) {
            TLog.d(TAG, "onEvent=" + eventType);
            if (iPlayerStatusCallbackOutlook != null) {
                iPlayerStatusCallbackOutlook.onEvent(eventType, mediaPlayInfo);
            }
            // Event 0 stores the play info, hides loading and resets the seek bar; a 4K item in
            // small window is paused right away.
            if (eventType == 0) {
                controller.ishowControlView = true;
                playManager.setPlayInfo(mediaPlayInfo);
                post(() -> standBaseCommonMsgVideoView.onLoading(false));
                controller.seekBarControlView.setReset();
                // 4K 且非全屏时暂停
                if (playManager.is4k() && !isFull) {
                    playManager.pausePlay(false);
                }
            }
            // Runs for every event type, but only event 0 has an effect there.
            onEventCallBack(eventType, mediaPlayInfo);

        }

        @Override
        public void onAdCountDown(int i) {
            TLog.d(TAG, "onAdCountDown");
            // Passing null as the play info makes showConnerMark hide the corner logo while the ad
            // counts down.
            onStatusCallBack(0, null);
            controller.ishowControlView = false;
            if (iPlayerStatusCallbackOutlook != null) {
                iPlayerStatusCallbackOutlook.onAdCountDown(i);
            }

        }

        @Override
        public void onAdLoadError(int what, int extra) {
            TLog.e(TAG, "onAdLoadError");
            if (iPlayerStatusCallbackOutlook != null) {
                iPlayerStatusCallbackOutlook.onAdLoadError(what, extra);
            }
        }

        @Override
        public void onAdFinished() {
            TLog.d(TAG, "onAdFinished");
            if (iPlayerStatusCallbackOutlook != null) {
                iPlayerStatusCallbackOutlook.onAdFinished();
            }

        }

        @Override
        public void onAdLoading() {
            TLog.d(TAG, "onAdLoading");
            if (iPlayerStatusCallbackOutlook != null) {
                iPlayerStatusCallbackOutlook.onAdLoading();
            }
        }

        @Override
        public void onAdStarted(int i) {
            TLog.d(TAG, "onAdStarted");
            // Status 7 keeps the current control state; in any other status the controls switch to
            // State.NONE when an ad starts.
            if (controller != null && getPlayManager() != null && getPlayManager().getMediaPlayerStatus() != 7) {
                post(() -> controller.setVisiableScroll(PlayerControlView.State.NONE));
            }
            if (iPlayerStatusCallbackOutlook != null) {
                iPlayerStatusCallbackOutlook.onAdStarted(i);
            }
        }

        @Override
        public void preparePlayImageAd(String text, Bitmap bitmap) {
            TLog.d(TAG, "preparePlayImageAd");
            if (iPlayerStatusCallbackOutlook != null) {
                iPlayerStatusCallbackOutlook.preparePlayImageAd(text, bitmap);
            }
        }

        @Override
        public void preparePlayVideoAd() {
            TLog.d(TAG, "preparePlayVideoAd");
            if (iPlayerStatusCallbackOutlook != null) {
                iPlayerStatusCallbackOutlook.preparePlayVideoAd();
            }
        }

        @Override
        public void preparePlayVideo() {
            TLog.d(TAG, "preparePlayVideo");
            if (iPlayerStatusCallbackOutlook != null) {
                iPlayerStatusCallbackOutlook.preparePlayVideo();
            }
        }

        @Override
        public void onDataPreparingError(SdkError error) {
            TLog.e(TAG, "onDataPreparingError");
            // Sets the control-view flag before forwarding; no error UI is shown by this view
            // here.
            controller.ishowControlView = true;

            if (iPlayerStatusCallbackOutlook != null) {
                iPlayerStatusCallbackOutlook.onDataPreparingError(error);
            }
        }


    };


    /**
     * May be called off the UI thread; only the last status and info are kept, and the posted
     * runnable reads them later.
     */
    public void onStatusCallBack(int status, MediaPlayInfo extra) {
        mStatus = status;
        mExtra = extra;
        post(mRunnable);
    }

    /**
     * Kept as one field so the same Runnable is posted each time.
     */
    private Runnable mRunnable = () -> showConnerMark();

    /**
     * The logo is drawn only when the player provides it, and only in status 5. Status 8 or 2
     * hides it, and other statuses leave its visibility as it is.
     */
    private void showConnerMark() {

        if (mExtra == null || mExtra.playObj == null || mExtra.playObj.innerLogoObj == null) {
            connerMark.setVisibility(View.GONE);
            return;
        }
        final UpperPlayObj.InnerLogoObj innerLogoObj = mExtra.playObj.innerLogoObj;
        JLog.d("status=" + mStatus + ", " + mExtra.playObj.innerLogoObj);
        // 播放器是否提供角标
        if (mExtra.playObj.innerLogoObj.isPlayProvided) {
            if (mStatus == 5) {
                float awidth = (float) innerLogoObj.innerLogo_awidth;
                float aheight = (float) innerLogoObj.innerLogo_aheight;
                // 角标位置为相对父布局的比例
                float axInLayout = (float) innerLogoObj.innerLogo_ax;
                float ayInLayout = (float) innerLogoObj.innerLogo_ay;

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) connerMark.getLayoutParams();

                int width = PlayVideoView.this.getWidth();
                int height = PlayVideoView.this.getHeight();
                // 获取边距
                int ax_Pixel = (int) (width * (axInLayout - sWidthOffset));
                int ay_Pixel = (int) (height * (ayInLayout - sHeightOffset));
                int aRight_Pixel = (int) (width * (1 - axInLayout - awidth - sWidthOffset));

                // 根据当前父布局宽高获取当前角标宽高
                layoutParams.width = (int) (width * (awidth + sWidthOffset * 2));
                layoutParams.height = (int) (height * (aheight + sHeightOffset * 2));
                JLog.d("layoutParams.width=" + layoutParams.width + ", layoutParams.height=" + layoutParams.height);

                // 布局偏移50%之内为左对齐，偏移50%之外为右对齐，靠上对齐
                if (axInLayout > 0.5) {
                    // A logo whose left edge lies past the middle is anchored to the right edge
                    // with aRight_Pixel; otherwise it is anchored left with ax_Pixel. Both use the
                    // top margin ay_Pixel.
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.setMargins(0, ay_Pixel, aRight_Pixel, 0);
                } else {
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.setMargins(ax_Pixel, ay_Pixel, 0, 0);
                }

                // The icon is set before the new layout params so the logo appears already sized
                // and placed.
                IconUtil.show(connerMark, CONNER_MARK_KEY);
                connerMark.setLayoutParams(layoutParams);
                connerMark.setVisibility(View.VISIBLE);
            } else if (mStatus == 8 || mStatus == 2) {
                connerMark.setVisibility(View.GONE);
            }
        } else {
            connerMark.setVisibility(View.GONE);
        }
    }

    /**
     * 单次显示最下面Toast
     *
     * @param text
     */
    public void showBottomToast(String text, int delay) {
        // Does nothing for empty text, a zero delay or small window.
        if (TextUtils.isEmpty(text) || delay == 0 || !isFull) {
            return;
        }
        removeBottomToast();
        standBaseCommonMsgVideoView.removeToast();
        // Clears the whole handler queue, so a pending engine-switch toast, 4K check or earlier
        // removal is cancelled. Only the removal queued below stays pending.
        myHandler.removeCallbacksAndMessages(null);
        toastView = LayoutInflater.from(getContext()).inflate(R.layout.layout_player_toast, this, false);
        SizeUtil.getInstance(getContext()).resetViewWithScale(toastView);
        addView(toastView);
        TextView textView = toastView.findViewById(R.id.toast_normal_text);
        textView.setText(text);
        // The delay is in milliseconds and removes this toast once it elapses.
        myHandler.sendEmptyMessageDelayed(REMOVEBOTTOMTOAST, delay);
    }

    /**
     * 单次显示最下面Toast
     *
     * @param text
     */
    public void showBottomToast(SpannableString text, int delay) {
        // Same flow as the String overload, so coloured spans in the text are kept.
        if (TextUtils.isEmpty(text) || delay == 0 || !isFull) {
            return;
        }
        removeBottomToast();
        standBaseCommonMsgVideoView.removeToast();
        myHandler.removeCallbacksAndMessages(null);
        toastView = LayoutInflater.from(getContext()).inflate(R.layout.layout_player_toast, this, false);
        SizeUtil.getInstance(getContext()).resetViewWithScale(toastView);

        addView(toastView);
        TextView textView = toastView.findViewById(R.id.toast_normal_text);
        textView.setText(text);
        myHandler.sendEmptyMessageDelayed(REMOVEBOTTOMTOAST, delay);
    }

    /**
     * Safe to call repeatedly; it only removes the toast while it is attached to this view.
     */
    public void removeBottomToast() {
        if (toastView != null && toastView.getParent() != null) {
            removeView(toastView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued toast work so nothing runs on a view that has left the window.
        myHandler.removeCallbacksAndMessages(null);
    }

    private static class MHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the view; once the view is
         * collected, messages are ignored.
         */
        private final WeakReference<PlayVideoView> selfView;

        public MHandler(PlayVideoView selfView) {
            this.selfView = new WeakReference<>(selfView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (selfView != null && selfView.get() != null) {
                switch (msg.what) {
                    case REMOVEBOTTOMTOAST:
                        selfView.get().removeBottomToast();
                        break;

                    case SHOWBOTTOMTOAST:
                        // Shows the player option as the saved index plus one, for 5000 ms.
                        selfView.get().showBottomToast("已切换至播放器方案" + (PlayerPreference.getFk(selfView.get().getContext())+1), 5000);
                        break;
                    case CHECKPLAYERTOAST:
                        // 判断，当前是否显示过toast 如果显示过更改定时
                        selfView.get().checkPlayerToast();

                        break;
                    case SHOWFKTOAST:
                        selfView.get().showFkToast();
                        break;
                    case DATAERROR:
                        selfView.get().showBottomToast("获取数据错误", 5000);
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }


    /**
     * While the video view's bottom toast area has children, the 4K hint waits 10000 ms if a
     * history, buffer or key toast is visible. If none of those is visible, nothing is queued.
     * With no children the hint is requested at once.
     */
    public void checkPlayerToast() {
        // 如果当前toast 有在运行的话
        if (standBaseCommonMsgVideoView.toastManager != null && standBaseCommonMsgVideoView.toastManager.bottomToastview != null &&
                standBaseCommonMsgVideoView.toastManager.bottomToastview.getChildCount() > 0) {
            if (standBaseCommonMsgVideoView.toastManager.bottomToastview.historyToast != null
                    && standBaseCommonMsgVideoView.toastManager.bottomToastview.historyToast.getVisibility() == View.VISIBLE) {
                myHandler.removeCallbacksAndMessages(null);
                myHandler.sendEmptyMessageDelayed(SHOWFKTOAST, 10000);
            }

            if (standBaseCommonMsgVideoView.toastManager.bottomToastview.bufferToast != null
                    && standBaseCommonMsgVideoView.toastManager.bottomToastview.bufferToast.getVisibility() == View.VISIBLE) {
                myHandler.removeCallbacksAndMessages(null);
                myHandler.sendEmptyMessageDelayed(SHOWFKTOAST, 10000);
            }

            if (standBaseCommonMsgVideoView.toastManager.bottomToastview.keyToast != null
                    && standBaseCommonMsgVideoView.toastManager.bottomToastview.keyToast.getVisibility() == View.VISIBLE) {
                myHandler.removeCallbacksAndMessages(null);
                myHandler.sendEmptyMessageDelayed(SHOWFKTOAST, 10000);
            }

        } else {
            // Sent without delay, but still through the queue, so it runs after the current
            // message finishes.
            myHandler.removeCallbacksAndMessages(null);
            myHandler.sendEmptyMessage(SHOWFKTOAST);
        }
    }

    public void showFkToast() {
        // Shown only for 4K in full screen while the controls are hidden; if these conditions fail
        // the flag stays set and a later event 0 tries again.
        if (getPlayManager().is4k() && isFull && controller.getVisibility() != View.VISIBLE) {
            SpannableString text = new SpannableString("按【下键】选择4K播放方案");
            // Characters 1 to 4, the bracketed key name, are coloured; the span end 5 is
            // exclusive.
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE700")), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            showBottomToast(text, 4000);
            isShowFKToast = false;
        }
    }


    /**
     * Set through setPlayNoDispatchKeyEvent; its return value becomes the result of
     * dispatchKeyEvent for Back while the controls are visible in full screen.
     */
    public interface playNoDispatchKeyEvent {
        boolean handleKeyEvent(KeyEvent keyEvent);
    }
}
