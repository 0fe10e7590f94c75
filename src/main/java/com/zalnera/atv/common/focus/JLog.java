package com.zalnera.atv.common.focus;

import com.zalnera.atv.common.log.Logger2;

/**
 * Short-named logger of the live-centre and player code: d logs in debug level, e always.
 */
public class JLog {

    public static void d(String msg) {
        Logger2.debug(msg);
    }

    public static void e(String msg) {
        Logger2.error(msg);
    }

    public static void e(String msg, Throwable e) {
        Logger2.error(msg, e);
    }
}
