package com.ixraren.common.data.utils;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Records which local data changed and must be reloaded by the screens that show it, as message
 * codes (e.g. 301 play history, 304 chase list, 500 TV live history and favourites).
 */
public class DataReloadUtil {

    private static final Set<Integer> sPendingMessages = Collections.synchronizedSet(new LinkedHashSet<Integer>());

    public static void addMessage(int message) {
        sPendingMessages.add(message);
    }
}
