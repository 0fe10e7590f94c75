package com.zalnera.atv.sports.config;

/**
 * Base URL of the live chat dispatcher: ChatConnector asks it (as Retrofit's base URL) which chat
 * server a match room is served from. The host is the chat SDK's own (as in RequestFactory).
 */
public class DispatcherUrlProvider {

    public static String getBaseUrl() {
        return "http://chat.example/";
    }
}
