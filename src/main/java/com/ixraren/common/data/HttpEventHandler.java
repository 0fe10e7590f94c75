/*
 * Callbacks for asynchronous loads: subclasses must handle failure and success, while the timeout
 * and progress hooks do nothing unless overridden.
 */
package com.ixraren.common.data;

public abstract class HttpEventHandler<T> {

    public abstract void httpFailHandler();

    public abstract void httpSucessHandler(T result);

    public void httpTimeoutError() {

    }

    public void httpProgress(int progress) {

    }

}
