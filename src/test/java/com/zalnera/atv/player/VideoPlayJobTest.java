package com.zalnera.atv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.player.activity.VideoPlayerActivity;
import com.zalnera.atv.player.definition.TimeUtils;
import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.zalnera.atv.sports.SportsHomeJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Full-screen play of a search result (/player/video_play_activity with its vid): the play data
 * comes from the play service, the stream plays through MediaPlayer, and ENTER pauses it with
 * the seek bar telling the position played; DOWN opens the menu, whose definition row switches
 * the stream to another definition. The streaming SDK's urls come from its native engine's
 * stand-in, which plays the play data's stream directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.SurfaceOnAttach.class)
public class VideoPlayJobTest {

    @Test
    public void searchResultPlaysEnterPausesAndTheMenuSwitchesDefinition() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // the media files of the play service's streams, as MediaPlayer would find them
        for (int ft = 0; ft < 3; ft++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.media.example/1011_" + ft + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(5_400_000, 500));
        }
        for (int seconds = 0; seconds <= MAX_SEEK; seconds++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.media.example/1011_1.mp4" + URLEncoder.encode("&seek=" + seconds)),
                    new ShadowMediaPlayer.MediaInfo(5_400_000, 500));
        }
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        // as a search result card opens it (search/result/holder/VideoViewHolder)
        ARouter.getInstance().build("/player/video_play_activity")
                .withString("vid", "1011").withString("vt", "3").withBoolean("isPay", false)
                .withString("from_self", "1").navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("player screen started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(VideoPlayerActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, started[0]).setup();

        // played 2 s: the player's ready event, sent after its first second, seeks to the start and
        // plays on, which would undo a key pressed before it
        Screens.waitFor("the stream plays", () -> playing(players) != null && playing(players).getCurrentPosition() >= 2_000);
        MediaPlayer player = playing(players);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Screens.waitFor("played on", () -> player.getCurrentPosition() >= 15_000);

        // a TV has no touch mode: the screen's one focusable view, the play view, takes the keys
        controller.get().findViewById(ViewIds.play_view).requestFocusFromTouch();
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        Screens.waitFor("paused", () -> shadowOf(player).getState() == ShadowMediaPlayer.State.PAUSED);

        // the seek bar shown on the pause tells the position played (the engine's whole seconds,
        // within one of the player's), and the length the play service gave (5,400 s)
        TextView played = controller.get().findViewById(ViewIds.player_current_time_tv);
        int seconds = player.getCurrentPosition() / 1000;
        Screens.waitFor("position played shown", () -> played.isShown()
                && (played.getText().toString().equals(TimeUtils.formatDuration(seconds - 1))
                || played.getText().toString().equals(TimeUtils.formatDuration(seconds))
                || played.getText().toString().equals(TimeUtils.formatDuration(seconds + 1))));
        assertTrue(Screens.visibleText().contains("01:30:00"));

        // ENTER plays on; DOWN opens the menu over the picture: the definitions of the play data,
        // the one playing (SD, the player's default) among them
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        PlayVideoView playView = controller.get().findViewById(ViewIds.play_view);
        Screens.waitFor("playing again", () -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED
                && playView.getPlayManager().getPlayStatus() == 5 && !playView.isLocked && !playView.isPausedByUser);
        Screens.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        Screens.waitFor("definition menu", () -> Screens.visibleText().containsAll(Arrays.asList("清晰度", "Smooth", "HD", "SD")));
        // the focus opens on the one playing, the row's last; LEFT (as the remote sends it, the window focused) moves it to
        // HD: its backing tells it from the others', its text readable on it
        Window window = controller.get().getWindow();
        controller.windowFocusChanged(true);
        SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_LEFT);
        TextView focused = (TextView) window.getCurrentFocus();
        ViewGroup row = (ViewGroup) focused.getParent();
        TextView other = (TextView) row.getChildAt(row.indexOfChild(focused) == 0 ? 1 : 0);
        int backing = SportsHomeJobTest.colourBehind(focused), otherBacking = SportsHomeJobTest.colourBehind(other);
        assertTrue(String.format("focused %s on #%08X, %s on #%08X", focused.getText(), backing, other.getText(), otherBacking),
                "HD".contentEquals(focused.getText()) && backing != otherBacking);
        SportsHomeJobTest.readableOnItsBacking("focused " + focused.getText(), focused);
        // choosing HD plays the HD stream from the position reached (the stand-in engine takes the
        // seek the player adds to the stream's address as part of it) and closes the menu
        Screens.click("HD");
        Screens.waitFor("the HD stream plays", () -> players.stream().anyMatch(p ->
                shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED && isStream(p, "1011_1")));
        Screens.waitFor("menu closed", () -> !Screens.visibleText().contains("清晰度"));

        controller.pause().stop();
        controller.destroy();
    }

    /** The latest position (seconds) the player may add to the address of a stream it switches to. */
    private static final int MAX_SEEK = 600;

    private static boolean isStream(MediaPlayer player, String file) {
        String url = "http://vod.media.example/" + file + ".mp4";
        for (int seconds = 0; seconds <= MAX_SEEK; seconds++) {
            if (DataSource.toDataSource(url + URLEncoder.encode("&seek=" + seconds)).equals(shadowOf(player).getDataSource())) return true;
        }
        return DataSource.toDataSource(url).equals(shadowOf(player).getDataSource());
    }

    private static MediaPlayer playing(List<MediaPlayer> players) {
        for (MediaPlayer player : players) {
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) return player;
        }
        return null;
    }
}
