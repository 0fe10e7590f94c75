/*
 * Contract pairing a data-analysis view with its presenter. The presenter's requestData takes a
 * match id and a date string. The view receives team names and logos, the two scores, and lineup,
 * score-analysis and rank data from DataAnalyzeBean, plus a dismissLoading call.
 */
package com.zalnera.atv.main.livecenter.dataanalysis;

import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;

import java.util.List;

public interface Constract {

    interface IDataView {

        void setHomeName(String teamName);
        void setHomeLogo(String teamLogo);
        void setGuestName(String teamName);
        void setGuestLogo(String teamLogo);
        void setScore(int homeScore,int guestScore);

        void setLineupData(DataAnalyzeBean.DataBean.InfoBean info, DataAnalyzeBean.DataBean.LineupBean lineup);

        void setScoreAnalysisData(List<DataAnalyzeBean.DataBean.ScoreAnalysisBean> dataList);

        void setRankData(DataAnalyzeBean.DataBean.InfoBean info, DataAnalyzeBean.DataBean.RankDataBean dataBean, DataAnalyzeBean.DataBean.PkDataBean pkData);
        void dismissLoading();
    }

    interface IDataPresenter {
        void requestData(String matchId,String date);
    }
}
