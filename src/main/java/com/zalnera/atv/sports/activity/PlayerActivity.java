/*
 * Full-screen player screen: it reads launch extras, then either checks play validity before
 * starting a live stream or plays an on-demand id or episode list, driving a PlayVideoView
 * throughout. The static start helpers build the intent. For an episode list of more than one
 * item, they place the list in a process-wide holder, which the activity empties once when it
 * loads. Player callbacks, key handling and activity results set shared flags (isPayed, isGoToBuy,
 * isBackFromBuy, skipResumeOnce, shouldRestartPlayer), and onResume reads these to resume
 * playback, show a pay background or leave. Purchases are launched with request code 100, and
 * their outcome arrives in onActivityResult before the next onResume.
 */
package com.zalnera.atv.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.player.callback.FreshPlayStatusAdapter;
import com.zalnera.atv.player.callback.InfoChangeListener;
import com.zalnera.atv.player.callback.VideoSelectListener;
import com.zalnera.atv.player.media.MediaInfoHolder;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.StyleResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.PlayVideoViewFullAdapter;
import com.zalnera.atv.sports.common.pay.ValidityChecker;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.ErrorMessages;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.detail.CompetitionItemBean;
import com.zalnera.atv.sports.detail.EpisodeBean;
import com.zalnera.atv.sports.detail.VideoInfo;
import com.zalnera.atv.sports.k.SwitchFlag;
import com.zalnera.atv.sports.goods.utils.GoodsPayLauncher;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.model.PayBGInfo;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.view.PlayVideoView;
import com.ixraren.ottplayer.error.SdkError;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Manages video playback full-screen mode.
 */
public class PlayerActivity extends BaseActivity {

    private final String logTag = PlayerActivity.class.getSimpleName();
    private View playerActivityBg;
    private PlayVideoView playerView;
    /**
     * Id from the launch intent: live loads pass it to the validity check, and on-demand loads
     * play it first; paid on-demand resumes replay it.
     */
    private String vid;
    private int markViewPosition;
    private String competitionId;
    /**
     * Id currently playing. It is updated by playVideo, playVideoInList, checkValidityAndPlay,
     * player info changes and parallel-game switches, and read by statistics, purchase launches
     * and checkPlayIdInvalid.
     */
    private String playId;
    /**
     * Purchase target taken from the player's program url, set by gotoBuy and by a player result
     * of 19130.
     */
    private String buyUrl;
    /**
     * Set true by any non-zero activity result and by validity code 0 with a bundle; cleared by
     * resetFlags, pay-needed errors, live pay-needed signals and validity failures. onResume
     * replays only when it is true.
     */
    private boolean isPayed = false;

    private String videoName;
    private int playType; //type为1表示直播，0表示点播
    /**
     * Copied from playType when intent data is loaded; after a parallel-game switch the two are
     * read from the player separately, so they can differ.
     */
    private int playViewType; //播放类型 0、点播，1、直播 2、回看
    private String liveSectionId;
    /**
     * Never null after loadIntentData; the value "11" makes the screen replay the player's list
     * instead of leaving when the list runs out.
     */
    private String playSource = "";
    private String liveTitle = "";
    private String liveStartTime;
    private String liveEndTime;
    private String sourceId;
    private SerializableMap extMap;
    private int mediaType;

    private String fromLocation = "";
    /**
     * Last status reported by the player callback.
     */
    private int playerStatus;

    /**
     * Set on a confirm key down and required on the matching key up, so a purchase opens only on a
     * full press that started in this activity.
     */
    private boolean isKeyPressed = false;
    /**
     * Set by status 8 in Protation mode and cleared by status 5 and resetFlags; while set, status
     * 1 in Protation mode shows playerActivityBg.
     */
    private boolean isRotationCompleted;


    /**
     * Wraps the caller's extra map so it travels as one Serializable extra under "extMap"; the
     * wrapped map is serialized with it, so its concrete type must be serializable too.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default theme is set only when offline, and before inflation so the inflated layout
        // picks it up.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            setTheme(StyleResourceIds.DefaultTheme);
        }
        setContentView(LayoutInflater.from(this).inflate(LayoutRes2.activity_player, null, false));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // loadIntentData looks up views by id, so it has to run after setContentView.
        loadIntentData(getIntent());
        CacheUtil.loadTeamIcons(false);

        // Paired with unregister in onDestroy; SwitchFlag events arrive on the main thread through
        // onReloadEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Stops event delivery before the base teardown and the player release.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        playerView.releasePlayer();
    }

    /**
     * 重载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEvent(SwitchFlag event) {
        boolean enable = event.enabled;
        Log.i(logTag, "onReloadEvent: reload=" + enable);
        if (!enable) {
            isPlayerRestart = false;
            shouldRestartPlayer = false;
        }
    }

    /**
     * Set in onPause and cleared only in the restarting path of onResume; gotoBuy does nothing
     * while it is true.
     */
    private boolean isActivityStopped;

