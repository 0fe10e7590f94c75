/*
 * Shows a match's live events in two lists, home and guest, with team logos and a progress bar
 * sized from the minutes played. setMatchInfoData clears the old events, loads logos and progress,
 * then splits the new event list by team flag into the two lists the adapters display. If neither
 * team has events, an empty-state label is shown.
 */
package com.zalnera.atv.main.livecenter.view.content;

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
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.livecenter.adapter.EventAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatchInfoEventView extends FrameLayout {
    private AsyncImageView homeLogo, guestLogo;
    private TextView playTimeText, emptyText;
    private RecyclerView homeRV, guestRV;
    private View progressBar;
    private RelativeLayout progressBarContainer;

    /**
     * The same two lists are refilled for each match and handed to the adapters, so clearing them
     * also clears what the adapters show.
     */
    private List<MatchFullInfoBean.DataBean.LiveEventBean> homeEvents = new ArrayList<>(6);
    private List<MatchFullInfoBean.DataBean.LiveEventBean> guestEvents = new ArrayList<>(6);

    private EventAdapter homeAdapter, guestAdapter;

    public MatchInfoEventView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Hidden when the play time is 0 or less. Otherwise both widths grow by 9.2 pixels per minute:
     * 45 minutes gives 414, so the container is 474 wide and the bar 444.
     */
    private void updateProgress(int playTime) {
        if(playTime<=0){
            progressBarContainer.setVisibility(GONE);
        }else {
            progressBarContainer.setVisibility(VISIBLE);
            final int progress = (int) (playTime * 9.2F);
            RelativeLayout.LayoutParams progressParams
                    = (RelativeLayout.LayoutParams) progressBarContainer.getLayoutParams();
            progressParams.width = progress + 60;
            progressBarContainer.setLayoutParams(progressParams);

            RelativeLayout.LayoutParams params
                    = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
            params.width = progress + 30;
            progressBar.setLayoutParams(params);

            String addition;
            // At 90 minutes or more a "+" follows the number, so 93 shows as "93+".
            if (playTime >= 90) {
                addition = "+";
            } else {
                addition = "";
            }
            playTimeText.setText(MessageFormat.format("{0}{1}", playTime, addition));
        }

    }

    private void clearEvents() {
        homeEvents.clear();
        guestEvents.clear();
        // the adapters show these lists: tell them, as a match with no events sets no new items
        homeAdapter.notifyDataSetChanged();
        guestAdapter.notifyDataSetChanged();
        // Hidden here so that setEventData decides afresh whether the new match has no events.
        emptyText.setVisibility(GONE);
    }

    private void setEventData(List<MatchFullInfoBean.DataBean.LiveEventBean> events) {
        // 按主队（"1"）和客队（"2"）拆分事件
        if (events != null && events.size() > 0) {
            // Walking backwards and then reversing each list keeps the events in their input
            // order. Events whose flag is neither "1" nor "2" are dropped.
            for (int i = events.size() - 1; i >= 0; i--) {
                MatchFullInfoBean.DataBean.LiveEventBean eventBean = events.get(i);
                if ("1".equals(eventBean.getTeamFlg())) {
                    homeEvents.add(eventBean);
                } else if ("2".equals(eventBean.getTeamFlg())) {
                    guestEvents.add(eventBean);
                }
            }
            Collections.reverse(homeEvents);
            Collections.reverse(guestEvents);
            homeAdapter.setItems(homeEvents);
            guestAdapter.setItems(guestEvents);
        }

        // Also covers null or empty input, where the adapters get no new items.
        if (homeEvents.isEmpty() && guestEvents.isEmpty()) {
            emptyText.setVisibility(VISIBLE);
        }
    }

    /**
     * Clearing comes first so a match with no events shows no leftover items. Both data and its
     * info must be non-null.
     */
    public void setMatchInfoData(MatchFullInfoBean.DataBean data) {
        clearEvents();

        MatchFullInfoBean.DataBean.InfoBean info = data.getInfo();
        homeLogo.setImageUrl(info.getHomeTeamLogo());
        guestLogo.setImageUrl(info.getGuestTeamLogo());
        updateProgress(info.getPlayDuration());

        setEventData(data.getLiveEvent());
    }

    private void bindViews() {
        homeRV = findViewById(ViewIds.livecenter_event_rv_home);
        homeRV.setLayoutManager(new LinearLayoutManager(getContext()));
        homeAdapter = new EventAdapter(1);
        homeRV.setAdapter(homeAdapter);
        // The lists are made non-focusable, so focus does not move into them.
        homeRV.setFocusable(false);

        guestRV = findViewById(ViewIds.livecenter_event_rv_guest);
        guestRV.setLayoutManager(new LinearLayoutManager(getContext()));
        guestAdapter = new EventAdapter(2);
        guestRV.setAdapter(guestAdapter);
        guestRV.setFocusable(false);

        homeLogo = findViewById(ViewIds.livecenter_event_aiv_home);
        guestLogo = findViewById(ViewIds.livecenter_event_aiv_guest);
        progressBarContainer = findViewById(ViewIds.livecenter_event_rl_progress_bar_container);
        progressBar = findViewById(ViewIds.livecenter_event_rl_progress_bar);
        playTimeText = findViewById(ViewIds.livecenter_event_tv_play_time);

        emptyText = findViewById(ViewIds.livecenter_event_tv_empty);
    }

    public MatchInfoEventView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchInfoEventView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets children draw outside this view's bounds.
        setClipChildren(false);
        LayoutInflater.from(context).inflate(LayoutRes2.livecenter_layout_match_info_event, this);
        bindViews();
    }
}
