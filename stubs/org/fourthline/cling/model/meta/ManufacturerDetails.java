/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. Manufacturer name and address of a device.
 */
package org.fourthline.cling.model.meta;

public class ManufacturerDetails {
    private final String manufacturer;
    private final String manufacturerURI;

    public ManufacturerDetails(String manufacturer, String manufacturerURI) {
        this.manufacturer = manufacturer;
        this.manufacturerURI = manufacturerURI;
    }
}
