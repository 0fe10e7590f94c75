package com.zalnera.atv.common.bip.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** BIP action log: one encrypted log line goes to the BIP collector, which accepts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BipUploadTest {

    @Test
    public void logLineIsUploadedAndReportedAsSent() throws Exception {
        backend.BackendServer.start();
        CountDownLatch done = new CountDownLatch(1);
        List<Boolean> results = new ArrayList<>();
        // as BipActionHelper.uploadData calls it: a failure would be stored for retry
        BipUpload.upload("data=QklQ&v=1", isSuccess -> {
            results.add(isSuccess);
            done.countDown();
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("[true]", results.toString());
    }
}
