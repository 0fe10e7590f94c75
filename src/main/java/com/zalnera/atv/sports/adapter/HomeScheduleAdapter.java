/*
 * Binds a schedule list and keeps it current by re-rendering near the next game boundary.
 * refreshSchedule redraws all items, then asks getNextGameDelay for the time until the nearest
 * future start or end time. It schedules a message for that delay plus three seconds. The nested
 * handler catches that message and calls refreshSchedule again, so the cycle repeats until no game
 * has a future start or end. Each bound holder receives the same HomeScheduleDataWrapper.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.activity.home.holder.HomeScheduleHolder;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.model.homenew.holder.HomeScheduleDataWrapper;
import com.zalnera.atv.sports.model.schedule.GameItem;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeScheduleAdapter extends BaseRecyclerAdapter {
    private HomeScheduleDataWrapper scheduleData;

    /**
     * Created with the adapter and shared across every refresh cycle, so one pending message at
     * most is kept alive by the removal in refreshSchedule.
     */
    private HomeScheduleHandler handler = new HomeScheduleHandler(this);

    public HomeScheduleAdapter(Context context, OnItemEventListener listener) {
        super(context, listener);
    }

    @Override
    public void onBindItem(ItemViewHolder holder, int position) {
        super.onBindItem(holder, position);
        if (holder instanceof HomeScheduleHolder) {
            ((HomeScheduleHolder) holder).setScheduleData(scheduleData);
        }
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new HomeScheduleHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_list_vip_schedule, parent, false));
    }

    public void setScheduleData(HomeScheduleDataWrapper scheduleData) {
        this.scheduleData = scheduleData;
    }

    /**
     * Holds the adapter weakly, so a pending delayed message does not keep it from being
     * collected; a message that arrives after collection is dropped.
     */
    static class HomeScheduleHandler extends Handler {
        private WeakReference<HomeScheduleAdapter> adapterRef;

        public HomeScheduleHandler(HomeScheduleAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adapterRef != null && adapterRef.get() != null) {
                adapterRef.get().refreshSchedule();
            }
        }
    }

    public void refreshSchedule() {
        // The base adapter's items are cast to GameItem, so this method must only be used when the
        // list holds schedule games.
        List<GameItem> items= (List<GameItem>) getItems();
        if (items != null) {
            notifyItemRangeChanged(0, items.size());
            // Clears any earlier pending refresh before scheduling a new one, so repeated calls do
            // not stack timers.
            handler.removeCallbacksAndMessages(null);
            long delay = getNextGameDelay(items);
            // A delay of 0 (a boundary right now) or -1 (nothing upcoming) ends the cycle; only a
            // strictly positive delay reschedules.
            if (delay > 0) {
                handler.sendMessageDelayed(handler.obtainMessage(), 3000 + delay);
            }
        }

    }

    public long getNextGameDelay(List<GameItem> list) {
        if (list == null) {
            return -1;
        }
        // Current time shifted by CacheUtil's pad, so delays are measured against the adjusted
        // clock rather than the raw device clock.
        long now = System.currentTimeMillis() + CacheUtil.getTimePad();
        long startMinDelay = -1;

        long endMinDelay = -1;
        for (GameItem item : list
        ) {
            // Past start times give a negative delay and are skipped, leaving -1 as the "none
            // found" marker.
            long delay = item.startTime - now;
            if (delay >= 0) {
                if (startMinDelay < 0 || startMinDelay >= delay) {
                    startMinDelay = delay;
                }
            }

            long endDelay = item.endTime - now;
            if (endDelay >= 0) {
                if (endMinDelay < 0 || endMinDelay >= endDelay) {
                    endMinDelay = endDelay;
                }
            }
        }


        // Example: now = 1000, game A starts 1500 and ends 5000, game B started 800 and ends 2000.
        // startMinDelay = 500 and endMinDelay = 1000, so this returns 500 and refreshSchedule
        // posts the next refresh at 3500 ms.
        if (startMinDelay == -1 && endMinDelay == -1) {
            return -1;
        } else if (startMinDelay >= 0 && endMinDelay == -1) {
            return startMinDelay;
        } else if (startMinDelay == -1 && endMinDelay >= 0) {
            return endMinDelay;
        } else {
            return Math.min(startMinDelay, endMinDelay);
        }
    }
}
