/*
 * Shows a TV-style page of competition rankings in three columns: a fixed column of three tabs, a
 * list of competitions, and a ranking list for the chosen competition and tab. onCreate reads the
 * intent, builds the views and tabs, and then loads the competition list. That callback settles
 * the selected competition and calls refreshData, which sends loadData to either loadScoreData or
 * loadGoalAssistData; each of their callbacks drops a reply whose captured competition or tab no
 * longer matches the current one. Focusing a competition reloads after a 500 ms delay through
 * mSwitchHandler, while focusing a tab reloads at once. Focus dwell times, tab periods, entries
 * and exits are reported through BipCompetitionDataLog and page events, all timed from the shared
 * mFocusChangeTime and mDataTabChangeTime.
 */
package com.ixraren.tvsports.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.TopListAdapter;
import com.ixraren.tvsports.adapter.RecycleClubAdapter;
import com.ixraren.tvsports.adapter.GoalAssistAdapter;
import com.ixraren.tvsports.adapter.BaseTopListAdapter;
import com.ixraren.tvsports.bip.BipCompetitionDataLog;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.DialogUtil;
import com.ixraren.tvsports.common.utils.NetworkUtil2;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.config.ApiConstants;
import com.zalnera.atv.common.bean.sport.toplist.CompetitionListData;
import com.ixraren.tvsports.model.toplist.CompetitionListModel;
import com.zalnera.atv.common.bean.sport.toplist.GoalAssistListData;
import com.ixraren.tvsports.model.toplist.GoalAssistListModel;
import com.zalnera.atv.common.bean.sport.toplist.ScoreTopListData;
import com.ixraren.tvsports.model.toplist.ScoreTopListModel;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.ixraren.tvsports.view.CompetitionDataRecyclerView;
import com.ixraren.tvsports.view.MetroCursorView;
import com.ixraren.tvsports.view.MyLinearLayoutManager;
import com.mivaro.ottstatistics.SuningStatistics;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to every focus move in the window, so that dwell time can be reported per focused view
 * and the press hint can follow focus.
 */
public class CompetitionTopListActivity extends StatusBarActivity implements ViewTreeObserver.OnGlobalFocusChangeListener {

    private MetroCursorView mMetroCursor;
    private LinearLayout mDataTab;
    private View mContentView;
    private CompetitionDataRecyclerView mTopRecyclerView;
    private CompetitionDataRecyclerView mCompetitionRecyclerView;
    private TopListAdapter mTopAdapter;
    private GoalAssistAdapter mGoalAssistAdapter;
    private RecycleClubAdapter mCompetitionAdapter;
    private LinearLayoutManager mTopLayoutManager;
    private LinearLayoutManager mCompetitionLayoutManager;
    private LinearLayout mPressHint;
    private TextView mPressContent;
    private View mDataTitle;
    private View mKnockoutTitle;
    private TextView mKnockoutTime;
    private View mScoreTitle;
    private View mGoalTitle;
    private View mAssistTitle;
    private View mLoadingView;
    private boolean mLoadingDone;
    private View mGlobalLoading;
    private View mHintFailed;
    private View mHintIcon;
    private TextView mHintContent;

    /**
     * Tag for every log line written by this screen.
     */
    private final String logTag = getClass().getSimpleName();
    private String pattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * Each report sets the reused date field and then formats it with this pattern.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat(pattern);
    /**
     * Type of the selected tab (0, 1 or 2, matching TabItem.type and the tab views' plain tags);
     * loadData branches on it.
     */
    private int mDataTabSelect = -1;
    /**
     * -1 means no competition is chosen; refreshData then shows the no-data hint instead of
     * sending a request.
     */
    public int mCompetitionId = -1;
    /**
     * The string "-1" means the name is not known, and getCompetitionName then looks the id up in
     * mCompetitionList.
     */
    private String mCompetitionName = "-1";
    /**
     * Backing list handed to mTopAdapter at construction; the score callback clears and refills it
     * in place, so the adapter sees the new rows when it is attached again.
     */
    private List<ScoreTopListData.StagesData.RanksData.RankBean> mTopList = new ArrayList<>();
    /**
     * Holds every competition from the last list reply, including those with is_rank 0; it is used
     * for name lookup, while the adapter is given only the filtered competitions.
     */
    private List<CompetitionListData.CompetionList> mCompetitionList = new ArrayList<>();
    private List<TabItem> mTabItemList = new ArrayList<>();
    /**
     * Time the current focus began; reportFocusPitch subtracts it from now to get the dwell time.
     */
    private long mFocusChangeTime;
    /**
     * Start of the current competition-and-tab period; reportTabSwitch measures from it, and
     * callers reset it only after reporting the old period.
     */
    private long mDataTabChangeTime;
    /**
     * Used as the timestamp of the enter report, both on the first list load and after onRestart.
     */
    private long mEnterTime;
    /**
     * Row of the ranking list last focused while moving down; DPAD_RIGHT from a competition
     * returns focus to it. Up or down in the competitions and each loadData clear it.
     */
    private View mLastFocusView;
    /**
     * Adapter position passed to onUnFocused by the competition list; onKeyDown uses it to decide
     * whether to scroll that list by one item.
     */
    private int mFocusPosition;
    /**
     * Currently focused view, set by onGlobalFocusChanged and by the competition adapter's focus
     * callback; the leave reports use it.
     */
    private View mFocusView;
    /**
     * Tab drawn as selected in the touch click path; the next click restores its normal style
     * before highlighting the new tab.
     */
    private View mLastDataTab;
    /**
     * Mutable Date that is reused by every report: set it first, then format it.
     */
    private Date date = new Date();
    /**
     * Set when the network is missing or the competition list fails. While it is true,
     * reportFocusPitch stays silent and the first enter report is skipped.
     */
    private boolean mIsLoadDataFail;
    /**
     * Together with mHasFocus, makes a leave report fire once. onPause reports only while the
     * window still has focus, and losing window focus reports only when the screen is not already
     * paused.
     */
    private boolean mIsOnPause = false;
    private boolean mHasFocus = true;

    /**
     * Used both as the message code and as the delay in milliseconds (500) for the deferred reload
     * after a competition gains focus.
     */
    private static final int DATA_SWITCH_DELAY = 500;

    /**
     * Opens the screen on tab 0 with the name sentinel "-1", so the name is later taken from the
     * loaded competition list.
     */
    public static void startByCompetition(Context context, int competition_id, String fromTag) {
        startByCompetitionFrom(context, competition_id, "-1", fromTag);
    }

    /**
     * The extras written here are read back in onCreate under the same keys; "from_internal" is
     * not read in the code shown here.
     */
    public static void startByCompetitionFrom(Context context, int competition_id,String competitionName, String fromTag) {
        Intent intent = new Intent(context, CompetitionTopListActivity.class);
        intent.putExtra("data_type", 0);
        intent.putExtra("competition_id", competition_id);
        intent.putExtra("competition_name", competitionName);
        intent.putExtra("from_internal", fromTag);
        context.startActivity(intent);
    }

    /**
     * Same as startByTypeFrom with the name sentinel "-1".
     */
    public static void startByType(Context context, int data_type, int competition_id, String fromTag) {
        startByTypeFrom(context,data_type,competition_id,"-1",fromTag);
    }

    /**
     * data_type picks the first tab by TabItem.type: 0 standings, 1 top scorers, 2 assists. If no
     * tab has that type, addTabViews falls back to the first tab.
     */
    public static void startByTypeFrom(Context context, int data_type, int competition_id, String competitionName,
                                   String fromTag) {
        Intent intent = new Intent(context, CompetitionTopListActivity.class);
        intent.putExtra("data_type", data_type);
        intent.putExtra("competition_id", competition_id);
        intent.putExtra("from_internal", fromTag);
        intent.putExtra("competition_name",competitionName);
        context.startActivity(intent);
    }

