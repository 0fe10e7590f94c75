/*
 * Plain holder for the device and version strings that RequestFactory adds to requests when
 * non-empty.
 */
package com.selterel.chat;

public class ClientInfo {
    public String device;
    public String version;

    public String getDevice() {
        return device;
    }

    public String getVersion() {
        return version;
    }
}
