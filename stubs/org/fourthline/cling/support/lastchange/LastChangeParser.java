/*
 * Stand-in for Cling (org.fourthline.cling, the UPnP/DLNA library), which no registry serves:
 * only the members this app calls. Parser of LastChange event documents.
 */
package org.fourthline.cling.support.lastchange;

public abstract class LastChangeParser {
}
