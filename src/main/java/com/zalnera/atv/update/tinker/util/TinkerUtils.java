package com.zalnera.atv.update.tinker.util;

import android.app.Application;

/**
 * Gives the real Application behind the Tinker ApplicationLike that TinkerManager was handed at
 * start.
 */
public class TinkerUtils {
    private static final TinkerUtils INSTANCE = new TinkerUtils();

    public static TinkerUtils getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return TinkerManager.getTinkerApplicationLike() == null ? null
                : TinkerManager.getTinkerApplicationLike().getApplication();
    }
}
