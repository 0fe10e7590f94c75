/*
 * Creates and caches JDK dynamic proxies, one per interface name. The first getProxy call for an
 * interface binds the handler it is given. Later calls return that same proxy and ignore their
 * handler argument.
 */
package com.zalnera.atv.sports.sender;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ProxyCache {
    // One proxy per interface, keyed by the interface's class name
    private static Map<String, Object> instances;

    static {
        instances = new HashMap<>();
    }

    public static <T> T getProxy(Class<T> t, InvocationHandler invocationHandler) {
        String name = t.getName();
        T proxy;
        if (instances.containsKey(name)) {
            proxy = (T) instances.get(name);
        } else {
            proxy = createProxy(t, invocationHandler);
            instances.put(name, proxy);
        }
        return proxy;
    }

    @SuppressWarnings("unchecked")
    private static <T> T createProxy(Class<T> t, InvocationHandler invocationHandler) {
        return (T) Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[]{t}, invocationHandler);
    }
}
