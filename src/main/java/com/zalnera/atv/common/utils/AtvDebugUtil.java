/*
 * Holds one constant: the base URL of a local loopback proxy.
 */
package com.zalnera.atv.common.utils;

public interface AtvDebugUtil {
    String ATV_PROXY_HOST = "http://127.0.0.1:9912/";
}
