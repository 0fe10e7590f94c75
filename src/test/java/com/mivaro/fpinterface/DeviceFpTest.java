package com.mivaro.fpinterface;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Device fingerprint (fpcore features sent to the fingerprint service): no token answered means onFail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceFpTest {

    @Test
    public void noTokenFromTheServiceCallsOnFail() throws Exception {
        backend.BackendServer.start();
        AtomicReference<String> failed = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        // as LazyInitRunnable.initSuningToken calls it
        DeviceFp.init(RuntimeEnvironment.getApplication(), new FpInitCallback() {
            @Override
            public void onFail(String msg) {
                failed.set(msg);
                done.countDown();
            }

            @Override
            public void onSuccess(DeviceFpInter deviceFpInter) {
                done.countDown();
            }
        }, "YOUR_DEVICE_FP_APP_KEY", DeviceFp.ENV.PRD, null);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(String.valueOf(failed.get()), failed.get() != null && failed.get().contains("answered 404"));
    }
}
