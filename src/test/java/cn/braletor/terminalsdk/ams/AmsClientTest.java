package cn.braletor.terminalsdk.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import cn.braletor.terminalsdk.TerminalsSdk;
import cn.braletor.terminalsdk.base.CibnBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** CIBN device authentication: the device-auth service refuses, so the app is never told it is authenticated. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmsClientTest {

    @Test
    public void deviceAuthIsRefusedEveryTimeItIsAsked() {
        Context context = RuntimeEnvironment.getApplication();
        // as LazyInitRunnable.initCibnSdk calls it
        TerminalsSdk.getInstance().openCibnLog();
        TerminalsSdk.getInstance().init(context, "YOUR_CIBN_APP_ID");
        List<String> results = new ArrayList<>();
        AmsAuthLisitener listener = new AmsAuthLisitener() {
            @Override
            public void onSuccess(int responseCode, String msg) {
                results.add("success " + responseCode);
            }

            @Override
            public void onError(String errorCode) {
                results.add("error");
            }
        };
        AmsClient.getInstance().initAmsAuth(context, listener);
        // a refused request must not leave the SDK "in progress": a later init asks again
        AmsClient.getInstance().initAmsAuth(context, listener);
        assertEquals("[error, error]", results.toString());
        assertNull(CibnBase.cibnTermId);
    }
}
