package com.zalnera.androidxl.detail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.player.WallpaperContext;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.wallpaperplayer.WallpaperPlayerManagerService;
import com.ixraren.wallpaperplayer.media.MediaProgramPlayerPool;
import com.ixraren.wallpaperplayer.player.PlayTaskManager;
import com.ixraren.wallpaperplayer.player.TaskPlayer;
import com.zalnera.androidxl.ChannelDetailActivity;
import com.zalnera.androidxl.HomeActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.detail.DetailMasterView;
import com.zalnera.androidxl.view.update.AppUpdatePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


/**
 * The older androidxl program, detail and play: a free series' detail screen (opened by the
 * home as for detail_activity) hands its first episode to the wallpaper player service (running, its
 * display standing in for the wallpaper layer); the play button takes the video full screen; episode
 * selection's grid plays another episode full screen. (The media library stand-in has no streams, so
 * the programme itself ends in its error: the task, its start episode and the watched episode are checked.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class DetailPlayJobTest {

    @Test
    public void freeSeriesPlaysFullScreenAndAnotherEpisodeIsChosen() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        WallpaperContext.getInstance(app);
        SurfaceView surface = new SurfaceView(app);
        MediaProgramPlayerPool.getInstance().insertDisplay(surface);
        Screens.createSurfaces(surface);
        Robolectric.buildService(WallpaperPlayerManagerService.class).create();

        Intent ask = new Intent(app, HomeActivity.class)
                .putExtra("activity_name", "detail_activity")
                .putExtra("content_id_extra", "201");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, ask).setup();
        Intent toDetail = Screens.nextStarted(home.get());
        assertNotNull("home opened no detail: " + Screens.visibleText(), toDetail);
        ActivityController<ChannelDetailActivity> detail = Robolectric.buildActivity(ChannelDetailActivity.class, toDetail).setup();
        Screens.waitFor("title shown", () -> Screens.visibleText().contains("The Quiet Station"));
        Screens.waitFor("first episode handed to the player", () -> "0".equals(playing("vid/201")));

        // the play button's label holds the episode on one line
        TextView label = detail.get().findViewById(R.id.tv_fullscreen);
        Screens.waitFor("play button labelled", () -> label.getText().toString().contains("1"));
        assertWhole(label, detail.get().findViewById(R.id.ll_full_screen));

        DetailMasterView master = detail.get().findViewById(R.id.detail_master);
        detail.get().findViewById(R.id.ll_full_screen).performClick();
        assertTrue("play button left the video small", master.getmVideoView().isFullScreen());
        assertTrue(master.onBackKey());

        // episode selection: the popup's grid, episode 2 plays the second episode full screen
        detail.get().findViewById(R.id.ll_selections_or_purchase).performClick();
        Screens.waitFor("episodes listed", () -> Screens.visibleText().contains("2") && Screens.textView("2").getWidth() > 0);
        // the page tab's label ("Episodes 1-4") whole on one line in the tab the code sizes
        TextView tab = Screens.textView(String.format(app.getString(R.string.detail_selection_normal_title), "1-4"));
        assertWhole(tab, tab);
        clickItem("2");
        // the played episode's vid joins the watched list the grid marks watched episodes by
        AppUpdatePreference watched = new AppUpdatePreference(app);
        Screens.waitFor("second episode played full screen", () -> watched.getKeyWatchVids("").contains("2012") && master.getmVideoView().isFullScreen());
        // the replaced first episode's task reports its stop: no end of the series, so episode 2 stays on, full screen
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("went on past episode 2 (watched" + watched.getKeyWatchVids("").replace('\t', ' ') + "), full screen " + master.getmVideoView().isFullScreen(),
                !watched.getKeyWatchVids("").contains("2013") && master.getmVideoView().isFullScreen());
        assertNotNull(playing("vid/201"));

        detail.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** A dated series (its catalog episodes carry dates): the play button and the episode list word the episodes by date. */
    @Test
    public void datedSeriesOffersItsEpisodesByDate() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        WallpaperContext.getInstance(app);
        SurfaceView surface = new SurfaceView(app);
        MediaProgramPlayerPool.getInstance().insertDisplay(surface);
        Screens.createSurfaces(surface);
        Robolectric.buildService(WallpaperPlayerManagerService.class).create();

        Intent ask = new Intent(app, HomeActivity.class).putExtra("activity_name", "detail_activity").putExtra("content_id_extra", "403");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, ask).setup();
        ActivityController<ChannelDetailActivity> detail = Robolectric.buildActivity(ChannelDetailActivity.class, Screens.nextStarted(home.get())).setup();
        TextView label = detail.get().findViewById(R.id.tv_fullscreen);
        String first = String.format(detail.get().getString(R.string.detail_operation_current_phase), "20261201");
        Screens.waitFor("first issue on the play button", () -> first.equals(label.getText().toString()));
        assertWhole(label, detail.get().findViewById(R.id.ll_full_screen));
        assertTrue("no Episodes button", detail.get().findViewById(R.id.ll_selections_or_purchase).isShown());
        detail.get().findViewById(R.id.ll_selections_or_purchase).performClick();
        Screens.waitFor("issues listed by date", () -> Screens.visibleText().toString().contains("20261208") && Screens.textView("Issue 20261208").getWidth() > 0);
        View issue = (View) Screens.textView("Issue 20261208").getParent().getParent();
        Rect popup = Screens.bounds(issue.getRootView());
        assertTrue("Issue 20261208 at " + Screens.bounds(issue) + " outside the popup at " + popup, issue.isShown() && popup.contains(Screens.bounds(issue)));

        detail.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** The label's text drawn whole on one line, the label inside its button. */
    private static void assertWhole(TextView label, View button) {
        assertTrue(label.getText() + " at " + Screens.bounds(label) + " in " + Screens.bounds(button), label.getLineCount() == 1
                && label.getLayout().getHeight() <= label.getHeight() && label.getLayout().getLineWidth(0) <= label.getWidth()
                && Screens.bounds(button).contains(Screens.bounds(label)));
    }

    /** The start episode of the player service's top task whose url has the given part, null if none. */
    private static String playing(String urlPart) {
        for (TaskPlayer player : PlayTaskManager.getInstance().getTopPlayers()) {
            if (player.getUrl() != null && player.getUrl().contains(urlPart)) {
                return String.valueOf(player.getPackage().getProp(PlayPackage.PROP_START_INDEX));
            }
        }
        return null;
    }

    /** Clicks the item (a grid cell) whose title shows text. */
    private static void clickItem(String text) {
        for (View root : Screens.windows()) {
            View found = find(root, text);
            if (found != null) {
                ((View) found.getParent()).performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text + ": " + Screens.visibleText());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
