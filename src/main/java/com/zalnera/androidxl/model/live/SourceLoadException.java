package com.zalnera.androidxl.model.live;

/**
 * A failed source of the live hall: the cause (null when the failure has none) and the
 * delegate's error message; the source code (the message's arg1) is not kept.
 */
public class SourceLoadException extends Exception {

    public SourceLoadException(Exception cause, int source, String message) {
        super(message, cause);
    }
}
