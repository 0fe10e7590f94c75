// Stand-in for the Marlin DRM runtime's native download manager (com.quasaza.wasabi.media.jni.MediaDownload).
// No native runtime, no licence: every call answers the runtime's error code.
package com.quasaza.wasabi.media.jni;

import com.quasaza.wasabi.media.MediaDownload.Constraints;
import com.quasaza.wasabi.media.MediaDownload.ContentBase;
import com.quasaza.wasabi.media.MediaDownload.ContentStatus;
import com.quasaza.wasabi.media.MediaDownload.Listener;
import com.quasaza.wasabi.media.MediaDownload.Status;

public class MediaDownload {
    private static final int ERROR_NOT_AVAILABLE = -100000;

    /**
     * Nothing is ever written into the out arrays (handle, results), so a caller sees only the
     * error code, whereas the native runtime fills them when a call succeeds.
     */
    public static int get(long[] handle) {
        return ERROR_NOT_AVAILABLE;
    }

    public static int addContent(long handle, String path, ContentBase content) {
        return ERROR_NOT_AVAILABLE;
    }

    public static int cancelContent(long handle, String path) {
        return ERROR_NOT_AVAILABLE;
    }

    public static int pause(long handle) {
        return ERROR_NOT_AVAILABLE;
    }

    public static int queryContentStatus(long handle, String path, ContentStatus[] results) {
        return ERROR_NOT_AVAILABLE;
    }

    public static int queryStatus(long handle, Status[] results) {
        return ERROR_NOT_AVAILABLE;
    }

    public static int release(long handle) {
        return ERROR_NOT_AVAILABLE;
    }

    public static int removeListener(long handle) {
        return ERROR_NOT_AVAILABLE;
    }

    public static int resume(long handle) {
        return ERROR_NOT_AVAILABLE;
    }

    public static int setConstraints(long handle, Constraints constraints) {
        return ERROR_NOT_AVAILABLE;
    }

    public static int setListener(long handle, Listener listener) {
        return ERROR_NOT_AVAILABLE;
    }
}
