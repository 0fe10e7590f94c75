/*
 * Starts one network request for a goal or assist top list each time an Observable built from it
 * is subscribed. It hands over a GoalAssistCallback, which writes into the shared wrapper and
 * emits it.
 */
package com.zalnera.atv.sports.common.utils;

import com.zalnera.atv.common.bean.sport.SportsRaceDataWrapper;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.sender.SenderProvider;

/**
 * 获取射手榜或助攻榜
 */
class GoalAssistSubscriber implements io.reactivex.ObservableOnSubscribe<SportsRaceDataWrapper> {
    final boolean isGoal;
    final SportsRaceDataWrapper wrapper;
    final int id;
    GoalAssistSubscriber(SportsServiceImpl sportsService, boolean isGoal, SportsRaceDataWrapper wrapper, int id) {
        this.isGoal = isGoal;
        this.wrapper = wrapper;
        this.id = id;
    }
    @Override
    public void subscribe(io.reactivex.ObservableEmitter<SportsRaceDataWrapper> emitter) {
        GoalAssistCallback callback = new GoalAssistCallback(this, emitter);
        // isGoal picks the endpoint; both calls send the same version, format and app parameters
        // with the given id.
        if (isGoal) {
            SenderProvider.getSender().getGoalTopList(callback, id,"1.0","json",AppKeys.platform, "YOUR_APP_ID", AppKeys.appId, AppKeys.channelId);
        } else {
            SenderProvider.getSender().getAssistTopList(callback, id,"1.0","json",AppKeys.platform, "YOUR_APP_ID", AppKeys.appId, AppKeys.channelId);
        }
    }
}
