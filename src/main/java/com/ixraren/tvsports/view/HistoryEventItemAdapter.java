/*
 * Feeds a RecyclerView timeline of match events. It shows a start row, then one content row per
 * event, then an end row that is added only once the match is flagged finished. When no-data mode
 * is on and the list is empty, it shows a single placeholder row instead. getItemCount recomputes
 * the end position each time it runs, and getItemViewType and onBindViewHolder read that value, so
 * the layout depends on RecyclerView asking for the count before it asks for types and binds.
 * Content rows map adapter position p to event p - 1, format the event time with a minute mark,
 * and place the event on the home or guest side by comparing its team id with the ids from
 * setTeamsId.
 */
package com.ixraren.tvsports.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.utils.ParseUtil;
import com.ixraren.tvsports.model.CompetitionEventsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HistoryEventItemAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private static final String TAG = "HistoryEventItemAdapter";

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder; each one has
     * its own layout and holder class.
     */
    public static final int TYPE_START = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_END = 2;
    public static final int TYPE_NO_DATA = 3;

    /**
     * The start row always sits at position 0, since nothing here reassigns it; the end position
     * is rewritten by getItemCount to the last index, and both are public mutable fields, not
     * constants.
     */
    public int POSITION_OF_MATCH_START = 0;
    public int POSITION_OF_MATCH_END = 0;

    /**
     * Events in display order; a content row at position p shows mData.get(p - 1) because the
     * start row takes position 0.
     */
    List<CompetitionEventsBean.CompetitionEvents.TransformedCompetitionEvent> mData = new ArrayList<>();

    /**
     * When true, the list gets one extra trailing end row.
     */
    private boolean mIsCompetitionFinished;
    /**
     * Team ids compared with each event's team id to choose its side; an event that matches
     * neither id shows only its time.
     */
    private String mHomeId;
    private String mGuestId;
    private boolean mNoData;
    /**
     * Overwritten on every getItemCount call outside no-data mode before it is read, so the
     * starting value of 20 is never returned.
     */
    private int mItemCount = 20;

    /**
     * Stores the caller's list itself rather than a copy, so later edits to that list appear only
     * after another notify call; the list must be non-null because getItemCount calls size() on
     * it.
     */
    public void setData(List<CompetitionEventsBean.CompetitionEvents.TransformedCompetitionEvent> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type outside the four constants, but getItemViewType only ever
        // returns those four.
        BaseRecyclerViewHolder viewHolder = null;
        View root = null;

        switch (viewType) {
            case TYPE_START:
                root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.history_event_start_layout, parent, false);
                viewHolder = new HistoryEventStartViewHolder(root);
                break;
            case TYPE_CONTENT:
                root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.history_event_content_layout, parent, false);
                viewHolder = new HistoryEventContentViewHolder(root);
                break;
            case TYPE_END:
                root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.history_event_end_layout, parent, false);
                viewHolder = new HistoryEventEndViewHolder(root);
                break;
            case TYPE_NO_DATA:
                root = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.history_event_no_data_layout, parent, false);
                viewHolder = new HistoryEventNoDataViewHolder(root);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Skips binding for the start row and, when the match is finished, the end row, since
        // their holders show fixed layouts; this relies on POSITION_OF_MATCH_END having been set
        // by the latest getItemCount.
        if (position == POSITION_OF_MATCH_START
                || (position == POSITION_OF_MATCH_END && mIsCompetitionFinished)) {
            // start and end holders have no data to bind
        } else {
            int pos = position;
            // Offset by one for the start row: with three events and a finished match, positions
            // 1, 2 and 3 bind events 0, 1 and 2, and position 4 is the end row.
            holder.onBindData(mData.get(pos-1), position);
            // START -> CONTENT -> (END), END only when the competition is finished
        }
    }


    @Override
    public int getItemCount() {
        // no data -> no data layout
        if (mNoData && mData.size() == 0) {
            return 1;
        }

        // Example: 5 events give 6 rows (start plus 5) while the match runs, and 7 rows (start, 5
        // events, end) once it is finished.
        if (!mIsCompetitionFinished) {
            mItemCount = 1 + mData.size();
        } else {
            mItemCount = mData.size() + 2;
        }

        // The last index is the end row only when the match is finished; while it runs, that index
        // holds the last event, which onBindViewHolder still binds because its end check also
        // requires the finished flag.
        POSITION_OF_MATCH_END = mItemCount - 1;

        return mItemCount;
    }


    @Override
    public int getItemViewType(int position) {
        // noData
        if (mNoData) {
            return TYPE_NO_DATA;
        }

        if (position == POSITION_OF_MATCH_START) {
            return TYPE_START;
        }

        // The end type applies only when finished; otherwise the last position is an ordinary
        // event row.
        if (mIsCompetitionFinished) {
            if (position == POSITION_OF_MATCH_END) {
                return TYPE_END;
            }
        }

        return TYPE_CONTENT;
    }


    /**
     * Refreshes the whole list because this change adds or removes the end row.
     */
    public void setCompetitionFinished(boolean isCompetitionFinished) {
        this.mIsCompetitionFinished = isCompetitionFinished;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the new ids affect only rows bound afterwards; call it before setData or
     * before one of the setters that refresh.
     */
    public void setTeamsId(String home, String guest) {
        mHomeId = home;
        mGuestId = guest;
    }

    /**
     * Refreshes because both the count and the view types change.
     */
    public void showNoData(boolean isShow) {
        mNoData = isShow;
        notifyDataSetChanged();
    }

    /**
     * Binds one event row: a time label plus a home column and a guest column, each with two
     * icon-and-text rows; substitutions fill both rows, while goals and cards fill only the first.
     */
    class HistoryEventContentViewHolder
            extends BaseRecyclerViewHolder<CompetitionEventsBean.CompetitionEvents.TransformedCompetitionEvent> {
        private final LinearLayout homeLinearLayout;
        private final LinearLayout guestLinearLayout;
        /**
         * Per-side blank views: substitutions show them, goals and cards hide them, and other
         * event codes leave them as they were last set on this holder.
         */
        private final View homeBlankView;
        private final View guestBlankView;

        LinearLayout homeFirstRowLayout;
        LinearLayout guestFirstRowLayout;
        LinearLayout homeSecondRowLayout;
        LinearLayout guestSecondRowLayout;

        ImageView homeFirstRowIcon;
        ImageView homeSecondRowIcon;
        ImageView guestFirstRowIcon;
        ImageView guestSecondRowIcon;

        TextView time;
        TextView homeFirstRowText;
        TextView homeSecondRowText;
        TextView guestFirstRowText;
        TextView guestSecondRowText;

        public HistoryEventContentViewHolder(View itemView) {
            super(itemView);
            homeLinearLayout = (LinearLayout) itemView.findViewById(R.id.history_event_home);
            guestLinearLayout = (LinearLayout) itemView.findViewById(R.id.history_event_guest);

            // home or guest
            homeBlankView = itemView.findViewById(R.id.blank_view_a);
            guestBlankView = itemView.findViewById(R.id.blank_view_b);

            homeFirstRowLayout = (LinearLayout) itemView.findViewById(R.id.event_content_0);
            homeSecondRowLayout = (LinearLayout) itemView.findViewById(R.id.event_content_1);
            guestFirstRowLayout = (LinearLayout) itemView.findViewById(R.id.event_content_2);
            guestSecondRowLayout = (LinearLayout) itemView.findViewById(R.id.event_content_3);


            //  event icons
            homeFirstRowIcon = (ImageView) itemView.findViewById(R.id.event_image_0);
            homeSecondRowIcon = (ImageView) itemView.findViewById(R.id.event_image_1);
            guestFirstRowIcon = (ImageView) itemView.findViewById(R.id.event_image_2);
            guestSecondRowIcon = (ImageView) itemView.findViewById(R.id.event_image_3);

            time = (TextView) itemView.findViewById(R.id.event_time);
            homeFirstRowText = (TextView) itemView.findViewById(R.id.event_text_0);
            homeSecondRowText = (TextView) itemView.findViewById(R.id.event_text_1);
            guestFirstRowText = (TextView) itemView.findViewById(R.id.event_text_2);
            guestSecondRowText = (TextView) itemView.findViewById(R.id.event_text_3);
        }

        @Override
        public void recycle() {

        }

        @Override
        public void onBindData(CompetitionEventsBean.CompetitionEvents.TransformedCompetitionEvent data, int position) {

            // get time data
            StringBuilder builder = new StringBuilder("");

            // Holds the first digit run or n/m fraction in the time string, the whole string if it
            // has no digits, or an empty string for empty input.
            String time1Str = getNumberInString(data.getEventTime());

            if(TextUtils.isEmpty(data.getEventTime())){
                builder.append("-");
            }else {
                int startIndex = data.getEventTime().indexOf(time1Str);
                int length = time1Str.length();
                if (TextUtils.isEmpty(time1Str)) {
                    builder = builder.append(TextUtils.isEmpty(data.getEventTime()) ? "-" : data.getEventTime());
                } else {
                    // Digits at the start get a mark right after the number, so "45+2" becomes
                    // "45'+2". A digit-free string such as "HT" also comes back whole at index 0,
                    // and the isDigit check leaves it unmarked.
                    if (startIndex == 0) { // start with time
                        builder.append(time1Str).append(Character.isDigit(time1Str.charAt(0)) ? "'" : "");
                        builder.append(data.getEventTime().substring(length));
                    } else { // time after a prefix
                        String prefix = data.getEventTime().substring(0, startIndex);
                        String suffix = data.getEventTime().substring(prefix.length() + time1Str.length());
                        builder.append(prefix).append(time1Str).append("'").append(suffix);
                    }
                }
            }


            time.setText(builder.toString());

            // The numeric code picks the icon and rows below; any code other than 1, 5, 6, 7 or
            // -999 shows the matching side's column with both of its rows hidden.
            int eventType = ParseUtil.parseInt(data.getEventType());


            // reset to hidden state
            homeLinearLayout.setVisibility(View.INVISIBLE);
            guestLinearLayout.setVisibility(View.INVISIBLE);

            guestSecondRowLayout.setVisibility(View.GONE);
            guestFirstRowLayout.setVisibility(View.GONE);
            homeFirstRowLayout.setVisibility(View.GONE);
            homeSecondRowLayout.setVisibility(View.GONE);

            // home or guest
            if (TextUtils.equals(data.getTeamId(), mHomeId)) { // home data
                homeLinearLayout.setVisibility(View.VISIBLE);

                switch (eventType) {
                    case 1: // goal
                        homeBlankView.setVisibility(View.GONE);

                        homeFirstRowIcon.setBackgroundResource(R.drawable.one_big_ball);
                        homeLinearLayout.setVisibility(View.VISIBLE);
                        homeFirstRowLayout.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(data.getPlayerName())) {
                            homeFirstRowText.setText("-");
                        } else {
                            homeFirstRowText.setText(data.getPlayerName());
                        }
                        break;
                    case 5: // yellow card
                    case 6: // red card
                    case 7: // second yellow to red

                        homeBlankView.setVisibility(View.GONE);
                        // Starts as yellow and is replaced for code 7 (yellow to red) or code 6
                        // (red).
                        int resId = R.drawable.yellow_card_big;
                        if (eventType == 7) {
                            resId = R.drawable.yellow_to_red_big;
                        } else if (eventType == 6) {
                            resId = R.drawable.red_card_big;
                        }

                        homeFirstRowIcon.setBackgroundResource(resId);
                        homeLinearLayout.setVisibility(View.VISIBLE);
                        homeFirstRowLayout.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(data.getPlayerName())) {
                            homeFirstRowText.setText("-");
                        } else {
                            homeFirstRowText.setText(data.getPlayerName());
                        }
                        break;
                    // The player coming on goes in the first row with the up icon, and the player
                    // going off goes in the second row with the down icon; each falls back to a
                    // dash when empty.
                    case -999: // substitution
                        homeBlankView.setVisibility(View.VISIBLE);
                        homeFirstRowIcon.setBackgroundResource(R.drawable.go_up_big);
                        homeLinearLayout.setVisibility(View.VISIBLE);
                        homeFirstRowLayout.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(data.getOnPlayer())) {
                            homeFirstRowText.setText("-");
                        } else {
                            homeFirstRowText.setText(data.getOnPlayer());
                        }
                        // second row
                        homeSecondRowIcon.setBackgroundResource(R.drawable.go_down_big);
                        homeLinearLayout.setVisibility(View.VISIBLE);
                        homeSecondRowLayout.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(data.getOffPlayer())) {
                            homeSecondRowText.setText("-");
                        } else {
                            homeSecondRowText.setText(data.getOffPlayer());
                        }
                        break;
                    default:
                        break;
                }

            } else if (TextUtils.equals(data.getTeamId(), mGuestId)) {
                // guest
                guestLinearLayout.setVisibility(View.VISIBLE);

                switch (eventType) {
                    case 1:

                        guestBlankView.setVisibility(View.GONE);
                        // goal
                        guestFirstRowIcon.setBackgroundResource(R.drawable.one_big_ball);
                        guestLinearLayout.setVisibility(View.VISIBLE);
                        guestFirstRowLayout.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(data.getPlayerName())) {
                            guestFirstRowText.setText("-");
                        } else {
                            guestFirstRowText.setText(data.getPlayerName());
                        }

                        break;
                    case 5:
                    case 6:
                    case 7:
                        guestBlankView.setVisibility(View.GONE);
                        int resId = R.drawable.yellow_card_big;
                        if (eventType == 7) {
                            resId = R.drawable.yellow_to_red_big;
                        } else if (eventType == 6) {
                            resId = R.drawable.red_card_big;
                        }
                        guestFirstRowIcon.setBackgroundResource(resId);
                        guestLinearLayout.setVisibility(View.VISIBLE);
                        guestFirstRowLayout.setVisibility(View.VISIBLE);
                        // card
                        if (!TextUtils.isEmpty(data.getPlayerName())) {
                            guestFirstRowText.setText(data.getPlayerName());
                        } else {
                            guestFirstRowText.setText("-");
                        }

                        break;
                    case -999:
                        // substitution
                        guestBlankView.setVisibility(View.VISIBLE);
                        guestFirstRowIcon.setBackgroundResource(R.drawable.go_up_big);
                        guestLinearLayout.setVisibility(View.VISIBLE);
                        guestFirstRowLayout.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(data.getOnPlayer())) {
                            guestFirstRowText.setText("-");
                        } else {
                            guestFirstRowText.setText(data.getOnPlayer());
                        }
                        // second row
                        guestSecondRowIcon.setBackgroundResource(R.drawable.go_down_big);
                        guestLinearLayout.setVisibility(View.VISIBLE);
                        guestSecondRowLayout.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(data.getOffPlayer())) {
                            guestSecondRowText.setText("-");
                        } else {
                            guestSecondRowText.setText(data.getOffPlayer());
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // first number (or "n/m") in the string; the string itself if there is none
        private String getNumberInString(String originalStr){
            // The fraction alternative comes first, so "3/4" matches whole instead of stopping at
            // "3".
            String patternString = "\\d+\\/\\d+|\\d+";
            String matchString = originalStr;
            // Null or empty input yields an empty string.
            if(TextUtils.isEmpty(originalStr)){
                matchString = "";
            }else{
                Pattern p = Pattern.compile(patternString);
                Matcher m = p.matcher(originalStr);
                // find takes the leftmost match, so "12/90 45" yields "12/90".
                if(m.find()){
                    matchString = m.group();
                }
            }

            return matchString;
        }
    }

    /**
     * The start, end and no-data holders only display their static layouts and bind nothing.
     */
    class HistoryEventStartViewHolder extends BaseRecyclerViewHolder {

        public HistoryEventStartViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void recycle() {

        }

        @Override
        public void onBindData(Object itemData, int position) {
        }
    }


    class HistoryEventEndViewHolder extends BaseRecyclerViewHolder {

        public HistoryEventEndViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void recycle() {

        }

        @Override
        public void onBindData(Object itemData, int position) {

        }
    }

    private class HistoryEventNoDataViewHolder extends BaseRecyclerViewHolder {

        public HistoryEventNoDataViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void recycle() {

        }

        @Override
        public void onBindData(Object itemData, int position) {

        }
    }
}