    @Override
    protected void onResume() {
        super.onResume();

        LogUtils2.logInfoTagged(logTag, "mReload=" + shouldRestartPlayer
                + " onResume-=" + playerView.isProtationMode()
                + ",isGoToBuy=" + isGoToBuy + ",playType=" + playType + ",playViewType=" + playViewType
                + ", mIsPayed=" + isPayed);

        //不重启播放直接返回
        if (!shouldRestartPlayer) {
            // Re-arming both flags here means only this one resume is skipped; the next one runs
            // the full restart logic.
            shouldRestartPlayer = true;
            isPlayerRestart = true;
            return;
        }

        // Hides the background that status 1 may have shown after a rotation.
        playerActivityBg.setVisibility(View.GONE);
        isActivityStopped = false;
        // playViewType 2 matches no case, so a replay item does nothing here beyond hiding the
        // background.
        switch (playViewType) {
            case 0://点播
                // On-demand resumes act only after a purchase flow: gotoBuy ran in Protation mode,
                // or onActivityResult saw result 19130. Both flags are consumed here, so a later
                // ordinary resume is not treated as a purchase return.
                if ((playerView.isProtationMode() && isGoToBuy) || isBackFromBuy) {
                    isGoToBuy = false;
                    isBackFromBuy = false;
                    if (!isPayed) {
                        // Unpaid: a non-live item shows the pay background. A live item leaves
                        // through onBackPressed, which the player may consume, when a next child
                        // exists; otherwise it replays the list for source "11" or shows the pay
                        // background.
                        if (!playerView.isLive()) {
                            loadPayBackground();
                        } else {
                            if (playerView.getNextChildBean() != null) {
                                onBackPressed();
                            } else {
                                if (TextUtils.equals("11", playSource)) {
                                    ListVideoBean listVideoBean = playerView.getListVideoBean();
                                    // Replays from the first entry of the player's list, passing
                                    // autoPlayFlag.
                                    playVideoInList(listVideoBean, (String) listVideoBean.list.get(0).url, autoPlayFlag);
                                } else {
                                    loadPayBackground();
                                }
                            }
                        }
                    } else {
                        // Paid: replays vid, using the episode list kept from DataHolder when one
                        // exists, then removes the pay overlay.
                        if (videoList != null) {
                            playWithVideoList(vid, videoList);
                        } else {
                            this.playVideo(vid);
                        }
                        hidePayBg();
                    }

                }
                break;
            case 1://直播
                // skipResumeOnce is set by onActivityResult when a live purchase returns player
                // result 100; that one resume skips replay and clears the flag.
                if (!skipResumeOnce) {
                    if (isPayed) {
                        // A section id of "-1" with a non-empty vid goes to notifyVideoId;
                        // otherwise the live stream restarts from the stored id, section and time
                        // window.
                        if ("-1".equals(liveSectionId) && !TextUtils.isEmpty(vid)) {
                            notifyVideoId(vid);
                        } else {
                            playerView.playLiveWithInfo(playId, liveSectionId, liveStartTime, liveEndTime);
                        }
                        hidePayBg();
                    }
                } else {
                    skipResumeOnce = false;
                }
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the pay background is visible, every key is dropped except confirm, back, escape
        // and, on live items, D-pad up. Returning false before super means no view receives it.
        if (payBgImage.getVisibility() == View.VISIBLE
                && event.getKeyCode() != KeyEvent.KEYCODE_ENTER
                && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_CENTER
                && event.getKeyCode() != KeyEvent.KEYCODE_BACK
                && event.getKeyCode() != KeyEvent.KEYCODE_ESCAPE
                && !(playViewType == 1 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MENU:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                }
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // On-demand confirm in Protation mode, with no menu open or focused and the menu
                // timer enabled.
                if (playViewType == 0
                        && !playerView.isMenuShowing() && !playerView.isMenuShowing2()
                        && !playerView.isMenuFocused() && playerView.menuTimerEnabled
                        && playerView.isProtationMode()) {
                    if ((payBgImage.getVisibility() == View.VISIBLE
                            || playerView.isMenuShowing2())
                            || (playerView.protationView != null
                            && playerView.indexOfChild(playerView.protationView) >= 0)) {
                        // The key down is consumed so the player does not also act on it; gotoBuy
                        // runs only on the up that follows it.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            isKeyPressed = true;
                            return true;
                        } else if (event.getAction() == KeyEvent.ACTION_UP && isKeyPressed) {
                            gotoBuy();
                            isKeyPressed = false;
                            return true;
                        }
                    }
                } else if (playViewType == 1 && !playerView.isMenuShowing()
                        && !playerView.isMenuShowing2() && !playerView.isMenuFocused()
                        && !playerView.isParallelScreenShowing() && playerView.menuTimerEnabled) {
                    if (!isPayed && payBgImage.getVisibility() == View.VISIBLE) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            isKeyPressed = true;
                            return true;
                        } else if (event.getAction() == KeyEvent.ACTION_UP && isKeyPressed
                                && playerView != null) {
                            // Opens the purchase for the current playId and section with request
                            // code 100; unlike gotoBuy, this path does not set isGoToBuy or check
                            // isActivityStopped.
                            Bundle bundle = new Bundle();
                            bundle.putString("fromLocation", fromLocation);
                            GoodsPayLauncher.startRecommendGoodsPayForResult(this,
                                    bundle, playId, liveSectionId, 100);
                            isKeyPressed = false;
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Does nothing after onPause. Otherwise it takes the program url from the player's play info
     * as the purchase target and sets isGoToBuy, so updateNeedToRestartPlayer and onResume treat
     * the return as a purchase return. It then starts the purchase with request code 100 and no
     * section id.
     */
    private void gotoBuy() {
        LogUtils2.logInfoTagged(logTag, "gotoBuy--isActivityStop=" + isActivityStopped);
        if (isActivityStopped) {
            return;
        }
        buyUrl = playerView.getmPlayinfoBean().program.url;
        isGoToBuy = true;
        Bundle bundle = new Bundle();
        bundle.putString("fromLocation", fromLocation);
        GoodsPayLauncher.startRecommendGoodsPayForResult(this,
                bundle, buyUrl, null, 100);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Clears purchase and list flags before reloading, so state from the previous item does
        // not carry into the new one; the new intent is not passed to setIntent, so getIntent
        // still returns the launch intent.
        LogUtils2.logDebugTagged(logTag, "onNewIntent");
        resetFlags();
        loadIntentData(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The player handles the key first; the activity's default handling runs only when the
        // player does not consume it.
        if ((playerView != null && playerView.onKeyUp(keyCode, event)) ||
                super.onKeyUp(keyCode, event)) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back goes to the player first; the default back handling runs only when the player
        // returns false.
        if (playerView != null && playerView.handleBackKey()) {

        } else {
            long millis = System.currentTimeMillis();
            super.onBackPressed();
        }
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // Default dump output is written only when no arguments are given; with arguments nothing
        // is printed.
        if (args.length == 0) {
            super.dump(prefix, fd, writer, args);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the activity stopped so gotoBuy is ignored until the next restarting resume, then
        // lets the player clean up.
        isActivityStopped = true;
        playerView.onPauseCleanup();
    }

    @Override
    public void hideParallelScreenFragmentDelay() {
        if (playerView != null) {
            playerView.dismissParallelDelayed();
        }
    }

    @Override
    public void hideParallelScreenFragmentImmediately() {
        if (playerView != null) {
            playerView.dismissParallelNow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logInfoTagged(logTag, "onActivityResult--playType=" + playType + ",playViewType=" + playViewType+",resultCode="+resultCode+",requestCode="+requestCode);
        // A resultCode of 0, which is RESULT_CANCELED, leaves every flag untouched.
        if (resultCode == 0) {
            return;
        }
        // Any other result marks the item paid before the player interprets the result.
        isPayed = true;
        int result = playerView.handleActivityResult(requestCode, resultCode, data);
        // For live, a player result of 100 makes the next onResume skip its replay. For any other
        // combination, only 19130 matters: it records the program url and sets isBackFromBuy so
        // the next on-demand resume runs its purchase branch.
        if (playViewType == 1 && result == 100) {
            skipResumeOnce = true;
        } else {
            if (result == 19130) {
                buyUrl = playerView.getmPlayinfoBean().program.url;
                isBackFromBuy = true;
            }
        }
    }

    @Override
    protected void handleWhereFrom() {
    }

    @Override
    protected void updateNeedToRestartPlayer() {
        setNeedToRestartPlayerOnLifeCycle(!isGoToBuy);
    }

    private void hidePayBg() {
        payBgImage.setVisibility(View.GONE);
    }

    /**
     * Called only from onNewIntent; it leaves shouldRestartPlayer, isPlayerRestart,
     * isActivityStopped and isVipPayType as they were.
     */
    private void resetFlags() {
        skipResumeOnce = false;
        isGoToBuy = false;
        isBackFromBuy = false;
        videoList = null;
        isRotationCompleted = false;
        isPayed = false;
        autoPlayFlag = false;
    }

    /**
     * Called from every loadIntentData, so the listeners are installed again on each load and read
     * this activity's current fields.
     */
    private void bindPlayerCallbacks() {
        playerView.setPlayInfoChangeListener(new InfoChangeListener() {
            @Override
            public void onInfoChanged(MediaInfoHolder mediaInfoHolder) {
                LogUtils2.logDebugTagged(logTag, "onPlayInfoChange");
                // A null holder or url keeps the previous playId, but the pay background is hidden
                // in either case.
                if (mediaInfoHolder == null || mediaInfoHolder.getPlayUrl() == null) {
                } else {
                    playId = mediaInfoHolder.getPlayUrl();
                    LogUtils2.logDebugTagged(logTag, "onPlayInfoChange mPlayId: " + playId);
                }
                // Posted to the player's view queue, so the visibility change runs on the UI
                // thread after the current callback returns.
                playerView.post(new Runnable() {
                    @Override
                    public void run() {
                        hidePayBg();
                    }
                });
            }
        });
        playerView.setPlayerStatusCallBacks(new FreshPlayStatusAdapter() {
            @Override
            public void onStatus(int status, MediaPlayInfo mediaPlayInfo) {
                super.onStatus(status, mediaPlayInfo);
                // Records the status, then takes the first matching branch in order: status 8 in
                // Protation mode goes to purchase and never reaches the live exit branch below.
                playerStatus = status;
                LogUtils2.logDebugTagged(logTag, "onStatus = " + status + "; isProtationCompeleted = "
                        + isRotationCompleted);
                // Status 8 in Protation mode marks the rotation done and opens purchase via
                // gotoBuy.
                if (status == 8 && playerView.isProtationMode()) {
                    isRotationCompleted = true;
                    gotoBuy();
                } else if (status == 5) {
                    isRotationCompleted = false;
                    playerActivityBg.setVisibility(View.GONE);
                } else if (status == 1 && isRotationCompleted && playerView.isProtationMode()) {
                    playerActivityBg.setVisibility(View.VISIBLE);
                } else if (status == 2) {
                    // Status 2 validates the playId format through checkPlayIdInvalid.
                    checkPlayIdInvalid();
                } else if (status == 8 && playType == 1) {
                    // Calls the base back handling directly, so the player's own back handling in
                    // this class's onBackPressed is bypassed.
                    PlayerActivity.super.onBackPressed();
                }
            }

            @Override
            public void onError(MediaPlayInfo mediaPlayInfo, SdkError error) {
                super.onError(mediaPlayInfo, error);
                // Marks the item unpaid, shows the pay background and starts the purchase for the
                // current playId and section; isGoToBuy is set so the return is handled by
                // onResume.
                if (error != null && PlayVideoView.isValidPlayId(error.getErrorCode())) {//需要付费的错误
                    isPayed = false;
                    loadPayBackground();
                    Bundle bundle = new Bundle();
                    bundle.putString("fromLocation", fromLocation);
                    GoodsPayLauncher.startRecommendGoodsPayForResult(PlayerActivity.this,
                            bundle, playId, liveSectionId, 100);
                    isGoToBuy = true;
                }
            }
        });
        // This path only marks the item unpaid and shows the pay background; no purchase starts
        // here, and the user opens it with confirm in dispatchKeyEvent.
        playerView.setOnLiveNeedPayListener(new PlayVideoView.OnLiveNeedPayListener() {
            @Override
            public void onNeedPay() {
                LogUtils2.logInfoTagged(logTag, "onLiveNeedPay");
                isPayed = false;
                isGoToBuy = true;
                loadPayBackground();
            }
        });
        playerView.setAutoPlayNextListener(new VideoSelectListener() {
            @Override
            public void onVideoSelected(SimpleVideoBean simpleVideoBean) {
                // Only a null selection outside Protation mode continues. Source "11" then replays
                // the list from its first entry, and any other source leaves through the base back
                // handling.
                if (simpleVideoBean != null || playerView.isProtationMode()) {
                    return;
                }

                if (TextUtils.equals("11", playSource)) {

                    playVideoInList(playerView.getListVideoBean(), (String) playerView.getListVideoBean().list.get(0).url, autoPlayFlag);
                } else {
                    PlayerActivity.super.onBackPressed();

                }
            }
        });
        playerView.setSwitchParallelGameListener(new PlayVideoView.SwitchGameListener() {
            @Override
            public void onSwitchGame(VideoInfo info, int position) {
                // Copies the chosen game's id, section, time window and play types into the fields
                // that purchase launches, statistics and onResume replay read, then refreshes
                // competition info for the new section.
                if (info != null) {
                    liveTitle = info.getTitle();
                    playId = info.cid;
                    liveSectionId = info.sectionId;
                    liveStartTime = info.startTime;
                    sourceId = info.sdpMatchTime;
                    liveEndTime = info.endTime;
                    playType = playerView.playTypeCode;
                    playViewType = playerView.getPlayViewType();
                    mediaType = info.playState;

                    playerView.setLoadingText(liveTitle, info.commentator);
                    requestCompetitionInfo(liveSectionId, info.sdspMatchId);
                    playerView.setLoadingText(liveTitle, info.commentator);
                }
            }

            @Override
            public void onPayResult(ValidityChecker.ValidityResult result) {

            }
        });
    }

    /**
     * Set when a purchase is launched by gotoBuy, a pay-needed error or validity code 1 with
     * payType 1, and by the live pay-needed signal; read by onResume and
     * updateNeedToRestartPlayer.
     */
    private boolean isGoToBuy;
    /**
     * Set by onActivityResult on player result 19130 and consumed by the next on-demand resume.
     */
    private boolean isBackFromBuy;
    private boolean isVipPayType;
    /**
     * Set by onActivityResult for a live result of 100; consumed by the next live onResume and by
     * resetFlags.
     */
    private boolean skipResumeOnce;
    private AsyncImageView payBgImage; //需要付费时显示

    /**
     * Shows the image view at once, then requests the background image for the app id. On success,
     * and only if the activity is not destroyed and data exists, it loads the url with the default
     * pay drawable as placeholder. On failure the view stays visible as it was.
     */
    private void loadPayBackground() {
        payBgImage.setVisibility(View.VISIBLE);
        SenderProvider.getSender().getDetailPayBackground(new DefaultCallback<PayBGInfo>() {
            @Override
            public void onSuccess(PayBGInfo payBGInfo) {
                if (!PlayerActivity.this.isDestroyed && (payBGInfo != null && payBGInfo.getData() != null)) {
                    String imageUrl = payBGInfo.getData().getImgurl();
                    payBgImage.setImageUrlWithPlaceholder(imageUrl, SportsDrawables.pay_bg_defaule);
                    payBgImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                super.onFail(errorResponseModel);
            }
        }, AppKeys.appId);
    }

    /**
     * Episode list taken from DataHolder on load, kept so a paid on-demand resume can rebuild the
     * playlist; resetFlags clears it.
     */
    private List<EpisodeBean> videoList;

    /**
     * Single static slot that hands an episode list from startPlayerWithList to the new activity
     * without putting it in the intent. getData empties the slot, so each stored list is consumed
     * by the first on-demand load that reads it.
     */
    private static class DataHolder {

        private List<EpisodeBean> mVideoList;

        public static List<EpisodeBean> getData() {
            List<EpisodeBean> videoList = INSTANCE.mVideoList;
            INSTANCE.mVideoList = null;
            return videoList;
        }

        public static boolean hasData() {
            return INSTANCE.mVideoList != null;
        }

        public static void setData(List<EpisodeBean> videoList) {
            INSTANCE.mVideoList = videoList;

        }

        private static final DataHolder INSTANCE = new DataHolder();
    }

    /**
     * Live entry point: it clears any error, records playId, shows the title, then checks validity
     * for the id and section, and playback starts only from the callback. Code 0 with a bundle
     * plays the live window as paid, code 1 with payType 1 shows the pay background and opens
     * purchase, and code 2 shows a validity error. Other codes, and codes 0 or 1 without a bundle,
     * change nothing.
     */
    private void checkValidityAndPlay(String playId) {
        playerView.showErrorMessage(null, null, 0);
        this.playId = playId;
        if (!TextUtils.isEmpty(liveTitle)) {
            playerView.setloadingTitle(liveTitle);
        }
        ValidityChecker.getInstance().checkVideoValidity(this, playId, liveSectionId, 1,
                new ValidityChecker.ValidityCallback() {
                    @Override
                    public void onResult(ValidityChecker.ValidityResult result) {
                        LogUtil.log("result = " + result);
                        // The callback can arrive after the activity is gone; isDestroyed exists
                        // from API 17, so on older versions this check is skipped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                                && PlayerActivity.this.isDestroyed()) {
                            return;
                        }
                        if (result != null) {
                            switch (result.code) {
                                case 0:
                                    if (result.bundle != null) {
                                        int payType = result.bundle.getInt("payType", 0);
                                        isVipPayType = payType == 1;
                                        isPayed = true;
                                        playerView.playLiveWithInfo(playId, liveSectionId, liveStartTime, liveEndTime);
                                    }
                                    break;
                                case 1:
                                    if (result.bundle != null) {
                                        int payType = result.bundle.getInt("payType", 0);
                                        isVipPayType = payType == 1;
                                        // Any other payType with code 1, for example 2, only sets
                                        // isVipPayType to false; playback and other flags stay as
                                        // they were.
                                        if (payType == 1) {
                                            isPayed = false;
                                            loadPayBackground();
                                            GoodsPayLauncher.startRecommendGoodsPay(PlayerActivity.this,
                                                    playId, liveSectionId, 100);
                                            //跳转到购买
                                            isGoToBuy = true;
                                        }
                                    }
                                    break;
                                case 2:
                                    String error = (result != null && result.bundle != null) ? result.bundle.getString("error") : "unknown error";
                                    LogUtils2.logDebug("鉴权出现错误 error = " + error);
                                    isPayed = false;
                                    playerView.showErrorMessage("Check Validity", "check validity error", 1);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * If the list contains more than one video, show the episode list and play the correct video. Otherwise
     * just play the primary playId.
     */
    private void playWithData(String playId) {
        // DataHolder only ever holds lists of more than one episode, because startPlayerWithList
        // stores nothing smaller.
        if (DataHolder.hasData()) {
            videoList = DataHolder.getData();
            playWithVideoList(playId, videoList);
        } else {
            playVideo(playId);
        }
    }

    /**
     * Maps each episode to a SimpleVideoBean with url, title, cover and corner mark, and wraps
     * them with vt 22, an empty title and the first url parsed as the numeric id. For example, a
     * first url of "1024" gives id 1024. An empty input returns null, and a non-numeric first url
     * makes parseInt throw NumberFormatException.
     */
    private ListVideoBean convertToListVideoBean(List<EpisodeBean> videoList) {
        List<SimpleVideoBean> result = new ArrayList<>();
        for (EpisodeBean episodeBean : videoList) {
            SimpleVideoBean bean = new SimpleVideoBean();
            bean.url = episodeBean.getUrl();
            bean.title = episodeBean.getTitle();
            bean.coverUrl = episodeBean.getCoverUrl();
            bean.img_payment_cornermark_url = episodeBean.getCornerMarkUrl();
            result.add(bean);
        }
        if (result.size() > 0) {
            ListVideoBean listVideoBean = new ListVideoBean();
            listVideoBean.vt = 22;
            listVideoBean.id = Integer.parseInt((String) result.get(0).url);
            listVideoBean.title = "";
            listVideoBean.list = result;
            return listVideoBean;
        }
        return null;

    }

    @Override
    protected void sendPageAction(boolean onResume) {
        Map<String, String> abstractParams = buildPageParams();
        String pageUrl = "pgtitle=全屏播放页-" + (TextUtils.isEmpty(playId) ? "-1" : playId);
        StringBuilder sb = new StringBuilder();
        sb.append(pageUrl);
        abstractParams.put("curl", sb.toString());
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", logTag + " onResume: " + onResume);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", logTag + " stringBuilder: " + sb.toString());
        StatisticsTools.setTypeParams(this, onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, abstractParams, buildVideoParams());
    }

    /**
     * An empty or null name and id are both reported as "-1"; sdknm is fixed.
     */
    private Map<String, String> buildVideoParams() {
        Map<String, String> videoParams = new HashMap<>();
        videoParams.put("video_name", TextUtils.isEmpty(videoName) ? "-1" : videoName);
        videoParams.put("video_id", !TextUtils.isEmpty(playId) ? playId : "-1");
        videoParams.put("sdknm", "tvsports");
        return videoParams;
    }

    /**
     * On success with game info, the player gets the data-analysis setting, the match id and the
     * match status, or an empty status when match data is missing. The setting is true only for
     * againstStatus "0" with liveFlag "1". Without game info, or on failure, the player falls back
     * to setShowDataAnalysis with the given source, which loadIntentData passes as "".
     */
    private void requestCompetitionInfo(String sectionId, final String source) {
        SenderProvider.getSender().getCompetitionInfo(new DefaultCallback<CompetitionItemBean>() {

            @Override
            public void onSuccess(CompetitionItemBean response) {

                GameDetailBean.GameInfo gameInfo = response.getGameInfo();
                GameDetailBean.MatchData matchData = response.getMatchData();
                String liveFlag = response.getLiveFlag();
                if (gameInfo != null) {
                    boolean mIsFootballMatch = "0".equals(gameInfo.againstStatus)
                            && "1".equals(liveFlag);
                    String sdspMatchId = gameInfo.sdspMatchId;
                    String mMatchStatus = matchData == null ? "" : matchData.matchStatus;
                    playerView.setDataAnalysisInfo(mIsFootballMatch, sdspMatchId, mMatchStatus);
                    Log.e(logTag, "onSuccess:" + "sdspMatchId= " + sdspMatchId + " mIsFootballMatch=" + mIsFootballMatch + " mMatchStatus=" + mMatchStatus);
                } else {
                    playerView.setShowDataAnalysis(source);
                }

            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                LogUtils2.logError("详情页接口获取数据异常：" + errorResponseModel.toString());
                playerView.setShowDataAnalysis(source);
            }
        }, sectionId, source, SportsApplication.appVersion);
    }

    /**
     * Returns silently without network; otherwise launches with the given media type, and every
     * extra is read back by loadIntentData.
     */
    public static void startPlayer(Context context, String vid, int mediaType, boolean isPlayAD, int markViewPosition, String playSource, String competitionId, Map extMap) {
        if (!NetworkUtil2.isNetworkAvailable(SportsApplication.application)) {
            return;
        }
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("media_type", mediaType);
        intent.putExtra("PLAY_AD", isPlayAD);
        intent.putExtra("mark_view_position", markViewPosition);
        intent.putExtra("competition_id", competitionId);
        intent.putExtra("play_source", playSource);
        putExtMap(intent, extMap);
        context.startActivity(intent);
    }

    /**
     * Plays a single id without a list.
     */
    private void playVideo(String playId) {
        this.playId = playId;
        playerView.playById(playId);
    }

    /**
     * media_type is fixed at 1, so loadIntentData takes the live validity path; only this starter
     * sets fromLocation, the section id, the live time window and title, while competition id and
     * extMap are left unset.
     */
    public static void startLivePlayer(Context context, String fromLocation,
                                       String vid, String sectionId, boolean
                                               isPlayAD, String liveStartTime, String liveEndTime,
                                       int markViewPosition, String playSource, String title) {
        if (!NetworkUtil2.isNetworkAvailable(SportsApplication.application)) {
            return;
        }
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("media_type", 1);
        intent.putExtra("live_section_id", sectionId);
        intent.putExtra("PLAY_AD", isPlayAD);
        intent.putExtra("mark_view_position", markViewPosition);
        intent.putExtra("live_start_time", liveStartTime);
        intent.putExtra("live_end_time", liveEndTime);
        intent.putExtra("play_source", playSource);
        intent.putExtra("live_title", title);
        intent.putExtra("fromLocation", fromLocation);
        context.startActivity(intent);
    }

    /**
     * Lists of one element or fewer are not stored, so the activity plays vid alone; longer lists
     * go through DataHolder rather than the intent.
     */
    public static void startPlayerWithList(Context context, String vid, List<EpisodeBean> listBean,
                                           int mediaType, boolean isPlayAD, int markViewPosition, String playSource,
                                           String competitionId, Map extMap) {
        if (!NetworkUtil2.isNetworkAvailable(SportsApplication.application)) {
            return;
        }
        if (listBean != null && listBean.size() > 1) {
            DataHolder.setData(listBean);
        }
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("media_type", mediaType);
        intent.putExtra("PLAY_AD", isPlayAD);
        intent.putExtra("mark_view_position", markViewPosition);
        intent.putExtra("competition_id", competitionId);
        intent.putExtra("play_source", playSource);
        putExtMap(intent, extMap);
        context.startActivity(intent);

    }

    /**
     * A null map adds nothing, and loadIntentData then reads a null extMap.
     */
    private static void putExtMap(Intent intent, Map<String, String> map) {
        if (map != null) {
            SerializableMap myMap = new SerializableMap();
            myMap.setMap(map);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extMap", myMap);
            intent.putExtras(bundle);
        }
    }

    /**
     * Runs on create and on each new intent. It reads extras, requests competition info for the
     * section, binds views and listeners and configures the player, then starts live validity or
     * on-demand playback. A missing media_type defaults to on-demand (0) and a missing PLAY_AD
     * defaults to true.
     */
    private void loadIntentData(Intent intent) {
        vid = intent.getStringExtra("vid");
        fromLocation = intent.getStringExtra("fromLocation");
        playType = intent.getIntExtra("media_type", 0);
        playViewType = playType;
        liveSectionId = intent.getStringExtra("live_section_id");
        playSource = intent.getStringExtra("play_source");
        extMap = (SerializableMap) intent.getSerializableExtra("extMap");
        liveTitle = intent.getStringExtra("live_title");
        // Normalizing to "" lets later TextUtils.equals checks and the player receive a non-null
        // source.
        if (null == playSource) {
            playSource = "";
        }
        Log.e(logTag, "requestData: vid=" + vid + " mOrderFrom=" + fromLocation + " playType=" + playType + " mSectionId=" + liveSectionId + " playSource=" + playSource
                + " mTitle=" + liveTitle);
        requestCompetitionInfo(liveSectionId, "");
        boolean isPlayAD = intent.getBooleanExtra("PLAY_AD", true);
        // Views are looked up on each call, after setContentView has run in onCreate.
        playerView = (PlayVideoView) findViewById(ViewIdConstants.standard_player_view);
        setPlayerLifeCycle(new PlayVideoViewFullAdapter(playerView));
        playerView.setPlaySource(playSource);
        playerView.setExtMapInfo(extMap);
        playerActivityBg = findViewById(ViewIdConstants.player_activity_bg);
        payBgImage = (AsyncImageView) findViewById(ViewIdConstants.pay_bg);
        markViewPosition = intent.getIntExtra("mark_view_position", 0);
        competitionId = intent.getStringExtra("competition_id");
        liveStartTime = intent.getStringExtra("live_start_time");
        liveEndTime = intent.getStringExtra("live_end_time");
        playerView.setMarkViewPosition(markViewPosition);
        playerView.setCompetitionId(competitionId);
        playerView.onPrepareChanged(false);
        bindPlayerCallbacks();

        // The player's pay flag is the inverse of PLAY_AD: isPlayAD true gives setmIsPay(false).
        playerView.setmIsPay(!isPlayAD);
        playerView.setmIsFullPlay(true);
        playerView.setShowPlayGuideInfo(true);
        if (playViewType == 1) {//直播
            checkValidityAndPlay(vid);
        } else {
            playWithData(vid);
        }
    }

    /**
     * Only lists of more than one episode become a playlist, started at playId with autoplay off;
     * otherwise the id plays alone.
     */
    private void playWithVideoList(String playId, List<EpisodeBean> videoList) {
        if (videoList != null && videoList.size() > 1) {
            ListVideoBean result = convertToListVideoBean(videoList);
            autoPlayFlag = false;
            playVideoInList(result, playId, autoPlayFlag);
        } else {
            this.playVideo(playId);
        }
    }

    /**
     * Cleared by resetFlags and playWithVideoList; when true, playListItem receives no selected
     * bean.
     */
    private boolean autoPlayFlag;

    /**
     * Records url as playId, then takes the list bean whose url matches, or builds one with the
     * list title. A list with no entries gets that single bean and an empty title. vt is forced to
     * 22 and errors are cleared before playListItem, which receives the bean unless autoPlay is
     * set.
     */
    private void playVideoInList(ListVideoBean listVideoBean, String url, boolean autoPlay) {
        playId = url;
        SimpleVideoBean videoBean = findVideoBean(listVideoBean, url);
        if (videoBean == null) {
            videoBean = new SimpleVideoBean();
            videoBean.title = listVideoBean.title;
            videoBean.url = url;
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
        }
        listVideoBean.vt = 22;
        playerView.showErrorMessage(null, null, 0);
        playerView.playListItem(listVideoBean, autoPlay ? null : videoBean, url,playViewType);
    }

    /**
     * Returns the first entry whose url equals url; a null list or a missing match gives null.
     */
    private SimpleVideoBean findVideoBean(ListVideoBean simpleVideoBeans, String url) {
        SimpleVideoBean videoBean = null;
        if (simpleVideoBeans != null && simpleVideoBeans.list != null) {
            for (SimpleVideoBean video : simpleVideoBeans.list) {
                if (video.url.equals(url)) {
                    videoBean = video;
                    break;
                }
            }
        }
        return videoBean;
    }

    private void checkPlayIdInvalid() {
        // Skipped while the player is playing, so an id is judged only when playback has not
        // started.
        if (playerView.isPlaying()) {
            LogUtils2.logInfoTagged(logTag, "checkPlayIdInvalid isPlayingOrPreparing: true");
            return;
        }
        // For types 0, 1 and 2, a playId that ErrorMessages does not accept as a positive int
        // shows a per-type error code with the id as detail; other types do nothing.
        switch (playViewType) {
            case 1://直播
                if (!ErrorMessages.isPositiveInt(playId)) {
                    ErrorMessages.showErrorCode(playerView, 40401, "id: " + playId);
                }
                break;
            case 0://点播
                if (!ErrorMessages.isPositiveInt(playId)) {
                    ErrorMessages.showErrorCode(playerView, 40402, "id: " + playId);
                }
                break;
            case 2://回看
                if (!ErrorMessages.isPositiveInt(playId)) {
                    ErrorMessages.showErrorCode(playerView, 40403, "id: " + playId);
                }
                break;
        }
    }

    private void notifyVideoId(String vid) {
    }
}
