/*
 * Shows a match's event history as rows of four kinds: eventType 29, 30 and 39 each get their own
 * layout and holder, and every other event becomes a content row. getItemViewType reduces the
 * entry's eventType to one of those four values, onCreateViewHolder inflates the matching layout,
 * and each holder's bindItem fills its views from the entry. Start, middle and content rows hide
 * their right arrow on the last position. The two score rows print the home and guest scores.
 * ContentViewHolder formats the event time, builds player labels and turns on rows on the home or
 * guest side according to teamFlg and eventType.
 */
package com.zalnera.atv.sports.suspenddata.event.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.sport.SuspendEventBean;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.FontManager;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HistoryEventAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * Kept by reference. getItemCount treats null as empty, but the bind and view-type methods
     * call get on it directly.
     */
    List<SuspendEventBean.EventListBean>  eventList = null;

    public HistoryEventAdapter(List<SuspendEventBean.EventListBean>  eventList){
        this.eventList = eventList;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The holder was created for this entry's view type, so bindItem runs the subclass that
        // matches the entry's eventType.
        SuspendEventBean.EventListBean data = eventList.get(position);
        if(data.getNodeType() == 1) {
            holder.bindItem(data,position);
        } else {
            holder.bindItem(data,position);
        }
    }

    @Override
    public int getItemCount() {
        return eventList == null ? 0 : eventList.size();
    }

    @Override
    public int getItemViewType(int position) {
        SuspendEventBean.EventListBean data;
        // Starting at 1 means a null entry is given a content row.
        int eventType = 1;
        data = eventList.get(position);
        if(data != null) {
            eventType = data.getEventType();
            // Only 29, 30 and 39 keep their own type; every other value becomes 1. For example,
            // eventType 5 returns 1 and gets a ContentViewHolder, while 30 returns 30 and gets a
            // MiddleViewHolder.
            if(eventType != 39 && eventType != 29 && eventType != 30) {
                eventType = 1;
            }
        }

        return eventType;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        View itemLayout;
        // The four cases match the four values getItemViewType can return, so every type this
        // adapter produces gets a holder.
        switch (viewType) {
            case 29:
                itemLayout = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.history_event_start_layout_suspend, parent, false);
                holder = new StartViewHolder(itemLayout);
                break;

            case 30:
                itemLayout = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.history_event_middle_layout_suspend, parent, false);
                holder = new MiddleViewHolder(itemLayout);
                break;

            case 39:
                itemLayout = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.history_event_end_layout_suspend, parent, false);
                holder = new EndViewHolder(itemLayout);
                break;

            case 1:
                itemLayout = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.history_event_content_layout_suspend, parent, false);
                holder = new ContentViewHolder(itemLayout);
                break;

        }
        return holder;
    }


    /**
     * Row for eventType 29; binding only decides whether its right arrow shows.
     */
    class StartViewHolder extends ItemViewHolder<SuspendEventBean.EventListBean> {
        private final ImageView rightArrow;

        public StartViewHolder(View v) {
            super(v);
            // The arrow is looked up once per holder and reused on every bind.
            rightArrow = (ImageView) v.findViewById(ViewIdConstants.iv_right);
        }

        @Override
        public void bindItem(SuspendEventBean.EventListBean data, int position) {
            // The arrow is set on every bind, since a recycled holder may come from another
            // position. It is hidden only when position is the last index; with 5 items, position
            // 4 hides it and 0 to 3 show it.
            if(position == getItemCount() - 1) {
                rightArrow.setVisibility(View.GONE);
            } else {
                rightArrow.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onRecycled() {

        }
    }

    /**
     * Row for eventType 30 that shows the entry's home and guest scores, with the same last-row
     * arrow rule as StartViewHolder.
     */
    class MiddleViewHolder extends ItemViewHolder<SuspendEventBean.EventListBean>{
        private final ImageView rightArrow;
        private final TextView scoreText;
        /**
         * Home score, a colon, then guest score and a trailing space; home 2 and guest 1 give "2 :
         * 1 ".
         */
        String scoreFormat = "%d : %d ";

        public MiddleViewHolder(View v) {
            super(v);
            scoreText = (TextView) v.findViewById(ViewIdConstants.tv_score);
            rightArrow = (ImageView) v.findViewById(ViewIdConstants.iv_right);
            // The typeface is set once in the constructor; the score view keeps it across rebinds.
            scoreText.setTypeface(FontManager.getInstance().getTypeface(v.getContext()));
        }

        @Override
        public void bindItem(SuspendEventBean.EventListBean data, int position) {
            if(position == getItemCount() - 1) {
                rightArrow.setVisibility(View.GONE);
            } else {
                rightArrow.setVisibility(View.VISIBLE);
            }
            int homeScore = data.getHomeTeamScore();
            int guestScore = data.getGuestTeamScore();

            // With a fixed locale, the digits come out the same whatever locale the device uses.
            scoreText.setText(String.format(Locale.CHINA, scoreFormat, homeScore, guestScore));
        }

        @Override
        public void onRecycled() {

        }
    }

    /**
     * Row for eventType 39 showing the entry's scores in the same format as MiddleViewHolder. It
     * has no right arrow.
     */
    class EndViewHolder extends ItemViewHolder<SuspendEventBean.EventListBean>{
        private final TextView scoreText;
        String scoreFormat = "%d : %d ";

        public EndViewHolder(View v) {
            super(v);
            scoreText = (TextView) v.findViewById(ViewIdConstants.tv_score);
            scoreText.setTypeface(FontManager.getInstance().getTypeface(v.getContext()));
        }

        @Override
        public void bindItem(SuspendEventBean.EventListBean data, int position) {
            int homeScore = data.getHomeTeamScore();
            int guestScore = data.getGuestTeamScore();

            // Same fixed-locale formatting as MiddleViewHolder; home 0 and guest 3 give "0 : 3 ".
            scoreText.setText(String.format(Locale.CHINA, scoreFormat, homeScore, guestScore));
        }

        @Override
        public void onRecycled() {

        }
    }

    /**
     * Draws one event on either the home or the guest side. Each side has an event row and an
     * assist row, each made of an icon and a text. All views are looked up once in the constructor
     * and then reset and refilled on every bind.
     */
    class ContentViewHolder extends ItemViewHolder<SuspendEventBean.EventListBean>{
        TextView  timeText;

        LinearLayout homeEventLayout;
        LinearLayout homeAssistLayout;
        ImageView homeEventIcon;
        ImageView homeAssistIcon;

        TextView   homeEventText;
        TextView   homeAssistText;

        LinearLayout guestEventLayout;
        LinearLayout guestAssistLayout;
        ImageView guestEventIcon;
        ImageView guestAssistIcon;

        TextView   guestEventText;
        TextView   guestAssistText;

        private final RelativeLayout homeLayout;
        private final RelativeLayout guestLayout;
        private final ImageView rightArrow;

        public ContentViewHolder(View v) {
            super(v);

            // The two side containers are the outer views that teamFlg switches on; the four
            // event_content layouts are the rows inside them.
            homeLayout       = (RelativeLayout) v.findViewById(ViewIdConstants.history_event_home);
            guestLayout      =  (RelativeLayout) v.findViewById(ViewIdConstants.history_event_guest);

            homeEventLayout      =  (LinearLayout) v.findViewById(ViewIdConstants.event_content_0);
            homeAssistLayout     =  (LinearLayout) v.findViewById(ViewIdConstants.event_content_1);
            guestEventLayout     =  (LinearLayout) v.findViewById(ViewIdConstants.event_content_2);
            guestAssistLayout    =  (LinearLayout) v.findViewById(ViewIdConstants.event_content_3);

            homeEventIcon        =  (ImageView) v.findViewById(ViewIdConstants.event_image_0);
            homeAssistIcon       =  (ImageView) v.findViewById(ViewIdConstants.event_image_1);
            guestEventIcon       =  (ImageView) v.findViewById(ViewIdConstants.event_image_2);
            guestAssistIcon      =  (ImageView) v.findViewById(ViewIdConstants.event_image_3);

            rightArrow       = (ImageView) v.findViewById(ViewIdConstants.iv_right);
            timeText         =  (TextView)    v.findViewById(ViewIdConstants.event_time)  ;

            homeEventText        =  (TextView) v.findViewById(ViewIdConstants.event_text_0);
            homeAssistText       =  (TextView) v.findViewById(ViewIdConstants.event_text_1);
            guestEventText       =  (TextView) v.findViewById(ViewIdConstants.event_text_2);
            guestAssistText      =  (TextView) v.findViewById(ViewIdConstants.event_text_3);
        }

        /**
         * Returns the first "digits/digits" or plain digit run in the input. It returns "" for
         * null or empty input, and the whole input when it holds no digits. At each position the
         * slash form is tried first, so "3/4 min" gives "3/4" and "45+2" gives "45".
         */
        private String extractNumber(String input) {
            if (TextUtils.isEmpty(input)) {
                return "";
            }
            Pattern pattern = Pattern.compile("\\d+\\/\\d+|\\d+");
            Matcher matcher = pattern.matcher(input);
            if (matcher.find()) {
                return matcher.group();
            }
            return input;
        }

        @Override
        public void bindItem(SuspendEventBean.EventListBean data, int position) {
            if(position == getItemCount() - 1) {
                rightArrow.setVisibility(View.GONE);
            } else {
                rightArrow.setVisibility(View.VISIBLE);
            }
            // teamFlg 1 selects the home side and 2 the guest side; any other value leaves both
            // sides invisible after the reset below.
            int teamFlg = data.getTeamFlg();
            String teamText = "";

            // Builds the time label by putting an apostrophe after the number found in the raw
            // event time.
            StringBuilder timeBuilder = new StringBuilder("");
            String eventTimeText = extractNumber(data.getEventTime());
            // A null or empty event time is shown as "-".
            if(TextUtils.isEmpty(data.getEventTime())) {
                timeBuilder.append("-");
            } else {
                // index is where the extracted number starts in the raw time. When the time holds
                // no digits, extractNumber returns the whole string, so index is 0.
                int index = data.getEventTime().indexOf(eventTimeText);
                int eventTimeLen = eventTimeText.length();

                if(TextUtils.isEmpty(eventTimeText)) {
                    String text = TextUtils.isEmpty(data.getEventTime()) ? "-" : data.getEventTime();
                    timeBuilder.append(text);
                } else if(index == 0) {
                    timeBuilder.append(eventTimeText);
                    String tp = "";
                    if(Character.isDigit(eventTimeText.charAt(0))) {
                        tp = "'";
                    }
                    timeBuilder.append(tp);
                    // Because the number starts at 0, substring(eventTimeLen) is exactly the text
                    // after it.
                    timeBuilder.append(data.getEventTime().substring(eventTimeLen));
                } else {
                    String start = data.getEventTime().substring(0, index);
                    // start.length() equals index, so end begins just after the number.
                    String end = data.getEventTime().substring(start.length() + eventTimeText.length());
                    timeBuilder.append(start);
                    timeBuilder.append(eventTimeText);
                    timeBuilder.append("'");
                    timeBuilder.append(end);
                }
            }

            timeText.setText(timeBuilder.toString());
            // The typeface is applied on every bind, not only in the constructor.
            timeText.setTypeface(FontManager.getInstance().getTypeface(timeText.getContext()));

            // Everything is reset before the switch because the holder is reused for other events.
            // INVISIBLE keeps the unused side's space in the layout, while GONE removes a row
            // entirely until a case turns it on.
            homeLayout.setVisibility(View.INVISIBLE);
            guestLayout.setVisibility(View.INVISIBLE);
            guestEventLayout.setVisibility(View.GONE);
            guestAssistLayout.setVisibility(View.GONE);
            homeEventLayout.setVisibility(View.GONE);
            homeAssistLayout.setVisibility(View.GONE);

            int eventType = data.getEventType();
            String eventName = data.getEventName();
            String playerName = data.getEventPlayerName();
            int    playerNum  = data.getEventPlayerNum();
            // The player label stays empty unless a player name is present. With number 10 and a
            // name it becomes "10号 " followed by the name. The number is printed as it comes, so a
            // missing number shows as whatever int the bean returns.
            String event_player_text = "";

            String relatePlayerName ;
            String relatePlayerText1 = "";
            if(!TextUtils.isEmpty(playerName)) {
                event_player_text = String.format(Locale.CHINA, "%d号 %s", playerNum, playerName);
            }
            // The related player label follows the same rule: it is empty without a name,
            // otherwise number, 号 and name.
            int assistNum = data.getRelatePlayerNum();
            relatePlayerName = data.getRelatePlayerName();
            if(!TextUtils.isEmpty(relatePlayerName)) {
                relatePlayerText1 = String.format(Locale.CHINA, "%d号 %s", assistNum, relatePlayerName);
            }

            //主队
            if(teamFlg == 1) {
                // Home side: only event types 1 to 8 and 14 fill a row. Any other type leaves the
                // home side visible with both of its rows gone.
                homeLayout.setVisibility(View.VISIBLE);
                switch (eventType) {
                    //进球
                    case 1:
                        // Type 1 shows the event row, with "-" when there is no player label.
                        homeEventIcon.setBackgroundResource(SportsDrawables.one_small_ball_sus);
                        homeLayout.setVisibility(View.VISIBLE);
                        homeEventLayout.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(event_player_text)) {
                            homeEventText.setText(event_player_text);
                        } else {
                            homeEventText.setText("-");
                        }

                        // The assist row appears only when there is a related player; otherwise it
                        // stays gone from the reset above.
                        if(!TextUtils.isEmpty(relatePlayerText1) ) {
                            homeAssistLayout.setVisibility(View.VISIBLE);
                            // The icon is hidden but keeps its space, so the related player's text
                            // stays in place without an icon.
                            homeAssistIcon.setVisibility(View.INVISIBLE);
                            homeAssistText.setText(relatePlayerText1);
                        }
                        break;

                    //点球
                    case 2:
                        // Types 2 and 3 use only the event row, with "-" when there is no player
                        // label; the assist row stays gone.
                        homeEventIcon.setBackgroundResource(SportsDrawables.penalty_kick_ball_sus);

                        homeLayout.setVisibility(View.VISIBLE);
                        homeEventLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(event_player_text)) {
                            homeEventText.setText(event_player_text);
                        } else {
                            homeEventText.setText("-");
                        }
                        break;

                    //乌龙球
                    case 3:
                        homeEventIcon.setBackgroundResource(SportsDrawables.own_goal_ball_sus);

                        homeLayout.setVisibility(View.VISIBLE);
                        homeEventLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(event_player_text)) {
                            homeEventText.setText(event_player_text);
                        } else {
                            homeEventText.setText("-");
                        }
                        break;

                    //出场
                    case 4:
                        // Type 4 always shows both rows: the go_up icon with the main player and
                        // the go_down icon with the related player, each falling back to "-".
                        homeEventIcon.setBackgroundResource(SportsDrawables.go_up_big_sus);

                        homeLayout.setVisibility(View.VISIBLE);
                        homeEventLayout.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(event_player_text)) {
                            homeEventText.setText("-");
                        } else {
                            homeEventText.setText(event_player_text);
                        }
                        homeAssistIcon.setBackgroundResource(SportsDrawables.go_down_big_sus);
                        // The assist icon is made visible explicitly because types 1, 8 and 14
                        // leave it invisible, and the holder may still carry that state from an
                        // earlier bind.
                        homeAssistIcon.setVisibility(View.VISIBLE);
                        homeLayout.setVisibility(View.VISIBLE);
                        homeAssistLayout.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(relatePlayerText1)) {
                            homeAssistText.setText("-");
                        } else {
                            homeAssistText.setText(relatePlayerText1);
                        }
                        break;

                    //黄牌,//两张变一庄,//红牌
                    case 5:
                    case 6:
                    case 7: {
                        // Type 5 keeps yellow_card_big_sus, type 7 switches to
                        // yellow_to_red_big_sus and type 6 to red_card_big_sus. All three show
                        // only the event row.
                        int resId = SportsDrawables.yellow_card_big_sus;
                        if (eventType == 7) {
                            resId = SportsDrawables.yellow_to_red_big_sus;
                        } else if (eventType == 6) {
                            resId = SportsDrawables.red_card_big_sus;
                        }
                        homeEventIcon.setBackgroundResource(resId);

                        homeLayout.setVisibility(View.VISIBLE);
                        homeEventLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(event_player_text)) {
                            homeEventText.setText(event_player_text);
                        } else {
                            homeEventText.setText("-");
                        }
                        break;
                    }

                    //射门X
                    case 8:
                        // Types 8 and 14 differ only in their icon. Both fill the assist row with
                        // the related player the same way type 1 does.
                        homeEventIcon.setBackgroundResource(SportsDrawables.kick_ball_sus);
                        homeLayout.setVisibility(View.VISIBLE);
                        homeEventLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(event_player_text)) {
                            homeEventText.setText(event_player_text);
                        } else {
                            homeEventText.setText("-");
                        }
                        if(!TextUtils.isEmpty(relatePlayerText1) ) {
                            homeAssistLayout.setVisibility(View.VISIBLE);
                            homeAssistIcon.setVisibility(View.INVISIBLE);
                            homeAssistText.setText(relatePlayerText1);
                        }
                        break;

                    case 14:
                        // Same layout rules as type 8, with own_goal_ball_sus_shoot as the event
                        // icon.
                        homeEventIcon.setBackgroundResource(SportsDrawables.own_goal_ball_sus_shoot);
                        homeLayout.setVisibility(View.VISIBLE);
                        homeEventLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(event_player_text)) {
                            homeEventText.setText(event_player_text);
                        } else {
                            homeEventText.setText("-");
                        }
                        if(!TextUtils.isEmpty(relatePlayerText1) ) {
                            homeAssistLayout.setVisibility(View.VISIBLE);
                            homeAssistIcon.setVisibility(View.INVISIBLE);
                            homeAssistText.setText(relatePlayerText1);
                        }
                        break;

                }
            } else if(teamFlg == 2) {
                // Guest side: mirrors the home side case by case, using the guest views, with the
                // same icons and "-" fallbacks.
                guestLayout.setVisibility(View.VISIBLE);
                switch (eventType) {
                    //进球
                    case 1:
                        // Type 1 on the guest side: the event row always shows, and the assist row
                        // shows only when there is a related player.
                        guestEventIcon.setBackgroundResource(SportsDrawables.one_small_ball_sus);
                        guestLayout.setVisibility(View.VISIBLE);
                        guestEventLayout.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(event_player_text)) {
                            guestEventText.setText(event_player_text);
                        } else {
                            guestEventText.setText("-");
                        }

                        if(!TextUtils.isEmpty(relatePlayerText1) ) {
                            // The guest assist icon is hidden but keeps its space, so the text
                            // lines up just as on the home side.
                            guestAssistLayout.setVisibility(View.VISIBLE);
                            guestAssistIcon.setVisibility(View.INVISIBLE);
                            guestAssistText.setText(relatePlayerText1);
                        }
                        break;

                    //点球
                    case 2:
                        guestEventIcon.setBackgroundResource(SportsDrawables.penalty_kick_ball_sus);

                        guestLayout.setVisibility(View.VISIBLE);
                        guestEventLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(event_player_text)) {
                            guestEventText.setText(event_player_text);
                        } else {
                            guestEventText.setText("-");
                        }
                        break;
                    //乌龙球
                    case 3:
                        guestEventIcon.setBackgroundResource(SportsDrawables.own_goal_ball_sus);

                        guestLayout.setVisibility(View.VISIBLE);
                        guestEventLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(event_player_text)) {
                            guestEventText.setText(event_player_text);
                        } else {
                            guestEventText.setText("-");
                        }
                        break;

                    //出场
                    case 4:
                        // Type 4 on the guest side always shows both rows, with go_up and go_down
                        // icons and "-" for missing labels.
                        guestEventIcon.setBackgroundResource(SportsDrawables.go_up_big_sus);
                        guestLayout.setVisibility(View.VISIBLE);
                        guestEventLayout.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(event_player_text)) {
                            guestEventText.setText("-");
                        } else {
                            guestEventText.setText(event_player_text);
                        }
                        // Set visible here for the same reason as on the home side: types 1, 8 and
                        // 14 leave the guest assist icon invisible on a reused holder.
                        guestAssistIcon.setBackgroundResource(SportsDrawables.go_down_big_sus);
                        guestAssistIcon.setVisibility(View.VISIBLE);
                        guestLayout.setVisibility(View.VISIBLE);
                        guestAssistLayout.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(relatePlayerText1)) {
                            guestAssistText.setText("-");
                        } else {
                            guestAssistText.setText(relatePlayerText1);
                        }
                        break;

                    //黄牌,//两张变一庄,//红牌
                    case 5:
                    case 6:
                    case 7: {
                        // Same icon choice as the home side: 5 yellow_card_big_sus, 6
                        // red_card_big_sus, 7 yellow_to_red_big_sus.
                        int resId = SportsDrawables.yellow_card_big_sus;
                        if (eventType == 7) {
                            resId = SportsDrawables.yellow_to_red_big_sus;
                        } else if (eventType == 6) {
                            resId = SportsDrawables.red_card_big_sus;
                        }

                        guestEventIcon.setBackgroundResource(resId);
                        guestLayout.setVisibility(View.VISIBLE);
                        guestEventLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(event_player_text)) {
                            guestEventText.setText(event_player_text);
                        } else {
                            guestEventText.setText("-");
                        }
                        break;
                    }

                    //射门X
                    case 8:
                        // Types 8 and 14 on the guest side differ only in icon; each adds the
                        // related player on the assist row when one is present.
                        guestEventIcon.setBackgroundResource(SportsDrawables.kick_ball_sus);
                        guestLayout.setVisibility(View.VISIBLE);
                        guestEventLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(event_player_text)) {
                            guestEventText.setText(event_player_text);
                        } else {
                            guestEventText.setText("-");
                        }
                        if(!TextUtils.isEmpty(relatePlayerText1) ) {
                            guestAssistLayout.setVisibility(View.VISIBLE);
                            guestAssistIcon.setVisibility(View.INVISIBLE);
                            guestAssistText.setText(relatePlayerText1);
                        }
                        break;

                    case 14:
                        guestEventIcon.setBackgroundResource(SportsDrawables.own_goal_ball_sus_shoot);
                        guestLayout.setVisibility(View.VISIBLE);
                        guestEventLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(event_player_text)) {
                            guestEventText.setText(event_player_text);
                        } else {
                            guestEventText.setText("-");
                        }
                        if(!TextUtils.isEmpty(relatePlayerText1) ) {
                            guestAssistLayout.setVisibility(View.VISIBLE);
                            guestAssistIcon.setVisibility(View.INVISIBLE);
                            guestAssistText.setText(relatePlayerText1);
                        }
                        break;

                }
            }
        }

        @Override
        public void onRecycled() {

        }

    }
}
