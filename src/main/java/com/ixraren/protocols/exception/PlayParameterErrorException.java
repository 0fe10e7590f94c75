package com.ixraren.protocols.exception;

/**
 * The play parameters a caller gave are unusable (missing video data, empty source id or channel
 * key); thrown without a throws clause (dataservice VideoUtil.getVideoProps, Authenticate.doAuth).
 */
public class PlayParameterErrorException extends RuntimeException {

    public PlayParameterErrorException(String message) {
        super(message);
    }
}
