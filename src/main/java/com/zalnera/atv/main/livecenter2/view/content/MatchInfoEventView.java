/*
 * Renders a match's live events split into home and guest columns, with team logos, an
 * elapsed-time bar and an empty-state label. setMatchInfoData is the single entry point: it clears
 * the previous lists, loads the logos, sizes the progress bar from the play duration, then sorts
 * the new events into the two lists the adapters display. The two event lists are reused across
 * calls and handed to the adapters, so clearing them and notifying the adapters comes before
 * refilling.
 */
package com.zalnera.atv.main.livecenter2.view.content;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter2.adapter.MatchEventAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 赛况(事件)
 */
public class MatchInfoEventView extends FrameLayout {
    /**
     * Built with 1 for home and 2 for guest, the same codes the event team flag is compared
     * against in setEventData.
     */
    private MatchEventAdapter homeEventAdapter;
    private MatchEventAdapter guestEventAdapter;
    private AsyncImageView homeLogoView;
    private AsyncImageView guestLogoView;
    private TextView emptyText;
    private RelativeLayout progressBarContainer;
    private View progressBar;
    private TextView playTimeText;

    /**
     * Owned by this view and passed to the adapters through setEvents; each list is cleared and
     * refilled on every setMatchInfoData rather than replaced.
     */
    private List<MatchFullInfoBean.DataBean.LiveEventBean> homeEvents = new ArrayList<>(6);
    private List<MatchFullInfoBean.DataBean.LiveEventBean> guestEvents = new ArrayList<>(6);

    public MatchInfoEventView(@NonNull Context context) {
        this(context, null);
    }

    public MatchInfoEventView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchInfoEventView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets child views draw outside this frame's bounds.
        setClipChildren(false);
        LayoutInflater.from(context).inflate(LayoutRes2.livecenter_layout_match_info_event, this);
        initViews();
    }

    private void initViews() {
        RecyclerView rvHome = findViewById(ViewIds.livecenter_event_rv_home);
        rvHome.setLayoutManager(new LinearLayoutManager(getContext()));
        homeEventAdapter = new MatchEventAdapter(1);
        rvHome.setAdapter(homeEventAdapter);
        // Neither event list takes focus itself.
        rvHome.setFocusable(false);
        RecyclerView rvGuest = findViewById(ViewIds.livecenter_event_rv_guest);
        rvGuest.setLayoutManager(new LinearLayoutManager(getContext()));
        guestEventAdapter = new MatchEventAdapter(2);
        rvGuest.setAdapter(guestEventAdapter);
        rvGuest.setFocusable(false);
        homeLogoView = findViewById(ViewIds.livecenter_event_aiv_home);
        guestLogoView = findViewById(ViewIds.livecenter_event_aiv_guest);
        progressBarContainer = findViewById(ViewIds.livecenter_event_rl_progress_bar_container);
        progressBar = findViewById(ViewIds.livecenter_event_rl_progress_bar);
        playTimeText = findViewById(ViewIds.livecenter_event_tv_play_time);
        emptyText = findViewById(ViewIds.livecenter_event_tv_empty);
    }

    public void setMatchInfoData(MatchFullInfoBean.DataBean dataBean) {
        clearEvents();
        MatchFullInfoBean.DataBean.InfoBean infoBean = dataBean.getInfo();
        homeLogoView.setImageUrl(infoBean.getHomeTeamLogo());
        guestLogoView.setImageUrl(infoBean.getGuestTeamLogo());
        updateProgressBar(infoBean.getPlayDuration());
        setEventData(dataBean.getLiveEvent());
    }

    /**
     * Sizes the bar at 9.2 pixels per minute. For 45 minutes the width is 414, so the container
     * gets 474, the inner bar 444, and the label reads "45". At 90 or more a "+" is appended,
     * giving "90+". A zero or negative duration hides the whole bar and leaves its widths and
     * label as they were.
     */
    private void updateProgressBar(int playTime) {
        if (playTime <= 0) {
            progressBarContainer.setVisibility(GONE);
            return;
        }
        progressBarContainer.setVisibility(VISIBLE);
        int progressWidth = (int) (playTime * 9.2f);
        // Both casts assume the container and the bar sit in RelativeLayout parents.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBarContainer.getLayoutParams();
        params.width = progressWidth + 60;
        progressBarContainer.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        params2.width = progressWidth + 30;
        progressBar.setLayoutParams(params2);
        String postfix = "";
        if (playTime >= 90) {
            postfix = "+";
        }
        playTimeText.setText(MessageFormat.format("{0}{1}", playTime, postfix));
    }

    private void clearEvents() {
        homeEvents.clear();
        guestEvents.clear();
        // the adapters show these lists: tell them, as a match with no events sets no new items
        homeEventAdapter.notifyDataSetChanged();
        guestEventAdapter.notifyDataSetChanged();
        emptyText.setVisibility(GONE);
    }

    /**
     * Walks the events from last to first, then reverses each list, so each column ends up in
     * input order. For input [home A, guest B, home C], the loop adds C then A to home and B to
     * guest; reversing gives [A, C] and [B]. Events whose team flag is neither "1" nor "2" are
     * dropped.
     */
    private void setEventData(List<MatchFullInfoBean.DataBean.LiveEventBean> events) {
        if (events != null && events.size() > 0) {
            int mSize = events.size() - 1;
            for (int i = mSize; i >= 0; i--) {
                MatchFullInfoBean.DataBean.LiveEventBean event = events.get(i);
                if ("1".equals(event.getTeamFlg())) {
                    homeEvents.add(event);
                } else if ("2".equals(event.getTeamFlg())) {
                    guestEvents.add(event);
                }
            }
            Collections.reverse(homeEvents);
            Collections.reverse(guestEvents);
            homeEventAdapter.setEvents(homeEvents);
            guestEventAdapter.setEvents(guestEvents);
        }
        // Also reached with a null or empty list, or when every event had an unknown flag. The
        // lists were cleared just before, so the label shows whenever no event was sorted into
        // either column.
        if (homeEvents.isEmpty() && guestEvents.isEmpty()) {
            emptyText.setVisibility(VISIBLE);
        }
    }
}