    /**
     * When focus comes back, for example after a dialog closes, both timers restart so that time
     * away is not counted. When focus is lost without a pause, the dwell and the tab period are
     * reported as a leave.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        TLog.d(logTag, "onWindowFocusChanged, hasFocus is " + hasFocus);
        mHasFocus = hasFocus;
        if (hasFocus) {
            if (mFocusView != null) {
                mFocusChangeTime = System.currentTimeMillis();
                mDataTabChangeTime = mFocusChangeTime;
            }
        } else {
            if (!mIsOnPause) {
                reportFocusPitch(mFocusView);
                reportTabSwitch("leave");
            }
        }
    }

    /**
     * Reports the view that is losing focus before restarting the timer. Resetting first would
     * report a dwell time close to zero. It then updates the hint for the new view.
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        mFocusView = newFocus;
        reportFocusPitch(oldFocus);
        mFocusChangeTime = System.currentTimeMillis();
        updateHintView(newFocus);
    }


    /**
     * 上报栏目焦点耗时
     */
    private void reportFocusPitch(View focus) {

        // The dwell time is computed before date is moved, and date holds the moment this focus
        // began.
        long pitchTime = System.currentTimeMillis() - mFocusChangeTime;
        date.setTime(mFocusChangeTime);

        // Only views carrying both tags are reported; addTabViews tags each tab with menu index 1
        // and its title. Nothing is reported while the last load has failed.
        if (focus != null && focus.getTag(R.id.menu_type_index) != null && focus.getTag(R.id.title_name) != null && !mIsLoadDataFail) {
            BipCompetitionDataLog.logPitchCompete(BipCompetitionDataLog.COMPETITION_DATA_ACTION.PITCH_CD_BUTTON,
                    mDateFormat.format(date), (String) focus.getTag(R.id.title_name), focus.getTag(R.id.menu_type_index).toString(), String.valueOf(pitchTime));
            TLog.d(logTag, "bip data menu index= " + focus.getTag(R.id.menu_type_index)
                    + " title_name= " + focus.getTag(R.id.title_name)
                    + " pitch time= " + pitchTime
                    + " focus time= " + mDateFormat.format(date));
        }
    }

    /**
     * 上报栏目切换
     */
    private void reportTabSwitch(String result) {

        // Reports how long the current competition and tab stayed selected. The result text only
        // goes into the log line.
        date.setTime(mDataTabChangeTime);
        long pitchTime = System.currentTimeMillis() - mDataTabChangeTime;
        if (mFocusView != null) {
            BipCompetitionDataLog.logCompeteActionWithPitchTime(BipCompetitionDataLog.COMPETITION_DATA_ACTION.SWITCH_CD_LIST,
                    mDateFormat.format(date), getCompetitionName(mCompetitionId), String.valueOf(mCompetitionId), getTabName(mDataTabSelect), String.valueOf(pitchTime));
            TLog.d(logTag, "bip data tab changed type= " + result
                    + " competition id= " + mCompetitionId
                    + " competition name= " + getCompetitionName(mCompetitionId)
                    + " tab name= " + getTabName(mDataTabSelect)
                    + " pitch time= " + pitchTime
                    + " focus time= " + mDateFormat.format(date));
        }
    }

