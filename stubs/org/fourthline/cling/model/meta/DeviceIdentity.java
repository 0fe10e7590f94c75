/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. The identity (UDN) of a device.
 */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.UDN;

public class DeviceIdentity {
    private final UDN udn;

    public DeviceIdentity(UDN udn) {
        this.udn = udn;
    }

    public UDN getUdn() {
        return udn;
    }
}
