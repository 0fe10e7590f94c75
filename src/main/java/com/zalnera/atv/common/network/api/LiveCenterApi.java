/*
 * Groups live-center endpoints into nested interfaces, each declaring its own HOST next to the GET
 * methods meant for it. A Retrofit instance has a single base URL and these paths are rooted at
 * "/", so each group needs an instance built with that group's host. The outer interface holds no
 * methods of its own. The DetailInfo and AllSchedule calls also take a header map, so those
 * requests carry whatever headers the caller supplies.
 */
package com.zalnera.atv.common.network.api;

import com.zalnera.atv.common.bean.livecenter.AverageDataBean;
import com.zalnera.atv.common.bean.livecenter.CompetitionBean;
import com.zalnera.atv.common.bean.livecenter.CompetitionSubject;
import com.zalnera.atv.common.bean.livecenter.DataAnalysisBean;
import com.zalnera.atv.common.bean.livecenter.DataAnalyzeBean;
import com.zalnera.atv.common.bean.livecenter.DetailInfoBean;
import com.zalnera.atv.common.bean.livecenter.LineupBean;
import com.zalnera.atv.common.bean.livecenter.MatchEventBean;
import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.common.bean.livecenter.MatchInfoBean;
import com.zalnera.atv.common.bean.livecenter.NormalInfoBean;
import com.zalnera.atv.common.bean.livecenter.PredictiveLineupBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.bean.livecenter.ScheduleConfigBean;
import com.zalnera.atv.common.bean.livecenter.ScoreboardBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.HttpUrl;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface LiveCenterApi {

    /**
     * Platform, app id and version go as query strings and are dropped when null, but cid is an
     * int and is always sent, even as 0.
     */
    interface CompetitionList {
        HttpUrl HOST = HttpUrl.get("http://api.shp.cdn.tvnet.example/");

        /**
         * 直播导航模块的赛事HOME页面获取接口
         */
        @GET("/v1/navigation/recommend/PP_COMPETITION_LIST")
        Observable<CompetitionSubject> getCompetitionSubjectList(@Query("appplt") String appplt, @Query("appid") String appid,
                                                        @Query("appversion") String appversion, @Query("cid") int cid);
    }

    /**
     * Each entry of the header map becomes a request header; Retrofit rejects a null map, so a
     * caller with no headers passes an empty one.
     */
    interface DetailInfo {
        HttpUrl HOST = HttpUrl.get("http://gateway.tvnet.example/");

        /**
         * 查询当前直播节目单详情
         */
        @GET("/ott-web/live/detail/v1/section.do")
        Observable<DetailInfoBean> getDetailInfo(@HeaderMap Map<String, String> params, @Query("sectionId") int sectionId);
    }

    /**
     * Also takes a header map; source and channelKey are strings, so a null one is left out of the
     * query rather than sent empty.
     */
    interface AllSchedule {
        HttpUrl HOST = HttpUrl.get("http://gateway.shop.example/");
        /**
         * Test counterpart of HOST for this group; nothing in this interface chooses between the
         * two.
         */
        HttpUrl HOST_TEST = HttpUrl.get("http://ottbss-sit.shop-test.example/");

        /**
         * 根据频道获取所有节目单
         */
        @GET("/ott-web/sdk/getScheduleBychannel.do")
        Observable<ScheduleBean> getAllSchedule(@HeaderMap Map<String, String> params, @Query("source") String source, @Query("channelKey") String channelKey);
    }

    /**
     * Match-data endpoints on one host. The matchInfo, dataAnalysis and averageData calls take
     * string ids, which drop out of the URL when null. The other per-match calls take a long
     * matchId, which is always written as a decimal number.
     */
    interface ScheduleMatchInfo {
        HttpUrl HOST = HttpUrl.get("http://api.ott.video.example/");
        HttpUrl HOST_TEST = HttpUrl.get("http://api.ott-pre.video-test.example/");

        /**
         * 赛事状态
         */
        @GET("/match/matchInfo")
        Observable<MatchFullInfoBean> getMatchFullInfo(@Query("status") String status,
                                              @Query("matchId") String matchId,
                                              @Query("eventNum") String eventNum,
                                              @Query("eventType") String eventType,
                                              @Query("flag") String flag);

        /**
         * 数据分析 技术统计
         */
        @GET("/match/dataAnalysis")
        Observable<DataAnalyzeBean> getDataAnalyze(@Query("status") String status,
                                          @Query("matchId") String matchId,
                                          @Query("eventType") String eventType,
                                          @Query("flag") String flag);

        /**
         * 历史数据
         */
        @GET("/match/averageData")
        Observable<AverageDataBean> getAverageData(@Query("seasonId") String seasonId,
                                          @Query("teamId") String teamId,
                                          @Query("flag") String flag);

        /**
         * 数据分析->数据
         */
        @GET("/match/teamStats")
        Observable<DataAnalysisBean> getDataAnalysis(@Query("matchId") long matchId);

        /**
         * 未开赛直播->否 赛事信息
         */
        @GET("/match/baseMatchInfo")
        Observable<MatchInfoBean> getMatchInfo(@Query("matchId") long matchId);

        /**
         * 比赛动态 正式阵容、替补、裁判
         */
        @GET("/match/matchLineup")
        Observable<LineupBean> getMatchLineup(@Query("matchId") long matchId);

        /**
         * 比赛动态 文字直播
         */
        @GET("/match/matchEvent")
        Observable<MatchEventBean> getMatchEvent(@Query("matchId") long matchId);

        /**
         * 赛事列表
         */
        @GET("/live/matchcata")
        Observable<CompetitionBean> getCompetitionList();

        /**
         * 预测阵容
         */
        @GET("/match/lineupForsee")
        Observable<PredictiveLineupBean> getPredictiveLineup(@Query("matchId") long matchId);

        /**
         * Scoreboard query keyed by the same long matchId as the other per-match calls, so it
         * cannot be sent without an id.
         */
        @GET("/match/scoreboardComp")
        Observable<ScoreboardBean> getScoreboard(@Query("matchId") long matchId);

        /**
         * 赛事信息
         */
        @GET("/match/nomalInf")
        Observable<NormalInfoBean> getNormalInfo(@Query("matchId") long matchId);


        /**
         * 赛程配置
         */
        @GET("/live/scheduleConfig")
        Observable<ScheduleConfigBean> getScheduleConfig();
    }
}
