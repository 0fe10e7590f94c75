/*
 * Unchecked WayException subtype that PpiParser.parse throws when signature verification fails.
 * Parse rethrows it unchanged while wrapping other WayExceptions, so callers can tell the two
 * apart.
 */
package com.zalnera.atv.common.ppi.common;

/**
 * Runtime exception of invalid signature.
 */
public class InvalidSignatureException extends WayException {
    private static final long serialVersionUID = -2072407038429150382L;

    public InvalidSignatureException() {
        super();
    }

    public InvalidSignatureException(String s) {
        super(s);
    }

    public InvalidSignatureException(Throwable e) {
        super(e);
    }

    public InvalidSignatureException(String s, Throwable e) {
        super(s, e);
    }

}
