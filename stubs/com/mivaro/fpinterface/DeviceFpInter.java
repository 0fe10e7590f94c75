// Stand-in for the device fingerprint SDK's handle (com.mivaro.fpinterface.DeviceFpInter): the
// token the fingerprint service issued for this device.
package com.mivaro.fpinterface;

public interface DeviceFpInter {
    String getToken();
}
