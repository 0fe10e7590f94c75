package com.ixraren.base.prop;

import java.util.Arrays;

/**
 * 属性: one key of one property set, as the settings menus show and change it: the current
 * value, the choices, and their display strings.
 */
public class Property<E> {

    private final PropertySet mSet;
    private final PropKey<E> mKey;

    public Property(PropertySet set, PropKey<E> key) {
        mSet = set;
        mKey = key;
    }

    public PropertySet getSet() {
        return mSet;
    }

    public PropKey<E> getKey() {
        return mKey;
    }

    public E get() {
        return mSet.getProp(mKey);
    }

    /** Writes through the mutable overload, so sets that answer mutable keys themselves see it. */
    @SuppressWarnings("unchecked")
    public void set(E value) {
        if (mKey instanceof PropConfigurableKey)
            mSet.setProp((PropConfigurableKey<E>) mKey, value);
        else if (mKey instanceof PropMutableKey)
            mSet.setProp((PropMutableKey<E>) mKey, value);
        else
            mSet.setProp(mKey, value);
    }

    public E[] getValues() {
        return mSet.getPropValues(mKey);
    }

    /** The set's title for the value, else its string form. */
    public String getValueTitle(E value) {
        String title = mSet.getValueTitle(mKey, value);
        return title != null ? title : valueToString(value);
    }

    public String valueToString(E value) {
        return mKey.valueToString(value);
    }

    public E valueFromString(String s) {
        return mKey.valueFromString(s);
    }

    public static <E> String valueToString(PropertySet set, PropKey<E> key, E value) {
        return set.getProperty(key).valueToString(value);
    }

    /** String form of a value: arrays element by element, null as "null". */
    static String stringOf(Object value) {
        if (value instanceof Object[])
            return Arrays.deepToString((Object[]) value);
        return String.valueOf(value);
    }

    /** A value of the given type from its string form; unknown types keep the string. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object valueFromString(Class<?> type, String s) {
        if (s == null || type == null || type == String.class || type == Object.class)
            return s;
        try {
            if (type == Integer.class)
                return Integer.valueOf(s.trim());
            if (type == Long.class)
                return Long.valueOf(s.trim());
            if (type == Boolean.class)
                return Boolean.valueOf(s.trim());
            if (type == Float.class)
                return Float.valueOf(s.trim());
            if (type == Double.class)
                return Double.valueOf(s.trim());
            if (type.isEnum())
                return Enum.valueOf((Class<? extends Enum>) type, s.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        return s;
    }
}
