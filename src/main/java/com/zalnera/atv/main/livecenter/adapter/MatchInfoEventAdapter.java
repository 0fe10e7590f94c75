/*
 * Lists match events such as players, times and event icons in a RecyclerView, using either a
 * home-side or a guest-side row layout. The side is fixed when the adapter is constructed, and
 * getItemViewType returns it for every position, so all rows of one adapter share a layout.
 * setData swaps in the caller's list and refreshes the view. Even positions get a faint tinted
 * background and odd positions are transparent, striping the rows.
 */
package com.zalnera.atv.main.livecenter.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.MatchEventBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.R;

import java.text.MessageFormat;
import java.util.List;

public class MatchInfoEventAdapter extends RecyclerView.Adapter<MatchInfoEventAdapter.BaseEventViewHolder> {
    public static final int EVENT_TYPE_HOME = 1;
    public static final int EVENT_TYPE_GUEST = 2;
    private List<MatchEventBean.DataBean.MatchEvent.MatchEventDataBean.EventListBean>eventListBeanList;
    /**
     * Side chosen at construction; EVENT_TYPE_HOME selects the home layout and any other value
     * selects the guest layout.
     */
    private int type;

    public MatchInfoEventAdapter(int type) {
        this.type = type;
    }

    public void setData(List<MatchEventBean.DataBean.MatchEvent.MatchEventDataBean.EventListBean> eventListBeanList){
        // Keeps the caller's list itself, so later changes to it show up on the next bind; null
        // gives an empty list.
        this.eventListBeanList = eventListBeanList;
        notifyDataSetChanged();
    }
    @Override
    public MatchInfoEventAdapter.BaseEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseEventViewHolder eventHolder = null;
        View view;
        if (viewType == EVENT_TYPE_HOME){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.livecenter_item_event_home, parent, false);
            SizeUtil.getInstance(parent.getContext()).resetViewWithScale(view);
            eventHolder = new HomeEventViewHolder(view);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.livecenter_item_event_guest, parent, false);
            SizeUtil.getInstance(parent.getContext()).resetViewWithScale(view);
            eventHolder = new GuestEventViewHolder(view);
        }
        return eventHolder;
    }

    @Override
    public void onBindViewHolder(MatchInfoEventAdapter.BaseEventViewHolder holder, int position) {
        // Rows 0, 2, 4… get the tint and rows 1, 3, 5… are transparent; the else branch resets
        // recycled views that were tinted before.
        if (position % 2 == 0){
            holder.itemView.setBackgroundColor(Color.parseColor("#11ffffff"));
        }else{
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.playerNumber.setText(eventListBeanList.get(position).getEventPlayerNum());
        holder.playerName.setText(eventListBeanList.get(position).getEventPlayerName());
        // In MessageFormat a doubled apostrophe prints one apostrophe, so an event time of 35 is
        // shown as 35'.
        holder.eventTime.setText(MessageFormat.format("{0}''", eventListBeanList.get(position).getEventTime()));
        handleEventType(holder.eventType, eventListBeanList.get(position).getEvent());
    }

    @Override
    public int getItemCount() {
        return eventListBeanList != null ? eventListBeanList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    /**
     * Holds the four child views common to both sides; each subclass assigns them from its own
     * layout's ids.
     */
    class BaseEventViewHolder extends RecyclerView.ViewHolder{
        TextView playerNumber;
        TextView playerName;
        TextView eventTime;
        View eventType;

        BaseEventViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HomeEventViewHolder extends BaseEventViewHolder{

        HomeEventViewHolder(View itemView) {
            super(itemView);
            playerNumber = (TextView)itemView.findViewById(R.id.livecenter_item_event_home_tv_number);
            playerName = (TextView)itemView.findViewById(R.id.livecenter_item_event_home_tv_name);
            eventTime = (TextView)itemView.findViewById(R.id.livecenter_item_event_home_tv_time);
            eventType = itemView.findViewById(R.id.livecenter_item_event_home_tv_type);
        }
    }

    class GuestEventViewHolder extends BaseEventViewHolder{

        GuestEventViewHolder(View itemView) {
            super(itemView);
            playerNumber = (TextView)itemView.findViewById(R.id.livecenter_item_event_guest_tv_number);
            playerName = (TextView)itemView.findViewById(R.id.livecenter_item_event_guest_tv_name);
            eventTime = (TextView)itemView.findViewById(R.id.livecenter_item_event_guest_tv_time);
            eventType = itemView.findViewById(R.id.livecenter_item_event_guest_tv_type);
        }
    }
    /**
     * Sets the icon background from the event code; codes "1", "2", "3" and "12" share one
     * drawable. Any code not listed, including null, sets nothing, so the view keeps the
     * background it already had.
     */
    private void handleEventType(View eventTypeView, String type){
        if("1".equals(type) || "2".equals(type) || "3".equals(type) || "12".equals(type)){
            eventTypeView.setBackgroundResource(R.drawable.livecenter_event_goal);
        }else if("5".equals(type)){
            eventTypeView.setBackgroundResource(R.drawable.livecenter_event_yellow_card);
        }else if("7".equals(type)){
            eventTypeView.setBackgroundResource(R.drawable.livecenter_event_two_yellow_card);
        }else if("6".equals(type)){
            eventTypeView.setBackgroundResource(R.drawable.livecenter_event_red_card);
        }else if("4".equals(type)){
            eventTypeView.setBackgroundResource(R.drawable.livecenter_event_enter);
        }else if("9".equals(type)){
            eventTypeView.setBackgroundResource(R.drawable.livecenter_event_leave);
        }
    }
}
