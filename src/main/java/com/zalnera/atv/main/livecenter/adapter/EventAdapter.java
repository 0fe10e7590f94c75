/*
 * Displays a list of match live events in a RecyclerView, with each row showing a player number, a
 * player name, a minute and an icon chosen from the event code. A single view type, fixed at
 * construction, decides for the whole list whether rows use the home-team or the guest-team
 * layout. getItemViewType returns that value for every position, so onCreateViewHolder always
 * builds the same holder subclass. Both subclasses fill the four shared EventHolder fields, so
 * onBindViewHolder binds either one without knowing the side. Callers replace the data through
 * setItems, which redraws the entire list.
 */
package com.zalnera.atv.main.livecenter.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;

import java.text.MessageFormat;
import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventHolder> {
    private List<MatchFullInfoBean.DataBean.LiveEventBean> items;
    private int viewType;

    /**
     * A viewType of 1 selects the home layout for every row; any other value selects the guest
     * layout.
     */
    public EventAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The list is kept by reference, and a null list yields zero rows. notifyDataSetChanged
     * rebinds every visible row, so this must run on the main thread like any adapter
     * notification.
     */
    public void setItems(List<MatchFullInfoBean.DataBean.LiveEventBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    @NonNull
    @Override
    public EventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 1: home team event, otherwise guest team event
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.livecenter_item_event_home, parent, false);
            SizeUtil.getInstance(parent.getContext()).adapt(itemView);
            return new HomeEventHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.livecenter_item_event_guest, parent, false);
            SizeUtil.getInstance(parent.getContext()).adapt(itemView);
            return new GuestEventHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull EventHolder holder, int position) {

        // Even positions (0, 2, 4...) get a tinted background and odd ones a transparent one. Both
        // branches set a value, so a recycled holder never keeps the colour of the row it showed
        // before.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#11ffffff"));
        } else {
            holder.itemView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
        holder.numberView.setText(items.get(position).getEventPlayerNum());
        holder.nameView.setText(items.get(position).getEventPlayerName());
        // In MessageFormat a doubled single quote is a literal apostrophe, so an event time of 45
        // renders as 45'.
        holder.timeView.setText(MessageFormat.format("{0}''", items.get(position).getEventTime()));
        setEventIcon(holder.typeView, items.get(position).getEvent());
    }

    /**
     * Codes 1, 2, 3 and 12 share one drawable, while codes 5, 7, 6, 4 and 9 each have their own.
     * For any other code, including null, no background is set by this method.
     */
    private void setEventIcon(View icon, String event) {
        if ("1".equals(event)
                || "2".equals(event)
                || "3".equals(event)
                || "12".equals(event)) {
            icon.setBackgroundResource(DrawableResourceIds.livecenter_event_goal);
        } else if ("5".equals(event)) {
            icon.setBackgroundResource(DrawableResourceIds.livecenter_event_yellow_card);
        } else if ("7".equals(event)) {
            icon.setBackgroundResource(DrawableResourceIds.livecenter_event_two_yellow_card);
        } else if ("6".equals(event)) {
            icon.setBackgroundResource(DrawableResourceIds.livecenter_event_red_card);
        } else if ("4".equals(event)) {
            icon.setBackgroundResource(DrawableResourceIds.livecenter_event_enter);
        } else if ("9".equals(event)) {
            icon.setBackgroundResource(DrawableResourceIds.livecenter_event_leave);
        }
    }


    /**
     * Base holder for the four views that onBindViewHolder writes. It looks nothing up itself;
     * only the two subclasses, which resolve the ids of their own layout, are ever instantiated.
     */
    class EventHolder extends RecyclerView.ViewHolder {
        TextView numberView;
        TextView nameView;
        TextView timeView;
        View typeView;

        EventHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class HomeEventHolder extends EventHolder {

        HomeEventHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(ViewIds.livecenter_item_event_home_tv_number);
            nameView = itemView.findViewById(ViewIds.livecenter_item_event_home_tv_name);
            timeView = itemView.findViewById(ViewIds.livecenter_item_event_home_tv_time);

            typeView = itemView.findViewById(ViewIds.livecenter_item_event_home_tv_type);
        }
    }

    class GuestEventHolder extends EventHolder {

        GuestEventHolder(@NonNull View itemView) {
            super(itemView);
            numberView = itemView.findViewById(ViewIds.livecenter_item_event_guest_tv_number);
            nameView = itemView.findViewById(ViewIds.livecenter_item_event_guest_tv_name);
            timeView = itemView.findViewById(ViewIds.livecenter_item_event_guest_tv_time);

            typeView = itemView.findViewById(ViewIds.livecenter_item_event_guest_tv_type);
        }
    }
}
