package com.zalnera.atv.player.callback;

/**
 * uri拦截器
 */
public interface UriInterceptor {
    /**
     * 是否处理这个uri
     *
     * @param uri 跳转uri
     * @return true:拦截该uri,逻辑不继续执行	false:不拦截,逻辑继续执行
     */
    boolean shouldIntercept(String uri);
}
