/*
 * Holds the name-to-factory map for one factory interface and answers lookups, name lists and
 * display lists from it. Instances come from FactoryManager.getFactoryClass, which keeps one per
 * interface. Every method that reads or writes the map is synchronized on the instance.
 */
package com.ixraren.base.factory;

import android.content.Context;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FactoryClass<I extends IFactory<I>> implements Dumpable {

    /**
     * This is captured when the class loads, so the FactoryManager singleton must already exist.
     */
    private static FactoryManager sManager = FactoryManager.getInstance();

    public static <I extends IFactory<I>> FactoryClass<I> get(Class<I> clazz) {
        return sManager.getFactoryClass(clazz);
    }

    private Class<I> mInterface;
    private Map<String,I> mFactories = new HashMap<>();

    /*package*/ FactoryClass(Context context, Class<I> clazz) {
        mInterface = clazz;
    }

    public Class<I> getInterfaceClass() {
        return mInterface;
    }

    public synchronized void register(String name, I factory) {
        // A later registration under the same name replaces the earlier factory.
        mFactories.put(name, factory);
    }

    public synchronized I get(String name) {
        return mFactories.get(name);
    }

    public synchronized Collection<String> getNames() {
        // A copy of the key set is returned, taken while the lock is held.
        return new ArrayList<>(mFactories.keySet());
    }

    public synchronized Collection<String> getDisplayNames() {
        List<String> dispNames = new ArrayList<>();
        for (Map.Entry<String,I> e : mFactories.entrySet()) {
            // Null names and names beginning with "@" are left out; for example, entries "@x" and
            // "sms" with display name "SMS" give only "SMS(sms)", in HashMap iteration order.
            if (e.getKey() != null && !e.getKey().startsWith("@")) {
                dispNames.add(e.getValue().getDisplayName() + "(" + e.getKey() +")");
            }
        }
        return dispNames;
    }

    public synchronized Collection<I> getFactories() {
        // Unlike getNames, this returns the map's live values view rather than a copy.
        return mFactories.values();
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mInterface", mInterface);
        dumpper.dump("mFactories", mFactories);
    }

}
