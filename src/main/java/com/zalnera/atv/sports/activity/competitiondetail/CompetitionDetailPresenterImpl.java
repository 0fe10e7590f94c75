/*
 * Loads competition detail page data and the shared team icon table through the sender and reports
 * results to a CompetitionDetailView. loadDetail wraps its request in showLoading and hideLoading.
 * A reply that arrives but is unusable is passed on as null data, while a transport failure goes
 * to onLoadFailed. loadTeamIcons builds a name-to-TeamInfo map, stores it globally in CacheUtil
 * and notifies the view. Both the teamIconsLoaded flag and the cache stop repeat fetches.
 */
package com.zalnera.atv.sports.activity.competitiondetail;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.config.AppKeys;
import com.zalnera.atv.sports.model.TeamIconBean;
import com.zalnera.atv.sports.model.TeamIcons;
import com.zalnera.atv.sports.model.TeamInfo;
import com.zalnera.atv.sports.model.homenew.HomeNavigationPageDataBean;
import com.zalnera.atv.sports.model.homenew.HomeNavigationPageDetailDataBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CompetitionDetailPresenterImpl implements CompetitionDetailPresenter {

    /**
     * May be null, so every call to it is guarded.
     */
    private final CompetitionDetailView view;

    /**
     * Per-presenter flag. The global CacheUtil entry is checked alongside it.
     */
    private boolean teamIconsLoaded = false;


    public CompetitionDetailPresenterImpl(Context context, CompetitionDetailView view) {
        this.view = view;
    }


    public void loadDetail(String pageId) {

        LogUtils2.logDebugTagged("[LOAD_DATA]", "onLoadDataStart");
        if (view != null) {
            view.showLoading();
        }

        SenderProvider.getSender().getHomeNavigationData(new DefaultCallback<HomeNavigationPageDetailDataBean>() {

            @Override
            public void onSuccess(HomeNavigationPageDetailDataBean obj) {
                HomeNavigationPageDataBean data = null;
                // A null reply, an unsuccessful one, or one without data still reaches
                // onDataLoaded, but with null, so the view must handle a null page.
                if (obj != null && obj.isSuccess() && obj.getData() != null) {
                    data = obj.getData();

                    LogUtils2.logDebugTagged("[LOAD_DATA]", "onLoadDataSuccess, data: " + data);
                    if (view != null) {
                        view.onDataLoaded(data);
                    }
                } else {
                    LogUtils2.logDebugTagged("[LOAD_DATA]", "onLoadDataSuccess, data: " + data);
                    if (view != null) {
                        view.onDataLoaded(data);
                    }
                }


                // In both success branches, hideLoading runs after onDataLoaded.
                LogUtils2.logDebugTagged("[LOAD_DATA]", "onLoadDataEnd");
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponse) {
                // On failure the view gets onLoadFailed and hideLoading, but never onDataLoaded.
                LogUtils2.logDebugTagged("[LOAD_DATA]", "load Competition Detail data failed");
                if (view != null) {
                    view.onLoadFailed();
                }

                LogUtils2.logDebugTagged("[LOAD_DATA]", "onLoadDataEnd");
                if (view != null) {
                    view.hideLoading();
                }
            }
        }, "atv", "pptv.atv.sports", AppKeys.appIdAlt, pageId, AppKeys.channelId);
    }

    public void loadTeamIcons() {

        // Either this presenter already loaded the icons or another caller filled the global
        // cache; either way no request is sent.
        if (teamIconsLoaded || CacheUtil.getTeamIcons() != null) {
            LogUtils2.logDebugTagged("[LOAD_DATA]", "TeamIcons is not null");
            return;
        }

        LogUtils2.logDebugTagged("[LOAD_DATA]", "getAllTeamIcons");
        SenderProvider.getSender().sendGetTeams(new DefaultCallback<ArrayList<TeamIconBean>>() {

            @Override
            public void onSuccess(ArrayList<TeamIconBean> data) {
                // A null list does nothing and leaves the flag false, so the next call tries
                // again.
                if (data != null) {
                    LogUtils2.logDebugTagged("[LOAD_DATA]", "load all team icons success");
                    TeamIcons teamIcons = new TeamIcons();
                    Map<String, TeamInfo> map = new HashMap<>();
                    for (TeamIconBean item : data) {
                        // pc_icon is preferred and icon is the fallback when it is empty. For
                        // example, pc_icon "" with icon "a.png" stores "a.png". Teams with the
                        // same name overwrite earlier entries, so the last one wins.
                        map.put(item.getName(), new TeamInfo(item.getName(), TextUtils.isEmpty(item.getPc_icon()) ? item.getIcon() : item.getPc_icon()));
                    }
                    teamIcons.setTeamicons(map);
                    // 全局保存
                    CacheUtil.setTeamIcons(teamIcons);
                    if (view != null) {
                        view.onTeamIconsLoaded();
                    }
                    // Set only after the cache is written and the view is told.
                    teamIconsLoaded = true;
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponse) {
                LogUtils2.logDebugTagged("[LOAD_DATA]", "load all team icons fail");
                // Cleared so that a later loadTeamIcons call retries the request.
                teamIconsLoaded = false;
            }
        });
    }

}
