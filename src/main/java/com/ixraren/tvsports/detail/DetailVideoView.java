/*
 * Wraps a PlayVideoView in a focusable frame on a game detail screen. The frame switches between a
 * small embedded window and full-screen playback, and decides when a pay cover image replaces the
 * video. Callers start content through playLive or playVod, which record the current id and type
 * and pass them to the player. Player status callbacks then feed the same state (fullPlay,
 * playEnded, buyPending) to open purchase screens, replay highlight lists or hide playback while
 * paused. On resume, onResumeVideo compares the logged-in user with the one captured at init and,
 * through handleFullScreenTransition, restarts, moves to the next highlight or shows the cover.
 */
package com.ixraren.tvsports.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.ottplayer.player.interfaces.OnSizeChangedListener;
import com.zalnera.atv.player.view.widget.FocusFrameLayout;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.PlayerStatusCallbackAdapter;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.disk.ImageDiskCache;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.ErrorCodeLogUtil;
import com.ixraren.tvsports.common.utils.ImageUrlUtil;
import com.zalnera.atv.sports.common.utils.LogoCoverUtil;
import com.ixraren.tvsports.common.utils.PayUtils;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.goods.util.StartGoodsPayUtils;
import com.ixraren.tvsports.model.GameDetailBean;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.IMessageView;
import com.ixraren.tvsports.view.PlayVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IMessageView only so error messages can be forwarded straight to the inner player.
 */
public class DetailVideoView extends FocusFrameLayout implements IMessageView {

	/**
	 * Inner player inflated from the layout; every playback, focus and error call in this class
	 * ends up here.
	 */
	private PlayVideoView playerView;
	/**
	 * Cover image shown over the player when payment is needed or preparing fails;
	 * getPlayerStatusSA and the live branch of dispatchKeyEvent also read its visibility.
	 */
	public ImageView payVideoBg;
	private TextView buyTipView;
	private View fullScreenLayout;
	private TextView fullScreenTipView;
	/**
	 * -1 means not yet captured; enterFullScreen records size and margins on its first call only,
	 * so later entries keep the first values.
	 */
	private int originalWidth = -1;
	private int originalHeight = -1;
	FullScreenChangeListener fullScreenListener;
	/**
	 * -1 until playLive sets 2 or playVod sets 0; checkPlayIdValidity and
	 * handleFullScreenTransition branch on these two values.
	 */
	public int videoType = -1;
	/**
	 * Layout params of the embedded window, saved once by enterFullScreen and reused by
	 * setSmallPlay so the window returns to its original place.
	 */
	private FrameLayout.LayoutParams smallLayoutParams;
	/**
	 * Time of the last back-press toast; handleBackPress compares against it with a 2000 ms
	 * window.
	 */
	private long lastToastTime = 0;
	/**
	 * True from enterFullScreen until setSmallPlay; it gates frame focusability, tip sizes and
	 * which buy path is taken.
	 */
	private boolean fullPlay = false;
	private FocusCleanListener focusCleanListener;
	private List<GameDetailBean.HighlightVideo> highlightVideos;
	/**
	 * Set when goToBuy opens the purchase page in full screen; handleFullScreenTransition consumes
	 * it once on return.
	 */
	private boolean buyPending;
	/**
	 * Keeps the player's screen-width rescale to a single application across repeated full-screen
	 * entries.
	 */
	private boolean layoutScaled = false;
	private DetailFragment detailFragment;
	/**
	 * Holds this view weakly; messages with what 100 are removed by hideFullScreenTip and
	 * releasePlayer.
	 */
	private Handler handler = new WeakHandler(this);
	/**
	 * Cleared when a click opens full play; setSmallPlay then requests focus back once and sets it
	 * true again.
	 */
	private boolean focusPending = true;
	boolean vip = false;
	/**
	 * Pairs the centre-key ACTION_DOWN this view consumed with its ACTION_UP, so the buy action
	 * fires only on release of a press it started.
	 */
	private boolean keyDown = false;
	/**
	 * Set by the play methods (inside the posted runnable for VOD) and cleared by stopPlayback or
	 * at the end of onResumeVideo when nothing was restarted.
	 */
	public boolean videoStarted = false;

	private Activity activity;
	private int originalLeftMargin;
	private int originalRightMargin;
	private int originalTopMargin;
	private int originalBottomMargin;
	private View topView;
	VisibilityChangeListener visibilityListener;
	GameDetailBean.GameInfo gameInfo;
	GameDetailBean.MatchData matchData;
	private String currentVideoId;
	private boolean detached;
	/**
	 * May stay null; every read below falls back to "" or "-1".
	 */
	private VideoInfo videoInfo;
    /**
     * Worker and result used by isTimeShifting; the result is written on the worker thread and
     * read after join.
     */
    private TimeShiftCheckThread timeShiftThread;
    private boolean timeShifting;
    /**
     * Set when status 8 arrives for isProtationVideo content, and cleared on status 5 or on resume
     * with a changed user; handleFullScreenTransition only acts on unpaid embedded content when it
     * is true.
     */
    private boolean playEnded;
    /**
     * Kept so handleFullScreenTransition can replay the same live stream after a purchase.
     */
    private String liveParam1;
    private String liveParam2;
    private String sectionId;
    /**
     * Cache for getCurrentVodInfo; it keeps the last match until a different play id is found in
     * the list.
     */
    private GameDetailBean.HighlightVideo currentHighlight;
    /**
     * Built lazily from the game's highlight reports on the first playVod, then reused for later
     * VOD calls.
     */
    private ListVideoBean playList;
    /**
     * Result of the last checkUserChanged call made by onResumeVideo.
     */
    public boolean userChanged;
    /**
     * Cleared at the start of onResumeVideo and set when handleFullScreenTransition takes the
     * full-screen unpaid branch.
     */
    public boolean needResume;
    int playerStatus;

