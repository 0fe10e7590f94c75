/*
 * Shows the current date or time as text and refreshes it on a Handler loop. The date_format
 * attribute picks one of four formats, each with its refresh interval, when the view is built.
 * Attaching or becoming visible starts the loop, and detaching or any non-visible state stops it.
 * A static TickTask reposts itself on each tick and reaches the view through a weak reference, so
 * a queued tick does not hold the view strongly.
 */
package com.zalnera.atv.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.atv.common.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimerView extends AppCompatTextView {

    private final Handler handler = new Handler();

    private TickTask tickTask = null;
    /**
     * 0 is also what unknown values fall back to; see the switch in TickTask.
     */
    private int dateFormatType = 0;

    public TimerView(Context context) {
        super(context);
        initAttributes(context, null);
    }


    public TimerView(Context context, @Nullable android.util.AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TimerView(Context context, @Nullable android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTicking();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTicking();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startTicking();
        } else {
            stopTicking();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // This only stops the loop; ticking starts again only through attach, a visibility change
        // to VISIBLE, or an explicit startTicking call.
        if (visibility != VISIBLE) {
            stopTicking();
        }
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimerView);
            // Must be read before the TickTask is built below, since its constructor picks the
            // format and interval from this value.
            dateFormatType = typedArray.getInt(R.styleable.TimerView_date_format, 0);
            typedArray.recycle();
        }

        tickTask = new TickTask(this);
    }

    public void startTicking() {
        if (handler != null) {
            // Clearing first keeps attach and visibility callbacks, which can both call this
            // method, from stacking two loops. The first tick then runs after 100 ms.
            handler.removeCallbacksAndMessages(null);
            if (tickTask != null) {
                handler.postDelayed(tickTask, 100);
            }
        }
    }

    public void stopTicking() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private static class TickTask implements Runnable {

        @Override
        public void run() {
            try {
                final TimerView timerView = timerRef.get();
                if (timerView != null && timerView.handler != null) {
                    // Rescheduling comes before formatting, so the loop keeps running even if
                    // setting the text throws.
                    timerView.handler.postDelayed(this, intervalMillis);
                    date.setTime(System.currentTimeMillis());
                    timerView.setText(formatter.format(date));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * These defaults equal case 0, and they remain if the view is already gone when the
         * constructor runs.
         */
        private SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        private Date date = new Date();
        private long intervalMillis = 1000;


        private TickTask(TimerView timer) {
            timerRef = new WeakReference<TimerView>(timer);

            final TimerView timerView = timerRef.get();
            if (timerView != null) {
                switch (timerView.dateFormatType) {
                    case 1:
                        // With a 30 second interval, the minute shown can lag by up to 30 seconds:
                        // a tick at 10:15:50 shows 10:15, and the next one, at 10:16:20, shows
                        // 10:16.
                        intervalMillis = 30000;
                        formatter = new SimpleDateFormat("MM月dd日 HH:mm");
                        break;
                    case 2:
                        intervalMillis = 1000;
                        formatter = new SimpleDateFormat("HH:mm:ss");
                        break;
                    case 3:
                        intervalMillis = 30000;
                        formatter = new SimpleDateFormat("HH:mm");
                        break;
                    case 0:
                    default:
                        intervalMillis = 1000;
                        formatter = new SimpleDateFormat("MM月dd日 HH:mm:ss");
                        break;
                }
            }

        }

        private final WeakReference<TimerView> timerRef;
    }
}
