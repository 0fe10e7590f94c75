/*
 * Shows a competition's schedule as two linked lists: rounds on the left and games, grouped under
 * date rows, on the right. A dialog lets the user filter by season, stage and round. Startup runs
 * handleIntent, then checkNetworkAndLoad, loadFilterData and requestSeasonSchedule. When that
 * first-screen result arrives, handleSeasonSchedule builds both lists, and requestSeasonFilter,
 * requestStageFilter and requestRoundFilter then run in a chain on first load, each adding one
 * FilterPartView to the dialog. Game lists are cached in scheduleSeason under seasonId + roundId
 * and merged in the left list's order, so scrolling to either end fetches the neighbouring round.
 * A Timer reloads the current round, deferring the reload while paused, and RealTimeDataManager
 * polls scores of games whose matchStatus is "1".
 */
package com.ixraren.tvsports.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.SeasonListAdapter;
import com.ixraren.tvsports.adapter.SeasonContentAdapter;
import com.ixraren.tvsports.bip.BipDetailKeyLog;
import com.ixraren.tvsports.bip.BipSingleScheduleKeyLog;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.common.utils.PlayVideoUtil;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.ErrorCodeLogUtil;
import com.ixraren.tvsports.common.utils.MatchStatusUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.ScheduleSeasonUtils;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.detail.VideoInfo;
import com.ixraren.tvsports.model.FilterRoundSchedulesBean;
import com.ixraren.tvsports.model.FilterSeasonSchedulesBean;
import com.ixraren.tvsports.model.FilterStageSchedulesBean;
import com.ixraren.tvsports.model.GameFilterScheduleBean;
import com.ixraren.tvsports.model.GameSeasonScheduleBean;
import com.ixraren.tvsports.model.refresh.RealTimeBean;
import com.ixraren.tvsports.model.schedule.CompetitionModel;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.model.schedule.GameScheduleUtil;
import com.ixraren.tvsports.model.schedule.ScheduleSeason;
import com.ixraren.tvsports.manager.RealTimeDataManager;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.view.FilterPartView;
import com.ixraren.tvsports.view.MyLinearLayoutManager;
import com.ixraren.tvsports.view.ScheduleRecyclerView;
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

/**
 * 赛季赛程
 *
 * @see ScheduleSeason
 */
public class ScheduleSeasonActivity extends StatusBarActivity implements ViewTreeObserver.OnGlobalFocusChangeListener {
    /**
     * Used both as the log tag and as the tag handed to every RealTimeDataManager this activity
     * creates.
     */
    private final String logTag = getClass().getSimpleName();

    private boolean flagUnused = false;

    //筛选器
    private FilterDialog filterDialog = null;
    /**
     * Holds the filter parts in a fixed order: child 0 is season, 1 is stage and 2 is round. It is
     * inflated once in prepareFilterDialog and reused for every showing of the dialog.
     */
    private LinearLayout filterContainer = null;
    //列表
    private RecyclerView roundRecyclerView;
    private SeasonListAdapter roundAdapter;
    /**
     * Widens the focus rectangle so a focused round keeps neighbouring rows on screen; see
     * ListLinearLayoutManager.
     */
    private ListLinearLayoutManager listLayoutManager;

    private ScheduleRecyclerView scheduleRecyclerView;
    private SeasonContentAdapter gameAdapter;
    /**
     * Custom layout manager that steers up and down focus past date rows and reserves space above
     * focused games.
     */
    private ScheduleLayoutManager scheduleLayoutManager;

    //barView
    private TextView titleView;
    private AsyncImageView logoView;

    /**
     * One model per row of the left round list, and each model's position equals its index.
     * ScheduleSeason.getAllGameList uses this list to order the cached rounds into one game list,
     * so rebuilding it also means clearing the game cache.
     */
    private ArrayList<CompetitionModel> competitionModels = new ArrayList<>();
    /**
     * Set by scrollToRound and read by its delayed focus request, which sets it back to null.
     */
    private CompetitionModel selectedModel = null;
    private View loadingView;
    private View middleLine;
    /**
     * Made focusable only in the NORMAL state by showState, and non-focusable in every other
     * state.
     */
    private View focusAssistView;
    private View noDataView;
    private View netErrorView;
    private View menuTipLayout;
    private View filterTouchView;

    /**
     * Result of the first-screen request. It supplies competition name, logo, current round and
     * the initial round list.
     */
    private GameSeasonScheduleBean seasonScheduleBean;
    private FilterSeasonSchedulesBean filterSeasonBean;
    private FilterRoundSchedulesBean filterRoundBean;
    private List<FilterRoundSchedulesBean.Round> roundList;//本地缓存轮次集合

    private FilterStageSchedulesBean filterStageBean;

    /**
     * Filled by requestSeasonFilter. refreshRoundList walks it to find the season whose rounds it
     * rebuilds, and loadScheduleByRound skips that rebuild while it is still null or empty.
     */
    private List<FilterSeasonSchedulesBean.Season> seasons;//本地缓存赛季集合
    private List<FilterStageSchedulesBean.Stage> stages;//本地缓存赛制集合
    /**
     * Round list of the latest round-filter response. refreshRoundList rebuilds the left list from
     * it when the season or stage changes.
     */
    private List<FilterRoundSchedulesBean.Round> filterRounds;//本地缓存轮次集合
    private ScheduleSeason scheduleSeason;
    /**
     * Used both as the first delay and as the period of the Timer in startRefreshTimer.
     */
    private static final int refreshInterval = GameScheduleUtil.REFRESH_TIME;//实时刷新间隔
    private Timer refreshTimer;
    /**
     * focusHelper serves the main layout and both adapters; filterContainerHelper serves the
     * filter parts inside the dialog.
     */
    private ViewBorderEffect focusHelper, filterContainerHelper;

    /**
     * focusedView is the last focused game view, which DPAD_RIGHT returns to from the round list.
     * focusedView2 is whatever view last took focus anywhere in the window; onResume reads it.
     */
    private View focusedView, focusedView2;
    /**
     * firstLoad lets each filter response chain into the next request. It is cleared once the
     * round filter arrives, so later season or stage picks only rebuild their own level.
     * filterBuilt records that all three parts exist.
     */
    private boolean filterBuilt = false, firstLoad = true;
    /**
     * loadingMore stops the idle-scroll handler from starting a second page load. pendingRefresh
     * records that a game list arrived while paused.
     */
    private boolean loadingMore, pendingRefresh;
    private boolean scrollingUp;
    /**
     * Y of the last touch-down on the game list; onTouch compares it with the touch-up Y to set
     * scrollingUp.
     */
    private float touchDownY;

    /**
     * seasonChanged is set after the first-screen data is handled and relaxes refreshRoundList's
     * match to season only, until the first mismatch clears it. pendingReload is set by a timer
     * tick that fires while paused.
     */
    private boolean seasonChanged = false, paused = false, stopped = false, pendingReload = false;
    private RealTimeDataManager realTimeManager;

    private int currentRoundPosition = 0;
    /**
     * clickedPosition is set when a game is opened, so onResume rebinds the visible rows once and
     * then resets it to -1.
     */
    private int clickedPosition = -1, focusPosition = -1;
    /**
     * Focus memory for the game list, with -1 in every slot meaning none. Slot 0 is the adapter
     * position, slot 1 the game's itemIndex and slot 2 the distance from the first visible row.
     */
    private int[] focusedPosition = new int[3];
    /**
     * 1 while focus is in either list, 2 after the round list's first-key callback, 3 after the
     * game list's. restoreFocusAfterLoad acts only on 2 and 3.
     */
    private int focusStatus = 1;

    private String competitionName;
    private String competitionId = "";//赛事id

    private String sportsId = "";

    /**
     * Competition id passed in the live_center_competition_id extra. handleIntent uses it when the
     * pptv_sports_id extra is empty, and the game adapter prefers it.
     */
    private String sdspCompetitionId = "";//SDSP赛事id

    private String competitionLogo;//赛事logo

    private String seasonId;//赛季id
    private String stageId;//赛制id
    private String roundId;//轮次id（赛程轮次id）

    private String seasonName;//赛季名称
    private String stageName;//赛制名称
    private String roundName;//轮次（赛程轮次名称）

    private String formatName;//赛制列表中选中赛制的名称
    private String currentMarkName;
    private String lastMarkName;
    private Context context;
    /**
     * Season and stage the left list was last built for. refreshRoundList compares new ids against
     * them to decide between scrolling and rebuilding.
     */
    private String currentSeasonId;
    private String currentStageId;
    private int gameRound = -1;//场次

    /**
     * Reset to empty arrays every time the dialog opens. The level listeners fill them, borrowing
     * the current season or stage when the user skipped a level, and applyFilterSelection copies
     * them into the id and name fields.
     */
    private String[] selectedIds = new String[3];//选中的赛季、赛制、轮次ID
    private String[] selectedNames = new String[3];//选中的赛季、赛制、轮次名称

    private String lastFocusLabel = "";

    /**
     * Keys 0, 1 and 2 map a filter level to its selected index; SparseIntArray returns 0 for a
     * missing key. savedFilterIndexes is a snapshot taken at the last applied filter, and
     * showFilterDialog compares the two to rebuild levels left stale by an abandoned choice.
     */
    private SparseIntArray filterIndexes = new SparseIntArray(3), savedFilterIndexes = new SparseIntArray(3);//筛选器当前选中项位置

    /**
     * One Date reused for every log timestamp: each logging call sets it to the current time
     * first, then formats it.
     */
    private Date currentDate = new Date();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set when a load was refused for lack of network; onNetworkConnected then calls
     * reloadCurrentData instead of a full startup load.
     */
    private boolean loadingMoreFlag = false;//网络异常时置为true，网络恢复后重新加载
    private long lastActionTime = 0;

    private boolean requestLayoutFlag = false;

    /**
     * Round labels reduced to their number by extractRoundNumber, for example "Round 12" becomes
     * "12". showFilterDialog looks up the current round in this list.
     */
    private ArrayList<String> roundNames;//当前赛季赛制下的轮次名称

    /**
     * Adapter positions of games being polled for live scores. It is cleared and refilled whenever
     * loadRealTimeScores(true) re-registers.
     */
    private ArrayList<Integer> liveMatchPositions = new ArrayList<>();

