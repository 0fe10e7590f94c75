/*
 * Exposes the process's current memory use as a property computed from android.os.Debug each time
 * it is read.
 */
package com.ixraren.base.debug;

import android.os.Debug;
import android.os.Parcelable;

import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertySet;

public class SystemDebugInfo extends PropertySet {
    public static final PropKey<Long> PROP_CURRENT_MEMORY_USE = new PropKey<>("memory usage");
    public static final Parcelable.Creator<SystemDebugInfo> CREATOR = PropertySetCreator.get(SystemDebugInfo.class);

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E> E getProp(PropKey<E> key) {
        Long mem = null;
        if (key == PROP_CURRENT_MEMORY_USE) {
            Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memInfo);
            mem = (long)memInfo.getTotalPss();
        }
        return (E)mem;
    }
}
