package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.sports.activity.RouterFilterActivity;
import com.zalnera.atv.sports.activity.ScheduleAllActivity;
import com.zalnera.atv.sports.activity.WebControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Phone remote control: a tvsports_webcontrol link opens the web control page, which starts the
 * control server on port 7070; a phone posting a link to /screencast opens it on the TV (through
 * the router, here the schedule page); a GET is refused with code 1.
 */
@RunWith(RobolectricTestRunner.class)
public class WebControlJobTest {

    /**
     * Sends one request to the screencast endpoint and returns the response body decoded as UTF-8;
     * a null body sends no payload.
     */
    private static String call(String method, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:7070/screencast").openConnection();
        c.setRequestMethod(method);
        // Output is enabled only when there is a body, because HttpURLConnection turns a GET whose
        // output stream is opened into a POST.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the status sends the request; a refused command must still answer 200, since the
        // refusal is carried in the JSON code field.
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(bytes);
        }
        return bytes.toString("UTF-8");
    }

    @Test
    public void postedLinkOpensOnTheTv() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);

        // the link as a home entry opens it (RouterFilterActivity.startWithExtras; url and bg_url URL-encoded)
        Intent toRouter = new Intent(app, RouterFilterActivity.class).putExtra("where_from", "where_from_self")
                .setData(Uri.parse("pptv_tvsports://tvsports_webcontrol?url=" + Uri.encode("http://control.example/page")
                        + "&bg_url=" + Uri.encode("http://control.example/bg.png") + "&group_id=g1"));
        // setup runs create, start and resume, during which the router starts the control page;
        // that intent is read from the router's own shadow.
        ActivityController<RouterFilterActivity> router = Robolectric.buildActivity(RouterFilterActivity.class, toRouter).setup();
        Intent toControl = shadowOf(router.get()).getNextStartedActivity();
        assertEquals(WebControlActivity.class.getName(), toControl.getComponent().getClassName());
        // The url query parameter, URL-encoded in the link, must reach the extra decoded and
        // unchanged.
        assertEquals("http://control.example/page", toControl.getStringExtra("url"));

        ActivityController<WebControlActivity> control = Robolectric.buildActivity(WebControlActivity.class, toControl).setup();
        // A refused connect throws IOException, which counts as the server not being up yet.
        Screens.waitFor("control server up", () -> {
            try {
                new java.net.Socket("127.0.0.1", 7070).close();
                return true;
            } catch (java.io.IOException e) {
                return false;
            }
        });

        // a GET is no command
        assertTrue(call("GET", null).contains("\"code\":1"));

        // the phone posts a schedule link: it opens through the router
        String answer = call("POST", "action_uri=" + Uri.encode("pptv_tvsports://tvsports_game_schedule"));
        // The answer is the assertion message, so a failure shows the server's JSON.
        assertTrue(answer, answer.contains("\"code\":0"));
        Intent[] opened = new Intent[1];
        // The link is started from the application rather than an activity, so the application's
        // queue is polled; the one-slot array lets the lambda keep the intent it found.
        Screens.waitFor("link opened", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RouterFilterActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("tvsports_game_schedule", opened[0].getData().getHost());
        ActivityController<RouterFilterActivity> router2 = Robolectric.buildActivity(RouterFilterActivity.class, opened[0]).setup();
        assertEquals(ScheduleAllActivity.class.getName(),
                shadowOf(router2.get()).getNextStartedActivity().getComponent().getClassName());

        // Runs the control page through pause, stop and destroy so its lifecycle ends within the
        // test.
        control.pause().stop().destroy();
    }
}
