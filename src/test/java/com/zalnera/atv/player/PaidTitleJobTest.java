package com.zalnera.atv.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.player.activity.VideoPlayerActivity;
import com.zalnera.atv.usercenter.page.login.LoginActivity;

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
 * A paid episode for a user who has not bought it (Maple House, episode 2021): the play service
 * answers "no rights" with a trial, the trial plays, and stopping it (ENTER pauses) sends the
 * user to buy the single title, which first asks for an account as nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.SurfaceOnAttach.class)
public class PaidTitleJobTest {

    @Test
    public void pausingAPaidTrialOpensSingleBuy() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        for (int ft = 0; ft < 3; ft++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.media.example/2021_" + ft + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(1_500_000, 500));
        }
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        // as the detail page's episode row opens it (DetailActivity)
        ARouter.getInstance().build("/player/video_play_activity").withString("vid", "2021").withString("source", "29").navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("player screen started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, started[0]).setup();
        Screens.createSurfaces(controller.get().getWindow().getDecorView());
        Screens.waitFor("the trial plays", () -> state(players, ShadowMediaPlayer.State.STARTED) != null);

        controller.get().findViewById(ViewIds.play_view).requestFocusFromTouch();
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        Screens.waitFor("single buy asked for", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    static MediaPlayer state(List<MediaPlayer> players, ShadowMediaPlayer.State state) {
        for (MediaPlayer player : players) {
            if (shadowOf(player).getState() == state) return player;
        }
        return null;
    }
}
