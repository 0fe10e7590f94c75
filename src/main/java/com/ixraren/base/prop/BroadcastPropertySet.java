/*
 * Fans property writes out: each setProp overload writes the wrapped set through the proxy base
 * first, then repeats the same key and value on every added set, in the order they were added.
 */
package com.ixraren.base.prop;

import com.ixraren.base.debug.Dumpper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads from the wrapped set; writes go to the wrapped set and to every set added (one remote
 * wrapper per property manager that serves the set).
 */
public class BroadcastPropertySet extends ProxyPropertySet {

    private final List<PropertySet> mSets = new ArrayList<>();

    /**
     * wrap and unwrap pair up: null stays null, and unwrap passes any set that is not a broadcast
     * wrapper through unchanged.
     */
    public static BroadcastPropertySet wrap(PropertySet impl) {
        return impl == null ? null : new BroadcastPropertySet(impl);
    }

    public static PropertySet unwrap(PropertySet set) {
        return set instanceof BroadcastPropertySet ? ((BroadcastPropertySet) set).getImpl() : set;
    }

    protected BroadcastPropertySet(PropertySet impl) {
        super(impl);
    }

    public synchronized void add(PropertySet set) {
        mSets.add(set);
    }

    /**
     * The write loops use this array copy, taken under the lock, so they call the other sets
     * without holding this object's lock, and an add during a loop does not disturb it.
     */
    private synchronized PropertySet[] sets() {
        return mSets.toArray(new PropertySet[0]);
    }

    @Override
    public <E> void setProp(PropMutableKey<E> key, E value) {
        super.setProp(key, value);
        for (PropertySet s : sets())
            s.setProp(key, value);
    }

    @Override
    public <E> void setProp(String key, E value) {
        super.setProp(key, value);
        for (PropertySet s : sets())
            s.setProp(key, value);
    }

    @Override
    public void setProp(String key, String value) {
        super.setProp(key, value);
        for (PropertySet s : sets())
            s.setProp(key, value);
    }

    @Override
    public String toString() {
        return "BroadcastPropertySet - " + super.toString();
    }

    @Override
    public void dump(Dumpper dumpper) {
        super.dump(dumpper);
        dumpper.dump("mSets", mSets);
    }
}
