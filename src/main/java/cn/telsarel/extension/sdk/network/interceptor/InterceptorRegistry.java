/*
 * Lazily created singleton that holds one SignInterceptor and one AidInterceptor, keyed by class
 * name so each kind is stored once. getInterceptors returns the live map, so every caller sees the
 * same interceptor instances.
 */
package cn.telsarel.extension.sdk.network.interceptor;

import cn.telsarel.extension.sdk.network.RequestInterceptor;

import java.util.HashMap;

/**
 * Interceptor注册管理类: 保证本地拦截器只添加一个实例
 */
public class InterceptorRegistry {

    private HashMap<String, RequestInterceptor> interceptors;

    private static InterceptorRegistry instance;

    private InterceptorRegistry() {
        this.interceptors = new HashMap<>();
        // Putting another interceptor under the same class name would replace this entry rather
        // than add a second one.
        this.interceptors.put(SignInterceptor.class.getName(), new SignInterceptor());
        this.interceptors.put(AidInterceptor.class.getName(), new AidInterceptor());
    }

    public static InterceptorRegistry getInstance() {
        if (instance == null) {
            instance = new InterceptorRegistry();
        }
        return instance;
    }

    public HashMap<String, RequestInterceptor> getInterceptors() {
        return interceptors == null ? new HashMap<>() : interceptors;
    }
}
