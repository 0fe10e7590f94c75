package com.mivaro.fpinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Device fingerprint: the app's start (its lazy init, 5 s after launch) sends the device's
 * fingerprint to the fingerprint service and keeps the token it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFpTest {

    @Test
    public void startKeepsTheTokenOfTheFingerprintService() throws Exception {
        Application app = Screens.withBackend();
        // as accepting the agreement does: the app's full start
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate();

        Screens.waitFor("fingerprint token kept", () -> BaseApplication.fpInter != null);
        String token = BaseApplication.fpInter.getToken();
        assertFalse(token.isEmpty());
        assertEquals(32, token.length()); // the service's digest of the posted fingerprint
    }
}
