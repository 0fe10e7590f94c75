/*
 * Robolectric tests that follow sports deep links through RouterFilterActivity and
 * RedirectActivity and check where each lands: the player for a free clip, or the goods pay page
 * for a paid live match before or inside its time window. A final test checks that the pay page
 * draws its QR code. Each test starts the launcher application first, then builds every screen
 * from the intent the previous screen started, so the order of calls follows the chain of screens.
 * Where playback is expected, media sources are registered with ShadowMediaPlayer and each created
 * player is collected, so a wait can poll whether any of them is playing.
 */
package com.ixraren.tvsports.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.zalnera.androidxl.Screens;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.tvsports.LauncherSports;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.goods.GoodsPayActivity;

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
 * Play: a tvsports_play_vod link goes through the redirect to the player, which plays the free
 * clip (episode 4011) through MediaPlayer on the ottplayer facade. A paid live match opened from
 * inside the module before it starts leads to buying it: the goods pay page for its section lists
 * the match and the package that sell it. Inside its time window the play service lends a trial,
 * whose end leads to buying.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class, shadows = Screens.SurfaceOnAttach.class)
public class SportsPlayJobTest {

    private static Application start() throws Exception {
        return LauncherSports.started();
    }

    /**
     * Builds and sets up the activity with the given intent and returns the intent it started. A
     * null result fails with the type's simple name and the visible text, so the message shows
     * what the screen showed instead.
     */
    private static Intent next(Class<? extends Activity> type, Intent intent) throws InterruptedException {
        Intent started = Screens.nextStarted(Robolectric.buildActivity(type, intent).setup().get());
        if (started == null) throw new AssertionError(type.getSimpleName() + " started nothing: " + Screens.visibleText());
        return started;
    }

    /**
     * Takes two hops, router then redirect, and asserts each hop's target class. A wrong route
     * therefore fails at the hop that went astray rather than later, when the player is built.
     */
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
        // Registers sources 4011_0 to 4011_2, each with a 900,000 ms duration and a 500 ms
        // preparation delay. ShadowMediaPlayer needs a data source registered before a player sets
        // it.
        for (int ft = 0; ft < 3; ft++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.media.example/4011_" + ft + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(900_000, 500));
        }
        List<MediaPlayer> players = new ArrayList<>();
        // Every player the shadow creates is kept, so the wait below can test isPlaying across all
        // of them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        Intent player = toPlayer(Uri.parse("pptv_tvsports://tvsports_play_vod?play_id=4011"));
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, player).setup();
        Screens.createSurfaces(controller.get().getWindow().getDecorView());
        Screens.waitFor("the clip plays", () -> players.stream().anyMatch(MediaPlayer::isPlaying));
        // Tearing the controller down through pause, stop and destroy runs the activity's teardown
        // before the test ends.
        controller.pause().stop().destroy();
    }

    @Test
    public void paidLiveMatchLeadsToBuying() throws Exception {
        start();
        // The window opens one hour ahead (3,600,000 ms) and closes two hours ahead (7,200,000
        // ms), so the match has not started yet. The times are formatted in the pattern the link
        // carries.
        String startTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 3_600_000));
        String endTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 7_200_000));
        // a home entry's link (RouterFilterActivity.start marks it where_from_self)
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_play_live?play_id=402&section_id=7002&is_pay=1&start_time="
                + startTime + "&end_time=" + endTime)).putExtra("where_from", "where_from_self");
        Intent redirect = next(RouterFilterActivity.class, link);
        assertEquals(RedirectActivity.class.getName(), redirect.getComponent().getClassName());
        // With the match not yet started, the redirect leads to GoodsPayActivity rather than the
        // player. play_id 402 arrives as channel_id and section_id 7002 as section_id.
        Intent buy = next(RedirectActivity.class, redirect);
        assertEquals(GoodsPayActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("402", buy.getStringExtra("channel_id"));
        assertEquals("7002", buy.getStringExtra("section_id"));
        // the buy page lists the goods that sell the match: the match itself and the catalog package holding its video
        ActivityController<GoodsPayActivity> page = Robolectric.buildActivity(GoodsPayActivity.class, buy).setup();
        // Both the match's name and the package's name must be visible before the wait ends.
        Screens.waitFor("the match's goods listed", () -> Screens.visibleText().containsAll(List.of("Hawks vs Bears", "Premium pack")));
        System.out.println("buy page shows: " + Screens.visibleText());
        page.pause().stop().destroy();
    }

    @Test
    public void paidLiveMatchInItsWindowLeadsToBuying() throws Exception {
        start();
        // the play service answers "no rights" (code 3) with a trial of the match's video; it ends soon
        for (int ft = 0; ft < 3; ft++) {
            // A 3,000 ms duration makes the trial end soon after it starts playing.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.media.example/4021_" + ft + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(3_000, 500));
        }
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Here now lies inside the window, which runs from one hour before now to one hour after
        // it. The link therefore reaches the player instead of the pay page.
        Intent player = toPlayer(Uri.parse("pptv_tvsports://tvsports_play_live?play_id=402&section_id=7002&is_pay=1&start_time="
                + format.format(new java.util.Date(System.currentTimeMillis() - 3_600_000)) + "&end_time="
                + format.format(new java.util.Date(System.currentTimeMillis() + 3_600_000))));
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, player).setup();
        Screens.createSurfaces(controller.get().getWindow().getDecorView());
        Screens.waitFor("the trial plays", () -> players.stream().anyMatch(MediaPlayer::isPlaying));
        // The pay page is started by the player itself once the trial has played, so the next
        // started intent is read from the player rather than from the redirect.
        Intent buy = Screens.nextStarted(controller.get());
        if (buy == null) throw new AssertionError("the player started nothing: " + Screens.visibleText());
        assertEquals(GoodsPayActivity.class.getName(), buy.getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void goodsPayPageDrawsItsQrCode() throws Exception {
        Application app = start();
        // Touch mode is turned off, as on a remote-driven TV, before any page is built.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Intent buy = new Intent(app, GoodsPayActivity.class).putExtra("channel_id", "450").putExtra("section_id", "7050");
        // signed out (the code signs in and pays), then signed in (the code pays): the first goods' code drawn at the code's size
        for (String user : new String[]{null, "fan05"}) {
            if (user != null) {
                com.ixraren.tvsports.model.passport.UserInfo info = new com.ixraren.tvsports.model.passport.UserInfo();
                info.username = user;
                info.token = "tk" + user;
                new UserInfoFactory(app).saveLoginedUserInfo(info);
            }
            ActivityController<GoodsPayActivity> page = Robolectric.buildActivity(GoodsPayActivity.class, buy).setup();
            Screens.waitFor("the match listed at its price", () -> Screens.visibleText().containsAll(List.of("Lake Wanderers vs Bay Town", "5.00")));
            View area = page.get().findViewById(R.id.qr_pay_view);
            ImageView code = area.findViewById(R.id.qrcode_login_qrcode);
            // the loading (or failed) text gone, the code's picture in its view
            Screens.waitFor("the QR code drawn", () -> !area.findViewById(R.id.data_loading_textview).isShown() && code.getWidth() >= 150
                    && code.getDrawable() instanceof RoundedDrawable && ((RoundedDrawable) code.getDrawable()).getSourceBitmap().getWidth() >= 150);
            // Each pass destroys its page before the next pass builds another.
            page.pause().stop().destroy();
        }
    }
}
