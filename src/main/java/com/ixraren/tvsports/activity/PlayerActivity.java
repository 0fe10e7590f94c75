/*
 * Runs the full-screen player for on-demand video, live games and external streams, with a
 * purchase flow for paid content. The static launchers only start it while the network is
 * available, and they put playback settings into Intent extras; a multi-item episode list goes
 * through DataHolder instead. onCreate and onNewIntent both pass through loadIntentExtras, which
 * rebinds views, installs the PlayVideoView listeners, and either starts on-demand playback at
 * once or, for live (type 2), only prepares it so that onResume starts it. Player callbacks and
 * key presses open the purchase screen with request code 100. The flags goToBuy, isPayed and
 * activityResultPending then decide in onResume and onActivityResult whether playback restarts or
 * the pay background stays up.
 */
package com.ixraren.tvsports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.statistic.VideoProps;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.protocols.datasource.impl.StandardUrlBuilderImpl;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.statistic.play.PlayHelper;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.PlayerStatusCallbackAdapter;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.StatisticsPlayerLifeCycle;
import com.ixraren.tvsports.common.pay.CheckValidityUtils;
import com.ixraren.tvsports.common.utils.ErrorCodeLogUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.config.ApiConstants;
import com.ixraren.tvsports.detail.EpisodeItem;
import com.ixraren.tvsports.detail.VideoInfo;
import com.ixraren.tvsports.goods.util.StartGoodsPayUtils;
import com.ixraren.tvsports.model.PayBGInfo;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.view.PlayVideoView;
import com.ixraren.tvsports.voice.DefaultVoiceControlAction;
import com.ixraren.tvsports.voice.VoiceControlAction;
import com.ixraren.tvsports.webcontrol.ExternalVideoStreamBean;
import com.mivaro.ottstatistics.StatisticsAgent;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全屏主页面
 */
public class PlayerActivity extends BaseActivity {

    /**
     * Uses the simple name of the runtime class as the log tag for every TLog call here.
     */
    private final String tag = getClass().getSimpleName();

    private PlayVideoView playerView;

    /**
     * Time of the last back press that showed the exit toast; onBackPressed exits only if a second
     * press comes within 3000 ms of it.
     */
    private long lastBackPressTime;

    /**
     * Starts as a copy of PLAY_TYPE and changes when a parallel game is switched; 2 takes the live
     * path, 0 enables the protation and purchase checks, and 1 matters only in checkPlayIdValid.
     */
    private int playViewType;

    /**
     * Starts true. It turns false when a protation video plays on view type 0, on a special
     * play-id error, or when live needs pay. It turns true again only through resetFlags or a
     * non-cancelled activity result.
     */
    private boolean isPayed = true;

    /**
     * Never null after loadIntentExtras; the value "11" makes a finished list loop back to its
     * first item instead of leaving the page.
     */
    private String playSource = "";

    /**
     * Id of the item currently playing. It is reused by playLive, the purchase launch, the id
     * check and the statistics, which report "-1" when it is empty.
     */
    private String videoId;

    private View playerBgView;

    private AsyncImageView payBgImage;

    /**
     * Set by playListVideo to record whether it had to build a one-item list itself.
     */
    private boolean listWasEmpty;
    /**
     * Becomes true when status 8 arrives for a protation video and false again on status 5; while
     * it is true, status 1 shows the player background view.
     */
    private boolean protationCompleted;
    /**
     * List taken from DataHolder by playVideo and kept so that onResume can rebuild list playback
     * after a successful purchase.
     */
    private List<EpisodeItem> videoList;
    /**
     * Passed on to playListVideo; when true, the list starts with a null starting bean instead of
     * the matched one.
     */
    private boolean skipSingleItem;
    /**
     * True between onStop and the next onResume, so gotoBuy does nothing when a late callback
     * arrives.
     */
    private boolean activityStopped;
    /**
     * Marks that a purchase screen was opened or is required. It stops the lifecycle restart of
     * the player, and the type 0 branch of onResume clears it after acting on it.
     */
    private boolean goToBuy;

    private String vid;
    private String liveSectionId;
    private String liveStartTime;
    private String liveEndTime;
    /**
     * Id captured by gotoBuy, so that after a successful purchase onResume restarts the list at
     * the item that was bought.
     */
    private String buyVideoId;
    /**
     * Raw PLAY_TYPE, later overwritten with the player's viewType on a game switch; here it is
     * only logged.
     */
    private int playType;

