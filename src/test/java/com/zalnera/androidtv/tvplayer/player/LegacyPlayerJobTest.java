package com.zalnera.androidtv.tvplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidtv.tvplayer.IdRes;
import com.zalnera.androidtv.tvplayer.player.push.DMRSdkService;
import com.zalnera.androidtv.tvplayer.player.push.DMRService;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.atv.sports.SportsHomeJobTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The older androidxl program (its Application), the legacy TV player as a DLNA renderer: DMRService brings the renderer (DMRSdkService) up;
 * a phone pushes a clip (SetAVTransportURI + Play,
 * which the renderer SDK hands to DMRSdkService.startPlayback); the service starts TVPlayerActivity
 * with the params, the player opens the address on its video surface and plays it. The phone's
 * Pause then pauses it and its Stop closes the player (renderer keys 3 and 2). A pptv://player
 * link of a VOD title plays the address the play service (backend stand-in boxplay.api) gives for the
 * catalog's title; one of a type the player does not support closes it at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class LegacyPlayerJobTest {

    @Test
    public void pushedClipPlaysAndFollowsTheRemote() throws Exception {
        Application app = Screens.withBackend();
        String url = "http://vod.media.example/dlna/pushed.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(120000, 0));

        // the background service brings the renderer up (key 8)
        Robolectric.buildService(DMRService.class).create();
        Intent up = shadowOf(app).getNextStartedService();
        assertEquals(DMRSdkService.class.getName(), up.getComponent().getClassName());
        assertEquals(8, up.getIntExtra("key", -1));
        ServiceController<DMRSdkService> renderer = Robolectric.buildService(DMRSdkService.class, up).create().startCommand(0, 1);
        TVPlayerParams params = new TVPlayerParams();
        params.uriString = url;
        params.title = "Pushed clip";
        assertEquals(0, renderer.get().startPlayback(params, 0));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TVPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("dmr_flag", false));

        ActivityController<TVPlayerActivity> controller = Robolectric.buildActivity(TVPlayerActivity.class, started).setup();
        TVPlayerActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        Screens.createSurfaces(activity.getWindow().getDecorView());
        Screens.waitFor("pushed clip playing", () -> activity.player.isPlaying());
        assertEquals("Pushed clip", activity.player.getTitle());

        renderer.get().pausePlayback();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.waitFor("paused by the phone", () -> !activity.player.isPlaying());

        renderer.get().stopPlayback();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vodPlayerLinkPlaysTheCatalogTitle() throws Exception {
        Application app = Screens.withBackend();
        // the catalog's free film 101 (episode 1011): the play service names its best definition (ft 2) on the media host
        String address = "http://vod.media.example/1011_2.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(address)), new ShadowMediaPlayer.MediaInfo(6300000, 0));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv://player?type=ppvod&channel_id=101"));

        ActivityController<TVPlayerActivity> controller = Robolectric.buildActivity(TVPlayerActivity.class, link).setup();
        TVPlayerActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        Screens.createSurfaces(activity.getWindow().getDecorView());
        Screens.waitFor("the linked title playing", () -> activity.player.isPlaying());
        assertEquals("Harbor Lights", activity.player.getTitle());
        assertEquals(address, activity.player.getLastUri().toString());

        // OK pauses and calls up the controller bar (title, clock, seek bar, times) across the player
        Screens.pressKey(KeyEvent.KEYCODE_DPAD_CENTER);
        View player = activity.findViewById(IdRes.videoView), bar = (View) activity.findViewById(IdRes.progress).getParent();
        Screens.waitFor("paused by OK, the controller laid out", () -> !activity.player.isPlaying() && !bar.isLayoutRequested());
        Screens.screenshot(new File("target/screens/legacy-player-controller.png"));
        assertTrue("controller bar shown", bar.isShown());
        Rect across = Screens.bounds(player), at = Screens.bounds(bar);
        assertEquals("controller bar across the player at " + at, across.left + "-" + across.right, at.left + "-" + at.right);
        for (int text : new int[] {IdRes.title, IdRes.system_time, IdRes.current_time, IdRes.end_time}) {
            SportsHomeJobTest.readableOnItsBacking(activity.getResources().getResourceEntryName(text), activity.findViewById(text));
        }
        assertEquals("Harbor Lights", ((TextView) activity.findViewById(IdRes.title)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void playerLinkOfUnsupportedTypeClosesThePlayer() throws Exception {
        Application app = Screens.withBackend();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv://player?type=unknown&channel_id=300"));
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull(target);
        assertEquals(TVPlayerActivity.class.getName(), target.activityInfo.name);

        TVPlayerActivity activity = Robolectric.buildActivity(TVPlayerActivity.class, link).setup().get();
        assertTrue(activity.isFinishing());
    }
}
