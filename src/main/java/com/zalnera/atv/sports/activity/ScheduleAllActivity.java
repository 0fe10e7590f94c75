/*
 * Shows the all-schedule page: a competition list on one side and a content container that shows
 * one fragment per list position, with fragments cached by position. When a list row gains focus,
 * the row, its position and its competition ids are stored and switchFragmentTask is posted 300 ms
 * later. That task creates or reuses the fragment for the position, using ScheduleAllFragment for
 * 0 and ScheduleSeasonFragment for the others, then shows it, hides the previous one and updates
 * currentTabIndex. While resumed, a long-connection client pushes live-match JSON and connection
 * status to the fragment at currentTabIndex, and onPause detaches and disconnects it. A right
 * press inside the list is handed to the current fragment, and any other key goes to the fragment
 * first.
 */
package com.zalnera.atv.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selterel.chat.WsStatus;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.livecenter.LiveMatchBean;
import com.zalnera.atv.common.u.ChatStatusListener;
import com.zalnera.atv.common.u.LongConnectManager;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.activity.home.ScheduleServiceConnection;
import com.zalnera.atv.sports.activity.home.ScheduleServiceProvider;
import com.zalnera.atv.sports.schedule.ScheduleCompetitionAdapter;
import com.zalnera.atv.sports.callback.FocusCallback;
import com.zalnera.atv.sports.schedule.fragment.ScheduleAllFragment;
import com.zalnera.atv.sports.schedule.fragment.ScheduleBaseFragment;
import com.zalnera.atv.sports.schedule.fragment.ScheduleSeasonFragment;
import com.zalnera.atv.sports.server.ScheduleDataService;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部赛程页，包含赛事列表和赛程内容
 *
 */
public class ScheduleAllActivity extends BaseActivity implements ScheduleServiceProvider {
    /**
     * 按赛事位置缓存的Fragment
     */
    private SparseArray<ScheduleBaseFragment> fragmentCache = new SparseArray<>(9);
    private RecyclerView competitionList;
    private ScheduleCompetitionAdapter competitionAdapter;
    private LongConnectManager wsClient;
    private Gson gson;
    /**
     * The list row the last switch ran for, used both to skip repeated switches and to restore
     * focus in requestCurrentFocus.
     */
    private View lastFocusedView;
    /**
     * Cache key of the fragment now shown, starting at 0 to match the ScheduleAllFragment added in
     * initViews; the socket callbacks and key dispatch address the fragment through it.
     */
    private int currentTabIndex;
    /**
     * The pending fields are written by the focus listener and read later by switchFragmentTask.
     */
    private View pendingView;
    private int pendingPosition;
    private String[] pendingCompetitionIds;
    private ScheduleServiceConnection dataHolder;
    private ScheduleBaseFragment currentFragment;

