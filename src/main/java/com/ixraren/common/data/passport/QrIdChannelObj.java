/*
 * Plain Serializable holder for a QR code creation reply: error code, message and the qrcode
 * string.
 */
package com.ixraren.common.data.passport;

import java.io.Serializable;

public class QrIdChannelObj implements Serializable {

    public String errorcode;
    public String message;
    public String qrcode;
}
