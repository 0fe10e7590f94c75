/*
 * Unchecked base exception for PPI handling. PpiParser throws it for empty or too-short input and
 * wraps other parse failures in it with the input string.
 */
package com.zalnera.atv.common.ppi.common;

/**
 * Runtime exception.
 */
public class WayException extends RuntimeException {
    private static final long serialVersionUID = -5320274651370956366L;

    public WayException() {
        super();
    }

    public WayException(String s) {
        super(s);
    }

    public WayException(Throwable e) {
        super(e);
    }

    public WayException(String s, Throwable e) {
        super(s, e);
    }
}
