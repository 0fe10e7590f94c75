/*
 * Schedules per-item timers on a Handler so that a HomeBean's timeState is recomputed when its
 * match starts or ends. addRefreshTask picks the start or end time based on the current state.
 * refreshState then posts a task for that moment plus 5 s. The task recomputes the state, tells
 * the listener and schedules again while the state is 1, 2 or 3. clear cancels every pending task
 * for all beans.
 */
package com.ixraren.tvsports.common;

import android.os.Handler;
import android.text.format.DateUtils;

import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.home.HomeBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 计时刷新
 */
public class LiveRefresher {
    /**
     * An extra 5 s added to each delay so the recheck runs after the boundary has passed.
     */
    private static final int DELT_DELT_TIME = 5 * 1000;
    private LiveRefreshListener mListener;
    /**
     * Built with the no-argument constructor, so tasks post to the looper of the thread that
     * created this LiveRefresher, and the listener runs on that thread.
     */
    private Handler mHandler = new Handler();


    public LiveRefresher(LiveRefreshListener listener) {
        this.mListener = listener;
    }

    public void clear() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void addRefreshTask(HomeBean bean) {
        TLog.d("addRefreshTask() layout_type = " + bean.layout_type + "; start = " + bean.start_time + "; end = " + bean.end_time + "; timeState = " + bean.timeState);

        // States 4 and 5, and any other value, schedule nothing.
        switch (bean.timeState) {
            case 1:
            case 2: {
                long start = getTimeStamp(bean.start_time);
                // For example, a start of 20:00 with a server time of 19:30 gives 1,800,000 ms, so
                // the task is posted at 1,805,000 ms.
                refreshState(bean, start - CacheUtil.realCurrentTimeMillis());
            }
            break;
            case 3:
                long end = getTimeStamp(bean.end_time);
                refreshState(bean, end - CacheUtil.realCurrentTimeMillis());
                break;
        }
    }

    private void refreshState(final HomeBean bean, long delta) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int count = getTimeState(bean);
                bean.timeState = count;
                if (mListener != null) mListener.onLiveRefresh(bean);
                // Re-arming keeps the bean tracked until it reaches 4 or 5. A bean at state 1
                // rechecks at its start time and can go straight to 3.
                if (count == 1 || count == 2 || count == 3) {
                    addRefreshTask(bean);
                }
            }
        }, DELT_DELT_TIME + delta);
    }

    private int getTimeState(HomeBean bean) {
        int result;
        long start = getTimeStamp(bean.start_time);
        long end = getTimeStamp(bean.end_time);
        long curr = CacheUtil.realCurrentTimeMillis();

        if (curr < start) {
            // Before the start, 2 means the start falls today and 1 means any later day.
            result = DateUtils.isToday(start) ? 2 : 1;
        } else if (start <= curr && end >= curr) {
            result = 3;
        } else if (curr > end) {
            // After the end, the result depends only on whether vod_id is 0.
            result = (bean.vod_id == 0 ? 5 : 4);
        } else {
            result = 1;
        }

        return result;
    }

    private long getTimeStamp(String time) {
        long stamp = 0;
        try {
            // Times are parsed in the device's default time zone. A failed parse returns 0, which
            // makes delays computed from it negative, so the post is not delayed.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = format.parse(time);
            stamp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stamp;
    }

    public interface LiveRefreshListener {
        void onLiveRefresh(HomeBean bean);
    }
}
