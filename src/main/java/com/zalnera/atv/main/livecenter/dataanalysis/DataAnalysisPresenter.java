/*
 * Fetches the analysis for one match and spreads it over the DataAnalysisView. loadAnalysis
 * subscribes to the network request. A response with code 0 is split by bindAnalysis into header
 * fields, score, lineup, score analysis and rank data, and each part is sent through its own view
 * call. Every outcome ends with view.reload, and a failed request also fills placeholder names and
 * an empty lineup.
 */
package com.zalnera.atv.main.livecenter.dataanalysis;

import android.content.Context;

import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.functions.Consumer;

import java.util.List;

public class DataAnalysisPresenter implements DataAnalysisPresenterContract {

    private DataAnalysisView view;

    DataAnalysisPresenter(Context context, DataAnalysisView v) {
        // The context argument is not kept; only the view is stored.
        this.view = v;
    }

    public void loadAnalysis(String status, String matchId) {
        NetworkHelper.getInstance().fetchDataAnalyze(status, matchId).subscribe(new Consumer<DataAnalyzeBean>() {
            @Override
            public void accept(DataAnalyzeBean infoBeans) {
                int code = infoBeans.getCode();
                String msg= infoBeans.getMsg();
                // A non-zero code binds nothing, so the header keeps its layout text, unlike the
                // error path, which writes placeholders.
                if (code == 0) {
                    DataAnalyzeBean.DataBean data = infoBeans.getData();
                    bindAnalysis(data);
                }

                // Called for every response, so the loading indicator is hidden whatever the code
                // is.
                view.reload();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                view.reload();
                // Here reload runs before the placeholders are set, the opposite order from the
                // success path.
                bindAnalysis(null);
            }
        });
    }

    /**
     * Expects data.getInfo() to be non-null whenever data is given. The score goes to the view as
     * raw numbers, and the view decides how to format it from status.
     */
    private void bindAnalysis(DataAnalyzeBean.DataBean data) {
        if (data != null) {
            DataAnalyzeBean.DataBean.InfoBean infoBean = data.getInfo();
            String homeTeamName = infoBean.getHomeTeamName();
            String homeTeamLogo = infoBean.getHomeTeamLogo();
            int homeTeamScore = infoBean.getHomeTeamScore();
            String awayTeamName = infoBean.getGuestTeamName();
            String guestTeamLogo = infoBean.getGuestTeamLogo();
            int guestTeamScore = infoBean.getGuestTeamScore();

            view.setHostName(homeTeamName);
            view.loadHostIcon(homeTeamLogo);

            view.setGuestName(awayTeamName);
            view.loadGuestIcon(guestTeamLogo);

            view.setScore(homeTeamScore, guestTeamScore);

            DataAnalyzeBean.DataBean.LineupBean lineupBean = data.getLineup();
            view.setLineup(infoBean, lineupBean);

            List<DataAnalyzeBean.DataBean.ScoreAnalysisBean> scoreAnalysis = data.getScoreAnalysis();
            view.setScoreAnalysis(scoreAnalysis);

            DataAnalyzeBean.DataBean.RankDataBean rankDataBean = data.getRankData();
            DataAnalyzeBean.DataBean.PkDataBean history = data.getPkData();
            view.setRankData(infoBean, rankDataBean, history);
        } else {
            // With null data the names become "--" and the lineup receives nulls. The score,
            // logos, score analysis and rank data are left untouched.
            view.setHostName("--");
            view.setGuestName("--");

            view.setLineup(null, null);
        }
    }

}
