package com.zalnera.android.util;

import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;

/**
 * Runs background work of the ad SDK (logs, clock sync) on the shared pool of the player's SDK.
 */
public class ThreadPool {

    public static void add(Runnable runnable) {
        ThreadPoolUtil.execute(runnable);
    }
}
