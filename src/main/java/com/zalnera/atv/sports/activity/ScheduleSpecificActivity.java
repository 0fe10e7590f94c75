/*
 * Shows the schedule of one competition on a TV screen: a left list of rounds for the loaded
 * season and a right list of games merged from every cached round. Startup runs handleIntent, then
 * loadScheduleView, openScheduleView and loadFilterData; the filter response picks a season,
 * format and round, and loadScheduleData, refreshCompetitionList and loadGameList then fill both
 * lists. Games are cached in scheduleData under the key seasonId+formatId+roundId, and that same
 * string marks the selected row and drives highlighting. A filter dialog rebuilds its season,
 * format and round rows on demand, a Timer reloads everything periodically, and remote-key focus,
 * touch scrolling and statistics logging share the current-id fields and focusedPositions.
 */
package com.zalnera.atv.sports.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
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

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.StyleResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.adapter.CompetitionAdapter;
import com.zalnera.atv.sports.adapter.GameScheduleAdapter;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.bip.BipSingleScheduleKeyLog;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.ScheduleUtils;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.common.utils.VideoLaunchUtil;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.detail.VideoInfo;
import com.zalnera.atv.sports.gson.GameScheduleGson;
import com.zalnera.atv.sports.model.LiverCenterFilter;
import com.zalnera.atv.sports.model.TeamIconBean;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.TeamInfo;
import com.zalnera.atv.sports.model.schedule.CompetitionModel;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.model.schedule.GameScheduleUtil;
import com.zalnera.atv.sports.model.schedule.ScheduleSpecific;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.template.ExtraReader;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.view.FilterPartView;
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

/**
 * Registered in onCreate as a global focus listener so currentFocusView always tracks the view
 * that gained focus.
 */
public class ScheduleSpecificActivity extends BaseActivity implements ViewTreeObserver.OnGlobalFocusChangeListener {
    /**
     * Used both as the first delay and as the repeat period of the refresh Timer.
     */
    private static final int REFRESH_INTERVAL = GameScheduleUtil.REFRESH_TIME;
    private View noDataLoadingView;
    private View netErrorView;
    /**
     * Created lazily in initFilterDialog and reused for the life of the activity.
     */
    private FilterDialog filterDialog = null;
    /**
     * Holds the filter rows as children: index 0 is season, 1 is format and 2 is round. While it
     * is null, the filter content has not been inflated yet.
     */
    private LinearLayout filterContainer = null;
    /**
     * Wraps the activity root and is handed to both adapters; the competition row that first gains
     * focus is stored in it.
     */
    private FocusNavigator rootFocusHelper;
    private FocusNavigator filterFocusHelper;
    private final String TAG = ScheduleSpecificActivity.class.getSimpleName();
    private AsyncImageView logoImageView;
    private TextView titleTextView;
    private RecyclerView competitionList;
    private ScheduleRecyclerView gameRecyclerView;
    /**
     * Made focusable only in the success state. loadTeamIcons moves focus onto it while the game
     * list is rebound.
     */
    private View focusAssistView;
    private ScheduleLayoutManager gameLayoutManager;
    private ListLinearLayoutManager competitionLayoutManager;
    /**
     * Last focused game view. DPAD_RIGHT from the round list returns focus to it, and every load
     * of a different round resets it to null.
     */
    private View lastFocusedView;
    private CompetitionAdapter competitionAdapter;
    private GameScheduleAdapter gameAdapter;
    /**
     * Flat list of every round in the loaded season, across all its formats; each model's position
     * field equals its index here.
     */
    private ArrayList<CompetitionModel> competitionModels = new ArrayList<>();
    private CompetitionModel focusedCompetition = null;
    private LiverCenterFilter filterData;//筛选数据
    /**
     * Together with currentFormatId and currentRoundId, this forms the key of the round currently
     * shown. Filter data is fetched again while any of the three is empty.
     */
    private String currentSeasonIdValue;//当前赛季Id
    private String currentRoundId;//当前轮次Id
    private String currentFormatId;
    private String currentSeasonName;//当前赛季名
    private String currentRoundName;//当前轮次名
    private String currentFormatName;
    /**
     * Filter rows are built lazily: the first menu or touch request calls applyFilterData, which
     * sets this flag.
     */
    private boolean filterInitialized = false;
    private List<LiverCenterFilter.Season> seasonList;
    /**
     * Cache of parsed game lists keyed by seasonId+formatId+roundId; reloadSchedule, onDestroy and
     * season changes clear it.
     */
    private ScheduleSpecific scheduleData;//当前赛事赛程数据
    /**
     * Key of the round to select when the round list is rebuilt; it is reset to null on a season
     * change and set again straight after.
     */
    private String currentMarkName;
    /**
     * Indexes being edited live in the dialog. SparseIntArray.get returns 0 for a missing key, so
     * an index reads as 0 until it is put.
     */
    private SparseIntArray filterCurrentIndexes = new SparseIntArray(3); // 选中的赛季、赛制、轮次
    /**
     * Snapshot of the applied indexes, copied from filterCurrentIndexes by clone on restore and on
     * apply; showFilterDialog compares the two.
     */
    private SparseIntArray filterSavedIndexes = new SparseIntArray(3); // 之前选中的赛季、赛制、轮次
    private int selectedCompetitionIndex = 0;
    private String competitionName;//赛事名
    /**
     * Competition id taken from the intent. It is sent as competitionId on every request and
     * logged; while it is empty the filter cannot open.
     */
    private String checkNetworkAndLoad = "";
    /**
     * Key of the round last highlighted by touch scrolling, so the highlight and saved index
     * change only when the round changes.
     */
    private String lastMarkName;
    /**
     * Round number from the intent, or -1 for none; applyFilterData2 compares it with the number
     * pulled from each round title.
     */
    private int gameRound = -1;
    /**
     * Season whose rounds are in competitionModels; refreshCompetitionList rebuilds the list only
     * when a different season id arrives.
     */
    private String loadedSeasonId;
    /**
     * Replaced with fresh arrays each time the dialog opens, so an empty slot means that level has
     * not been picked in this session.
     */
    private String[] selectedIds = new String[3]; //选中的赛季、赛制、轮次id
    private String[] selectedNames = new String[3]; //选中的赛季、赛制、轮次名称
    /**
     * Guards against concurrent team icon requests. It is cleared on failure or a null result.
     */
    private boolean teamIconsLoading = false;//是否正在加载队伍图标
    /**
     * Set in onPause and cleared in onResume; RefreshTask and loadGameList read it to defer work
     * while paused.
     */
    private boolean pausedFlag = false;
    private boolean stoppedFlag = false;
    /**
     * Set by RefreshTask while paused, so onResume performs the skipped reload once.
     */
    private boolean refreshOnResume = false;
    /**
     * Set when a game is played; onResume uses it to rebind the visible rows once and then resets
     * it to -1.
     */
    private int clickedGamePosition = -1;
    private Timer refreshTimer;
    private View currentFocusView;
    /**
     * One Date reused for every log timestamp. Each logging site sets it to the current time
     * before formatting it with dateFormat.
     */
    private Date currentDate = new Date();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Updated when the page or dialog is entered or a selection is applied, and set on the first
     * focus if still 0.
     */
    private long lastActionTime = 0L;
    /**
     * Set when a load is blocked by no network, so onNetworkConnected reruns a full reload instead
     * of fetching only the current round.
     */
    private boolean needReloadOnNetwork = false;
    private String pageSourceId;
    /**
     * Set when a game list arrives while the activity is paused.
     */
    private boolean pendingScrollUpdate;
    /**
     * Sports id from the intent. It is appended as a suffix to the page titles used in click
     * statistics and given to the game adapter as its keyword.
     */
    private String restoreFilterIndexes;
    /**
     * Set when focus leaves a round row for the game list; the next focus gain on a row requests
     * one layout of the game list.
     */
    private boolean hasPendingListFocus = false;

