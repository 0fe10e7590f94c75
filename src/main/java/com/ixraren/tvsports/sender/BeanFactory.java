package com.ixraren.tvsports.sender;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Builds an implementation of a sender interface whose every call goes to the given handler.
 */
public class BeanFactory {

    public static Object getInstance4Interface(Class<?> clazz, InvocationHandler handler) {
        return Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, handler);
    }
}
