/*
 * Lists the live events of one side of a match, where the side is fixed at construction. Every row
 * reports the same view type: type 1 inflates the home layout and any other value inflates the
 * guest layout. The two holder subclasses differ only in which view ids fill the shared fields, so
 * onBindViewHolder binds both the same way. Binding stripes alternate rows and picks an icon
 * drawable from the event code.
 */
package com.zalnera.atv.main.livecenter2.adapter;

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

public class MatchEventAdapter extends RecyclerView.Adapter<MatchEventAdapter.EventViewHolder> {
    private List<MatchFullInfoBean.DataBean.LiveEventBean> events;
    /**
     * Returned for every position, so the whole list uses one layout and one holder subclass.
     */
    private int viewType;
    public MatchEventAdapter(int viewType) {
        this.viewType = viewType;
    }

    public void setEvents(List<MatchFullInfoBean.DataBean.LiveEventBean> events) {
        this.events = events;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return events != null ? events.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EventViewHolder vh;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes2.livecenter_item_event_home, parent, false);
            SizeUtil.getInstance(parent.getContext()).resizeView(view);
            vh = new HomeEventViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes2.livecenter_item_event_guest, parent, false);
            SizeUtil.getInstance(parent.getContext()).resizeView(view);
            vh = new GuestEventViewHolder(view);
        }

        return vh;
    }

    /**
     * Base holder whose fields stay null until a subclass constructor looks them up in its own
     * layout.
     */
    class EventViewHolder extends RecyclerView.ViewHolder {

        TextView numberView;
        TextView nameView;
        TextView timeView;
        View typeView;

        EventViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class HomeEventViewHolder extends EventViewHolder {
        HomeEventViewHolder(@NonNull View itemView) {
            super(itemView);

            numberView = itemView.findViewById(ViewIds.livecenter_item_event_home_tv_number);
            nameView = itemView.findViewById(ViewIds.livecenter_item_event_home_tv_name);
            timeView = itemView.findViewById(ViewIds.livecenter_item_event_home_tv_time);
            typeView = itemView.findViewById(ViewIds.livecenter_item_event_home_tv_type);
        }
    }

    class GuestEventViewHolder extends EventViewHolder {
        GuestEventViewHolder(@NonNull View itemView) {
            super(itemView);

            numberView = itemView.findViewById(ViewIds.livecenter_item_event_guest_tv_number);
            nameView = itemView.findViewById(ViewIds.livecenter_item_event_guest_tv_name);
            timeView = itemView.findViewById(ViewIds.livecenter_item_event_guest_tv_time);
            typeView = itemView.findViewById(ViewIds.livecenter_item_event_guest_tv_type);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        // Even positions get the stripe colour, and odd ones are set transparent explicitly
        // because a recycled holder may still carry the stripe from an earlier even position.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor(""));
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.numberView.setText(events.get(position).getEventPlayerNum());
        holder.nameView.setText(events.get(position).getEventPlayerName());
        // In MessageFormat, two single quotes produce one literal quote, so an event time of 45 is
        // shown as 45'.
        holder.timeView.setText(MessageFormat.format("{0}''", events.get(position).getEventTime()));

        setEventBackground(holder.typeView, events.get(position).getEvent());
    }

    /**
     * Codes 1, 2, 3 and 12 share the goal drawable. Any code not listed, including null, leaves
     * the view's current background unchanged, which on a recycled row is whatever icon it showed
     * before.
     */
    private void setEventBackground(View view, String event) {
        if ("1".equals(event) || "2".equals(event) || "3".equals(event) || "12".equals(event)) {
            view.setBackgroundResource(DrawableResourceIds.livecenter_event_goal);
        } else if ("5".equals(event)) {
            view.setBackgroundResource(DrawableResourceIds.livecenter_event_yellow_card);
        } else if ("7".equals(event)) {
            view.setBackgroundResource(DrawableResourceIds.livecenter_event_two_yellow_card);
        } else if ("6".equals(event)) {
            view.setBackgroundResource(DrawableResourceIds.livecenter_event_red_card);
        } else if ("4".equals(event)) {
            view.setBackgroundResource(DrawableResourceIds.livecenter_event_enter);
        } else if ("9".equals(event)) {
            view.setBackgroundResource(DrawableResourceIds.livecenter_event_leave);
        }
    }
}
