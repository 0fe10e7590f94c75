/*
 * Lazily created singleton list of weakly held drawables, so being listed never keeps a drawable
 * from garbage collection.
 */
package com.zalnera.atv.common.shadow.focus;

import com.zalnera.atv.common.shadow.drawable.ShadowDrawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the shadow drawables that FocusHelper created for views without an extra layout, without
 * keeping their views alive.
 */
public class ShadowDrawableManager {

    private final List<WeakReference<ShadowDrawable>> drawables = new ArrayList<>();

    private static class InstanceHolder {
        private static final ShadowDrawableManager instance = new ShadowDrawableManager();
    }

    public static ShadowDrawableManager getInstance() {
        return InstanceHolder.instance;
    }

    private ShadowDrawableManager() {
    }

    /**
     * Synchronized so pruning and appending from different threads cannot corrupt the list.
     * Cleared references are removed first, keeping growth bounded by live drawables. Adding the
     * same drawable twice stores it twice.
     */
    public synchronized void add(ShadowDrawable drawable) {
        Iterator<WeakReference<ShadowDrawable>> it = drawables.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        drawables.add(new WeakReference<>(drawable));
    }
}
