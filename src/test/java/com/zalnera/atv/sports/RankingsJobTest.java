package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.sports.activity.CompetitionTopListActivity;
import com.zalnera.atv.sports.activity.SchameFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Rankings: a tvsports_competition_data link opens the rankings page of the City League, which
 * lists the ranked competitions and the league's score table from its finished matches (City FC
 * won its one match; Port United and North Rovers drew theirs, North Rovers lost the other).
 */
@RunWith(RobolectricTestRunner.class)
public class RankingsJobTest {

    @Test
    public void competitionLinkShowsItsScoreTable() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_competition_data?competition_id=501"));
        Intent page = Screens.nextStarted(Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get());
        assertEquals(CompetitionTopListActivity.class.getName(), page.getComponent().getClassName());

        Robolectric.buildActivity(CompetitionTopListActivity.class, page).setup();
        Screens.waitFor("score table shown", () -> Screens.visibleText().contains("North Rovers"));
        List<String> shown = Screens.visibleText();
        System.out.println("rankings show: " + shown);
        assertTrue(shown.containsAll(List.of("City League", "Pro Basketball")));
        // ranked by points, then goal difference
        assertTrue(shown.toString(), shown.indexOf("City FC") < shown.indexOf("Port United")
                && shown.indexOf("Port United") < shown.indexOf("North Rovers"));
    }
}
