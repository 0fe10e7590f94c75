/*
 * An image badge that shows a program's state from its start and end times: hidden before the
 * start, a live badge during it, and a lookback or live badge after it. Each setStatus call stores
 * its arguments, cancels any pending recheck, and may post autoChangeStatus to recheck at the
 * start or end time. It keeps an optional time label's visibility in step.
 */
package com.zalnera.androidxl.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.utils.DateFormatUtil;

import java.lang.ref.WeakReference;

/**
 * 01.isLiveGroup为true则显示为直播状态
 * 02.如非直播且已经过去指定的时间时,其状态为回看
 * 03.如果当前状态未结束且有结束时间则定时改变状态为回看
 */
public class ShowStatusView extends ImageView {
    /**
     * The two pre-start values differ only in the status they report; both leave the badge hidden.
     */
    public final static int SHOW_STATUS_UNAPPOINTMENTED=0;
    public final static int SHOW_STATUS_APPOINTMENTED=1;
    public final static int SHOW_STATUS_LIVE=2;
    public final static int SHOW_STATUS_LOOKBACK=3;

    private int currentStatus;
    private long startTime,endTime;
    private boolean isAppointmented,isLiveGroup;
    /**
     * Held weakly, so a pending recheck does not keep the label alive; a recheck gets null once
     * the label is collected.
     */
    private WeakReference<View> timeView = new WeakReference<>(null);

    public ShowStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentStatus(){
    	return currentStatus;
    }
    
    public void setStatus(long startTime, long endTime, boolean isAppointmented, boolean isLiveGroup){
    	setStatus(startTime, endTime, isAppointmented, isLiveGroup,null);
    }
    
    public void setStatus(long startTime, long endTime, boolean isAppointmented,boolean isLiveGroup, View timeView){
    	setStatus(startTime, endTime, isAppointmented, isLiveGroup,timeView,false);
    }
    
    private final Runnable autoChangeStatus = new Runnable() {
        @Override
        public void run() {
            // Passing autoRun as true keeps the stored label reference instead of replacing it.
            setStatus(startTime, endTime, isAppointmented, isLiveGroup, timeView.get(), true);
        }
    };

    private void setStatus(long startTime, long endTime, boolean isAppointmented,boolean isLiveGroup, View timeView, boolean autoRun){
        // Cancelling first leaves at most one recheck pending, so a new call replaces the old
        // schedule.
        removeCallbacks(autoChangeStatus);
        if(!autoRun){
            this.timeView = new WeakReference<>(timeView);
        }
        this.startTime=startTime;
        this.endTime=endTime;
        this.isAppointmented=isAppointmented;
        this.isLiveGroup=isLiveGroup;
        // Missing or reversed times hide the badge and schedule nothing; the previous
        // currentStatus is kept.
        if(startTime<=0||endTime<=0||endTime<=startTime){
            setVisibility(GONE);
            return;
        }
        long currentTime=DateFormatUtil.getCurrentTimeMillis();
        if(currentTime<startTime){                      //未开始
            // This is the parameter, not the weak field.
            if(timeView!=null){
                timeView.setVisibility(View.VISIBLE);
            }
            if(isAppointmented){
                currentStatus=SHOW_STATUS_APPOINTMENTED;
                setVisibility(GONE);
            }else{
                currentStatus=SHOW_STATUS_UNAPPOINTMENTED;
                setVisibility(GONE);
            }
            // A recheck is posted only when the start comes before the value getNextDayMills
            // returns for the current server date. For example, now at 09:30 and a start at 10:00
            // posts a recheck in 30 minutes.
            long diffCurrentDay=DateFormatUtil.getNextDayMills(DateFormatUtil.getServerTimeDate(currentTime));
            if(startTime<diffCurrentDay){                //非第二天开始
                postDelayed(autoChangeStatus, startTime - currentTime);
            }
        } else if(currentTime>endTime){                                 //已结束
            if(timeView!=null){
                timeView.setVisibility(View.GONE);
            }
            currentStatus=SHOW_STATUS_LOOKBACK;
            if(getVisibility()!=View.VISIBLE){
                setVisibility(View.VISIBLE);
            }
            // Live-group programs keep the live drawable even after their end time.
            if(isLiveGroup){
                setBackgroundResource(R.drawable.livehall_status_live);
            }else{
                setBackgroundResource(R.drawable.livehall_status_lookback);
            }
        } else{                                                         //直播
            if(timeView!=null){
                timeView.setVisibility(View.GONE);
            }
            currentStatus=SHOW_STATUS_LIVE;
            if(getVisibility()!=View.VISIBLE){
                setVisibility(View.VISIBLE);
            }
            setBackgroundResource(R.drawable.livehall_status_live);
            // Only programs outside a live group get a recheck at the end time.
            if(!isLiveGroup){
                postDelayed(autoChangeStatus, endTime - currentTime);
            }
        }
    }
}
