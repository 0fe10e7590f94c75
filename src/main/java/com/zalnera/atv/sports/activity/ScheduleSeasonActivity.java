/*
 * Shows one competition's schedule on a TV screen as two lists side by side: rounds on the left
 * (itemList with ScheduleAdapter2) and the games of those rounds on the right (contentList with
 * ScheduleListAdapter2). A three-row season/stage/round filter dialog opens from the menu key or a
 * touch button. After parseIntent, loadDataWithNetCheck leads to loadSeasonSchedules; its result
 * fills the header, the round list and the first games through applyCurrentRound, then chains
 * loadSeasonFilter, loadStageFilter and loadFilterRound to build the dialog rows. Games are cached
 * in scheduleSeason under the key seasonId + roundId, and moving past the ends of the game list
 * fetches neighbouring rounds through loadMoreGameData and loadScheduleByRound. A Timer reloads
 * the current round every refreshInterval (postponed while paused), RealTimeRefresher polls live
 * scores, and network callbacks check context, which onDestroy nulls, before touching views.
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
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.adapter.ScheduleListAdapter2;
import com.zalnera.atv.sports.adapter.ScheduleAdapter2;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.bip.BipSingleScheduleKeyLog;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.HistoryPresenter;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.ErrorMessages;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.common.utils.VideoLaunchUtil;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.detail.VideoInfo;
import com.zalnera.atv.sports.m.RealTimeRefresher;
import com.zalnera.atv.sports.model.FilterRoundSchedulesBean;
import com.zalnera.atv.sports.model.FilterRoundSchedulesBean.Round;
import com.zalnera.atv.sports.model.FilterSeasonSchedulesBean;
import com.zalnera.atv.sports.model.FilterSeasonSchedulesBean.Season;
import com.zalnera.atv.sports.model.FilterStageSchedulesBean;
import com.zalnera.atv.sports.model.FilterStageSchedulesBean.Stage;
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
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.tracking.StatisticsReporter;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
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
 * Registered as a global focus listener on the decor view from onCreate until onDestroy; the
 * callback only logs, so the real focus handling lives in the two adapters' listeners below.
 */
public class ScheduleSeasonActivity extends BaseActivity implements ViewTreeObserver.OnGlobalFocusChangeListener {
    /**
     * Also the tag handed to each RealTimeRefresher this activity creates.
     */
    private final String TAG = ScheduleSeasonActivity.class.getSimpleName();


    /**
     * Used both as the first delay and as the period of the reload Timer in startRefreshTimer.
     */
    private static final int refreshInterval = GameScheduleUtil.REFRESH_TIME;
    private Context context;
    private RecyclerView itemList;
    private ScheduleAdapter2 listAdapter;
    /**
     * Rounds of the season whose games are shown, in list order. Each model's position equals its
     * index, and seasonId + roundId is both the key of cached games in scheduleSeason and the
     * value compared with GameItem.markName.
     */
    private ArrayList<CompetitionModel> roundModels = new ArrayList<>();
    /**
     * Round that focusRoundById wants focused once its row is laid out; cleared after focusing, or
     * at once when no focus was requested.
     */
    private CompetitionModel pendingRoundModel = null;

    private ListLinearLayoutManager listLayoutManager;
    private GameSeasonScheduleBean seasonScheduleData;
    private FilterSeasonSchedulesBean filterSeasonData;
    private FilterRoundSchedulesBean filterRoundData;
    private FilterStageSchedulesBean filterStageData;
    private List<Season> seasonList;
    private List<Stage> stageList;
    private List<Round> roundList;
    private View menuTipLayout;

    /**
     * Season whose rounds roundModels currently holds; refreshRoundListData compares the requested
     * season with it to choose between refocusing and rebuilding the round list.
     */
    private String currentSeasonId;
    /**
     * Passed to both adapters; RoundClickListener gives it a focus view the first time a round
     * gains focus.
     */
    private FocusNavigator rootFocusHelper;
    private String competitionName;
    private String roundId;
    private String seasonId;
    private AsyncImageView logoView;

    private ScheduleRecyclerView contentList;
    /**
     * Last view, round or game, that gained focus; written by both focus listeners.
     */
    private View focusedItemView;

    private String roundName;
    private TextView titleView;
    private String seasonName;
    private String formatName;
    private String currentMarkName;
    private View middleLine;

    /**
     * Direction of the last touch drag on the game list, true when the finger ended lower than it
     * started; on platform157 it decides which neighbouring round loads when the top edge is
     * reached.
     */
    private boolean scrollingDown;
    private float touchDownY;
    /**
     * Non-null only while a reload timer is scheduled; see startRefreshTimer and
     * cancelRefreshTimer.
     */
    private Timer refreshTimer;
    private FocusNavigator filterFocusHelper;
    private LinearLayout filterContainer;
    /**
     * Text of the filter item that last lost focus; also set to the current round text when the
     * rows are built from the touch button.
     */
    private String focusedFilterLabel;
    private int scrollTargetPosition;

    private boolean pendingFocusRefresh;
    private View noDataLayout;
    private View loadingLayout;
    private View netErrorLayout;
    private ScheduleSeason scheduleSeason;
    private ScheduleListAdapter2 contentAdapter;
    private ContentLayoutManager contentLayoutManager;
    private View filterTouchLayout;
    /**
     * Set by RefreshTask when a reload comes due while the activity is paused, so onResume
     * performs it instead.
     */
    private boolean refreshOnResume;

    /**
     * Created once by initFilterDialog; showFilterDialog does nothing until then.
     */
    private FilterDialog filterDialog = null;
    /**
     * True once all three filter rows exist, so the menu key only shows the dialog instead of
     * rebuilding it.
     */
    private boolean filterBuilt = false;
    /**
     * True until the first round filter response; while true, the season and stage responses chain
     * to the next request and the round response sets the default selections.
     */
    private boolean firstFilterLoad = true;
    /**
     * Filter choices keyed by row: 0 season, 1 stage, 2 round, with -1 meaning none. selected
     * holds choices made in the open dialog and applied holds those whose games are shown; a key
     * never put reads as 0 from SparseIntArray.get.
     */
    private SparseIntArray selectedFilterIndexes = new SparseIntArray(3);
    private SparseIntArray appliedFilterIndexes = new SparseIntArray(3);
    /**
     * Index in roundModels of the current round; the round list scrolls so this row sits two rows
     * below the top.
     */
    private int listPosition = 0;
    /**
     * Id used for schedule and filter requests. parseIntent fills it from the pptv_sports_id extra
     * or, when that is empty, from sdsp_competition_id, and applyCurrentRound replaces it when the
     * response carries an id.
     */
    private String competitionId = "";
    private String sdspCompetitionId = "";
    private String pptvSportsId = "";
    /**
     * Ids and names picked in the open dialog for season, stage and round, in that order; reset
     * each time the dialog opens and committed by onFilterSelectionFinished.
     */
    private String[] selectedIds = new String[3];
    private String[] selectedNames = new String[3];
    /**
     * True from applyCurrentRound until a round list is requested for another season; while true,
     * refreshRoundListData matches on the season alone and ignores the stage.
     */
    private boolean seasonLoaded = false;
    /**
     * Set in onPause and cleared at the end of onResume; RefreshTask and the game loaders read it.
     */
    private boolean paused = false;
    /**
     * Set in onStop so that onStart logs a re-entry only when the screen comes back from being
     * hidden.
     */
    private boolean stopped = false;
    /**
     * Set when focus moves from the round list into the games, so the next time a round gains
     * focus the game list is laid out again.
     */
    private boolean needRelayout = false;
    /**
     * Set when a load was skipped for lack of network; onNetworkConnected then runs a full
     * refreshData rather than a first load.
     */
    private boolean needNetRetry = false;

    /**
     * Adapter position of the last clicked game, or -1; onResume uses it as a signal to rebind the
     * visible rows after playback.
     */
    private int pendingNotifyPosition = -1;

    /**
     * Order matters here: the layout must be set before any view lookup, scheduleSeason and the
     * refresher must exist before initViews wires listeners, and parseIntent comes last because it
     * reads contentAdapter and may start loading.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        setContentView(LayoutRes2.activity_schedule_specific);
        rootFocusHelper = new FocusNavigator((ViewGroup) findViewById(ViewIdConstants.activity_schedule_specific));
        context = this;
        scheduleSeason = new ScheduleSeason();
        realTimeManager = new RealTimeRefresher(TAG);
        resetFocusedPosition();
        initViews();
        parseIntent(getIntent());

    }

    @Override
    protected void onDestroy() {
        // The listener is removed from the decor view's tree observer before the window goes away,
        // balancing the add in onCreate.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDestroy();
        // Nulling context marks the activity as gone; every network callback below returns early
        // when it sees null.
        context = null;
        if (scheduleSeason != null) {
            scheduleSeason.clearGamesMap();
        }
        if(realTimeManager != null){
            realTimeManager.destroy();
        }
        // Stops the Timer thread, whose tasks would otherwise keep posting reloads after the
        // activity is destroyed.
        cancelRefreshTimer();
    }

    /**
     * Debug logging only; no state changes here.
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        LogUtils2.logDebug("onGlobalFocusChanged--oldFocus=" + oldFocus + ",newFocus=" + newFocus);
    }

    /**
     * Time the schedule screen or filter dialog was last entered or acted on; the focus listeners
     * set it to the first focus time while it is still 0.
     */
    private long lastInteractionTime = 0;

