package com.ixraren.base.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection on an object: its (also hidden) methods and fields. Also the typed argument form for
 * {@link ClassWrapper} and {@link #invoke}: {@code wrap(Context.class, ctx)} passes ctx as a
 * Context parameter.
 */
public class ObjectWrapper<T> {

    private final Class<?> mType;
    private final T mObject;

    public static <T> ObjectWrapper<T> wrap(T object) {
        return new ObjectWrapper<T>(object);
    }

    /** object as an argument of parameter type type. */
    public static <T> ObjectWrapper<T> wrap(Class<?> type, T object) {
        return new ObjectWrapper<T>(type, object, true);
    }

    public ObjectWrapper(T object) {
        mObject = object;
        mType = object == null ? null : object.getClass();
    }

    /** A new instance of clazz made by the constructor that takes args. */
    public ObjectWrapper(Class<T> clazz, Object... args) {
        mType = clazz;
        mObject = new ClassWrapper<T>(clazz).newInstance(args);
    }

    private ObjectWrapper(Class<?> type, T object, boolean typed) {
        mType = type;
        mObject = object;
    }

    public T getObject() {
        return mObject;
    }

    public Class<?> getType() {
        return mType;
    }

    public boolean hasMethod(String name, Class<?>... types) {
        return mObject != null && ClassWrapper.findMethod(mObject.getClass(), name, types) != null;
    }

    public <R> R invoke(String name, Object... args) {
        return call(mObject.getClass(), mObject, name, args);
    }

    public Object get(String name) {
        try {
            Field f = ClassWrapper.findField(mObject.getClass(), name);
            f.setAccessible(true);
            return f.get(mObject);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void set(String name, Object value) {
        try {
            Field f = ClassWrapper.findField(mObject.getClass(), name);
            f.setAccessible(true);
            f.set(mObject, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static <R> R call(Class<?> clazz, Object target, String name, Object[] args) {
        Method m = ClassWrapper.findMethod(clazz, name, typesOf(args));
        if (m == null)
            throw new RuntimeException(new NoSuchMethodException(clazz.getName() + "." + name));
        try {
            m.setAccessible(true);
            return (R) m.invoke(target, valuesOf(args));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static Class<?>[] typesOf(Object[] args) {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            types[i] = a instanceof ObjectWrapper ? ((ObjectWrapper<?>) a).mType
                    : a == null ? null : a.getClass();
        }
        return types;
    }

    static Object[] valuesOf(Object[] args) {
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            values[i] = a instanceof ObjectWrapper ? ((ObjectWrapper<?>) a).mObject : a;
        }
        return values;
    }

    static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException)
            throw (RuntimeException) t;
        if (t instanceof Error)
            throw (Error) t;
        return new RuntimeException(t);
    }

    @Override
    public String toString() {
        return String.valueOf(mObject);
    }
}
