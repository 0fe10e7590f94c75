/*
 * Runs a TV schedule screen: a date column on the left and one game list on the right, in which
 * day header rows separate several loaded days. Replies from the bound ScheduleDataService are
 * merged into the allSchedule cache, which rebuilds the adapter list and gives each day's row
 * position. After binding, handler message 2 polls until the service is connected, then message 1
 * loads a window around the start day and repeats every refreshInterval. Picking a date or
 * reaching a list edge loads single days on demand. The shared focusPositions array lets focus
 * return after each rebuild, and RealTimeDataManager polls live scores.
 */
package com.ixraren.tvsports.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.home.IServiceOp;
import com.ixraren.tvsports.activity.home.ScheduleServiceConnection;
import com.ixraren.tvsports.adapter.ScheduleAllListAdapter;
import com.ixraren.tvsports.adapter.AllScheduleContentAdapter;
import com.ixraren.tvsports.bip.BipDetailKeyLog;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.PlayVideoUtil;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.AllScheduleSpecificUtils;
import com.ixraren.tvsports.model.TeamIconBean;
import com.ixraren.tvsports.model.TeamIcons;
import com.ixraren.tvsports.model.TeamInfo;
import com.ixraren.tvsports.model.refresh.RealTimeBean;
import com.ixraren.tvsports.model.schedule.AllGameScheduleUtil;
import com.ixraren.tvsports.model.schedule.AllScheduleSpecific;
import com.ixraren.tvsports.model.schedule.DateInfo;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.model.schedule.GameScheduleUtil;
import com.ixraren.tvsports.manager.RealTimeDataManager;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.server.ScheduleDataService;
import com.ixraren.tvsports.server.AllScheduleDataCallback;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.view.MyLinearLayoutManager;
import com.ixraren.tvsports.view.ScheduleRecyclerView;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.ixraren.tvsports.voice.DefaultVoiceControlAction;
import com.ixraren.tvsports.voice.VoiceControlAction;
import com.ixraren.tvsports.voice.VoiceBroadcastReceiver;
import com.ixraren.tvsports.widget.VoiceBadgeView;
import com.mivaro.ottstatistics.StatisticsAgent;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取所有赛程界面
 *
 */

public class ScheduleAllActivity extends StatusBarActivity implements IServiceOp {
    /**
     * Delay between timer ticks (message 1) that reload the current date; sendEmptyMessageDelayed
     * reads it as milliseconds.
     */
    private static final int refreshInterval = GameScheduleUtil.REFRESH_TIME;
    /**
     * Day string of the date whose game sat at the top of the list after the last idle scroll; the
     * scroll listener re-syncs the date column only when the top day changes, so small scrolls
     * within one day do no date-row work.
     */
    private String lastDayString = "";
    /**
     * Match ids of running games registered with RealTimeDataManager; refreshRealTimeScores only
     * appends ids not already present, so ids collected on earlier loads stay in it.
     */
    private ArrayList<String> matchIds = new ArrayList<>();

    /**
     * Created and bound in bindScheduleService; handler message 2 checks isConnecting() on it
     * before the first load, and getScheduleDataService reads the service through it.
     */
    private ScheduleServiceConnection serviceConnection;
    /**
     * Set in onCreate and cleared in onDestroy; the asynchronous callbacks check it for null so
     * that replies arriving after destruction touch no views.
     */
    private Context mContext;

    private RecyclerView dateListView;
    private ScheduleRecyclerView contentView;
    private View focusAssistView;

    private View noDateView;
    private View loadingView;
    private View netView;

    private AsyncImageView logoView;
    private TextView titleView;


    /**
     * Per-day game cache keyed by day string; each loader merges replies into it through
     * AllScheduleSpecificUtils.fromGameScheduleMap and then rebuilds the adapter list from it, and
     * refreshSchedule and onDestroy clear it.
     */
    private AllScheduleSpecific allSchedule;
    /**
     * Rows of the date column, rebuilt on each windowed load in fetchSchedule; loadAdjacentDates
     * indexes it with DateInfo.getPosition().
     */
    private ArrayList<DateInfo> dateInfos = new ArrayList<>();
    private ScheduleAllListAdapter dateAdapter;
    private AllScheduleContentAdapter scheduleAdapter;
    private ScheduleLayoutManager contentLayoutManager;
    private ViewBorderEffect focusHelper;
    private BroadcastReceiver receiver;
    /**
     * Kept within 0..13 by parseSchedulePosition; subtracting 7 gives the -7..6 day index the
     * loaders pass to the service, so 9 means two days after index 0. fetchSchedule writes it back
     * as dateIndex + 7.
     */
    private int startDay = 7; // 跳转到指定赛程的日期, 默认为7 (今天)

    private String fromSource = "";
    /**
     * Set in onPause and cleared in onResume; timer ticks and fetchSchedule check it to defer work
     * while the screen is hidden.
     */
    private boolean isPaused;
    /** 暂停期间数据加载完成, 焦点尚待复位 **/
    private boolean pendingRefresh;
    /** 是否正在预加载邻近日期的赛程 **/
    private boolean isPreloading;
    /** 是否正在获取球队图标 **/
    private boolean isFetchingIcons = false;
    /** 是否显示EPL的直播/录像, 如果跟上次不一样, 则需要刷新列表 **/
    private boolean showEplPrograms = false;
    /** 是否需要重新加载数据 **/
    private boolean needReload = false;

    /** 选中的赛程位置 **/
    private int lastClickedPosition = -1;
    private int scrollTargetPosition = -1;


    /**
     * 焦点位置数组<br>
     * [0]为赛程列表中的焦点位置; [1]为焦点项在当日赛程中的索引; [2]为焦点项相对首个完整可见项的偏移;
     * [3]为焦点所在列表状态(1: 赛程列表, -1: 日期列表)
     **/
    private int[] focusPositions = new int[4];

    /**
     * Value of focusState while the date column or the game list holds focus; fetchSchedule
     * preselects the current date in the new date adapter only in this state, and onFirstKey
     * switches it to 3 when focus leaves for the status bar.
     */
    private final static int FOCUS_STATE_ACTIVE = 1;
    /** 焦点状态, 数据加载完成后据此复位焦点 **/
    private int focusState = FOCUS_STATE_ACTIVE;


    private ArrayList<Integer> specialMatches = new ArrayList<>();

    /** 语音角标 **/
    private VoiceBadgeView voiceBadge;

    /**
     * Drives two timer loops on the main thread: message 1 reloads the current date and re-posts
     * itself every refreshInterval, and message 2 polls every 500 ms until the service is bound,
     * then starts the message 1 loop.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    // 定时刷新 - 暂停时只标记待刷新, 否则立即刷新
                    if (isPaused) {
                        // While paused no reload happens; onResume sees needReload and reloads
                        // once the screen returns.
                        needReload = true;
                    } else {
                        refreshSchedule();
                    }
                    // The tick re-posts itself even while paused, so the loop keeps running until
                    // cancelRefresh removes it.
                    scheduleRefresh();
                    break;

                case 2:
                    // 定时检查是否已绑定DataService
                    if (serviceConnection != null && !serviceConnection.isConnecting()) {
                        // Bound: the first tick is sent at once, and it runs refreshSchedule for
                        // the initial load.
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        messageHandler.sendEmptyMessageDelayed(2, 500);
                    }
                    break;
            }
        }
    };

    private SparseArray<View> itemViewCache = null;

    /**
     * Opens the screen at the default start day, recording the caller in the where_from extra;
     * with no schedule_position extra, parseSchedulePosition picks 7.
     */
    public static void launchFrom(Context context, String source) {
        Intent intent = new Intent(context, ScheduleAllActivity.class);
        intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_GAME_SCHEDULE");
        intent.putExtra("where_from", source);
        context.startActivity(intent);
    }


    /**
     * Opens the screen at a chosen day; position is parsed as a number by parseSchedulePosition
     * and clamped to 0..13, so for example "9" starts two days after the default day 7.
     */
    public static void launchAtPosition(Context packageContext, String position, String source) {
        Intent intent = new Intent(packageContext, ScheduleAllActivity.class);
        intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_GAME_SCHEDULE");
        intent.putExtra("schedule_position", position);
        intent.putExtra("where_from", source);
        TLog.d(VoiceBroadcastReceiver.TAG, " startScheduleAll ScheduleAllActivity");
        packageContext.startActivity(intent);
    }