    /**
     * 提示
     */
    private void updateHintView(View focus) {
        // Menu index "2" shows the detail hint and "3" shows the data hint; tabs (index 1) and
        // untagged views hide it. On touch devices it is always hidden. A null focus leaves the
        // hint as it is.
        if (focus != null) {
            if (focus.getTag(R.id.menu_type_index) != null) {
                if ("2".equalsIgnoreCase(focus.getTag(R.id.menu_type_index).toString())) {
                    mPressHint.setVisibility(View.VISIBLE);
                    mPressContent.setText(getResources().getString(R.string.competition_detail_hint));
                } else if ("3".equalsIgnoreCase(focus.getTag(R.id.menu_type_index).toString())) {
                    mPressHint.setVisibility(View.VISIBLE);
                    mPressContent.setText(getResources().getString(R.string.competition_data_hint));
                } else {
                    mPressHint.setVisibility(View.GONE);
                }
            } else {
                mPressHint.setVisibility(View.GONE);
            }

            if (DeviceUtil.isTouchDevice()) {
                mPressHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取当前栏目名称
     */
    private String getTabName(int dataTabSelect) {
        // Linear search by type; returns "-1" when no tab matches, for example while
        // mDataTabSelect is still -1. Example: type 1 gives the second tab's title.
        String title = "-1";
        for (TabItem tabItem : mTabItemList) {
            if (tabItem.type == dataTabSelect) {
                title = tabItem.title;
                break;
            }
        }
        return title;

    }

    /**
     * 获取赛事名称
     */
    private String getCompetitionName(int competitionId) {
        // A known name (from the intent or from a focused competition) wins. Otherwise the full
        // list is searched, and "-1" is returned for id -1 or for an id that is not in the list.
        String competitionName = "-1";
        if (competitionId != -1) {
            if ("-1".equalsIgnoreCase(mCompetitionName)) {
                for (CompetitionListData.CompetionList competitionList : mCompetitionList) {
                    if (competitionList.getCompetition_id() == competitionId) {
                        competitionName = competitionList.getCompetition_name();
                        break;
                    }
                }
            } else {
                competitionName = mCompetitionName;
            }
        }
        return competitionName;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Added on the decor view so that focus moves anywhere in the window reach this activity;
        // onDestroy removes it again.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        setContentView(R.layout.activity_top_list_tvsports);

        Intent intent = getIntent();
        if (intent != null) {
            mDataTabSelect = intent.getIntExtra("data_type", 0);
            mCompetitionId = intent.getIntExtra("competition_id", -1);
            // An id of 0 is treated the same as a missing extra, meaning no competition.
            if(mCompetitionId == 0){
                mCompetitionId = -1;
            }
            // A missing name becomes the "-1" sentinel that getCompetitionName checks.
            mCompetitionName = intent.getStringExtra("competition_name") == null?"-1":intent.getStringExtra("competition_name");
        }
        mEnterTime = System.currentTimeMillis();
        initViews();

        // Runs after initViews because it changes the visibility of views that initViews looked
        // up.
        checkNetworkAndLoad();
    }

    @Override
    protected void onRestart() {
        // On returning to the screen, the enter time is restarted and an enter report is logged
        // when a competition is known or the last load failed.
        super.onRestart();
        mEnterTime = System.currentTimeMillis();
        if (mCompetitionId != -1 || mIsLoadDataFail) {
            date.setTime(mEnterTime);
            BipCompetitionDataLog.logCompeteAction(BipCompetitionDataLog.COMPETITION_DATA_ACTION.ENTER_COMPETE_DATA,
                    mDateFormat.format(date), mCompetitionName, String.valueOf(mCompetitionId), getTabName(mDataTabSelect));
            TLog.d(logTag, "bip data enter tabName=" + getTabName(mDataTabSelect) + " competitionId=" + mCompetitionId + " competitionName=" + mCompetitionName + " enterTime= " + mDateFormat.format(date));
        }
    }

    @Override
    protected void onResume() {
        TLog.d(logTag, "onResume");
        // Cleared before the timers restart, so a later loss of window focus reports again.
        mIsOnPause = false;
        super.onResume();
        // Timers restart only when something is already focused, so time spent away from the
        // screen is not counted in the next report.
        if (mFocusView != null) {
            mFocusChangeTime = System.currentTimeMillis();
            mDataTabChangeTime = mFocusChangeTime;
        }
    }

    @Override
    protected void onPause() {
        TLog.d(logTag, "onPause");
        // Set before reporting so that a loss of window focus that follows this pause does not
        // report the same leave a second time.
        mIsOnPause = true;
        if (mHasFocus) {
            reportFocusPitch(mFocusView);
            reportTabSwitch("leave");
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending deferred reload so refreshData cannot run against a destroyed screen.
        mSwitchHandler.removeCallbacksAndMessages(null);
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDestroy();
    }

    /**
     * Without a network, marks the load as failed, hides the page spinner and shows a dialog.
     * Retry shows the spinner and runs this check again, and back leaves the screen. With a
     * network, it goes straight to the competition list request.
     */
    private void checkNetworkAndLoad() {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            mIsLoadDataFail = true;
            mGlobalLoading.setVisibility(View.GONE);
            DialogUtil.showNetErrorDialog(this, new DialogUtil.RetryCallback() {
                @Override
                public void onRetry() {
                    mGlobalLoading.setVisibility(View.VISIBLE);
                    checkNetworkAndLoad();
                }
            }, new DialogUtil.BackCallback() {
                @Override
                public void onBack() {
                    onBackPressed();
                }
            });
        } else {
            loadCompetitionList();
        }
    }

    /**
     * Pairs a tab title with its type. The type becomes the tab view's plain tag and is compared
     * with mDataTabSelect.
     */
    public static class TabItem {
        public String title;
        public int type;

        public TabItem(String title, int type) {
            this.title = title;
            this.type = type;
        }
    }

    /**
     * Builds the fixed three tabs in order: standings (0), top scorers (1), assists (2). Their
     * order sets the edges used by the key handling, and showListTitle compares these exact
     * titles.
     */
    private void initTabs() {
        TabItem scoreTop = new TabItem("积分榜", 0);
        TabItem goalTop = new TabItem("射手榜", 1);
        TabItem assistTop = new TabItem("助攻榜", 2);
        mTabItemList.clear();
        mTabItemList.add(scoreTop);
        mTabItemList.add(goalTop);
        mTabItemList.add(assistTop);
        addTabViews(mTabItemList);
    }


    /**
     * Finds the tab with the given type and then picks the fixed header by its title. For
     * standings, isHasKnockout shows the knockout header with time written into its time field;
     * otherwise the plain standings header is shown. The scorer and assist tabs each show their
     * own header.
     */
    private void showListTitle(int dataTabSelect, boolean isHasKnockout, String time) {
        mDataTitle.setVisibility(View.VISIBLE);
        for (int i = 0; i < mTabItemList.size(); i++) {
            final int tabType = mTabItemList.get(i).type;
            final String tabName = mTabItemList.get(i).title;
            if (tabType == dataTabSelect) {
                if ("积分榜".equalsIgnoreCase(tabName)) {
                    if (isHasKnockout) {
                        mKnockoutTitle.setVisibility(View.VISIBLE);
                        mKnockoutTime.setText(time);
                        mKnockoutTitle.findViewById(R.id.match_score).setVisibility(View.VISIBLE);
                        mScoreTitle.setVisibility(View.GONE);
                        mGoalTitle.setVisibility(View.GONE);
                        mAssistTitle.setVisibility(View.GONE);
                    } else {
                        mKnockoutTitle.setVisibility(View.GONE);
                        mScoreTitle.setVisibility(View.VISIBLE);
                        mGoalTitle.setVisibility(View.GONE);
                        mAssistTitle.setVisibility(View.GONE);
                    }
                } else if ("射手榜".equalsIgnoreCase(tabName)) {
                    mKnockoutTitle.setVisibility(View.GONE);
                    mScoreTitle.setVisibility(View.GONE);
                    mGoalTitle.setVisibility(View.VISIBLE);
                    mAssistTitle.setVisibility(View.GONE);
                } else if ("助攻榜".equalsIgnoreCase(tabName)) {
                    mKnockoutTitle.setVisibility(View.GONE);
                    mScoreTitle.setVisibility(View.GONE);
                    mGoalTitle.setVisibility(View.GONE);
                    mAssistTitle.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    private void initViews() {

        mDataTab = (LinearLayout) findViewById(R.id.data_tab);
        mContentView = findViewById(R.id.competition_content);
        mTopRecyclerView = (CompetitionDataRecyclerView) findViewById(R.id.top_recyclerview);
        mCompetitionRecyclerView = (CompetitionDataRecyclerView) findViewById(R.id.club_recyclerview);
        mMetroCursor = (MetroCursorView) findViewById(R.id.metrocursor);
        mPressHint = (LinearLayout) findViewById(R.id.press_hint);
        mPressContent = (TextView) findViewById(R.id.press_content);

        // The cursor frame animates between focused views over 200 ms, with 8 scaled pixels of
        // padding on every side.
        mMetroCursor.setBorderDuration(200);
        int metroPadding = SizeUtil.getInstance(this).scale(8);
        mMetroCursor.addCursors("sportScaleCursor", null, 0);
        mMetroCursor.setCursorPaddings(metroPadding, metroPadding, metroPadding, metroPadding);

        mTopLayoutManager = new LinearLayoutManager(this);
        mCompetitionLayoutManager = new MyLinearLayoutManager(this);
        mTopAdapter = new TopListAdapter(this, mTopList);
        mGoalAssistAdapter = new GoalAssistAdapter(this, new ArrayList<GoalAssistListData.PlayerData>());
        // hasFocus tells the adapter whether focus sits in the tabs, the ranking list or the
        // status bar. onFocusChanged keeps mFocusView and the hint in step with the competition
        // the adapter reports.
        mCompetitionAdapter = new RecycleClubAdapter(this, 0, mCompetitionList, new RecycleClubAdapter.FocusListener() {
            @Override
            public boolean hasFocus() {
                return mDataTab.hasFocus() || mTopRecyclerView.hasFocus() || statusBarFragment.hasFocusedChild();
            }

            @Override
            public void onFocusChanged(View focus) {
                mFocusView = focus;
                updateHintView(focus);
            }
        });

        mTopRecyclerView.setLayoutManager(mTopLayoutManager);
        // With the standings adapter, rows of view type 5, 6 or 7 below the first row get a top
        // gap of ITEM_DECORATION_HEIGHT. The goal and assist adapter, or no adapter, gets no gap.
        mTopRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildPosition(view);
                RecyclerView.Adapter adapter = mTopRecyclerView.getAdapter();
                if (adapter != null && (adapter == null || !(adapter instanceof GoalAssistAdapter))) {
                    if (itemPosition != 0 && (adapter.getItemViewType(itemPosition) == 5
                            || adapter.getItemViewType(itemPosition) == 6
                            || adapter.getItemViewType(itemPosition) == 7)) {
                        outRect.set(0, TopListAdapter.ITEM_DECORATION_HEIGHT, 0, 0);
                    }
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        // Keeps up to 9 spare rows for each of view types 1 to 4, so scrolling and switching lists
        // can reuse rows instead of inflating new ones.
        mTopRecyclerView.getRecycledViewPool().setMaxRecycledViews(1, 9);
        mTopRecyclerView.getRecycledViewPool().setMaxRecycledViews(4, 9);
        mTopRecyclerView.getRecycledViewPool().setMaxRecycledViews(2, 9);
        mTopRecyclerView.getRecycledViewPool().setMaxRecycledViews(3, 9);

        // Keeps up to 10 spare competition rows of view type 0.
        mCompetitionRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 10);
        mCompetitionRecyclerView.setLayoutManager(mCompetitionLayoutManager);
        mCompetitionRecyclerView.setAdapter(mCompetitionAdapter);

        mDataTitle = findViewById(R.id.data_title);
        mKnockoutTitle = findViewById(R.id.knockout_list_title);
        // The fixed headers are made non-focusable so D-pad navigation skips them.
        mKnockoutTitle.setFocusable(false);
        mKnockoutTime = (TextView) findViewById(R.id.match_time);
        mScoreTitle = findViewById(R.id.score_list_title);
        mScoreTitle.setFocusable(false);
        mGoalTitle = findViewById(R.id.goal_list_title);
        mGoalTitle.setFocusable(false);
        mAssistTitle = findViewById(R.id.assist_list_title);
        mAssistTitle.setFocusable(false);

        mLoadingView = findViewById(R.id.progress_bar_loading);
        mGlobalLoading = findViewById(R.id.progress_bar_loading_global);
        mGlobalLoading.setVisibility(View.VISIBLE);
        mHintFailed = findViewById(R.id.hint_failed);
        mHintIcon = findViewById(R.id.hint_icon);
        mHintContent = (TextView) findViewById(R.id.hint_content);

        initTabs();

        // Key handling inside the competition list. LEFT moves to the tab that matches
        // mDataTabSelect. RIGHT goes back to the remembered ranking row, or else enters the
        // ranking list.
        mCompetitionAdapter.setOnKeyListener(new BaseTopListAdapter.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                TLog.d(logTag, " mClubRecyclerView.setOnKeyListener");
                boolean ret = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // The tab views' plain tags hold their TabItem.type. If no tab matches,
                        // ret stays false and normal focus search takes over.
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            int children = mDataTab.getChildCount();
                            for (int i = 0; i < children; i++) {
                                int position = (int) mDataTab.getChildAt(i).getTag();
                                TLog.d(logTag, " data tab last select position is " + position);
                                if (position == mDataTabSelect) {
                                    mDataTab.getChildAt(i).requestFocus();
                                    ret = true;
                                    break;
                                }
                            }
                            break;

                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (mLastFocusView != null) {
                                mLastFocusView.requestFocus();
                            } else if (mTopRecyclerView.getAdapter() != null && mTopRecyclerView.getAdapter().getItemCount() != 0
                                    && mTopRecyclerView.getVisibility() != View.GONE
                                    && !mSwitchHandler.hasMessages(DATA_SWITCH_DELAY)) {
                                mTopRecyclerView.requestFocus();
                            } else {
                                ret = true;
                            }
                            break;

                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Moving to another competition makes the remembered ranking row
                            // stale.
                            mLastFocusView = null;
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            mLastFocusView = null;
                            break;

                        default:
                            break;
                    }
                }

                return ret;
            }

            @Override
            public void onFirstItemKey(View v) {

            }
        });

        mCompetitionAdapter.setOnItemListener(new RecycleClubAdapter.OnItemListener() {
            @Override
            public void onItemClick(View v, CompetitionListData.CompetionList data) {
                // On a D-pad device, a click opens the competition's detail page when it has a
                // page id, and otherwise shows a toast. Either way it logs a click with source
                // "2". On touch devices a click acts as a focus and switches the competition.
                if (!DeviceUtil.isTouchDevice()) {
                    int competitionPageId = data.getCompetition_page_id();
                    TLog.d("click competition page id= " + competitionPageId);
                    if (competitionPageId != 0) {
                        CompetitionDetailActivity.start(CompetitionTopListActivity.this, String.valueOf(competitionPageId), "1");
                    } else {
                        TVSportsUtils.showErrorToast(CompetitionTopListActivity.this, "该赛事详情暂未上线，敬请期待", 2000);
                    }
                    BipCompetitionDataLog.logClickCdButton(data.getCompetition_name(), "2");
                } else {
                    onFocused(v, data);
                }
            }

            @Override
            public void onFocused(View v, CompetitionListData.CompetionList data) {
                // Acts only when a different competition gains focus. It closes the old period,
                // starts a new one, stores the id and name, and sends a page resume event.
                if (mCompetitionId != data.getCompetition_id()) {
                    reportTabSwitch("competitionSwitch");
                    mDataTabChangeTime = System.currentTimeMillis();
                    mCompetitionId = data.getCompetition_id();
                    mCompetitionName = data.getCompetition_name();
                    setSaPageAction(true);
                    TLog.d(logTag, " mClubAdapter onFocusChange mCompetitionId:" + mCompetitionId);
                    // Debounce: any pending reload is cancelled and a new one is queued for 500 ms
                    // later. Moving from A to B within 300 ms therefore loads only B.
                    mSwitchHandler.removeMessages(DATA_SWITCH_DELAY);
                    Message message = mSwitchHandler.obtainMessage(DATA_SWITCH_DELAY);
                    mSwitchHandler.sendMessageDelayed(message, DATA_SWITCH_DELAY);
                }
            }

            @Override
            public void onUnFocused(int position) {
                // Remembers the position for onKeyDown's scroll checks. A page pause event is sent
                // unless focus is moving into the tabs.
                mFocusPosition = position;
                TLog.d("mFocusPosition=" + mFocusPosition);
                if (!mDataTab.hasFocus()) {
                    setSaPageAction(false);
                }
            }
        });


        // Shared by both ranking adapters. LEFT clears the cursor and focuses the visible
        // competition row whose tag equals the adapter's selected position, and is consumed only
        // when that row is found. UP starts a scroll to the top without consuming the key.
        final BaseTopListAdapter.OnKeyListener topKeyListener = new BaseTopListAdapter.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                TLog.d(logTag, " mTopRecyclerView.setOnKeyListener");
                boolean resut = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        mMetroCursor.setFocusView(null);
                        mTopRecyclerView.invalidate();
                        for (int i = 0; i < mCompetitionRecyclerView.getChildCount(); i++) {
                            final int position = (int) mCompetitionRecyclerView.getChildAt(i).getTag();
                            if (mCompetitionAdapter.getSelectPosition() == position) {
                                mCompetitionRecyclerView.getChildAt(i).requestFocus();
                                return true;
                            }
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        mTopRecyclerView.smoothScrollToPosition(0);
                    }
                }
                return resut;
            }

            @Override
            public void onFirstItemKey(View v) {
            }
        };

        mTopAdapter.setOnKeyListener(topKeyListener);
        mGoalAssistAdapter.setOnKeyListener(topKeyListener);

        // Scroll helpers shared by both ranking adapters, driven by the adapters' focus changes.
        final BaseTopListAdapter.OnItemFocusListener scrollListener = new BaseTopListAdapter.OnItemFocusListener() {
            @Override
            public void onScrollToPosition(int focusItemPosition, int focusPosition) {
                // Finds the first visible row and its top offset in pixels, so the adapter can
                // work out how far the content is currently scrolled.
                int currentTopIndex = mTopLayoutManager.findFirstVisibleItemPosition();
                int topOffset = 0;
                for (int i = 0; i < mTopRecyclerView.getChildCount(); i++) {
                    if ((int) mTopRecyclerView.getChildAt(i).getTag() == currentTopIndex) {
                        topOffset = mTopRecyclerView.getChildAt(i).getTop();
                        break;
                    }
                }

                TLog.d(logTag, "currentTopIndex=" + currentTopIndex + " topOffset=" + topOffset);

                // change is the pixel distance between focusItemPosition and the adapter's current
                // scroll height, and it is passed straight to smoothScrollBy.
                int change = focusItemPosition - mTopAdapter.getCurrentScrollHeight(currentTopIndex, topOffset);

                int recyclerViewHeight = mTopRecyclerView.getHeight();
                // Downward scrolls are capped at one list height. Upward scrolls use the larger
                // (less negative) of change and change + focusPosition - height. Example: height
                // 800, focusPosition 100, change -300 gives max(-300, -1000), so the list scrolls
                // by -300.
                if (change > recyclerViewHeight) {
                    mTopRecyclerView.smoothScrollBy(0, recyclerViewHeight);
                } else if (change < 0) {
                    mTopRecyclerView.smoothScrollBy(0, Math.max(change, -recyclerViewHeight + focusPosition + change));
                } else {
                    mTopRecyclerView.smoothScrollBy(0, change);
                }
            }

            @Override
            public void onScrollOneItem(int itemPosition, boolean directionDown) {
                final int topFirstItemPosition = mTopLayoutManager.findFirstVisibleItemPosition();
                final int topLastItemPosition = mTopLayoutManager.findLastVisibleItemPosition();
                // Down: scrolls when the item is within the last two visible rows and is not one
                // of the adapter's last two items. Example: rows 3 to 10 are visible, the item is
                // 9 and there are 20 items, so the list scrolls by item 9's height.
                if (directionDown) {
                    if (itemPosition >= topLastItemPosition - 1 && itemPosition <= mTopAdapter.getItemCount() - 2) {
                        if (mTopRecyclerView.canScrollVertically(1)) {
                            scrollTopByItem(1, itemPosition);
                        }
                    }
                } else {
                    // Up: scrolls when the item is within the first three visible rows and its
                    // position is at least 2, provided the list can still scroll up.
                    if (itemPosition <= topFirstItemPosition + 2 && itemPosition >= 2) {
                        if (mTopRecyclerView.canScrollVertically(-1)) {
                            scrollTopByItem(-1, itemPosition);
                        }
                    }
                }
            }

            @Override
            public void onItemFocused(boolean isDown, View focusView) {
                // Stored only when the adapter reports isDown, so RIGHT from the competitions
                // returns to that row.
                if (isDown) {
                    mLastFocusView = focusView;
                }
            }
        };

        mTopAdapter.setOnItemFocusdListener(scrollListener);
        mGoalAssistAdapter.setOnItemFocusdListener(scrollListener);
    }

