package com.ixraren.launcher;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.TvUtils;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wallpaper play: a home live-hall item's play Intent (TvUtils.play) opens WallpaperActivity, whose
 * PlayerManager hands the programme to the ottplayer facade, which plays it through MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class WallpaperPlayJobTest {

    @Test
    public void playIntentPlaysTheProgramme() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        for (int ft = 0; ft < 3; ft++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.media.example/4011_" + ft + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(900_000, 500));
        }
        // the player facade makes its MediaPlayers on its control thread (ProgramController's pc_control)
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        Intent play = TvUtils.play(app, 4011, "1", "0");
        assertEquals(WallpaperActivity.class.getName(), play.getComponent().getClassName());
        // the player starts in onCreate and waits 3 s of real time for its surface (SystemPlayerImp.prepareSource2,
        // else error 138): made right after onCreate, before the rest of the start, whatever the machine's load
        ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class, play).create();
        Screens.createSurfaces(controller.get().getWindow().getDecorView());
        controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        Screens.waitFor("the programme plays", () -> players.stream().anyMatch(MediaPlayer::isPlaying));
        controller.pause().stop().destroy();
    }
}
