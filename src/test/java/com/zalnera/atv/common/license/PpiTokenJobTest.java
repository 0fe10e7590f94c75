package com.zalnera.atv.common.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zalnera.atv.common.bean.WayPpiObj;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.util.WayPrefs;
import com.zalnera.atv.common.utils.AppConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The area (PPI) token: the region service, a licence service, refuses; the app keeps no token of
 * its own and asks with its built-in one, which its licence parser cannot accept (the keys are not
 * in the tree).
 */
@RunWith(RobolectricTestRunner.class)
public class PpiTokenJobTest {

    @Test
    public void areaTokenStaysUnverified() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        WayPpiObj answer = NetworkHelper.getInstance().fetchPpi("").timeout(20, TimeUnit.SECONDS).blockingFirst();
        assertFalse(answer.isErrorIdSuccess());

        String builtIn = AppConfigInfo.getAreaCode();
        AppConfigInfo.init2(); // as the main-process start does
        Thread.sleep(2000);
        assertEquals("", String.valueOf(WayPrefs.getPpi(app)).replace("null", ""));
        assertNull(AppConfigInfo.getAreaName());
        assertEquals(builtIn, AppConfigInfo.getAreaCode());

        LicenseInfo accepted = null;
        try {
            accepted = LicenseParser.parseLicense(builtIn);
        } catch (Throwable refused) {
            // refused: no licence is built from it
        }
        assertNull("the area token was accepted without its keys", accepted);
    }
}
