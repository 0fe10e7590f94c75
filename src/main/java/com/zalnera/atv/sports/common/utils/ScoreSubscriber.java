/*
 * Starts one score top-list request for the given id each time its Observable is subscribed. The
 * ScoreCallback fills the shared wrapper and emits it.
 */
package com.zalnera.atv.sports.common.utils;

import com.zalnera.atv.common.bean.sport.SportsRaceDataWrapper;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.sender.SenderProvider;

/**
 * 获取积分榜数据
 */
class ScoreSubscriber implements io.reactivex.ObservableOnSubscribe<SportsRaceDataWrapper> {
    /**
     * The same instance is filled and emitted by the callback, so repeated subscriptions reuse one
     * wrapper.
     */
    final SportsRaceDataWrapper wrapper;
    final int id;
    
    ScoreSubscriber(SportsServiceImpl sportsService, SportsRaceDataWrapper wrapper, int id) {
        this.wrapper = wrapper;
        this.id = id;
    }
    @Override
    public void subscribe(io.reactivex.ObservableEmitter<SportsRaceDataWrapper> emitter) {
        ScoreCallback callback = new ScoreCallback(this, emitter);
        SenderProvider.getSender().getScoreTopList(callback, id,"1.0","json",AppKeys.platform, "YOUR_APP_ID", AppKeys.appId, AppKeys.channelId);
    }
}
