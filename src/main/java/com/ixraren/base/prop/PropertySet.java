package com.ixraren.base.prop;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 属性集: values stored under the names of the {@link PropKey}s that the set's class declares as
 * static fields (values under other names are kept too). A set may have a super set: a property
 * the set does not hold itself is read from there ({@link #getPropSelf} reads only the set's own).
 * Parcelable through {@link PropertySetCreator}; sub classes write their extra state after
 * {@link #writeToParcel} and read it back after {@link #readFromParcel}.
 */
public class PropertySet implements Parcelable, Dumpable {

    private final PropertySetClass mClass;
    /** Values by key; values set by a name that is no key of the class are kept by that name. */
    private final Map<Object, Object> mProps = new LinkedHashMap<>();
    private PropertySet mSuperSet;

    public static int getKeyIndex(Class<? extends PropertySet> clazz, PropKey<?> key) {
        return PropertySetClass.get(clazz).getKeyIndex(key);
    }

    public static PropKey<?> getKeyAt(Class<? extends PropertySet> clazz, int index) {
        return PropertySetClass.get(clazz).getkeyAt(index);
    }

    public PropertySet() {
        mClass = PropertySetClass.get(getClass());
    }

    protected PropertySet(PropertySetClass clazz) {
        mClass = clazz;
    }

    public PropertySetClass myClass() {
        return mClass;
    }

    public PropertySet getSuperSet() {
        return mSuperSet;
    }

    public void setSuperSet(PropertySet superSet) {
        mSuperSet = superSet;
    }

    protected synchronized <E> void setProp(PropKey<E> key, E value) {
        if (value == null)
            mProps.remove(key);
        else
            mProps.put(key, value);
    }

    public <E> void setProp(PropMutableKey<E> key, E value) {
        setProp((PropKey<E>) key, value);
    }

    public <E> void setProp(PropConfigurableKey<E> key, E value) {
        setProp((PropMutableKey<E>) key, value);
    }

    /** Sets by name: a declared key of that name takes the value, else it is kept under the name. */
    @SuppressWarnings("unchecked")
    public <E> void setProp(String name, E value) {
        PropKey<E> key = (PropKey<E>) mClass.getKey(name);
        if (key != null) {
            setProp(key, value);
        } else {
            synchronized (this) {
                if (value == null)
                    mProps.remove(name);
                else
                    mProps.put(name, value);
            }
        }
    }

    /** Sets by name from a string, converted to the declared key's value type. */
    public void setProp(String name, String sv) {
        PropKey<?> key = mClass.getKey(name);
        setProp(name, key == null ? sv : key.valueFromString(sv));
    }

    @SuppressWarnings("unchecked")
    public <E> E getProp(PropKey<E> key) {
        Object value;
        synchronized (this) {
            value = mProps.get(key);
        }
        if (value == null && mSuperSet != null)
            return mSuperSet.getProp(key);
        return (E) value;
    }

    public <E> E getProp(PropMutableKey<E> key) {
        return getProp((PropKey<E>) key);
    }

    public <E> E getProp(PropConfigurableKey<E> key) {
        return getProp((PropMutableKey<E>) key);
    }

    public <E> E getProp(PropKey<E> key, E dflt) {
        E value = getProp(key);
        return value != null ? value : dflt;
    }

    public <E> E getPropDef(PropKey<E> key, E dflt) {
        return getProp(key, dflt);
    }

    /** The set's own value, not looking at the super set. */
    @SuppressWarnings("unchecked")
    public synchronized <E> E getPropSelf(PropKey<E> key) {
        return (E) mProps.get(key);
    }

    @SuppressWarnings("unchecked")
    public <E> E getProp(String name, E dflt) {
        PropKey<E> key = (PropKey<E>) mClass.getKey(name);
        if (key != null)
            return getProp(key, dflt);
        Object value;
        synchronized (this) {
            value = mProps.get(name);
        }
        if (value == null && mSuperSet != null)
            return mSuperSet.getProp(name, dflt);
        return value != null ? (E) value : dflt;
    }

    public String getProp(String name) {
        Object value = getProp(name, (Object) null);
        return value == null ? null : Property.stringOf(value);
    }

    public synchronized boolean hasProp(PropKey<?> key) {
        return mProps.containsKey(key);
    }

    public boolean hasKey(PropKey<?> key) {
        return mClass.hasKey(key);
    }

    public boolean hasKey(String name) {
        return mClass.getKey(name) != null;
    }

    public Collection<PropKey<?>> allKeys() {
        return mClass.getKeys();
    }

    /** The configurable keys of this set's class. */
    public Collection<PropKey<?>> allConfigurableKeys() {
        Collection<PropKey<?>> keys = new ArrayList<>();
        for (PropKey<?> k : mClass.getKeys())
            if (k instanceof PropConfigurableKey)
                keys.add(k);
        return keys;
    }

    public <E> Property<E> getProperty(PropKey<E> key) {
        return new Property<>(this, key);
    }

    /** Choices for a key: the values declared with it, or null. */
    public <E> E[] getPropValues(PropKey<E> key) {
        return key.getValues();
    }

    public <E> String getValueTitle(PropKey<E> key, E value) {
        return key.getValueTitle(value);
    }

    /** Copies every property of values into this set; values absent there stay as they are. */
    public void assign(PropertySet values) {
        Map<Object, Object> copy;
        synchronized (values) {
            copy = new LinkedHashMap<>(values.mProps);
        }
        synchronized (this) {
            mProps.putAll(copy);
        }
    }

    /** Copies one property of other (its value, or its absence) into this set. */
    public <E> void assign(PropertySet other, PropKey<E> key) {
        setProp(key, other.getPropSelf(key));
    }

    /** Takes every property other holds itself, over the values of this set. */
    public void apply(PropertySet other) {
        assign(other);
    }

    /** Takes one property from other when other holds it. */
    public <E> void apply(PropertySet other, PropKey<E> key) {
        if (other.hasProp(key))
            setProp(key, other.getPropSelf(key));
    }

    /** Takes the properties of other that this set does not hold. */
    public void merge(PropertySet other) {
        merge(other, 0);
    }

    /**
     * Takes the properties of other that this set does not hold; where both hold a property set,
     * those are merged the same way, down to maxDepth levels.
     */
    public void merge(PropertySet other, int maxDepth) {
        Map<Object, Object> copy;
        synchronized (other) {
            copy = new LinkedHashMap<>(other.mProps);
        }
        for (Map.Entry<Object, Object> e : copy.entrySet()) {
            Object mine;
            synchronized (this) {
                mine = mProps.get(e.getKey());
                if (mine == null)
                    mProps.put(e.getKey(), e.getValue());
            }
            if (maxDepth > 0 && mine instanceof PropertySet && e.getValue() instanceof PropertySet)
                ((PropertySet) mine).merge((PropertySet) e.getValue(), maxDepth - 1);
        }
    }

    /** Takes the plain values (strings, numbers, booleans, enums) other holds itself. */
    public void applySimple(PropertySet other) {
        Map<Object, Object> copy;
        synchronized (other) {
            copy = new LinkedHashMap<>(other.mProps);
        }
        synchronized (this) {
            for (Map.Entry<Object, Object> e : copy.entrySet()) {
                Object v = e.getValue();
                if (v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Enum)
                    mProps.put(e.getKey(), v);
            }
        }
    }

    /** The key of this set's class with that name, or null. */
    public PropKey<?> findKey(String name) {
        return mClass.getKey(name);
    }

    /** The mutable key of that name, or null. */
    public PropMutableKey<?> findMutableKey(String name) {
        PropKey<?> key = findKey(name);
        return key instanceof PropMutableKey ? (PropMutableKey<?>) key : null;
    }

    /** The configurable key of that name, or null. */
    public PropConfigurableKey<?> findConfigurableKey(String name) {
        PropKey<?> key = findKey(name);
        return key instanceof PropConfigurableKey ? (PropConfigurableKey<?>) key : null;
    }

    public synchronized void clearProps() {
        mProps.clear();
    }

    public synchronized boolean isEmpty() {
        return mProps.isEmpty();
    }

    /** Writes every property as a string under its name. */
    @SuppressWarnings("unchecked")
    public synchronized void storeProperties(Map<String, String> strmap) {
        for (Map.Entry<Object, Object> e : mProps.entrySet()) {
            if (e.getKey() instanceof PropKey) {
                PropKey<Object> key = (PropKey<Object>) e.getKey();
                strmap.put(key.getName(), key.valueToString(e.getValue()));
            } else {
                strmap.put((String) e.getKey(), Property.stringOf(e.getValue()));
            }
        }
    }

    /**
     * Takes the properties of values: with matchName only those whose name is a key of this set's
     * class; a value that is a property set merges into the set held here, down to maxDepth levels.
     */
    public void applyMerge(PropertySet values, boolean matchName, int maxDepth) {
        Map<Object, Object> copy;
        synchronized (values) {
            copy = new LinkedHashMap<>(values.mProps);
        }
        for (Map.Entry<Object, Object> e : copy.entrySet()) {
            Object k = e.getKey();
            if (matchName) {
                k = mClass.getKey(nameOf(k));
                if (k == null)
                    continue;
            }
            Object mine;
            synchronized (this) {
                mine = mProps.get(k);
            }
            if (maxDepth > 0 && mine instanceof PropertySet && e.getValue() instanceof PropertySet) {
                ((PropertySet) mine).applyMerge((PropertySet) e.getValue(), matchName, maxDepth - 1);
            } else {
                synchronized (this) {
                    mProps.put(k, e.getValue());
                }
            }
        }
    }

    public String deepToString() {
        StringBuilder sb = new StringBuilder("{");
        synchronized (this) {
            for (Map.Entry<Object, Object> e : mProps.entrySet()) {
                if (sb.length() > 1)
                    sb.append(", ");
                Object v = e.getValue();
                sb.append(nameOf(e.getKey())).append('=')
                        .append(v instanceof PropertySet ? ((PropertySet) v).deepToString()
                                : Property.stringOf(v));
            }
        }
        return sb.append('}').toString();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + deepToString();
    }

    public synchronized void dumpProperties(Dumpper dumpper) {
        for (Map.Entry<Object, Object> e : mProps.entrySet())
            dumpper.dump(nameOf(e.getKey()), e.getValue());
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpProperties(dumpper);
        if (mSuperSet != null)
            dumpper.dump("mSuperSet", mSuperSet);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        Map<Object, Object> copy;
        synchronized (this) {
            copy = new LinkedHashMap<>(mProps);
        }
        dest.writeInt(copy.size());
        for (Map.Entry<Object, Object> e : copy.entrySet()) {
            dest.writeString(nameOf(e.getKey()));
            PropValue.writeValueToParcel(dest, e.getValue(), parcelableFlags);
        }
    }

    protected void readFromParcel(Parcel source) {
        int n = source.readInt();
        for (int i = 0; i < n; i++) {
            String name = source.readString();
            Object value = PropValue.readValueFromParcel(source);
            synchronized (this) {
                mProps.put(mapKey(name), value);
            }
        }
    }

    /** The key of the class with that name, else the name itself. */
    private Object mapKey(String name) {
        PropKey<?> key = mClass.getKey(name);
        return key != null ? key : name;
    }

    private static String nameOf(Object k) {
        return k instanceof PropKey ? ((PropKey<?>) k).getName() : (String) k;
    }

    /**
     * Parcelable creator for a property set class: a new instance by the class's no-argument
     * constructor, then {@link #readFromParcel}.
     */
    public static class PropertySetCreator<T extends PropertySet> implements Parcelable.Creator<T> {

        public static <T extends PropertySet> PropertySetCreator<T> get(Class<T> clazz) {
            return new PropertySetCreator<>(clazz);
        }

        private final Class<T> mClass;

        private PropertySetCreator(Class<T> clazz) {
            mClass = clazz;
        }

        @Override
        public T createFromParcel(Parcel source) {
            try {
                Constructor<T> c = mClass.getDeclaredConstructor();
                c.setAccessible(true);
                T set = c.newInstance();
                set.readFromParcel(source);
                return set;
            } catch (Exception e) {
                throw new RuntimeException("createFromParcel " + mClass.getName(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public T[] newArray(int size) {
            return (T[]) Array.newInstance(mClass, size);
        }
    }
}
