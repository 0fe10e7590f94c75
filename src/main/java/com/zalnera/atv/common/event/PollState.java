package com.zalnera.atv.common.event;

import android.os.Handler;

/**
 * EventBus event carrying the state of a poll.
 */
public class PollState {
    public int position;
    public boolean running;
    public String message;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    /** Handler of the sending tile; the home screen reports the video state to it. */
    public Handler handler;
}
