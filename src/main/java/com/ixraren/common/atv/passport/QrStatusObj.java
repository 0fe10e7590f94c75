/*
 * Serializable holder for a QR scan status reply: string error code, message and an integer
 * scanStatus.
 */
package com.ixraren.common.atv.passport;

import java.io.Serializable;

public class QrStatusObj implements Serializable {
    private static final long serialVersionUID = 5473231247094693251L;
    /**
     * The field is errorcode but is printed under the label errorCode.
     */
    public String errorcode;
    public String message;
    public int scanStatus;

    @Override
    public String toString() {
        return "errorCode :" + errorcode
                + "message :" + message
                + "scanStatus :" + scanStatus;
    }
}
