/*
 * Loads a match's event data from the server and turns it into one pager page for an
 * EventViewCallback. Depending on the event style in the response, that page is a horizontal or a
 * vertical view, and an ErrorView replaces it on failure. When the match status is 0 or 1, it
 * registers with TickScheduler, and each onTick repeats the request as a poll for the last id.
 * Polling requests update the views on success but never show errors. The fields views, eventStyle
 * and errorShown are shared between the response callbacks and needLeftLeave.
 */
package com.zalnera.atv.sports.suspenddata.event.presenter;

import com.zalnera.atv.sports.common.utils.ParseUtil2;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.sport.SuspenTeamInfo;
import com.zalnera.atv.common.bean.sport.SuspendEventBean;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.sports.suspenddata.ErrorView;
import com.zalnera.atv.sports.suspenddata.TickScheduler;
import com.zalnera.atv.sports.suspenddata.event.view.EventViewCallback;
import com.zalnera.atv.sports.suspenddata.event.view.EventViewH;
import com.zalnera.atv.sports.suspenddata.event.view.EventViewV;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * onTick is the TickScheduler callback; it is only registered through schedule in
 * requestFromServer and setHidden.
 */
public class EventPresenter implements EventPresenterContract, TickScheduler.TickListener {

    EventViewCallback view;
    Context context;
    List<View> views = new ArrayList<>();
    /**
     * Stays -1 until a successful response is parsed; resetViews treats 2 as vertical and 1 as
     * horizontal, and leaves the page unchanged for any other value.
     */
    private int eventStyle = -1;
    EventViewV verticalView;
    EventViewH horizontalView;

    private String eventId = "";
    /**
     * True while the last parsed match status was 0 or 1; it is not changed when a response has no
     * team info.
     */
    private boolean pollData = false;

    boolean errorShown = false;

    public EventPresenter(Context context, EventViewCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Replaces every page with a single ErrorView, so the pager shows only the message.
     */
    private void showError(String msg){
        errorShown = true;
        views.clear();
        ErrorView errorView = new ErrorView(context);
        errorView.setMsg(msg);
        views.add(errorView);
        view.setViews(views);
    }

    @Override
    public void loadEvent(String eventId) {
        this.requestFromServer(false, eventId);
    }

    /**
     * The event page is keyed by the match: its id is the event id loadEvent requests.
     */
    @Override
    public void setMatchId(String matchId) {
        loadEvent(matchId);
    }

    /**
     * With style 1 and no error, for example, the answer is horizontalView.isEmpty(); before any
     * style is parsed, only an error allows leaving.
     */
    @Override
    public boolean needLeftLeave() {
        if(1 == eventStyle){
            return errorShown || horizontalView.isEmpty();
        } else if(2 == eventStyle){
            return errorShown || verticalView.isFocusOnFirst();
        }
        return errorShown;
    }

    /**
     * isPolling marks a background refresh: failures during it keep the current page instead of
     * showing an error.
     */
    private void requestFromServer(final boolean isPolling, String eventId){
        Log.e("EventPresenter", "requestFromServer: id=" + eventId);
        this.eventId = eventId;
        NetworkHelper.getInstance().fetchSuspendEvent(eventId)
                .subscribe(new Consumer<RootBean<SuspendEventBean>>() {
                    @Override
                    public void accept(RootBean<SuspendEventBean> bean) {
                        if(0 == bean.getCode()){
                            // Cleared on any code-0 reply; a null payload on a first load sets it
                            // again through showError.
                            errorShown = false;
                            SuspendEventBean data = bean.getData();
                            if(null == data){
                                if(!isPolling){
                                    showError("暂无数据，稍后再试");
                                }
                            } else {
                                SuspenTeamInfo info = data.getInfo();
                                if(null != info){
                                    int matchStatus = info.getMatchStatus();
                                    pollData = matchStatus == 1 || matchStatus == 0;
                                }
                                resetViews(data);
                                if(!isPolling && pollData){
                                    // Only a first load starts polling, with a delay of 10 * 60 *
                                    // 1000 = 600000 ms; poll requests do not call schedule
                                    // themselves.
                                    TickScheduler.getInstance().schedule(EventPresenter.this, 10 * 60 * 1000);
                                }
                            }
                        } else {
                            if(!isPolling){
                                showError("暂无数据，稍后再试");
                            }
                        }
                        // Loading is ended for every server reply, including error codes during
                        // polling.
                        view.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // A thrown error during polling is only printed, and the loading state is
                        // left alone.
                        if(!isPolling){
                            showError("暂无数据，稍后再试");
                            view.hideLoading();
                        }

                    }
                });

    }

    private void resetViews(SuspendEventBean bean) {
        Log.e("EventPresenter", "resetViews: ");
        eventStyle = ParseUtil2.parseInt(bean.getEventStyle());
        if(2 == eventStyle){
            // Each style's view is created once and replaces the page views whenever it is not
            // the one shown, then is rebound.
            if(null == verticalView){
                verticalView = new EventViewV(context);
            }
            // Resets the pager only when the page changes style, so repeated polls of the same
            // style just rebind the existing view.
            if(!views.contains(verticalView)){
                views.clear();
                views.add(verticalView);
                view.setViews(views);
            }
            // Only the vertical view gets the callback, which it can use to report selections such
            // as onVideoSelected.
            verticalView.bindData(bean, view);
        } else if(1 == eventStyle){
            if(null == horizontalView){
                horizontalView = new EventViewH(context);
            }
            if(!views.contains(horizontalView)){
                views.clear();
                views.add(horizontalView);
                view.setViews(views);
            }
            horizontalView.bindData(bean);
        }
    }

    @Override
    public void setHidden(boolean hidden) {
        Log.e("EventPresenter", "onHiddenChanged:hidden= " + hidden + " mPollData=" + pollData);
        // Showing the page while polling is active schedules a refresh after 5000 ms.
        if (!hidden && pollData) {
            TickScheduler.getInstance().schedule(this, 5000);
        }
    }

    @Override
    public void onTick() {
        // Polls the id from the last request, so a later loadEvent or setMatchId changes what is
        // polled.
        requestFromServer(true, eventId);
    }
}
