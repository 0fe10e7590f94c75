/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. The registry of local devices.
 */
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.protocol.ProtocolFactory;

import java.util.LinkedHashMap;
import java.util.Map;

public class Registry {
    private final Map<UDN, LocalDevice> localDevices = new LinkedHashMap<>();
    private final ProtocolFactory protocolFactory = new ProtocolFactory();

    public synchronized void addDevice(LocalDevice localDevice) {
        localDevices.put(localDevice.getIdentity().getUdn(), localDevice);
    }

    public synchronized LocalDevice getLocalDevice(UDN udn, boolean rootOnly) {
        return localDevices.get(udn);
    }

    public ProtocolFactory getProtocolFactory() {
        return protocolFactory;
    }

    public synchronized void shutdown() {
        localDevices.clear();
    }
}
