/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. A unique device name.
 */
package org.fourthline.cling.model.types;

import java.util.UUID;

public class UDN {
    private final String identifierString;

    public UDN(UUID uuid) {
        this.identifierString = uuid.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDN && identifierString.equals(((UDN) o).identifierString);
    }

    @Override
    public int hashCode() {
        return identifierString.hashCode();
    }

    @Override
    public String toString() {
        return "uuid:" + identifierString;
    }
}
