/*
 * Drives the single-channel carousel screen from start() to playback in a Robolectric run. The
 * test prepares the app and the shadow media registry, collects each MediaPlayer as it is created,
 * builds the Intent through CarouselSingleActivity.start() from a plain activity, then runs that
 * screen until one collected player reaches STARTED. The helper playing() scans the collected
 * players for that state.
 */
package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.sports.activity.CarouselSingleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Sports carousel channel on its own: the single-channel screen, started with the Intent its
 * start() builds, plays the channel full screen through the TV app's player (play data from the
 * play service's stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.SurfaceOnAttach.class)
public class SportsCarouselJobTest {

    @Test
    public void singleChannelPlaysFullScreen() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        // Runs after the backend and the preference are set, so the app's start sees both.
        TvApplicationLike.sApplicationLike.onCreate(); // the TV app's start: the player's engine and the sports module
        // Registers media for the three sources 1011_0 to 1011_2, each 5,400,000 ms long and ready
        // 500 ms after prepare, so whichever one the player asks for can be prepared.
        for (int ft = 0; ft < 3; ft++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.media.example/1011_" + ft + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(5_400_000, 500));
        }
        List<MediaPlayer> players = new ArrayList<>();
        // Every player the screen creates lands in this list; the wait below can only see players
        // collected here.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get(); // start() is called from a screen
        CarouselSingleActivity.start(from, "1011", "test");
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(CarouselSingleActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CarouselSingleActivity> screen = Robolectric.buildActivity(CarouselSingleActivity.class, started).setup();
        // Polls until some collected player is STARTED; only a started player ends the wait.
        Screens.waitFor("the channel plays", () -> playing(players) != null);
        screen.pause().stop().destroy();
    }

    /**
     * Returns the first player in STARTED state, or null when none is, including for an empty
     * list.
     */
    private static MediaPlayer playing(List<MediaPlayer> players) {
        for (MediaPlayer player : players) {
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) return player;
        }
        return null;
    }
}
