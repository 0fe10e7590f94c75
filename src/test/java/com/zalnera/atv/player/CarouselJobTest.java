package com.zalnera.atv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.player.activity.CarouselActivity;
import com.zalnera.atv.player.view.playview.PlayVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Carousel channels from home (/player/carousel_activity): the channel list of roll/showCata, drawn
 * at a size that reads, the programme of the channel's loop (roll/loopVideos) that is on now plays,
 * and closing the list shows what plays, its progress bar growing as the programme plays. A change
 * of programme asks the ad server for the carousel's preroll ad and shows a picture ad it answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.SurfaceOnAttach.class)
public class CarouselJobTest {

    @Test
    public void channelListShownAndTheProgrammeOnNowPlays() throws Exception {
        // the app's full start, as after the agreement was accepted (home leads here)
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate();
        // the stream files of the play service, as MediaPlayer would find them (the only media here)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5_400_000, 500));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        // as home's carousel tab opens it (main/view/HomeActivity)
        ARouter.getInstance().build("/player/carousel_activity").withBoolean("fromOther", true).navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("carousel started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CarouselActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<CarouselActivity> controller = Robolectric.buildActivity(CarouselActivity.class, started[0]).setup();

        // the first channel (Movies / Action) loops Iron Valley (1021) all day
        Screens.waitFor("the first channel plays", () -> playing(players, "1021") != null);

        // DOWN switches to the next channel, Drama: Harbor Lights (5,400 s) and Paper Moon Road
        // (5,700 s) back to back from midnight; the one on now plays (a change due within three
        // minutes is waited out, so that the one on now stays on while the test looks and lets
        // it play a minute more)
        int second = secondsFromMidnight(0) % 11_100;
        int left = Math.min(second < 5400 ? 5400 - second : 11_100 - second, -secondsFromMidnight(1));
        if (left < 180) {
            Thread.sleep(left * 1000L + 1000);
            second = secondsFromMidnight(0) % 11_100;
        }
        String onNow = second < 5400 ? "1011" : "1031";
        controller.get().findViewById(ViewIds.play_view).requestFocusFromTouch();
        Screens.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        Screens.waitFor("the programme on now plays", () -> playing(players, onNow) != null);

        // ENTER opens the channel list of roll/showCata: categories, channels and what is on now
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        String title = onNow.equals("1011") ? "Harbor Lights" : "Paper Moon Road";
        Screens.waitFor("channel list shown", () -> Screens.visibleText().containsAll(
                Arrays.asList("Movies", "Series", "Action", "Iron Valley", "Drama", title)));

        // the list stays open past the programme's ready event (after its first second of play,
        // when the start progress is used up), which closed it within a second of its opening
        PlayVideoView playView = controller.get().findViewById(ViewIds.play_view);
        Screens.waitFor("the programme's ready event", () -> playView.getPlayManager().getProgress() == 0);
        ShadowLooper.idleMainLooper();
        assertTrue("channel list still open", playView.isCarouselShowing());

        // the channels' numbers, names and programmes on now drawn on the screen at a size that reads
        View screen = controller.get().getWindow().getDecorView();
        Rect whole = new Rect(0, 0, screen.getWidth(), screen.getHeight());
        for (String text : Arrays.asList("011", "Action", "Iron Valley", "012", "Drama", title)) {
            TextView view = Screens.textView(text);
            Rect at = Screens.bounds(view);
            assertTrue(text + ": " + view.getTextSize() + " px at " + at, view.getTextSize() >= 12
                    && at.height() >= view.getTextSize() && whole.contains(at));
        }

        // BACK closes the list and shows what plays: the channel number, programme, category,
        // channel and time, each apart from the others
        Screens.pressKey(KeyEvent.KEYCODE_BACK);
        View info = controller.get().findViewById(ViewIds.title_view);
        Screens.waitFor("what plays shown", () -> info.isShown() && !info.isLayoutRequested());
        List<View> apart = new ArrayList<>();
        for (int id : new int[]{ViewIds.video_code, ViewIds.video_name, ViewIds.category_name, ViewIds.chanle_name, ViewIds.video_time}) {
            TextView text = controller.get().findViewById(id);
            Rect at = Screens.bounds(text);
            assertTrue(text.getText() + ": " + text.getTextSize() + " px at " + at, text.isShown() && text.getTextSize() >= 12
                    && at.height() >= text.getTextSize() && whole.contains(at));
            apart.add(text);
        }
        Screens.assertApart(apart.toArray(new View[0]));

        // its progress bar spans the part of the programme played (the player's position over the
        // programme's length, of 785 design px) and grows while the programme plays: ENTER and
        // BACK show it again after half a minute, and again after another
        View bar = controller.get().findViewById(ViewIds.seek_bar_view);
        int[] widths = new int[2];
        for (int i = 0; i < widths.length; i++) {
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            Screens.pressKey(KeyEvent.KEYCODE_ENTER);
            Screens.waitFor("channel list shown again", playView::isCarouselShowing);
            Screens.pressKey(KeyEvent.KEYCODE_BACK);
            Screens.waitFor("what plays shown again", () -> info.isShown() && !info.isLayoutRequested());
            widths[i] = bar.getWidth();
        }
        assertTrue("progress bar grew while the programme played: " + Arrays.toString(widths) + " px", 0 < widths[0] && widths[0] < widths[1]);

        // the change to Drama (channel 12) asked the ad server for the carousel's preroll ad
        // (300021) with the programmes after (sid) and before (sid2) the one on now, none after the
        // day's last (over midnight) or before its first; the stand-in has none: no ad shows and
        // the programme plays on
        String other = onNow.equals("1011") ? "1031" : "1011";
        boolean last = -secondsFromMidnight(1) < (second < 5400 ? 5400 - second : 11_100 - second);
        Screens.waitFor("the carousel ad request reached the ad server", () -> carouselAdRequest() != null);
        JsonObject request = carouselAdRequest();
        assertEquals(last ? "" : other, request.get("sid").getAsString());
        assertEquals(secondsFromMidnight(0) < 5400 ? "" : other, request.get("sid2").getAsString());
        assertFalse("an ad shown", playView.isAd);
        assertTrue("the programme plays on", playing(players, onNow) != null);

        // with a picture ad of its own in the catalog for the carousel's preroll (300021), the
        // change back to Action (UP) shows that picture over the programme
        JsonObject ad = new JsonObject();
        ad.addProperty("pos", "300021");
        ad.addProperty("tid", "carousel-1");
        ad.addProperty("time", 5);
        ad.addProperty("src", "http://img.example/ad/carousel.png");
        ad.addProperty("type", "image/png");
        BackendServer.catalog().getAsJsonArray("ads").add(ad);
        Screens.pressKey(KeyEvent.KEYCODE_DPAD_UP);
        Screens.waitFor("the carousel's picture ad shown", () -> playView.isAd
                && Screens.poster(controller.get().findViewById(ViewIds.paster_imageView)) != null);
        // the stand-in's picture (320x180) as decoded from the downloaded file
        Drawable shown = ((ImageView) controller.get().findViewById(ViewIds.paster_imageView)).getDrawable();
        assertEquals("320x180", shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight());
        // the picture's 5 s over, the programme starts and is seen: what plays shown, no loading
        // layer (the title and 按【OK键】查看节目单 on black) left over it; MENU shows the menu on
        // top, its 视频详情 button (DOWN to its row) and start-up box (DOWN again) at a size that reads
        Screens.waitFor("the programme seen after the picture", () -> !playView.isAd && playing(players, "1021") != null
                && info.isShown() && !Screens.visibleText().contains("按【OK键】查看节目单"));
        Screens.pressKey(KeyEvent.KEYCODE_MENU);
        Screens.waitFor("the menu shown on top", () -> Screens.visibleText().contains("视频详情")
                && !Screens.visibleText().contains("按【OK键】查看节目单"));
        for (String item : Arrays.asList("视频详情", "Open at start-up")) {
            Screens.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
            ShadowLooper.idleMainLooper();
            TextView focused = (TextView) screen.findFocus();
            Rect at = Screens.bounds(focused);
            assertTrue(focused.getText() + ": " + focused.getTextSize() + " px at " + at, item.contentEquals(focused.getText())
                    && focused.getTextSize() >= 12 && at.height() >= focused.getTextSize() && whole.contains(at));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void aChannelWithoutProgrammesSaysSoAndStopsLoading() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5_400_000, 500));
        // a fourth Movies channel, Classics (14), that no video of the catalog fills
        JsonObject classics = new JsonObject();
        classics.addProperty("id", 14);
        classics.addProperty("title", "Classics");
        JsonArray movies = BackendServer.catalog().getAsJsonArray("categories").get(0).getAsJsonObject().getAsJsonArray("children");
        movies.add(classics);
        try {
            ARouter.getInstance().build("/player/carousel_activity").withBoolean("fromOther", true).navigation(app);
            Intent[] started = new Intent[1];
            Screens.waitFor("carousel started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
            ActivityController<CarouselActivity> controller = Robolectric.buildActivity(CarouselActivity.class, started[0]).setup();
            controller.get().findViewById(ViewIds.play_view).requestFocusFromTouch();
            Screens.waitFor("the first channel plays", () -> controller.get().<PlayVideoView>findViewById(ViewIds.play_view).getPlayManager().getPlayStatus() == 5);

            // ENTER opens the channel list; RIGHT on Classics asks for its programmes: there are none
            Screens.pressKey(KeyEvent.KEYCODE_ENTER);
            Screens.waitFor("channel list shown", () -> Screens.visibleText().contains("Classics"));
            View row = Screens.textView("Classics");
            while (!(row.getTag() instanceof Integer)) row = (View) row.getParent();
            row.requestFocus();
            View loading = controller.get().findViewById(ViewIds.anime_loding_view);
            View none = controller.get().findViewById(ViewIds.program_error_text);
            Screens.pressKey(KeyEvent.KEYCODE_DPAD_RIGHT);
            Screens.waitFor("no programmes told, loading over", () -> none.isShown() && !loading.isShown());
            controller.pause().stop().destroy();
        } finally {
            movies.remove(classics);
        }
    }

    @Test
    public void aChannelMovedUpByTheNextCategoryPlaysWhenClicked() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5_400_000, 500));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Series opens with Drama (12) too, ahead of its own channels: from Movies (Action, Drama,
        // Adventure) to Series, Drama's row moves up one place
        JsonObject series = BackendServer.catalog().getAsJsonArray("categories").get(1).getAsJsonObject();
        JsonArray own = series.getAsJsonArray("children");
        JsonArray withDrama = new JsonArray();
        JsonObject drama = new JsonObject();
        drama.addProperty("id", 12);
        drama.addProperty("title", "Drama");
        withDrama.add(drama);
        withDrama.addAll(own);
        series.add("children", withDrama);
        try {
            ARouter.getInstance().build("/player/carousel_activity").withBoolean("fromOther", true).navigation(app);
            Intent[] started = new Intent[1];
            Screens.waitFor("carousel started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
            ActivityController<CarouselActivity> controller = Robolectric.buildActivity(CarouselActivity.class, started[0]).setup();
            controller.get().findViewById(ViewIds.play_view).requestFocusFromTouch();
            Screens.waitFor("the first channel plays", () -> playing(players, "1021") != null);

            // ENTER opens the channel list; DOWN from Movies shows the channels of Series
            Screens.pressKey(KeyEvent.KEYCODE_ENTER);
            Screens.waitFor("channel list shown", () -> Screens.visibleText().contains("Adventure"));
            View movies = Screens.textView("Movies");
            while (!(movies.getTag() instanceof Integer)) movies = (View) movies.getParent();
            movies.requestFocus();
            Screens.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
            Screens.waitFor("the channels of Series", () -> Screens.visibleText().containsAll(Arrays.asList("Drama", "Mystery", "Family"))
                    && !Screens.visibleText().contains("Adventure"));

            // a click on Drama plays Drama's programme on now (Harbor Lights or Paper Moon Road)
            View row = Screens.textView("Drama");
            while (!(row.getTag() instanceof Integer)) row = (View) row.getParent();
            row.performClick();
            Screens.waitFor("Drama plays", () -> playing(players, "1011") != null || playing(players, "1031") != null);
            controller.pause().stop().destroy();
        } finally {
            series.add("children", own);
        }
    }

    /**
     * Seconds from the 00:00 of today (day 0) or tomorrow (day 1) to now, as the stand-in's play
     * bill counts them (this machine's clock and zone).
     */
    private static int secondsFromMidnight(int day) {
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, day);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return (int) ((System.currentTimeMillis() - midnight.getTimeInMillis()) / 1000);
    }

    /** The stand-in's last VAST request for the carousel's preroll ad of channel 12, or null. */
    private static JsonObject carouselAdRequest() {
        JsonObject found = null;
        try (InputStream in = new URL("http://127.0.0.1:80/backend/ads/vast?query=1").openStream()) {
            for (JsonElement request : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject query = request.getAsJsonObject();
                if (query.has("title") && "300021".equals(query.get("pos").getAsString()) && "12".equals(query.get("title").getAsString())) found = query;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    /** The started player of the episode's stream (any definition), or null. */
    private static MediaPlayer playing(List<MediaPlayer> players, String episode) {
        for (MediaPlayer player : players) {
            for (int ft = 0; ft < 3; ft++) {
                if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED && DataSource.toDataSource(
                        "http://vod.media.example/" + episode + "_" + ft + ".mp4").equals(shadowOf(player).getDataSource())) return player;
            }
        }
        return null;
    }
}
