/*
 * Panel showing the two teams of a match and a horizontal list of its events, refreshed by polling
 * a server on a background HandlerThread. Attaching registers a connectivity receiver, starts the
 * thread and its RefreshHandler, sends the first request and registers a lifecycle listener;
 * detaching undoes these steps and quits the looper. Each poll is handler message 0, and each
 * response schedules the next one. Message 1 is queued once, when status "2" is first seen; it
 * sets refreshStopped and ends polling. Stopping the detail activity drops pending polls, and
 * starting it again resumes them.
 */
package com.zalnera.atv.sports.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.utils.ActivityLifecycleDispatcher;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.detail.DetailDataHandler;
import com.zalnera.atv.sports.detail.DetailPollingLoader;
import com.zalnera.atv.sports.detail.TVDetailActivity;
import com.zalnera.atv.sports.model.CompetitionEventsBean;
import com.zalnera.atv.sports.model.GameDetailBean;
import com.zalnera.atv.sports.sender.DefaultCallback;
import com.zalnera.atv.sports.sender.ErrorResponseModel;
import com.zalnera.atv.sports.sender.SenderProvider;

import java.util.ArrayList;
import java.util.List;

public class HistoryEventsView extends RelativeLayout {
    /**
     * Shared with the adapter: transformEvents refills this same list in place, so the adapter
     * keeps seeing one list object.
     */
    List<CompetitionEventsBean.CompetitionEvents.TransformedCompetitionEvent> events = new ArrayList<CompetitionEventsBean.CompetitionEvents.TransformedCompetitionEvent>();
    private HistoryEventRecyclerView recyclerView;
    private HistoryEventAdapter adapter;
    private Context context;
    private AsyncImageView homeTeamIcon;
    private AsyncImageView guestTeamIcon;
    private TextView homeTeamName;
    private TextView guestTeamName;
    private View historyBackground;
    private GameDetailBean.GameInfo gameInfo;
    /**
     * Poll interval in ms used when the server gives none; it is also restored after each success
     * before the server value is read.
     */
    private static int defaultRetryMillis = 10000;
    /**
     * Current wait between polls; it is recomputed on every successful response.
     */
    private long refreshDelayMillis = defaultRetryMillis;
    private String sdspMatchId;
    private String gameStatus;
    private String homeTeamId;
    private String guestTeamId;
    RefreshHandler refreshHandler;
    /**
     * Set the first time the stop timer (message 1) is queued and never cleared, so at most one
     * such timer is queued per instance.
     */
    private boolean refreshScheduled;
    /**
     * 600000 ms, ten minutes, from the first poll seen with status "2" until message 1 stops
     * polling.
     */
    private static int finishedRefreshMillis = 10 * 60000;
    /**
     * Static, so it is shared by every instance. A destroyed detail activity clears it, and only
     * constructing a new view sets it back.
     */
    private static boolean appInForeground;
    HandlerThread refreshThread;
    /**
     * Set through setFinishedBefore. Together with status "2" it suppresses further polls and
     * selects the end display.
     */
    private boolean finishedBefore;
    private NetworkChangeReceiver networkReceiver;
    private ActivityLifecycleDispatcher lifecycleWatcher;
    /**
     * Once true, requestCompetitionEvents returns at once and any response is ignored; only
     * message 1 sets it.
     */
    public boolean refreshStopped;
    /**
     * Written by the lifecycle listener and read on the response and refresh paths; while it is
     * true, no new poll is scheduled.
     */
    private volatile boolean detailStopped;

    public HistoryEventsView(Context context) {
        this(context, null);
    }

