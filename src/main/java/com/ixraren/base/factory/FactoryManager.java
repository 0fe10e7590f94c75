/*
 * Keeps a single process-wide registry that maps each factory interface to its FactoryClass and
 * performs each registration. A registration publishes the factory and its property sets to
 * PropertyManager and routes factories that implement IRemoteFactory through RemoteFactoryManager.
 * getInstance(Context) must be called first; the no-argument accessor returns null until then.
 * register follows a fixed order: context registration, group lookup, the remote swap, name
 * binding, config and info set publication, and finally startup.
 */
package com.ixraren.base.factory;

import android.content.Context;

import com.ixraren.base.debug.Console;
import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.prop.PropertyManager;
import com.ixraren.base.prop.PropertySet;

import java.util.HashMap;
import java.util.Map;

public class FactoryManager implements Dumpable {

    private static FactoryManager sInstance = null;

    public static FactoryManager getInstance() {
        // Returns null until getInstance(Context) has created the singleton.
        return sInstance;
    }

    public static synchronized FactoryManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FactoryManager(context);
        }
        return sInstance;
    }

    private Context mContext;
    private PropertyManager mPropertyManager;
    private RemoteFactoryManager mRemoteFactoryManager;
    private Map<Class<? extends IFactory<?>>,FactoryClass<?>> mFactoryClasses = new HashMap<>();

    private FactoryManager(Context context) {
        mContext = context;

        Console.getInstance(mContext).registerModule("factory", this);

        mPropertyManager = PropertyManager.getInstance(context);
        // Creating the RemoteFactoryManager singleton here lets later no-argument getInstance
        // calls on it, such as ProxyFactory's static field, find it.
        mRemoteFactoryManager = RemoteFactoryManager.getInstance(context);
    }

    /*package*/ <I extends IFactory<I>> void register(Class<I> clazz, String[] names, I factory) {
        // The key is the implementation class name, and this runs on the object passed in, before
        // any proxy swap.
        mPropertyManager.registerContext(factory.getClass().getName(), factory);

        FactoryClass<I> fclass = getFactoryClass(clazz);
        if (factory instanceof IRemoteFactory) {
            // The result may be a proxy or an object cached by an earlier registration; every step
            // below, including startup, uses that returned object.
            factory = mRemoteFactoryManager.register(clazz, (IRemoteFactory<I>)factory);
        }
        for (String name : names) {
            fclass.register(name, factory);
        }

        // For a proxy, this call makes RemoteFactoryManager look up the names already bound to it,
        // which is why the names are bound in the loop above first.
        PropertySet cset = factory.getConfigSet();
        if (cset != null) {
            for (String name : names) {
                mPropertyManager.register(clazz, "config|" + name, cset);
            }
        }

        PropertySet iset = factory.getInfoSet();
        if (iset != null) {
            for (String name : names) {
                mPropertyManager.register(clazz, "info|" + name, iset);
            }
        }

        // Runs on every register call, including calls that got back an already cached remote
        // object.
        factory.startup();
    }

    /*package*/ synchronized <I extends IFactory<I>> FactoryClass<I> getFactoryClass(Class<I> clazz) {

        // The first lookup for an interface creates its group and registers the interface with
        // PropertyManager as "factory/" plus its simple name.
        FactoryClass<I> fclass = (FactoryClass<I>)mFactoryClasses.get(clazz);
        if (fclass == null) {
            fclass = new FactoryClass<I>(mContext, clazz);
            mFactoryClasses.put(clazz, fclass);
            mPropertyManager.registerContext("factory/" + clazz.getSimpleName(), clazz);
        }
        return fclass;
    }

    public void dump(Dumpper dumpper) {
        dumpper.dump("mFactoryClasses", mFactoryClasses);
        mRemoteFactoryManager.dump(dumpper);
    }

}