    /**
     * 切换到当前焦点赛事对应的Fragment
     */
    private Runnable switchFragmentTask = new Runnable() {
        @Override
        public void run() {
            // Refocusing the row that was already switched to does nothing.
            if (lastFocusedView == pendingView) return;

            lastFocusedView = pendingView;
            currentFragment = fragmentCache.get(pendingPosition);
            if (currentFragment == null) {
                if (pendingPosition == 0) {
                    currentFragment = new ScheduleAllFragment();
                } else {
                    currentFragment = new ScheduleSeasonFragment();
                    // A new season fragment receives the first competition id of its row through
                    // onScheduleError.
                    currentFragment.onScheduleError(pendingCompetitionIds[0]);
                }
                fragmentCache.put(pendingPosition, currentFragment);
            }

            // The commit is asynchronous, so a fragment that has just been added is usually not
            // visible yet and goes on to the show/hide step.
            if (!currentFragment.isAdded()) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(ViewIdConstants.schedule_content_fl_container, currentFragment)
                        .commit();
            }
            // For example, the first time row 0 gains focus, its cached ScheduleAllFragment is
            // already visible, so the method returns here with currentTabIndex still 0.
            if (currentFragment.isVisible()) return;

            // The previous fragment gets onPause, then it is hidden and the new one shown in a
            // single transaction, and only after that does currentTabIndex move to the new
            // position.
            fragmentCache.get(currentTabIndex).onPause();
            getSupportFragmentManager()
                    .beginTransaction()
                    .show(currentFragment)
                    .hide(fragmentCache.get(currentTabIndex))
                    .commit();
            currentTabIndex = pendingPosition;
        }
    };

    /**
     * 构建统计参数
     */
    private Map<String, String> buildStatParams() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("sdknm", "tvsports");
        return paramMap;
    }

    private String getCompetitionId() {
        Intent intent = getIntent();
        // Prefers the pptv_sports_id extra and falls back to sdsp_competition_id, returning null
        // if neither is present.
        String competitionId = intent.getStringExtra("pptv_sports_id");
        if (TextUtils.isEmpty(competitionId)) {
            competitionId = intent.getStringExtra("sdsp_competition_id");
        }
        return competitionId;
    }

    /**
     * 注册“竞赛”区域的焦点事件监听
     */
    private void registerFocusListener() {
        competitionAdapter.setListener(new FocusCallback() {
            @Override
            public void onSelectionChanged(View view, boolean b, int position, String[] data) {
                LogUtil.debug("ScheduleAllActivity", "onItemFocusChange() View=" + view + ", hasFocus=" + b +
                        ", position=" + position + ", competitionIds=" + Arrays.toString(data));

                // Focus changes are ignored while isStopped is set.
                if (isStopped) return;

                // Only focus gain counts. Removing the posted task before posting it again means
                // rapid moves across rows end in a single switch, run 300 ms after the last focus
                // gain.
                if (b) {
                    pendingView = view;
                    pendingPosition = position;
                    pendingCompetitionIds = data;
                    view.removeCallbacks(switchFragmentTask);
                    view.postDelayed(switchFragmentTask, 300);
                }
            }
        });
    }

    /**
     * 初始化页面组件
     */
    private void initViews() {
        // LOGO
        AsyncImageView logoImage = (AsyncImageView) findViewById(ViewIdConstants.specific_item_logo);
        logoImage.setImageUrlWithPlaceholder(null, SportsDrawables.icon_schedule);

        // TITLE
        TextView titleText = (TextView) findViewById(ViewIdConstants.specific_item_title);
        titleText.setText(getResources().getString(TextResourceIds.sport_schedule_table_title));

        // COMPETITION
        competitionList = (RecyclerView) findViewById(ViewIdConstants.specific_item_competition);
        competitionList.setLayoutManager(new LinearLayoutManager(this));
        competitionAdapter = new ScheduleCompetitionAdapter();
        // Preselects the competition whose id the intent supplied.
        competitionAdapter.setSelectedId(getCompetitionId());
        competitionList.setAdapter(competitionAdapter);

        // 清除已缓存和残留的Fragment
        fragmentCache.clear();
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (!fragmentList.isEmpty()) {
            for (Fragment fragment : fragmentList) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        }
        // INIT CONTENT——默认初始化全部赛程Fragment
        ScheduleAllFragment fragment = new ScheduleAllFragment();
        // Position 0 always holds the all-schedule fragment, which is what the initial
        // currentTabIndex of 0 refers to.
        fragmentCache.put(0, fragment);
        getSupportFragmentManager()
                .beginTransaction()
                .add(ViewIdConstants.schedule_content_fl_container, fragment)
                .commit();
    }

    /**
     * 建立WebSocket
     */
    private void connectWebSocket() {
        // When the application channel equals this value, no connection is made.
        if ("150007".equals(BaseApplication.sChannel)) {
            return;
        }

        // The client is created once and reused; the listener is set again on each connect because
        // onPause clears it.
        if (wsClient == null) wsClient = LongConnectManager.create();
        wsClient.setListener(new ChatStatusListener() {
            @Override
            public void onMessage(final String json) {
                // Messages are moved onto the UI thread before they are parsed and passed to a
                // fragment.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLiveMatchData(json);
                    }
                });
            }

            @Override
            public void onError(String json) {
                // An error marks the current fragment as not connected, and a status change passes
                // true only for CONNECTED.
                fragmentCache.get(currentTabIndex).setLongConnect(false);
            }

            @Override
            public void onStatusChanged(WsStatus status) {
                fragmentCache.get(currentTabIndex).setLongConnect(status.equals(WsStatus.CONNECTED));
            }
        });
        wsClient.connect("10000");
    }

    /**
     * 处理长连接返回的内容
     */
    private void onLiveMatchData(String json) {
        // A single Gson instance is created on first use and then reused.
        if (gson == null) {
            gson = new Gson();
        }
        LiveMatchBean bean = gson.fromJson(json, LiveMatchBean.class);
        // Nothing is forwarded when the bean, its data or its list is null, or when the list is
        // empty; otherwise the list and its size go to the current fragment.
        if (bean != null && bean.getData() != null) {
            LiveMatchBean.DataBean data = bean.getData();
            if (data != null) {
                if (data.getList() != null) {
                    List<LiveMatchBean.DataBean.ListBean> list = data.getList();
                    int size = list.size();
                    // 有数据返回，才刷新
                    if (size == 0) return;

                    fragmentCache.get(currentTabIndex).onScheduleLoaded(list, size);
                }
            }
        }
    }

    @Override
    protected void sendPageAction(boolean isResume) {
        // Sends the base page parameters with curl set to the page title, as an ONRESUME or
        // ONPAUSE record chosen by isResume, plus the sdknm parameters from buildStatParams.
        Map<String, String> paramMap = buildPageParams();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=全部赛程页");
        paramMap.put("curl", stringBuilder.toString());

        LogUtil.warn("ott_statistics setSaPageAction", "ScheduleAllActivity onResume: " + isResume);
        LogUtil.warn("ott_statistics setSaPageAction", "ScheduleAllActivity stringBuilder: " + stringBuilder.toString());

        StatisticsTools.setTypeParams(this,
                isResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE,
                paramMap, buildStatParams());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_schedule_all);
        // initViews must run before registerFocusListener because it creates competitionAdapter.
        initViews();
        // 注册“竞赛”区域的焦点事件监听
        registerFocusListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.info("ScheduleAllActivity", "onSaveInstanceState");
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        if (currentFragment != null) {
            currentFragment.onNetworkConnected();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is cleared before disconnecting so that no callback reaches a fragment
        // while paused; onResume connects again.
        if (wsClient != null) {
            wsClient.setListener(null);
            wsClient.disconnect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectWebSocket();
    }

    /**
     * 恢复上次“竞赛区”的焦点
     */
    public void requestCurrentFocus() {
        if (lastFocusedView != null) lastFocusedView.requestFocus();
    }

    /**
     * 点击右键聚焦比赛列表
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A non-null focused child means focus is inside the competition list. There a right-press
        // down tags the row "focused", asks the current fragment to refresh and consumes the
        // event. Elsewhere the current fragment gets the event first, and only unconsumed events
        // reach the default dispatch.
        View childFocused = competitionList.getFocusedChild();
        if (childFocused != null) {
            int action = event.getAction();
            int keyCode = event.getKeyCode();
            if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                childFocused.setTag("focused");
                fragmentCache.get(currentTabIndex).onScheduleRefresh();
                return true;
            }
        } else {
            if (fragmentCache.get(currentTabIndex).handleKeyEvent(event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public ScheduleDataService getScheduleService() {
        // Returns null when no service holder is set.
        if (dataHolder != null) {
            return dataHolder.getService();
        }
        return null;
    }

    /**
     * 启动ScheduleAllActivity
     */
    public static void start(Context context, String whereFrom) {
        // Delegates to startFromSchedule with a null position, which in turn calls startWithParams
        // with a null playingId.
        startFromSchedule(context, null, whereFrom);
    }

    /**
     * 启动赛程页
     */
    public static void startFromSchedule(Context context, String position, String whereFrom) {
        startWithParams(context, null, position, whereFrom);
    }

    /**
     * 带参数启动赛程页
     */
    public static void startWithParams(Context context, String playingId, String position, String whereFrom) {
        Intent intent = new Intent(context, ScheduleAllActivity.class);
        intent.putExtra("TRANSMIT_MODE", "android.intent.action.PPTV_GAME_SCHEDULE");
        // Stored under pptv_sports_id, which getCompetitionId reads to preselect the competition.
        intent.putExtra("pptv_sports_id", playingId);
        intent.putExtra("schedule_position", position);
        intent.putExtra("where_from", whereFrom);
        context.startActivity(intent);
    }
}
