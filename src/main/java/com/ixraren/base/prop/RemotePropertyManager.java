/*
 * Registers property sets with a remote-backed manager and routes their reads, writes and syncs
 * through string-keyed calls. register unwraps a broadcast or remote wrapper to the plain set and
 * wraps that set in a RemotePropertySet tied to this manager. It records the plain-to-wrapper pair
 * in mSets and hands a broadcast or remote set to mManager. RemotePropertySet then calls back into
 * setProp, getProp, sync and getContextName, and syncProps pushes the local contents of every
 * recorded wrapper.
 */
package com.ixraren.base.prop;

import android.content.Context;

public abstract class RemotePropertyManager extends PropertyMapManager
        implements IRemotePropertyManager {

    public RemotePropertyManager(Context context) {
        super(context);
    }

    @Override
    public synchronized PropertySet register(Object context, String key, PropertySet set) {
        // Sets whose class has no creator class are returned unchanged and are never recorded or
        // registered.
        if (set.myClass().getCreatorClass() == null)
            return set;

        PropertySet wrappedSet = null;
        PropertySet broadcastSet = null;
        if (set instanceof BroadcastPropertySet) {
            broadcastSet = set;
            set = BroadcastPropertySet.unwrap(set);
        } else if (set instanceof RemotePropertySet) {
            wrappedSet = set;
            set = RemotePropertySet.unwrap(set);
        }

        // A plain set that is already recorded returns its existing wrapper and is not registered
        // again, so repeated calls for one plain set yield one wrapper.
        if (mSets.containsKey(set)) {
            wrappedSet = mSets.get(set);
        } else {
            if (wrappedSet == null) {
                wrappedSet = RemotePropertySet.wrap(this, context, key, set);

                if (broadcastSet == null) {
                    broadcastSet = wrappedSet;
                } else {
                    ((BroadcastPropertySet) broadcastSet).add(wrappedSet);
                }
            } else {
                // Example: passing RemotePropertySet r over s builds broadcast b over s holding r,
                // then adds a new wrapper w for this manager; b is registered and w is returned.
                if (broadcastSet == null) {
                    broadcastSet = BroadcastPropertySet.wrap(set);
                    ((BroadcastPropertySet) broadcastSet).add(wrappedSet);
                }

                wrappedSet = RemotePropertySet.wrap(this, context, key, set);
                ((BroadcastPropertySet) broadcastSet).add(wrappedSet);
            }

            mSets.put(set, wrappedSet);

            mManager.register(context, key, broadcastSet);
        }

        return wrappedSet;
    }

    @Override
    protected PropertySet map(PropertySet set) {
        return null;
    }

    <E> void setProp(String context, String name, String key, E value) {
        PropValue pv = PropValue.wrap(value, 0x100);
        setPropValue(context, name, key, pv);
    }

    <E> E getProp(String context, String name, String key) {
        PropValue pv = getPropValue(context, name, key);
        return PropValue.unwrap(pv);
    }

    /**
     * Empty sets are skipped, so no empty payload reaches syncProps.
     */
    void sync(String context, String name, PropertySet impl) {
        if (!impl.isEmpty()) {
            PropValue pv = PropValue.wrap(impl, 0x100);
            syncProps(context, name, pv);
        }
    }

    synchronized protected void syncProps() {
        // Each value is a RemotePropertySet because register stores only wrappers made by
        // RemotePropertySet.wrap, so the cast holds.
        for (PropertySet set : mSets.values()) {
            ((RemotePropertySet) set).sync();
        }
    }

    String getContextName(Object context) {
        PropertyManager.PropContext pc = mManager.getContext(context);
        return pc.getName();
    }
}
