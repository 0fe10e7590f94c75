/*
 * Serializable holder for a QR code reply with a string error code, a message and the code text.
 */
package com.ixraren.common.atv.passport;

import java.io.Serializable;

public class QrCodeObj implements Serializable {
    private static final long serialVersionUID = 4331016714813767246L;
    /**
     * The field is errorcode but is printed under the label errorCode.
     */
    public String errorcode;
    public String message;
    public String qrcode;

    @Override
    public String toString() {

        return "errorCode :" + errorcode
                + "message :" + message
                + "qrcode :" + qrcode;
    }
}
