package com.zalnera.atv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.player.manager.OTTPlayerConfig;
import com.zalnera.atv.player.manager.PlayManager;
import com.zalnera.atv.player.view.CarouselVideoView;
import com.zalnera.atv.player.view.PlayVideoView;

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
 * The older player generation: its base screen (player/PlayerBaseActivity) holds the older play
 * view (view/PlayVideoView), whose PlayManager plays an episode of a programme list through the
 * player facade; the play data comes from the play service, the stream plays through MediaPlayer,
 * and the screen's pause stops it (the manager saves and stops on pause). Its carousel view
 * (view/CarouselVideoView) plays a channel of the channel panel through the same manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.SurfaceOnAttach.class)
public class OlderPlayerJobTest {

    @Test
    public void olderPlayViewPlaysAnEpisodeAndStopsWithItsScreen() throws Exception {
        Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        for (int ft = 0; ft < 3; ft++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.media.example/1011_" + ft + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(5_400_000, 500));
        }
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        ActivityController<PlayerBaseActivity> controller = Robolectric.buildActivity(PlayerBaseActivity.class).setup();
        PlayerBaseActivity screen = controller.get();
        screen.playVideoView = new PlayVideoView(screen);
        screen.setContentView(screen.playVideoView);

        // a programme of two episodes, the first playing full screen
        ListVideoBean programme = new ListVideoBean();
        programme.id = 77;
        programme.title = "Programme";
        programme.type = "2";
        programme.list = new ArrayList<>();
        for (String vid : new String[]{"1011", "1012"}) {
            SimpleVideoBean episode = new SimpleVideoBean();
            episode.url = vid;
            episode.title = "Episode " + vid;
            programme.list.add(episode);
        }
        screen.playVideoView.showFullScreen(true);
        screen.playVideoView.startPlay(programme, PlayManager.PlayType.SETNUMBER, "1011", "1011", "41");

        Screens.waitFor("the episode plays", () -> playing(players) != null);
        MediaPlayer player = playing(players);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(player.getCurrentPosition() >= 5_000);
        assertEquals(5, screen.playVideoView.getPlayManager().getMediaPlayerStatus());

        controller.pause();
        Screens.waitFor("stopped with the screen", () -> shadowOf(player).getState() != ShadowMediaPlayer.State.STARTED);
        controller.stop().destroy();
    }

    /**
     * The older carousel view: its channel panel loads roll/showCata, and the first channel's loop
     * (Movies / Action: Iron Valley, 1021, all day) plays through the older play manager.
     */
    @Test
    public void olderCarouselViewPlaysTheFirstChannel() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // the older generation's player start (its application's init): the carousel plays its
        // channel list at once, without the single-programme path's init retry
        OTTPlayerConfig.initOTTPlayer(app);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5_400_000, 500));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        ActivityController<PlayerBaseActivity> controller = Robolectric.buildActivity(PlayerBaseActivity.class).setup();
        PlayerBaseActivity screen = controller.get();
        CarouselVideoView carousel = new CarouselVideoView(screen);
        screen.playVideoView = carousel.getPlayVideoView();
        screen.setContentView(carousel);
        carousel.startPlay(null, null, false);

        Screens.waitFor("the first channel plays", () -> {
            MediaPlayer player = playing(players);
            for (int ft = 0; ft < 3 && player != null; ft++) {
                if (DataSource.toDataSource("http://vod.media.example/1021_" + ft + ".mp4").equals(shadowOf(player).getDataSource())) return true;
            }
            return false;
        });
        controller.pause().stop().destroy();
    }

    private static MediaPlayer playing(List<MediaPlayer> players) {
        for (MediaPlayer player : players) {
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) return player;
        }
        return null;
    }
}
