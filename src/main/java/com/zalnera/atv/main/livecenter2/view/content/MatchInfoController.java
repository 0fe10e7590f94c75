/*
 * Chooses which detail panels to show for a scheduled match and reports them to an
 * OnViewsChangedListener. bindSchedule shows a default panel when the schedule has no match info.
 * Otherwise it registers matchInfoListener on the small header view, and that callback picks
 * panels by match status and competition type. The last-five and score-analysis views report back
 * through two further callbacks that switch between a team header and an extended team panel.
 * Chosen panels are stored as bit flags in currentState, which refreshViews turns into an ordered
 * list of cached views; the listener hears of changes only while visible is true.
 */
package com.zalnera.atv.main.livecenter2.view.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.utils.ScheduleConfigUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.livecenter2.listener.OnMatchSelectListener;
import com.zalnera.atv.main.livecenter2.listener.OnMatchTextListener;
import com.zalnera.atv.main.livecenter2.listener.OnMatchToggleListener;
import com.zalnera.atv.main.livecenter2.listener.OnViewsChangedListener;

import java.util.ArrayList;
import java.util.List;

public class MatchInfoController {
    private final Context context;
    private OnViewsChangedListener listener;
    /**
     * Each panel type is a distinct bit, so combinations fit in one int, e.g. MATCH_TEAM |
     * EVENT_INFO = 4 | 16 = 20.
     */
    private static final int MATCH_INFO_DEFAULT = 1;
    private static final int EXTRA_TEAM_INFO = 1 << 1;
    private static final int MATCH_TEAM = 1 << 2;
    private static final int LAST_FIVE = 1 << 3;
    private static final int EVENT_INFO = 1 << 4;
    private static final int PERSON_PK = 1 << 5;

    /**
     * Holds one view per flag, created on first use and reused for every later schedule, so a
     * panel keeps its previous content until it is bound again.
     */
    private SparseArray<View> viewCache = new SparseArray<>(6);
    /**
     * The listener receives this same list object, which is cleared and refilled on every refresh.
     */
    private List<View> attachedViews = new ArrayList<>(3);
    private int currentState;
    private ScheduleBean.DataBean scheduleData;
    private String sectionName;
    /**
     * Set from the current match's competition id. Status 1 treats type 1 differently, and status
     * 2 treats type 0 differently.
     */
    private int competitionType;
    /**
     * Whether this controller may push panel changes to the listener; set only through setVisible.
     */
    private boolean visible;

    public MatchInfoController(Context context) {
        this.context = context;
    }

    /**
     * On a cache miss the view is created for the flag, resized through SizeUtil and stored, so
     * later calls return the same instance.
     */
    private View getOrCreateView(int type) {
        View cachedView = viewCache.get(type);
        if (cachedView == null) {
            switch (type) {
                case MATCH_INFO_DEFAULT:
                    cachedView = new MatchInfoDefaultView(context);
                    break;
                case MATCH_TEAM:
                    cachedView = new MatchInfoSmallHeaderView(context);
                    break;
                case EXTRA_TEAM_INFO:
                    cachedView = new MatchInfoDefaultExtraTeamView(context);
                    break;
                case LAST_FIVE:
                    cachedView = new MatchInfoLastFiveView(context);
                    break;
                case EVENT_INFO:
                    cachedView = new MatchInfoEventView(context);
                    break;
                case PERSON_PK:
                    cachedView = new MatchInfoScoreAnalysisView(context);
                    break;
                default:
                    break;
            }
            SizeUtil.getInstance(context).resizeView(cachedView);
            viewCache.put(type, cachedView);
        }
        return cachedView;
    }

    public void setListener(OnViewsChangedListener listener) {
        this.listener = listener;
    }

