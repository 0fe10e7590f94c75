/*
 * A panel that shows the two teams and a horizontal list of events for one match, kept current by
 * polling the server. Attaching to a window registers a connectivity receiver, starts a background
 * HandlerThread whose RefreshHandler drives the polling, makes the first request and registers
 * activity lifecycle callbacks. Each response schedules the next requestEvents message, using the
 * server's requestSecond or a 10 s default; DetailActivity start and stop resume and pause that
 * schedule. With status "2" and finishedBefore false, polling continues for about 10 minutes.
 * After that, stopRefresh sets refreshStopped, quits the looper and shows the finished state.
 */
package com.ixraren.tvsports.view;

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
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.zalnera.atv.common.utils.SimpleActivityLifecycleCallbacks;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.detail.DetailActivity;
import com.ixraren.tvsports.detail.DetailDataHandlers;
import com.ixraren.tvsports.model.CompetitionEventsBean;
import com.ixraren.tvsports.model.CompetitionEventsBean.CompetitionEvents;
import com.ixraren.tvsports.model.GameDetailBean;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.sender.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class HistoryEventsView extends FrameLayout {

    /**
     * Poll interval used when the server gives no positive requestSecond: 10000 ms.
     */
    private static int defaultRefreshMs = 10000;
    /**
     * How long polling continues once RefreshHandler first sees status "2" without finishedBefore:
     * 600000 ms.
     */
    private static int finishedRefreshMs = 600000;
    private Context context;
    private LinearLayout rootLayout;
    private HistoryEventRecyclerView recyclerView;
    private HistoryEventItemAdapter eventsAdapter;
    private View backgroundView;
    private String gameStatus;
    private String sdspMatchId;
    private AsyncImageView homeLogo;
    private AsyncImageView guestLogo;
    private TextView homeNameView;
    private TextView guestNameView;
    private GameDetailBean.GameInfo gameInfo;
    List<CompetitionEvents.TransformedCompetitionEvent> events = new ArrayList<>();
    private String homeTeamId;
    private String guestTeamId;
    /**
     * Set by the caller. With status "2" it shows the finished state at once and stops further
     * polls from being scheduled.
     */
    private boolean finishedBefore;
    private ConnectivityReceiver networkReceiver;
    private DetailDataHandlers statusNotifier;
    /**
     * Delay before the next poll. It is replaced on every successful response and kept on a
     * failure.
     */
    private long refreshIntervalMs = 10000;
    HandlerThread refreshThread;
    RefreshHandler refreshHandler;
    /**
     * Once true, requestEvents sends nothing and its callbacks schedule nothing. Only the
     * stopRefresh message sets it.
     */
    public boolean refreshStopped;
    /**
     * Ensures the stopRefresh message is scheduled only once.
     */
    private boolean finishRequested;
    /**
     * Static, so all instances share it and queryEventsStatus can read it. It is set on
     * construction and cleared when any activity is destroyed, because that callback does not
     * check the activity type.
     */
    private static boolean activityAlive;
    private SimpleActivityLifecycleCallbacks lifecycleListener;

    public void setFinishedBefore(boolean finishedBefore) {
        this.finishedBefore = finishedBefore;
    }

    /**
     * Registers this view as the notifier's status listener; the notifier is dereferenced, so a
     * null argument throws here.
     */
    public void setStatusNotifier(DetailDataHandlers statusNotifier) {
        this.statusNotifier = statusNotifier;
        this.statusNotifier.setStatusListener(this);
    }

    public void setScrollbarFocused(boolean yes) {
        if (yes) {
            recyclerView.setScrollbarFocused(true);
        } else {
            recyclerView.setScrollbarFocused(false);
        }
    }

    public HistoryEventsView(Context context) {
        this(context, null);
    }

    public HistoryEventsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The lifecycle callbacks built here are registered only in onAttachedToWindow, after
     * refreshHandler exists, and they rely on that handler.
     */
    public HistoryEventsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        activityAlive = true;
        initViews();
        lifecycleListener = new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                // Returning to the detail screen restarts polling at once for status "1". For
                // status "2" it does so only while the game was not already finished and the
                // refresh period has not ended.
                if (activity instanceof DetailActivity) {
                    if (TextUtils.equals(gameStatus, "1") ||
                            (TextUtils.equals(gameStatus, "2") && !finishedBefore && ! refreshStopped)){
                        Message message = refreshHandler.obtainMessage(RefreshHandler.requestEvents);
                        refreshHandler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                if (activity instanceof DetailActivity) {
                    // Leaving the detail screen drops the pending poll. This pauses the cycle,
                    // because each poll is scheduled only by the previous response.
                    refreshHandler.removeMessages(RefreshHandler.requestEvents);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                activityAlive = false;
                // The listener removes itself, so the application no longer holds a reference to
                // it.
                CommonApplication.unRegisterLifecycleListener(lifecycleListener);
            }
        };
    }

    /**
     * Inflates the layout with no parent and adds it at full size, then wires a horizontal
     * LinearLayoutManager and the adapter. It hands the background view to the list for its bounce
     * and gives the adapter the shared events list before any data arrives.
     */
    private void initViews() {
        setFocusable(true);
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.history_event_view_layout, null, false);
        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams2);
        addView(rootLayout);
        homeLogo = (AsyncImageView) rootLayout.findViewById(R.id.team_icon_home);
        guestLogo = (AsyncImageView) rootLayout.findViewById(R.id.team_icon_guest);
        homeNameView = (TextView) rootLayout.findViewById(R.id.team_name_home);
        guestNameView = (TextView) rootLayout.findViewById(R.id.team_name_guest);
        backgroundView = rootLayout.findViewById(R.id.history_event_view_bg);
        recyclerView = (HistoryEventRecyclerView) rootLayout.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        eventsAdapter = new HistoryEventItemAdapter();
        recyclerView.setAdapter(eventsAdapter);
        recyclerView.setBackground(backgroundView);
        eventsAdapter.setData(events);
        // Starts in the unfinished state, with the background visible.
        setCompetitionFinished(false);
    }

    /**
     * Status "1" always shows the unfinished state. Status "2" shows the finished state only if
     * finishedBefore is set, so setFinishedBefore must be called first for that to take effect.
     * Any other value changes nothing.
     */
    public void setGameStatus(String status) {
        gameStatus = status;
        if (TextUtils.equals(gameStatus, "1")) {
            setCompetitionFinished(false);
        } else if (TextUtils.equals(gameStatus, "2")) {
            if (finishedBefore) {
                setCompetitionFinished(true);
            }
        }
    }

    public void setSdspMatchId(String matchId) {
        sdspMatchId = matchId;
    }

    /**
     * The receiver, thread, handler and first request are created on every attach;
     * onDetachedFromWindow unregisters the receiver and stops the thread.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new ConnectivityReceiver();
        context.registerReceiver(networkReceiver, filter);
        refreshThread = new HandlerThread("RefreshCompetitionEventsThread");
        refreshThread.start();
        refreshHandler = new RefreshHandler(refreshThread.getLooper());
        // Uses the sdspMatchId in effect at attach time, so setSdspMatchId must run before the
        // view is attached.
        requestEvents(sdspMatchId);
        CommonApplication.registerLifecycleListener(lifecycleListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        context.unregisterReceiver(networkReceiver);
        if (refreshThread.isAlive()) {
            // quitSafely, available from API 18, lets messages that are already due finish before
            // the looper stops, while quit discards every pending message. Either way, no later
            // poll runs on this thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                refreshThread.getLooper().quitSafely();
            } else {
                refreshThread.getLooper().quit();
            }
        }
    }

    // reloads the events once the network is back
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any connectivity broadcast with an available active network triggers an extra
            // request, and its response reschedules polling.
            ConnectivityManager connectivityManager = (ConnectivityManager) HistoryEventsView.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {
                requestEvents(sdspMatchId);
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Sends one request for the given match. Polling continues only because each callback posts
     * the next requestEvents message to refreshHandler.
     */
    private void requestEvents(String matchId) {
        if (!refreshStopped) {
            RequestSender.getInstance().getCompetitionEvents(new ResponseCallback<CompetitionEventsBean>() {
                @Override
                public void onSuccess(final CompetitionEventsBean result) {
                    super.onSuccess(result);
                    if (!refreshStopped) {
                        // The interval resets to the default and is overridden only by a positive
                        // requestSecond, converted to milliseconds: a value of "15" gives 15000
                        // ms.
                        refreshIntervalMs = defaultRefreshMs;
                        if (result.getData() != null) {
                            if (ParseUtil.parseInt(result.getData().getRequestSecond()) > 0) {
                                refreshIntervalMs = ParseUtil.parseLong(result.getData().getRequestSecond()) * 1000L;
                            }
                        }
                        // Removing the queued poll first makes this response replace it rather
                        // than add a second one.
                        refreshHandler.removeMessages(RefreshHandler.requestEvents);
                        if (TextUtils.equals(result.getRetCode(), "0")) {
                            CompetitionEvents data = result.getData();
                            eventsAdapter.showNoData(false);
                            if (data != null) {
                                List<CompetitionEvents.CompetitionEvent> list = data.getList();
                                if (list != null && list.size() > 0) {
                                    // transformEvents refills the current list in place and
                                    // returns it, so the adapter keeps working on the same list
                                    // object.
                                    events = transformEvents(list);
                                } else {
                                    // An empty list with status "2" and finishedBefore switches to
                                    // the finished state; in every other case the existing events
                                    // stay.
                                    if (TextUtils.equals(gameStatus, "1")) {

                                    } else if (TextUtils.equals(gameStatus, "2")) {
                                        if (finishedBefore) {
                                            setCompetitionFinished(true);
                                        }
                                    }
                                }
                            }
                        }
                        // Runs for every successful response, including one with a retCode other
                        // than "0", which re-sends the current events.
                        eventsAdapter.setData(events);
                        // No next poll is queued for a game with status "2" that was already
                        // finished.
                        if (!(TextUtils.equals(gameStatus, "2") && finishedBefore)){
                            Message message = refreshHandler.obtainMessage(RefreshHandler.requestEvents);
                            refreshHandler.sendMessageDelayed(message, refreshIntervalMs);
                        }
                    }
                }

                @Override
                public void onFail(ErrorResponseModel m) {
                    super.onFail(m);
                    if (!refreshStopped) {
                        // A failure keeps the last interval, falling back to the default if it is
                        // zero, and retries after that delay.
                        refreshIntervalMs = refreshIntervalMs == 0 ? defaultRefreshMs : refreshIntervalMs;
                        refreshHandler.removeMessages(RefreshHandler.requestEvents);
                        Message message = refreshHandler.obtainMessage(RefreshHandler.requestEvents);
                        refreshHandler.sendMessageDelayed(message, refreshIntervalMs);
                    }
                }
            }, matchId);
        }
    }

    /**
     * Each raw event is converted using the whole list and both team ids, and results that are
     * null or not isInited are dropped. The list is cleared first, so a response replaces the
     * events rather than appending to them.
     */
    private List<CompetitionEvents.TransformedCompetitionEvent> transformEvents(List<CompetitionEvents.CompetitionEvent> list) {
        events.clear();
        for (int i = 0; i < list.size(); i++) {
            CompetitionEvents.TransformedCompetitionEvent event = CompetitionEvents.TransformedCompetitionEvent.fromCompetitionEvent
                    (list.get(i), list, homeTeamId, guestTeamId);
            if (event != null && event.isInited()) {
                events.add(event);
            }
        }

        return events;
    }

    /**
     * Null levels are skipped. The adapter receives the team ids whenever team info exists, even
     * if one side is missing. The same ids are used by transformEvents, so this should run before
     * events arrive.
     */
    public void setGameInfo(GameDetailBean.GameInfo info) {
        this.gameInfo = info;
        if (this.gameInfo != null) {
            if (this.gameInfo.getTeamInfo() != null) {
                if (this.gameInfo.getTeamInfo().getHomeTeam() != null) {
                    homeNameView.setText(this.gameInfo.getTeamInfo().getHomeTeam().getTeamName());
                    homeLogo.setImageUrl(this.gameInfo.getTeamInfo().getHomeTeam().getTeamLogo(), R.drawable.default_team_icon);
                    homeTeamId = this.gameInfo.getTeamInfo().getHomeTeam().getTeamId();
                }
                if (this.gameInfo.getTeamInfo().getGuestTeam() != null) {
                    guestNameView.setText(this.gameInfo.getTeamInfo().getGuestTeam().getTeamName());
                    guestLogo.setImageUrl(this.gameInfo.getTeamInfo().getGuestTeam().getTeamLogo(), R.drawable.default_team_icon);
                    guestTeamId = this.gameInfo.getTeamInfo().getGuestTeam().getTeamId();
                }
                eventsAdapter.setTeamsId(homeTeamId, guestTeamId);
            }
        }
    }

    /**
     * Posted to the view's queue because stopRefresh calls this from the refresh thread, while
     * adapter and visibility changes belong on the UI thread. The finished state makes the
     * background invisible, so it keeps its space in the layout.
     */
    public void setCompetitionFinished(final boolean finished) {
        post(new Runnable() {
            @Override
            public void run() {
                eventsAdapter.setCompetitionFinished(finished);
                if (finished) {
                    backgroundView.setVisibility(INVISIBLE
                    );
                } else {
                    backgroundView.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Every key event goes straight to the list, which is not focusable itself, so it gets
     * left/right presses whenever this panel receives keys. The normal dispatch follows.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        recyclerView.dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Bound to the refresh thread's looper, so handleMessage and the requests it starts run off
     * the UI thread.
     */
    private class RefreshHandler extends Handler {

        public RefreshHandler(Looper looper) {
            super(looper);
        }

        static final int requestEvents = 0;
        static final int stopRefresh = 1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case requestEvents:
                    // a finished game keeps refreshing for a limited time before stopping
                    if (TextUtils.equals(gameStatus, "2") && !finishRequested && !finishedBefore) {
                        // The first poll that sees status "2" without finishedBefore queues
                        // stopRefresh 10 minutes ahead and marks it as requested, so later polls
                        // take the plain branch.
                        this.sendMessageDelayed(obtainMessage(stopRefresh), finishedRefreshMs);
                        finishRequested = true;
                        requestEvents(sdspMatchId);
                    } else if (TextUtils.equals(gameStatus, "2") && refreshStopped){
                        if (refreshThread.isAlive()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                refreshThread.getLooper().quitSafely();
                            } else {
                                refreshThread.getLooper().quit();
                            }
                        }
                    } else {
                        requestEvents(sdspMatchId);
                    }
                    break;
                case stopRefresh:
                    // Setting refreshStopped first means any callback still in flight schedules
                    // nothing more. The looper quits and the finished state is shown only for
                    // status "2".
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
                            setCompetitionFinished(true);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * A static one-off request, independent of any instance's polling, reported as (hasData,
     * requestFail). A failed request gives (false, true), and a retCode other than "0" gives
     * (activityAlive, true). Missing data or list gives (activityAlive, false). An empty list with
     * status "2" gives (activityAlive, false) when finishedBefore is set, else (true, false). Any
     * other list gives (true, false).
     */
    public static void queryEventsStatus(final String gameStatus, final boolean finishedBefore, final String matchId, final ResultCallback callback) {
        RequestSender.getInstance().getCompetitionEvents(new ResponseCallback<CompetitionEventsBean>() {
            @Override
            public void onSuccess(final CompetitionEventsBean result) {
                super.onSuccess(result);
                if (!TextUtils.equals(result.getRetCode(), "0")) {
                    callback.onResult(activityAlive, true);
                } else {
                    if (result.getData() != null && result.getData().getList() != null) {
                        if (result.getData() != null && result.getData().getList() != null &&
                                result.getData().getList().size() == 0 && TextUtils.equals(gameStatus, "2")) {
                            if (finishedBefore) {
                                callback.onResult(activityAlive, false);
                            } else {
                                callback.onResult(true, false);
                            }
                        } else {
                            callback.onResult(true, false);
                        }
                    } else {
                        callback.onResult(activityAlive, false);
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel m) {
                super.onFail(m);
                callback.onResult(false, true);
            }
        }, matchId);
    }

    public interface ResultCallback {
        void onResult(boolean hasData, boolean requestFail);
    }
}
