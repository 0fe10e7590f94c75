/*
 * Shows six home-versus-guest statistics (possession, goals, passes, shots, shots on target,
 * corners) from a match's score analysis list. setMatchInfoData first zeroes all six items, then
 * reports through the listener whether there is any data, then copies each matching entry into its
 * item. Entries are matched on both a numeric flag and a Chinese title, so an entry must agree on
 * both to be shown.
 */
package com.zalnera.atv.main.livecenter2.view.content;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter2.listener.OnMatchToggleListener;

import java.util.List;

/**
 * 基础数据(得分分析)
 */
public class MatchInfoScoreAnalysisView extends LinearLayout {
    private ScoreAnalysisItemView possessionView;
    private ScoreAnalysisItemView goalView;
    private ScoreAnalysisItemView passView;
    private ScoreAnalysisItemView shootView;
    private ScoreAnalysisItemView shotOnTargetView;
    private ScoreAnalysisItemView cornerView;

    /**
     * Receives onScoreAnalysisVisible; notifications are skipped while it is null.
     */
    private OnMatchToggleListener listener;

    public MatchInfoScoreAnalysisView(Context context) {
        this(context, null);
    }

    public MatchInfoScoreAnalysisView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchInfoScoreAnalysisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutRes2.livecenter2_layout_match_info_score_analysis, this);
        initViews();
    }

    private void initViews() {
        possessionView = findViewById(ViewIds.livecenter_layout_analysis_possession);
        goalView = findViewById(ViewIds.livecenter_layout_analysis_goal);
        passView = findViewById(ViewIds.livecenter_layout_analysis_pass);
        shootView = findViewById(ViewIds.livecenter_layout_analysis_shoot);
        shotOnTargetView = findViewById(ViewIds.livecenter_layout_analysis_shot_on_target);
        cornerView = findViewById(ViewIds.livecenter_layout_analysis_corner);
    }

    /**
     * Puts every item back to 0 against 0, so statistics absent from a new list do not keep values
     * from an earlier match.
     */
    private void resetItems() {
        possessionView.setScores(0L, 0L);
        goalView.setScores(0L, 0L);
        passView.setScores(0L, 0L);
        shootView.setScores(0L, 0L);
        shotOnTargetView.setScores(0L, 0L);
        cornerView.setScores(0L, 0L);
    }

    public void setMatchInfoData(MatchFullInfoBean.DataBean dataBean) {
        // 先置空
        resetItems();
        List<MatchFullInfoBean.DataBean.ScoreAnalysisBean> scoreAnalysis = dataBean.getScoreAnalysis();
        // A null or empty list reports hidden, still passing the bean, and leaves the items at
        // zero from the reset above.
        if (scoreAnalysis == null || scoreAnalysis.isEmpty()) {
            notifyVisibleListener(dataBean, false);
            return;
        } else {
            notifyVisibleListener(dataBean, true);
        }
        // Each entry must match a flag and title pair, such as flag 7 with "控球率" (possession) or
        // flag 14 with "角球" (corners); flag 7 with any other title is ignored. Unmatched entries
        // are skipped, and if two entries match the same pair, the later one wins.
        for (MatchFullInfoBean.DataBean.ScoreAnalysisBean analysisBean : scoreAnalysis) {
            int homeData = analysisBean.getHomeData();
            int guestData = analysisBean.getGuestData();
            if (analysisBean.getFlag() == 7 && "控球率".equals(analysisBean.getTitle())) {
                possessionView.setScores(homeData, guestData);
            } else if (analysisBean.getFlag() == 11 && "进球".equals(analysisBean.getTitle())) {
                goalView.setScores(homeData, guestData);
            } else if (analysisBean.getFlag() == 4 && "传球".equals(analysisBean.getTitle())) {
                passView.setScores(homeData, guestData);
            } else if (analysisBean.getFlag() == 1 && "射门".equals(analysisBean.getTitle())) {
                shootView.setScores(homeData, guestData);
            } else if (analysisBean.getFlag() == 10 && "射正".equals(analysisBean.getTitle())) {
                shotOnTargetView.setScores(homeData, guestData);
            } else if (analysisBean.getFlag() == 14 && "角球".equals(analysisBean.getTitle())) {
                cornerView.setScores(homeData, guestData);
            }
        }
    }

    public void setOnMatchInfoScoreAnalysisVisibleListener(OnMatchToggleListener listener) {
        this.listener = listener;
    }

    private void notifyVisibleListener(MatchFullInfoBean.DataBean bean, boolean isVisible) {
        if (listener != null) {
            listener.onScoreAnalysisVisible(bean, isVisible);
        }
    }
}
