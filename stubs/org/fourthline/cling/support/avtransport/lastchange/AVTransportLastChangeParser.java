/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. The LastChange parser of AVTransport.
 */
package org.fourthline.cling.support.avtransport.lastchange;

import org.fourthline.cling.support.lastchange.LastChangeParser;

public class AVTransportLastChangeParser extends LastChangeParser {
}
