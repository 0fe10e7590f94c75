/*
 * Callbacks that DataAnalysisPresenter uses to put analysis results on screen, one per piece of
 * data; DataAnalysisActivity implements them by updating header views or passing data to its
 * fragments.
 */
package com.zalnera.atv.main.livecenter2.dataanalysis;

import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;

import java.util.List;

public interface DataAnalysisView {

    void setHostName(String name);

    void showScoreAnalysis(List<DataAnalyzeBean.DataBean.ScoreAnalysisBean> scoreAnalysisList);

    void loadGuestIcon(String guestIcon);

    void loadHostIcon(String hostIcon);

    void setGuestName(String name);

    void hideLoading();

    void updateScore(int homeTeamScore, int guestTeamScore);

    void showRankData(DataAnalyzeBean.DataBean.InfoBean info, DataAnalyzeBean.DataBean.RankDataBean rankDataBean, DataAnalyzeBean.DataBean.PkDataBean pkDataBean);

    /**
     * Called with both arguments null when the load fails or returns no data.
     */
    void showLineup(DataAnalyzeBean.DataBean.InfoBean info, DataAnalyzeBean.DataBean.LineupBean lineup);
}