    private String videoName;
    // 播放状态
    private int playStatus = -1;
    private String liveTitle = "";
    private int markViewPosition;
    private String competitionId;
    /**
     * Deserialised from the "extMap" extra; it is null when the launcher was given no map.
     */
    private SerializableMap extMap;
    /**
     * Set when a live view's player accepts an activity result; the next onResume clears it and
     * skips restarting live playback that one time.
     */
    private boolean activityResultPending;
	private int parallelType;

    /**
     * Does nothing at all when the network is unavailable; the extra keys must match those read in
     * loadIntentExtras.
     */
    public static void startPlayer(
            Context context, String vid, int playType, boolean isAd, int markViewPosition, String playSource) {
        if (NetworkUtil2.isNetworkAvailable(CommonApplication.mContext)) {
            Intent startIntent = new Intent(context, PlayerActivity.class);
            startIntent.putExtra("PLAY_VID", vid);
            startIntent.putExtra("PLAY_TYPE", playType);
            startIntent.putExtra("PLAY_AD", isAd);
            startIntent.putExtra("mark_view_position", markViewPosition);
            startIntent.putExtra("play_source", playSource);
            context.startActivity(startIntent);
        }
    }

    /**
     * Same as startPlayer, but also passes a competition id and an optional map, which
     * putExtMapInExtras wraps.
     */
    public static void startPlayerWithExtras(Context context, String vid, int playType, boolean isAd, int markViewPosition,
                                             String playSource, String competitionId, Map extMap) {
        if (NetworkUtil2.isNetworkAvailable(CommonApplication.mContext)) {
            Intent startIntent = new Intent(context, PlayerActivity.class);
            startIntent.putExtra("PLAY_VID", vid);
            startIntent.putExtra("PLAY_TYPE", playType);
            startIntent.putExtra("PLAY_AD", isAd);
            startIntent.putExtra("mark_view_position", markViewPosition);
            startIntent.putExtra("competition_id", competitionId);
            startIntent.putExtra("play_source", playSource);
            putExtMapInExtras(startIntent, extMap);
            context.startActivity(startIntent);
        }
    }

    /**
     * Fixes PLAY_TYPE to 2, so loadIntentExtras only prepares playback and onResume starts it,
     * with playLive or, when sectionId is "-1", playExternalStream.
     */
    public static void startLive(Context context, String vid, String sectionId, boolean isAd, String liveStartTime, String liveEndTime,
                                 int markViewPosition, String playSource, String title) {
        if (NetworkUtil2.isNetworkAvailable(CommonApplication.mContext)) {
            Intent startIntent = new Intent(context, PlayerActivity.class);
            startIntent.putExtra("PLAY_VID", vid);
            startIntent.putExtra("PLAY_TYPE", 2);
            startIntent.putExtra("live_section_id", sectionId);
            startIntent.putExtra("PLAY_AD", isAd);
            startIntent.putExtra("mark_view_position", markViewPosition);
            startIntent.putExtra("live_start_time", liveStartTime);
            startIntent.putExtra("live_end_time", liveEndTime);
            startIntent.putExtra("play_source", playSource);
            startIntent.putExtra("live_title", title);
            context.startActivity(startIntent);
        }
    }

    /**
     * The episode list travels through the static DataHolder rather than the Intent, and only when
     * it has more than one item; with zero or one item, playVideo falls back to single-video
     * playback unless earlier list data is still waiting in the holder.
     */
    public static void startPlayerWithList(Context context, String vid, List<EpisodeItem> videoList, int playType, boolean isAd,
                                           int markViewPosition, String playSource, String competitionId, Map extMap) {
        if (NetworkUtil2.isNetworkAvailable(CommonApplication.mContext)) {
            if (videoList != null && videoList.size() > 1) {
                DataHolder.setData(videoList);
            }
            Intent startIntent = new Intent(context, PlayerActivity.class);
            startIntent.putExtra("PLAY_VID", vid);
            startIntent.putExtra("PLAY_TYPE", playType);
            startIntent.putExtra("PLAY_AD", isAd);
            startIntent.putExtra("mark_view_position", markViewPosition);
            startIntent.putExtra("competition_id", competitionId);
            startIntent.putExtra("play_source", playSource);
            putExtMapInExtras(startIntent, extMap);
            context.startActivity(startIntent);
        }
    }

    /**
     * Wraps the map in SerializableMap so it can go into a Bundle under "extMap"; with a null map
     * nothing is added, and loadIntentExtras reads back null.
     */
    private static void putExtMapInExtras(Intent startIntent, Map<String, String> extMap) {
        if (extMap != null) {
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(extMap);
            Bundle extrasMap = new Bundle();
            extrasMap.putSerializable("extMap", serializableMap);
            startIntent.putExtras(extrasMap);
        }
    }

