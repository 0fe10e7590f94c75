/*
 * Handles the competition-detail reply for TVDetailFragment and decides how the page's
 * Single<Boolean> is settled. A valid reply is one that is non-null with retCode "0". Its data is
 * copied into the fragment, a live status is worked out from the lives' time span, and the
 * response is cached or its cache cleared before refreshCompetition receives the emitter. An
 * invalid reply or a failed request hands the same emitter and ids to loadCompetitionCache
 * instead.
 */
package com.zalnera.atv.sports.detail;

import android.text.TextUtils;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.sports.common.AsyncExecutor;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.view.PlayVideoView;

import io.reactivex.SingleEmitter;

class CompetitionInfoCallback extends DefaultCallback<CompetitionItemBean> {

    final CompetitionInfoSource source;
    /**
     * Each path below either emits on this, passes it to a fragment method, or leaves it untouched
     * when the fragment is gone.
     */
    final SingleEmitter<Boolean> emitter;

    CompetitionInfoCallback(CompetitionInfoSource source, SingleEmitter<Boolean> emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(CompetitionItemBean competitionItemBean) {
        // A finished activity or destroyed fragment stops all work without signalling the emitter,
        // so nothing is written into a dead fragment.
        if (source.fragment.getActivity() == null || source.fragment.destroyed) {
            return;
        }
        // A null body or any retCode other than "0" is treated like onFail, and the cached copy
        // for these ids is loaded instead.
        if (competitionItemBean == null ||
                !"0".equals(competitionItemBean.getRetCode())) {
            source.fragment.loadCompetitionCache(emitter, source.sectionId,
                    source.sdpMatchId, source.matchId);
            return;
        }
        //网络正常返回
        source.fragment.gameInfo = competitionItemBean.getGameInfo();
        // Both fields are stored before gameInfo is checked, so a null gameInfo still overwrites
        // the previous value.
        source.fragment.matchData = competitionItemBean.getMatchData();
        // Without gameInfo the Single completes with false, the fragment's callback gets onBack if
        // one is set, and the method returns before liveFlag or the player are touched.
        if (source.fragment.gameInfo == null) {
            LogUtils2.logError("详情页接口获取数据为空："+competitionItemBean.toString());
            emitter.onSuccess(false);
            if (source.fragment.callback != null) {
                source.fragment.callback.onBack();
            }
            source.fragment.reportLoadError(source.sectionId,source.sdpMatchId);
            return;
        } else {
            if(source.fragment.matchData != null && TextUtils.isEmpty(source.fragment.matchData.matchStatus)){
                LogUtils2.logErrorTagged(source.fragment.tag,"详情页接口获取数据异常："+competitionItemBean.toString());
            }
            //使用直播状态字段
            String newStatus = TVDetailFragment.getLiveState(TVDetailFragment.getEarliestStartTime(source.fragment.gameInfo.lives),TVDetailFragment.getLatestEndTime(source.fragment.gameInfo.lives));
            // The status comes from the earliest start and latest end across all gameInfo.lives,
            // not from any single live.
            source.fragment.liveStatus = newStatus;

            // 以 matchData 中数据为准
            if(TextUtils.equals("2", source.fragment.liveStatus) && source.fragment.matchData != null && !TextUtils.isEmpty(source.fragment.matchData.matchStatus)){
                // Only a computed "2" yields to the server's matchStatus; for example, "2" with
                // matchStatus "1" becomes "1", and any other computed value is kept.
                source.fragment.liveStatus = source.fragment.matchData.matchStatus;
            }

            // With status "1" the cache write runs on AsyncExecutor and may finish after
            // refreshCompetition. With any other status the cache for sdpMatchId is cleared on
            // this thread.
            if(TextUtils.equals(source.fragment.liveStatus,"1")){
                AsyncExecutor.execute(new PlaybackStartTask(this,competitionItemBean));
            }else {
                source.fragment.clearCompetitionCache(source.sdpMatchId);
            }
            source.fragment.refreshCompetition(competitionItemBean, emitter, source.sectionId,
                    source.sdpMatchId, source.matchId
            );
        }
        source.fragment.liveFlag = competitionItemBean.getLiveFlag();
        //是否当前赛程在打的
        boolean hasLive = "0".equals(source.fragment.gameInfo.againstStatus) && "1".equals(source.fragment.liveFlag);
        // By default both againstStatus "0" and liveFlag "1" are required; with
        // BaseApplication.isInternal set, either one is enough.
        if (BaseApplication.isInternal) {
            hasLive = "0".equals(source.fragment.gameInfo.againstStatus) || "1".equals(source.fragment.liveFlag);
        }

        PlayVideoView playVideoView = source.fragment.videoView.getPlayVideoView();
        playVideoView.setDataAnalysisInfo(hasLive, source.sdpMatchId,source.fragment.matchData == null ? "" : source.fragment.matchData.matchStatus);
    }

    /**
     * Unlike onSuccess, this path does not check whether the fragment is still alive before
     * loading the cache.
     */
    @Override
    public void onFail(ErrorResponseModel errorResponseModel) {
        LogUtils2.logError("详情页接口获取数据异常：" + errorResponseModel.toString());
        source.fragment.loadCompetitionCache(emitter, source.sectionId,
                source.sdpMatchId, source.matchId);
    }
}
