/*
 * Builds a Cache by name from a registry of cache factories. The static block registers the
 * "empty" and "local" factories, and createCache looks up the one named and asks it to create a
 * cache for the given Context. Each factory instance gets its own CacheConfig, which subclasses
 * read when they build a cache.
 */
package com.ixraren.base.util.cache;

import android.content.Context;

import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.Factory;
import com.ixraren.base.factory.FactoryClass;
import com.ixraren.base.prop.PropertySet;

public class CacheFactory extends Factory<ICacheFactory> implements ICacheFactory {
    private static FactoryClass<ICacheFactory> sFactoryClass;

    static {
        sFactoryClass = FactoryClass.get(ICacheFactory.class);
        register("empty", new EmptyCache.Factory());
        register("local", new LocalCache.Factory());
    }

    protected PropertySet mConfig;

    public CacheFactory() {
        mConfig = new CacheConfig();
    }

    public static Cache createCache(Context context, String name) {
        Log.d("CacheFactory", "CacheFactory :: createCache() ---" + name);
        ICacheFactory factory = sFactoryClass.get(name);
        return factory.create(context);
    }

    @Override
    public PropertySet getConfigSet() {
        return mConfig;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    /**
     * The base implementation builds no cache, and subclasses override it.
     */
    @Override
    public Cache create(Context context) {
        return null;
    }
}
