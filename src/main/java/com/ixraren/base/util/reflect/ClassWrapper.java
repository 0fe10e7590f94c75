package com.ixraren.base.util.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection on a class, also one known only by name (hidden platform classes): constructors,
 * static methods and static fields. An argument is matched by its own class unless it is given as
 * {@link ObjectWrapper#wrap(Class, Object)}, which names the parameter type. Failures are thrown
 * as RuntimeException (the cause kept); an exception the target throws is rethrown as it is when
 * unchecked.
 */
public class ClassWrapper<T> {

    private final Class<T> mClass;

    public static <T> ClassWrapper<T> wrap(Class<T> clazz) {
        return new ClassWrapper<T>(clazz);
    }

    public static ClassWrapper<?> wrap(String className) {
        return new ClassWrapper<Object>(className);
    }

    public ClassWrapper(Class<T> clazz) {
        mClass = clazz;
    }

    @SuppressWarnings("unchecked")
    public ClassWrapper(String className) {
        try {
            mClass = (Class<T>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public Class<T> getWrappedClass() {
        return mClass;
    }

    public boolean hasConstructor(Class<?>... types) {
        for (Constructor<?> c : mClass.getDeclaredConstructors()) {
            if (matches(c.getParameterTypes(), types))
                return true;
        }
        return false;
    }

    public boolean hasMethod(String name, Class<?>... types) {
        return findMethod(mClass, name, types) != null;
    }

    @SuppressWarnings("unchecked")
    public T newInstance(Object... args) {
        Class<?>[] types = ObjectWrapper.typesOf(args);
        for (Constructor<?> c : mClass.getDeclaredConstructors()) {
            if (matches(c.getParameterTypes(), types)) {
                try {
                    c.setAccessible(true);
                    return (T) c.newInstance(ObjectWrapper.valuesOf(args));
                } catch (InvocationTargetException e) {
                    throw ObjectWrapper.rethrow(e.getCause());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException(mClass.getName() + ".<init>"));
    }

    /** Calls a static method. */
    public <R> R invoke(String name, Object... args) {
        return ObjectWrapper.call(mClass, null, name, args);
    }

    /** Reads a static field. */
    public Object get(String name) {
        try {
            Field f = findField(mClass, name);
            f.setAccessible(true);
            return f.get(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Writes a static field. */
    public void set(String name, Object value) {
        try {
            Field f = findField(mClass, name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // super class
            }
        }
        throw new NoSuchFieldException(clazz.getName() + "." + name);
    }

    static Method findMethod(Class<?> clazz, String name, Class<?>[] types) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && matches(m.getParameterTypes(), types))
                    return m;
            }
        }
        for (Method m : clazz.getMethods()) {
            if (m.getName().equals(name) && matches(m.getParameterTypes(), types))
                return m;
        }
        return null;
    }

    /** A null type (a null argument) matches any non-primitive parameter. */
    static boolean matches(Class<?>[] params, Class<?>[] types) {
        if (params.length != types.length)
            return false;
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i].isPrimitive() ? box(params[i]) : params[i];
            Class<?> t = types[i];
            if (t == null) {
                if (params[i].isPrimitive())
                    return false;
            } else if (!p.isAssignableFrom(t.isPrimitive() ? box(t) : t)) {
                return false;
            }
        }
        return true;
    }

    static Class<?> box(Class<?> c) {
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == float.class) return Float.class;
        if (c == double.class) return Double.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        if (c == void.class) return Void.class;
        return c;
    }


    @Override
    public String toString() {
        return mClass.getName();
    }
}
