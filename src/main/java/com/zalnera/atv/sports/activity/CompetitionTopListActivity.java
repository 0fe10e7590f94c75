/*
 * Shows competition ranking tables for a remote-controlled TV screen in three columns: a tab
 * column (score, goal and assist lists), a column of competitions fetched from the server, and a
 * right-hand list of table rows. onCreate reads the intent extras, initViews wires adapters and
 * key and focus listeners, and loadData fetches the competition list, picks the selected entry and
 * calls loadTabData, which dispatches to loadScoreData or loadGoalOrAssist. Moving focus to
 * another tab or competition updates tabType or competitionId and reloads the list; competition
 * changes are debounced through handler message 500. Every list callback drops its response if
 * competitionId or tabType changed after the request was sent. Dwell times are measured from
 * focusTime and switchTime and reported through BipCompetitionDataLog, and page events through
 * StatisticsTools.
 */
package com.zalnera.atv.sports.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.sport.toplist.CompetitionListData;
import com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData;
import com.zalnera.atv.common.bean.sport.toplist.ScoreTopListData;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.adapter.ClubAdapter;
import com.zalnera.atv.sports.adapter.GoalAssistAdapter;
import com.zalnera.atv.sports.adapter.TopListAdapter;
import com.zalnera.atv.sports.adapter.TopListAdapter2;
import com.zalnera.atv.sports.bip.BipCompetitionDataLog;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.utils.DialogUtils;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.model.toplist.CompetitionListModel;
import com.zalnera.atv.sports.model.toplist.GoalAssistListModel;
import com.zalnera.atv.sports.model.toplist.ScoreTopListModel;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;
import com.zalnera.atv.sports.tracking.ClickStatReporter;
import com.zalnera.atv.sports.tracking.StatisticsReporter;
import com.zalnera.atv.sports.view.MyLinearLayoutManager;
import com.zalnera.atv.sports.widget.TVRecyclerView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *  数据榜单界面
 *
 */
public class CompetitionTopListActivity extends BaseActivity implements ViewTreeObserver.OnGlobalFocusChangeListener {

    private final String TAG = CompetitionTopListActivity.class.getSimpleName();

    /**
     * 跳转类型：积分榜、射手榜、助攻榜
     */
    private int tabType = -1;

    /**
     * 赛事id
     */
    public int competitionId = -1;

    /**
     * 赛事名称
     */
    private String competitionName = "-1";

    /**
     * 榜单标题栏
     */
    private View dataTitle;

    /**
     * 淘汰赛标题
     */
    private View knockoutListTitle;

    /**
     * 积分榜
     */
    private View scoreListTitle;

    /**
     * 射手榜
     */
    private View goalListTitle;

    /**
     * 助攻榜
     */
    private View assistListTitle;

    /**
     * 全局加载动画
     */
    private View globalLoadingBar;

    /**
     * 数据加载失败
     */
    private View hintFailed;

    /*
    * 数据加载失败icon
    * */
    private View hintIcon;

    /*
    * 数据加载失败文案
    * */
    private TextView hintContent;


    /**
     * Made visible in the competition-list success callback, even when that response carries no
     * data.
     */
    private View competitionContent;

    /**
     * Hosts either topAdapter (score tab) or goalAdapter (goal and assist tabs); the load
     * callbacks swap the adapter, and the item decoration and scroll code check which one is
     * attached.
     */
    private TVRecyclerView topRecyclerView;
    /**
     * Competition column; its child views carry their adapter position as an Integer default tag,
     * which the key handlers cast to find the selected child.
     */
    private TVRecyclerView clubRecyclerView;
    /**
     * Queried for first and last visible positions when deciding whether a focus move should
     * scroll its list.
     */
    private LinearLayoutManager topLayoutManager;
    private LinearLayoutManager clubLayoutManager;

    /**
     * Built over rankList, the same list object that loadScoreData clears and refills, so
     * re-attaching the adapter shows the new rows.
     */
    private TopListAdapter2 topAdapter;
    /**
     * Starts empty and receives its rows through setData in loadGoalOrAssist.
     */
    private GoalAssistAdapter goalAdapter;
    /**
     * Constructed with the unfiltered competitionList, then given the filtered list through
     * setClubs once the request succeeds.
     */
    private ClubAdapter clubAdapter;
    /**
     * Tab column; each child gets its tab type as an Integer default tag in buildTabs, and several
     * handlers read that tag back.
     */
    private LinearLayout tabLayout;

    /**
     * 积分榜数据
     */
    private List<ScoreTopListData.StagesData.RanksData.RankBean> rankList = new ArrayList<>();
    /**
     * 赛事列表
     */
    private List<CompetitionListData.CompetionList> competitionList = new ArrayList<>();
    /**
     * tab列表
     */
    private List<BaseHolder> tabItems = new ArrayList<>();

    /**
     * 榜单中上次获得焦点的view
     */
    private View focusedTabView;

    /**
     * 赛事列，tab列统计上报使用
     */
    private View currentFocusView;

