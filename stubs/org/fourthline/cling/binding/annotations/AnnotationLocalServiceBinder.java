/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. Reads a service class into a LocalService.
 */
package org.fourthline.cling.binding.annotations;

import org.fourthline.cling.model.meta.LocalService;

public class AnnotationLocalServiceBinder {
    public <T> LocalService<T> read(Class<T> clazz) {
        return new LocalService<T>(clazz);
    }
}
