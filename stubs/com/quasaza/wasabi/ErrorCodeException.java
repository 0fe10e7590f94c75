// Stand-in for the Marlin DRM runtime's error type (com.quasaza.wasabi.ErrorCodeException): a
// non-zero result code of the runtime, thrown by checkResult.
package com.quasaza.wasabi;

public class ErrorCodeException extends Exception {
    /** The stand-in runtime's one answer: no Marlin runtime, no licence. */
    static final int ERROR_NOT_AVAILABLE = -100000;

    private final int errorCode;

    public ErrorCodeException(int errorCode) {
        super("Marlin runtime error " + errorCode + " (Marlin DRM runtime not available: no licence)");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static void checkResult(int result) throws ErrorCodeException {
        if (result != 0) {
            throw new ErrorCodeException(result);
        }
    }
}