    /**
     * Timer.cancel drops the scheduled task. Nulling the field lets startRefreshTimer create a new
     * Timer.
     */
    private void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Full-load entry point. When offline it hides the spinner, flags needReloadOnNetwork and
     * shows the network dialog; confirming retries this method and cancelling leaves the page.
     */
    private void loadScheduleView() {
        if (!NetworkUtil2.isNetworkAvailable(ScheduleSpecificActivity.this)) {
            noDataLoadingView.setVisibility(View.GONE);
            needReloadOnNetwork = true;
            showNetDialog(new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    noDataLoadingView.setVisibility(View.VISIBLE);
                    loadScheduleView();
                }
            }, new DialogUtils.OnCancelCallback() {
                @Override
                public void onCancel() {
                    onBackPressed();
                }
            });
        } else {
            needReloadOnNetwork = false;
            openScheduleView();
        }
    }

    private void dismissFilterDialog() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    /**
     * 加载队伍图标
     */
    private void loadTeamIcons() {
        if (teamIconsLoading) {
            return;
        }
        teamIconsLoading = true;
        LogUtils2.logWarn("getAllTeamIcons");
        SenderProvider.getSender().sendGetTeams(new DefaultCallback<ArrayList<TeamIconBean>>() {
            @Override
            public void onSuccess(ArrayList<TeamIconBean> result) {
                // activityContext is nulled in onDestroy, so a response that arrives after destroy
                // only clears the flag.
                if (activityContext == null) {
                    teamIconsLoading = false;
                    return;
                }

                if (result != null) {
                    LogUtils2.logDebug("result != null");
                    TeamIcons teamIcons = new TeamIcons();
                    Map<String, TeamInfo> teams = new HashMap<>();
                    for (TeamIconBean data : result) {
                        // Prefers pc_icon and falls back to icon when pc_icon is empty; when two
                        // entries share a name, the later one replaces the earlier in the map.
                        teams.put(data.getName(), new TeamInfo(data.getName(), TextUtils.isEmpty(data.getPc_icon()) ? data.getIcon() : data.getPc_icon()));
                    }

                    teamIcons.setTeamicons(teams);
                    CacheUtil.setTeamIcons(teamIcons);
                    // If the game list holds focus, the adapter is given the remembered focused
                    // position and focus is parked on the assist view before the full rebind
                    // below.
                    if (gameRecyclerView.hasFocus()) {
                        if (focusedPositions[0] != -1)
                            gameAdapter.setFocusedPosition(focusedPositions[0]);

                        focusAssistView.requestFocus();
                    }
                    gameAdapter.reloadTeamIcons();
                    gameAdapter.notifyDataSetChanged();
                } else {
                    teamIconsLoading = false;
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorModel) {
                teamIconsLoading = false;
                if (activityContext == null) {
                    return;
                }
            }
        });
    }

    /**
     * 构建页面统计公共统计参数
     *
     * @return 公参
     */
    private Map<String, String> buildStatsParams() {
        // Common page statistics parameters with only the SDK name; the dialog's version adds the
        // competition name and id.
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("sdknm", "tvsports");
        return paramsMap;
    }

    /**
     * 初始化筛选并开始定时刷新
     */
    private void openScheduleView() {
        // The filter request goes out first. The timestamp set here is the one logged as
        // ENTER_SCHEDULE when that request's callback runs.
        initFilterDialog();
        startRefreshTimer();
        currentDate.setTime(System.currentTimeMillis());
    }

    private void initFilterDialog() {
        // Sends the filter request before the dialog exists. The response arrives later and starts
        // the game load, so the dialog is not needed for the first screen.
        loadFilterData(checkNetworkAndLoad); // 加载筛选数据

        if (filterDialog == null) {
            filterDialog = new FilterDialog(activityContext, StyleResourceIds.dialog_filter, this);
        }

        // Inflates, scales and attaches the filter layout only once. A click on the layout
        // background acts as back on the dialog.
        if (filterContainer == null) {
            // 只执行一次
            View filterContentView = LayoutInflater.from(activityContext).inflate(LayoutRes2.activity_filter, null);
            filterContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterDialog.onBackPressed();
                }
            });
            SizeUtil.getInstance(activityContext).scaleViewTree(filterContentView);
            filterContainer = (LinearLayout) filterContentView.findViewById(ViewIdConstants.filter_container);
            filterFocusHelper = new FocusNavigator(filterContainer);
            filterDialog.setContentView(filterContentView);
        }
    }

    /**
     * Binds views and builds both lists. The game adapter starts empty and is filled by
     * updateGames. On isPlatform157 devices, touch listeners for scroll loading are also attached.
     */
    private void initViews() {
        noDataView = findViewById(ViewIdConstants.lay_no_data);
        noDataLoadingView = findViewById(ViewIdConstants.lay_data_loading);
        netErrorView = findViewById(ViewIdConstants.lay_net_error);

        logoImageView = (AsyncImageView) findViewById(ViewIdConstants.specific_item_logo);
        titleTextView = (TextView) findViewById(ViewIdConstants.specific_item_title);
        menuTipLayout = findViewById(ViewIdConstants.menu_tip_layout);
        filterTouchView = findViewById(ViewIdConstants.lay_touch_filter);
        // isPlatform157 devices show a touch button that opens the filter, in place of the
        // menu-key hint.
        if (SportIds.isPlatform157()) {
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
                BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SCHEDULE_MENU, dateFormat.format(currentDate), competitionName, checkNetworkAndLoad);
                // Same checks as the menu-key path in onKeyDown, except that this path also stores
                // the current round number in focusedLabel.
                if (checkNetworkAndLoad == null || "".equals(checkNetworkAndLoad)) {
                    LogUtils2.logDebug("未获取筛选id！");
                    return;
                }

                // keySize of zero means no round's games are cached yet, so there is nothing to
                // filter against.
                if (filterData == null || scheduleData.keySize() <= 0) {
                    SportsUtils.showToast(activityContext, "筛选数据没获取", Toast.LENGTH_SHORT);
                } else {
                    if (!filterInitialized) {
                        applyFilterData(filterData);
                        focusedLabel = extractRoundNumber(currentRoundName);
                    }
                    showFilterDialog();
                }
            }
        });
        competitionList = (RecyclerView) findViewById(ViewIdConstants.specific_item_list);
        // Pads the scroll target of the round list by 100 scaled px above and below.
        competitionLayoutManager = new ListLinearLayoutManager(this);
        competitionList.setLayoutManager(competitionLayoutManager);
        competitionList.addItemDecoration(new SpaceItemDecoration(0));
        competitionList.setClipToPadding(false);
        competitionList.setClipChildren(false);

        gameRecyclerView = (ScheduleRecyclerView) findViewById(ViewIdConstants.specific_item_content);

        focusAssistView = findViewById(ViewIdConstants.item_focus_assist);
        // Kept unfocusable until showViewState reports success.
        focusAssistView.setFocusable(false);
        gameLayoutManager = new ScheduleLayoutManager(this, 0);
        gameRecyclerView.setLayoutManager(gameLayoutManager);
        // Passes a scaled spacing of -32 px to the decoration of the game list.
        gameRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.getInstance(activityContext).scaleWidthPx(-32), true, false));
        gameAdapter = new GameScheduleAdapter(activityContext, new ArrayList<GameItem>(), rootFocusHelper);
        gameAdapter.setListener(new GameItemClickHandler());
        gameRecyclerView.setAdapter(gameAdapter);

        if (SportIds.isPlatform157()) {
            // Only records drag direction: scrollDown is true when the finger lifts lower than it
            // went down. Returning false leaves scrolling to the RecyclerView.
            gameRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            float py = event.getY();
                            if (py - touchY > 0) {
                                scrollDown = true;
                            } else {
                                scrollDown = false;
                            }
                            break;
                    }
                    return false;
                }
            });
            gameRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // After a fling settles, the round of the top visible game is highlighted in
                    // the left list. At either end of the data, a neighbouring round is fetched.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (gameAdapter.getGames().size() == 0) {
                            return;
                        }
                        int firstPosition = gameLayoutManager.findFirstCompletelyVisibleItemPosition();
                        // One less than the last fully visible item, so the bottom test below
                        // matches when the last fully visible item is the final adapter item
                        // (itemCount - 2 + 1).
                        int lastPosition = gameLayoutManager.findLastCompletelyVisibleItemPosition() - 1;
                        // Reads the item just after the first fully visible one; for example,
                        // firstPosition 3 reads games[4].
                        GameItem gameItem = gameAdapter.getGames().get(firstPosition + 1);
                        CompetitionModel competitionModel = findCompetitionModel(gameItem);
                        String markName1 = competitionModel.seasonId + competitionModel.formatId + competitionModel.roundId;
                        if (!TextUtils.equals(markName1, lastMarkName)) {
                            highlightMarkItem(gameItem.markName);
                            if (!TextUtils.equals(competitionModel.roundName, "")) {
                                try {
                                    // Saves the round number minus one as the round index; for
                                    // example, "Round 5" gives 4. Titles like "1/8" fail
                                    // Integer.valueOf, and that exception is swallowed.
                                    filterSavedIndexes.put(2, Integer.valueOf(extractRoundNumber(competitionModel.roundName)) - 1);
                                } catch (Exception e) {
                                }

                                lastMarkName = markName1;
                            }

                        }
                        // loadingMore stops a second neighbour fetch until
                        // loadAdjacentCompetitions or an offline loadGamesNetwork clears it.
                        if (!loadingMore) {
                            if (firstPosition == 0 || (lastPosition == gameAdapter.getItemCount() - 2)) {
                                loadingMore = true;

                                if (firstPosition == 0) {
                                    // At the top, the direction of the last drag chooses the
                                    // anchor round and the direction flag passed to
                                    // loadAdjacentCompetitions.
                                    if (!scrollDown) {
                                        GameItem lastItem = gameAdapter.getGames().get(lastPosition);
                                        CompetitionModel lastModel = findCompetitionModel(lastItem);
                                        //向前加载
                                        loadAdjacentCompetitions(gameItem, lastModel.position, true);
                                    } else {
                                        //向后加载
                                        loadAdjacentCompetitions(gameItem, competitionModel.position, false);
                                    }
                                } else if (lastPosition == gameAdapter.getItemCount() - 2) {
                                    GameItem lastItem = gameAdapter.getGames().get(lastPosition);
                                    CompetitionModel lastModel = findCompetitionModel(lastItem);
                                    //向前加载
                                    loadAdjacentCompetitions(gameItem, lastModel.position, true);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Periodic and reconnect reload. It empties the whole cache so every round is fetched again.
     * With a complete id triple it loads just that round; otherwise it reruns the filter-data
     * path.
     */
    private void reloadSchedule() {
        //所有数据全部刷新
        if (scheduleData != null) {
            scheduleData.clearGamesMap();
        }
        lastFocusedView = null;
        if (!TextUtils.isEmpty(currentRoundId) && !TextUtils.isEmpty(currentSeasonIdValue) && !TextUtils.isEmpty(currentFormatId)) {
            // Goes through loadSeasonSchedule, which forces a network fetch even though the cache
            // was just cleared.
            loadSeasonSchedule();
        } else {
            loadScheduleView();
        }
    }

    /**
     * Reloads the current round from the network, passing needFocused as true so the cache is
     * bypassed. When offline it behaves like loadScheduleView.
     */
    private void loadSeasonSchedule() {
        if (!NetworkUtil2.isNetworkAvailable(ScheduleSpecificActivity.this)) {
            noDataLoadingView.setVisibility(View.GONE);
            needReloadOnNetwork = true;
            showNetDialog(new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    loadSeasonSchedule();
                }
            }, new DialogUtils.OnCancelCallback() {
                @Override
                public void onCancel() {
                    onBackPressed();
                }
            });
        } else {
            needReloadOnNetwork = false;
            loadGamesKeepFocus(checkNetworkAndLoad, currentSeasonIdValue, currentFormatId, currentRoundId, true);
        }
    }

    private void postListRefresh() {
        gameRecyclerView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * -1 marks no remembered focus. Slot 0 is the adapter position, slot 1 the item index within
     * its round, and slot 2 the distance from the first visible row.
     */
    private void resetFocusPositions() {
        focusedPositions[0] = -1;
        focusedPositions[1] = -1;
        focusedPositions[2] = -1;
    }

    /**
     * Creates a Timer only if none exists. The task runs on the Timer's own thread.
     */
    private void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new RefreshTask(), REFRESH_INTERVAL, REFRESH_INTERVAL);
        }
    }

    /**
     * Runs on the Timer thread. While paused it only flags refreshOnResume; otherwise it posts
     * reloadSchedule to the UI thread because that touches views.
     */
    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            if (pausedFlag) {
                refreshOnResume = true;
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reloadSchedule();
                    }
                });
            }
        }
    }

    /**
     * 显示筛选框
     */
    private void showFilterDialog() {
        if (filterDialog != null && !filterDialog.isShowing()) {
            selectedIds = new String[3];
            selectedNames = new String[3];
            filterDialog.show();
            //加载筛选数据列表
            if (filterContainer != null && roundTitleList != null) {
                // Index of the current round's number among the round row titles, or -1 if it is
                // not there.
                int findPosition = roundTitleList.indexOf(extractRoundNumber(currentRoundName));
                // If the user browsed a different season or format last time without applying it,
                // the format and round rows are rebuilt from the saved indexes so the dialog
                // reopens on the applied choice.
                if (filterSavedIndexes.get(0) != filterCurrentIndexes.get(0)) {
                    List<LiverCenterFilter.Format> formatList = seasonList.get(filterSavedIndexes.get(0)).format;
                    showFormatFilter(formatList);
                    showRoundFilter(formatList.get(filterSavedIndexes.get(1)).round);
                } else if (filterSavedIndexes.get(1) != filterCurrentIndexes.get(1)) {
                    showRoundFilter(seasonList.get(filterSavedIndexes.get(0)).format.get(filterSavedIndexes.get(1)).round);
                }

                // Each FilterPartView child receives all three calls, for rows 0, 1 and 2.
                int childCount = filterContainer.getChildCount();
                //聚焦至上次存储的位置
                for (int i = 0; i < childCount; i++) {
                    View child = filterContainer.getChildAt(i);
                    if (child != null && child instanceof FilterPartView) {
                        FilterPartView part = (FilterPartView) child;
                        if (!SportIds.isPlatform157()) {
                            part.focusItem(0, filterSavedIndexes.get(0));
                            part.focusItem(1, filterSavedIndexes.get(1));
                            part.focusItem(2, findPosition);
                        } else {
                            part.updateItemColors(0, filterSavedIndexes.get(0));
                            part.updateItemColors(1, filterSavedIndexes.get(1));
                            part.updateItemColors(2, findPosition);
                        }
                    }
                }
            }

            long now = System.currentTimeMillis();
            currentDate.setTime(now);
            BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCREEN_SCHEDULE, dateFormat.format(currentDate), competitionName, checkNetworkAndLoad);
            lastActionTime = now;
        }
    }

    /**
     * LEFT forgets remembered game focus. RIGHT from the round list returns to the last game view
     * or to a computed game position. Every event still goes to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    gameAdapter.setFocusedPosition(-1);
                    resetFocusPositions();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (competitionList.hasFocus()) {
                        if (lastFocusedView != null) {
                            lastFocusedView.setFocusable(true);
                            lastFocusedView.requestFocus();
                        } else if (competitionAdapter != null) {
                            String markName = competitionAdapter.getSelectedKey();
                            // With no remembered position, it targets one past
                            // getCurrentDatePosition for the selected round; for example, 6 gives
                            // position 7.
                            int gamePosition = focusedPositions[0] != -1 ? focusedPositions[0] : scheduleData.getCurrentDatePosition(markName) + 1;
                            View view = gameLayoutManager.findViewByPosition(gamePosition);
                            // findViewByPosition returns null for rows that are not laid out, and
                            // then no focus request is made.
                            if (view != null) {
                                view.requestFocus();
                            }
                        }
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Logs the back action and sends a click event, then finishes as normal.
     */
    @Override
    public void onBackPressed() {
        currentDate.setTime(System.currentTimeMillis());
        BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SCHEDULE_BACK, dateFormat.format(currentDate), competitionName, checkNetworkAndLoad);
        ClickStatReporter.sendClickEvent(activityContext, pageSourceId, "", "90000037", "");
        super.onBackPressed();
    }

    /**
     * Order matters. rootFocusHelper must exist before initViews hands it to the game adapter, and
     * scheduleData and the views must exist before handleIntent starts loading and sets the
     * adapter keyword.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        setContentView(LayoutRes2.activity_schedule_specific);
        ViewGroup rootView = (ViewGroup) findViewById(ViewIdConstants.activity_schedule_specific);
        rootFocusHelper = new FocusNavigator(rootView);
        // A non-null activityContext tells network callbacks that the activity is still alive.
        activityContext = this;
        scheduleData = new ScheduleSpecific();
        resetFocusPositions();
        initViews();
        handleIntent(getIntent());
    }

    /**
     * Nulling activityContext makes pending callbacks return early, and cancelling the Timer stops
     * further reloads.
     */
    @Override
    protected void onDestroy() {
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDestroy();
        activityContext = null;
        if (scheduleData != null) {
            scheduleData.clearGamesMap();
        }
        cancelRefreshTimer();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        LogUtils2.logDebug("onGlobalFocusChanged--oldFocus=" + oldFocus + ",newFocus=" + newFocus);
        currentFocusView = newFocus;
    }

    /**
     * MENU, or the centre key reaching repeat count 5 while held, opens the filter after the same
     * id and data checks as the touch button. The handled case also returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils2.logDebug("keyCode:" + keyCode);
        int repeatCount = event.getRepeatCount();
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_MENU || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && repeatCount == 5))) {
            currentDate.setTime(System.currentTimeMillis());
            BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SCHEDULE_MENU, dateFormat.format(currentDate), competitionName, checkNetworkAndLoad);
            ClickStatReporter.sendClickEvent(activityContext, pageSourceId, "", "90000036", "");

            if (checkNetworkAndLoad == null || "".equals(checkNetworkAndLoad)) {
                LogUtils2.logDebug("未获取筛选id！");
                return false;
            }

            if (filterData == null || scheduleData.keySize() <= 0) {
                SportsUtils.showToast(activityContext, "筛选数据没获取", Toast.LENGTH_SHORT);
            } else {
                if (!filterInitialized) {
                    applyFilterData(filterData);
                    // The extracted round number is discarded here; the touch path stores it in
                    // focusedLabel.
                    extractRoundNumber(currentRoundName);
                }
                showFilterDialog();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        cancelAllDialog();
        LogUtils2.logDebug("onNetworkConnected-mLoadedMore=" + needReloadOnNetwork);
        if (needReloadOnNetwork) {
            reloadSchedule();
        } else if (!TextUtils.isEmpty(currentRoundId) && !TextUtils.isEmpty(currentSeasonIdValue) && !TextUtils.isEmpty(currentFormatId)) {
            loadGamesNetwork(checkNetworkAndLoad, currentSeasonIdValue, currentFormatId, currentRoundId, false, true);
        }
    }

    /**
     * Handles a new intent on top of the current state; existing ids and cache are not reset here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils2.logDebug("onPause---");
        pausedFlag = true;
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.reportDialogStatistics(false);
        } else {
            sendPageAction(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils2.logDebug("onResume---");

        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.reportDialogStatistics(true);
        } else {
            sendPageAction(true);
        }

        if (pausedFlag) {
            if (refreshOnResume) {
                reloadSchedule();
                refreshOnResume = false;
                cancelRefreshTimer();
                startRefreshTimer();
            } else if (gameAdapter != null && clickedGamePosition != -1 && gameLayoutManager != null) {
                // The count covers first to last visible inclusive; for example, rows 3 to 8 give
                // a range of 6.
                gameAdapter.notifyItemRangeChanged(gameLayoutManager.findFirstVisibleItemPosition(), gameLayoutManager.findLastVisibleItemPosition() - gameLayoutManager.findFirstVisibleItemPosition() + 1);
                clickedGamePosition = -1;
            }
            pausedFlag = false;
        }
        if (currentFocusView != null) {
            lastActionTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils2.logDebug("onStart---");
        if (stoppedFlag) {
            long now = System.currentTimeMillis();
            currentDate.setTime(now);
            if (filterDialog != null && filterDialog.isShowing()) {
                BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCREEN_SCHEDULE, dateFormat.format(currentDate), competitionName, checkNetworkAndLoad);
            } else {
                BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCHEDULE, dateFormat.format(currentDate), TextUtils.isEmpty(competitionName) ? "-1" : competitionName, checkNetworkAndLoad);
            }
            lastActionTime = now;
        }
        stoppedFlag = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stoppedFlag = true;
        LogUtils2.logDebug("onStop---");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 单场赛事失败后重试(外链进入时)
     *
     * @param competitionId 赛事Id
     */
    private void retryLoadCompetition(final String competitionId) {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            noDataLoadingView.setVisibility(View.GONE);
            showNetDialog(new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    noDataLoadingView.setVisibility(View.VISIBLE);
                    retryLoadCompetition(competitionId);
                }
            }, new DialogUtils.OnCancelCallback() {
                @Override
                public void onCancel() {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * 加载筛选数据
     *
     * @param competitionId 赛事id
     */
    private void loadFilterData(final String competitionId) {
        SenderProvider.getSender().getFilterDate(new DefaultCallback<LiverCenterFilter>() {
            @Override
            public void onSuccess(LiverCenterFilter response) {
                if (activityContext == null) {
                    return;
                }

                if (response != null) {
                    filterData = response;
                    if (filterData.root != null && filterData.root.cata != null && filterData.root.cata.competition != null) {
                    } else {
                        showViewState(STATUS_LOAD_NODATA);
                        SportsUtils.showToast(activityContext, "暂无筛选数据", Toast.LENGTH_SHORT);
                        LogUtils2.logDebug("getCompetitionScheduleData--competitionId=" + competitionId);
                    }
                    // Without a complete id triple from earlier, applyFilterData2 chooses the
                    // initial round.
                    if (TextUtils.isEmpty(currentRoundId) || TextUtils.isEmpty(currentSeasonIdValue) || TextUtils.isEmpty(currentFormatId)) {
                        applyFilterData2(filterData);
                    } else {
                        loadGames(checkNetworkAndLoad, currentSeasonIdValue, currentFormatId, currentRoundId);
                    }
                } else {
                    showViewState(STATUS_LOAD_NODATA);
                    SportsUtils.showToast(activityContext, "暂无筛选数据", Toast.LENGTH_SHORT);
                }
                BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCHEDULE, dateFormat.format(currentDate), TextUtils.isEmpty(competitionName) ? "-1" : competitionName, checkNetworkAndLoad);
            }

            @Override
            public void onFail(ErrorResponseModel errorModel) {
                if (activityContext == null) {
                    return;
                }

                showViewState(STATUS_LOAD_ERROR);
                SportsUtils.showToast(activityContext, "筛选数据获取失败", Toast.LENGTH_SHORT);
                DialogUtils.showRetryDialog(ScheduleSpecificActivity.this, new DialogUtils.OnCancelCallback() {
                    @Override
                    public void onCancel() {
                        onBackPressed();
                    }
                });
                BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCHEDULE, dateFormat.format(currentDate), TextUtils.isEmpty(competitionName) ? "-1" : competitionName, checkNetworkAndLoad);
            }
        }, competitionId, AppKeys.platform, "YOUR_APP_ID", AppKeys.appId);
    }


    /**
     * Handles selection and focus styling of rows in the round list.
     */
    private class CompetitionClickHandler implements CompetitionAdapter.CompetitionListener {

        @Override
        public void onKey2(View v, int keyCode, KeyEvent event, CompetitionModel item) {
            currentSeasonIdValue = item.seasonId;
            currentFormatId = item.formatId;
            currentRoundId = item.roundId;
            currentSeasonName = item.seasonName;
            currentFormatName = item.formatName;
            currentRoundName = item.roundName;
            resetFocusPositions();
            loadScheduleData(checkNetworkAndLoad, item.seasonId, item.formatId, item.roundId, false, keyCode == KeyEvent.KEYCODE_DPAD_DOWN);
            lastFocusedView = null;
        }

        @Override
        public void onFocusChange2(View v, boolean hasFocus, CompetitionAdapter.ScheduleViewHolder holder) {
            if (hasFocus) {
                if (!rootFocusHelper.isViewSet())
                    rootFocusHelper.setFocusView(v);

                focusStatus = 1;
                currentFocusView = v;
                if (lastActionTime == 0) {
                    lastActionTime = System.currentTimeMillis();
                }
                gameAdapter.setUnfocusVisibility(gameRecyclerView, View.INVISIBLE);
                // Requests one game list layout after focus has come back from the game list.
                if (hasPendingListFocus) {
                    hasPendingListFocus = false;
                    gameRecyclerView.requestLayout();
                }
                for (int i = 0; i < competitionList.getChildCount(); i++) {
                    competitionList.getChildAt(i).setFocusable(true);
                }
                holder.arrowIcon.setVisibility(View.INVISIBLE);
                holder.titleText.setTextColor(v.getResources().getColor(ColorRes.white_f2f2f2));
                holder.titleText.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                if (gameRecyclerView.hasFocus()) {
                    gameAdapter.setUnfocusVisibility(gameRecyclerView, View.VISIBLE);
                    hasPendingListFocus = true;
                    for (int i = 0; i < competitionList.getChildCount(); i++) {
                        View item = competitionList.getChildAt(i);
                        if (item == v) {
                            continue;
                        }
                        competitionList.getChildAt(i).setFocusable(false);
                    }
                    holder.arrowIcon.setVisibility(View.VISIBLE);
                    holder.titleText.setTextColor(v.getResources().getColor(ColorRes.white_f2f2f2));
                } else {
                    holder.titleText.setTextColor(v.getResources().getColor(ColorRes.white_f2f2f2_40));
                    holder.titleText.setTypeface(Typeface.DEFAULT);
                }
            }
        }

        @Override
        public void onItemClick(View v, CompetitionAdapter.ScheduleViewHolder holder, CompetitionModel item) {
            currentSeasonIdValue = item.seasonId;
            currentFormatId = item.formatId;
            currentRoundId = item.roundId;
            currentSeasonName = item.seasonName;
            currentFormatName = item.formatName;
            currentRoundName = item.roundName;
            try {
                filterSavedIndexes.put(2, Integer.valueOf(extractRoundNumber(item.roundName)) - 1);
            } catch (Exception e) {
            }
            String markName = item.seasonId + item.formatId + item.roundId;

            resetFocusPositions();
            loadGames(checkNetworkAndLoad, item.seasonId, item.formatId, item.roundId);
            lastFocusedView = null;
        }
    }

    /**
     * Handles play, edge-key loading and focus tracking for the game list.
     */
    private class GameItemClickHandler implements GameScheduleAdapter.GameItemListener {
        @Override
        public void onItemClick(View v, int position) {
            clickedGamePosition = position;
            GameItem item = (GameItem) v.getTag();
            VideoInfo videoInfo = VideoInfo.fromGameItem(item);
            long now = System.currentTimeMillis();
            VideoLaunchUtil.playVideoInfo(activityContext, videoInfo, BipDetailKeyLog.FROME_TYPE.SCHEDULE, now);
            currentDate.setTime(now);
            String currentMatchStatus = MatchStatusUtil.toStatusName(videoInfo.getDuration());
            BipSingleScheduleKeyLog.logScheduleVideoClick(dateFormat.format(currentDate), competitionName, checkNetworkAndLoad, item.title, item.id, currentMatchStatus, String.valueOf(now));

            Map<String, String> extra = new HashMap<>();
            extra.put("play_id", item.id);
            // The page title is a fixed prefix followed by the sports id.
            ClickStatReporter.sendPageClickEvent(v.getContext(), "\u8d5b\u4e8b\u8d5b\u7a0b\u9875-" + restoreFilterIndexes, "", ClickStatReporter.getMatchStatusLabel(item, false), extra);
        }

        @Override
        public boolean onEdgeKey(View v, GameItem item, boolean atFirstGroup) {
            CompetitionModel competitionModel = competitionAdapter.getSelectedModel();
            return loadAdjacentCompetitions(item, competitionModel.position, atFirstGroup);
        }

        @Override
        public void onItemLongClick(View v, int position) {

        }

        @Override
        public void onItemFocusChange(View v, boolean hasFocus, int position, GameItem item) {
            if (hasFocus) {
                focusStatus = 1;
                gameAdapter.setUnfocusVisibility(gameRecyclerView, View.VISIBLE);
                gameAdapter.refreshDateOverlays(gameRecyclerView, item);
                currentFocusView = v;
                if (lastActionTime == 0) {
                    lastActionTime = System.currentTimeMillis();
                }
                highlightMarkItem(item.markName);
                lastFocusedView = v;
                focusedPositions[0] = position;
                focusedPositions[1] = item.itemIndex;
                focusedPositions[2] = position - gameLayoutManager.findFirstVisibleItemPosition();
            }
        }
    }

    /**
     * Returns the first "digits/digits" or plain digit run in the text: "Round 12" gives "12",
     * "1/8 Final" gives "1/8". Text with no digits is returned unchanged, and null or empty gives
     * "".
     */
    private String extractRoundNumber(String roundText) {
        if (TextUtils.isEmpty(roundText)) {
            return "";
        }
        Pattern pattern = Pattern.compile("\\d+\\/\\d+|\\d+");
        Matcher matcher = pattern.matcher(roundText);
        if (matcher.find()) {
            return matcher.group();
        }
        return roundText;
    }

    /**
     * Builds filter row 1. A pick fills the season slot from the current season if it is blank,
     * resets the round index to -1 and rebuilds the round row. It does not apply the filter.
     */
    private void showFormatFilter(final List<LiverCenterFilter.Format> formatList) {
        buildFilterPart(1, "赛制", buildFormatTitles(formatList), 170, 72, 5, false, new FilterItemListener() {
            @Override
            public void onItemSelected(int position, String label) {
                if (TextUtils.isEmpty(selectedIds[0])) {
                    selectedIds[0] = currentSeasonIdValue;
                    selectedNames[0] = currentSeasonName;
                }
                selectedIds[1] = "" + formatList.get(position).formatid;
                selectedNames[1] = formatList.get(position).formatTitle;
                filterCurrentIndexes.put(1, position);
                filterCurrentIndexes.put(2, -1);
                showRoundFilter(formatList.get(filterCurrentIndexes.get(1)).round);

                //统计日志
                currentDate.setTime(System.currentTimeMillis());
                BipSingleScheduleKeyLog.logScheduleActionWithTitle(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SS_BUTTON, dateFormat.format(currentDate), competitionName, checkNetworkAndLoad, selectedNames[1]);
                //点击统计
                Map<String, String> extra = new HashMap<>();
                extra.put("contest_id", selectedIds[1]);
                ClickStatReporter.sendPageClickEvent(activityContext, "\u8d5b\u4e8b\u8d5b\u7a0b\u7b5b\u9009\u9875-" + restoreFilterIndexes, "", "90000039", extra);
            }

            @Override
            public void onItemFocused(int pos, String label) {
            }
        });
    }

    /**
     * Stores the round titles for showFilterDialog's lookup. Its row is the only one built with
     * shouldReload true, so a round pick applies the whole selection at once.
     */
    private void showRoundFilter(final List<LiverCenterFilter.Round> roundList) {
        roundTitleList = buildRoundTitles(roundList);

        buildFilterPart(2, "轮次", roundTitleList, 100, 90, 10, true, new FilterItemListener() {
            @Override
            public void onItemSelected(int position, String label) {
                // Levels the user did not touch in this session take their current ids and names,
                // so all three slots are full before applyFilterSelection reads them.
                if (TextUtils.isEmpty(selectedIds[0])) {
                    selectedIds[0] = currentSeasonIdValue;
                    selectedNames[0] = currentSeasonName;
                }
                if (TextUtils.isEmpty(selectedIds[1])) {
                    selectedIds[1] = currentFormatId;
                    selectedNames[1] = currentFormatName;
                }
                filterCurrentIndexes.put(2, position);
                selectedIds[2] = "" + roundList.get(position).roundid;
                selectedNames[2] = roundList.get(position).roundTitle;

                currentDate.setTime(System.currentTimeMillis());
                BipSingleScheduleKeyLog.logScheduleActionWithTitle(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SS_BUTTON, dateFormat.format(currentDate), competitionName, checkNetworkAndLoad, selectedNames[2]);

                Map<String, String> extra = new HashMap<>();
                extra.put("turn_id", selectedIds[2]);
                ClickStatReporter.sendPageClickEvent(activityContext, "\u8d5b\u4e8b\u8d5b\u7a0b\u7b5b\u9009\u9875-" + restoreFilterIndexes, "", "90000040", extra);
            }

            @Override
            public void onItemFocused(int pos, String label) {
            }
        });
    }

    /**
     * Builds filter row 0. A pick resets the format and round indexes to -1 and rebuilds the
     * format row, which also removes the round row until a format is picked.
     */
    private void showSeasonFilter(final List<LiverCenterFilter.Season> list) {
        buildFilterPart(0, "赛季", buildSeasonTitles(list), 170, 72, 5, false, new FilterItemListener() {
            @Override
            public void onItemSelected(int position, String label) {
                selectedIds[0] = "" + list.get(position).seasonid;
                selectedNames[0] = list.get(position).seasonTitle;
                filterCurrentIndexes.put(0, position);
                filterCurrentIndexes.put(1, -1);
                filterCurrentIndexes.put(2, -1);

                List<LiverCenterFilter.Format> formatList = list.get(position).format;
                showFormatFilter(formatList);

                //统计日志
                currentDate.setTime(System.currentTimeMillis());
                BipSingleScheduleKeyLog.logScheduleActionWithTitle(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SS_BUTTON, dateFormat.format(currentDate), competitionName, checkNetworkAndLoad, selectedNames[0]);
                //点击统计
                Map<String, String> extra = new HashMap<>();
                extra.put("season_id", selectedIds[0]);
                ClickStatReporter.sendPageClickEvent(activityContext, "\u8d5b\u4e8b\u8d5b\u7a0b\u7b5b\u9009\u9875-" + restoreFilterIndexes, "", "90000038", extra);
            }

            @Override
            public void onItemFocused(int pos, String label) {
            }
        });
    }

    /**
     * Returns null for a null or empty list; buildFilterPart then adds no row.
     */
    private ArrayList<String> buildFormatTitles(List<LiverCenterFilter.Format> formatList) {
        if (formatList != null && formatList.size() > 0) {
            ArrayList<String> formatTitles = new ArrayList<String>();
            for (int j = 0; j < formatList.size(); j++) {
                formatTitles.add(formatList.get(j).formatTitle);
            }
            return formatTitles;
        }
        return null;
    }

    /**
     * Round titles are reduced to their number with extractRoundNumber, so they match the lookup
     * in showFilterDialog.
     */
    private ArrayList<String> buildRoundTitles(List<LiverCenterFilter.Round> roundList) {
        if (roundList != null && roundList.size() > 0) {
            ArrayList<String> roundTitles = new ArrayList<String>();
            for (int j = 0; j < roundList.size(); j++) {
                String roundTitle = roundList.get(j).roundTitle;
                roundTitles.add(extractRoundNumber(roundTitle));
            }
            return roundTitles;
        }
        return null;
    }

    /**
     * Callbacks from one filter row; pos is the item index within that row.
     */
    private interface FilterItemListener {
        void onItemSelected(int pos, String label);

        void onItemFocused(int pos, String label);
    }

    private ArrayList<String> buildSeasonTitles(List<LiverCenterFilter.Season> seasonList) {
        if (seasonList != null && seasonList.size() > 0) {
            ArrayList<String> seasonTitles = new ArrayList<String>();
            for (int i = 0; i < seasonList.size(); i++) {
                seasonTitles.add(seasonList.get(i).seasonTitle);
            }
            return seasonTitles;
        }
        return null;
    }

    /**
     * 根据seasonId, formatId, roundId找到对应的筛选位置
     */
    private void restoreSelectedIndexes(List<LiverCenterFilter.Season> seasonList) {
        int seasonIndex = findSeasonIndex(seasonList, ExtraReader.parseIntOr(currentSeasonIdValue, 0));
        filterCurrentIndexes.put(0, seasonIndex);

        int formatIndex = findFormatIndex(seasonList.get(seasonIndex).format, ExtraReader.parseIntOr(currentFormatId, 0));
        filterCurrentIndexes.put(1, formatIndex);

        int roundIndex = findRoundIndex(seasonList.get(seasonIndex).format.get(formatIndex).round, Integer.valueOf(currentRoundId));
        filterCurrentIndexes.put(2, roundIndex);
        // The saved snapshot starts equal to the restored indexes.
        filterSavedIndexes = filterCurrentIndexes.clone();
        LogUtils2.logDebug(seasonIndex + "--" + formatIndex + "--" + roundIndex);
    }

    /**
     * 统一操作，是否关闭筛选对话框、统计筛选事件、调用更新API
     */
    protected void applyFilterSelection() {
        dismissFilterDialog();

        filterSavedIndexes = filterCurrentIndexes.clone();
        currentSeasonIdValue = selectedIds[0];
        currentFormatId = selectedIds[1];
        currentRoundId = selectedIds[2];

        currentSeasonName = selectedNames[0];
        currentFormatName = selectedNames[1];
        currentRoundName = selectedNames[2];

        String filterNames = selectedNames[0] + selectedNames[1] + selectedNames[2];//统计用
        long now = System.currentTimeMillis();
        currentDate.setTime(now);
        BipSingleScheduleKeyLog.logScheduleActionWithTitle(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.GET_SS_RESULT, dateFormat.format(currentDate), competitionName, checkNetworkAndLoad, filterNames);
        lastActionTime = now;
        lastFocusedView = null;
        resetFocusPositions();
        gameRecyclerView.clearFocus();
        gameAdapter.setFocusedPosition(-1);
        loadGames(checkNetworkAndLoad, currentSeasonIdValue, currentFormatId, currentRoundId);
    }

    /**
     * Marks the round whose key matches markName as selected in the left list; it does nothing if
     * that key is already selected. isPlatform157 devices update the adapter state, while others
     * restyle the visible rows directly.
     */
    private void highlightMarkItem(String markName) {
        if (competitionAdapter == null || TextUtils.equals(markName, competitionAdapter.getSelectedKey())) {
            return;
        }

        if (SportIds.isPlatform157()) {
            // Scans every model, not just visible rows, and scrolls the match into view before
            // storing it as the selection.
            for (int i = 0; i < competitionModels.size(); i++) {
                CompetitionModel competitionItem = competitionModels.get(i);
                String selecktedMarkName = competitionItem.seasonId + competitionItem.formatId + competitionItem.roundId;
                if (TextUtils.equals(markName, selecktedMarkName)) {
                    competitionList.scrollToPosition(i);
                    competitionAdapter.notifyDataSetChanged();
                    currentRoundName = competitionItem.roundName;
                    competitionAdapter.setSelectedKey(selecktedMarkName);
                    competitionAdapter.setSelectedModel(competitionItem);
                }
            }
            return;
        }

        if (competitionList != null) {
            int childrenCount = competitionList.getChildCount();
            int competitionListHeight = competitionList.getHeight();
            CompetitionModel compData;
            String compTag;
            TextView compTitle;
            View v, selectedView;
            for (int i = 0; i < childrenCount; i++) {
                v = competitionList.getChildAt(i);
                if (v == null) continue;

                selectedView = v.findViewById(ViewIdConstants.base_item_arrow);
                compTitle = (TextView) v.findViewById(ViewIdConstants.base_item_txt);

                if (!(v.getTag() instanceof CompetitionModel)) {
                    continue;
                }
                compData = (CompetitionModel) v.getTag();
                compTag = compData.seasonId + compData.formatId + compData.roundId;
                if (TextUtils.equals(markName, compTag)) {
                    //为了焦点下移，定位到下一个赛事
                    competitionList.scrollToPosition((v.getBottom() > (competitionListHeight >> 1)) ? (compData.position + 1) : compData.position - 1);
                    competitionList.getChildAt(i).setFocusable(true);
                    if (SportIds.isPlatform157()) {
                        competitionList.getChildAt(i).setSelected(true);
                    }
                    currentRoundName = compData.roundName;
                    selectedView.setVisibility(View.VISIBLE);
                    compTitle.setTextColor(compTitle.getResources().getColor(ColorRes.white_f2f2f2));
                    compTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    competitionAdapter.setSelectedKey(compTag);
                    competitionAdapter.setSelectedView(v);
                    competitionAdapter.setSelectedModel(compData);
                } else {
                    // Rows that do not match are made unfocusable, so focus moving left can land
                    // only on the selected row.
                    competitionList.getChildAt(i).setFocusable(false);
                    if (SportIds.isPlatform157()) {
                        competitionList.getChildAt(i).setSelected(false);
                    }
                    selectedView.setVisibility(View.INVISIBLE);
                    compTitle.setTextColor(compTitle.getResources().getColor(ColorRes.white_f2f2f2_40));
                    compTitle.setTypeface(Typeface.DEFAULT);
                }
            }
        }
    }

    /**
     * Returns the index of the first format with this id, or 0 when none matches.
     */
    private int findFormatIndex(List<LiverCenterFilter.Format> formatList, int formatId) {
        for (int j = 0; j < formatList.size(); j++) {
            if (formatList.get(j).formatid == formatId) {
                return j;
            }
        }
        return 0;
    }

    /**
     * Returns the index of the first round with this id, or 0 when none matches.
     */
    private int findRoundIndex(List<LiverCenterFilter.Round> roundList, int roundId) {
        for (int j = 0; j < roundList.size(); j++) {
            if (roundList.get(j).roundid == roundId) {
                return j;
            }
        }
        return 0;
    }

    /**
     * Returns the index of the first season with this id, or 0 when none matches.
     */
    private int findSeasonIndex(List<LiverCenterFilter.Season> seasonList, int seasonId) {
        for (int i = 0; i < seasonList.size(); i++) {
            if (seasonList.get(i).seasonid == seasonId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * While it is shown, statistics switch from the page to the dialog: onStart pauses page stats
     * and resumes dialog stats, and onStop does the reverse.
     */
    private class FilterDialog extends Dialog {
        private ScheduleSpecificActivity activity;

        public FilterDialog(@NonNull Context context, @StyleRes int themeResId, ScheduleSpecificActivity paramBaseActivity) {
            super(context, themeResId);
            this.activity = paramBaseActivity;
        }

        /**
         * Sends resume or pause page statistics whose curl title carries the competition id, or
         * -1.
         */
        public void reportDialogStatistics(boolean onResume) {
            Map<String, String> paramsMap = buildPageParams();
            StringBuilder sb = new StringBuilder("pgtitle=\u8d5b\u4e8b\u8d5b\u7a0b\u7b5b\u9009\u9875-");
            sb.append(TextUtils.isEmpty(String.valueOf(checkNetworkAndLoad)) ? "-1" : String.valueOf(checkNetworkAndLoad));
            paramsMap.put("curl", sb.toString());
            LogUtils2.logWarnTagged("ott_statistics setSaPageAction", "ScreenDialog onResume: " + onResume);
            LogUtils2.logWarnTagged("ott_statistics setSaPageAction", "ScreenDialog stringBuilder: " + sb.toString());

            StatisticsTools.setTypeParams(SportsApplication.application
                    , onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE
                    , paramsMap, buildDialogStatsParams());
        }

        @Override
        public void onBackPressed() {
            currentDate.setTime(System.currentTimeMillis());
            BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SS_BACK, dateFormat.format(currentDate), competitionName, checkNetworkAndLoad);
            ClickStatReporter.sendClickEvent(activityContext, "\u8d5b\u4e8b\u8d5b\u7a0b\u7b5b\u9009\u9875-" + restoreFilterIndexes, "", "90000041", "");
            super.onBackPressed();
        }

        @Override
        protected void onStart() {
            super.onStart();
            activity.sendPageAction(false);
            reportDialogStatistics(true);
        }

        @Override
        protected void onStop() {
            super.onStop();
            reportDialogStatistics(false);
            activity.sendPageAction(true);
        }

        /**
         * Extends the common parameters with the competition name and id, each falling back to
         * "-1".
         */
        private Map<String, String> buildDialogStatsParams() {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("sdknm", "tvsports");
            paramsMap.put("compete_name", TextUtils.isEmpty(competitionName) ? "-1" : competitionName);
            paramsMap.put("compete_id", !TextUtils.isEmpty(String.valueOf(checkNetworkAndLoad)) ? String.valueOf(checkNetworkAndLoad) : "-1");
            return paramsMap;
        }
    }

    /**
     * Enlarges the rectangle a focused round asks to show by 100 scaled px on each side, so a
     * neighbour stays visible around it.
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

    /**
     * 自定义赛程LayoutManager，上下移动焦点时跳过日期项
     */
    private class ScheduleLayoutManager extends MyLinearLayoutManager {
        private int defaultOffset = 0;
        private int offsetSmall = 0;
        private int offsetLarge = 0;
        private int thresholdHeight = 0;

        public ScheduleLayoutManager(Context context, int orientation) {
            super(context, orientation);
            defaultOffset = SizeUtil.getInstance(context).scaleWidthPx(160);
            thresholdHeight = SizeUtil.getInstance(context).scaleWidthPx(140);
            offsetSmall = SizeUtil.getInstance(context).scaleWidthPx(28);
            offsetLarge = SizeUtil.getInstance(context).scaleWidthPx(20);
        }

        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            if ((direction == View.FOCUS_UP) || (direction == View.FOCUS_DOWN)) {
                int itemCount = getItemCount();
                int currentPosition = getPosition(focused);
                // For example, focus at 5 moving down looks at 6; if 6 is type 1, the target
                // becomes 7.
                int lookupPosition = direction == View.FOCUS_UP ? currentPosition - 1 : currentPosition + 1;
                if (lookupPosition < 0) {
                    return focused;
                } else if (lookupPosition >= itemCount) {
                    return focused;
                }
                View lookup = findViewByPosition(lookupPosition);
                if (lookup != null && lookup.getTag() instanceof GameItem && ((GameItem) lookup.getTag()).type == 1) {
                    lookupPosition = direction == View.FOCUS_UP ? lookupPosition - 1 : lookupPosition + 1;
                }
                // This can return null when the target row is not laid out.
                return findViewByPosition(lookupPosition);
            }
            return super.onInterceptFocusSearch(focused, direction);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
            int position = getPosition(child);
            View topView = findViewByPosition(position - 1);
            int availableHeight = defaultOffset;
            if (topView != null) {
                int topHeight = topView.getHeight();
                availableHeight = topHeight - (topHeight > thresholdHeight ? offsetLarge : offsetSmall);
            }

            if (!gameRecyclerView.isKeyBlocked()) {
                rect.top -= availableHeight;
                rect.bottom += thresholdHeight;
            }
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
    }

    /**
     * Returns true after rebuilding the round list for a new season, or false after only moving
     * the selection within the loaded season. needFocused decides whether the matching row is
     * selected and focused.
     */
    private boolean refreshCompetitionList(final String seasonId, final String formatId, final String roundId, final boolean needFocused) {
        LogUtils2.logDebug("refreshListData---seasonId=" + seasonId + ",roundId=" + roundId + ",mCurrentSeasonId=" + loadedSeasonId + ",mIsStatusFocused=" + focusStatus);
        if (seasonId != null && !seasonId.equals(loadedSeasonId)) {
            competitionModels.clear();
            scheduleData.clearGamesMap();
            currentMarkName = null;

            for (LiverCenterFilter.Season season : seasonList) {
                if (!TextUtils.equals(seasonId, String.valueOf(season.seasonid))) {
                    continue;
                }
                List<LiverCenterFilter.Format> formatList = season.format;
                loadedSeasonId = String.valueOf(season.seasonid);
                int count = 0;
                for (LiverCenterFilter.Format format : formatList) {
                    List<LiverCenterFilter.Round> roundList = format.round;
                    if (roundList == null || roundList.size() == 0) {
                        continue;
                    }
                    int roundListSize = roundList.size();
                    for (int k = 0; k < roundListSize; ++k) {
                        LiverCenterFilter.Round round = roundList.get(k);
                        CompetitionModel item = new CompetitionModel();
                        item.title = format.formatTitle + round.roundTitle;
                        item.seasonId = String.valueOf(season.seasonid);
                        item.formatId = String.valueOf(format.formatid);
                        item.roundId = String.valueOf(round.roundid);
                        item.seasonName = season.seasonTitle;
                        item.formatName = format.formatTitle;
                        item.roundName = round.roundTitle;
                        item.nowRound = round.nowRound;
                        // count holds the rounds of earlier formats, so position is a flat index;
                        // for example, a format with 3 rounds puts the next format's first round
                        // at 3. Formats with no rounds add nothing.
                        item.position = count + k;

                        competitionModels.add(item);

                        if (TextUtils.equals(formatId, item.formatId) && TextUtils.equals(roundId, item.roundId)) {
                            selectedCompetitionIndex = competitionModels.size() - 1;
                        }
                    }
                    count += roundListSize;
                }
            }

            // Always empty here after the reset above, so the requested round becomes the selected
            // key.
            if (TextUtils.isEmpty(currentMarkName)) {
                currentMarkName = seasonId + formatId + roundId;
                LogUtils2.logDebug("refreshListData---mCurrentMarkName=" + currentMarkName);
            }

            // UI changes are posted with runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (competitionAdapter == null) {
                        competitionAdapter = new CompetitionAdapter(activityContext, competitionModels, rootFocusHelper);
                        if (!needFocused) {
                            competitionAdapter.setSelectedKey("");
                        } else {
                            competitionAdapter.setSelectedKey(currentMarkName);
                        }
                        competitionAdapter.setListener(new CompetitionClickHandler());
                        competitionList.setAdapter(competitionAdapter);
                    } else {
                        competitionAdapter.setData(competitionModels, needFocused ? currentMarkName : "");
                    }
                    // Keeps the selected row two rows below the top; for example, index 5 scrolls
                    // to 3, and index 1 to 0.
                    competitionLayoutManager.scrollToPositionWithOffset(Math.max(selectedCompetitionIndex - 2, 0), 0);
                }
            });
            return true;
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int size = competitionModels.size();
                    String compId, rId;
                    for (int i = 0; i < size; i++) {
                        compId = competitionModels.get(i).roundId;
                        rId = competitionModels.get(i).formatId;
                        // Matches on round and format only, since every loaded row belongs to the
                        // same season.
                        if (TextUtils.equals(roundId, compId) && TextUtils.equals(formatId, rId)) {
                            selectedCompetitionIndex = i;
                            competitionList.scrollToPosition(i);
                            focusedCompetition = competitionModels.get(selectedCompetitionIndex);
                            break;
                        }
                    }
                    if (needFocused) {
                        // The 10 ms delay lets the scroll lay out rows, so the row whose tag is
                        // the same model object can be found and focused.
                        competitionList.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (focusedCompetition != null) {
                                    int childCount = competitionList.getChildCount();
                                    View child;
                                    for (int i = 0; i < childCount; i++) {
                                        child = competitionList.getChildAt(i);
                                        if (child.getTag() == focusedCompetition) {
                                            child.requestFocus();
                                            focusedCompetition = null;
                                            break;
                                        }
                                    }
                                }
                            }
                        }, 10);
                    } else {
                        focusedCompetition = null;
                    }
                }
            });
            return false;
        }
    }

    /**
     * Fetches one round's games and caches them. It shows the merged list only if that round is
     * still the current one, restoring remembered focus and scroll. A response for a round the
     * user has left is cached but not shown.
     */
    private void loadGameList(String competitionId, final String seasonId, final String formatId, final String roundId, boolean needFocused, final boolean showLoading) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noDataLoadingView.setVisibility(View.VISIBLE);
            }
        });
        SenderProvider.getSender().getFilteredGameList(new DefaultCallback<GameScheduleGson>() {
            @Override
            public void onSuccess(GameScheduleGson response) {
                if (activityContext == null) {
                    return;
                }

                ArrayList<GameItem> games = ScheduleUtils.buildScheduleItems(response);
                if (games == null || games.size() == 0) {
                    // An empty result shows no-data only when it belongs to the round still on
                    // screen.
                    if (TextUtils.equals(seasonId + formatId + roundId, currentSeasonIdValue + currentFormatId + currentRoundId)) {
                        showViewState(STATUS_LOAD_NODATA);
                    }
                } else {
                    String markName = seasonId + formatId + roundId;
                    scheduleData.putGamesMap(markName, games);
                    String currentKey = currentSeasonIdValue + currentFormatId + currentRoundId;
                    if (!TextUtils.equals(markName, currentKey)) {
                        LogUtils2.logDebug("getGameDataByRoundId-currentKey=" + currentKey + ",key=" + markName);
                        return;
                    }
                    gameAdapter.setFocusedPosition(-1);
                    // Builds the adapter list from every cached round, ordered against
                    // competitionModels.
                    ArrayList<GameItem> gameData = scheduleData.getAllGameList(competitionModels, markName);
                    int offsetSum = scheduleData.getCurrentDatePosition(markName);
                    gameAdapter.updateGames(gameData, focusedPositions[1] != -1 ? offsetSum + focusedPositions[1] : -1);
                    // With offsetSum 20 and remembered index 3 at row offset 6, focus goes to 23
                    // and the scroll to 19. With nothing remembered, 20 + (-1) - (-1) lands on 20.
                    gameLayoutManager.scrollToPositionWithOffset(Math.max(0, offsetSum + focusedPositions[1] - Math.min(focusedPositions[2], 4)), 0);
                    LogUtils2.logDebug("getGameDataByRoundId--mFocusedPosition[1]=" + focusedPositions[1] + ",mFocusedPosition[2]=" + focusedPositions[2] + ",mIsStatusFocused=" + focusStatus);
                    if (CacheUtil.getTeamIcons() == null) {
                        loadTeamIcons();
                    }
                    showViewState(STATUS_LOAD_SUCCESS);
                    if (pausedFlag)
                        pendingScrollUpdate = true;
                    else
                        postListRefresh();
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorModel) {
                if (activityContext == null) {
                    return;
                }
                showViewState(STATUS_LOAD_ERROR);
                ((BaseActivity) activityContext).dismissProgressDialog();
            }
        }, competitionId, roundId, seasonId, formatId, AppKeys.platform, "YOUR_APP_ID", AppKeys.appId);
    }

    /**
     * Cache-first load with needFocused false.
     */
    private void loadGames(String competitionId, String seasonId, String formatId, String roundId) {
        loadScheduleData(competitionId, seasonId, formatId, roundId, false, false);
    }

    /**
     * needReload becomes needFocused; when true, loadScheduleData fetches from the network even if
     * the round is cached.
     */
    private void loadGamesKeepFocus(String competitionId, String seasonId, String formatId, String roundId, boolean needReload) {
        loadScheduleData(competitionId, seasonId, formatId, roundId, needReload, false);
    }

    /**
     * Updates the round list when seasons are known, then fetches from the network if forced or
     * uncached. Otherwise it shows the cached round and scrolls to its start, rebuilding the
     * adapter list if that position is still -1.
     */
    private void loadScheduleData(String competitionId, final String seasonId, final String formatId, final String roundId, boolean needFocused, boolean showLoading) {
        if (seasonList != null && seasonList.size() > 0) {
            refreshCompetitionList(seasonId, formatId, roundId, focusStatus == 1);
        }
        final String key = seasonId + formatId + roundId;
        if (needFocused || !scheduleData.containsKeyInMap(key)) {
            loadGamesNetwork(competitionId, seasonId, formatId, roundId, showLoading, true);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showViewState(STATUS_LOAD_SUCCESS);
                    int position = scheduleData.getCurrentDatePosition(key);
                    //如果没有缓存，实时初始化
                    if (position == -1) {
                        gameAdapter.updateGames(scheduleData.getAllGameList(competitionModels, key), -1);
                        position = scheduleData.getCurrentDatePosition(key);
                    }
                    gameLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            });
        }
    }

    /**
     * Offline, it also clears loadingMore so scroll loading can try again. A confirmed retry
     * passes showLoading true.
     */
    private void loadGamesNetwork(final String competitionId, final String seasonId, final String formatId, final String roundId, final boolean needFocused, final boolean showLoading) {
        if (!NetworkUtil2.isNetworkAvailable(ScheduleSpecificActivity.this)) {
            noDataLoadingView.setVisibility(View.GONE);
            loadingMore = false;
            showNetDialog(new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    noDataLoadingView.setVisibility(View.VISIBLE);
                    loadGamesNetwork(competitionId, seasonId, formatId, roundId, needFocused, true);
                }
            }, new DialogUtils.OnCancelCallback() {
                @Override
                public void onCancel() {
                    onBackPressed();
                }
            });
        } else {
            loadGameList(competitionId, seasonId, formatId, roundId, needFocused, true);
        }
    }

    /**
     * Shows one of the success, loading, no-data or error views and hides the others. The assist
     * view is focusable only on success.
     */
    private void showViewState(int state) {
        switch (state) {
            case STATUS_LOAD_SUCCESS:
                noDataView.setVisibility(View.GONE);
                noDataLoadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                gameRecyclerView.setVisibility(View.VISIBLE);
                if (!SportIds.isPlatform157()) {
                    menuTipLayout.setVisibility(View.VISIBLE);
                }
                focusAssistView.setFocusable(true);
                break;
            case STATUS_LOAD_DATA:
                noDataView.setVisibility(View.GONE);
                noDataLoadingView.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.GONE);
                gameRecyclerView.setVisibility(View.GONE);
                focusAssistView.setFocusable(false);
                break;
            case STATUS_LOAD_NODATA:
                noDataView.setVisibility(View.VISIBLE);
                noDataLoadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                gameRecyclerView.setVisibility(View.GONE);
                focusAssistView.setFocusable(false);
                break;
            case STATUS_LOAD_ERROR:
                noDataView.setVisibility(View.GONE);
                noDataLoadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
                gameRecyclerView.setVisibility(View.GONE);
                focusAssistView.setFocusable(false);
                break;
        }
    }

    /**
     * Chooses the first round for the first competition in the filter data. An intent round number
     * that matches wins at once; otherwise the earliest round flagged nowRound "1" is used, and
     * failing that the very first round.
     */
    private void applyFilterData2(LiverCenterFilter data) {
        if (data != null && data.root != null && data.root.cata != null && data.root.cata.competition != null && data.root.cata.competition.size() != 0) {
            competitionName = data.root.cata.competition.get(0).competitionTitle;
            logoImageView.setImageUrlWithPlaceholder(null, SportsDrawables.icon_schedule_default);
            titleTextView.setText(competitionName);

            List<LiverCenterFilter.Season> seasonList = data.root.cata.competition.get(0).season;
            this.seasonList = seasonList;
            String defaultRoundId = "";
            String defaultFormatId = "";
            String defaultSeasonId = "";

            String defaultRoundTitle = "";
            String defaultFormatTitle = "";
            String defaultSeasonTitle = "";
            if (seasonList != null && seasonList.size() > 0) {
                boolean isRoundFound = false;
                for (LiverCenterFilter.Season season : seasonList) {
                    List<LiverCenterFilter.Format> formatList = season.format;
                    if (formatList != null && formatList.size() > 0) {
                        for (LiverCenterFilter.Format format : formatList) {
                            List<LiverCenterFilter.Round> roundList = format.round;
                            if (roundList == null || roundList.size() <= 0) {
                                continue;
                            }
                            for (LiverCenterFilter.Round round : roundList) {
                                // The first round seen becomes the fallback, and later rounds
                                // replace it only through the nowRound check.
                                if (TextUtils.isEmpty(defaultRoundId)) {
                                    defaultRoundId = String.valueOf(round.roundid);
                                    defaultFormatId = String.valueOf(format.formatid);
                                    defaultSeasonId = String.valueOf(season.seasonid);
                                    defaultRoundTitle = round.roundTitle;
                                    defaultFormatTitle = format.formatTitle;
                                    defaultSeasonTitle = season.seasonTitle;
                                }
                                if (!isRoundFound && "1".equals(round.nowRound)) {
                                    defaultRoundId = String.valueOf(round.roundid);
                                    defaultFormatId = String.valueOf(format.formatid);
                                    defaultSeasonId = String.valueOf(season.seasonid);
                                    defaultRoundTitle = round.roundTitle;
                                    defaultFormatTitle = format.formatTitle;
                                    defaultSeasonTitle = season.seasonTitle;
                                    isRoundFound = true;
                                }
                                // Matching the intent round number ends the scan and loads that
                                // round immediately.
                                if (gameRound != -1 && TextUtils.equals("" + gameRound, extractRoundNumber(round.roundTitle))) {
                                    currentRoundId = String.valueOf(round.roundid);
                                    currentFormatId = String.valueOf(format.formatid);
                                    currentSeasonIdValue = String.valueOf(season.seasonid);

                                    currentRoundName = round.roundTitle;
                                    currentFormatName = format.formatTitle;
                                    currentSeasonName = season.seasonTitle;
                                    loadGames(checkNetworkAndLoad, currentSeasonIdValue, currentFormatId, currentRoundId);
                                    return;
                                }
                            }

                        }
                    }
                }
            }

            // Existing ids from an earlier load are kept; only when there are none are the chosen
            // defaults adopted.
            if (TextUtils.isEmpty(currentRoundId)) {
                currentRoundId = defaultRoundId;
                currentFormatId = defaultFormatId;
                currentSeasonIdValue = defaultSeasonId;
                currentRoundName = defaultRoundTitle;
                currentFormatName = defaultFormatTitle;
                currentSeasonName = defaultSeasonTitle;
                loadGames(checkNetworkAndLoad, currentSeasonIdValue, currentFormatId, currentRoundId);
            } else if (!TextUtils.isEmpty(currentRoundId)) {
                loadGames(checkNetworkAndLoad, currentSeasonIdValue, currentFormatId, currentRoundId);
            } else {
                showViewState(STATUS_LOAD_NODATA);
            }

            return;
        }
        LogUtils2.logDebug("filterData is error___");
    }

    /**
     * Returns the round model whose key matches the game's markName; if several match, the last
     * one wins. With no match it returns a new empty CompetitionModel.
     */
    private CompetitionModel findCompetitionModel(GameItem item) {
        CompetitionModel model = new CompetitionModel();
        if (competitionModels != null) {
            for (int i = 0; i < competitionModels.size(); i++) {
                CompetitionModel competitionModel = competitionModels.get(i);
                String markName = competitionModel.seasonId + competitionModel.formatId + competitionModel.roundId;
                if (TextUtils.equals(item.markName, markName)) {
                    model = competitionModel;
                }
            }
        }
        return model;
    }

    /**
     * 处理外部传入的intent数据
     *
     * @param intent 外部传入的intent数据
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {

            restoreFilterIndexes = intent.getStringExtra("pptv_sports_id");
            gameRound = intent.getIntExtra("game_round", -1);
            String fromAction = intent.getStringExtra("from_action");
            if (!TextUtils.isEmpty(restoreFilterIndexes)) {
                if (TextUtils.equals(fromAction, "tvsports_competition_outin")) {
                    retryLoadCompetition(restoreFilterIndexes);
                } else {
                    checkNetworkAndLoad = restoreFilterIndexes;
                    loadScheduleView();
                }
                gameAdapter.setKeyword(restoreFilterIndexes);
            } else {
                showViewState(STATUS_LOAD_NODATA);
            }
        }
    }

    /**
     * 加载筛选的赛季、赛制与轮次
     */
    protected void applyFilterData(LiverCenterFilter data) {
        if (data != null && data.root != null && data.root.cata != null && data.root.cata.competition != null && data.root.cata.competition.get(0) != null && data.root.cata.competition.get(0).season != null) {

            List<LiverCenterFilter.Season> seasonList = data.root.cata.competition.get(0).season;
            restoreSelectedIndexes(seasonList);

            //默认显示赛季和赛制
            showSeasonFilter(seasonList);
            List<LiverCenterFilter.Format> formatList = seasonList.get(filterCurrentIndexes.get(0)).format;
            showFormatFilter(formatList);

            showRoundFilter(formatList.get(filterCurrentIndexes.get(1)).round);
            filterInitialized = true;
        }
    }

    /**
     * 创建筛选分类
     *
     * @param index        小标题索引值
     * @param categoryName 小标题名称
     * @param items        列表数据
     * @param shouldReload 是否一经选中立即刷新数据
     * @param listener     选项被选中或聚焦回调
     * @return 是否添加成功
     */
    private boolean buildFilterPart(final int index, String categoryName, final ArrayList<String> items, int itemWidth, int itemHeight, int turnItemVer,
                                    final boolean shouldReload, final FilterItemListener listener) {
        LogUtils2.logDebug("build one--begin--" + index);
        if (filterContainer.getChildAt(index) != null) {
            filterContainer.removeViews(index, filterContainer.getChildCount() - index);
        }

        if (items == null) {
            LogUtils2.logDebug("filter string array null, stop!!");
            return false;
        }

        FilterPartView container = new FilterPartView(activityContext, index, filterFocusHelper);
        SizeUtil.getInstance(activityContext).scaleViewTree(container);

        // After a parent level is picked this index is -1, so the row starts with nothing
        // selected.
        final int currentIndex = filterCurrentIndexes.get(index);
        container.setCurrentPosition(currentIndex);
        container.setSelectedPosition(currentIndex);
        container.setData(items);
        container.setItemClickListener(new FilterPartView.OnItemClickListener() {
            @Override
            public void onItemClick(String label, int position) {
                if (listener != null) {
                    listener.onItemSelected(position, label);
                }
                // Runs only after the listener has stored the pick, so applyFilterSelection sees
                // it.
                if (shouldReload) {
                    applyFilterSelection();
                }
            }
        });
        container.setItemFocusListener(new FilterPartView.OnItemFocusListener() {
            @Override
            public void onItemFocusChange(View text, boolean hasFocus, String label, int position) {
                if (hasFocus) {
                    if (listener != null) listener.onItemFocused(position, label);
                } else {
                    // A row item losing focus stores its label in focusedLabel.
                    focusedLabel = label;
                }
                LogUtils2.logDebug("onFocusChange-=label=" + label + ",index=" + position);
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = SizeUtil.getInstance(activityContext).scaleWidthPx(27);

        filterContainer.addView(container, index, layoutParams);
        filterContainer.invalidate();
        LogUtils2.logDebug("ADD ONE--index=" + index);
        return true;
    }

    @Override
    protected void sendPageAction(boolean onResume) {
        Map<String, String> paramsMap = buildPageParams();
        StringBuilder builder = new StringBuilder();
        builder.append("pgtitle=\u8d5b\u4e8b\u8d5b\u7a0b\u9875-")
                .append(TextUtils.isEmpty(String.valueOf(checkNetworkAndLoad)) ? "-1" : String.valueOf(checkNetworkAndLoad));
        paramsMap.put("curl", builder.toString());
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " onResume: " + onResume);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " stringBuilder: " + builder.toString());

        StatisticsTools.setTypeParams(this
                , onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE
                , paramsMap, buildStatsParams());
    }

    /**
     * Fetches a neighbouring round while the user scrolls or presses an edge key. It merges the
     * round in with animation and keeps the anchor game in view. isLoading on the list blocks
     * further neighbour fetches until the response arrives.
     */
    private void loadGameAndScroll(final GameItem aGame, final String competitionId, final String seasonId, final String formatId, final String roundId, final boolean needInsert) {
        if (!NetworkUtil2.isNetworkAvailable(ScheduleSpecificActivity.this)) {
            noDataLoadingView.setVisibility(View.GONE);
            showNetDialog(new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    noDataLoadingView.setVisibility(View.VISIBLE);
                    loadGameAndScroll(aGame, competitionId, seasonId, formatId, roundId, needInsert);
                }
            }, new DialogUtils.OnCancelCallback() {
                @Override
                public void onCancel() {
                    onBackPressed();
                }
            });
        } else {
            gameRecyclerView.setIsLoading(true);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    noDataLoadingView.setVisibility(View.VISIBLE);
                }
            });
            SenderProvider.getSender().getFilteredGameList(new DefaultCallback<GameScheduleGson>() {
                @Override
                public void onSuccess(GameScheduleGson response) {
                    // isLoading is cleared on the list's UI thread whatever happens next.
                    if (gameRecyclerView != null) {
                        gameRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                gameRecyclerView.setIsLoading(false);
                            }
                        });
                    }

                    if (activityContext == null) {
                        return;
                    }

                    // Remembers the anchor game's on-screen top before the list changes, so the
                    // scroll can keep it in place.
                    int previousTop = 0;
                    View targetView = gameLayoutManager.findViewByPosition(gameAdapter.getGames().indexOf(aGame));
                    if (targetView != null) {
                        previousTop = targetView.getTop();
                    }

                    ArrayList<GameItem> games = ScheduleUtils.buildScheduleItems(response);
                    if (games == null || games.size() == 0) {
                        noDataLoadingView.setVisibility(View.GONE);
                    } else {
                        String markName = seasonId + formatId + roundId;
                        scheduleData.putGamesMap(markName, games);
                        ArrayList<GameItem> gameData = scheduleData.getAllGameList(competitionModels, markName);
                        int insertPosition = aGame == null ? -1 : (gameData.indexOf(aGame));
                        GameItem previousGameItem = insertPosition == -1 ? null : (gameData.get(insertPosition - 1));
                        // When needInsert is false and a type 1 item sits just before the anchor,
                        // the target moves up by two.
                        if (!needInsert && previousGameItem != null && previousGameItem.type == 1) {
                            insertPosition -= 2;
                        }
                        gameAdapter.updateGamesWithAnimation(gameData, insertPosition, needInsert);
                        focusedPositions[0] = insertPosition;
                        focusedPositions[1] = previousGameItem != null ? previousGameItem.itemIndex : 1;
                        focusedPositions[2] = insertPosition - gameLayoutManager.findFirstVisibleItemPosition();
                        if (needInsert) {
                            gameLayoutManager.scrollToPosition(insertPosition);
                        } else {
                            lastScrollPosition = insertPosition;
                            // Keeps the anchor at its old top, but no less than 166 scaled px from
                            // the top edge.
                            gameLayoutManager.scrollToPositionWithOffset(insertPosition, Math.max(previousTop, SizeUtil.getInstance(activityContext).scaleWidthPx(166)));
                        }
                        if (CacheUtil.getTeamIcons() == null) {
                            loadTeamIcons();
                        }
                        showViewState(STATUS_LOAD_SUCCESS);
                    }
                }

                @Override
                public void onFail(ErrorResponseModel errorModel) {
                    gameRecyclerView.setIsLoading(false);
                    if (activityContext == null) {
                        return;
                    }

                    noDataLoadingView.setVisibility(View.GONE);
                    ((BaseActivity) activityContext).dismissProgressDialog();
                }
            }, competitionId, roundId, seasonId, formatId, AppKeys.platform, "YOUR_APP_ID", AppKeys.appId);
        }
    }

    /**
     * Fetches each uncached round in a two-round window around currentIndex: up covers
     * currentIndex..currentIndex+1, and down covers currentIndex-1..currentIndex, both clamped.
     * For example, up at 4 of 10 covers 4 and 5, and down at 0 covers only 0.
     */
    private boolean loadAdjacentCompetitions(GameItem aGame, int currentIndex, boolean up) {
        int size = competitionModels.size();
        if (size == 0) {
            return false;
        }

        // Reports the key as handled while a neighbour fetch is in flight.
        if (gameRecyclerView.isLoading()) {
            return true;
        }

        CompetitionModel competitionModel;
        boolean startPosNeedsLoading = false;
        int startPos = up ? currentIndex : Math.max(currentIndex - 1, 0);
        int endPos = up ? Math.min(currentIndex + 1, size - 1) : currentIndex;
        if (startPos > endPos) {
            loadingMore = false;
        }

        for (int i = startPos; i <= endPos; i++) {
            competitionModel = competitionModels.get(i);
            boolean containsKey = scheduleData.containsKeyInMap(competitionModel.seasonId + competitionModel.formatId + competitionModel.roundId);
            if (containsKey) {
                // A cached round in the window clears loadingMore.
                loadingMore = false;
            }
            if (startPos == i) {
                startPosNeedsLoading = !containsKey;
            }
            if (competitionModel != null && !containsKey) {
                loadGameAndScroll(aGame, checkNetworkAndLoad, competitionModel.seasonId, competitionModel.formatId, competitionModel.roundId, up);
            }
        }
        // True when the first round of the window had to be fetched.
        return startPosNeedsLoading;
    }

    @Override
    protected void sendPageStopAction() {

    }

    @Override
    protected void sendPageStartAction() {

    }

    /**
     * View states chosen through showViewState.
     */
    private static final int STATUS_LOAD_SUCCESS = 0;
    private static final int STATUS_LOAD_NODATA = 1;
    private static final int STATUS_LOAD_DATA = 2;
    private static final int STATUS_LOAD_ERROR = 3;

    /**
     * Set in onCreate and nulled in onDestroy; callbacks check it before touching views.
     */
    private Context activityContext;
    private View noDataView;
    /**
     * True while a scroll-triggered neighbour fetch is pending.
     */
    private boolean loadingMore;
    private View menuTipLayout;
    private View filterTouchView;
    private int lastScrollPosition;
    private boolean scrollDown;
    private float touchY;
    /**
     * Round row titles as numbers, built by showRoundFilter and searched by showFilterDialog.
     */
    private ArrayList<String> roundTitleList;
    private String focusedLabel;
    /**
     * Remembered game focus; see resetFocusPositions for what each slot holds.
     */
    private int[] focusedPositions = new int[3];
    /**
     * A value of 1 passes needFocused to refreshCompetitionList; focus handlers set it to 1.
     */
    private int focusStatus = 1;
}
