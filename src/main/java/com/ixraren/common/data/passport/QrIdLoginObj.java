/*
 * Holds the reply to the QR id request: a numeric errorCode and a result string, both public with
 * no accessors.
 */
package com.ixraren.common.data.passport;

public class QrIdLoginObj {

    public int errorCode;
    public String result;
}