    public HistoryEventsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryEventsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        appInForeground = true;
        initViews();
        // The listener reacts only to TVDetailActivity. It is registered in onAttachedToWindow and
        // removed on detach or when that activity is destroyed.
        lifecycleWatcher = new ActivityLifecycleDispatcher(new ActivityLifecycleDispatcher.ActivityLifecycleListener() {
            @Override
            public void onDestroyed(Activity activity) {
                super.onDestroyed(activity);
                if (activity instanceof TVDetailActivity) {
                    appInForeground = false;
                    SportsApplication.removeLifecycleCallback(lifecycleWatcher);
                }
            }

            @Override
            public void onStarted(Activity activity) {
                super.onStarted(activity);
                if (activity instanceof TVDetailActivity) {
                    detailStopped = false;
                    // Resume with an immediate poll when status is "1", or when it is "2" and the
                    // match is neither finished before nor stopped; any other state stays idle.
                    if (TextUtils.equals(gameStatus, "1") || (TextUtils.equals(gameStatus, "2") && !finishedBefore && !refreshStopped)) {
                        Message message = refreshHandler.obtainMessage(0);
                        refreshHandler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onStopped(Activity activity) {
                super.onStopped(activity);
                if (activity instanceof TVDetailActivity) {
                    detailStopped = true;
                    // Only pending polls are dropped; a queued message 1 remains and still fires
                    // while the activity is stopped.
                    refreshHandler.removeMessages(0);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // CONNECTIVITY_ACTION triggers NetworkChangeReceiver, which polls again when a network
        // becomes available.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        context.registerReceiver(networkReceiver, intentFilter);

        // A new thread is started on each attach; handler messages, and the polls they trigger,
        // run on it.
        refreshThread = new HandlerThread("RefreshCompetitionEventsThread");
        refreshThread.start();
        refreshHandler = new RefreshHandler(refreshThread.getLooper());
        // First request; with no match id yet, it only schedules a retry after refreshDelayMillis.
        requestCompetitionEvents(sdspMatchId);

        SportsApplication.setLifecycleCallback(lifecycleWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        context.unregisterReceiver(networkReceiver);
        SportsApplication.removeLifecycleCallback(lifecycleWatcher);
        // quitSafely (API 18+) lets messages that are already due run before stopping, while quit
        // on older releases drops them all. In both cases later sends to the handler are refused.
        if (refreshThread.isAlive()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                refreshThread.getLooper().quitSafely();
            } else {
                refreshThread.getLooper().quit();
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    private void initViews() {
        setFocusable(true);
        // Inflates into this layout. The layout must provide the ids looked up below, and the
        // recycler id must resolve to a HistoryEventRecyclerView.
        RelativeLayout.inflate(context, LayoutRes2.history_event_view_layout, this);
        homeTeamIcon = (AsyncImageView) findViewById(ViewIdConstants.team_icon_home);
        guestTeamIcon = (AsyncImageView) findViewById(ViewIdConstants.team_icon_guest);
        homeTeamName = (TextView) findViewById(ViewIdConstants.team_name_home);
        guestTeamName = (TextView) findViewById(ViewIdConstants.team_name_guest);
        historyBackground = findViewById(ViewIdConstants.history_event_view_bg);
        recyclerView = (HistoryEventRecyclerView) findViewById(ViewIdConstants.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created here but is attached to the list only in setGameInfo.
        adapter = new HistoryEventAdapter();

        // Start in the not-finished state: background visible and no end marker.
        setCompetitionFinished(false);
    }

    private void requestCompetitionEvents(String sdspCompetitionId) {
        LogUtils2.logDebugTagged("HistoryEventsView", "getCompetitionEventsFromServer-sdspCompetitionId=" + sdspCompetitionId);
        // Stopped polling is final: no request is sent and nothing is scheduled.
        if (refreshStopped) {
            return;
        }
        // With no id, the request is skipped and retried on the handler after the current delay,
        // which is 10 s by default.
        if (TextUtils.isEmpty(sdspCompetitionId)) {
            Message message = refreshHandler.obtainMessage(0);
            refreshHandler.sendMessageDelayed(message, refreshDelayMillis);
            return;
        }

        SenderProvider.getSender().getCompetitionEvents(new DefaultCallback<CompetitionEventsBean>() {
            @Override
            public void onSuccess(CompetitionEventsBean result) {
                super.onSuccess(result);
                // A null result schedules nothing, so polling resumes only on a network change, an
                // activity start or setSdspMatchId.
                if (result == null) {
                    return;
                }
                if (refreshStopped) {
                    return;
                }
                // The server may dictate the polling interval in seconds
                refreshDelayMillis = defaultRetryMillis;
                // Example: requestSecond "30" parses to 30 and gives 30000 ms; a missing, zero or
                // negative value keeps 10000.
                if (result.getData() != null &&
                        result.getData().getRequestSecond() != null &&
                        ParseUtil2.parseInt(result.getData().getRequestSecond()) > 0) {
                    refreshDelayMillis = ParseUtil2.parseLong(result.getData().getRequestSecond()) * 1000;
                }

                // Clear any queued poll, such as one sent by onStarted or setSdspMatchId, so that
                // a single follow-up is scheduled below.
                refreshHandler.removeMessages(0);

                // Only retCode "0" updates the data; any other code re-shows the current events
                // and keeps polling.
                if (TextUtils.equals(result.getRetCode(), "0")) {
                    CompetitionEventsBean.CompetitionEvents eventsBean = result.getData();
                    adapter.setShowNoData(false);
                    if (eventsBean != null) {
                        List<CompetitionEventsBean.CompetitionEvents.CompetitionEvent> datas = eventsBean.getList();
                        // An empty list keeps the previous events; if the match is marked
                        // finished, it also switches to the end display.
                        if (datas != null && datas.size() > 0) {
                            events = transformEvents(datas);
                        } else if (!TextUtils.equals(gameStatus, "1") && TextUtils.equals(gameStatus, "2") && finishedBefore) {
                            setCompetitionFinished(true);
                        }
                    }
                }

                adapter.setEvents(events);
                // A finished match (status "2" with finishedBefore) ends the chain here. Otherwise
                // the next poll is queued unless the detail activity is stopped.
                if (!TextUtils.equals(gameStatus, "1") && TextUtils.equals(gameStatus, "2") && finishedBefore) {
                    return;
                } else if (!detailStopped) {
                    Message message = refreshHandler.obtainMessage(0);
                    refreshHandler.sendMessageDelayed(message, refreshDelayMillis);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                super.onFail(errorResponseModel);
                if (refreshStopped) {
                    return;
                }

                // A failure keeps the last interval and falls back to the default only if that
                // interval is 0.
                refreshDelayMillis = refreshDelayMillis == 0 ? defaultRetryMillis : refreshDelayMillis;

                if (!detailStopped) {
                    // scheduleRefresh replaces any queued poll, so repeated failures do not stack
                    // up.
                    scheduleRefresh(refreshDelayMillis);
                }
            }
        }, sdspCompetitionId);
    }

    private void scheduleRefresh(long delayMillis) {
        // The handler exists only after onAttachedToWindow; before that, this call does nothing.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(0);
            Message message = refreshHandler.obtainMessage(0);
            refreshHandler.sendMessageDelayed(message, delayMillis);
        }
    }

    private List<CompetitionEventsBean.CompetitionEvents.TransformedCompetitionEvent> transformEvents(List<CompetitionEventsBean.CompetitionEvents.CompetitionEvent> list) {
        // Clears and refills the shared list, then returns that same list.
        events.clear();
        for (int i = 0; i < list.size(); i++) {
            // Each conversion receives the whole list and the team ids from setGameInfo. Null or
            // uninitialized results are dropped, so the output can be shorter than the input.
            CompetitionEventsBean.CompetitionEvents.TransformedCompetitionEvent event = CompetitionEventsBean.CompetitionEvents.TransformedCompetitionEvent.fromCompetitionEvent(list.get(i), list, homeTeamId, guestTeamId);
            if (event != null && event.isInited()) {
                events.add(event);
            }
        }
        return events;

    }

    public void setScrollbarFocused(boolean focused) {
        if (focused) {
            recyclerView.setScrollbarFocused(true);
        } else {
            recyclerView.setScrollbarFocused(false);
        }
    }

    public void setCompetitionFinished(final boolean finished) {
        // Posted because callers include the refresh thread and server callbacks; the view changes
        // then run on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                adapter.setShowEnd(finished);
                if (finished) {
                    // INVISIBLE rather than GONE keeps the background's space in the layout.
                    historyBackground.setVisibility(INVISIBLE);
                } else {
                    historyBackground.setVisibility(VISIBLE);
                }
            }
        });
    }

    public void setFinishedBefore(boolean finishedBefore) {
        this.finishedBefore = finishedBefore;
    }

    public void setGameInfo(GameDetailBean.GameInfo gameInfo) {
        // The adapter and the bounce companion are attached here, so the list shows nothing until
        // this method is called.
        recyclerView.setAdapter(adapter);
        recyclerView.setBackground(historyBackground);
        adapter.setEvents(events);

        this.gameInfo = gameInfo;
        if (this.gameInfo != null) {
            if (gameInfo.getTeamInfo() != null) {
                if (gameInfo.getTeamInfo().getHomeTeam() != null) {
                    homeTeamName.setText(gameInfo.getTeamInfo().getHomeTeam().getTeamName());
                    homeTeamIcon.setImageUrlWithPlaceholder(gameInfo.getTeamInfo().getHomeTeam().getTeamLogo(), SportsDrawables.default_team_icon);
                    homeTeamId = gameInfo.getTeamInfo().getHomeTeam().getTeamId();
                }

                if (gameInfo.getTeamInfo().getGuestTeam() != null) {
                    guestTeamName.setText(gameInfo.getTeamInfo().getGuestTeam().getTeamName());
                    guestTeamIcon.setImageUrlWithPlaceholder(gameInfo.getTeamInfo().getGuestTeam().getTeamLogo(), SportsDrawables.default_team_icon);
                    guestTeamId = gameInfo.getTeamInfo().getGuestTeam().getTeamId();
                }
                // Called whenever team info exists, even if one side is missing; a missing side's
                // id keeps its earlier value or null.
                adapter.setTeamIds(homeTeamId, guestTeamId);
            }
        }
    }

    public void setSdspMatchId(String sdspMatchId) {
        this.sdspMatchId = sdspMatchId;
        // Clears the shown events, then schedules an immediate poll. Before attach there is no
        // handler, and the first poll comes from onAttachedToWindow.
        if (adapter != null) {
            events.clear();
            adapter.setEvents(events);
            scheduleRefresh(0);
        }
    }

    public void setStatusNotifier(DetailDataHandler holder) {
        // Both overloads hand this view to the object that pushes status updates into it.
        holder.attachHistoryView(this);
    }

    public void setStatusNotifier(DetailPollingLoader loader) {
        loader.setHistoryEventsView(this);
    }

    public void setGameStatus(String gameStatus) {
        this.gameStatus = gameStatus;
        // Status "1" clears the end display. Status "2" shows it only if setFinishedBefore(true)
        // ran earlier. Any other value leaves the display as it is.
        if (TextUtils.equals(this.gameStatus, "1")) {
            setCompetitionFinished(false);
        } else if (TextUtils.equals(this.gameStatus, "2") && finishedBefore) {
            setCompetitionFinished(true);
        }
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the view's stored context rather than the receiver's context argument.
            ConnectivityManager connectivityManager = (ConnectivityManager) HistoryEventsView.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            // Any connectivity broadcast with an available active network triggers an extra
            // request; removeMessages on the success path keeps the follow-up polls from
            // multiplying.
            if (info != null && info.isAvailable()) {
                requestCompetitionEvents(sdspMatchId);
            }
        }
    }

    /**
     * One-off request, independent of any instance, that tells the caller whether to schedule
     * polling (first flag) and whether the request failed (second flag). Example: retCode "0" with
     * a non-empty list gives (true, false); a transport failure gives (false, true).
     */
    public static void checkCompetitionStatus(String gameStatus, boolean finishedBefore, String sdspCompetitionId, final CompetitionStatusCallback callback) {
        SenderProvider.getSender().getCompetitionEvents(new DefaultCallback<CompetitionEventsBean>() {

            @Override
            public void onFail(ErrorResponseModel errorResponseModel) {
                super.onFail(errorResponseModel);
                callback.onResult(false, true);
            }

            @Override
            public void onSuccess(CompetitionEventsBean competitionEventsBean) {
                super.onSuccess(competitionEventsBean);
                if (competitionEventsBean != null &&
                        TextUtils.equals(competitionEventsBean.getRetCode(), "0")) {
                    if (competitionEventsBean.getData() != null &&
                            competitionEventsBean.getData().getList() != null) {
                        // An empty list with status "2" and finishedBefore defers to the shared
                        // foreground flag. Any other list, including an empty one for an
                        // unfinished match, asks the caller to schedule.
                        if (competitionEventsBean.getData() != null &&
                                competitionEventsBean.getData().getList() != null &&
                                competitionEventsBean.getData().getList().size() == 0 &&
                                TextUtils.equals(gameStatus, "2") && finishedBefore) {
                            callback.onResult(appInForeground, false);
                        } else {
                            callback.onResult(true, false);
                        }
                    } else {
                        // Missing data or a missing list also defers to the shared foreground
                        // flag.
                        callback.onResult(appInForeground, false);
                    }
                } else {
                    // A null response or a non-"0" retCode reports failure; it asks to schedule
                    // only while appInForeground is still set.
                    callback.onResult(appInForeground, true);
                }
            }
        }, sdspCompetitionId);
    }

    public interface CompetitionStatusCallback {
        void onResult(boolean scheduleRequest, boolean requestFailed);
    }

    private class RefreshHandler extends Handler {

        public RefreshHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 0: poll the events again
                case 0:
                    // The first poll with status "2" and not finished before queues the ten-minute
                    // stop timer once, then still polls.
                    if (TextUtils.equals(gameStatus, "2") && !refreshScheduled && !finishedBefore) {
                        sendMessageDelayed(obtainMessage(1), finishedRefreshMillis);
                        refreshScheduled = true;
                    } else if (TextUtils.equals(gameStatus, "2") && refreshStopped) {
                        if (refreshThread.isAlive()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                refreshThread.getLooper().quitSafely();
                            } else {
                                refreshThread.getLooper().quit();
                            }
                        }
                        return;
                    }
                    requestCompetitionEvents(sdspMatchId);
                    break;
                // 1: stop polling some time after the match has ended
                case 1:
                    // Set before quitting, so any response still in flight is ignored.
                    refreshStopped = true;
                    if (TextUtils.equals(gameStatus, "2")) {
                        if (refreshThread.isAlive()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                refreshThread.getLooper().quitSafely();
                            } else {
                                refreshThread.getLooper().quit();
                            }
                        }
                        if (TextUtils.equals(gameStatus, "2")) {
                            // setCompetitionFinished posts its work, so the view changes run on
                            // the UI thread rather than on this one.
                            setCompetitionFinished(true);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Reflects the recycler's scrollbar-highlight flag, not this layout's own focus.
     */
    public boolean getFocused(){
        if(recyclerView!=null&&recyclerView.getFoucsed()){
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Left and right arrows, both down and up, go straight to the non-focusable recycler, and
        // its result is returned; other keys use the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            return recyclerView.dispatchKeyEvent(event);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return recyclerView.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }
}
