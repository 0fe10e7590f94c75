/*
 * Receives the trailer-list response for TrailerSubscriber and writes it back into the owning
 * DetailDataHandler. A success stores the converted game items when there are any. Both success
 * and failure clear loading slot 0 and emit true, so a failed request still lets the handler's zip
 * proceed.
 */
package com.zalnera.atv.sports.detail;

import com.zalnera.atv.sports.model.RecommendCourseResultBean;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;

import io.reactivex.ObservableEmitter;

import java.util.List;

class TrailerCallback extends DefaultCallback<RecommendCourseResultBean> {
    final TrailerSubscriber subscriber;
    final ObservableEmitter emitter;

    TrailerCallback(TrailerSubscriber subscriber, ObservableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    public void onSuccess(RecommendCourseResultBean recommendCourseResultBean) {
        super.onSuccess(recommendCourseResultBean);
        // A null list from cover2GameItems() leaves the previous items untouched.
        List<GameItem> gameItems2 = recommendCourseResultBean.cover2GameItems();
        if (gameItems2 != null) {
            subscriber.outer.setGameItems(subscriber.videoId, gameItems2);
        }
        subscriber.outer.loadingFlags[0] = false;
        emitter.onNext(true);
    }

    @Override
    public void onFail(ErrorResponseModel errorResponseModel) {
        super.onFail(errorResponseModel);
        subscriber.outer.loadingFlags[0] = false;
        emitter.onNext(true);
    }
}