    /**
     * 重新加载当前日期的赛程数据
     */
    private void refreshSchedule() {
        // Clearing the cache makes the following load fetch fresh data instead of reusing cached
        // days, and the focused row view is dropped because the rows are about to be rebuilt.
        if (allSchedule != null) {
            allSchedule.clearGamesMap();
        }
        /** 清除焦点所在View **/
        focusedItemView = null;
        // Before the first load there is no date adapter, so the day comes from startDay: startDay
        // 7 gives index 0, and startDay 3 gives -4.
        DateInfo date = (dateAdapter != null) ? dateAdapter.getCurrentDateInfo() : null;
        int dayIndex = (date == null) ? startDay - 7 : date.getIndex();
        loadDate(dayIndex);
    }

    /**
     * A relaunch while the activity is alive re-reads schedule_position and posts message 2, which
     * reloads through refreshSchedule; the new startDay decides the day only while no date adapter
     * exists yet.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseSchedulePosition(intent);
        TLog.d(VoiceBroadcastReceiver.TAG, " startScheduleAll ScheduleAllActivity onNewIntent");
        messageHandler.sendEmptyMessageDelayed(2, 500);
    }

    /**
     * Setup order matters: views must exist before the service binding, because the first timer
     * tick calls loadDate, which touches loadingView and the adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_specific);
        mContext = this;
        allSchedule = new AllScheduleSpecific();
        focusHelper = new ViewBorderEffect((ViewGroup) findViewById(R.id.activity_schedule_specific));
        // resetFocusPositions leaves [3] at 1; forcing it to -1 while [1] is -1 selects
        // fetchSchedule's first-load branch, which places the list at the day's play position
        // instead of a remembered row.
        resetFocusPositions();
        focusPositions[3] = -1;
        initViews();
        parseSchedulePosition(getIntent());
        bindScheduleService();
        // Starts the connect poll; the first load happens only once message 2 finds the service
        // bound.
        messageHandler.sendEmptyMessageDelayed(2, 500);
        TLog.d(VoiceBroadcastReceiver.TAG, " startScheduleAll ScheduleAllActivity onCreate");

        // Remembered so onResume can spot a change in this setting while the screen was away and
        // reload the list.
        showEplPrograms = CommonApplication.isShowEPLPrograms();
        realTimeManager = new RealTimeDataManager("");
        IntentFilter filter = new IntentFilter("deleteSubscribeGame");
        // Redraws all game rows when a local deleteSubscribeGame broadcast arrives; registered
        // here and unregistered in onDestroy.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent == null) return;

                String action = intent.getAction();
                if ("deleteSubscribeGame".equals(action)) {
                    if (scheduleAdapter != null) {
                        scheduleAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }


    /**
     * 定时刷新
     */
    private void scheduleRefresh() {
        // Posts the next message 1 tick; onResume calls cancelRefresh before this when it restarts
        // the loop.
        messageHandler.sendEmptyMessageDelayed(1, refreshInterval);
    }

    /**
     * 取消刷新定时
     */
    private void cancelRefresh() {
        // removeCallbacksAndMessages(null) also drops pending message 2 polls and anything else
        // posted to this handler, so after onDestroy neither loop restarts.
        messageHandler.removeMessages(1);
        messageHandler.removeCallbacksAndMessages(null);
    }


    /**
     * 检查网络状态后, 加载指定日期的赛程
     */
    private void loadDate(int dateIndex) {
        // Entry point for windowed loads by day index; the network check and the retry dialog live
        // in loadDateWithNetworkCheck.
        loadDateWithNetworkCheck(dateIndex);
    }

    /** 加载时网络不可用, 网络恢复后需重新加载 **/
    private boolean isNetworkRetry = false;