    private OnMatchTextListener matchInfoListener = new OnMatchTextListener() {

        @Override
        public void onMatchInfo(MatchFullInfoBean.DataBean data, String status) {
            // Without full match data, the default panel is built from the schedule stored by
            // bindSchedule.
            if (data == null) {
                MatchInfoDefaultView defaultView = (MatchInfoDefaultView) getOrCreateView(MATCH_INFO_DEFAULT);
                defaultView.setScheduleData(scheduleData);
                currentState = MATCH_INFO_DEFAULT;
                refreshViews(currentState);
            } else {
                competitionType = ScheduleConfigUtil.getCompetitionType(data.getInfo().getCompetitionId());
                int type = -1;
                // Only the status strings "0", "1" and "2" are handled. Any other status leaves
                // type at -1, and no panel or state changes.
                switch (status) {
                    case "0":
                        type = 0;
                        break;
                    case "1":
                        type = 1;
                        break;
                    case "2":
                        type = 2;
                        break;
                }
                switch (type) {
                    // Status 0 only binds the last-five view and gives it lastFiveListener. The
                    // panel list changes when that view reports back through onLastFiveVisible.
                    case 0:
                        MatchInfoLastFiveView lastFiveView = (MatchInfoLastFiveView) getOrCreateView(LAST_FIVE);
                        lastFiveView.setOnMatchInfoLastFiveVisibleListener(lastFiveListener);
                        lastFiveView.setMatchInfoData(data);
                        break;
                    case 1:
                        // For competition type 1 this shows the header plus the event panel (state
                        // 20); any other type shows the extended team panel (state 2).
                        if (competitionType == 1) {
                            MatchInfoEventView eventView = (MatchInfoEventView) getOrCreateView(EVENT_INFO);
                            eventView.setMatchInfoData(data);
                            MatchInfoSmallHeaderView smallHeaderView = (MatchInfoSmallHeaderView) getOrCreateView(MATCH_TEAM);
                            smallHeaderView.setMatchBeanData(data);
                            currentState = MATCH_TEAM | EVENT_INFO;
                        } else {
                            MatchInfoDefaultExtraTeamView extraView = (MatchInfoDefaultExtraTeamView) getOrCreateView(EXTRA_TEAM_INFO);
                            extraView.bindMatchInfo(data, sectionName);
                            currentState = EXTRA_TEAM_INFO;
                        }
                        refreshViews(currentState);
                        break;
                    case 2:
                        // For a non-zero competition type the score-analysis view decides through
                        // scoreAnalysisListener. For type 0 the extended team panel is shown at
                        // once.
                        if (competitionType != 0) {
                            MatchInfoScoreAnalysisView personPkView = (MatchInfoScoreAnalysisView) getOrCreateView(PERSON_PK);
                            personPkView.setOnMatchInfoScoreAnalysisVisibleListener(scoreAnalysisListener);
                            personPkView.setMatchInfoData(data);
                        } else {
                            MatchInfoDefaultExtraTeamView extraView = (MatchInfoDefaultExtraTeamView) getOrCreateView(EXTRA_TEAM_INFO);
                            extraView.bindMatchInfo(data, sectionName);
                            currentState = EXTRA_TEAM_INFO;
                            refreshViews(currentState);
                        }
                        break;
                }
            }
        }
    };

    private OnMatchSelectListener lastFiveListener = new OnMatchSelectListener() {

        @Override
        public void onLastFiveVisible(MatchFullInfoBean.DataBean data, boolean isTeamOpen) {
            // With the team open, state is LAST_FIVE | MATCH_TEAM = 8 | 4 = 12, which refreshViews
            // lists as the header followed by the last-five view.
            if (isTeamOpen) {
                MatchInfoSmallHeaderView smallHeaderView = (MatchInfoSmallHeaderView) getOrCreateView(MATCH_TEAM);
                smallHeaderView.setMatchBeanData(data);
                currentState = LAST_FIVE | MATCH_TEAM;
            } else {
                MatchInfoDefaultExtraTeamView extraView = (MatchInfoDefaultExtraTeamView) getOrCreateView(EXTRA_TEAM_INFO);
                extraView.bindMatchInfo(data, sectionName);
                currentState = EXTRA_TEAM_INFO;
            }
            refreshViews(currentState);
        }
    };

