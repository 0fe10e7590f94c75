package com.ixraren.protocols.exception;

/**
 * The play api answered no play XML (null or empty), so there is nothing to parse or check.
 */
public class PlayXmlNullException extends Exception {

    public PlayXmlNullException(String message) {
        super(message);
    }
}
