package com.ixraren.base.prop;

import android.os.Binder;

/**
 * A set kept apart for each calling process: a set whose class implements {@link I} is wrapped by
 * the local property manager, so that what one caller (by uid, see {@link Binder#getCallingUid})
 * writes is what that caller reads back, while the shared set takes every write.
 */
public class CallingPropertySet extends RespectivePropertySet {

    /** Marks a property set to be kept per calling process. */
    public static interface I {
    }

    public static PropertySet wrap(PropertySet impl) {
        return impl == null ? null : new CallingPropertySet(impl);
    }

    protected CallingPropertySet(PropertySet impl) {
        super(impl);
    }

    @Override
    protected Object[] getContexts() {
        return new Object[] { Binder.getCallingUid() };
    }
}
