/*
 * Feeds six register answers straight to DeviceAuthResponseListener.onSuccess on one
 * DeviceAuthMethod. Each answer must clear authInProgress and reach authError, and none may leave
 * ids in CibnBase.
 */
package cn.braletor.terminalsdk.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import cn.braletor.terminalsdk.base.CibnBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Answers of the register request that must count as a refusal and cache no device ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceAuthResponseListenerTest {

    @Test
    public void emptyUnreadableAndErrorCodedAnswersAreRefusals() {
        DeviceAuthMethod method = new DeviceAuthMethod();
        List<String> results = new ArrayList<>();
        method.callback = new DeviceAuthCallback() {
            @Override
            public void authSuccess(String appId, String termId) {
                results.add("success");
            }

            @Override
            public void authError(String error) {
                results.add("error");
            }
        };
        // Closes each coded answer into well-formed JSON carrying ids, so those answers are
        // refused for their code alone.
        String ids = ",\"data\":{\"appId\":\"a\",\"termId\":\"t\"}}";
        String[] answers = {"", "not json", "{\"code\":4001" + ids, "{\"code\":4002" + ids,
                "{\"code\":4003" + ids, "{\"code\":5001" + ids};
        for (String answer : answers) {
            // Set again before every answer, so each check proves that this answer cleared the
            // flag.
            method.authInProgress = true;
            new DeviceAuthResponseListener(method).onSuccess(answer);
            assertEquals(answer, false, method.authInProgress);
        }
        assertEquals("[error, error, error, error, error, error]", results.toString());
        // Null means no answer, including those carrying ids, cached any device id.
        assertNull(CibnBase.cibnAppId);
        assertNull(CibnBase.cibnTermId);
    }
}
