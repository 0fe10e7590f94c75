/*
 * Implements the cross-module ISportsService, registered with ARouter at /sports/service, by
 * delegating to the sports module's URI routing, game database, notification manager, user manager
 * and network sender. Game items cross the module boundary through a Gson round trip between the
 * common GameItem type and the sports schedule GameItem. getRaceRankingData chains three top-list
 * requests one after another and reports success only when all three return usable data. Some
 * database calls use the context stored by init and others use BaseApplication.sContext, so init
 * must run before the former.
 */
package com.zalnera.atv.sports.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.IResponseListener;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.sport.GameItem;
import com.zalnera.atv.common.bean.sport.SportsRaceDataWrapper;
import com.zalnera.atv.common.bean.sport.toplist.CompetitionListData;
import com.zalnera.atv.common.subscribe.SubscribeListener;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.sports.activity.RouterFilterActivity;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.SubscribeNotifyManager;
import com.zalnera.atv.sports.common.UserInfoManager;
import com.zalnera.atv.sports.database.GamesDatabaseHelper;
import com.zalnera.atv.sports.model.toplist.CompetitionListModel;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/sports/service")
public class SportsServiceImpl implements ISportsService {
    /**
     * Set only by init; used by subscribeGame, getGamesAfter, getAllGames, getSubscribedGames and
     * isSubscribed.
     */
    Context context;
    /**
     * Created by initSports and replaced on each call.
     */
    public static SportsApplication sportsConfig;

    @Override
    public void init(Context context) {
        this.context = context;
    }