    /**
     * Keeps the screen on for the whole time the player is shown, then reads the launch Intent
     * just as onNewIntent does.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            // Applied before setContentView so the inflated layout picks up the default theme when
            // there is no network.
            setTheme(R.style.DefaultTheme);
        }
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_player, null, false));
        //设置屏幕高亮
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadIntentExtras(getIntent());
    }

    /**
     * A reused instance gets new extras here; resetFlags runs first so that purchase and list
     * state from the previous video does not carry over.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        TLog.d(tag, "onNewIntent");
        resetFlags();
        loadIntentExtras(intent);
    }

    /**
     * Clears the per-launch purchase and list state; isPayed goes back to true, so a new video
     * starts out as paid until a callback says otherwise.
     */
    private void resetFlags() {
        goToBuy = false;
        videoList = null;
        protationCompleted = false;
        isPayed = true;
        skipSingleItem = false;
        activityResultPending = false;
    }

    /**
     * Reads every extra, finds the views again, reinstalls the listeners and then branches. Live
     * (type 2) only records the id and title, because onResume starts the stream; the other types
     * start playing at once through playVideo.
     */
    private void loadIntentExtras(Intent intent) {
        vid = intent.getStringExtra("PLAY_VID");
        playType = intent.getIntExtra("PLAY_TYPE", 0);
        playViewType = playType;
        liveSectionId = intent.getStringExtra("live_section_id");
        playSource = intent.getStringExtra("play_source");
        extMap = (SerializableMap) intent.getSerializableExtra("extMap");
        liveTitle = intent.getStringExtra("live_title");
        if(playSource==null){
            playSource="";
        }
        // Defaults to true when absent, so setmIsPay below receives false unless the caller passed
        // false.
        boolean isAd = intent.getBooleanExtra("PLAY_AD", true);
        playerView = (PlayVideoView) findViewById(R.id.standard_player_view);
        // A new statistics lifecycle wrapper is created on every call, including each onNewIntent.
        setPlayerLifeCycle(new StatisticsPlayerLifeCycle(playerView));
        playerView.setPlaySource(playSource);
        playerView.setExtMapInfo(extMap);
        playerBgView = findViewById(R.id.player_activity_bg);
        payBgImage = (AsyncImageView) findViewById(R.id.pay_bg);
        markViewPosition = intent.getIntExtra("mark_view_position", 0);
        competitionId = intent.getStringExtra("competition_id");
        liveStartTime = intent.getStringExtra("live_start_time");
        liveEndTime = intent.getStringExtra("live_end_time");

        playerView.setMarkViewPosition(markViewPosition);
        playerView.setCompetitionId(competitionId);
        playerView.setmIsScaled(false);
        setupPlayerListeners();

        playerView.setmIsPay(!isAd);
        playerView.setmIsFullPlay(true);
        playerView.setShowPlayGuideInfo(true);

        if (playViewType == 2) {
            prepareVideo(vid);
        } else {
            playVideo(vid);
        }
    }

