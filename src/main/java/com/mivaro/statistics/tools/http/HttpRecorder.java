/*
 * Keeps one HTTP measurement per thread. The constructor binds each new recorder to a
 * thread-local, and getCurrent returns that recorder or creates one. finish stamps the end time
 * only once. flush then hands the entry on and clears the thread's slot, but only after finish has
 * run.
 */
package com.mivaro.statistics.tools.http;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.StatisticsUtils;

public final class HttpRecorder {

    static final class State {
        public final static int STATE_NEW = 1;
        public final static int STATE_STARTED = STATE_NEW + 1;
        public final static int STATE_ENDED = STATE_NEW + 2;

        protected State() {
        }
    }

    protected HttpRecorder() {
        current.set(this);
    }

    public static void removeCurrent() {
        current.remove();
    }

    public static boolean hasNoCurrent() {
        return current.get() == null;
    }

    public static HttpRecorder getCurrent() {
        HttpRecorder rec = current.get();
        if (rec == null) {
            // The constructor stores the new recorder in the thread-local, so later calls on this
            // thread return the same one.
            rec = new HttpRecorder();
        }
        return rec;
    }

    protected static final ThreadLocal<HttpRecorder> current = new ThreadLocal<>();
    private int state = State.STATE_NEW;

    private boolean isEnded() {
        // Equivalent to state >= STATE_ENDED (3), so STATE_NEW (1) and STATE_STARTED (2) count as
        // not ended.
        return this.state - 1 >= State.STATE_ENDED - 1;
    }

    public final synchronized void flush() {
        // Before finish this does nothing, and the recorder stays bound to the thread.
        if (isEnded()) {
            if (!StatisticsUtils.shouldDiscard(getEntry())) {
                SNInstrumentation.SyncHttpList(getEntry());
            }
            current.remove();
        }
    }

    private HttpInformationEntry entry;

    public final HttpInformationEntry getEntry() {
        if (entry == null) {
            entry = new HttpInformationEntry();
        }
        return entry;
    }

    public final void finish() {
        if (!isEnded()) {
            state = State.STATE_ENDED;
            getEntry().setEndTime(StatisticsUtils.currentTime());
        }
    }
}
