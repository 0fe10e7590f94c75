package com.ixraren.protocols.utils.net;

/**
 * Keeps the measured download bandwidth of the device (kbit/s). Nothing in this tree samples the
 * bandwidth, so the rate stays unknown (-1) until one is set.
 */
public class ConnectionClassManager {

    private static final ConnectionClassManager sInstance = new ConnectionClassManager();

    private volatile int mDownloadKBitsPerSecond = -1;

    public static ConnectionClassManager getInstance() {
        return sInstance;
    }

    /** The download rate in kbit/s, -1 when unknown. */
    public int getDownloadKBitsPerSecond() {
        return mDownloadKBitsPerSecond;
    }
}
