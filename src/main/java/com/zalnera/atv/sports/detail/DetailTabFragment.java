/*
 * Builds a row of focusable tabs for a match detail page and puts the matching content view into a
 * frame whenever a tab gains focus. The tab type string decides which tabs appear. loadTabData
 * rebuilds the row when that type changes, passes it to the polling loader and starts a load. The
 * loader's callbacks then fill the lineup, events, data and recommended-schedule views. The tab
 * listeners share focus state (selectedTabId, focusedTabId, upKeyPending, lastFocusedView), which
 * remembers the tab that led into the content so that moving back up lands on it, and presses at
 * an edge of the row play a bounce animation. setTabState must run before the view is created,
 * because onViewCreated loads with the stored type and flag.
 */
package com.zalnera.atv.sports.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.common.utils.SportIds;
import com.zalnera.atv.sports.detail.lineup.LineupTabView;
import com.zalnera.atv.sports.model.DetailPageDataBean;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.model.HistoryTabEvent;
import com.zalnera.atv.sports.model.LineUpTabBean;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.navigation.StatisticsTracker;
import com.zalnera.atv.sports.common.utils.NetworkUtil2;
import com.zalnera.atv.sports.view.DetailPageDataView;
import com.zalnera.atv.sports.view.HistoryEventsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailTabFragment extends DetailPageFragment implements DetailPollingLoader.PollingListener {
    /**
     * Tab items kept so canScrollDown and focusDataTab can move focus back to a tab; each stays
     * null if its tab type has no such tab.
     */
    private FrameLayout dataTabLayout;
    private FrameLayout eventsTabLayout;
    private FrameLayout lineupTabLayout;

    public static class TabItem {
        public int id;
        public String title;

        public TabItem(String title, int id) {
            this.title = title;
            this.id = id;
        }
    }

    /**
     * Only "0", "1" and "2" produce tabs; any other value, including null, leaves the row empty.
     */
    private String tabType;
    private boolean forceReload;
    private boolean isLive;

    /**
     * Refilled on each rebuild; it pairs each title with the id that becomes the tab view's tag
     * and decides which content view is shown.
     */
    private ArrayList<TabItem> tabItems = new ArrayList<>();

    private View loadingView;
    private View topMask;
    private LinearLayout tabContainer;
    private FrameLayout contentContainer;
    private LayoutInflater inflater;

    private DetailPollingLoader dataLoader;

    private HistoryEventsView eventsView;
    private LineupTabView lineupView;
    private DetailPageDataView dataView;
    private AllScheduleGameView scheduleView;
    private View rootView2;

    private GameDetailBean.GameInfo gameInfo;
    private GameDetailBean.MatchData matchData;
    private String gameId;
    private VideoInfo videoInfo;
    private String matchStatus;

    /**
     * Tag of the tab whose content is currently in contentContainer; null until the first tab
     * gains focus.
     */
    private Integer selectedTabId;
    /**
     * Holds the tag of the tab that focus left for the content area, or -1 when no tab is
     * remembered; it is compared against Integer tags by value.
     */
    private double focusedTabId;
    /**
     * Armed on an up-key release and cleared when focus leaves a tab for the content, so the first
     * up release after arriving on a tab plays no bounce.
     */
    private boolean upKeyPending;
    /**
     * Cleared after the first build, so later rebuilds do not restyle the first tab again.
     */
    private boolean needsInitialFocus = true;
    /**
     * Guards setupTabs; reset when the tab type changes or the view is destroyed.
     */
    private boolean tabsBuilt = false;
    /**
     * Set once per view and reset only when the view is destroyed, so rebuilding the row for
     * another tab type adds no second default content view.
     */
    private boolean contentAdded = false;

    /**
     * Needs an attached activity, so scheduleView can stay null here; later callers such as
     * onRecommend would then dereference null.
     */
    private void ensureScheduleView() {
        if (scheduleView == null && getActivity() != null) {
            scheduleView = new AllScheduleGameView(getActivity());
            SizeUtil.getInstance(getContext()).scaleViewTree(scheduleView);
        }
    }

    private void ensureDetailDataView() {
        if (dataView == null) {
            dataView = new DetailPageDataView(getActivity());
        }
    }

    private void ensureEventsView() {
        if (eventsView == null) {
            // Built on the application context and dropped in onDestroyView, so a new view is
            // created for each fragment view.
            eventsView = new HistoryEventsView(SportsApplication.application);
            SizeUtil.getInstance(getContext()).scaleViewTree(eventsView);
        }
        // Attached on every call, even when the view already exists, so the scrollbar look always
        // follows this view's focus.
        eventsView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (eventsView == null) {
                    return;
                }
                if (hasFocus) {
                    eventsView.setScrollbarFocused(true);
                } else {
                    eventsView.setScrollbarFocused(false);
                }
            }
        });
    }

    /**
     * Same lazy pattern as the events view: the view is built once per fragment view and scaled
     * before first use.
     */
    private void ensureLineupView() {
        if (lineupView == null) {
            lineupView = new LineupTabView(SportsApplication.application);
            SizeUtil.getInstance(getContext()).scaleViewTree(lineupView);
        }
    }

    /**
     * Fills tabItems for the tab type, adds the default content view once, inflates one tab view
     * per item and wires focus and key listeners. For "0" the row is lineup, data and schedule,
     * and lineup starts in the frame. For "1" and "2" an events tab leads the row and the events
     * view starts in the frame.
     */
    private void setupTabs() {
        if (tabsBuilt) {
            return;
        }
        // Marked as built before the checks below, so a missing loading view or an unknown tab
        // type also blocks further builds until the type changes or the view is destroyed.
        tabsBuilt = true;
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        tabItems.clear();
        if ("0".equals(tabType)) {
            tabItems.add(new TabItem("阵容", 10002));
            tabItems.add(new TabItem("数据", 10003));
            tabItems.add(new TabItem("推荐赛程", 10004));
            ensureLineupView();
            ensureDetailDataView();
            ensureScheduleView();
            // contentAdded stops a rebuild for a new tab type from stacking a second default view
            // on the one already in the frame.
            if (!contentAdded) {
                contentAdded = true;
                contentContainer.addView(lineupView);
            }
        } else if ("1".equals(tabType)) {
            tabItems.add(new TabItem("事件", 10001));
            tabItems.add(new TabItem("阵容", 10002));
            tabItems.add(new TabItem("数据", 10003));
            tabItems.add(new TabItem("推荐赛程", 10004));
            ensureEventsView();
            ensureLineupView();
            ensureDetailDataView();
            ensureScheduleView();
            if (!contentAdded) {
                contentAdded = true;
                contentContainer.addView(eventsView);
            }
        } else if ("2".equals(tabType)) {
            tabItems.add(new TabItem("事件", 10001));
            tabItems.add(new TabItem("阵容", 10002));
            tabItems.add(new TabItem("数据", 10003));
            tabItems.add(new TabItem("推荐赛程", 10004));
            ensureEventsView();
            ensureLineupView();
            ensureDetailDataView();
            ensureScheduleView();
            if (!contentAdded) {
                contentAdded = true;
                contentContainer.addView(eventsView);
            }
        } else {
            return;
        }
        // The else branch above already returns, so tabItems is never empty when this check runs.
        if (tabItems == null || tabItems.size() == 0) {
            return;
        }
        // Old tab views are dropped before re-inflating, so a rebuild never duplicates tabs.
        tabContainer.removeAllViews();
        for (TabItem tabItem : tabItems) {
            FrameLayout item = (FrameLayout) inflater.inflate(LayoutRes2.item_matchdata_tab_fragment, tabContainer, false);
            SizeUtil.getInstance(getContext()).scaleViewTree(item);
            if (tabItem.id == 10003) {
                dataTabLayout = item;
            } else if (tabItem.id == 10001) {
                eventsTabLayout = item;
            } else if (tabItem.id == 10002) {
                lineupTabLayout = item;
            }
            // The default tag holds the tab id, which every listener below reads back with an
            // Integer cast; the keyed tags carry a menu type and the title.
            item.setTag(Integer.valueOf(tabItem.id));
            item.setTag(ViewIdConstants.menu_type_index, Integer.valueOf(1));
            item.setTag(ViewIdConstants.title_name, tabItem.title);
            if (SportIds.isPlatform157()) {
                item.setFocusable(false);
            }
            final View focusView = item.findViewById(ViewIdConstants.focus_view);
            final TextView clubName = (TextView) item.findViewById(ViewIdConstants.club_name);
            clubName.setText(tabItem.title);
            // Sets the focus underline to the measured title width after every layout pass, so it
            // matches titles of any length.
            clubName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (focusView != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) focusView.getLayoutParams();
                        layoutParams.width = clubName.getMeasuredWidth();
                        focusView.setLayoutParams(layoutParams);
                    }
                }
            });
            tabContainer.addView(item);
        }
        // Listeners go on in a second pass over the container children, so each one can see the
        // whole row.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focus left the tab row from a remembered tab: send it back to that tab.
                    if (focusedTabId != -1 && focusedTabId != (Integer) v.getTag()) {
                        for (int i = 0; i < tabContainer.getChildCount(); i++) {
                            if (focusedTabId == (Integer) tabContainer.getChildAt(i).getTag()) {
                                tabContainer.getChildAt(i).requestFocus();
                                return;
                            }
                        }
                    }
                    // After this tab's change, checks whether any tab in the row still holds
                    // focus; if none does and this tab lost focus, focus went into the content, so
                    // this tab is remembered.
                    boolean requsetFocus = true;
                    for (int i = 0; i < tabContainer.getChildCount(); i++) {
                        if (tabContainer.getChildAt(i).hasFocus()) {
                            requsetFocus = false;
                            break;
                        }
                    }
                    if (requsetFocus && !hasFocus) {
                        focusedTabId = (Integer) v.getTag();
                    } else {
                        focusedTabId = -1;
                    }
                    final TextView clubName = (TextView) v.findViewById(ViewIdConstants.club_name);
                    ImageView arrow = (ImageView) v.findViewById(ViewIdConstants.base_item_arrow);
                    View focusView = v.findViewById(ViewIdConstants.focus_view);
                    // On gain, content is swapped only when the tab differs from the current
                    // selection, while the click report is sent on every gain.
                    if (hasFocus) {
                        if (selectedTabId != (Integer) v.getTag()) {
                            selectedTabId = (Integer) v.getTag();
                            // The frame holds exactly one content view at a time, so the old one
                            // is removed before the new one is added.
                            contentContainer.removeAllViews();
                            if (selectedTabId == 10001) {
                                ensureEventsView();
                                contentContainer.addView(eventsView);
                                ViewGroup.LayoutParams layoutParams = eventsView.getLayoutParams();
                                eventsView.setLayoutParams(layoutParams);
                                StatisticsTracker.reportResume(getContext(), buildTrackParams("直播详情-事件"));
                            } else if (selectedTabId == 10002) {
                                ensureLineupView();
                                contentContainer.addView(lineupView);
                                StatisticsTracker.reportResume(getContext(), buildTrackParams("直播详情-阵容"));
                            } else if (selectedTabId == 10003) {
                                contentContainer.addView(dataView);
                                StatisticsTracker.reportResume(getContext(), buildTrackParams("直播详情-数据"));
                            } else if (selectedTabId == 10004) {
                                ensureScheduleView();
                                contentContainer.addView(scheduleView);
                                StatisticsTracker.reportResume(getContext(), buildTrackParams("直播详情-推荐"));
                            }

                        }
                        // Each tab id maps to its own click event code, reported under the shared
                        // common page name.
                        if ((Integer) v.getTag() == 10001) {
                            StatisticsTracker.reportClick(getContext(), buildTrackParams("直播详情-通用"), "52000031");
                        } else if ((Integer) v.getTag() == 10002) {
                            StatisticsTracker.reportClick(getContext(), buildTrackParams("直播详情-通用"), "52000028");
                        } else if ((Integer) v.getTag() == 10003) {
                            StatisticsTracker.reportClick(getContext(), buildTrackParams("直播详情-通用"), "52000029");
                        } else if ((Integer) v.getTag() == 10004) {
                            StatisticsTracker.reportClick(getContext(), buildTrackParams("直播详情-通用"), "52000030");
                        }
                        clubName.setTextColor(v.getResources().getColor(ColorRes.common_white));
                        arrow.setVisibility(View.GONE);
                        focusView.setVisibility(View.VISIBLE);
                    } else {
                        // When focus went into the content, the tab keeps the highlight colour and
                        // arrow so the user can see which tab owns the content. Otherwise it dims,
                        // the fragment becomes inactive and a pause for that tab's page is
                        // reported.
                        if (focusedTabId != -1) {
                            upKeyPending = false;
                            clubName.setTextColor(v.getResources().getColor(ColorRes.common_text_29E7FF));
                            arrow.setVisibility(View.VISIBLE);
                        } else {
                            setActive(false);
                            arrow.setVisibility(View.GONE);
                            clubName.setTextColor(v.getResources().getColor(ColorRes.common_white_70));
                            if ((Integer) v.getTag() == 10001) {
                                StatisticsTracker.reportPause(getContext(), buildTrackParams("直播详情-事件"));
                            } else if ((Integer) v.getTag() == 10002) {
                                StatisticsTracker.reportPause(getContext(), buildTrackParams("直播详情-阵容"));
                            } else if ((Integer) v.getTag() == 10003) {
                                StatisticsTracker.reportPause(getContext(), buildTrackParams("直播详情-数据"));
                            } else if ((Integer) v.getTag() == 10004) {
                                StatisticsTracker.reportPause(getContext(), buildTrackParams("直播详情-赛程"));
                            }
                        }
                        focusView.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // When the row is rebuilt, the tab matching the earlier selection gets the selected
            // look and focus back. Before any selection, selectedTabId is null and no tab matches.
            View childAt = tabContainer.getChildAt(i);
            if ((Integer) childAt.getTag() == selectedTabId) {
                TextView selectedText = (TextView) childAt.findViewById(ViewIdConstants.club_name);
                ImageView selectedArrow = (ImageView) childAt.findViewById(ViewIdConstants.base_item_arrow);
                View selectedFocusView = childAt.findViewById(ViewIdConstants.focus_view);
                selectedText.setTextColor(getContext().getResources().getColor(ColorRes.common_text_29E7FF));
                if (SportIds.isPlatform157()) {
                    selectedArrow.setVisibility(View.VISIBLE);
                } else {
                    selectedArrow.setVisibility(View.GONE);
                }
                selectedFocusView.setVisibility(View.VISIBLE);
                childAt.requestFocus();
            }
            final int position = i;
            // Left and right bounce at the row's ends, down bounces when nothing lies below, and
            // up bounces on key down and on a second up release. Only a left press on the first
            // tab is consumed, so focus can never leave the row leftward.
            tabContainer.getChildAt(i).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                handleFocusLeft(event, v, v.findViewById(ViewIdConstants.focus_view), true);
                                BounceAnimHelper.getInstance().resetPressCount();
                                if (position == 0) {
                                    return true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                handleFocusRight(event, v, v.findViewById(ViewIdConstants.focus_view), true);
                                BounceAnimHelper.getInstance().resetPressCount();
                                break;
                            case KeyEvent.KEYCODE_DPAD_UP:
                                // The up key plays its bounce on every key down, with no check of
                                // what lies above.
                                BounceAnimHelper.getInstance().handleKeyEvent(event, 3, 1.2f, v, v.findViewById(ViewIdConstants.focus_view), false, true);
                                break;
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                handleFocusDown(event, v, v.findViewById(ViewIdConstants.focus_view));
                                break;
                        }
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        BounceAnimHelper.getInstance().resetPressCount();
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                handleFocusLeft(event, v, v.findViewById(ViewIdConstants.focus_view), false);
                                leftKeyCount = 0;
                                break;
                            case KeyEvent.KEYCODE_DPAD_RIGHT:
                                handleFocusRight(event, v, v.findViewById(ViewIdConstants.focus_view), false);
                                break;
                            case KeyEvent.KEYCODE_DPAD_UP:
                                // The first up release after arriving only arms the flag, and
                                // later releases bounce as well.
                                if (upKeyPending) {
                                    BounceAnimHelper.getInstance().handleKeyEvent(event, 3, 1.2f, v, v.findViewById(ViewIdConstants.focus_view), false, true);
                                } else {
                                    upKeyPending = true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                handleFocusDown(event, v, v.findViewById(ViewIdConstants.focus_view));
                                break;
                        }
                    }
                    // Returning false lets normal focus search move between tabs and into the
                    // content.
                    return false;
                }
            });
        }
        // The first tab is only styled as selected and is not given focus; focus comes from the
        // selected-tab restore above or from user navigation.
        if (needsInitialFocus) {
            focusFirstTab();
            needsInitialFocus = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout params are not applied; the whole
        // tree is then scaled before the views are looked up.
        rootView2 = inflater.inflate(LayoutRes2.fragment_detail_tab, null);
        SizeUtil.getInstance(getContext()).scaleViewTree(rootView2);
        bindViews(rootView2);
        return rootView2;
    }

    private int leftKeyCount;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lineupView = null;
        eventsView = null;
        tabsBuilt = false;
        contentAdded = false;
        if (dataView != null && dataView.getParent() != null) {
            ((ViewGroup) dataView.getParent()).removeView(dataView);
        }
        if (scheduleView != null && scheduleView.getParent() != null) {
            ((ViewGroup) scheduleView.getParent()).removeView(scheduleView);
        }
        if (dataLoader != null) {
            dataLoader.cancelPolling();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader is created only once a view exists, and updateGameDetail skips loading until
        // then.
        dataLoader = new DetailPollingLoader(getActivity(), this);
        loadTabData(tabType, forceReload, isLive);
    }

    private void setScheduleVisibility(boolean visible) {
        if (scheduleView != null) {
            scheduleView.setListBottomSpacing(visible);
        }
    }

    /**
     * Gives the first tab the remembered-tab colour and arrow; it throws if the row has no
     * children.
     */
    private void focusFirstTab() {
        View first = tabContainer.getChildAt(0);
        TextView firstText = (TextView) first.findViewById(ViewIdConstants.club_name);
        ImageView firstImage = (ImageView) first.findViewById(ViewIdConstants.base_item_arrow);
        firstText.setTextColor(first.getResources().getColor(ColorRes.common_text_29E7FF));
        firstImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        setScheduleVisibility(visible);
        if (!visible) {
            if (topMask != null) {
                topMask.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean canScrollDown() {
        if (lineupView != null && lineupView.getFoucsed()) {
            lineupTabLayout.requestFocus();
        } else if (dataView != null && dataView.isFocused()) {
            dataTabLayout.requestFocus();
        } else if (eventsView != null && eventsView.getFocused()) {
            eventsTabLayout.requestFocus();
        } else {
            if (getActivity() != null && ((TVDetailActivity) getActivity()).getViewPager() != null) {
                ((TVDetailActivity) getActivity()).getViewPager().setCurrentItem(0);
            }
        }
        return true;
    }

    public void focusDataTab() {
        dataTabLayout.requestFocus();
    }

    private void handleFocusRight(KeyEvent event, View newFocus, View focusView, boolean isDown) {
        // A bounce plays only when there is no further tab to the right and this key event is on
        // the same view whose last release was recorded. That way the first press that lands on
        // the end tab does not bounce, but the next press there does.
        View nextFocus = FocusFinder.getInstance().findNextFocus(tabContainer, newFocus, View.FOCUS_RIGHT);
        if (newFocus != null && (nextFocus != null && nextFocus == newFocus || nextFocus == null)) {
            if (lastFocusedView == newFocus) {
                BounceAnimHelper.getInstance().handleKeyEvent(event, 2, 1.2f, newFocus, focusView, false, false);
            }
        }
        // The view is recorded only on key release, so the repeated key-down events of a held key
        // all compare against the earlier release.
        if (!isDown) {
            lastFocusedView = newFocus;
        }
    }

    public void reloadTabs(String tabType, boolean forceReload) {
        loadTabData(tabType, forceReload, false);
    }

    /**
     * Stores the game data even before the view exists; the load itself runs only once the loader
     * has been created in onViewCreated.
     */
    public void updateGameDetail(GameDetailBean.GameInfo gameInfo, GameDetailBean.MatchData matchData, boolean isLive) {
        this.gameInfo = gameInfo;
        this.matchData = matchData;
        this.isLive = isLive;
        if (dataLoader != null) {
            loadTabData(tabType, forceReload, isLive);
        }
    }

    private void handleFocusLeft(KeyEvent event, View newFocus, View focusView, boolean isDown) {
        // Mirrors handleFocusRight for the left edge of the row, with its own animation direction
        // code.
        View nextFocus = FocusFinder.getInstance().findNextFocus(tabContainer, newFocus, View.FOCUS_LEFT);
        if (newFocus != null && (nextFocus != null && nextFocus == newFocus || nextFocus == null)) {
            if (lastFocusedView == newFocus) {
                BounceAnimHelper.getInstance().handleKeyEvent(event, 4, 1.2f, newFocus, focusView, false, false);
            }
        }
        if (!isDown) {
            lastFocusedView = newFocus;
        }
    }

    private View lastFocusedView;

    /**
     * Searches the whole fragment root rather than the tab row, so a bounce plays only when
     * nothing focusable lies below the tab.
     */
    private void handleFocusDown(KeyEvent event, View newFocus, View focusView) {
        View nextFocus = FocusFinder.getInstance().findNextFocus((ViewGroup) rootView2, newFocus, View.FOCUS_DOWN);
        if (newFocus != null && (nextFocus != null && nextFocus == newFocus || nextFocus == null)) {
            BounceAnimHelper.getInstance().handleKeyEvent(event, 1, 1.2f, newFocus, focusView, false, false);
        }
    }

    /**
     * Only stores the values; nothing loads until onViewCreated or a later loadTabData call.
     */
    public void setTabState(String tabType, boolean forceReload) {
        this.tabType = tabType;
        this.forceReload = forceReload;
    }

    public void loadTabData(String tabType, boolean forceReload, boolean isLive) {
        // A changed tab type clears tabsBuilt, so the setupTabs call below rebuilds the row; the
        // same type keeps the existing row.
        if (!TextUtils.equals(this.tabType, tabType)) {
            this.tabType = tabType;
            tabsBuilt = false;
        }
        if (dataLoader != null) {
            dataLoader.setMatchStatus(tabType, forceReload);
        }
        // Uses the stored game data, so a call made before updateGameDetail has supplied it
        // returns early inside loadGameDetail.
        loadGameDetail(gameInfo, matchData, isLive);
        setupTabs();
    }

    public void loadGameDetail(GameDetailBean.GameInfo gameInfo, GameDetailBean.MatchData matchData, boolean isLive) {
        // Stops early when the game info is null or when no GameItem or VideoInfo can be derived
        // from it; in those cases no polling load starts.
        if (gameInfo == null) {
            return;
        }
        this.gameInfo = gameInfo;
        this.matchData = matchData;
        // Cached for the matchstatus field of every tracking report; it stays null until the first
        // call with game info.
        this.matchStatus = MatchStatusUtil.getMatchStatus(gameInfo.lives);

        GameItem gameItem = GameItem.fromGameDetail(gameInfo, matchData);
        if (gameItem == null) {
            return;
        }
        videoInfo = VideoInfo.fromGameItem(gameItem);
        if (videoInfo == null) {
            return;
        }
        gameId = gameInfo.id;

        // Loads only when the network is up; otherwise nothing is retried here, and the next
        // loadTabData or updateGameDetail call tries again.
        if (NetworkUtil2.isNetworkAvailable(SportsApplication.application)) {
            if (dataLoader != null) {
                dataLoader.load(gameInfo, gameId, videoInfo.getChannelId(), isLive);
            }
        }
    }

    private void bindViews(View rootView) {
        tabContainer = (LinearLayout) rootView.findViewById(ViewIdConstants.tabLayout);
        contentContainer = (FrameLayout) rootView.findViewById(ViewIdConstants.id_framelayout);
        final FrameLayout root = (FrameLayout) rootView.findViewById(ViewIdConstants.root);
        topMask = rootView.findViewById(ViewIdConstants.top_mask);
        loadingView = rootView.findViewById(ViewIdConstants.schedule_table_loading);
        // The loading view stays visible with a transparent background until setupTabs hides it.
        loadingView.setBackgroundResource(ColorRes.transparent);
        loadingView.setVisibility(View.VISIBLE);
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The top mask appears while the pager scrolls with position 1 and stays visible until
        // setVisible(false) hides it.
        if (position == 1) {
            if (topMask != null) {
                topMask.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onHistoryEvent(HistoryTabEvent event) {
        // Copies each field of the event into the events view, then sets scrollbar focus on and
        // off again so it ends unfocused.
        if (event != null) {
            ensureEventsView();
            eventsView.setFinishedBefore(event.mFinishedBefore);
            eventsView.setGameInfo(event.mGameInfo);
            eventsView.setGameStatus(event.mMatchStatus);
            eventsView.setSdspMatchId(event.mSdspMatchId);
            eventsView.setStatusNotifier(event.mStatusNotifier);
            eventsView.setScrollbarFocused(true);
            eventsView.setScrollbarFocused(false);
        }
    }

    @Override
    public void onLineUp(GameDetailBean.GameInfo gameInfo, String sdspMatchId, LineUpTabBean event) {
        // A null lineup event leaves the view unchanged.
        if (event != null) {
            ensureLineupView();
            lineupView.setLineupData(event, sdspMatchId, gameInfo);
        }
    }

    @Override
    public void onRecommend(List<GameItem> itemList, GameDetailBean.GameInfo gameInfo) {
        if (itemList != null) {
            ensureScheduleView();
            scheduleView.setData(itemList, gameInfo);
        }
    }

    @Override
    public void onPageData(DetailPageDataBean event, String sdspMatchId) {
        // Binds with the stored gameInfo, so data arriving before any game info binds with null.
        if (event != null) {
            if (dataView != null) {
                dataView.bindData(event, sdspMatchId, gameInfo);
            } else {
                ensureDetailDataView();
                dataView.bindData(event, sdspMatchId, gameInfo);
            }
        }
    }

    /**
     * Every report carries the page type, the given page name, the match and section ids, and the
     * cached match status. Empty ids are used when no game info is stored yet.
     */
    private Map<String, String> buildTrackParams(String pageName) {
        Map<String, String> params = new HashMap<>();
        params.put("pgtp", "直播详情页");
        params.put("pgnm", pageName);
        if (gameInfo != null) {
            params.put("matchid", gameInfo.sdspMatchId);
            params.put("sectionid", gameInfo.id);
        } else {
            params.put("matchid", "");
            params.put("sectionid", "");
        }
        params.put("matchstatus", matchStatus);
        return params;
    }
}
