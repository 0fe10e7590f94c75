/*
 * Runs a TV match-detail page. It loads one game's data, lays out the commentary-live slots, the
 * action buttons and the highlight list, and decides what the DetailVideoView (added to the
 * activity's content area) should play. Data comes through loadPageData, which tries the saved
 * Bundle, then the launching Intent, then requestCompetition, whose result lands in
 * refreshCompetition and fills gameInfo, matchData, videoInfo and matchStatus. handleVideoState
 * then picks a live or a highlight and asks ValidityChecker for entitlement; the callbacks start
 * playback, set paid and refresh the buy area. A Handler loop and a RealTimeRefresher keep
 * re-reading live time windows and real-time status, calling updateMatchStatus on transitions.
 */
package com.zalnera.atv.sports.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.channelreport.ChReporter;
import com.zalnera.atv.common.utils.UserUtils;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.player.callback.InfoChangeListener;
import com.zalnera.atv.player.media.MediaInfoHolder;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.WebViewActivity;
import com.zalnera.atv.sports.adapter.LiveListNewAdapter;
import com.zalnera.atv.sports.bip.BipAdPrefs;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.bip.DetailPageKeyLog;
import com.zalnera.atv.sports.bip.VipQrKeyLog;
import com.zalnera.atv.sports.common.SubscribeNotifyManager;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.disk.ImageDiskCache;
import com.zalnera.atv.sports.common.pay.ValidityChecker;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.ContextAliveUtil;
import com.zalnera.atv.sports.common.utils.CornerUtil;
import com.zalnera.atv.sports.common.utils.DateTimeUtils;
import com.zalnera.atv.sports.common.utils.ErrorMessages;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.PlaybackFlags;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.common.utils.PreferenceHelper;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.database.GamesDatabaseHelper;
import com.zalnera.atv.sports.k.SwitchFlag;
import com.zalnera.atv.sports.goods.utils.GoodsPayLauncher;
import com.zalnera.atv.sports.model.CommonImageResultBean;
import com.zalnera.atv.sports.model.DataAnalysisInfo;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.model.refresh.RealTimeBean;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.m.RealTimeRefresher;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.navigation.StatisticsTracker;
import com.zalnera.atv.sports.tracking.StatisticsReporter;
import com.zalnera.atv.sports.view.CurrentReportView;
import com.zalnera.atv.sports.view.ErrorDialog;
import com.zalnera.atv.sports.view.PlayVideoView;
import com.zalnera.atv.sports.view.SaveFocusedLayout;
import com.zalnera.atv.sports.widget.tvrecycleview.BaseLinearLayoutManager;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the focus, click and player callbacks itself, so every action button and live slot
 * reports back into this one instance; callback and visible come from DetailPageFragment.
 */
public class TVDetailFragment extends DetailPageFragment implements DetailVideoView.OnFocusCleanListener, View.OnFocusChangeListener, PlayStateLayout.PlayInfoListener, View.OnClickListener {

    /**
     * Membership flags snapshotted in initViews and refreshed by checkUserVipChange, which
     * compares them with the current user to tell whether membership changed while the page was
     * away.
     */
    private boolean normalSportsVip;
    /**
     * The live entry last chosen through setCurrentLive; its isPlaying flag, together with its
     * cid, decides which of the two live slots draws the playing animation in updateLiveList.
     */
    private GameDetailBean.Live currentLive;
    private boolean superVip;
    private boolean sportsVip;
    private StatusListener statusListener;
    /**
     * Set to true by refreshCompetition once the status it applies is "2", and passed along with
     * every status to statusListener.
     */
    private boolean matchEnded;
    /**
     * Video info from a parallel-game switch whose section was not found in the current lives;
     * refreshSwitchedCompetition reloads the game for it, and onResume replays it after a purchase
     * in full screen.
     */
    private VideoInfo switchVideoInfo;
    /**
     * Taken in onViewCreated; onDestroy turns the difference to now into the stay duration in
     * seconds.
     */
    private long pageStartTime;
    /**
     * Match id for statistics, filled lazily on the first report from gameInfo or the intent's
     * "sdspmatch_id" extra, then reused even if gameInfo changes later.
     */
    private String statisticsMatchId;
    /**
     * Read from the intent's "origin_time" extra (-1 when absent) and forwarded with each detail
     * log entry.
     */
    private long originTime;
    private String statisticsSectionId;
    private String gameId;
    private String pageTitle;
    /**
     * Set by initVideoType from matchStatus, or by logDetailAction from the video info;
     * buildStatisticsParams sends "-1" while it is null.
     */
    private BipDetailKeyLog.VIDEO_TYPE_ENM videoTypeEnum;
    /**
     * Read from the intent's "page_from" extra and may stay null, in which case logs use
     * FROME_TYPE.EXCEPTION and origin time -1.
     */
    private BipDetailKeyLog.FROME_TYPE fromType;
    private PlayStateLayout playStateLayout;
    /**
     * Package-private and created in initViews; it is added to the activity's content layout
     * rather than to this fragment's own view tree, and onDestroy clears its play state.
     */
    DetailVideoView videoView;
    private CompetitionInfoFragment competitionFragment;
    /**
     * Selection model for the lives; getSelectedPosition returning -1 means no live is chosen, and
     * most play decisions branch on that value.
     */
    private LiveListNewAdapter liveAdapter;
    /**
     * Host activity cast in onAttach; observeBottomSpace reports the free vertical space under a
     * view to it.
     */
    private OnRangeChangedListener rangeChangedListener;
    /**
     * Root view of this fragment, used to look up the focused child when focus has to be
     * remembered.
     */
    private ViewGroup rootView3;
    private TVDetailActivity activity;
    private FrameLayout contentLayout;
    private RelativeLayout livesListLayout;
    /**
     * View that gets focus back on resume, on page selection and on leaving full screen. Clicks,
     * onStop, DPAD-down in onKeyDown and setFocusedView all set it.
     */
    private View focusedView;
    /**
     * True when the last activity result carried request code 19130, even when it was cancelled.
     * onResume reads it only on the full-screen parallel-switch path and then resets it.
     */
    private boolean fromPurchase = false;
    private CurrentReportView currentReportView;
    /**
     * Copied from gameInfo at the end of refreshCompetition; loadDataAnalysis fetches nothing
     * until it is non-empty.
     */
    private String sdspMatchId;
    /**
     * Last analysis popup; while it is showing, reportPageAction hands page statistics to it
     * instead of reporting the page.
     */
    private MatchDataPopup dataAnalysisPopup;
    /**
     * True while the page is deselected but its video keeps running as a small floating player. It
     * lets the validity checks run though the page is not selected, and setVisible resumes in
     * place when it is set.
     */
    public boolean pendingPlay;
    private RelativeLayout liveOneLayout;
    private LinearLayout liveOneTextLayout;
    private ImageView liveOnePlayingIcon;
    public List<DataAnalysisInfo.AverageScoreData> averageScoreList;
    private TextView liveOneStatusText;
    private VideoInfo videoInfo;
    private ImageView liveOnePayIcon;
    /**
     * Package-private game data. It is replaced by the cache or server load path and by
     * loadParallelCompetition, and read by almost every method without re-fetching.
     */
    GameDetailBean.GameInfo gameInfo;
    private TextView liveOneNameText;
    GameDetailBean.MatchData matchData;
    private RelativeLayout liveTwoLayout;
    private ImageView liveTwoPlayingIcon;
    /**
     * Real-time score and status poller. It is created in onViewCreated, registered in
     * refreshCompetition only when hasMatchStatus holds, paused in full screen and destroyed in
     * onDestroy.
     */
    private RealTimeRefresher matchPoller;
    private TextView liveTwoStatusText;
    private ImageView liveTwoPayIcon;
    private TextView liveTwoNameText;
    private RelativeLayout liveMoreLayout;
    /**
     * Recreated on each press of the more slot; keeping it lets a selection from the list close
     * it.
     */
    private LiveNarratorPopupWindow liveMorePopup;
    private RelativeLayout operationLayout;
    /**
     * Local subscription state; the schedule button's focus listener reads it to pick its label,
     * so it must match the database after each toggle.
     */
    private boolean subscribed;
    private LinearLayout fullscreenLayout;
    private LinearLayout scheduleLayout;
    /**
     * Set by onActivityResult when the player reports a switch; the next onResume consumes it and
     * skips its usual replay once.
     */
    private boolean pendingSwitch;
    private TextView scheduleText;
    private ImageView scheduleIcon;
    private LinearLayout dataLayout;
    private AsyncImageView buyImage;
    private PopupWindow toastPopup;
    /**
     * Set in onDestroy so that late network callbacks such as the one in loadBackgroundImage stop
     * touching views.
     */
    protected boolean destroyed;
    /**
     * While true, setLiveSelected skips the commentator toast and the exposure report for
     * automatic selections. onCreateView sets it, the first data load sets it from whether a live
     * is in progress, and onResume clears it at the end.
     */
    private boolean initialLoad;
    /**
     * True between onResume and onPause; updateMatchStatus sends its paired page reports only
     * while it holds.
     */
    private boolean resumed;
    /**
     * Mirrors the player's size-change callback: true while the video fills the screen.
     */
    private boolean fullScreen;

    final String tag = TVDetailFragment.class.getSimpleName();

    /**
     * Source tag passed as "fromLocation" to the purchase screen; clicks on a live slot or list
     * item switch it to the commentary value.
     */
    private String fromLocation = "content_atv_sportbofangye_buy_sport";
    /**
     * Time-based state of all lives together, from getLiveState over their earliest start and
     * latest end, or matchData.matchStatus once that span is over; "-1" before the first load.
     */
    String liveStatus = "-1";
    /**
     * Page status in getLiveState's codes. It stays "-1" until updateMatchStatus first runs, and
     * reportPageAction sends nothing while it does.
     */
    private String matchStatus = "-1";
    /**
     * Last play state seen per live index by the poll handler; a change between two ticks is what
     * triggers auto-selection or slot updates.
     */
    private List<Integer> liveTimeStates = new ArrayList<>();
    //页面是否被选中
    private boolean pageSelected = true;
    /**
     * Cleared by the poll handler and by onStop; when still set, setVisible re-shows the video and
     * resets its play manager instead of calling handleVideoState.
     */
    private boolean wasFullPlay = false;
    /**
     * Outcome of the last entitlement check, pushed into the player with setVideoHasPayed; the
     * player's pay-pending state and its need-pay callback also rewrite it.
     */
    private boolean paid = false;
    /**
     * Set once any live or highlight check has answered; after that onNetworkConnected only
     * resumes playback and no longer reloads the game.
     */
    private boolean payChecked = false;
    private boolean subscribedDummy;
    /**
     * 是否第一次进入页面，第一次onResume走初始化的逻辑
     */
    private boolean firstResume = true;
    /**
     * Set when a check stopped playback with code 1 or 2, and cleared on code 0. When it is set
     * and the page is selected, onNetworkConnected resumes playback and decides again what to
     * play.
     */
    private boolean needReplay = false;
    private boolean needReplayOnSelect = true;
    /**
     * Two-step flag for the fallback in showBuyButtonIfNeed. While it is true, the first live is
     * checked asynchronously; the check clears it and calls back, and the second pass sets it
     * again.
     */
    private boolean checkFirstLive = true;
    private boolean needRefresh = false;
    private boolean switchParallel = false;//切换并列直播
    /**
     * Index in the live list handed over by a parallel switch, -1 when none; showLiveList resets
     * it to 0 if it exceeds the new list.
     */
    private int switchParallelIndex = -1;
    /**
     * Display height in pixels, read once in onViewCreated and used to measure the space left
     * under a view.
     */
    private int screenHeight = 0;
    /**
     * Set only around the event-bus call to onFullPlayClick, so that its toast checks are skipped
     * and full play is forced.
     */
    private boolean handlingEvent = false;
    /**
     * Flag from the competition bean, passed unchanged to callback.onMatchSelected and used to
     * decide the data-analysis entry in a parallel switch.
     */
    String liveFlag = "";

