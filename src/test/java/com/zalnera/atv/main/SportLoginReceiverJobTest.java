package com.zalnera.atv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.main.receiver.SportLoginReceiver;
import com.zalnera.atv.usercenter.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The sports app's sign-in broadcast: a user signed in there (a token the account server issued
 * to him) is signed in here too, through the user centre.
 */
@RunWith(RobolectricTestRunner.class)
public class SportLoginReceiverJobTest {

    /**
     * Sends one request and returns the body as UTF-8 text; an error status of 400 or above makes
     * getInputStream throw, which fails the test.
     */
    private static String call(String url, String method, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // A null form sends no body; otherwise the form is posted URL-encoded, such as the qrid
        // field of the status query.
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void sportsSignInBroadcastSignsTheUserIn() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // The test starts signed out, so the final check shows that the broadcast did the sign-in.
        assertFalse(UserInfoManager.getInstance().getUserInfo().isLogined);

        // the sports app's user signs in there (by QR code, confirmed on his phone) and gets a token
        String qrid = JsonParser.parseString(call("http://passport.example/getQrid.do", "GET", null))
                .getAsJsonObject().get("result").getAsString();
        // Confirms the QR id for the user before the status query reads the token back.
        call("http://127.0.0.1:80/backend/confirm-login?qrid=" + qrid + "&username=fan07", "POST", null);
        JsonObject status = JsonParser.parseString(call("http://passport.example/getAuthorizedQrcodeInfo.do", "POST", "qrid=" + qrid))
                .getAsJsonObject().getAsJsonObject("result");
        String token = status.get("token").getAsString();

        app.sendBroadcast(new Intent(SportLoginReceiver.actionSportLogin)
                .putExtra("username", "fan07").putExtra("token", token));
        // Polls until the user centre reports the login rather than asserting at once after the
        // broadcast.
        Screens.waitFor("user signed in", () -> UserInfoManager.getInstance().getUserInfo().isLogined);
        assertEquals("fan07", UserInfoManager.getInstance().getUserInfo().username);
    }
}
