/*
 * Fetches the analysis for one match and pushes its parts into a DataAnalysisView. loadAnalysis
 * subscribes to the NetworkHelper request. A reply with code 0 goes to renderData, and the loading
 * indicator is hidden after any reply and on error. renderData splits the data into header,
 * lineup, score analysis and rank calls, or writes placeholders when there is no data.
 */
package com.zalnera.atv.main.livecenter2.dataanalysis;

import android.content.Context;

import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.functions.Consumer;

import java.util.List;

public class DataAnalysisPresenter implements BasePresenter{
    /**
     * Receives every callback; set once in the constructor.
     */
    private DataAnalysisView view;

    DataAnalysisPresenter(Context context, DataAnalysisView view) {
        this.view = view;
    }

    public void loadAnalysis(String status, String matchId) {
        NetworkHelper.getInstance().getDataAnalysis(status, matchId)
                .subscribe(new Consumer<DataAnalyzeBean>() {
                    @Override
                    public void accept(DataAnalyzeBean dataAnalyzeBean) {
                        int code = dataAnalyzeBean.getCode();
                        String msg = dataAnalyzeBean.getMsg();
                        // A non-zero code renders nothing, not even the placeholders used on
                        // error, but still hides the loading indicator.
                        if (code == 0) {
                            DataAnalyzeBean.DataBean data = dataAnalyzeBean.getData();
                            renderData(data);
                        }
                        view.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request gets the same placeholders as null data, after loading
                        // is hidden.
                        throwable.printStackTrace();
                        view.hideLoading();
                        renderData(null);
                    }
                });
    }

    private void renderData(DataAnalyzeBean.DataBean data) {
        if (data != null) {
            DataAnalyzeBean.DataBean.InfoBean info = data.getInfo();
            String homeTeamName = info.getHomeTeamName();
            String homeTeamLogo = info.getHomeTeamLogo();
            int homeTeamScore = info.getHomeTeamScore();
            String guestTeamName = info.getGuestTeamName();
            String guestTeamLogo = info.getGuestTeamLogo();
            int guestTeamScore = info.getGuestTeamScore();

            // Header values go first; in the activity, updateScore only caches the score text.
            view.setHostName(homeTeamName);
            view.loadHostIcon(homeTeamLogo);
            view.setGuestName(guestTeamName);
            view.loadGuestIcon(guestTeamLogo);
            view.updateScore(homeTeamScore, guestTeamScore);

            DataAnalyzeBean.DataBean.LineupBean lineup = data.getLineup();
            view.showLineup(info, lineup);

            List<DataAnalyzeBean.DataBean.ScoreAnalysisBean> scoreAnalysis = data.getScoreAnalysis();
            view.showScoreAnalysis(scoreAnalysis);

            DataAnalyzeBean.DataBean.RankDataBean rankData = data.getRankData();
            DataAnalyzeBean.DataBean.PkDataBean pkData = data.getPkData();
            // info is passed again so the rank view gets the team details alongside rankData and
            // pkData.
            view.showRankData(info ,rankData, pkData);
        } else {
            // Placeholder path: both names become "--" and showLineup gets nulls, while icons,
            // score, score analysis and rank data are not called.
            view.setHostName("--");
            view.setGuestName("--");
            view.showLineup(null, null);
        }
    }
}
