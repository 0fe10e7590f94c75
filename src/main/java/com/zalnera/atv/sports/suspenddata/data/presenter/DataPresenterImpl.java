/*
 * Loads suspend data for a match and turns it into three page views for the fragment, chosen by
 * the match status in the response. setMatchId makes a non-silent request. On success it either
 * rebuilds the pages when the status changed or rebinds the existing ones when it did not, and it
 * may schedule a TickScheduler tick whose onTick makes a silent request. lastMatchStatus,
 * needsRefresh, the views list and the four page fields are shared by these paths, so refreshViews
 * relies on resetViews having built the pages for that same status.
 */
package com.zalnera.atv.sports.suspenddata.data.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.sport.SuspenTeamInfo;
import com.zalnera.atv.common.bean.sport.SuspendDataBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.sports.suspenddata.ErrorView;
import com.zalnera.atv.sports.suspenddata.TickScheduler;
import com.zalnera.atv.sports.suspenddata.data.view.FieldListView;
import com.zalnera.atv.sports.suspenddata.data.view.HistoryBattleView;
import com.zalnera.atv.sports.suspenddata.data.view.SeasonDataView;
import com.zalnera.atv.sports.suspenddata.data.view.SeasonListView;
import com.zalnera.atv.sports.suspenddata.data.view.ThisFieldListView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DataPresenterImpl implements DataPresenter, TickScheduler.TickListener {


    public static final String TAG = "a";

    private  FieldListView view;
    private  Context context;

    private ThisFieldListView thisFieldListView;
    private HistoryBattleView historyBattleView;
    private SeasonDataView seasonDataView;
    private SeasonListView seasonListView;

    /**
     * True when the last handled status was 0 or 1; every scheduling of a tick checks it.
     */
    private boolean needsRefresh = false;
    /**
     * Starting at -1 means the first response is rebuilt through resetViews unless its status is
     * also -1.
     */
    private int lastMatchStatus = -1;


    /**
     * Reused for each page set; the adapter copies it in setViews, so clearing it here does not
     * change the pager by itself.
     */
    List<View> views = new ArrayList<>();
    private String matchId = "";

    @Override
    public void setHidden(boolean hidden) {
        // Becoming visible again schedules a tick with a delay of 5000 when refreshing applies;
        // hiding does nothing here.
        if (!hidden){
            if (needsRefresh)
            TickScheduler.getInstance().schedule(this,5000);
        }
    }

    public DataPresenterImpl(FieldListView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Replaces every page with one ErrorView; the adapter then drops the old pages because they
     * are no longer in its list.
     */
    private void showError(String error) {
        views.clear();
        ErrorView errorView = new ErrorView(context);
        errorView.setMsg(error);
        views.add(errorView);
        view.setViews(views);
    }

    @Override
    public void setMatchId(String matchId) {
        this.matchId = matchId;
        requestFromServer(false,matchId);
    }


    // silent: a periodic refresh, which shows no errors and schedules no further ticks
    private void requestFromServer(final boolean silent, String sdspMatchId) {

        Log.e(TAG, "requestFromServer: sdspMatchId="+sdspMatchId);

        // Three failure cases (non-zero code, null data, null info) show the same error page
        // unless silent, and none of them changes lastMatchStatus or needsRefresh.
        NetworkHelper.getInstance().fetchSuspendData(sdspMatchId)
                .subscribe(new Consumer<RootBean<SuspendDataBean>>() {

                    @Override
                    public void accept(RootBean<SuspendDataBean> recommendRootObject) {
                        Log.e(TAG, "accept: data="+new Gson().toJson(recommendRootObject));
                        if (recommendRootObject.getCode() != 0){
                            if (!silent)
                            showError("暂无数据，稍后再试");
                        }else {
                            SuspendDataBean data = recommendRootObject.getData();
                            if (data == null) {
                                if (!silent){
                                    showError("暂无数据，稍后再试");
                                }
                            }else {
                                SuspenTeamInfo info = data.getInfo();

                                if (info == null) {
                                    if (!silent){
                                        showError("暂无数据，稍后再试");
                                    }
                                }else {
                                    int matchStatus = info.getMatchStatus();
                                    // For example, two responses with status 1 rebind the existing
                                    // three pages, while a change from 0 to 1 builds new pages and
                                    // replaces the pager's contents.
                                    if (matchStatus == lastMatchStatus){
                                        refreshViews(matchStatus,data);
                                    }else {
                                        resetViews(matchStatus, data);
                                    }
                                    // Recorded after the branch, so the comparison above always
                                    // uses the previous response's status.
                                    lastMatchStatus = matchStatus;
                                }
                            }
                        }

                        // The overlay is hidden after every response that reaches this consumer,
                        // silent or not, including the error cases above.
                        if (view != null){
                            view.hideLoading();
                        }

                        // Only a non-silent request schedules a tick here, with a delay of 600000
                        // rather than the 5000 used in setHidden.
                        if (!silent ){
                            if (needsRefresh)
                            TickScheduler.getInstance().schedule(DataPresenterImpl.this,600000);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // A silent refresh that fails leaves the current pages and the overlay
                        // untouched.
                        if (!silent){
                            showError("暂无数据，稍后再试");
                            if (view != null){
                                view.hideLoading();
                            }
                        }
                    }
                });
    }

    private void resetViews(int matchStatus, SuspendDataBean data) {

        Log.e(TAG, "resetViews: resetViews=matchStatus="+matchStatus);
        views.clear();
        // Statuses 0 and 1 allow further ticks; status 2 builds the same pages as 1 but stops
        // refreshing.
        needsRefresh = ((matchStatus == 1) || (matchStatus == 0));
        // Status 0 shows season data, the recent schedule and history, with the event tab off.
        // Statuses 1 and 2 put this match's data in the middle and turn the tab on. Any other
        // status leaves views empty, which clears the pager.
        switch (matchStatus){
            case 0:
                view.setDataVisible(false);
                //赛季数据
                seasonDataView = new SeasonDataView(context);
                seasonDataView.bindData(data,matchStatus);

                //近期赛程列表
                seasonListView = new SeasonListView(context);
                seasonListView.bindData(data);

                //历史交战
                historyBattleView = new HistoryBattleView(context);
                historyBattleView.setData(data);

                views.add(seasonDataView);
                views.add(seasonListView);
                views.add(historyBattleView);
                break;
            case 1:
            case 2:
                view.setDataVisible(true);

                //赛季数据
                seasonDataView = new SeasonDataView(context);
                seasonDataView.bindData(data,matchStatus);

                //本场数据
                thisFieldListView = new ThisFieldListView(context);
                thisFieldListView.fillData(data);

                //历史交战
                historyBattleView = new HistoryBattleView(context);
                historyBattleView.setData(data);

                views.add(seasonDataView);
                views.add(thisFieldListView);
                views.add(historyBattleView);

                break;
        }
        // Besides showError, this is the only place that replaces the pager's pages; refreshViews
        // updates page contents in place.
        view.setViews(views);
    }

    /**
     * Rebinds the existing page objects without touching the pager's list, so the pager keeps its
     * pages and position. Any status other than 0, 1 or 2 only updates needsRefresh.
     */
    private void refreshViews(int matchStatus, SuspendDataBean data) {
        Log.e(TAG, "onlyRefresh: matchStatus="+matchStatus);
        needsRefresh = ((matchStatus == 1) || (matchStatus == 0));
        switch (matchStatus){
            case 0:
                seasonDataView.bindData(data,matchStatus);

                //近期赛程列表
                seasonListView.bindData(data);

                //历史交战
                historyBattleView.setData(data);
                view.setDataVisible(false);
                break;
            case 1:
            case 2:
                view.setDataVisible(true);
                //赛季数据
                seasonDataView.bindData(data,matchStatus);

                //本场数据
                thisFieldListView.fillData(data);

                //历史交战
                historyBattleView.setData(data);
                break;
        }
    }

    @Override
    public void onTick() {
        // Each tick reloads the stored match ID silently, so a failed tick shows nothing.
        requestFromServer(true, matchId);
    }
}
