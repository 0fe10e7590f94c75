/*
 * Holds a QR status reply: a string errorcode, a message and an int scanStatus, all public and not
 * Serializable.
 */
package com.ixraren.common.data.passport;

public class QrStatusChannelObj {

    public String errorcode;
    public String message;
    public int scanStatus;
}
