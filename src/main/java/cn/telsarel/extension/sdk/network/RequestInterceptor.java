package cn.telsarel.extension.sdk.network;

import android.os.Bundle;

import cn.telsarel.extension.sdk.network.exception.InterceptException;

/**
 * Adds to (or stops) a request before it is sent; returns true when it answered the request
 * itself.
 */
public interface RequestInterceptor {
    boolean intercept(IRequestParam params, Bundle wrapper) throws InterceptException;

    boolean isRequired(IRequestParam params, Bundle wrapper);
}
