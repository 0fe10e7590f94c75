/*
 * Checked SdkException that AidInterceptor throws to reject a request.
 */
package cn.telsarel.extension.sdk.network.exception;

/**
 * 拦截器异常
 */
public class InterceptException extends SdkException {

    public InterceptException(String message) {
        super(message);
    }

}
