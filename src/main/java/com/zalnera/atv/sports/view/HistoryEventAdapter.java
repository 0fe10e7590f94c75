/*
 * Feeds a RecyclerView with a match's event timeline: a start row at position 0, one row per
 * event, and, when showEnd is set, an end row after the last event. getItemCount computes the row
 * count and records footerPosition. getItemViewType and onBindViewHolder then read footerPosition
 * to pick row type 0 (start), 1 (event), 2 (end) or 3 (no data), with each event at position - 1.
 * The setters for events, showNoData and showEnd redraw the whole list. setTeamIds only stores the
 * two ids that EventViewHolder compares with each event's team id to draw it on the home or guest
 * side. With no events, the start or end row shows its own no-data view, chosen by showEnd, unless
 * showNoData replaces the list with a single no-data row.
 */
package com.zalnera.atv.sports.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.SportsLayouts;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.FontManager;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.model.CompetitionEventsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HistoryEventAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * Index of the start row; onBindViewHolder reads events at position - 1, so that mapping only
     * holds while this is 0.
     */
    public int headerPosition = 0;
    /**
     * Index of the last row, rewritten by each getItemCount call; when showEnd is false it points
     * at the last event row, which getItemViewType and onBindViewHolder still treat as an event
     * because they also check showEnd.
     */
    public int footerPosition = 0;
    /**
     * Row count, recomputed by getItemCount except in the single no-data case, which returns 1
     * without storing it.
     */
    private int itemCount = 20;
    /**
     * When true and the list is empty, one no-data row (type 3) replaces the start row.
     */
    private boolean showNoData;
    /**
     * Adds an end row after the events and moves the empty-list message from the start row to that
     * end row.
     */
    private boolean showEnd;
    /**
     * Ids matched against each event's team id to choose the home or guest side; set only through
     * setTeamIds.
     */
    private String homeTeamId;
    private String guestTeamId;

    /**
     * Events in display order; starts empty and is replaced by the caller's own list in setEvents.
     */
    List<CompetitionEventsBean.CompetitionEvents.TransformedCompetitionEvent> events = new ArrayList<>();
    /**
     * Counts the start row, every event and, with showEnd, the end row, then stores the last index
     * in footerPosition. Example: 3 events with showEnd true give 5 rows and a footer at 4; with
     * showEnd false they give 4 rows, and footerPosition 3 is an event row.
     */
    @Override
    public int getItemCount() {

        // Single no-data row; footerPosition keeps its old value, and position 0 matches
        // headerPosition first in onBindViewHolder.
        if(showNoData && events.size() == 0)
            return 1;

        if (showEnd == false) {
            itemCount = events.size() + 1;
        } else if (showEnd == true) {
            itemCount = events.size() + 2;
        }
        footerPosition = itemCount - 1;
        return itemCount;
    }

    /**
     * Maps a position to a row type: 0 start, 1 event, 2 end, 3 no data; onCreateViewHolder builds
     * one holder class per type.
     */
    @Override
    public int getItemViewType(int position) {

        // While showNoData is set and there are no events, the single row gets the no-data type.
        if(showNoData && events.size() == 0)
            return 3;

        // The end type is used only with showEnd set, because without it footerPosition is the
        // last event's position.
        if(position == headerPosition) {
            return 0;
        } else if(showEnd == true && position == footerPosition) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Keeps the given list itself and redraws every row; later changes to that list show up only
     * after another notify.
     */
    public void setEvents(List<CompetitionEventsBean.CompetitionEvents.TransformedCompetitionEvent> events) {
        this.events = events;
        notifyDataSetChanged();
    }

    /**
     * Redraws because the row count and types switch between the single no-data row and the normal
     * layout.
     */
    public void setShowNoData(boolean showNoData) {
        this.showNoData = showNoData;
        notifyDataSetChanged();
    }

    /**
     * Inflates the layout for the row type; a type outside 0 to 3 leaves the holder null, and
     * getItemViewType returns no other values.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder viewHolder = null;

        switch (viewType) {
            case 0:
                viewHolder = new StartViewHolder(LayoutInflater.from(parent.getContext()).inflate(SportsLayouts.history_event_start_layout, parent, false));
                break;
            case 1:
                viewHolder = new EventViewHolder(LayoutInflater.from(parent.getContext()).inflate(SportsLayouts.history_event_content_layout, parent, false));
                break;
            case 2:
                viewHolder = new EndViewHolder(LayoutInflater.from(parent.getContext()).inflate(SportsLayouts.history_event_end_layout, parent, false));
                break;
            case 3:
                viewHolder = new NoDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(SportsLayouts.history_event_no_data_layout, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Start and end rows pass the holder itself as data because their bindItem ignores the
     * argument and reads events and showEnd from the adapter. A no-data row sits at position 0, so
     * it takes the first branch and its empty bindItem runs.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        if(position == headerPosition) {
            viewHolder.bindItem(viewHolder, position);
        } else if(position == footerPosition && showEnd == true) {
            viewHolder.bindItem(viewHolder, position);
        } else {
            //position - 1 because the first item is the start header
            viewHolder.bindItem(events.get(position - 1), position);
        }

    }

    /**
     * Redraws because the row count changes by one and the empty-list message moves between the
     * start and end rows.
     */
    public void setShowEnd(boolean isShow) {
        showEnd = isShow;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw, so call it before setEvents or rows already bound keep their old sides.
     * Until it is called both ids are null, and TextUtils.equals treats two nulls as equal, so an
     * event with a null team id is drawn on the home side.
     */
    public void setTeamIds(String homeTeamId, String guestTeamId) {
        this.homeTeamId = homeTeamId;
        this.guestTeamId = guestTeamId;
    }

    /**
     * Holder for the single no-data row; its layout needs no binding.
     */
    private class NoDataViewHolder extends ItemViewHolder {

        public NoDataViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onRecycled() {

        }

        @Override
        public void bindItem(Object data, int position) {

        }
    }

    /**
     * Start row holder; its layout holds both a start view and a no-data view, and binding shows
     * exactly one of them.
     */
    class StartViewHolder extends ItemViewHolder {

        private final View noDataView;
        private final View startView;

        public StartViewHolder(View itemView) {
            super(itemView);
            noDataView = itemView.findViewById(ViewIdConstants.ll_no_data);
            startView = itemView.findViewById(ViewIdConstants.rl_start);
        }

        @Override
        public void onRecycled() {

        }

        @Override
        public void bindItem(Object data, int position) {
            // The start row shows the empty message only when no end row will; with showEnd set
            // the end row shows it, so the message appears once.
            if(events.size() == 0 && !showEnd) {
                noDataView.setVisibility(View.VISIBLE);
                startView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                startView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Event row with a time label and a home block and guest block, each holding two icon-and-text
     * rows (A and B); only the side whose team id matches is shown.
     */
    class EventViewHolder extends ItemViewHolder<CompetitionEventsBean.CompetitionEvents.TransformedCompetitionEvent> {

        private final RelativeLayout homeBlock;
        private final RelativeLayout guestBlock;
        private final View homeBlankView;
        private final View guestBlankView;
        TextView timeText;
        ImageView homeImageA;
        ImageView homeImageB;
        TextView homeTextA;
        TextView homeTextB;
        ImageView guestImageA;
        ImageView guestImageB;
        TextView guestTextA;
        TextView guestTextB;
        LinearLayout homeContentA;
        LinearLayout homeContentB;
        LinearLayout guestContentA;
        LinearLayout guestContentB;

        public EventViewHolder(View itemView) {
            super(itemView);

            homeBlock = (RelativeLayout) itemView.findViewById(ViewIdConstants.history_event_home);
            guestBlock = (RelativeLayout) itemView.findViewById(ViewIdConstants.history_event_guest);

            homeBlankView = itemView.findViewById(ViewIdConstants.blank_view_a);
            guestBlankView = itemView.findViewById(ViewIdConstants.blank_view_b);

            homeContentA = (LinearLayout) itemView.findViewById(ViewIdConstants.event_content_0);
            homeContentB = (LinearLayout) itemView.findViewById(ViewIdConstants.event_content_1);
            guestContentA = (LinearLayout) itemView.findViewById(ViewIdConstants.event_content_2);
            guestContentB = (LinearLayout) itemView.findViewById(ViewIdConstants.event_content_3);

            homeImageA = (ImageView) itemView.findViewById(ViewIdConstants.event_image_0);
            homeImageB = (ImageView) itemView.findViewById(ViewIdConstants.event_image_1);
            guestImageA = (ImageView) itemView.findViewById(ViewIdConstants.event_image_2);
            guestImageB = (ImageView) itemView.findViewById(ViewIdConstants.event_image_3);

            timeText = (TextView) itemView.findViewById(ViewIdConstants.event_time);
            homeTextA = (TextView) itemView.findViewById(ViewIdConstants.event_text_0);
            homeTextB = (TextView) itemView.findViewById(ViewIdConstants.event_text_1);
            guestTextA = (TextView) itemView.findViewById(ViewIdConstants.event_text_2);
            guestTextB = (TextView) itemView.findViewById(ViewIdConstants.event_text_3);
        }

        /**
         * Returns the first digits/digits run or, failing that, the first run of digits; text with
         * no digits comes back unchanged and empty text gives "". Example: "45+2" gives "45".
         */
        private String extractMinute(String time) {
            if(TextUtils.isEmpty(time))
                return "";
            Pattern compile = Pattern.compile("\\d+\\/\\d+|\\d+");
            Matcher matcher = compile.matcher(time);

            if(matcher.find()) {
                return matcher.group();
            } else {
                return time;
            }
        }

        @Override
        public void onRecycled() {

        }

        /**
         * Formats the time label, then resets both sides and fills the matching side from the
         * event type.
         */
        @Override
        public void bindItem(CompetitionEventsBean.CompetitionEvents.TransformedCompetitionEvent competitionEvent, int position) {

            StringBuilder timeBuilder = new StringBuilder("");
            String time = extractMinute(competitionEvent.getEventTime());

            // An empty event time shows a dash.
            if(TextUtils.isEmpty(competitionEvent.getEventTime()))
                timeBuilder.append("-");
            else {
                // Where the extracted number starts in the raw time text, and its length, used to
                // split the text around it.
                int indexOfMinuteInTime = competitionEvent.getEventTime().indexOf(time);
                int indexOfMinuteEnd = time.length();

                if(TextUtils.isEmpty(time)) {
                    timeBuilder.append(TextUtils.isEmpty(competitionEvent.getEventTime()) ? "-" : competitionEvent.getEventTime());
                } else if(indexOfMinuteInTime == 0) {
                    // Number at the start: a minute mark follows it only if it begins with a
                    // digit, so text with no digits, returned whole by extractMinute, is shown
                    // unchanged. Example: "45+2" becomes "45'+2".
                    timeBuilder.append(time).append(Character.isDigit(time.charAt(0)) ? "\'" : "").append(competitionEvent.getEventTime().substring(indexOfMinuteEnd));
                } else {
                    // Number after a prefix: prefix, number, minute mark and remainder are joined.
                    // Example: "abc12" becomes "abc12'".
                    String start = competitionEvent.getEventTime().substring(0, indexOfMinuteInTime);
                    String end = competitionEvent.getEventTime().substring(start.length() + time.length());
                    timeBuilder.append(start).append(time).append("'").append(end);
                }

            }

            timeText.setText(timeBuilder.toString());
            timeText.setTypeface(FontManager.getInstance().getTypeface(timeText.getContext()));

            // Types 1, 2, 3, 5, 6, 7 and -999 have layouts in the switches below.
            int eventType = ParseUtil2.parseInt(competitionEvent.getEventType());

            // Holders are reused, so without this reset a recycled row would keep the previous
            // event's icons and texts. INVISIBLE, unlike GONE, still reserves each block's space
            // in the layout.
            homeBlock.setVisibility(View.INVISIBLE);
            guestBlock.setVisibility(View.INVISIBLE);
            guestContentA.setVisibility(View.GONE);
            guestContentB.setVisibility(View.GONE);
            homeContentA.setVisibility(View.GONE);
            homeContentB.setVisibility(View.GONE);

            // An event matching neither team id shows only its time. A type missing from the
            // switch leaves the matched block visible with both content rows hidden.
            if(TextUtils.equals(competitionEvent.getTeamId(), homeTeamId)) {
                homeBlock.setVisibility(View.VISIBLE);
                switch (eventType) {
                    case 1:     //goal
                        // Every listed case sets the blank view itself because the reset above
                        // does not cover it; single-row events hide it.
                        homeBlankView.setVisibility(View.GONE);
                        homeImageA.setBackgroundResource(SportsDrawables.one_big_ball);
                        homeBlock.setVisibility(View.VISIBLE);
                        homeContentA.setVisibility(View.VISIBLE);
                        // A missing player name shows "-" so the row never keeps a name from a
                        // recycled event.
                        if(!TextUtils.isEmpty(competitionEvent.getPlayerName()))
                            homeTextA.setText(competitionEvent.getPlayerName());
                        else
                            homeTextA.setText("-");
                        break;
                    case 2:     //penalty
                        homeBlankView.setVisibility(View.GONE);
                        homeImageA.setBackgroundResource(SportsDrawables.penalty_kick_ball);
                        homeBlock.setVisibility(View.VISIBLE);
                        homeContentA.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(competitionEvent.getPlayerName()))
                            homeTextA.setText(competitionEvent.getPlayerName());
                        else
                            homeTextA.setText("-");
                        break;
                    case 3:     //own goal
                        homeBlankView.setVisibility(View.GONE);
                        homeImageA.setBackgroundResource(SportsDrawables.own_goal_ball);
                        homeBlock.setVisibility(View.VISIBLE);
                        homeContentA.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(competitionEvent.getPlayerName()))
                            homeTextA.setText(competitionEvent.getPlayerName());
                        else
                            homeTextA.setText("-");
                        break;
                    // Cards share one layout: 5 keeps the default yellow_card_big, 6 switches to
                    // red_card_big and 7 to yellow_to_red_big.
                    case 5:
                    case 6:
                    case 7:
                        homeBlankView.setVisibility(View.GONE);
                        int resId = SportsDrawables.yellow_card_big;
                        if(eventType == 7) {
                            resId = SportsDrawables.yellow_to_red_big;
                        } else if(eventType == 6) {
                            resId = SportsDrawables.red_card_big;
                        }
                        homeImageA.setBackgroundResource(resId);
                        homeBlock.setVisibility(View.VISIBLE);
                        homeContentA.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(competitionEvent.getPlayerName()))
                            homeTextA.setText(competitionEvent.getPlayerName());
                        else
                            homeTextA.setText("-");
                        break;
                    // Two-row event: row A pairs go_up_big with getOnPlayer and row B pairs
                    // go_down_big with getOffPlayer, and the blank view is shown; a missing name
                    // in either row shows "-".
                    case -999:
                        homeBlankView.setVisibility(View.VISIBLE);
                        homeImageA.setBackgroundResource(SportsDrawables.go_up_big);
                        homeBlock.setVisibility(View.VISIBLE);
                        homeContentA.setVisibility(View.VISIBLE);
                        if(TextUtils.isEmpty(competitionEvent.getOnPlayer()))
                            homeTextA.setText("-");
                        else
                            homeTextA.setText(competitionEvent.getOnPlayer());
                        homeImageB.setBackgroundResource(SportsDrawables.go_down_big);
                        homeBlock.setVisibility(View.VISIBLE);
                        homeContentB.setVisibility(View.VISIBLE);
                        if(TextUtils.isEmpty(competitionEvent.getOffPlayer()))
                            homeTextB.setText("-");
                        else
                            homeTextB.setText(competitionEvent.getOffPlayer());
                        break;
                }
            } else if(TextUtils.equals(competitionEvent.getTeamId(), guestTeamId)) {
                // The guest side mirrors the home switch case by case, using the guest views.
                guestBlock.setVisibility(View.VISIBLE);
                switch (eventType) {
                    case 1:     //goal
                        guestBlankView.setVisibility(View.GONE);
                        guestImageA.setBackgroundResource(SportsDrawables.one_big_ball);
                        guestBlock.setVisibility(View.VISIBLE);
                        guestContentA.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(competitionEvent.getPlayerName())) {
                            guestTextA.setText(competitionEvent.getPlayerName());
                        } else {
                            guestTextA.setText("-");
                        }
                        break;
                    case 2:
                        guestBlankView.setVisibility(View.GONE);
                        guestImageA.setBackgroundResource(SportsDrawables.penalty_kick_ball);
                        guestBlock.setVisibility(View.VISIBLE);
                        guestContentA.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(competitionEvent.getPlayerName())) {
                            guestTextA.setText(competitionEvent.getPlayerName());
                        } else {
                            guestTextA.setText("-");
                        }
                        break;
                    case 3:
                        guestBlankView.setVisibility(View.GONE);
                        guestImageA.setBackgroundResource(SportsDrawables.own_goal_ball);
                        guestBlock.setVisibility(View.VISIBLE);
                        guestContentA.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(competitionEvent.getPlayerName())) {
                            guestTextA.setText(competitionEvent.getPlayerName());
                        } else {
                            guestTextA.setText("-");
                        }
                        break;
                    case 5:
                    case 6:
                    case 7:
                        guestBlankView.setVisibility(View.GONE);
                        int resId = SportsDrawables.yellow_card_big;
                        if(eventType == 7) {
                            resId = SportsDrawables.yellow_to_red_big;
                        } else if(eventType == 6) {
                            resId = SportsDrawables.red_card_big;
                        }
                        guestImageA.setBackgroundResource(resId);
                        guestBlock.setVisibility(View.VISIBLE);
                        guestContentA.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(competitionEvent.getPlayerName())) {
                            guestTextA.setText(competitionEvent.getPlayerName());
                        } else {
                            guestTextA.setText("-");
                        }
                        break;
                    // Same two-row layout as on the home side, with the guest blank view shown.
                    case -999:
                        guestBlankView.setVisibility(View.VISIBLE);
                        guestImageA.setBackgroundResource(SportsDrawables.go_up_big);
                        guestBlock.setVisibility(View.VISIBLE);
                        guestContentA.setVisibility(View.VISIBLE);
                        if(TextUtils.isEmpty(competitionEvent.getOnPlayer()))
                            guestTextA.setText("-");
                        else
                            guestTextA.setText(competitionEvent.getOnPlayer());
                        guestImageB.setBackgroundResource(SportsDrawables.go_down_big);
                        guestBlock.setVisibility(View.VISIBLE);
                        guestContentB.setVisibility(View.VISIBLE);
                        if(TextUtils.isEmpty(competitionEvent.getOffPlayer()))
                            guestTextB.setText("-");
                        else
                            guestTextB.setText(competitionEvent.getOffPlayer());
                        break;
                }
            }
        }

    }

    /**
     * End row holder, counterpart of StartViewHolder: it shows the no-data view when showEnd is
     * set and no events exist, otherwise its end view.
     */
    class EndViewHolder extends ItemViewHolder {

        private final View noDataView;
        private final View endView;

        public EndViewHolder(View itemView) {
            super(itemView);
            noDataView = itemView.findViewById(ViewIdConstants.ll_no_data);
            endView = itemView.findViewById(ViewIdConstants.event_end_layout);
        }

        @Override
        public void onRecycled() {

        }

        @Override
        public void bindItem(Object data, int position) {
            if(events.size() == 0 && showEnd) {
                noDataView.setVisibility(View.VISIBLE);
                endView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.GONE);
                endView.setVisibility(View.VISIBLE);
            }
        }
    }

}