    /**
     * Offline: isNetworkRetry tells onNetworkConnected to redo this windowed load, and the
     * dialog's retry button re-enters here with the same index.
     */
    private void loadDateWithNetworkCheck(final int dateIndex) {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            isNetworkRetry = true;
            loadingView.setVisibility(View.GONE);

            showNetDialog(new DialogUtil.RetryCallback() {

                @Override
                public void onRetry() {
                    loadingView.setVisibility(View.VISIBLE);
                    loadDateWithNetworkCheck(dateIndex);
                }
            }, new DialogUtil.BackCallback() {
                @Override
                public void onBack() {
                    onBackPressed();
                }
            });
        } else {
            isNetworkRetry = false;
            // Online path: clears the retry flag and requests the window around dateIndex.
            fetchSchedule(dateIndex);
        }
    }

    /**
     * When the network returns, dialogs are closed and either the failed windowed load is redone
     * through refreshSchedule or, otherwise, only the currently selected date is requested again.
     */
    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        cancelAllDialog();

        TLog.d("ScheduleAllActivity", "onNetworkConnected-mLoadedMore=" + isNetworkRetry);
        if (isNetworkRetry) {
            refreshSchedule();
        } else {
            if (dateAdapter != null) {
                DateInfo date = dateAdapter.getCurrentDateInfo();
                if (date != null) {
                    loadDateChecked(fromSource, date);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        TLog.i("ScheduleAllActivity", "onSaveInstanceState");
    }

    /**
     * Acts only after a pause. A pending timer reload or a change of the program-visibility
     * setting triggers a full reload and restarts the timer; otherwise, after a game was opened,
     * the visible rows are redrawn.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPaused) {

            boolean state = CommonApplication.isShowEPLPrograms(); // 检查EPL赛程是否可见

            // 根据EPL赛程可见性及列表加载状态决定是否重新加载
            if (needReload || showEplPrograms != state) {
                showEplPrograms = state;
                refreshSchedule();
                // The timer is cancelled and re-posted so that the next periodic tick counts from
                // this reload.
                cancelRefresh();
                scheduleRefresh();
                needReload = false;
            } else if (scheduleAdapter != null) {
                if (pendingRefresh) {
                }
                // lastClickedPosition is set by onItemClick, so this runs only when coming back
                // from a game's detail page; it is reset to -1 so later resumes skip it.
                if (lastClickedPosition != -1 && contentLayoutManager != null) {
                    // 返回时刷新可见的赛程项
                    int first = contentLayoutManager.findFirstVisibleItemPosition();
                    int last = contentLayoutManager.findLastVisibleItemPosition();
                    scheduleAdapter.notifyItemRangeChanged(first, last);
                    lastClickedPosition = -1;
                }
            }
            isPaused = false;
        }
        // Live score polling is paused and resumed with the screen, whichever reload branch ran
        // above.
        if (realTimeManager != null) {
            realTimeManager.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        if (realTimeManager != null) {
            realTimeManager.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops both timer loops first, then drops cached games, unbinds the service, stops live
        // polling and unregisters the receiver; clearing mContext last makes later service and
        // icon callbacks return early.
        super.onDestroy();
        isFirstFocus = true;
        cancelRefresh();
        if (allSchedule != null) {
            allSchedule.clearGamesMap();
        }
        // Also clears the data held by the shared AllGameScheduleUtil singleton.
        AllGameScheduleUtil.getInstance().clearData();
        unbindScheduleService();
        if (realTimeManager != null) {
            realTimeManager.destroy();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        mContext = null;
    }

    /**
     * Looks up the status views and both lists, attaches the layout managers, and gives the game
     * list an empty adapter that later loads fill through refreshScheduleList.
     */
    private void initViews() {
        noDateView = findViewById(R.id.lay_no_data);
        loadingView = findViewById(R.id.lay_data_loading);
        netView = findViewById(R.id.lay_net_error);

        logoView = (AsyncImageView) findViewById(R.id.specific_item_logo);
        titleView = (TextView) findViewById(R.id.specific_item_title);
        dateListView = (RecyclerView) findViewById(R.id.specific_item_list);
        dateListView.setLayoutManager(new ListLinearLayoutManager(this));
        dateListView.addItemDecoration(new SpaceItemDecoration(0));
        dateListView.setClipToPadding(false);
        dateListView.setClipChildren(false);

        contentView = (ScheduleRecyclerView) findViewById(R.id.specific_item_content);
        focusAssistView = findViewById(R.id.item_focus_assist);
        // focusAssistView becomes focusable only through showState(0) and requestTeamIcons, so it
        // cannot take focus while no games are shown.
        focusAssistView.setFocusable(false);

        contentLayoutManager = new ScheduleLayoutManager(this, 0);
        contentView.setLayoutManager(contentLayoutManager);
        contentView.addItemDecoration(new SpaceItemDecoration(SizeUtil.getInstance(mContext).scale(-32), true, false));
        List<GameItem> scheduleList = new ArrayList<>();
        scheduleAdapter = new AllScheduleContentAdapter(mContext, scheduleList, focusHelper);
        scheduleAdapter.setOnItemClickListener(new ScheduleItemClickListener());
        contentView.setAdapter(scheduleAdapter);

        // When scroll preload is enabled on the device, each idle stop syncs the date column with
        // the top game and loads the neighbouring day if either end of the list is fully visible.
        if (DeviceUtil.isScrollPreloadEnabled()) {
            contentView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                    // Only idle stops are handled, and an empty list is skipped because the get()
                    // calls below need rows to index.
                    if (scrollState != RecyclerView.SCROLL_STATE_IDLE || scheduleAdapter.getGameList().size() == 0) {
                        return;
                    }
                    final int firstVisibleItem = contentLayoutManager.findFirstCompletelyVisibleItemPosition();
                    // One is subtracted so the tail test below reads as count - 2; e.g. with 30
                    // rows, a last fully visible row of 29 gives 28, which equals 30 - 2 and
                    // counts as reaching the bottom.
                    final int lastVisibleItem = contentLayoutManager.findLastCompletelyVisibleItemPosition() - 1;
                    final GameItem headItem = scheduleAdapter.getGameList().get(firstVisibleItem);
                    DateInfo date = findDateOfItem(headItem);
                    String dayString = date.getDayString();
                    if (!dayString.equals(lastDayString)) {
                        focusDateRow(headItem);
                        lastDayString = dayString;
                    }

                    int count = scheduleAdapter.getItemCount();
                    // isPreloading blocks new preloads until loadItemPosition or loadAdjacentDates
                    // clears it after a reply, a failure or a skipped range.
                    if (!isPreloading) {
                        if (firstVisibleItem == 0 || lastVisibleItem == count - 2) {
                            isPreloading = true; // 标示预加载进行中
                            if (firstVisibleItem == 0) {
                                // At the top, the day before the head item's date is requested
                                // (direction false).
                                loadAdjacentDates(headItem, date.getPosition(), false);
                            } else if (lastVisibleItem == count - 2) {
                                // At the bottom, the date of the last fully visible row decides
                                // which following day to load, while the head item is still passed
                                // on as the anchor for loadItemPosition.
                                GameItem tailItem = scheduleAdapter.getGameList().get(lastVisibleItem);
                                DateInfo date2 = findDateOfItem(tailItem);
                                loadAdjacentDates(headItem, date2.getPosition(), true);
                            }
                        }
                    }
                }
            });
        }

        titleView.setText(getResources().getString(R.string.sport_schedule_table_title));
        logoView.setImageUrl(null, R.drawable.icon_schedule);
        voiceBadge = (VoiceBadgeView) findViewById(R.id.voice_badge_view);
        int xEdge = SizeUtil.getInstance(this).scale(24);
        int yEdge = SizeUtil.getInstance(this).scale(54);
        voiceBadge.setXEdge(xEdge);
        voiceBadge.setYEdge(yEdge);
    }

    /**
     * Returns the DateInfo tagged on the visible date row whose day string equals the game's
     * markName. If no visible row matches, a DateInfo for the current time is returned; if several
     * match, the last one wins.
     */
    private DateInfo findDateOfItem(GameItem headItem) {
        DateInfo date = new DateInfo(new Date());
        if (dateListView != null) {
            for (int i = 0, count = dateListView.getChildCount(); i < count; i++) {
                View child = dateListView.getChildAt(i);
                if (child != null) {
                    // 1.获取数据对象
                    DateInfo item = (child.getTag() instanceof DateInfo) ? (DateInfo) child.getTag() : null;
                    String dateString = item.getDayString();
                    if (TextUtils.equals(headItem.markName, dateString)) {
                        date = item;
                    }
                }
            }
        }
        return date;
    }

    /**
     * Turns the schedule_position extra into startDay: a missing or empty value gives 7, a parse
     * exception gives 7, and the result is clamped to 0..13; a null intent leaves startDay
     * unchanged.
     */
    private void parseSchedulePosition(Intent intent) {
        if (intent != null) {
            String position = intent.getStringExtra("schedule_position");
            if (TextUtils.isEmpty(position)) {
                startDay = 7;
            } else {
                try {
                    int day = ParseUtil.parseInt(position, 0);
                    startDay = day;
                } catch (Exception e) {
                    startDay = 7;
                }
            }
            // Clamp example: 20 becomes 13 and -3 becomes 0, so startDay - 7 stays within the
            // -7..6 range that clampStart and clampEnd allow.
            startDay = Math.max(Math.min(13, startDay), 0);
        }
    }

    /**
     * 根据当前的状态显示视图
     *
     * @param state 状态码
     */
    private void showState(int state) {
        // Switches between four full-screen states: 0 games, 1 no data, 2 loading, 3 network
        // error; any other value changes nothing. Only state 0 makes the focus helper view
        // focusable.
        switch (state) {
            case 0: // 显示赛程
                noDateView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                netView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                focusAssistView.setFocusable(true);
                break;

            case 1: // 无数据
                noDateView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                netView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                focusAssistView.setFocusable(false);
                break;

            case 2: // 加载中
                noDateView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                netView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                focusAssistView.setFocusable(false);
                break;

            case 3: // 网络错误
                noDateView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                netView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                focusAssistView.setFocusable(false);
                break;

            default:
                break;
        }
    }



    /**
     * 加载指定日期前后的赛程
     *
     * @param dateIndex 要加载的赛程数据索引
     */
    private void fetchSchedule(final int dateIndex) {
        // Requests from the day before to two days after dateIndex, trimmed to -7..6: index 0 asks
        // for -1..2, index 6 for 5..6, and index -7 for -7..-5.
        final int s = clampStart(dateIndex - 1);
        final int e = clampEnd(dateIndex + 2);
        // When the service is not yet available nothing is requested; the next timer tick calls
        // refreshSchedule again.
        ScheduleDataService service = getScheduleDataService();
        if (service != null) {
            service.getDataMap(new AllScheduleDataCallback(s, e) {
                @Override
                public void onTransferMapData(Map<String, List<GameItem>> map) {
                    if (mContext != null) {
                        // Live polling for the previous list is stopped before the list is
                        // replaced.
                        if (realTimeManager != null) {
                            realTimeManager.destroy();
                        }
                        // Merges the reply into allSchedule and returns currentKey, the cache key
                        // used below to pick the selected date and its row positions.
                        String currentKey = AllScheduleSpecificUtils.fromGameScheduleMap(map, start, dateIndex, allSchedule);
                        // startDay also drives the date column scroll just below; e.g. startDay 7
                        // asks the date column to show row 5.
                        startDay = dateIndex + 7; // 保存当前所在的日期序数以便刷新
                        if (allSchedule == null || allSchedule.keySize() == 0) {
                            showState(1);
                            return;
                        }
                        dateInfos = AllScheduleSpecificUtils.createDateInfoList();
                        // A new date adapter is built on each windowed load; the current day is
                        // preselected only while focusState is FOCUS_STATE_ACTIVE, otherwise none
                        // is passed.
                        dateAdapter = new ScheduleAllListAdapter(mContext, dateInfos, focusState == FOCUS_STATE_ACTIVE? currentKey : null, focusHelper);
                        dateAdapter.setAdapterListener(new DateFocusCallback());
                        dateListView.setAdapter(dateAdapter);

                        // 保护当前日期出现在列表中
                        dateListView.scrollToPosition(Math.max(startDay - 2, 0));

                        // Clears the old focused-row marker before the list is replaced.
                        scheduleAdapter.setItemFocusedPosition(-1);
                        ArrayList<GameItem> gameList = allSchedule.getScheduleAllGameList(dateInfos, currentKey);

                        int datePlayPosition;
                        boolean isFirstOrLAst = false;
                        // First load after onCreate ([1] and [3] both -1): anchor on the day's
                        // play position and remember it as the focus row. Otherwise anchor on the
                        // day's header position and treat the view as being at an edge when the
                        // row's index within the day equals its offset from the first visible row.
                        if (focusPositions[1] == -1 && focusPositions[3] == -1) {
                            datePlayPosition = allSchedule.getCurrentDatePlayPosition(currentKey);
                            focusPositions[0] = datePlayPosition; // 指向当前赛程起点
                        } else {
                            datePlayPosition = allSchedule.getCurrentDatePosition(currentKey);
                            isFirstOrLAst = focusPositions[1] == focusPositions[2];
                        }
                        // A focus row is handed to the adapter only when a row inside the day was
                        // remembered ([1]) and focus was in the game list ([3]); its position is
                        // the anchor plus the in-day index.
                        scheduleAdapter.refreshScheduleList(gameList, (focusPositions[1] != -1) && ((focusPositions[3] != -1))
                                ? datePlayPosition + focusPositions[1] : -1);

                        TLog.d("ScheduleAllActivity", "getAllGameSchedules--mFocusedPosition[1]=" + focusPositions[1]
                                + ",mFocusedPosition[2]=" + focusPositions[2] + ",mIsStatusFocused=" + focusState);
                        // The scroll target is anchor + [1] - min([2], 4), never below 0: anchor
                        // 10, index 3 and offset 6 give 10 + 3 - 4 = 9, while on first load both
                        // are -1, giving the anchor itself. The pixel offset is 0 at an edge,
                        // otherwise scale(15).
                        contentLayoutManager.scrollToPositionWithOffset(Math.max(0, datePlayPosition
                                        + focusPositions[1] - Math.min(focusPositions[2], 4))
                                , isFirstOrLAst ? 0 :
                                        SizeUtil.getInstance(mContext).scale(15));
                        // Team icons are requested only when none are cached; requestTeamIcons
                        // rebinds the rows when they arrive.
                        if (CacheUtil.getTeamIcons() == null) { // 缺少图标对象
                            requestTeamIcons();
                        }
                        showState(0);
                        // While paused, focus restoration is deferred by setting pendingRefresh;
                        // otherwise it is posted to run after layout.
                        if (isPaused) {
                            pendingRefresh = true;
                        } else {
                            restoreFocus();
                        }
                        // Registers the running games in the new list for live score polling.
                        refreshRealTimeScores(true);
                    }
                }

                @Override
                public void onNetError() {
                    // Shows the network error state and an error dialog whose back button leaves
                    // the screen; skipped after onDestroy.
                    if (mContext != null) {
                        showState(3);
                        ((BaseActivity) mContext).dismissProgressDialog();

                        DialogUtil.showErrorDialog(ScheduleAllActivity.this, new DialogUtil.BackCallback() {
                            @Override
                            public void onBack() {
                                onBackPressed();
                            }
                        });
                    }
                }

                @Override
                public void onEmptyData() {
                    showState(1);
                }
            });
        }
    }

    /**
     * Polls live scores for registered match ids. It is created in onCreate, recreated by
     * refreshRealTimeScores only if null, paused and resumed with the screen, and destroyed before
     * each windowed reload and in onDestroy.
     */
    private RealTimeDataManager realTimeManager;

    /**
     * With refresh true, collects the running games from the adapter list, registers them with
     * RealTimeDataManager at the polling period the data asks for, and writes each returned score
     * back into the matching rows.
     */
    private void refreshRealTimeScores(boolean refresh) {
        /**"1"：正在比赛**/
        String running = "1";

        if (scheduleAdapter == null) {
            return;
        }

        List<GameItem> items = scheduleAdapter.getGameList();
        if (!refresh) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    if (running.equals(items.get(i).matchStatus)) {
                    }
                }
            }
            return;
        }

        // 1.初始化
        if (realTimeManager == null) {
            realTimeManager = new RealTimeDataManager("");
        }

        if (matchIds == null) {
            matchIds = new ArrayList<>();
        }

        // 2.取数据
        Integer period = null;
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                GameItem item = items.get(i);

                // 2.1 所有滚动比赛的id
                if (running.equals(item.matchStatus) && !TextUtils.isEmpty(item.sdspMatchId) && !matchIds.contains(item.sdspMatchId)) {
                    // Status "1" marks a running game; rows without an sdspMatchId cannot be
                    // matched to live results, so they are left out.
                    matchIds.add(item.sdspMatchId);
                }

                // The period comes from the last row with a non-empty requestSecond, since later
                // rows overwrite earlier ones; 10 is used when no row has one.
                period = !TextUtils.isEmpty(item.requestSecond) ? Integer.valueOf(item.requestSecond) : period;
            }
        }

        // 2.2 时间周期
        if (period == null) {
            period = 10;
        }

        // 2.3 赛程id
        String matchIdString = matchIds.toString();
        // List.toString gives "[a, b]"; dropping the brackets and spaces yields "a,b", while an
        // empty list gives an empty string, and then nothing is registered.
        String str = matchIdString.substring(1, matchIdString.length() - 1);
        str = str.replace(" ", "");

        // 3.数据请求
        if (!TextUtils.isEmpty(str) && realTimeManager != null) {
            // Registers the joined ids with the period; results arrive in onResult, and ids whose
            // game stops running are unregistered one by one below.
            realTimeManager.register(str, period, new RealTimeDataManager.RealTimeCallBack() {
                @Override
                public void onResult(final RealTimeDataManager.CallBackResult result, final RealTimeBean bean) {
                    if (bean != null) {
                        // With no scheduler set, this RxJava chain runs synchronously on whichever
                        // thread delivers onResult.
                        Observable.just(bean).filter(new Predicate<RealTimeBean>() {
                            @Override
                            public boolean test(RealTimeBean realTimeBean) throws Exception {
                                // A result is kept only when it reports success and carries a
                                // non-empty list; other results are only logged.
                                if (result != null && result.isResultStatus()) {
                                    if (realTimeBean.getList() != null) {
                                        if (realTimeBean.getList().size() > 0) {
                                            return true;
                                        }
                                    }
                                }
                                if (result == null) {
                                    TLog.d("ScheduleAllActivity", "result null");
                                } else {
                                    TLog.d("ScheduleAllActivity", "result " + result.getResultMessage());
                                }

                                TLog.d("ScheduleAllActivity", "result realTimeBean list null");
                                return false;
                            }
                        }).flatMap(new Function<RealTimeBean, Observable<RealTimeBean.RealTime>>() {
                            @Override
                            public Observable<RealTimeBean.RealTime> apply(RealTimeBean realTimeBean) throws Exception {
                                // Each live entry is then handled on its own.
                                return Observable.fromIterable(realTimeBean.getList());
                            }
                        }).filter(new Predicate<RealTimeBean.RealTime>() {
                            @Override
                            public boolean test(RealTimeBean.RealTime realTime) throws Exception {
                                if (realTime != null) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        }).subscribe(new Consumer<RealTimeBean.RealTime>() {
                            @Override
                            public void accept(RealTimeBean.RealTime realTime) throws Exception {
                                // Every row with the same match id is updated, since the scan runs
                                // to the end of the list rather than stopping at the first hit.
                                List<GameItem> items = scheduleAdapter.getGameList();
                                for (int i = 0; i < items.size(); i++) {
                                    if (!TextUtils.isEmpty(items.get(i).sdspMatchId) && items.get(i).sdspMatchId.equals(realTime.getSdspMatchId())) {
                                        GameItem item = items.get(i);

                                        //赋值并更新该项
                                        if (!TextUtils.isEmpty(realTime.getGuestTeamScore())) {
                                            if (TextUtils.isEmpty(realTime.getGuestPenaltyScore())) {
                                                item.guestTeamScore = realTime.getGuestTeamScore();
                                            } else {
                                                // When a penalty score is present, the shown score
                                                // is the sum; e.g. 2 and 4 give "6".
                                                int score = Integer.valueOf(realTime.getGuestTeamScore()) + Integer.valueOf(realTime.getGuestPenaltyScore());
                                                item.guestTeamScore = "" + score;
                                            }
                                        }

                                        if (!TextUtils.isEmpty(realTime.getHomeTeamScore())) {
                                            if (TextUtils.isEmpty(realTime.getHomePenaltyScore())) {
                                                item.homeTeamScore = realTime.getHomeTeamScore();
                                            } else {
                                                int score = Integer.valueOf(realTime.getHomeTeamScore()) + Integer.valueOf(realTime.getHomePenaltyScore());
                                                item.homeTeamScore = "" + score;
                                            }
                                        }

                                        item.period = realTime.getPeriod();
                                        item.playTime = realTime.getPlayTime();
                                        // An empty status keeps the previous one, so a partial
                                        // result does not blank the row's state.
                                        item.matchStatus = TextUtils.isEmpty(realTime.getStatus()) ? item.matchStatus : realTime.getStatus();

                                        scheduleAdapter.notifyItemChanged(i);

                                        // A game that has left status "1" is dropped from polling;
                                        // its id stays in matchIds.
                                        if (!"1".equals(item.matchStatus)) {
                                            realTimeManager.unregister(item.sdspMatchId);
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        TLog.d("ScheduleAllActivity", "result realTimeBean null");
                    }
                }
            });
        }
    }


    /**
     * 加载指定日期的赛程
     *
     * @param date 要加载的日期
     */
    private void loadDateByKey(String source, final DateInfo date) {
        // Shows a date from the cache when it is already loaded, first rebuilding the list if the
        // day has no row in it yet; otherwise it fetches the day over the network through
        // loadDateChecked.
        final String dayString = date.getDayString();
        TLog.d("ScheduleAllActivity", "getAllGameSchedulesByKey---key=" + dayString);


        if (allSchedule.containsKeyInMap(dayString)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showState(0);
                    int datePosition = allSchedule.getCurrentDatePosition(dayString);
                    TLog.d("ScheduleAllActivity", "getAllGameSchedulesByKey---vpos=" + datePosition);
                    // -1 means the cached day is not in the adapter list, so the list is rebuilt
                    // from the cache and the position is looked up again.
                    if (datePosition == -1) {
                        ArrayList<GameItem> gameList = allSchedule.getScheduleAllGameList(dateInfos, dayString);
                        scheduleAdapter.refreshScheduleList(gameList, -1);
                        datePosition = allSchedule.getCurrentDatePosition(dayString);
                    }

                    // Scrolls the day's first row to the top, with no offset.
                    contentLayoutManager.scrollToPositionWithOffset(datePosition, 0);
                }
            });
        } else {
            loadDateChecked(source, date);
        }
    }

    /**
     * 检查网络状态, 并加载指定数据
     */
    private void loadDateChecked(final String source, final DateInfo date) {

        // Offline: the retry dialog re-enters here with the same date, and the back button leaves
        // the screen. Online: fetchDate requests the day.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            loadingView.setVisibility(View.GONE);
            showNetDialog(new DialogUtil.RetryCallback() {

                @Override
                public void onRetry() {
                    loadingView.setVisibility(View.VISIBLE);
                    loadDateChecked(source, date);
                }
            }, new DialogUtil.BackCallback() {
                @Override
                public void onBack() {
                    onBackPressed();
                }
            });
        } else {
            fetchDate(source, date);
        }
    }

    /**
     * 请求指定日期的赛程并显示
     */
    private void fetchDate(String source, final DateInfo date) {
        // Requests just this one day (start and end both dateIndex), merges it, rebuilds the list
        // and scrolls to the day; unlike fetchSchedule, it leaves the date column and the focus
        // bookkeeping untouched.
        final int dateIndex = date.getIndex();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
            }
        });
        ScheduleDataService service = getScheduleDataService();
        if (service != null) {
            service.getDataMap(new AllScheduleDataCallback(dateIndex, dateIndex) {
                @Override
                public void onTransferMapData(Map<String, List<GameItem>> map) {
                    if (mContext != null) {
                        // 将获取的数据重新组织
                        AllScheduleSpecificUtils.fromGameScheduleMap(map, dateIndex, dateIndex, allSchedule);
                        // An empty cache after the merge shows the no-data state.
                        if (allSchedule == null || allSchedule.keySize() == 0) {
                            showState(1);
                            return;
                        }

                        String dayString = date.getDayString();
                        ArrayList<GameItem> gameList = allSchedule.getScheduleAllGameList(dateInfos, dayString);
                        scheduleAdapter.refreshScheduleList(gameList, -1);
                        int datePosition = allSchedule.getCurrentDatePosition(dayString);
                        contentLayoutManager.scrollToPositionWithOffset(datePosition, 0);

                        if (CacheUtil.getTeamIcons() == null) { // 缺少图标对象
                            requestTeamIcons();
                        }
                        showState(0);

                        refreshRealTimeScores(true);
                    }
                }

                @Override
                public void onNetError() {
                    if (mContext != null) {
                        showState(3);
                        ((BaseActivity) mContext).dismissProgressDialog();
                    }
                }

                @Override
                public void onEmptyData() {
                    showState(1);
                }
            });
        }
    }


    /**
     * Preloads a neighbouring day at the edge of the list and keeps the triggering item in place:
     * forward loads scroll it into view, and backward loads put it back near its old on-screen
     * height after the new day is inserted above it.
     */
    private void loadItemPosition(final GameItem item, final String source, int s, int e, final DateInfo date, final boolean forward) {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            isPreloading = false;
            loadingView.setVisibility(View.GONE);
            showNetDialog(new DialogUtil.RetryCallback() {
                @Override
                public void onRetry() {
                    loadingView.setVisibility(View.VISIBLE);
                    // Retries with the same arguments; isPreloading was already cleared above, so
                    // scroll preloads are allowed again meanwhile.
                    loadItemPosition(item, source, s, e, date, forward);
                }
            }, new DialogUtil.BackCallback() {
                @Override
                public void onBack() {
                    onBackPressed();
                }
            });
        } else {

            // 开始预加载静默设置
            contentView.setIsLoading(true);
            // The loading flag set just before this makes loadAdjacentDates refuse new requests
            // until a reply or a failure clears it; the spinner is shown on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.VISIBLE);
                }
            });

            ScheduleDataService service = getScheduleDataService();
            if (service != null) {
                // loadAdjacentDates passes the same day index for both bounds, so one day is
                // requested; the merge below uses the callback's start field for both ends.
                service.getDataMap(new AllScheduleDataCallback(s, e) {
                    @Override
                    public void onTransferMapData(Map<String, List<GameItem>> map) {
                        if (contentView != null) {
                            // The loading flag is cleared through a post, so the reset runs later
                            // on the main thread.
                            contentView.post(new Runnable() {
                                @Override
                                public void run() {
                                    contentView.setIsLoading(false);
                                }
                            });
                        }
                        if (mContext != null) {
                            // Records the top of the child at the item's in-day index before the
                            // list changes; backward loads use it as the scroll offset.
                            View child = contentView.getChildAt(item.itemIndex);
                            int preloadingTop = 0;
                            if (child != null) {
                                preloadingTop = child.getTop();// 首尾赛程的位置偏移
                            }

                            // 将获取的数据重新组织
                            AllScheduleSpecificUtils.fromGameScheduleMap(map, this.start, this.start, allSchedule);
                            // If the cache is still empty, the spinner is hidden and nothing is
                            // rebuilt.
                            if (allSchedule == null || allSchedule.keySize() == 0) {
                                loadingView.setVisibility(View.GONE);
                                return;
                            }

                            String dayString = date.getDayString();
                            ArrayList<GameItem> gameList = allSchedule.getScheduleAllGameList(dateInfos, dayString);
                            // The triggering item is found again in the rebuilt list by indexOf,
                            // which gives its new position after the added day.
                            int position = (item == null) ? -1 : gameList.indexOf(item);
                            GameItem headItem = (position == -1) ? null : gameList.get(position - 1);

                            scheduleAdapter.refreshScheduleList(gameList, position, forward);

                            // focusPositions are updated so that a later reload returns to this
                            // item: [0] is its new list position and [2] its distance from the
                            // first fully visible row.
                            focusPositions[0] = position;
                            focusPositions[1] = (headItem != null) ? headItem.itemIndex : 1;
                            focusPositions[2] = position - contentLayoutManager.findFirstCompletelyVisibleItemPosition();


                            // 准确定位焦点所在位置
                            if (forward) {
                                // Forward: a plain scroll brings the item into view.
                                contentLayoutManager.scrollToPosition(position);
                            } else {
                                // Backward: the item is placed at its old top offset, but at least
                                // at scale(166), so an old top smaller than scale(166) is raised
                                // to it.
                                scrollTargetPosition = position;
                                contentLayoutManager.scrollToPositionWithOffset(position, Math.max(preloadingTop, SizeUtil.getInstance(mContext).scale(166)));
                            }

                            if (CacheUtil.getTeamIcons() == null) { // 缺少图标对象
                                requestTeamIcons();
                            }
                            showState(0);
                            // Preloading ends only after the list is rebuilt, so the scroll
                            // listener's next idle stop can start another preload.
                            isPreloading = false;

                            refreshRealTimeScores(true);

                        }
                    }

                    @Override
                    public void onNetError() {
                        // A failure clears both flags and hides the spinner, so scrolling can
                        // preload again.
                        isPreloading = false;
                        if (mContext != null) {
                            contentView.setIsLoading(false);
                            loadingView.setVisibility(View.GONE);
                            ((BaseActivity) mContext).dismissProgressDialog();
                        }

                    }

                    @Override
                    public void onEmptyData() {
                        contentView.setIsLoading(false);
                        loadingView.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Request Team Icons
     */
    private void requestTeamIcons() {
        // Fetches all team icons and caches them through CacheUtil. isFetchingIcons stops a second
        // request while it is set; it is cleared on failure, on a null result and after
        // destruction.
        if (!isFetchingIcons) {
            isFetchingIcons = true;
            TLog.i("ScheduleAllActivity", "getAllTeamIcons");
            RequestSender.getInstance().sendGetTeams(new ResponseCallback<ArrayList<TeamIconBean>>() {
                @Override
                public void onSuccess(ArrayList<TeamIconBean> result) {
                    if (mContext == null) {
                        isFetchingIcons = false;
                        return;
                    }
                    if (result != null) {
                        TLog.d("ScheduleAllActivity", "result != null");
                        TeamIcons icons = new TeamIcons();

                        Map<String, TeamInfo> infos = new HashMap<>();
                        for (TeamIconBean icon : result) {
                            // Each team name maps to its pc icon when present, else to its plain
                            // icon; a repeated name keeps the last entry because HashMap.put
                            // replaces it.
                            TeamInfo info = new TeamInfo(icon.getName(),
                                    TextUtils.isEmpty(icon.getPc_icon()) ? icon.getIcon()
                                            : icon.getPc_icon());
                            infos.put(icon.getName(), info);
                        }
                        icons.setTeamicons(infos);
                        // Stored globally, so later loads find icons in CacheUtil and skip this
                        // request.
                        CacheUtil.setTeamIcons(icons);

                        // 刷新列表中的图标显示
                        if (contentView.hasFocus()) {
                            // If the game list has focus, the adapter's focus marker is moved back
                            // to the remembered row, and focus is parked on focusAssistView while
                            // every row is rebound.
                            int position = focusPositions[0]; // 针对焦点位置做校正
                            if (position != -1) {
                                scheduleAdapter.setItemFocusedPosition(position);
                            }
                            focusAssistView.setFocusable(true);
                            focusAssistView.requestFocus();
                        }
                        scheduleAdapter.refreshTeamIconMap();
                        // The old focused row view is dropped because notifyDataSetChanged rebinds
                        // all rows.
                        focusedItemView = null; // 清除当前焦点View绑定
                        scheduleAdapter.notifyDataSetChanged();
                    } else {
                        isFetchingIcons = false;

                    }
                }

                @Override
                public void onFail(ErrorResponseModel errorResponseModel) {
                    // Failure clears the flag so that the next load can try again.
                    isFetchingIcons = false;
                    if (mContext == null) {

                    }
                }
            });
        }
    }


    /**
     * 矫正日期位置
     */
    private void focusDateRow(GameItem item) {

        // Highlights the date row that matches a game's day and scrolls the date column around it.
        // It runs when the game's day differs from the selected one or when the adapter asks for a
        // refresh, and only visible date rows are examined.
        if (dateAdapter != null) {
            if (!TextUtils.equals(item.markName, dateAdapter.getCurrentMarkName()) || dateAdapter.isNeedRefresh()) {
                TLog.d("ScheduleAllActivity", "requestFocusRecyclerView-item=" + item.markName + "," + dateAdapter.getCurrentMarkName());

                // The refresh request is consumed before the scan.
                dateAdapter.setIsRefresh(false);
                if (dateListView != null) {
                    int count = dateListView.getChildCount();
                    int dl = dateListView.getHeight();
                    for (int i = 0; i < count; i++) {
                        View child = dateListView.getChildAt(i);
                        if (child != null) {
                            // 1.获取数据对象
                            View arrow = child.findViewById(R.id.base_item_arrow);
                            TextView view = (TextView) child.findViewById(R.id.base_item_txt);
                            if (child.getTag() instanceof DateInfo) {
                                DateInfo date = (DateInfo) child.getTag();
                                String dateString = date.getDayString();
                                if (TextUtils.equals(item.markName, dateString)) {
                                    TLog.d("ScheduleAllActivity", "requestFocusRecyclerView-item=" + item.markName + "," + child);
                                    // If the row ends below the middle of the date list (dl >> 1
                                    // is half its height), the following row is scrolled into
                                    // view, otherwise the previous one; height 600 and bottom 400
                                    // give 400 > 300, so position + 1.
                                    dateListView.scrollToPosition((child.getBottom() > (dl >> 1)) ? date.getPosition() + 1 : date.getPosition() - 1);
                                    // Only the matching row stays focusable, so focus moving left
                                    // from the game list can only land on the selected date among
                                    // the visible rows.
                                    dateListView.getChildAt(i).setFocusable(true);

                                    // 设置箭头图标的无焦点状态
                                    arrow.setVisibility(View.VISIBLE);
                                    view.setTextColor(view.getResources().getColor(R.color.white_f2f2f2));
                                    view.setTypeface(Typeface.DEFAULT_BOLD);

                                    // The adapter's selection is updated, so later calls for the
                                    // same day see it as current and skip the scan.
                                    dateAdapter.setCurrentMarkName(dateString);
                                    dateAdapter.setSelectedItemView(child);
                                    dateAdapter.setCurrentDateInfo(date);
                                } else {
                                    // Other rows become non-focusable and are drawn dim, without
                                    // the arrow.
                                    dateListView.getChildAt(i).setFocusable(false);
                                    arrow.setVisibility(View.INVISIBLE);
                                    view.setTextColor(view.getResources().getColor(R.color.white_f2f2f2_40));
                                    view.setTypeface(Typeface.DEFAULT);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载邻近日期的数据
     *
     * @param direction true为正向滚动
     * @return 是否正在加载
     */
    private boolean loadAdjacentDates(GameItem item, int index, boolean direction) {
        // Loads the day next to index in the scroll direction (index + 1 forward, index - 1
        // backward) unless it is cached or out of range; returns true when a load started or one
        // is already running.
        int len = dateInfos.size();
        boolean loading = false;
        if (len == 0) {
            return loading;
        }
        // A load already in flight counts as loading, and nothing new is started.
        if (contentView.isLoading()) { // 在loading时不应再发起请求
            return true;
        }
        // Forward clamps to the last date; backward clamps start to 0 while end stays index - 1.
        // So index 0 backward gives 0..-1, an empty range, and index 13 forward with 14 dates
        // gives 13..13.
        final int start = direction ? Math.min(index + 1, len - 1) : Math.max(index - 1, 0);
        final int end = direction ? Math.min(index + 1, len - 1) : Math.min(index - 1, len - 1);

        // An empty range loads nothing, so the preload flag is released here.
        if (start > end) { // 发生在滚动越界时
            isPreloading = false;
        }
        for (int i = start; i <= end; i++) {
            DateInfo date = dateInfos.get(i);
            boolean flag = allSchedule.containsKeyInMap(date.getDayString());
            // A cached day needs no request, so the flag is released as well.
            if (flag) { // 再度放弃本次滚动事件
                isPreloading = false;
            }
            // The result reflects only the first day of the range: true when that day was not
            // cached.
            loading = (start == i) ? !flag : loading;

            if (date != null && !flag) {
                loadItemPosition(item, fromSource, date.getIndex(), date.getIndex(), date, direction);
            }
        }
        return loading;
    }

    /**
     * Game row view that last gained focus; a right press from the date column refocuses it. It is
     * cleared whenever rows are rebuilt or a date is picked.
     */
    private View focusedItemView;

    /**
     * True until the first right press from the date column; that press may jump to the adapter's
     * default focus row when today is selected.
     */
    private boolean isFirstFocus = true;

    /**
     * Watches left and right presses before normal handling, and always passes the event on to
     * super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();

        if (action == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT: // 清除赛程列表的焦点位置
                    // Leaving the game list: the adapter's focus marker is cleared, and [3] = -1
                    // records the date column as focus owner.
                    scheduleAdapter.setItemFocusedPosition(-1);
                    focusPositions[3] = -1;
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT: // 从左侧回到赛程列表
                    // Only presses from the date column are redirected; right presses inside the
                    // game list fall through to normal focus search.
                    if (dateListView.hasFocus()) {
                        focusPositions[3] = 1;
                        // A remembered game row is made focusable and focused directly.
                        if (focusedItemView != null) {
                            focusedItemView.setFocusable(true);
                            focusedItemView.requestFocus();
                        } else if (dateAdapter != null) {
                            // runOnUiThread runs the block at once when called on the main thread,
                            // so the chosen row requests focus before super handles the event.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String currentDay = dateAdapter.getCurrentMarkName();
                                    String now = DateUtils2.format2(DateUtils2.now(), "");
                                    // First entry while the selected date equals DateUtils2's
                                    // formatted current date: scroll to the adapter's default
                                    // focus row and focus it if it is laid out.
                                    if (isFirstFocus && scheduleAdapter != null && !TextUtils.isEmpty(now) && now.equals(currentDay) && contentView != null) {
                                        int position = scheduleAdapter.getDefaultFocusPosition();
                                        isFirstFocus = false;
                                        contentView.scrollToPosition(position);
                                        View child = contentLayoutManager.findViewByPosition(position);
                                        if (child != null) {
                                            child.requestFocus();
                                        }
                                    } else {
                                        // Otherwise the remembered row [0] is used, or else the
                                        // row after the day's header, so a header at 12 gives 13.
                                        int position = (focusPositions[0] != -1) ? focusPositions[0] :
                                                allSchedule.getCurrentDatePosition(currentDay) + 1;
                                        View child = contentLayoutManager.findViewByPosition(position);
                                        if (child != null) {
                                            child.requestFocus();
                                        }
                                    }
                                }
                            });
                        }
                    }
                    break;
            }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 日期列表的回调
     */
    private class DateFocusCallback implements ScheduleAllListAdapter.AdapterListener {
        /**
         * Pressing a key on a date row, or clicking it, drops the remembered game focus and shows
         * that day from the cache or the network.
         */
        @Override
        public void onKey(View v, int position, KeyEvent event, DateInfo date) {
            focusedItemView = null;
            resetFocusPositions();
            loadDateByKey(fromSource, date);
        }

        @Override
        public void onFirstKey(View v, int keyCode, KeyEvent event) {
            // the adapter never calls it
        }

        @Override
        public void onItemClicked(View v, ScheduleAllListAdapter.ViewHolder holder, DateInfo dateInfo) {
            resetFocusPositions();
            loadDateByKey(fromSource, dateInfo);
        }

        /**
         * On gaining focus, all date rows become focusable again, the row is drawn bold without
         * its arrow, and a layout pass left pending by the game list runs. On losing focus to the
         * game list, the other rows stop being focusable and this one shows the arrow; losing
         * focus elsewhere dims it.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus, ScheduleAllListAdapter.ViewHolder holder) {
            TLog.d("ScheduleAllActivity", "onFocusChange-hasFocus=" + hasFocus + "" + v);
            if (hasFocus) {
                // The first date row that ever gains focus is recorded in focusHelper.
                if (!focusHelper.hasFirstFocusedItemView()) {
                    focusHelper.setFirstFocusedItemView(v);
                }
                focusState = FOCUS_STATE_ACTIVE;
                statusBarFragment.setFocusBlocked(true);
                scheduleAdapter.changeRecyclerViewUnFocusView(contentView, 4);

                // focusDirty was set when focus moved into the game list; the game list is laid
                // out again once, and then the flag clears.
                if (focusDirty) {
                    focusDirty = false;
                    contentView.requestLayout();
                }

                for (int i = 0; i < dateListView.getChildCount(); i++) {
                    dateListView.getChildAt(i).setFocusable(true);
                }
                holder.arrow.setVisibility(View.INVISIBLE);
                holder.tv.setTextColor(v.getResources().getColor(R.color.white_f2f2f2));
                holder.tv.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                TLog.d("ScheduleAllActivity", "onFocusChange-mContent.hasFocus=" + contentView.hasFocus());
                if (contentView.hasFocus()) {
                    scheduleAdapter.changeRecyclerViewUnFocusView(contentView, 0);
                    focusDirty = true;
                    for (int i = 0; i < dateListView.getChildCount(); i++) {
                        if (dateListView.getChildAt(i) != v) {
                            dateListView.getChildAt(i).setFocusable(false);
                        } else {
                            TLog.d("ScheduleAllActivity", "onFocusChange-unFocus--==--");
                        }
                    }
                    holder.arrow.setVisibility(View.VISIBLE);
                    holder.tv.setTextColor(v.getResources().getColor(R.color.white_f2f2f2));
                } else {
                    holder.tv.setTextColor(v.getResources().getColor(R.color.white_f2f2f2_40));
                    holder.tv.setTypeface(Typeface.DEFAULT);
                }
            }
        }
    }

    /**
     * Set when a date row loses focus to the game list, and cleared when a date row regains focus,
     * at which point contentView.requestLayout() runs.
     */
    private boolean focusDirty = false;

    /**
     * 赛程列表的回调
     */
    private class ScheduleItemClickListener implements AllScheduleContentAdapter.OnItemClickListener {
        /**
         * Records the clicked position for onResume, sends a click statistics event built from the
         * game's upi and section id, and opens the game's detail page stamped with the click time.
         */
        @Override
        public void onItemClick(View v, int position) {
            lastClickedPosition = position;

            GameItem item = (GameItem) v.getTag();

            long now = System.currentTimeMillis();

            String pgTitle = "";
            Map<String,String> pgTitleMap = new HashMap<>();
            pgTitleMap.put("pgtitle", pgTitle);
            String pgTitleJson = ClickSA.getPageId(pgTitleMap);

            String posTitle = ClickSA.getScheduleUpi(item,true);

            Map<String,String> posTitleMap = new HashMap<>();
            posTitleMap.put("section_id", item.sectionId);
            String posTitleJson = ClickSA.getVdid(posTitleMap,posTitle);

            //基础数据统计
            ClickSA.sendClickEvent(v.getContext(), pgTitleJson, "", posTitle,posTitleJson);
            PlayVideoUtil.playOnDetailPage(mContext, item, BipDetailKeyLog.FROME_TYPE.SCHEDULE, now);
        }

        @Override
        public void onItemLongClick(View v, int position) {

        }

        /**
         * A newly focused game row makes the game list the focus owner, syncs the date column to
         * its day and stores focusPositions: [0] row position, [1] index within the day, [2]
         * distance from the first fully visible row.
         */
        @Override
        public void onFocusChange(View view, boolean gainFocus, int position, GameItem item) {
            if (gainFocus) {
                focusState = FOCUS_STATE_ACTIVE;
                scheduleAdapter.changeRecyclerViewUnFocusView(contentView, 0);
                scheduleAdapter.changeRecyclerViewDateUnFocusView(contentView, item);
                statusBarFragment.setFocusBlocked(true);
                focusDateRow(item);

                focusedItemView = view;

                focusPositions[0] = position;
                focusPositions[1] = item.itemIndex;
                // Clamped to at least 1; e.g. position 8 with first fully visible row 8 gives 1,
                // not 0.
                focusPositions[2] = Math.max(position - contentLayoutManager.findFirstCompletelyVisibleItemPosition(), 1);
            }
        }

        /**
         * Edge key from the game list: asks loadAdjacentDates for the neighbouring day of the
         * selected date and returns its result; with no selected date it returns true without
         * loading.
         */
        @Override
        public boolean onKey(View view, GameItem item, boolean direction) {
            DateInfo date = dateAdapter.getCurrentDateInfo();
            int dateIndex = (date == null) ? -1 : date.getPosition();
            if (date != null) {
                return loadAdjacentDates(item, dateIndex, direction);
            }
            return true;
        }

        /**
         * Focus leaves the list for the status bar: status bar focus is unblocked, the view is
         * handed to it, the remembered positions are reset, and focusState becomes 3, which
         * restoreFocus checks.
         */
        @Override
        public void onFirstKey(View view, int position, KeyEvent event) {
            statusBarFragment.setFocusBlocked(false);
            statusBarFragment.onChildRequestFocus(view);
            resetFocusPositions();
            focusState = 3;
        }
    }


    /**
     * 矫正日期开始的索引[与边界相关]
     */
    private static int clampStart(int start) {
        // Lowest day index the loaders request; -7 equals startDay 0 minus 7.
        return Math.max(start, -7);
    }

    /**
     * 矫正日期结束的索引[与边界相关]
     */
    private static int clampEnd(int end) {
        // Highest day index the loaders request; 6 equals startDay 13 minus 7.
        return Math.min(6, end);
    }

    /**
     * Forgets the remembered game row and marks the game list ([3] = 1) as focus owner; onCreate
     * overrides [3] afterwards.
     */
    private void resetFocusPositions() {
        focusPositions[0] = -1;
        focusPositions[1] = -1;
        focusPositions[2] = -1;
        focusPositions[3] = 1;
    }

    /**
     * 数据加载完成后复位焦点
     */
    private void restoreFocus() {
        // Posted to the date list so it runs after the new adapters are laid out. With focusState
        // 2 or 3, the status bar is told that focus was cleared from date list child 0 or game
        // list child 1, and for 3 the date column is synced to game 1.
        dateListView.post(new Runnable() {
            @Override
            public void run() {
                if (statusBarFragment != null) {
                    if (focusState == 2) {
                        statusBarFragment.onChildFocusCleared(dateListView.getChildAt(0));
                    } else if (focusState == 3) {
                        statusBarFragment.onChildFocusCleared(contentView.getChildAt(1));
                        focusDateRow(scheduleAdapter.getGameList().get(1));
                    }
                }
            }
        });
    }
    /**
     * Returns null while serviceConnection is null; the loaders skip their request in that case.
     */
    @Override
    public ScheduleDataService getScheduleDataService() {
        return (serviceConnection != null) ? serviceConnection.getScheduleDataService() : null;
    }


    /**
     * BIND_AUTO_CREATE starts the service if needed; message 2 polls isConnecting() on the
     * connection until the bind completes.
     */
    public void bindScheduleService() {
        Intent intent = new Intent(this, ScheduleDataService.class);
        serviceConnection = new ScheduleServiceConnection();
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
    }


    /**
     * Pairs with bindScheduleService and is called from onDestroy.
     */
    public void unbindScheduleService() {
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }


    // ************************************************************************
    // 以下为布局相关的辅助类

    /**
     * 跟随焦点赛程列表
     */
    private class ScheduleLayoutManager extends MyLinearLayoutManager {
        /**
         * Scaled pixel margins used when a focused row asks to be scrolled on screen:
         * defaultOffset applies when the row above is not laid out, and smallOffset or largeOffset
         * is subtracted from that row's height depending on heightThreshold.
         */
        private int defaultOffset = 0;
        private int smallOffset = 0;
        private int largeOffset = 0;
        private int heightThreshold = 0;

        public ScheduleLayoutManager(Context context, int orientation) {
            super(context, orientation);
            defaultOffset = SizeUtil.getInstance(context).scale(160);
            heightThreshold = SizeUtil.getInstance(context).scale(140);
            smallOffset = SizeUtil.getInstance(context).scale(28);
            largeOffset = SizeUtil.getInstance(context).scale(20);
        }

        private final Rect tempRect = new Rect();
        /**
         * Widens the rectangle a focused row asks to show, so that the row above it stays visible,
         * and adds heightThreshold below it.
         */
        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                     boolean immediate, boolean focusedChildVisible) {
            View item = findViewByPosition(getPosition(child) - 1);

            int offset = defaultOffset;
            if (item != null) {
                int height = item.getHeight(); //表明父日期标签(Header)存在其上
                // Tall rows above lose largeOffset and short ones lose smallOffset: in scaled
                // units, a row of height 150 above gives 150 - 20 = 130, and one of height 100
                // gives 100 - 28 = 72.
                offset = (height > heightThreshold) ? height - largeOffset : height - smallOffset;
            }
            // While the list reports a pending load, the rectangle is left unchanged, so only the
            // default scroll applies.
            if (!contentView.isLoadPending()) {
                rect.top -= offset;
                rect.bottom += heightThreshold; //下方有细微位移
            }
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }

         /**
             * 由于分组标签的存在，避免焦点往日期标签走的方法
             */
        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            // For up and down moves from a list row, checks the neighbouring position; if it is a
            // header (GameItem type 1), the row beyond it becomes the target. If the target is not
            // laid out, focus stays on the current row, and other directions go to the default
            // search.
            View target = focused;
            if (focused != null && focused.getLayoutParams() instanceof RecyclerView.LayoutParams
                    && (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN)) {
                int count = getItemCount();
                int position = getPosition(focused);
                // E.g. focus at 5 moving up checks 4, and if 4 is a header, 3 becomes the target.
                position += (direction == View.FOCUS_UP) ? -1 : 1;
                if (position >= 0 && position < count) {
                    View header = findViewByPosition(position);
                    int targetPosition = position;
                    if (header != null && (header.getTag() instanceof GameItem)) {
                        GameItem item = (GameItem) header.getTag();
                        if (item.type == 1) {
                            // 跳过日期标签
                            targetPosition = (direction == View.FOCUS_UP) ? position - 1 : position + 1;
                        }
                    }
                    View view = findViewByPosition(targetPosition);
                    if (view != null) {
                        target = view;
                    }
                }
            } else {
                target = super.onInterceptFocusSearch(focused, direction);
            }
            return target;
        }
    }

    /**
     * 跟随焦点日程列表
     */
    private static class ListLinearLayoutManager extends MyLinearLayoutManager {
        /**
         * Scaled margins added above and below a focused date row, so neighbouring dates stay
         * visible while the column follows focus.
         */
        private int topOffset = 0;
        private int bottomOffset = 0;

        public ListLinearLayoutManager(Context context) {
            super(context);
            topOffset = SizeUtil.getInstance(context).scale(100);
            bottomOffset = SizeUtil.getInstance(context).scale(100);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
            rect.top -= topOffset;
            rect.bottom += bottomOffset;
            return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }
    }

    /**
     * Creates an empty DefaultVoiceControlAction in defaultVoiceAction on first use, then returns
     * the base class result.
     */
    @Override
    public VoiceControlAction getVoiceActionProxy() {
        if(defaultVoiceAction==null){
            defaultVoiceAction = new DefaultVoiceControlAction(){
            };
        }

        return super.getVoiceActionProxy();

    }

    /**
     * Reports resume or pause to StatisticsAgent with the base class map, adding a curl entry
     * taken from a new, empty StringBuilder.
     */
    @Override
    protected void setSaPageAction(boolean isonResume) {

        Map<String ,String> saMap = getSaMap();
        StringBuilder stringBuilder=new StringBuilder();
        saMap.put("curl",stringBuilder+"");
        TLog.w("ott_statistics setSaPageAction", "ScheduleAllActivity onResume: "+isonResume);
        TLog.w("ott_statistics setSaPageAction", "ScheduleAllActivity stringBuilder: "+ stringBuilder.toString());

        StatisticsAgent.onPageAction(this,
                isonResume? StatisticConstant.DataType.ONRESUME :StatisticConstant.DataType.ONPAUSE , saMap);
    }
}