    //启动
    public static void startFromAction(Context context, String competitionId, int round, String fromAction, String fromInternal) {
        // When the id fails checkPositiveInt, only a toast is shown and nothing starts. game_round
        // is written only when round > 0, so handleIntent otherwise reads its default of -1.
        if (!ErrorCodeLogUtil.checkPositiveInt(competitionId)) {//赛事ID无效时提示已下架
            TVSportsUtils.showErrorToast(context, context.getString(R.string.content_offline), Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(context, ScheduleSeasonActivity.class);
            intent.putExtra("pptv_sports_id", competitionId);
            intent.putExtra("from_action", fromAction);
            if (round > 0) {
                intent.putExtra("game_round", round);
            }
            intent.putExtra("from_internal", fromInternal);
            context.startActivity(intent);
        }
    }

    //赛事ID必传
    public static void startById(Context context, String competitionId) {
        // Always passes "1" as the sports item id and treats the given id as the SDSP competition
        // id.
        startWithCompetition(context, "1", null, competitionId);
    }

    /**
     * Launch ScheduleSeasonActivity by Competition ID.
     *
     * @param context       The Context.
     * @param sportsId      The sports item ID.
     * @param pptvId        The PPTV Competition ID.
     * @param competitionId The SDSP Competition ID.
     */
    public static void startWithCompetition(Context context, String sportsId, String pptvId, String competitionId) {
        // competitionId wins over pptvId when both are given. If both are null, the method logs
        // and returns without starting anything.
        Intent intent = new Intent(context, ScheduleSeasonActivity.class);
        if (sportsId != null) {
            intent.putExtra("sports_item_id", sportsId);
        }

        if (competitionId != null) {
            intent.putExtra("live_center_competition_id", competitionId);
        } else if (pptvId != null) {
            intent.putExtra("pptv_sports_id", pptvId);
        } else {
            TLog.d("赛事id未传入！");
            return;
        }
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reruns handleIntent, so a running instance reloads for the new competition.
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set, and removed again in onDestroy, so focusedView2
        // tracks every focus change in the window.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        setContentView(R.layout.activity_schedule_specific);
        // focusHelper must exist before initViews, because both adapters are created with it.
        focusHelper = new ViewBorderEffect((ViewGroup) findViewById(R.id.activity_schedule_specific));
        context = this;
        // scheduleSeason and realTimeManager are created before handleIntent, which can start
        // requests whose callbacks use them. initViews must also run first, because handleIntent
        // calls gameAdapter.setCompetitionId.
        scheduleSeason = new ScheduleSeason();
        realTimeManager = new RealTimeDataManager(logTag);
        resetFocusPositions();
        initViews();
        handleIntent(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        TLog.d("onStart---");
        // Runs only on a restart after onStop. It logs a re-entry, choosing the filter-screen
        // action when the dialog is still showing.
        if (stopped) {
            long now = System.currentTimeMillis();
            currentDate.setTime(now);
            if (filterDialog != null && filterDialog.isShowing()) {
                BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCREEN_SCHEDULE,
                        dateFormat.format(currentDate), competitionName, competitionId);
            } else {
                BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCHEDULE,
                        dateFormat.format(currentDate), TextUtils.isEmpty(competitionName) ? "-1" : competitionName, competitionId);
            }
            lastActionTime = now;
        }
        stopped = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        TLog.d("onResume---");
        if (realTimeManager != null) {
            realTimeManager.resume();
        }
        // Page statistics go to the dialog page or the activity page, whichever the user is
        // looking at.
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.reportDialogPage(true);
        } else {
            setSaPageAction(true);
        }
        if (paused) {
            // A timer tick arrived while paused, so the reload happens now. The timer is then
            // recreated, so the next tick comes a full interval after this reload.
            if (pendingReload) {
                reloadCurrentData();
                pendingReload = false;
                stopRefreshTimer();
                startRefreshTimer();
            } else if (gameAdapter != null) {
                if (pendingRefresh) {
                }
                // Rebinds only the visible rows. Their count is last - first + 1; for example,
                // first 3 and last 9 rebinds 7 items.
                if (clickedPosition != -1 && scheduleLayoutManager != null) {
                    gameAdapter.notifyItemRangeChanged(scheduleLayoutManager.findFirstVisibleItemPosition(), scheduleLayoutManager.findLastVisibleItemPosition() - scheduleLayoutManager.findFirstVisibleItemPosition() + 1);
                    clickedPosition = -1;
                }
            }
            paused = false;
        }
        // When the status bar is showing or a view has focus, returning to the page counts as a
        // user action time.
        if (statusBarFragment.isVisible() || focusedView2 != null) {
            lastActionTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TLog.d("onPause---");
        if (realTimeManager != null) {
            realTimeManager.pause();
        }
        // Read by onResume and RefreshTask; while true, timer reloads are only flagged.
        paused = true;
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.reportDialogPage(false);
        } else {
            setSaPageAction(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        TLog.d("onStop---");
    }

    @Override
    protected void onDestroy() {
        // The focus listener is removed before super.onDestroy, while the window's view tree is
        // still available.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDestroy();
        // Every network callback checks context != null, so nulling it makes late responses do
        // nothing.
        context = null;
        if (scheduleSeason != null) {
            scheduleSeason.clearGamesMap();
        }
        if (realTimeManager != null) {
            realTimeManager.destroy();
        }
        // Cancels the Timer so no RefreshTask posts work after destroy.
        stopRefreshTimer();
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();

        // If a load had been refused offline (loadingMoreFlag), the current round is reloaded.
        // Otherwise the startup load restarts, provided a competition id exists.
        cancelAllDialog();
        TLog.d("onNetworkConnected-mLoadedMore=" + loadingMoreFlag);
        if (loadingMoreFlag) {
            reloadCurrentData();
        } else if (!TextUtils.isEmpty(competitionId)) {
            checkNetworkAndLoad();
        }
    }

    private void initViews() {
        middleLine = findViewById(R.id.middle_line);
        noDataView = findViewById(R.id.lay_no_data);
        loadingView = findViewById(R.id.lay_data_loading);
        netErrorView = findViewById(R.id.lay_net_error);
        logoView = (AsyncImageView) findViewById(R.id.specific_item_logo);
        titleView = (TextView) findViewById(R.id.specific_item_title);
        menuTipLayout = findViewById(R.id.menu_tip_layout);

        filterTouchView = findViewById(R.id.lay_touch_filter);
        // Shows the touch filter button in TV mode and the menu tip otherwise; showState can later
        // make the menu tip visible again.
        if (DeviceUtil.isTvMode()) {
            filterTouchView.setVisibility(View.VISIBLE);
            menuTipLayout.setVisibility(View.GONE);
        } else {
            filterTouchView.setVisibility(View.GONE);
            menuTipLayout.setVisibility(View.VISIBLE);
        }
        filterTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDate.setTime(System.currentTimeMillis());
                BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SCHEDULE_MENU,
                        dateFormat.format(currentDate), competitionName, competitionId);
                // Opens the filter only when the season, stage and round results are all present
                // and at least one round is cached. The view is built here when the chained
                // requests have not already built it.
                if (competitionId != null && !"".equals(competitionId)) {
                    TLog.d("mFilterSeasonData is " + (filterSeasonBean != null));
                    // The on-screen filter button checks for all three filter levels and a cached
                    // round.
                    if (filterSeasonBean != null && filterStageBean != null && filterRoundBean != null
                            && scheduleSeason.keySize() > 0) {
                        if (!filterBuilt) {
                            buildFilterView(filterSeasonBean, filterStageBean, filterRoundBean);
                            // Remembers the numeric part of the current round name as the last
                            // focused filter label.
                            lastFocusLabel = extractRoundNumber(roundName);
                        }
                        showFilterDialog();
                    } else {
                        TVSportsUtils.showErrorToast(context, "筛选数据没获取", Toast.LENGTH_SHORT);
                    }
                } else {
                    TLog.d("未获取筛选id！");
                }
            }
        });

        roundRecyclerView = (RecyclerView) findViewById(R.id.specific_item_list);
        listLayoutManager = new ListLinearLayoutManager(this);
        roundRecyclerView.setLayoutManager(listLayoutManager);
        roundRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
        roundRecyclerView.setClipToPadding(false);
        roundRecyclerView.setClipChildren(false);

        scheduleRecyclerView = (ScheduleRecyclerView) findViewById(R.id.specific_item_content);
        focusAssistView = findViewById(R.id.item_focus_assist);
        focusAssistView.setFocusable(false);
        scheduleLayoutManager = new ScheduleLayoutManager(this);
        scheduleRecyclerView.setLayoutManager(scheduleLayoutManager);
        // Spacing is a negative scaled value of 32 with two flags; the decoration's behaviour is
        // defined in SpaceItemDecoration.
        scheduleRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.getInstance(context).scale(-32), true, false));

        // Starts with an empty list; buildGameList and the load callbacks fill it through
        // refreshScheduleList.
        gameAdapter = new SeasonContentAdapter(context, new ArrayList<GameItem>(), focusHelper);
        gameAdapter.setOnItemClickListener(new GameItemListener());
        scheduleRecyclerView.setAdapter(gameAdapter);
        // Touch direction tracking and edge-triggered page loads are attached only when
        // DeviceUtil.isTvMode() is true.
        if (DeviceUtil.isTvMode()) {
            scheduleRecyclerView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // A positive difference means the finger moved down, which pulls
                            // earlier rows into view; scrollingUp records that.
                            scrollingUp = event.getY() - touchDownY > 0;
                            break;
                    }
                    return false;
                }
            });
            scheduleRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Acts only when scrolling stops and the list has items. The round of the item
                    // one row below the first fully visible row is taken as the round at the top.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && gameAdapter.getGameList().size() != 0) {
                        int firstVisiblePosition = scheduleLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int lastVisiblePosition = scheduleLayoutManager.findLastCompletelyVisibleItemPosition() - 1;
                        GameItem firstItem = gameAdapter.getGameList().get(firstVisiblePosition + 1);
                        CompetitionModel temp = findModelByItem(firstItem);
                        // The mark is seasonId + roundId. Only when it differs from the previous
                        // top round does the left list move and the saved round index change.
                        String markName = temp.seasonId + temp.roundId;
                        if (!TextUtils.equals(markName, lastMarkName)) {
                            focusRoundByMarkName(firstItem.markName);
                            if (!TextUtils.equals(temp.roundName, "")) {
                                try {
                                    // Saves the round number minus one as the filter's round
                                    // index; for example, "Round 5" gives 4. Names without a plain
                                    // number, such as "1/8", make Integer.valueOf throw, and the
                                    // exception is ignored.
                                    int savedRoundIndex = Integer.valueOf(extractRoundNumber(temp.roundName)) - 1;
                                    savedFilterIndexes.put(2, savedRoundIndex);
                                } catch (Exception ignore) {
                                }
                                lastMarkName = markName;
                            }
                        }

                        // lastVisiblePosition is already one less than the last fully visible row.
                        // With 30 items, last fully visible 29 gives 28, which equals 30 - 2, so
                        // this fires at the bottom edge.
                        if (!loadingMore && (firstVisiblePosition == 0
                                || lastVisiblePosition == gameAdapter.getItemCount() - 2)) {
                            loadingMore = true;
                            // At the top, a downward swipe loads the next round after the bottom
                            // row's round. An upward swipe loads the round before the top round.
                            if (firstVisiblePosition == 0) {
                                if (!scrollingUp) {
                                    GameItem lastItem = gameAdapter.getGameList().get(lastVisiblePosition);
                                    CompetitionModel lastTemp = findModelByItem(lastItem);
                                    loadMoreGames(firstItem, lastTemp.position, true);
                                } else {
                                    loadMoreGames(firstItem, temp.position, false);
                                }
                            } else if (lastVisiblePosition == gameAdapter.getItemCount() - 2) {
                                GameItem lastItem = gameAdapter.getGameList().get(lastVisiblePosition);
                                CompetitionModel lastTemp = findModelByItem(lastItem);
                                loadMoreGames(firstItem, lastTemp.position, true);
                            }
                        }
                    }
                }
            });
        }
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // The pptv_sports_id extra sets both sportsId and competitionId, and competitionId
            // falls back to the SDSP id when it is empty.
            String id = intent.getStringExtra("pptv_sports_id");
            gameRound = intent.getIntExtra("game_round", -1);
            sportsId = id;
            competitionId = id;
            sdspCompetitionId = intent.getStringExtra("live_center_competition_id");
            String category = intent.getStringExtra("from_action");

            TLog.d("initIntentParameter:mCompetitionId is " + competitionId + "mSdspCompetitionId: " + sdspCompetitionId);
            if (TextUtils.isEmpty(competitionId)) {
                competitionId = sdspCompetitionId;
            }

            if (!TextUtils.isEmpty(competitionId)) {
                // Launches from "tvsports_competition_outin" skip the load here. The adapter's
                // competition id is still set.
                if (!TextUtils.equals(category, "tvsports_competition_outin")) {
                    checkNetworkAndLoad();
                }
                gameAdapter.setCompetitionId(sdspCompetitionId == null ? competitionId : sdspCompetitionId);
            } else {
                // With no id at all, the page goes to DEAD_END and no request is made.
                showState(State.DEAD_END);
            }
        }
    }

    private void checkNetworkAndLoad() {
        // When offline, hides the spinner, flags the refused load and offers a retry dialog. Retry
        // shows the spinner and calls this method again; back leaves the page.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            loadingView.setVisibility(View.GONE);
            loadingMoreFlag = true;
            showNetDialog(new DialogUtil.RetryCallback() {
                @Override
                public void onRetry() {
                    loadingView.setVisibility(View.VISIBLE);
                    checkNetworkAndLoad();
                }
            }, new DialogUtil.BackCallback() {
                @Override
                public void onBack() {
                    onBackPressed();
                }
            });
        } else {
            loadingMoreFlag = false;
            loadFilterData();
        }
    }

    private void loadFilterData() {
        // startRefreshTimer does nothing if a timer already runs, so repeated startup loads keep
        // one Timer.
        prepareFilterDialog();
        startRefreshTimer();
        currentDate.setTime(System.currentTimeMillis());
    }

    //赛事赛程筛选请求
    private void prepareFilterDialog() {
        // The first-screen request is sent before the dialog exists. The dialog and its container
        // are built once and reused on later loads.
        requestSeasonSchedule("1", competitionId, sdspCompetitionId);
        TLog.d("getRoundFilterData end");
        if (filterDialog == null) {
            filterDialog = new FilterDialog(context, R.style.dialog_filter, this);
        }
        if (filterContainer == null) {
            View filterContainerView = LayoutInflater.from(context).inflate(R.layout.activity_filter, null);
            filterContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterDialog.onBackPressed();
                }
            });
            SizeUtil.getInstance(context).scaleView(filterContainerView);
            filterContainer = (LinearLayout) filterContainerView.findViewById(R.id.filter_container);
            filterContainerHelper = new ViewBorderEffect(filterContainer);
            filterDialog.setContentView(filterContainerView);
        }
    }

    //赛事赛程请求（获取currentRound和seasonId）
    private void requestSeasonSchedule(String sportsType, String competitionId, String sdspCompetitionId){

        RequestSender.getInstance().sendGetGameSeasonSchedules(new ResponseCallback() {

            @Override
            public void onSuccess(Object resultData) {
                onSeasonLoaded((GameSeasonScheduleBean) resultData);
            }

            public void onSeasonLoaded(GameSeasonScheduleBean seasonScheduleBean) {
                // A null context means the activity was destroyed, so the result is dropped.
                if (context != null) {
                    if (seasonScheduleBean != null) {
                        ScheduleSeasonActivity.this.seasonScheduleBean = seasonScheduleBean;
                        // Incomplete data ends in DEAD_END and returns before the ENTER_SCHEDULE
                        // log; a null result still reaches that log.
                        if (seasonScheduleBean.data == null
                                || seasonScheduleBean.data.roundList == null
                                || seasonScheduleBean.data.roundList.size() == 0
                                || seasonScheduleBean.data.currentRoundMatchList == null) {
                            showState(State.DEAD_END);
                            TLog.e(logTag, context.getResources().getString(R.string.incomplete_data) + seasonScheduleBean.toString());
                            return;
                        } else {
                            // handleSeasonSchedule runs first so seasonId and stageId are set
                            // before the season-filter chain reads them.
                            handleSeasonSchedule(ScheduleSeasonActivity.this.seasonScheduleBean);
                            requestSeasonFilter(ScheduleSeasonActivity.this.competitionId);
                        }
                    } else {
                        showState(State.DEAD_END);
                        TVSportsUtils.showErrorToast(context, "暂无筛选数据", Toast.LENGTH_SHORT);
                    }
                    BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCHEDULE,
                            dateFormat.format(currentDate), TextUtils.isEmpty(competitionName) ? "-1" : competitionName,
                            ScheduleSeasonActivity.this.competitionId);
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                if (context != null) {
                    // A failed first-screen request shows the error state, a toast and a dialog
                    // whose back action leaves the page.
                    TLog.e("赛事赛程首屏返回数据异常:" + error.toString());
                    showState(State.ERROR);
                    TVSportsUtils.showErrorToast(context, "筛选数据获取失败", Toast.LENGTH_SHORT);
                    DialogUtil.showBackDialog(ScheduleSeasonActivity.this, new DialogUtil.BackCallback() {
                        @Override
                        public void onBack() {
                            onBackPressed();
                        }
                    });
                    BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCHEDULE,
                            dateFormat.format(currentDate), TextUtils.isEmpty(competitionName) ? "-1" : competitionName,
                            ScheduleSeasonActivity.this.competitionId);
                }
            }
        }, competitionId, sdspCompetitionId, "1");
    }

    private void handleSeasonSchedule(GameSeasonScheduleBean seasonScheduleBean) {
        // Stricter than the caller's check: an empty current match list also gives NODATA rather
        // than building lists.
        if (seasonScheduleBean.data == null || seasonScheduleBean.data.roundList == null
                || seasonScheduleBean.data.roundList.size() == 0 || seasonScheduleBean.data.currentRoundMatchList == null
                || seasonScheduleBean.data.currentRoundMatchList.size() == 0) {
            TLog.d("filterData is error___");
            showState(State.NODATA);
        } else {
            String cRoundId = "";
            String cSeasonId = "";
            String cRoundName = "";
            String cStageId = "";
            String cFormatName = "";
            String cSeasonName = "";

            // Competition name and logo come from the first match of the current round.
            competitionName = seasonScheduleBean.data.currentRoundMatchList.get(0).cataTitle;

            if (!TextUtils.isEmpty(seasonScheduleBean.data.competitionId)) {
                // A non-empty competition id from the server replaces the id taken from the
                // intent.
                competitionId = seasonScheduleBean.data.competitionId;
            }

            competitionLogo = seasonScheduleBean.data.currentRoundMatchList.get(0).cataLogo;

            TLog.d("getCurrentRound:mCompetitionName and mCompetitionLogo" + competitionName + "====" + competitionLogo + "==mCompetitionId is " + competitionId);
            logoView.setImageUrl(competitionLogo, R.drawable.icon_schedule_default);
            titleView.setText(competitionName);

            String currentRoundNotFormatId;
            currentSeasonId = seasonScheduleBean.data.seasonId;
            stageId = seasonScheduleBean.data.roundList.get(0).stageId;
            TLog.d("getCurrentRound:mStageId is " + stageId);

            if (!TextUtils.isEmpty(cRoundId)) {
                cSeasonName = "";
                cFormatName = "";
                cSeasonId = "";
            } else {
                //解析currentRound字段，以"_"分隔的首段为stageId
                currentRoundNotFormatId = seasonScheduleBean.data.currentRound != null ? seasonScheduleBean.data.currentRound : "";
                // The first "_" segment of currentRound becomes the stage id, while the whole
                // string is kept as the round id; for example, "45_3" gives stage "45" and round
                // "45_3". A null currentRound becomes "" and gives an empty stage.
                String[] currentRounds = currentRoundNotFormatId.split("_");
                cStageId = currentRounds[0].trim();
                currentStageId = cStageId;
                cSeasonId = seasonScheduleBean.data.seasonId;
                roundList = seasonScheduleBean.data.roundList;
                // Takes the name of the round whose stageRoundId equals the whole currentRound
                // string; the last match wins, and with no match the name stays "".
                for (FilterRoundSchedulesBean.Round round : seasonScheduleBean.data.roundList) {
                    cRoundName = currentRoundNotFormatId.equals(round.stageRoundId) ? round.stageRoundName : cRoundName;
                }
                // An empty currentRound falls back to the first round in the list.
                cRoundId = currentRoundNotFormatId != null && !"".equals(currentRoundNotFormatId) ? currentRoundNotFormatId : seasonScheduleBean.data.roundList.get(0).stageRoundId;
                // The stage name comes from the first match's matchInfo, or is "" when matchInfo
                // is null.
                cFormatName = seasonScheduleBean.data.currentRoundMatchList.size() != 0 ? seasonScheduleBean.data.currentRoundMatchList.get(0).matchInfo != null ? seasonScheduleBean.data.currentRoundMatchList.get(0).matchInfo.stageName : "" : "";
                cSeasonName = seasonScheduleBean.data.seasonName;
            }

            roundId = cRoundId;
            stageId = cStageId;
            seasonId = cSeasonId;
            roundName = cRoundName;
            formatName = cFormatName;
            seasonName = cSeasonName;

            // Both lists are built only when a round id was found; otherwise the page shows
            // NODATA.
            if (!TextUtils.isEmpty(roundId)) {
                buildRoundList(seasonScheduleBean);
                buildGameList(seasonScheduleBean);
            } else {
                showState(State.NODATA);
            }

            // From here until the first season mismatch, refreshRoundList compares only the season
            // id.
            seasonChanged = true;
        }
    }

    /**
     * 请求赛季筛选数据
     *
     * @param competitionId 赛事id
     */
    private void requestSeasonFilter(String competitionId) {
        TLog.d("getSeasonFilterData inner ");
        RequestSender.getInstance().sendGetFilterSeason(new ResponseCallback() {
            @Override
            public void onSuccess(Object resultData) {
                onSeasonFilterLoaded((FilterSeasonSchedulesBean) resultData);
            }

            private void onSeasonFilterLoaded(FilterSeasonSchedulesBean seasonBean) {
                if (context != null) {
                    TLog.d("getSeasonFilterData is " + (seasonBean == null));
                    if (seasonBean != null) {
                        filterSeasonBean = seasonBean;
                        if (filterSeasonBean.data != null
                                && filterSeasonBean.data.seasonList != null
                                && filterSeasonBean.data.seasonList.size() > 0) {

                            // Stored for refreshRoundList. The season part is built at once, at
                            // index 0.
                            seasons = filterSeasonBean.data.seasonList;
                            ScheduleSeasonActivity.this.buildSeasonFilter(seasons);

                            // On first load the chain continues to stages for the season found by
                            // handleSeasonSchedule.
                            if (firstLoad) {
                                TLog.d("initFilterDialog  mCurrentSeasonId is " + ScheduleSeasonActivity.this.currentSeasonId + "seasonId is " + ScheduleSeasonActivity.this.seasonId);
                                requestStageFilter(ScheduleSeasonActivity.this.competitionId, ScheduleSeasonActivity.this.seasonId);
                            }

                            // Incomplete entries are only logged; they still appear in the filter.
                            for (FilterSeasonSchedulesBean.Season season : seasons) {
                                if (TextUtils.isEmpty(season.seasonId)
                                        || TextUtils.isEmpty(season.seasonName)) {
                                    TLog.e("该数据不全:" + season.toString());
                                }
                            }
                            // Returns before the empty-data toast, which is reached only for a
                            // null result or an empty season list.
                            return;
                        } else {
                            TLog.e("赛事赛程赛季接口返回数据为空:" + seasonBean.toString());
                        }
                    }
                    TVSportsUtils.showErrorToast(context, "赛季数据为空！", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                TLog.e("赛事赛程赛季接口返回数据异常:" + error.toString());
                if (context != null) {
                    TVSportsUtils.showErrorToast(context, "赛季数据获取异常！", Toast.LENGTH_SHORT);
                }
            }
        }, "1", competitionId);
    }

    /**
     * 请求赛制筛选数据
     *
     * @param competitionId 赛事id
     * @param seasonId      赛季ID
     */
    private void requestStageFilter(String competitionId, String seasonId){
        RequestSender.getInstance().sendGetFilterStages(new ResponseCallback() {
            @Override
            public void onSuccess(Object resultData) {
                onStageFilterLoaded((FilterStageSchedulesBean) resultData);
            }

            private void onStageFilterLoaded(FilterStageSchedulesBean stageBean) {
                if (context != null) {
                    if (stageBean != null) {
                        filterStageBean = stageBean;
                        // stageList is read only when data is present, and checked on the next line.
                        stages = filterStageBean.data != null ? filterStageBean.data.stageList : null;
                        if (stages != null && stages.size() > 0) {
                            TLog.d("getStageFilterData:mStageId is " + stageId);
                            // Rebuilding index 1 also removes the round part after it, so a new
                            // stage list never sits beside an old round list.
                            buildStageFilter(stages);

                            if (firstLoad) {
                                TLog.d("initFilterDialog  mCurrentStageId is " + ScheduleSeasonActivity.this.stageId);
                                requestRoundFilter(ScheduleSeasonActivity.this.competitionId, "1", ScheduleSeasonActivity.this.seasonId, ScheduleSeasonActivity.this.stageId);
                            }

                            for (FilterStageSchedulesBean.Stage stage : stages) {
                                if (TextUtils.isEmpty(stage.stageId)
                                        || TextUtils.isEmpty(stage.stageName)) {
                                    TLog.e("该数据不全：" + stage.toString());
                                }
                            }
                        } else {
                            // With no stages, every part after the season part (index 0) is
                            // removed, so the dialog offers only seasons.
                            int childSize = filterContainer.getChildCount();
                            TLog.e("赛事赛程赛季接口返回数据为空:" + stageBean.toString());
                            if (context != null) {
                                TVSportsUtils.showErrorToast(context, "筛选数据为空！", Toast.LENGTH_SHORT);
                            }
                            if (childSize > 1) {
                                filterContainer.removeViews(1, childSize - 1);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                super.onFail(error);
                // A failed stage request also drops every part after the season part.
                int childSize = filterContainer.getChildCount();
                TLog.d("onFail so need remove view childSize " + childSize);
                if (childSize > 1) {
                    filterContainer.removeViews(1, childSize - 1);
                }

                if (context != null) {
                    TVSportsUtils.showErrorToast(context, "筛选数据获取失败,请重试!", Toast.LENGTH_SHORT);
                }
                TLog.e("赛事赛程阶段接口返回数据异常:" + error.toString());
            }
        }, competitionId, seasonId);
    }

    /**
     * 请求轮次筛选数据
     *
     * @param competitionId 赛事id
     * @param sportsType    运动类型id
     * @param seasonId      赛季id
     * @param stageId       赛季阶段
     */
    private void requestRoundFilter(String competitionId, String sportsType, String seasonId, String stageId){
        RequestSender.getInstance().sendGetFilterRound(new ResponseCallback() {
            @Override
            public void onSuccess(Object resultData) {
                onRoundFilterLoaded((FilterRoundSchedulesBean) resultData);
            }

            private void onRoundFilterLoaded(FilterRoundSchedulesBean roundBean) {
                if (context != null) {
                    if (roundBean != null) {
                        filterRoundBean = roundBean;
                        if (filterRoundBean.data != null
                                && filterRoundBean.data.roundList != null
                                && filterRoundBean.data.roundList.size() > 0) {

                            filterRounds = filterRoundBean.data.roundList;
                            TLog.d("getRoundFilterData:round size is" + filterRounds.size());
                            // The round part is added at index 2, which needs the season and stage
                            // parts already present.
                            ScheduleSeasonActivity.this.buildRoundFilter(filterRounds);

                            if (firstLoad) {
                                // Default indexes are computed only once the season, stage and
                                // round results all exist. firstLoad is then cleared, so later
                                // picks do not restart the chain.
                                setDefaultFilterStatus(filterSeasonBean, filterStageBean, filterRoundBean);
                            }
                            firstLoad = false;
                            filterBuilt = true;

                            for (FilterRoundSchedulesBean.Round round : filterRoundBean.data.roundList) {
                                if (TextUtils.isEmpty(round.stageRoundId)
                                        || TextUtils.isEmpty(round.stageRoundName)) {
                                    TLog.e("该数据不全：" + round.toString());
                                }
                            }
                            return;
                        } else {
                            TLog.e("赛事赛程轮次接口返回数据为空:" + roundBean.toString());
                        }
                    }
                    TVSportsUtils.showErrorToast(context, "轮次数据为空！", Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onFail(ErrorResponseModel error) {
                super.onFail(error);
                // A failed round request removes only the round part, keeping season and stage.
                int childSize = filterContainer.getChildCount();
                TLog.d("onFail so need remove view childSize " + childSize);
                if (childSize > 2) {
                    filterContainer.removeViews(2, childSize - 2);
                }

                if (context != null) {
                    TVSportsUtils.showErrorToast(context, "筛选数据获取失败,请重试!", Toast.LENGTH_SHORT);
                }

                TLog.e("赛事赛程轮次接口返回数据异常:" + error.toString());
            }
        }, competitionId, "1", seasonId, stageId);
    }

    /**
     * 根据首屏赛程数据中的轮次集合构造左边的列表数据并刷新列表
     *
     * @param bean 首屏赛程数据
     */
    private boolean buildRoundList(GameSeasonScheduleBean bean) {
        if (bean.data.roundList != null || bean.data.roundList.size() != 0) {
            // Each model's position is its index. nowRound is "1" only for the round matching
            // roundId, and that index becomes currentRoundPosition.
            competitionModels.clear();
            int listPosition = 0;
            TLog.d("refreshRoundListData---round list=" + bean.data.roundList);
            for (FilterRoundSchedulesBean.Round round : bean.data.roundList) {
                CompetitionModel temp = new CompetitionModel();
                temp.title = round.stageRoundName;
                temp.seasonId = seasonId;
                temp.roundId = round.stageRoundId;
                temp.seasonName = seasonName;
                temp.formatName = formatName;
                temp.roundName = round.stageRoundName;
                temp.nowRound = roundId.equals(round.stageRoundId) ? "1" : "0";
                temp.position = listPosition++;
                if ("1".equals(temp.nowRound)) {
                    currentRoundPosition = temp.position;
                }
                competitionModels.add(temp);
            }
            // currentMarkName is filled only when empty; refreshRoundList and reloadCurrentData
            // clear it so the next build sets it again.
            if (TextUtils.isEmpty(currentMarkName)) {
                currentMarkName = seasonId + roundId;
                TLog.d("refreshListData---mCurrentMarkName=" + currentMarkName);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first build creates and attaches the adapter; later builds replace its
                    // data and the highlighted mark.
                    if (roundAdapter == null) {
                        roundAdapter = new SeasonListAdapter(context, competitionModels, focusHelper);
                        roundAdapter.setAdapterListener(new RoundItemListener());
                        roundRecyclerView.setAdapter(roundAdapter);
                    } else {
                        roundAdapter.updateData(competitionModels, currentMarkName);
                    }
                    TLog.d("refreshRoundListData---mListCurrentPosition=" + currentRoundPosition);
                    // Scrolls so the current round sits two rows below the top. For example,
                    // position 7 scrolls to 5, and positions 0 and 1 scroll to 0.
                    listLayoutManager.scrollToPositionWithOffset(Math.max(currentRoundPosition - 2, 0), 0);
                }
            });
            return true;//已刷新列表布局
        }
        return false;//未刷新列表
    }

    private boolean buildGameList(GameSeasonScheduleBean bean) {
        // Caches the first-screen games under seasonId + roundId, then shows every cached round
        // merged in left-list order. initPos is the cached round's current-date position.
        ArrayList<GameItem> games = ScheduleSeasonUtils.fromScheduleSeasonGson(bean);
        if (games != null && games.size() != 0) {
            String markName = seasonId + roundId;
            scheduleSeason.putGamesMap(markName, games);
            gameAdapter.setItemFocusedPosition(-1);
            ArrayList<GameItem> data = scheduleSeason.getAllGameList(competitionModels, markName);
            int initPos = scheduleSeason.getCurrentDatePosition(markName);
            // A remembered focus is restored at itemIndex + initPos; -1 means no item focus.
            gameAdapter.refreshScheduleList(data, focusedPosition[1] != -1 ? focusedPosition[1] + initPos : -1);
            loadRealTimeScores(true);
            // With focus memory reset to -1, the offset is -1 + initPos - (-1) = initPos. With
            // itemIndex 3, row offset 6 and initPos 10, it is 13 - min(6, 4) = 9, keeping at most
            // four rows above.
            scheduleLayoutManager.scrollToPositionWithOffset(Math.max(0, focusedPosition[1] + initPos - Math.min(focusedPosition[2], 4)), 0);
            TLog.d("getGameDataByRoundId--mFocusedPosition[1]=" + focusedPosition[1] + ",mFocusedPosition[2]=" + focusedPosition[2] + ",mIsStatusFocused=" + focusStatus);

            if (CacheUtil.getTeamIcons() == null) {
            }
            showState(State.NORMAL);

            // Focus is not handed back while paused; pendingRefresh records that.
            if (paused) {
                pendingRefresh = true;
            } else {
                restoreFocusAfterLoad();
            }
            return true;
        } else {
            // An empty conversion shows NODATA; both paths return true.
            showState(State.NODATA);
            return true;
        }
    }

    /**
     * 调用轮次赛程接口，获取本轮次的场次信息
     */
    private void loadGamesByRound(String competitionId, String seasonId, String stageId, String roundId){
        // Loads a whole round with no anchor game and loadTop false; the stage id is passed on as
        // formatId.
        loadScheduleByRound(null, competitionId, seasonId, seasonName, stageId, roundId, false);
    }

    private void loadScheduleByRound(final GameItem gameItem, final String competitionId, final String seasonId, final String seasonName, final String formatId, final String roundId, final boolean loadTop){
        TLog.d("getScheduleByRound seasonId and roundId " + seasonId + "---" + roundId + "mSeasons " + seasons);
        // The left list is realigned only once the season filter has supplied seasons.
        if (seasons != null && seasons.size() > 0) {
            refreshRoundList(seasonId, formatId, roundId, focusStatus == 1);
        }
        // The cache key is built from the activity fields, not the parameters; callers set those
        // fields before calling.
        final String key = this.seasonId + this.roundId;
        TLog.d("getScheduleByRound  " + scheduleSeason.containsKeyInMap(key));
        // A cached round is shown without a request. When its current-date position is -1, the
        // merged list is pushed to the adapter first and the position read again.
        if (scheduleSeason.containsKeyInMap(key)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showState(State.NORMAL);
                    int initPosition = scheduleSeason.getCurrentDatePosition(key);
                    if (initPosition == -1) {
                        gameAdapter.refreshScheduleList(scheduleSeason.getAllGameList(competitionModels, key), -1);
                        initPosition = scheduleSeason.getCurrentDatePosition(key);
                    }
                    scheduleLayoutManager.scrollToPositionWithOffset(initPosition, 0);

                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.VISIBLE);
                }
            });
            // Records the season and stage that the left list now reflects, before the response
            // arrives.
            currentSeasonId = this.seasonId;
            currentStageId = formatId;
            RequestSender.getInstance().sendGetGameSeasonByRoundSchedules(new ResponseCallback() {
                @Override
                public void onSuccess(Object resultData) {
                    onGameLoaded((GameFilterScheduleBean) resultData);
                }

                public void onGameLoaded(GameFilterScheduleBean bean) {
                    if (context != null && bean != null) {
                        // This key uses the parameters captured for this request, so a response
                        // lands in its own round's cache entry.
                        ArrayList<GameItem> gameItems = ScheduleSeasonUtils.fromFilterScheduleGson(seasonId, seasonName, roundId, roundList, bean);
                        if (gameItems != null && gameItems.size() != 0) {
                            String key = seasonId + roundId;
                            TLog.d("key is :" + key);
                            scheduleSeason.putGamesMap(key, gameItems);
                            gameAdapter.setItemFocusedPosition(-1);
                            ArrayList<GameItem> data = scheduleSeason.getAllGameList(competitionModels, key);
                            int initPos = scheduleSeason.getCurrentDatePosition(key);
                            // Same position and scroll arithmetic as buildGameList.
                            gameAdapter.refreshScheduleList(data, focusedPosition[1] != -1 ? focusedPosition[1] + initPos : -1);
                            loadRealTimeScores(true);
                            scheduleLayoutManager.scrollToPositionWithOffset(Math.max(0, focusedPosition[1] + initPos - Math.min(focusedPosition[2], 4)), 0);
                            TLog.d("getGameDataByRoundId--mFocusedPosition[1]=" + focusedPosition[1] + ",mFocusedPosition[2]=" + focusedPosition[2] + ",mIsStatusFocused=" + focusStatus);
                            showState(State.NORMAL);
                            if (paused) {
                                pendingRefresh = true;
                            } else {
                                restoreFocusAfterLoad();
                            }
                        } else {
                            TLog.e("赛事赛程返回数据为空:" + bean.toString());
                            showState(State.NODATA);
                        }
                    }
                }

                @Override
                public void onFail(ErrorResponseModel error) {
                    if (context != null) {
                        TLog.e("赛事赛程返回数据异常:" + error.toString());
                        // A failed round request shows the error state and dismisses the base
                        // activity's progress dialog.
                        showState(State.ERROR);
                        ((BaseActivity) context).dismissProgressDialog();
                    }
                }
            }, competitionId, "1", seasonId, roundId);
        }
    }

    private void loadGamesForRound(final GameItem gameItem, final String competitionId, final String seasonId, final String seasonName, final String formatId, final String roundId, final boolean loadTop){
        TLog.d("getScheduleByRound seasonId and roundId " + seasonId + "---" + roundId);
        // Marks the list as loading, so loadMoreGames returns early until the response clears it.
        scheduleRecyclerView.setIsLoading(true);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
            }
        });
        if (seasons != null && seasons.size() > 0) {
            refreshRoundList(seasonId, formatId, roundId, focusStatus == 1);
        }
        currentSeasonId = this.seasonId;
        currentStageId = formatId;
        RequestSender.getInstance().sendGetGameSeasonByRoundSchedules(new ResponseCallback() {
            @Override
            public void onSuccess(Object resultData) {
                onGameLoaded((GameFilterScheduleBean) resultData);
            }

            public void onGameLoaded(GameFilterScheduleBean bean) {
                // The loading flag is cleared through post so it runs on the UI thread.
                if (scheduleRecyclerView != null) {
                    scheduleRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            scheduleRecyclerView.setIsLoading(false);
                        }
                    });
                }
                if (context != null && bean != null) {
                    // The anchor game's current top is measured before the list changes, so it can
                    // be put back near the same height.
                    int focusTop = 0;
                    View focus = scheduleLayoutManager.findViewByPosition(gameAdapter.getGameList().indexOf(gameItem));
                    if (focus != null) {
                        focusTop = focus.getTop();
                    }
                    ArrayList<GameItem> gameItems = ScheduleSeasonUtils.fromFilterScheduleGson(seasonId, seasonName, roundId, roundList, bean);
                    if (gameItems != null && gameItems.size() != 0) {
                        String key = seasonId + roundId;
                        TLog.d("key is :" + key);
                        scheduleSeason.putGamesMap(key, gameItems);
                        gameAdapter.setItemFocusedPosition(-1);
                        ArrayList<GameItem> data = scheduleSeason.getAllGameList(competitionModels, key);
                        // The anchor game is found again in the merged list, and the row just
                        // before it is taken as its header. When paging back and that header is a
                        // date row (type 1), focus moves two rows up; for example, 20 becomes 18.
                        int position = gameItem == null ? -1 : data.indexOf(gameItem);
                        GameItem headerItem = position == -1 ? null : data.get(position - 1);
                        if (!loadTop && (headerItem != null && headerItem.type == 1)) {
                            position = position - 2;
                        }
                        // The loadTop argument carries the paging direction through to the
                        // adapter.
                        gameAdapter.refreshScheduleList(data, position, loadTop);
                        loadRealTimeScores(true);
                        focusedPosition[0] = position;
                        focusedPosition[1] = headerItem != null ? headerItem.itemIndex : 1;
                        // The row offset is measured before the scroll below runs.
                        focusedPosition[2] = position - scheduleLayoutManager.findFirstVisibleItemPosition();
                        // Paging forward only scrolls to the anchor. Paging back keeps it at least
                        // a scaled 166 from the top, or at its old top if that is lower.
                        if (loadTop) {
                            scheduleLayoutManager.scrollToPosition(position);
                        } else {
                            focusPosition = position;
                            scheduleLayoutManager.scrollToPositionWithOffset(position, Math.max(focusTop, SizeUtil.getInstance(context).scale(166)));
                        }
                        showState(State.NORMAL);
                    } else {
                        TLog.e("赛事赛程返回数据为空:" + bean.toString());
                        showState(State.NODATA);
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                TLog.e("赛事赛程返回数据异常:" + error.toString());

                if (scheduleRecyclerView != null) {
                    scheduleRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            scheduleRecyclerView.setIsLoading(false);
                        }
                    });
                }
                if (context != null) {
                    if (loadingView != null) {
                        // The spinner is hidden only on failure here; on success showState hides
                        // it.
                        loadingView.setVisibility(View.GONE);
                    }
                    TVSportsUtils.showErrorToast(context, "无法获取到数据,请检查网络!", Toast.LENGTH_SHORT);
                    ((BaseActivity) context).dismissProgressDialog();
                }
            }
        }, competitionId, "1", seasonId, roundId);
    }

    /**
     * 刷新轮次列表
     * 如果seasonId（及stageId）与当前的currentSeasonId（及currentStageId）一样，只定位到对应轮次
     * 否则重新构造轮次数据
     */
    private boolean refreshRoundList(String seasonId, String stageId, String roundId, final boolean requestFocus) {
        TLog.d("refreshListData---seasonId=" + seasonId + ",roundId=" + roundId + ",mCurrentSeasonId=" + currentSeasonId +
                ",mCurrentStageId =" + currentStageId + ",mIsStatusFocused=" + focusStatus + "requestFocus=" + requestFocus);
        TLog.d("suning:seasonId=" + seasonId + "mCurrentSeasonId=" + currentSeasonId + ",mCurrentStageId =" + currentStageId + ",stageId =" + stageId);
        // While seasonChanged holds, an equal season id only scrolls the list, and the first
        // different id clears the flag. Otherwise both season and stage must match to skip the
        // rebuild. A false return means the list was only scrolled.
        if (seasonChanged) {
            if (seasonId != null && seasonId.equals(currentSeasonId)) {
                scrollToRound(roundId, requestFocus);
                return false;
            } else {
                seasonChanged = false;
            }
        } else {
            if (seasonId != null && seasonId.equals(currentSeasonId) && stageId != null && stageId.equals(currentStageId)) {
                scrollToRound(roundId, requestFocus);
                return false;
            }
        }

        // The cache is cleared along with the models, because merged game lists depend on the
        // models' order.
        competitionModels.clear();
        scheduleSeason.clearGamesMap();
        currentMarkName = null;

        for (FilterSeasonSchedulesBean.Season season : seasons) {
            // Rows come only from filterRounds under the matching season; every row gets nowRound
            // "0" and an empty formatId.
            if (TextUtils.equals(seasonId, String.valueOf(season.seasonId)) && filterRounds != null && filterRounds.size() != 0) {
                int size = filterRounds.size();
                for (int i = 0; i < size; i++) {
                    FilterRoundSchedulesBean.Round round = filterRounds.get(i);

                    CompetitionModel temp = new CompetitionModel();
                    temp.title = round.stageRoundName;
                    temp.seasonId = season.seasonId;
                    temp.formatId = "";
                    temp.roundId = round.stageRoundId;
                    temp.seasonName = season.seasonName;
                    temp.formatName = formatName;
                    temp.roundName = round.stageRoundName;
                    temp.nowRound = "0";
                    temp.position = 0 + i;
                    competitionModels.add(temp);

                    // The row whose id equals roundId becomes the scroll target.
                    if (TextUtils.equals(roundId, temp.roundId)) {
                        currentRoundPosition = competitionModels.size() - 1;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(currentMarkName)) {
            currentMarkName = seasonId + roundId;
            TLog.d("refreshListData---mCurrentMarkName=" + currentMarkName);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (roundAdapter == null) {
                    roundAdapter = new SeasonListAdapter(context, competitionModels, focusHelper);
                    // Without requestFocus, the adapter gets an empty mark, so no round is
                    // highlighted.
                    if (!requestFocus) {
                        roundAdapter.setCurrentMarkName("");
                    } else {
                        roundAdapter.setCurrentMarkName(currentMarkName);
                    }
                    roundAdapter.setAdapterListener(new RoundItemListener());
                    roundRecyclerView.setAdapter(roundAdapter);
                } else {
                    roundAdapter.updateData(competitionModels, requestFocus ? currentMarkName : "");
                }
                TLog.d("refreshListData---scrollToPositionWithOffset" + currentRoundPosition);
                listLayoutManager.scrollToPositionWithOffset(Math.max(currentRoundPosition - 2, 0), 0);
            }
        });
        return true;
    }

    /**
     * 加载更多赛程数据
     *
     * @param modelPosition 当前轮次数据的位置
     * @param isNextPage    是否加载下一个轮次
     */
    private boolean loadMoreGames(GameItem gameItem, int modelPosition, boolean isNextPage) {
        // With nothing in the left list there is no neighbour to load, so false is returned.
        int size = competitionModels.size();
        TLog.d("loadMoreGameData mListData size is" + size + " model's position is " + modelPosition);
        if (size != 0) {
            // A round load already in flight returns true without sending another.
            if (scheduleRecyclerView.isLoading()) {
                return true;
            } else {
                // Chooses a two-round range around the current round. Next page with position 3 of
                // 10 gives 3..4, previous page gives 2..3, position 0 backwards gives 0..0, and
                // the last row forwards gives 9..9.
                int next = isNextPage ? modelPosition : Math.max(modelPosition - 1, 0);
                int previous = isNextPage ? Math.min(modelPosition + 1, size - 1) : modelPosition;
                if (next > previous) {
                    loadingMore = false;
                }
                boolean refresh = false;
                for (int i = next; i <= previous; i++) {
                    CompetitionModel model = competitionModels.get(i);
                    //判断HashMap中场次是否已经存储了某比赛数据，如果已经有数据，则不再进行数据获取
                    boolean shouldUpdate = scheduleSeason.containsKeyInMap(model.seasonId + model.roundId);
                    // shouldUpdate is true when the round is already cached; then loadingMore is
                    // cleared and no request is sent.
                    if (shouldUpdate) {
                        loadingMore = false;
                    }
                    // The return value reports whether the first round of the range was missing
                    // from the cache.
                    refresh = next == i ? !shouldUpdate : refresh;
                    if (model != null && !shouldUpdate) {
                        TLog.d("loadMoreGameData seasonId roundId " + model.seasonId + "---" + model.formatId + "----" + model.roundId);
                        // Each uncached round in the range gets its own request, with the
                        // direction passed as loadTop.
                        loadGamesForRound(gameItem, competitionId, model.seasonId, seasonName, model.formatId, model.roundId, isNextPage);
                    }
                }
                return refresh;
            }
        } else {
            return false;
        }
    }

    //筛选器弹窗展示
    private void showFilterDialog() {
        // Does nothing while the dialog is already showing. Each opening starts with empty
        // selections.
        if (filterDialog != null && !filterDialog.isShowing()) {
            selectedIds = new String[3];
            selectedNames = new String[3];
            filterDialog.show();

            if (filterContainer != null && roundNames != null) {
                // Becomes -1 when the current round's number is not among the filter labels.
                int roundIndex = roundNames.indexOf(extractRoundNumber(roundName));

                // If the user changed season but backed out, the stage and round parts are rebuilt
                // from stored results, the round only if the stage build succeeded. A changed
                // stage alone rebuilds the round part.
                if (savedFilterIndexes.get(0) != filterIndexes.get(0)) {
                    if (buildStageFilter(filterStageBean.data.stageList)) {
                        buildRoundFilter(filterRoundBean.data.roundList);
                    }
                } else if (savedFilterIndexes.get(1) != filterIndexes.get(1)) {
                    buildRoundFilter(filterRoundBean.data.roundList);
                }

                int childSize = filterContainer.getChildCount();
                for (int index = 0; index < childSize; index++) {
                    View filterItemView = filterContainer.getChildAt(index);
                    if (filterItemView != null && filterItemView instanceof FilterPartView) {
                        FilterPartView filterView = (FilterPartView) filterItemView;
                        // Every part is told the saved season and stage indexes and the current
                        // round index; touch mode moves the selection, and TV mode only recolours
                        // it.
                        if (!DeviceUtil.isTvMode()) {
                            filterView.updateSelection(0, savedFilterIndexes.get(0));
                            filterView.updateSelection(1, savedFilterIndexes.get(1));
                            filterView.updateSelection(2, roundIndex);
                        } else {
                            filterView.updateSelectedColor(0, savedFilterIndexes.get(0));
                            filterView.updateSelectedColor(1, savedFilterIndexes.get(1));
                            filterView.updateSelectedColor(2, roundIndex);
                        }
                    }
                }
            }
            long now = System.currentTimeMillis();
            currentDate.setTime(now);
            BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCREEN_SCHEDULE,
                    dateFormat.format(currentDate), competitionName, competitionId);
            lastActionTime = now;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        TLog.d("keyCode:" + keyCode);
        int repeatCount = event.getRepeatCount();
        // MENU, or DPAD_CENTER on its fifth repeat, opens the filter; every other key goes to
        // super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_DPAD_CENTER && repeatCount == 5)) {
            currentDate.setTime(System.currentTimeMillis());
            BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SCHEDULE_MENU,
                    dateFormat.format(currentDate), competitionName, competitionId);
            ClickSA.sendClickEvent(context, "赛事赛程页-" + sportsId, "", "90000036", "");
            TLog.d("is null: outer" + (filterSeasonBean != null) + "size --" + scheduleSeason.keySize());
            if (competitionId != null && !"".equals(competitionId)) {
                TLog.d("is null:" + (filterSeasonBean == null ? false : true) + "size --" + scheduleSeason.keySize());
                if (filterSeasonBean != null && filterStageBean != null && filterRoundBean != null
                        && scheduleSeason.keySize() > 0) {
                    if (!filterBuilt) {
                        buildFilterView(filterSeasonBean, filterStageBean, filterRoundBean);
                        lastFocusLabel = extractRoundNumber(roundName);
                    }
                    showFilterDialog();
                } else {
                    // Missing filter data re-requests seasons. Stages and rounds follow only while
                    // firstLoad is still true.
                    TVSportsUtils.showErrorToast(context, "筛选数据获取失败,请重试!", Toast.LENGTH_SHORT);
                    //若数据为空时，重新请求赛季数据
                    requestSeasonFilter(competitionId);
                }
            } else {
                TLog.d("未获取筛选id！");
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 构建筛选器视图
     */
    protected void buildFilterView(FilterSeasonSchedulesBean seasonResult, FilterStageSchedulesBean stageResult, FilterRoundSchedulesBean roundResult) {
        // Needs all three result lists non-empty, or nothing is built.
        if (seasonResult.data != null && seasonResult.data.seasonList != null && seasonResult.data.seasonList.size() > 0
                && stageResult.data != null && stageResult.data.stageList != null && stageResult.data.stageList.size() > 0
                && roundResult.data != null && roundResult.data.roundList != null && roundResult.data.roundList.size() > 0) {

            List<FilterSeasonSchedulesBean.Season> seasonList = seasonResult.data.seasonList;
            TLog.d("buildOlspFilterView:" + seasonList + "stageResult" + stageResult.data.stageList + "roundResult" + roundResult.data.roundList);
            // Default indexes are set first because buildFilterPart reads filterIndexes when
            // creating each part.
            setDefaultFilterStatus(seasonResult, stageResult, roundResult);
            buildSeasonFilter(seasonList);
            buildStageFilter(stageResult.data.stageList);
            buildRoundFilter(roundResult.data.roundList);
            filterBuilt = true;
        }
    }

    private void setDefaultFilterStatus(FilterSeasonSchedulesBean seasonResult, FilterStageSchedulesBean stageResult, FilterRoundSchedulesBean roundResult) {
        // Each lookup falls back to index 0 when the id is not found, so an unknown id selects the
        // first entry.
        int seasonIndex = indexOfSeason(seasonResult.data.seasonList, seasonId);
        filterIndexes.put(0, seasonIndex);

        int stageIndex = indexOfStage(stageResult.data.stageList, stageId);
        filterIndexes.put(1, stageIndex);

        int roundIndex = indexOfRound(roundResult.data.roundList, roundId);
        filterIndexes.put(2, roundIndex);
        // The snapshot is a clone, so later picks in the dialog leave it unchanged until a filter
        // is applied.
        savedFilterIndexes = filterIndexes.clone();
        TLog.d("setDefaultSeasonFilterStatus:" + seasonIndex + "--" + stageIndex + "--" + roundIndex);
    }

    private int indexOfSeason(List<FilterSeasonSchedulesBean.Season> seasonItems, String seasonId) {
        // Linear search by id; returns 0, not -1, when nothing matches.
        for (int i = 0; i < seasonItems.size(); i++) {
            if (seasonItems.get(i).seasonId.equals(seasonId)) {
                return i;
            }
        }
        return 0;
    }

    private int indexOfStage(List<FilterStageSchedulesBean.Stage> stageItems, String stageId) {
        for (int i = 0; i < stageItems.size(); i++) {
            if (stageItems.get(i).stageId.equals(stageId)) {
                return i;
            }
        }
        return 0;
    }

    private int indexOfRound(List<FilterRoundSchedulesBean.Round> roundItems, String roundId) {
        for (int i = 0; i < roundItems.size(); i++) {
            if (roundItems.get(i).stageRoundId.equals(roundId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 构建赛季筛选器
     */
    private void buildSeasonFilter(final List<FilterSeasonSchedulesBean.Season> seasonItems) {
        // Season part at index 0, sized 170 by 72 with padding 5. Picking a season does not close
        // the dialog.
        buildFilterPart(0, "赛季", seasonNames(seasonItems), 170, 72, 5, false, new FilterItemListener() {
            @Override
            public void onItemSelected(int index, String name) {
                selectedIds[0] = "" + seasonItems.get(index).seasonId;
                selectedNames[0] = seasonItems.get(index).seasonName;

                // A new season clears the stage and round indexes to -1 and asks for its stages,
                // whose arrival rebuilds the stage part.
                filterIndexes.put(0, index);
                filterIndexes.put(1, -1);
                filterIndexes.put(2, -1);

                requestStageFilter(competitionId, selectedIds[0]);

                currentDate.setTime(System.currentTimeMillis());
                BipSingleScheduleKeyLog.logScheduleActionWithTitle(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SS_BUTTON,
                        dateFormat.format(currentDate), competitionName, competitionId, selectedNames[0]);

                Map<String, String> extraMap = new HashMap<>();
                extraMap.put("season_id", selectedIds[0]);
                ClickSA.sendClickEvent(context, "赛事赛程筛选页-" + sportsId, "", "90000038", extraMap);
            }

            @Override
            public void onItemFocused(int index, String name) {
            }
        });
    }

    private ArrayList<String> seasonNames(List<FilterSeasonSchedulesBean.Season> seasonItems) {
        // An empty or null list gives null, which makes buildFilterPart remove the part and return
        // false.
        if (seasonItems != null && seasonItems.size() > 0) {
            ArrayList<String> names = new ArrayList<>();

            for (int i = 0; i < seasonItems.size(); i++) {
                names.add(seasonItems.get(i).seasonName);
            }
            return names;
        }

        return null;
    }

    private boolean buildStageFilter(final List<FilterStageSchedulesBean.Stage> stageItems) {
        // The result tells showFilterDialog whether a round part should follow.
        return buildFilterPart(1, "赛制", stageNames(stageItems), 170, 72, 5, false, new FilterItemListener() {
            @Override
            public void onItemSelected(int index, String name) {
                // A stage picked without a season pick borrows the current season.
                if (TextUtils.isEmpty(selectedIds[0])) {
                    selectedIds[0] = seasonId;
                    selectedNames[0] = seasonName;
                }
                selectedIds[1] = stageItems.get(index).stageId;
                selectedNames[1] = stageItems.get(index).stageName;
                // A new stage clears the round index and asks for its rounds.
                filterIndexes.put(1, index);
                filterIndexes.put(2, -1);

                requestRoundFilter(competitionId, "1", selectedIds[0], selectedIds[1]);

                currentDate.setTime(System.currentTimeMillis());
                BipSingleScheduleKeyLog.logScheduleActionWithTitle(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SS_BUTTON,
                        dateFormat.format(currentDate), competitionName, competitionId, selectedNames[1]);

                Map<String, String> extraMap = new HashMap<>();
                extraMap.put("contest_id", selectedIds[1]);
                ClickSA.sendClickEvent(context, "赛事赛程筛选页-" + sportsId, "", "90000039", extraMap);
            }

            @Override
            public void onItemFocused(int index, String name) {
            }
        });
    }

    private ArrayList<String> stageNames(List<FilterStageSchedulesBean.Stage> stageItems) {
        if (stageItems != null && stageItems.size() > 0) {
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < stageItems.size(); i++) {
                names.add(stageItems.get(i).stageName);
            }
            return names;
        }
        return null;
    }

    private void buildRoundFilter(final List<FilterRoundSchedulesBean.Round> roundItems) {
        // Kept in roundNames so showFilterDialog can find the current round's index.
        roundNames = roundNames(roundItems);
        // Round part at index 2, sized 100 by 90 with padding 10. TvMode true means picking a
        // round applies the filter at once.
        buildFilterPart(2, "轮次", roundNames, 100, 90, 10, true, new FilterItemListener() {
            @Override
            public void onItemSelected(int index, String name) {
                // Unpicked levels take the current season and stage, so the applied selection is
                // always complete.
                if (TextUtils.isEmpty(selectedIds[0])) {
                    selectedIds[0] = seasonId;
                    selectedNames[0] = seasonName;
                }
                if (TextUtils.isEmpty(selectedIds[1])) {
                    selectedIds[1] = stageId;
                    selectedNames[1] = stageName;
                }
                filterIndexes.put(2, index);
                selectedIds[2] = roundItems.get(index).stageRoundId;
                selectedNames[2] = roundItems.get(index).stageRoundName;

                currentDate.setTime(System.currentTimeMillis());
                BipSingleScheduleKeyLog.logScheduleActionWithTitle(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SS_BUTTON,
                        dateFormat.format(currentDate), competitionName, competitionId, selectedNames[2]);

                Map<String, String> extraMap = new HashMap<>();
                extraMap.put("turn_id", selectedIds[2]);
                ClickSA.sendClickEvent(context, "赛事赛程筛选页-" + sportsId, "", "90000040", extraMap);
            }

            @Override
            public void onItemFocused(int index, String name) {
            }
        });
    }

    private ArrayList<String> roundNames(List<FilterRoundSchedulesBean.Round> roundItems) {
        if (roundItems != null && roundItems.size() > 0) {
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < roundItems.size(); i++) {
                // Labels hold only the extracted number, for example "Round 12" becomes "12".
                names.add(extractRoundNumber(roundItems.get(i).stageRoundName));
            }
            return names;
        }
        return null;
    }

    /**
     * 公共构建方法：在筛选器容器的指定位置构建一个筛选器，并移除该位置及之后的筛选器
     *
     * @param index    筛选器索引（0：赛季，1：赛制，2：轮次）
     * @param title    筛选器名称
     * @param strings  筛选器数据
     * @param TvMode   点击选项后是否完成筛选
     * @param listener 筛选监听器
     * @return boolean 是否构建成功
     */
    private boolean buildFilterPart(final int index, String title, ArrayList<String> strings, int width, int height, int leftPadding, final boolean TvMode, final FilterItemListener listener) {
        TLog.d("buildOneFilterView build one--begin--" + index + "mFilterContainer.getChildCount() is" + filterContainer.getChildCount());

        //Part0是季 1是制 2是轮
        if (filterContainer.getChildAt(index) != null) {
            // Removes the part at this index and every part after it, so deeper levels always
            // disappear when an upper level is rebuilt.
            filterContainer.removeViews(index, filterContainer.getChildCount() - index);
        }
        // The removal above has already happened, so a null list leaves this level and everything
        // after it empty.
        if (strings == null) {
            TLog.d("buildOneFilterView filter string array null, stop!!");
            return false;
        } else {
            final FilterPartView newItem = new FilterPartView(context, index, filterContainerHelper);
            SizeUtil.getInstance(context).scaleView(newItem);

            // The start index comes from filterIndexes: 0 when never set, -1 after an upper level
            // reset it.
            int sIndex = filterIndexes.get(index);
            newItem.setCurrentPosition(sIndex);
            newItem.setSelectedPosition(sIndex);
            TLog.d("buildOneFilterView-=sIndex=" + sIndex);
            newItem.setData(strings);
            newItem.setItemClickListener(new FilterPartView.OnItemClickListener2() {
                @Override
                public void onItemClick(String titleArg, int position) {
                    if (listener != null) {
                        listener.onItemSelected(position, titleArg);
                    }

                    // After the level's listener records the pick, a TvMode part applies the whole
                    // filter.
                    if (TvMode) {
                        applyFilterSelection();
                    }
                }
            });
            newItem.setItemFocusListener(new FilterPartView.OnItemFocusListener() {
                @Override
                public void onItemFocus(View view, boolean hasFocus, String label, int filterPosition) {
                    if (hasFocus) {
                        if (listener != null) {
                            listener.onItemFocused(filterPosition, label);
                        }
                    } else {
                        // The label of the item losing focus is kept in lastFocusLabel.
                        lastFocusLabel = label;
                    }
                    TLog.d("onFocusChange-=label=" + label + ",index=" + filterPosition);
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            params.bottomMargin = SizeUtil.getInstance(context).scale(27);

            // Adds the part only if the levels before it exist. Building the round part while only
            // the season part is present adds nothing.
            if (index <= filterContainer.getChildCount()) {
                filterContainer.addView(newItem, index, params);
            }

            filterContainer.invalidate();
            TLog.d("buildOneFilterView ADD ONE--index=" + index);

        }

        return true;
    }

    /**
     * 筛选器Dialog筛选完成回调
     * 刷新赛程，处理请求参数
     */
    protected void applyFilterSelection() {
        // Closes the dialog, then makes the current indexes the new snapshot and commits the
        // selected ids and names.
        dismissFilterDialog();

        savedFilterIndexes = filterIndexes.clone();
        seasonId = selectedIds[0];
        stageId = selectedIds[1];
        roundId = selectedIds[2];
        // Picking another season drops the cached round list passed to the round-schedule parser.
        if (!TextUtils.equals(seasonId, currentSeasonId)) {
            roundList = null;
        }
        TLog.d("onSelectedFinished:mSeasonId mStageId mRoundId is " + seasonId + "==" + stageId + "==" + roundId + "current Season id is " + currentSeasonId);
        seasonName = selectedNames[0];
        stageName = selectedNames[1];
        roundName = selectedNames[2];
        String label = selectedNames[0] + selectedNames[1] + selectedNames[2];

        long now = System.currentTimeMillis();
        currentDate.setTime(now);
        BipSingleScheduleKeyLog.logScheduleActionWithTitle(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.GET_SS_RESULT,
                dateFormat.format(currentDate), competitionName, competitionId, label);
        lastActionTime = now;

        // All focus memory is cleared before loading, so the new round opens at its current-date
        // position.
        focusedView = null;
        resetFocusPositions();
        scheduleRecyclerView.clearFocus();
        gameAdapter.setItemFocusedPosition(-1);
        loadGamesByRound(competitionId, seasonId, stageId, roundId);
    }

    private void dismissFilterDialog() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    private void startRefreshTimer() {
        // Only one Timer runs at a time; stopRefreshTimer nulls the field so a later start creates
        // a new one.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new RefreshTask(), refreshInterval, refreshInterval);
        }
    }

    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * This fires on the Timer's own thread and hands its work to the UI thread. While the
     * activity is paused, the reload is only flagged, and onResume performs it.
     */
    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (paused) {
                        pendingReload = true;
                    } else {
                        reloadCurrentData();
                    }
                }
            });
        }

    }

    /**
     * 依据ID刷新数据
     */
    private void reloadCurrentData() {
        // Clearing the cache forces loadScheduleByRound to fetch again instead of showing cached
        // games.
        if (scheduleSeason != null) {
            scheduleSeason.clearGamesMap();
            currentMarkName = null;
        }
        focusedView = null;
        // With no current round or season, the full startup load runs instead.
        if (!TextUtils.isEmpty(roundId) && !TextUtils.isEmpty(seasonId)) {
            refreshGamesWithNetCheck();
        } else {
            checkNetworkAndLoad();
        }
    }

    /**
     * 加载赛程的新数据
     */
    private void refreshGamesWithNetCheck() {
        // Same offline handling as checkNetworkAndLoad, except retry does not show the spinner
        // first.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            loadingView.setVisibility(View.GONE);
            loadingMoreFlag = true;
            showNetDialog(new DialogUtil.RetryCallback() {
                @Override
                public void onRetry() {
                    refreshGamesWithNetCheck();
                }
            }, new DialogUtil.BackCallback() {
                @Override
                public void onBack() {
                    onBackPressed();
                }
            });
        } else {
            loadingMoreFlag = false;
            TLog.d("refreshGameDataCheckNet id is " + competitionId + "-" + seasonId + "-" + stageId + roundId);
            loadGamesByRound(competitionId, seasonId, stageId, roundId);//根据轮次id获取赛程
        }
    }

    private CompetitionModel findModelByItem(GameItem gameItem) {
        // Returns the last model whose seasonId + roundId matches the item's markName. With no
        // match it returns a new empty model, so callers never receive null.
        CompetitionModel temp = new CompetitionModel();
        if (competitionModels != null) {
            for (int i = 0; i < competitionModels.size(); i++) {
                CompetitionModel model = competitionModels.get(i);
                String markName = model.seasonId + model.roundId;
                if (TextUtils.equals(gameItem.markName, markName)) {
                    temp = model;
                }
            }
        }
        return temp;
    }

    private String extractRoundNumber(String roundName) {
        String result = "";
        if (TextUtils.isEmpty(roundName)) {
            result = "";
        } else {
            result = roundName;
            // Takes the first "digits/digits" or digit run. "Round 12" gives "12" and "1/8 Final"
            // gives "1/8"; a name with no digits is returned unchanged, and null or empty gives
            // "".
            Pattern pattern = Pattern.compile("\\d+\\/\\d+|\\d+");
            Matcher matcher = pattern.matcher(roundName);
            if (matcher.find()) {
                result = matcher.group();
            }
        }
        return result;
    }

    private void showState(State state) {
        // Each state sets every status view. Only DEAD_END hides the menu tip and the middle line,
        // and only NORMAL shows the game list.
        switch (state) {
            case NORMAL:
                menuTipLayout.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                scheduleRecyclerView.setVisibility(View.VISIBLE);
                middleLine.setVisibility(View.VISIBLE);
                if (!DeviceUtil.isTvMode()) {
                    menuTipLayout.setVisibility(View.VISIBLE);
                }
                focusAssistView.setFocusable(true);
                break;
            case NODATA:
                menuTipLayout.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                scheduleRecyclerView.setVisibility(View.GONE);
                middleLine.setVisibility(View.VISIBLE);
                focusAssistView.setFocusable(false);
                break;
            case LOADING:
                menuTipLayout.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.GONE);
                scheduleRecyclerView.setVisibility(View.GONE);
                middleLine.setVisibility(View.VISIBLE);
                focusAssistView.setFocusable(false);
                break;
            case ERROR:
                menuTipLayout.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
                scheduleRecyclerView.setVisibility(View.GONE);
                middleLine.setVisibility(View.VISIBLE);
                focusAssistView.setFocusable(false);
                break;
            case DEAD_END:
                menuTipLayout.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                scheduleRecyclerView.setVisibility(View.GONE);
                middleLine.setVisibility(View.GONE);
                focusAssistView.setFocusable(false);
                break;
        }
    }

    private void loadRealTimeScores(boolean start) {
        if (gameAdapter != null) {
            final List<GameItem> items = gameAdapter.getGameList();
            // A true argument drops all registrations and positions and registers again; false
            // only appends live positions without registering.
            if (start) {
                if (realTimeManager != null) {
                    realTimeManager.destroy();
                    liveMatchPositions.clear();
                } else {
                    realTimeManager = new RealTimeDataManager(logTag);
                }
                if (items.size() > 0) {
                    Integer temp = null;
                    for (int i = 0; i < items.size(); i++) {
                        GameItem gameItem = items.get(i);
                        // The polling interval carries over from earlier items and starts at 10.
                        // If A has requestSecond "30" and B has none, B also polls at 30.
                        if (!TextUtils.isEmpty(gameItem.requestSecond)) {
                            temp = Integer.valueOf(gameItem.requestSecond);
                        }
                        if (temp == null) {
                            temp = 10;
                        }

                        // Only games with matchStatus "1" and an sdspMatchId are polled; their
                        // list positions are remembered.
                        if ("1".equals(gameItem.matchStatus) && !TextUtils.isEmpty(gameItem.sdspMatchId)) {
                            liveMatchPositions.add(i);
                            if (realTimeManager != null) {
                                realTimeManager.register(gameItem.sdspMatchId, temp, new RealTimeDataManager.RealTimeCallBack() {

                                    @Override
                                    public void onResult(final RealTimeDataManager.CallBackResult result, final RealTimeBean realTimeBean) {
                                        if (result != null) {
                                            if (result.isResultStatus()) {
                                                if (realTimeBean != null) {
                                                    List<RealTimeBean.RealTime> realTimes = realTimeBean.getList();
                                                    if (!realTimes.isEmpty()) {

                                                        for (int i = 0; i < realTimes.size(); i++) {
                                                            final RealTimeBean.RealTime realTime = realTimes.get(i);
                                                            for (int j = 0; j < liveMatchPositions.size(); j++) {
                                                                // Each returned match is paired with a tracked game
                                                                // by sdspMatchId.
                                                                if (items.get(liveMatchPositions.get(j)).sdspMatchId.equals
                                                                        (realTime.getSdspMatchId())) {
                                                                    GameItem gameItem = items.get(liveMatchPositions.get(j));
                                                                    if (!TextUtils.isEmpty(realTime.getGuestTeamScore())) {
                                                                        // A penalty score, when present, is added to the
                                                                        // team score; for example, "2" and "4" show as "6".
                                                                        if (TextUtils.isEmpty(realTime.getGuestPenaltyScore())) {
                                                                            gameItem.guestTeamScore = realTime.getGuestTeamScore();
                                                                        } else {
                                                                            gameItem.guestTeamScore = "" + (Integer.valueOf(realTime.getGuestTeamScore
                                                                                    ()) + Integer.valueOf(realTime.getGuestPenaltyScore()));
                                                                        }
                                                                    }
                                                                    if (!TextUtils.isEmpty(realTime.getHomeTeamScore())) {
                                                                        if (TextUtils.isEmpty(realTime.getHomePenaltyScore())) {
                                                                            gameItem.homeTeamScore = realTime.getHomeTeamScore();
                                                                        } else {
                                                                            gameItem.homeTeamScore = "" + (Integer.valueOf(realTime.getHomeTeamScore())
                                                                                    + Integer.valueOf(realTime.getHomePenaltyScore()));
                                                                        }
                                                                    }
                                                                    gameItem.period = realTime.getPeriod();
                                                                    gameItem.playTime = realTime.getPlayTime();
                                                                    gameItem.matchStatus = realTime.getStatus();

                                                                    //刷新对应的Item
                                                                    gameAdapter.notifyItemChanged(liveMatchPositions.get(j));

                                                                    // Status "2" stops tracking: the position is dropped
                                                                    // and the match unregistered.
                                                                    if ("2".equals(realTime.getStatus())) {
                                                                        liveMatchPositions.remove(j);
                                                                        realTimeManager.unregister(realTime.getSdspMatchId());
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        TLog.d(logTag, "realTimeDataManager realTimeBean list null");
                                                    }
                                                } else {
                                                    TLog.d(logTag, "realTimeDataManager realTimeBean null");
                                                }
                                            } else {
                                                TLog.d(logTag, "realTimeDataManager result " + result.getResultMessage());
                                            }
                                        } else {
                                            TLog.d(logTag, "realTimeDataManager result null");
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            } else {
                if (items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        if ("1".equals(items.get(i).matchStatus)) {
                            liveMatchPositions.add(i);
                        }
                    }
                }
            }
        }
    }

    private void focusRoundByMarkName(String itemMarkName) {
        TLog.d("requestFocusRecyclerView itemMarkName:" + itemMarkName + " getCurrentMarkName:" + roundAdapter.getCurrentMarkName());
        // Skips work when the round is already the adapter's current mark.
        if (roundAdapter != null && !TextUtils.equals(itemMarkName, roundAdapter.getCurrentMarkName())) {
            // In TV mode the list scrolls to the matching row and the adapter rebinds with the new
            // current model.
            if (DeviceUtil.isTvMode()) {
                for (int j = 0; j < competitionModels.size(); j++) {
                    CompetitionModel temp = competitionModels.get(j);
                    String tempMarkName = temp.seasonId + temp.roundId;
                    if (TextUtils.equals(itemMarkName, tempMarkName)) {
                        roundRecyclerView.scrollToPosition(j);
                        roundAdapter.notifyDataSetChanged();
                        roundName = temp.roundName;
                        roundAdapter.setCurrentMarkName(tempMarkName);
                        roundAdapter.setCurrentModel(temp);
                    }
                }
            } else if (roundRecyclerView != null) {
                int childCount = roundRecyclerView.getChildCount();
                int bottom = roundRecyclerView.getHeight();
                for (int i = 0; i < childCount; i++) {
                    View itemView = roundRecyclerView.getChildAt(i);
                    if (itemView != null) {
                        View arrowView = itemView.findViewById(R.id.base_item_arrow);
                        TextView titleView = (TextView) itemView.findViewById(R.id.base_item_txt);
                        if (itemView.getTag() instanceof CompetitionModel) {
                            CompetitionModel temp = (CompetitionModel) itemView.getTag();
                            String tempMarkName = temp.seasonId + temp.roundId;
                            if (TextUtils.equals(itemMarkName, tempMarkName)) {
                                // A row in the lower half scrolls one further down, otherwise one
                                // further up, so a neighbour stays visible; bottom >> 1 is half
                                // the height.
                                roundRecyclerView.scrollToPosition(itemView.getBottom() > bottom >> 1 ? temp.position + 1 : temp.position - 1);
                                // The matching row stays focusable and takes the selected style;
                                // the other rows lose focusability and take the dim style.
                                roundRecyclerView.getChildAt(i).setFocusable(true);
                                if (DeviceUtil.isTvMode()) {
                                    roundRecyclerView.getChildAt(i).setSelected(true);
                                }
                                roundName = temp.roundName;
                                arrowView.setVisibility(View.VISIBLE);
                                titleView.setTextColor(titleView.getResources().getColor(R.color.white_f2f2f2));
                                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                                roundAdapter.setCurrentMarkName(tempMarkName);
                                roundAdapter.setSelectedItemView(itemView);
                                roundAdapter.setCurrentModel(temp);
                            } else {
                                roundRecyclerView.getChildAt(i).setFocusable(false);
                                if (DeviceUtil.isTvMode()) {
                                    roundRecyclerView.getChildAt(i).setSelected(false);
                                }
                                arrowView.setVisibility(View.INVISIBLE);
                                titleView.setTextColor(titleView.getResources().getColor(R.color.white_f2f2f2_40));
                                titleView.setTypeface(Typeface.DEFAULT);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keycode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            switch (keycode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // DPAD_LEFT clears all game focus memory before focus leaves the game list.
                    gameAdapter.setItemFocusedPosition(-1);
                    resetFocusPositions();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (roundRecyclerView.hasFocus()) {
                        // DPAD_RIGHT from the round list returns to the remembered game view.
                        // Otherwise it uses the remembered position, or the row after the round's
                        // current-date position.
                        if (focusedView != null) {
                            focusedView.setFocusable(true);
                            focusedView.requestFocus();
                        } else if (roundAdapter != null) {
                            String markName = roundAdapter.getCurrentMarkName();
                            int position = focusedPosition[0] != -1 ? focusedPosition[0] : scheduleSeason.getCurrentDatePosition(markName) + 1;
                            View view = scheduleLayoutManager.findViewByPosition(position);
                            if (view != null) {
                                view.requestFocus();
                            }
                        }
                    }
                    break;
            }
        }
        // Always passes the event on, so normal focus moves still happen.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        currentDate.setTime(System.currentTimeMillis());
        BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SCHEDULE_BACK,
                dateFormat.format(currentDate), competitionName, competitionId);
        Map<String, String> data = new HashMap<>();
        ClickSA.sendClickEvent(context, "赛事赛程页-" + sportsId, "", "90000037", "");
        super.onBackPressed();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        TLog.d("onGlobalFocusChanged--oldFocus=" + oldFocus + ",newFocus=" + newFocus);
        // Holds the newest focused view; onResume and the list listeners read focusedView2.
        focusedView2 = newFocus;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private enum State {
        /**
         * Screen states applied by showState.
         */
        NORMAL, NODATA, LOADING, ERROR, DEAD_END
    }

    /**
     * The filter dialog reports its own page statistics. Showing it pauses the activity page and
     * resumes the dialog page, and closing it does the reverse.
     */
    private class FilterDialog extends Dialog {
        private ScheduleSeasonActivity activity;

        public FilterDialog(Context context, int theme, ScheduleSeasonActivity activity) {
            super(context, theme);
            this.activity = activity;
        }

        @Override
        public void onBackPressed() {
            currentDate.setTime(System.currentTimeMillis());
            BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SS_BACK,
                    dateFormat.format(currentDate), competitionName, competitionId);
            ClickSA.sendClickEvent(ScheduleSeasonActivity.this.context, "赛事赛程筛选页-" + sportsId, "", "90000041", "");
            super.onBackPressed();
        }

        @Override
        protected void onStart() {
            super.onStart();
            activity.setSaPageAction(false);
            reportDialogPage(true);
        }

        @Override
        protected void onStop() {
            super.onStop();
            reportDialogPage(false);
            activity.setSaPageAction(true);
        }

        /**
         * Uses the activity's statistics map, replacing curl with the filter page title built from
         * sportsId.
         */
        public void reportDialogPage(boolean isResume) {
            Map<String, String> saMap = ScheduleSeasonActivity.this.getSaMap();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("pgtitle=赛事赛程筛选页-");
            stringBuilder.append(TextUtils.isEmpty(String.valueOf(sportsId)) ? "-1" : String.valueOf(sportsId));
            saMap.put("curl", stringBuilder.toString());

            TLog.w("ott_statistics setSaPageAction", "ScreenDialog onResume: " + isResume);
            TLog.w("ott_statistics setSaPageAction", "ScreenDialog stringBuilder: " + stringBuilder.toString());
            //保存页面交互事件
            StatisticsTools.setTypeParams(CommonApplication.mContext,
                    isResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE,
                    saMap, buildDialogParams());
        }

        private Map<String, String> buildDialogParams() {
            // Adds the competition name and id, with "-1" standing in for an empty value.
            Map<String, String> params = new HashMap<String, String>();

            String compete_name = TextUtils.isEmpty(competitionName) ? "-1" : competitionName;
            params.put("compete_name", compete_name);

            String competetion_id = TextUtils.isEmpty(String.valueOf(competitionId)) ? "-1" : String.valueOf(competitionId);
            params.put("compete_id", competetion_id);

            return params;
        }
    }

    /**
     * Callbacks a filter part uses to report a picked or focused entry, with its index and label.
     */
    private interface FilterItemListener {
        void onItemSelected(int position, String name);

        void onItemFocused(int position, String name);
    }

    private static class ListLinearLayoutManager extends MyLinearLayoutManager {
        /**
         * Scaled margins of 100 above and below that requestChildRectangleOnScreen adds to the
         * focused round's rectangle.
         */
        private int topPadding = 0;
        private int bottomPadding = 0;

        public ListLinearLayoutManager(Context context) {
            super(context);
            topPadding = SizeUtil.getInstance(context).scale(100);
            bottomPadding = SizeUtil.getInstance(context).scale(100);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
            // Enlarging the rectangle makes the list scroll before the focused round reaches an
            // edge.
            rect.top -= topPadding;
            rect.bottom += bottomPadding;
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
    }

    private class ScheduleLayoutManager extends MyLinearLayoutManager {
        private int itemWidth = 0;
        private int itemHeightSmall = 0;
        private int itemHeightLarge = 0;
        private int itemThreshold = 0;

        /**
         * Scaled sizes used when revealing a focused game: 160 is the default top space and 140
         * the header height threshold. 28 and 20 are taken off small and large headers.
         */
        public ScheduleLayoutManager(Context context) {
            super(context);
            itemWidth = SizeUtil.getInstance(context).scale(160);
            itemThreshold = SizeUtil.getInstance(context).scale(140);
            itemHeightSmall = SizeUtil.getInstance(context).scale(28);
            itemHeightLarge = SizeUtil.getInstance(context).scale(20);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
            // Space above the game is its header row's height minus 20 when the header is taller
            // than the threshold, else minus 28. Without a visible header row it is the default.
            // The adjustment is skipped while a load is pending.
            int topOffset = itemWidth;
            View header = findViewByPosition(getPosition(child) - 1);
            if (header != null) {
                int temp = header.getHeight();
                topOffset = temp > itemThreshold ? temp - itemHeightLarge : temp - itemHeightSmall;
            }
            if (!scheduleRecyclerView.isLoadPending()) {
                rect.top -= topOffset;
                rect.bottom += itemThreshold;
            }

            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }

        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            // Left and right use normal focus search; up and down move one row at a time.
            if (!(direction == View.FOCUS_UP || direction == View.FOCUS_DOWN)) {
                return super.onInterceptFocusSearch(focused, direction);
            } else {
                int count = getItemCount();
                int position = getPosition(focused);
                int targetPosition;
                if (direction == View.FOCUS_UP) {
                    targetPosition = position - 1;
                } else {
                    targetPosition = position + 1;
                }
                if (targetPosition >= 0 && targetPosition < count) {
                    View target = findViewByPosition(targetPosition);
                    //跳过日期标题项
                    if (target != null && target.getTag() instanceof GameItem && ((GameItem) target.getTag()).type == 1) {
                        targetPosition = direction == View.FOCUS_UP ? targetPosition - 1 : targetPosition + 1;
                    }
                    target = findViewByPosition(targetPosition);
                    // When the target row is not laid out or out of range, focus stays where it
                    // is, so keys at the list's edges go nowhere.
                    return target == null ? focused : target;
                } else {
                    return focused;
                }
            }
        }
    }

    private class GameItemListener implements SeasonContentAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View gameContent, int position) {
            // Read by onResume to rebind visible rows after returning from playback.
            clickedPosition = position;
            GameItem item = (GameItem) gameContent.getTag();
            VideoInfo videoInfo = VideoInfo.fromGameItem(item);
            long now = System.currentTimeMillis();
            PlayVideoUtil.playOnDetailPage(context, videoInfo, BipDetailKeyLog.FROME_TYPE.SCHEDULE, now);

            currentDate.setTime(now);
            String quality = MatchStatusUtil.getStatusName(videoInfo.getPlayStatus());
            BipSingleScheduleKeyLog.logScheduleVideoClick(dateFormat.format(currentDate), competitionName, competitionId, item.title, item.id, quality, String.valueOf(now));
            Map<String, String> extraMap = new HashMap<>();
            extraMap.put("match_id", item.sdspMatchId);
            ClickSA.sendClickEvent(gameContent.getContext(), "赛事赛程页-" + sportsId, "",
                    ClickSA.getScheduleUpi(item, false), extraMap);
        }

        @Override
        public void onItemLongClick(View gameContent, int position) {
        }

        @Override
        public void onFocusChange(View gameContent, boolean hasFocus, int position, GameItem gameItem) {
            if (hasFocus) {
                // Each focused game resets the status to 1, blocks the status bar's focus and
                // marks its round in the left list.
                focusStatus = 1;
                gameAdapter.changeRecyclerViewUnFocusView(scheduleRecyclerView, 0);
                gameAdapter.changeRecyclerViewDateUnFocusView(scheduleRecyclerView, gameItem);
                focusedView2 = gameContent;
                if (lastActionTime == 0) {
                    lastActionTime = System.currentTimeMillis();
                }
                statusBarFragment.setFocusBlocked(true);
                focusRoundByMarkName(gameItem.markName);
                focusedView = gameContent;
                // Saves position, itemIndex and offset from the first visible row for restoring
                // focus after reloads.
                focusedPosition[0] = position;
                focusedPosition[1] = gameItem.itemIndex;
                focusedPosition[2] = position - scheduleLayoutManager.findFirstVisibleItemPosition();
            }
        }

        @Override
        public boolean onKey(View gameContent, GameItem gameItem, boolean isNext) {
            // Pages around the round the left list currently marks; the result comes from
            // loadMoreGames.
            CompetitionModel model = roundAdapter.getCurrentModel();
            boolean hasDataOfPre = loadMoreGames(gameItem, model.position, isNext);
            return hasDataOfPre;
        }

        @Override
        public void onFirstKey(View gameContent, int keycode, KeyEvent event) {
            statusBarFragment.setFocusBlocked(false);
            statusBarFragment.onChildFocusCleared(gameContent);
            // Status 3 tells restoreFocusAfterLoad to send focus back toward the game list after
            // the next load.
            focusStatus = 3;
            resetFocusPositions();
        }
    }

    private class RoundItemListener implements SeasonListAdapter.AdapterListener {
        @Override
        public void onKey(View roundItem, int keycode, KeyEvent event, CompetitionModel item) {
            TLog.d("onKey model.seasonName is" + item.seasonName + "id is" + item.seasonName);
            // Moving within the round list switches the current round. A cached round is shown
            // directly, and any other round is fetched.
            seasonId = item.seasonId;
            roundId = item.roundId;
            seasonName = item.seasonName;
            formatName = item.formatName;
            roundName = item.roundName;
            resetFocusPositions();
            final String key = seasonId + roundId;
            if (scheduleSeason.containsKeyInMap(key)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showState(State.NORMAL);
                        int initPosition = scheduleSeason.getCurrentDatePosition(key);
                        if (initPosition == -1) {
                            gameAdapter.refreshScheduleList(scheduleSeason.getAllGameList(competitionModels, key), -1);
                            initPosition = scheduleSeason.getCurrentDatePosition(key);
                        }
                        scheduleLayoutManager.scrollToPositionWithOffset(initPosition, 0);
                    }
                });
            } else {
                // The model's formatId is passed as the stage id.
                loadGamesByRound(competitionId, item.seasonId, item.formatId, item.roundId);
            }
            focusedView = null;
        }

        @Override
        public void onFocusChange(View roundItem, boolean hasFocus, SeasonListAdapter.ViewHolder holder) {
            int count = 0;
            if (hasFocus) {
                // The first round ever focused is given to focusHelper as its first focused item.
                if (!focusHelper.hasFirstFocusedItemView()) {
                    focusHelper.setFirstFocusedItemView(roundItem);
                }

                focusStatus = 1;
                focusedView2 = roundItem;
                if (lastActionTime == 0) {
                    lastActionTime = System.currentTimeMillis();
                }
                statusBarFragment.setFocusBlocked(true);
                // A focused round makes every visible round focusable again and lays out the game
                // list once if a layout was deferred.
                gameAdapter.changeRecyclerViewUnFocusView(scheduleRecyclerView, 4);
                if (requestLayoutFlag) {
                    requestLayoutFlag = false;
                    scheduleRecyclerView.requestLayout();
                }
                count = roundRecyclerView.getChildCount();
                for (int i = 0; i < count; i++) {
                    roundRecyclerView.getChildAt(i).setFocusable(true);
                }
                holder.arrow.setVisibility(View.INVISIBLE);
                holder.tv.setTextColor(roundItem.getResources().getColor(R.color.white_f2f2f2));
                holder.tv.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // When focus has moved into the game list, only this round stays focusable, so
                // DPAD_LEFT lands on it, and its arrow marks it as current.
                if (scheduleRecyclerView.hasFocus()) {
                    gameAdapter.changeRecyclerViewUnFocusView(scheduleRecyclerView, 0);
                    requestLayoutFlag = true;
                    count = roundRecyclerView.getChildCount();
                    for (int i = 0; i < count; i++) {
                        if (roundRecyclerView.getChildAt(i) != roundItem) {
                            roundRecyclerView.getChildAt(i).setFocusable(false);
                        }
                    }
                    holder.arrow.setVisibility(View.VISIBLE);
                    holder.tv.setTextColor(roundItem.getResources().getColor(R.color.white_f2f2f2));
                } else {
                    holder.tv.setTextColor(roundItem.getResources().getColor(R.color.white_f2f2f2_40));
                    holder.tv.setTypeface(Typeface.DEFAULT);
                }
            }
        }

        @Override
        public void onItemClicked(View roundItem, SeasonListAdapter.ViewHolder holder, CompetitionModel model) {
            // Clicking only records the round and the filter's round index; no games are loaded
            // here.
            seasonId = model.seasonId;
            roundId = model.roundId;
            seasonName = model.seasonName;
            formatName = model.formatName;
            roundName = model.roundName;

            try {//轮次名称含数字时，保存筛选时选中的轮次
                // Same conversion as in the scroll listener: the number minus one, with names like
                // "1/8" ignored.
                int savedRoundIndex = Integer.valueOf(extractRoundNumber(model.roundName)) - 1;
                savedFilterIndexes.put(2, savedRoundIndex);
            } catch (Exception ignore) {
            }

            String markName = model.seasonId + model.roundId;
            resetFocusPositions();
            focusedView = null;
        }

        @Override
        public void onFirstKey(View roundItem, int keycode, KeyEvent event) {
            statusBarFragment.setFocusBlocked(false);
            statusBarFragment.onChildFocusCleared(roundItem);
            // Status 2 tells restoreFocusAfterLoad to return focus to the round list.
            focusStatus = 2;
        }
    }

    /**
     * -1 in all three slots means no remembered focus; the position arithmetic in buildGameList
     * depends on it.
     */
    private void resetFocusPositions() {
        focusedPosition[0] = -1;
        focusedPosition[1] = -1;
        focusedPosition[2] = -1;
    }

    private void restoreFocusAfterLoad() {
        // Posted so it runs after the new rows are laid out. Status 2 hands focus to the first
        // round row; status 3 hands it to the second game row and realigns the left list.
        roundRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (statusBarFragment != null) {
                    if (focusStatus == 2) {
                        statusBarFragment.onChildFocusCleared(roundRecyclerView.getChildAt(0));
                    } else if (focusStatus == 3) {
                        statusBarFragment.onChildFocusCleared(scheduleRecyclerView.getChildAt(1));
                        if (gameAdapter.getGameList().get(1) != null) {
                            focusRoundByMarkName(gameAdapter.getGameList().get(1).markName);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void setSaPageAction(boolean onResume) {
        //保存页面浏览SA统计
        Map<String,String> saMap = getSaMap();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=赛事赛程页-");
        stringBuilder.append(TextUtils.isEmpty(String.valueOf(sportsId)) ? "-1" : String.valueOf(sportsId));
        saMap.put("curl", stringBuilder.toString());

        TLog.w("ott_statistics setSaPageAction",logTag+" onResume: "+onResume);
        TLog.w("ott_statistics setSaPageAction",logTag+" stringBuilder: "+stringBuilder.toString());
        //保存页面交互事件
        StatisticsTools.setTypeParams(this,
                onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE,
                saMap);
    }

    @Override
    protected void sendSaOnResume() {
        // do nothing
    }

    @Override
    protected void sendSaOnPause() {
        // do nothing
    }

    /**
     * Scrolls to the first row with this round id. When focus is wanted, a request 10 ms later
     * focuses the child whose tag is that same model object; a row not laid out by then gets no
     * focus.
     */
    private void scrollToRound(final String roundId, final boolean requestFocus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int size = competitionModels.size();
                for (int i = 0; i < size; i++) {
                    String roundIdValue = competitionModels.get(i).roundId;
                    TLog.d("refreshListData :" + roundIdValue + " and " + competitionModels.get(i).formatId);
                    if (TextUtils.equals(roundId, roundIdValue)) {
                        currentRoundPosition = i;
                        roundRecyclerView.scrollToPosition(i);
                        selectedModel = competitionModels.get(i);
                        break;
                    }
                }
                if (requestFocus) {
                    roundRecyclerView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (selectedModel != null) {
                                int count = roundRecyclerView.getChildCount();
                                for (int i = 0; i < count; i++) {
                                    View child = roundRecyclerView.getChildAt(i);
                                    if (child.getTag() == selectedModel) {
                                        child.requestFocus();
                                        selectedModel = null;
                                        return;
                                    }
                                }
                            }
                        }
                    }, 10);
                } else {
                    selectedModel = null;
                }
            }
        });
    }
}
