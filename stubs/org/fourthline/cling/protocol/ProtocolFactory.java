/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. Creates the protocol steps (here only the byebye notification).
 */
package org.fourthline.cling.protocol;

import org.fourthline.cling.model.meta.LocalDevice;

public class ProtocolFactory {
    /**
     * The byebye notification; with no network transport it announces nothing.
     */
    public Runnable createSendingNotificationByebye(LocalDevice localDevice) {
        return new Runnable() {
            @Override
            public void run() {
            }
        };
    }
}
