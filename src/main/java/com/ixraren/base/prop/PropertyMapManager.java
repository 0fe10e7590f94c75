package com.ixraren.base.prop;

import android.content.Context;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;

import java.util.HashMap;
import java.util.Map;

/**
 * A property manager that registers, in place of a set, the set {@link #map} makes of it (a
 * per-caller or remote wrapper), and remembers each original set's wrapper.
 */
public abstract class PropertyMapManager implements Dumpable {

    protected Context mContext;
    protected PropertyManager mManager;
    /** Original set to the set registered for it. */
    protected Map<PropertySet, PropertySet> mSets = new HashMap<>();

    public PropertyMapManager(Context context) {
        mContext = context;
        mManager = PropertyManager.getInstance(context);
    }

    /**
     * Prepares the manager to serve the sets of impl (a factory implementation): impl becomes a
     * named property context, so its sets resolve to a context name.
     */
    public void setup(Object impl) {
        if (impl != null)
            mManager.registerContext(impl.getClass().getName(), impl);
    }

    /** The wrapper for a set, or null when the set is registered as it is. */
    protected abstract PropertySet map(PropertySet set);

    public synchronized PropertySet register(Object context, String key, PropertySet set) {
        PropertySet mapped = mSets.get(set);
        if (mapped == null) {
            mapped = map(set);
            if (mapped == null)
                mapped = set;
            mSets.put(set, mapped);
            mManager.register(context, key, mapped);
        }
        return mapped;
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mSets", mSets);
    }
}
