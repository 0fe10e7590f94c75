package com.zalnera.atv.common.utils;

import android.content.Context;
import android.util.LruCache;
import android.view.ContextThemeWrapper;

import com.zalnera.atv.common.R;

/**
 * Used ContextThemeWrapper & LruCache for card theme.
 */

public class CardViewPool {

    /**
     * Keyed by style id only, at most 10 entries. A call with another context replaces the
     * wrapper of that style.
     */
    private LruCache<Integer, ContextThemeWrapper> mLruCache;

    public CardViewPool() {

        mLruCache = new LruCache<>(10);

    }

    public ContextThemeWrapper obtainContextThemeWrapper(Context context, int themeStyleId) {
        ContextThemeWrapper wrapper = mLruCache.get(themeStyleId);

        if (wrapper == null || wrapper.getBaseContext() != context) {
            wrapper = new ContextThemeWrapper(context, themeStyleId);
            mLruCache.put(themeStyleId, wrapper);
        }

        return wrapper;
    }

    public ContextThemeWrapper obtainDefaultThemeWrapper(Context context) {
        // The default style is the same one that card 1 uses.
        return obtainContextThemeWrapper(context, R.style.CommonTB6CardTheme);
    }

}
