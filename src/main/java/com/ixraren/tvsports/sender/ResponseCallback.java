package com.ixraren.tvsports.sender;

/**
 * Callback of the RequestSender calls: an HttpSenderCallback, so HttpSenderProxy finds it among the
 * arguments and reports onSuccess / onFail to it; every handler does nothing unless overridden.
 */
public class ResponseCallback<T> extends HttpSenderCallback<T> {
}
