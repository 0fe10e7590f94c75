package com.ju.lib.datacommunication.network.http.core.signature;

/**
 * A response whose signature is missing or does not verify.
 */
public class SignatureException extends Exception {
    public SignatureException(String message) {
        super(message);
    }

    public SignatureException(String message, Throwable cause) {
        super(message, cause);
    }
}
