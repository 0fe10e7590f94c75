package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.sports.activity.HomeActivity;
import com.zalnera.atv.sports.activity.SchameFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The sports home: a pptv_tvsports://tvsports_homesports link goes through the scheme filter to
 * the home, which shows one navigation tab a competition and that competition's matches from the
 * home data of the sports server.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsHomeJobTest {

    @Test
    public void homeLinkShowsCompetitionTabsAndMatches() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);

        // the link as another app (or the TV app's own scheme filter) sends it
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_homesports"));
        ActivityController<SchameFilterActivity> filter = Robolectric.buildActivity(SchameFilterActivity.class, link).setup();
        Intent toHome = shadowOf(filter.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        Screens.waitFor("competition tabs shown", () -> Screens.visibleText().contains("City League")
                && Screens.visibleText().contains("Pro Basketball"));
        Screens.waitFor("first tab's matches shown", () -> Screens.visibleText().contains("North Rovers vs City FC"));

        home.pause().stop().destroy();
    }
}
