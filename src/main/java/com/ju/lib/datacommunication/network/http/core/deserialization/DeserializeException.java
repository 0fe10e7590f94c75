/*
 * Checked exception that carries a message and cause for failed deserialization.
 */
package com.ju.lib.datacommunication.network.http.core.deserialization;

public class DeserializeException extends Exception {
    public DeserializeException(String message, Throwable cause) {
        super(message, cause);
    }
}