    private OnMatchToggleListener scoreAnalysisListener = new OnMatchToggleListener() {

        @Override
        public void onScoreAnalysisVisible(MatchFullInfoBean.DataBean data, boolean isTeamOpen) {
            // With the team open, state is PERSON_PK | MATCH_TEAM = 32 | 4 = 36, listed as the
            // header followed by the score-analysis view.
            if (isTeamOpen) {
                MatchInfoSmallHeaderView smallHeaderView = (MatchInfoSmallHeaderView) getOrCreateView(MATCH_TEAM);
                smallHeaderView.setMatchBeanData(data);
                currentState = PERSON_PK | MATCH_TEAM;
            } else {
                MatchInfoDefaultExtraTeamView extraView = (MatchInfoDefaultExtraTeamView) getOrCreateView(EXTRA_TEAM_INFO);
                extraView.bindMatchInfo(data, sectionName);
                currentState = EXTRA_TEAM_INFO;
            }
            refreshViews(currentState);
        }
    };

    public void bindSchedule(ScheduleBean.DataBean scheduleData) {
        // currentState resets, but attachedViews keeps the previous panels until the next refresh.
        currentState = 0;
        this.scheduleData = scheduleData;
        ScheduleBean.DataBean.SectionInfoBean sectionInfo = scheduleData.getSectionInfo();
        ScheduleBean.DataBean.MatchInfoBean matchInfo = scheduleData.getMatchInfo();
        String title = sectionInfo.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // Only the first space-separated word of the title is kept: "Round 3" becomes "Round".
            sectionName = title.split(" ")[0];
        } else {
            sectionName = "";
        }
        if (matchInfo == null) {
            MatchInfoDefaultView defaultView = (MatchInfoDefaultView) getOrCreateView(MatchInfoController.MATCH_INFO_DEFAULT);
            defaultView.setScheduleData(scheduleData);
            currentState = MatchInfoController.MATCH_INFO_DEFAULT;
            refreshViews(currentState);
        } else {
            MatchInfoSmallHeaderView smallHeaderView = (MatchInfoSmallHeaderView) getOrCreateView(MatchInfoController.MATCH_TEAM);
            smallHeaderView.setTitle(sectionName);
            smallHeaderView.setOnMatchInfoListener(matchInfoListener);
            // For a match with info, panels are picked in matchInfoListener, which is registered
            // on the header just above.
            smallHeaderView.loadMatchInfo(matchInfo.getMatchId(), matchInfo.getStatus());
        }
    }

    /**
     * Views are added in a fixed bit order: default, extra team, header, last five, event, then
     * score analysis. This order, not the order the flags were set, decides what the listener
     * receives.
     */
    private void refreshViews(int state) {
        attachedViews.clear();
        if (MatchInfoController.MATCH_INFO_DEFAULT == (state & MatchInfoController.MATCH_INFO_DEFAULT)) {
            attachedViews.add(getOrCreateView(MatchInfoController.MATCH_INFO_DEFAULT));
        }
        if (MatchInfoController.EXTRA_TEAM_INFO == (state & MatchInfoController.EXTRA_TEAM_INFO)) {
            attachedViews.add(getOrCreateView(MatchInfoController.EXTRA_TEAM_INFO));
        }
        if (MatchInfoController.MATCH_TEAM == (state & MatchInfoController.MATCH_TEAM)) {
            attachedViews.add(getOrCreateView(MatchInfoController.MATCH_TEAM));
        }
        if (MatchInfoController.LAST_FIVE == (state & MatchInfoController.LAST_FIVE)) {
            attachedViews.add(getOrCreateView(MatchInfoController.LAST_FIVE));
        }
        if (MatchInfoController.EVENT_INFO == (state & MatchInfoController.EVENT_INFO)) {
            attachedViews.add(getOrCreateView(MatchInfoController.EVENT_INFO));
        }
        if (MatchInfoController.PERSON_PK == (state & MatchInfoController.PERSON_PK)) {
            attachedViews.add(getOrCreateView(MatchInfoController.PERSON_PK));
        }

        // While not visible, the list is still rebuilt but not reported; setVisible reports it
        // later.
        if (listener != null && visible) {
            listener.onViewsChanged(attachedViews, competitionType);
        }
    }

    public void setVisible(boolean visible) {
        // The current list is replayed only when visibility changes from false to true and the
        // list is non-empty, so repeated setVisible(true) calls report nothing.
        if (listener != null && visible && !this.visible && !attachedViews.isEmpty()) {
            listener.onViewsChanged(attachedViews, competitionType);
        }
        this.visible = visible;
    }
}