    /**
     * Every log timestamp is written by calling setTime on the reused currentDate and then
     * formatting it with this pattern, in the default locale and time zone.
     */
    private String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
    private SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);
    private Date currentDate = new Date();
    /**
     * Set in onCreate and again in onRestart; the enter-page log uses this time instead of the
     * time the response arrives.
     */
    private long pageEnterTime;
    /**
     * Start of the dwell on the currently focused view; reset on every global focus change, and
     * reportFocusPitch subtracts it from the current time.
     */
    private long focusTime;
    /**
     * Start of the current competition-and-tab combination; reportTabSwitch subtracts it from the
     * current time, and callers reset it right after reporting.
     */
    private long switchTime;
    /**
     * The last tab whose click was logged, so that clicking the same tab again is not logged
     * twice.
     */
    private View lastClickedTabView;
    /**
     * paused and windowFocused together make sure the leave report is sent once: onPause reports
     * only while the window still has focus, and losing window focus reports only while not
     * paused.
     */
    private boolean paused = false;
    private boolean windowFocused = true;
    /**
     * Counts key events given to handleKeyFocus; the first one is not forwarded to the bounce
     * animation, and ACTION_UP handling resets the count to 0.
     */
    private int keyEventCount;
    /**
     * Set when the network is unavailable or the competition list request fails, cleared after a
     * successful list load; while set it blocks focus-dwell reports and changes which enter logs
     * are written.
     */
    private boolean loadFailed;

    /**
     * Bound to the looper of the thread that builds the activity, the main thread. The reload
     * reads tabType and competitionId when the message is handled, so a debounced reload always
     * uses the newest selection.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 500 is posted 500 ms after a competition gains focus; the competition key
            // handler also checks for it to keep focus out of a list that is about to be replaced.
            if (msg.what == 500) {
                loadTabData(tabType, competitionId);
            }
        }
    };
    /**
     * Last competition position passed to onPositionFocusLost; onKeyDown uses it to decide whether
     * the competition column should scroll.
     */
    private int focusPosition;

    /**
     * 页面数据加载
     */
    private void loadData() {

        // Offline: hide the global spinner and show a dialog. Confirming restarts loadData, which
        // checks the network again; cancelling leaves through onBackPressed, which also writes the
        // back-click log.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            loadFailed = true;
            globalLoadingBar.setVisibility(View.GONE);
            DialogUtils.showNetworkErrorDialog(this, new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    globalLoadingBar.setVisibility(View.VISIBLE);
                    loadData();
                }
            }, new DialogUtils.OnCancelCallback() {
                @Override
                public void onCancel() {
                    onBackPressed();
                }
            });
        } else {
            // Online: the competition list request decides everything that follows, including the
            // first tab load.
            requestCompetitionList();
        }

    }

    /**
     * 获取赛事列表
     */
    private void requestCompetitionList() {
        // Sets the root layout background before the request, so the background shows even if the
        // request fails.
        ImageLoader.loadBackground(findViewById(ViewIdConstants.root_layout), "https://img.example/cms/15/05/f9d18d6e88c4cb0f75c5b4082d27a3ab.png", 0);

        // The success callback hides the global spinner and shows the content before checking the
        // model, so an empty response leaves a visible but empty screen and no tab is loaded.
        SenderProvider.getSender().getCompetitionList(new DefaultCallback<CompetitionListModel>() {
            @Override
            public void onSuccess(CompetitionListModel competitionListModel) {
                LogUtils2.logDebugTagged(TAG, "getCompetitionData success");
                globalLoadingBar.setVisibility(View.GONE);
                competitionContent.setVisibility(View.VISIBLE);

                if (competitionListModel != null && competitionListModel.getCompetitionListData() != null) {
                    List<CompetitionListData.CompetionList> allList = competitionListModel.getCompetitionListData().getCompetionList();
                    List<CompetitionListData.CompetionList> list = new ArrayList<>();
                    // competitionList keeps every entry, including those with is_rank 0, so
                    // getCompetitionName can still find names for ids hidden from the column.
                    competitionList.clear();
                    competitionList.addAll(allList);

                    // 是否有跳页跳入的小项
                    boolean isCompetitionInited = false;

                    // index2 counts only kept entries, so it equals the adapter position after
                    // setClubs(list). Example: is_rank values [0, 1, 1] with the intent id on the
                    // third entry gives index2 = 1.
                    int index2 = -1;
                    for (CompetitionListData.CompetionList competitionList : allList) {
                        if (competitionList.getIs_rank() == 0) {
                            continue;
                        }
                        list.add(competitionList);
                        index2++;

                        // Only the first entry whose id matches the intent id is selected.
                        if (!isCompetitionInited) {
                            if (competitionList.getCompetition_id() == competitionId) {
                                clubAdapter.selectPosition(index2);
                                isCompetitionInited = true;
                            }
                        }
                    }

                    // When every entry has is_rank 0 the method stops here: no competitions, no
                    // tab load, and competitionId stays as the intent gave it.
                    if (list.size() == 0) {
                        return;
                    }

                    // If nothing matched, whatever position clubAdapter already reports as
                    // selected is used, and its id and name replace the intent values; an
                    // unmatched or -1 intent id therefore falls back to a listed competition.
                    competitionId = list.get(clubAdapter.getSelectedPosition()).getCompetition_id();
                    competitionName = list.get(clubAdapter.getSelectedPosition()).getCompetition_name();

                    // A matched id from the intent is already reported by sendPageStartAction.
                    if (!isCompetitionInited) {
                        sendPageAction(true);
                    }

                    // Reset both dwell timers so that the time spent waiting for the response is
                    // not counted.
                    focusTime = System.currentTimeMillis();
                    switchTime = focusTime;

                    // The enter log is stamped with pageEnterTime, the moment the page opened.
                    currentDate.setTime(pageEnterTime);

                    // The enter log is skipped when an earlier attempt failed: onFail already
                    // logged an enter with -1 values if no intent id was given, and onRestart logs
                    // enters while loadFailed is set.
                    if (!loadFailed) {
                        BipCompetitionDataLog.logCompeteAction(BipCompetitionDataLog.COMPETITION_DATA_ACTION.ENTER_COMPETE_DATA, dateFormat.format(currentDate), competitionName, String.valueOf(competitionId), getTabName(tabType));
                        LogUtils2.logDebugTagged(TAG, "bip data first enter tabName=" + getTabName(tabType) + " competitionId=" + competitionId + " competitionName=" + competitionName + " enterTime= " + dateFormat.format(currentDate));
                    }

                    loadFailed = false;

                    // 加载小项
                    clubAdapter.setClubs(list);
                    clubAdapter.notifyDataSetChanged();
                    clubRecyclerView.scrollToPosition(clubAdapter.getSelectedPosition());
                    loadTabData(tabType, competitionId);

                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                LogUtils2.logDebugTagged(TAG, "getCompetitionData failed");

                // The -1 enter log is written only for the first failure and only when no
                // competition id came from the intent.
                if (!loadFailed && competitionId == -1) {
                    currentDate.setTime(pageEnterTime);
                    BipCompetitionDataLog.logCompeteAction(BipCompetitionDataLog.COMPETITION_DATA_ACTION.ENTER_COMPETE_DATA, dateFormat.format(currentDate), "-1", "-1", getTabName(tabType));
                }

                loadFailed = true;
                globalLoadingBar.setVisibility(View.GONE);
                // The retry dialog gets no callback here, so nothing in this class runs a new
                // request from it.
                DialogUtils.showRetryDialog(CompetitionTopListActivity.this, null);
            }
        }, 0, -1, "1.0", "json", "atv", "YOUR_APP_ID", AppKeys.APP_VERSION, AppKeys.CHANNEL);
    }

    /**
     * 构建进入页面统计参数
     */
    private Map<String, String> buildStatisticsParams() {
        // Extra parameters for StatisticsTools.setTypeParams, rebuilt on each call from the
        // current competition and tab.
        Map<String, String> params = new HashMap<>();
        String pageTab = getTabName(tabType);
        // 赛事名称
        params.put("compete_name", TextUtils.isEmpty(competitionName) ? "-1" : competitionName);
        // 赛事id
        params.put("compete_id", TextUtils.isEmpty(String.valueOf(competitionId)) ? "-1" : String.valueOf(competitionId));
        // 页面标签名称
        params.put("tab_page", TextUtils.isEmpty(pageTab) ? "-1" : pageTab);
        // Fixed SDK name sent with every page report.
        params.put("sdknm", "tvsports");
        return params;
    }

    /**
     * Title in the form "赛事数据页-<id>-<tab>", e.g. "赛事数据页-23-积分榜"; getTabName returns "-1" for an
     * unknown tab type, so no part is ever empty.
     */
    private String buildPageTitle() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("赛事数据页");
        stringBuilder.append("-").append(TextUtils.isEmpty(String.valueOf(competitionId)) ? "-1" : String.valueOf(competitionId));
        String pageTab = getTabName(tabType);
        stringBuilder.append("-").append(TextUtils.isEmpty(pageTab) ? "-1" : pageTab);
        return stringBuilder.toString();
    }


    /**
     * Sends the page-start report only when an id is known. With competitionId -1 the report is
     * sent later from the competition-list success callback, once a competition has been chosen.
     */
    @Override
    protected void sendPageStartAction() {
        if (!String.valueOf(competitionId).trim().equals("-1")) {
            sendPageAction(true);
        }
    }

    /**
     * A MENU key release is reported with the page title; the event is still dispatched normally
     * afterwards.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
            StatisticsReporter.sendPageMenu(this, buildPageTitle());
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Writes the back-click log with the current time, then a click statistic whose page title
     * uses the same format as buildPageTitle, before super finishes the activity.
     */
    @Override
    public void onBackPressed() {
        currentDate.setTime(System.currentTimeMillis());
        BipCompetitionDataLog.logCompeteAction(BipCompetitionDataLog.COMPETITION_DATA_ACTION.CLICK_CD_BACK, dateFormat.format(currentDate), getCompetitionName(competitionId), String.valueOf(competitionId), getTabName(tabType));
        Map<String, String> params = new HashMap<>();
        String pageTitle = "赛事数据页" + "-" + String.valueOf(competitionId) + "-" + getTabName(tabType);
        params.put("pgtitle", pageTitle);
        ClickStatReporter.sendClickEvent(this, ClickStatReporter.joinParams(params), "", ClickStatReporter.getTabLabel(tabType), "");
        LogUtils2.logDebugTagged(TAG, "bip data exit tabName=" + getTabName(tabType) + " competitionId=" + competitionId + " competitionName=" + getCompetitionName(competitionId) + " exitTime= " + dateFormat.format(currentDate));
        super.onBackPressed();
    }

    /**
     * The focus listener is added before the content view is set, so focus moves made while
     * building the tabs already pass through onGlobalFocusChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        setContentView(LayoutRes2.activity_top_list);
        // 获取跳转参数
        Intent intent = getIntent();
        if (intent != null) {
            // A missing data_type extra selects tab type 0, the score tab.
            tabType = intent.getIntExtra("data_type", 0);
            competitionId = intent.getIntExtra("competition_id", -1);

            // Id 0 is treated the same as no id.
            if (competitionId == 0) {
                competitionId = -1;
            }

            // A missing name becomes "-1", which getCompetitionName treats as unknown and then
            // looks up by id.
            competitionName = intent.getStringExtra("competition_name") == null ? "-1" : intent.getStringExtra("competition_name");
        }

        pageEnterTime = System.currentTimeMillis();

        // initViews must run before loadData, which uses the loading and content views found
        // there.
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending reload message so it cannot run after the activity is destroyed; the
        // focus listener is removed from the same observer it was added to.
        handler.removeCallbacksAndMessages(null);
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDestroy();
    }

    /**
     * The dwell on the previous view is reported before focusTime is reset; reportFocusPitch logs
     * only views carrying both the menu_type_index and title_name tags, such as the tab views
     * built in buildTabs.
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // 更新当前获取焦点的View
        currentFocusView = newFocus;
        reportFocusPitch(oldFocus);
        // 更新焦点时间
        focusTime = System.currentTimeMillis();
    }

    /**
     * The key is never consumed here: super.onKeyDown always runs, and this method only adds an
     * extra one-row scroll of the competition column.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils2.logDebugTagged(TAG, "onKeyDown: ");
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Scrolls up when the focused competition lies within the first five visible rows,
                // is at position 2 or later, and the list can still scroll up. Example: first
                // visible 10, focusPosition 12 scrolls (12 ≤ 14); focusPosition 15 does not.
                if (clubRecyclerView.findFocus() != null) {
                    int start = clubLayoutManager.findFirstVisibleItemPosition();
                    if (focusPosition > start + 4 || focusPosition < 2
                            || !clubRecyclerView.canScrollVertically(-1)) {
                        break;
                    }
                    smoothScrollClub(-1, focusPosition);
                    break;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (clubRecyclerView.findFocus() != null) {
                    LogUtils2.logDebugTagged(TAG, "onKeyDown: hasFocus");

                    // Scrolls down when the focused competition lies within the last four visible
                    // rows, is not among the last two items, and the list can still scroll down.
                    // Example: last visible 14 and 20 items, focusPosition 11 scrolls; 10 does not
                    // (10 < 11).
                    int end = clubLayoutManager.findLastVisibleItemPosition();
                    if (focusPosition < end - 3 || focusPosition > clubAdapter.getItemCount() - 2

                            || !clubRecyclerView.canScrollVertically(1)) {
                        break;
                    }
                    smoothScrollClub(1, focusPosition);
                    break;

                }
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 滚动赛事列表
     *
     * @param scrollType    大于0向下滚动，否则向上滚动
     * @param focusPosition 当前焦点位置
     */
    private void smoothScrollClub(int scrollType, int focusPosition) {
        LogUtils2.logDebugTagged(TAG, "smoothClubOffset: ");
        View curFocusView = clubLayoutManager.findViewByPosition(focusPosition);
            if (curFocusView == null) {
                return;
            }

            if (scrollType > 0) {
                clubRecyclerView.smoothScrollBy(0, curFocusView.getHeight());
            } else {
                clubRecyclerView.smoothScrollBy(0, -curFocusView.getHeight());
            }
    }

    /**
     * The flag is set before reporting so that a window-focus loss arriving after the pause does
     * not report a second time.
     */
    @Override
    protected void onPause() {
        LogUtils2.logDebugTagged(TAG, "onPause");
        paused = true;

        if (windowFocused) {
            // 上报当前获取焦点的View
            reportFocusPitch(currentFocusView);
            reportTabSwitch("leave");
        }
        super.onPause();
    }

    /**
     * A new visit starts: the enter time is renewed and the enter log is written again when a
     * competition is known or the last load failed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        pageEnterTime = System.currentTimeMillis();

        if (competitionId != -1 || loadFailed) {
            currentDate.setTime(pageEnterTime);
            BipCompetitionDataLog.logCompeteAction(BipCompetitionDataLog.COMPETITION_DATA_ACTION.ENTER_COMPETE_DATA, dateFormat.format(currentDate), competitionName, String.valueOf(competitionId), getTabName(tabType));
            LogUtils2.logDebugTagged(TAG, "bip data enter tabName=" + getTabName(tabType) + " competitionId=" + competitionId + " competitionName=" + competitionName + " enterTime= " + dateFormat.format(currentDate));
        }
    }

    /**
     * Reset the timers so that time spent in the background is not counted, but only once a
     * focused view has been recorded.
     */
    @Override
    protected void onResume() {
        LogUtils2.logDebugTagged(TAG, "onResume");
        paused = false;
        super.onResume();
        // 重置焦点，切换时间
        if (currentFocusView != null) {
            focusTime = System.currentTimeMillis();
            switchTime = focusTime;
        }
    }

    /**
     * Losing window focus, for example to a dialog, counts as leaving the page unless onPause has
     * already reported it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtils2.logDebugTagged(TAG, "onWindowFocusChanged, hasFocus is " + hasFocus);

        windowFocused = hasFocus;

        if (hasFocus) {
            // 重置焦点，切换时间
            if (currentFocusView != null) {
                focusTime = System.currentTimeMillis();
                switchTime = focusTime;
            }
        } else if (!paused) {
            // 上报当前获取焦点的View
            reportFocusPitch(currentFocusView);
            reportTabSwitch("leave");
        }
    }


    private void initViews() {
        tabLayout = (LinearLayout) findViewById(ViewIdConstants.data_tab);

        competitionContent = findViewById(ViewIdConstants.competition_content);

        topRecyclerView = (TVRecyclerView) findViewById(ViewIdConstants.top_recyclerview);
        clubRecyclerView = (TVRecyclerView) findViewById(ViewIdConstants.club_recyclerview);
        topLayoutManager = new LinearLayoutManager(this);
        clubLayoutManager = new MyLinearLayoutManager(this);

        topAdapter = new TopListAdapter2(this, rankList);
        goalAdapter = new GoalAssistAdapter(this, new ArrayList<GoalAssistListData.PlayerData>());
        // isMultiColumn tells the adapter whether focus is currently in the tab column or the
        // right-hand list.
        clubAdapter = new ClubAdapter(this, 0, competitionList, new ClubAdapter.OnClubNavigationListener() {
            @Override
            public boolean isMultiColumn() {
                return ((tabLayout.hasFocus() || topRecyclerView.hasFocus()));
            }

            @Override
            public void onUpKey(View focusedView) {
                // 记录下最后获取焦点的view
                currentFocusView = focusedView;
            }
        });

        topRecyclerView.setLayoutManager(topLayoutManager);

        // No spacing at all while no adapter or the goal/assist adapter is attached. With the
        // score adapter, the first row never gets a gap, and only rows of view type 5, 6 or 7 get
        // the TopListAdapter2.spacing top offset.
        topRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildPosition(view);
                RecyclerView.Adapter adapter = topRecyclerView.getAdapter();
                if (adapter == null || (adapter != null && adapter instanceof GoalAssistAdapter)) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                if (position == 0) {
                    return;
                }
                // 分组标题上方留出间距
                if (adapter.getItemViewType(position) == 5 || adapter.getItemViewType(position) == 6 || adapter.getItemViewType(position) == 7) {
                    outRect.set(0, TopListAdapter2.spacing, 0, 0);
                }
            }
        });

        // Keep up to nine recycled views each for view types 1 to 4 of the right-hand list and ten
        // for the competition rows, so that fast scrolling reuses views instead of inflating new
        // ones.
        topRecyclerView.getRecycledViewPool().setMaxRecycledViews(1, 9);
        topRecyclerView.getRecycledViewPool().setMaxRecycledViews(4, 9);
        topRecyclerView.getRecycledViewPool().setMaxRecycledViews(2, 9);
        topRecyclerView.getRecycledViewPool().setMaxRecycledViews(3, 9);
        clubRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);

        clubRecyclerView.setLayoutManager(clubLayoutManager);
        clubRecyclerView.setAdapter(clubAdapter);

        dataTitle = findViewById(ViewIdConstants.data_title);

        //淘汰赛
        knockoutListTitle = findViewById(ViewIdConstants.knockout_list_title);
        // The header views are made non-focusable so that D-pad focus never stops on a header.
        knockoutListTitle.setFocusable(false);
        match_time = ((TextView) findViewById(ViewIdConstants.match_time));

        //积分榜
        scoreListTitle = findViewById(ViewIdConstants.score_list_title);
        scoreListTitle.setFocusable(false);

        // 射手榜
        goalListTitle = findViewById(ViewIdConstants.goal_list_title);
        goalListTitle.setFocusable(false);

        // 助攻榜
        assistListTitle = findViewById(ViewIdConstants.assist_list_title);
        assistListTitle.setFocusable(false);

        // loadingBar covers only the right-hand list; the drawable of loadingImage is cast to
        // AnimationDrawable when it is started.
        loadingBar = findViewById(ViewIdConstants.progress_bar_loading);
        loadingImage = (ImageView) loadingBar.findViewById(ViewIdConstants.loading_img);

        globalLoadingBar = findViewById(ViewIdConstants.progress_bar_loading_global);
        // The global spinner stays visible until the competition list request answers or the
        // offline dialog appears.
        globalLoadingBar.setVisibility(View.VISIBLE);
        hintFailed = findViewById(ViewIdConstants.hint_failed);
        hintIcon = findViewById(ViewIdConstants.hint_icon);
        hintContent = (TextView) findViewById(ViewIdConstants.hint_content);

        // The tabs are built only after tabLayout has been found; buildTabs reads tabType from the
        // intent to decide which tab starts selected.
        initTabs();

        // Handles only ACTION_DOWN. UP and DOWN forget the remembered list row, so that RIGHT then
        // focuses the list as a whole; LEFT focuses the tab whose Integer tag equals tabType.
        clubAdapter.setKeyListener(new TopListAdapter.KeyHandler() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtils2.logDebugTagged(TAG, " mClubRecyclerView.setOnKeyListener");
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        focusedTabView = null;
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        focusedTabView = null;
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        for (int i = 0; i < tabLayout.getChildCount(); i++) {
                            int dataPosition = (int) tabLayout.getChildAt(i).getTag();
                            LogUtils2.logDebugTagged(TAG, " data tab last select position is " + dataPosition);
                            if (dataPosition == tabType) {
                                tabLayout.getChildAt(i).requestFocus();
                                return true;
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // RIGHT first returns to the list row that last had focus; otherwise the
                        // key is consumed without moving focus while the list is empty, hidden or
                        // about to be reloaded by a pending message 500.
                        if (focusedTabView != null) {
                            focusedTabView.requestFocus();
                            return false;
                        }
                        if (topRecyclerView.getAdapter() == null || topRecyclerView.getAdapter().getItemCount() == 0 || topRecyclerView.getVisibility() == View.GONE || handler.hasMessages(500)) {
                            return true;
                        }
                        topRecyclerView.requestFocus();
                        return false;
                    default:
                        return false;
                }

                return false;
            }

            @Override
            public void onContentChanged(View v) {

            }
        });

        // Refocusing the current competition does nothing. Otherwise the dwell is reported while
        // competitionId still holds the old value, and only then updated. The remove-then-send
        // pair debounces loading: moving over three competitions within 500 ms loads only the last
        // one.
        clubAdapter.setClubListener(new ClubAdapter.OnClubListener() {
            @Override
            public void onClubFocused(View v, CompetitionListData.CompetionList competitionList) {
                if (competitionId == competitionList.getCompetition_id()) {
                    return;
                }

                reportTabSwitch("competitionSwitch");
                // 更新切换时间
                switchTime = System.currentTimeMillis();

                competitionId = competitionList.getCompetition_id();
                competitionName = competitionList.getCompetition_name();

                //页面统计
                sendPageAction(true);

                LogUtils2.logDebugTagged(TAG, " mClubAdapter onFocusChange mCompetitionId:" + competitionId);
                handler.removeMessages(500);
                Message msg = handler.obtainMessage(500);
                handler.sendMessageDelayed(msg, 500);
            }

            // Off platform 157 a click opens the competition detail page when a page id exists and
            // shows a toast otherwise; on platform 157 a click behaves exactly like focusing the
            // item.
            @Override
            public void onClubClicked(View v, CompetitionListData.CompetionList competitionList) {
                if (!SportIds.isPlatform157()) {
                    int competitionPageId = competitionList.getCompetition_page_id();
                    LogUtils2.logDebug("click competition page id= " + competitionPageId);
                    if (competitionPageId != 0) {
                        CompetitionDetailActivity.start(CompetitionTopListActivity.this, String.valueOf(competitionPageId), "1");
                    } else {
                        SportsUtils.showToast(CompetitionTopListActivity.this, "该赛事详情暂未上线，敬请期待", 2000);
                    }

                    // Competition clicks are logged with "2"; tab clicks in buildTabs use "1".
                    BipCompetitionDataLog.logClickCdButton(competitionList.getCompetition_name(), "2");
                } else {
                    onClubFocused(v, competitionList);
                }
            }

            // Stores the position for the scroll checks in onKeyDown; a pause-type page report is
            // sent only when focus is not moving into the tab column.
            @Override
            public void onPositionFocusLost(int position) {
                focusPosition = position;
                LogUtils2.logDebug("mFocusPosition=" + focusPosition);
                // tab没有焦点， 上报数据
                if (!tabLayout.hasFocus()) {
                    sendPageAction(false);
                }
            }
        });

        // One handler serves both list adapters, so the same LEFT and UP behaviour applies on
        // every tab.
        TopListAdapter.KeyHandler keyHandler = new TopListAdapter.KeyHandler() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtils2.logDebugTagged(TAG, " mTopRecyclerView.setOnKeyListener");
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        topRecyclerView.invalidate();
                        // LEFT moves focus back to the competition row at the selected position;
                        // when that row is not among the laid-out children the key is not
                        // consumed.
                        for (int i = 0; i < clubRecyclerView.getChildCount(); i++) {
                            int clubPosition = (int) clubRecyclerView.getChildAt(i).getTag();
                            if (clubAdapter.getSelectedPosition() == clubPosition) {
                                clubRecyclerView.getChildAt(i).requestFocus();
                                return true;
                            }
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // When the adapter forwards DPAD_UP the list smoothly scrolls back to
                        // position 0 and the key is left unconsumed.
                        topRecyclerView.smoothScrollToPosition(0);
                        return false;
                    }
                }
                return false;
            }

            @Override
            public void onContentChanged(View itemView) {

            }
        };

        topAdapter.setKeyHandler(keyHandler);
        goalAdapter.setKeyHandler(keyHandler);


        // Shared by both list adapters; a row gaining focus is remembered in focusedTabView so
        // that RIGHT from the competition column can return to it.
        TopListAdapter.ItemFocusListener focusListener = new TopListAdapter.ItemFocusListener() {
            @Override
            public void onFocusChanged(boolean hasFocus, View itemView) {
                if (hasFocus) {
                    focusedTabView = itemView;
                }
            }

            @Override
            public void onSelectionChanged(int offset, int itemHeight) {
                // Finds the top pixel of the first visible row, whose Integer tag matches its
                // position, then asks topAdapter to turn that into the current scroll offset.
                int currentTopIndex = topLayoutManager.findFirstVisibleItemPosition();

                int topOffset = 0;
                for (int i = 0; i < topRecyclerView.getChildCount(); i++) {
                    try {
                        int index = (int) topRecyclerView.getChildAt(i).getTag();
                        if (index == currentTopIndex) {
                            topOffset = topRecyclerView.getChildAt(i).getTop();
                            break;
                        }
                    } catch (Exception e) {
                        LogUtils2.logError("mTopRecyclerView.getChildAt(i).getTag()=" + topRecyclerView.getChildAt(i).getTag());
                        e.printStackTrace();
                        break;
                    }
                }
                LogUtils2.logDebugTagged(TAG, "currentTopIndex=" + currentTopIndex + " topOffset=" + topOffset);
                int scrollOffset = offset - topAdapter.getItemOffset(currentTopIndex, topOffset);
                // 单次滚动不超过一屏高度
                int height = topRecyclerView.getHeight();
                if (scrollOffset > height) {
                    topRecyclerView.smoothScrollBy(0, height);
                } else if (scrollOffset < 0) {
                    int maxOffset = Math.max(scrollOffset, -height + itemHeight + scrollOffset);
                    topRecyclerView.smoothScrollBy(0, maxOffset);
                } else {
                    topRecyclerView.smoothScrollBy(0, scrollOffset);
                }
            }

            // With isFocusUp set, the list scrolls down one row when the position is within the
            // last two visible rows and not one of the last two items; otherwise it scrolls up one
            // row when the position is within the first three visible rows and is at position 2 or
            // later. Example: last visible 9, position 8, 20 items scrolls down.
            @Override
            public void onScrollRequested(int position, boolean isFocusUp) {
                int firstVisiblePosition = topLayoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = topLayoutManager.findLastVisibleItemPosition();
                if (isFocusUp) {
                    if (position >= lastVisiblePosition - 1 && position <= (topAdapter.getItemCount() - 2) && topRecyclerView.canScrollVertically(1)) {
                        smoothScrollTop(1, position);
                    }
                } else {
                    if (position <= firstVisiblePosition + 2 && position >= 2 && topRecyclerView.canScrollVertically(-1)) {
                        smoothScrollTop(-1, position);
                    }
                }
            }
        };
        topAdapter.setFocusListener(focusListener);
        goalAdapter.setFocusListener(focusListener);
    }


    /**
     * The three tab types 0, 1 and 2 match the data_type extra and the branch in loadRankData: 0
     * selects the score list, 1 the goal list, and any other value the assist list.
     */
    private void initTabs() {
        // 初始化tab标签
        tabItems.clear();
        tabItems.add(new BaseHolder("积分榜", 0));
        tabItems.add(new BaseHolder("射手榜", 1));
        tabItems.add(new BaseHolder("助攻榜", 2));

        buildTabs(tabItems);

    }

    /**
     * Type 0 shows the failure text with its icon; any other value shows the empty-data text
     * without the icon. Both hide the list and the loading bar.
     */
    private void showErrorOrEmpty(int type) {
        loadingBar.setVisibility(View.GONE);
        topRecyclerView.setVisibility(View.GONE);
        if (type == 0) {
            hintContent.setText("数据获取失败");
            hintIcon.setVisibility(View.VISIBLE);
        } else {
            hintContent.setText("抱歉，该赛事暂无数据");
            hintIcon.setVisibility(View.GONE);
        }

        hintFailed.setVisibility(View.VISIBLE);
    }

    /**
     * 滚动榜单列表
     *
     * @param scrollType    大于0向下滚动，否则向上滚动
     * @param focusPosition 当前焦点位置
     */
    private void smoothScrollTop(int scrollType, int focusPosition) {
        View curFocusView = topLayoutManager.findViewByPosition(focusPosition);
        if (curFocusView == null) {
            return;
        }
        if (scrollType > 0) {
            topRecyclerView.smoothScrollBy(0, curFocusView.getHeight());
        } else {
            topRecyclerView.smoothScrollBy(0, -curFocusView.getHeight());
        }
    }


    /**
     * Logs how long the current competition-and-tab combination was shown; callers run this before
     * changing competitionId or tabType, and the type argument appears only in the debug log.
     */
    private void reportTabSwitch(String type) {
        currentDate.setTime(switchTime);
        long currentTime = System.currentTimeMillis();
        long pitchTime = currentTime - switchTime;
        // Nothing is logged until some view has had focus.
        if (currentFocusView != null) {
            BipCompetitionDataLog.logCompeteActionWithPitchTime(BipCompetitionDataLog.COMPETITION_DATA_ACTION.SWITCH_CD_LIST, dateFormat.format(currentDate),
                    getCompetitionName(competitionId), String.valueOf(competitionId), getTabName(tabType),
                    String.valueOf(pitchTime));

            LogUtils2.logDebugTagged(TAG, "bip data tab changed type= " + type + " competition id= "
                    + competitionId + " competition name= " + getCompetitionName(competitionId)
                    + " tab name= " + getTabName(tabType) + " pitch time= " + pitchTime
                    + " focus time= " + dateFormat.format(currentDate));
        }
    }

    /**
     * Rebuilds the tab column from scratch, one inflated view per item in list order, so child
     * index i matches tabItems index i.
     */
    private void buildTabs(List<BaseHolder> tabList) {
        if (tabList == null || tabList.size() == 0) {
            return;
        }

        tabLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (BaseHolder tabItem : tabList) {
            RelativeLayout tabView = (RelativeLayout) inflater.inflate(
                    LayoutRes2.item_club_rank, tabLayout, false);

            SizeUtil.getInstance(this).scaleViewTree(tabView);
            // Three tags per tab: the default tag holds the tab type, read by the key and focus
            // handlers, while menu_type_index and title_name mark the view for reportFocusPitch.
            tabView.setTag(tabItem._type);
            tabView.setTag(ViewIdConstants.menu_type_index, 1);
            tabView.setTag(ViewIdConstants.title_name, tabItem.title);
            if (SportIds.isPlatform157()) {
                tabView.setFocusable(false);
            }

            View focusView = tabView.findViewById(ViewIdConstants.focus_view);
            if (focusView != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) focusView.getLayoutParams();
                // Sets the focus frame's right margin to 5 scaled pixels before the view is added,
                // so the change applies at first layout.
                lp.rightMargin = SizeUtil.getInstance(this).scaleWidthPx(5);
            }
            TextView tabName = (TextView) tabView.findViewById(ViewIdConstants.club_name);
            tabName.setText(tabItem.title);
            tabView.setClickable(false);
            tabLayout.addView(tabView);
        }

        // Records whether some tab matched tabType; if none did, the first tab is chosen after the
        // loop.
        boolean focused = false;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            // On gaining focus: if this tab differs from tabType, the old combination is reported,
            // then switchTime, tabType, the page report and the list load follow in that order. On
            // losing focus to the competition column or the list, the tab keeps a highlight colour
            // and arrow as the selected tab; otherwise it turns grey and a pause-type page report
            // is sent.
            tabLayout.getChildAt(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    TextView name = (TextView) v.findViewById(ViewIdConstants.club_name);
                    View arrowRight = v.findViewById(ViewIdConstants.base_item_arrow);
                    View focusView = v.findViewById(ViewIdConstants.focus_view);
                    focusView.setBackgroundResource(SportsDrawables.carousel_category);
                    if (hasFocus) {
                        // 获取焦点时，与上一个选中的tab比较
                        if (tabType != (int) v.getTag()) {
                            reportTabSwitch("tabSwitch");
                            // 更新切换时间
                            switchTime = System.currentTimeMillis();

                            tabType = (int) v.getTag();
                            // 切换页面上报
                            sendPageAction(true);
                            loadTabData(tabType, competitionId);
                            LogUtils2.logDebugTagged(TAG, " mDataTab onFocusChange mDataTabSelect:" + tabType);

                        }
                        name.setTextColor(v.getResources().getColor(ColorRes.white));
                        arrowRight.setVisibility(View.GONE);

                        focusView.setVisibility(View.VISIBLE);
                        BounceAnimHelper.getInstance().playFocusBounceAnimation(v, focusView, null, null, null, null, false, false, 0, 0);
                    } else {
                        if (clubRecyclerView.hasFocus() || topRecyclerView.hasFocus()) {
                            LogUtils2.logDebugTagged(TAG, " tab focus change to other clounm item");
                            name.setTextColor(v.getResources().getColor(ColorRes.color_00c1ff));
                            arrowRight.setVisibility(View.VISIBLE);
                        } else {
                            sendPageAction(false);
                            LogUtils2.logDebugTagged(TAG, " tab focus change to other item");
                            name.setTextColor(v.getResources().getColor(ColorRes.color_aebbc8));
                            arrowRight.setVisibility(View.GONE);
                        }
                        focusView.setVisibility(View.INVISIBLE);
                        BounceAnimHelper.getInstance().playFocusInAnimation(v, focusView, null, null, null, null, false, false, 0, 0);
                    }
                }
            });

            final View child = tabLayout.getChildAt(i);

            // 选中当前tab
            if ((int) child.getTag() == tabType) {
                TextView name = (TextView) child.findViewById(ViewIdConstants.club_name);
                View arrowRight = child.findViewById(ViewIdConstants.base_item_arrow);
                View focusView = child.findViewById(ViewIdConstants.focus_view);
                name.setTextColor(getResources().getColor(ColorRes.white));
                if (SportIds.isPlatform157()) {
                    arrowRight.setVisibility(View.VISIBLE);
                } else {
                    arrowRight.setVisibility(View.GONE);
                }
                focusView.setVisibility(View.VISIBLE);
                child.requestFocus();

                currentFocusView = child;
                focusTime = System.currentTimeMillis();
                switchTime = focusTime;
                lastClickedTabView = child;
                focused = true;
            }

            // Copied into a final local so the click listener can look up the matching tabItems
            // entry.
            final int tabIndex = i;

            tabLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the tab already clicked last is not logged again.
                    if (v == lastClickedTabView) {
                        return;
                    }

                    lastClickedTabView = v;
                    BipCompetitionDataLog.logClickCdButton(tabItems.get(tabIndex).title, "1");
                }
            });

            // ACTION_DOWN: RIGHT focuses the selected competition row, and is consumed when the
            // column is empty; LEFT, UP on the first tab and DOWN on the last tab are consumed, so
            // focus never leaves the column in those directions and only a sound or bounce is
            // played.
            tabLayout.getChildAt(i).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                if (clubRecyclerView.getChildCount() == 0) {
                                    return true;
                                }
                                for (int i = 0; i < clubRecyclerView.getChildCount(); i++) {
                                    int clubPosition = (int) clubRecyclerView.getChildAt(i).getTag();
                                    if (clubAdapter.getSelectedPosition() == clubPosition) {
                                        clubRecyclerView.getChildAt(i).requestFocus();
                                        return true;
                                    }
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                handleKeyFocus(event, 4, v, v.findViewById(ViewIdConstants.focus_view));
                                tabLayout.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                                return true;
                            case KeyEvent.KEYCODE_DPAD_UP:
                                int position = (int) v.getTag();
                                if (position == tabItems.get(0)._type) {
                                    tabLayout.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_UP));
                                    LogUtils2.logDebugTagged(TAG, " dataTab position: " + position);
                                    return true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                int pos = (int) v.getTag();
                                int lastIndex = tabItems.size() - 1;
                                if (pos == tabItems.get(lastIndex)._type) {
                                    LogUtils2.logDebugTagged(TAG, " dataTab position: " + pos);
                                    handleKeyFocus(event, 1, v, v.findViewById(ViewIdConstants.focus_view));
                                    return true;
                                }
                                break;
                        }
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        BounceAnimHelper.getInstance().resetPressCount();
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                int pos = (int) v.getTag();
                                int lastIndex = tabItems.size() - 1;
                                if (pos == tabItems.get(lastIndex)._type) {
                                    handleKeyFocus(event, 1, v, v.findViewById(ViewIdConstants.focus_view));
                                    //按键事件被消耗， 重置key事件个数
                                    keyEventCount = 0;
                                    return true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                handleKeyFocus(event, 4, v, v.findViewById(ViewIdConstants.focus_view));
                                //按键事件被消耗， 重置key事件个数
                                keyEventCount = 0;
                                return true;
                        }
                    }
                    return false;
                }
            });
        }

        // Falls back to the first tab and overwrites tabType with its type; this path also sets a
        // fixed text size of 36 px.
        if (!focused && tabLayout.getChildCount() != 0) {
            View focusedChild = tabLayout.getChildAt(0);
            TextView name = (TextView) focusedChild.findViewById(ViewIdConstants.club_name);
            tabType = (int) focusedChild.getTag();
            name.setTextColor(getResources().getColor(ColorRes.white));
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
            focusedChild.requestFocus();

            currentFocusView = focusedChild;
            focusTime = System.currentTimeMillis();
            switchTime = focusTime;
        }
    }

    /**
     * 发送页面统计上报
     */
    @Override
    protected void sendPageAction(boolean onResume) {
        // Sends either an ONRESUME or an ONPAUSE record depending on the flag, with a curl value
        // in the form "pgtitle=<title>" added to the base parameters and the competition and tab
        // parameters from buildStatisticsParams.
        Map<String, String> params = buildPageParams();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle=").append(buildPageTitle());
        params.put("curl", stringBuilder.toString());
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG+" onResume: "+onResume);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG+" stringBuilder: "+stringBuilder.toString());
        StatisticsTools.setTypeParams(this,
                onResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE,
                params, buildStatisticsParams());
    }


    /**
     * Returns "-1" for id -1. When the stored name is the "-1" marker, the name is looked up by id
     * in the full, unfiltered list; otherwise the stored name is returned whatever id is passed.
     */
    private String getCompetitionName(int competitionId) {
        if (competitionId == -1) {
            return "-1";
        }
        if ("-1".equalsIgnoreCase(competitionName)) {
            for (CompetitionListData.CompetionList item : competitionList) {
                if (item.getCompetition_id() == competitionId) {
                    return item.getCompetition_name();
                }
            }
        } else {
            return competitionName;
        }

        return "-1";
    }

    /**
     * Linear search over the three tab items; an unknown type gives "-1".
     */
    private String getTabName(int tabPostion) {
        for (BaseHolder data : tabItems) {
            if (data._type == tabPostion) {
                return data.title;
            }
        }
        return "-1";
    }

    /**
     * 加载积分榜、射手榜、助攻榜
     *
     * @param type          tab类型
     * @param competitionId 赛事id
     */

    private void loadTabData(int type, int competitionId) {
        // Id -1 means no competition is selected, so the empty message is shown and no request is
        // made.
        if (competitionId == -1) {
            showErrorOrEmpty(1);
            return;
        }
        // Starts the loading animation and hides an earlier message before the request.
        loadingBar.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loadingImage.getDrawable()).start();
        hintFailed.setVisibility(View.GONE);
        loadRankData(type, competitionId);
    }

    private void loadRankData(int type, int competitionId) {

        // The retry on the offline dialog reuses the type and id passed to this call, not the
        // current fields; the stale-response check in the callbacks covers a selection that
        // changed meanwhile.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            loadingBar.setVisibility(View.GONE);
            hintFailed.setVisibility(View.VISIBLE);
            DialogUtils.showNetworkErrorDialog(this, new DialogUtils.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    loadingBar.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) loadingImage.getDrawable()).start();
                    hintFailed.setVisibility(View.GONE);
                    loadRankData(type, competitionId);
                }
            }, null);
        } else {

            // The remembered list row is cleared because the list is about to be replaced.
            focusedTabView = null;
            if (type == 0) {
                loadScoreData(type, competitionId);
            } else {
                loadGoalOrAssist(type == 1, competitionId);
            }
        }

    }

    /**
     * 加载积分榜
     *
     * @param type          tab类型
     * @param competitionId 赛事id
     */
    private void loadScoreData(final int type, final int competitionId) {
        LogUtils2.logDebugTagged(TAG, " begin loadScoreData");
        SenderProvider.getSender().getScoreTopList(new DefaultCallback<ScoreTopListModel>() {

            // The request's competition and tab are captured, so both callbacks can drop responses
            // for an older selection.
            int requestCompetitionId = competitionId;
            int requestTabType = type;

            @Override
            public void onSuccess(ScoreTopListModel responseModel) {
                LogUtils2.logDebugTagged(TAG, "loadScoreData success");

                if (CompetitionTopListActivity.this.competitionId != requestCompetitionId || tabType != requestTabType) {
                    // 检查切换的赛事是否改变
                    return;
                }
                if (responseModel != null && responseModel.getTopListData() != null) {
                    List<ScoreTopListData.StagesData> stages = responseModel.getTopListData().getStages();
                    if (stages != null && stages.size() > 0) {
                        List<ScoreTopListData.StagesData.RanksData.RankBean> list = new ArrayList<>();
                        // 保存分组标题的位置
                        SparseArray<Integer> offsets = new SparseArray<>();
                        // 保存每组的条目数量
                        SparseArray<Integer> counts = new SparseArray<>();
                        int groupCount = 0, posOffset = 0, idx = 0;
                        // Stages are read from last to first, so the last stage in the response is
                        // listed first. Each group or stage adds one header row followed by its
                        // rows; offsets maps group index to header position and counts maps group
                        // index to row count. Example: groups A and B of 4 teams give offsets
                        // {0:0, 1:5}, counts {0:4, 1:4}.
                        for (int i = stages.size() - 1; i >= 0; --i) {
                            List<ScoreTopListData.StagesData.RanksData.RankBean> data = stages.get(i).getData().getRanks();
                            if (data != null && data.size() > 0) {
                                ScoreTopListData.StagesData.Stage stage = stages.get(i).getStage();
                                int stage_type = stage.stage_type;
                                String stage_name = stage.stage_name;
                                boolean group_flag = stages.get(i).getData().group_flag;
                                // Stage type 1 with group_flag splits rows by group name, and rows
                                // that are not in a group go under "default"; LinkedHashMap keeps
                                // the groups in the order they first appear. Stage types other
                                // than 1 and 2 add nothing.
                                if (stage_type == 1) {
                                    if (group_flag) {
                                        //小组赛，根据分组名展示
                                        Map<String, List<ScoreTopListData.StagesData.RanksData.RankBean>> ranks = new LinkedHashMap<>();
                                        for (ScoreTopListData.StagesData.RanksData.RankBean item : data) {
                                            String group_id = item.isGroup() ? item.group_name : "default";

                                            if (ranks.containsKey(group_id)) {
                                                // 将新对象加入原有集合
                                                ranks.get(group_id).add(item);
                                            } else {
                                                // 生成新数组
                                                LogUtils2.logDebugTagged(TAG, "gen group " + group_id);
                                                List<ScoreTopListData.StagesData.RanksData.RankBean> value = new ArrayList<>();
                                                value.add(item);
                                                ranks.put(group_id, value);
                                            }
                                        }

                                        for (Map.Entry<String, List<ScoreTopListData.StagesData.RanksData.RankBean>> entry : ranks.entrySet()) {
                                            String key = entry.getKey();
                                            List<ScoreTopListData.StagesData.RanksData.RankBean> value = entry.getValue();
                                            LogUtils2.logDebugTagged(TAG, "gen group " + key);
                                            ScoreTopListData.StagesData.RanksData.RankBean model = new ScoreTopListData.StagesData.RanksData.RankBean();
                                            model.groupTitle = key;
                                            offsets.put(idx, posOffset);
                                            idx++;
                                            groupCount++;
                                            list.add(model);
                                            list.addAll(value);
                                            counts.put(idx - 1, value.size());
                                            posOffset += value.size() + 1;
                                        }
                                    } else {
                                        LogUtils2.logDebugTagged(TAG, "gen group 排名");
                                        ScoreTopListData.StagesData.RanksData.RankBean scoreRank = new ScoreTopListData.StagesData.RanksData.RankBean();
                                        scoreRank.scoreTitle = "排名";
                                        offsets.put(idx, posOffset);
                                        idx++;
                                        groupCount++;
                                        list.add(scoreRank);
                                        list.addAll(data);
                                        counts.put(idx - 1, data.size());
                                        posOffset += data.size() + 1;
                                    }
                                } else if (stage_type == 2) {
                                    //淘汰赛，根据stage_name展示
                                    LogUtils2.logDebugTagged(TAG, "gen group " + stage_name);
                                    // 标记是否是两回合
                                    if (data.get(0).total_flag == 1) {
                                        for (ScoreTopListData.StagesData.RanksData.RankBean rank : data) {
                                            rank.doubleMatch = true;
                                        }
                                    }
                                    ScoreTopListData.StagesData.RanksData.RankBean model = new ScoreTopListData.StagesData.RanksData.RankBean();
                                    model.knockoutTitle = stage_name;
                                    offsets.put(idx, posOffset);
                                    idx++;
                                    groupCount++;
                                    list.add(model);
                                    list.addAll(data);
                                    counts.put(idx - 1, data.size());
                                    posOffset += data.size() + 1;
                                }
                            }
                        }

                        if (list.size() == 0) {
                            showErrorOrEmpty(1);
                            return;
                        }

                        // With a single group the inline header is removed and the fixed title bar
                        // is used instead: data type 5 shows the score header, data type 7 shows
                        // the knockout header with its stage name, read before removal. Any other
                        // header stays inline and the title bar is hidden. Group offsets are
                        // cleared in all three cases.
                        if (groupCount == 1) {
                            if (list.get(0).getDataType() == 5) {
                                list.remove(0);
                                showTabTitle(0, false, null);
                            } else if (list.get(0).getDataType() == 7) {
                                showTabTitle(0, true, list.get(0).knockoutTitle);
                                list.remove(0);
                            } else {
                                dataTitle.setVisibility(View.GONE);
                            }
                            topAdapter.setGroupStarts(null);
                            topAdapter.setGroupRowCounts(null);
                        } else {
                            // Several groups keep their inline headers, so the fixed title bar is
                            // hidden and the adapter gets the group positions and row counts.
                            dataTitle.setVisibility(View.GONE);
                            topAdapter.setGroupStarts(offsets);
                            topAdapter.setGroupRowCounts(counts);
                        }

                        // Refills the list object topAdapter already holds, then re-attaches the
                        // adapter so the new rows are bound.
                        rankList.clear();
                        rankList.addAll(list);

                        // 设置页面来源等信息
                        topAdapter.setSourceType(competitionId);
                        topAdapter.setPageSource(getTabName(tabType));
                        topRecyclerView.setAdapter(topAdapter);
                        topRecyclerView.setVisibility(View.VISIBLE);
                        loadingBar.setVisibility(View.GONE);
                        hintFailed.setVisibility(View.GONE);
                    } else {
                        showErrorOrEmpty(1);
                    }
                } else {
                    showErrorOrEmpty(1);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                LogUtils2.logDebugTagged(TAG, "load score data failed");
                // A failure for an older selection is ignored, so it cannot replace the list of
                // the current one.
                if (CompetitionTopListActivity.this.competitionId != requestCompetitionId || tabType != requestTabType) {
                    return;
                }
                showErrorOrEmpty(0);
            }
        }, competitionId, "1.0", "json", AppKeys.PLATFORM, "YOUR_APP_ID", AppKeys.APP_VERSION, AppKeys.CHANNEL);
    }


    /**
     * Goal and assist lists share this callback and differ only in the endpoint and the fixed
     * title shown.
     */
    private void loadGoalOrAssist(final boolean goal, final int competitionId) {
        DefaultCallback<GoalAssistListModel> callback = new DefaultCallback<GoalAssistListModel>() {

            int requestCompetitionId = competitionId;
            // Captures the tabType field at the time the callback is built, which is what the
            // stale check compares later.
            int requestTabType = tabType;

            @Override
            public void onSuccess(GoalAssistListModel model) {
                // A response for a selection that has changed since the request is dropped.
                if (CompetitionTopListActivity.this.competitionId != requestCompetitionId || tabType != requestTabType) {
                    return;
                }
                if (model != null && model.getGoalAssistListData() != null) {
                    List<GoalAssistListData.PlayerData> playerDataList = model.getGoalAssistListData().getPlayerDataList();

                    if (playerDataList == null || playerDataList.size() == 0) {
                        showErrorOrEmpty(1);
                        return;
                    }

                    GoalAssistListData.PlayerData content = new GoalAssistListData.PlayerData();
                    if (goal) {
                        content.goalTitle = true;
                        // Selects the fixed header: tab type 1 for goals, 2 for assists.
                        showTabTitle(1, false, null);
                    } else {
                        content.assistTitle = true;
                        showTabTitle(2, false, null);
                    }

                    // The adapter gets its own copy of the player list.
                    List<GoalAssistListData.PlayerData> list = new ArrayList<>(playerDataList);

                    goalAdapter.setData(list);
                    goalAdapter.setSourceType(competitionId);
                    goalAdapter.setPageSource(getTabName(tabType));
                    topRecyclerView.setAdapter(goalAdapter);

                    topRecyclerView.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                    hintFailed.setVisibility(View.GONE);
                } else {
                    showErrorOrEmpty(1);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                LogUtils2.logDebugTagged(TAG, "load goal or assist data failed");
                if (CompetitionTopListActivity.this.competitionId != requestCompetitionId || tabType != requestTabType) {
                    return;
                }
                showErrorOrEmpty(0);
            }
        };
        if (goal) {
            SenderProvider.getSender().getGoalTopList(
                    callback, competitionId,
                    "1.0",
                    "json", AppKeys.PLATFORM, "YOUR_APP_ID", AppKeys.APP_VERSION, AppKeys.CHANNEL);
        } else {
            SenderProvider.getSender().getAssistTopList(
                    callback, competitionId,
                    "1.0",
                    "json", AppKeys.PLATFORM, "YOUR_APP_ID", AppKeys.APP_VERSION, AppKeys.CHANNEL);
        }
    }

    /**
     * The parameter hides the field of the same name. Views without both tags, and every view
     * while loadFailed is set, are not logged.
     */
    private void reportFocusPitch(View currentFocusView) {
        long currentTime = System.currentTimeMillis();
        long pitchTime = currentTime - focusTime;
        currentDate.setTime(focusTime);
        if (currentFocusView != null && currentFocusView.getTag(ViewIdConstants.menu_type_index) != null && currentFocusView.getTag(ViewIdConstants.title_name) != null) {
            if (loadFailed) {
                return;
            }

            BipCompetitionDataLog.logPitchCompete(BipCompetitionDataLog.COMPETITION_DATA_ACTION.PITCH_CD_BUTTON, dateFormat.format(currentDate), (String) currentFocusView.getTag(ViewIdConstants.title_name), currentFocusView.getTag(ViewIdConstants.menu_type_index).toString(), String.valueOf(pitchTime));
            LogUtils2.logDebugTagged(TAG, "bip data menu index= " + currentFocusView.getTag(ViewIdConstants.menu_type_index) + " title_name= " + currentFocusView.getTag(ViewIdConstants.title_name) + " pitch time= " + pitchTime + " focus time= " + dateFormat.format(currentDate));
        }
    }

    /**
     * Finds the tab item by type, then chooses the header by the item's title text; in the
     * knockout variant, the time argument is written into match_time and the match_score view is
     * shown.
     */
    private void showTabTitle(int type, boolean knockout, String time) {
        dataTitle.setVisibility(View.VISIBLE);
        for (int i = 0; i < tabItems.size(); i++) {
            int index = tabItems.get(i)._type;
            String title = tabItems.get(i).title;
            if (index == type) {
                if ("积分榜".equalsIgnoreCase(title)) {
                    if (knockout) {
                        knockoutListTitle.setVisibility(View.VISIBLE);
                        match_time.setText(time);
                        knockoutListTitle.findViewById(ViewIdConstants.match_score).setVisibility(View.VISIBLE);

                        scoreListTitle.setVisibility(View.GONE);
                        goalListTitle.setVisibility(View.GONE);
                        assistListTitle.setVisibility(View.GONE);
                    } else {
                        knockoutListTitle.setVisibility(View.GONE);
                        scoreListTitle.setVisibility(View.VISIBLE);
                        goalListTitle.setVisibility(View.GONE);
                        assistListTitle.setVisibility(View.GONE);
                    }
                } else if ("射手榜".equalsIgnoreCase(title)) {
                    knockoutListTitle.setVisibility(View.GONE);
                    scoreListTitle.setVisibility(View.GONE);
                    goalListTitle.setVisibility(View.VISIBLE);
                    assistListTitle.setVisibility(View.GONE);
                } else if ("助攻榜".equalsIgnoreCase(title)) {
                    knockoutListTitle.setVisibility(View.GONE);
                    scoreListTitle.setVisibility(View.GONE);
                    goalListTitle.setVisibility(View.GONE);
                    assistListTitle.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    // 淘汰赛标题时间
    private TextView match_time;

    // loading动画
    private View loadingBar;

    private ImageView loadingImage;

    /**
     * The first key event after a reset is not forwarded; later ones, including repeats from a
     * held key, are passed to the bounce animation. Example: holding LEFT skips the first down,
     * forwards the repeats and the release, then the release handling resets the count to 0.
     */
    private void handleKeyFocus(KeyEvent keyEvent, int direction, View focusedView, View mFocusView) {

        if (keyEventCount > 0) {
            BounceAnimHelper.getInstance().handleKeyEvent(keyEvent, direction, focusedView, mFocusView);
        }
        keyEventCount++;
    }

    /**
     * A tab entry: its display title and the tab type stored in each tab view's default tag.
     */
    public static class BaseHolder {
        public BaseHolder(String title, int type) {
            this.title = title;
            this._type = type;

        }

        public String title;
        public int _type;
    }


    /**
     * Opens the score tab for a competition without a known name; the "-1" name makes the activity
     * look the name up from the list.
     */
    public static void startByCompetition(Context context, int competitionId, String fromInternal) {
        startActivity(context, competitionId, "-1", fromInternal);
    }

    /**
     * Always opens the score tab (data_type 0); the from_internal extra is not read anywhere in
     * this class.
     */
    public static void startActivity(Context context, int competitionId, String compate_name, String fromInternal) {
        Intent intent = new Intent(context, CompetitionTopListActivity.class);
        intent.putExtra("data_type", 0);
        intent.putExtra("competition_id", competitionId);
        intent.putExtra("competition_name", compate_name);
        intent.putExtra("from_internal", fromInternal);
        context.startActivity(intent);
    }

    /**
     * Like startByCompetition but with the starting tab chosen by dataType, using the same 0, 1
     * and 2 tab types as initTabs.
     */
    public static void startByDataType(Context context, int dataType, int competitionId, String fromInternal) {

        startWithDataType(context, dataType, competitionId, "-1", fromInternal);
    }

    /**
     * An unknown dataType makes buildTabs fall back to the first tab, and a null name is stored as
     * "-1" in onCreate.
     */
    public static void startWithDataType(Context context, int dataType, int competitionId, String competitionName, String fromInternal) {
        Intent intent = new Intent(context, CompetitionTopListActivity.class);
        intent.putExtra("data_type", dataType);
        intent.putExtra("competition_id", competitionId);
        intent.putExtra("from_internal", fromInternal);
        intent.putExtra("competition_name", competitionName);
        context.startActivity(intent);
    }
}