    /**
     * Scrolls by the height of the row at itemPosition. If that row is not laid out, nothing
     * happens.
     */
    private void scrollTopByItem(int step, int itemPosition) {
        View firstVisibleView = mTopLayoutManager.findViewByPosition(itemPosition);
        if (firstVisibleView != null) {
            if (step > 0) {
                mTopRecyclerView.smoothScrollBy(0, firstVisibleView.getHeight());
            } else {
                mTopRecyclerView.smoothScrollBy(0, -firstVisibleView.getHeight());
            }
        }
    }


    /**
     * Inflates one view per tab and tags each with its type, menu index 1 and title. It then
     * attaches focus, click and key listeners, and selects the tab whose type equals
     * mDataTabSelect, or the first tab if none matches.
     */
    private void addTabViews(List<TabItem> tabItemList) {

        if (tabItemList == null || tabItemList.size() == 0) {
            return;
        }
        mDataTab.removeAllViews();
        int selected = -1;
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        for (TabItem tabItem : tabItemList) {
            final RelativeLayout item = (RelativeLayout) layoutInflater.inflate(R.layout.item_club, mDataTab, false);
            SizeUtil.getInstance(this).scaleView(item);
            item.setTag(tabItem.type);
            // Menu index 1 marks these views as tabs: reportFocusPitch reports them and
            // updateHintView hides the hint for them.
            item.setTag(R.id.menu_type_index, new Integer(1));
            item.setTag(R.id.title_name, tabItem.title);
            if (DeviceUtil.isTouchDevice()) {
                // Touch devices cannot focus tabs, so tab switching there goes through the click
                // listener.
                item.setFocusable(false);
            }

            View focusView = item.findViewById(R.id.focus_view);
            if (focusView != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) focusView.getLayoutParams();
                layoutParams.leftMargin = SizeUtil.getInstance(this).scale(15);
                layoutParams.rightMargin = SizeUtil.getInstance(this).scale(14);
            }
            TextView clubName = (TextView) item.findViewById(R.id.club_name);
            clubName.setText(tabItem.title);
            // Every tab row fills the column width and is 90 scaled pixels tall.
            LinearLayout.LayoutParams layoutParamss = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, SizeUtil.getInstance(this).scale(90));
            mDataTab.addView(item, layoutParamss);
        }

        for (int i = 0; i < mDataTab.getChildCount(); i++) {
            final int index = i;
            mDataTab.getChildAt(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    TextView clubName = (TextView) v.findViewById(R.id.club_name);
                    ImageView arrow = (ImageView) v.findViewById(R.id.base_item_arrow);
                    View focusView = v.findViewById(R.id.focus_view);
                    View mask = v.findViewById(R.id.bg_gray);
                    if (hasFocus) {
                        // Focusing a tab of another type reports the old period, starts a new one,
                        // sends a page event and reloads at once, with no debounce. Refocusing the
                        // selected tab only restyles it.
                        if (mDataTabSelect != (int) v.getTag()) {
                            reportTabSwitch("tabSwitch");
                            mDataTabChangeTime = System.currentTimeMillis();
                            mDataTabSelect = (int) v.getTag();
                            setSaPageAction(true);
                            refreshData(mDataTabSelect, mCompetitionId);
                            TLog.d(logTag, " mDataTab onFocusChange mDataTabSelect:" + mDataTabSelect);
                        }
                        clubName.setTextColor(v.getResources().getColor(R.color.white_f2f2f2));
                        arrow.setVisibility(View.GONE);
                        focusView.setVisibility(View.VISIBLE);
                        focusView.setBackgroundResource(R.drawable.tag_time_bg);
                        mask.setVisibility(View.GONE);
                        FocusManager.getInstance().onFocusIn(v, focusView);
                        mDataTab.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                    } else {
                        // If focus left all three list areas and the status bar, which includes
                        // moving to another tab, the tab is dimmed and a page pause is sent. If
                        // focus moved into a list, the tab stays bright with its arrow shown as
                        // the selection marker.
                        if (!mCompetitionRecyclerView.hasFocus() && !mTopRecyclerView.hasFocus() && !statusBarFragment
                                .hasFocusedChild()) {
                            setSaPageAction(false);
                            TLog.d(logTag, " tab focus change to other item");
                            clubName.setTextColor(v.getResources().getColor(R.color.white_f2f2f2_40));
                            arrow.setVisibility(View.GONE);
                            mask.setVisibility(View.GONE);

                        } else {
                            TLog.d(logTag, " tab focus change to other clounm item");
                            clubName.setTextColor(v.getResources().getColor(R.color.white_f2f2f2));
                            arrow.setVisibility(View.VISIBLE);
                        }
                        FocusManager.getInstance().onFocusOut(v, focusView);
                        focusView.setVisibility(View.INVISIBLE);
                    }
                }
            });

            View childAt = mDataTab.getChildAt(i);
            // Initial selection: the matching tab is highlighted and focused, and the focus timers
            // and mLastDataTab are set. The arrow shows only on touch devices, where tabs cannot
            // hold focus.
            if ((int) childAt.getTag() == mDataTabSelect) {
                TextView clubName = (TextView) childAt.findViewById(R.id.club_name);
                ImageView arrow = (ImageView) childAt.findViewById(R.id.base_item_arrow);
                View focusViews = childAt.findViewById(R.id.focus_view);
                clubName.setTextColor(getResources().getColor(R.color.white_f2f2f2));
                if (DeviceUtil.isTouchDevice()) {
                    arrow.setVisibility(View.VISIBLE);
                } else {
                    arrow.setVisibility(View.GONE);
                }
                focusViews.setVisibility(View.VISIBLE);
                childAt.requestFocus();
                mFocusView = childAt;
                mFocusChangeTime = System.currentTimeMillis();
                mDataTabChangeTime = mFocusChangeTime;
                mLastDataTab = childAt;
                selected = i;
            }
            mDataTab.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Touch path: the previously selected tab is restored to normal and the
                    // clicked one is highlighted. Data reloads only when the type differs. The
                    // click is logged with source "1". Clicking the current tab again does
                    // nothing.
                    if (v != mLastDataTab) {
                        TextView lastTabName = (TextView) mLastDataTab.findViewById(R.id.club_name);
                        ImageView lastBaseItemArrow = (ImageView) mLastDataTab.findViewById(R.id.base_item_arrow);
                        View lastGuilded = mLastDataTab.findViewById(R.id.focus_view);
                        View lastBgGray = mLastDataTab.findViewById(R.id.bg_gray);
                        lastTabName.setTextColor(mLastDataTab.getResources().getColor(R.color.white_f2f2f2_40));
                        lastBaseItemArrow.setVisibility(View.INVISIBLE);
                        lastGuilded.setVisibility(View.INVISIBLE);
                        lastGuilded.setBackgroundResource(R.drawable.tag_time_bg);
                        lastBgGray.setVisibility(View.GONE);

                        TextView tabName = (TextView) v.findViewById(R.id.club_name);
                        ImageView baseItemArrow = (ImageView) v.findViewById(R.id.base_item_arrow);
                        View guilded = v.findViewById(R.id.focus_view);
                        View bgGray = v.findViewById(R.id.bg_gray);
                        if (mDataTabSelect != (int) v.getTag()) {
                            reportTabSwitch("tabSwitch");
                            mDataTabChangeTime = System.currentTimeMillis();
                            mDataTabSelect = (int) v.getTag();
                            refreshData(mDataTabSelect, mCompetitionId);
                            TLog.d(logTag, " mDataTab onFocusChange mDataTabSelect:" + mDataTabSelect);
                        }
                        tabName.setTextColor(v.getResources().getColor(R.color.white_f2f2f2));
                        baseItemArrow.setVisibility(View.VISIBLE);
                        guilded.setVisibility(View.INVISIBLE);
                        guilded.setBackgroundResource(R.drawable.tag_time_bg);
                        bgGray.setVisibility(View.GONE);
                        mLastDataTab = v;
                        BipCompetitionDataLog.logClickCdButton(mTabItemList.get(index).title, "1");
                    }
                }
            });
            mDataTab.getChildAt(i).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean ret = false;
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        View focusView = v.findViewById(R.id.focus_view);
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                // DOWN on the last tab is consumed, so focus cannot leave the
                                // column downwards, and the edge animation plays from the repeat
                                // on.
                                int tabDataDown = (int) v.getTag();
                                if (tabDataDown == mTabItemList.get(mTabItemList.size() - 1).type) {
                                    TLog.d(logTag, " dataTab position: " + tabDataDown);
                                    handleTabKey(event, 1, v, focusView);
                                    ret = true;
                                }
                                break;

                            case KeyEvent.KEYCODE_DPAD_UP:
                                int tabDataUp = (int) v.getTag();
                                // UP on the first tab is consumed with a sound, with no edge
                                // animation.
                                if (tabDataUp == mTabItemList.get(0).type) {
                                    mDataTab.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_UP));
                                    TLog.d(logTag, " dataTab position: " + tabDataUp);
                                    ret = true;
                                }
                                break;

                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                // With no competition rows, RIGHT is consumed. Otherwise the
                                // selected competition's row is focused when it is visible; if it
                                // is not, the key falls through to normal focus search.
                                if (mCompetitionRecyclerView.getChildCount() == 0) {
                                    ret = true;
                                    break;
                                }
                                for (int i = 0; i < mCompetitionRecyclerView.getChildCount(); i++) {
                                    final int position = (int) mCompetitionRecyclerView.getChildAt(i).getTag();
                                    if (mCompetitionAdapter.getSelectPosition() == position) {
                                        mCompetitionRecyclerView.getChildAt(i).requestFocus();
                                        ret = true;
                                        break;
                                    }
                                }
                                break;

                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                // The tabs are the leftmost column, so LEFT is always consumed and
                                // shows the edge animation.
                                handleTabKey(event, 4, v, focusView);
                                mDataTab.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(View.FOCUS_LEFT));
                                ret = true;
                                break;
                            default:
                                break;
                        }
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        // Releasing a key stops any edge animation. Releasing an edge key also
                        // resets the repeat count, so the next press at the edge starts without
                        // animation.
                        FocusManager.getInstance().stopEdgeAnimation();
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                int tabDown = (int) v.getTag();
                                if (tabDown == mTabItemList.get(mTabItemList.size() - 1).type) {
                                    handleTabKey(event, 1, v, v.findViewById(R.id.focus_view));
                                    mKeyRepeatCount = 0;
                                    ret = true;
                                }
                                break;

                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                handleTabKey(event, 4, v, v.findViewById(R.id.focus_view));
                                mKeyRepeatCount = 0;
                                ret = true;
                                break;

                            default:
                                break;
                        }
                    }
                    return ret;
                }
            });
        }

        // Fallback when no tab type matched: the first tab becomes selected, with a 36 px title,
        // focus and fresh timers. mLastDataTab is not set here.
        if (selected == -1 && mDataTab.getChildCount() != 0) {
            View view = mDataTab.getChildAt(0);
            TextView clubName = (TextView) view.findViewById(R.id.club_name);
            mDataTabSelect = (int) view.getTag();
            clubName.setTextColor(getResources().getColor(R.color.white_f2f2f2));
            clubName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
            view.requestFocus();
            mFocusView = view;
            mFocusChangeTime = System.currentTimeMillis();
            mDataTabChangeTime = mFocusChangeTime;
        }
    }

    /**
     * Counts key events at a column edge; it is reset when DOWN or LEFT is released.
     */
    private int mKeyRepeatCount;

    // the edge animation only plays from the second key event on
    private void handleTabKey(KeyEvent event, int keyCodeIndirection, View view, View baseItemArrow) {
        if (mKeyRepeatCount > 0) {
            FocusManager.getInstance().playEdgeAnimation(event, keyCodeIndirection, view, baseItemArrow);
        }
        mKeyRepeatCount++;
    }

    private void setLoadingDone(boolean loadingDone) {
        mLoadingDone = loadingDone;
    }

    private void loadData(final int dataTabSelect, final int competitionId) {
        // Without a network, the failed hint is shown with a dialog whose retry shows the spinner
        // again and reloads the same tab and competition. There is no back callback here.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            setLoadingDone(true);
            mLoadingView.setVisibility(View.GONE);
            mHintFailed.setVisibility(View.VISIBLE);
            DialogUtil.showNetErrorDialog(this, new DialogUtil.RetryCallback() {
                @Override
                public void onRetry() {
                    mLoadingView.setVisibility(View.VISIBLE);
                    mHintFailed.setVisibility(View.GONE);
                    loadData(dataTabSelect, competitionId);
                }
            }, null);
        } else {
            // The remembered ranking row is cleared because the list is about to be replaced.
            mLastFocusView = null;
            // Tab 0 loads standings; any other type loads scorers when it is 1 and assists
            // otherwise.
            if (dataTabSelect == 0) {
                //load score list
                loadScoreData(dataTabSelect, competitionId);
            } else {
                boolean isGoal;
                if (dataTabSelect == 1) {
                    //load goal list
                    isGoal = true;

                } else {
                    //load assist list
                    isGoal = false;

                }
                loadGoalAssistData(isGoal, competitionId);
            }
        }
    }

    private void refreshData(int dataTabSelect, int competitionId) {
        // With no competition, the no-data hint is shown without a request. Otherwise the header
        // and list are hidden and the spinner is shown until a callback fills the list or shows a
        // hint.
        if (competitionId == -1) {
            showEmptyHint(1);
        } else {
            mDataTitle.setVisibility(View.GONE);
            mTopRecyclerView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mHintFailed.setVisibility(View.GONE);
            loadData(dataTabSelect, competitionId);
        }
    }

    /**
     * Reason 0 shows the data-failed text with its icon. Any other reason shows the
     * no-data-for-this-competition text without the icon.
     */
    private void showEmptyHint(int reason) {
        mLoadingView.setVisibility(View.GONE);
        if (reason == 0) {
            mHintContent.setText("数据获取失败");
            mHintIcon.setVisibility(View.VISIBLE);
        } else {
            mHintContent.setText("抱歉，该赛事暂无数据");
            mHintIcon.setVisibility(View.GONE);
        }
        mHintFailed.setVisibility(View.VISIBLE);
    }

    private void loadScoreData(final int dataTabSelect, final int competitionId) {

        TLog.d(logTag, " begin loadScoreData");
        ResponseCallback<ScoreTopListModel> responseCallback = new ResponseCallback<ScoreTopListModel>() {
            // The competition and tab captured at request time let the callbacks ignore replies
            // that arrive after the user has moved on.
            int requestTabCompetitionId = competitionId;
            int requestDataTabSelect = dataTabSelect;

            @Override
            public void onSuccess(ScoreTopListModel scoreTopListModel) {
                handleScoreData(scoreTopListModel);
            }

            public void handleScoreData(ScoreTopListModel scoreTopListModel) {
                TLog.d(logTag, "loadScoreData success");
                setLoadingDone(true);
                // A stale reply is dropped so it cannot overwrite the content of a newer
                // selection. Loading is still marked done first.
                if (mCompetitionId != requestTabCompetitionId || requestDataTabSelect != mDataTabSelect) {
                    return;
                }
                if (scoreTopListModel != null && scoreTopListModel.getTopListData() != null) {
                    List<ScoreTopListData.StagesData> stages = scoreTopListModel.getTopListData().getStages();
                    if (stages == null || stages.size() <= 0) {
                        showEmptyHint(1);
                        return;
                    }
                    List<ScoreTopListData.StagesData.RanksData.RankBean> ranks = new ArrayList<>();
                    int section = 0;
                    int position = 0;
                    SparseArray<Integer> sectionItemPosition = new SparseArray<Integer>();
                    SparseArray<Integer> sectionItemSize = new SparseArray<Integer>();
                    // Stages are walked from last to first, so the last stage in the reply appears
                    // at the top of the list. Stages without ranks are skipped.
                    int i = stages.size() - 1;
                    for (; i >= 0; i--) {
                        List<ScoreTopListData.StagesData.RanksData.RankBean> stageBeans = stages.get(i).getData()
                                .getRanks();
                        if (stageBeans == null || stageBeans.size() <= 0) {
                            continue;
                        }
                        ScoreTopListData.StagesData.Stage stage = stages.get(i).getStage();
                        int type = stage.stage_type;
                        String stageName = stage.stage_name;
                        boolean isHasGroup = stages.get(i).getData().group_flag;
                        // Stage type 1 with group_flag: beans are bucketed by group_name in
                        // first-seen order, and beans that are not in a group go to "default".
                        // Each bucket adds a header bean with groupTitle and then its members.
                        if (type == 1) {
                            if (isHasGroup) {
                                LinkedHashMap<String, List<ScoreTopListData.StagesData.RanksData.RankBean>> stringArrayListHashMap
                                        = new LinkedHashMap<>();
                                for (ScoreTopListData.StagesData.RanksData.RankBean bean : stageBeans) {
                                    String groupName = "default";
                                    if (bean.isGroup()) {
                                        groupName = bean.group_name;
                                    }
                                    if (stringArrayListHashMap.containsKey(groupName)) {
                                        List<ScoreTopListData.StagesData.RanksData.RankBean> strings =
                                                stringArrayListHashMap.get(groupName);
                                        strings.add(bean);
                                    } else {
                                        TLog.d(logTag, "gen group " + groupName);
                                        List<ScoreTopListData.StagesData.RanksData.RankBean> strings = new ArrayList<>();
                                        strings.add(bean);
                                        stringArrayListHashMap.put(groupName, strings);
                                    }
                                }

                                for (Map.Entry<String, List<ScoreTopListData.StagesData.RanksData.RankBean>>
                                        stringArrayListEntry : stringArrayListHashMap.entrySet()) {
                                    String key = stringArrayListEntry.getKey();
                                    List<ScoreTopListData.StagesData.RanksData.RankBean> strings =
                                            stringArrayListEntry.getValue();
                                    TLog.d(logTag, "gen group " + key);
                                    ScoreTopListData.StagesData.RanksData.RankBean item = new ScoreTopListData
                                            .StagesData.RanksData.RankBean();
                                    item.groupTitle = key;
                                    // sectionItemPosition maps the section index to its header's
                                    // index in ranks, and sectionItemSize maps it to the member
                                    // count. Example: groups A and B with 4 teams each put A's
                                    // header at 0 and B's at 5, with sizes 4 and 4; position ends
                                    // at 10.
                                    sectionItemPosition.put(section, position);
                                    ranks.add(item);
                                    ranks.addAll(strings);
                                    position += strings.size() + 1;
                                    int headerSize = strings.size();
                                    sectionItemSize.put(section, headerSize);
                                    section++;
                                }

                            } else {
                                // Type 1 without groups produces one section whose header bean
                                // carries the ranking title.
                                TLog.d(logTag, "gen group 排名");

                                ScoreTopListData.StagesData.RanksData.RankBean item = new ScoreTopListData.StagesData
                                        .RanksData.RankBean();
                                item.scoreTitle = "排名";
                                sectionItemPosition.put(section, position);
                                section++;
                                ranks.add(item);
                                ranks.addAll(stageBeans);

                                int headerSize = stageBeans.size();
                                sectionItemSize.put(section - 1, headerSize);
                                position += headerSize + 1;
                            }
                        } else if (type == 2) {

                            TLog.d(logTag, "gen group " + stageName);

                            // Type 2 stages are knockouts. When the first bean has total_flag 1,
                            // every bean in the stage is marked doubleMatch. The header bean
                            // carries the stage name as knockoutTitle. Any other stage type is
                            // skipped.
                            if (stageBeans.get(0).total_flag == 1) {
                                for (ScoreTopListData.StagesData.RanksData.RankBean bean : stageBeans
                                        ) {
                                    bean.doubleMatch = true;
                                }
                            }
                            ScoreTopListData.StagesData.RanksData.RankBean item = new ScoreTopListData.StagesData
                                    .RanksData.RankBean();
                            item.knockoutTitle = stageName;
                            sectionItemPosition.put(section, position);
                            section++;
                            ranks.add(item);
                            ranks.addAll(stageBeans);

                            int headerSize = stageBeans.size();
                            sectionItemSize.put(section - 1, headerSize);
                            position += headerSize + 1;
                        }
                    }
                    if (ranks.size() == 0) {
                        showEmptyHint(1);
                    } else {
                        // With a single section, a header of data type 5 is removed and replaced
                        // by the fixed standings header. For type 7, its knockoutTitle is read
                        // before removal and goes into the fixed knockout header. Any other
                        // header, such as a group title, stays in the list and the fixed header is
                        // hidden.
                        if (section == 1) {
                            if (ranks.get(0).getDataType() == 5) {
                                ranks.remove(0);
                                showListTitle(0, false, null);
                            } else if (ranks.get(0).getDataType() == 7) {
                                showListTitle(0, true, ranks.get(0).knockoutTitle);
                                ranks.remove(0);
                            } else {
                                mDataTitle.setVisibility(View.GONE);
                            }
                            mTopAdapter.setNavRowMap((SparseArray<Integer>) null);//如果仅有一个section把数据去掉了,同时noSection也需要设置为空
                            mTopAdapter.setSectionCountMap(null);
                        } else {
                            // With two or more sections, the adapter receives the header positions
                            // and section sizes.
                            mTopAdapter.setNavRowMap(sectionItemPosition);
                            mTopAdapter.setSectionCountMap(sectionItemSize);
                        }
                        // mTopList is the adapter's backing list, so it is refilled in place.
                        // setAdapter then attaches the standings adapter in place of a goal or
                        // assist adapter and rebinds it.
                        mTopList.clear();
                        mTopList.addAll(ranks);
                        mTopAdapter.setCompetitionId(mCompetitionId);
                        mTopAdapter.setTabName(getTabName(mDataTabSelect));
                        mTopRecyclerView.setAdapter(mTopAdapter);
                        mTopRecyclerView.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);
                        mHintFailed.setVisibility(View.GONE);
                    }
                } else {
                    showEmptyHint(1);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                TLog.d(logTag, "load score data failed");
                // A stale failure is ignored. Otherwise the failed hint with its icon is shown.
                if (mCompetitionId != requestTabCompetitionId || requestDataTabSelect != mDataTabSelect) {
                    return;
                }
                showEmptyHint(0);
            }
        };
        // Requests standings for the competition, with fixed format and app identity parameters.
        RequestSender.getInstance().getScoreTopList(responseCallback, competitionId, "1.0", "json", ApiConstants.PLATFORM, "pptv" +
                ".atv.sports", ApiConstants.APP_VERSION, ApiConstants.CHANNEL);
    }

    private void loadGoalAssistData(final boolean isGoal, final int competitionId) {

        ResponseCallback<GoalAssistListModel> responseCallback = new ResponseCallback<GoalAssistListModel>() {

            int requestTabCompetitionId = competitionId;

            // Read from the field at request time; the callers have already updated it to the tab
            // being loaded.
            int requestDataTabSelect = mDataTabSelect;

            @Override
            public void onSuccess(GoalAssistListModel goalAssistListModel) {
                handleGoalAssistData(goalAssistListModel);
            }

            public void handleGoalAssistData(GoalAssistListModel goalAssistListModel) {
                setLoadingDone(true);

                // Replies for an old competition or tab are dropped, as in loadScoreData.
                if (mCompetitionId != requestTabCompetitionId || requestDataTabSelect != mDataTabSelect) {
                    return;
                }
                if (goalAssistListModel != null && goalAssistListModel.getGoalAssistListData() != null) {
                    List<GoalAssistListData.PlayerData> playerDatas = goalAssistListModel.getGoalAssistListData()
                            .getPlayerDataList();
                    if (playerDatas != null && playerDatas.size() != 0) {
                        List<GoalAssistListData.PlayerData> playerDatualList = new ArrayList<>();
                        GoalAssistListData.PlayerData playerData = new GoalAssistListData.PlayerData();
                        // isGoal picks the fixed header: the scorer header for tab 1, or the
                        // assist header for tab 2.
                        if (isGoal) {
                            playerData.goalTitle = true;
                            showListTitle(1, false, null);
                        } else {
                            playerData.assistTitle = true;
                            showListTitle(2, false, null);
                        }
                        playerDatualList.addAll(playerDatas);

                        // The player rows go to the adapter as a new list, and the adapter is
                        // attached in place of the standings adapter.
                        mGoalAssistAdapter.setItems(playerDatualList);
                        mGoalAssistAdapter.setCompetitionId(mCompetitionId);
                        mGoalAssistAdapter.setTabName(getTabName(mDataTabSelect));
                        mTopRecyclerView.setAdapter(mGoalAssistAdapter);
                        mTopRecyclerView.setVisibility(View.VISIBLE);
                        mLoadingView.setVisibility(View.GONE);
                        mHintFailed.setVisibility(View.GONE);
                    } else {
                        showEmptyHint(1);
                    }
                } else {
                    showEmptyHint(1);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                TLog.d(logTag, "load goal or assist data failed");
                if (mCompetitionId != requestTabCompetitionId || requestDataTabSelect != mDataTabSelect) {
                    return;
                }
                showEmptyHint(0);
            }
        };

        // The same callback serves both requests; only the endpoint differs.
        if (isGoal) {
            RequestSender.getInstance().getGoalTopList(responseCallback, competitionId, "1.0", "json", ApiConstants.PLATFORM,
                    "pptv.atv.sports", ApiConstants.APP_VERSION, ApiConstants.CHANNEL);
        } else {
            RequestSender.getInstance().getAssistTopList(responseCallback, competitionId, "1.0", "json", ApiConstants.PLATFORM,
                    "pptv.atv.sports", ApiConstants.APP_VERSION, ApiConstants.CHANNEL);
        }


    }

    private void loadCompetitionList() {

        ResponseCallback<CompetitionListModel> responseCallback = new ResponseCallback<CompetitionListModel>() {
            @Override
            public void onSuccess(CompetitionListModel competitionListModel) {
                handleCompetitionList(competitionListModel);
            }

            public void handleCompetitionList(CompetitionListModel competitionListModel) {

                TLog.d(logTag, "getCompetitionData success");
                // On any successful reply, the page spinner is swapped for the content, even
                // before the data is checked.
                mGlobalLoading.setVisibility(View.GONE);
                mContentView.setVisibility(View.VISIBLE);
                if (competitionListModel != null && competitionListModel.getCompetitionListData() != null) {

                    boolean hasCompetitionId = false;
                    int position = -1;
                    List<CompetitionListData.CompetionList> competionLists = competitionListModel
                            .getCompetitionListData().getCompetionList();
                    List<CompetitionListData.CompetionList> competitionNeedRanks = new ArrayList<>();
                    mCompetitionList.clear();
                    mCompetitionList.addAll(competionLists);
                    // Only competitions with is_rank other than 0 are kept, and position counts
                    // within the kept ones. The first kept competition whose id matches sets the
                    // adapter's selection. Example: A (ranked), B (not ranked), C (ranked) with id
                    // C gives the kept list A, C and position 1.
                    for (CompetitionListData.CompetionList competitionData : competionLists
                            ) {
                        if (competitionData.getIs_rank() != 0) {
                            competitionNeedRanks.add(competitionData);
                            position++;
                        } else {
                            continue;
                        }
                        if (!hasCompetitionId) {


                            if (competitionData.getCompetition_id() == mCompetitionId) {
                                mCompetitionAdapter.setSelectPosition(position);
                                hasCompetitionId = true;
                            }
                        }
                    }

                    if (competitionNeedRanks.size() != 0) {
                        // The selected kept competition replaces the id and name, so an id that
                        // was missing or unmatched becomes the adapter's current selection.
                        mCompetitionId = competitionNeedRanks.get(mCompetitionAdapter.getSelectPosition()).getCompetition_id();
                        mCompetitionName = competitionNeedRanks.get(mCompetitionAdapter.getSelectPosition()).getCompetition_name();
                        // A matched id from the intent is already reported by sendSaOnResume.
                        if (!hasCompetitionId) {
                            setSaPageAction(true);
                        }
                        // Timers start now, and the enter report uses mEnterTime. After an earlier
                        // failure the enter report is skipped, then the failure flag is cleared.
                        // If nothing is kept, the content stays empty and no data is loaded.
                        mFocusChangeTime = System.currentTimeMillis();
                        mDataTabChangeTime = mFocusChangeTime;
                        date.setTime(mEnterTime);
                        if (!mIsLoadDataFail) {
                            BipCompetitionDataLog.logCompeteAction(BipCompetitionDataLog.COMPETITION_DATA_ACTION.ENTER_COMPETE_DATA,
                                    mDateFormat.format(date), mCompetitionName, String.valueOf(mCompetitionId), getTabName(mDataTabSelect));
                            TLog.d(logTag, "bip data first enter tabName=" + getTabName(mDataTabSelect) + " competitionId=" + mCompetitionId + " competitionName=" + mCompetitionName + " enterTime= " + mDateFormat.format(date));
                        }
                        mIsLoadDataFail = false;
                        mCompetitionAdapter.setItems(competitionNeedRanks);
                        mCompetitionAdapter.notifyDataSetChanged();
                        // The selected competition is scrolled into view, and its ranking is
                        // loaded for the current tab.
                        mCompetitionRecyclerView.scrollToPosition(mCompetitionAdapter.getSelectPosition());
                        refreshData(mDataTabSelect, mCompetitionId);

                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                TLog.d(logTag, "getCompetitionData failed");
                // On the first failure with no competition known, an enter report with "-1" values
                // is logged. The failure flag then stops the focus reports, and the dialog offers
                // no retry.
                if (!mIsLoadDataFail && mCompetitionId == -1) {
                    date.setTime(mEnterTime);
                    BipCompetitionDataLog.logCompeteAction(BipCompetitionDataLog.COMPETITION_DATA_ACTION.ENTER_COMPETE_DATA,
                            mDateFormat.format(date), "-1", "-1", getTabName(mDataTabSelect));
                }
                mIsLoadDataFail = true;
                mGlobalLoading.setVisibility(View.GONE);
                DialogUtil.showLoadFailedDialog(CompetitionTopListActivity.this, null);
            }
        };
        // Requests the competition list with fixed paging, format and app identity values.
        RequestSender.getInstance().getCompetitionList(responseCallback, 0, -1, "1.0", "json", "atv", "pptv.atv.sports",
                ApiConstants.APP_VERSION, ApiConstants.CHANNEL);
    }

    @Override
    public void onBackPressed() {
        // Logs the back click, then sends a click event whose page title is "赛事数据页-" followed by
        // the id and tab title, for example "赛事数据页-8-" plus the scorer tab title for id 8 on tab
        // 1.
        date.setTime(System.currentTimeMillis());
        BipCompetitionDataLog.logCompeteAction(BipCompetitionDataLog.COMPETITION_DATA_ACTION.CLICK_CD_BACK,
                mDateFormat.format(date), getCompetitionName(mCompetitionId), String.valueOf(mCompetitionId),
                getTabName(mDataTabSelect));
        Map<String, String> map = new HashMap<>();
        map.put("pgtitle", "赛事数据页-" + String.valueOf(mCompetitionId) + "-" + getTabName(mDataTabSelect));
        ClickSA.sendClickEvent(this, ClickSA.getPageId(map), "", ClickSA.getCompetitionDataExitUpi(mDataTabSelect), "");
        TLog.d(logTag, "bip data exit tabName=" + getTabName(mDataTabSelect) + " competitionId=" + mCompetitionId + " competitionName=" + getCompetitionName(mCompetitionId)
                + " exitTime= " + mDateFormat.format(date));
        super.onBackPressed();
    }

    /**
     * Tied to the main thread's looper. When the message arrives, it reloads with the competition
     * and tab current at that time, not those current when it was sent.
     */
    Handler mSwitchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DATA_SWITCH_DELAY) {
                refreshData(mDataTabSelect, mCompetitionId);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        TLog.d(logTag, "onKeyDown: ");
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Acts only while focus is inside the competition list, then passes the key on to
                // super. UP scrolls up one item when mFocusPosition is within the first five
                // visible rows and is at least 2.
                if (mCompetitionRecyclerView.findFocus() != null) {
                    int firstVisibleItemPosition = mCompetitionLayoutManager.findFirstVisibleItemPosition();
                    if (mFocusPosition <= firstVisibleItemPosition + 4 && mFocusPosition >= 2) {
                        if (mCompetitionRecyclerView.canScrollVertically(-1)) {

                            smoothScrollClubByItem(-1, mFocusPosition);
                        }
                    }
                }
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (mCompetitionRecyclerView.findFocus() != null) {
                    TLog.d(logTag, "onKeyDown: hasFocus");
                    int lastVisibleItemPosition = mCompetitionLayoutManager.findLastVisibleItemPosition();
                    // DOWN scrolls one item when mFocusPosition is within the last four visible
                    // rows and is not one of the last two items, provided the list can still
                    // scroll down.
                    if (mFocusPosition >= lastVisibleItemPosition - 3 && mFocusPosition <= mCompetitionAdapter
                            .getItemCount() - 2) {
                        if (mCompetitionRecyclerView.canScrollVertically(1)) {

                            smoothScrollClubByItem(1, mFocusPosition);
                        }
                    }
                }
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, e);
    }


    /**
     * Scrolls the competition list by the height of the row at itemPosition. If that row is not
     * laid out, nothing happens.
     */
    private void smoothScrollClubByItem(int direction, int itemPosition) {
        TLog.d(logTag, "smoothClubOffset: ");
        View firstVisibleView = mCompetitionLayoutManager.findViewByPosition(itemPosition);
        if (firstVisibleView != null) {
            if (direction > 0) {
                mCompetitionRecyclerView.smoothScrollBy(0, firstVisibleView.getHeight());
            } else {
                mCompetitionRecyclerView.smoothScrollBy(0, -firstVisibleView.getHeight());
            }
        }
    }
    @Override
    protected void sendSaOnResume() {
        // mCompetitionId as text equals "-1" only when no competition is known, so a page event is
        // sent only for a real competition.
        if (!String.valueOf(mCompetitionId).trim().equals("-1")) {
            setSaPageAction(true);
        }
    }

    @Override
    protected void setSaPageAction(boolean isOnResume) {
        // The page url is "pgtitle=赛事数据页-" followed by the id, "-" and the tab title. For example,
        // id 8 on tab 0 gives the prefix, then "8-" and the standings title. It is sent as a
        // resume or pause page event with the extras from buildSaExtras.
        Map<String, String> saMap = getSaMap();
        final StringBuilder curlBulider = new StringBuilder();
        curlBulider.append("pgtitle=赛事数据页-");
        String competitionId = TextUtils.isEmpty(String.valueOf(mCompetitionId)) ? "-1" : String.valueOf(mCompetitionId);
        String tabName = getTabName(mDataTabSelect);
        curlBulider.append(competitionId).append("-").append(TextUtils.isEmpty(tabName) ? "-1" : tabName);
        saMap.put("curl", curlBulider.toString());
        TLog.w("ott_statistics setSaPageAction", logTag + " onResume: " + isOnResume);
        TLog.w("ott_statistics setSaPageAction", logTag + " stringBuilder: " + curlBulider.toString());
        SuningStatistics.onPageEvent(this, isOnResume ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType
                .ONPAUSE, saMap, buildSaExtras());
    }

    /**
     * Extras for the page event: competition name, id and tab title, each replaced by "-1" when
     * empty. The name may itself be the "-1" sentinel.
     */
    private Map<String, String> buildSaExtras() {
        Map<String, String> map = new HashMap<>();
        String tabName = getTabName(mDataTabSelect);
        tabName = TextUtils.isEmpty(tabName) ? "-1" : tabName;
        map.put("compete_name", TextUtils.isEmpty(mCompetitionName) ? "-1" : mCompetitionName);
        map.put("compete_id", TextUtils.isEmpty(String.valueOf(mCompetitionId)) ? "-1" : String.valueOf
                (mCompetitionId));
        map.put("tab_page", tabName);
        return map;
    }
}
