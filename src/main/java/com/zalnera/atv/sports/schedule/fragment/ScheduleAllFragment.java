/*
 * Shows a two-pane TV schedule: a vertical list of dates beside a list of games. The games are
 * loaded through a bound ScheduleDataService and kept current by a periodic handler tick plus live
 * score polling through RealTimeRefresher. onViewCreated builds the views, binds the service and
 * polls until it is connected; the first tick then runs reloadSchedule, which loads a window of
 * days around the selected date, rebuilds the date adapter and scrolls the game list to a
 * remembered or playing position. focusPositions, focusState, lastFocusedView and dayCount are
 * shared by the key handler, the focus listeners and the loaders, so focus can be restored after
 * each reload. Async callbacks check context for null, which onDestroy sets last.
 */
package com.zalnera.atv.sports.schedule.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.LiveMatchBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.BaseActivity;
import com.zalnera.atv.sports.activity.ScheduleAllActivity;
import com.zalnera.atv.sports.activity.home.ScheduleServiceConnection;
import com.zalnera.atv.sports.activity.home.ScheduleServiceProvider;
import com.zalnera.atv.sports.adapter.ScheduleAdapter;
import com.zalnera.atv.sports.adapter.ScheduleDateAdapter;
import com.zalnera.atv.sports.bip.BipDetailKeyLog;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.GameScheduleUtil2;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.VideoLaunchUtil;
import com.zalnera.atv.sports.m.RealTimeRefresher;
import com.zalnera.atv.sports.model.TeamIconBean;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.TeamInfo;
import com.zalnera.atv.sports.model.refresh.RealTimeBean;
import com.zalnera.atv.sports.model.schedule.AllGameScheduleUtil;
import com.zalnera.atv.sports.model.schedule.AllScheduleSpecific;
import com.zalnera.atv.sports.model.schedule.DateInfo;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.model.schedule.GameScheduleUtil;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.server.ScheduleDataService;
import com.zalnera.atv.sports.server.ScheduleRange;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.tracking.StatisticsReporter;
import com.zalnera.atv.sports.view.MyLinearLayoutManager;
import com.zalnera.atv.sports.view.ScheduleRecyclerView;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.zalnera.atv.sports.widget.VoiceBadgeView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleAllFragment extends ScheduleBaseFragment implements ScheduleServiceProvider {
    /**
     * Inflates the layout and scales the whole view tree with SizeUtil before returning it, so
     * child dimensions are adjusted once at creation.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes2.fragment_schedule_all, container, false);
        SizeUtil.getInstance(getActivity()).scaleViewTree(v);
        return v;
    }

    /**
     * Tears down in an order the async code relies on. Pending handler messages are dropped first
     * so no refresh tick fires afterwards, then cached games are cleared, the service is unbound,
     * live polling is destroyed and the receiver removed. context is nulled last; the service and
     * network callbacks return early when they see a null context. isFirstSetView goes back to
     * true so the default-position jump in focusContent can run again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirstSetView = true;
        cancelRefresh();
        if (scheduleData != null) {
            scheduleData.clearGamesMap();
        }
        AllGameScheduleUtil.getInstance().clearData();
        unbindDataService();
        if (updater != null) {
            updater.destroy();
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(localReceiver);
        context = null;
    }

    /**
     * Delay between periodic reloads, posted as handler message 1.
     */
    private static final int refreshIntervalMs = GameScheduleUtil.REFRESH_TIME;

    /**
     * Host activity, set in onViewCreated and nulled in onDestroy; the null value is the signal
     * async callbacks use to stop.
     */
    private Context context;
    /**
     * Live score poller, created in onViewCreated or lazily in refreshScores and destroyed at the
     * start of each full load so earlier match registrations are dropped.
     */
    private RealTimeRefresher updater;

    /**
     * Showing the fragment again runs the onResume path; both onPause and onResume skip their work
     * while isHidden() reports true.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    /**
     * Dismisses the activity's dialogs and reloads. mLoadedMore is set by loadDate when the last
     * full load found no network, and in that case the whole window is reloaded. Otherwise only
     * the day selected in the date list is fetched again, and nothing happens if no date adapter
     * or selected date exists yet.
     */
    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        scheduleActivity.cancelAllDialog();
        LogUtil.debug("ScheduleAllActivity", "onNetworkConnected-mLoadedMore=" + mLoadedMore);
        if (mLoadedMore) {
            reloadSchedule();
        } else {
            ScheduleDateAdapter adapter = dateAdapter;
            if (adapter != null) {
                DateInfo selectDateInfo = adapter.getSelectedDateInfo();
                if (selectDateInfo != null) {
                    loadGamesIfNetwork(currentDate, selectDateInfo);
                }
            }
        }
    }

    /**
     * Caps the upper day offset of a load window at 6; loadGames passes defaultDayIndex + 2, so an
     * index of 5 asks for 7 and gets 6.
     */
    private static int clampMaxDays(int value) {
        return value > 6 ? 6 : value;
    }

    /**
     * Floors the lower day offset at -7; loadGames passes defaultDayIndex - 1, so an index of -7
     * asks for -8 and gets -7.
     */
    private static int clampMinDays(int value) {
        return value < -7 ? -7 : value;
    }

    /**
     * Switches between four panes: 0 shows the game list, 1 the no-data view, 2 the loading view
     * and 3 the network-error view. The focus assist view is focusable only in state 0, so it
     * cannot take focus while the list is hidden. Any other value changes nothing.
     */
    private void showState(int state) {
        switch (state) {
            case 0:
                noDataView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                contentRecyclerView.setVisibility(View.VISIBLE);
                focusAssistView.setFocusable(true);
                break;
            case 1:
                noDataView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.GONE);
                contentRecyclerView.setVisibility(View.GONE);
                focusAssistView.setFocusable(false);
                break;
            case 2:
                noDataView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                netErrorView.setVisibility(View.GONE);
                contentRecyclerView.setVisibility(View.GONE);
                focusAssistView.setFocusable(false);
                break;
            case 3:
                noDataView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                netErrorView.setVisibility(View.VISIBLE);
                contentRecyclerView.setVisibility(View.GONE);
                focusAssistView.setFocusable(false);
                break;
        }
    }

    /**
     * Marks the fragment paused and pauses live polling, unless hidden. While wasPaused is true, a
     * refresh tick only sets needSync instead of reloading.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isHidden()){
            return;
        }
        LogUtil.debug("onPause---");
        wasPaused = true;
        if (updater != null) {
            updater.pause();
        }
    }

    /**
     * Set by onPause and cleared at the end of onResume; the handler reads it to defer reloads
     * while the screen is not in front.
     */
    private boolean wasPaused;
    /**
     * Day string of the date last synced by the scroll listener; a different day triggers moving
     * the date highlight.
     */
    private String lastDayString = "";
    /**
     * Live match ids (status "1") collected by refreshScores without duplicates and joined into
     * the comma-separated list given to the poller.
     */
    private ArrayList<String> liveSdspMatchIds = new ArrayList<>();

    /**
     * On return from a pause, a full reload and a restarted refresh timer happen when a tick was
     * skipped during the pause (needSync) or the VIP state changed since the last check. Otherwise
     * the visible rows are rebound if a game was opened before leaving, and match states are
     * refreshed through refreshMatches. Live polling resumes in both cases.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isHidden()){
            return;
        }
        LogUtil.debug("onResume---");
        if (wasPaused) {
            boolean isVip = SportsApplication.checkVipOrPpiDebug();
            if (needSync || lastStateFlag != isVip) {
                lastStateFlag = isVip;
                reloadSchedule();
                cancelRefresh();
                scheduleRefresh();
                needSync = false;
            } else {
                if (gameAdapter != null) {
                    // lastClickedPosition is set when a game is opened, so the visible rows are
                    // redrawn once after returning and the marker is then cleared.
                    if (lastClickedPosition != -1) {
                        if (contentLayoutManager != null) {
                            gameAdapter.notifyItemRangeChanged(contentLayoutManager.findFirstVisibleItemPosition(),
                                    contentLayoutManager.findLastVisibleItemPosition());
                            lastClickedPosition = -1;
                        }
                    }
                    refreshMatches(gameAdapter.getGameItems(), gameAdapter);
                }
            }
            wasPaused = false;
        }
        if (updater != null) {
            updater.resume();
        }
    }

    /**
     * context must be set before initViews, which builds layout managers and adapters from it. The
     * state slot is forced to -1 after the reset so the first loadGames picks the currently
     * playing position rather than a stored one. Message 2 starts polling for the service
     * connection every 500 ms, and only once it is connected does the first refresh tick load
     * data.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        scheduleActivity = (ScheduleAllActivity) getActivity();
        resetFocusPositions();
        focusPositions[MSG_FOCUS_STATE] = -1;
        initViews(view);
        bindDataService();
        handler.sendEmptyMessageDelayed(2, 500L);
        lastStateFlag = SportsApplication.checkVipOrPpiDebug();
        // The poller created here is destroyed by loadGames on each result; refreshScores then
        // registers matches on a poller it recreates when needed.
        updater = new RealTimeRefresher("ScheduleAllActivity");
        // A local deleteSubscribeGame broadcast makes the receiver redraw every game row so the
        // rows reflect the change.
        IntentFilter filter = new IntentFilter("deleteSubscribeGame");
        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && "deleteSubscribeGame".equals(intent.getAction()) && gameAdapter != null) {
                    gameAdapter.notifyDataSetChanged();
                }
            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent inside the app process
        // arrive; onDestroy unregisters it before nulling context.
        LocalBroadcastManager.getInstance(context).registerReceiver(localReceiver, filter);
    }

    /**
     * Drops cached games and the remembered focused view, then reloads the window around the
     * selected date. With no selected date it uses dayCount - 7, the inverse of dayCount = 7 +
     * index in loadGames: the default dayCount of 7 gives index 0.
     */
    private void reloadSchedule() {
        if (scheduleData != null) {
            scheduleData.clearGamesMap();
        }
        lastFocusedView = null;
        ScheduleDateAdapter adapter = dateAdapter;
        DateInfo selectDateInfo = null;
        if (adapter != null) {
            selectDateInfo = adapter.getSelectedDateInfo();
        }
        loadDateAt(selectDateInfo == null ? (dayCount - 7) : selectDateInfo.getIndex());
    }

    /**
     * Posts the next periodic tick; the tick handler calls this again after every tick, so ticks
     * keep repeating until cancelRefresh clears them.
     */
    private void scheduleRefresh() {
        handler.sendEmptyMessageDelayed(1, refreshIntervalMs);
    }

    /**
     * Removes every pending message and callback from the handler, including the
     * service-connection poll (what 2), not only refresh ticks.
     */
    private void cancelRefresh() {
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Left-hand list of dates; its child tags are DateInfo objects that findDateInfo and
     * requestFocusRecyclerView read.
     */
    private RecyclerView dateRecyclerView;
    /**
     * Game list; its isLoading flag, set by loadGamePage, makes loadAdjacentDates return early
     * while a page request runs.
     */
    private ScheduleRecyclerView contentRecyclerView;
    private ScheduleDateAdapter dateAdapter;
    private ScheduleAdapter gameAdapter;
    /**
     * Layout manager of the game list, also used for every scroll-to-position and visible-range
     * query in this class.
     */
    private ScheduleLayoutManager contentLayoutManager;
    /**
     * Games keyed by day string, filled by GameScheduleUtil2.buildGamesMap and flattened into the
     * adapter list by getScheduleAllGameList.
     */
    private AllScheduleSpecific scheduleData;

    private View noDataView;
    private View loadingView;
    private View netErrorView;
    private View focusAssistView;
    /**
     * Last game row that had focus; focusContent returns focus to it. It is cleared on each
     * reload, date key or icon refresh because the row may be rebound.
     */
    private View lastFocusedView;
    private VoiceBadgeView voiceBadgeView;
    private ScheduleAllActivity scheduleActivity;
    private BroadcastReceiver localReceiver;
    /**
     * Service binding; null until bindDataService runs, and getScheduleService returns null while
     * it holds no service.
     */
    private ScheduleServiceConnection dataServiceConnection;

    /**
     * Dates built by GameScheduleUtil2.buildDateInfos on each full load; loadAdjacentDates indexes
     * it with DateInfo.getPosition().
     */
    private ArrayList<DateInfo> dateInfos = new ArrayList<>();
    /**
     * Adapter position of the current date row. loadGames sets it to 7 + index, date focus and
     * requestFocusRecyclerView set it from the row, and onScheduleRefresh focuses that row.
     */
    private int dayCount = 7;
    private String currentDate = "";
    /**
     * True while an adjacent day is being fetched after a scroll; keeps the scroll listener from
     * starting another request.
     */
    private boolean loadingMore;
    /**
     * Set when loadDate found no network, so onNetworkConnected reloads the full window instead of
     * one day.
     */
    private boolean mLoadedMore;

    private View focusedItemView;
    private FocusNavigator specificView;
    /**
     * Read by onDateFocusChange to decide how a date row losing focus to something other than the
     * game list is styled; set by the left key and date focus.
     */
    private boolean contentFocused;
    /**
     * Set when focus leaves the dates for the games; the next date focus requests one layout of
     * the game list.
     */
    private boolean needFocusAnim = false;

    /**
     * Guards loadTeamIcons against overlapping requests; it is reset only on failure, a null
     * result or a null context, so after a success no further request is made.
     */
    private boolean teamIconsLoading = false;
    /**
     * VIP state seen at the last check; a change detected in onResume forces a reload.
     */
    private boolean lastStateFlag = false;
    /**
     * Set when a refresh tick arrives while paused; onResume then reloads.
     */
    private boolean needSync = false;
    /**
     * Adapter position of the last clicked game, or -1 when none is pending.
     */
    private int lastClickedPosition = -1;

    /**
     * Slots of focusPositions: 0 holds the adapter position of the focused game, 1 (no constant)
     * the item's itemIndex, 2 its distance from the first completely visible row, and 3 a state
     * flag that is 1 after resetFocusPositions and -1 on first view or after a left key.
     */
    private static final int MSG_FOCUS_POSITION = 0;
    private static final int MSG_FOCUS_LAST = 2;
    private static final int MSG_FOCUS_STATE = 3;
    private static final int DEFAULT_FOCUS_OFFSET = 1;
    /**
     * Values of focusState, recording which side last held focus; loadGames passes the day key to
     * the date adapter only in FOCUS_STATE_DATE.
     */
    private static final int FOCUS_STATE_DATE = 1;
    private static final int FOCUS_STATE_ITEM = 2;
    private static final int FOCUS_STATE_NONE = 3;
    private int[] focusPositions = new int[4];
    private int focusState = FOCUS_STATE_DATE;
    /**
     * Armed after each full load; lets one upward focus move that skips a type-1 row scroll to a
     * target that is not laid out yet.
     */
    private boolean focusScrollPending = false;

    // what 1: periodic data refresh, what 2: wait until the data service is ready
    private Handler handler = new Handler() {
        // what 1 reloads only when not paused, otherwise records needSync for onResume, and always
        // reposts itself, so ticks keep running while paused. what 2 reposts every 500 ms until a
        // connection exists and is no longer connecting, then sends tick 1 at once.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 1) {
                if (wasPaused) {
                    needSync = true;
                } else {
                    reloadSchedule();
                }
                scheduleRefresh();
            } else if (what == 2) {
                if (dataServiceConnection != null && !dataServiceConnection.isConnecting()) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessageDelayed(2, 500L);
                }
            }
        }
    };

    /**
     * Date list layout manager that widens the rectangle brought on screen by 100 scaled px above
     * and below, so a focused date row scrolls in with room around it.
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
     * Game list layout manager; an inner class because it reads contentRecyclerView and
     * focusScrollPending from the fragment.
     */
    private class ScheduleLayoutManager extends MyLinearLayoutManager {
        private int defaultTopOffset = 0;
        private int smallTopOffset = 0;
        private int largeTopOffset = 0;
        private int bottomOffset = 0;
        private Rect rect = new Rect();

        public ScheduleLayoutManager(Context context, int orientation) {
            super(context, orientation);
            defaultTopOffset = SizeUtil.getInstance(context).scaleWidthPx(160);
            bottomOffset = SizeUtil.getInstance(context).scaleWidthPx(140);
            smallTopOffset = SizeUtil.getInstance(context).scaleWidthPx(28);
            largeTopOffset = SizeUtil.getInstance(context).scaleWidthPx(20);
        }

        /**
         * Handles up and down focus moves itself, one adapter position at a time. At either end it
         * returns the focused view, so focus stays in the list. If the target row's tag is a
         * GameItem with type 1, it steps one further, e.g. moving up from 5 past a type-1 row at 4
         * lands on 3. When that row is not laid out focus stays put, except once after a full load
         * when moving up: then it scrolls to the target and requests focus on the next frame.
         */
        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            if (focused != null && focused.getLayoutParams() instanceof RecyclerView.LayoutParams && (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN)) {
                int totalItemCount = getItemCount();
                int focusedPosition = getPosition(focused);
                boolean skipTitle = false;
                int targetPosition;
                if (direction == View.FOCUS_UP) {
                    targetPosition = focusedPosition - 1;
                } else {
                    targetPosition = focusedPosition + 1;
                }
                if (targetPosition < 0) {
                    return focused;
                }
                if (targetPosition >= totalItemCount) {
                    return focused;
                }
                View targetView = findViewByPosition(targetPosition);
                if (targetView != null && targetView.getTag() instanceof GameItem) {
                    GameItem item = (GameItem) targetView.getTag();
                    if (item.type == 1) {
                        skipTitle = true;
                        if (direction == View.FOCUS_UP) {
                            targetPosition -= 1;
                        } else {
                            targetPosition += 1;
                        }
                    }
                }
                View nextView = findViewByPosition(targetPosition);
                if (nextView == null && skipTitle && focusScrollPending && direction == View.FOCUS_UP) {
                    scrollToPosition(targetPosition);
                    final int pos = targetPosition;
                    // The target view exists only after the scroll is laid out, so the lookup is
                    // posted; it does nothing if the row is still missing.
                    focused.post(new Runnable() {
                        @Override
                        public void run() {
                            View v = findViewByPosition(pos);
                            if (v != null) {
                                v.requestFocus();
                            }
                        }
                    });
                    focusScrollPending = false;
                }
                return nextView != null ? nextView : focused;
            }
            return super.onInterceptFocusSearch(focused, direction);
        }

        /**
         * Grows the rectangle so the row before the child stays in view. The top margin is the
         * previous row's height minus largeTopOffset when that row is taller than bottomOffset,
         * otherwise minus smallTopOffset; taking scaled values of 140, 20 and 28 as is, a 300 px
         * row gives 280 and a 100 px row gives 72. Without a laid-out previous row
         * defaultTopOffset is used, and nothing is added while the list reports its keys blocked.
         */
        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
            int position = getPosition(child);
            View preView = findViewByPosition(position - 1);
            int defaultTopOffset2 = defaultTopOffset;
            if (preView != null) {
                int preViewHeight = preView.getHeight();
                defaultTopOffset2 = (preViewHeight > bottomOffset) ? (preViewHeight - largeTopOffset) : (preViewHeight - smallTopOffset);
            }
            if (!contentRecyclerView.isKeyBlocked()) {
                rect.top -= defaultTopOffset2;
                rect.bottom += bottomOffset;
            }
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
    }

    /**
     * Clears the three position slots and sets the state slot to 1, so the next loadGames takes
     * its restore branch rather than the play position; onViewCreated and the left key set slot 3
     * back to -1.
     */
    private void resetFocusPositions() {
        focusPositions[MSG_FOCUS_POSITION] = -1;
        focusPositions[1] = -1;
        focusPositions[MSG_FOCUS_LAST] = -1;
        focusPositions[MSG_FOCUS_STATE] = 1;
    }

    /**
     * A game counts only when both teams have non-empty ids and names; refreshScores polls only
     * such games, and null yields false.
     */
    public boolean isValidGame(GameItem itemData) {
        return itemData != null && !TextUtils.isEmpty(itemData.homeTeamNameid) && !TextUtils.isEmpty(itemData.homeTeamName)
                && !TextUtils.isEmpty(itemData.guestTeamNameid) && !TextUtils.isEmpty(itemData.guestTeamName);
    }

    /**
     * Skipped when the inherited longConnect flag is set. Collects ids of valid live games
     * (matchStatus "1") and registers them with the poller. The interval is the requestSecond of
     * the last item that has one, or 10 when none does.
     */
    private void refreshScores() {
        if (longConnect) {
            return;
        }
        ScheduleAdapter adapter = gameAdapter;
        if (adapter == null) {
            return;
        }
        List<GameItem> itemList = adapter.getGameItems();
        if (updater == null) {
            updater = new RealTimeRefresher("ScheduleAllActivity");
        }
        if (liveSdspMatchIds == null) {
            liveSdspMatchIds = new ArrayList<>();
        }
        Integer requestSecond = null;
        if (itemList.size() > 0) {
            for (int index = 0; index < itemList.size(); index++) {
                GameItem itemData = itemList.get(index);
                if ("1".equals(itemData.matchStatus) && !TextUtils.isEmpty(itemData.sdspMatchId) && isValidGame(itemData)) {
                    if (!liveSdspMatchIds.contains(itemData.sdspMatchId)) {
                        liveSdspMatchIds.add(itemData.sdspMatchId);
                    }
                }
                if (!TextUtils.isEmpty(itemData.requestSecond)) {
                    requestSecond = Integer.valueOf(itemData.requestSecond);
                }
            }
        }

        if (requestSecond == null) {
            requestSecond = 10;
        }

        // ArrayList.toString gives "[a, b]"; stripping the brackets and spaces yields "a,b". An
        // empty list gives "[]" and then an empty string, so nothing is registered.
        String matchIds = liveSdspMatchIds.toString();
        matchIds = matchIds.substring(1, matchIds.length() - 1).replace(" ", "");
        if (!TextUtils.isEmpty(matchIds) && updater != null) {
            updater.registerWithInterval(matchIds, requestSecond.intValue(), new RealTimeRefresher.ResultListener() {
                @Override
                public void onResult(final RealTimeRefresher.CallbackResult result, RealTimeBean realTimeBean) {
                    if (realTimeBean != null) {
                        // No scheduler is set, so the chain runs on the thread that delivered the
                        // result. Responses that failed or carry an empty list are dropped; the
                        // rest is split into single RealTime entries, skipping nulls.
                        Observable.just(realTimeBean).filter(new Predicate<RealTimeBean>() {
                            @Override
                            public boolean test(RealTimeBean realTimeBean) {
                                if (result == null || !result.isSuccess() || realTimeBean.getList() == null || realTimeBean.getList().size() <= 0){
                                    if (result == null) {
                                        LogUtil.debug("ScheduleAllActivity", "result null");
                                    }else {
                                        LogUtil.debug("ScheduleAllActivity","result " + result.getMessage());
                                    }
                                    LogUtil.debug("ScheduleAllActivity", "result realTimeBean list null");
                                    return false;
                                }
                                return true;
                            }
                        }).flatMap(new Function<RealTimeBean, Observable<RealTimeBean.RealTime>>() {
                            @Override
                            public Observable<RealTimeBean.RealTime> apply(RealTimeBean realTimeBean) {
                                return Observable.fromIterable(realTimeBean.getList());
                            }
                        }).filter(new Predicate<RealTimeBean.RealTime>() {
                            @Override
                            public boolean test(RealTimeBean.RealTime realTime) {
                                return realTime != null;
                            }
                        }).subscribe(new Consumer<RealTimeBean.RealTime>() {

                            @Override
                            public void accept(RealTimeBean.RealTime realTime) {
                                // Each entry updates every adapter row with the same sdspMatchId.
                                // A penalty score, when present, is added to the regular score,
                                // e.g. a guest score "2" with penalty "4" shows "6". An empty
                                // status keeps the old one, and once a match leaves status "1" its
                                // id is unregistered from the poller.
                                List<GameItem> itemList = gameAdapter.getGameItems();
                                for (int index = 0; index < itemList.size(); index++) {
                                    if (!TextUtils.isEmpty(itemList.get(index).sdspMatchId) && itemList.get(index).sdspMatchId.equals(realTime.getSdspMatchId())) {
                                        GameItem itemData = itemList.get(index);
                                        if (!TextUtils.isEmpty(realTime.getGuestTeamScore())) {
                                            if (TextUtils.isEmpty(realTime.getGuestPenaltyScore())) {
                                                itemData.guestTeamScore = realTime.getGuestTeamScore();
                                            } else {
                                                itemData.guestTeamScore = Integer.valueOf(realTime.getGuestTeamScore()).intValue() + Integer.valueOf(realTime.getGuestPenaltyScore()).intValue() + "";
                                            }
                                        }
                                        if (!TextUtils.isEmpty(realTime.getHomeTeamScore())) {
                                            if (TextUtils.isEmpty(realTime.getHomePenaltyScore())) {
                                                itemData.homeTeamScore = realTime.getHomeTeamScore();
                                            } else {
                                                itemData.homeTeamScore = Integer.valueOf(realTime.getHomeTeamScore()).intValue() + Integer.valueOf(realTime.getHomePenaltyScore()).intValue() + "";
                                            }
                                        }
                                        itemData.period = realTime.getPeriod();
                                        itemData.playTime = realTime.getPlayTime();
                                        itemData.matchStatus = TextUtils.isEmpty(realTime.getStatus()) ? itemData.matchStatus : realTime.getStatus();
                                        updater.updateShowStatus(itemData);
                                        gameAdapter.notifyItemChanged(index);
                                        if (!"1".equals(itemData.matchStatus)){
                                            updater.unregister(itemData.sdspMatchId);
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        LogUtil.debug("ScheduleAllActivity", "result realTimeBean null");
                    }
                }
            });
        }
    }

    /**
     * Focuses the date row at dayCount when it is laid out; the left key uses this to go back from
     * the games to the dates.
     */
    @Override
    public void onScheduleRefresh() {
        super.onScheduleRefresh();
        if (dateRecyclerView == null) {
            return;
        }
        RecyclerView.ViewHolder holder = dateRecyclerView.findViewHolderForAdapterPosition(dayCount);
        if (holder != null) {
            holder.itemView.setFocusable(true);
            holder.itemView.requestFocus();
        }
    }

    /**
     * Returns null until the connection has delivered a service, so each loader checks for null
     * and returns without loading.
     */
    @Override
    public ScheduleDataService getScheduleService() {
        return dataServiceConnection != null ? dataServiceConnection.getService() : null;
    }

    /**
     * Binds with BIND_AUTO_CREATE so the service is created if needed; the connection object is
     * kept for getScheduleService and unbindDataService.
     */
    public void bindDataService() {
        Intent intent = new Intent(context, ScheduleDataService.class);
        dataServiceConnection = new ScheduleServiceConnection();
        context.bindService(intent, dataServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
    }

    public void unbindDataService() {
        if (dataServiceConnection != null) {
            context.unbindService(dataServiceConnection);
        }
    }

    private void loadDateAt(final int index) {
        loadDate(index);
    }

    /**
     * True until focusContent has once jumped to the default position of today's games.
     */
    private boolean isFirstSetView = true;

    /**
     * Wires both lists: the dates use ListLinearLayoutManager and the games ScheduleLayoutManager
     * with orientation 0, which LinearLayoutManager treats as horizontal, plus a spacing
     * decoration of -32 scaled px. The game adapter starts empty and is filled by the loaders.
     */
    private void initViews(View bindView) {
        scheduleData = new AllScheduleSpecific();
        ViewGroup specificRoot = bindView.findViewById(ViewIdConstants.activity_schedule_specific);
        specificView = new FocusNavigator(specificRoot);
        noDataView = bindView.findViewById(ViewIdConstants.lay_no_data);
        loadingView = bindView.findViewById(ViewIdConstants.lay_data_loading);
        netErrorView = bindView.findViewById(ViewIdConstants.lay_net_error);
        dateRecyclerView = bindView.findViewById(ViewIdConstants.specific_item_list);
        dateRecyclerView.setLayoutManager(new ListLinearLayoutManager(context));
        dateRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
        dateRecyclerView.setClipChildren(false);
        dateRecyclerView.setClipToPadding(false);
        contentRecyclerView = bindView.findViewById(ViewIdConstants.specific_item_content);
        focusAssistView = bindView.findViewById(ViewIdConstants.item_focus_assist);
        focusAssistView.setFocusable(false);
        contentLayoutManager = new ScheduleLayoutManager(context, 0);
        contentRecyclerView.setLayoutManager(contentLayoutManager);
        contentRecyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtil.getInstance(context).scaleWidthPx(-32),
                true, false));
        gameAdapter = new ScheduleAdapter(context, new ArrayList<GameItem>(), specificView);
        gameAdapter.setItemListener(new ItemEventListener());
        contentRecyclerView.setAdapter(gameAdapter);
        // The scroll listener is installed only when SportIds.isPlatform157() is true; elsewhere
        // further days load only through onItemNavigate.
        if (SportIds.isPlatform157()) {
            contentRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // On idle, the date of the first fully visible game becomes the highlighted
                    // date when it differs from the last synced one. More data loads when the
                    // first fully visible row is 0 (previous day) or when the last fully visible
                    // row minus one equals itemCount - 2; e.g. with 20 items, a last fully visible
                    // position of 19 gives 18 and loads the next day.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (gameAdapter.getGameItems().size() == 0) return;
                        int firstPosition = contentLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int lastPosition = contentLayoutManager.findLastCompletelyVisibleItemPosition() - 1;
                        GameItem item = gameAdapter.getGameItems().get(firstPosition);
                        DateInfo dateInfo = findDateInfo(item);
                        if (!dateInfo.getDayString().equals(lastDayString)) {
                            requestFocusRecyclerView(item);
                            lastDayString = dateInfo.getDayString();
                        }

                        // loadingMore is set before the request and cleared by loadAdjacentDates
                        // or loadGamePage when nothing loads or the load ends.
                        if (!loadingMore &&
                                (firstPosition == 0 || lastPosition == gameAdapter.getItemCount() - 2)) {
                            loadingMore = true;
                            if (firstPosition == 0) {
                                loadAdjacentDates(item, dateInfo.getPosition(), false);
                            } else if (lastPosition == gameAdapter.getItemCount() - 2) {
                                GameItem lastItem = gameAdapter.getGameItems().get(lastPosition);
                                DateInfo lastDateInfo = findDateInfo(lastItem);
                                loadAdjacentDates(item, lastDateInfo.getPosition(), true);
                            }
                        }
                    }
                }
            });
        }


        voiceBadgeView = bindView.findViewById(ViewIdConstants.voice_badge_view);
        voiceBadgeView.setXEdge(SizeUtil.getInstance(context).scaleWidthPx(24));
        voiceBadgeView.setYEdge(SizeUtil.getInstance(context).scaleWidthPx(54));
    }

    /**
     * Without network, records mLoadedMore for onNetworkConnected, hides the spinner and shows a
     * dialog. Confirm retries with the same index and cancel leaves the activity.
     */
    private void loadDate(final int defaultDayIndex) {
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            mLoadedMore = true;
            loadingView.setVisibility(View.GONE);
            scheduleActivity.showNetDialog(new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    loadingView.setVisibility(View.VISIBLE);
                    loadDate(defaultDayIndex);
                }
            }, new DialogUtils.OnCancelCallback() {
                @Override
                public void onCancel() {
                    scheduleActivity.onBackPressed();
                }
            });
            return;
        }
        mLoadedMore = false;
        loadGames(defaultDayIndex);
    }

    /**
     * Fetches team icons and caches a name-to-TeamInfo map in CacheUtil; each entry uses pc_icon,
     * falling back to icon when pc_icon is empty. A later team with the same name replaces an
     * earlier one.
     */
    private void loadTeamIcons() {
        if (teamIconsLoading) {
            return;
        }

        teamIconsLoading = true;
        LogUtil.info("ScheduleAllActivity", "getAllTeamIcons");
        SenderProvider.getSender().sendGetTeams(new DefaultCallback<ArrayList<TeamIconBean>>() {
            @Override
            public void onSuccess(ArrayList<TeamIconBean> result) {
                if (context == null) {
                    teamIconsLoading = false;
                    return;
                }
                if (result == null) {
                    teamIconsLoading = false;
                } else {
                    LogUtil.debug("ScheduleAllActivity", "result != null");
                    TeamIcons teamIcons = new TeamIcons();
                    Map<String, TeamInfo> map = new HashMap<>();

                    for (TeamIconBean data : result) {
                        map.put(data.getName(), new TeamInfo(data.getName(), TextUtils.isEmpty(data.getPc_icon()) ? data.getIcon() : data.getPc_icon()));
                    }

                    teamIcons.setTeamicons(map);
                    CacheUtil.setTeamIcons(teamIcons);

                    // While the game list has focus, the stored position is handed to the adapter
                    // and focus moves to the assist view before every row is rebound by
                    // notifyDataSetChanged.
                    if (contentRecyclerView.hasFocus()) {
                        if (focusPositions[MSG_FOCUS_POSITION] != -1) {
                            gameAdapter.setFocusedPosition(focusPositions[MSG_FOCUS_POSITION]);
                        }
                        focusAssistView.setFocusable(true);
                        focusAssistView.requestFocus();
                    }
                    gameAdapter.initTimeSource();
                    lastFocusedView = null;
                    gameAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                teamIconsLoading = false;
            }
        });
    }

    /**
     * Extra statistics parameters holding a fixed SDK name.
     */
    private Map<String, String> buildStatParams() {
        Map<String, String> requestParam = new HashMap<>();
        requestParam.put("sdknm", "tvsports");
        return requestParam;
    }

    /**
     * Reports a page resume or pause event to StatisticsTools, depending on isConnected, with the
     * page title passed under curl.
     */
    @Override
    public void setActiveState(boolean isConnected) {
        Map<String, String> curl =  new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=全部赛程页");
        curl.put("curl", stringBuilder.toString());
        LogUtil.e("ott_statistics setSaPageAction", "ScheduleAllActivity onResume: " + isConnected);
        LogUtil.e("ott_statistics setSaPageAction", "ScheduleAllActivity stringBuilder: " + stringBuilder.toString());
        StatisticsTools.setTypeParams(this, isConnected ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, curl, buildStatParams());
    }

    /**
     * Left clears the game highlight and the state slot. It then either returns focus to the
     * activity from the dates or moves from the games to the current date row, consuming the key
     * in those two cases. Right on key down and Enter or center on key up call focusContent, which
     * acts only while the dates have focus. Menu on key up reports a page menu event, and
     * everything not consumed goes on to the base handler.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                gameAdapter.setFocusedPosition(-1);
                focusPositions[MSG_FOCUS_STATE] = -1;
                if (dateRecyclerView.getFocusedChild() != null) {
                    contentFocused = false;
                    scheduleActivity.requestCurrentFocus();
                    return true;
                }
                if (contentRecyclerView.getFocusedChild() != null) {
                    contentFocused = true;
                    onScheduleRefresh();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                contentFocused = false;
                focusContent();
            }
        } else if (action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                focusContent();
            }
        }

        if (action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
            StatisticsReporter.sendPageMenu(context, "全部赛程页");
        }
        return super.handleKeyEvent(event);
    }

    /**
     * Chooses where focus lands when moving from the dates to the games: the last focused game row
     * if any. On the first entry with today selected, it uses the adapter's default position,
     * scrolling there and posting the focus request when the row is not laid out yet. Otherwise it
     * uses slot 0, or the row after the selected day's start, and does nothing if that row is not
     * laid out.
     */
    private void focusContent() {
        if (dateRecyclerView.hasFocus()) {
            focusPositions[MSG_FOCUS_STATE] = 1;
            if (lastFocusedView != null) {
                lastFocusedView.setFocusable(true);
                lastFocusedView.requestFocus();
            } else if (dateAdapter != null && contentRecyclerView != null) {
                final String selectedDate = dateAdapter.getSelectedDate();
                String currentDate = DateUtils2.format2(DateUtils2.now(), "yyyyMMdd");
                if (isFirstSetView && gameAdapter != null && !TextUtils.isEmpty(currentDate) && currentDate.equals(selectedDate) && contentRecyclerView != null) {
                    final int defaultPosition = gameAdapter.getDefaultFocusPosition();
                    isFirstSetView = false;
                    contentLayoutManager.scrollToPosition(defaultPosition);
                    View itemView = contentLayoutManager.findViewByPosition(defaultPosition);
                    if (itemView != null) {
                        itemView.requestFocus();
                    } else {
                        contentRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                View v = contentLayoutManager.findViewByPosition(defaultPosition);
                                if (v != null) {
                                    v.requestFocus();
                                }
                            }
                        });
                    }
                } else {
                    int targetPosition;
                    if (focusPositions[MSG_FOCUS_POSITION] != -1) {
                        targetPosition = focusPositions[MSG_FOCUS_POSITION];
                    } else {
                        targetPosition = scheduleData.getCurrentDatePosition(selectedDate) + 1;
                    }
                    View itemView = contentLayoutManager.findViewByPosition(targetPosition);
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
            }
        }
    }

    /**
     * Fetches only the selected day, or shows the retry dialog when offline; confirm runs this
     * check again with the same arguments.
     */
    private void loadGamesIfNetwork(final String currentDate, final DateInfo selectDateInfo) {
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            loadingView.setVisibility(View.GONE);
            scheduleActivity.showNetDialog(new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    loadingView.setVisibility(View.VISIBLE);
                    loadGamesIfNetwork(currentDate, selectDateInfo);
                }
            }, new DialogUtils.OnCancelCallback() {
                @Override
                public void onCancel() {
                    scheduleActivity.onBackPressed();
                }
            });
        } else {
            loadDayGames(currentDate, selectDateInfo);
        }
    }

    /**
     * Loads one day (range index to index) into scheduleData and scrolls the adapter list to that
     * day's start. The spinner is shown first; an empty map shows the no-data pane and an error
     * the error pane. Team icons are fetched if not cached, and live polling is registered for the
     * new list.
     */
    private void loadDayGames(final String currentDate, final DateInfo selectDateInfo) {

        final int defaultDayIndex = selectDateInfo.getIndex();
        scheduleActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
            }
        });
        ScheduleDataService scheduleService = getScheduleService();
        if (scheduleService == null) {
            return;
        }
        scheduleService.getDataMap(new ScheduleRange(defaultDayIndex, defaultDayIndex) {
            @Override
            public void onGamesMapLoaded(Map<String, List<GameItem>> result) {
                if (context == null) {
                    return;
                }
                GameScheduleUtil2.buildGamesMap(result, defaultDayIndex, defaultDayIndex, scheduleData);
                if (scheduleData == null || scheduleData.keySize() == 0) {
                    showState(1);
                    return;
                }


                String key = selectDateInfo.getDayString();
                ArrayList<GameItem> list = scheduleData.getScheduleAllGameList(dateInfos, key);
                gameAdapter.updateGames(list, -1);
                final int vpos = scheduleData.getCurrentDatePosition(key);
                contentLayoutManager.scrollToPositionWithOffset(vpos, 0);
                if (CacheUtil.getTeamIcons() == null) {
                    loadTeamIcons();
                }
                showState(0);

                refreshScores();
            }

            @Override
            public void showError() {
                if (context == null) {
                    return;
                }
                showState(3);
                ((BaseActivity) context).dismissProgressDialog();
            }

            @Override
            public void showEmpty() {
                showState(1);
            }
        });
    }

    /**
     * Loads a window from index - 1 to index + 2, clamped to -7 and 6, e.g. index 0 gives -1 to 2
     * and index 5 gives 4 to 6. On success the poller is destroyed, the map rebuilt, dayCount set
     * to 7 + index and a new date adapter bound and scrolled to dayCount - 2, not below 0. The
     * date adapter receives the returned key only if the dates last held focus.
     */
    private void loadGames(final int defaultDayIndex) {
        final int minDay = clampMinDays(defaultDayIndex - 1);
        int maxDay = clampMaxDays(defaultDayIndex + 2);

        ScheduleDataService scheduleService = getScheduleService();
        if (scheduleService == null) {
            return;
        }
        scheduleService.getDataMap(new ScheduleRange(minDay, maxDay) {
            @Override
            public void onGamesMapLoaded(Map<String, List<GameItem>> result) {
                if (context == null) {
                    return;
                }
                if (updater != null) {
                    updater.destroy();
                }
                String key = GameScheduleUtil2.buildGamesMap(result, offset, defaultDayIndex, scheduleData);
                dayCount = 7 + defaultDayIndex;
                if (scheduleData == null || scheduleData.keySize() == 0) {
                    showState(1);
                    return;
                }
                dateInfos = GameScheduleUtil2.buildDateInfos();
                dateAdapter = new ScheduleDateAdapter(context, dateInfos, focusState == FOCUS_STATE_DATE ? key : null, specificView);
                dateAdapter.setListener(new DateEventListener());
                dateRecyclerView.setAdapter(dateAdapter);
                int targetOffset = Math.max(dayCount - 2, 0);
                dateRecyclerView.scrollToPosition(targetOffset);

                gameAdapter.setFocusedPosition(-1);
                final ArrayList<GameItem> games = scheduleData.getScheduleAllGameList(dateInfos, key);
                final int playPosition;
                final boolean equals;
                // With slots 1 and 3 both -1, as on first view or after a left key, focus targets
                // the play position of the day. Otherwise playPosition is the day's start and the
                // focused row is start + itemIndex; e.g. start 10, itemIndex 3 and distance 2
                // focus row 13 and scroll to 11 with an offset of 15 scaled px. After
                // resetFocusPositions slots 1 and 2 are both -1, so no row is focused and the list
                // scrolls to the day start with offset 0.
                if (focusPositions[1] == -1 && focusPositions[MSG_FOCUS_STATE] == -1) {
                    playPosition = scheduleData.getCurrentDatePlayPosition(key);
                    focusPositions[MSG_FOCUS_POSITION] = playPosition;
                    equals = false;
                } else {
                    playPosition = scheduleData.getCurrentDatePosition(key);
                    equals = focusPositions[1] == focusPositions[MSG_FOCUS_LAST];
                }

                // The adapter list is set only inside the refreshMatches callback, so match states
                // are updated before rows are shown; focusScrollPending is then armed for the
                // layout manager.
                refreshMatchesWithCallback(games, gameAdapter, new RefreshCallback() {
                    @Override
                    public void onRefresh() {
                        gameAdapter.updateGames(games, focusPositions[1] == -1 || focusPositions[MSG_FOCUS_STATE] == -1 ? -1 : playPosition + focusPositions[1]);
                        LogUtil.debug("ScheduleAllActivity", "getAllGameSchedules--mFocusedPosition[1]=" + focusPositions[1] + ",mFocusedPosition[2]=" + focusPositions[MSG_FOCUS_LAST] + ",mIsStatusFocused=" + focusState);
                        int targetOffset2 = Math.max(0, playPosition + focusPositions[1] - Math.min(focusPositions[MSG_FOCUS_LAST], 4));
                        contentLayoutManager.scrollToPositionWithOffset(targetOffset2, equals ? 0 : SizeUtil.getInstance(context).scaleWidthPx(15));
                        if (CacheUtil.getTeamIcons() == null) {
                            loadTeamIcons();
                        }
                        showState(0);

                        refreshScores();

                        focusScrollPending = true;
                    }
                });
            }

            // An error on a full load also shows a retry dialog whose cancel leaves the activity.
            @Override
            public void showError() {
                if (context == null) {
                    return;
                }
                showState(3);
                ((BaseActivity) context).dismissProgressDialog();
                DialogUtils.showRetryDialog(context, new DialogUtils.OnCancelCallback() {
                    @Override
                    public void onCancel() {
                        scheduleActivity.onBackPressed();
                    }
                });
            }

            @Override
            public void showEmpty() {
                showState(1);
            }
        });
    }

    /**
     * Returns the DateInfo tag of a laid-out date row whose day string equals the item's markName,
     * or a DateInfo for today when none matches; only visible rows are searched.
     */
    private DateInfo findDateInfo(GameItem item) {
        DateInfo dateInfo = new DateInfo(new Date());
        if (dateRecyclerView != null) {
            int count = dateRecyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = dateRecyclerView.getChildAt(i);
                if (childView != null) {
                    DateInfo info = null;
                    if (childView.getTag() instanceof DateInfo) {
                        info = (DateInfo) childView.getTag();
                    }
                    String key = info.getDayString();
                    if (TextUtils.equals(item.markName, key)) {
                        dateInfo = info;
                    }
                }
            }
        }
        return dateInfo;
    }

    /**
     * Moves the date highlight to the item's day, returning at once when that day is already
     * selected and the date list is not focused. Otherwise the matching visible row is
     * highlighted, made focusable and recorded as selected in the adapter, and every other row is
     * dimmed and made unfocusable. The list scrolls one row up when the matching row's bottom lies
     * in the upper half, and one row down otherwise; e.g. with height 800, a bottom at 300 scrolls
     * to position - 1.
     */
    private void requestFocusRecyclerView(GameItem item) {
        if (dateAdapter == null || (TextUtils.equals(item.markName, dateAdapter.getSelectedDate()) && !dateAdapter.isFocused())) {
            return;
        }
        LogUtil.debug("ScheduleAllActivity", "requestFocusRecyclerView-item=" + item.markName + "," + dateAdapter.getSelectedDate());
        dateAdapter.setFocused(false);
        if (dateRecyclerView != null) {
            int count = dateRecyclerView.getChildCount();
            int recyclerBottom = dateRecyclerView.getHeight();
            for (int i = 0; i < count; i++) {
                View childView = dateRecyclerView.getChildAt(i);
                if (childView != null) {
                    final View arrowView = childView.findViewById(ViewIdConstants.base_item_arrow);
                    final TextView nameView = childView.findViewById(ViewIdConstants.base_item_txt);
                    if (childView.getTag() instanceof DateInfo) {
                        DateInfo info = (DateInfo) childView.getTag();
                        String key = info.getDayString();
                        if (TextUtils.equals(item.markName, key)) {
                            LogUtil.debug("ScheduleAllActivity", "requestFocusRecyclerView-item=" + item.markName + "," + childView);
                            int scrollPosition = childView.getBottom() <= (recyclerBottom >> 1) ? (info.getPosition() - 1) : (info.getPosition() + 1);
                            dateRecyclerView.scrollToPosition(scrollPosition);
                            // dayCount follows the highlighted row so onScheduleRefresh and a
                            // later left key return to it.
                            dayCount = dateRecyclerView.getChildAdapterPosition(childView);
                            focusedItemView = dateRecyclerView.getChildAt(i);
                            focusedItemView.setFocusable(true);
                            arrowView.setVisibility(View.VISIBLE);
                            nameView.setTextColor(Color.parseColor("#00C1FF"));
                            dateAdapter.setSelectedDate(key);
                            dateAdapter.setSelectedView(childView);
                            dateAdapter.setSelectedDateInfo(info);
                        } else {
                            dateRecyclerView.getChildAt(i).setFocusable(false);
                            arrowView.setVisibility(View.INVISIBLE);
                            nameView.setTextColor(Color.parseColor("#AEBBC8"));
                            nameView.setTypeface(Typeface.DEFAULT);
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the day before or after position. start and end both come out as position ± 1 clamped,
     * e.g. position 0 moving up gives start 0 and end -1, so loadingMore is cleared and nothing
     * loads; the last position moving down gives the last date itself. A day already in
     * scheduleData clears loadingMore and is skipped. Returns true when a load is already running
     * or a request was started for the first date, otherwise false; onItemNavigate passes this
     * back to the adapter.
     */
    private boolean loadAdjacentDates(final GameItem item, final int position, final boolean down) {
        int dateSize = dateInfos.size();
        if (dateSize == 0) {
            return false;
        }
        if ( contentRecyclerView.isLoading()) {
            return true;
        }
        int start = down ? Math.min(position + 1, dateSize - 1) : Math.max(position - 1, 0);
        int end = Math.min(down ? (position + 1) : (position - 1), dateSize - 1);
        if (start > end) loadingMore = false;
        boolean processed = false;
        for (int i = start; i <= end; i++) {
            DateInfo info = dateInfos.get(i);
            boolean exist = scheduleData.containsKeyInMap(info.getDayString());
            if (exist) loadingMore = false;
            if (start == i) {
                processed = !exist;
            }
            if (info != null && !exist) loadGamePage(item, currentDate, info.getIndex(), info.getIndex(), info, down);
        }
        return processed;
    }

    /**
     * Switches to a day chosen in the date list. A cached day is shown and scrolled to its start;
     * when that start is -1 the adapter list is rebuilt first and the position looked up again.
     * Uncached days are fetched through loadGamesIfNetwork.
     */
    private void loadGamesByKey(final String currentDate, final DateInfo selectDateInfo) {
        final String key = selectDateInfo.getDayString();
        LogUtil.debug("ScheduleAllActivity", "getAllGameSchedulesByKey---key=" + key);

        if (scheduleData.containsKeyInMap(key)) {
            scheduleActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showState(0);
                    int vpos = scheduleData.getCurrentDatePosition(key);
                    LogUtil.debug("ScheduleAllActivity", "getAllGameSchedulesByKey---vpos=" + vpos);
                    if (vpos == -1) {
                        ArrayList<GameItem> games = scheduleData.getScheduleAllGameList(dateInfos, key);
                        gameAdapter.updateGames(games, -1);
                        vpos = scheduleData.getCurrentDatePosition(key);
                    }
                    contentLayoutManager.scrollToPositionWithOffset(vpos, 0);
                }
            });
        } else {
            loadGamesIfNetwork(currentDate, selectDateInfo);
        }
    }

    /**
     * Loads one adjacent day and merges it in while keeping the anchor item in place.
     * setIsLoading(true) blocks further adjacent loads until the result arrives; a posted call
     * clears it on success, and the error and empty paths clear it directly. The anchor row's top
     * is read before the rebuild and used as the scroll offset when loading upward, at least 166
     * scaled px; downward the list just scrolls to the item.
     */
    private void loadGamePage(final GameItem item, final String dateKey, final int startOffset, final int endOffset, final DateInfo dateInfo, final boolean scrollDown) {
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            loadingMore = false;
            loadingView.setVisibility(View.GONE);
            scheduleActivity.showNetDialog(new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    loadingView.setVisibility(View.VISIBLE);
                    loadGamePage(item, dateKey, startOffset, endOffset, dateInfo, scrollDown);
                }
            }, new DialogUtils.OnCancelCallback() {
                @Override
                public void onCancel() {
                    scheduleActivity.onBackPressed();
                }
            });
            return;
        }
        contentRecyclerView.setIsLoading(true);
        scheduleActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
            }
        });
        ScheduleDataService scheduleService = getScheduleService();
        if (scheduleService == null) {
            return;
        }
        scheduleService.getDataMap(new ScheduleRange(startOffset, endOffset) {
            @Override
            public void onGamesMapLoaded(Map<String, List<GameItem>> result) {
                if (contentRecyclerView != null) {
                    contentRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            contentRecyclerView.setIsLoading(false);
                        }
                    });
                }
                if (context == null) {
                    return;
                }
                View view = contentRecyclerView.getChildAt(item.itemIndex);
                int top = 0;
                if (view != null) {
                    top = view.getTop();
                }
                GameScheduleUtil2.buildGamesMap(result, offset, offset, scheduleData);
                if (scheduleData == null || scheduleData.keySize() == 0) {
                    loadingView.setVisibility(View.GONE);
                    return;
                }

                String key = dateInfo.getDayString();
                ArrayList<GameItem> list = scheduleData.getScheduleAllGameList(dateInfos, key);
                // vpos is the anchor's new adapter position; slots 0 to 2 are filled from it so a
                // later full load restores focus near it, with slot 1 taking the previous item's
                // itemIndex or 1 when there is none.
                int vpos = item == null ? -1 : list.indexOf(item);
                GameItem previousItem = vpos <= 0 ? null : list.get(vpos - 1);
                gameAdapter.updateGamesKeepPosition(list, vpos, scrollDown);
                focusPositions[MSG_FOCUS_POSITION] = vpos;
                focusPositions[1] = previousItem != null ? previousItem.itemIndex : DEFAULT_FOCUS_OFFSET;
                focusPositions[MSG_FOCUS_LAST] = vpos - contentLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (scrollDown) {
                    contentLayoutManager.scrollToPosition(vpos);
                } else {
                    contentLayoutManager.scrollToPositionWithOffset(vpos, Math.max(top, SizeUtil.getInstance(context).scaleWidthPx(166)));
                }

                if (CacheUtil.getTeamIcons() == null) {
                    loadTeamIcons();
                }
                showState(0);

                loadingMore = false;

                refreshScores();
            }

            @Override
            public void showError() {
                loadingMore = false;
                if (context == null) {
                    return;
                }
                contentRecyclerView.setIsLoading(false);
                loadingView.setVisibility(View.GONE);
                ((BaseActivity) context).dismissProgressDialog();
            }

            @Override
            public void showEmpty() {
                loadingMore = false;
                contentRecyclerView.setIsLoading(false);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Applies pushed live match data: each adapter game with a numeric sdspMatchId takes status
     * and scores from the result entry with the same id. Matched entries are removed from result,
     * so each applies once and the loop stops when none remain; ids that are not numbers stay 0
     * and are skipped. The caller's list is changed.
     */
    @Override
    public void onScheduleLoaded(List<LiveMatchBean.DataBean.ListBean> result, int progress) {
        super.onScheduleLoaded(result, progress);
        if (result.size() == 0) return;
        List<GameItem> list = gameAdapter.getGameItems();
        for (int i = 0, size = list.size(); i < size; i++) {
            if (result.isEmpty()) break;
            GameItem item = list.get(i);
            if (!TextUtils.isEmpty(item.sdspMatchId)) {
                int id = 0;
                try {
                    id = Integer.valueOf(item.sdspMatchId).intValue();
                } catch (NumberFormatException e) {

                }
                if (id == 0) continue;
                for (int j = result.size() - 1; j >= 0; j--) {
                    LiveMatchBean.DataBean.ListBean liveMatchBean = result.get(j);
                    if (id == liveMatchBean.getSdspMatchId()) {
                        item.matchStatus = liveMatchBean.getStatus();
                        item.homeTeamScore = liveMatchBean.getHomeTeamScore();
                        item.guestTeamScore = liveMatchBean.getGuestTeamScore();
                        updater.updateShowStatus(item);
                        gameAdapter.notifyItemChanged(i);
                        result.remove(j);
                    }
                }
            }
        }
    }

    /**
     * Reacts to the date list; choosing a date by key or click resets stored focus and switches
     * days through loadGamesByKey.
     */
    private class DateEventListener implements ScheduleDateAdapter.DateSelectListener {
        @Override
        public void onKeyWithDate(View focused, int direction, KeyEvent event, DateInfo dateInfo) {
            lastFocusedView = null;
            resetFocusPositions();
            loadGamesByKey(currentDate, dateInfo);
        }

        /**
         * On focus, every date row becomes focusable, the adapter's setUnfocusVisibility is called
         * with INVISIBLE and a pending layout request runs. When the date loses focus to the
         * games, only this row stays focusable so focus can return to it, and it keeps the
         * highlight colour. Losing focus elsewhere keeps the highlight unless contentFocused is
         * set, in which case the row is dimmed.
         */
        @Override
        public void onDateFocusChange(View view, boolean hasFocus, ScheduleDateAdapter.DateViewHolder holder) {
            if (hasFocus) {
                contentFocused = true;
                dayCount = holder.getAdapterPosition();
                focusedItemView = view;
                if (!specificView.isViewSet()) {
                    specificView.setFocusView(view);
                }
                focusState = FOCUS_STATE_DATE;
                gameAdapter.setUnfocusVisibility(contentRecyclerView, View.INVISIBLE);
                if (needFocusAnim) {
                    needFocusAnim = false;
                    contentRecyclerView.requestLayout();
                }
                for (int i = 0; i < dateRecyclerView.getChildCount(); i++) {
                    dateRecyclerView.getChildAt(i).setFocusable(true);
                }
                holder.arrow.setVisibility(View.INVISIBLE);
                holder.titleText.setTextColor(view.getResources().getColor(ColorRes.white));
            } else {
                LogUtil.debug("ScheduleAllActivity", "onFocusChange-mContent.hasFocus=" + contentRecyclerView.hasFocus());
                if (contentRecyclerView.hasFocus()) {
                    gameAdapter.setUnfocusVisibility(contentRecyclerView, View.VISIBLE);
                    needFocusAnim = true;
                    for (int i = 0; i < dateRecyclerView.getChildCount(); i++) {
                        if (dateRecyclerView.getChildAt(i) != view) {
                            dateRecyclerView.getChildAt(i).setFocusable(false);
                        } else {
                            LogUtil.debug("ScheduleAllActivity", "onFocusChange-unFocus--==--");
                        }
                    }
                    holder.arrow.setVisibility(View.VISIBLE);
                    holder.titleText.setTextColor(Color.parseColor("#00C1FF"));
                } else {
                    if (!contentFocused) {
                        holder.arrow.setVisibility(View.VISIBLE);
                        holder.titleText.setTextColor(Color.parseColor("#00C1FF"));
                    } else {
                        holder.titleText.setTextColor(Color.parseColor("#AEBBC8"));
                        holder.titleText.setTypeface(Typeface.DEFAULT);
                    }
                }
            }
        }

        @Override
        public void onItemClick(View view, ScheduleDateAdapter.DateViewHolder holder, DateInfo dateInfo) {
            resetFocusPositions();
            loadGamesByKey(currentDate, dateInfo);
        }

        /**
         * Only records that focus is moving to the game items.
         */
        @Override
        public void onKey3(View focused, int direction, KeyEvent event) {
            focusState = FOCUS_STATE_ITEM;
        }
    }

    /**
     * Handles game row events from ScheduleAdapter and keeps the shared focus slots in step with
     * the focused row.
     */
    private class ItemEventListener implements ScheduleAdapter.OnItemEventListener {
        /**
         * Records the position so onResume redraws the visible rows after playback, sends a click
         * event with the page title, section id and match status label, then starts playback with
         * the current time.
         */
        @Override
        public void onItemClick(View view, int position) {
            lastClickedPosition = position;
            GameItem item = (GameItem) view.getTag();
            long now = System.currentTimeMillis();
            Map<String, String> curl = new HashMap<>();
            curl.put("pgtitle","全部赛程页");
            String pageParam = ClickStatReporter.joinParams(curl);
            String statusStr = ClickStatReporter.getMatchStatusLabel(item, true);
            Map<String, String> add = new HashMap<>();
            add.put("section_id",item.sectionId);
            String jsonStr = ClickStatReporter.buildJsonParams(add, statusStr);
            ClickStatReporter.sendClickEvent(view.getContext(), pageParam, "", statusStr, jsonStr);
            VideoLaunchUtil.playGameItem(context, item, BipDetailKeyLog.FROME_TYPE.SCHEDULE, now);
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }

        /**
         * On focus, updates the adapter's date headers and the date highlight for the item's day.
         * It also stores the row, its adapter position, its itemIndex and its distance from the
         * first fully visible row (at least 1) for later restores.
         */
        @Override
        public void onItemFocusChange(View focused, boolean hasFocus, int position, GameItem item) {
            if (hasFocus) {
                focusState = FOCUS_STATE_ITEM;
                gameAdapter.setUnfocusVisibility(contentRecyclerView, View.VISIBLE);
                gameAdapter.updateDateHeaders(contentRecyclerView, item);
                requestFocusRecyclerView(item);
                lastFocusedView = focused;
                focusPositions[MSG_FOCUS_POSITION] = position;
                focusPositions[1] = item.itemIndex;
                focusPositions[MSG_FOCUS_LAST] = Math.max(position - contentLayoutManager.findFirstCompletelyVisibleItemPosition(), DEFAULT_FOCUS_OFFSET);
            }
        }

        /**
         * Asks for the neighbouring day when the adapter reports navigation past the loaded games;
         * without a selected date it returns true.
         */
        @Override
        public boolean onItemNavigate(View focused, GameItem item, boolean down) {
            DateInfo dateInfo = dateAdapter.getSelectedDateInfo();
            if (dateInfo != null) {
                return loadAdjacentDates(item, dateInfo.getPosition(), down);
            }
            return true;
        }

        /**
         * Any other key on a row resets the stored focus and marks neither side as focused.
         */
        @Override
        public void onItemKey(View focused, int direction, KeyEvent event) {
            resetFocusPositions();
            focusState = FOCUS_STATE_NONE;
        }
    }
}
