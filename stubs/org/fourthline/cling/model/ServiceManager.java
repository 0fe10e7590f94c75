/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. Hands out the implementation object of a local service.
 */
package org.fourthline.cling.model;

public interface ServiceManager<T> {
    T getImplementation();
}
