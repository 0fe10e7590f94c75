/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. The audio channels of RenderingControl.
 */
package org.fourthline.cling.support.model;

public enum Channel {
    Master,
    LF,
    RF
}
