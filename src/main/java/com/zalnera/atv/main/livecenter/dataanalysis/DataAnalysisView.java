/*
 * Methods the presenter calls to push a match's analysis into the screen: team names, logos and
 * score for the header; lineup, score analysis and rank data for the tabs; and reload once loading
 * has finished.
 */
package com.zalnera.atv.main.livecenter.dataanalysis;

import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;

import java.util.List;

public interface DataAnalysisView {

    void loadHostIcon(String homeTeamLogo);

    void setGuestName(String awayTeamName);

    void loadGuestIcon(String guestTeamLogo);

    void setHostName(String homeTeamName);

    void setScore(int homeTeamScore, int guestTeamScore);

    void reload();

    void setLineup(DataAnalyzeBean.DataBean.InfoBean info, DataAnalyzeBean.DataBean.LineupBean lineup);

    void setRankData(DataAnalyzeBean.DataBean.InfoBean rankInfo, DataAnalyzeBean.DataBean.RankDataBean rankDataBean, DataAnalyzeBean.DataBean.PkDataBean pkDataBean);

    void setScoreAnalysis(List<DataAnalyzeBean.DataBean.ScoreAnalysisBean> scoreAnalysis);
}
