package com.ju.lib.datacommunication.network.http.core.signature;

/**
 * Verifies a response body; returns the content to hand to the caller.
 */
public interface ISignature {

    String verifySigner(String src) throws SignatureException;

    String verifySigner(String src, String sign) throws SignatureException;
}
