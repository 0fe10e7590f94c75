/*
 * Checks that a phone's AirPlay requests reach the TV player. The test creates the DLNA renderer
 * service, looks up the "player" service that the local device lists, and takes its port as the
 * receiver address. It then posts a play request and checks the player intent that the app starts.
 * Last, it posts a stop and polls until the matching renderer broadcast appears. The request
 * helper sends each POST and reads the whole reply before it returns the status code.
 */
package com.zalnera.ppairplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalnera.androidtv.tvplayer.player.TVPlayerActivity;
import com.zalnera.androidtv.tvplayer.player.TVPlayerParams;
import com.zalnera.androidtv.tvplayer.player.push.DMRSdkService;
import com.zalnera.androidxl.Screens;
import com.zalnera.ppairplay.swig.Protocol;
import com.zalnera.ppairplay.swig.ServiceDescription;
import com.zalnera.ppairplay.swig.ServiceDescriptionVector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The AirPlay receiver: the DLNA renderer's service (DMRSdkService) also starts the AirPlay
 * receiver with its video session; a phone's play request (POST /play with the clip's address) opens
 * TVPlayerActivity with the address, marked as an AirPlay push, as a DLNA push does; the phone's stop
 * reaches the player (renderer key 2).
 */
@RunWith(RobolectricTestRunner.class)
public class AirPlayJobTest {

    @Test
    public void phonePlaysAClipInThePlayer() throws Exception {
        // Set before the renderer service is created, so the receiver it starts is reachable on
        // the loopback address used below.
        System.setProperty("pplink.host", "127.0.0.1");
        Application app = Screens.withBackend();
        ServiceController<DMRSdkService> renderer = Robolectric.buildService(DMRSdkService.class).create();
        try {
            ServiceDescriptionVector services = new ServiceDescriptionVector();
            Protocol.global_protocol().local_device().list_services(services);
            ServiceDescription player = null;
            for (int i = 0; i < services.size(); i++) {
                // The loop never breaks, so a later "player" entry replaces an earlier one; if
                // there is none, player stays null and the assertNotNull below fails.
                if ("player".equals(services.get(i).getType())) player = services.get(i); // the last one started
            }
            assertNotNull(player);
            assertEquals("false", player.getPhotoSupport());
            String receiver = "http://127.0.0.1:" + player.getPort();

            String clip = "http://vod.media.example/airplay/clip.mp4";
            // The body holds "Key: value" lines split by newlines: the clip address goes in
            // Content-Location and playback starts at position zero.
            assertEquals(200, request(receiver + "/play", "Content-Location: " + clip + "\nStart-Position: 0.000000\n"));
            // Robolectric returns null here when no activity was started, which is why it is
            // checked before the component is read.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(TVPlayerActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(started.getBooleanExtra("dmr_flag", false));
            TVPlayerParams params = (TVPlayerParams) started.getSerializableExtra("params");
            assertEquals(clip, params.uriString);
            assertTrue(params.fromAirplay);

            assertEquals(200, request(receiver + "/stop", ""));
            // The stop reaches the player as a broadcast rather than in the HTTP reply, so the
            // test polls for the action carrying key 2.
            Screens.waitFor("stop sent to the player", () -> shadowOf(app).getBroadcastIntents().stream()
                    .anyMatch(i -> "com.zalnera.dlna.dmr.ACTION_DMR_TV".equals(i.getAction()) && i.getIntExtra("key", 0) == 2));
        } finally {
            // This is in finally so the service is destroyed even when an assertion above fails.
            renderer.destroy();
        }
    }

    private static int request(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // A receiver that never answers makes the test fail after a minute instead of hanging.
        c.setReadTimeout(60000);
        c.setRequestProperty("Content-Type", "text/parameters");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int code = c.getResponseCode();
        // Codes of 400 and above are read from the error stream. That stream may be null, hence
        // the check. Reading the reply to the end finishes the exchange before the code is
        // returned.
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            if (in != null) in.transferTo(new ByteArrayOutputStream());
        }
        return code;
    }
}
