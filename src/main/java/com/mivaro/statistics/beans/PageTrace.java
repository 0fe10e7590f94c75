/*
 * Holds a context string and a trace name for one page trace point, with a readable toString. Only
 * setTraceName is synchronized; the other accessors read and write without locking.
 */
package com.mivaro.statistics.beans;

/**
 * pagetrace打点数据
 */
public final class PageTrace {
    private String context;
    private String traceName;

    public String getContext() {
        return context;
    }

    public String getTraceName() {
        return traceName;
    }

    @Override
    public String toString() {
        return "PageTraceData{" + "context='" + context + '\'' + ", traceName='" + traceName + '\'' + '}';
    }

    public void setContext(String context) {
        this.context = context;
    }

    public synchronized void setTraceName(String traceName) {
        this.traceName = traceName;
    }
}
