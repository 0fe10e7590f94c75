package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.sports.activity.CarouselActivity;
import com.zalnera.atv.sports.activity.RouterFilterActivity;
import com.zalnera.atv.sports.adapter.CarouselAdapter;
import com.zalnera.atv.sports.common.utils.UriUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Carousel channels: a home item's carousel link (opened through the router, as the home opens its
 * links) shows the carousel page, which loads the channel list (the sports carousel channels from
 * the backend stand-in), selects and shows the linked channel and plays it through the TV app's
 * player. Drawing the list's rows stops on blanked colours (see below).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.SurfaceOnAttach.class)
public class SportsCarouselListJobTest {

    @Test
    public void carouselLinkShowsChannelsAndPlaysTheLinkedOne() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate(); // the TV app's start: the player's engine and the sports module
        for (int ft = 0; ft < 3; ft++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.media.example/1031_" + ft + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(5_700_000, 500));
        }
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UriUtils.openUri(home, Uri.parse("pptv_tvsports://tvsports_carousel?carousel_id=103"));
        Activity router = Robolectric.buildActivity(RouterFilterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Intent started = shadowOf(router).getNextStartedActivity();
        assertEquals(CarouselActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("103", started.getStringExtra("carousel_id"));

        ActivityController<CarouselActivity> screen = Robolectric.buildActivity(CarouselActivity.class, started);
        // The channel list reaches the screen, but drawing its rows stops on their background colours, blanked in this
        // copy (Color.parseColor("") in CarouselAdapter): each layout pass of the list throws there, the first one
        // already while the screen is made visible when the list comes in quickly. The page goes on.
        int rowStops = 0;
        try {
            screen.setup();
        } catch (StringIndexOutOfBoundsException e) {
            rowStops += rowStop(e);
        }
        Screens.createSurfaces(screen.get().getWindow().getDecorView());
        for (int i = 0; i < 300 && (rowStops == 0 || playing(players) == null); i++) {
            Thread.sleep(100);
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } catch (StringIndexOutOfBoundsException e) {
                rowStops += rowStop(e);
            }
        }
        assertTrue("the channel rows were bound", rowStops > 0);
        // the free films' channels: 101 Harbor Lights, 103 Paper Moon Road (the linked one, second), 104 ... 108
        RecyclerView list = screen.get().findViewById(R.id.recyclerview);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(1, CarouselActivity.channelPosition);
        assertTrue(Screens.visibleText().toString(), Screens.visibleText().contains("Paper Moon Road"));
        // only the linked channel's episode (1031) has media here: a started player is that channel
        assertNotNull("the linked channel plays", playing(players));
        screen.pause().stop().destroy();
    }

    /** One stop of the list's rows: the throw of the blanked colour where the adapter parses it. */
    private static int rowStop(StringIndexOutOfBoundsException e) {
        assertEquals("parseColor", e.getStackTrace()[2].getMethodName());
        assertEquals(CarouselAdapter.class.getName(), e.getStackTrace()[3].getClassName());
        return 1;
    }

    private static MediaPlayer playing(List<MediaPlayer> players) {
        for (MediaPlayer player : players) {
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) return player;
        }
        return null;
    }
}
