package com.zalnera.atv.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.activity.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Player ads, through the player's own requests: pausing full-screen play asks the ad server for a
 * pause ad; that request's query is encrypted for the real ad server's key, which the stand-in
 * cannot read, so it answers "no ad" and the play stays paused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.SurfaceOnAttach.class)
public class PlayerAdJobTest {

    /** The VAST requests the ad stand-in received: their positions, "?" for those it could not read. */
    private static JsonArray vastRequests() throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:80/backend/ads/vast").openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
        }
    }

    private static int unreadable() throws Exception {
        int count = 0;
        for (int i = 0; i < vastRequests().size(); i++) if ("?".equals(vastRequests().get(i).getAsString())) count++;
        return count;
    }

    @Test
    public void pauseAsksTheAdServerForAPauseAdAndGetsNone() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        for (int ft = 0; ft < 3; ft++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.media.example/1011_" + ft + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(5_400_000, 500));
        }
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ARouter.getInstance().build("/player/video_play_activity")
                .withString("vid", "1011").withString("vt", "3").withBoolean("isPay", false)
                .withString("from_self", "1").navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("player screen started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, started[0]).setup();
        // played 2 s: the player's ready event, sent after its first second, seeks to the start and
        // plays on, which would undo a pause before it
        Screens.waitFor("the stream plays", () -> players.stream().anyMatch(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED
                && p.getCurrentPosition() >= 2_000));
        MediaPlayer player = players.stream().filter(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED).findFirst().get();

        int before = unreadable();
        controller.get().findViewById(ViewIds.play_view).requestFocusFromTouch();
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        Screens.waitFor("paused", () -> shadowOf(player).getState() == ShadowMediaPlayer.State.PAUSED);
        Screens.waitFor("the pause ad request reached the ad server", () -> {
            try {
                return unreadable() > before;
            } catch (Exception e) {
                return false;
            }
        });
        Thread.sleep(1000); // the answer's way back to the player: no ad, the play stays paused
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        controller.pause().stop();
        controller.destroy();
    }
}
