package com.ixraren.base.prop;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes one {@link PropertySet} class: the keys declared as static {@link PropKey} fields of
 * the class and its super classes (super class keys first, in declaration order), and the class
 * that holds its Parcelable CREATOR.
 */
public class PropertySetClass implements Dumpable {

    private static final Map<Class<?>, PropertySetClass> sClasses = new HashMap<>();

    public static synchronized PropertySetClass get(Class<? extends PropertySet> clazz) {
        PropertySetClass c = sClasses.get(clazz);
        if (c == null) {
            c = new PropertySetClass(clazz);
            // A set made while its class is still initialising sees key fields not yet assigned:
            // such a description is used once and made again next time.
            if (c.mComplete)
                sClasses.put(clazz, c);
        }
        return c;
    }

    private final Class<? extends PropertySet> mClass;
    private final List<PropKey<?>> mKeys = new ArrayList<>();
    private final Map<String, PropKey<?>> mNames = new HashMap<>();
    private Class<?> mCreatorClass;
    private boolean mComplete = true;

    private PropertySetClass(Class<? extends PropertySet> clazz) {
        mClass = clazz;
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass())
            chain.add(0, c);
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m))
                    continue;
                if (PropKey.class.isAssignableFrom(f.getType())) {
                    try {
                        f.setAccessible(true);
                        PropKey<?> key = (PropKey<?>) f.get(null);
                        if (key == null)
                            mComplete = false;
                        if (key == null || mKeys.contains(key))
                            continue;
                        if (key.getName() == null) {
                            // "PROP_TITLE" gives the name "TITLE"
                            String name = f.getName();
                            key.setName(name.startsWith("PROP_") ? name.substring(5) : name);
                            key.setType(typeArgument(f.getGenericType()));
                        }
                        mKeys.add(key);
                        mNames.put(key.getName(), key);
                    } catch (Exception e) {
                        // not readable: not a key of this class
                    }
                }
            }
        }
        // the nearest CREATOR wins
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("CREATOR");
                if (Modifier.isStatic(f.getModifiers())) {
                    mCreatorClass = c;
                    break;
                }
            } catch (NoSuchFieldException e) {
                // next
            }
        }
    }

    private static Type typeArgument(Type type) {
        if (type instanceof ParameterizedType)
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        return Object.class;
    }

    public Class<? extends PropertySet> getJavaClass() {
        return mClass;
    }

    /** The class declaring the Parcelable CREATOR, or null when the set cannot be parcelled. */
    public Class<?> getCreatorClass() {
        return mCreatorClass;
    }

    public List<PropKey<?>> getKeys() {
        return Collections.unmodifiableList(mKeys);
    }

    public int getKeyIndex(PropKey<?> key) {
        return mKeys.indexOf(key);
    }

    public PropKey<?> getkeyAt(int index) {
        return index >= 0 && index < mKeys.size() ? mKeys.get(index) : null;
    }

    public PropKey<?> getKey(String name) {
        return mNames.get(name);
    }

    public boolean hasKey(PropKey<?> key) {
        return mKeys.contains(key);
    }

    @Override
    public String toString() {
        return mClass.getName();
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mClass", mClass);
        dumpper.dump("mKeys", mKeys);
    }
}
