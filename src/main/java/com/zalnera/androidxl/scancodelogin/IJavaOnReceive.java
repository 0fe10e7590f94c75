/*
 * Listener that ScancodeClient calls with retry counts, the QR bitmap, decoded login data and
 * refresh requests, and asks for the host choice.
 */
package com.zalnera.androidxl.scancodelogin;

import android.graphics.Bitmap;

public interface IJavaOnReceive {
    void onReceiveRetry(int retry);
    void onReceiveRetryError(int reason);
    String onReceiveCommand(String qrid);
    String onReceiveQRCode(Bitmap qrbitmap);
    void needRefreshManual();
    boolean getCIBN();
}