    /**
     * vid holds URL-encoded JSON of an ExternalVideoStreamBean. It is decoded and parsed into a
     * one-item ListVideoBean whose only entry has videoType 2 and the stream URL, and play starts
     * at index 0. Any exception, such as bad encoding, bad JSON or a null bean, is printed and
     * nothing plays.
     */
    private void playExternalStream(String vid) {
        try {
            String decodedUrl = URLDecoder.decode(vid, "UTF-8");
            ExternalVideoStreamBean externalVideoStreamBean = new Gson().fromJson(decodedUrl, ExternalVideoStreamBean.class);
            String allStreamUrl = externalVideoStreamBean.getUrl();
            TLog.d("streamUrl: " + allStreamUrl);
            ListVideoBean listVideoBean = new ListVideoBean();
            listVideoBean.title = externalVideoStreamBean.getTitle();
            listVideoBean.list = new ArrayList<>();
            SimpleVideoBean<StandardUrlBuilderImpl> simpleVideoBean = new SimpleVideoBean<>();
            simpleVideoBean.title = externalVideoStreamBean.getTitle();
            simpleVideoBean.videoType = 2;
            StandardUrlBuilderImpl standardUrlBuilder = new StandardUrlBuilderImpl();
            standardUrlBuilder.init(new String[]{allStreamUrl});
            simpleVideoBean.url = standardUrlBuilder;
            listVideoBean.list.add(simpleVideoBean);
            HashMap<String, String> params = new HashMap<>();
            // setPlayParams fills params for the stream URL with type 2 before they are handed to
            // OTTPlayerManager.
            TVSportsUtils.setPlayParams(this, params, allStreamUrl, 2);
            playerView.setloadingTitle(externalVideoStreamBean.getTitle());
            OTTPlayerManager.play(playerView, params, listVideoBean, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs five callbacks on playerView. They share this activity's flags, so player events
     * decide purchase launches, pay background visibility and what onResume does next.
     */
    private void setupPlayerListeners() {
        playerView.setPlayInfoChangeListener(new PlayVideoView.PlayInfoChangeListener() {

            @Override
            public void onPlayInfoChanged(VideoProps properties) {
                super.onPlayInfoChanged(properties);
                TLog.d(tag, "onPlayInfoChange");
                // The holder can return null, so every field read below is guarded.
                MediaPlayInfo mediaInfo = properties.mediaPlayInfo.get();
                if (mediaInfo != null) {
                    if (mediaInfo.playObj != null) {
                        videoId = mediaInfo.playObj.id;
                        videoName = mediaInfo.videoBean.title;
                        // Only on-demand views (type 0) mark a protation video as unpaid; the flag
                        // stays false until an activity result or a new Intent resets it.
                        if ((playViewType == 0) && (mediaInfo.playObj.isProtationVideo())) {
                            TLog.d(tag, "onPlayInfoChange" + "---isProtationVideo--");
                            isPayed = false;
                        }
                    }
                }
                // Posted through the view so the visibility change runs on the UI thread after the
                // current callback returns.
                playerView.post(new Runnable() {
                    @Override
                    public void run() {
                        hidePayBackground();
                    }
                });
            }
        });

        playerView.setPlayerStatusCallBacks(new PlayerStatusCallbackAdapter() {
            @Override
            public void onStatus(int status, MediaPlayInfo info) {
                super.onStatus(status, info);
                // Status codes are compared as raw numbers. 8 on a protation video records
                // completion and opens purchase, 5 clears completion, 1 after completion shows the
                // background view, and 2 runs the id check.
                playStatus = status;
                TLog.d(tag, "onStatus = " + status + "; isProtationCompeleted = " + protationCompleted);
                if (status == 8 && playerView.isProtationVideo()) {
                    protationCompleted = true;
                    gotoBuy();
                } else if (status == 5) {
                    protationCompleted = false;
                } else if (status == 1 && protationCompleted && playerView.isProtationVideo()) {
                    playerBgView.setVisibility(View.VISIBLE);
                } else if(status == 2){
                    checkPlayIdValid();
                }
            }

			@Override
            public void onDataPreparingError(SdkError e) {
                if (e != null) {
                    if (PlayVideoView.isSpecialPlayId(e.getErrorCodeMsg())) {
                        isPayed = false;
                        showPayBackground();
                        StartGoodsPayUtils.startById(PlayerActivity.this, videoId, liveSectionId, 100);
                        goToBuy = true;
                    }
                }
                super.onDataPreparingError(e);
            }
        });

        playerView.setOnLiveNeedPayListener(new PlayVideoView.LiveNeedPayListener() {

            @Override
            public void onNeedPay() {
                TLog.i(tag, "onLiveNeedPay");
                isPayed = false;
                goToBuy = true;
                showPayBackground();
            }
        });

        playerView.setAutoPlayNextListener(new PlayVideoView.AutoPlayNextListener() {
            @Override
            public void onPlayNext(SimpleVideoBean nextVideo) {
                super.onPlayNext(nextVideo);
                if (nextVideo == null && !playerView.isProtationVideo()) {
                    if ("11".equals(playSource)) {
                        // Assumes the list is non-empty and that its urls hold String ids.
                        playListVideo(playerView.getListVideoBean(), (String) playerView.getListVideoBean().list.get(0).url, skipSingleItem);
                    } else {
                        PlayerActivity.super.onBackPressed();
                    }
                }
            }
        });

        playerView.setSwitchParallelGameListener(new PlayVideoView.SwitchParallelGameListener() {
            @Override
            public void onSwitchGame(VideoInfo item, int position) {
                if (item != null) {
                    liveTitle = item.getTitle();
                    videoId = item.cid;
                    liveSectionId = item.sectionId;
					liveStartTime = item.startTime;
                    liveEndTime = item.endTime;
                    playType = playerView.viewType;
                    playViewType = playerView.getPlayViewType();
					parallelType = item.playState;
                    playerView.setloadingTitle(liveTitle, item.commentator);
                }
            }

            @Override
            public void onPayResult(CheckValidityUtils.CheckValidityResult result) {

            }
        });
    }

    /**
     * With two or more episodes it builds a ListVideoBean and starts at vid with skipSingleItem
     * reset to false; a null or one-item list plays vid on its own.
     */
    private void playWithList(String vid, List<EpisodeItem> videoList) {
        if (videoList != null && videoList.size() > 1) {
            ListVideoBean listVideoBean = buildListVideoBean(videoList);
            skipSingleItem = false;
            playListVideo(listVideoBean, vid, skipSingleItem);
        } else {
            playSingleVideo(vid);
        }
    }

    /**
     * videoId is updated first so that statistics and the id check refer to the video being
     * requested.
     */
    private void playSingleVideo(String vid) {
        videoId = vid;
        playerView.playVodDefault(vid);
    }

    /**
     * Looks up the bean whose url equals vid and builds one from the list title if none matches. A
     * null or empty list is replaced by a one-item list holding that bean, and listWasEmpty is
     * set. Example: urls "101","102" with vid "102" match the second bean, listWasEmpty is false,
     * and playback starts there.
     */
    private void playListVideo(ListVideoBean listVideoBean, String vid, boolean skipSingleItem) {
        videoId = vid;
        SimpleVideoBean videoBean = findVideoBean(listVideoBean, vid);
        if (videoBean == null) {
            videoBean = new SimpleVideoBean();
            videoBean.title = listVideoBean.title;
            videoBean.url = vid;
        }
        if (listVideoBean == null || listVideoBean.list == null || listVideoBean.list.size() <= 0) {
            if (listVideoBean == null) {
                listVideoBean = new ListVideoBean();
            }
            if (listVideoBean.list == null) {
                listVideoBean.list = new ArrayList<>();
            }
            listVideoBean.list.add(videoBean);
            listVideoBean.title = "";
            listWasEmpty = true;
        } else {
            listWasEmpty = false;
        }
        // vt is forced to 22 on every path, including lists built elsewhere, before the list is
        // handed to the player.
        listVideoBean.vt = 22;
        // Clears any earlier error message so that it does not show over the new item.
        playerView.setErrorMsg(null, null, 0);
        playerView.playListVideo(listVideoBean, skipSingleItem ? null : videoBean, vid, playViewType);
    }

    /**
     * Linear search that returns the first bean whose url equals vid, or null when the list or its
     * entries are missing or nothing matches.
     */
    private SimpleVideoBean findVideoBean(ListVideoBean listVideoBean, String vid) {
        if (listVideoBean != null && listVideoBean.list != null) {
            for (SimpleVideoBean videoBean : listVideoBean.list) {
                if (videoBean.url.equals(vid)) {
                    return videoBean;
                }
            }
        }
        return null;
    }

    /**
     * getData clears the holder, so a stored list is used by one launch only; later launches
     * without a list fall back to single-video playback.
     */
    private void playVideo(String vid) {
        if (DataHolder.hasData()) {
            videoList = DataHolder.getData();
            playWithList(vid, videoList);
        } else {
            playSingleVideo(vid);
        }
    }

    /**
     * Live only prepares here: it clears errors and sets the loading title when one was passed,
     * and onResume starts the actual stream.
     */
    private void prepareVideo(String vid) {
        playerView.setErrorMsg(null, null, 0);
        videoId = vid;
        if(!TextUtils.isEmpty(liveTitle)){
            playerView.setloadingTitle(liveTitle);
        }
    }

    /**
     * Skipped while the player is busy. Otherwise, when checkPositiveInt rejects videoId, it logs
     * a code chosen by view type: 2 gives 40401, 0 gives 40402 and 1 gives 40403. Other view types
     * log nothing.
     */
    private void checkPlayIdValid() {
        if (playerView.isPlayerBusy()) {
            TLog.i(tag, "checkPlayIdInvalid isPlayingOrPreparing: true");
            return;
        }
        if ((playViewType == 2) && !ErrorCodeLogUtil.checkPositiveInt(videoId)) {
            ErrorCodeLogUtil.log(playerView, 40401, "id: " + videoId);
        } else if ((playViewType == 0) && !ErrorCodeLogUtil.checkPositiveInt(videoId)) {
            ErrorCodeLogUtil.log(playerView, 40402, "id: " + videoId);
        } else if ((playViewType == 1) && !ErrorCodeLogUtil.checkPositiveInt(videoId)) {
            ErrorCodeLogUtil.log(playerView, 40403, "id: " + videoId);
        }
    }

    /**
     * Maps each episode to a bean with url, title and cover. Example: vids "301","302" give two
     * beans, id 301 and vt 22. An empty input returns null, and a first vid that is not a decimal
     * int makes Integer.parseInt throw NumberFormatException.
     */
    private ListVideoBean buildListVideoBean(List<EpisodeItem> includeListDatas) {
        SimpleVideoBean simpleVideoBean;
        List<SimpleVideoBean> video_beans = new ArrayList<>();
        for (EpisodeItem item : includeListDatas) {
            simpleVideoBean = new SimpleVideoBean();
            simpleVideoBean.url = item.getVid();
            simpleVideoBean.title = item.getTitle();
            simpleVideoBean.coverUrl = item.getCoverUrl();
            video_beans.add(simpleVideoBean);
        }
        ListVideoBean listVideoBean = null;
        if (video_beans.size() > 0) {
            listVideoBean = new ListVideoBean();
            listVideoBean.vt = 22;
            listVideoBean.id = Integer.parseInt((String) video_beans.get(0).url);
            listVideoBean.title = "";
            listVideoBean.list = video_beans;
        }
        return listVideoBean;
    }

	/**
	 * Both parallel-screen hooks are null-guarded because they can be called before
	 * loadIntentExtras has bound playerView.
	 */
	@Override
    public void hideParallelScreenFragmentDelay() {
        if(playerView != null){
            playerView.setDelayHideParallel();
        }
    }

    @Override
    public void hideParallelScreenFragmentImmediately() {
        if(playerView != null){
            playerView.hideParallelScreen();
        }
    }

    /**
     * The player view gets the first chance to consume key-up events; only unconsumed ones reach
     * the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (playerView != null) {
            if (playerView.onKeyUp(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Records that a confirm-key DOWN was swallowed, so only a matching UP opens purchase and a
     * stray UP does not.
     */
    private boolean keyDownPending = false;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (payBgImage.getVisibility() != View.VISIBLE ||
                (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                        || event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE)
                        || (playViewType == 2
                        && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                )
                ) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // On-demand protation video with no settings, collection or pause-ad overlay
                    // and the ad finished: the confirm key opens purchase if the pay background,
                    // the activate view or an attached protationView is showing.
                    if ((playViewType == 0) && !playerView.isPlaySettingViewShow()
                            && !playerView.isCollectionViewShow() && !playerView.isPauseAdImageViewShow()
                            && playerView.isAdFinished()
                            && playerView.isProtationVideo()
                            && ((payBgImage.getVisibility() == View.VISIBLE) || playerView.isActivateViewShow() || (playerView.protationView != null && playerView.indexOfChild(playerView.protationView) >= 0))) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            keyDownPending = true;
                            return true;
                        } else if (event.getAction() == KeyEvent.ACTION_UP && keyDownPending) {
                            gotoBuy();
                            keyDownPending = false;
                            return true;
                        }

                    }
                    // On live views that are unpaid with the pay background visible, the confirm
                    // key opens purchase for the current id and section.
                    if ((playViewType == 2) && !playerView.isPlaySettingViewShow()
                            && !playerView.isCollectionViewShow() && !playerView.isPauseAdImageViewShow()
                            && !playerView.isParallelScreenShow() && playerView.isAdFinished()
                            && !isPayed && (payBgImage.getVisibility() == View.VISIBLE)) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            keyDownPending = true;
                            return true;
                        } else if (event.getAction() == KeyEvent.ACTION_UP && keyDownPending && playerView != null) {
                            StartGoodsPayUtils.startById(this, videoId, liveSectionId, 100);
                            keyDownPending = false;
                            return true;
                        }
                    }
                // CENTER and ENTER fall through to here when neither purchase branch consumed the
                // event, so they get normal dispatch.
                default:

                    return super.dispatchKeyEvent(event);
            }
        }
        return false;
    }

    /**
     * Does nothing while the activity is stopped. Otherwise it stores the current play object's id
     * for the resume after purchase and opens purchase with request code 100 and no section.
     */
    private void gotoBuy() {
        TLog.i(tag, "gotoBuy--isActivityStop=" + activityStopped);
        if (activityStopped) {
            return;
        }
        buyVideoId = playerView.getmPlayinfoBean().playObj.id;
        goToBuy = true;
        StartGoodsPayUtils.startById(this, playerView.getmPlayinfoBean().playObj.id, null, 100);
    }

    /**
     * The player is restarted by the lifecycle only when no purchase screen was opened, so
     * playback is not restarted underneath it.
     */
    @Override
    protected void checkIsNeedToRestartPlayerOnLifeCycle() {
        setNeedToRestartPlayerOnLifeCycle(!goToBuy);
    }

    /**
     * Hides the background view and clears activityStopped, then branches on view type. Live
     * either consumes a pending result, shows the pay background when unpaid, or starts the
     * stream. Type 0 acts only when returning from purchase for a protation video: unpaid content
     * shows the background or moves on in a collection, and paid content restarts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TLog.i(tag, "onResume-=" + playerView.isProtationVideo() + ",isGoToBuy="
                + goToBuy + ",playType=" + playType + ",playViewType=" + playViewType + ", " +
                    "mIsPayed" + "=" + isPayed);
        playerBgView.setVisibility(View.GONE);
        activityStopped = false;
        switch (playViewType) {
            case 2:
                if (!activityResultPending) {
                    if (!isPayed) {
                        showPayBackground();
                        return;
                    }
                    // A section id of "-1" together with a non-empty vid means vid holds encoded
                    // stream JSON rather than a live id.
                    if ("-1".equals(liveSectionId) && !TextUtils.isEmpty(vid)) {
                        playExternalStream(vid);
                    } else {
                        // Uses videoId rather than vid, so a game chosen through the parallel
                        // switch is the one that restarts.
                        playerView.playLive(videoId, liveSectionId, liveStartTime, liveEndTime);
                    }
                    hidePayBackground();
                } else {
                    activityResultPending = false;
                }
                break;
            case 0:
                if (playerView.isProtationVideo() && goToBuy) {
                    goToBuy = false;
                    if (!isPayed) { //试看模式但未付费
                        if (!playerView.hasCollection()) {//非合集节目
                            showPayBackground();
                        } else { // 合集节目
                            if (playerView.getNextChildBean() != null) {
                                playListVideo(playerView.getListVideoBean(),
                                        (String) playerView.getNextChildBean().url, skipSingleItem);
                            } else { // 播放完成
                                if ("11".equals(playSource)) {
                                    playListVideo(playerView.getListVideoBean(), (String) playerView
                                            .getListVideoBean().list.get(0).url, skipSingleItem);
                                } else {
                                    showPayBackground();
                                }
                            }
                        }
                    } else {
                        // After a purchase succeeds, list playback resumes at the bought item when
                        // a list was loaded; otherwise the original vid plays again.
                        if (videoList != null) {
                            playWithList(buyVideoId, videoList);
                        } else {
                            playSingleVideo(vid);
                        }
                        hidePayBackground();
                    }
                }
                break;
            default:
                break;
        }


    }


    /**
     * Playback stops on every stop. activityStopped blocks purchase launches from late callbacks,
     * and the related match, section and mc values in PlayHelper are cleared.
     */
    @Override
    protected void onStop() {
        super.onStop();
        activityStopped = true;
        playerView.stopPlayback();
        PlayHelper.setRelated_matchid(null);
        PlayHelper.setRelated_sectionid(null);
        PlayHelper.setRelated_mc(null);
    }

    /**
     * The player consumes back first. Otherwise the exit needs two presses within 3000 ms.
     * Example: a press at 10000 shows the toast; at 12500 the gap is 2500, so the player is
     * released and the activity exits; a press at 14000 instead would be 4000 later and only toast
     * again.
     */
    @Override
    public void onBackPressed() {
        if (playerView != null && playerView.handleBackKey()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 3000) {
            TVSportsUtils.showErrorToast(this, getString(R.string.press_again_to_exit), 1);
            lastBackPressTime = currentTime;
        } else {
            playerView.release();
            super.onBackPressed();
        }
    }

    @Override
    protected void checkSourceCallPathWhenBackPressed() {
    }

    /**
     * Delegates only when no arguments are given; with arguments nothing is written.
     */
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        if (args.length == 0) {
            super.dump(prefix, fd, writer, args);
        }
    }

    /**
     * A cancelled result changes nothing. Any other result marks the item paid whatever the
     * request code, and on live views a result accepted by the player sets the flag that makes the
     * next onResume skip its restart.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.i(tag, "onActivityResult--playType=" + playType + ",playViewType="
                + playViewType + ",resultCode=" + resultCode + ",requestCode=" + requestCode);
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        isPayed = true;
        if (playViewType == 2) {
            if (playerView.adjustVolumeResult(requestCode, resultCode, data)) {
                activityResultPending = true;
            }
        }
    }

    /**
     * Only the purchase image is hidden here; the separate player background view is handled in
     * onStatus and onResume.
     */
    private void hidePayBackground() {
        payBgImage.setVisibility(View.GONE);
    }

    /**
     * The view is shown at once with whatever image it already has, then the image URL is
     * requested. On success the URL is applied with a default drawable, unless the activity was
     * already destroyed; a failure only reaches the default handler.
     */
    private void showPayBackground() {
        payBgImage.setVisibility(View.VISIBLE);
        RequestSender.getInstance().getDetailPayBackground(new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onPayBackgroundLoaded((PayBGInfo) data);
            }

            public void onPayBackgroundLoaded(PayBGInfo data) {
                if (PlayerActivity.this.isDestroyed) {
                    return;
                }
                if (data != null && data.getData() != null) {
                    String url = data.getData().getImgurl();
                    payBgImage.setImageUrl(url, R.drawable.pay_bg_defaule);
                    payBgImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                super.onFail(error);
            }
        }, ApiConstants.PAY_BACKGROUND_PARAM);
    }

    /**
     * Wrapper that lets a String map travel through a Bundle as a Serializable extra; whether it
     * serialises depends on the map implementation stored in it.
     */
    public static class SerializableMap implements Serializable {
        private Map<String, String> map;

        public Map<String, String> getMap() {
            return map;
        }

        public void setMap(Map<String, String> map) {
            this.map = map;
        }
    }

    /**
     * Enum singleton used as a static slot for handing an episode list from the launcher to the
     * new activity. getData returns the list and empties the slot, so each stored list is read
     * once.
     */
    private enum DataHolder {
        INSTANCE;

        private List<EpisodeItem> mVideoList;
        public static boolean hasData(){
            return INSTANCE.mVideoList!=null;
        }
        public static void setData(List<EpisodeItem> videoList){
            INSTANCE.mVideoList = videoList;
        }
        public static List<EpisodeItem> getData(){
            List<EpisodeItem> videoList = INSTANCE.mVideoList;
            INSTANCE.mVideoList = null;
            return videoList;
        }
    }

    /**
     * Built lazily once and cached in defaultVoiceAction. A voice "back" is sent through
     * dispatchKeyEvent, so it follows the same pay-background gating and double-press exit as the
     * remote's back key. Volume changes go to playerView, and the empty overrides make those
     * commands do nothing on this page.
     */
    @Override
    public VoiceControlAction getVoiceActionProxy() {
        if (defaultVoiceAction == null) {
            defaultVoiceAction = new DefaultVoiceControlAction() {
                @Override
                public void onBackAction() {
                    super.onBackAction();
                    // simulate a full back key press
                    KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                    PlayerActivity.this.dispatchKeyEvent(downEvent);
                    KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
                    PlayerActivity.this.dispatchKeyEvent(upEvent);
                }

                @Override
                public String getNextChannel() {
                    return super.getNextChannel();
                }

                @Override
                public String getPreChannel() {
                    return super.getPreChannel();
                }

                public void onProgress(int progress) {
                }

                // Null-guarded because voice commands can arrive before the player view is bound.
                public void onVolumeChange(int volumeChange) {
                    if (playerView != null) {
                        playerView.adjustVolume(volumeChange);
                    }
                }

                public void onModeChange(int mode) {
                }

                public void onPlayCommand() {
                }

                public void onPauseCommand() {
                }

                public void onExitCommand() {
                }

                public void onKeyword(String word) {
                }

                @Override
                public void onVideoPlay() {
                    super.onVideoPlay();
                }

                @Override
                public void onVideoPause() {
                    super.onVideoPause();
                }

                @Override
                public void onVideoSeek(int coefficient) {
                    super.onVideoSeek(coefficient);
                }

                public void onMute() {
                }

                public void onUnmute() {
                }

                public void onClarityChange(int clarity) {
                }

                @Override
                public void onOpenParallelSessionsItem(int parallel) {
                    super.onOpenParallelSessionsItem(parallel);
                }

                public void onChannelChange(int change) {
               }
            };
        }
        return defaultVoiceAction;
    }

    /**
     * Page events report curl as the page title joined with the current id. Example: videoId
     * "5678" gives "pgtitle=全屏播放页-5678", and an empty id gives a suffix of "-1". pageOn selects
     * ONRESUME or ONPAUSE.
     */
    @Override
    protected void setSaPageAction(boolean pageOn) {
        Map<String, String> myMap = getSaMap();
        StringBuffer buffer = new StringBuffer()
                .append("pgtitle=" + "全屏播放页-")
                .append(TextUtils.isEmpty(videoId) ? "-1":videoId);
        myMap.put("curl",buffer.toString() );
        TLog.w("ott_statistics setSaPageAction", tag + " onResume: " + pageOn);
        TLog.w("ott_statistics setSaPageAction", tag + " stringBuilder: " + buffer.toString());
        StatisticsAgent.onPageEvent(this, pageOn ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE,
                myMap, buildStatisticParams());
    }
	/**
	 * Puts "-1" in place of a null or empty name or id, so both statistic keys are always present.
	 */
	private Map<String, String> buildStatisticParams() {
	    Map<String, String> extraParams = new HashMap<>();
	    extraParams.put("video_name", TextUtils.isEmpty(videoName) ? "-1" : videoName);
	    extraParams.put("video_id", TextUtils.isEmpty(videoId) ? "-1" : videoId);
	    return extraParams;
	}

}