    @Override
    public void openUriForResult(Activity activity, String url, Bundle bundle, int requestCode) {
        Uri uri = UriUtils.filterUri(activity,Uri.parse(url));
        Intent intent=new Intent();
        if (bundle!=null) {
            intent.putExtras(bundle);
        }
        // Put after the bundle extras, so a where_from key in the bundle is overwritten with
        // where_from_self.
        intent.putExtra("where_from", "where_from_self");
        intent.setData(uri);
        // setPackage plus setClass make the intent explicit to RouterFilterActivity in the
        // caller's own app, and the result returns to the calling activity under requestCode.
        intent.setPackage(activity.getPackageName());
        intent.setClass(activity,RouterFilterActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openUri(Context context, Uri uri) {
        UriUtils.openUri(context,uri);
    }

    @Override
    public void initSports() {
        sportsConfig = new SportsApplication();
        // The static fields are copied from BaseApplication before onCreate so that onCreate reads
        // the current values; the device id is a fixed string.
        SportsApplication.isEpgInternalEnabled = BaseApplication.sChannel;
        SportsApplication.deviceId = "ExampleATVSafe";
        SportsApplication.appKey = BaseApplication.sVersionName;
        SportsApplication.isDdpDebugEnabled  = BaseApplication.sSportsChannel;
        sportsConfig.onCreate();
    }

    /**
     * Yields the wrapper filled by GoalAssistCallback for the goal list (isGoal true) or the
     * assist list. Any stream error is logged to file and replaced by one fresh wrapper, so the
     * chain in getRaceRankingData continues instead of ending in onError.
     */
    private io.reactivex.Observable<SportsRaceDataWrapper> getGoalAssistData(final int gameId,
                                                                    boolean isGoal) {
        // A new wrapper is made per call, so the goal and assist requests never share state.
        final SportsRaceDataWrapper dataWrapper = new SportsRaceDataWrapper();
        return RxUtils.withIoToMain(new GoalAssistSubscriber(this, isGoal, dataWrapper, gameId))
                .onErrorResumeNext(new io.reactivex.functions.Function<Throwable, io.reactivex.ObservableSource<? extends SportsRaceDataWrapper>>() {
                    @Override
                    public io.reactivex.ObservableSource<? extends SportsRaceDataWrapper> apply(Throwable throwable) {
                        // logErrorToFile also records the throwable's stack trace in the app log
                        // file when the error level is enabled.
                        LogUtils2.logErrorToFile("ISportsService", "getGoalAssistData", throwable);
                        //容错处理
                        return io.reactivex.Observable.just(new SportsRaceDataWrapper());
                    }
                });
    }

    /**
     * 获取积分排名
     */
    private io.reactivex.Observable<SportsRaceDataWrapper> getScoreData(int gameId) {
        // Same pattern as getGoalAssistData: ScoreCallback fills this wrapper, and an error is
        // logged and replaced by a fresh wrapper.
        final SportsRaceDataWrapper dataWrapper = new SportsRaceDataWrapper();
        return RxUtils.withIoToMain(new ScoreSubscriber(this, dataWrapper, gameId))
                .onErrorResumeNext(new io.reactivex.functions.Function<Throwable, io.reactivex.ObservableSource<? extends SportsRaceDataWrapper>>() {
                    @Override
                    public io.reactivex.ObservableSource<? extends SportsRaceDataWrapper> apply(Throwable throwable) {
                        LogUtils2.logErrorToFile("ISportsService", "getScoreData", throwable);
                        //容错处理
                        return io.reactivex.Observable.just(new SportsRaceDataWrapper());
                    }
                });
    }

    /**
     * 获取比赛页混合榜单数据
     */
    @Override
    public void getRaceRankingData(final int matchId, final IResponseListener<List<SportsRaceDataWrapper>> callback) {
        // Shared by all three stages and filled in request order (score, goal, assist), so when
        // all three succeed, index 0 holds the score list.
        final List<SportsRaceDataWrapper> results = new ArrayList<SportsRaceDataWrapper>(3);
        //1,获取积分数据
        getScoreData(matchId).flatMap(new io.reactivex.functions.Function<SportsRaceDataWrapper, io.reactivex.ObservableSource<SportsRaceDataWrapper>>() {
            @Override
            public io.reactivex.ObservableSource<SportsRaceDataWrapper> apply(
                    SportsRaceDataWrapper scoreData) {
                // A score wrapper reaches 2 only with usable rankings; 0 and -2 are skipped.
                if (scoreData.getData_type() > 0) results.add(scoreData);

                //2,获取射手榜
                return getGoalAssistData(matchId, true);
            }
        }).flatMap(new io.reactivex.functions.Function<SportsRaceDataWrapper, io.reactivex.ObservableSource<SportsRaceDataWrapper>>() {
            @Override
            public io.reactivex.ObservableSource<SportsRaceDataWrapper> apply(
                    SportsRaceDataWrapper goalData) {
                // Goal data is marked 3 on success; missing data gives -2 and is skipped.
                if (goalData.getData_type() > 0) results.add(goalData);

                //3,获取助攻榜
                return getGoalAssistData(matchId, false);
            }
        }).subscribe(new io.reactivex.functions.Consumer<SportsRaceDataWrapper>() {
            @Override
            public void accept(SportsRaceDataWrapper assistData) {
                if (assistData.getData_type() > 0) results.add(assistData);
                // All three must succeed; e.g. score 2, goal 3 and assist -2 give size 2, which
                // leads to onFail(0, "only request ranking num: 2").
                if (results.size() < 3) {
                    callback.onFail(0, "only request ranking num: " + results.size());
                } else {
                    callback.onSuccess(results);
                }
            }
        });
    }

    @Override
    public void subscribeGame(GameItem gameItem) {
        // A null item is ignored without error.
        if (gameItem != null) {
            Gson gson = new Gson();
            // The Gson round trip converts between the two GameItem classes by JSON field name;
            // fields absent from the target class are dropped.
            com.zalnera.atv.sports.model.schedule.GameItem gameItem1 = gson.fromJson(gson.toJson(gameItem), com.zalnera.atv.sports.model.schedule.GameItem.class);
            GamesDatabaseHelper.getInstance(context).subscribe(gameItem1);
        }
    }

    @Override
    public void addNotification(GameItem gameItem) {
        if (gameItem != null) {
            Gson gson = new Gson();
            com.zalnera.atv.sports.model.schedule.GameItem gameItem1 = gson.fromJson(gson.toJson(gameItem), com.zalnera.atv.sports.model.schedule.GameItem.class);
            SubscribeNotifyManager.getInstance(BaseApplication.sContext).addNotification(gameItem1);
        }
    }

    @Override
    public List<GameItem> getGamesAfter(int sync_time) {
        List<com.zalnera.atv.sports.model.schedule.GameItem> gameItemList = GamesDatabaseHelper.getInstance(context).getGamesAfter(sync_time);
        if (gameItemList != null) {
            Gson gson = new Gson();
            // The TypeToken supplies the full List<GameItem> type, which erasure would otherwise
            // lose, so the elements come back as GameItem rather than generic maps.
            List<GameItem> gameItems = gson.fromJson(gson.toJson(gameItemList), new TypeToken<List<GameItem>>() {
            }.getType());
            return gameItems;
        }
        // A null result from the database is passed on as null, not an empty list, so callers must
        // check for it.
        return null;
    }

    @Override
    public List<GameItem> getAllGames() {
        // Same conversion and null handling as getGamesAfter, applied to every stored game.
        List<com.zalnera.atv.sports.model.schedule.GameItem> gameItemList = GamesDatabaseHelper.getInstance(context).getAllGames();
        if (gameItemList != null) {
            Gson gson = new Gson();
            List<GameItem> gameItems = gson.fromJson(gson.toJson(gameItemList), new TypeToken<List<GameItem>>() {
            }.getType());
            return gameItems;
        }
        return null;
    }

    @Override
    public List<GameItem> getSubscribedGames() {
        // Same conversion and null handling as getGamesAfter.
        List<com.zalnera.atv.sports.model.schedule.GameItem> gameItemList = GamesDatabaseHelper.getInstance(context).getSubscribedGames();
        if (gameItemList != null) {
            Gson gson = new Gson();
            List<GameItem> gameItems = gson.fromJson(gson.toJson(gameItemList), new TypeToken<List<GameItem>>() {
            }.getType());
            return gameItems;
        }
        return null;
    }

    @Override
    public boolean isSubscribed(String userId, List<String> gameId) {
        return GamesDatabaseHelper.getInstance(context).isSubscribed(userId, gameId);
    }

    @Override
    public void deleteSubscribed(String userId, List<String> gameId) {
        // Uses the application context, unlike isSubscribed, so it does not depend on init.
        GamesDatabaseHelper.getInstance(BaseApplication.sContext).deleteSubscribed(userId, gameId);
    }

    @Override
    public void cancelGameNotifications(String gameId) {
        SubscribeNotifyManager.getInstance(BaseApplication.sContext).cancelGameNotifications(gameId);
    }

    @Override
    public long markWatched(String gameId) {
        return GamesDatabaseHelper.getInstance(BaseApplication.sContext).markWatched(gameId);
    }

    @Override
    public void clearSession(Context context) {
        UserInfoManager.getInstance().clearSession();
    }

    @Override
    public void onUserInfoChanged(UserInfoBean userInfoBean) {
        UserInfoManager.getInstance().onUserInfoChanged(userInfoBean);
    }

    @Override
    public void updateUserNameForCloud() {
        GamesDatabaseHelper.getInstance(BaseApplication.sContext).updateUserNameForCloud();
    }

    @Override
    public void addSubscribeListener(SubscribeListener subscribeListener) {
        SubscribeNotifyManager.getInstance(BaseApplication.sContext).addListener(subscribeListener);
    }

    @Override
    public void getCompetitionList(final IResponseListener<CompetitionListData> listener) {
        // Fixed query values 0 and -1 and the platform "atv" are sent here, where the top-list
        // requests send AppKeys.platform.
        SenderProvider.getSender().getCompetitionList(new DefaultCallback<CompetitionListModel>() {
            @Override
            public void onSuccess(CompetitionListModel competitionListModel) {
                LogUtils2.logDebug("getCompetitionList success");
                listener.onSuccess(competitionListModel.getCompetitionListData());
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                LogUtils2.logDebug("getCompetitionList onFail");
                // A null error model is reported as the text NULL, and the code passed is always
                // 0.
                listener.onFail(0, errorResponseModel != null ? errorResponseModel.toString() : "NULL");
            }
        }, 0, -1, "1.0","json", "atv", "YOUR_APP_ID", AppKeys.appId, AppKeys.channelId);
    }
}
