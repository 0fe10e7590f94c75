// Stand-in for the bandwidth measure SDK's system-info callback (com.ixraren.measure.system.Callback);
// the SDK is not served.
package com.ixraren.measure.system;

public interface Callback {
    void onCall(SystemInfo systemInfo);
}
