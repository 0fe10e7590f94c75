/*
 * A proxy property set whose writes go both to the wrapped local set and to its
 * RemotePropertyManager, and whose reads come only from the manager. Each forwarded call is keyed
 * by a context name, the set name given at wrap time and the property key name. The context name
 * comes directly from the String factory or is looked up lazily from the manager for an Object
 * context. detach stops local writes while forwarding to the manager continues.
 */
package com.ixraren.base.prop;

import com.ixraren.base.debug.Dumpper;

public class RemotePropertySet extends ProxyPropertySet {
    private static final String TAG = "RemotePropertySet";

    private RemotePropertyManager mManager;
    private Object mContext;
    private String mName;
    /**
     * A distinct instance used as an unresolved marker and compared by identity, so no string
     * passed by a caller can match it.
     */
    private static final String EMPTY = new String();
    private String mContextName = EMPTY;
    private boolean mAttached = true;

    /**
     * Java picks this overload for Object-typed contexts, such as the one passed in
     * RemotePropertyManager.register; a null impl yields null.
     */
    public static RemotePropertySet wrap(RemotePropertyManager manager, Object context,
            String key, PropertySet impl) {
        return impl == null ? null : new RemotePropertySet(manager, context, key, impl);
    }

    public static RemotePropertySet wrap(RemotePropertyManager manager, String context,
            String key, PropertySet impl) {
        return impl == null ? null : new RemotePropertySet(manager, context, key, impl);
    }

    public static PropertySet unwrap(PropertySet set) {
        return set instanceof RemotePropertySet ? ((RemotePropertySet) set).getImpl() : set;
    }

    private RemotePropertySet(RemotePropertyManager manager, Object context, String key,
            PropertySet impl) {
        super(impl);
        mManager = manager;
        mContext = context;
        mName = key;
    }

    private RemotePropertySet(RemotePropertyManager manager, String context, String key,
            PropertySet impl) {
        super(impl);
        mManager = manager;
        mContextName = context;
        mName = key;
    }

    public void detach() {
        mAttached = false;
    }

    @Override
    public <E> void setProp(PropMutableKey<E> key, E value) {
        // Once detached, the local set keeps its old values but the manager still receives the
        // write.
        if (mAttached)
            super.setProp(key, value);

        mManager.setProp(context(), mName, key.getName(),
                value != null ? value : null);
    }

    @Override
    public <E> E getProp(PropKey<E> key) {
        // The local set is not consulted, so reads reflect the manager's store rather than local
        // writes.
        return mManager.getProp(context(), mName, key.getName());
    }

    @Override
    public <E> void setProp(String key, E value) {
        if (mAttached)
            super.setProp(key, value);

        mManager.setProp(context(), mName, key, value);
    }

    @Override
    public <E> E getProp(String key, E dflt) {
        E value = mManager.getProp(context(), mName, key);
        // A null from the manager, whether the key is absent or holds null, gives dflt.
        return value != null ? value : dflt;
    }

    @Override
    public void setProp(String key, String value) {
        if (mAttached)
            super.setProp(key, value);

        mManager.setProp(context(), mName, key, value);
    }

    @Override
    public String getProp(String key) {
        // The cast throws ClassCastException if the stored value is not a String.
        return (String) mManager.getProp(context(), mName, key);
    }

    protected void sync() {
        mManager.sync(context(), mName, getImpl());
    }

    private String context() {
        // For sets built with an Object context, the name is resolved on first use and cached, so
        // later calls skip the manager lookup.
        if (mContextName == EMPTY)
            mContextName = mManager.getContextName(mContext);

        return mContextName;
    }

    @Override
    public String toString() {
        return "RemotePropertySet - " + super.toString();
    }

    @Override
    public void dump(Dumpper dumpper) {
        super.dump(dumpper);

        dumpper.dump("mManager", String.valueOf(mManager));
        dumpper.dump("mContext", mContext);
        dumpper.dump("mContextName", mContextName);
        dumpper.dump("mName", mName);
        dumpper.dump("mAttached", Boolean.valueOf(mAttached));
    }
}
