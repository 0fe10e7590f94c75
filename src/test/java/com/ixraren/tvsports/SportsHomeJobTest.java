package com.ixraren.tvsports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.zalnera.androidxl.Screens;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.view.home.fragment.FragmentSport;
import com.ixraren.tvsports.activity.HomeActivity;
import com.ixraren.tvsports.activity.StartActivity;
import com.ixraren.tvsports.server.ScheduleDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The launcher's sports home: the launcher's own start (TvApplication) sets up the module, whose
 * start screen goes on to the home, which shows the competition tabs and matches of the sports
 * server's home data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class SportsHomeJobTest {

    @Test
    public void startGoesToHomeWithCompetitionTabsAndMatches() throws Exception {
        Application app = LauncherSports.started();

        // the system hands the schedule data service's binder to the home's connection
        Intent bind = new Intent(app, ScheduleDataService.class);
        ScheduleDataService service = Robolectric.buildService(ScheduleDataService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));

        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, new Intent(app, StartActivity.class)).setup();
        Intent toHome = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        Screens.waitFor("competition tabs shown", () -> Screens.visibleText().contains("City League")
                && Screens.visibleText().contains("Pro Basketball"));
        Screens.waitFor("first tab's matches shown", () -> Screens.visibleText().contains("North Rovers vs City FC"));

        home.pause().stop().destroy();
    }

    @Test
    public void launcherSportsTabShowsCompetitionsAndMatches() throws Exception {
        LauncherSports.started();
        // the launcher's Sports tab, opened three times: the sports home data fetched, then (cached) its update time
        // checked first: changed since the cache, fetched again; unchanged, the cached data shown
        for (int open = 0; open < 3; open++) {
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, FragmentSport.newInstance("Sports")).commitNow();
            Screens.waitFor("competitions and matches shown", () -> Screens.visibleText().containsAll(java.util.List.of(
                    "City League", "Pro Basketball", "Coast Cup", "North Rovers vs City FC")));
            host.pause().stop().destroy();
        }
    }
}
