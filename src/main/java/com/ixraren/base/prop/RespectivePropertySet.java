/*
 * Keeps a separate property set per context object alongside a shared wrapped set. Writes go to
 * the set of each active context, created on demand, and then to the shared set. Reads take the
 * first active context that already has its own set and fall back to the shared set. Active
 * contexts come from getContexts, which returns none here, so unless a subclass overrides it every
 * call acts on the shared set alone. Per-context sets travel through a Parcel after the superclass
 * data, and assign copies them between instances.
 */
package com.ixraren.base.prop;

import android.os.Parcel;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.util.reflect.ClassWrapper;

import java.util.HashMap;
import java.util.Map;

public class RespectivePropertySet extends ProxyPropertySet {
    private static final String TAG = "RespectivePropertySet";

    /**
     * Keyed by context object; lookup, creation and removal synchronize on this map.
     */
    private Map<Object, PropertySet> mSets = new HashMap<Object, PropertySet>();

    public static PropertySet unwrap(PropertySet set) {
        return set instanceof RespectivePropertySet ? ((RespectivePropertySet) set).getImpl() : set;
    }

    /**
     * Reads in the same order writeToParcel writes: superclass state, a count, then each key
     * followed by its set.
     */
    protected RespectivePropertySet(Parcel source) {
        super(source);

        int n = source.readInt();
        ClassLoader loader = getClass().getClassLoader();
        for (int i = 0; i < n; i++) {
            Object key = source.readValue(loader);
            PropertySet val = (PropertySet) PropValue.readValueFromParcel(source);
            mSets.put(key, val);
        }
    }

    protected RespectivePropertySet(PropertySet impl) {
        super(impl);
    }

    public PropertySet getRespectiveSet() {
        // The earliest context in the array that holds a set wins.
        Object[] ctxs = getContexts();
        for (Object ctx : ctxs) {
            PropertySet s = getRespectiveSet(ctx, false);
            if (s != null) {
                return s;
            }
        }
        return getImpl();
    }

    @Override
    public <E> void setProp(PropMutableKey<E> key, E value) {
        // Example: with contexts a and b and neither having a set, both sets are created and each
        // receives the value, then the shared set does.
        Object[] ctxs = getContexts();
        for (Object ctx : ctxs) {
            getRespectiveSet(ctx, true).setProp(key, value);
        }
        super.setProp(key, value);
    }

    @Override
    public <E> void setProp(String key, E value) {
        Object[] ctxs = getContexts();
        for (Object ctx : ctxs) {
            getRespectiveSet(ctx, true).setProp(key, value);
        }
        super.setProp(key, value);
    }

    @Override
    public void setProp(String key, String value) {
        Object[] ctxs = getContexts();
        for (Object ctx : ctxs) {
            getRespectiveSet(ctx, true).setProp(key, value);
        }
        super.setProp(key, value);
    }

    @Override
    public <E> E getProp(PropKey<E> key) {
        // Contexts without a set are skipped rather than created; if a has a set it answers even
        // when b holds a different value.
        Object[] ctxs = getContexts();
        for (Object ctx : ctxs) {
            PropertySet s = getRespectiveSet(ctx, false);
            if (s != null)
                return s.getProp(key);
        }
        return super.getProp(key);
    }

    @Override
    public <E> E getProp(String key, E def) {
        Object[] ctxs = getContexts();
        for (Object ctx : ctxs) {
            PropertySet s = getRespectiveSet(ctx, false);
            if (s != null)
                return s.getProp(key, def);
        }
        return super.getProp(key, def);
    }

    @Override
    public String getProp(String key) {
        Object[] ctxs = getContexts();
        for (Object ctx : ctxs) {
            PropertySet s = getRespectiveSet(ctx, false);
            if (s != null)
                return s.getProp(key);
        }
        return super.getProp(key);
    }

    @Override
    public void assign(PropertySet other) {
        // Another respective set's per-context sets are merged into this one's by context key,
        // creating missing ones, and then only its shared set is assigned to this shared set.
        if (other instanceof RespectivePropertySet) {
            Map<Object, PropertySet> sets = ((RespectivePropertySet) other).mSets;
            for (Map.Entry<Object, PropertySet> e : sets.entrySet()) {
                getRespectiveSet(e.getKey(), true).assign(e.getValue());
            }
            other = ((RespectivePropertySet) other).getImpl();
        } else {
            // A plain set is copied into the set of every active context as well as into the
            // shared one.
            Object[] ctxs = getContexts();
            for (Object ctx : ctxs) {
                getRespectiveSet(ctx, true).assign(other);
            }
        }
        super.assign(other);
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        super.writeToParcel(dest, parcelableFlags);

        dest.writeInt(mSets.size());
        for (Map.Entry<Object, PropertySet> e : mSets.entrySet()) {
            dest.writeValue(e.getKey());
            PropValue.writeValueToParcel(dest, e.getValue(), parcelableFlags | 0x100);
        }
    }

    /**
     * With set false this only looks up; with true a missing entry is created and stored while the
     * lock is held.
     */
    protected PropertySet getRespectiveSet(Object ctx, boolean set) {
        synchronized (mSets) {
            PropertySet s = mSets.get(ctx);
            if (s == null && set)
                s = createRespectiveSet(ctx);
            return s;
        }
    }

    protected PropertySet createRespectiveSet(Object ctx) {
        PropertySet s = null;
        if (getImpl() instanceof I) {
            s = ((I) getImpl()).createRespectiveSet(ctx);
            mSets.put(ctx, s);
        } else {
            try {
                Class<? extends PropertySet> javaClass = myClass().getJavaClass();
                ClassWrapper<? extends PropertySet> wrapClass = ClassWrapper.wrap(javaClass);
                if (wrapClass.hasConstructor(javaClass)) {
                    s = wrapClass.newInstance(getImpl());
                } else {
                    s = javaClass.newInstance();
                }
                mSets.put(ctx, s);
            } catch (Exception e) {
                // On failure the warning is logged, nothing is stored and null is returned.
                Log.w(TAG, "createRespectiveSet", e);
            }
        }
        return s;
    }

    protected void clearContext(Object ctx) {
        synchronized (mSets) {
            mSets.remove(ctx);
        }
    }

    protected Object[] getContexts() {
        return new Object[0];
    }

    public static interface I {
        PropertySet createRespectiveSet(Object ctx);
    }

    @Override
    public String toString() {
        return "" + this.getClass().getSimpleName() + " - " + super.toString();
    }

    @Override
    public void dump(Dumpper dumpper) {
        super.dump(dumpper);

        dumpper.dump("mSets", mSets);
    }
}
