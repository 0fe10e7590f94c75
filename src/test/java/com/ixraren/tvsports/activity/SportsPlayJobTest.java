package com.ixraren.tvsports.activity;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.zalnera.androidxl.Screens;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.tvsports.export.TVSportsModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Play: a tvsports_play_vod link goes through the redirect to the player, which plays the free
 * clip (episode 4011) through MediaPlayer on the ottplayer facade.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsPlayJobTest {

    private static Application start() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // as the launcher's TvApplication initialises the module
        AtvUtils.sContext = app;
        TVSportsModule.getInstance().init(app);
        TVSportsModule.getInstance().onCreate();
        return app;
    }

    private static Intent next(Class<? extends Activity> type, Intent intent) throws InterruptedException {
        Intent started = Screens.nextStarted(Robolectric.buildActivity(type, intent).setup().get());
        if (started == null) throw new AssertionError(type.getSimpleName() + " started nothing: " + Screens.visibleText());
        return started;
    }

    private static Intent toPlayer(Uri link) throws InterruptedException {
        Intent redirect = next(RouterFilterActivity.class, new Intent(Intent.ACTION_VIEW, link));
        assertEquals(RedirectActivity.class.getName(), redirect.getComponent().getClassName());
        Intent player = next(RedirectActivity.class, redirect);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        return player;
    }

    @Test
    public void freeClipPlays() throws Exception {
        start();
        for (int ft = 0; ft < 3; ft++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.media.example/4011_" + ft + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(900_000, 500));
        }
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        Intent player = toPlayer(Uri.parse("pptv_tvsports://tvsports_play_vod?play_id=4011"));
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, player).setup();
        Screens.createSurfaces(controller.get().getWindow().getDecorView());
        Screens.waitFor("the clip plays", () -> players.stream().anyMatch(MediaPlayer::isPlaying));
        controller.pause().stop().destroy();
    }
}
