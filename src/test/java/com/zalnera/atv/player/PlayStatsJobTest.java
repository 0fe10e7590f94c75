/*
 * Robolectric tests of the play statistics that the video player screen reports. Both tests open a
 * free title through playFreeTitle, which registers the stream files that ShadowMediaPlayer will
 * resolve and records every MediaPlayer created. It then routes to the player with ARouter, builds
 * the started activity and waits for playback. The first test swaps the static
 * BaseApplication.newtvSDKUserLog for a recorder and inspects its records. The second sets the
 * static cibnSwitch, watches the threads named cibn_sa_control, and restores the switch in
 * finally.
 */
package com.zalnera.atv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.player.activity.VideoPlayerActivity;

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
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import tv.newtv.ottsdk.module.UserLog;

/**
 * Play statistics (PlayStatsReporter): while a free title plays, the play log gets the start
 * record (0,cid,url,pay flag,...) and, when ENTER pauses it, the pause record (12,...).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.SurfaceOnAttach.class)
public class PlayStatsJobTest {

    @Test
    public void startAndPauseOfAFreeTitleAreLogged() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // the play log of the vendor SDK, as the home screen sets it up (HomePresentImp)
        List<String> uploads = new CopyOnWriteArrayList<>();
        // The list is copy-on-write so the waitFor lambdas can stream over it while the logger is
        // still adding records.
        BaseApplication.newtvSDKUserLog = new UserLog() {
            @Override
            public int logUpload(int type, String content) {
                // Each record is kept as "type:content", so the prefix "4:0," matches a type 4
                // upload whose content starts with field 0.
                uploads.add(type + ":" + content);
                return 0;
            }
        };
        ActivityController<VideoPlayerActivity> controller = playFreeTitle(app);
        Screens.waitFor("start logged", () -> uploads.stream().anyMatch(u -> u.startsWith("4:0,")));
        String start = uploads.stream().filter(u -> u.startsWith("4:0,")).findFirst().get();
        // Splitting "4:0,cid,url,0,..." on commas gives ["4:0","cid","url","0",...], so index 3 is
        // the pay flag. The whole record serves as the failure message.
        assertEquals(start, "0", start.split(",")[3]); // free

        // Requesting focus from touch leaves touch mode, so the ENTER that follows reaches the
        // play view.
        controller.get().findViewById(ViewIds.play_view).requestFocusFromTouch();
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        Screens.waitFor("pause logged", () -> uploads.stream().anyMatch(u -> u.startsWith("4:12,")));
        controller.pause().stop().destroy();
    }

    /** With the CIBN switch on, the statistics messenger's 10 s tick thread ends with the player screen. */
    @Test
    public void statisticsTickEndsWithThePlayerScreen() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        boolean cibnSwitch = BaseApplication.cibnSwitch;
        BaseApplication.cibnSwitch = true;
        try {
            // Threads with the tick name that existed before the screen opened are excluded, so
            // only the ones this screen starts are checked.
            Set<Thread> before = tickThreads();
            ActivityController<VideoPlayerActivity> controller = playFreeTitle(app);
            Set<Thread> ticks = tickThreads().stream().filter(t -> !before.contains(t)).collect(Collectors.toSet());
            assertFalse("tick thread started", ticks.isEmpty());
            controller.pause().stop().destroy();
            // The thread ends asynchronously after destroy, so the test polls until none of them
            // is alive.
            Screens.waitFor("tick thread ended", () -> ticks.stream().noneMatch(Thread::isAlive));
        } finally {
            BaseApplication.cibnSwitch = cibnSwitch;
        }
    }

    private static Set<Thread> tickThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("cibn_sa_control")).collect(Collectors.toSet());
    }

    private static ActivityController<VideoPlayerActivity> playFreeTitle(Application app) throws InterruptedException {
        // The three definition files 1011_0 to 1011_2 are each given a 5,400,000 ms length and a
        // 500 ms preparation delay.
        for (int ft = 0; ft < 3; ft++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.media.example/1011_" + ft + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(5_400_000, 500));
        }
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        ARouter.getInstance().build("/player/video_play_activity").withString("vid", "1011").withString("vt", "3").navigation(app);
        // The one-element array lets the polling lambda hand back the Intent it found.
        Intent[] started = new Intent[1];
        Screens.waitFor("player screen started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, started[0]).setup();
        Screens.createSurfaces(controller.get().getWindow().getDecorView());
        // The wait ends once PaidTitleJobTest.state, given the recorded players and STARTED,
        // returns non-null.
        Screens.waitFor("the stream plays", () -> PaidTitleJobTest.state(players, ShadowMediaPlayer.State.STARTED) != null);
        return controller;
    }
}
