/*
 * Unchecked exception whose four constructors pass message and cause straight to RuntimeException,
 * so it can be thrown without being declared.
 */
package com.zalnera.atv.common.network.exception;

/**
 * 网络API接口未实现异常
 */
public class NoNetworkApiImplException extends RuntimeException {

    public NoNetworkApiImplException() {
        super();
    }

    public NoNetworkApiImplException(String detailMessage) {
        super(detailMessage);
    }

    public NoNetworkApiImplException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NoNetworkApiImplException(Throwable throwable) {
        super(throwable);
    }
}
