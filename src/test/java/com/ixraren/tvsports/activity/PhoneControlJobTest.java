package com.ixraren.tvsports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.androidxl.Screens;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.tvsports.LauncherSports;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Phone remote control in the launcher's sports module: a tvsports_webcontrol link opens the
 * casting QR page, which starts the module's control server on port 7070; a phone posting a link
 * to /screencast opens it on the TV through the router (here the purchase records page); a path
 * outside the allowed characters is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class PhoneControlJobTest {

    private static HttpURLConnection post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:7070" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    @Test
    public void postedLinkOpensOnTheTv() throws Exception {
        Application app = LauncherSports.started();

        // a home entry's link (RouterFilterActivity.start; url and bg_url URL-encoded)
        Intent toRouter = new Intent(app, RouterFilterActivity.class).putExtra("where_from", "where_from_self")
                .setData(Uri.parse("pptv_tvsports://tvsports_webcontrol?url=" + Uri.encode("http://control.example/page")
                        + "&bg_url=" + Uri.encode("http://control.example/bg.png") + "&group_id=g1"));
        Intent toControl = shadowOf(Robolectric.buildActivity(RouterFilterActivity.class, toRouter).setup().get()).getNextStartedActivity();
        assertEquals(WebControlActivity.class.getName(), toControl.getComponent().getClassName());
        assertEquals("http://control.example/page", toControl.getStringExtra("url"));

        ActivityController<WebControlActivity> control = Robolectric.buildActivity(WebControlActivity.class, toControl).setup();
        Screens.waitFor("control server up", () -> {
            try {
                new java.net.Socket("127.0.0.1", 7070).close();
                return true;
            } catch (java.io.IOException e) {
                return false;
            }
        });

        // a path with characters outside the allowed set is no command
        assertEquals(401, post("/screen%20cast", "action_uri=x").getResponseCode());

        // the phone posts a link: it opens through the router
        HttpURLConnection cast = post("/screencast", "action_uri=" + Uri.encode("pptv_tvsports://tvsports_purchase_records"));
        assertEquals(200, cast.getResponseCode());
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = cast.getInputStream()) {
            in.transferTo(answer);
        }
        assertTrue(answer.toString("UTF-8"), answer.toString("UTF-8").contains("\"code\":0"));
        Intent[] opened = new Intent[1];
        Screens.waitFor("link opened", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RouterFilterActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("tvsports_purchase_records", opened[0].getData().getHost());
        ActivityController<RouterFilterActivity> router = Robolectric.buildActivity(RouterFilterActivity.class, opened[0]).setup();
        assertEquals(PurchaseRecordsActivity.class.getName(),
                shadowOf(router.get()).getNextStartedActivity().getComponent().getClassName());

        control.pause().stop().destroy();
    }
}
