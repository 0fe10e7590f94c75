/*
 * Maps each listed type key to one shared handler.
 */
package com.selterel.chat.parse;

import java.util.List;

public interface MessageRoute {
    List<String> getKeys();

    MessageHandler getHandler();
}
