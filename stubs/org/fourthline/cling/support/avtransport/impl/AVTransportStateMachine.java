/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. The state machine of an AVTransport instance.
 */
package org.fourthline.cling.support.avtransport.impl;

public interface AVTransportStateMachine {
}
