/*
 * Declares the sports module's operations as an ARouter IProvider, so other modules can call them
 * without depending on that module. They cover opening pages, race and competition data that
 * arrive through IResponseListener callbacks, game subscriptions and notifications keyed by game
 * id, and reacting to user changes.
 */
package com.zalnera.atv.common.arouter.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zalnera.atv.common.bean.IResponseListener;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.sport.GameItem;
import com.zalnera.atv.common.bean.sport.SportsRaceDataWrapper;
import com.zalnera.atv.common.bean.sport.toplist.CompetitionListData;
import com.zalnera.atv.common.subscribe.SubscribeListener;

import java.util.List;

/**
 * Sports module service, routed at "/sports/service".
 */
public interface ISportsService extends IProvider {

    void openUriForResult(Activity activity, String url, Bundle bundle, int requestCode);

    void openUri(Context context, Uri uri);

    void initSports();

    /**
     * The ranking list arrives later through the callback, so nothing is returned here.
     */
    void getRaceRankingData(int matchId, IResponseListener<List<SportsRaceDataWrapper>> callback);

    void subscribeGame(GameItem gameItem);

    void addNotification(GameItem gameItem);

    List<GameItem> getGamesAfter(int sync_time);

    List<GameItem> getAllGames();

    List<GameItem> getSubscribedGames();

    /**
     * Takes a list of game ids but returns one boolean, so the result cannot tell which id
     * matched.
     */
    boolean isSubscribed(String userId, List<String> gameId);

    void deleteSubscribed(String userId, List<String> gameId);

    void cancelGameNotifications(String gameId);

    long markWatched(String gameId);

    void clearSession(Context context);

    void onUserInfoChanged(UserInfoBean userInfoBean);

    void updateUserNameForCloud();

    void addSubscribeListener(SubscribeListener subscribeListener);

    void getCompetitionList(IResponseListener<CompetitionListData> listener);
}
