/*
 * Chooses which match-detail views should show and hands them, in a fixed order, to an
 * OnViewsUpdateListener. Each view type has a bit flag (1, 2, 4, 8, 16, 32). getOrCreateView
 * builds each view lazily and caches it, and refreshViews turns a flag mask into the ordered list.
 * The select and focus listeners first load match data into the header or team view, then set
 * visibleMask and refresh.
 */
package com.zalnera.atv.main.livecenter.view.content;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.livecenter.callbacks.OnViewsUpdateListener;
import com.zalnera.atv.main.livecenter.callbacks.OnMatchSelectListener;
import com.zalnera.atv.main.livecenter.callbacks.OnEventMarker;
import com.zalnera.atv.main.livecenter.callbacks.OnMatchFocusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛详情信息View的控制器
 */

public class MatchInfoController {

    private final Context context;
    /**
     * 回调，在View改变状态后，外部需要进行相应的状态更改
     */
    private OnViewsUpdateListener changeListener;
    /**
     * Starts false, and refreshViews tells changeListener only while it is true.
     */
    private boolean notifyEnabled;
    private int notifyIndex = 0;
    private String competitionName;

    public MatchInfoController(Context context) {
        this.context = context;
    }

    /**
     * Keyed by flag value, so each view type is built and scaled once per controller.
     */
    private SparseArray<View> viewCache = new SparseArray<>(6);
    private List<View> visibleViews = new ArrayList<>(3);

    /**
     * Views are added in ascending flag order whatever the mask holds. The same list object is
     * cleared and refilled on every call, so a listener holding it will see it change.
     */
    private void refreshViews(final int viewFlag) {
        visibleViews.clear();
        if (1 == (viewFlag & 1)) {
            visibleViews.add(getOrCreateView(1));
        }

        if (2 == (viewFlag & 2)) {
            visibleViews.add(getOrCreateView(2));
        }

        if (4 == (viewFlag & 4)) {
            visibleViews.add(getOrCreateView(4));
        }

        if (8 == (viewFlag & 8)) {
            visibleViews.add(getOrCreateView(8));
        }

        if (16 == (viewFlag & 16)) {
            visibleViews.add(getOrCreateView(16));
        }

        if (32 == (viewFlag & 32)) {
            visibleViews.add(getOrCreateView(32));
        }

        if (changeListener != null && notifyEnabled) {
            changeListener.onViewsUpdated(visibleViews, notifyIndex);
        }
    }

    /**
     * SizeUtil scales a view only once, when it is first built, before it is cached.
     */
    private View getOrCreateView(int id) {
        View v = viewCache.get(id);
        if (v == null) {
            switch (id) {
                case 1:
                    v = new MatchInfoDefaultView(context);
                    break;
                case 2:
                    v = new MatchInfoDefaultExtraTeamView(context);
                    break;
                case 4:
                    v = new MatchInfoSmallHeaderView(context);
                    break;
                case 8:
                    v = new MatchInfoLastFiveView(context);
                    break;
                case 16:
                    v = new MatchInfoEventView(context);
                    break;
                case 32:
                    v = new MatchInfoScoreAnalysisView(context);
                    break;
            }
            SizeUtil.getInstance(context).scaleView(v);
            viewCache.put(id, v);
        }
        return v;
    }

    private int visibleMask;
    private OnEventMarker eventMarker = new OnEventMarker() {

    };

    /**
     * On selection in competition mode, the small header plus the view under flag 8 are shown
     * (mask 12); otherwise only the extra-team view is shown.
     */
    private OnMatchSelectListener onCompetitionSelectListener = new OnMatchSelectListener() {
        @Override
        public void onMatchSelected(MatchFullInfoBean.DataBean data,
                                    boolean isCompetitionMode) {
            if (isCompetitionMode) {
                ((MatchInfoSmallHeaderView) getOrCreateView(4)).setMatchBeanData(data);
                visibleMask = 4 | 8;
            } else {
                ((MatchInfoDefaultExtraTeamView) getOrCreateView(2)).bindData(data, competitionName);
                visibleMask = 2;
            }
            refreshViews(visibleMask);
        }
    };

    /**
     * Focus differs from selection only in competition mode, where the header is paired with the
     * view under flag 32 (mask 36).
     */
    private OnMatchFocusListener onMatchFocusListener = new OnMatchFocusListener() {
        @Override
        public void onMatchFocused(MatchFullInfoBean.DataBean data,
                                   boolean isCompetitionMode) {
            if (isCompetitionMode) {
                ((MatchInfoSmallHeaderView) getOrCreateView(4)).setMatchBeanData(data);
                visibleMask = 4 | 32;
            } else {
                ((MatchInfoDefaultExtraTeamView) getOrCreateView(2)).bindData(data, competitionName);
                visibleMask = 2;
            }
            refreshViews(visibleMask);
        }
    };

}
