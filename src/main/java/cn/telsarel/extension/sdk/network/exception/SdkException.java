/*
 * Base checked exception for the SDK, built from a message or from a wrapped cause.
 */
package cn.telsarel.extension.sdk.network.exception;

/**
 * Sdk异常
 */
public class SdkException extends Exception {

    public SdkException(String message) {
        super(message);
    }

    public SdkException(Throwable throwable) {
        super(throwable);
    }
}
