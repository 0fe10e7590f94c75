/*
 * Shows a row of player views for certain match events. startRequestData clears the previous
 * views, cancels any earlier request and subscribes to the match-event network call. setEventData
 * then filters the response and adds one Player child per kept event. The lineup from
 * setPlayerData is read only when a response is processed, to find each event player's icon, so it
 * should be set before the result arrives. goalEvents and playerViews carry over between calls and
 * are emptied only by resetEventView.
 */
package com.zalnera.atv.main.livecenter.view.content;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zalnera.atv.common.bean.livecenter.LineupBean;
import com.zalnera.atv.common.bean.livecenter.MatchEventBean;
import com.zalnera.atv.common.focus.JLog;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.R;
import com.zalnera.atv.main.livecenter.listener.IRequestData;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class EventView extends FrameLayout implements IRequestData {

    /**
     * Events kept from the latest response, in response order; index i lines up with the i-th
     * Player added to playerViews.
     */
    private List<MatchEventBean.DataBean.MatchEvent.MatchEventDataBean.EventListBean> goalEvents = new ArrayList<>(10);
    private List<LineupBean.DataBean.MatchLineupBean.MatchLineupDataBean.PlayListBean> players = new ArrayList<>(50);
    /**
     * Only the Player children this view created, so that resetEventView removes them and leaves
     * the inflated layout in place.
     */
    private List<Player> playerViews = new ArrayList<>(10);
    /**
     * Handle of the current match-event request; replaced on each startRequestData after the
     * previous one has been disposed.
     */
    private Disposable subscribe;

    public EventView(@NonNull Context context) {
        this(context, null);
    }

    public EventView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets child views draw outside this layout's bounds instead of being clipped.
        setClipChildren(false);
        LayoutInflater.from(context).inflate(R.layout.livecenter_layout_event, this);
    }

    /**
     * Replaces the lineup used for icon lookup; a null or empty list leaves it empty, and then
     * every event gets a null icon.
     */
    public void setPlayerData(List<LineupBean.DataBean.MatchLineupBean.MatchLineupDataBean.PlayListBean> list) {
        players.clear();
        if (list != null && list.size() > 0) {
            players.addAll(list);
        }
    }

    @Override
    public void startRequestData(int matchId) {
        // Must run before the new result arrives: setEventData only appends, so without this the
        // views of the previous match would remain and mix with the new ones.
        resetEventView();
        stopRequestData();
        // On error the failure is only logged, and the view stays empty after the reset above.
        subscribe = NetworkHelper.getInstance().getMatchEvent(matchId).subscribe(new Consumer<MatchEventBean>() {
            @Override
            public void accept(MatchEventBean matchEventBean) throws Exception {
                JLog.d(matchEventBean.toString());
                setEventData(matchEventBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                JLog.e("", throwable);
            }
        });
    }

    @Override
    public void stopRequestData() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    private void setEventData(MatchEventBean matchEventBean) {

        // Each missing level of the response returns early, leaving no event views.
        if (matchEventBean == null || matchEventBean.getData() == null) {
            return;
        }

        final MatchEventBean.DataBean.MatchEvent matchEvent = matchEventBean.getData().getMatchEvent();
        if (matchEvent == null || matchEvent.getData() == null) {
            return;
        }

        final List<MatchEventBean.DataBean.MatchEvent.MatchEventDataBean.EventListBean> eventList = matchEvent.getData().getEventList();
        if (eventList == null || eventList.size() <= 0) {
            return;
        }

        // Only events whose code equals "1", "2", "3" or "12" are kept; any other code, including
        // null, is skipped.
        for (MatchEventBean.DataBean.MatchEvent.MatchEventDataBean.EventListBean event : eventList) {
            if ("1".equals(event.getEvent())
                    || "2".equals(event.getEvent())
                    || "3".equals(event.getEvent())
                    || "12".equals(event.getEvent())) {
                goalEvents.add(event);
            }
        }


        int size = goalEvents.size();
        if (size == 0) {
            return;
        }
        // Splits the scaled span into size+1 equal integer steps, and the i-th view sits at
        // x=(i+1)*margin; with 3 events, margin is a quarter of the span, so the views land at
        // one, two and three quarters of it.
        int margin = SizeUtil.getInstance(getContext()).resetInt(857) / (size + 1);
        for (int i = 0; i < size; i++) {
            Player playerView = new Player(getContext());
            SizeUtil.getInstance(getContext()).resetViewWithScale(playerView);
            addView(playerView);
            playerViews.add(playerView);

            String playerIcon = null;
            MatchEventBean.DataBean.MatchEvent.MatchEventDataBean.EventListBean eventListBean = goalEvents.get(i);
            // Every view uses the same scaled y offset; only x varies with the index.
            Point point = new Point((i + 1) * margin, SizeUtil.getInstance(getContext()).resetInt(7));
            if (players.size() > 0) {
                for (LineupBean.DataBean.MatchLineupBean.MatchLineupDataBean.PlayListBean data : players) {
                    // A lineup entry matches only if team id, player id, name and number all equal
                    // the event's values. When several match, the last one's icon wins, and with
                    // no match the icon stays null.
                    if (eventListBean.getTeamId().equals(String.valueOf(data.getTeamId()))
                            && eventListBean.getEventPlayerId().equals(String.valueOf(data.getPlayerId()))
                            && eventListBean.getEventPlayerName().equals(data.getPlayerName())
                            && eventListBean.getEventPlayerNum().equals(data.getPlayerNum())) {
                        playerIcon = data.getPlayerIcon();
                    }
                }
            }
            // The view is marked home only when the event's team flag is exactly "1".
            playerView.setHomeTeam("1".equals(eventListBean.getTeamFlg()));
            playerView.setPlayerInfo(eventListBean.getEventPlayerName(),
                    eventListBean.getEventPlayerNum(), playerIcon, eventListBean.getEventTime(), point);
        }
    }

    /**
     * Clears the kept events and detaches just the Player children added earlier, so the next
     * response starts from an empty row.
     */
    private void resetEventView() {
        goalEvents.clear();
        for (Player playerView : playerViews) {
            removeView(playerView);
        }
        playerViews.clear();
    }
}
