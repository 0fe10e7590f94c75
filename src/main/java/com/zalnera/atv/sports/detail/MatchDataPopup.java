/*
 * Shows a full-screen popup with a row of three tabs whose focus drives a content pane: each time
 * a different tab gains focus, the pane is cleared and rebuilt with a lineup, a statistics view or
 * a ranking and head-to-head layout. The constructor inflates and scales the layout, binds the tab
 * row and content frame, and builds the tabs. setData then supplies the team, match and fragment
 * fields that the content views and statistics read. showAtPosition deactivates the fragment,
 * clears the selection and focuses one tab so its focus listener builds the content before the
 * window appears. Key listeners on the tabs use FocusFinder to detect row edges and trigger bounce
 * animations, while reportStatistics sends page shown or hidden events on tab changes and on
 * dismiss.
 */
package com.zalnera.atv.sports.detail;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.FocusFinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.detail.confrontation.ConfrontationLayout;
import com.zalnera.atv.sports.detail.lineup.LineupView;
import com.zalnera.atv.sports.model.DataAnalysisInfo;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.view.TechnicalStatisticsMoreView;
import com.mivaro.ottstatistics.StatisticsTools;
import com.mivaro.ottstatistics.tools.StatisticConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchDataPopup extends PopupWindow {
    private static final String TAG = MatchDataPopup.class.getSimpleName();
    private String matchType;
    private LinearLayout tabLayout;
    private Context context;
    private FrameLayout contentLayout;
    private DataAnalysisInfo.ConfrontationInfo confrontationInfo;
    private DataAnalysisInfo.RankInfo rankInfo;
    private List<DataAnalysisInfo.CurrentScoreData> currentScores;
    private List<DataAnalysisInfo.AverageScoreData> averageScores;
    private GameDetailBean.TeamInfo teamInfo;
    private DataAnalysisInfo.MatchData matchData;
    /**
     * Index of the tab whose content is in the pane; -1 means none, which makes reportStatistics a
     * no-op and forces the next focused tab to rebuild the pane.
     */
    private int selectedTab = -1;
    private String matchNo;
    private String matchId;
    private List<TabItem> tabs = new ArrayList<>();
    private TVDetailFragment detailFragment;
    /**
     * Tag of the tab that lost focus when no tab kept it, meaning focus left the row; while set,
     * any other tab that gains focus hands it back to this one; -1 otherwise.
     */
    private int focusedTabTag = -1;
    /**
     * Tab recorded on the last LEFT or RIGHT key-up; an edge bounce plays only when the key lands
     * on this same tab again.
     */
    private View previousFocusView;
    /**
     * Cleared when focus leaves the row, so the UP key-up that brings focus back to a tab only
     * sets this again instead of playing the up bounce.
     */
    private boolean restoreFocusOnKey = true;
    private int lastSelectedIndex;


    private View contentView;

    public MatchDataPopup(Context context, DataAnalysisInfo.ConfrontationInfo confrontationInfo,
                          DataAnalysisInfo.RankInfo rankInfo, List<DataAnalysisInfo.CurrentScoreData> currentScores,
                          List<DataAnalysisInfo.AverageScoreData> averageScores, String matchType) {
        super(context);

        this.context = context;
        this.confrontationInfo = confrontationInfo;
        this.rankInfo = rankInfo;
        this.currentScores = currentScores;
        this.averageScores = averageScores;
        this.matchType = matchType;


        contentView = LayoutInflater.from(context).inflate(LayoutRes2.acitivity_match_data, null);
        SizeUtil.getInstance(context).scaleViewTree(contentView);
        setContentView(contentView);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        setWidth(screenWidth);
        setHeight(screenHeight);

        // Focusable so the popup window receives D-pad key events and the tabs can hold focus.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());

        // bindViews must run first, because addTabViews inflates into tabLayout and would fail on
        // a null row.
        bindViews(contentView);
        initTabs();

        // Reports the current tab as hidden and reactivates the fragment that showAtPosition
        // deactivated.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                reportStatistics(false);

                if (detailFragment != null)
                    detailFragment.setActive(true);
            }
        });
    }

    /**
     * Titles depend on whether matchType is "0", but indexes 0, 1 and 2 are fixed and select the
     * content branch and the statistics code; this uses the constructor's matchType, so a later
     * setData does not change the titles.
     */
    private void initTabs() {
        tabs.clear();
        if ("0".equals(matchType))
        {
            tabs.add(new TabItem("阵容预测", 0));
            tabs.add(new TabItem("场均数据", 1));
        }
        else
        {
            tabs.add(new TabItem("本场阵容", 0));
            tabs.add(new TabItem("本场数据", 1));
        }
        tabs.add(new TabItem("排名与交锋", 2));
        addTabViews(tabs);
    }


    /**
     * Edge check for RIGHT: FocusFinder searches only within the tab row, so a null or unchanged
     * result means there is no tab further right.
     */
    private void handleRightFocus(KeyEvent event, View lastView, View lastFocusView,
                                  boolean isButtonPressed) {
        // 找到下一个获得焦点的控件
        FocusFinder focusFinder = FocusFinder.getInstance();
        View next = focusFinder.findNextFocus(tabLayout, lastView, View.FOCUS_RIGHT);

        // Since && binds tighter than ||, this reads as (next is lastView) or (next is null).
        if (lastView != null && (next != null && next == lastView || next == null)) {
            if (previousFocusView == lastView) {
                BounceAnimHelper.getInstance().handleKeyEvent(event, 2, 1.2f, lastView,
                        lastFocusView, false, true);
            }
        }

        // Only key-ups record the tab. Example: a key-up that lands on the last tab records it;
        // the next RIGHT key-down there finds no neighbour and a matching previousFocusView, so it
        // bounces. The very first RIGHT press on a tab that was never recorded does not bounce.
        if (!isButtonPressed) {
            previousFocusView = lastView;
        }
    }

    private void bindViews(View contentView) {
        contentLayout = (FrameLayout) contentView.findViewById(ViewIdConstants.id_framelayout);
        tabLayout = (LinearLayout) contentView.findViewById(ViewIdConstants.tabLayout);
    }


    /**
     * An empty or null list returns early and leaves any existing tab views in place.
     */
    private void addTabViews(List<TabItem> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        tabLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (TabItem data : dataList) {
            FrameLayout itemView = (FrameLayout) inflater.inflate(LayoutRes2.item_matchdata_tab,
                    tabLayout, false);
            SizeUtil.getInstance(context).scaleViewTree(itemView);

            // The default tag holds the Integer index that the focus listener and the selectedTab
            // comparisons cast back; the keyed tags for menu type and title are not read in this
            // class.
            itemView.setTag(data.index);
            itemView.setTag(ViewIdConstants.menu_type_index, 1);
            itemView.setTag(ViewIdConstants.title_name, data.title);

            if (SportIds.isPlatform157()){
                itemView.setFocusable(false);
            }

            // The margins are changed on the params object itself before the item is added, so the
            // first layout pass applies them.
            View focus_view = itemView.findViewById(ViewIdConstants.focus_view);
            if (focus_view != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) focus_view.getLayoutParams();
                params.leftMargin = SizeUtil.getInstance(context).scaleWidthPx(15);
                params.rightMargin = SizeUtil.getInstance(context).scaleWidthPx(14);
            }

            TextView clubNameView = (TextView) itemView.findViewById(ViewIdConstants.club_name);
            clubNameView.setText(data.title);
            tabLayout.addView(itemView);
        }

        // Listeners are attached in a second loop, after every tab is in the row, so the redirect
        // search below can see all tabs.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    // A different tab took focus while focus was remembered on another tab, so
                    // focus is pushed back to the remembered tab and nothing else in this callback
                    // runs.
                    if (focusedTabTag != -1 && focusedTabTag != ((Integer) v.getTag())) {
                        for (int i = 0;
                             i < tabLayout.getChildCount(); i++) {
                            if (focusedTabTag == ((Integer) tabLayout.getChildAt(i).getTag())) {
                                tabLayout.getChildAt(i).requestFocus();
                                return;
                            }
                        }
                    }

                    // Checks whether any tab in the row still reports focus; if none does while
                    // this tab is losing it, the code treats focus as having left the row.
                    boolean hasFocused = false;
                    for (int i = 0;
                         i < tabLayout.getChildCount(); i++) {
                        if (tabLayout.getChildAt(i).hasFocus()) {
                            hasFocused = true;
                            break;
                        }
                    }

                    // Gaining focus always clears the remembered tag, so the redirect above works
                    // only until a tab is focused again.
                    if (!hasFocused && !hasFocus) {
                        focusedTabTag = (Integer) v.getTag();
                    } else {
                        focusedTabTag = -1;
                    }
                    final TextView clubName = (TextView) v.findViewById(ViewIdConstants.club_name);
                    final ImageView arrowView = (ImageView) v.findViewById(ViewIdConstants.base_item_arrow);
                    final View view = v.findViewById(ViewIdConstants.focus_view);
                    // The pane is rebuilt only when the tab index differs from selectedTab, so
                    // returning to the same tab from the content keeps the existing view and its
                    // state.
                    if (hasFocus) {

                        if (selectedTab != (Integer) v.getTag()) {
                            selectedTab = (Integer) v.getTag();
                            contentLayout.removeAllViews();
                            // Index 2 shows ranking and head-to-head, 1 shows statistics and 0
                            // shows the lineup; teamInfo and matchData are whatever setData last
                            // stored, or null if it was never called.
                            if (selectedTab == 2) {
                                ConfrontationLayout confrontationLayout = new ConfrontationLayout(context, false);
                                SizeUtil.getInstance(context).scaleViewTree(confrontationLayout);
                                confrontationLayout.bindData(rankInfo, confrontationInfo, teamInfo);
                                confrontationLayout.setFocus(false);
                                contentLayout.addView(confrontationLayout);
                            } else if (selectedTab == 1) {
                                TechnicalStatisticsMoreView technicalStatisticsView = new TechnicalStatisticsMoreView(context);
                                SizeUtil.getInstance(context).scaleViewTree(technicalStatisticsView);
                                technicalStatisticsView.setTeamData(currentScores, averageScores, matchType, teamInfo);
                                contentLayout.addView(technicalStatisticsView);
                            } else if (selectedTab == 0) {
                                LineupView lineupView = new LineupView(context);
                                SizeUtil.getInstance(context).scaleViewTree(lineupView);
                                lineupView.setLineupData(matchData, matchType, teamInfo);
                                contentLayout.addView(lineupView);
                            }
                            // Reported after the new content is added, with selectedTab already
                            // set to the new index.
                            reportStatistics(true);

                        }
                        clubName.setTextColor(v.getResources().getColor(ColorRes.white_f2f2f2));
                        arrowView.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                        ViewCompat.animate(v).setDuration(300).scaleX(1.2f).scaleY(1.2f).start();

                    } else {   //失焦

                        // Focus moved into the content: the tab stays enlarged and bright with its
                        // arrow shown, marking which column is active, and the next UP key-up is
                        // suppressed.
                        if (focusedTabTag != -1) {
                            restoreFocusOnKey = false;
                            LogUtils2.logDebugTagged(TAG, " tab focus change to other clounm item");
                            ViewCompat.animate(v).setDuration(300).scaleX(1.2f).scaleY(1.2f).start();
                            clubName.setTextColor(v.getResources().getColor(ColorRes.white_f2f2f2));
                            arrowView.setVisibility(View.VISIBLE);
                        } else {
                            // Focus moved to another tab: the page for the current selectedTab is
                            // reported as hidden, and this tab shrinks back to normal size with
                            // dimmed text.
                            reportStatistics(false);
                            LogUtils2.logDebugTagged(TAG, " tab focus change to other item");
                            arrowView.setVisibility(View.GONE);
                            ViewCompat.animate(v).setDuration(100).scaleX(1f).scaleY(1f).start();
                            clubName.setTextColor(v.getResources().getColor(ColorRes.white_f2f2f2_60));
                        }

                        view.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // Pre-highlights the tab matching selectedTab; when called from the constructor
            // selectedTab is still -1, so no tab matches there.
            View currentMenu = tabLayout.getChildAt(i);
            if (((Integer) currentMenu.getTag()) == selectedTab) {

                final TextView clubName = (TextView) currentMenu.findViewById(ViewIdConstants.club_name);
                final ImageView arrowView = (ImageView) currentMenu.findViewById(ViewIdConstants.base_item_arrow);
                final View view = currentMenu.findViewById(ViewIdConstants.focus_view);
                clubName.setTextColor(context.getResources().getColor(ColorRes.white_f2f2f2));

                // With SportIds.isPlatform157() true the tabs were made non-focusable above, so
                // the arrow is what marks the selected tab.
                if (SportIds.isPlatform157()){
                    arrowView.setVisibility(View.VISIBLE);
                }else{
                    arrowView.setVisibility(View.GONE);
                }

                view.setVisibility(View.VISIBLE);
                currentMenu.requestFocus();
            }

            // Always returns false, so the default D-pad focus movement still happens; these
            // handlers only add bounce feedback and bookkeeping.
            tabLayout.getChildAt(i).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // 键盘按下
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // On key-down, LEFT and RIGHT bounce only at a row edge, UP goes to the
                        // bounce helper with no edge check, and DOWN bounces only when nothing
                        // lies below.
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                handleLeftFocus(event, v, v.findViewById(ViewIdConstants.focus_view), true);
                                BounceAnimHelper.getInstance().resetPressCount();
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                handleRightFocus(event, v, v.findViewById(ViewIdConstants.focus_view), true);
                                BounceAnimHelper.getInstance().resetPressCount();
                                break;
                            case KeyEvent.KEYCODE_DPAD_UP:
                                BounceAnimHelper.getInstance().handleKeyEvent(event, 3, 1.2f, v, v.findViewById(ViewIdConstants.focus_view), false, true);
                                break;
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                handleDownFocus(event, v, v.findViewById(ViewIdConstants.focus_view));
                                break;

                        }

                    }
                    // 键盘抬起
                    else if (event.getAction() == KeyEvent.ACTION_UP) {

                        // Every key-up resets the bounce helper's press count before the direction
                        // is handled.
                        BounceAnimHelper.getInstance().resetPressCount();

                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                handleLeftFocus(event, v, v.findViewById(ViewIdConstants.focus_view), false);
                                lastSelectedIndex = 0;
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                handleRightFocus(event, v, v.findViewById(ViewIdConstants.focus_view), false);
                                break;
                            case KeyEvent.KEYCODE_DPAD_UP:
                                if (restoreFocusOnKey) {
                                    BounceAnimHelper.getInstance().handleKeyEvent(event, 3, 1.2f, v, v.findViewById(ViewIdConstants.focus_view), false, true);
                                } else {
                                    restoreFocusOnKey = true;

                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                handleDownFocus(event, v, v.findViewById(ViewIdConstants.focus_view));
                                break;

                        }
                    }
                    return false;
                }


            });
        }


    }

    /**
     * Mirror of handleRightFocus for LEFT, with the same edge test and the same key-up-only
     * recording of previousFocusView.
     */
    private void handleLeftFocus(KeyEvent event, View lastView, View lastFocusView,
                                 boolean isButtonPressed) {
        // 找到下一个获得焦点的控件
        FocusFinder focusFinder = FocusFinder.getInstance();
        View next = focusFinder.findNextFocus(tabLayout, lastView, View.FOCUS_LEFT);

        if (lastView != null && (next != null && next == lastView || next == null)) {
            if (previousFocusView == lastView) {
                BounceAnimHelper.getInstance().handleKeyEvent(event, 4, 1.2f, lastView,
                        lastFocusView, false, true);
            }
        }

        if (!isButtonPressed) {
            previousFocusView = lastView;
        }
    }

    /**
     * Searches the whole popup content rather than just the tab row, and has no previousFocusView
     * check, so it bounces on the first DOWN press that finds no view below.
     */
    private void handleDownFocus(KeyEvent event, View lastView, View lastFocusView) {

        FocusFinder focusFinder = FocusFinder.getInstance();
        View next = focusFinder.findNextFocus((ViewGroup) contentView, lastView,
                View.FOCUS_DOWN);
        if (lastView != null && (next != null && next == lastView || next == null)) {
            BounceAnimHelper.getInstance().handleKeyEvent(event, 1, 1.2f, lastView,
                    lastFocusView, false, true);
        }
    }

    /**
     * Pairs a tab title with the index that selects its content and statistics code.
     */
    public static class TabItem {
        public String title;
        public int index;

        public TabItem(String title, int index) {
            this.title = title;
            this.index = index;
        }
    }


    /**
     * position must be a valid child index of the tab row; getChildAt returns null otherwise and
     * the next line fails.
     */
    public void showAtPosition(View parent, int position) {
        if (detailFragment != null)
            detailFragment.setActive(false);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Resetting to -1 makes the focus listener rebuild the pane even when the same tab is
        // chosen again.
        selectedTab = -1;
        View selectTab = tabLayout.getChildAt(position);
        // requestFocus on a view that already has focus does not fire the focus listener, so the
        // listener is called directly to build the content.
        if (selectTab.isFocused()) {
            selectTab.getOnFocusChangeListener().onFocusChange(selectTab, true);
        } else {
            selectTab.requestFocus();
        }
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Must be called before showAtPosition for the content views to receive team and match data;
     * the matchType given here replaces the constructor's value for content and statistics but not
     * for the tab titles.
     */
    public void setData(String matchType, GameDetailBean.TeamInfo teamInfo, DataAnalysisInfo.MatchData matchData, String matchNo, String matchId, TVDetailFragment detailFragment) {
        this.matchType = matchType;
        this.teamInfo = teamInfo;
        this.matchData = matchData;
        this.matchNo = matchNo;
        this.matchId = matchId;
        this.detailFragment = detailFragment;

    }

    /**
     * Builds "pgtitle=<page title>-<matchType>-<code>-<matchNo>" as the curl value, and sends it
     * as a resume event when isVisible is true or a pause event otherwise. The code is 0, 2 or 4
     * for matchType "0", and 1, 3 or 4 for any other type. Example: matchType "1", selectedTab 1,
     * matchNo "A" gives the page title followed by "-1-3-A".
     */
    public void reportStatistics(boolean isVisible) {
        if (selectedTab == -1) return;
        Map<String, String> map = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("pgtitle="+"比赛数据分析弹窗-");

        stringBuilder.append(matchType + "-");
        if ("0".equalsIgnoreCase(matchType))
        {
            switch (selectedTab)
            {
                case 0:
                    stringBuilder.append("0-");
                    break;
                case 1:
                    stringBuilder.append("2-");
                    break;
                case 2:
                    stringBuilder.append("4-");
                    break;
                default:
                    break;
            }
        }
        else
        {
            switch (selectedTab)
            {
                case 0:
                    stringBuilder.append("1-");
                    break;
                case 1:
                    stringBuilder.append("3-");
                    break;
                case 2:
                    stringBuilder.append("4-");
                    break;
                default:
                    break;
            }
        }

        stringBuilder.append(matchNo);
        map.put("curl", stringBuilder.toString());

        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " onResume: " + isVisible);
        LogUtils2.logWarnTagged("ott_statistics setSaPageAction", TAG + " stringBuilder: " + stringBuilder.toString());

        // 这里第二个参数填写枚举值，标识onResume()时用ONRESUME，onPause()时用ONPAUSE
        StatisticsTools.setTypeParams(SportsApplication.application, isVisible ? StatisticConstant.DataType.ONRESUME : StatisticConstant.DataType.ONPAUSE, map, buildStatParams());
    }

    /**
     * Common parameters for every report; matchid falls back to "-1" when matchId is null or
     * empty, and subclasses may override this method.
     */
    protected Map<String, String> buildStatParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sdknm", "tvsports");
        params.put("matchid", matchId != null && !TextUtils.isEmpty(matchId) ? matchId : "-1");
        return params;
    }
}
