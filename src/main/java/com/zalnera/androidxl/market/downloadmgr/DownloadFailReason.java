/*
 * Integer codes naming why a download failed; all six are distinct negatives, from -1 down to -6.
 */
package com.zalnera.androidxl.market.downloadmgr;

public final class DownloadFailReason {

    public static final int FILE_BROKEN = -1;
    public static final int FILE_NOT_FOUND =  -2;
    public static final int NET_ERROR = -3;
    public static final int RETRY_LIMIT = -4;
    public static final int HTTP_ERROR_CODE = -5;
    public static final int NO_SPACE = -6;
}
