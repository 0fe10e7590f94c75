// Stand-in for the bandwidth measure SDK's system-info record (com.ixraren.measure.system.SystemInfo);
// the SDK is not served. Callers only log it.
package com.ixraren.measure.system;

public class SystemInfo {
}