    /**
     * One shared Date reused for every log timestamp; callers set its time just before formatting.
     */
    private Date currentDate = new Date();
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Runs before focused views see the key. Left clears the focused game position so a later
     * return from the round list recomputes it; right, and Enter or center on release, move focus
     * from the round list into the games. Menu on release sends a page menu statistic with
     * sdspCompetitionId, or competitionId when that is null. The event always continues to super,
     * so normal focus movement still follows.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                contentAdapter.setFocusedPosition(-1);
                resetFocusedPosition();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                requestContentFocus();
            }
        } else if (action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                requestContentFocus();
            }
        }


        if(action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU){
            StatisticsReporter.sendPageMenu(this, "" + (null == sdspCompetitionId ? competitionId : sdspCompetitionId));
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Menu, or center held until its fifth repeat, opens the filter dialog. The dialog shows only
     * when season, stage and round filter data and at least one cached round are present, and rows
     * are built on first use; otherwise a toast is shown and the filter chain restarts from the
     * season request. Returning false skips super for these keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils2.logDebug("keyCode:" + keyCode);
        int repeatCount = event.getRepeatCount();
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_MENU
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER && repeatCount == 5)) {
            currentDate.setTime(System.currentTimeMillis());
            BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SCHEDULE_MENU, timeFormat.format(currentDate),
                    competitionName, competitionId);
            ClickStatReporter.sendClickEvent(context, "" + pptvSportsId, "", "", "");
            LogUtils2.logDebug("is null: outer" + (filterSeasonData != null) + "size --" + scheduleSeason.keySize());
            if (competitionId != null && !"".equals(competitionId)) {
                LogUtils2.logDebug("is null:" + (filterSeasonData != null) + "size --" + scheduleSeason.keySize());
                if (filterSeasonData != null && filterStageData != null && filterRoundData != null && scheduleSeason.keySize() > 0) {
                    if (!filterBuilt) {
                        buildFilterView(filterSeasonData, filterStageData, filterRoundData);
                        extractRoundText(roundName);
                    }
                    showFilterDialog();
                } else {
                    SportsUtils.showToast(context, "", Toast.LENGTH_SHORT);
                    loadSeasonFilter(competitionId);
                }
            } else {
                LogUtils2.logDebug("");
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delegates unchanged; touch handling for the game list is set up in initViews.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * 取消定时刷新赛程数据
     */
    private void cancelRefreshTimer() {
        // Nulling after cancel lets startRefreshTimer create a fresh Timer, since a cancelled
        // java.util.Timer cannot schedule tasks again.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Logs the back action and sends a click statistic before super finishes the activity; the
     * network dialogs' cancel callbacks also route through here.
     */
    @Override
    public void onBackPressed() {
        //返回键
        currentDate.setTime(System.currentTimeMillis());
        BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SCHEDULE_BACK, timeFormat.format(currentDate),
                competitionName, competitionId);

        Map<String, String> params = new HashMap<String, String>();
        ClickStatReporter.sendClickEvent(context, "" + pptvSportsId, "", "", "");
        super.onBackPressed();
    }



    /**
     * Closes any open dialog, then retries: a full refreshData if a load was skipped while
     * offline, else a fresh load when a competition id is known.
     */
    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        cancelAllDialog();
        LogUtils2.logDebug("onNetworkConnected-mLoadedMore=" + needNetRetry);
        if (needNetRetry) {
            refreshData();
        } else if (!TextUtils.isEmpty(competitionId)) {
            loadDataWithNetCheck();
        }
    }

    /**
     * A reused instance re-reads the extras, which may start a load for the new competition.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    /**
     * Pauses live score polling and sets paused for RefreshTask and onResume. The pause statistic
     * goes to the dialog when it is showing and to the page otherwise, mirroring onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtils2.logDebug("onPause---");
        if (null != realTimeManager) {
            realTimeManager.pause();
        }
        paused = true;
        if(filterDialog != null && filterDialog.isShowing()){
            filterDialog.reportDialogStatistics(false);
        }else{
            sendPageAction(false);
        }

    }

    /**
     * Only a return from stop logs an entry action, choosing the dialog or the page action by
     * which one is showing, and counts as a new interaction.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogUtils2.logDebug("onStart---");
        if(stopped) {
            long currentTimeMillis = System.currentTimeMillis();
            currentDate.setTime(currentTimeMillis);
            if (filterDialog != null && filterDialog.isShowing()) {
                BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCREEN_SCHEDULE, timeFormat.format(currentDate),
                        competitionName, competitionId);
            } else {
                BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCHEDULE, timeFormat.format(currentDate),
                        TextUtils.isEmpty(competitionName) ? "-1" : competitionName, competitionId);
            }
            lastInteractionTime = currentTimeMillis;
        }
        stopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        LogUtils2.logDebug("onStop---");
    }

    /**
     * Resumes polling and the matching statistic. On return from pause, a reload that came due
     * while paused runs now and the Timer restarts so the next tick is a full interval later;
     * otherwise, if a game was clicked, the visible rows are rebound. For example first visible 3
     * and last visible 8 rebind 6 rows from position 3.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils2.logDebug("onResume---");
        if (null != realTimeManager) {
            realTimeManager.resume();
        }
        if(filterDialog != null && filterDialog.isShowing()){
            filterDialog.reportDialogStatistics(true);
        }else{
            sendPageAction(true);
        }

        if (paused) {
            if (refreshOnResume) {
                refreshData();
                refreshOnResume = false;
                cancelRefreshTimer();
                startRefreshTimer();
            } else {
                if (contentAdapter != null && pendingNotifyPosition != -1 && contentLayoutManager != null) {
                    contentAdapter.notifyItemRangeChanged(contentLayoutManager.findFirstVisibleItemPosition(),
                            contentLayoutManager.findLastVisibleItemPosition() - contentLayoutManager.findFirstVisibleItemPosition() + 1);
                    pendingNotifyPosition = -1;
                }
            }
            paused = false;
        }
    }

    /**
     * mFocusedPosition holds the focused game's adapter position, its itemIndex, and its distance
     * from the first visible row; -1 in all three means there is no focus to restore after a
     * reload.
     */
    private void resetFocusedPosition() {
        mFocusedPosition[0] = -1;
        mFocusedPosition[1] = -1;
        mFocusedPosition[2] = -1;
    }

    /**
     * Does nothing when a timer already runs, so repeated loads do not stack timers. The first
     * reload happens one full interval after scheduling.
     */
    private void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new RefreshTask(), refreshInterval, refreshInterval);
        }
    }

    /**
     * Runs on the Timer's own thread, so the work is posted to the UI thread, where paused is read
     * and views are touched.
     */
    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (paused) {
                        refreshOnResume = true;
                    } else {
                        refreshData();
                    }
                }
            });
        }
    }

    /**
     * Offline: hides the loading view, marks needNetRetry and shows a dialog whose confirm shows
     * loading and retries this method, and whose cancel leaves the screen. Online: clears the
     * retry flag and starts the load chain.
     */
    private void loadDataWithNetCheck() {
        boolean networkAvailable = NetworkUtil2.isNetworkAvailable(this);
        if (!networkAvailable) {
            loadingLayout.setVisibility(View.GONE);
            needNetRetry = true;
            showNetDialog(new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadDataWithNetCheck();
                }
            }, new DialogUtils.OnCancelCallback() {
                @Override
                public void onCancel() {
                    onBackPressed();
                }
            });
        } else {
            needNetRetry = false;
            startDataLoad();
        }
    }

    /**
     * Starts the season schedule request inside initFilterDialog and the periodic reload;
     * currentDate is set here for the entry log written when the schedule response arrives.
     */
    private void startDataLoad() {
        initFilterDialog();
        startRefreshTimer();
        currentDate.setTime(System.currentTimeMillis());
    }

    /**
     * Pending ids and names are cleared so each row's selection handler falls back to the current
     * season and stage. If season or stage was changed in an earlier opening without confirming,
     * selected and applied indexes differ and the stage and round rows are rebuilt from the held
     * data; building a row removes every row after it, so the round row is rebuilt only when the
     * stage row was. Each row then highlights the applied choice, the round row using the index of
     * the current round text in roundNames, -1 when absent.
     */
    private void showFilterDialog() {
        if (filterDialog != null && !filterDialog.isShowing()) {
            selectedIds = new String[3];
            selectedNames = new String[3];
            filterDialog.show();
            if (filterContainer != null && roundNames != null) {
                int currentRoundIndex = roundNames.indexOf(extractRoundText(roundName));
                if (appliedFilterIndexes.get(0) != selectedFilterIndexes.get(0)) {
                    if (buildStageFilter(filterStageData.data.stageList)) {
                        buildRoundFilter(filterRoundData.data.roundList);
                    }
                } else if (appliedFilterIndexes.get(1) != selectedFilterIndexes.get(1)) {
                    buildRoundFilter(filterRoundData.data.roundList);
                }
                int childCount = filterContainer.getChildCount();
                for (int idx = 0; idx < childCount; idx++) {
                    View child = filterContainer.getChildAt(idx);
                    // Only FilterPartView children are rows; platform157 recolours the chosen
                    // items instead of moving focus to them.
                    if (child != null && child instanceof FilterPartView) {
                        FilterPartView part = (FilterPartView) child;
                        if (!SportIds.isPlatform157()) {
                            part.focusItem(0, appliedFilterIndexes.get(0));
                            part.focusItem(1, appliedFilterIndexes.get(1));
                            part.focusItem(2, currentRoundIndex);
                        } else {
                            part.updateItemColors(0, appliedFilterIndexes.get(0));
                            part.updateItemColors(1, appliedFilterIndexes.get(1));
                            part.updateItemColors(2, currentRoundIndex);
                        }
                    }
                }
            }
            // Opening the dialog is logged as entering the filter screen and counts as a new
            // interaction.
            long currentTimeMillis = System.currentTimeMillis();
            currentDate.setTime(currentTimeMillis);
            BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCREEN_SCHEDULE, timeFormat.format(currentDate),
                    competitionName, competitionId);
            lastInteractionTime = currentTimeMillis;
        }
    }

    private void dismissFilterDialog() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    /**
     * Acts only while the round list holds focus. A previously focused game view is made focusable
     * and refocused; otherwise the target is the row after the selected round's current-date
     * position, or the stored focused position when one exists. For example a date position of 4
     * focuses position 5. Nothing happens if that row is not laid out.
     */
    private void requestContentFocus() {
        if (itemList.hasFocus()) {
            if (lastFocusedListView != null) {
                lastFocusedListView.setFocusable(true);
                lastFocusedListView.requestFocus();
            } else {
                if (listAdapter != null) {
                    String currentMarkName = listAdapter.getSelectedKey();
                    int focusPosition = mFocusedPosition[0] == -1 ?
                            scheduleSeason.getCurrentDatePosition(currentMarkName) + 1 : mFocusedPosition[0];
                    View selectedView = contentLayoutManager.findViewByPosition(focusPosition);
                    if (selectedView != null) {
                        selectedView.requestFocus();
                    }
                }
            }
        }
    }

    /**
     * Looks up the views and sets up both lists. Platform157 shows a touch filter button instead
     * of the menu tip. Both lists disable clipping, letting rows draw outside their bounds, and
     * the game list gets a negative scaled spacing so its rows overlap slightly. The game adapter
     * starts empty and is filled when a round's games arrive.
     */
    private void initViews() {
        middleLine = findViewById(ViewIdConstants.middle_line);
        noDataLayout = findViewById(ViewIdConstants.lay_no_data);
        loadingLayout = findViewById(ViewIdConstants.lay_data_loading);
        netErrorLayout = findViewById(ViewIdConstants.lay_net_error);
        logoView = (AsyncImageView) findViewById(ViewIdConstants.specific_item_logo);
        titleView = (TextView) findViewById(ViewIdConstants.specific_item_title);
        menuTipLayout = findViewById(ViewIdConstants.menu_tip_layout);
        filterTouchLayout = findViewById(ViewIdConstants.lay_touch_filter);
        if (SportIds.isPlatform157()) {
            filterTouchLayout.setVisibility(View.VISIBLE);
            menuTipLayout.setVisibility(View.GONE);
        } else {
            filterTouchLayout.setVisibility(View.GONE);
            menuTipLayout.setVisibility(View.VISIBLE);
        }
        // Same entry checks as the menu key in onKeyDown, except missing filter data only shows a
        // toast instead of restarting the filter requests.
        filterTouchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDate.setTime(System.currentTimeMillis());
                BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SCHEDULE_MENU, timeFormat.format(currentDate),
                        competitionName, competitionId);
                if (competitionId != null && !"".equals(competitionId)) {
                    LogUtils2.logDebug("mFilterSeasonData is " + (filterSeasonData != null));
                    if (filterSeasonData != null && filterStageData != null && filterRoundData != null && scheduleSeason.keySize() > 0) {
                        if (!filterBuilt) {
                            buildFilterView(filterSeasonData, filterStageData, filterRoundData);
                            focusedFilterLabel = extractRoundText(roundName);
                        }
                        showFilterDialog();
                    } else {
                        SportsUtils.showToast(context, "筛选数据没获取", Toast.LENGTH_SHORT);
                    }
                } else {
                    LogUtils2.logDebug("");
                }
            }
        });

        itemList = (RecyclerView) findViewById(ViewIdConstants.specific_item_list);
        listLayoutManager = new ListLinearLayoutManager(this);
        itemList.setLayoutManager(listLayoutManager);
        itemList.addItemDecoration(new SpaceItemDecoration(0));
        itemList.setClipToPadding(false);
        itemList.setClipChildren(false);

        contentList = (ScheduleRecyclerView) findViewById(ViewIdConstants.specific_item_content);
        focusAssistView = findViewById(ViewIdConstants.item_focus_assist);
        focusAssistView.setFocusable(false);
        contentLayoutManager = new ContentLayoutManager(this);
        contentList.setLayoutManager(contentLayoutManager);
        contentList.addItemDecoration(new SpaceItemDecoration(
                SizeUtil.getInstance(context).scaleWidthPx(-32), true, false));
        contentAdapter = new ScheduleListAdapter2(context, new ArrayList<GameItem>(), rootFocusHelper);
        contentAdapter.setItemListener(new GameItemClickListener());
        contentList.setAdapter(contentAdapter);

        // On platform157 the game list is scrolled by touch, so rounds are synced and neighbouring
        // rounds loaded when scrolling stops rather than on key navigation.
        if (SportIds.isPlatform157()) {
            contentList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch to the list's own scrolling; only the drag
                    // direction is recorded.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            scrollingDown = (event.getY() - touchDownY) > 0;
                            break;
                    }
                    return false;
                }
            });
            contentList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE: {
                            if (contentAdapter.getItems().size() == 0) {
                                return;
                            }
                            // The game at currentFirst + 1 is taken as the top game. currentLast
                            // is one less than the last fully visible row, so currentLast ==
                            // getItemCount() - 2 means the very last row is fully visible.
                            int currentFirst = contentLayoutManager.findFirstCompletelyVisibleItemPosition();
                            int currentLast = contentLayoutManager.findLastCompletelyVisibleItemPosition() - 1;
                            GameItem item = contentAdapter.getItems().get(currentFirst + 1);
                            CompetitionModel model = findCompetitionModel(item);
                            String key = model.seasonId + model.roundId;

                            // The round list and the applied round index follow the top game's
                            // round only when that round changes; a round number that does not
                            // parse as an integer leaves the index as it was.
                            if (!TextUtils.equals(key, lastRequestKey)) {
                                focusRoundItem(item.markName);
                                if (!TextUtils.equals(model.roundName, "")) {
                                    try {
                                        appliedFilterIndexes.put(2, Integer.valueOf(extractRoundText(model.roundName)) - 1);
                                    } catch (Exception ignored) {
                                    }
                                    lastRequestKey = key;
                                }
                            }

                            // loadingMore blocks further requests until loadMoreGameData clears
                            // it. At the top edge, a drag ending lower than it started loads the
                            // round before the top game's round, otherwise the round after the
                            // last game's round; at the bottom edge the round after is loaded.
                            // Example: with 30 rows and row 29 fully visible, currentLast is 28
                            // and the next round is requested.
                            if (!loadingMore && (currentFirst == 0 || currentLast == contentAdapter.getItemCount() - 2)) {
                                loadingMore = true;
                                if (currentFirst == 0) {
                                    if (!scrollingDown) {
                                        GameItem currentItem = contentAdapter.getItems().get(currentLast);
                                        CompetitionModel currentModel = findCompetitionModel(currentItem);
                                        loadMoreGameData(item, currentModel.position, true);
                                    } else {
                                        loadMoreGameData(item, model.position, false);
                                    }
                                } else if (currentLast == contentAdapter.getItemCount() - 2) {
                                    GameItem currentItem = contentAdapter.getItems().get(currentLast);
                                    CompetitionModel currentModel = findCompetitionModel(currentItem);
                                    loadMoreGameData(item, currentModel.position, true);
                                }
                            }
                        }
                        break;
                    }
                }
            });
        }
    }

    /**
     * Linear search of roundModels for the model whose seasonId + roundId equals the game's
     * markName. The last match wins, and a new CompetitionModel is returned when none matches, so
     * callers never get null.
     */
    private CompetitionModel findCompetitionModel(GameItem item) {
        CompetitionModel model = new CompetitionModel();
        if (roundModels != null) {
            for (int i = 0; i < roundModels.size(); i++) {
                CompetitionModel cm = roundModels.get(i);
                String key = cm.seasonId + cm.roundId;
                if (TextUtils.equals(item.markName, key)) {
                    model = cm;
                }
            }
        }
        return model;
    }

    /**
     * Drops every cached round so the reload rebuilds the game list from scratch. Without a season
     * and round yet the whole load chain restarts; otherwise only the current round is refetched.
     */
    private void refreshData() {
        if (scheduleSeason != null) {
            scheduleSeason.clearGamesMap();
            currentMarkName = null;
        }
        lastFocusedListView = null;
        if (TextUtils.isEmpty(roundId) || TextUtils.isEmpty(seasonId)) {
            loadDataWithNetCheck();
        } else {
            refreshGameDataCheckNet();
        }
    }

    /**
     * Offline handling as in loadDataWithNetCheck, but the dialog's confirm retries this method
     * directly without showing the loading view.
     */
    private void refreshGameDataCheckNet() {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            loadingLayout.setVisibility(View.GONE);
            needNetRetry = true;
            showNetDialog(new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    refreshGameDataCheckNet();
                }
            }, new DialogUtils.OnCancelCallback() {
                @Override
                public void onCancel() {
                    onBackPressed();
                }
            });
        } else {
            needNetRetry = false;
            LogUtils2.logDebug("refreshGameDataCheckNet id is " + competitionId + "-" + seasonId + "-" + stageId + roundId);
            loadGameSchedule(competitionId, seasonId, stageId, roundId);
        }
    }

    private void postFocusSync() {
        itemList.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private static Pattern pattern = Pattern.compile("");
    /**
     * seasonId + roundId of the round last synced from the scroll position on platform157.
     */
    private String lastRequestKey;
    /**
     * True while a scroll-triggered neighbour load is pending on platform157.
     */
    private boolean loadingMore;
    /**
     * Returns "" for null or empty input, otherwise the first match of pattern, or the input
     * unchanged when nothing matches. Callers compare the result with roundNames entries or parse
     * it as a round number.
     */
    private String extractRoundText(String roundName) {
        if (TextUtils.isEmpty(roundName)) {
            return "";
        }
        Matcher matcher = pattern.matcher(roundName);
        if (matcher.find()) {
            roundName = matcher.group();
        }
        return roundName;
    }

    /**
     * First request of the filter chain. A non-empty season list is stored and becomes row 0; on
     * the first load it chains to the stage request for the current seasonId, and entries missing
     * an id or name are logged. A null or empty result shows a toast, as does a failure.
     */
    private void loadSeasonFilter(final String pptvId) {
        LogUtils2.logDebug("getSeasonFilterData inner ");
        SenderProvider.getSender().sendGetFilterSeason(new DefaultCallback<FilterSeasonSchedulesBean>() {
            @Override
            public void onSuccess(FilterSeasonSchedulesBean result) {
                if (context == null) return;
                LogUtils2.logDebug("getSeasonFilterData is " + (result == null));
                if (result != null) {
                    filterSeasonData = result;
                    if (filterSeasonData.data != null && filterSeasonData.data.seasonList != null
                            && filterSeasonData.data.seasonList.size() > 0) {
                        seasonList = filterSeasonData.data.seasonList;
                        buildSeasonFilter(seasonList);
                        if (firstFilterLoad) {
                            LogUtils2.logDebug("initFilterDialog  mCurrentSeasonId is " + currentSeasonId + "seasonId is " + seasonId);
                            loadStageFilter(competitionId, seasonId);
                        }
                        for (Season season : seasonList) {
                            if (TextUtils.isEmpty(season.seasonId) || TextUtils.isEmpty(season.seasonName)) {
                                LogUtils2.logError("" + season.toString());
                            }
                        }
                        return;
                    } else {
                        LogUtils2.logError("赛事赛程赛季接口返回数据为空:" + result.toString());
                    }
                }
                SportsUtils.showToast(context, "赛季数据为空！", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFail(ErrorResponseModel model) {
                LogUtils2.logError("" + model.toString());
                if (context != null) {
                    SportsUtils.showToast(context, "", Toast.LENGTH_SHORT);
                }

            }
        }, "1",pptvId);
    }

    /**
     * Moves the round list's selection to the round of the game with this markName, doing nothing
     * when it is already selected. On platform157 it scrolls by adapter position and rebinds all
     * rows. Otherwise it scans only laid-out rows: the match gets the arrow, bold text and
     * focusability, while the rest are dimmed and made unfocusable so D-pad left lands on the
     * match. The scroll goes one row past the match on the side where it sits, e.g. with list
     * height 600 a row whose bottom is 400 scrolls to position + 1.
     */
    private void focusRoundItem(final String markName) {
        LogUtils2.logDebug("requestFocusRecyclerView itemMarkName:" + markName + " getCurrentMarkName:" + listAdapter.getSelectedKey());
        if (listAdapter == null || TextUtils.equals(markName, listAdapter.getSelectedKey())) {
            return;
        }
        if (SportIds.isPlatform157()) {
            for (int i = 0; i < roundModels.size(); i++) {
                CompetitionModel model = roundModels.get(i);
                String key = model.seasonId + model.roundId;
                if (TextUtils.equals(markName, key)) {
                    itemList.scrollToPosition(i);
                    listAdapter.notifyDataSetChanged();
                    roundName = model.roundName;
                    listAdapter.setSelectedKey(key);
                    listAdapter.setSelectedModel(model);
                }
            }
        } else {
            if (itemList == null) {
                return;
            }
            int childCount = itemList.getChildCount();
            int height = itemList.getHeight();
            for (int i = 0; i < childCount; i++) {
                View item = itemList.getChildAt(i);
                if (item != null) {
                    CompetitionModel model;
                    View arrow = item.findViewById(ViewIdConstants.base_item_arrow);
                    final TextView title = (TextView) item.findViewById(ViewIdConstants.base_item_txt);
                    if (item.getTag() instanceof CompetitionModel) {
                        model = (CompetitionModel) item.getTag();
                        String key = model.seasonId + model.roundId;
                        if (TextUtils.equals(markName, key)) {
                            itemList.scrollToPosition(item.getBottom() > (height >> 1) ? model.position + 1 : model.position - 1);
                            itemList.getChildAt(i).setFocusable(true);
                            if (SportIds.isPlatform157()) {
                                itemList.getChildAt(i).setSelected(true);
                            }
                            roundName = model.roundName;
                            arrow.setVisibility(View.VISIBLE);
                            title.setTextColor(title.getResources().getColor(ColorRes.white_f2f2f2));
                            title.setTypeface(Typeface.DEFAULT_BOLD);
                            listAdapter.setSelectedKey(key);
                            listAdapter.setSelectedView(item);
                            listAdapter.setSelectedModel(model);
                        } else {
                            itemList.getChildAt(i).setFocusable(false);
                            if (SportIds.isPlatform157()) {
                                itemList.getChildAt(i).setSelected(false);
                            }
                            arrow.setVisibility(View.INVISIBLE);
                            title.setTextColor(title.getResources().getColor(ColorRes.white_f2f2f2_40));
                            title.setTypeface(Typeface.DEFAULT);
                        }
                    }
                }
            }
        }
    }

    /**
     * Null for a null or empty list, which buildOneFilterView treats as a stop after clearing the
     * rows from its index onward.
     */
    private ArrayList<String> toRoundNameList(List<Round> rounds) {
        if (rounds != null && rounds.size() > 0) {
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < rounds.size(); i++) {
                names.add(extractRoundText(rounds.get(i).stageRoundName));
            }

            return names;
        }
        return null;
    }

    /**
     * Same contract as toRoundNameList: null for null or empty input; stage names are used as
     * given.
     */
    private ArrayList<String> toStageNameList(List<Stage> stages) {
        if (stages != null && stages.size() > 0) {
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < stages.size(); i++) {
                names.add(stages.get(i).stageName);
            }

            return names;
        }
        return null;
    }

    /**
     * Same contract as toRoundNameList: null for null or empty input; season names are used as
     * given.
     */
    private ArrayList<String> toSeasonNameList(List<Season> seasons) {
        if (seasons != null && seasons.size() > 0) {
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < seasons.size(); i++) {
                names.add(seasons.get(i).seasonName);
            }

            return names;
        }
        return null;
    }


    /**
     * Builds all three rows only when every list is non-empty. Default indexes are set first
     * because each row reads its initial position from selectedFilterIndexes, and rows go in order
     * season, stage, round because building a row removes the rows after it.
     */
    protected void buildFilterView(FilterSeasonSchedulesBean mSeason, FilterStageSchedulesBean mStage, FilterRoundSchedulesBean mRound) {
        if (mSeason.data != null && mSeason.data.seasonList != null && mSeason.data.seasonList.size() > 0
                && mStage.data != null && mStage.data.stageList != null && mStage.data.stageList.size() > 0
                && mRound.data != null && mRound.data.roundList != null && mRound.data.roundList.size() > 0) {
            List<Season> seasons = mSeason.data.seasonList;
            LogUtils2.logDebug("buildOlspFilterView:" + seasons + "stageResult" + mStage.data.stageList + "roundResult" + mRound.data.roundList);
            applyDefaultFilterStatus(mSeason, mStage, mRound);
            buildSeasonFilter(seasons);
            buildStageFilter(mStage.data.stageList);
            buildRoundFilter(mRound.data.roundList);
            filterBuilt = true;
        }
    }

    /**
     * Building row index 0, 1 or 2 replaces that row and every row below it, so callers must
     * rebuild later rows themselves. Null strings leave those rows removed and return false. Only
     * the round row passes logicType true, which ends the selection on click after the listener
     * has stored the choice. The row is added only when index is at most the child count, since
     * addView needs a valid index; for example building the round row while only the season row
     * exists adds nothing.
     */
    private boolean buildOneFilterView(int index, String mFilterLabel, ArrayList<String> mFilterStrings, int mItemWidth, int mItemHeight, int mSpace, final boolean logicType, final FilterSelectListener listener) {
        LogUtils2.logDebug("buildOneFilterView build one--begin--" + index + "mFilterContainer.getChildCount() is" + filterContainer.getChildCount());
        if (filterContainer.getChildAt(index) != null) {
            filterContainer.removeViews(index, filterContainer.getChildCount() - index);
        }
        if (mFilterStrings == null) {
            LogUtils2.logDebug("buildOneFilterView filter string array null, stop!!");
            return false;
        }
        FilterPartView part = new FilterPartView(context, index, filterFocusHelper);
        SizeUtil.getInstance(context).scaleViewTree(part);
        int sIndex = selectedFilterIndexes.get(index);
        part.setCurrentPosition(sIndex);
        part.setSelectedPosition(sIndex);
        LogUtils2.logDebug("buildOneFilterView-=sIndex=" + sIndex);
        part.setData(mFilterStrings);
        part.setItemClickListener(new FilterPartView.OnItemClickListener() {
            @Override
            public void onItemClick(String str, final int position) {
                if (listener != null) {
                    listener.onItemSelected(position, str);
                }
                if (logicType) {
                    onFilterSelectionFinished();
                }
            }
        });
        part.setItemFocusListener(new FilterPartView.OnItemFocusListener() {
            @Override
            public void onItemFocusChange(View view, boolean hasFocus, String text, final int position) {
                if (hasFocus) {
                    if (listener != null) {
                        listener.onItemFocused(position, text);
                    }
                } else {
                    focusedFilterLabel = text;
                }
                LogUtils2.logDebug("onFocusChange-=label=" + text + ",index=" + position);

            }
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = SizeUtil.getInstance(context).scaleWidthPx(27);
        if (index <= filterContainer.getChildCount()) {
            filterContainer.addView(part, index, lp);
        }

        filterContainer.invalidate();
        LogUtils2.logDebug("buildOneFilterView ADD ONE--index=" + index);
        return true;
    }

    /**
     * Highlights the rows at the indexes of the current season, stage and round ids, 0 when an id
     * is absent, and marks them as applied by cloning the selected indexes.
     */
    private void applyDefaultFilterStatus(FilterSeasonSchedulesBean mSeason, FilterStageSchedulesBean mStage, FilterRoundSchedulesBean mRound) {
        int seasonIndex = findSeasonIndex(mSeason.data.seasonList, seasonId);
        selectedFilterIndexes.put(0, seasonIndex);
        int stageIndex = findStageIndex(mStage.data.stageList, stageId);
        selectedFilterIndexes.put(1, stageIndex);
        int roundIndex = findRoundIndex(mRound.data.roundList, roundId);
        selectedFilterIndexes.put(2, roundIndex);
        appliedFilterIndexes = selectedFilterIndexes.clone();
        LogUtils2.logDebug("setDefaultSeasonFilterStatus:" + seasonIndex + "--" + stageIndex + "--" + roundIndex);
    }

    /**
     * First index whose id equals seasonId, or 0 so the first entry is highlighted when the id is
     * absent.
     */
    private int findSeasonIndex(List<Season> seasonList, String seasonId) {
        for (int i = 0; i < seasonList.size(); i++) {
            if (seasonList.get(i).seasonId.equals(seasonId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * First index whose stage id equals formatId, or 0 when none matches.
     */
    private int findStageIndex(List<Stage> stageList, String formatId) {
        for (int i = 0; i < stageList.size(); i++) {
            if (stageList.get(i).stageId.equals(formatId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * First index whose stageRoundId equals roundId, or 0 when none matches.
     */
    private int findRoundIndex(List<Round> roundList, String roundId) {
        for (int i = 0; i < roundList.size(); i++) {
            if (roundList.get(i).stageRoundId.equals(roundId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Widens the rectangle a focused round asks to show by 100 scaled pixels above and below, so
     * the round list scrolls before the focused row reaches an edge.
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
     * Inner rather than static because requestChildRectangleOnScreen reads contentList's key-block
     * state.
     */
    private class ContentLayoutManager extends MyLinearLayoutManager {

        private int defaultOffset = 0;
        private int smallOffset = 0;
        private int largeOffset = 0;
        private int heightThreshold = 0;

        public ContentLayoutManager(Context context) {
            super(context);
            defaultOffset = SizeUtil.getInstance(context).scaleWidthPx(160);
            heightThreshold = SizeUtil.getInstance(context).scaleWidthPx(140);
            smallOffset = SizeUtil.getInstance(context).scaleWidthPx(28);
            largeOffset = SizeUtil.getInstance(context).scaleWidthPx(20);
        }

        // Vertical focus moves skip over date header rows (type 1).
        @Override
        public View onInterceptFocusSearch(View focused, int focusDirection) {
            // Only up and down are intercepted. At either end of the list focus stays put; a
            // header target is skipped by one more row, and if the final row is not laid out focus
            // also stays. Example: position 5 moving down with 6 a header goes to 7.
            if (focusDirection != View.FOCUS_UP && focusDirection != View.FOCUS_DOWN) {
                return super.onInterceptFocusSearch(focused, focusDirection);
            }
            int itemCount = getItemCount();
            int position = getPosition(focused);
            int targetPosition;
            if (focusDirection == View.FOCUS_UP) {
                targetPosition = position - 1;
            } else {
                targetPosition = position + 1;
            }
            if (targetPosition < 0) {
                return focused;
            }
            if (targetPosition >= itemCount) {
                return focused;
            }
            View targetView = findViewByPosition(targetPosition);
            if (targetView != null && targetView.getTag() instanceof GameItem) {
                GameItem item = (GameItem) targetView.getTag();
                if (item.type == 1) {
                    if (focusDirection == View.FOCUS_UP) {
                        targetPosition--;
                    } else {
                        targetPosition++;
                    }
                }
            }

            targetView = findViewByPosition(targetPosition);
            return targetView != null ? targetView : focused;
        }

        /**
         * Reserves room above the focused game from the row above it: 160 scaled pixels when that
         * row is not laid out, otherwise its height minus 20 when it is taller than the 140
         * threshold or minus 28 when not; e.g. a 150 px row above gives 130. Below, 140 is added.
         * Both adjustments are skipped while contentList reports keys blocked.
         */
        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
            int position = getPosition(child);
            View top = findViewByPosition(position - 1);
            int rectTopOffset = defaultOffset;
            if (top != null) {
                int height = top.getHeight();
                rectTopOffset = height - (height > heightThreshold ? largeOffset : smallOffset);
            }
            if (!contentList.isKeyBlocked()) {
                rect.top -= rectTopOffset;
                rect.bottom += heightThreshold;
            }
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
    }

    /**
     * Handles game rows: playback on click, round syncing and focus bookkeeping on focus, and
     * loading neighbour rounds at the list edges.
     */
    private class GameItemClickListener implements ScheduleListAdapter2.ItemEventListener {

        /**
         * The position is kept so onResume can rebind the visible rows after playback. The click
         * log records the status text derived from the video duration, the game id and the launch
         * time.
         */
        @Override
        public void onItemClick(View view, int position) {
            pendingNotifyPosition = position;
            GameItem item = (GameItem) view.getTag();
            VideoInfo videoInfo = VideoInfo.fromGameItem(item);
            long currentTimeMillis = System.currentTimeMillis();
            VideoLaunchUtil.playVideoInfo(context, videoInfo, BipDetailKeyLog.FROME_TYPE.SCHEDULE, currentTimeMillis);

            currentDate.setTime(currentTimeMillis);
            String statusText = MatchStatusUtil.toStatusText(videoInfo.getDuration());
            BipSingleScheduleKeyLog.logScheduleVideoClick(timeFormat.format(currentDate),
                    competitionName, competitionId, item.title, item.id, statusText, String.valueOf(currentTimeMillis));
            Map<String, String> params = new HashMap<String, String>();
            params.put("match_id", item.sdspMatchId);
            ClickStatReporter.sendPageClickEvent(view.getContext(), "" + pptvSportsId, "", ClickStatReporter.getMatchStatusLabel(item, false), params);
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }

        /**
         * Focus on a game shows the rows' unfocused overlays, updates date overlays, syncs the
         * round list and records mFocusedPosition; e.g. position 12 with first visible 9 stores
         * offset 3.
         */
        @Override
        public void onItemFocusChange(View view, boolean hasFocus, int position, GameItem item) {
            if (hasFocus) {
                focusStatus = 1;
                contentAdapter.setUnfocusVisibility(contentList, View.VISIBLE);
                contentAdapter.refreshDateOverlays(contentList, item);
                focusedItemView = view;
                if (lastInteractionTime == 0) {
                    lastInteractionTime = System.currentTimeMillis();
                }
                focusRoundItem(item.markName);
                lastFocusedListView = view;
                mFocusedPosition[0] = position;
                mFocusedPosition[1] = item.itemIndex;
                mFocusedPosition[2] = position - contentLayoutManager.findFirstVisibleItemPosition();
            }
        }

        /**
         * Loads around the round currently selected in the round list and passes
         * loadMoreGameData's result back to the adapter.
         */
        @Override
        public boolean onItemNavigate(View view, GameItem item, boolean down) {
            CompetitionModel model = listAdapter.getSelectedModel();
            return loadMoreGameData(item, model.position, down);
        }

        /**
         * Any other key on a game clears the remembered focus position.
         */
        @Override
        public void onItemKey(View view, int keyCode, KeyEvent keyEvent) {
            focusStatus = 3;
            resetFocusedPosition();
        }
    }

    /**
     * Single entry for loading one round, with no anchor game and without appending; the ids go on
     * to loadScheduleAndFocus.
     */
    private void loadGameSchedule(String competitionId, String seasonId, String formatId, String roundId) {
        loadScheduleAndFocus(null, competitionId, seasonId, seasonName, formatId, roundId, false);
    }

    /**
     * Fetches the rounds next to currentPosition that are not cached yet. Returns false with no
     * rounds and true while a load is already running. The range is [pos, pos + 1] forward and
     * [pos - 1, pos] backward, clamped to the list; e.g. pos 3 of 5 gives 3..4 forward and 2..3
     * backward. The result tells whether the first round in the range needed fetching. loadingMore
     * is cleared when the range is empty or any round in it is cached.
     */
    private boolean loadMoreGameData(GameItem item, int currentPosition, boolean next) {
        int size = roundModels.size();
        LogUtils2.logDebug("loadMoreGameData mListData size is" + size + " model\'s position is " + currentPosition);
        if (size == 0) {
            return false;
        }
        if (contentList.isLoading()) {
            return true;
        }

        int start = next ? currentPosition : Math.max(currentPosition - 1, 0);
        int end = next ? Math.min(currentPosition + 1, size - 1) : currentPosition;
        if (start > end) {
            loadingMore = false;
        }
        CompetitionModel model;
        boolean loadMore = false;
        boolean haveLoaded;
        for (int i = start; i <= end; i++) {
            model = roundModels.get(i);
            String key = model.seasonId + model.roundId;
            haveLoaded = scheduleSeason.containsKeyInMap(key);
            if (haveLoaded) {
                loadingMore = false;
            }
            if (start == i) {
                loadMore = !haveLoaded;
            }
            if (model != null && !haveLoaded) {
                LogUtils2.logDebug("loadMoreGameData seasonId roundId " + model.seasonId + "---" + model.formatId + "----" + model.roundId);
                loadScheduleByRound(item, competitionId, model.seasonId, seasonName, model.formatId, model.roundId, next);
            }
        }
        return loadMore;
    }

    /**
     * Caches the games of the current season and round, fills the adapter with scheduleSeason's
     * combined list and scrolls near the current date. The focused row is the date position plus
     * the stored itemIndex, none when that is -1. The scroll target is date + itemIndex -
     * min(offset, 4), at least 0: date 10, itemIndex 2, offset 6 gives 8, and after a reset the
     * two -1 values cancel to give 10. No games shows the empty state; the result is always true.
     */
    private boolean populateRoundGames(GameSeasonScheduleBean scheduleData) {
        ArrayList<GameItem> gameItems = HistoryPresenter.buildSeasonScheduleItems(scheduleData);
        if (gameItems != null && gameItems.size() != 0) {
            String key = seasonId + roundId;
            scheduleSeason.putGamesMap(key, gameItems);
            contentAdapter.setFocusedPosition(-1);
            final ArrayList<GameItem> items = scheduleSeason.getAllGameList(roundModels, key);
            final int focusedPosition = scheduleSeason.getCurrentDatePosition(key);
            contentAdapter.setItemsWithFocus(items, mFocusedPosition[1] == -1 ? -1 : mFocusedPosition[1] + focusedPosition);
            startLivePolling(true);
            contentLayoutManager.scrollToPositionWithOffset(Math.max(0,focusedPosition + mFocusedPosition[1] - Math.min(mFocusedPosition[2], 4)), 0);
            LogUtils2.logDebug("getGameDataByRoundId--mFocusedPosition[1]=" + mFocusedPosition[1] + ",mFocusedPosition[2]=" + mFocusedPosition[2]
                    + ",mIsStatusFocused=" + focusStatus);
            CacheUtil.getTeamIcons();
            showViewState(VIEW_STATE_NORMAL);
            if (paused) {
                pendingFocusRefresh = true;
            } else {
                postFocusSync();
            }
        } else {
            showViewState(VIEW_STATE_NO_GAME);
        }


        return true;
    }

    /**
     * View states for showViewState. Only NORMAL shows the game list and makes focusAssistView
     * focusable, and NO_COMPETITION additionally hides the menu tip and the middle line.
     */
    static final int VIEW_STATE_NORMAL = 0;
    static final int VIEW_STATE_NO_GAME = 1;
    static final int VIEW_STATE_LOADING = 2;
    static final int VIEW_STATE_NET_ERROR = 3;
    static final int VIEW_STATE_NO_COMPETITION = 4;

    private void showViewState(int position) {
        switch (position) {
            case VIEW_STATE_NORMAL:
                menuTipLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                contentList.setVisibility(View.VISIBLE);
                middleLine.setVisibility(View.VISIBLE);
                if(!SportIds.isPlatform157()) {
                    menuTipLayout.setVisibility(View.VISIBLE);
                }
                focusAssistView.setFocusable(true);
                break;
            case VIEW_STATE_NO_GAME:
                menuTipLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                contentList.setVisibility(View.GONE);
                middleLine.setVisibility(View.VISIBLE);
                focusAssistView.setFocusable(false);
                break;
            case VIEW_STATE_LOADING:
                menuTipLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                contentList.setVisibility(View.GONE);
                middleLine.setVisibility(View.VISIBLE);
                focusAssistView.setFocusable(false);
                break;
            case VIEW_STATE_NET_ERROR:
                menuTipLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.VISIBLE);
                contentList.setVisibility(View.GONE);
                middleLine.setVisibility(View.VISIBLE);
                focusAssistView.setFocusable(false);
                break;
            case VIEW_STATE_NO_COMPETITION:
                menuTipLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                contentList.setVisibility(View.GONE);
                middleLine.setVisibility(View.GONE);
                focusAssistView.setFocusable(false);
                break;
        }
    }

    /**
     * Builds roundModels from the first schedule response for the current season, marking the
     * round equal to roundId with nowRound "1" and taking its index as listPosition; roundId must
     * be non-null here. The adapter is created on first use, and the list scrolls two rows above
     * the current round, e.g. listPosition 5 scrolls to 3. Returns false and leaves roundModels
     * untouched when the response has no rounds.
     */
    private boolean refreshRoundList(GameSeasonScheduleBean schedule) {
        if (schedule.data != null && schedule.data.roundList != null && schedule.data.roundList.size() != 0) {
            roundModels.clear();
            LogUtils2.logDebug("refreshRoundListData---round list=" + schedule.data.roundList);
            int index = 0;
            for (Round item : schedule.data.roundList) {
                CompetitionModel model = new CompetitionModel();
                model.title = item.stageRoundName;
                model.seasonId = seasonId;
                model.roundId = item.stageRoundId;
                model.seasonName = seasonName;
                model.formatName = formatName;
                model.roundName = model.title;
                model.nowRound = roundId.equals(model.roundId) ? "1" : "0";
                model.position = index++;
                if ("1".equals(model.nowRound)) {
                    listPosition = model.position;
                }
                roundModels.add(model);
            }
            if (TextUtils.isEmpty(currentMarkName)) {
                currentMarkName = seasonId + roundId;
                LogUtils2.logDebug("refreshListData---mCurrentMarkName=" + currentMarkName);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listAdapter == null) {
                        listAdapter = new ScheduleAdapter2(context, roundModels, rootFocusHelper);
                        listAdapter.setListener(new RoundClickListener());
                        itemList.setAdapter(listAdapter);
                    } else {
                        listAdapter.updateData(roundModels, currentMarkName);
                    }
                    LogUtils2.logDebug("refreshRoundListData---mListCurrentPosition=" + listPosition);
                    listLayoutManager.scrollToPositionWithOffset(Math.max(listPosition - 2, 0), 0);
                }
            });
            return true;

        }
        return false;
    }

    /**
     * Scrolls to the round with this id and, when focus is asked for, requests focus on its row 10
     * ms later, giving the scroll time to lay the row out; the row is found by its tag being the
     * very same model instance. When no round matches, pendingRoundModel keeps any value from an
     * earlier call.
     */
    private void focusRoundById(final String roundId, final boolean focus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0, size = roundModels.size(); i < size; i++) {
                    CompetitionModel model = roundModels.get(i);
                    String id = model.roundId;
                    LogUtils2.logDebug("refreshListData :" + id + " and " + roundModels.get(i).formatId);
                    if (TextUtils.equals(roundId, id)) {
                        listPosition = i;
                        itemList.scrollToPosition(listPosition);
                        pendingRoundModel = roundModels.get(i);
                        break;
                    }
                }
                if (focus) {
                    itemList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (pendingRoundModel != null) {
                                int childCount = itemList.getChildCount();
                                for (int i = 0; i < childCount; i++) {
                                    View view = itemList.getChildAt(i);
                                    if (view.getTag() == pendingRoundModel) {
                                        view.requestFocus();
                                        pendingRoundModel = null;
                                        break;
                                    }
                                }
                            }
                        }
                    }, 10);
                } else {
                    pendingRoundModel = null;
                }
            }
        });
    }

    /**
     * Returns false and only refocuses when the round list already shows the requested season:
     * matched on season alone right after applyCurrentRound, and on season and stage afterwards.
     * Otherwise it clears roundModels, rebuilds them from roundList (the last round filter
     * response) for the matching season, and returns true. For example, after the first load a
     * request for the same season but another stage only refocuses. When isFocused is false no
     * round is marked selected.
     */
    private boolean refreshRoundListData(String seasonId, String formatId, String roundId, final boolean isFocused) {
        LogUtils2.logDebug("refreshListData---seasonId=" + seasonId + ",roundId=" + roundId + ",mCurrentSeasonId=" + currentSeasonId + ",mCurrentStageId =" + currentStageId
                + ",mIsStatusFocused=" + focusStatus + "requestFocus=" + isFocused);
        LogUtils2.logDebug("suning:seasonId=" + seasonId + "mCurrentSeasonId=" + currentSeasonId + ",mCurrentStageId =" + currentStageId + ",stageId =" + formatId);
        if (seasonLoaded) {
            if (seasonId != null && seasonId.equals(currentSeasonId)) {
                focusRoundById(roundId, isFocused);
                return false;
            }
            seasonLoaded = false;
        } else {
            if (seasonId != null && seasonId.equals(currentSeasonId)
                    && formatId != null && formatId.equals(currentStageId)) {
                focusRoundById(roundId, isFocused);
                return false;
            }
        }

        // Games cached for the previous rounds are dropped with them, and currentMarkName is
        // rebuilt below from the requested ids.
        roundModels.clear();
        scheduleSeason.clearGamesMap();
        currentMarkName = null;

        for (Season season : seasonList) {
            if (TextUtils.equals(seasonId, String.valueOf(season.seasonId))) {
                if (roundList != null && roundList.size() != 0) {
                    int size = roundList.size();
                    for (int i = 0; i < size; i++) {
                        Round rd = roundList.get(i);
                        CompetitionModel model = new CompetitionModel();
                        model.title = rd.stageRoundName;
                        model.seasonId = season.seasonId;
                        model.formatId = "";
                        model.roundId = rd.stageRoundId;
                        model.seasonName = season.seasonName;
                        model.formatName = formatName;
                        model.roundName = model.title;
                        model.nowRound = "0";
                        model.position = i;
                        roundModels.add(model);
                        if (TextUtils.equals(roundId, model.roundId)) {
                            listPosition = roundModels.size() - 1;
                        }
                    }
                }
            }
        }

        if (TextUtils.isEmpty(currentMarkName)) {
            currentMarkName = seasonId + roundId;
            LogUtils2.logDebug("refreshListData---mCurrentMarkName=" + currentMarkName);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listAdapter == null) {
                    listAdapter = new ScheduleAdapter2(context, roundModels, rootFocusHelper);
                    if (!isFocused) {
                        listAdapter.setSelectedKey("");
                    } else {
                        listAdapter.setSelectedKey(currentMarkName);
                    }
                    listAdapter.setListener(new RoundClickListener());
                    itemList.setAdapter(listAdapter);
                } else {
                    listAdapter.updateData(roundModels, isFocused ? currentMarkName : "");
                }
                LogUtils2.logDebug("refreshListData---scrollToPositionWithOffset" + listPosition);

                listLayoutManager.scrollToPositionWithOffset(Math.max(listPosition - 2, 0), 0);
            }
        });
        return true;
    }

    /**
     * Opens the screen for a competition id; an id that is not a positive integer shows the
     * offline toast instead. game_round is added only when gameId is above 0.
     */
    public static void launch(Context context, String pptvSportsId, int gameId, String from, String outPostId) {
        if (!ErrorMessages.isPositiveInt(pptvSportsId)) {
            SportsUtils.showToast(context, context.getString(TextResourceIds.content_offline), Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(context, ScheduleSeasonActivity.class);
        intent.putExtra("pptv_sports_id", pptvSportsId);
        intent.putExtra("from_action", from);
        if (gameId > 0) {
            intent.putExtra("game_round", gameId);
        }

        intent.putExtra("from_internal", outPostId);
        context.startActivity(intent);
    }

    /**
     * Falls back to sdsp_competition_id when pptv_sports_id is empty. When from_action is
     * "tvsports_competition_outin" the load is not started here. Without any id the screen shows
     * the no-competition state.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            String competitionId = intent.getStringExtra("pptv_sports_id");
            int gameId = intent.getIntExtra("game_round", -1);
            this.competitionId = competitionId;
            pptvSportsId = competitionId;
            this.sdspCompetitionId = intent.getStringExtra("sdsp_competition_id");
            String launchAction = intent.getStringExtra("from_action");
            LogUtils2.logDebug("initIntentParameter:mCompetitionId is " + this.competitionId + "mSdspCompetitionId: " + this.sdspCompetitionId);
            if (TextUtils.isEmpty(this.competitionId)) {
                this.competitionId = this.sdspCompetitionId;
            }
            if (!TextUtils.isEmpty(this.competitionId)) {
                if (!TextUtils.equals(launchAction, "tvsports_competition_outin")) {
                    loadDataWithNetCheck();
                }
                contentAdapter.setSourceTag(null == this.sdspCompetitionId ? this.competitionId : this.sdspCompetitionId);
            } else {
                showViewState(VIEW_STATE_NO_COMPETITION);
            }
        }
    }

    /**
     * Starts the first schedule request, then creates the dialog and inflates its content once;
     * later calls only repeat the request. A click on the dialog's background goes through the
     * dialog's onBackPressed, which logs it and closes the dialog.
     */
    private void initFilterDialog() {

        loadSeasonSchedules("1", competitionId, sdspCompetitionId);
        LogUtils2.logDebug("getRoundFilterData end");
        if (filterDialog == null) {
            filterDialog = new FilterDialog(context, StyleResourceIds.dialog_filter, this);
        }
        if (null == filterContainer) {
            View filterView = LayoutInflater.from(context).inflate(LayoutRes2.activity_filter, null);
            filterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterDialog.onBackPressed();
                }
            });
            SizeUtil.getInstance(context).scaleViewTree(filterView);
            filterContainer = (LinearLayout) filterView.findViewById(ViewIdConstants.filter_container);
            filterFocusHelper = new FocusNavigator(filterContainer);
            filterDialog.setContentView(filterView);
        }
    }

    /**
     * Row 2. Picking a round fills any season or stage not chosen in this opening with the current
     * ones and stores the round; buildOneFilterView then calls onFilterSelectionFinished. The
     * round list is captured at build time, so positions map to that list.
     */
    private void buildRoundFilter(List<Round> roundList) {
        final List<Round> round = roundList;
        roundNames = toRoundNameList(round);
        buildOneFilterView(2, "", roundNames, 100, 90, 10, true, new FilterSelectListener() {

            @Override
            public void onItemSelected(int position, String label) {
                if (TextUtils.isEmpty(selectedIds[0])) {
                    selectedIds[0] = seasonId;
                    selectedNames[0] = seasonName;
                }
                if (TextUtils.isEmpty(selectedIds[1])) {
                    selectedIds[1] = stageId;
                    selectedNames[1] = stageName;
                }
                selectedFilterIndexes.put(2, position);
                selectedIds[2] = round.get(position).stageRoundId;
                selectedNames[2] = round.get(position).stageRoundName;
                currentDate.setTime(System.currentTimeMillis());
                BipSingleScheduleKeyLog.logScheduleActionWithTitle(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SS_BUTTON, timeFormat.format(currentDate),
                        competitionName, competitionId, selectedNames[2]);
                Map<String, String> params = new HashMap<String, String>();
                params.put("turn_id", selectedIds[2]);
                ClickStatReporter.sendPageClickEvent(context, "" + pptvSportsId, "", "", params);


            }


            @Override
            public void onItemFocused(int position, String label) {
            }
        });
    }

    /**
     * Display texts of the round row, passed through extractRoundText, in roundList order;
     * showFilterDialog looks up the current round in it.
     */
    private ArrayList<String> roundNames;
    /**
     * Row 1. Picking a stage clears the round choice and requests that stage's rounds, whose
     * response rebuilds row 2. Returns whether the row was built.
     */
    private boolean buildStageFilter(final List<FilterStageSchedulesBean.Stage> stages) {
        final List<FilterStageSchedulesBean.Stage> stage = stages;
        ArrayList<String> strings = toStageNameList(stage);
        return buildOneFilterView(1, "", strings, 170, 72, 5, false, new FilterSelectListener() {
            @Override
            public void onItemSelected(int position, String label) {
                if (TextUtils.isEmpty(selectedIds[0])) {
                    selectedIds[0] = seasonId;
                    selectedNames[0] = seasonName;
                }
                selectedIds[1] = stages.get(position).stageId;
                selectedNames[1] = stages.get(position).stageName;
                selectedFilterIndexes.put(1, position);
                selectedFilterIndexes.put(2, -1);
                loadFilterRound(competitionId, "1", selectedIds[0], selectedIds[1]);
                currentDate.setTime(System.currentTimeMillis());
                BipSingleScheduleKeyLog.logScheduleActionWithTitle(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SS_BUTTON, timeFormat.format(currentDate),
                        competitionName, competitionId, selectedNames[1]);

                Map<String, String> params = new HashMap<String, String>();
                params.put("contest_id", selectedIds[1]);
                ClickStatReporter.sendPageClickEvent(context, "" + pptvSportsId, "", "", params);

            }

            @Override
            public void onItemFocused(int position, String label) {

            }
        });

    }

    /**
     * Row 0. Picking a season clears the stage and round choices and requests its stages; after
     * the first load the stage response no longer chains to rounds, so a stage must be picked
     * before row 2 returns.
     */
    private void buildSeasonFilter(final List<FilterSeasonSchedulesBean.Season> seasons) {
        ArrayList<String> strings = toSeasonNameList(seasons);
        buildOneFilterView(0, "", strings, 170, 72, 5, false, new FilterSelectListener() {
            @Override
            public void onItemSelected(int position, String label) {
                selectedIds[0] = "" + seasons.get(position).seasonId;
                selectedNames[0] = seasons.get(position).seasonName;
                selectedFilterIndexes.put(0, position);
                selectedFilterIndexes.put(1, -1);
                selectedFilterIndexes.put(2, -1);
                loadStageFilter(competitionId, selectedIds[0]);
                currentDate.setTime(System.currentTimeMillis());
                BipSingleScheduleKeyLog.logScheduleActionWithTitle(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SS_BUTTON, timeFormat.format(currentDate),
                        competitionName, competitionId, selectedNames[0]);

                Map<String, String> params = new HashMap<String, String>();
                params.put("season_id", selectedIds[0]);
                ClickStatReporter.sendPageClickEvent(context, "" + pptvSportsId, "", "", params);


            }

            @Override
            public void onItemFocused(int position, String label) {

            }
        });
    }

    /**
     * Handles rows of the left round list: switching rounds, highlight state on focus changes, and
     * edge keys.
     */
    private class RoundClickListener implements ScheduleAdapter2.OnScheduleItemListener {

        /**
         * Makes the clicked round current and sets the applied round index from its number minus
         * 1, e.g. round text 3 gives index 2; non-numeric text leaves the index unchanged.
         */
        @Override
        public void onItemClick(View rootView, ScheduleAdapter2.ScheduleViewHolder holder, CompetitionModel model) {
            seasonId = model.seasonId;
            roundId = model.roundId;
            seasonName = model.seasonName;
            formatName = model.formatName;
            roundName = model.roundName;

            try {
                appliedFilterIndexes.put(2, Integer.valueOf(extractRoundText(model.roundName)) - 1);
            } catch (Exception ignored) {
            }
            final String key = model.seasonId + model.roundId;
            resetFocusedPosition();
            lastFocusedListView = null;
        }

        /**
         * Three cases: the round gains focus, focus moves from it into the game list, or focus
         * goes elsewhere. On gain, every round becomes focusable and a pending relayout of the
         * game list runs. When focus moves into the games, other rounds become unfocusable so left
         * returns to this one, and its arrow marks which round the games belong to.
         */
        @Override
        public void onItemFocus(View view, boolean hasFocus, ScheduleAdapter2.ScheduleViewHolder holder) {
            if (hasFocus) {
                if (!rootFocusHelper.isViewSet()) {
                    rootFocusHelper.setFocusView(view);
                }
                focusStatus = 1;
                focusedItemView = view;
                if (lastInteractionTime == 0) {
                    lastInteractionTime = System.currentTimeMillis();
                }
                contentAdapter.setUnfocusVisibility(contentList, View.INVISIBLE);

                if (needRelayout) {
                    needRelayout = false;
                    contentList.requestLayout();
                }

                for (int i = 0; i < itemList.getChildCount(); i++) {
                    itemList.getChildAt(i).setFocusable(true);
                }
                holder.arrow.setVisibility(View.INVISIBLE);
                holder.title.setTextColor(view.getResources().getColor(ColorRes.white_f2f2f2));
                holder.title.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (contentList.hasFocus()) {
                contentAdapter.setUnfocusVisibility(contentList, View.VISIBLE);
                needRelayout = true;
                for (int i = 0; i < itemList.getChildCount(); i++) {
                    View child = itemList.getChildAt(i);
                    if (child != view) {
                        child.setFocusable(false);
                    }
                }
                holder.arrow.setVisibility(View.VISIBLE);
                holder.title.setTextColor(view.getResources().getColor(ColorRes.white_f2f2f2));
            } else {
                holder.title.setTextColor(view.getResources().getColor(ColorRes.white_f2f2f2_40));
                holder.title.setTypeface(Typeface.DEFAULT);
            }
        }

        /**
         * Makes the round current and clears the remembered game focus. A cached round is shown
         * from the cache scrolled to its date position, first refilling the adapter when that
         * position is -1; otherwise its games are fetched.
         */
        @Override
        public void onKeyWithModel(View rootView, int keyCode, KeyEvent keyEvent, CompetitionModel model) {
            LogUtils2.logDebug("onKey model.seasonName is" + model.seasonName + "" + model.seasonName);
            seasonId = model.seasonId;
            roundId = model.roundId;
            seasonName = model.seasonName;
            formatName = model.formatName;
            roundName = model.roundName;
            resetFocusedPosition();
            final String key = seasonId + roundId;
            if (scheduleSeason.containsKeyInMap(key)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showViewState(VIEW_STATE_NORMAL);
                        int currentPosition = scheduleSeason.getCurrentDatePosition(key);
                        if (currentPosition == -1) {
                            contentAdapter.setItemsWithFocus(scheduleSeason.getAllGameList(roundModels, key), -1);
                            currentPosition = scheduleSeason.getCurrentDatePosition(key);
                        }
                        contentLayoutManager.scrollToPositionWithOffset(currentPosition, 0);
                    }
                });
            } else {
                loadGameSchedule(competitionId, model.seasonId, model.formatId, model.roundId);
            }
            lastFocusedListView = null;
        }

        /**
         * Marks that a key hit the round list's edge; loads read only whether focusStatus is 1.
         */
        @Override
        public void onEdgeKey(View rootView, int keyCode, KeyEvent keyEvent) {
            focusStatus = 2;
        }
    }

    /**
     * Rebuilds or refocuses the round list when season filter data exists, then shows the round
     * from cache or fetches it. The cache key uses the activity fields, which every caller of
     * loadGameSchedule sets to the requested ids first. currentSeasonId and currentStageId are
     * updated before the request so later round list checks compare against this load.
     */
    private void loadScheduleAndFocus(final GameItem mark, final String competitionId, final String seasonId, final String seasonName, final String formatId, final String roundIds, final boolean added) {
        LogUtils2.logDebug("getScheduleByRound seasonId and roundId " + seasonId + "---" + roundIds + "mSeasons " + seasonList);
        if (seasonList != null && seasonList.size() > 0) {
            refreshRoundListData(seasonId, formatId, roundIds, focusStatus == 1);
        }

        final String key = ScheduleSeasonActivity.this.seasonId + ScheduleSeasonActivity.this.roundId;
        LogUtils2.logDebug("getScheduleByRound  " + scheduleSeason.containsKeyInMap(key));
        if (scheduleSeason.containsKeyInMap(key)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showViewState(VIEW_STATE_NORMAL);
                    int currentPosition = scheduleSeason.getCurrentDatePosition(key);
                    if (currentPosition == -1) {
                        contentAdapter.setItemsWithFocus(scheduleSeason.getAllGameList(roundModels, key), -1);
                        currentPosition = scheduleSeason.getCurrentDatePosition(key);
                    }
                    contentLayoutManager.scrollToPositionWithOffset(currentPosition, 0);
                }
            });
            return;
        }


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });

        currentSeasonId = ScheduleSeasonActivity.this.seasonId;
        currentStageId = formatId;
        SenderProvider.getSender().sendGetGameSeasonByRoundSchedules(new DefaultCallback<ScheduleSeasonBean>() {
            @Override
            public void onSuccess(ScheduleSeasonBean result) {
                // Games are built with currentRoundList; an empty result shows the no-game state.
                // Caching, focus and scrolling then follow the same steps and numbers as
                // populateRoundGames.
                if (context == null || result == null) return;
                GameFilterScheduleBean scheduleData = BeanAdapter.scheduleToSeasonScheduleBean(result);
                ArrayList<GameItem> gameItems = HistoryPresenter.buildFilterScheduleItems(seasonId, seasonName, roundIds, currentRoundList, scheduleData);
                if (gameItems == null || gameItems.size() == 0) {
                    LogUtils2.logError("赛事赛程返回数据为空:" + scheduleData.toString());
                    showViewState(VIEW_STATE_NO_GAME);
                    return;
                }
                String key = seasonId + roundIds;
                LogUtils2.logDebug("key is :" + key);
                scheduleSeason.putGamesMap(key, gameItems);
                contentAdapter.setFocusedPosition(-1);
                final ArrayList<GameItem> items = scheduleSeason.getAllGameList(roundModels, key);
                final int focusedPosition = scheduleSeason.getCurrentDatePosition(key);
                contentAdapter.setItemsWithFocus(items, mFocusedPosition[1] == -1 ? -1 : mFocusedPosition[1] + focusedPosition);
                startLivePolling(true);
                contentLayoutManager.scrollToPositionWithOffset(Math.max(0,focusedPosition + mFocusedPosition[1] - Math.min(mFocusedPosition[2], 4)), 0);
                LogUtils2.logDebug("getGameDataByRoundId--mFocusedPosition[1]=" + mFocusedPosition[1] + ",mFocusedPosition[2]=" + mFocusedPosition[2]
                        + ",mIsStatusFocused=" + focusStatus);
                showViewState(VIEW_STATE_NORMAL);
                if (paused) {
                    pendingFocusRefresh = true;
                } else {
                    postFocusSync();
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                if (context == null) return;
                LogUtils2.logError("" + error.toString());
                showViewState(VIEW_STATE_NET_ERROR);
                ((BaseActivity) context).dismissProgressDialog();
            }
        }, competitionId, "1", seasonId, roundIds);
    }

    /**
     * Swaps page statistics for dialog statistics while the dialog is visible: onStart pauses the
     * page and resumes the dialog, onStop does the reverse, and the activity's onPause and
     * onResume report whichever is showing.
     */
    private class FilterDialog extends Dialog {
        private ScheduleSeasonActivity activity;

        public FilterDialog(@NonNull Context context, @StyleRes int themeResId, ScheduleSeasonActivity activity) {
            super(context, themeResId);
            this.activity = activity;
        }

        /**
         * Sends a resume or pause statistic whose curl names the filter page and the competition
         * id, "-1" when that is empty.
         */
        public void reportDialogStatistics(boolean resumeOrPause){
            Map<String, String> params = buildPageParams();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("pgtitle=赛事赛程筛选页-");
            stringBuilder.append(TextUtils.isEmpty(String.valueOf(pptvSportsId))? "-1" : String.valueOf(pptvSportsId));
            params.put("curl",stringBuilder.toString());
            LogUtils2.logWarnTagged("ott_statistics setSaPageAction", "ScreenDialog onResume: " + resumeOrPause);
            LogUtils2.logWarnTagged("ott_statistics setSaPageAction", "ScreenDialog stringBuilder: " + stringBuilder.toString());
            StatisticsTools.setTypeParams(SportsApplication.application, resumeOrPause ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, params, buildDialogStatParams());
        }
        @Override
        protected void onStart() {
            super.onStart();
            activity.sendPageAction(false);

            reportDialogStatistics(true);

        }

        /**
         * Back from the dialog logs the filter back action and a click statistic before closing.
         */
        @Override
        public void onBackPressed() {
            //返回键
            currentDate.setTime(System.currentTimeMillis());
            BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.CLICK_SS_BACK, timeFormat.format(currentDate),
                    competitionName, competitionId);

            ClickStatReporter.sendClickEvent(context, "" + pptvSportsId, "", "", "");
            super.onBackPressed();
        }
        @Override
        protected void onStop() {
            super.onStop();
            reportDialogStatistics(false);
            activity.sendPageAction(true);
        }

        /**
         * Extra parameters carrying the competition name and id, "-1" when empty.
         */
        private Map<String,String> buildDialogStatParams(){
            Map<String, String> streamParams = new HashMap<String, String>();
            streamParams.put("", "tvsports");
            streamParams.put("compete_name",
                    TextUtils.isEmpty(competitionName) ? "-1" : competitionName);
            streamParams.put("compete_id",
                    !TextUtils.isEmpty(String.valueOf(competitionId)) ? String.valueOf(competitionId) : "-1");
            return streamParams;
        }
    }

    /**
     * Callbacks for one filter row; index is the item position within that row.
     */
    private interface FilterSelectListener {
        void onItemSelected(int index, String label);

        void onItemFocused(int index, String label);
    }

    /**
     * Commits the dialog: its choices become applied, the ids and names become current, and the
     * remembered game focus is cleared so the new round opens at its date. The log title joins the
     * three names. loadGameSchedule then refreshes the round list for the new season or stage and
     * loads the round.
     */
    protected void onFilterSelectionFinished() {
        dismissFilterDialog();
        final String markName;
        appliedFilterIndexes = selectedFilterIndexes.clone();
        seasonId = selectedIds[0];
        stageId = selectedIds[1];
        roundId = selectedIds[2];
        if (seasonId != currentSeasonId) {
            currentRoundList = null;
        }
        LogUtils2.logDebug("onSelectedFinished:mSeasonId mStageId mRoundId is " + seasonId + "==" + stageId + "==" + roundId + "current Season id is " + currentSeasonId);
        seasonName = selectedNames[0];
        stageName = selectedNames[1];
        roundName = selectedNames[2];
        markName = selectedNames[0] + selectedNames[1] + selectedNames[2];

        long currentTimeMillis = System.currentTimeMillis();
        currentDate.setTime(currentTimeMillis);
        BipSingleScheduleKeyLog.logScheduleActionWithTitle(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.GET_SS_RESULT, timeFormat.format(currentDate),
                competitionName, competitionId, markName);
        lastInteractionTime = currentTimeMillis;
        lastFocusedListView = null;

        resetFocusedPosition();
        contentList.clearFocus();
        contentAdapter.setFocusedPosition(-1);
        loadGameSchedule(competitionId, seasonId, stageId, roundId);
    }

    /**
     * Extra parameters shared by this screen's page statistics.
     */
    private Map<String, String> buildStatisticsParams() {
        Map<String, String> params = new HashMap<>();

        params.put("", "tvsports");

        return params;
    }

    /**
     * Reports page resume or pause with a curl built from pptvSportsId, "-1" when empty; the
     * filter dialog also calls it to pause the page while it shows.
     */
    @Override
    protected void sendPageAction(boolean onResume) {
        Map<String, String> params = buildPageParams();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        stringBuilder.append(TextUtils.isEmpty(String.valueOf(pptvSportsId)) ? "-1" : String.valueOf(pptvSportsId));
        params.put("curl", stringBuilder.toString());
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " onResume: " + onResume);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " stringBuilder: " + stringBuilder.toString());
        StatisticsTools.setTypeParams(this, onResume ? StatisticConstant.DataType.ONRESUME
                : StatisticConstant.DataType.ONPAUSE, params, buildStatisticsParams());
    }

    /**
     * Left empty; this screen reports through sendPageAction from onPause, onResume and the filter
     * dialog.
     */
    @Override
    protected void sendPageStopAction() {
        // NOP
    }

    /**
     * No start statistic is sent; entry is logged in onStart and when the schedule response
     * arrives.
     */
    @Override
    protected void sendPageStartAction() {
        // NOP
    }

    /**
     * First data request. A response with rounds and a current match list fills the screen through
     * applyCurrentRound and then starts the filter chain with the possibly updated competitionId;
     * anything else shows the no-competition state. Entry is logged after success and failure
     * alike. On failure a retry dialog appears whose cancel leaves the screen.
     */
    private void loadSeasonSchedules(String actionId, final String competitionId, String sdspCompetitionId) {
        SenderProvider.getSender().sendGetGameSeasonSchedules(new DefaultCallback<SeasonScheduleFirstBean>() {
            @Override
            public void onSuccess(SeasonScheduleFirstBean result) {
                if (context == null) return;
                if (result != null) {
                    seasonScheduleData = BeanAdapter.scheduleToSeasonScheduleFirstBean(result);
                    List<Round> rounds = (result.data == null) ? null : result.data.roundList;
                    if (rounds == null || rounds.size() == 0 || result.data.currentRoundMatchList == null) {
                        showViewState(VIEW_STATE_NO_COMPETITION);
                        LogUtils2.logErrorTagged(TAG, context.getResources().getString(TextResourceIds.incomplete_data) + result.toString());
                        return;
                    }
                    applyCurrentRound(seasonScheduleData);
                    loadSeasonFilter(ScheduleSeasonActivity.this.competitionId);
                } else {
                    showViewState(VIEW_STATE_NO_COMPETITION);
                    SportsUtils.showToast(context, "暂无筛选数据", Toast.LENGTH_SHORT);
                }
                BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCHEDULE, timeFormat.format(currentDate),
                        TextUtils.isEmpty(competitionName) ? "-1" : competitionName, ScheduleSeasonActivity.this.competitionId);
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                if (context == null) return;
                LogUtils2.logError("" + error.toString());
                showViewState(VIEW_STATE_NET_ERROR);
                SportsUtils.showToast(context, "", Toast.LENGTH_SHORT);
                DialogUtils.showRetryDialog(ScheduleSeasonActivity.this, new DialogUtils.OnCancelCallback() {
                    @Override
                    public void onCancel() {
                        onBackPressed();
                    }
                });

                BipSingleScheduleKeyLog.logScheduleAction(BipSingleScheduleKeyLog.SCHEDULE_DATA_ACTION.ENTER_SCHEDULE, timeFormat.format(currentDate),
                        TextUtils.isEmpty(competitionName) ? "-1" : competitionName, ScheduleSeasonActivity.this.competitionId);
            }
        }, competitionId, sdspCompetitionId, "1");
    }

    /**
     * Needs at least one round and one current match, else shows no games. Header logo and title
     * come from the first current match, and competitionId is replaced when the response has one.
     * The local roundId starts empty, so the current-round branch always runs: stage id is the
     * text before the first "_" in currentRound, e.g. "12_3" gives "12"; the round name is that of
     * the round whose id equals currentRound; an empty currentRound falls back to the first
     * round's id. The fields are then set together and the round list and games filled.
     */
    private void applyCurrentRound(GameSeasonScheduleBean filterData) {
        if (filterData.data != null && filterData.data.roundList != null && filterData.data.roundList.size() != 0
                && filterData.data.currentRoundMatchList != null && filterData.data.currentRoundMatchList.size() != 0) {
            competitionName = filterData.data.currentRoundMatchList.get(0).cataTitle;
            if (!TextUtils.isEmpty(filterData.data.competitionId)) {
                competitionId = filterData.data.competitionId;
            }

            competitionLogo = filterData.data.currentRoundMatchList.get(0).cataLogo;
            LogUtils2.logDebug("getCurrentRound:mCompetitionName and mCompetitionLogo" + competitionName + "====" + competitionLogo + "==mCompetitionId is " + competitionId);
            logoView.setImageUrlWithPlaceholder(competitionLogo, SportsDrawables.icon_schedule_default);
            titleView.setText(competitionName);
            String seasonId = "";
            String stageId = "";
            String roundId = "";
            String stageName = "";
            String seasonName = "";
            String formatName = "";

            currentSeasonId = filterData.data.seasonId;
            stageId = filterData.data.roundList.get(0).stageId;
            LogUtils2.logDebug("getCurrentRound:mStageId is " + stageId);
            if (TextUtils.isEmpty(roundId)) {
                String currentRound = filterData.data.currentRound != null ? filterData.data.currentRound : "";
                String[] rds = currentRound.split("_");

                stageId = rds[0].trim();
                currentStageId = stageId;
                seasonId = filterData.data.seasonId;

                for (Round round : filterData.data.roundList) {
                    if (currentRound.equals(round.stageRoundId)) {
                        stageName = round.stageRoundName;
                    }
                }
                currentRoundList = filterData.data.roundList;
                if (currentRound == null || "".equals(currentRound)) {
                    currentRound = filterData.data.roundList.get(0).stageRoundId;
                }

                roundId = currentRound;
                if (filterData.data.currentRoundMatchList.size() != 0) {
                    if (filterData.data.currentRoundMatchList.get(0).matchInfo != null) {
                        formatName = filterData.data.currentRoundMatchList.get(0).matchInfo.stageName;
                    }
                }
                seasonName = filterData.data.seasonName;
            }

            this.roundId = roundId;
            this.stageId = stageId;
            this.seasonId = seasonId;
            this.roundName = stageName;
            this.formatName = formatName;
            this.seasonName = seasonName;

            if (!TextUtils.isEmpty(this.roundId)) {
                refreshRoundList(filterData);
                populateRoundGames(filterData);
            } else {
                showViewState(VIEW_STATE_NO_GAME);
            }
            // Lets the next refreshRoundListData call match on season alone.
            seasonLoaded = true;
            return;
        }

        LogUtils2.logDebug("filterData is error___");
        showViewState(VIEW_STATE_NO_GAME);
    }

    /**
     * Fetches one neighbouring round while keeping the anchor game in place. contentList's loading
     * flag, set first and cleared by a post on either outcome, makes loadMoreGameData treat
     * further edge requests as already running. The anchor's top on screen is read before the list
     * changes.
     */
    private void loadScheduleByRound(final GameItem mark, final String competitionId, final String seasonId, final String seasonName, final String formatId, final String roundIds, final boolean added) {
        LogUtils2.logDebug("getScheduleByRound seasonId and roundId " + seasonId + "---" + roundIds);
        contentList.setIsLoading(true);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });
        if (seasonList != null && seasonList.size() > 0) {
            refreshRoundListData(seasonId, formatId, roundIds, focusStatus == 1);
        }

        currentSeasonId = ScheduleSeasonActivity.this.seasonId;
        currentStageId = formatId;
        SenderProvider.getSender().sendGetGameSeasonByRoundSchedules(new DefaultCallback<ScheduleSeasonBean>() {
            @Override
            public void onSuccess(final ScheduleSeasonBean result) {
                if (contentList != null) {
                    contentList.post(new Runnable() {
                        @Override
                        public void run() {
                            contentList.setIsLoading(false);
                        }
                    });
                }
                if (context == null) return;
                if (result != null) {
                    View selectedChild = contentLayoutManager.findViewByPosition(contentAdapter.getItems().indexOf(mark));
                    int selectedTop = selectedChild != null ? selectedChild.getTop() : 0;
                    GameFilterScheduleBean scheduleData = BeanAdapter.scheduleToSeasonScheduleBean(result);
                    ArrayList<GameItem> gameItems = HistoryPresenter.buildFilterScheduleItems(seasonId, seasonName, roundIds, currentRoundList, scheduleData);

                    if (gameItems == null || gameItems.size() == 0) {
                        LogUtils2.logError("赛事赛程返回数据为空:" + scheduleData.toString());
                        showViewState(VIEW_STATE_NO_GAME);
                        return;
                    }
                    String key = seasonId + roundIds;
                    LogUtils2.logDebug("key is :" + key);
                    scheduleSeason.putGamesMap(key, gameItems);
                    contentAdapter.setFocusedPosition(-1);
                    final ArrayList<GameItem> items = scheduleSeason.getAllGameList(roundModels, key);

                    // The anchor is the mark's index in the new combined list, and the item above
                    // it is checked; when earlier rounds were prepended (added false) and that
                    // item is a header, the anchor moves two rows up. Appended rounds only scroll
                    // to make the anchor visible; prepended ones keep it at its old top, but at
                    // least 166 scaled pixels down.
                    int anchorPosition = mark == null ? -1 : items.indexOf(mark);
                    final GameItem anchorItem = anchorPosition == -1 ? null : items.get(anchorPosition - 1);
                    // The item above the anchor is a date header (type 1)
                    if (!added && anchorItem != null && anchorItem.type == 1) {
                        anchorPosition -= 2;
                    }
                    contentAdapter.updateItemsAnchored(items, anchorPosition, added);
                    startLivePolling(true);
                    mFocusedPosition[0] = anchorPosition;
                    mFocusedPosition[1] = anchorItem != null ? anchorItem.itemIndex : 1;
                    mFocusedPosition[2] = anchorPosition - contentLayoutManager.findFirstVisibleItemPosition();
                    if (added) {
                        contentLayoutManager.scrollToPosition(anchorPosition);
                    } else {
                        scrollTargetPosition = anchorPosition;
                        contentLayoutManager.scrollToPositionWithOffset(anchorPosition, Math.max(selectedTop, SizeUtil.getInstance(context).scaleWidthPx(166)));
                    }

                    showViewState(VIEW_STATE_NORMAL);
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                LogUtils2.logError("" + error.toString());
                if (contentList != null) {
                    contentList.post(new Runnable() {
                        @Override
                        public void run() {
                            contentList.setIsLoading(false);
                        }
                    });
                }
                if (context == null) {
                    return;
                }
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                // Failure hides loading and shows a toast, leaving the games already shown in
                // place.
                SportsUtils.showToast(context, "无法获取到数据,请检查网络!", Toast.LENGTH_SHORT);
                ((BaseActivity) context).dismissProgressDialog();
            }
        }, competitionId, "1", seasonId, roundIds);
    }

    /**
     * Focusable only in the normal view state, as set by showViewState.
     */
    private View focusAssistView;
    private int[] mFocusedPosition = new int[3];
    /**
     * 1 after a round or game gains focus, 2 after an edge key in the round list, 3 after a key on
     * a game; loads pass focusStatus == 1 as whether the round list should select and focus the
     * loaded round.
     */
    private int focusStatus = 1;

    private View lastFocusedListView;
    private String stageName;
    private String stageId;
    /**
     * Stage of the loaded round list, compared in refreshRoundListData; set by applyCurrentRound
     * and before each round request.
     */
    private String currentStageId;
    private String competitionLogo;
    /**
     * Rounds from the first schedule response, passed to buildFilterScheduleItems when games are
     * built; onFilterSelectionFinished may null it.
     */
    private List<Round> currentRoundList;

    private RealTimeRefresher realTimeManager;
    /**
     * Adapter positions of the games being polled for live scores.
     */
    private ArrayList<Integer> liveMatchPositions = new ArrayList<>();
    /**
     * With forceClear, stops the existing refresher and forgets positions (creating a refresher
     * when none exists), then registers each game with matchStatus "1" and an sdspMatchId. The
     * interval is the last non-empty requestSecond seen so far, 10 when none yet: item 0 with "15"
     * and item 1 empty both use 15. Without forceClear it only appends live positions and
     * registers nothing.
     */
    private void startLivePolling(boolean forceClear) {
        if(contentAdapter == null) return;
        final List<GameItem> items = contentAdapter.getItems();
        if (forceClear) {
            if (realTimeManager != null) {
                realTimeManager.destroy();
                liveMatchPositions.clear();
            } else {
                realTimeManager = new RealTimeRefresher(TAG);
            }
            Integer requestSecond = null;
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    GameItem item = items.get(i);
                    if (!TextUtils.isEmpty(item.requestSecond)) {
                        requestSecond = Integer.valueOf(item.requestSecond);
                    }
                    if (requestSecond == null) {
                        requestSecond = 10;
                    }
                    if ("1".equals(item.matchStatus) && !TextUtils.isEmpty(item.sdspMatchId)) {
                        liveMatchPositions.add(i);
                        if (realTimeManager != null) {
                            // Each result updates the matching live games: a score plus a
                            // non-empty penalty score are summed, e.g. 2 and 4 show 6; period,
                            // play time and status are copied and the row rebound. Status "2"
                            // stops polling that match and drops its position.
                            realTimeManager.registerWithInterval(item.sdspMatchId, requestSecond, new RealTimeRefresher.ResultListener() {
                                @Override
                                public void onResult(RealTimeRefresher.CallbackResult result, RealTimeBean realTimeBean) {
                                    if (result != null) {
                                        if (result.isSuccess()) {
                                            if (realTimeBean != null) {
                                                List<RealTimeBean.RealTime> list = realTimeBean.getList();
                                                if (!list.isEmpty()) {
                                                    for (int i = 0; i < list.size(); i++) {
                                                        RealTimeBean.RealTime realTime = list.get(i);
                                                        for (int j = 0; j < liveMatchPositions.size(); j++) {
                                                            if (items.get(liveMatchPositions.get(j)).sdspMatchId.equals(realTime.getSdspMatchId())) {
                                                                GameItem liveItem = items.get(liveMatchPositions.get(j));
                                                                if (!TextUtils.isEmpty(realTime.getGuestTeamScore())) {
                                                                    if (TextUtils.isEmpty(realTime.getGuestPenaltyScore())) {
                                                                        liveItem.guestTeamScore = realTime.getGuestTeamScore();
                                                                    } else {
                                                                        liveItem.guestTeamScore = Integer.valueOf(realTime.getGuestTeamScore()) + Integer.valueOf(realTime.getGuestPenaltyScore()) + "";
                                                                    }
                                                                }
                                                                if (!TextUtils.isEmpty(realTime.getHomeTeamScore())) {
                                                                    if (TextUtils.isEmpty(realTime.getHomePenaltyScore())) {
                                                                        liveItem.homeTeamScore = realTime.getHomeTeamScore();
                                                                    } else {
                                                                        liveItem.homeTeamScore = Integer.valueOf(realTime.getHomeTeamScore()) + Integer.valueOf(realTime.getHomePenaltyScore()) + "";
                                                                    }
                                                                }
                                                                liveItem.period = realTime.getPeriod();
                                                                liveItem.playTime = realTime.getPlayTime();
                                                                liveItem.matchStatus = realTime.getStatus();
                                                                realTimeManager.updateShowStatus(liveItem);
                                                                contentAdapter.notifyItemChanged(liveMatchPositions.get(j));
                                                                if ("2".equals(realTime.getStatus())) {
                                                                    liveMatchPositions.remove(j);
                                                                    realTimeManager.unregister(realTime.getSdspMatchId());
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    LogUtils2.logDebugTagged(TAG, "realTimeDataManager realTimeBean list null");
                                                }
                                            } else {
                                                LogUtils2.logDebugTagged(TAG, "realTimeDataManager realTimeBean null");
                                            }
                                        } else {
                                            LogUtils2.logDebugTagged(TAG, "realTimeDataManager result " + result.getMessage());
                                        }
                                    } else {
                                        LogUtils2.logDebugTagged(TAG, "realTimeDataManager result null");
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
                    GameItem item = items.get(i);
                    if ("1".equals(item.matchStatus)) {
                        liveMatchPositions.add(i);
                    }
                }
            }

        }
    }

    /**
     * Third step of the filter chain. On success it rebuilds row 2; on the first load it also sets
     * the default selections from the three responses, ending the first-load phase and marking the
     * rows built. On failure it removes the round row, keeping the season and stage rows.
     */
    private void loadFilterRound(final String competitionId, String type, final String seasonId, final String stageId) {
        SenderProvider.getSender().sendGetFilterRound(new DefaultCallback<FilterRoundSchedulesBean>() {
            @Override
            public void onSuccess(FilterRoundSchedulesBean result) {
                if (context == null) return;
                if (result != null) {
                    filterRoundData = result;
                    if (filterRoundData.data != null && filterRoundData.data.roundList != null && filterRoundData.data.roundList.size() > 0) {
                        roundList = filterRoundData.data.roundList;
                        LogUtils2.logDebug("getRoundFilterData:round size is" + roundList.size());
                        buildRoundFilter(roundList);
                        if (firstFilterLoad) {
                            applyDefaultFilterStatus(filterSeasonData, filterStageData, filterRoundData);
                        }
                        firstFilterLoad = false;
                        filterBuilt = true;
                        for (Round round : filterRoundData.data.roundList) {
                            if (TextUtils.isEmpty(round.stageRoundId) || TextUtils.isEmpty(round.stageRoundName)) {
                                LogUtils2.logError("该数据不全：" + round.toString());
                            }
                        }
                        return;
                    } else {
                        LogUtils2.logError("赛事赛程轮次接口返回数据为空:" + result.toString());
                    }
                }
                SportsUtils.showToast(context, "轮次数据为空！", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                super.onFail(error);
                int childCount = filterContainer.getChildCount();
                LogUtils2.logDebug("onFail so need remove view childSize " + childCount);
                if (childCount > 2) {
                    filterContainer.removeViews(2, childCount - 2);
                }
                if (context != null) {
                    SportsUtils.showToast(context, "", Toast.LENGTH_SHORT);
                }
                LogUtils2.logError("" + error.toString());
            }
        }, competitionId, "1", seasonId, stageId);
    }

    /**
     * Second step of the filter chain. A non-empty list rebuilds row 1 and, on the first load,
     * requests rounds for the current seasonId and stageId fields rather than mSeasonId. An empty
     * list or a failure removes every row after the season row.
     */
    private void loadStageFilter(String competitionId, String mSeasonId) {
        SenderProvider.getSender().sendGetFilterStages(new DefaultCallback<FilterStageSchedulesBean>() {
            @Override
            public void onSuccess(FilterStageSchedulesBean result) {
                if (context == null) return;
                if (result != null) {
                    filterStageData = result;
                    stageList = filterStageData.data != null ? filterStageData.data.stageList : null;
                    if (stageList != null && stageList.size() > 0) {
                        LogUtils2.logDebug("getStageFilterData:mStageId is " + stageId);
                        buildStageFilter(stageList);
                        if (firstFilterLoad) {
                            LogUtils2.logDebug("initFilterDialog  mCurrentStageId is " + stageId);
                            loadFilterRound(ScheduleSeasonActivity.this.competitionId, "1", seasonId, stageId);
                        }
                        for (FilterStageSchedulesBean.Stage stage : stageList) {
                            if (TextUtils.isEmpty(stage.stageId) || TextUtils.isEmpty(stage.stageName)) {
                                LogUtils2.logError("该数据不全：" + stage.toString());
                            }
                        }
                        return;
                    } else {
                        int childCount = filterContainer.getChildCount();
                        LogUtils2.logError("赛事赛程赛季接口返回数据为空:" + result.toString());
                        if (context != null) {
                            SportsUtils.showToast(context, "筛选数据为空！", Toast.LENGTH_SHORT);
                        }
                        if (childCount > 1) {
                            filterContainer.removeViews(1, childCount - 1);
                        }
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                super.onFail(error);
                int childCount = filterContainer.getChildCount();
                LogUtils2.logDebug("onFail so need remove view childSize " + childCount);
                if (childCount > 1) {
                    filterContainer.removeViews(1, childCount - 1);
                }
                if (context != null) {
                    SportsUtils.showToast(context, "", Toast.LENGTH_SHORT);
                }
                LogUtils2.logError("" + error.toString());
            }
        }, competitionId, mSeasonId);
    }
}
