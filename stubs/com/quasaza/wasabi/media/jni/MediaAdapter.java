// Stand-in for the Marlin DRM runtime's native media adapter (com.quasaza.wasabi.media.jni.MediaAdapter).
// No native runtime, no licence: every call answers the runtime's error code.
package com.quasaza.wasabi.media.jni;

import com.quasaza.wasabi.media.PlaylistProxy;

public class MediaAdapter {
    private static final int ERROR_NOT_AVAILABLE = -100000;

    public static int open(com.quasaza.wasabi.media.MediaAdapter.Config config, long[] handle) {
        return ERROR_NOT_AVAILABLE;
    }

    public static int adapt(long handle, com.quasaza.wasabi.media.MediaAdapter.Params params, PlaylistProxy proxy,
                            Boolean[] success, com.quasaza.wasabi.media.MediaAdapter.PlaybackInfo[] info) {
        return ERROR_NOT_AVAILABLE;
    }

    public static int close(long handle) {
        return ERROR_NOT_AVAILABLE;
    }
}
