/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. The ConnectionManager service.
 */
package org.fourthline.cling.support.connectionmanager;

public class ConnectionManagerService {
}
