package com.ixraren.common.data.passport;

import android.graphics.Bitmap;

/**
 * A login/pay QR code: its image and the qrid used to poll its scan status.
 */
public class QrObj {
    public Bitmap qr;
    public String qrid;
}
