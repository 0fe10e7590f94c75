/*
 * Unchecked WayException subtype for failed initialization. Each constructor passes its message
 * and/or cause straight to WayException, so catching WayException also catches this.
 */
package com.zalnera.atv.common.ppi.common;

/**
 * Initialization exception. Initialization failed.
 */
public class InitializationException extends WayException {
    private static final long serialVersionUID = 4130437367269252534L;

    public InitializationException() {
        super();
    }

    public InitializationException(String s) {
        super(s);
    }

    public InitializationException(Throwable e) {
        super(e);
    }

    public InitializationException(String s, Throwable e) {
        super(s, e);
    }

}
