/*
 * A process-wide repeating timer. schedule sets a listener and a first delay, and each tick then
 * calls the listener and posts itself again ten minutes later until schedule cancels it. All state
 * lives in one instance that is created on first use.
 */
package com.zalnera.atv.sports.suspenddata;

import android.os.Handler;
import android.os.Message;

public class TickScheduler {
    private int delayedMessageId = 0;
    /**
     * The no-argument Handler uses the looper of the thread that creates the instance, so ticks
     * run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (listener!=null) {
                listener.onTick();
            }
            // 10*60*1000 ms is ten minutes. Reusing the same what value lets removeMessages in
            // schedule cancel the whole chain.
            sendEmptyMessageDelayed(what,10*60*1000);
        }
    };

    public static TickScheduler getInstance(){
        return SingletonHolder.instance;
    }
    /**
     * Holder idiom: class loading creates the instance once, on the first getInstance call.
     */
    private static class SingletonHolder{
        private static final TickScheduler instance = new TickScheduler();
    }
    TickListener listener;

    public void schedule(TickListener listener,int delayed){
        // Cancels the pending tick first. A delay of zero or less cancels and drops the listener.
        handler.removeMessages(delayedMessageId);
        this.listener = delayed>0 ? listener : null;
        if (delayed>0) {
            handler.sendEmptyMessageDelayed(delayedMessageId,delayed);
        }
    }
    public interface TickListener{
        void onTick();
    }
}
