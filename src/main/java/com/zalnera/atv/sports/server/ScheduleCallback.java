/*
 * Receives a game schedule response, converts it off the main thread and delivers the result to a
 * ScheduleRange on the main thread. The range supplies the offset and limit the request uses, and
 * it receives the showSchedule, showEmpty, showError and onGamesMapLoaded calls. A usable result
 * is also stored in the shared GameScheduleUtil cache and passed to the games database. The Rx
 * subscription is kept so that dispose can cancel a conversion still running, for example when the
 * owning service is destroyed.
 */
package com.zalnera.atv.sports.server;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.database.GamesDatabaseHelper;
import com.zalnera.atv.sports.model.GameScheduleBean;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.model.schedule.GameSchedule;
import com.zalnera.atv.sports.model.schedule.GameScheduleUtil;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class ScheduleCallback extends DefaultCallback<GameScheduleBean> {
    private Context context;
    private ScheduleRange range;
    private String competitionIds;
    /**
     * Latest conversion subscription; it stays null until onSuccess receives a non-null response.
     */
    private Disposable disposable;

    /**
     * Throws NullPointerException when range is null, because every result path reports through
     * it.
     */
    public ScheduleCallback(Context context, @NonNull ScheduleRange range) {
        this.context = context;
        this.range = range;
        if (range == null) {
            throw new NullPointerException();
        }
    }

    public int getOffset() {
        return range.getOffset();
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onFail(ErrorResponseModel errorResponseModel) {
        range.showError();
    }

    public ScheduleCallback setCompetitionIds(String competitionIds) {
        this.competitionIds = competitionIds;
        return this;
    }

    public int getLimit() {
        return range.getLimit();
    }

    public String getCompetitionIds() {
        return competitionIds;
    }

    @Override
    public void onSuccess(final GameScheduleBean response, Date date) {
        if (response != null) {
            // When CacheUtil reports a time pad of 0, an NTP time request is started with no
            // follow-up runnable.
            if (CacheUtil.getTimePad() == 0) {
                CacheUtil.requestNtpTime((Runnable) null);
            }

            // Convert the bean off the main thread, then deliver the result on the main thread
            disposable = Observable.create(new ObservableOnSubscribe<GameSchedule>() {
                @Override
                public void subscribe(ObservableEmitter<GameSchedule> e) {
                    e.onNext(GameSchedule.fromGameScheduleBean(response));
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GameSchedule>() {
                        @Override
                        public void accept(GameSchedule gameSchedule) {
                            // A null schedule or a null list shows empty. For a list of 3 items,
                            // showSchedule runs, then onGamesMapLoaded, the cache fill and the
                            // database update. For an empty list, showEmpty runs, but the map,
                            // cache and database steps still happen.
                            if (gameSchedule != null && gameSchedule.getList() != null) {
                                ArrayMap<String, List<GameItem>> gamesMap = gameSchedule.getGamesMap();
                                if (gameSchedule.getList().size() > 0) {
                                    range.showSchedule(gameSchedule.getList());
                                } else {
                                    range.showEmpty();
                                }
                                range.onGamesMapLoaded(gamesMap);
                                GameScheduleUtil.getInstance().putAllData(gamesMap);
                                GamesDatabaseHelper.getInstance(context).updateChannelInfo(gameSchedule.getList());
                            } else {
                                range.showEmpty();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            range.showEmpty();
                        }
                    });
        } else {
            range.showEmpty();
        }
    }
}
