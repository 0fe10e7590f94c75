/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. A device type in the UPnP forum namespace.
 */
package org.fourthline.cling.model.types;

public class UDADeviceType extends DeviceType {
    public UDADeviceType(String type, int version) {
        super("schemas-upnp-org", type, version);
    }
}
