/*
 * Binds a list of GameItem rows and re-binds them on a timer, so rows are refreshed shortly after
 * the next game start or end time passes. refreshCompetitionList marks every row changed and
 * clears any pending timer message. It then asks getRefreshTime for the delay to the nearest
 * future start or end and posts a delayed message to CustomHandler. CustomHandler calls
 * refreshCompetitionList again, so the loop reschedules itself until no future time is left. On
 * bind, each HomeVipScheduleListHolder receives the wrapper data stored by setWraperData.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.home.holder.HomeVipScheduleListHolder;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.model.homenew.holder.HomeScheduleDataWrapper;
import com.ixraren.tvsports.model.schedule.GameItem;

import java.lang.ref.WeakReference;
import java.util.List;

public class VipScheduleAdapter extends BaseRecyclerAdapter<GameItem, BaseRecyclerViewHolder> {

    private static String TAG = VipScheduleAdapter.class.getSimpleName();
    private HomeScheduleDataWrapper wrapperData;
    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that builds the adapter.
     */
    private CustomHandler timerHandler = new CustomHandler(this);

    static class CustomHandler extends Handler {
        /**
         * Weak reference, so a queued delayed message does not keep the adapter alive; once the
         * adapter is collected the message does nothing.
         */
        private WeakReference<VipScheduleAdapter> mContextWeakRef;

        public CustomHandler(VipScheduleAdapter vipScheduleAdapter) {
            mContextWeakRef = new WeakReference<>(vipScheduleAdapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mContextWeakRef != null && mContextWeakRef.get() != null) {
                mContextWeakRef.get().refreshCompetitionList();
            }
        }
    }

    public VipScheduleAdapter(Context context, ItemEventListener onItemListener) {
        super(context, onItemListener);
    }


    @Override
    public BaseRecyclerViewHolder<GameItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeVipScheduleListHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_vip_schedule, parent, false));
    }

    @Override
    public void onBindInvokingChild(BaseRecyclerViewHolder baseRecyclerViewHolder, int position) {
        super.onBindInvokingChild(baseRecyclerViewHolder, position);
        // Only this holder type receives the wrapper data; other holders are bound by the base
        // class alone.
        if (baseRecyclerViewHolder instanceof HomeVipScheduleListHolder) {
            ((HomeVipScheduleListHolder) baseRecyclerViewHolder).setWraperData(wrapperData);
        }
    }

    /**
     * Stored only; rows already on screen get the new wrapper on their next bind.
     */
    public void setWraperData(HomeScheduleDataWrapper wraperData) {
        this.wrapperData = wraperData;
    }

    public void refreshCompetitionList() {
        List<GameItem> scheduleGames = getItems();
        if (scheduleGames == null) {
            return;
        }
        // Re-binds every row, so any time-dependent state is recomputed against the current clock.
        notifyItemRangeChanged(0, scheduleGames.size());
        // Drops every earlier queued refresh, so repeated calls leave at most one pending timer.
        timerHandler.removeCallbacksAndMessages(null);
        long refreshTime = getRefreshTime(scheduleGames);
        if (refreshTime > 0) {
            // A 3000 ms margin is added so the refresh lands after the boundary has passed; next
            // start in 60000 ms gives a message in 63000 ms. A result of 0 or -1 posts nothing,
            // which ends the loop until the next external call.
            timerHandler.sendMessageDelayed(timerHandler.obtainMessage(), refreshTime + 3 * 1000);
        }
    }

    /**
     * Returns the milliseconds until the nearest start or end time that is not yet past, or -1 for
     * a null list, an empty list or when every time is already past.
     */
    public long getRefreshTime(List<GameItem> scheduleGames) {
        if (scheduleGames == null) {
            return -1;
        }
        // The current time is shifted by CacheUtil.getTimePad() before it is compared with the
        // item times.
        long nowTime = System.currentTimeMillis() + CacheUtil.getTimePad();
        long startTime = -1, endTime = -1;
        for (GameItem item : scheduleGames) {
            // Negative differences are times already passed and are skipped; the smallest
            // non-negative one is kept.
            long startTempTime = item.startTime - nowTime;
            if (startTempTime >= 0) {
                if (startTime < 0) {
                    startTime = startTempTime;
                } else if (startTime >= startTempTime) {
                    startTime = startTempTime;
                }
            }
            long endTempTime = item.endTime - nowTime;
            if (endTempTime >= 0) {
                if (endTime < 0) {
                    endTime = endTempTime;
                } else if (endTime >= endTempTime) {
                    endTime = endTempTime;
                }
            }
        }
        // Combines the two minima: start in 5000 and end in 2000 gives 2000, only an end in 7000
        // gives 7000, and neither gives -1.
        if (startTime == -1 && endTime == -1) {
            startTime = -1;
        } else if (startTime >= 0 && endTime == -1) {
            // 有开始，无结束
            startTime = startTime;
        } else if (startTime == -1 && endTime >= 0) {
            startTime = endTime;
        } else {
            // 都有
            startTime = Math.min(startTime, endTime);
        }
        return startTime;
    }
}
