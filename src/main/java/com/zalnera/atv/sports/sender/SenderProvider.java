/*
 * Returns the cached TvSportsSender proxy, which dispatches calls to an HttpSender handler.
 */
package com.zalnera.atv.sports.sender;

public class SenderProvider {
    public static TvSportsSender getSender() {
        return ProxyCache.getProxy(TvSportsSender.class, new HttpSender());
    }
}
