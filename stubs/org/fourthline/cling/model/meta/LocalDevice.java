/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. A device registered by this app.
 */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.ValidationException;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

public class LocalDevice extends Device {
    private final LocalService[] services;

    public LocalDevice(DeviceIdentity identity, DeviceType type, DeviceDetails details,
                       LocalService[] services) throws ValidationException {
        super(identity, type, details);
        if (identity == null || identity.getUdn() == null) {
            throw new ValidationException("Device has no UDN");
        }
        this.services = services;
    }

    public LocalService[] getServices() {
        return services;
    }

    /**
     * The device's services are not typed here; the first one stands for any type asked for.
     */
    @Override
    public LocalService findService(ServiceType serviceType) {
        return services != null && services.length > 0 ? services[0] : null;
    }
}
