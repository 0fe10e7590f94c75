/*
 * Plain holder of public mutable fields for refresh timing, readiness, a tag, retry counts and a
 * Handler.
 */
package com.zalnera.atv.sports.k;

import android.os.Handler;

public class RefreshState {

    public int interval;

    public int delay;

    public boolean ready;

    public String tag = "";

    public int retryCount;

    public int maxRetries ;

    public Handler handler;
}
