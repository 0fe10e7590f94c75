package com.ixraren.common.atv.epg.svip;

import java.io.Serializable;

/**
 * Answer of the VIP pay QR-code id request.
 */
public class QRCodeId implements Serializable {
}
