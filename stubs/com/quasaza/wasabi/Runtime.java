// Stand-in for the Marlin DRM native runtime (com.quasaza.wasabi.Runtime). The native runtime has no
// build here; as a licence service it refuses: the device is never personalized, no licence is
// ever found and no service token is accepted.
package com.quasaza.wasabi;

public class Runtime {

    public enum Property {
        ROOTED_OK
    }

    public static void setProperty(Property property, Object value) {
    }

    public static void initialize(String path) throws ErrorCodeException {
    }

    public static boolean isPersonalized() {
        return false;
    }

    public static void personalize() throws ErrorCodeException {
        throw new ErrorCodeException(ErrorCodeException.ERROR_NOT_AVAILABLE);
    }

    public static void checkLicense(String contentId) throws ErrorCodeException {
        throw new ErrorCodeException(ErrorCodeException.ERROR_NOT_AVAILABLE);
    }

    public static void processServiceToken(String token) throws ErrorCodeException {
        throw new ErrorCodeException(ErrorCodeException.ERROR_NOT_AVAILABLE);
    }
}
