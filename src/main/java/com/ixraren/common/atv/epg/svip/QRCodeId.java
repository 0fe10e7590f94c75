package com.ixraren.common.atv.epg.svip;

import java.io.Serializable;

/**
 * Answer of the VIP pay QR-code id request (getqrcodeid): the id the QR image (getqrcode) and the
 * order query (query) take as qrcodeid.
 */
public class QRCodeId implements Serializable {
    public String qrcodeid;
}
