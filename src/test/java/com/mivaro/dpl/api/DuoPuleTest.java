/*
 * Exercises the SDK's config fetch in two ways: initSDK with the built params must reach its
 * completion callback, and a ConfigAction sent to the non-production host must end in an
 * HttpException with code 501. Each test blocks on a one-count latch that the callback counts
 * down, so a callback that never runs fails the test after 15 s instead of hanging it. The second
 * test changes the static host mode and restores it before it ends.
 */
package com.mivaro.dpl.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mivaro.dpl.ads.bean.ConfBean;
import com.mivaro.dpl.biz.storage.net.HttpException;
import com.mivaro.dpl.biz.storage.net.host.HostConfig;
import com.mivaro.dpl.biz.storage.net.request.ConfigAction;

import net.request.Callback2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** DuoPule SDK: init reads its config from the stand-in and then calls the app back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DuoPuleTest {

    @Test
    public void initLoadsTheConfigThenCallsBack() throws Exception {
        // The backend server is started before initSDK because init fetches its config over the
        // network before it calls back.
        backend.BackendServer.start();
        // as BaseApplication.initDplSdk sets it up
        DPLInitParams params = DPLInitParams.newBuilder().setListener(msg -> { })
                .setDebug(true).setPrd(true).setPpos(true).setPlatForm(3).build();
        // One count, because the completion callback is expected exactly once. If it never fires,
        // await returns false after 15 s and the assert below fails.
        CountDownLatch calledBack = new CountDownLatch(1);
        DuoPule.initSDK(RuntimeEnvironment.getApplication(), params, () -> {
            DuoPuleManager.tryStartAds();
            calledBack.countDown();
        });
        assertTrue(calledBack.await(15, TimeUnit.SECONDS));
    }

    @Test
    public void configHostThatDoesNotAnswerIsAnError501() throws Exception {
        HostConfig.setTestMode(false);   // the non-production host, which nothing serves
        try {
            // Holds whichever value arrives, a ConfBean or an HttpException, so a single
            // instanceof check shows which callback ran and the failure message prints what came
            // instead.
            AtomicReference<Object> outcome = new AtomicReference<>();
            CountDownLatch done = new CountDownLatch(1);
            new ConfigAction(new Callback2<ConfBean>() {
                @Override
                public void onSuccess(ConfBean result) {
                    outcome.set(result);
                    done.countDown();
                }

                @Override
                public void onError(HttpException e) {
                    outcome.set(e);
                    done.countDown();
                }
            }, "getDPLConfig", "").execute();
            assertTrue(done.await(15, TimeUnit.SECONDS));
            assertTrue(String.valueOf(outcome.get()), outcome.get() instanceof HttpException);
            assertEquals(501, ((HttpException) outcome.get()).getCode());
        } finally {
            // Test mode is static state, so it is restored in finally. Otherwise a failed assert
            // would leave later tests pointed at the host that nothing answers.
            HostConfig.setTestMode(true);
        }
    }
}
