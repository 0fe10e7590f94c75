/*
 * Text view that shows a download rate, sampling PlayerUtils.getTrafficKb once a second on a Timer
 * thread while it is attached to a window. Each tick divides the traffic change by the elapsed
 * time, formats it as KB/s or MB/s, and posts the text to the view's thread. Attaching starts the
 * timer and detaching stops it.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zalnera.atv.player.definition.PlayerUtils;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadSpeedView extends AppCompatTextView {
    /**
     * Baseline for the next sample; reset in startTimer and updated after each tick.
     */
    private long lastBytes = 0;
    private long lastTime = 0;

    TimerTask timerTask;
    Timer timer;
    public DownloadSpeedView(Context context) {
        super(context);
        initColor();
    }
    private void updateSpeed(){
        long currBytes = PlayerUtils.getTrafficKb();
        long currTime = System.currentTimeMillis();

        long difftime = currTime - lastTime;
        long speed = 0;
        if (difftime != 0) {
            // Example: 512 KB over 1000 ms gives 512, shown as "512 KB/s"; 2048 KB gives "2.0
            // MB/s". Zero elapsed time leaves the speed at 0.
            speed = 1000 * (currBytes - lastBytes) / difftime;
        }
        String speedText = "";
        if (speed >= 1000) {
            speedText = new DecimalFormat("0.0").format(speed / 1024.0) + " MB/s";
        } else {
            speedText = speed + " KB/s";
        }

        lastTime = currTime;
        lastBytes = currBytes;
        String finalSpeed = speedText;
        // updateSpeed runs on the timer thread, so setText is posted.
        post(new Runnable() {
            @Override
            public void run() {
                setText(finalSpeed);
            }
        });


    }
    public void startTimer() {
        // Sets the baseline so the first tick measures from this moment.
        lastBytes = PlayerUtils.getTrafficKb();
        lastTime = System.currentTimeMillis();

        // Cancels any earlier timer so repeated starts leave one running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                updateSpeed();
            }
        };
        timer = new Timer();
        // First run immediately, then every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }
    public void initColor(){
        // ARGB string with alpha E6, a mostly opaque white.
        setTextColor(Color.parseColor("#E6FFFFFF"));
    }
    public DownloadSpeedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initColor();
    }

    public DownloadSpeedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColor();
    }
}
