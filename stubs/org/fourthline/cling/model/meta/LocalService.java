/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. A service of a local device.
 */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.ServiceManager;

public class LocalService<T> {
    private final Class<T> serviceClass;
    private ServiceManager<T> manager;

    public LocalService(Class<T> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public void setManager(ServiceManager<T> manager) {
        this.manager = manager;
    }

    public ServiceManager<T> getManager() {
        return manager;
    }

    public Class<T> getServiceClass() {
        return serviceClass;
    }
}
