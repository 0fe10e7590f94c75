package com.zalnera.atv.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnera.atv.common.bean.IconBeans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import retrofit2.HttpException;

/**
 * NetworkHelper, the screens' one entry to the servers: a call reaches the backend stand-in and
 * comes back as the app's bean; an HTTP error reaches the caller's error path.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobTest {

    @Test
    public void callsReachTheBackendAndErrorsReachTheCaller() throws Exception {
        BackendServer.start();
        // the corner icons the cards show (CornerIconLoader asks for them at start)
        IconBeans icons = NetworkHelper.getInstance().fetchIcons().timeout(20, TimeUnit.SECONDS).blockingFirst();
        assertEquals("0", icons.getCode());
        assertEquals("VIP", icons.getIconBeanList().get("1").getTitle());

        // a report URL the server does not know: the HTTP error goes to onError, not to a bean
        Throwable error = NetworkHelper.getInstance().fetchRawString("http://tms.api.tvcdn.example/download/missing.apk")
                .timeout(20, TimeUnit.SECONDS).ignoreElements().blockingGet();
        assertTrue(String.valueOf(error), error instanceof HttpException);
        assertEquals(404, ((HttpException) error).code());
    }
}
