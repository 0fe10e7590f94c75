/*
 * Keeps up to ten ContextThemeWrapper objects keyed by style id and evicts the least recently used
 * one.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;
import android.util.LruCache;
import android.view.ContextThemeWrapper;

import com.zalnera.atv.common.StyleRes2;

/**
 * Context和StyleRes资源为强关联关系，为了防止重复创建ContextThemeWrapper对象，特为其做缓存
 */
public class ThemeWrapperCache {
    private LruCache<Integer,ContextThemeWrapper> themeCache = new LruCache<>(10);

    public ContextThemeWrapper getThemedContext(Context context, int styleId) {
        ContextThemeWrapper wrapper = themeCache.get(styleId);
        // A cached wrapper is reused only when its base context is the very same object. A
        // different context replaces the entry for that style.
        if (wrapper == null || wrapper.getBaseContext() != context) {
            wrapper = new ContextThemeWrapper(context,styleId);
            themeCache.put(styleId,wrapper);
        }

        return wrapper;
    }

    public ContextThemeWrapper getDefaultThemedContext(Context context) {
        return getThemedContext(context, StyleRes2.CommonTB6CardTheme);
    }
}
