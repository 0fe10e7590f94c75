/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. The control point handed to the app (no members are called).
 */
package org.fourthline.cling.controlpoint;

public interface ControlPoint {
}
