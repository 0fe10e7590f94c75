package com.ixraren.ottplayer.protocols.utils;

import java.lang.reflect.Method;

/**
 * Calls optional parts of the player (engines that may be left out of a build) by name.
 */
public class ReflectUtil {

    /**
     * The result of the static method, or null when the class or method is not there or the
     * call fails.
     */
    public static Object invokeStaticMethod(String className, String methodName, Class[] types, Object[] args) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Throwable e) {
            LogUtils.e("ReflectUtil", "invoke " + className + "." + methodName + " failed:" + e);
            return null;
        }
    }
}
