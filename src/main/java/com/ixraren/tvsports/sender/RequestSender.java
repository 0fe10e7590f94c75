package com.ixraren.tvsports.sender;

/**
 * Entry point of the sports module's requests: the TvSportsSender endpoints, backed by
 * HttpSenderProxy through SenderManager.
 */
public class RequestSender {

    public static TvSportsSender getInstance() {
        return SenderManager.getTvSportsSender();
    }
}
