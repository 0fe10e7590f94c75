/*
 * Checked exception that carries only a message string.
 */
package com.zalnera.atv.common.widget.blur;

public class BlurKitException extends Exception {

    public BlurKitException(String message) {
        super(message);
    }
}
