/*
 * Shows one competition's season schedule as two linked lists: a round list (roundRecyclerView
 * with DateAdapter) and a game list (gameRecyclerView with ScheduleAdapter) built by
 * ScheduleSeason from roundModels and the games it has cached. Loading runs onViewCreated,
 * initParameters, loadData, requestSeasonSchedules; that response fills both lists for the current
 * round, then starts a season, stage and round filter request chain. Games are cached per key
 * seasonId + roundId. Focusing or scrolling to a list edge fetches neighbouring rounds, and
 * focusing a game highlights its round. A Timer reloads periodically while not paused, and
 * RealTimeRefresher polls live scores, with focusedPositions carrying the focused row across
 * reloads.
 */
package com.zalnera.atv.sports.schedule.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.atv.common.bean.livecenter.LiveMatchBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.BaseActivity;
import com.zalnera.atv.sports.activity.ScheduleAllActivity;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.bip.BipSingleScheduleKeyLog;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.HistoryPresenter;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.common.utils.VideoLaunchUtil;
import com.zalnera.atv.sports.detail.VideoInfo;
import com.zalnera.atv.sports.m.RealTimeRefresher;
import com.zalnera.atv.sports.model.FilterRoundSchedulesBean;
import com.zalnera.atv.sports.model.FilterSeasonSchedulesBean;
import com.zalnera.atv.sports.model.FilterStageSchedulesBean;
import com.zalnera.atv.sports.model.GameFilterScheduleBean;
import com.zalnera.atv.sports.model.GameSeasonScheduleBean;
import com.zalnera.atv.sports.model.SeasonScheduleFirstBean;
import com.zalnera.atv.sports.model.refresh.RealTimeBean;
import com.zalnera.atv.sports.model.schedule.BeanAdapter;
import com.zalnera.atv.sports.model.schedule.CompetitionModel;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.model.schedule.GameScheduleUtil;
import com.zalnera.atv.sports.model.schedule.ScheduleSeason;
import com.zalnera.atv.sports.model.schedule.ScheduleSeasonBean;
import com.zalnera.atv.sports.schedule.DateAdapter;
import com.zalnera.atv.sports.schedule.ScheduleAdapter;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.view.MyLinearLayoutManager;
import com.zalnera.atv.sports.view.ScheduleRecyclerView;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScheduleSeasonFragment extends ScheduleBaseFragment implements ViewTreeObserver.OnGlobalFocusChangeListener {
    /**
     * Set in onViewCreated and nulled in onDestroy; every network callback checks it for null, so
     * responses that arrive after destruction are dropped.
     */
    private Context context;
    /**
     * Created in onViewCreated, paused and resumed with the lifecycle, and destroyed and reused by
     * refreshRealTimeScores each time the game list is replaced.
     */
    private RealTimeRefresher updater;
    private ScheduleAllActivity activity;
    private View noDataView;
    private View loadingView;
    private View netErrorView;
    /**
     * Key (seasonId + roundId) of the round marked as selected in the round adapter; refreshData
     * and a round-list rebuild clear it so the next rebuild sets it again from the current ids.
     */
    private String currentMarkName;

    private ScheduleRecyclerView gameRecyclerView;
    private ScheduleAdapter gameAdapter;
    private GameLayoutManager gameLayoutManager;

    private RecyclerView roundRecyclerView;
    private DateAdapter roundAdapter;
    private ListLinearLayoutManager roundLayoutManager;
    /**
     * Single list instance that backs the round adapter and is passed to
     * ScheduleSeason.getAllGameList; it is refilled in place (clear, then add), so both keep
     * seeing the same object. Each model's position equals its index here.
     */
    private ArrayList<CompetitionModel> roundModels = new ArrayList<>();
    /**
     * Set at the end of parseSeasonSchedule; refreshRoundListData then compares only the season id
     * to decide whether the round list must be rebuilt, and clears this flag once the season
     * changes.
     */
    private boolean hasFilterData; // 是否已经加载过
    private GameSeasonScheduleBean gameSeasonSchedule;

    private FilterSeasonSchedulesBean seasonFilter;
    private FilterRoundSchedulesBean roundFilter;
    private FilterStageSchedulesBean stageFilter;
    private final String logTag = ScheduleSeasonFragment.class.getSimpleName();
    private String competitionName;
    /**
     * Starts empty rather than null so the TextUtils.isEmpty checks in initParameters and
     * onNetworkConnected behave the same before any id arrives.
     */
    private String competitionId = "";
    private String competitionLogo;

    private String currentSeasonId;
    private String currentStageId;
    /**
     * While true, each filter success starts the next request (season, then stage, then round);
     * requestRoundFilter clears it after its first non-empty result, so the chain runs once.
     */
    private boolean isFirstFilterLoad = true;
    /**
     * Keys 0, 1 and 2 hold the selected index in the season, stage and round filter lists, filled
     * by setDefaultFilterStatus.
     */
    private SparseIntArray filterStatus = new SparseIntArray(3);

    /**
     * Starts as a clone of filterStatus; key 2 is later overwritten with the round number parsed
     * from a round name minus one.
     */
    private SparseIntArray lastFilterStatus = new SparseIntArray(3);
    /**
     * Index in roundModels of the current round; used to scroll the round list (two rows above it)
     * and to find the holder that onScheduleRefresh focuses.
     */
    private int listCurrentPosition = 0;
    private String sdspCompetitionId = "";
    /**
     * Last view that gained focus anywhere in the window; onResume restarts the focus timer only
     * when one exists.
     */
    private View focusedView;

    private ScheduleSeason scheduleSeason;
    private String pageSource = ""; //页面来源
    private FocusNavigator pageStateManager;
    /**
     * Last game row that had focus; restoreFocus sends focus back to it from the round list.
     * Cleared on refresh and whenever a round is chosen so focus falls back to a computed
     * position.
     */
    private View pendingFocusView;
    /**
     * Made focusable only in view state 0, so it cannot take focus while loading, error or empty
     * views are shown.
     */
    private View focusAssistView;
    /**
     * Hands the matched round from scrollToRound to its delayed runnable, which clears it once the
     * round's view is focused.
     */
    private CompetitionModel selectedRoundModel = null;
    private boolean isStopped;
    /**
     * Set by RefreshTask when it fires while the fragment is paused; onResume then performs the
     * skipped refresh.
     */
    private boolean hasPendingRefresh;
    /**
     * Slot 0 is the focused game's adapter position, slot 1 its itemIndex, slot 2 its distance
     * from the first visible row; -1 in a slot means nothing is remembered.
     */
    private int[] focusedPositions = new int[3];
    /**
     * 1 after a game gains focus, 2 after a key on a round item, 3 after a key on a game item; in
     * this class it is only written to the log.
     */
    private int focusStatus = 1;
    private long focusStartTime = 0L; //控件获取焦点的时间
    /**
     * Together with selectedSeasonId, forms the cache key selectedSeasonId + roundId for the round
     * currently shown.
     */
    private String roundId;
    private String selectedSeasonId;
    private String stageId;
    /**
     * True while focus sits on or has just moved to the round list from the game list; passed to
     * refreshRoundListData and scrollToRound to decide whether a round is shown as selected and
     * refocused.
     */
    private boolean isGameListFocused;
    private String roundName;
    private String seasonName;
    private String formatName;
    private List<FilterSeasonSchedulesBean.Season> seasonList; // 存储赛事赛程-赛季
    private List<FilterStageSchedulesBean.Stage> stageList;
    private List<FilterRoundSchedulesBean.Round> filterRoundList; // 存储赛事赛程-轮次
    private String lastMarkName;
    /**
     * Stops the scroll listener from starting another edge load while one is pending;
     * loadMoreGames clears it when a round in its range is already cached or the range is empty.
     */
    private boolean isRequestingMore;
    /**
     * Last round view that had focus or was marked selected; D-pad left from the games and
     * onScheduleRefresh return focus here.
     */
    private View focusedRoundView;
    /**
     * Position of the last clicked game, or -1; when onResume follows without a refresh, a non -1
     * value makes the visible rows rebind.
     */
    private int pendingScrollPosition = -1;
    /**
     * At most one Timer exists: startRefreshTimer creates one only when this is null and
     * stopRefreshTimer nulls it after cancelling.
     */
    private Timer refreshTimer;
    /**
     * Becomes true the first time view state 0 is shown; onResume refreshes after a pause if it is
     * still false.
     */
    private boolean hasShownData;
    /**
     * Y of the last ACTION_DOWN on the game list, kept only on platform 157, to tell scroll
     * direction when the finger lifts.
     */
    private float touchDownY;
    /**
     * True when the last touch ended lower than it started (finger moved down), which the
     * idle-scroll handler reads to load the previous round instead of the next.
     */
    private boolean scrollDownward;
    private boolean isPaused;
    /**
     * Passed to Timer.schedule as both first delay and period, so it is read in milliseconds.
     */
    private final static int refreshInterval = GameScheduleUtil.REFRESH_TIME;
    /**
     * One Date reused for every log entry: its time is set just before dateFormat formats it.
     */
    private Date lastActionDate = new Date();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * True while the no-network dialog is up; onNetworkConnected uses it to choose refreshData
     * over a full loadData.
     */
    private boolean showingNetDialog = false;
    /**
     * Set when focus moves from the round list into the game list; the next round-item focus gain
     * requests a layout of the game list and clears it.
     */
    private boolean needsLayout = false;

    /**
     * Adapter positions of live games registered with updater; the score callbacks use it to find
     * the row for each returned match id.
     */
    private ArrayList<Integer> liveMatchIndexes = new ArrayList<>();
    /**
     * Round list from the first season-schedule response, passed to HistoryPresenter when building
     * games of later rounds.
     */
    private List<FilterRoundSchedulesBean.Round> roundList;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; it sets
     * no fields.
     */
    public ScheduleSeasonFragment() {
        new HashMap<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated tree is scaled by SizeUtil for the screen before it is returned, so every
        // later size applies to scaled views.
        View view = inflater.inflate(LayoutRes2.fragment_schedule_season, container, false);
        SizeUtil.getInstance(getActivity()).scaleViewTree(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Removes the listener added in onViewCreated before anything else, so no focus callbacks
        // reach this fragment after it is destroyed.
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDestroy();
        // Nulling context makes late network callbacks return early; the cache, the live-score
        // refresher and the reload timer are then released so nothing keeps calling refreshData.
        context = null;
        if (scheduleSeason != null) {
            scheduleSeason.clearGamesMap();
        }

        if (updater != null) {
            updater.destroy();
        }
        stopRefreshTimer();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        LogUtil.debug("onGlobalFocusChanged--oldFocus=" + oldFocus + ",newFocus=" + newFocus);
        focusedView = newFocus;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        activity.cancelAllDialog();
        LogUtil.debug("onNetworkConnected-mLoadedMore=" + showingNetDialog);
        if (showingNetDialog) { //有弹框
            refreshData();
        } else if (!TextUtils.isEmpty(competitionId)) {
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isHidden()) {
            return;
        }
        LogUtil.debug("onPause---");

        // 停止实时刷新
        if (updater != null) {
            updater.pause();
        }
        isPaused = true;

        setActiveState(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHidden()) {
            return;
        }
        LogUtil.debug("onResume---");
        if (updater != null) {
            updater.resume();
        }
        setActiveState(true);

        if (isPaused) {
            // A deferred timer reload, or data never shown, triggers a refresh; the timer is
            // stopped and started so its next run is a full interval away, since startRefreshTimer
            // does nothing while one exists.
            if (hasPendingRefresh || !hasShownData) {
                refreshData();
                hasPendingRefresh = false;

                stopRefreshTimer();
                startRefreshTimer();
            } else {
                if (gameAdapter != null) {
                    // Coming back from a clicked game rebinds the rows from the first visible
                    // position, then the inherited refreshMatches updates the adapter's games.
                    if (pendingScrollPosition != -1 && gameLayoutManager != null) {
                        gameAdapter.notifyItemRangeChanged(gameLayoutManager.findFirstVisibleItemPosition(),
                                gameLayoutManager.findLastVisibleItemPosition());
                        pendingScrollPosition = -1;
                    }
                    refreshMatches(gameAdapter.getGames(), gameAdapter);
                }
            }
            isPaused = false;
        }

        // Restarts the focus duration clock only if some view holds focus.
        if (focusedView != null) {
            focusStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isHidden()) {
            return;
        }
        LogUtil.debug("onStart---");
        if (isStopped) {
            long currentTimeMillis = System.currentTimeMillis();
            lastActionDate.setTime(currentTimeMillis);
            BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCHEDULE,
                    dateFormat.format(lastActionDate),
                    TextUtils.isEmpty(competitionName) ? "-1" : competitionName,
                    competitionId);
            focusStartTime = currentTimeMillis;
        }
        isStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isHidden()) {
            return;
        }
        isStopped = true;
        LogUtil.debug("onStop---");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        activity = (ScheduleAllActivity) getActivity();
        if (null != activity) {
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        }
        scheduleSeason = new ScheduleSeason();
        updater = new RealTimeRefresher(logTag);
        resetFocusPositions();
        initViews(view);
        initParameters();
    }


    /**
     * Nulling the reference lets startRefreshTimer create a new Timer later, as a cancelled Timer
     * cannot be scheduled again.
     */
    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }


    /**
     * Entry point for a full page load. Without network it shows the network error view and a
     * dialog whose confirm shows the loading view and calls this method again (re-checking the
     * network), and whose cancel behaves as a back action through onSchedulePoll.
     */
    private void loadData() {
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            setViewState(3);
            showingNetDialog = true;
            activity.showNetDialog(new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    loadingView.setVisibility(View.VISIBLE);
                    loadData();
                }
            }, new DialogUtils.OnCancelCallback() {
                @Override
                public void onCancel() {
                    onSchedulePoll();
                }
            });
            return;
        }
        showingNetDialog = false;
        // With network, shows the loading view and clears the dialog flag before the first
        // request.
        setViewState(2);
        loadInitialData();
    }

    /**
     * Called on D-pad right and on centre/enter release; acts only when focus is inside the round
     * list, moving it to the game list.
     */
    private void restoreFocus() {
        if (roundRecyclerView.hasFocus()) {
            // The game row focused last wins; it is made focusable first because round-list
            // handling may have left it unfocusable.
            if (pendingFocusView != null) {
                pendingFocusView.setFocusable(true);
                pendingFocusView.requestFocus();
            } else if (roundAdapter != null) {
                String markName = roundAdapter.getSelectedKey();
                int position;

                // Otherwise uses the remembered position, or the row after the position
                // ScheduleSeason gives for the selected round key; if that gives 5, row 6 is
                // focused. A row that is not laid out receives no focus.
                if (focusedPositions[0] != -1) {
                    position = focusedPositions[0];
                } else {
                    position = scheduleSeason.getCurrentDatePosition(markName) + 1;
                }

                View child = gameLayoutManager.findViewByPosition(position);
                if (child != null) {
                    child.requestFocus();
                }
            }
        }
    }

    /**
     * A new map for each call, passed as the extra-parameter argument of
     * StatisticsTools.setTypeParams.
     */
    private Map<String, String> getStatisticsParams() {
        Map<String, String> params = new HashMap<>();
        params.put("", "tvsports");
        return params;
    }

    /**
     * Requests the first page of data with type "1", starts the reload timer (a no-op if one runs)
     * and stamps the time that the request callbacks log.
     */
    private void loadInitialData() {
        requestSeasonSchedules("1", competitionId, sdspCompetitionId);
        startRefreshTimer();
        lastActionDate.setTime(System.currentTimeMillis());
    }


    /**
     * sdspCompetitionId stands in for an empty competitionId. With an id, loads data and sets the
     * adapter's page source to sdspCompetitionId whenever it is non-null, even if empty; without
     * one, shows the no-data view.
     */
    private void initParameters() {
        LogUtil.debug("initParameter:mCompetitionId is " + competitionId + "mSdspCompetitionId: " + sdspCompetitionId);
        if (TextUtils.isEmpty(competitionId)) {
            competitionId = sdspCompetitionId;
        }
        if (!TextUtils.isEmpty(competitionId)) {
            loadData();
            gameAdapter.setPageSource(sdspCompetitionId == null ? competitionId : sdspCompetitionId);
        } else {
            setViewState(4);
        }
    }

    /**
     * Empties the game cache and the selected mark so every round is fetched again, and forgets
     * the last focused game.
     */
    private void refreshData() {
        if (scheduleSeason != null) {
            scheduleSeason.clearGamesMap();
            currentMarkName = null;
        }
        pendingFocusView = null;

        // Before the first response has set a round and season, only a full load can work;
        // afterwards only the current round is reloaded.
        if (TextUtils.isEmpty(roundId) || TextUtils.isEmpty(selectedSeasonId)) {
            loadData();
        } else {
            refreshGameDataCheckNet();
        }
    }

    /**
     * Reloads the current round's games. Offline it hides the loading view, leaving the rest as
     * is, and shows a dialog whose confirm retries this check and whose cancel acts as back.
     */
    private void refreshGameDataCheckNet() {
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            loadingView.setVisibility(View.GONE);
            showingNetDialog = true;
            activity.showNetDialog(new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    refreshGameDataCheckNet();
                }
            }, new DialogUtils.OnCancelCallback() {
                @Override
                public void onCancel() {
                    onSchedulePoll();
                }
            });
            return;
        }
        showingNetDialog = false;
        LogUtil.debug("refreshGameDataCheckNet id is " + competitionId + "-" + selectedSeasonId + "-" + stageId + roundId);
        loadGameDataByRound(competitionId, selectedSeasonId, stageId, roundId);
    }

    /**
     * Re-registers live-score polling for the adapter's current games. Returns at once when the
     * inherited longConnect flag is set or no adapter exists.
     */
    private void refreshRealTimeScores() {
        if (longConnect)
            return;
        if (gameAdapter == null) {
            return;
        }
        final List<GameItem> list = gameAdapter.getGames();
        // Old registrations are destroyed and the index list cleared so only games of the list
        // just shown are polled; a missing refresher is created instead.
        if (updater != null) {
            updater.destroy();
            liveMatchIndexes.clear();
        } else {
            updater = new RealTimeRefresher(logTag);
        }

        // 从 itemList 中获取每场比赛的 sdspMatchId
        if (list.size() > 0) {
            // requestSecond carries over from the last game that had one, and defaults to 10 only
            // before any game has supplied a value; with values "30", "", "" all three games use
            // 30. Integer.valueOf throws on a non-numeric value.
            Integer requestSecond = null;
            for (int i = 0; i < list.size(); i++) {
                GameItem gameItem = list.get(i);
                if (!TextUtils.isEmpty(gameItem.requestSecond)) {
                    requestSecond = Integer.valueOf(gameItem.requestSecond);
                }
                if (null == requestSecond) {
                    requestSecond = 10;
                }
                // Only games with status "1" and an sdspMatchId are registered, each with its own
                // callback and interval.
                if ("1".equals(gameItem.matchStatus)) {
                    if (!TextUtils.isEmpty(gameItem.sdspMatchId)) {
                        liveMatchIndexes.add(i);
                        //播控实时数据拉取
                        if (updater != null) {
                            updater.registerWithInterval(gameItem.sdspMatchId,
                                    requestSecond,
                                    new RealTimeRefresher.ResultListener() {
                                        @Override
                                        public void onResult(final RealTimeRefresher.CallbackResult result,
                                                             RealTimeBean realTimeBeanResult) {
                                            if (result == null) {
                                                LogUtil.debug(logTag, "realTimeDataManager result null");
                                            } else {
                                                if (result.isSuccess()) {
                                                    if (realTimeBeanResult == null) {
                                                        LogUtil.debug(logTag, "realTimeDataManager realTimeBean null");
                                                    } else {
                                                        // Each returned entry is matched by sdspMatchId
                                                        // against the registered rows in the list captured
                                                        // when registering.
                                                        List<RealTimeBean.RealTime> realTimeBeanList = realTimeBeanResult.getList();
                                                        if (realTimeBeanList.isEmpty()) {
                                                            LogUtil.debug(logTag, "realTimeDataManager realTimeBean list null");
                                                        } else {
                                                            for (int i = 0; i < realTimeBeanList.size(); i++) {
                                                                RealTimeBean.RealTime realTime = realTimeBeanList.get(i);
                                                                for (int m = 0; m < liveMatchIndexes.size(); m++) {
                                                                    if (list.get(liveMatchIndexes.get(m)).sdspMatchId.equals(realTime.getSdspMatchId())) {
                                                                        GameItem gameItem1 = list.get(liveMatchIndexes.get(m));
                                                                        if (!TextUtils.isEmpty(realTime.getGuestTeamScore())) {
                                                                            // A penalty score, when present, is added to the
                                                                            // regular score; regular "1" and penalty "3" show
                                                                            // "4". Non-numeric values make Integer.valueOf
                                                                            // throw.
                                                                            if (TextUtils.isEmpty(realTime.getGuestPenaltyScore())) {
                                                                                gameItem1.guestTeamScore = realTime.getGuestTeamScore();
                                                                            } else {
                                                                                int score = Integer.valueOf(realTime.getGuestTeamScore()) +
                                                                                        Integer.valueOf(realTime.getGuestPenaltyScore());
                                                                                gameItem1.guestTeamScore = score + "";
                                                                            }

                                                                        }
                                                                        if (!TextUtils.isEmpty(realTime.getHomeTeamScore())) {
                                                                            if (TextUtils.isEmpty(realTime.getHomePenaltyScore())) {
                                                                                gameItem1.homeTeamScore = realTime.getHomeTeamScore();
                                                                            } else {
                                                                                gameItem1.homeTeamScore = (Integer.valueOf(realTime.getHomeTeamScore()) +
                                                                                        Integer.valueOf(realTime.getHomePenaltyScore())) + "";
                                                                            }
                                                                        }
                                                                        // Period, play time and status are copied as given,
                                                                        // then updater derives the display status before the
                                                                        // row is rebound.
                                                                        gameItem1.period = realTime.getPeriod();
                                                                        gameItem1.playTime = realTime.getPlayTime();
                                                                        gameItem1.matchStatus = realTime.getStatus();
                                                                        updater.updateShowStatus(gameItem1);
                                                                        gameAdapter.notifyItemChanged(liveMatchIndexes.get(m));
                                                                        // Status "2" removes the row from the tracked
                                                                        // indices and unregisters the match, which stops
                                                                        // further polling for it.
                                                                        if ("2".equals(realTime.getStatus())) {
                                                                            liveMatchIndexes.remove(m);
                                                                            updater.unregister(realTime.getSdspMatchId());
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    LogUtil.debug(logTag, "realTimeDataManager result " + result.getMessage());
                                                }
                                            }
                                        }
                                    });

                        }
                    }
                }
            }
        }
    }

    /**
     * -1 in all three slots means no game focus is remembered, so later list replacements apply no
     * focus and the restore logic falls back to computed positions.
     */
    private void resetFocusPositions() {
        focusedPositions[0] = -1;
        focusedPositions[1] = -1;
        focusedPositions[2] = -1;
    }

    /**
     * The first run comes one interval after start, not immediately; RefreshTask runs on the
     * Timer's own background thread.
     */
    private void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new RefreshTask(), refreshInterval, refreshInterval);
        }
    }

    /**
     * Periodic reload task: it reloads directly when active and otherwise only records that a
     * reload is owed.
     */
    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            if (isPaused) { // 确保不向非活跃的用户界面更新数据
                hasPendingRefresh = true;
            } else {
                refreshData();
            }
        }
    }

    @Override
    public void onScheduleRefresh() {
        super.onScheduleRefresh();
        if (focusedRoundView != null) {
            focusedRoundView.requestFocus();
        } else {
            if (roundRecyclerView == null) {
                return;
            }
            RecyclerView.ViewHolder holder = roundRecyclerView.findViewHolderForAdapterPosition(listCurrentPosition);
            if (holder != null) {
                holder.itemView.requestFocus();
            }
        }
    }

    @Override
    public void onSchedulePoll() {
        lastActionDate.setTime(System.currentTimeMillis());
        BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SCHEDULE_BACK,
                dateFormat.format(lastActionDate),
                competitionName,
                competitionId);
        Map<String, String> info = new HashMap<>();
        ClickStatReporter.sendClickEvent(context, pageSource + "", "", "", "");
        super.onSchedulePoll();

    }

    /**
     * 设置视图状态
     */
    private void setViewState(int viewState) {
        // Codes: 0 data, 1 data error, 2 loading, 3 network error, 4 no data; 1 and 4 show the
        // same views. Only 0 sets hasShownData and makes the focus assist view focusable, and any
        // other value changes nothing.
        switch (viewState) {
            case 0: // 显示数据
                hasShownData = true;
                noDataView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                gameRecyclerView.setVisibility(View.VISIBLE);
                focusAssistView.setFocusable(true);
                break;
            case 2: // 加载中
                noDataView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.GONE);
                gameRecyclerView.setVisibility(View.GONE);
                focusAssistView.setFocusable(false);
                break;
            case 3: // 网络异常
                noDataView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
                gameRecyclerView.setVisibility(View.GONE);
                focusAssistView.setFocusable(false);
                break;
            case 1: // 数据异常
                noDataView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                gameRecyclerView.setVisibility(View.GONE);
                focusAssistView.setFocusable(false);
                break;
            case 4: // 无数据
                noDataView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                gameRecyclerView.setVisibility(View.GONE);
                focusAssistView.setFocusable(false);
                break;
        }
    }

    /**
     * Second request of the first load. Its success stores the season filter and, on the first
     * load, requests stages for selectedSeasonId, which parseSeasonSchedule set earlier; note the
     * stage request uses the field competitionId, not this parameter.
     */
    private void requestSeasonFilter(final String competitionId) {
        LogUtil.debug("getSeasonFilterData inner ");
        SenderProvider.getSender().sendGetFilterSeason(new DefaultCallback<FilterSeasonSchedulesBean>() {
            @Override
            public void onSuccess(FilterSeasonSchedulesBean seasonBean) {
                if (context == null) {
                    return;
                }
                LogUtil.debug("getSeasonFilterData is " + (seasonBean == null));
                if (seasonBean != null) {
                    seasonFilter = seasonBean;

                    if (seasonFilter.data != null && seasonFilter.data.seasonList != null && seasonFilter.data.seasonList.size() > 0) {
                        seasonList = seasonFilter.data.seasonList;
                        if (isFirstFilterLoad) {
                            LogUtil.debug("initFilterDialog  mCurrentSeasonId is " + currentSeasonId + "seasonId is " + selectedSeasonId);
                            requestStageFilter(ScheduleSeasonFragment.this.competitionId, selectedSeasonId);

                        }
                        // Seasons missing an id or name are only logged; they stay in seasonList.
                        for (FilterSeasonSchedulesBean.Season season : seasonList) {
                            if (TextUtils.isEmpty(season.seasonId) || TextUtils.isEmpty(season.seasonName)) {
                                LogUtil.error("" + season.toString());
                            }
                        }
                        return;
                    } else {
                        LogUtil.error("赛事赛程赛季接口返回数据为空:" + seasonBean.toString());
                    }
                }
                // Reached when the bean is null or its season list is empty.
                SportsUtils.showToast(context, "赛季数据为空！", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                LogUtil.error("" + error.toString());
                if (context != null) {
                    SportsUtils.showToast(context, "", Toast.LENGTH_SHORT);
                }
            }
        }, "1", competitionId);
    }

    /**
     * Builds roundModels from the first response's round list, marking the current round via
     * roundId, which must be non-null here (parseSeasonSchedule checks it is not empty first).
     * Returns false, changing nothing, when the list is missing or empty.
     */
    private boolean refreshRoundListFromBean(GameSeasonScheduleBean bean) {
        if (bean.data == null || bean.data.roundList == null || bean.data.roundList.size() == 0) {
            return false;
        }
        roundModels.clear();
        int index = 0;
        LogUtil.debug("refreshRoundListData---round list=" + bean.data.roundList);
        for (FilterRoundSchedulesBean.Round round : bean.data.roundList) {
            CompetitionModel model = new CompetitionModel();
            model.title = round.stageRoundName;
            model.seasonId = selectedSeasonId;
            model.roundId = round.stageRoundId;
            model.seasonName = seasonName;
            model.formatName = formatName;
            model.roundName = round.stageRoundName;
            // The current round gets nowRound "1" and becomes listCurrentPosition; every other
            // round gets "0".
            model.nowRound = roundId.equals(model.roundId) ? "1" : "0";
            model.position = index;
            if ("1".equals(model.nowRound)) {
                listCurrentPosition = index;
            }
            index++;
            roundModels.add(model);
        }
        if (TextUtils.isEmpty(currentMarkName)) {
            currentMarkName = selectedSeasonId + roundId;
            LogUtil.debug("refreshListData---mCurrentMarkName=" + currentMarkName);
        }
        // The adapter is created once and later only given new data; the list scrolls so the
        // current round is two rows down from the top: current 5 scrolls to 3, current 1 to 0.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (roundAdapter == null) {
                    roundAdapter = new DateAdapter(context, roundModels, pageStateManager);
                    roundAdapter.setListener(new RoundItemListener());
                    roundRecyclerView.setAdapter(roundAdapter);
                } else {
                    roundAdapter.updateData(roundModels, currentMarkName);
                }
                LogUtil.debug("refreshRoundListData---mListCurrentPosition=" + listCurrentPosition);
                roundLayoutManager.scrollToPositionWithOffset(Math.max(listCurrentPosition - 2, 0), 0);
            }
        });
        return true;
    }

    /**
     * Shows the first response's games for the current round. An empty result shows the data-error
     * view; the method returns true in both cases.
     */
    private boolean refreshGameList(final GameSeasonScheduleBean bean) {
        final ArrayList<GameItem> itemList = HistoryPresenter.buildSeasonScheduleItems(bean);
        if (itemList == null || itemList.size() == 0) {
            setViewState(1);
            return true;
        }
        // The cache key must match the one built from the selected season and round, since
        // getAllGameList and getCurrentDatePosition look it up.
        final String key = selectedSeasonId + roundId;
        scheduleSeason.putGamesMap(key, itemList);
        gameAdapter.setFocusedPosition(-1);
        final ArrayList<GameItem> allGames = scheduleSeason.getAllGameList(roundModels, key);
        final int currentDatePosition = scheduleSeason.getCurrentDatePosition(key);
        // The inherited refreshMatchesWithCallback runs first; the list is replaced and scrolled
        // only in its callback.
        refreshMatchesWithCallback(allGames, gameAdapter, new RefreshCallback() {
            @Override
            public void onRefresh() {
                // With a remembered slot 1, focus goes to the round's date position plus that
                // offset; the scroll keeps the focused row at most four rows below the top. Date
                // position 10, slot 1 = 2, slot 2 = 6 focuses 12 and scrolls to 8. With slots at
                // -1, nothing is focused and 10 + (-1) - (-1) scrolls to 10.
                gameAdapter.replaceGames(allGames,
                        focusedPositions[1] == -1 ?
                                -1 :
                                (currentDatePosition + focusedPositions[1]));
                refreshRealTimeScores();
                gameLayoutManager.scrollToPositionWithOffset(
                        Math.max(0, currentDatePosition + focusedPositions[1] -
                                Math.min(focusedPositions[2], 4)), 0);
                LogUtil.debug("getGameDataByRoundId--mFocusedPosition[1]=" + focusedPositions[1] + ",mFocusedPosition[2]=" +
                        focusedPositions[2] + ",mIsStatusFocused=" + focusStatus);
                setViewState(0);
            }
        });
        return true;
    }

    /**
     * Reports page resume or pause to the statistics library with pageSource as "curl", or "-1"
     * when pageSource is empty.
     */
    @Override
    public void setActiveState(boolean isActive) {
        Map<String, String> info = new HashMap<>();
        String curl = pageSource;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(TextUtils.isEmpty(String.valueOf(curl)) ? "-1" : String.valueOf(curl));
        info.put("curl", stringBuilder.toString());
        LogUtil.info("ott_statistics setSaPageAction", logTag + " onResume: " + isActive);
        LogUtil.info("ott_statistics setSaPageAction", logTag + " stringBuilder: " + stringBuilder.toString());
        StatisticsTools.setTypeParams(this, isActive ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE,
                info, getStatisticsParams());

    }

    /**
     * Returns the first round whose stageRoundId equals roundId, or 0 when none does, so a missing
     * round selects the first one.
     */
    private int findRoundIndex(List<FilterRoundSchedulesBean.Round> roundList, String roundId) {
        for (int i = 0; i < roundList.size(); i++) {
            if (roundList.get(i).stageRoundId.equals(roundId)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onScheduleError(String competitionId) {
        pageSource = competitionId;
        this.competitionId = competitionId;
        sdspCompetitionId = "";
    }

    @Override
    public void onScheduleLoaded(List<LiveMatchBean.DataBean.ListBean> list, int pageSource) {
        super.onScheduleLoaded(list, pageSource);
        if (list.size() == 0) {
            return;
        }
        int sdspMatchId = 0;
        GameItem gameItem;

        if (gameAdapter != null && gameAdapter.getGames() != null) {
            List<GameItem> itemList = gameAdapter.getGames();

            int size = itemList.size();
            for (int i = 0; i < size; i++) {
                if (!list.isEmpty()) { //如果 list 不为空，就更新 itemList 中 sdspMatchId 为指定值的每个元素
                    gameItem = itemList.get(i);
                    if (!TextUtils.isEmpty(gameItem.sdspMatchId)) {
                        // A game whose sdspMatchId is not a number (or is 0) ends the whole
                        // method, so later games are not updated in that pass.
                        sdspMatchId = 0;
                        try {
                            sdspMatchId = Integer.valueOf(gameItem.sdspMatchId);
                        } catch (NumberFormatException e) {
                        }
                        if (sdspMatchId == 0) {
                            return;
                        }
                        // Walks the pushed list backwards so removing a matched entry does not
                        // shift the ones still to check; each pushed entry is applied to at most
                        // one game.
                        for (int j = list.size() - 1; j >= 0; j--) {
                            LiveMatchBean.DataBean.ListBean listBean = list.get(j);
                            if (sdspMatchId == listBean.getSdspMatchId()) {
                                gameItem.matchStatus = listBean.getStatus();
                                gameItem.homeTeamScore = listBean.getHomeTeamScore();
                                gameItem.guestTeamScore = listBean.getGuestTeamScore();
                                updater.updateShowStatus(gameItem);
                                gameAdapter.notifyItemChanged(i);
                                list.remove(j);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Reloads one round with no focused game and forward false, using the seasonName field.
     */
    private void loadGameDataByRound(String competitionId, String seasonId, String stageId, String roundId) {
        loadGamesByRound(null, competitionId, seasonId, seasonName, stageId, roundId, false);
    }

    /**
     * Fetches one neighbouring round for loadMoreGames and merges it into the game list, keeping
     * the focused game in place. Marking the list as loading makes loadMoreGames return early
     * until the response clears the mark.
     */
    private void loadRoundGames(final GameItem focusedItem, final String competitionId,
                                final String seasonId, final String seasonName, final String stageId, final String roundId, final boolean forward) {
        LogUtil.debug("getScheduleByRound seasonId and roundId " + seasonId + "---" + roundId);
        gameRecyclerView.setIsLoading(true);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
            }
        });
        // The round list is refreshed first only once seasons are known, so a season change
        // rebuilds roundModels before getAllGameList reads it.
        if (seasonList != null && seasonList.size() > 0) {
            refreshRoundListData(seasonId, stageId, roundId, isGameListFocused);
        }
        currentSeasonId = selectedSeasonId;
        currentStageId = stageId;
        SenderProvider.getSender().sendGetGameSeasonByRoundSchedules(new DefaultCallback<ScheduleSeasonBean>() {
            @Override
            public void onSuccess(ScheduleSeasonBean seasonBean) {
                // The loading mark is cleared on the list's own thread whatever the response
                // holds.
                if (gameRecyclerView != null) {
                    gameRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            gameRecyclerView.setIsLoading(false);
                        }
                    });
                }
                if (context == null || seasonBean == null) {
                    return;
                }
                // The current top of the child at the focused item's itemIndex becomes the offset
                // for backward scrolling; 0 when no such child exists.
                final View itemView = gameRecyclerView.getChildAt(focusedItem.itemIndex);
                final int currentGap = itemView == null ? 0 : itemView.getTop();

                GameFilterScheduleBean scheduleBean =
                        BeanAdapter.scheduleToSeasonScheduleBean(seasonBean);
                final ArrayList<GameItem> itemList = HistoryPresenter.buildFilterScheduleItems(seasonId, seasonName, roundId, roundList, scheduleBean);
                if (itemList == null || itemList.size() == 0) {
                    LogUtil.error("赛事赛程返回数据为空:" + scheduleBean.toString());
                    setViewState(1);
                    return;
                }
                // This key uses the requested round, unlike loadGamesByRound's lookup, so the
                // neighbour round is cached under its own key.
                final String key = seasonId + roundId;
                LogUtil.debug("key is :" + key);
                scheduleSeason.putGamesMap(key, itemList);
                gameAdapter.setFocusedPosition(-1);
                final ArrayList<GameItem> allGames = scheduleSeason.getAllGameList(roundModels, key);
                final GameItem matchItem = focusedItem == null ? null : focusedItem;
                // matchIndex is the focused game's new position in the merged list, or -1 when
                // none was given or it is gone.
                int matchIndex = matchItem == null ? -1 : allGames.indexOf(matchItem);
                GameItem dateItem = matchIndex == -1 ? null : allGames.get(matchIndex - 1);
                // 日期行的 type 为 1，向后翻时跳过它
                if (!forward && dateItem != null && dateItem.type == 1) {
                    matchIndex -= 2;
                }
                gameAdapter.replaceGamesAnimated(allGames, matchIndex, forward);
                refreshRealTimeScores();

                //将焦点设置到初始选中的ITEM
                focusedPositions[0] = matchIndex;
                focusedPositions[1] = dateItem == null ? 1 : dateItem.itemIndex;
                focusedPositions[2] = matchIndex - gameLayoutManager.findFirstVisibleItemPosition();

                // Forward paging only brings the row into view; backward paging pins it at the old
                // gap or at least 166 scaled pixels from the top.
                if (forward) {
                    gameLayoutManager.scrollToPosition(matchIndex);
                } else {
                    gameLayoutManager.scrollToPositionWithOffset(matchIndex,
                            Math.max(currentGap, SizeUtil.getInstance(context).scaleWidthPx(166)));
                }
                setViewState(0);
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                LogUtil.error("" + error.toString());
                if (gameRecyclerView != null) {
                    gameRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            gameRecyclerView.setIsLoading(false);
                        }
                    });
                }
                if (context == null) {
                    return;
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                SportsUtils.showToast(context, "无法获取到数据,请检查网络!", Toast.LENGTH_SHORT);
                ((BaseActivity) context).dismissProgressDialog();
            }
        }, competitionId, "1", seasonId, roundId);
    }

    /**
     * 获取焦点的recyclerview
     *
     * @param itemMarkName
     */
    private void focusRoundByMarkName(String itemMarkName) {
        LogUtil.debug("requestFocusRecyclerView itemMarkName:" + itemMarkName + " getCurrentMarkName:" + roundAdapter.getSelectedKey());
        if (roundAdapter == null || TextUtils.equals(itemMarkName, roundAdapter.getSelectedKey())) {
            return;
        }
        // Platform 157 searches every model, scrolls to the match and updates the adapter's
        // selection without touching views.
        if (SportIds.isPlatform157()) {
            for (int i = 0; i < roundModels.size(); i++) {
                CompetitionModel competitionModel = roundModels.get(i);
                String markName = competitionModel.seasonId + competitionModel.roundId;
                if (TextUtils.equals(itemMarkName, markName)) {
                    roundRecyclerView.scrollToPosition(i);
                    roundAdapter.notifyDataSetChanged();
                    String roundTitle = competitionModel.roundName;
                    roundAdapter.setSelectedKey(markName);
                    roundAdapter.setSelectedModel(competitionModel);
                }
            }
        } else {
            if (roundRecyclerView != null) {
                // Other platforms search only the attached children, using the CompetitionModel
                // stored as each view's tag.
                int childCount = roundRecyclerView.getChildCount();
                final int recyclerViewHeight = roundRecyclerView.getHeight();
                for (int i = 0; i < childCount; i++) {
                    View childView = roundRecyclerView.getChildAt(i);
                    if (childView == null) {
                        continue;
                    }
                    View selectView = childView.findViewById(ViewIdConstants.base_item_arrow);
                    TextView textChild = (TextView) childView.findViewById(ViewIdConstants.base_item_txt);
                    if (childView.getTag() instanceof CompetitionModel) {
                        CompetitionModel competitionModel = (CompetitionModel) childView.getTag();
                        String markName = competitionModel.seasonId + competitionModel.roundId;
                        if (TextUtils.equals(itemMarkName, markName)) {
                            // Scrolls one row past the match when its bottom is below the middle
                            // of the list, otherwise one row before it, so a neighbour stays
                            // visible; with height 600 and bottom 400, 400 > 300 scrolls to
                            // position + 1.
                            roundRecyclerView.scrollToPosition(childView.getBottom() > recyclerViewHeight >> 1 ?
                                    competitionModel.position + 1 : competitionModel.position - 1);
                            // Only the matching row stays focusable, with its arrow shown; the
                            // others become unfocusable so focus moving left lands on the selected
                            // round.
                            focusedRoundView = roundRecyclerView.getChildAt(i);
                            focusedRoundView.setFocusable(true);
                            if (SportIds.isPlatform157()) {
                                roundRecyclerView.getChildAt(i).setSelected(true);
                            }

                            String roundTitle = competitionModel.roundName;

                            selectView.setVisibility(View.VISIBLE);
                            textChild.setTextColor(Color.parseColor(""));
                            roundAdapter.setSelectedKey(markName);
                            roundAdapter.setSelectedView(childView);
                            roundAdapter.setSelectedModel(competitionModel);
                        } else {
                            roundRecyclerView.getChildAt(i).setFocusable(false);
                            if (SportIds.isPlatform157()) {
                                roundRecyclerView.getChildAt(i).setSelected(false);
                            }
                            selectView.setVisibility(View.INVISIBLE);
                            textChild.setTextColor(Color.parseColor(""));
                        }
                    }
                }
            }
        }
    }

    /**
     * 通过 stageId 查找筛选赛程集合中的索引
     */
    private int findStageIndex(List<FilterStageSchedulesBean.Stage> stages, String selectedStageId) {
        for (int i = 0; i < stages.size(); i++) {
            if (stages.get(i).stageId.equals(selectedStageId)) {
                return i;
            }
        }
        return 0; // 找不到就默认为0
    }

    /**
     * Empty or null input gives an empty string; otherwise the first match of the pattern, or the
     * whole input when nothing matches. Callers parse the result as a round number and ignore
     * parse failures.
     */
    private String extractMatch(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(input);

        if (matcher.find()) {
            return matcher.group();
        } else {
            return input;
        }
    }

    /**
     * 初始化各个试图
     */
    private void initViews(View view) {
        pageStateManager = new FocusNavigator((ViewGroup) view.findViewById(ViewIdConstants.activity_schedule_specific));
        noDataView = view.findViewById(ViewIdConstants.lay_no_data);
        loadingView = view.findViewById(ViewIdConstants.lay_data_loading);
        netErrorView = view.findViewById(ViewIdConstants.lay_net_error);

        roundRecyclerView = (RecyclerView) view.findViewById(ViewIdConstants.specific_item_list);
        roundLayoutManager = new ListLinearLayoutManager(context);
        roundRecyclerView.setLayoutManager(roundLayoutManager);
        roundRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
        roundRecyclerView.setClipToPadding(false);
        roundRecyclerView.setClipChildren(false);

        gameRecyclerView = (ScheduleRecyclerView) view.findViewById(ViewIdConstants.specific_item_content);
        focusAssistView = view.findViewById(ViewIdConstants.item_focus_assist);
        // Stays unfocusable until view state 0 is shown.
        focusAssistView.setFocusable(false);
        gameLayoutManager = new GameLayoutManager(context);
        gameRecyclerView.setLayoutManager(gameLayoutManager);
        gameRecyclerView.addItemDecoration(new SpaceItemDecoration(
                SizeUtil.getInstance(context).scaleWidthPx(-32),
                true, false));

        // The adapter starts with an empty list and is reused for the fragment's lifetime; later
        // loads only replace its games.
        gameAdapter = new ScheduleAdapter(context, new ArrayList<GameItem>(), pageStateManager);
        gameAdapter.setOnItemActionListener(new GameItemListener());
        gameRecyclerView.setAdapter(gameAdapter);

        // Touch scrolling and edge loading by scroll are wired only on platform 157; on other
        // platforms more rounds load through onItemNavigate.
        if (SportIds.isPlatform157()) {
            gameRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the event to RecyclerView; the listener only records
                    // whether the finger ended lower than it started.
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            scrollDownward = event.getY() - touchDownY > 0;
                            break;
                    }
                    return false;
                }
            });

            gameRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // On idle, syncs the round list with the first shown game and loads a
                    // neighbouring round when the list sits at either end.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (gameAdapter.getGames().size() == 0) {
                            return;
                        }
                        int firstVisibleItem = gameLayoutManager.findFirstCompletelyVisibleItemPosition();
                        // lastVisibleItem is one before the last fully visible row, and firstItem
                        // is read one row after the first fully visible row.
                        int lastVisibleItem = gameLayoutManager.findLastCompletelyVisibleItemPosition() - 1;
                        GameItem firstItem = gameAdapter.getGames().get(firstVisibleItem + 1);
                        CompetitionModel model = findModelByItem(firstItem);
                        String markName = model.seasonId + model.roundId;
                        // Only a change of round moves the round highlight and stores the round
                        // number (name number minus one) in lastFilterStatus key 2.
                        if (!TextUtils.equals(markName, lastMarkName)) {
                            focusRoundByMarkName(firstItem.markName);
                            if (!TextUtils.equals(model.roundName, "")) {
                                try {
                                    lastFilterStatus.put(2, Integer.valueOf(extractMatch(model.roundName)) - 1);
                                } catch (Exception e) {
                                }
                                lastMarkName = markName;
                            }
                        }
                        // Grouped as isRequestingMore || (not at top && not at end). At end means
                        // lastVisibleItem == count - 2: with 20 rows and row 19 fully visible, 18
                        // == 18.
                        if (isRequestingMore || firstVisibleItem != 0 && lastVisibleItem != gameAdapter.getItemCount() - 2) {
                            return;
                        }
                        isRequestingMore = true;
                        // At the top, a downward finger move loads around the first item's round
                        // backward; otherwise the next rounds after the last item's round load
                        // forward.
                        if (firstVisibleItem == 0) {
                            if (!scrollDownward) {
                                GameItem lastItem = gameAdapter.getGames().get(lastVisibleItem);
                                CompetitionModel lastModel = findModelByItem(lastItem);
                                loadMoreGames(firstItem, lastModel.position, true);
                            } else {
                                loadMoreGames(firstItem, model.position, false);
                            }
                        } else {
                            if (lastVisibleItem == gameAdapter.getItemCount() - 2) {
                                GameItem lastItem = gameAdapter.getGames().get(lastVisibleItem);
                                CompetitionModel lastModel = findModelByItem(lastItem);
                                loadMoreGames(firstItem, lastModel.position, true);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * First request of a page load. Success converts the bean, fills round and game lists via
     * parseSeasonSchedule and starts the filter chain; missing rounds or current matches show the
     * no-data view. Either way the enter-schedule action is logged if context is live.
     */
    private void requestSeasonSchedules(final String type, final String id, final String sdspCompetitionId) {
        SenderProvider.getSender().sendGetGameSeasonSchedules(new DefaultCallback<SeasonScheduleFirstBean>() {
            @Override
            public void onSuccess(SeasonScheduleFirstBean seasonScheduleFirstBean) {
                if (context == null) {
                    return;
                }
                if (seasonScheduleFirstBean != null) {
                    gameSeasonSchedule = BeanAdapter.scheduleToSeasonScheduleFirstBean(seasonScheduleFirstBean);
                    if (seasonScheduleFirstBean.data == null || seasonScheduleFirstBean.data.roundList == null ||
                            seasonScheduleFirstBean.data.roundList.size() == 0 ||
                            seasonScheduleFirstBean.data.currentRoundMatchList == null) {
                        setViewState(4);
                        LogUtil.error(logTag, context.getResources().getString(TextResourceIds.incomplete_data) + seasonScheduleFirstBean.toString());
                        return;
                    }
                    parseSeasonSchedule(gameSeasonSchedule);
                    // Runs after parseSeasonSchedule so the filter chain sees selectedSeasonId and
                    // stageId from this response.
                    requestSeasonFilter(competitionId);
                } else {
                    setViewState(4);
                    SportsUtils.showToast(context, "暂无筛选数据", Toast.LENGTH_SHORT);
                }
                BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCHEDULE,
                        dateFormat.format(lastActionDate),
                        TextUtils.isEmpty(competitionName) ? "-1" : competitionName,
                        competitionId);
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                if (context == null) {
                    return;
                }
                LogUtil.error("" + error.toString());
                setViewState(3);
                SportsUtils.showToast(context, "", Toast.LENGTH_SHORT);
                DialogUtils.showRetryDialog(context, new DialogUtils.OnCancelCallback() {
                    @Override
                    public void onCancel() {
                        onSchedulePoll();
                    }
                });
                BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCHEDULE,
                        dateFormat.format(lastActionDate),
                        TextUtils.isEmpty(competitionName) ? "-1" : competitionName,
                        competitionId);
            }
        }, id, sdspCompetitionId, "1");
    }


    /**
     * Takes ids and names from the first response and shows it. Missing rounds or an empty current
     * match list show the data-error view and leave state unchanged.
     */
    private void parseSeasonSchedule(GameSeasonScheduleBean gameSeasonScheduleBean) {
        if (gameSeasonScheduleBean.data == null || gameSeasonScheduleBean.data.roundList == null
                || gameSeasonScheduleBean.data.roundList.size() == 0
                || gameSeasonScheduleBean.data.currentRoundMatchList == null || gameSeasonScheduleBean.data.currentRoundMatchList.size() == 0) {
            LogUtil.debug("filterData is error___");
            setViewState(1);
            return;
        }
        // Competition name and logo come from the first current-round match; a competition id is
        // taken only when the response has one.
        competitionName = gameSeasonScheduleBean.data.currentRoundMatchList.get(0).cataTitle;
        if (!TextUtils.isEmpty(gameSeasonScheduleBean.data.competitionId)) {
            this.competitionId = gameSeasonScheduleBean.data.competitionId;
        }
        competitionLogo = gameSeasonScheduleBean.data.currentRoundMatchList.get(0).cataLogo;
        LogUtil.debug("getCurrentRound:mCompetitionName and mCompetitionLogo" + competitionName + "====" + competitionLogo + "==mCompetitionId is " + competitionId);

        currentSeasonId = gameSeasonScheduleBean.data.seasonId;
        stageId = gameSeasonScheduleBean.data.roundList.get(0).stageId;

        LogUtil.debug("getCurrentRound:mStageId is " + stageId);


        String currentRound = "";
        String stageName = "";

        String seasonId = "";
        String stageId = "";
        String seasonName = "";
        if (TextUtils.isEmpty("")) {
            // The part of currentRound before the first "_" becomes the stage id, so "12_5" gives
            // "12"; it overwrites the stageId assigned above from the first round.
            String[] roundArr = gameSeasonScheduleBean.data.currentRound.split("_");
            currentRound = gameSeasonScheduleBean.data.currentRound;
            stageId = roundArr[0].trim();
            currentStageId = stageId;
            seasonId = gameSeasonScheduleBean.data.seasonId;
            roundList = gameSeasonScheduleBean.data.roundList;
            for (FilterRoundSchedulesBean.Round item : roundList) {
                if (currentRound.equals(item.stageRoundId)) {
                    String stageRoundName = item.stageRoundName;
                }
            }
            // An empty currentRound falls back to the first round's stageRoundId.
            if (currentRound == null || "".equals(currentRound)) {
                currentRound = gameSeasonScheduleBean.data.roundList.get(0).stageRoundId;
            }
            if( gameSeasonScheduleBean.data.currentRoundMatchList.size() != 0 && gameSeasonScheduleBean.data.currentRoundMatchList.get(0).matchInfo != null){
                stageName = gameSeasonScheduleBean.data.currentRoundMatchList.get(0).matchInfo.stageName;
            }
            seasonName = gameSeasonScheduleBean.data.seasonName;
        }
        roundId = currentRound;
        this.stageId = stageId;
        selectedSeasonId = seasonId;
        formatName = stageName;
        this.seasonName = seasonName;
        // Round list is built before the game list because getAllGameList reads roundModels.
        if (TextUtils.isEmpty(roundId)) {
            setViewState(1);
        } else {
            refreshRoundListFromBean(gameSeasonScheduleBean);
            refreshGameList(gameSeasonScheduleBean);
        }
        // Set even when the data-error view was shown, so refreshRoundListData will compare only
        // the season id next time.
        hasFilterData = true;
    }

    /**
     * Third step of the first load: stores stages and, on the first load, requests rounds for
     * selectedSeasonId and stageId; entries missing an id or name are only logged.
     */
    private void requestStageFilter(final String competitionId, String seasonId) {
        SenderProvider.getSender().sendGetFilterStages(new DefaultCallback<FilterStageSchedulesBean>() {
            @Override
            public void onSuccess(FilterStageSchedulesBean stageBean) {
                if (context == null) {
                    return;
                }
                if (stageBean != null) {
                    stageFilter = stageBean;
                    stageList = stageFilter.data.stageList;
                    if (stageList == null || stageList.size() <= 0) {
                        LogUtil.error("赛事赛程赛季接口返回数据为空:" + stageBean.toString());
                        if (context != null) {
                            SportsUtils.showToast(context, "筛选数据为空！", Toast.LENGTH_SHORT);
                        }
                        return;
                    }
                    LogUtil.debug("getStageFilterData:mStageId is " + stageId);
                    if (isFirstFilterLoad) {
                        LogUtil.debug("initFilterDialog  mCurrentStageId is " + stageId);

                        requestRoundFilter(ScheduleSeasonFragment.this.competitionId, "1", selectedSeasonId, stageId);
                    }
                    for (FilterStageSchedulesBean.Stage stage : stageList) {
                        if (TextUtils.isEmpty(stage.stageId) || TextUtils.isEmpty(stage.stageName)) {
                            LogUtil.error("该数据不全：" + stage.toString());
                        }
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                super.onFail(error);
                if (context != null) {
                    SportsUtils.showToast(context, "", Toast.LENGTH_SHORT);
                }
                LogUtil.error("" + error.toString());
            }
        }, competitionId, seasonId);
    }

    /**
     * Last step of the filter chain. On the first non-empty result it sets the default filter
     * indices, which needs all three filter beans from the earlier steps, and then clears
     * isFirstFilterLoad.
     */
    private void requestRoundFilter(final String competitionId, String type, String seasonId, String stageId) {
        SenderProvider.getSender().sendGetFilterRound(new DefaultCallback<FilterRoundSchedulesBean>() {
            @Override
            public void onSuccess(FilterRoundSchedulesBean roundBean) {
                if (context == null) {
                    return;
                }
                if (roundBean != null) {
                    roundFilter = roundBean;

                    if (roundFilter.data == null || roundFilter.data.roundList == null || roundFilter.data.roundList.size() <= 0) {
                        LogUtil.error("赛事赛程轮次接口返回数据为空:" + roundBean.toString());
                    } else {
                        filterRoundList = roundFilter.data.roundList;
                        LogUtil.debug("getRoundFilterData:round size is" + filterRoundList.size());

                        if (isFirstFilterLoad) {
                            setDefaultFilterStatus(seasonFilter, stageFilter, roundFilter);
                        }

                        isFirstFilterLoad = false;

                        for (FilterRoundSchedulesBean.Round round : roundFilter.data.roundList) {
                            if (TextUtils.isEmpty(round.stageRoundId) || TextUtils.isEmpty(round.stageRoundName)) {
                                LogUtil.error("该数据不全：" + round.toString());
                            }
                        }
                        return;
                    }
                }
                // Reached when the bean is null or its round list is empty.
                SportsUtils.showToast(context, "轮次数据为空！", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                super.onFail(error);
                if (context != null) {
                    SportsUtils.showToast(context, "", Toast.LENGTH_SHORT);
                }
                LogUtil.error("" + error.toString());
            }
        }, competitionId, type, seasonId, stageId);
    }

    /**
     * Shows a round from cache when possible, otherwise fetches it and places focus as
     * refreshGameList does.
     */
    private void loadGamesByRound(final GameItem focusedItem, final String competitionId, final String seasonId,
                                  final String seasonName, final String stageId, final String roundId,
                                  final boolean forward) {
        LogUtil.debug("getScheduleByRound seasonId and roundId " + seasonId + "---" + roundId + "mSeasons " + seasonList);
        if (seasonList != null && seasonList.size() > 0) {
            refreshRoundListData(seasonId, stageId, roundId, isGameListFocused);
        }
        // The cache is checked with the selected-season and roundId fields, not the parameters;
        // callers set those fields before calling.
        final String key = selectedSeasonId + this.roundId;
        LogUtil.debug("getScheduleByRound  " + scheduleSeason.containsKeyInMap(key));
        if (scheduleSeason.containsKeyInMap(key)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    setViewState(0);
                    // A position of -1 means the merged list does not yet contain this round, so
                    // it is rebuilt from the cache and looked up again before scrolling.
                    int position = scheduleSeason.getCurrentDatePosition(key);
                    if (position == -1) {
                        ArrayList<GameItem> allGames = scheduleSeason.getAllGameList(roundModels, key);
                        gameAdapter.replaceGames(allGames, -1);
                        position = scheduleSeason.getCurrentDatePosition(key);
                    }
                    gameLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    loadingView.setVisibility(View.VISIBLE);
                }
            });
            currentSeasonId = selectedSeasonId;
            currentStageId = stageId;
            SenderProvider.getSender().sendGetGameSeasonByRoundSchedules(new DefaultCallback<ScheduleSeasonBean>() {
                @Override
                public void onSuccess(ScheduleSeasonBean seasonBean) {
                    if (context == null || seasonBean == null) {
                        return;
                    }
                    GameFilterScheduleBean scheduleBean =
                            BeanAdapter.scheduleToSeasonScheduleBean(seasonBean);
                    final ArrayList<GameItem> itemList =
                            HistoryPresenter.buildFilterScheduleItems(seasonId, seasonName, roundId, roundList, scheduleBean);

                    if (itemList == null || itemList.size() == 0) {
                        LogUtil.error("赛事赛程返回数据为空:" + scheduleBean.toString());
                        setViewState(1);
                        return;
                    }
                    // The response is cached under the requested season and round passed in as
                    // parameters.
                    String key = seasonId + roundId;
                    LogUtil.debug("key is :" + key);
                    scheduleSeason.putGamesMap(key, itemList);
                    gameAdapter.setFocusedPosition(-1);
                    ArrayList<GameItem> allGames = scheduleSeason.getAllGameList(roundModels, key);
                    final int currentDatePosition = scheduleSeason.getCurrentDatePosition(key);
                    // Focus and scroll follow the same rule as refreshGameList: date position plus
                    // slot 1, scrolled so the row is at most four rows from the top.
                    gameAdapter.replaceGames(allGames,
                            focusedPositions[1] == -1 ?
                                    -1 :
                                    (currentDatePosition + focusedPositions[1]));
                    refreshRealTimeScores();
                    gameLayoutManager.scrollToPositionWithOffset(
                            Math.max(0, currentDatePosition + focusedPositions[1] -
                                    Math.min(focusedPositions[2], 4)), 0);
                    LogUtil.debug("getGameDataByRoundId--mFocusedPosition[1]=" + focusedPositions[1] + ",mFocusedPosition[2]=" +
                            focusedPositions[2] + ",mIsStatusFocused=" + focusStatus);
                    setViewState(0);
                }

                @Override
                public void onFail(ErrorResponseModel error) {
                    if (context == null) {
                        return;
                    }
                    LogUtil.error("" + error.toString());
                    setViewState(3);
                    ((BaseActivity) context).dismissProgressDialog();
                }
            }, competitionId, "1", seasonId, roundId);
        }
    }

    /**
     * Decides whether roundModels must be rebuilt for seasonId and stageId. Returns false when
     * only scrolling to roundId is needed, true after a rebuild.
     */
    private boolean refreshRoundListData(String seasonId, String stageId, String roundId, final boolean isFocused) {
        LogUtil.debug("refreshListData---seasonId=" + seasonId + ",roundId=" + roundId + ",mCurrentSeasonId=" + currentSeasonId + ",mCurrentStageId =" + currentStageId + ",mIsStatusFocused=" + focusStatus + "requestChildFocus=" + isFocused);
        LogUtil.debug("suning:seasonId=" + seasonId + "mCurrentSeasonId=" + currentSeasonId + ",mCurrentStageId =" + currentStageId + ",stageId =" + stageId);
        // Right after the first parse only the season id is compared; a different season clears
        // the flag and rebuilds. Later, both season and stage must match to skip the rebuild.
        if (hasFilterData) {
            if (seasonId == null || !seasonId.equals(currentSeasonId)) {
                hasFilterData = false;
            } else {
                scrollToRound(roundId, isFocused);
                return false;
            }
        } else {
            if (seasonId != null && seasonId.equals(currentSeasonId)
                    && stageId != null && stageId.equals(currentStageId)) {
                scrollToRound(roundId, isFocused);
                return false;
            }
        }

        // A rebuild also empties the game cache and the selected mark, since cached games belong
        // to the old round list.
        roundModels.clear();
        scheduleSeason.clearGamesMap();
        currentMarkName = null;


        // Only the season equal to seasonId contributes, and its rounds come from filterRoundList,
        // so nothing is added until the round filter has loaded.
        for (FilterSeasonSchedulesBean.Season season : seasonList) {
            if (!TextUtils.equals(seasonId, season.seasonId + "")) {
                continue;
            }
            if (filterRoundList == null || filterRoundList.size() == 0) {
                continue;
            }
            int size = filterRoundList.size();
            for (int round = 0; round < size; round++) {
                FilterRoundSchedulesBean.Round roundBean = filterRoundList.get(round);
                CompetitionModel model = new CompetitionModel();
                model.title = roundBean.stageRoundName;
                model.seasonId = season.seasonId;
                model.formatId = "";
                model.roundId = roundBean.stageRoundId;
                model.seasonName = season.seasonName;
                model.formatName = formatName;
                model.roundName = roundBean.stageRoundName;
                model.nowRound = "0";
                model.position = round + 0;
                roundModels.add(model);
                if (TextUtils.equals(roundId, model.roundId)) {
                    listCurrentPosition = roundModels.size() - 1;
                }
            }
        }


        if (TextUtils.isEmpty(currentMarkName)) {
            currentMarkName = seasonId + roundId;
            LogUtil.debug("refreshListData---mCurrentMarkName=" + currentMarkName);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (roundAdapter == null) {

                    roundAdapter = new DateAdapter(context, roundModels, pageStateManager);
                    // When focus is not on the round list, the adapter gets an empty selected key
                    // so no round is shown as selected.
                    if (!isFocused) {
                        roundAdapter.setSelectedKey("");
                    } else {
                        roundAdapter.setSelectedKey(currentMarkName);
                    }
                    roundAdapter.setListener(new RoundItemListener());
                    roundRecyclerView.setAdapter(roundAdapter);
                } else {
                    roundAdapter.updateData(roundModels, isFocused ? currentMarkName : "");
                }
                LogUtil.debug("refreshListData---scrollToPositionWithOffset" + listCurrentPosition);
                // Scrolls so the current round is two rows below the top, clamped at 0.
                roundLayoutManager.scrollToPositionWithOffset(Math.max(listCurrentPosition - 2, 0), 0);
            }
        });
        return true;
    }

    /**
     * Loads the rounds next to the given round position that are not cached. Forward covers
     * position and position + 1; backward covers position - 1 and position, both clamped: of 10
     * rounds, 3 forward gives 3..4, 9 forward 9..9, 0 backward 0..0.
     */
    private boolean loadMoreGames(final GameItem focusGameItem, final int position, final boolean forward) {
        final int size = roundModels.size();
        LogUtil.debug("loadMoreGameData mListData size is" + size + " model's position is " + position);
        if (size == 0) {
            return false;
        }
        // Returns true without loading while a round request is running.
        if (gameRecyclerView.isLoading()) {
            return true;
        }
        int start = forward ? position : Math.max(position - 1, 0);
        int end = forward ? Math.min(position + 1, size - 1) : position;
        if (start > end) {
            isRequestingMore = false;
        }
        boolean hasLoading = false;
        for (int i = start; i <= end; i++) {
            CompetitionModel model = roundModels.get(i);
            boolean containsKey = scheduleSeason.containsKeyInMap(model.seasonId + model.roundId);
            if(containsKey){
                isRequestingMore = false;
            }
            // The return value says whether the first round of the range still needs loading; it
            // reaches the adapter through onItemNavigate.
            if (start == i) {
                hasLoading = !containsKey;
            }
            if (model != null && !containsKey) {
                LogUtil.debug("loadMoreGameData seasonId roundId " + model.seasonId + "---" + model.formatId + "----" + model.roundId);
                loadRoundGames(focusGameItem, competitionId, model.seasonId, seasonName, model.formatId, model.roundId, forward);
            }
        }
        return hasLoading;
    }

    /**
     * 设置赛季初始筛选状态
     *
     * @param seasonBean
     */
    private void setDefaultFilterStatus(FilterSeasonSchedulesBean seasonBean, FilterStageSchedulesBean stageBean, FilterRoundSchedulesBean roundBean) {
        // 设置赛季初始筛选状态
        int seasonIndex = findSeasonIndex(seasonBean.data.seasonList, selectedSeasonId);
        filterStatus.put(0, seasonIndex);

        // 设置赛程初始筛选状态
        int stageIndex = findStageIndex(stageBean.data.stageList, stageId);
        filterStatus.put(1, stageIndex);

        // 设置轮次初始筛选状态
        int roundIndex = findRoundIndex(roundBean.data.roundList, roundId);
        filterStatus.put(2, roundIndex);

        lastFilterStatus = filterStatus.clone();


        LogUtil.debug("setDefaultSeasonFilterStatus:" + seasonIndex + "--" + stageIndex + "--" + roundIndex);
    }

    /**
     * 通过 seasonId 查找赛季集合中的索引
     */
    private int findSeasonIndex(List<FilterSeasonSchedulesBean.Season> seasons, String selectedSeasonName) {
        for (int i = 0; i < seasons.size(); i++) {
            if (seasons.get(i).seasonId.equals(selectedSeasonName)) {
                return i;
            }
        }
        return 0; // 找不到就默认为0
    }

    /**
     * Never returns null: with no match it returns a new model whose fields are unset; when
     * several match, the last one wins.
     */
    private CompetitionModel findModelByItem(GameItem item) {
        CompetitionModel model = new CompetitionModel();
        if (roundModels != null) {
            for (int i = 0; i < roundModels.size(); i++) {
                CompetitionModel model1 = roundModels.get(i);
                String markName = model1.seasonId + model1.roundId;
                if (TextUtils.equals(item.markName, markName)) {
                    model = model1;
                }
            }
        }
        return model;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        int action = keyEvent.getAction();
        int keyCode = keyEvent.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                gameAdapter.setFocusedPosition(-1);
                resetFocusPositions();
                if (roundRecyclerView.getFocusedChild() != null) {
                    isGameListFocused = false;
                    activity.requestCurrentFocus();
                    return true;
                } else if (gameRecyclerView.getFocusedChild() != null && focusedRoundView != null) {
                    isGameListFocused = true;
                    focusedRoundView.requestFocus();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                isGameListFocused = false;
                restoreFocus();
            }
        } else if (action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {

                restoreFocus();
            }
        }
        return super.handleKeyEvent(keyEvent);
    }

    /**
     * Runs on the UI thread: finds the round by roundId alone, scrolls to it and, when isCatalog
     * is true, focuses its view after 10 ms so the scroll has laid it out.
     */
    private void scrollToRound(final String roundId, final boolean isCatalog) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int size = roundModels.size();
                String markName;
                CompetitionModel model;
                for (int p = 0; p < size; p++) {
                    markName = roundModels.get(p).roundId;
                    LogUtil.debug("refreshListData :" + markName + " and " + roundModels.get(p).formatId);
                    if (TextUtils.equals(roundId, markName)) {
                        listCurrentPosition = p;
                        roundRecyclerView.scrollToPosition(listCurrentPosition);
                        model = roundModels.get(p);
                        selectedRoundModel = model;
                        break;
                    }
                }
                if (isCatalog) {
                    roundRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (selectedRoundModel != null) {
                                int count = roundRecyclerView.getChildCount();
                                for (int i = 0; i < count; i++) {
                                    View view = roundRecyclerView.getChildAt(i);
                                    // Matches by identity with the model stored as the view's tag;
                                    // if the view is not attached yet, selectedRoundModel stays
                                    // set.
                                    if (view.getTag() == selectedRoundModel) {
                                        view.requestFocus();
                                        selectedRoundModel = null;
                                        return;
                                    }
                                }

                            }
                        }
                    }, 10);
                } else {
                    selectedRoundModel = null;
                }
            }
        });
    }

    /**
     * Empty overrides: this fragment does nothing on these calls.
     */
    protected void stopLongConnect() {
    }

    protected void startLongConnect() {
    }

    /**
     * Handles round items: a key on one selects that round and shows or loads its games, focus
     * changes switch the visual state between the two lists, and a click records the selection.
     */
    private class RoundItemListener implements DateAdapter.OnDateEventListener {

        @Override
        public void onKeyEventWithModel(View roundItemView, int keyCode, KeyEvent keyEvent, CompetitionModel model) {
            LogUtil.debug("onKey model.seasonName is" + model.seasonName + "" + model.seasonName);
            // The selected season, round and names are taken from the model before the cache key
            // is built from them.
            selectedSeasonId = model.seasonId;
            roundId = model.roundId;
            seasonName = model.seasonName;
            formatName = model.formatName;
            roundName = model.roundName;
            resetFocusPositions();
            final String key = selectedSeasonId + roundId;
            if (scheduleSeason.containsKeyInMap(key)) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        setViewState(0);
                        int position = scheduleSeason.getCurrentDatePosition(key);
                        if (position == -1) {
                            ArrayList<GameItem> allGames = scheduleSeason.getAllGameList(roundModels, key);
                            gameAdapter.replaceGames(allGames, -1);
                            position = scheduleSeason.getCurrentDatePosition(key);
                        }
                        gameLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                });
            } else {
                // The model's formatId is passed as the stage id.
                loadGameDataByRound(competitionId, model.seasonId, model.formatId, model.roundId);
            }
            pendingFocusView = null;
        }

        @Override
        public void onItemFocusChange(View view, boolean hasFocus, DateAdapter.DateViewHolder holder) {
            // On gaining focus, every round item becomes focusable again, the game list's unfocus
            // markers are hidden and a layout owed from the last move to the games is done.
            if (hasFocus) {
                isGameListFocused = true;
                focusedRoundView = view;
                if (!pageStateManager.isViewSet()) {
                    pageStateManager.setFocusView(view);
                }
                focusedView = view;
                if (focusStartTime == 0) {
                    focusStartTime = System.currentTimeMillis();
                }
                gameAdapter.setUnfocusVisibility(gameRecyclerView, View.INVISIBLE);
                if (needsLayout) {
                    needsLayout = false;
                    gameRecyclerView.requestLayout();
                }
                for (int i = 0; i < roundRecyclerView.getChildCount(); i++) {
                    roundRecyclerView.getChildAt(i).setFocusable(true);
                }
                holder.arrowView.setVisibility(View.INVISIBLE);
                holder.titleView.setTextColor(view.getResources().getColor(ColorRes.white));
            } else {
                // When focus went into the game list, all other round items become unfocusable so
                // left returns to this one, and its arrow marks the selected round.
                if (gameRecyclerView.hasFocus()) {
                    gameAdapter.setUnfocusVisibility(gameRecyclerView, View.VISIBLE);
                    needsLayout = true;
                    for (int i = 0; i < roundRecyclerView.getChildCount(); i++) {
                        if (roundRecyclerView.getChildAt(i) != view) {
                            roundRecyclerView.getChildAt(i).setFocusable(false);
                        }
                    }
                    holder.arrowView.setVisibility(View.VISIBLE);
                    holder.titleView.setTextColor(Color.parseColor(""));
                } else {
                    if (!isGameListFocused) {
                        holder.arrowView.setVisibility(View.VISIBLE);
                        holder.titleView.setTextColor(Color.parseColor(""));
                    } else {
                        holder.titleView.setTextColor(Color.parseColor(""));
                        holder.titleView.setTypeface(Typeface.DEFAULT);
                    }
                }
            }
        }

        @Override
        public void onItemClick(View view, DateAdapter.DateViewHolder holder, CompetitionModel model) {
            // A click only records the selection and the round number parsed from the round name
            // (minus one); parse failures are ignored and no games load.
            selectedSeasonId = model.seasonId;
            roundId = model.roundId;
            seasonName = model.seasonName;
            formatName = model.formatName;
            roundName = model.roundName;
            try {
                lastFilterStatus.put(2, Integer.valueOf(extractMatch(model.roundName)) - 1);
            } catch (Exception e) {
            }
            resetFocusPositions();
            pendingFocusView = null;
        }

        @Override
        public void onKeyEvent(View view, int keyCode, KeyEvent keyEvent) {
            focusStatus = 2;
        }
    }

    /**
     * Handles game rows: click plays the game, focus remembers the row and highlights its round,
     * navigation pages in neighbouring rounds.
     */
    private class GameItemListener implements ScheduleAdapter.OnItemActionListener {

        @Override
        public void onItemClick(View itemView, int position) {
            // The position is kept so onResume can rebind the visible rows after playback.
            pendingScrollPosition = position;
            GameItem item = (GameItem) itemView.getTag();
            VideoInfo channelBean = VideoInfo.fromGameItem(item);
            long currentTimeMillis = System.currentTimeMillis();
            VideoLaunchUtil.playVideoInfo(context, channelBean, BipDetailKeyLog.FROME_TYPE.SCHEDULE, currentTimeMillis);


            lastActionDate.setTime(currentTimeMillis);

            // The status name comes from the duration of the VideoInfo built from the item.
            BipSingleScheduleKeyLog.logScheduleVideoClick(dateFormat.format(lastActionDate),
                    competitionName,
                    competitionId,
                    item.title,
                    item.id,
                    MatchStatusUtil.getStatusName(channelBean.getDuration()),
                    String.valueOf(currentTimeMillis));

            Map<String, String> info = new HashMap<>();
            info.put("match_id", item.sdspMatchId);
            ClickStatReporter.sendPageClickEvent(itemView.getContext(), pageSource + "", "",
                    ClickStatReporter.getMatchStatusLabel(item, false), info);

        }

        @Override
        public void onItemLongClick(View itemView, int position) {
        }

        @Override
        public void onItemFocusChange(View itemView, boolean focused, int position, GameItem item) {
            if (focused) {
                // Remembers position, itemIndex and distance from the first visible row; position
                // 12 with row 8 first visible stores 4 in slot 2.
                focusStatus = 1;
                gameAdapter.setUnfocusVisibility(gameRecyclerView, View.VISIBLE);
                gameAdapter.refreshScheduleDates(gameRecyclerView, item);
                focusedView = itemView;
                if (focusStartTime == 0) {
                    focusStartTime = System.currentTimeMillis();
                }
                focusRoundByMarkName(item.markName);
                pendingFocusView = itemView;
                focusedPositions[0] = position;
                focusedPositions[1] = item.itemIndex;
                focusedPositions[2] = position - gameLayoutManager.findFirstVisibleItemPosition();
            }
        }

        @Override
        public boolean onItemNavigate(View itemView, GameItem item, boolean forward) {
            CompetitionModel model;
            // Pages from the round currently selected in the round adapter, not from the item's
            // own round.
            model = roundAdapter.getSelectedModel();
            return loadMoreGames(item, model.position, forward);
        }

        @Override
        public void onItemKey(View itemView, int keyCode, KeyEvent keyEvent) {
            focusStatus = 3;
            resetFocusPositions();
        }
    }

    /**
     * Layout manager for the game list that keeps vertical focus inside the list and skips date
     * rows.
     */
    private class GameLayoutManager extends MyLinearLayoutManager {

        private int focusTopOffset = 0;
        private int smallOffset = 0;
        private int largeOffset = 0;
        private int bottomOffset = 0;

        public GameLayoutManager(Context context) {
            super(context);
            // All offsets are scaled by SizeUtil so they match the scaled layout.
            focusTopOffset = SizeUtil.getInstance(context).scaleWidthPx(160);
            bottomOffset = SizeUtil.getInstance(context).scaleWidthPx(140);
            smallOffset = SizeUtil.getInstance(context).scaleWidthPx(28);
            largeOffset = SizeUtil.getInstance(context).scaleWidthPx(20);
        }

        @Override
        public View onInterceptFocusSearch(View focused, int focusDir) {
            // Up and down move exactly one row, skipping a single date row (type 1) when the
            // target is attached: focused 5 down with a date row at 6 goes to 7. At either end, or
            // when the final target is not laid out, focus stays on the current view.
            if (focusDir == View.FOCUS_UP || focusDir == View.FOCUS_DOWN) {
                int itemCount = getItemCount();
                int index = getPosition(focused);
                int target = focusDir == View.FOCUS_UP ? index - 1 : index + 1;
                if (target < 0) {
                    return focused;
                } else if (target >= itemCount) {
                    return focused;
                }
                View targetView = findViewByPosition(target);
                if (targetView != null) {
                    if (targetView.getTag() instanceof GameItem) {
                        // 跳过 type 为 1 的日期行
                        if (((GameItem) targetView.getTag()).type == 1) {
                            target = focusDir == View.FOCUS_UP ? target - 1 : target + 1;
                        }
                    }
                }
                targetView = findViewByPosition(target);
                if (targetView != null) {
                    return targetView;
                }
                return focused;
            }
            // Left and right use the default search.
            return super.onInterceptFocusSearch(focused, focusDir);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
            // Enlarges the focused child's rectangle so scrolling leaves room above and below.
            // With a previous row, the room above is its height minus 20 scaled px if taller than
            // bottomOffset, else minus 28: height 200 gives 180, height 100 gives 72; without one
            // it is 160.
            int offset = focusTopOffset;
            int position = getPosition(child);
            View prevItem = findViewByPosition(position - 1);
            if (prevItem != null) {
                int height = prevItem.getHeight();
                offset = height - (height > bottomOffset ? largeOffset : smallOffset);
            }
            // When the list reports keys as blocked, the rectangle is passed on unchanged.
            if (!gameRecyclerView.isKeyBlocked()) {
                rect.top -= offset;
                rect.bottom += bottomOffset;
            }
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
    }

    /**
     * Round-list layout manager that keeps 100 scaled pixels visible above and below the focused
     * item when scrolling to it; static because it uses no fragment state.
     */
    private static class ListLinearLayoutManager extends MyLinearLayoutManager {

        private int topOffset = 0;
        private int bottomOffset = 0;

        public ListLinearLayoutManager(Context context) {
            super(context);
            topOffset = SizeUtil.getInstance(context).scaleWidthPx(100);
            bottomOffset = SizeUtil.getInstance(context).scaleWidthPx(100);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
            rect.top -= topOffset;
            rect.bottom += bottomOffset;
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
    }
}
