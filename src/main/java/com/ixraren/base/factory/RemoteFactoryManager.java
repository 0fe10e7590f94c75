/*
 * Keeps a process-wide record of which services run locally and which through a proxy, mapping
 * each service name to a property manager. It also caches one registered object per remote factory
 * class name. enableLocal or enableProxy must run for a service before its factories register;
 * otherwise register returns the factory unchanged. register returns the real factory for the
 * local service and a proxy for any other. getFactorySet publishes a proxy's underlying config or
 * info set through the service's manager under every name bound to that proxy.
 */
package com.ixraren.base.factory;

import android.content.Context;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.prop.LocalPropertyManager;
import com.ixraren.base.prop.PropertyMapManager;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.base.prop.RemotePropertyManager;
import com.ixraren.base.util.data.Collections;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RemoteFactoryManager implements Dumpable {

    private static RemoteFactoryManager sInstance = null;

    public static RemoteFactoryManager getInstance() {
        return sInstance;
    }

    public static synchronized RemoteFactoryManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RemoteFactoryManager(context);
        }
        return sInstance;
    }

    private Context mContext;
    private LocalPropertyManager mLocalPropertyManager;
    private Map<String,PropertyMapManager> mPropertyManagers = new HashMap<>();
    private Map<String,IFactory<?>> mRemoteFactories = new TreeMap<>();

    private RemoteFactoryManager(Context context) {
        mContext = context;
    }

    public synchronized <I extends IFactory<I>> void enableLocal(String service) {
        // Each call creates a new local manager and makes it the one that register compares
        // against.
        mLocalPropertyManager = new LocalPropertyManager(mContext);
        mLocalPropertyManager.setup(null);

        mPropertyManagers.put(service, mLocalPropertyManager);
    }

    public synchronized <I extends IFactory<I>> void enableProxy(RemotePropertyManager proprm, String service) {
        proprm.setup(null);

        mPropertyManagers.put(service, proprm);
    }

    public synchronized PropertyMapManager getPropertyManager(String service) {
        return mPropertyManagers.get(service);
    }

    @SuppressWarnings("unchecked")
    public synchronized <I extends IFactory<I>>I getFactory(String clazz) {
        return (I)mRemoteFactories.get(clazz);
    }

    @SuppressWarnings("unchecked")
    public synchronized <I extends IFactory<I>,IR extends IRemoteFactory<I>>I register(Class<I> clazz, IR factory) {
        PropertyMapManager rpm = mPropertyManagers.get(factory.serviceName());
        // With no manager for the service, the factory is returned unchanged and not cached, so it
        // acts as an ordinary local factory.
        if (rpm == null) {
            return (I)factory;
        }

        // The cache is keyed by class name, so a later instance of the same class gets the first
        // stored object back and setup is not repeated.
        IFactory fr = mRemoteFactories.get(factory.getClass().getName());
        if (fr == null) {
            fr = factory;
            // This is an identity check: only the current local manager keeps the real object, and
            // every other service gets the factory's asProxy result.
            if (rpm != mLocalPropertyManager) {
                fr = factory.asProxy(mContext);
            }
            // setup always receives the original factory, never the proxy.
            rpm.setup(factory);
            mRemoteFactories.put(factory.getClass().getName(), fr);
        }
        return (I)fr;
    }

    @SuppressWarnings("unchecked")
    public synchronized <I extends IFactory<I>>PropertySet getFactorySet(FactoryClass<I> clazz, IProxyFactory<I> proxy, String type) {
        IRemoteFactory<I> local = proxy.asLocal();

        // Any type other than "config" selects the info set.
        PropertySet set = "config".equals(type) ? local.getConfigSet() : local.getInfoSet();
        if (set != null) {
            PropertyMapManager rm = mPropertyManagers.get(local.serviceName());
            for (String name : getFactoryNames(clazz, (I) proxy)) {
                // Each registration's result is fed into the next one; with names "a" and "b", the
                // set is registered as "config|a" and that result as "config|b", and with no names
                // the local set comes back unregistered.
                set = rm.register(clazz.getInterfaceClass(), type + "|" + name, set);
            }
        }
        return set;
    }

    private <I extends IFactory<I>> Collection<String> getFactoryNames(final FactoryClass<I> clazz, final I factory) {
        Collection<String> names = clazz.getNames();
        return Collections.filter(names, new Collections.Filter<String>(){
            // Compares by identity, so only names bound to this exact proxy object are kept.
            @Override public boolean invoke(String e) { return clazz.get(e) == factory; }
        });
    }

    public void dump(Dumpper dumpper) {
        dumpper.dump("mPropertyManagers", mPropertyManagers);
        dumpper.dump("mRemoteFactories", mRemoteFactories);
        dumpper.dump("mLocalPropertyManager",mLocalPropertyManager);
    }

}
