// Stand-in for the Marlin DRM runtime's local playlist proxy (com.quasaza.wasabi.media.PlaylistProxy),
// which decrypts protected streams natively. Without the runtime and a licence it refuses to start
// and builds no URL.
package com.quasaza.wasabi.media;

import com.quasaza.wasabi.ErrorCodeException;

import java.util.EnumSet;

public class PlaylistProxy {

    public enum Flags {
    }

    public enum MediaSourceType {
        SINGLE_FILE,
        DASH,
        HLS
    }

    public static class MediaSourceParams {
        public String sourceContentType;
    }

    private final PlaylistProxyListener listener;

    public PlaylistProxy(EnumSet<Flags> flags, PlaylistProxyListener listener, Object handler) throws ErrorCodeException {
        this.listener = listener;
    }

    public void start() throws ErrorCodeException {
        throw new ErrorCodeException(-100000);
    }

    public void stop() throws ErrorCodeException {
    }

    public String makeUrl(String url, MediaSourceType type, MediaSourceParams params) throws ErrorCodeException {
        if (listener != null) {
            listener.onErrorNotification(-100000, "Marlin DRM runtime not available: no licence");
        }
        throw new ErrorCodeException(-100000);
    }
}