    /**
     * 轮询解说流状态
     **/
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                LogUtils2.logDebugTagged("jdoe", "\u8f6e\u8be2\u89e3\u8bf4\u6d41\u72b6\u6001");
                // The interval defaults to 5 seconds; a non-empty realData.requestSecond replaces
                // it, so "10" makes the next tick fire 10 seconds later. Integer.valueOf throws on
                // a non-numeric value.
                int time = 5;
                if (matchData != null && matchData.realData != null && !TextUtils.isEmpty(matchData.realData.requestSecond)) {
                    time = Integer.valueOf(matchData.realData.requestSecond);
                }
                // With no lives the message is dropped without rescheduling, so polling stops
                // until startLivePoll runs again.
                if (gameInfo != null && gameInfo.lives != null && gameInfo.lives.size() != 0) {
                    for (int i = 0; i < gameInfo.lives.size(); i++) {
                        int state = MatchStatusUtil.getPlayState(gameInfo.lives.get(i).startTime, gameInfo.lives.get(i).endTime);
                        // The first tick only records each live's state; reactions start from the
                        // second tick, when a stored state differs from the new one.
                        if (liveTimeStates.size() <= i) {
                            liveTimeStates.add(state);
                        } else if (state != liveTimeStates.get(i)) {//播放状态有变化
                            liveTimeStates.set(i, state);
                            // With nothing selected, the first live that turns to state 12 is
                            // auto-selected through selectLiveAt and the scan stops there, so
                            // later lives keep their old stored states until the next tick.
                            if (liveAdapter.getSelectedPosition() == -1) {
                                if (state == 12) {
                                    selectLiveAt(i);
                                    reportStatusChange("");
                                    if (wasFullPlay) {
                                        wasFullPlay = false;
                                    }
                                    break;
                                }
                            } else if (liveAdapter.getSelectedPosition() == i) {
                                if (state == 12) {
                                    applyLiveToVideoInfo(gameInfo.lives.get(i));
                                    checkLiveValidity();
                                    reportStatusChange("");
                                } else if (state == 13) {
                                    if (liveOnePlayingIcon.getVisibility() == View.VISIBLE) {
                                        stopPlayingAnim(liveOnePlayingIcon);
                                        liveOnePlayingIcon.setVisibility(View.GONE);
                                        liveOneStatusText.setText("");
                                    } else if (liveTwoPlayingIcon.getVisibility() == View.VISIBLE) {
                                        liveTwoStatusText.setText("");
                                        stopPlayingAnim(liveTwoPlayingIcon);
                                        liveTwoPlayingIcon.setVisibility(View.GONE);
                                    }
                                    reportStatusChange("");
                                }
                            }
                        }
                    }

                    // Span check over every live. For example, lives 19:00–21:00 and 19:30–22:00
                    // give the window 19:00–22:00, so at 21:30 the result is "1".
                    String bettingStatus = getLiveState(getEarliestStartTime(gameInfo.lives), getLatestEndTime(gameInfo.lives));
                    // When gameInfo.type is "1" and matchData carries a status, realTimeListener
                    // owns status changes, so here the status is moved only for other games.
                    if (TextUtils.equals(matchStatus, "0") && bettingStatus.equals("1")) {//未开赛变成进行中
                        if ("2".equals(gameInfo.type) || matchData == null || TextUtils.isEmpty(matchData.matchStatus)) {
                            updateMatchStatus("1");
                        }
                        // Against-status "1" games switch to the in-progress layout: a wider
                        // full-screen button and member image, with the schedule and data buttons
                        // removed.
                        if (TextUtils.equals(gameInfo.againstStatus, "1")) {
                            competitionFragment.showInProgressStatus();
                            fullscreenLayout.getLayoutParams().width = SizeUtil.getInstance(getActivity()).scaleWidthPx(252);
                            buyImage.getLayoutParams().width = SizeUtil.getInstance(getActivity()).scaleWidthPx(558);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buyImage.getLayoutParams();
                            layoutParams.leftMargin = SizeUtil.getInstance(getActivity()).scaleWidthPx(18);
                            buyImage.setLayoutParams(layoutParams);
                            scheduleLayout.setVisibility(View.GONE);
                            dataLayout.setVisibility(View.GONE);
                        }
                    } else if (TextUtils.equals(matchStatus, "1") && TextUtils.equals(bettingStatus, "2")) {//进行中变成已结束
                        if ("2".equals(gameInfo.type) || matchData == null || TextUtils.isEmpty(matchData.matchStatus)) {
                            updateMatchStatus("2");
                        }
                        if (TextUtils.equals(gameInfo.againstStatus, "1")) {
                            competitionFragment.showEndedStatus();
                        }
                    }
                    // Redraws the list so the time-based badges follow the new states, then queues
                    // the next tick.
                    liveAdapter.notifyDataSetChanged();
                    scheduleLivePoll(time);
                    return false;
                }
            }
            return false;
        }
    });

    /**
     * Receives the real-time entry for the sdspMatchId registered with matchPoller; only the first
     * list item is used.
     */
    RealTimeRefresher.ResultListener realTimeListener = new RealTimeRefresher.ResultListener() {
        @Override
        public void onResult(RealTimeRefresher.CallbackResult task, RealTimeBean bean) {
            if (bean != null && bean.getList() != null && bean.getList().size() > 0 && bean.getList().get(0) != null) {
                RealTimeBean.RealTime realTime = bean.getList().get(0);
                String status = realTime.getStatus();
                // statusListener is called without a null check, so setStatusListener must have
                // run before the first result arrives.
                if (!TextUtils.isEmpty(status) && matchData != null && !TextUtils.equals(matchData.matchStatus, status)) {
                    statusListener.onStatusChanged(status, matchEnded);
                }
                // Scores are written into gameInfo's team objects in place, so anything holding
                // the same GameInfo sees the new score.
                gameInfo.getTeamInfo().getHomeTeam().score = realTime.getHomeTeamScore();
                gameInfo.getTeamInfo().getGuestTeam().score = realTime.getGuestTeamScore();
                // Status "0" to "1": apply it, refresh the analysis data silently and, when no
                // live is selected, show play-state 3 instead of a video.
                if ("0".equals(matchStatus) && "1".equals(status)) {
                    updateMatchStatus("1");
                    loadDataAnalysis(false, 0, "0");
                    if (liveAdapter.getSelectedPosition() == -1) {
                        setPlayState(3);
                    }
                }
                // Status "1" to "2": with no live selected, existing highlights start the
                // highlight check; otherwise play-state 2 is shown.
                if ("1".equals(matchStatus) && "2".equals(status)) {
                    updateMatchStatus("2");
                    loadDataAnalysis(false, 0, "0");
                    if (liveAdapter.getSelectedPosition() == -1) {
                        if (gameInfo.currentReport != null && gameInfo.currentReport.size() > 0) {
                            checkVodValidity();
                        } else {
                            setPlayState(2);
                        }
                    }
                }
                // Forwarded last, after any status change, so the competition view shows the new
                // score together with the updated state.
                competitionFragment.updateRealTime(realTime);
            }
        }
    };

    /**
     * One-shot switch: onReload(false) clears it, and the next onResume only replays the current
     * live and sets it back.
     */
    private boolean reloadEnabled = true;

    /**
     * Event-bus handler on the main thread. Value 10000 clears the playing flag and the selection;
     * 10010 runs onFullPlayClick with handlingEvent set, so its toast checks are skipped. Other
     * values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntValueHolder param) {
        int value = param.getValue();
        if (value == 10000) {
            if (currentLive != null) {
                currentLive.isPlaying = false;
            }
            // The slots are redrawn while the selection is still set, and only then is the
            // selection cleared.
            updateLiveList(gameInfo.lives);
            liveAdapter.setSelectedPosition(-1);
        } else if (value == 10010) {
            handlingEvent = true;
            onFullPlayClick();
            handlingEvent = false;
        }
    }

    /**
     * Debug dumps are passed to the superclass only when no extra arguments are given.
     */
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        if (args.length == 0) {
            super.dump(prefix, fd, writer, args);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logDebugTagged(tag, "onActivityResult resultCode = " + resultCode);
        // Recorded before the result-code check, so a cancelled purchase still counts as a return
        // from purchase for onResume.
        fromPurchase = requestCode == 19130;
        // Result code 0 is Activity.RESULT_CANCELED; nothing else happens then.
        if (resultCode == 0) {
            return;
        }
        // When the player handles the result with 100 and is on video type 1, pendingSwitch tells
        // the next onResume to skip its replay, and the video goes back to the small frame.
        if (videoView.handleActivityResult(requestCode, resultCode, data) == 100 && videoView.getVideoType() == 1) {
            pendingSwitch = true;
            resizeVideoSmall();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both listeners come from the host; the second cast assumes that a host implementing
        // PageCallback also implements OnRangeChangedListener, and throws ClassCastException
        // otherwise.
        if (context instanceof PageCallback) {
            callback = (PageCallback) context;
            rangeChangedListener = (OnRangeChangedListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        // Remembered so that onResume and leaving full screen return focus to the button the user
        // pressed.
        focusedView = v;
        int id = v.getId();
        if (id == ViewIdConstants.ll_detail_fullscreen) {
            onFullscreenClick();
            sendStatistics("", 0);
        } else if (id == ViewIdConstants.ll_detail_data) {
            switchToDataTab();
            sendStatistics("", 0);
        } else if (id == ViewIdConstants.ll_detail_schedule) {
            toggleSubscribe();
            sendStatistics("", 0);
        } else if (id == ViewIdConstants.iv_detail_buy) {
            openMemberAd();
            sendStatistics("", 0);
        } else if (id == ViewIdConstants.rl_live_status_one) {
            // Slot one. If slot two's live is playing, play the live slot one last showed (its
            // tag), or index 0 without a tag. If slot one's live is playing, go full screen. If
            // nothing plays, play the index of currentLive.
            fromLocation = "content_atv_sportbofangye_jieshuo";
            if (currentLive != null) {
                if (currentLive.isPlaying) {
                    if (gameInfo != null && gameInfo.lives != null) {
                        if (gameInfo.lives.size() >= 2) {
                            if (TextUtils.equals(gameInfo.lives.get(1).cid, currentLive.cid)) {
                                //二区播放中，点击一区播放一区最后播放的解说
                                GameDetailBean.Live live = (GameDetailBean.Live) liveOneLayout.getTag();
                                if (live != null) {
                                    for (int i = 0; i < gameInfo.lives.size(); i++) {
                                        if (TextUtils.equals(gameInfo.lives.get(i).cid, live.cid)) {
                                            playLiveAt(i);
                                            break;
                                        }
                                    }
                                } else {
                                    playLiveAt(0);
                                }
                            } else {
                                onFullPlayClick();
                            }
                        } else {
                            onFullPlayClick();
                        }
                    }
                } else if (gameInfo != null && gameInfo.lives != null) {
                    for (int i = 0; i < gameInfo.lives.size(); i++) {
                        if (TextUtils.equals(gameInfo.lives.get(i).cid, currentLive.cid)) {
                            // currentLive at index 1 is slot two's live, so slot one falls back to
                            // its tagged live or to index 0.
                            if (i == 1) {
                                GameDetailBean.Live live = (GameDetailBean.Live) liveOneLayout.getTag();
                                if (live != null) {
                                    for (int j = 0; j < gameInfo.lives.size(); j++) {
                                        if (TextUtils.equals(gameInfo.lives.get(j).cid, live.cid)) {
                                            playLiveAt(j);
                                            break;
                                        }
                                    }
                                    continue;
                                }
                                playLiveAt(0);
                                break;
                            }
                            playLiveAt(i);
                            break;
                        }
                    }
                }
            } else {
                // No live chosen yet: start with the first one.
                this.playLiveAt(0);
            }
            sendStatistics("", 0);
        } else if (id == ViewIdConstants.rl_live_status_two) {
            fromLocation = "content_atv_sportbofangye_jieshuo";
            // Reaching slot two implies at least two lives, because updateLiveList hides the slot
            // otherwise; an already playing second live goes full screen instead of restarting.
            if (currentLive != null && TextUtils.equals(currentLive.cid, gameInfo.lives.get(1).cid) && currentLive.isPlaying) {
                onFullPlayClick();
            } else {
                this.playLiveAt(1);
            }
            sendStatistics("", 0);
        } else if (id == ViewIdConstants.rl_live_status_more) {
            sendStatistics("", 0);
            // Built fresh on each press over the shared adapter and shown over the activity's
            // detail layout; the exposure report follows the click report.
            liveMorePopup = new LiveNarratorPopupWindow(getActivity(), liveAdapter);
            FrameLayout rootView = (FrameLayout) getActivity().findViewById(ViewIdConstants.detail_layout);
            liveMorePopup.showAtView(rootView, 0);
            sendStatistics("", 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated tree is scaled to the screen before use. The EventBus registration made
        // here is undone in onDestroy rather than in onDestroyView.
        View view = inflater.inflate(LayoutRes2.fragment_detail_layout, container, false);
        SizeUtil.getInstance(getActivity()).scaleViewTree(view);
        EventBus.getDefault().register(this);
        rootView3 = (ViewGroup) view;
        // visible comes from the superclass; initialLoad starts true so that no toast shows during
        // the first binding.
        visible = true;
        initialLoad = true;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the fragment as dead for late callbacks before anything is released.
        destroyed = true;
        videoView.clearPlayState();
        if (toastPopup != null && toastPopup.isShowing()) {
            toastPopup.dismiss();
        }
        // Dropping the handler ends the live poll. cancelLivePoll tolerates the null, but
        // startLivePoll and scheduleLivePoll use it directly, so neither may run after this point.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Stay time in whole seconds: 125400 ms gives 125.
        long duration = System.currentTimeMillis() - pageStartTime;
        if (videoInfo != null) {
            DetailPageKeyLog.sendDuration(videoInfo.getTitle(), duration / 1000L);
        }
        if (matchPoller != null) {
            matchPoller.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        currentReportView.unregisterEventBus();
    }

    /**
     * Focus events from all action buttons and both live slots land here. The slot cases also swap
     * the playing animation between its white (focused) and blue variants and toggle marquee
     * selection on the commentator name.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (hasFocus) {
                if (v.getId() == ViewIdConstants.rl_live_status_one) {
                    if (liveOneNameText.getVisibility() == View.VISIBLE) {
                        liveOneNameText.setSelected(true);
                    }
                    if (liveOnePlayingIcon.getVisibility() == View.VISIBLE) {
                        liveOnePlayingIcon.setImageResource(SportsDrawables.common_playing_anim_white);
                        ((AnimationDrawable) liveOnePlayingIcon.getDrawable()).start();
                    }
                } else if (v.getId() == ViewIdConstants.rl_live_status_two) {
                    if (liveTwoNameText.getVisibility() == View.VISIBLE) {
                        liveTwoNameText.setSelected(true);
                    }
                    if (liveTwoPlayingIcon.getVisibility() == View.VISIBLE) {
                        liveTwoPlayingIcon.setImageResource(SportsDrawables.common_playing_anim_white);
                        ((AnimationDrawable) liveTwoPlayingIcon.getDrawable()).start();
                    }
                }
            } else {
                if (v.getId() == ViewIdConstants.rl_live_status_one) {
                    if (liveOneNameText.getVisibility() == View.VISIBLE) {
                        liveOneNameText.setSelected(false);
                    }
                    if (liveOnePlayingIcon.getVisibility() == View.VISIBLE) {
                        liveOnePlayingIcon.setImageResource(SportsDrawables.common_playing_anim_blue);
                        ((AnimationDrawable) liveOnePlayingIcon.getDrawable()).start();
                    }
                } else if (v.getId() == ViewIdConstants.rl_live_status_two) {
                    if (liveTwoNameText.getVisibility() == View.VISIBLE) {
                        liveTwoNameText.setSelected(false);
                    }
                    if (liveTwoPlayingIcon.getVisibility() == View.VISIBLE) {
                        liveTwoPlayingIcon.setImageResource(SportsDrawables.common_playing_anim_blue);
                        ((AnimationDrawable) liveTwoPlayingIcon.getDrawable()).start();
                    }
                }
            }
        }
        // Every focus change also scales the view, whether or not it is a live slot.
        animateFocus(v, hasFocus);
    }

    @Override
    public void onNetworkConnected() {
        // Playback stopped by a failed check is resumed once the network is back, provided the
        // page is selected.
        if (needReplay && pageSelected) {
            videoView.resume();
            handleVideoState();
        }
        // Once any entitlement check has answered, the game data counts as loaded and is not
        // fetched again.
        if (payChecked) {
            return;
        }

        // Otherwise reload from the intent ids, repeat the binding done on the first load, and
        // decide playback again if the page is visible.
        loadCompetitionFromIntent().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean hasVideoInfo) {
                if (getActivity() == null) {
                    return;
                }
                if (!hasVideoInfo) {
                    // A failed load still leaves a non-null empty VideoInfo, so later code that
                    // reads videoInfo fields does not see null.
                    videoInfo = VideoInfo.createEmpty();
                }
                if (callback != null && hasVideoInfo) {
                    try {
                        callback.onMatchSelected(liveFlag, gameInfo, matchData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateCurrentReport(gameInfo);
                }
                if (visible) {
                    handleVideoState();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Pauses only when the player marked itself as resumable; otherwise onStop handles
        // playback.
        if (videoView.pendingResume) {
            videoView.pausePlayback();
        }
    }

    /**
     * Event-bus hook: true runs the whole onResume path right away; false makes the next onResume
     * only replay the current live.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReload(SwitchFlag switchFlag) {
        boolean reload = switchFlag.enabled;
        Log.i(tag, "onReload: reload=" + reload);
        if (reload) {
            onResume();
        } else {
            reloadEnabled = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.logDebugTagged(tag, "onResume");

        // Consumes the one-shot flag set by onReload(false) and replays the live in videoInfo
        // without touching focus, polling or reports.
        if (!reloadEnabled) {
            reloadEnabled = true;
            videoView.playLive(videoInfo.liveId, videoInfo.sectionId, videoInfo.needPay, videoInfo.getStartTime(), videoInfo.getEndTime());
            return;
        }

        // The live poll restarts on each resume; onStop and setVisible(false) cancel it.
        startLivePoll();
        resumed = true;
        // On a deselected page, only keep the player going, finish a pending floating small play,
        // and report the page.
        if (!pageSelected) {
            videoView.resume();
            if (pendingPlay) {
                handleVideoState();
            }
            reportPageAction(true);
            return;
        }
        showBuyButtonIfNeed();
        if (needRefresh) {
            syncState();
            needRefresh = false;
        }

        // Focus goes back to the remembered view. On the first resume nothing is requested here,
        // because the data-load subscriber in onViewCreated calls requestDefaultFocus itself.
        if (focusedView != null) {
            focusedView.requestFocus();
        } else if (!firstResume) {
            requestDefaultFocus();
        }
        // Later resumes check membership again and decide whether to restart playback: a pending
        // pendingSwitch or focusPending is consumed and skips the restart; otherwise
        // handleVideoState runs.
        if (!firstResume) {
            videoView.resume();
            checkUserVipChange();
            if (videoView.userChanged) {
                LogUtils2.logDebugTagged(tag, "userInfoChange");
                if (videoView.getVideoType() == 1 && pendingSwitch) {
                    pendingSwitch = false;
                } else if (videoView.getVideoType() == 0 && videoView.isPayPending()) {
                    if (videoView.focusPending) {
                        videoView.focusPending = false;
                    } else {
                        handleVideoState();
                    }
                } else {
                    handleVideoState();
                }
            } else {
                if (videoView.getVideoType() == 1 && pendingSwitch) {
                    pendingSwitch = false;
                } else {
                    LogUtils2.logDebugTagged(tag, "onResume-mOnSwitchParallel=" + switchParallel + ",mFullScreen=" + fullScreen + ",mSwitchParallelVideoInfo=" + switchVideoInfo + ",=" + fromPurchase);
                    // After a parallel switch, a replay happens only in full screen after a
                    // purchase, with the switched live and needPay false; in the small frame
                    // nothing is replayed.
                    if (!switchParallel) {
                        handleVideoState();
                    } else if (fullScreen) {
                        //全屏切换并列直播后的购买处理
                        if (switchVideoInfo != null && fromPurchase) {
                            videoView.playLive(switchVideoInfo.liveId, switchVideoInfo.getSectionId2(), false, switchVideoInfo.getStartTime(), switchVideoInfo.getEndTime());
                        }
                    }
                }
                fromPurchase = false;
            }
            BipAdPrefs.getInstance(getActivity()).clearPaySource();
        } else {
            firstResume = false;
        }

        // Back from the member image (in this fragment or in the competition fragment): report a
        // free-ad result for the current user state, syncing first for super members.
        if (focusedView != null && (focusedView.getId() == buyImage.getId() || (competitionFragment != null && competitionFragment.getBuyImageView() != null && competitionFragment.getBuyImageView().getId() == buyImage.getId()))) {
            boolean isFree = BipAdPrefs.getInstance(getActivity()).isFreeAd();
            int advertiseType = BipAdPrefs.getInstance(getActivity()).getQrFrom();
            UserInfoBean userInfo = null;
            IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
            if (userCenterService != null) {
                userInfo = userCenterService.getUserInfo();
            }
            int userVipStatus = 0;
            if (userInfo != null) {
                if (isFree && userInfo.isSuperVip()) {
                    syncState();
                }
                if (userInfo.isNormalSportsVip || userInfo.isSuperVip()) {
                    userVipStatus = 1;
                }
            }
            // A member is reported only with a username, the free-ad flag and a positive QR
            // source; a non-member is reported whenever the free-ad flag is set.
            if (userVipStatus != 0) {//vip用户
                if (!TextUtils.isEmpty(userInfo.username) && isFree && advertiseType > 0) {
                    reportVipState(isFree, advertiseType, userInfo.username);
                }
            } else {//非vip用户
                if (isFree) {
                    reportVipState(isFree, advertiseType, "");
                }
            }
        }
        // Cleared on each resume so that a stale free-ad or QR source is not reported again on the
        // next one.
        BipAdPrefs.getInstance(activity).clearFreeAd();
        BipAdPrefs.getInstance(activity).resetQrFrom();
        reportPageAction(true);
        // From here on, automatic live selections may show the commentator toast.
        initialLoad = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils2.logInfoTagged(tag, "onStop");
        // Poll ticks stop while the page is not started; onResume restarts them.
        cancelLivePoll();
        // In full screen the video is remembered as focus target, and on a visible page whatever
        // has focus is remembered; both cases then stop a playing video. A hidden page instead
        // stops playback fully and forgets its resumable state.
        if (fullScreen) {
            focusedView = videoView;
        } else if (visible) {
            focusedView = rootView3.findFocus();
        } else {
            videoView.stopPlayback();
            wasFullPlay = false;
            videoView.pendingResume = false;
            return;
        }
        videoView.stopIfPlaying();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a TVDetailActivity, or this cast throws.
        this.activity = (TVDetailActivity) getActivity();
        pageStartTime = System.currentTimeMillis();
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Views, the video view and the competition fragment must exist before loadPageData runs,
        // because refreshCompetition writes to all of them.
        initViews(view);
        loadBackgroundImage();
        videoView.initBuyVipHint();
        initCompetitionFragment();
        setFocusListeners();
        matchPoller = new RealTimeRefresher(tag);

        // Results arrive on the main thread after a 50 ms delay.
        loadPageData(savedInstanceState).delay(50L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean hasVideoInfo) {
                LogUtils2.logInfoTagged(tag, "videoInfo: " + String.valueOf(videoInfo));
                if (getActivity() == null) {
                    return;
                }
                if (!hasVideoInfo) {
                    videoInfo = VideoInfo.createEmpty();
                }
                Intent intent = getActivity().getIntent();
                // The launch source and origin time are read here, after loading, so they are
                // ready for the enter log that follows.
                fromType = (BipDetailKeyLog.FROME_TYPE) intent.getSerializableExtra("page_from");
                originTime = intent.getLongExtra("origin_time", -1L);
                logDetailAction(BipDetailKeyLog.DETAIL_DATA_ACTION.ENTER_DETAIL);
                ChReporter.reportDetailEnter(videoInfo.title, videoInfo.sectionId, videoInfo.title, videoInfo.liveId);
                if (callback != null && hasVideoInfo) {
                    try {
                        callback.onMatchSelected(liveFlag, gameInfo, matchData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After the highlights are bound, initialLoad is set from whether a live with
                    // a stream id is running; handleVideoState will auto-select that live, and the
                    // flag keeps this first selection from showing the commentator toast.
                    updateCurrentReport(gameInfo);
                    //直播进行中不给焦点
                    if (hasLiveInProgress(gameInfo.lives))
                        initialLoad = true;
                    else
                        initialLoad = false;
                }

                // Playback is decided only after the game data is bound and the callback knows
                // which match is shown.
                handleVideoState();
                reportPageAction(true);
                showBuyButtonIfNeed();

                // Ended games with against-status "0" (no lives or their span over, and match
                // status empty or "2") hide the live slots and buttons and move the highlight list
                // up to a scaled top margin of 538.
                if (gameInfo != null && TextUtils.equals(gameInfo.againstStatus, "0")) {
                    if (gameInfo.lives == null || (gameInfo.lives != null && TextUtils.equals(getLiveState(getEarliestStartTime(gameInfo.lives), getLatestEndTime(gameInfo.lives)), "2"))) {
                        if (matchData == null || (matchData != null && TextUtils.isEmpty(matchData.matchStatus)) || (matchData != null && !TextUtils.isEmpty(matchData.matchStatus) && TextUtils.equals("2", matchData.matchStatus))) {
                            livesListLayout.setVisibility(View.GONE);
                            operationLayout.setVisibility(View.GONE);
                            if (currentReportView.getVisibility() == View.VISIBLE) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) currentReportView.getLayoutParams();
                                layoutParams.topMargin = SizeUtil.getInstance(getActivity()).scaleWidthPx(538);
                                layoutParams.setMargins(layoutParams.leftMargin, SizeUtil.getInstance(getActivity()).scaleWidthPx(538), layoutParams.rightMargin, layoutParams.bottomMargin);
                                currentReportView.setLayoutParams(layoutParams);
                            }
                        }
                    }
                }

                requestDefaultFocus();
            }
        });

        // Clears the ad and purchase source markers left from before this page opened.
        BipAdPrefs.getInstance(getActivity()).clearFreeAd();
        BipAdPrefs.getInstance(getActivity()).resetQrFrom();
        BipAdPrefs.getInstance(getActivity()).clearQrSource();
        BipAdPrefs.getInstance(getActivity()).clearPaySource();
    }

    /**
     * Reads the "section_id", "sdspmatch_id" and "live_id" extras; the fragment must be attached,
     * since getActivity() is used directly.
     */
    private Single<Boolean> loadCompetitionFromIntent() {
        Intent intent = getActivity().getIntent();
        return requestCompetition(intent.getStringExtra("section_id"), intent.getStringExtra("sdspmatch_id"), intent.getStringExtra("live_id"));
    }

    /**
     * Statistics parameters for page reports; each missing value is sent as "-1".
     */
    private Map<String, String> buildStatisticsParams() {
        Map<String, String> params = new HashMap<>();
        params.put("", "tvsports");
        params.put("video_name", videoInfo != null && !TextUtils.isEmpty(videoInfo.getTitle()) ? videoInfo.getTitle() : "-1");
        params.put("video_id", videoInfo != null && !TextUtils.isEmpty(videoInfo.liveId) ? videoInfo.liveId : "-1");
        params.put("video_type", videoTypeEnum != null && !TextUtils.isEmpty(videoTypeEnum.getValue()) ? videoTypeEnum.getValue() : "-1");
        return params;
    }

    /**
     * Page identifier for reports and the menu key: the status part followed by the section id, or
     * the channel id when the section id is empty, or "-1" without videoInfo.
     */
    private String buildPageUrl() {
        StringBuilder sb = new StringBuilder("");
        switch (matchStatus) {
            case "0":
                sb.append("");
                break;
            case "1":
                sb.append("");
                break;
            case "2":
                sb.append("");
                break;
        }
        if (videoInfo != null) {
            sb.append(TextUtils.isEmpty(videoInfo.getSectionId2()) ? (TextUtils.isEmpty(videoInfo.getChannelId()) ? "" : videoInfo.getChannelId()) : videoInfo.getSectionId2());
        } else {
            sb.append("-1");
        }
        return sb.toString();
    }

    private void toggleSubscribe() {
        // The subscription key is the game's section list plus the game id itself; the HashSet
        // drops duplicates before the set becomes the lookup list.
        Set<String> sectionIds = new HashSet<>(gameInfo.getSectionList());
        sectionIds.add(gameInfo.id);
        // Read before the toggle, so the click report names the label the user saw, not the one
        // set by the result.
        String buttonname = scheduleText.getText().toString();

        // Already subscribed: cancel on the server first, and only on success delete the local
        // rows, cancel notifications and flip the label.
        if (GamesDatabaseHelper.getInstance(getActivity()).isSubscribed(videoInfo.sdspMatchId, new ArrayList<>(sectionIds))) {
            final SubscribeManager manager = SubscribeManager.getInstance();
            manager.setResultListener(new SubscribeManager.ResultCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        GamesDatabaseHelper.getInstance(getActivity()).deleteSubscribed(videoInfo.sdspMatchId, new ArrayList<>(sectionIds));
                        SubscribeNotifyManager.getInstance(getActivity()).cancelGameNotifications(videoInfo.sdspMatchId);
                        scheduleText.setText(TextResourceIds.subscribe);
                        scheduleIcon.setVisibility(View.VISIBLE);
                        SportsUtils.showToast(getActivity(), getString(TextResourceIds.subscribe_tip_cancel), 5);
                        subscribed = false;
                        DetailPageKeyLog.sendPageClick(videoInfo.title);
                    } else {
                        SportsUtils.showToast(getActivity(), getString(TextResourceIds.subscribe_tip_cancel_fail), 5);
                    }
                }
            });
            manager.cancelGameSubscription(videoInfo.sectionId);
        } else {
            if (gameInfo != null) {
                // Not subscribed: the local GameItem is built from the detail data; if it cannot
                // be built, nothing is sent.
                final GameItem item = GameItem.fromGameDetail(gameInfo, matchData);
                if (item != null) {
                    item.userName = UserUtils.getUserName();
                    Gson gson = new Gson();
                    String json = gson.toJson(item);
                    // The Gson round trip copies fields with matching JSON names into the common
                    // GameItem type that SubscribeManager takes; fields the target lacks are
                    // dropped.
                    final com.zalnera.atv.common.bean.sport.GameItem item2 =
                            gson.fromJson(json, com.zalnera.atv.common.bean.sport.GameItem.class);
                    final SubscribeManager manager = SubscribeManager.getInstance();
                    manager.setResultListener(new SubscribeManager.ResultCallback() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                GamesDatabaseHelper.getInstance(getActivity()).subscribe(item);
                                SubscribeNotifyManager.getInstance(getActivity()).addNotification(item);
                                // The label depends on focus when the result arrives: focused
                                // shows the cancel text and unfocused shows subscribed, except
                                // when SportIds.isPlatform157() holds, which shows the cancel text
                                // either way.
                                if (scheduleLayout.hasFocus()) {
                                    scheduleText.setText(TextResourceIds.cancel_subscribe);
                                    scheduleIcon.setVisibility(View.GONE);
                                } else {
                                    scheduleText.setText(TextResourceIds.subscribed);
                                    scheduleIcon.setVisibility(View.VISIBLE);
                                    if (SportIds.isPlatform157()) {
                                        scheduleIcon.setVisibility(View.GONE);
                                        scheduleText.setText(getString(TextResourceIds.cancel_subscribe));
                                    }
                                }
                                SportsUtils.showToast(getActivity(), getString(TextResourceIds.subscribe_tip_success), 5);
                                subscribed = true;
                                DetailPageKeyLog.sendPageClick(videoInfo.title);
                            } else {
                                SportsUtils.showToast(getActivity(), getString(TextResourceIds.subscribe_tip_fail), 5);
                            }
                        }
                    });
                    manager.subscribeGame(item2);
                }
            }
        }
        // The broadcast goes out right after the request starts and carries the value of
        // subscribed at that moment.
        Intent intent = new Intent();
        intent.putExtra("", gameInfo.id);
        intent.putExtra("subscribe", subscribed);
        intent.setAction("com.zalnera.atv.usercenter.SPORT_CANCEL_SUBSCRIBE");
        getContext().sendBroadcast(intent);

        logBipDetail(buttonname);

        Map<String, String> customParams = new HashMap<>();
        customParams.put("pgtitle", "" + pageTitle + "-" + gameId);
        String pageUrl = ClickStatReporter.joinParams(customParams);
        Map<String, String> cNParams = new HashMap<>();
        cNParams.put("buttonname", buttonname);
        String jsonParams = ClickStatReporter.buildJsonParams(cNParams, "");
        ClickStatReporter.sendClickEvent(getContext(), pageUrl, "", "", jsonParams);
    }

    /**
     * On the second platform the member image and the schedule button are removed, including the
     * competition fragment's member image.
     */
    private void hideCompactViews() {
        if (SportIds.isSecondPlatform(getActivity())) {
            buyImage.setVisibility(View.GONE);
            scheduleLayout.setVisibility(View.GONE);
            if (competitionFragment != null && competitionFragment.getBuyImageView() != null) {
                competitionFragment.getBuyImageView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Central playback decision; it needs gameInfo and videoInfo. It first resets the play-state
     * layout to 0, then in order keeps a selected live, selects a live in progress, checks the
     * first highlight, probes the first live, or shows a state from matchStatus.
     */
    private void handleVideoState() {
        LogUtils2.logDebugTagged(tag, "handleVideoState \uff1amatchStatus = " + matchStatus);
        if (gameInfo == null || videoInfo == null) {
            return;
        }
        // In full screen the small-frame buttons must not take focus.
        if (!fullScreen) {
            setFocusableState(true);
        } else {
            setFocusableState(false);
        }
        setPlayState(0);
        if (liveAdapter.getSelectedPosition() != -1) {
            checkLiveValidity();
            return;
        }
        Pair<Integer, GameDetailBean.Live> inProgressLive = findLiveInProgress(gameInfo.lives);
        if (inProgressLive != null) {
            selectLiveAt(inProgressLive.first);
        } else {
            if (gameInfo.currentReport != null && gameInfo.currentReport.size() > 0) {
                checkVodValidity();
            } else {
                // With neither a running live nor highlights, lives[0] is written into videoInfo
                // and selected just long enough for checkLiveValidity to read it. The selection is
                // dropped again at once, because the check has already captured that live before
                // its async call.
                if (gameInfo != null && gameInfo.lives != null && gameInfo.lives.size() > 0) {
                    applyLiveToVideoInfo(gameInfo.lives.get(0));
                    liveAdapter.setSelectedPosition(0);
                    checkLiveValidity();
                    liveAdapter.setSelectedPosition(-1);
                    return;
                }
                // Fallback with no lives at all: "0" shows state 1, "1" shows state 3 and "2"
                // shows state 2, while "-1" leaves state 0 set.
                switch (matchStatus) {
                    case "0":
                        setPlayState(1);
                        break;
                    case "1":
                        setPlayState(3);
                        break;
                    case "2":
                        setPlayState(2);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * For non-"0" statuses, the data button is shown only for games with against-status "0"; the
     * schedule button is hidden in both cases.
     */
    private void updateDataButton() {
        if (gameInfo != null && TextUtils.equals(gameInfo.againstStatus, "0")) {
            dataLayout.setVisibility(View.VISIBLE);
            scheduleLayout.setVisibility(View.GONE);
        } else {
            dataLayout.setVisibility(View.GONE);
            scheduleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Routes focus changes of all buttons and slots to onFocusChange; initScheduleButton later
     * replaces the schedule button's listener when the status is "0".
     */
    private void setFocusListeners() {
        fullscreenLayout.setOnFocusChangeListener(this);
        dataLayout.setOnFocusChangeListener(this);
        scheduleLayout.setOnFocusChangeListener(this);
        buyImage.setOnFocusChangeListener(this);
        liveOneLayout.setOnFocusChangeListener(this);
        liveTwoLayout.setOnFocusChangeListener(this);
        liveMoreLayout.setOnFocusChangeListener(this);
    }

    private boolean hasMatchStatus() {
        // True when the game is type "1" and the backend gave a match status. In that case
        // real-time polling owns the status instead of the live time windows.
        return "1".equals(gameInfo.type) && matchData != null && !TextUtils.isEmpty(matchData.matchStatus);
    }

    /**
     * 会员状态变化时通知免广告上报
     */
    private void checkUserVipChange() {
        // Without a logged-in user nothing is compared and the snapshot is left as it is.
        IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        UserInfoBean userInfo = null;
        if (userCenterService != null) {
            userInfo = userCenterService.getUserInfo();
        }
        if (userInfo == null || !userInfo.isLogined) {
            return;
        }
        // A changed flag marks the pay source only when the player has not already noticed a user
        // change; the snapshot is updated either way.
        if (!videoView.userChanged && (normalSportsVip != userInfo.isNormalSportsVip || superVip != userInfo.isSuperVip() || sportsVip != userInfo.isSportsVip)) {
            BipAdPrefs.getInstance(activity).markPaySource();
        }
        this.normalSportsVip = userInfo.isNormalSportsVip;
        this.superVip = userInfo.isSuperVip();
        this.sportsVip = userInfo.isSportsVip;
    }

    private void cancelLivePoll() {
        // Removes every pending message, which also drops a tick queued by scheduleLivePoll.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    private synchronized void syncState() {
    }

    /**
     * Sends a tick at once instead of waiting a full interval.
     */
    private void startLivePoll() {
        Message msg = handler.obtainMessage();
        msg.what = 1000;
        handler.sendMessage(msg);
    }

    /**
     * Click report for the full-screen button, keyed by "pgtitle" built from pageTitle, a dash and
     * gameId.
     */
    private void reportPageStatisticsMap() {
        Map<String, String> customParams = new HashMap<>();
        customParams.put("pgtitle", "" + pageTitle + "-" + gameId);
        String pageUrl = ClickStatReporter.joinParams(customParams);
        Map<String, String> cNParams = new HashMap<>();
        cNParams.put("button_name", "");
        String jsonParams = ClickStatReporter.buildJsonParams(cNParams, "");
        ClickStatReporter.sendClickEvent(getContext(), pageUrl, "", "", jsonParams);
    }

    private void initCompetitionFragment() {
        // An existing child fragment is reused, for example after the host is recreated, so that a
        // second one is not stacked in the same container.
        competitionFragment
                = (CompetitionInfoFragment) getChildFragmentManager()
                .findFragmentById(ViewIdConstants.competition_info_layout);
        if (competitionFragment == null) {
            competitionFragment = CompetitionInfoFragment.newInstance();
            // commit only schedules the transaction: competitionFragment is set at once, but its
            // views exist only after the transaction runs.
            getChildFragmentManager()
                    .beginTransaction()
                    .add(ViewIdConstants.competition_info_layout, competitionFragment)
                    .commit();
        }
    }

    /**
     * Wires the player's size, parallel-switch, info, error and need-pay callbacks into this
     * fragment; initViews calls it once after the video view exists.
     */
    private void setVideoListeners() {
        videoView.setOnSizeChangedListener(new DetailVideoView.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(boolean b) {
                // Leaving full screen blocks focus into the player and gives the buttons their
                // focus back (the member image first when a payment is pending and nothing was
                // remembered). Both pollers resume unless a parallel-switch reload was started.
                fullScreen = b;
                if (callback != null) {
                    callback.onLoadingChanged(!b);
                }
                LogUtils2.logDebugTagged(tag, "OnSizeChangedListener---isFullScreen=" + b);
                if (!b) {
                    videoView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    setFocusableState(true);
                    if (videoView.isPayPending() && focusedView == null) {
                        buyImage.requestFocus();
                    } else if (focusedView != null) {
                        focusedView.requestFocus();
                    } else {
                        requestDefaultFocus();
                    }
                    if (!refreshSwitchedCompetition()) {
                        if (matchPoller != null) {
                            matchPoller.resume();
                        }
                        if (competitionFragment != null) {
                            competitionFragment.resumeRefresh();
                        }
                    }
                } else {
                    // Entering full screen lets the player take key focus, turns off the page
                    // pager, and pauses both pollers so that no refresh runs behind the video.
                    videoView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    setFocusableState(false);
                    contentLayout.setFocusable(false);
                    if (getActivity() != null) {
                        ((TVDetailActivity) getActivity()).setPagerEnabled(false);
                    }
                    focusedView = videoView;
                    if (matchPoller != null) {
                        matchPoller.pause();
                    }
                    if (competitionFragment != null) {
                        competitionFragment.pauseRefresh();
                    }
                }
            }
        });
        videoView.setOnSwitchParallelGameListener(new PlayVideoView.SwitchGameListener() {
            @Override
            public void onSwitchGame(VideoInfo videoInfo, int position) {
                // Called when the player switches to a parallel game: analysis settings are loaded
                // for its section and match, and the position the player gives becomes the list
                // selection.
                LogUtils2.logInfoTagged(tag, "onSwitchParallelGame: " + videoInfo);
                String sectionId = videoInfo.sectionId;
                String matchId = videoInfo.sdspMatchId;
                loadParallelCompetition(sectionId, matchId);

                switchParallel = false;
                switchVideoInfo = null;
                switchParallelIndex = position;
                liveAdapter.setSelectedPosition(position);
                liveAdapter.notifyDataSetChanged();
                int state = MatchStatusUtil.getPlayState(videoInfo.startTime, videoInfo.endTime);
                applySwitchedVideoInfo(state, videoInfo);

                // When the new section is one of the current lives, that live becomes currentLive
                // and the switch is done; otherwise switchVideoInfo is kept for
                // refreshSwitchedCompetition when the small frame returns.
                for (int i = 0; i < gameInfo.lives.size(); i++) {
                    if (TextUtils.equals(videoInfo.sectionId, gameInfo.lives.get(i).sectionId)) {
                        currentLive = gameInfo.lives.get(i);
                        updateLiveList(gameInfo.lives);
                        return;
                    }
                }

                switchVideoInfo = videoInfo;
                switchParallel = true;
            }

            @Override
            public void onPayResult(ValidityChecker.ValidityResult result) {
            }
        });
        videoView.setPlayInfoChangeListener(new InfoChangeListener() {
            @Override
            public void onInfoChanged(MediaInfoHolder holder) {
                // On video type "2", the lives are matched against the player's current id, and
                // the match becomes the selected, playing live; otherwise the current highlight is
                // synced with the report list.
                LogUtils2.logDebugTagged(tag, "onPlayInfoChange---");
                //播放直播时同步解说列表的播放状态
                if (TextUtils.equals("2", videoView.getCurrentVideoType())) {
                    // Posted to the view's queue, so the list and slot changes run after the
                    // player's own callback has returned.
                    videoView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (gameInfo != null && gameInfo.lives != null) {
                                for (int i = 0; i < gameInfo.lives.size(); i++) {
                                    if (TextUtils.equals(gameInfo.lives.get(i).cid, videoView.getCurrentVideoId())) {
                                        EventBus.getDefault().post(new IntValueHolder(10001));
                                        setCurrentLive(gameInfo.lives.get(i));
                                        liveAdapter.setSelectedPosition(i);
                                        liveAdapter.notifyDataSetChanged();
                                        currentLive.isPlaying = true;
                                        updateLiveList(gameInfo.lives);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // The current highlight, if any, is marked as playing in the report list, and
                    // any live loses its playing flag.
                    GameDetailBean.HighlightVideo highlightVideo = videoView.getCurrentVodInfo();
                    if (highlightVideo != null) {
                        final String channelId = highlightVideo.channelId;
                        currentReportView.setChannelId(channelId);
                        videoView.setCurrentChannelId(channelId);
                        videoView.post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < gameInfo.currentReport.size(); i++) {
                                    if (gameInfo.currentReport.get(i) != null && TextUtils.equals(gameInfo.currentReport.get(i).channelId, channelId)) {
                                        if (currentReportView.getRecyclerView() != null && currentReportView.getRecyclerView().getAdapter() != null && currentReportView.getRecyclerView().getAdapter().getItemCount() >= i) {
                                            currentReportView.setPlayingPosition(i);
                                            // The first three items are jumped to; later ones
                                            // scroll smoothly to the next index so the item after
                                            // the playing one is also shown, for example index 5
                                            // scrolls to 6.
                                            if (i <= 2) {
                                                currentReportView.getRecyclerView().scrollToPosition(i);
                                            } else {
                                                RecyclerView recyclerView = currentReportView.getRecyclerView();
                                                recyclerView.smoothScrollToPosition(i + 1);
                                            }
                                            if (currentLive != null && currentLive.isPlaying) {
                                                currentLive.isPlaying = false;
                                            }
                                            EventBus.getDefault().post(new IntValueHolder(10000));
                                        }
                                        break;
                                    }
                                }
                            }
                        });
                    } else {
                        currentReportView.setChannelId("");
                    }
                }
                // Derived from the player: with nothing pending, the current video counts as paid,
                // and the buy area and pay background are refreshed after the post.
                paid = !videoView.isPayPending();
                videoView.post(new Runnable() {
                    @Override
                    public void run() {
                        showBuyButtonIfNeed();
                        videoView.showPayVideoBg(View.GONE);
                    }
                });
            }
        });
        videoView.setVideoPlayErrorListener(new DetailVideoView.VideoPlayErrorListener() {
            @Override
            public void onVideoPlayError(final String videoId) {
                // On a play error the same list sync runs, so the failed item still appears
                // selected; for a highlight the list scrolls to the failing id.
                videoView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals("2", videoView.getCurrentVideoType())) {
                            if (gameInfo != null && gameInfo.lives != null) {
                                for (int i = 0; i < gameInfo.lives.size(); i++) {
                                    if (TextUtils.equals(gameInfo.lives.get(i).cid, videoView.getCurrentVideoId())) {
                                        EventBus.getDefault().post(new IntValueHolder(10001));
                                        setCurrentLive(gameInfo.lives.get(i));
                                        liveAdapter.setSelectedPosition(i);
                                        liveAdapter.notifyDataSetChanged();
                                        currentLive.isPlaying = true;
                                        updateLiveList(gameInfo.lives);
                                    }
                                }
                            }
                        } else if (gameInfo != null && !gameInfo.currentReport.isEmpty() && !TextUtils.isEmpty(videoId)) {
                            for (int i = 0; i < gameInfo.currentReport.size(); i++) {
                                if (gameInfo.currentReport.get(i) != null && TextUtils.equals(gameInfo.currentReport.get(i).channelId, videoId)) {
                                    if (currentReportView.getRecyclerView() != null && currentReportView.getRecyclerView().getAdapter() != null && currentReportView.getRecyclerView().getAdapter().getItemCount() >= i) {
                                        EventBus.getDefault().post(new IntValueHolder(10000));
                                        currentReportView.setPlayingPosition(i);
                                        currentReportView.getRecyclerView().smoothScrollToPosition(i);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                });
            }
        });
        videoView.setOnLiveNeedPayListener(new PlayVideoView.OnLiveNeedPayListener() {
            @Override
            public void onNeedPay() {
                // The player reached a paid live: mark it as needing payment, show the pay
                // background and refresh the buy area.
                LogUtils2.logDebugTagged(tag, "onLiveNeedPay---");
                videoInfo.needPay = true;
                paid = false;
                videoView.showPayVideoBg(View.VISIBLE);
                showBuyButtonIfNeed();
            }
        });
        // The video stays hidden until a validity check starts playback.
        videoView.setVisibility(View.INVISIBLE);
    }

    /**
     * Works out a pay type for the content on screen, in one of three cases: a selected live, a
     * highlight shown in the small frame, or the first live as fallback.
     */
    private void showBuyButtonIfNeed() {
        LogUtils2.logInfoTagged(tag, "showBuyButtonIfNeed -- mVideoInfo : " + videoInfo);
        if (getActivity() == null) {
            return;
        }
        // No video info yet means there is nothing to price.
        if (videoInfo == null) {
            syncState();
            return;
        }
        String payType = "";
        UserInfoBean userInfo = null;
        IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        if (userCenterService != null) {
            userInfo = userCenterService.getUserInfo();
        }
        int userVipStatus = 0;
        if (userInfo != null
                && (userInfo.isNormalSportsVip || userInfo.isSuperVip())) {
            userVipStatus = 1;
        }
        // Selected live: an ended live (state 13) keeps an empty pay type; any other derives it
        // from videoInfo.livePayBadge.
        int currentPosition = liveAdapter.getSelectedPosition();
        if (currentPosition > -1 && gameInfo != null && gameInfo.lives != null && currentPosition < gameInfo.lives.size()) {
            GameDetailBean.Live live = gameInfo.lives.get(currentPosition);
            int state = MatchStatusUtil.getPlayState(live.startTime, live.endTime);
            if (state != 13) {
                if (!"1".equals(videoInfo.livePayBadge) && !"13".equals(videoInfo.livePayBadge)) {
                    if ("2".equals(videoInfo.livePayBadge)) {
                        payType = "";
                    } else {
                        payType = "";
                    }
                } else {
                    payType = "";
                }
            }
        } else if (videoView.getVisibility() == View.VISIBLE && !videoView.getPlayVideoView().isProtationMode() && videoView.getVideoType() == 0) {
            //点播
            GameDetailBean.HighlightVideo highlightVideo = videoView.getCurrentVodInfo();
            if (highlightVideo != null) {
                payType = highlightVideo.pay;
            }
        } else {
            // Fallback: lives[0] is written into videoInfo first, so the badge read afterwards
            // belongs to that live.
            if (gameInfo != null && gameInfo.lives != null && gameInfo.lives.size() > 0) {
                applyLiveToVideoInfo(gameInfo.lives.get(0));
                LogUtils2.logInfoTagged(tag, "showBuyButtonIfNeed -- isNeedCheckFirstLive = " + checkFirstLive);
                // The first pass only starts checkFirstLiveValidity and returns. Its callback
                // clears checkFirstLive and calls this method again, which takes the second pass
                // and sets the flag back for next time.
                if (checkFirstLive) {//优先查第一个区
                    checkFirstLiveValidity();
                    return;
                }
                checkFirstLive = true;

                GameDetailBean.Live live = gameInfo.lives.get(0);
                int state = MatchStatusUtil.getPlayState(live.startTime, live.endTime);
                if (state != 13) {
                    if ("1".equals(videoInfo.livePayBadge) || "13".equals(videoInfo.livePayBadge)) {
                        payType = "";
                    } else if (!"2".equals(videoInfo.livePayBadge)) {
                        payType = "";
                    } else {
                        payType = "";
                    }
                }
            }
        }
        LogUtils2.logInfoTagged(tag, "showBuyButtonIfNeed -- payType = " + payType + " mIsPayed = " + paid);
        switch (payType) {
            case "0":
                getString(TextResourceIds.no_ad_for_vip);
                break;
            case "1":
                getString(TextResourceIds.free_for_vip);
                break;
            case "2":
                if (paid) {
                    if (userVipStatus == 0) {
                        getString(TextResourceIds.no_ad_for_vip);
                    }
                } else {
                    getString(TextResourceIds.buy);
                }
                break;
            default:
                getString(TextResourceIds.no_ad_for_vip);
                break;
        }
        syncState();
    }

    /**
     * With no lives the slot area is hidden; otherwise the adapter gets the list and the slots are
     * bound.
     */
    private void showLiveList() {
        if (gameInfo.lives == null || gameInfo.lives.isEmpty()) {
            LogUtils2.logError("");
            livesListLayout.setVisibility(View.GONE);
        } else {
            livesListLayout.setVisibility(View.VISIBLE);
            liveAdapter.setLives(gameInfo.lives);
            updateLiveList(gameInfo.lives);
            // A pending parallel switch restores its index, reset to 0 when the new list is
            // shorter; for example index 3 with two lives selects index 0.
            if (switchParallel && switchParallelIndex != -1) {
                if (switchParallelIndex > gameInfo.lives.size() - 1) {
                    switchParallelIndex = 0;
                }
                liveAdapter.setSelectedPosition(switchParallelIndex);
                liveAdapter.notifyDataSetChanged();
                applyLiveToVideoInfo(gameInfo.lives.get(switchParallelIndex));
            }
        }
    }

    private void initScheduleButton() {
        // Subscription applies only before kick-off and with an sdspMatchId; the button then shows
        // the state stored in the database.
        if ("0".equals(matchStatus) && !TextUtils.isEmpty(videoInfo.sdspMatchId)) {
            Set<String> sectionIds = new HashSet<>(gameInfo.getSectionList());
            sectionIds.add(gameInfo.id);
            subscribed = GamesDatabaseHelper.getInstance(getActivity()).isSubscribed(videoInfo.sdspMatchId, new ArrayList<>(sectionIds));
            scheduleLayout.setVisibility(View.VISIBLE);
            scheduleText.setText(getString(subscribed ? TextResourceIds.subscribed : TextResourceIds.subscribe));
            if (SportIds.isPlatform157() && subscribed) {
                scheduleIcon.setVisibility(View.GONE);
                scheduleText.setText(getString(TextResourceIds.cancel_subscribe));
            }
            scheduleLayout.setSelected(subscribed);
            // Focus turns the label into an action: a subscribed game shows the cancel text and an
            // unsubscribed one the subscribe text; losing focus shows the state again.
            scheduleLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    animateFocus(v, hasFocus);
                    if (hasFocus) {
                        if (subscribed) {
                            scheduleIcon.setVisibility(View.GONE);
                            scheduleText.setText(TextResourceIds.cancel_subscribe);
                        } else {
                            scheduleText.setText(TextResourceIds.subscribe);
                            scheduleIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        scheduleIcon.setVisibility(View.VISIBLE);
                        if (subscribed) {
                            scheduleText.setText(TextResourceIds.subscribed);
                            if (SportIds.isPlatform157()) {
                                scheduleIcon.setVisibility(View.GONE);
                                scheduleText.setText(getString(TextResourceIds.cancel_subscribe));
                            }
                        } else {
                            scheduleText.setText(TextResourceIds.subscribe);
                        }
                    }
                }
            });
        }
        syncState();
    }

    /**
     * Maps matchStatus to the log video type; "-1" keeps whatever value was there. gameId and
     * pageTitle are also copied into VideoInfo's static fields, which every user of VideoInfo
     * shares.
     */
    private void initVideoType() {
        switch (matchStatus) {
            case "0":
                videoTypeEnum = BipDetailKeyLog.VIDEO_TYPE_ENM.PREPARE;
                pageTitle = "";
                break;
            case "1":
                videoTypeEnum = BipDetailKeyLog.VIDEO_TYPE_ENM.LIVE;
                pageTitle = "";
                break;
            case "2":
                videoTypeEnum = BipDetailKeyLog.VIDEO_TYPE_ENM.DEMAND;
                pageTitle = "";
                break;
        }
        gameId = gameInfo.id;
        VideoInfo.cachedTimeText = pageTitle;
        VideoInfo.cachedDisplayText = gameId;
    }

    private void checkFirstLiveValidity() {
        // Probes lives[0] with check type 1; showBuyButtonIfNeed has already written that live
        // into videoInfo. It never starts playback and only sets paid and needPay.
        if (!pageSelected) {
            return;
        }
        LogUtils2.logDebugTagged(tag, "checkFirstLiveValidity : cid = " + videoInfo.liveId + " , sectionId = " + videoInfo.sectionId);
        ValidityChecker.getInstance().checkVideoValidity(getActivity(), videoInfo.liveId, videoInfo.sectionId, 1, new ValidityChecker.ValidityCallback() {
            @Override
            public void onResult(ValidityChecker.ValidityResult result) {
                LogUtils2.logDebugTagged(tag, "checkFirstLiveValidity-result = " + result + ",isPageSelected= " + pageSelected);
                // A result for a page that was swiped away is dropped.
                if (!pageSelected) { //非当前页面直接返回
                    return;
                }
                if (result == null) {
                    LogUtils2.logErrorTagged(tag, "checkFirstLiveValidity : play\u63a5\u53e3\u8fd4\u56deresult\u4e3a\u7a7a");
                    paid = false;
                } else {
                    switch (result.code) {
                        case 0:
                            if (result.bundle != null) {
                                // payType defaults to 0 when missing, which leaves needPay false.
                                int payType = result.bundle.getInt("payType", 0);
                                videoInfo.needPay = payType == 1;
                                paid = payType == 1;
                            }
                            break;
                        case 1:
                            if (result.bundle != null) {
                                int payType = result.bundle.getInt("payType", 0);
                                videoInfo.needPay = payType == 1;
                                paid = false;
                            }
                            break;
                        case 2:
                            String error = "unknown error";
                            if (result.bundle != null) {
                                error = result.bundle.getString("error");
                            }
                            LogUtils2.logDebug("\u9274\u6743\u51fa\u73b0\u9519\u8bef error = " + error);
                            paid = false;
                            break;
                    }
                }

                // The flag is cleared before the callback re-enters showBuyButtonIfNeed, which
                // then takes its second pass.
                checkFirstLive = false;
                showBuyButtonIfNeed();
            }
        });
    }

    /**
     * Checks entitlement for the selected live and acts on the answer. It runs for the selected
     * page, or for a deselected one still playing in the floating frame.
     */
    private void checkLiveValidity() {
        if (!pageSelected && !pendingPlay) {
            return;
        }
        if (gameInfo == null || gameInfo.lives == null || gameInfo.lives.isEmpty()) {
            return;
        }
        // The selected position must be a valid index here; setLiveSelected and handleVideoState
        // set it before calling. It is read now, not when the answer comes back.
        final GameDetailBean.Live selectLive = gameInfo.lives.get(liveAdapter.getSelectedPosition());
        LogUtils2.logDebugTagged(tag, "checkLiveValidity : cid = " + videoInfo.liveId + " , sectionId = " + videoInfo.sectionId);
        // Player ids and video type 1 are set before the async check, so the player already knows
        // which live is pending.
        videoView.getPlayVideoView().setPlayId(videoInfo.liveId);
        videoView.getPlayVideoView().setSectionId(videoInfo.sectionId);
        videoView.setVideoType(1);
        ValidityChecker.getInstance().checkVideoValidity(getActivity(), videoInfo.liveId, videoInfo.sectionId, 1, new ValidityChecker.ValidityCallback() {
            @Override
            public void onResult(ValidityChecker.ValidityResult result) {
                LogUtils2.logDebugTagged(tag, "checkLiveValidity-result = " + result + ",isPageSelected= " + pageSelected + ",mPageSelectedNeedAnewPlay=" + needReplayOnSelect);
                if (!pageSelected && !pendingPlay) { //非当前页面直接返回
                    return;
                }

                // The time state is computed when the answer arrives, so a live that started in
                // the meantime is treated as running.
                int state = MatchStatusUtil.getPlayState(selectLive.startTime, selectLive.endTime);

                // No answer means nothing plays: an ended live shows state 2, a live without a
                // stream id state 3, and a future live state 1.
                if (result == null) {
                    LogUtils2.logErrorTagged(tag, "checkLiveValidity : play\u63a5\u53e3\u8fd4\u56deresult\u4e3a\u7a7a");
                    paid = false;
                    if (state == 13) {
                        setPlayState(2);
                    } else if (TextUtils.isEmpty(selectLive.cid)) {
                        setPlayState(3);
                    } else if (state == 11) {
                        setPlayState(1);
                    }
                } else {
                    switch (result.code) {
                        // Code 0 means entitled: a running live with a stream id starts playing
                        // and a play event is reported; other states show the matching
                        // placeholder.
                        case 0:
                            if (result.bundle != null) {
                                needReplay = false;
                                int payType = result.bundle.getInt("payType", 0);
                                videoInfo.needPay = payType == 1;
                                paid = payType == 1;
                                if (state == 13) {
                                    setPlayState(2);
                                } else if (TextUtils.isEmpty(selectLive.cid)) {
                                    setPlayState(3);
                                } else if (state == 11) {
                                    setPlayState(1);
                                } else if (state == 12) {
                                    startLivePlay(false);
                                    StatisticsReporter.reportPlayEvent(getContext(), getMatchStatusName(), videoInfo.getSectionId2(), videoInfo.liveId);
                                }
                            }
                            break;
                        // Code 1: playback stops and needReplay is set. For a paid live with inner
                        // code 3, the player is shown with its pay background and takes focus.
                        case 1:
                            if (result.bundle != null) {
                                int payType = result.bundle.getInt("payType", 0);
                                videoInfo.needPay = payType == 1;
                                paid = false;
                                needReplay = true;
                                videoView.stopPlayback();
                                if (state == 13) {
                                    setPlayState(2);
                                } else if (TextUtils.isEmpty(selectLive.cid)) {
                                    setPlayState(3);
                                } else {
                                    int code = result.bundle.getInt("code", 0);
                                    if (payType == 1 && code == 3) {
                                        videoView.setVisibility(View.VISIBLE);
                                        videoView.showPayVideoBg(View.VISIBLE);
                                        videoView.setFocusable(true);
                                        videoView.requestFocus();
                                    } else {
                                        Bundle extras = result.bundle;
                                        if (extras != null) {
                                            extras.getString("error");
                                        }
                                    }
                                }
                            }
                            break;
                        // Code 2 is a check error and is treated like no entitlement: playback
                        // stops and needReplay is set.
                        case 2:
                            String error;
                            if (result.bundle != null) {
                                error = result.bundle.getString("error");
                                result.bundle.getInt("payType", 0);
                            } else {
                                error = "unknown error";
                            }
                            LogUtils2.logDebug("\u9274\u6743\u51fa\u73b0\u9519\u8bef error = " + error);
                            paid = false;
                            needReplay = true;
                            videoView.stopPlayback();
                            if (state == 13) {
                                setPlayState(2);
                            } else if (TextUtils.isEmpty(selectLive.cid)) {
                                setPlayState(3);
                            } else if (state == 11) {
                                setPlayState(1);
                            }
                            break;
                    }
                }
                // The player learns the paid state first, then the buy area is refreshed from it.
                videoView.setVideoHasPayed(paid);
                payChecked = true;
                showBuyButtonIfNeed();
            }
        });
    }

    /**
     * Checks the highlight on screen, or the first item of gameInfo.currentReport when the player
     * has none; callers make sure that list is not empty.
     */
    private void checkVodValidity() {
        if (!pageSelected && !pendingPlay) { //非当前页面直接返回
            return;
        }
        GameDetailBean.HighlightVideo highlightVideo = videoView.getCurrentVodInfo();
        final String videoId;
        final boolean needPay;
        if (highlightVideo != null) {
            videoId = highlightVideo.channelId;
            needPay = CornerUtil.needPay(highlightVideo.pay);
        } else {
            videoId = gameInfo.currentReport.get(0).channelId;
            needPay = CornerUtil.needPay(gameInfo.currentReport.get(0).pay);
        }

        LogUtils2.logDebugTagged(tag, "checkVodValidity : channelId = " + videoId + "" + needPay);
        // Highlights use check type 0 and no section id.
        ValidityChecker.getInstance().checkVideoValidity(getActivity(), videoId, null, 0, new ValidityChecker.ValidityCallback() {
            @Override
            public void onResult(ValidityChecker.ValidityResult result) {
                LogUtils2.logDebugTagged(tag, "checkVodValidity-result = " + result + ", isPageSelected= " + pageSelected + ",mPageSelectedNeedAnewPlay=" + needReplayOnSelect);
                if (!pageSelected && !pendingPlay) { //非当前页面直接返回
                    return;
                }
                // No answer still plays the highlight, with needPay taken from the item's own pay
                // flag.
                if (result == null) {
                    LogUtils2.logErrorTagged(tag, "checkVodValidity : play\u63a5\u53e3\u8fd4\u56deresult\u4e3a\u7a7a");
                    paid = false;
                    startPlayVod(videoId, needPay, false);
                } else {
                    switch (result.code) {
                        case 0:
                            if (result.bundle != null) {
                                int payType = result.bundle.getInt("payType", 0);
                                videoInfo.vodPay = payType == 1;
                                paid = payType == 1;
                                startPlayVod(videoId, payType == 1, false);
                                StatisticsReporter.reportPlayEvent(getContext(), getMatchStatusName(), videoInfo.getSectionId2(), videoId);
                            }
                            break;
                        // Code 1 with payType 1: under isProtationMode a live already running
                        // stays on; on a live with inner code 3 the pay background replaces the
                        // placeholder; otherwise the highlight plays. With any other payType the
                        // highlight plays.
                        case 1:
                            if (result.bundle != null) {
                                int payType = result.bundle.getInt("payType", 0);
                                videoInfo.vodPay = payType == 1;
                                if (payType == 1) {
                                    paid = false;
                                    LogUtils2.logInfoTagged(tag, "checkVodValidity--isProtationCompeleted = " + videoView.isPlayingLive());
                                    if (videoView.getPlayVideoView().isProtationMode()) {
                                        if (videoView.isPlayingLive()) {
                                            videoView.setVisibility(View.VISIBLE);
                                            videoView.showPayVideoBg(View.GONE);
                                        } else {
                                            startPlayVod(videoId, needPay, true);
                                            StatisticsReporter.reportPlayEvent(getContext(), getMatchStatusName(), videoInfo.getSectionId2(), videoId);
                                        }
                                    } else if (videoView.isPlayingLive()) {
                                        if (result.bundle.getInt("code", 0) == 3) {
                                            playStateLayout.setVisibility(View.INVISIBLE);
                                            videoView.setVisibility(View.VISIBLE);
                                            videoView.showPayVideoBg(View.VISIBLE);
                                            videoView.setFocusable(true);
                                        } else {
                                            startPlayVod(videoId, needPay, false);
                                        }
                                    } else {
                                        startPlayVod(videoId, needPay, false);
                                        StatisticsReporter.reportPlayEvent(getContext(), getMatchStatusName(), videoInfo.getSectionId2(), videoId);
                                    }
                                } else {
                                    startPlayVod(videoId, needPay, false);
                                }
                            }
                            break;
                        // Code 2 also plays the highlight, using the item's own pay flag.
                        case 2:
                            String error = "unknown error";
                            if (result.bundle != null) {
                                error = result.bundle.getString("error");
                            }
                            LogUtils2.logDebug("\u9274\u6743\u51fa\u73b0\u9519\u8bef error = " + error);
                            paid = false;
                            startPlayVod(videoId, needPay, false);
                            break;
                    }
                }
                // Unlike checkLiveValidity, this method does not refresh the buy area itself.
                videoView.setVideoHasPayed(paid);
                payChecked = true;
            }
        });
    }

    /**
     * Second step of loadPageData: a "video_info" parcelable in the launching intent; it emits
     * whether one was found.
     */
    private Single<Boolean> loadVideoInfoFromIntent() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            videoInfo = intent.getParcelableExtra("video_info");
        }
        return Single.just(videoInfo != null);
    }

    /**
     * Ended games whose against-status is not "1" focus the competition fragment's full-screen
     * entry when it is visible; everything else focuses the full-screen button.
     */
    public void requestDefaultFocus() {
        if (TextUtils.equals("2", matchStatus) && !TextUtils.equals(gameInfo.againstStatus, "1")) {
            if (competitionFragment != null && competitionFragment.getFullscreenLayout() != null && competitionFragment.getFullscreenLayout().getVisibility() == View.VISIBLE) {
                //展开竞猜
                competitionFragment.requestFullscreenFocus();
            } else {
                fullscreenLayout.requestFocus();
            }
        } else {
            fullscreenLayout.requestFocus();
        }
    }

    /**
     * Returns true when it started a reload for a parallel switch and false when there was none;
     * the size listener resumes the pollers only on false.
     */
    public boolean refreshSwitchedCompetition() {
        LogUtils2.logDebugTagged(tag, "getCompetitionInfo--mOnSwitchParallel=" + switchParallel);
        if (switchParallel && switchVideoInfo != null) {
            if (videoView != null) {
                LogUtils2.logDebugTagged(tag, "getCompetitionInfo--mHasPlayed=" + videoView.pendingResume + ",isTimeShifting=" + videoView.checkTimeShifting());
            }
            // Time-shifted playback is noted before the reload, because the reload replaces
            // videoInfo.
            needReplayOnSelect = !videoView.checkTimeShifting();
            requestCompetition(switchVideoInfo.getSectionId2(), switchVideoInfo.getSdspMatchId2(), switchVideoInfo.liveId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean hasVideoInfo) {
                            LogUtils2.logInfoTagged(tag, "videoInfo: " + String.valueOf(videoInfo));
                            if (getActivity() == null) {
                                return;
                            }
                            if (!hasVideoInfo) {
                                videoInfo = VideoInfo.createEmpty();
                            }
                            logDetailAction(BipDetailKeyLog.DETAIL_DATA_ACTION.ENTER_DETAIL);
                            if (callback != null && hasVideoInfo) {
                                try {
                                    callback.onMatchSelected(liveFlag, gameInfo, matchData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                updateCurrentReport(gameInfo);
                            }
                            //切换直播，同步直播位置
                            if (switchParallelIndex != -1 && gameInfo != null && gameInfo.lives != null && gameInfo.lives.size() > switchParallelIndex) {
                                // Syncs the playing live with the switch: by stream id when the
                                // switch carried one, otherwise by the stored index. With an index
                                // past the list, only the slots are redrawn.
                                if (switchVideoInfo != null && !TextUtils.isEmpty(switchVideoInfo.liveId)) {
                                    for (int i = 0; i < gameInfo.lives.size(); i++) {
                                        if (TextUtils.equals(switchVideoInfo.liveId, gameInfo.lives.get(i).cid)) {
                                            currentLive = gameInfo.lives.get(i);
                                            currentLive.isPlaying = true;
                                            updateLiveList(gameInfo.lives);
                                        }
                                    }
                                } else {
                                    currentLive = gameInfo.lives.get(switchParallelIndex);
                                    currentLive.isPlaying = true;
                                    updateLiveList(gameInfo.lives);
                                }
                            } else if (switchParallelIndex != -1 && gameInfo != null) {
                                updateLiveList(gameInfo.lives);
                            }

                            int position = liveAdapter.getSelectedPosition();
                            if (position > -1 && gameInfo != null && gameInfo.lives != null && !gameInfo.lives.isEmpty() && position < gameInfo.lives.size()) {
                                GameDetailBean.Live live = gameInfo.lives.get(position);
                                int state = MatchStatusUtil.getPlayState(live.startTime, live.endTime);
                                // Decides playback again unless the selected live has ended, or is
                                // running without the pay background; for example, a running paid
                                // live showing the pay background is checked again.
                                if (state != 13 && (state != 12 || state == 12 && videoView.payVideoBg.getVisibility() == View.VISIBLE)) {
                                    handleVideoState();
                                }
                            }
                            // Cleared last, so the size listener does not start a second reload
                            // while this one runs.
                            switchParallel = false;
                        }
                    });
            return true;
        }
        return false;
    }

    public String getMatchId() {
        return gameInfo.matchId;
    }

    /**
     * Fetches a shared background image for the player's trial and pay screens and caches its url
     * under "DetailBackGround"; on failure both screens get null.
     */
    public void loadBackgroundImage() {
        SenderProvider.getSender().getCommonImage(new DefaultCallback<CommonImageResultBean>() {
            @Override
            public void onSuccess(CommonImageResultBean commonImageResultBean) {
                // The answer may arrive after onDestroy; then no view is touched.
                if (destroyed) return;
                if (commonImageResultBean != null && commonImageResultBean.data != null && !TextUtils.isEmpty(commonImageResultBean.data.url)) {
                    String url = commonImageResultBean.data.url;
                    videoView.setTryImg(url);
                    playStateLayout.setPayImg(url);
                    ImageDiskCache.getInstance().saveImage("DetailBackGround", url);
                    return;
                }
                LogUtils2.logErrorTagged(tag, "" + (commonImageResultBean != null ? commonImageResultBean.toString() : null));
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                super.onFail(errorResponseModel);
                videoView.setTryImg(null);
                playStateLayout.setPayImg(null);
                LogUtils2.logErrorTagged(tag, errorResponseModel.message);
            }
        }, "1", "4", "DetailBackGround");
    }

    /**
     * Opens the purchase page for what is on screen, chosen as in showBuyButtonIfNeed: a selected
     * live, a small-frame highlight or the first live. Ended lives get the general goods page
     * instead of one for the content.
     */
    public void openPurchase() {
        Bundle properties = new Bundle();
        properties.putString("fromLocation", fromLocation);
        int position = liveAdapter.getSelectedPosition();
        // Assumes gameInfo.lives is non-null whenever a live is selected.
        if (position > -1 && position < gameInfo.lives.size()) {
            GameDetailBean.Live live = gameInfo.lives.get(position);
            int state = MatchStatusUtil.getPlayState(live.startTime, live.endTime);
            if (state != 13) {
                GoodsPayLauncher.startRecommendGoodsPayForResult(getActivity(), properties, videoInfo.liveId, videoInfo.sectionId, 100);
            } else {
                GoodsPayLauncher.startGoodsPay(getActivity(), properties, "from_detail");
            }
        } else if (videoView.getVisibility() == View.VISIBLE && !videoView.getPlayVideoView().isProtationMode() && videoView.getVideoType() == 0) {
            //点播
            GameDetailBean.HighlightVideo highlightVideo = videoView.getCurrentVodInfo();
            if (highlightVideo != null) {
                String videoId = highlightVideo.channelId;
                GoodsPayLauncher.startRecommendGoodsPayForResult(getActivity(), properties, videoId, "", 100);
            }
        } else {
            if (gameInfo != null && gameInfo.lives != null && gameInfo.lives.size() > 0) {
                GameDetailBean.Live live = gameInfo.lives.get(0);
                int state = MatchStatusUtil.getPlayState(live.startTime, live.endTime);
                if (state != 13) {
                    GoodsPayLauncher.startRecommendGoodsPayForResult(getActivity(), properties, videoInfo.liveId, videoInfo.sectionId, 100);
                } else {
                    GoodsPayLauncher.startGoodsPay(getActivity(), properties, "from_detail");
                }
            }
        }
    }

    public void openMemberAd() {
        // Does nothing without a member ad action url.
        if (gameInfo != null && gameInfo.memberAd != null && !TextUtils.isEmpty(gameInfo.memberAd.actionUrl)) {
            WebViewActivity.start(getActivity(), gameInfo.memberAd.actionUrl);
        }
    }

    public void switchToDataTab() {
        // Assumes a TVDetailActivity host; the data tab gets focus only when the second of exactly
        // two pages is a DetailTabFragment.
        ArrayList<DetailPageFragment> fragments = ((TVDetailActivity) getActivity()).pageFragments;
        ((TVDetailActivity) getActivity()).getViewPager().setCurrentItem(1);
        if (fragments != null && fragments.size() == 2 && fragments.get(1) instanceof DetailTabFragment) {
            ((DetailTabFragment) fragments.get(1)).focusDataTab();
        }
    }

    public void onFullPlayClick() {
        // Ignored while the page is not selected or before game data exists.
        if (!pageSelected || gameInfo == null) {
            return;
        }

        // A ready player goes full screen at once and skips every check below.
        if (videoView.getPlayVideoView().isPlayerReady()) {
            videoView.scheduleFullPlay();
            return;
        }

        // The checks run only when the call does not come from the event bus; each of them can
        // block full play with a toast.
        if (!handlingEvent) {
            int position = liveAdapter.getSelectedPosition();
            if (position != -1) {
                int state = 0;
                if (gameInfo.lives != null && position < gameInfo.lives.size()) {
                    GameDetailBean.Live live = gameInfo.lives.get(position);
                    state = MatchStatusUtil.getPlayState(live.startTime, live.endTime);
                }
                LogUtils2.logDebugTagged(tag, "handleFullPlayButtonClick-playState=" + state);
                // Selected live in state 11 always ends in a toast; which one depends on a missing
                // stream id, a pending payment, or the live not having started.
                if (state == 11) {
                    if (TextUtils.isEmpty(videoInfo.liveId)) {
                        SportsUtils.showToast(getActivity(), getString(TextResourceIds.competition_no_watch), 0);
                    } else if (videoInfo.needPay && !paid) {
                        SportsUtils.showToast(getActivity(), getString(TextResourceIds.toast_for_paying), 0);
                    } else {
                        SportsUtils.showToast(getActivity(), getString(TextResourceIds.program_not_start), 0);
                    }
                    return;
                } else if (state == 12) {
                    // State 12 goes full screen only with a stream id and content that is free or
                    // paid.
                    if (TextUtils.isEmpty(videoInfo.liveId)) {
                        SportsUtils.showToast(getActivity(), getString(TextResourceIds.competition_no_watch), 0);
                        return;
                    }
                    if (videoInfo.needPay && !paid) {
                        SportsUtils.showToast(getActivity(), getString(TextResourceIds.toast_for_paying), 0);
                        return;
                    }
                } else if (state == 13) {
                    // State 13 is blocked only while the play-state layout shows state 2.
                    if (playStateLayout.getVisibility() == View.VISIBLE && playStateLayout.getState() == 2) {
                        SportsUtils.showToast(getActivity(), getString(TextResourceIds.program_ended), 0);
                        return;
                    }
                } else if (state == 0) {
                    SportsUtils.showToast(getActivity(), getString(TextResourceIds.full_status), 0);
                    return;
                }
            } else {
                // Without a selected live the status decides: "0", "1" and "-1" show a toast, and
                // "2" allows full play only while a highlight is on screen.
                LogUtils2.logDebugTagged(tag, "handleFullPlayButtonClick-matchStatus=" + matchStatus);
                if ("0".equals(matchStatus)) {
                    SportsUtils.showToast(getActivity(), getString(TextResourceIds.competition_live_not_start), 0);
                    return;
                }
                if ("1".equals(matchStatus)) {
                    SportsUtils.showToast(getActivity(), getString(TextResourceIds.competition_no_watch), 0);
                    return;
                }
                if ("2".equals(matchStatus)) {
                    if (videoView.getVisibility() != View.VISIBLE || videoView.getVideoType() != 0) {
                        SportsUtils.showToast(getActivity(), getString(TextResourceIds.program_ended), 0);
                        return;
                    }
                } else if ("-1".equals(matchStatus)) {
                    SportsUtils.showToast(getActivity(), getString(TextResourceIds.full_status), 0);
                    return;
                }
            }
        }

        videoView.scheduleFullPlay();
    }

    /**
     * Full-screen button: the same path as a full-play request, followed by a button log and a
     * click report.
     */
    public void onFullscreenClick() {
        onFullPlayClick();
        logBipDetail("");
        reportPageStatisticsMap();
    }

    /**
     * Puts the video back into its small frame at a scaled offset of 85 by 137, then lets the
     * player check its play id.
     */
    public void resizeVideoSmall() {
        if (videoView != null) {
            //小屏
            videoView.setSmallPlay(SizeUtil.getInstance(getContext()).scaleWidthPx(85), SizeUtil.getInstance(getContext()).scaleWidthPx(137));
            videoView.checkPlayIdInvalid();
        }
    }

    /**
     * The same small frame for the player, not focusable, with the play-state layout under it: a
     * scaled 864 by 486 box, 16:9, at the same 85 by 137 offset.
     */
    public void layoutPlayStateSmall() {
        if (videoView != null) {
            videoView.setSmallPlay(SizeUtil.getInstance(getActivity()).scaleWidthPx(85), SizeUtil.getInstance(getActivity()).scaleWidthPx(137));
            videoView.setFocusable(false);

            int width = SizeUtil.getInstance(getContext()).scaleWidthPx(864);
            int height = SizeUtil.getInstance(getContext()).scaleWidthPx(486);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.setMargins(SizeUtil.getInstance(getActivity()).scaleWidthPx(85), SizeUtil.getInstance(getActivity()).scaleWidthPx(137), 0, 0);
            playStateLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows the names of the live's commentators at the bottom of the window for three seconds,
     * without taking touch or focus.
     */
    private void showCommentatorToast(List<GameDetailBean.commentatorItem> commentatorList) {
        StringBuffer commentatorBuffer = new StringBuffer();
        for (int i = 0; i < commentatorList.size(); i++) {
            commentatorBuffer.append(commentatorList.get(i).name);
            if (i < commentatorList.size() - 1) {
                commentatorBuffer.append("");
            }
        }
        String commentator = commentatorBuffer.toString();
        // Names longer than 9 characters are cut: a 12-character text keeps its first 9 and gets
        // "..." appended.
        if (commentator.length() > 9) {
            commentator = commentator.substring(0, 9) + "...";
        }
        StringBuffer sb = new StringBuffer("");
        sb.append(commentator);
        sb.append("\u3011 \u5df2\u7ecf\u5f00\u59cb\u64ad\u653e");

        View view = LayoutInflater.from(getContext()).inflate(LayoutRes2.detail_toast, null);
        SizeUtil.getInstance(getContext()).scaleViewTree(view);
        TextView toastTextView = (TextView) view.findViewById(ViewIdConstants.toast_text);
        toastTextView.setText(sb.toString());

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the transparent background leaves only the
        // toast layout visible.
        toastPopup = new PopupWindow(view, -1, -2, false);
        toastPopup.setBackgroundDrawable(new ColorDrawable(0));
        toastPopup.setOutsideTouchable(false);
        toastPopup.setTouchable(false);
        toastPopup.setFocusable(false);
        toastPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, SizeUtil.getInstance(getContext()).scaleHeightPx(-29));

        // 3秒后关闭提示
        Observable.just("killself").delay(3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(ignored -> {
            // Runs from an Rx timer on the main thread three seconds after showing, so
            // cancelLivePoll has no effect on it.
            toastPopup.dismiss();
        });
    }

    /**
     * Returns the index and entry of the first live whose time state from getLiveTimeState is 12,
     * or null. Unlike hasLiveInProgress, it also accepts a live without a stream id.
     */
    private Pair<Integer, GameDetailBean.Live> findLiveInProgress(List<GameDetailBean.Live> lives) {
        LogUtils2.logDebug("[TVDetailFragment.java:checkLivingResource()] ");
        if (lives != null) {
            int size = lives.size();
            for (int i = 0; i < size; i++) {
                GameDetailBean.Live live = lives.get(i);
                if (MatchStatusUtil.getLiveTimeState(live.startTime, live.endTime) == 12) {
                    LogUtils2.logDebug("[TVDetailFragment.java:checkLivingResource()] mValidLiveResourceIndex=" + i);
                    return new Pair<>(i, live);
                }
            }
        }
        LogUtils2.logDebug("[TVDetailFragment.java:checkLivingResource()] mValidLiveResourceIndex = -1");
        return null;
    }

    /**
     * Smallest start time in milliseconds over all lives, parsed as "yyyy-MM-dd HH:mm:ss" in the
     * device time zone. An empty or null list returns -1; a parse error ends the scan and keeps
     * the minimum found so far, or -1 if the first entry failed.
     */
    public static long getEarliestStartTime(List<GameDetailBean.Live> lives) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String min = "-1";
        if (lives != null && lives.size() > 0) {
            try {
                Date mintime = sdf.parse(lives.get(0).startTime);
                min = String.valueOf(mintime.getTime());
                for (int i = 0; i < lives.size(); i++) {
                    Date date = sdf.parse(lives.get(i).startTime);
                    String timestamp = String.valueOf(date.getTime());
                    if (Long.valueOf(timestamp) < Long.valueOf(min)) {
                        min = timestamp;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Long.valueOf(min);
    }

    /**
     * Largest end time in milliseconds. An empty list returns 0, and an entry that fails to parse
     * is skipped, so a list whose only entry fails also returns 0.
     */
    public static long getLatestEndTime(List<GameDetailBean.Live> lives) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String max = "0";
        if (lives != null && lives.size() > 0) {
            for (int i = 0; i < lives.size(); i++) {
                try {
                    Date date = sdf.parse(lives.get(i).endTime);
                    String timestamp = String.valueOf(date.getTime());
                    if (Long.valueOf(timestamp) > Long.valueOf(max)) {
                        max = timestamp;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return Long.valueOf(max);
    }

    public void updateLiveList(List<GameDetailBean.Live> lives) {
        // Skipped once the fragment is gone, since the method touches views and resources.
        if (!isAdded() && !ContextAliveUtil.isFragmentAlive(this)) {
            return;
        }
        if (lives == null || lives.isEmpty()) {
            livesListLayout.setVisibility(View.GONE);
            return;
        }
        // Layout by count: three or more lives show two slots at 342 plus the more slot at 160;
        // two lives show two slots at 431; one live shows a single centred slot at 880.
        if (lives.size() < 3) {
            liveMoreLayout.setVisibility(View.GONE);
        }
        if (lives.size() < 2) {
            liveTwoLayout.setVisibility(View.GONE);
        }
        if (lives.size() < 1) {
            livesListLayout.setVisibility(View.GONE);
        }
        if (lives.size() >= 3) {
            liveOneLayout.getLayoutParams().width = SizeUtil.getInstance(getActivity()).scaleWidthPx(342);
            liveTwoLayout.getLayoutParams().width = SizeUtil.getInstance(getActivity()).scaleWidthPx(342);
            liveMoreLayout.getLayoutParams().width = SizeUtil.getInstance(getActivity()).scaleWidthPx(160);
        } else if (lives.size() == 2) {
            liveOneLayout.getLayoutParams().width = SizeUtil.getInstance(getActivity()).scaleWidthPx(431);
            liveTwoLayout.getLayoutParams().width = SizeUtil.getInstance(getActivity()).scaleWidthPx(431);
        } else if (lives.size() == 1) {
            liveOneLayout.getLayoutParams().width = SizeUtil.getInstance(getActivity()).scaleWidthPx(880);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) liveOneTextLayout.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            liveOneTextLayout.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) liveOneNameText.getLayoutParams();
            params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            liveOneNameText.setLayoutParams(params2);
        }

        if (lives.size() >= 1) {
            // Before any live is chosen, slot one shows lives[0] with its title and pay icon and
            // no animation.
            if (currentLive == null) {//初始绑定
                GameDetailBean.Live liveOne = lives.get(0);
                liveOneStatusText.setTextColor(getResources().getColorStateList(ColorRes.detail_report_text_color_sel));
                liveOneStatusText.setText(buildLiveTitle(liveOne));
                liveOneNameText.setText("" + liveOne.commentator);
                liveOneNameText.setTextColor(getResources().getColorStateList(ColorRes.detail_text_color_sel));
                stopPlayingAnim(liveOnePlayingIcon);
                liveOnePlayingIcon.setVisibility(View.GONE);
                if (liveOne != null && !TextUtils.isEmpty(liveOne.iconUrl)) {
                    ImageLoader.loadImage(getActivity(), liveOne.iconUrl, liveOnePayIcon, 0);
                    liveOnePayIcon.setVisibility(View.VISIBLE);
                } else {
                    liveOnePayIcon.setVisibility(View.GONE);
                }
            } else {
                // Slot two is playing: slot one keeps showing the live it showed last (its tag),
                // or lives[0] if it has none, in the idle style.
                if (lives.size() >= 2 && TextUtils.equals(currentLive.cid, lives.get(1).cid)) {//二区播放中
                    GameDetailBean.Live liveOne = (GameDetailBean.Live) liveOneLayout.getTag();
                    if (liveOne == null) {
                        liveOne = lives.get(0);
                    }
                    liveOneStatusText.setTextColor(getResources().getColorStateList(ColorRes.detail_report_text_color_sel));
                    liveOneStatusText.setText(buildLiveTitle(liveOne));

                    liveOneNameText.setText("" + liveOne.commentator);
                    liveOneNameText.setTextColor(getResources().getColorStateList(ColorRes.detail_text_color_sel));
                    stopPlayingAnim(liveOnePlayingIcon);
                    liveOnePlayingIcon.setVisibility(View.GONE);
                    if (liveOne != null && !TextUtils.isEmpty(liveOne.iconUrl)) {
                        ImageLoader.loadImage(getActivity(), liveOne.iconUrl, liveOnePayIcon, 0);
                        liveOnePayIcon.setVisibility(View.VISIBLE);
                    } else {
                        liveOnePayIcon.setVisibility(View.GONE);
                    }
                } else if (currentLive.isPlaying) {//一区播放中
                    // Slot one shows currentLive; tagging it lets a later slot-one click replay it
                    // even after slot two takes over. The playing style uses yellow text and the
                    // animated icon.
                    liveOneLayout.setTag(currentLive);

                    if (liveOneLayout.hasFocus()) {
                        liveOnePlayingIcon.setImageResource(SportsDrawables.common_playing_anim_white);
                        ((AnimationDrawable) liveOnePlayingIcon.getDrawable()).start();
                    } else {
                        liveOnePlayingIcon.setImageResource(SportsDrawables.common_playing_anim_blue);
                        ((AnimationDrawable) liveOnePlayingIcon.getDrawable()).start();
                    }
                    liveOnePlayingIcon.setVisibility(View.VISIBLE);

                    liveOneStatusText.setText("");
                    liveOneStatusText.setTextColor(getResources().getColorStateList(ColorRes.detail_text_color_yellow_sel));

                    liveOneNameText.setText("" + currentLive.commentator);
                    liveOneNameText.setTextColor(getResources().getColorStateList(ColorRes.detail_text_color_yellow_sel));
                    if (currentLive != null && !TextUtils.isEmpty(currentLive.iconUrl)) {
                        ImageLoader.loadImage(getActivity(), currentLive.iconUrl, liveOnePayIcon, 0);
                        liveOnePayIcon.setVisibility(View.VISIBLE);
                    } else {
                        stopPlayingAnim(liveOnePayIcon);
                        liveOnePayIcon.setVisibility(View.GONE);
                    }
                } else {//一区没播放
                    // The same binding in the idle style, used when currentLive is not playing.
                    liveOneLayout.setTag(currentLive);

                    stopPlayingAnim(liveOnePayIcon);
                    liveOnePlayingIcon.setVisibility(View.GONE);
                    liveOneStatusText.setText(buildLiveTitle(currentLive));
                    liveOneStatusText.setTextColor(getResources().getColorStateList(ColorRes.detail_report_text_color_sel));

                    liveOneNameText.setText("" + currentLive.commentator);
                    liveOneNameText.setTextColor(getResources().getColorStateList(ColorRes.detail_text_color_sel));

                    if (currentLive != null && !TextUtils.isEmpty(currentLive.iconUrl)) {
                        ImageLoader.loadImage(getActivity(), currentLive.iconUrl, liveOnePayIcon, 0);
                        liveOnePayIcon.setVisibility(View.VISIBLE);
                    } else {
                        stopPlayingAnim(liveOnePayIcon);
                        liveOnePayIcon.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Slot two always shows lives[1], drawn as playing only when that live is currentLive and
        // isPlaying is set.
        if (lives.size() >= 2) {
            if (currentLive != null && TextUtils.equals(currentLive.cid, lives.get(1).cid) && currentLive.isPlaying) {
                if (liveTwoLayout.hasFocus()) {
                    liveTwoPlayingIcon.setImageResource(SportsDrawables.common_playing_anim_white);
                    ((AnimationDrawable) liveTwoPlayingIcon.getDrawable()).start();
                } else {
                    liveTwoPlayingIcon.setImageResource(SportsDrawables.common_playing_anim_blue);
                    ((AnimationDrawable) liveTwoPlayingIcon.getDrawable()).start();
                }
                liveTwoPlayingIcon.setVisibility(View.VISIBLE);

                GameDetailBean.Live liveTwo = lives.get(1);

                liveTwoStatusText.setText("");
                liveTwoStatusText.setTextColor(getResources().getColorStateList(ColorRes.detail_text_color_yellow_sel));
                liveTwoNameText.setText("" + liveTwo.commentator);
                liveTwoNameText.setTextColor(getResources().getColorStateList(ColorRes.detail_text_color_yellow_sel));
            } else {
                stopPlayingAnim(liveTwoPlayingIcon);
                liveTwoPlayingIcon.setVisibility(View.GONE);
                GameDetailBean.Live liveTwo = lives.get(1);
                liveTwoStatusText.setTextColor(getResources().getColorStateList(ColorRes.detail_report_text_color_sel));
                liveTwoStatusText.setText(buildLiveTitle(liveTwo));
                liveTwoNameText.setText("" + liveTwo.commentator);
                liveTwoNameText.setTextColor(getResources().getColorStateList(ColorRes.detail_text_color_sel));
            }

            if (lives.get(1) != null && !TextUtils.isEmpty(lives.get(1).iconUrl)) {
                ImageLoader.loadImage(getActivity(), lives.get(1).iconUrl, liveTwoPayIcon, 0);
                liveTwoPayIcon.setVisibility(View.VISIBLE);
            } else {
                stopPlayingAnim(liveTwoPayIcon);
                liveTwoPayIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returning true blocks scrolling the page down. That happens while the buy hint shows, or
     * while the video is in full play, in which case the video is first shrunk back to the small
     * frame.
     */
    @Override
    public boolean canScrollDown() {
        super.canScrollDown();
        boolean isPlaying = false;
        if (videoView != null && videoView.isBuyVipHintShowing()) {
            isPlaying = true;
        }
        boolean isFullPlaying = false;
        if (videoView != null && videoView.getFullPlay()) {
            isFullPlaying = true;
        }
        LogUtils2.logErrorTagged(tag, "result=" + isPlaying + " fullPlay=" + isFullPlaying);
        if (!isPlaying && isFullPlaying) {
            if (canShowFullScreen()) {
                resizeVideoSmall();
            }
            isPlaying = true;
        }
        return isPlaying;
    }

    /**
     * Automatic selection: unlike a click, it may show the commentator toast once initialLoad is
     * off.
     */
    private void selectLiveAt(int index) {
        setLiveSelected(index, false);
    }

    /**
     * Button log, sent only with a network connection and a titled video; a missing launch source
     * is logged as EXCEPTION with origin time -1.
     */
    private void logBipDetail(String elementName) {
        if (NetworkUtil2.isNetworkAvailable(getContext())) {
            if (videoInfo != null && videoInfo.getTitle() != null) {
                if (fromType != null) {
                    BipDetailKeyLog.logDetailButton(videoInfo.getTitle(), gameId, videoTypeEnum, fromType, originTime, elementName);
                } else {
                    BipDetailKeyLog.logDetailButton(videoInfo.getTitle(), gameId, videoTypeEnum, BipDetailKeyLog.FROME_TYPE.EXCEPTION, -1L, elementName);
                }
            }
        }
    }

    /**
     * Plays the live at an index after a slot click; indices at or past the list size do nothing.
     * An ended live only shows a toast; a future live, or one without a stream id, still becomes
     * selected, so its check shows the matching placeholder.
     */
    public void playLiveAt(int index) {
        if (gameInfo != null && gameInfo.lives != null && gameInfo.lives.size() > index) {
            EventBus.getDefault().post(new IntValueHolder(10001));
            int state = MatchStatusUtil.getPlayState(gameInfo.lives.get(index).startTime, gameInfo.lives.get(index).endTime);
            if (state == 11) {//未开始
                if (TextUtils.isEmpty(gameInfo.lives.get(index).cid)) {
                    SportsUtils.showToast(getActivity(), getString(TextResourceIds.competition_no_watch), 0);
                } else {
                    SportsUtils.showToast(getActivity(), getString(TextResourceIds.competition_live_not_start), 0);
                }
                videoView.pendingResume = false;
            } else if (state == 12) {//直播中
                if (TextUtils.isEmpty(gameInfo.lives.get(index).cid)) {
                    SportsUtils.showToast(getActivity(), getString(TextResourceIds.competition_no_watch), 0);
                }
            } else if (state == 13) {//直播结束
                SportsUtils.showToast(getActivity(), getString(TextResourceIds.competition_live_end), 0);
                return;
            }
            // The old stream stops before the new live is tagged and selected, so the slots redraw
            // before the check starts.
            videoView.stopPlayback();
            setCurrentLive(gameInfo.lives.get(index));
            updateLiveList(gameInfo.lives);
            setLiveSelected(index, true);
        }
    }

    public void setFromLocation(String location) {
        fromLocation = location;
    }

    @Override
    public String getContentId() {
        return videoInfo.getSectionId2();
    }

    /**
     * Measures once how much screen height is left below a view and tells the host, with 60 as the
     * second argument for the highlight list, -10 for the video and 80 otherwise. A 1080 screen
     * with the view's bottom at 900 reports 180. The listener waits until the view has height and
     * the space is positive, then removes itself.
     */
    public void observeBottomSpace(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (gameInfo != null) {
                    int space = screenHeight - view.getBottom();
                    if (space > 0 && view.getHeight() > 0) {
                        if (view == currentReportView) {
                            rangeChangedListener.onRangeChanged(space, 60);
                        } else if (view == videoView) {
                            rangeChangedListener.onRangeChanged(space, -10);
                        } else {
                            rangeChangedListener.onRangeChanged(space, 80);
                        }
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
    }

    private void reportLiveClick(GameDetailBean.Live live) {
        Map<String, String> customParams = new HashMap<>();
        customParams.put("pgtitle", "" + pageTitle + "-" + gameId);
        String pageUrl = ClickStatReporter.joinParams(customParams);
        Map<String, String> cNParams = new HashMap<>();
        cNParams.put("content_id", live.sectionId);
        String jsonParams = ClickStatReporter.buildJsonParams(cNParams, "");
        ClickStatReporter.sendClickEvent(getContext(), pageUrl, "", "", jsonParams);
    }

    /**
     * True when some live is in state 12 by getPlayState and has a stream id; its only use is
     * setting initialLoad in onViewCreated.
     */
    private boolean hasLiveInProgress(List<GameDetailBean.Live> lives) {
        LogUtils2.logDebug("[TVDetailFragment.java:checkLivingResource()] ");
        if (lives != null) {
            int size = lives.size();
            for (int i = 0; i < size; i++) {
                GameDetailBean.Live live = lives.get(i);
                if (live != null && MatchStatusUtil.getPlayState(live.startTime, live.endTime) == 12 && !TextUtils.isEmpty(live.cid)) {
                    return true;
                }
            }
        }
        LogUtils2.logDebug("[TVDetailFragment.java:checkLivingResource()] mValidLiveResourceIndex = -1");
        return false;
    }

    /**
     * Status name for play reports, derived from matchStatus.
     */
    @Override
    public String getMatchStatusName() {
        return MatchStatusUtil.toStatusName(MatchStatusUtil.toStatusCode(matchStatus));
    }

    /**
     * Pager selection handler. A selected page resumes or decides playback again and restores
     * focus; a deselected page keeps an active player as a floating small window or stops it.
     */
    @Override
    public void setVisible(boolean visible) {
        LogUtils2.logInfoTagged(tag, "onPageSelected--selected : " + visible);
        super.setVisible(visible);
        pageSelected = visible;
        if (pageSelected) {//开启轮询
            startLivePoll();
        } else {
            cancelLivePoll();
        }
        if (visible) {
            playStateLayout.setVisibility(View.VISIBLE);
            // Returning to the page with a floating player only puts it back into the small frame.
            if (pendingPlay && videoView.getVisibility() == View.VISIBLE) {
                //来自上一个小屏，继续播放
                pendingPlay = false;
                videoView.setSmallPlay(SizeUtil.getInstance(getContext()).scaleWidthPx(85), SizeUtil.getInstance(getContext()).scaleWidthPx(137));
            } else if (wasFullPlay) {
                videoView.setVisibility(View.VISIBLE);
                videoView.resetPlayManager();
                wasFullPlay = false;
            } else {
                handleVideoState();
            }
            if (focusedView != null) {
                focusedView.requestFocus();
            } else {
                requestDefaultFocus();
            }
        } else {
            // Any sign of activity in the player (playing, paused, loading, or an attached
            // protationView or errorView) keeps it alive as a floating window, unless the buy hint
            // is showing, in which case the player is only hidden.
            if (videoView.getPlayVideoView() != null && (videoView.getPlayVideoView().isPlaying() ||
                    videoView.getPlayVideoView().isPlayingOrPaused() || videoView.getPlayVideoView().isLoadingShowing() || (videoView.getPlayVideoView().protationView != null && videoView.getPlayVideoView().protationView.getParent() != null) ||
                    (videoView.getPlayVideoView().errorView != null && videoView.getPlayVideoView().errorView.getParent() != null))) {
                if (videoView.isBuyVipHintShowing()) {
                    videoView.setVisibility(View.INVISIBLE);
                } else {
                    pendingPlay = true;
                    videoView.setSmallFloatPlay();
                }
            } else {
                videoView.stopPlayback();
                videoView.setVisibility(View.INVISIBLE);
            }
            playStateLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Three sources in order: the saved state, the launching intent, then the server. Each step
     * runs only when the one before found no video info, and the chain emits true when one did.
     */
    private Single<Boolean> loadPageData(Bundle savedInstanceState) {
        return loadVideoInfoFromBundle(savedInstanceState)
                .flatMap(new Function<Boolean, SingleSource<Boolean>>() {
                    @Override
                    public SingleSource<Boolean> apply(Boolean aBoolean) {
                        return aBoolean ? Single.just(aBoolean) : loadVideoInfoFromIntent();
                    }
                })
                .flatMap(new Function<Boolean, SingleSource<Boolean>>() {
                    @Override
                    public SingleSource<Boolean> apply(Boolean aBoolean) {
                        return aBoolean ? Single.just(aBoolean) : loadCompetitionFromIntent();
                    }
                });
    }

    /**
     * Under PlaybackFlags.testingMode, a live not yet started returns its start-time text with
     * today's date text removed; every other case returns an empty string. Missing times default
     * to the current server time.
     */
    private String buildLiveTitle(GameDetailBean.Live live) {
        long startTime = CacheUtil.getServerTime();
        long now = CacheUtil.getServerTime();
        long endTime = CacheUtil.getServerTime();
        if (live != null) {
            if (live.startTime != null) {
                startTime = DateTimeUtils.parseDateTimeMillis(live.startTime);
            }
            if (live.endTime != null) {
                endTime = DateTimeUtils.parseDateTimeMillis(live.endTime);
            }
        }
        if (now < startTime) {
            if (PlaybackFlags.testingMode) {
                if (live != null && live.startTime != null && !live.startTime.trim().isEmpty()) {
                    return DateTimeUtils.formatDateTime(startTime).replaceAll(DateTimeUtils.formatDate(new Date(now)), "");
                }
                return "";
            }
            return "";
        }
        if (now <= endTime && now >= startTime) {
            if (PlaybackFlags.testingMode) {
                return "";
            }
            return "";
        }
        return "";
    }

    /**
     * Applies focusability to the small-frame buttons. Hidden buttons never take focus, and the
     * schedule and data buttons are exclusive: the visible one takes the flag.
     */
    private void setFocusableState(boolean focusable) {
        if (fullscreenLayout.getVisibility() == View.VISIBLE) {
            fullscreenLayout.setFocusable(focusable);
            buyImage.setFocusable(focusable);
        } else {
            fullscreenLayout.setFocusable(false);
            buyImage.setFocusable(false);
        }
        if (dataLayout.getVisibility() == View.VISIBLE) {
            dataLayout.setFocusable(focusable);
            scheduleLayout.setFocusable(false);
        }
        if (scheduleLayout.getVisibility() == View.VISIBLE) {
            scheduleLayout.setFocusable(focusable);
            dataLayout.setFocusable(false);
        }
        // The competition fragment's buttons follow the same flag; its data button does so only
        // while visible.
        if (competitionFragment != null) {
            LinearLayout guessLayout = competitionFragment.getFullscreenLayout();
            View buyView = competitionFragment.getBuyImageView();
            View extraView = competitionFragment.getDataLayout();
            if (guessLayout != null) {
                guessLayout.setFocusable(focusable);
            }
            if (buyView != null) {
                buyView.setFocusable(focusable);
            }
            if (extraView != null) {
                if (extraView.getVisibility() == View.VISIBLE) {
                    extraView.setFocusable(focusable);
                } else {
                    extraView.setFocusable(false);
                }
            }
        }
    }

    private void initViews(View view) {
        currentReportView = (CurrentReportView) view.findViewById(ViewIdConstants.crv_report_list);
        // The play-state layout and the video are added to the activity's "home_content" layout,
        // not to this fragment's view, with the video added second so that it draws on top.
        contentLayout = (FrameLayout) getActivity().findViewById(ViewIdConstants.home_content);
        View topView = getActivity().findViewById(ViewIdConstants.vertical_viewpager);
        playStateLayout = new PlayStateLayout(getActivity());
        playStateLayout.setPlayInfoListener(this);
        playStateLayout.setBackgroundColor(getResources().getColor(ColorRes.black));
        videoView = new DetailVideoView(getActivity(), this);
        videoView.setTopView(topView);
        layoutPlayStateSmall();
        videoView.setOnFocusCleanListener(this);
        videoView.setVisibility(View.INVISIBLE);
        contentLayout.addView(playStateLayout);
        contentLayout.addView(videoView);
        playStateLayout.setVisibility(View.VISIBLE);
        // The video blocks focus into its children until it goes full screen.
        videoView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setVideoListeners();
        hideCompactViews();
        // Membership snapshot later compared by checkUserVipChange.
        IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        UserInfoBean userInfo = null;
        if (userCenterService != null) {
            userInfo = userCenterService.getUserInfo();
        }
        if (userInfo != null) {
            normalSportsVip = userInfo.isNormalSportsVip;
            superVip = userInfo.isSuperVip();
            sportsVip = userInfo.isSportsVip;
        }
        livesListLayout = (RelativeLayout) view.findViewById(ViewIdConstants.lives_list_layout);
        // Selection from the list or the popup. A different live is stopped, tagged, selected and
        // checked as in playLiveAt; picking the selected live again goes full screen.
        liveAdapter = new LiveListNewAdapter(getContext(), new LiveListNewAdapter.OnItemSelectListener() {
            @Override
            public boolean onItemSelect(View itemView, int position) {
                LogUtils2.logDebugTagged(tag, "onItemClick-=" + itemView.getTag());
                fromLocation = "content_atv_sportbofangye_jieshuo";
                EventBus.getDefault().post(new IntValueHolder(10001));
                videoView.lastPosition = -1;
                if (itemView.getTag() instanceof GameDetailBean.Live) {
                    GameDetailBean.Live live = (GameDetailBean.Live) itemView.getTag();
                    sendStatistics("", 0);
                    reportLiveClick(live);
                    if (liveMorePopup != null && liveMorePopup.isShowing()) {
                        liveMorePopup.dismiss();
                    }
                    if (liveAdapter.getSelectedPosition() != position) {
                        int state = MatchStatusUtil.getPlayState(live.startTime, live.endTime);
                        if (state == 11) {
                            if (TextUtils.isEmpty(live.cid)) {
                                SportsUtils.showToast(getActivity(), getString(TextResourceIds.competition_no_watch), 0);
                            } else {
                                SportsUtils.showToast(getActivity(), getString(TextResourceIds.competition_live_not_start), 0);
                            }
                            videoView.pendingResume = false;
                        } else if (state == 12) {
                            if (TextUtils.isEmpty(live.cid)) {
                                SportsUtils.showToast(getActivity(), getString(TextResourceIds.competition_no_watch), 0);
                            }
                        } else if (state == 13) {
                            SportsUtils.showToast(getActivity(), getString(TextResourceIds.competition_live_end), 0);
                            // Returning false leaves an ended live unselected.
                            return false;
                        }
                        videoView.stopPlayback();
                        setCurrentLive(gameInfo.lives.get(position));
                        updateLiveList(gameInfo.lives);
                        setLiveSelected(position, true);
                    } else {
                        onFullPlayClick();
                    }
                }
                return true;
            }
        });
        liveAdapter.setHasStableIds(true);
        ((SaveFocusedLayout) view.findViewById(ViewIdConstants.top_view)).setFocusSearchInterface(new SaveFocusedLayout.FocusSearchInterface() {
            @Override
            public View findViewByKeyCode(int direction) {
                // At the edges focus stays where it is: left from the competition entry goes to
                // the video when it can take focus, and left from slot one or right from either
                // member image keeps focus in place.
                if (competitionFragment != null && competitionFragment.getFullscreenLayout() != null
                        && competitionFragment.getFullscreenLayout().hasFocus() && direction == 21 && videoView.hasFocusable()) {
                    return videoView;
                }
                if (liveOneLayout.getVisibility() == View.VISIBLE && liveOneLayout.hasFocus() && direction == 21) {
                    return liveOneLayout;
                }
                if (buyImage.getVisibility() == View.VISIBLE && buyImage.hasFocus() && direction == 22) {
                    return buyImage;
                }
                if (competitionFragment.getBuyImageView().hasFocus() && direction == 22) {
                    return competitionFragment.getBuyImageView();
                }
                // Down is handled only when a top button has focus, the highlight list is visible
                // and its layout manager exists; otherwise the default search runs.
                if (!liveOneLayout.hasFocus() && !liveTwoLayout.hasFocus()
                        && !liveMoreLayout.hasFocus() && !fullscreenLayout.hasFocus()
                        && !dataLayout.hasFocus() && !scheduleLayout.hasFocus()
                        && !buyImage.hasFocus() && (competitionFragment == null
                        || competitionFragment.getFullscreenLayout() == null || !competitionFragment.getFullscreenLayout().hasFocus())
                        && (competitionFragment == null || competitionFragment.getDataLayout() == null
                        || !competitionFragment.getDataLayout().hasFocus()) && (competitionFragment == null
                        || competitionFragment.getBuyImageView() == null || !competitionFragment.getBuyImageView().hasFocus()) || direction != 20
                        || currentReportView.getVisibility() != View.VISIBLE
                        || currentReportView.getRecyclerView() == null
                        || currentReportView.getRecyclerView().getLayoutManager() == null) {
                    return null;
                }
                // Down prefers the last focused highlight if it is on screen, then the playing one
                // if it is on screen, then the first fully visible item.
                LinearLayoutManager layoutManager = (BaseLinearLayoutManager) currentReportView.getRecyclerView().getLayoutManager();
                int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                if (currentReportView.getLastFocusViewPostion() > 0) {
                    if (currentReportView.getLastFocusViewPostion() <= lastVisible
                            && currentReportView.getLastFocusViewPostion() >= firstVisible) {
                        if (currentReportView.getLastFocusView() != null) {
                            return currentReportView.getLastFocusView();
                        }
                    } else {
                        View playingItemView = currentReportView.getPlayingItemView();
                        if (playingItemView != null) {
                            int playingPosition = currentReportView.getPlayingPosition();
                            if (playingPosition != -1 && playingPosition <= lastVisible && playingPosition >= firstVisible) {
                                return playingItemView;
                            }
                        }
                    }
                } else {
                    View playingItemView = currentReportView.getPlayingItemView();
                    if (playingItemView != null) {
                        int playingPosition = currentReportView.getPlayingPosition();
                        if (playingPosition != -1 && playingPosition <= lastVisible && playingPosition >= firstVisible) {
                            return playingItemView;
                        }
                    }
                }
                return layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
            }
        });
        liveOneLayout = (RelativeLayout) view.findViewById(ViewIdConstants.rl_live_status_one);
        liveOneTextLayout = (LinearLayout) view.findViewById(ViewIdConstants.ll_live_status_one);
        liveOnePlayingIcon = (ImageView) view.findViewById(ViewIdConstants.iv_is_liveing_one);
        liveOneStatusText = (TextView) view.findViewById(ViewIdConstants.tv_live_status_one);
        liveOnePayIcon = (ImageView) view.findViewById(ViewIdConstants.iv_live_pay_one);
        liveOneNameText = (TextView) view.findViewById(ViewIdConstants.tv_live_name_one);
        liveTwoLayout = (RelativeLayout) view.findViewById(ViewIdConstants.rl_live_status_two);
        LinearLayout liveTwoTextLayout = (LinearLayout) view.findViewById(ViewIdConstants.ll_live_status_two);
        liveTwoPlayingIcon = (ImageView) view.findViewById(ViewIdConstants.iv_is_liveing_two);
        liveTwoStatusText = (TextView) view.findViewById(ViewIdConstants.tv_live_status_two);
        liveTwoPayIcon = (ImageView) view.findViewById(ViewIdConstants.iv_live_pay_two);
        liveTwoNameText = (TextView) view.findViewById(ViewIdConstants.tv_live_name_two);
        liveMoreLayout = (RelativeLayout) view.findViewById(ViewIdConstants.rl_live_status_more);
        operationLayout = (RelativeLayout) view.findViewById(ViewIdConstants.ll_detail_operation);
        fullscreenLayout = (LinearLayout) view.findViewById(ViewIdConstants.ll_detail_fullscreen);
        scheduleLayout = (LinearLayout) view.findViewById(ViewIdConstants.ll_detail_schedule);
        scheduleText = (TextView) view.findViewById(ViewIdConstants.tv_detail_schedule);
        scheduleIcon = (ImageView) view.findViewById(ViewIdConstants.iv_detail_schedule);
        dataLayout = (LinearLayout) view.findViewById(ViewIdConstants.ll_detail_data);
        buyImage = (AsyncImageView) view.findViewById(ViewIdConstants.iv_detail_buy);
        fullscreenLayout.setOnClickListener(this);
        scheduleLayout.setOnClickListener(this);
        dataLayout.setOnClickListener(this);
        buyImage.setOnClickListener(this);
        fullscreenLayout.setOnFocusChangeListener(this);
        scheduleLayout.setOnFocusChangeListener(this);
        dataLayout.setOnFocusChangeListener(this);
        buyImage.setOnFocusChangeListener(this);
        liveOneLayout.setFocusable(true);
        liveTwoLayout.setFocusable(true);
        liveMoreLayout.setFocusable(true);
        liveOneLayout.setOnClickListener(this);
        liveTwoLayout.setOnClickListener(this);
        liveMoreLayout.setOnClickListener(this);
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setFocusedView(View focusedView) {
        this.focusedView = focusedView;
    }

    /**
     * Loads head-to-head, rank and score data into the host activity; with show set, it also opens
     * the analysis popup over the detail layout at the given location. Games of type "2" and games
     * without sdspMatchId get nothing, only a toast when show is set.
     */
    public void loadDataAnalysis(final boolean show, final int location, final String tabType) {
        String matchId = sdspMatchId;
        if (matchId != null && !matchId.isEmpty() && !"2".equals(gameInfo.type)) {
            SenderProvider.getSender().getDataAnalysisInfo(new DefaultCallback<DataAnalysisInfo>() {
                @Override
                public void onSuccess(DataAnalysisInfo info) {
                    if (info != null && "0".equals(info.getRetCode()) && getActivity() != null) {
                        Log.i("", info.getData().toString());
                        activity.confrontationInfo = info.getData().getPkData();
                        activity.rankInfo = info.getData().getRankData();
                        averageScoreList = info.getData().getAverageScoreData();
                        activity.currentScoreList = info.getData().getCurrentScoreData();
                        if (show) {
                            FrameLayout layout = (FrameLayout) getActivity().findViewById(ViewIdConstants.detail_layout);
                            dataAnalysisPopup = new MatchDataPopup(getContext(), activity.confrontationInfo, activity.rankInfo,
                                    activity.currentScoreList, averageScoreList, matchStatus);
                            dataAnalysisPopup.setData(matchStatus, gameInfo.getTeamInfo(), info.getData(), tabType, sdspMatchId, TVDetailFragment.this);
                            dataAnalysisPopup.showAtPosition(layout, location);
                        }
                        return;
                    }
                    Log.e(tag, "");
                    if (show && getActivity() != null) {
                        SportsUtils.showToast(getActivity(), "\u6682\u65e0\u672c\u8282\u76ee\u76f8\u5173\u6570\u636e", 0);
                    }
                }

                @Override
                public void onFail(ErrorResponseModel model) {
                    Log.i("", "error = " + model.getMessage());
                    // On failure the popup still opens, with whatever data the activity already
                    // holds.
                    super.onFail(model);
                    if (show && getActivity() != null) {
                        FrameLayout layout = (FrameLayout) getActivity().findViewById(ViewIdConstants.detail_layout);
                        dataAnalysisPopup = new MatchDataPopup(getContext(), activity.confrontationInfo, activity.rankInfo,
                                activity.currentScoreList, averageScoreList, matchStatus);
                        dataAnalysisPopup.setData(matchStatus, gameInfo.getTeamInfo(), null, tabType, sdspMatchId, TVDetailFragment.this);
                        dataAnalysisPopup.showAtPosition(layout, location);
                        SportsUtils.showToast(getActivity(), "\u6682\u65e0\u672c\u8282\u76ee\u76f8\u5173\u6570\u636e", 0);
                    }
                }
            }, sdspMatchId);
        } else if (show) {
            SportsUtils.showToast(getActivity(), "\u6682\u65e0\u672c\u8282\u76ee\u76f8\u5173\u6570\u636e", 0);
        }
    }

    /**
     * The player gets the key first, and the superclass only when the player does not consume it.
     */
    @Override
    public boolean onKeyUp2(int keyCode, KeyEvent event) {
        return videoView.onKeyUp(keyCode, event) || super.onKeyUp2(keyCode, event);
    }

    /**
     * Stores the bean with Java serialization in Base64 (flag 0, the default) under the matchId
     * followed by "competitionItemBean"; loadCompetitionCache reads the same key. Any
     * serialization failure just skips caching.
     */
    void saveCompetitionCache(CompetitionItemBean bean, String matchId) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        ObjectOutputStream objectStream = null;
        try {
            objectStream = new ObjectOutputStream(byteStream);
            objectStream.writeObject(bean);
            String value = new String(Base64.encode(byteStream.toByteArray(), 0));
            PreferenceHelper.getInstance(SportsApplication.application).put(matchId + "competitionItemBean", (Object) value);
        } catch (Exception e) {
            // 序列化失败时不缓存
        } finally {
            try {
                byteStream.close();
                if (objectStream != null) {
                    objectStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the QR scan log only for the free-ad case, then clears both flags so they are reported
     * once.
     */
    private void reportVipState(boolean isFree, int advertiseType, String username) {
        if (isFree) {
            VipQrKeyLog.trackVipQrScan(advertiseType, username);
        }
        BipAdPrefs.getInstance(getActivity()).clearFreeAd();
        BipAdPrefs.getInstance(getActivity()).resetQrFrom();
    }

    /**
     * Shows and starts the live from videoInfo; with requestFocus set, it goes full screen first
     * and takes focus.
     */
    private void startLivePlay(boolean requestFocus) {
        videoView.setVisibility(View.VISIBLE);
        videoView.setSectionId(videoInfo.sectionId);
        if (requestFocus) {
            videoView.scheduleFullPlay();
            videoView.playLive(videoInfo.liveId, videoInfo.sectionId, videoInfo.needPay, videoInfo.getStartTime(), videoInfo.getEndTime());
            videoView.requestFocus();
        } else {
            videoView.playLive(videoInfo.liveId, videoInfo.sectionId, videoInfo.needPay, videoInfo.getStartTime(), videoInfo.getEndTime());
        }
    }

    /**
     * Focus animation: the focused view is brought to front and scaled to 105% over 300 ms; losing
     * focus scales it back to 100%.
     */
    protected void animateFocus(View view, boolean hasFocus) {
        float scale;
        if (hasFocus) {
            view.getParent().requestLayout();
            view.invalidate();
            view.bringToFront();
            scale = 1.05F;
        } else {
            scale = 1.0F;
        }
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleY).with(scaleX);
        set.setDuration(300L);
        set.start();
    }

    @Override
    public void onPageShown() {
        videoView.refreshPlayer();
    }

    /**
     * Shows a placeholder state. The video is hidden unless it is in full play, and the layout is
     * shown only on the selected page.
     */
    private void setPlayState(int state) {
        playStateLayout.setState(state);
        if (pageSelected) {
            playStateLayout.setVisibility(View.VISIBLE);
        }
        if (!videoView.getFullPlay()) {
            videoView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads game data for a parallel switch and tells the player whether to offer analysis:
     * against-status "0" with live flag "1". This replaces gameInfo and matchData for the whole
     * fragment.
     */
    private void loadParallelCompetition(String sectionId, final String matchId) {
        LogUtils2.logErrorTagged(tag, "getDataFromServer sectionId=" + sectionId + " sdapMatchId=" + matchId);
        SenderProvider.getSender().getCompetitionInfo(new DefaultCallback<CompetitionItemBean>() {
            @Override
            public void onSuccess(CompetitionItemBean bean) {
                gameInfo = bean.getGameInfo();
                matchData = bean.getMatchData();
                if (gameInfo != null) {
                    liveFlag = bean.getLiveFlag();
                    boolean showDataAnalysis = "0".equals(gameInfo.againstStatus) && "1".equals(liveFlag);
                    videoView.getPlayVideoView().setDataAnalysisInfo(showDataAnalysis, matchId, matchData == null ? "" : matchData.matchStatus);
                } else {
                    videoView.getPlayVideoView().setShowDataAnalysis(matchId);
                }
            }

            @Override
            public void onFail(ErrorResponseModel model) {
                LogUtils2.logError("" + model.toString());
                videoView.getPlayVideoView().setShowDataAnalysis(matchId);
            }
        }, sectionId, matchId, SportsApplication.appVersion);
    }

    public void requestContentFocus() {
        contentLayout.requestFocus();
    }

    /**
     * Cache fallback of requestCompetition: rebuilds the bean from preferences and continues like
     * a fresh load. A missing entry, a deserialization error or any exception thrown in
     * refreshCompetition ends in onCompetitionLoadFailed.
     */
    void loadCompetitionCache(SingleEmitter<Boolean> emitter, String sectionId, String matchId, String liveId) {
        CompetitionItemBean bean = new CompetitionItemBean();
        String cache = PreferenceHelper.getInstance(SportsApplication.application).getString(matchId + "competitionItemBean");
        if (cache == null) {
            onCompetitionLoadFailed(bean, emitter, sectionId, matchId);
            return;
        }
        byte[] bytes = Base64.decode(cache, 0);
        ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
        ObjectInputStream objectStream = null;
        try {
            objectStream = new ObjectInputStream(byteStream);
            bean = (CompetitionItemBean) objectStream.readObject();
            gameInfo = bean.getGameInfo();
            matchData = bean.getMatchData();
            // A cached bean without game info ends the load: false is emitted, the host goes back
            // and a load error is shown.
            if (gameInfo == null) {
                LogUtils2.logError("" + bean.toString());
                emitter.onSuccess(false);
                if (callback != null) {
                    callback.onBack();
                }
                reportLoadError(sectionId, matchId);
                return;
            }
            if (matchData != null && TextUtils.isEmpty(matchData.matchStatus)) {
                LogUtils2.logErrorTagged(tag, "" + bean.toString());
            }
            // Live state from the lives' time span, replaced by the backend status once the span
            // is over; for example, a span that is over with matchStatus "1" gives "1".
            liveStatus = getLiveState(getEarliestStartTime(gameInfo.lives), getLatestEndTime(gameInfo.lives));
            if (TextUtils.equals("2", liveStatus) && matchData != null && !TextUtils.isEmpty(matchData.matchStatus)) {
                liveStatus = matchData.matchStatus;
            }
            refreshCompetition(bean, emitter, sectionId, matchId, liveId);
        } catch (Exception e) {
            onCompetitionLoadFailed(bean, emitter, sectionId, matchId);
        } finally {
            try {
                byteStream.close();
                if (objectStream != null) {
                    objectStream.close();
                }
            } catch (IOException e) {
                onCompetitionLoadFailed(bean, emitter, sectionId, matchId);
            }
        }
    }

    /**
     * Passes the highlight list straight to the player.
     */
    public void setHighlights(List<GameDetailBean.HighlightVideo> highlights) {
        if (videoView != null) {
            videoView.setCurrentReport(highlights);
        }
    }

    /**
     * Clears the cache entry that saveCompetitionCache wrote for that match.
     */
    public void clearCompetitionCache(String matchId) {
        PreferenceHelper.getInstance(getContext()).remove(matchId + "competitionItemBean");
    }

    /**
     * Nothing is requested until the Single is subscribed, and each subscription asks again.
     */
    private Single<Boolean> requestCompetition(final String sectionId, final String sdspMatchId, final String liveId) {
        // asks the server; CompetitionInfoCallback falls back to the cache when that fails
        return Single.create(new CompetitionInfoSource(this, sectionId, sdspMatchId, liveId));
    }

    /**
     * Ends a failed load: false is emitted and the host goes back. The error dialog shows the
     * server's code and message when the bean carries a code other than "0", and a generic load
     * error otherwise.
     */
    private void onCompetitionLoadFailed(CompetitionItemBean bean, SingleEmitter<Boolean> emitter, String sectionId, String matchId) {
        emitter.onSuccess(false);
        if (callback != null) {
            callback.onBack();
        }
        if (bean != null && !"0".equals(bean.getRetCode())) {
            reportServerError(sectionId, matchId, bean.getRetCode(), bean.getRetMsg());
        } else {
            reportLoadError(sectionId, matchId);
        }
    }

    /**
     * Copies a live's ids, times, badge and commentators into the shared videoInfo in place, so
     * everything holding that object sees the new live; without videoInfo nothing changes.
     */
    private void applyLiveToVideoInfo(GameDetailBean.Live live) {
        if (videoInfo != null) {
            LogUtils2.logDebugTagged(tag, "start--setVideoInfo : cid = " + videoInfo.liveId + ", sectionId = " + videoInfo.sectionId);
            videoInfo.playState = MatchStatusUtil.getPlayState(live.startTime, live.endTime);
            videoInfo.liveId = live.cid;
            videoInfo.sectionId = live.sectionId;
            videoInfo.startTime = live.startTime;
            videoInfo.endTime = live.endTime;
            videoInfo.livePayBadge = live.icon;
            videoInfo.commentator = SportsUtils.formatCommentator((Context) null, live.commentator);
            LogUtils2.logDebugTagged(tag, "start--setVideoInfo : cid = " + videoInfo.liveId + ", sectionId = " + videoInfo.sectionId);
        }
    }

    /**
     * Binds freshly loaded gameInfo and matchData to the page and completes the load Single: with
     * true at the end, or with false when no GameItem can be built.
     */
    final void refreshCompetition(CompetitionItemBean bean, SingleEmitter<Boolean> emitter, String sectionId, String matchId, String liveId) {
        // Against-status "1" games without lives move the buttons up to a scaled 385 and the
        // highlight list to 538.
        if (gameInfo.lives == null && TextUtils.equals(gameInfo.againstStatus, "1")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) operationLayout.getLayoutParams();
            layoutParams.topMargin = SizeUtil.getInstance(getActivity()).scaleWidthPx(385);
            operationLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams reportParams = (RelativeLayout.LayoutParams) currentReportView.getLayoutParams();
            reportParams.topMargin = SizeUtil.getInstance(getActivity()).scaleWidthPx(538);
            currentReportView.setLayoutParams(reportParams);
        }
        if (gameInfo.lives != null && gameInfo.lives.size() > 0) {
            // The first live-poll tick comes five seconds after load.
            scheduleLivePoll(5);
        }
        // Picks the view whose bottom edge sets the page's scroll range: the highlights, then the
        // buttons while the match is not over, then the video.
        if (gameInfo.currentReport != null && gameInfo.currentReport.size() > 0) {
            observeBottomSpace(currentReportView);
        } else if (matchData != null && !TextUtils.equals(matchData.matchStatus, "2")) {
            observeBottomSpace(operationLayout);
        } else if (gameInfo != null && gameInfo.lives != null && !TextUtils.equals(liveStatus, "2")) {
            observeBottomSpace(operationLayout);
        } else if (gameInfo != null && TextUtils.equals(gameInfo.againstStatus, "1")) {
            observeBottomSpace(operationLayout);
        } else {
            observeBottomSpace(videoView);
        }
        videoView.setGameData(gameInfo, matchData);
        GameItem item = GameItem.fromGameDetail(gameInfo, matchData);
        if (item == null) {
            LogUtils2.logError("" + bean.toString());
            emitter.onSuccess(false);
            if (callback != null) {
                callback.onBack();
            }
            reportLoadError(sectionId, matchId);
            return;
        }
        // videoInfo is rebuilt from the GameItem, and then a "live_id" from the launcher overrides
        // its stream id.
        videoInfo = VideoInfo.fromGameItem(item);
        videoView.setVideoInfo(videoInfo);
        videoView.setMarkViewPositionOfCompetition(item.competitionid);
        if (!TextUtils.isEmpty(liveId)) {
            videoInfo.liveId = liveId;
        }
        // Games with a backend status use it and start real-time polling at requestSecond, or at
        // the poller's default when it is empty; other games use the status from the live time
        // span.
        if (hasMatchStatus()) {
            if (TextUtils.equals(matchData.matchStatus, "2")) {
                matchEnded = true;
            }
            updateMatchStatus(matchData.matchStatus);
            competitionFragment.setMatchInfo(gameInfo, matchData);
            matchPoller.clearMatchIds();
            GameDetailBean.RealData realData = matchData.realData;
            if (realData != null && !TextUtils.isEmpty(realData.requestSecond)) {
                matchPoller.registerWithInterval(gameInfo.sdspMatchId, ParseUtil2.parseInt(matchData.realData.requestSecond), realTimeListener);
            } else {
                matchPoller.register(gameInfo.sdspMatchId, realTimeListener);
            }
        } else {
            if (TextUtils.equals(liveStatus, "2")) {
                matchEnded = true;
            }
            updateMatchStatus(liveStatus);
            competitionFragment.setMatchInfo(gameInfo, matchData);
        }
        // matchData status "0" shows the schedule button; "1" moves the member image to a scaled
        // left margin of 245 at width 210 and shows the data button.
        if (matchData != null && matchData.matchStatus != null) {
            if (TextUtils.equals("0", matchData.matchStatus)) {
                scheduleLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
            } else if (TextUtils.equals("1", matchData.matchStatus)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buyImage.getLayoutParams();
                layoutParams.leftMargin = SizeUtil.getInstance(getActivity()).scaleWidthPx(245);
                layoutParams.width = SizeUtil.getInstance(getActivity()).scaleWidthPx(210);
                buyImage.setLayoutParams(layoutParams);
                scheduleLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
            }
        }
        // Against-status "1" games show the wide full-screen button and member image when
        // liveStatus is not "0", and the schedule button when it is.
        if (TextUtils.equals(gameInfo.againstStatus, "1")) {
            if (!TextUtils.equals(liveStatus, "0")) {
                fullscreenLayout.getLayoutParams().width = SizeUtil.getInstance(getActivity()).scaleWidthPx(252);
                buyImage.getLayoutParams().width = SizeUtil.getInstance(getActivity()).scaleWidthPx(558);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buyImage.getLayoutParams();
                layoutParams.leftMargin = SizeUtil.getInstance(getActivity()).scaleWidthPx(18);
                buyImage.setLayoutParams(layoutParams);
                scheduleLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.GONE);
            } else {
                scheduleLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
            }
        }
        // Order matters here: updateMatchStatus has already set matchStatus, which initVideoType
        // and the adapter's "video_type" parameter read.
        showLiveList();
        initVideoType();
        HashMap<String, String> statParams = new HashMap<>();
        statParams.put("video_type", matchStatus);
        statParams.put("section_id", videoInfo.getSectionId2());
        liveAdapter.setStatParams(statParams);
        if (gameInfo != null && gameInfo.memberAd != null && !TextUtils.isEmpty(gameInfo.memberAd.imgUrl)) {
            String imgUrl = gameInfo.memberAd.imgUrl;
            Log.e(tag, "refreshCompetition: imgUrl=" + imgUrl);
            buyImage.setImageUrl(gameInfo.memberAd.imgUrl);
        }
        if (bean.getMatchData() != null) {
            activity.currentScoreList = bean.getMatchData().teamScoreData;
        }
        // Subscribers of the load get true here; sdspMatchId is set afterwards, and the analysis
        // data is preloaded silently.
        emitter.onSuccess(true);
        this.sdspMatchId = gameInfo.sdspMatchId;
        loadDataAnalysis(false, 0, "0");
    }

    /**
     * Click report sent when a live changes state during polling; the ids are filled lazily, as in
     * sendStatistics.
     */
    private void reportStatusChange(String element) {
        if (statisticsMatchId == null) {
            if (gameInfo != null) {
                statisticsMatchId = gameInfo.sdspMatchId;
            } else if (getActivity() != null) {
                statisticsMatchId = getActivity().getIntent().getStringExtra("sdspmatch_id");
            }
        }
        if (statisticsSectionId == null) {
            if (gameInfo != null) {
                statisticsSectionId = gameInfo.id;
            } else if (getActivity() != null) {
                statisticsSectionId = getActivity().getIntent().getStringExtra("section_id");
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("", "");
        params.put("", "\u76f4\u64ad\u8be6\u60c5-\u901a\u7528");
        params.put("matchid", statisticsMatchId);
        params.put("sectionid", statisticsSectionId);
        StatisticsTracker.reportClick(getContext(), params, element);
    }

    /**
     * Sets the page status, tells the competition fragment and the listener, and updates the
     * buttons. A real change while resumed is reported as leaving the old page and entering the
     * new one: "0" to "1" sends a pause report under the "0" url, then a resume report under the
     * "1" url. Leaving "-1" does not count as a change.
     */
    private void updateMatchStatus(String status) {
        boolean changed = false;
        if (!"-1".equalsIgnoreCase(matchStatus) && !TextUtils.equals(status, matchStatus)) {
            if (resumed) {
                reportPageAction(false);
            }
            changed = true;
        }
        matchStatus = status;
        competitionFragment.setState(status);
        if (statusListener != null) {
            statusListener.onStatusChanged(status, matchEnded);
        }
        if ("0".equals(status)) {
            initScheduleButton();
        } else {
            updateDataButton();
        }
        if (changed && resumed) {
            reportPageAction(true);
        }
    }

    /**
     * Queues the next poll tick; seconds become milliseconds, so 5 gives 5000.
     */
    private void scheduleLivePoll(int seconds) {
        Message msg = handler.obtainMessage();
        msg.what = 1000;
        handler.sendMessageDelayed(msg, seconds * 1000);
    }

    @Override
    public void onPageHidden() {
        // When the page is hidden, suspending the player is left to the video view.
        videoView.suspendPlayer();
    }

    /**
     * Page enter or leave report, with "curl" built by buildPageUrl. An open analysis popup
     * reports instead, and nothing is sent before a status is known.
     */
    public void reportPageAction(boolean pageResumed) {
        PopupWindow popup = dataAnalysisPopup;
        if (popup != null && popup.isShowing()) {
            dataAnalysisPopup.reportStatistics(pageResumed);
            return;
        }
        if (matchStatus.equals("-1")) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String pageUrl = "" + buildPageUrl();
        params.put("curl", pageUrl);
        LogUtils2.logDebugTagged("ott_statistics setSaPageAction", tag + " onResume: " + pageResumed);
        LogUtils2.logDebugTagged("ott_statistics setSaPageAction", tag + " stringBuilder: " + pageUrl);
        StatisticsTools.setTypeParams(this,
                pageResumed ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, params, buildStatisticsParams());
    }

    /**
     * Stops and clears the image only when it holds an AnimationDrawable; any other drawable
     * stays.
     */
    public static void stopPlayingAnim(ImageView view) {
        if (view == null) {
            return;
        }
        if (view.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) view.getDrawable()).stop();
            view.setImageDrawable(null);
        }
    }

    /**
     * Passes highlights that have a channel id to the list and shows it, or hides it when none
     * remain; with a null list the visibility is left as it is. The list is marked ended only when
     * both liveStatus and matchStatus are "2".
     */
    public void updateCurrentReport(GameDetailBean.GameInfo info) {
        List<GameDetailBean.HighlightVideo> highlights = new ArrayList<>();
        List<GameDetailBean.HighlightVideo> currentReport = info.currentReport;
        if (currentReport != null) {
            for (GameDetailBean.HighlightVideo video : currentReport) {
                if (!TextUtils.isEmpty(video.channelId)) {
                    highlights.add(video);
                }
            }
            if (highlights.isEmpty()) {
                currentReportView.setVisibility(View.GONE);
            } else {
                currentReportView.setVisibility(View.VISIBLE);
                boolean ended = TextUtils.equals(liveStatus, matchStatus) && TextUtils.equals(matchStatus, "2");
                currentReportView.setHighlights(highlights, ended);
                observeBottomSpace(currentReportView);
            }
        }
        currentReportView.setGameInfo(info);
    }

    /**
     * Order matters: the adapter selection is set before checkLiveValidity reads it, and videoInfo
     * is filled before the check uses its ids.
     */
    private void setLiveSelected(int position, boolean fromClick) {
        LogUtils2.logInfoTagged(tag, "setLiveListAdapterSelected--position: " + position);
        // An automatic selection after the first load shows the commentator toast and an exposure
        // report; selections with fromClick set never do.
        if (!initialLoad && !fromClick) {
            LogUtils2.logDebugTagged("jdoe", "");
            showCommentatorToast(gameInfo.lives.get(position).commentatorList);
            sendStatistics("", 1);
        }
        liveAdapter.setSelectedPosition(position);
        liveAdapter.notifyDataSetChanged();
        applyLiveToVideoInfo(gameInfo.lives.get(position));
        checkLiveValidity();
        setCurrentLive(gameInfo.lives.get(position));
    }

    /**
     * Clears isPlaying on the previous live; a null argument keeps the previous live as current
     * but still clears its flag.
     */
    public void setCurrentLive(GameDetailBean.Live live) {
        if (currentLive != null) {
            currentLive.isPlaying = false;
        }
        if (live != null) {
            currentLive = live;
        }
    }

    /**
     * Detail log stamped with the current time. getDuration values 11, 12 and 13 choose the video
     * type and whether gameId comes from liveId or channelId; nothing is sent without gameId or
     * network.
     */
    public void logDetailAction(BipDetailKeyLog.DETAIL_DATA_ACTION action) {
        if (NetworkUtil2.isNetworkAvailable(getContext())) {
            if (videoInfo != null && videoInfo.getTitle() != null) {
                switch (videoInfo.getDuration()) {
                    case 11:
                        videoTypeEnum = BipDetailKeyLog.VIDEO_TYPE_ENM.PREPARE;
                        pageTitle = "";
                        gameId = videoInfo.liveId;
                        break;
                    case 12:
                        videoTypeEnum = BipDetailKeyLog.VIDEO_TYPE_ENM.LIVE;
                        pageTitle = "";
                        gameId = videoInfo.liveId;
                        break;
                    case 13:
                        videoTypeEnum = BipDetailKeyLog.VIDEO_TYPE_ENM.DEMAND;
                        pageTitle = "";
                        gameId = videoInfo.channelId;
                        break;
                    default:
                        break;
                }
                if (gameId == null) {
                    return;
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                if (fromType != null) {
                    BipDetailKeyLog.logDetailAction(action, format.format(new Date()), videoInfo.getTitle(), gameId, videoTypeEnum, fromType, originTime);
                } else {
                    BipDetailKeyLog.logDetailAction(action, format.format(new Date()), videoInfo.getTitle(), gameId, videoTypeEnum,
                            BipDetailKeyLog.FROME_TYPE.EXCEPTION, -1L);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Releasing the menu key outside full play sends a menu report for the page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP && !videoView.getFullPlay()) {
            StatisticsReporter.sendPageMenu(getContext(), buildPageUrl());
        }
        // DPAD down on the selected page remembers the focused view before the default handling
        // moves focus.
        if (pageSelected && !videoView.getFullPlay() && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            focusedView = rootView3.findFocus();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * First step of loadPageData: a "video_info" parcelable saved in the Bundle.
     */
    private Single<Boolean> loadVideoInfoFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            videoInfo = savedInstanceState.getParcelable("video_info");
        }
        return Single.just(videoInfo != null);
    }

    /**
     * Error dialog with code 40300 when both ids are present, and 40301 otherwise.
     */
    void reportLoadError(String sectionId, String matchId) {
        ErrorDialog errorDialog = new ErrorDialog();
        if (!TextUtils.isEmpty(sectionId) && !TextUtils.isEmpty(matchId)) {
            ErrorMessages.showErrorMessage(errorDialog, 2, 40300, "sectionId: " + sectionId + "" + matchId);
        } else {
            ErrorMessages.showErrorMessage(errorDialog, 2, 40301, "sectionId: " + sectionId + "" + matchId);
        }
    }

    /**
     * Server-reported failure: code 40301, with the ids and the server's code and message
     * appended.
     */
    private void reportServerError(String sectionId, String matchId, String retCode, String retMsg) {
        ErrorMessages.showErrorMessage(new ErrorDialog(), 2, 40301,
                "sectionId: " + sectionId + "" + matchId + "" + retCode + "" + retMsg);
    }

    /**
     * Copies a parallel switch's live into the shared videoInfo in place, using the time state
     * computed by the caller.
     */
    private void applySwitchedVideoInfo(int state, VideoInfo info) {
        if (videoInfo != null) {
            LogUtils2.logDebugTagged(tag, "start--VideoInfo-mVideoInfo.liveId=" + videoInfo.liveId + "," + videoInfo.sectionId + "," + videoInfo.playState);
            videoInfo.playState = state;
            videoInfo.liveId = info.liveId;
            videoInfo.sectionId = info.sectionId;
            videoInfo.startTime = info.startTime;
            videoInfo.endTime = info.endTime;
            videoInfo.livePayBadge = info.livePayBadge;
            videoInfo.commentator = info.commentator;
            LogUtils2.logDebugTagged(tag, "end--VideoInfo-mVideoInfo.liveId=" + videoInfo.liveId + "," + videoInfo.sectionId + "," + videoInfo.playState);
        }
    }

    /**
     * Public entry that plays a highlight directly, without a validity check.
     */
    public void playVod(String videoId, boolean needPay) {
        playStateLayout.setVisibility(View.INVISIBLE);
        videoView.setVisibility(View.VISIBLE);
        videoView.playChannel(videoId, needPay);
    }

    /**
     * Internal highlight start after a check; with requestFocus set, it jumps to full screen.
     */
    private void startPlayVod(String videoId, boolean needPay, boolean requestFocus) {
        playStateLayout.setVisibility(View.INVISIBLE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setSectionId(videoInfo.sectionId);
        if (requestFocus) {
            videoView.scheduleFullPlay();
            videoView.playChannel(videoId, needPay);
            videoView.requestFocus();
        } else {
            videoView.playChannel(videoId, needPay);
        }
    }

    /**
     * 直播状态,0：未开赛,1：直播中,2：已结束
     */
    public static String getLiveState(long liveStartTime, long liveEndTime) {
        // Compares server time with the window: exactly at the start it returns "1", exactly at
        // the end "2". For an empty list, getEarliestStartTime gives -1 and getLatestEndTime 0, so
        // any non-negative server time yields "2".
        long curTime = CacheUtil.getServerTime();
        if (curTime < liveStartTime) {
            return "0";
        } else if (curTime < liveEndTime) {
            return "1";
        } else {
            return "2";
        }
    }

    /**
     * Statistics for button clicks (type 0) and exposures (type 1); other types send nothing, and
     * any exception is logged rather than thrown.
     */
    private void sendStatistics(String element, int type) {
        try {
            if (statisticsMatchId == null) {
                if (gameInfo != null) {
                    statisticsMatchId = gameInfo.sdspMatchId;
                } else if (getActivity() != null && getActivity().getIntent() != null) {
                    statisticsMatchId = getActivity().getIntent().getStringExtra("sdspmatch_id");
                }
            }
            if (statisticsSectionId == null) {
                if (gameInfo != null) {
                    statisticsSectionId = gameInfo.id;
                } else if (getActivity() != null && getActivity().getIntent() != null) {
                    statisticsSectionId = getActivity().getIntent().getStringExtra("section_id");
                }
            }
            // The lives status is null without game data.
            String livesStatus = gameInfo == null ? null : MatchStatusUtil.getLivesStatus(gameInfo.lives);
            HashMap<String, String> params = new HashMap<>();
            params.put("", "");
            params.put("", "\u76f4\u64ad\u8be6\u60c5-\u901a\u7528");
            params.put("matchid", statisticsMatchId);
            params.put("sectionid", statisticsSectionId);
            params.put("matchstatus", livesStatus);
            if (type == 0) {
                StatisticsTracker.reportClick(getContext(), params, element);
                return;
            }
            if (1 == type) {
                StatisticsTracker.reportExposure(getContext(), params, element);
            }
        } catch (Exception e) {
            LogUtils2.logError(e.toString());
        }
    }

    public void onFocusClean() {
    }

    /**
     * Returning true lets canScrollDown always shrink the full-play video.
     */
    public boolean canShowFullScreen() {
        return true;
    }

    /**
     * Receives each status applied by updateMatchStatus or seen by realTimeListener, together with
     * whether the match has ended.
     */
    public interface StatusListener {
        void onStatusChanged(String matchStatus, boolean matchEnded);
    }
}
