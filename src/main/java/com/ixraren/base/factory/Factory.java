/*
 * Gives each named plugin object a group keyed by its interface type, and gives callers static
 * lookup and config helpers for that group. The static helpers find the group's FactoryClass and
 * delegate to it. A subclass instance finds its interface type by reflection when it is
 * constructed. registerWith then passes the instance to FactoryManager, which binds it under its
 * names. Every config accessor goes through getConfigSet, which returns null here, so reads return
 * null or the default and writes do nothing until a subclass overrides it.
 */
package com.ixraren.base.factory;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropMutableKey;
import com.ixraren.base.prop.PropertySet;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

public abstract class Factory<I extends IFactory<I>>
    implements Dumpable,
               IFactory<I> {

    /**
     * This is read when the class is first loaded, so FactoryManager.getInstance(Context) must
     * have run before then; otherwise the field stays null and registerWith throws a
     * NullPointerException.
     */
    private static FactoryManager sManager = FactoryManager.getInstance();
    private FactoryClass<I> mClass;

    /**
     * Returns null when nothing is registered under the name, and FactoryClass.get creates an
     * empty group if the interface has not been seen yet.
     */
    public static <I extends IFactory<I>> I get(Class<I> clazz, String name) {
        return FactoryClass.get(clazz).get(name);
    }

    public static <I extends IFactory<I>> Collection<String> getNames(Class<I> clazz) {
        return FactoryClass.get(clazz).getNames();
    }

    public static <I extends IFactory<I>> Collection<String> getDisplayNames(Class<I> clazz) {
        return FactoryClass.get(clazz).getDisplayNames();
    }

    public static <I extends IFactory<I>> Collection<I> getFactories(Class<I> clazz) {
        return FactoryClass.get(clazz).getFactories();
    }

    /**
     * Does nothing when no factory has that name or the factory exposes no config set.
     */
    public static <I extends IFactory<I>, E> void setConfig(Class<I> clazz, String name, PropMutableKey<E> key, E value) {
        I factory = get(clazz, name);
        if (factory != null) {
            PropertySet set = factory.getConfigSet();
            if (set != null) {
                set.setProp(key, value);
            }
        }
    }

    /**
     * A stored null counts the same as a missing value, so dflt is returned in both cases.
     */
    public static <I extends IFactory<I>, E> E getConfig(Class<I> clazz, String name, PropKey<E> key, E dflt) {
        E value = getConfig(clazz, name, key);
        return value != null ? value : dflt;
    }

    public static <I extends IFactory<I>, E> E getConfig(Class<I> clazz, String name, PropKey<E> key) {
        E value = null;
        I factory = get(clazz, name);
        if (factory != null) {
            PropertySet set = factory.getConfigSet();
            if (set != null) {
                value = set.getProp(key);
            }
        }

        return value;
    }

    public static <I extends IFactory<I>> void register(String name, Factory<I> factory) {
        factory.registerWith(name);
    }

    /**
     * For a subclass declared as extends Factory<IFoo>, the instance joins the IFoo group; the
     * subclass chain must supply a concrete class as the type argument.
     */
    protected Factory() {
        mClass = FactoryClass.get(getInterfaceClass());
    }

    /*package*/ Factory(FactoryClass<I> clazz) {
        // Lets a wrapper take the group of another factory directly instead of resolving it by
        // reflection.
        mClass = clazz;
    }

    @SuppressWarnings("unchecked")
    public void registerWith(String ... names) {
        // The unchecked cast relies on the subclass also implementing I; giving several names
        // stores the same instance under each one.
        sManager.register(mClass.getInterfaceClass(), names, (I) this);
    }

    public FactoryClass<I> myClass() {
        return mClass;
    }

    public PropertySet getConfigSet() {
        return null;
    }

    public PropertySet getInfoSet() {
        return null;
    }

    public void startup() {
    }

    public void shutdown() {
    }

    public <E> void setConfig(PropMutableKey<E> key, E value) {
        PropertySet set = getConfigSet();
        if (set != null) {
            set.setProp(key, value);
        }
    }

    public <E> E getConfig(PropKey<E> key, E dflt) {
        E value = getConfig(key);
        return value != null ? value : dflt;
    }

    public <E> E getConfig(PropKey<E> key) {
        PropertySet set = getConfigSet();
        return set != null ? set.getProp(key) : null;
    }

    public <E> void setConfig(String key, E value) {
        PropertySet set = getConfigSet();
        if (set != null) {
            set.setProp(key, value);
        }
    }

    public <E> E getConfig(String key, E dflt) {
        PropertySet set = getConfigSet();
        // Unlike the typed overloads, the default is handed to the property set itself instead of
        // being applied to a null result here.
        return set != null ? set.getProp(key,dflt) : dflt;
    }

    public void setConfig(String key, String value) {
        PropertySet set = getConfigSet();
        if (set != null) {
            set.setProp(key, value);
        }
    }

    public String getConfig(String key) {
        PropertySet set = getConfigSet();
        return set != null ? set.getProp(key) : null;
    }

    public void dump(Dumpper dumpper) {
        dumpper.dump("mClass", mClass);
        dumpper.dump("DisplayName", getDisplayName());
        dumpper.dump("ConfigSet", getConfigSet());
        dumpper.dump("InfoSet", getInfoSet());
    }

    // Walks up to the first parameterized superclass and takes its first type argument
    @SuppressWarnings("unchecked")
    private Class<I> getInterfaceClass() {
        // Example: for class B extends A and class A extends RemoteFactory<IX>, B's generic
        // superclass is the plain Class A, so one more step reaches RemoteFactory<IX>, and IX is
        // returned; a type variable in that position would fail the Class cast.
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class) type).getGenericSuperclass();
        }

        Type typeArg = ((ParameterizedType)type).getActualTypeArguments()[0];
        return (Class)typeArg;
    }

}
