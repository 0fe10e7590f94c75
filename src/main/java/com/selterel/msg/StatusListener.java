/*
 * Callback that ChatConnector uses to report each WsStatus change to the app.
 */
package com.selterel.msg;

import com.selterel.chat.WsStatus;

public interface StatusListener {

    void onStatus(WsStatus status);

}
