/*
 * Supplies a TvSportsSender from BeanFactory, backed by a new HttpSenderProxy on every call.
 */
package com.ixraren.tvsports.sender;

public class SenderManager {
    public static TvSportsSender getTvSportsSender() {
        HttpSenderProxy proxy = new HttpSenderProxy();
        TvSportsSender sender = (TvSportsSender) BeanFactory.getInstance4Interface(TvSportsSender.class, proxy);
        return sender;
    }
}