    /**
     * XML constructor: activity and detailFragment stay null, so goToBuy never opens purchase and
     * a click only logs an error.
     */
    public DetailVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The fragment must be stored before initViews, because initViews hands it to the player
     * through setFragment.
     */
    public DetailVideoView(Context context, DetailFragment fragment) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        this.detailFragment = fragment;
        initViews();
    }

    @Override
    public void setErrorMsg(String errorMsg, String errorDetailMsg,
                            int errorCode){
        playerView.setErrorMsg(errorMsg, errorDetailMsg, errorCode);
    }

    public PlayVideoView getPlayVideoView() {
        return playerView;
    }

    public String getCurrentVideoId(){
        // Returns "-1" whenever the player is hidden or no id was set; for example, a visible
        // player with id "123" gives "123", and a hidden one gives "-1".
        return playerView.getVisibility()==VISIBLE?(currentVideoId!=null?currentVideoId:"-1"):"-1";
    }
    
    public String getCurrentVideoType(){
    	// Maps the internal type to a reporting code: VOD 0 gives "1", live 2 gives "2", anything
    	// else gives "-1".
    	switch (videoType) {
		case 0:
			return "1";
		case 2:
			return "2";
		default:
			return "-1";
		}
    }

    /**
     * In full play with a DetailActivity that is not stopped, opens purchase for the current play
     * object id with request code 100 and marks buyPending. When embedded it only shows the cover,
     * and in full play with a stopped or missing activity it does nothing.
     */
    private void goToBuy() {
        TLog.d("DetailFragment",
                "goToBuy");
        if (fullPlay && activity != null && activity instanceof DetailActivity && !((DetailActivity) activity).stopped) {
            StartGoodsPayUtils.startById(activity,
                    playerView.getmPlayinfoBean().playObj.id,
                    null, 100);
            buyPending = true;
        } else if (!fullPlay) {
            showPayVideoBg(VISIBLE);
        }
    }

    public boolean getFullPlay() {
        return fullPlay;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibilityListener != null) {
            if (changedView == this) {
                visibilityListener.onVisibilityChanged2(visibility);
            }
        }
    }

    public void setOnVisibilityChangedListener(VisibilityChangeListener listener) {
        this.visibilityListener = listener;
    }

    public void setOnSwitchParallelGameListener(PlayVideoView.SwitchParallelGameListener switchListener) {
        playerView.setSwitchParallelGameListener(switchListener);
    }

    public void setPlayInfoChangeListener(PlayVideoView.PlayInfoChangeListener listener) {
        playerView.setPlayInfoChangeListener(listener);
    }

    public void setGameInfo(GameDetailBean.GameInfo gameInfo, GameDetailBean.MatchData matchData) {
        this.gameInfo = gameInfo;
        this.matchData = matchData;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setOnLiveNeedPayListener(PlayVideoView.LiveNeedPayListener liveNeedPayListener) {
        this.playerView.setOnLiveNeedPayListener(liveNeedPayListener);
    }

    /**
     * True for a sports VIP or a super VIP; a null user gives false.
     */
    public boolean getVip() {
        UserInfo userinfo = UserInfoManager.getInstance().getUserInfo();
        return (userinfo != null && (userinfo.isSportVIP || UserInfoFactory.isSuperVip(userinfo)));
    }

    /**
     * Reads the player's own view type, which can differ from the videoType field set by the play
     * methods.
     */
    public int getVideoType() {
        return playerView.getPlayViewType();
    }

    /**
     * Order matters: the layout must be inflated before the findViewById calls, and buyTipView
     * must exist before updateTipLayout.
     */
    private void initViews() {
    	vip=getVip();
        LayoutInflater.from(getContext()).inflate(R.layout.detail_video_view_layout, this, true);
        playerView = (PlayVideoView) findViewById(R.id.video_view);
        playerView.setShowToastJustOnce(true);
        playerView.setFocusable(false);
        playerView.getPlayerView().setFocusable(false);
        // Hidden until playLive, playVod or checkPlayIdValidity makes it visible.
        playerView.setVisibility(INVISIBLE);
        playerView.setPlaySource("44");
        payVideoBg = (ImageView) findViewById(R.id.pay_video_bg);
        playerView.setFragment(detailFragment);
        buyTipView = (TextView) findViewById(R.id.buy_tip_text_view);
        updateTipLayout();
        fullScreenLayout = findViewById(R.id.full_screen_layout);
        fullScreenTipView = (TextView) findViewById(R.id.full_screen_tip_view);
        fullScreenTipView.setText(getFullScreenTipText());
        fullScreenLayout.setVisibility(INVISIBLE);
        initPlayerListeners();
        // Baseline user for checkUserChanged on later resumes.
        userInfo = UserInfoManager.getInstance().getUserInfo();
        initFocusListeners();
    }

    /**
     * Inflates the tag overlay into this frame. Focus shows the frame background, the tag and the
     * focused shadow only while embedded. A click reports analytics and asks the fragment to go
     * full screen.
     */
    private void initFocusListeners() {
        View tagTitleView = LayoutInflater.from(getContext()).inflate(R.layout.topic_videoview_tag, this, true);
        SizeUtil.getInstance(getContext()).scaleView(tagTitleView);

        final View videoViewBg = findViewById(R.id.video_view_bg);
        // Raises the focus background above the player so it stays visible while focused.
        videoViewBg.bringToFront();
        final View tagTitle = findViewById(R.id.tag_view);
        tagTitle.setVisibility(INVISIBLE);
        findViewById(R.id.tag_title_view).setVisibility(GONE);

        setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus && !fullPlay) {
                    tagTitle.setVisibility(View.VISIBLE);
                    videoViewBg.setVisibility(VISIBLE);
                    if (detailFragment != null && detailFragment.getView() != null) {
                        View shadowBg = detailFragment.getView().findViewById(R.id.shadow_bg);
                        if (shadowBg != null) {
                            shadowBg.setBackgroundResource(R.drawable.play_bg_focused);
                        }
                    }

                } else {
                    videoViewBg.setVisibility(INVISIBLE);
                    tagTitle.setVisibility(INVISIBLE);
                    if (detailFragment != null && detailFragment.getView() != null) {
                        View shadowBg = detailFragment.getView().findViewById(R.id.shadow_bg);
                        if (shadowBg != null) {
                            shadowBg.setBackgroundResource(R.drawable.play_bg);
                        }
                    }
                }
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<String, String>();
                // Reports the status code from getPlayerStatusSA when there is an error or the
                // cover is shown, and the current video id otherwise.
                params.put("play_id", getPlayerStatusSA() != null ? getPlayerStatusSA() : currentVideoId);
                ClickSA.sendClickEvent(getContext(), "比赛详情页-" + VideoInfo.sFallbackText + "-" + VideoInfo.sHiddenText, "",
                		"90000091", params);
                if (detailFragment != null) {
                    detailFragment.onFullPlayClick();
                    // Lets setSmallPlay hand focus back to this frame when full play ends.
                    focusPending = false;
                } else {
                    TLog.e("DetailFragment",
                            "全屏播放-onClick---mDetailFragment == null");
                }
            }
        });
    }

    /**
     * An error takes precedence over the cover: with both present the result is "P5"; with neither
     * it is null.
     */
    private String getPlayerStatusSA(){
        if (getPlayVideoView().hasError) {
            return "P5";
        }
        if (payVideoBg.getVisibility()==VISIBLE) {
            return "P3";
        }
        return null;
    }


    private void initPlayerListeners() {
        // When a collection finishes (child is null) and the content is not isProtationVideo,
        // restarts from the first list entry; it is posted so it runs after the callback returns.
        playerView.setAutoPlayNextListener(new PlayVideoView.AutoPlayNextListener() {
            @Override
            public void onPlayNext(SimpleVideoBean child) {
                super.onPlayNext(child);
                TLog.i("DetailFragment",
                        "onPlayNextVideo: collection play end");
                if (playerView.hasCollection() && child == null && !isPlayingVideo()) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ListVideoBean playerBean = playerView.getListVideoBean();
                            SimpleVideoBean simpleBean = null;
                            if (playerBean != null && playerBean.list.size() > 0) {
                                simpleBean = playerBean.list.get(0);
                            }
                            if (simpleBean != null) {
                                // needBuy is true when the first item carries a payment
                                // corner-mark URL.
                                playVod((String) simpleBean.url, !TextUtils.isEmpty(simpleBean.img_payment_cornermark_url));
                            }
                        }
                    });
                }
            }
        });
        playerView.setPlayerStatusCallBacks(new PlayerStatusCallbackAdapter() {
            @Override
            public void onStatus(int status, MediaPlayInfo mediaPlayInfo) {
                super.onStatus(status, mediaPlayInfo);
                playerStatus = status;
                TLog.i("DetailFragment", "player on status: " + status);
                if (playerView.isProtationVideo() && status == 8) {
                    playEnded = true;
                    goToBuy();
                }
                if (status >= 3 && !fullPlay) {
                    setFocusable(true);
                }
                if (status == 5) {
                    playEnded = false;
                }

                if (status == 8 && !playerView.hasCollection() && !isPlayingVideo()) {
                    TLog.i("DetailFragment",
                            "onCompletion: vod play end");
                    // Replays the same id; needBuy is taken from whether the player still reports
                    // playing.
                    playVod(currentVideoId, playerView.isPlaying());
                }
                // While the host is paused and the view is embedded, these statuses hide the frame
                // and stop the player so playback does not run unseen; setPause(true) records that
                // state.
                if (((status >= 3 && status <= 5)
                        || (status >= 1003 && status <= 1005))
                        && isPlayerPaused() && !fullPlay) {
                    setVisibility(INVISIBLE);
                    playerView.setVisibility(INVISIBLE);
                    OTTPlayerManager.onPause(playerView);
                    OTTPlayerManager.onStop(playerView);
                    setPause(true);
                }
                if (status == 2) {
                    SaUtils.sendDetailWindowExposure(getContext(),
                            detailFragment != null ? detailFragment.getCid() : "",
                            videoInfo!=null?videoInfo.getSectionId2():"-1", "P5");
                }
            }

            @Override
            public void onAdStarted(int adType) {
                super.onAdStarted(adType);
                if (!fullPlay) {
                    setFocusable(true);
                }
                if (isPlayerPaused()) {
                    setVisibility(INVISIBLE);
                    playerView.setVisibility(INVISIBLE);
                }
                TLog.d("DetailFragment", "onAdStarted:isPause=" + isPlayerPaused());
            }

            @Override
            public void onAdLoading() {
                super.onAdLoading();
                if (!fullPlay) {
                    setFocusable(true);
                } else {
                    setFocusable(false);
                }
            }

            @Override
            public void onDataPreparingError(SdkError error) {
                super.onDataPreparingError(error);
                TLog.i("DetailFragment", "onError: " + error.msg);
                if (!PlayVideoView.isSpecialPlayId(error.msg) && !"用户名为空".equals(error.msg) && !"未购买".equals(error.msg)) {
                    showPayVideoBg(VISIBLE);
                    checkPlayIdValidity();
                    SaUtils.sendDetailWindowExposure(getContext(),
                            detailFragment != null ? detailFragment.getCid() : "",
                            videoInfo!=null?videoInfo.getSectionId2():"-1", "P5");
                }
            }
        });
        playerView.setSizeChangedListener(new OnSizeChangedListener() {

            // A second back press within 2 s of the toast returns to the small window at scaled
            // (138,136). lastToastTime is then reset to 0 so the next back press shows the toast
            // again.
            @Override
            public void handleKeyEvent(KeyEvent event) {
                if (handleBackPress()) {
                    setSmallPlay(SizeUtil.getInstance(getContext()).scale(138),
                            SizeUtil.getInstance(getContext()).scale(136));
                    checkPlayIdValidity();
                    lastToastTime = 0;
                }
            }
        });
    }

    /**
     * Does nothing while the player is busy. Otherwise, an id that fails the positive-integer
     * check is logged as 40303 for VOD or 40302 for live, and the player is made visible so its
     * error view can appear. An empty live id logs a resource message instead of the id.
     */
    public void checkPlayIdValidity() {
        if (playerView.isPlayerBusy()) {
            TLog.i("DetailFragment", "checkPlayIdInvalid isPlayingOrPreparing: true");
            return;
        }
        else if (!ErrorCodeLogUtil.checkPositiveInt(currentVideoId)) {
            if (this.videoType == 0) {//vod
                ErrorCodeLogUtil.log(playerView, 40303, "vodId: "+currentVideoId);
            } else if (this.videoType == 2) {//live
                if (TextUtils.isEmpty(currentVideoId) ) {
                    ErrorCodeLogUtil.log(playerView, 40302, getContext().getResources().getString(R.string.error_liveid_position_invalid));
                }else if (!ErrorCodeLogUtil.checkPositiveInt(currentVideoId)) {
                    ErrorCodeLogUtil.log(playerView, 40302, "liveId: "+currentVideoId);
                }
            }
            playerView.setVisibility(VISIBLE);
        }
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    /**
     * gameInfo must be set through setGameInfo first, since its title is read here. The sectionId
     * argument goes only to the player; the sectionId field used for replay comes from
     * setSectionId.
     */
    public void playLive(String liveId, String sectionId, boolean needBuy, String param1, String param2) {
        setPause(false);
        currentVideoId = liveId;
        videoType = 2;
        playerView.setmIsPay(needBuy);
        playerView.setmIsFullPlay(fullPlay);
        liveParam1 = param1;
        liveParam2 = param2;
        videoStarted = true;
        // Clears any earlier error and hides the cover before starting, so an old failure is not
        // shown over the new stream.
        playerView.setErrorMsg(null, null, 0);
        payVideoBg.setVisibility(GONE);
        playerView.setloadingTitle(gameInfo.title, videoInfo!=null?videoInfo.commentator:"");
        playerView.playLive(currentVideoId, sectionId, param1, param2);
        playerView.setShowPlayToast(false);
        playerView.setVisibility(VISIBLE);
    }

    /**
     * State is updated at once, but the actual start is posted to the UI queue; any exception
     * inside the runnable is logged and dropped.
     */
    public void playVod(String vodId, boolean needBuy) {
        TLog.i("DetailFragment",
                "playVod", new Throwable("fyd"));
        setPause(false);
        currentVideoId = vodId;
        videoType = 0;
        playerView.setmIsPay(needBuy);
        playerView.setmIsFullPlay(fullPlay);
        playerView.setloadingTitle("");
        post(new Runnable() {
            @Override
            public void run() {

                try {
                    videoStarted = true;
                    playerView.setErrorMsg(null, null, 0);
                    payVideoBg.setVisibility(GONE);
                    if (playList == null) {
                        playList = getListVideoBean();
                    }
                    // A list with more than one entry plays as a list, selecting the entry whose
                    // url equals the id ignoring case, or the first entry. For example, with ids
                    // [A, B, C] and id "b", entry B is chosen. A single entry or no list falls
                    // back to a plain VOD start.
                    if (playList != null && playList.list != null && playList.list.size() > 1) {

                        SimpleVideoBean selected = null;
                        for (SimpleVideoBean childBean : playList.list) {
                            if (childBean.url != null && ((String) childBean.url).equalsIgnoreCase(currentVideoId)) {
                                selected = childBean;
                                break;
                            }
                        }
                        if (selected == null) {
                            selected = playList.list.get(0);
                        }
                        playerView.playListVideo(playList, selected, currentVideoId, videoType);
                    } else {
                        playerView.playVodDefault(currentVideoId);
                    }
                    // While the host is paused the view stays hidden even though playback was
                    // requested.
                    if (isPlayerPaused()) {
                        setVisibility(INVISIBLE);
                        playerView.setVisibility(INVISIBLE);
                    } else {
                        playerView.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    TLog.e("DetailFragment", "playVod error: " + e);
                }
            }
        });
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public boolean isPlayingVideo() {
        return playerView.isProtationVideo();
    }

    public boolean isPlayEndPending() {
        return playEnded;
    }

    public MediaPlayInfo getmPlayinfoBean() {
        return playerView.getmPlayinfoBean();
    }

    /**
     * Needs gameInfo to be non-null. It also fills highlightVideos, which
     * handleFullScreenTransition and getCurrentVodInfo read later. Each highlight becomes an entry
     * whose url is its channelId; no reports or an empty list gives null.
     */
    private ListVideoBean getListVideoBean() {
        List<SimpleVideoBean> list = new ArrayList<>();
        highlightVideos = gameInfo.currentReport;
        if (highlightVideos == null) {
            return null;
        }

        for (GameDetailBean.HighlightVideo highlightVideo : highlightVideos) {
            SimpleVideoBean videoBean = new SimpleVideoBean();
            videoBean.url = highlightVideo.channelId;
            videoBean.title = highlightVideo.title;
            videoBean.coverUrl = highlightVideo.getPic();
            list.add(videoBean);
        }
        ListVideoBean listVideoBean = null;
        if (list.size() > 0) {
            listVideoBean = new ListVideoBean();
            listVideoBean.vt = 22;
            // (random*9+1) lies in [1,10), so the id lands in [100000, 1000000); for example,
            // random 0.5 gives 550000.
            listVideoBean.id = (int) ((Math.random() * 9 + 1) * 100000);
            listVideoBean.title = "";
            listVideoBean.list = list;

        }
        return listVideoBean;
    }

    public void setOnSizeChangedListener(FullScreenChangeListener listener) {
        this.fullScreenListener = listener;
    }

    private void hideFullScreenTip() {
        // Also drops any pending message 100, so the handler does not act on the tip later.
        fullScreenLayout.setVisibility(GONE);
        handler.removeMessages(100);
    }

    public void setBuyTIpText(String text) {
        buyTipView.setText(text);
    }

    /**
     * Clearing videoStarted makes the next onResumeVideo skip the restart path.
     */
    public void stopPlayback() {
        setPause(true);
        videoStarted = false;

        playerView.onHomePressed();
        OTTPlayerManager.onPause(playerView);
        OTTPlayerManager.onStop(playerView);
    }

    public void pausePlayer() {
        OTTPlayerManager.pause(playerView, false);
    }

    public void resumePlayer() {
        OTTPlayerManager.resume(playerView);
    }

    /**
     * Returns true when duration minus position differs by more than 10 in the player's units; for
     * example, duration 3600 and position 3580 give 20, so the result is true.
     */
    public boolean isTimeShifting() {
        timeShifting = false;
        // The calling thread waits until the worker has stored the result and finished.
        timeShiftThread = new TimeShiftCheckThread();
        timeShiftThread.start();

        try {
            timeShiftThread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TLog.d("DetailFragment", "isTimeShifting = " + timeShifting);
        return timeShifting;

    }

    /**
     * Reads duration and position off the calling thread; if the read throws, timeShifting keeps
     * the false set before start.
     */
    private class TimeShiftCheckThread extends Thread {
        @Override
        public void run() {
            try {
                synchronized (timeShiftThread) {
                    int temp = OTTPlayerManager.getDuration(playerView) - OTTPlayerManager.getCurrentPosition(playerView);
                    TLog.d("DetailFragment", "isTimeShifting--temp=" + temp);
                    timeShifting = Math.abs(temp) > 10 ? true : false;
                    timeShiftThread.notify();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also drops message 100 so nothing touches the tip after release.
     */
    public void releasePlayer() {
        OTTPlayerManager.unInitPlayer(playerView);
        handler.removeMessages(100);
    }

    /**
     * In full play, a player that is playing but now unpaid triggers the id validity check.
     */
    public void setVideoHasPayed(boolean payed) {
        playerView.setVideoHasPayed(payed);
        if (fullPlay) {
            if (playerView.isPlaying()) {
                if (!payed) {
                    checkPlayIdValidity();
                }
            }
        }
    }

    /**
     * In full play, focus goes to the player; embedded, the frame is made non-focusable. With a
     * started video, VOD with a changed user only shows the player, unless a pending buy
     * transition takes over. Live content that plays unpaid shows the cover. With the same user,
     * the player restarts through onRestart. Every other path marks the video as not started.
     */
    public void onResumeVideo() {
        TLog.d("DetailFragment", "DetailVideoView resume");
        needResume = false;
        if (fullPlay) {
            playerView.setFocusable(true);
            playerView.requestFocus();
        } else {
            setFocusable(false);
        }
        userChanged = checkUserChanged();
        if (videoStarted) {
            // For VOD, a changed user returns without onRestart, while live with a changed user
            // falls through to videoStarted = false.
            switch (playerView.viewType) {

                case 0:
                    if (userChanged) {
                        if (isPlayingVideo() && fullPlay && buyPending) {
                            if (handleFullScreenTransition()) {
                                return;
                            }
                        }
                        playerView.setVisibility(View.VISIBLE);
                        playEnded = false;
                        return;
                    }
                    if (isPlayingVideo()) {
                        if (handleFullScreenTransition()) {
                            return;
                        }
                    }
                    break;
                case 2:
                    if (playerView.isPlaying() && !playerView.isVideoHasPayed()) {
                        showPayVideoBg(VISIBLE);
                        return;
                    }
                    playerView.setloadingTitle(gameInfo.title);
                    break;
                default:
                    break;
            }
            if (!userChanged) {
                TLog.i("DetailFragment", "same user state, resume play");
                playerView.setVisibility(VISIBLE);
                playerView.setStatisticsParams();
                OTTPlayerManager.onRestart(playerView);
                return;
            }
        }
        videoStarted = false;
    }

    /**
     * Returns true only when an unpaid branch showed the cover or chose the next video; paid
     * replays and the no-op cases return false. In full play, buyPending is consumed here; full
     * play without a pending buy does nothing.
     */
    public boolean handleFullScreenTransition() {
        if (fullPlay && buyPending) {
            buyPending = false;
            if (playerView.isVideoHasPayed()) {//已付费
                TLog.d("DetailFragment", "全屏 付费");
                showPayVideoBg(GONE);
                if (videoType == 2) {
                    playLive(currentVideoId, sectionId, playerView.isPlaying(), liveParam1, liveParam2);
                } else {
                    playVod(currentVideoId, playerView.isPlaying());
                }
            } else {
                TLog.d("DetailFragment", "全屏 未付费");
                if (playerView.getNextChildBean() != null) {
                    showPayVideoBg(GONE);
                    GameDetailBean.HighlightVideo nextVideo = null;
                    // Matches the player's next child to a highlight by channelId so its pay flag
                    // can be used; without a match, needBuy comes from isPlaying.
                    for (GameDetailBean.HighlightVideo highlightVideo : highlightVideos) {
                        if (highlightVideo.channelId.equals(playerView.getNextChildBean().url)) {
                            nextVideo = highlightVideo;
                            break;
                        }
                    }
                    TLog.d("DetailFragment", "nextVideoInfo = " + nextVideo);
                    if (nextVideo != null) {
                        playVod(nextVideo.channelId, PayUtils.isVideoPay(nextVideo.pay));
                    } else {
                        playVod((String) playerView.getNextChildBean().url, playerView.isPlaying());
                    }
                } else {
                    // With no next video, the cover stays and focus moves to the buy button when
                    // that button is visible on screen.
                    showPayVideoBg(VISIBLE);
                    if (getRootView() != null) {
                        View btn = getRootView().findViewById(R.id.buy_button);
                        if (btn != null && btn.getVisibility() == VISIBLE) {
                            btn.requestFocus();
                        }
                    }
                }
                needResume = true;
                return true;
            }
        } else {
            TLog.d("DetailFragment", "非全屏");
            if (!fullPlay) {
                if (playerView.isVideoHasPayed()) {
                    showPayVideoBg(GONE);
                    if (videoType == 2) {
                        playLive(currentVideoId, sectionId, playerView.isPlaying(), liveParam1, liveParam2);
                    } else {
                        playVod(currentVideoId, playerView.isPlaying());
                    }
                } else if (playEnded) {//未付费
                    if (playerView.getNextChildBean() != null) {
                        showPayVideoBg(GONE);
                        GameDetailBean.HighlightVideo nextVideo = null;
                        for (GameDetailBean.HighlightVideo highlightVideo : highlightVideos) {
                            if (highlightVideo.channelId.equals(playerView.getNextChildBean().url)) {
                                nextVideo = highlightVideo;
                                break;
                            }
                        }
                        if (nextVideo != null) {
                            playVod(nextVideo.channelId, PayUtils.isVideoPay(nextVideo.pay));
                            return true;
                        }
                        showPayVideoBg(VISIBLE);
                        return true;
                    } else {
                        showPayVideoBg(VISIBLE);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private UserInfo userInfo;

    /**
     * Compares with equals and updates the baseline. Both null gives false; old null with new
     * non-null gives true. Old non-null with new null gives true and the baseline becomes null,
     * and equal users give false.
     */
    private boolean checkUserChanged() {
        UserInfo userInfoNew = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            if (userInfoNew != null) {
                if (userInfoNew.equals(userInfo)) {
                    return false;
                }
            }
            userInfo = userInfoNew;
            return true;
        } else {
            if (userInfoNew != null) {
                userInfo = userInfoNew;
                return true;
            }
        }
        return false;
    }

    /**
     * The player is flagged at once, while the layout switch waits 60 ms on the view's handler;
     * the fragment's list is hidden straight away.
     */
    public void requestFullScreen() {
        playerView.setmIsFullPlay(true);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                applyFullPlayIfNeeded();
            }
        }, 60);

        if (detailFragment != null) {
            detailFragment.setListVisibility(GONE);
        }
    }

    /**
     * Runs only when not already in full play. A visible cover is hidden and the current highlight
     * is replayed with needBuy true. The play toast starts only when loading is over, ads are
     * finished and player status is 4 or above.
     */
    private void applyFullPlayIfNeeded() {
        if (!fullPlay) {
            TLog.d("DetailFragment",
                    "setFullPlay()__");
            if (payVideoBg != null && payVideoBg.getVisibility() == VISIBLE) {
                showPayVideoBg(GONE);
                GameDetailBean.HighlightVideo highlightVideo = getCurrentVodInfo();
                if (highlightVideo != null) {
                    playVod(highlightVideo.channelId, true);
                }
            }
            playerView.setShowPlayGuideInfo(true);
            if (!playerView.isLoadingShow() && playerView.isAdFinished()) {
                if (playerView.getPlayerStatus() >= 4) {
                    playerView.startPlayToast();
                }
            }
            enterFullScreen();
        }

    }

    /**
     * Saves the original size and margins once, swaps in MATCH_PARENT params and rescales the
     * player on the first entry. The listener is notified before fullPlay is set. Focus then moves
     * from the frame to the player.
     */
    public void enterFullScreen() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (originalWidth == -1 || originalHeight == -1) {
            originalWidth = getWidth();
            originalHeight = getHeight();
            originalBottomMargin = params.bottomMargin;
            originalTopMargin = params.topMargin;
            originalLeftMargin = params.leftMargin;
            originalRightMargin = params.rightMargin;
        }
        if (smallLayoutParams == null) {
            smallLayoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        }
        FrameLayout.LayoutParams fullSizeLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(fullSizeLayoutParams);
        if (!layoutScaled) {
            layoutScaled = true;
            com.ixraren.ottplayer.protocols.utils.SizeUtil.resetViewWithScale(playerView, com.ixraren.ottplayer.protocols.utils.SizeUtil.screenWidthScale);
            playerView.setmIsScaled(true);
        }
        if (fullScreenListener != null) {
            fullScreenListener.onFullScreenChanged(true);
        }
        fullPlay = true;
        playerView.setmIsFullPlay(fullPlay);
        hideFullScreenTip();
        playerView.setInterceptKeyEvent(false);
        if (topView != null) {
            topView.setVisibility(INVISIBLE);
        }
        setFocusable(false);
        playerView.setFocusable(true);
        playerView.requestFocus();
        updateTipLayout();
    }

    /**
     * left and top are used only when no small params were saved; the fallback size is 864x486
     * scaled.
     */
    public void setSmallPlay(int left, int top) {
        int width = SizeUtil.getInstance(getContext()).scale(864);
        int height = SizeUtil.getInstance(getContext()).scale(486);
        playerView.setInterceptKeyEvent(true);
        TLog.d("DetailFragment",
                "SET SMALL PLAY");
        if (topView != null) {
            topView.setVisibility(VISIBLE);
        }
        FrameLayout.LayoutParams layoutParams;
        if (smallLayoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.setMargins(left, top, 0, 0);
        } else {
            layoutParams = smallLayoutParams;
        }
        setLayoutParams(layoutParams);
        if (focusCleanListener != null) {
            focusCleanListener.clearFocus();
        }
        setFocusable(true);
        playerView.setFocusable(false);
        fullPlay = false;
        playerView.setmIsFullPlay(fullPlay);
        updateTipLayout();
        playerView.hideParallelScreen();
        if (fullScreenListener != null) {
            fullScreenListener.onFullScreenChanged(false);
        }
        // Restores focus to the frame only when a click had cleared focusPending.
        if (!focusPending) {
            focusPending = true;
            requestFocus();
        }
        if (detailFragment != null) {
            detailFragment.setListVisibility(VISIBLE);
        }
    }


    public void setOnFocusCleanListener(FocusCleanListener listener) {
        this.focusCleanListener = listener;
    }

    public void setFocuseFalse() {
        playerView.setFocusable(false);
        playerView.getPlayerView().setFocusable(false);
    }

    public interface FocusCleanListener {
        void clearFocus();
    }

    interface FullScreenChangeListener {
        void onFullScreenChanged(boolean isFullScreen);
    }

    interface VisibilityChangeListener {
        void onVisibilityChanged2(int visibility);
    }

    /**
     * The weak reference lets a queued message run without keeping the view alive; any message
     * hides the full-screen tip layout.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<DetailVideoView> viewRef;

        WeakHandler(DetailVideoView view) {
            this.viewRef = new WeakReference<DetailVideoView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            DetailVideoView view = viewRef.get();
            if (viewRef.get() != null) {
                view.fullScreenLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Picks one of two scaled size sets for the buy tip: full play uses text 30, height 116 and
     * margin 250, and embedded uses 24, 86 and 100. The paddingTop value is applied as the top
     * margin, so the embedded -6 pulls the tip up.
     */
    private void updateTipLayout() {
        int textSize, height, paddingTop, rightMargin, paddingLeft, paddingRight;
        if (fullPlay) {
            textSize = SizeUtil.getInstance(getContext()).scale(30);
            height = SizeUtil.getInstance(getContext()).scale(116);
            paddingTop = SizeUtil.getInstance(getContext()).scale(30);
            rightMargin = SizeUtil.getInstance(getContext()).scale(250);
            paddingLeft = SizeUtil.getInstance(getContext()).scale(40);
            paddingRight = SizeUtil.getInstance(getContext()).scale(40);
        } else {
            textSize = SizeUtil.getInstance(getContext()).scale(24);
            height = SizeUtil.getInstance(getContext()).scale(86);
            paddingTop = SizeUtil.getInstance(getContext()).scale(-6);
            rightMargin = SizeUtil.getInstance(getContext()).scale(100);
            paddingLeft = SizeUtil.getInstance(getContext()).scale(30);
            paddingRight = SizeUtil.getInstance(getContext()).scale(30);
        }

        buyTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        buyTipView.setPadding(paddingLeft, 0, paddingRight, 0);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) buyTipView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.topMargin = paddingTop;
        layoutParams.rightMargin = rightMargin;
        buyTipView.requestLayout();
    }

    /**
     * The first press shows the toast and returns false; a press within 2000 ms of it returns
     * true. For example, pressing at t=0 shows the toast, and pressing again at t=1500 gives 1500,
     * which is not above 2000, so the result is true. On low-end devices a live player's parallel
     * screen is hidden on the first press.
     */
    public boolean handleBackPress() {
        boolean flag = false;
        if (System.currentTimeMillis() - lastToastTime > 2000) {
            TVSportsUtils.showErrorToast(getContext(), TVSportsUtils.getString(getContext(), R.string.press_again_to_exit), Toast.LENGTH_SHORT);
            lastToastTime = System.currentTimeMillis();
            if (DeviceUtil.isLowEndDevice()) {
                if (playerView.viewType == 2) {
                    playerView.hideParallelScreen();
                }
            }
        } else {
            playerView.cancelGuideAnimation();
            flag = true;
        }
        return flag;
    }

    /**
     * Replaces the character at index 3, the first of the three spaces, with the OK button
     * drawable at its intrinsic size.
     */
    private Spannable getFullScreenTipText() {
        SpannableString spannableString = new SpannableString("点击   键全屏");
        Drawable drawable = getResources().getDrawable(R.drawable.ok_button);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable);
        spannableString.setSpan(span, 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public boolean handleActivityResult(int requestCode,
                                        int resultCode, Intent data) {
        return playerView.adjustVolumeResult(requestCode, resultCode, data);
    }

    public boolean isPaymentRequired() {
        return playerView.handleBackKey();
    }

    /**
     * Only Enter and DPAD centre are intercepted. VOD in full play, with no overlay, on
     * isProtationVideo content that shows an activate or protation view, runs goToBuy on release.
     * Live in full play, unpaid, with the cover visible and an active DetailActivity, opens
     * purchase with the player's play and section ids. Everything else goes to the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:

                if (getVideoType() == 0) {
                    if (fullPlay && !playerView.isPlaySettingViewShow() && !playerView.isCollectionViewShow()
                            && !playerView.isPauseAdImageViewShow() && playerView.canShowGuide) {
                        if (playerView.isProtationVideo() && (playerView.isActivateViewShow() || playerView.protationView != null)) {
                            // ACTION_DOWN is consumed and remembered so that only the matching
                            // ACTION_UP triggers the purchase.
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                handled = true;
                                keyDown = true;
                                break;
                            } else if (event.getAction() == KeyEvent.ACTION_UP && keyDown) {
                                goToBuy();
                                handled = true;
                                keyDown = false;
                                break;
                            }

                        }
                    }

                }


                if (getVideoType() == 2) {
                    if (fullPlay && !playerView.isPlaySettingViewShow() && !playerView.isCollectionViewShow()
                            && !playerView.isPauseAdImageViewShow() && playerView.canShowGuide
                            && !playerView.isVideoHasPayed() && payVideoBg != null && payVideoBg.getVisibility() == VISIBLE
                            && activity != null && activity instanceof DetailActivity
                            && !((DetailActivity) activity).stopped) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            handled = true;
                            keyDown = true;
                            break;
                        } else if (event.getAction() == KeyEvent.ACTION_UP && keyDown) {
                            StartGoodsPayUtils.startById(activity,
                                    playerView.getPlayId(),
                                    playerView.getSectionId(), 100);
                            handled = true;
                            keyDown = false;
                            break;
                        }

                    }
                }
                break;

        }
        if (!handled) {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;

    }


    /**
     * Derives the logo cover type from the section id and passes both to the player.
     */
    public void setMarkViewPositionOfCompetition(String sectionId) {
        TLog.i("DetailFragment", "epgCataTitle: " + sectionId);
        int cataTitle = LogoCoverUtil.getCoverType(sectionId);
        playerView.setMarkViewPosition(cataTitle);
        playerView.setCompetitionId(sectionId);
    }

    /**
     * Only for VOD with play info and a filled highlight list. A cached entry is reused while its
     * channelId still matches the playing id; otherwise the list is searched, and without a match
     * the previous cache, possibly null, is returned.
     */
    public GameDetailBean.HighlightVideo getCurrentVodInfo() {
        if (playerView.viewType == 0 && playerView.getmPlayinfoBean() != null) {
            if (highlightVideos != null && highlightVideos.size() > 0) {
                if (currentHighlight == null || !currentHighlight.channelId.equals(playerView.getmPlayinfoBean().playObj.id)) {

                    for (GameDetailBean.HighlightVideo info : highlightVideos) {
                        if (info.channelId != null && info.channelId.equals(playerView.getmPlayinfoBean().playObj.id)) {
                            currentHighlight = info;
                            break;
                        }
                    }
                }
            }
        }
        return currentHighlight;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    /**
     * Skips loading when the context is a finishing activity. It uses the disk-cached detail
     * background as placeholder and the price drawable on failure.
     */
    public void setTryImg(String url) {
        if (getContext() != null && !(getContext() instanceof Activity && ((Activity) getContext()).isFinishing())) {
            RequestOptions options = new RequestOptions().dontAnimate().placeholder(ImageDiskCache.getInstance().getCacheImage("DetailBackGround")).error(R.drawable.video_price_bg);
            Glide.with(getContext())
                    .load(ImageUrlUtil.formatUrl(url))
                    .apply(options)
                    .into(payVideoBg);
        }
    }

    public void showPayVideoBg(int visibility) {
        TLog.d("DetailFragment", "showPayVideBG visibility = " + visibility);
        if (payVideoBg != null) {
            payVideoBg.setVisibility(visibility);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The player gets the key first; the superclass sees it only when the player does not
        // handle it.
        return playerView.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    /**
     * Asks the player to hide its parallel screen after a delay; resetPlayerView cancels that
     * delay and hides it at once.
     */
    public void pausePlaybackView() {
        playerView.setDelayHideParallel();
    }

    public void resetPlayerView() {
        playerView.removeHideParallelMessage();
        playerView.hideParallelScreen();
    }

    public boolean isPlayerPaused() {
        return playerView.isPaused();
    }

    public void setPause(boolean shouldPause) {
        playerView.setPause(shouldPause);
    }
}
