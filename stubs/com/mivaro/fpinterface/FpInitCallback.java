// Stand-in for the device fingerprint SDK's init callback (com.mivaro.fpinterface.FpInitCallback).
package com.mivaro.fpinterface;

public interface FpInitCallback {
    void onFail(String msg);

    void onSuccess(DeviceFpInter deviceFpInter);
}
