package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.detail.view.DetailActivity;
import com.zalnera.atv.sports.activity.AllCompetitionActivity;
import com.zalnera.atv.sports.activity.CompetitionActivity;
import com.zalnera.atv.sports.activity.CompetitionDetailActivity;
import com.zalnera.atv.sports.activity.HomeActivity;
import com.zalnera.atv.sports.activity.RouterFilterActivity;
import com.zalnera.atv.sports.activity.SchameFilterActivity;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.detail.TVDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.List;

/**
 * Competitions: a tvsports_all_competition link opens the grid of all competitions from the
 * sports server, each cell a logo over a readable title; choosing the City League opens its
 * competition page, titled with the league and showing its matches as cards of one size drawn whole on the screen (the first row too, as the
 * remote's focus scales it), titles readable on one line. A competition link that names no
 * competition shows none and goes back to the sports home.
 */
@RunWith(RobolectricTestRunner.class)
public class CompetitionJobTest {

    /** The clickable cell around the shown text (a competition cell is clicked as a whole). */
    private static View cell(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View cell = view;
            while (!cell.isClickable()) cell = (View) cell.getParent();
            return cell;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cell(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void allCompetitionsLeadToACompetitionPage() throws Exception {
        Screens.withBackend(Manifest.permission.READ_PHONE_STATE);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_all_competition"));
        Intent all = Screens.nextStarted(Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get());
        assertEquals(AllCompetitionActivity.class.getName(), all.getComponent().getClassName());
        AllCompetitionActivity grid = Robolectric.buildActivity(AllCompetitionActivity.class, all).setup().get();
        Screens.waitFor("competitions listed", () -> Screens.visibleText().containsAll(List.of("City League", "Pro Basketball")));
        View screen = grid.getWindow().getDecorView();
        for (String name : List.of("City League", "Pro Basketball")) {
            View cell = cell(screen, name);
            TextView title = cell.findViewById(ViewIdConstants.tv_com_title);
            View logo = cell.findViewById(ViewIdConstants.img_icon);
            Rect at = Screens.bounds(cell);
            String seen = name + " at " + at + ", title " + title.getTextSize() + " px on " + title.getLineCount() + " line(s), logo " + Screens.bounds(logo);
            assertTrue(seen, title.getTextSize() >= 12 && title.getLineCount() == 1 && logo.getWidth() >= 48 && logo.getHeight() >= 48);
            assertTrue(seen, at.left >= 0 && at.right <= screen.getWidth());
            Screens.assertApart(logo, title);
        }

        cell(grid.getWindow().getDecorView(), "City League").performClick();
        Intent page = shadowOf(grid).getNextStartedActivity();
        assertEquals(CompetitionDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("501", page.getStringExtra("pptv_competition_id"));

        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        CompetitionDetailActivity competition = Robolectric.buildActivity(CompetitionDetailActivity.class, page).setup().get();
        TextView title = competition.findViewById(ViewIdConstants.competition_title);
        Screens.waitFor("competition page shown", () -> "City League".contentEquals(title.getText())
                && Screens.visibleText().contains("City FC vs Port United"));
        System.out.println("competition page shows: " + Screens.visibleText());

        View decor = competition.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(drawn));
        int width = cell(decor, "North Rovers vs City FC").getWidth();
        for (String match : List.of("North Rovers vs City FC", "Port United vs North Rovers", "City FC vs Port United")) {
            View card = cell(decor, match);
            TextView name = card.findViewById(ViewIdConstants.recommend_title);
            Rect at = Screens.bounds(card);
            String seen = match + " at " + at + ", title " + name.getTextSize() + " px on " + name.getLineCount() + " line(s)";
            assertTrue(seen, at.left >= 0 && at.right <= decor.getWidth() && Math.abs(card.getWidth() - width) <= 1 && at.height() * 2 >= at.width());
            assertTrue(seen, name.getTextSize() >= 12 && name.getLineCount() == 1);
            assertNotEquals(seen, drawn.getPixel(0, decor.getHeight() - 1), drawn.getPixel(at.centerX(), at.top + 2)); // its top not cut off
        }
    }

    /**
     * ENTER on a match card of a competition's page (City League's, then Pro Basketball's), by the remote: the card's link goes
     * through the router to that match's detail page, which opens behind its loading view, and nothing is thrown (the click
     * statistics read the element's content type). The detail page's content is not drawn here (see MatchDetailJobTest).
     */
    @Test
    public void enterOnAMatchCardOpensItsMatchPage() throws Exception {
        Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_all_competition"));
        Intent all = Screens.nextStarted(Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get());
        AllCompetitionActivity grid = Robolectric.buildActivity(AllCompetitionActivity.class, all).setup().get();
        Screens.waitFor("competitions listed", () -> Screens.visibleText().containsAll(List.of("City League", "Pro Basketball")));
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        // {competition, a match card of its page, the match's section, the match's id}
        String[][] cards = {{"City League", "North Rovers vs City FC", "7000", "9000"}, {"Pro Basketball", "Hawks vs Bears", "7002", "9002"}};
        for (String[] card : cards) {
            cell(grid.getWindow().getDecorView(), card[0]).performClick();
            Intent page = shadowOf(grid).getNextStartedActivity();
            assertEquals(CompetitionDetailActivity.class.getName(), page.getComponent().getClassName());
            ActivityController<CompetitionDetailActivity> controller = Robolectric.buildActivity(CompetitionDetailActivity.class, page)
                    .setup().windowFocusChanged(true);
            CompetitionDetailActivity competition = controller.get();
            Window window = competition.getWindow();
            TextView title = competition.findViewById(ViewIdConstants.competition_title);
            Screens.waitFor(card[0] + "'s page shown", () -> card[0].contentEquals(title.getText()) && Screens.visibleText().contains(card[1]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // the remote's keys down to the match's card (the focus takes the row of the page's first two cards, whose first it opens)
            for (int i = 0; i < 3 && !shows(window.getCurrentFocus(), card[1]); i++) SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
            assertTrue("focus on " + window.getCurrentFocus() + ", not the card of " + card[1], shows(window.getCurrentFocus(), card[1]));
            SportsHomeJobTest.press(window, KeyEvent.KEYCODE_ENTER);
            Intent router = Screens.nextStarted(competition);
            assertEquals(RouterFilterActivity.class.getName(), router.getComponent().getClassName());
            Intent toDetail = Screens.nextStarted(Robolectric.buildActivity(RouterFilterActivity.class, router).setup().get());
            assertEquals(TVDetailActivity.class.getName(), toDetail.getComponent().getClassName());
            assertEquals(card[1], card[2] + "/" + card[3], toDetail.getStringExtra("section_id") + "/" + toDetail.getStringExtra("sdspmatch_id"));
            TVDetailActivity detail = Robolectric.buildActivity(TVDetailActivity.class, toDetail).create().get();
            assertEquals(View.VISIBLE, detail.findViewById(ViewIdConstants.lay_data_loading).getVisibility());
            assertFalse(detail.isFinishing());
            // a loaded page bean without a page id: leaving the page sends its page statistics, nothing thrown
            competition.getPageData().setPage_id(null);
            controller.pause().stop().destroy();
        }
    }

    /**
     * The network comes back while the grid is shown: the grid reloads, and ENTER on a cell before the reload has answered
     * opens nothing and throws nothing; once the competitions are listed again, City League opens its page.
     */
    @Test
    public void aCellClickedWhileTheGridReloadsAfterAReconnectIsSafe() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate(); // the app's full start (it listens for the network)
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_all_competition"));
        Intent all = Screens.nextStarted(Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get());
        AllCompetitionActivity grid = Robolectric.buildActivity(AllCompetitionActivity.class, all).setup().get();
        Screens.waitFor("competitions listed", () -> Screens.visibleText().contains("City League"));
        SportsApplication.getNetworkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the network is back
        cell(grid.getWindow().getDecorView(), "City League").performClick();
        assertNull(shadowOf(grid).getNextStartedActivity());
        View loading = grid.findViewById(ViewIdConstants.lay_data_loading);
        Screens.waitFor("competitions listed again", () -> loading.getVisibility() == View.GONE && Screens.visibleText().contains("City League"));
        cell(grid.getWindow().getDecorView(), "City League").performClick();
        assertEquals("501", shadowOf(grid).getNextStartedActivity().getStringExtra("pptv_competition_id"));
    }

    /** A title's detail page opened over the grid of all competitions (a name holding two of those a detail page closes) closes the grid, nothing thrown. */
    @Test
    public void detailPageOverTheCompetitionsGridClosesIt() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate(); // the app's full start, as after the agreement was accepted
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_all_competition"));
        Intent all = Screens.nextStarted(Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get());
        AllCompetitionActivity grid = Robolectric.buildActivity(AllCompetitionActivity.class, all).setup().get();
        Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("cid", "202")).create();
        assertTrue(grid.isFinishing());
    }

    /** Whether the view shows the text in one of its shown text views. */
    private static boolean shows(View view, String text) {
        return view != null && Screens.shownTexts(view, new java.util.ArrayList<>()).stream().anyMatch(t -> text.contentEquals(t.getText()));
    }

    /** A competition page opened by its action alone, with no extras, is rebuilt after a configuration change, nothing thrown. */
    @Test
    public void competitionPageWithoutExtrasSurvivesRecreation() throws Exception {
        Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        ActivityController<CompetitionActivity> page = Robolectric.buildActivity(CompetitionActivity.class,
                new Intent("android.intent.action.COMPETITION_PPTV_OUTIN")).setup();
        page.recreate();
        assertFalse(page.get().isFinishing());
        assertEquals("android.intent.action.COMPETITION_PPTV_OUTIN", page.get().getIntent().getAction());
    }

    /** A competition link from outside that names no competition goes back to the sports home. */
    @Test
    public void competitionLinkWithoutIdGoesBackHome() throws Exception {
        Screens.withBackend(Manifest.permission.READ_PHONE_STATE);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_competition_detail"));
        SchameFilterActivity filter = Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get();
        Intent next = shadowOf(filter).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("back_home_first_page", false));
        assertNull(shadowOf(filter).getNextStartedActivity());
        assertTrue(filter.isFinishing());
    }
}
