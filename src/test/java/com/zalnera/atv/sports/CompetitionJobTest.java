package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.sports.activity.AllCompetitionActivity;
import com.zalnera.atv.sports.activity.CompetitionDetailActivity;
import com.zalnera.atv.sports.activity.HomeActivity;
import com.zalnera.atv.sports.activity.SchameFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.test.platform.app.InstrumentationRegistry;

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
