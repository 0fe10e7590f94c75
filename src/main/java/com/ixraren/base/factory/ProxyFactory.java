/*
 * Wraps an IRemoteFactory so the wrapper can be registered in its place. The wrapper joins the
 * wrapped object's group, forwards the display name and start steps, and fetches its config and
 * info sets from RemoteFactoryManager on first use, caching each result.
 */
package com.ixraren.base.factory;

import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.prop.PropertySet;

public class ProxyFactory<I extends IFactory<I>> extends Factory<I> implements IProxyFactory<I> {

    /**
     * Read when the class loads, so the RemoteFactoryManager singleton must already exist.
     */
    private static final RemoteFactoryManager sRemoteManager = RemoteFactoryManager.getInstance();

    private IRemoteFactory<I> mImpl;
    private PropertySet mConfig, mInfo;

    protected ProxyFactory(IRemoteFactory<I> impl) {
        super(impl.myClass());
        mImpl = impl;
    }

    @Override
    public PropertySet getConfigSet() {
        // If this runs before the proxy is bound to any name, no name matches and the wrapped
        // object's set is cached without being registered.
        if (mConfig == null) {
            mConfig = sRemoteManager.getFactorySet(myClass(), this, "config");
        }
        return mConfig;
    }

    @Override
    public PropertySet getInfoSet() {
        if (mInfo == null) {
            mInfo = sRemoteManager.getFactorySet(myClass(), this, "info");
        }
        return mInfo;
    }

    @Override
    public String getDisplayName() {
        // Appends a fixed suffix to the wrapped factory's display name.
        return mImpl.getDisplayName() + "[远程]";
    }

    @Override
    public void startup() {
        // Unlike RemoteFactory.startup, this runs the proxy step instead of the local one.
        mImpl.startCommon();
        mImpl.startProxy();
    }

    @Override
    public IRemoteFactory<I> asLocal() {
        return mImpl;
    }

    @SuppressWarnings("unchecked")
    protected I impl() {
        return (I) mImpl;
    }

    @Override
    public String toString() {
        return "ProxyFactory - " + mImpl.toString();
    }

    @Override
    public void dump(Dumpper dumpper) {
        super.dump(dumpper);
        dumpper.dump("mImpl", mImpl);
    }

}
