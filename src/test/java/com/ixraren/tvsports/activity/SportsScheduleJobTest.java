package com.ixraren.tvsports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidxl.Screens;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.tvsports.LauncherSports;
import android.support.v7.widget.RecyclerView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.adapter.AllScheduleContentAdapter;
import com.ixraren.tvsports.detail.DetailActivity;
import com.ixraren.tvsports.detail.VideoInfo;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.ixraren.tvsports.server.ScheduleDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Schedules: a tvsports_game_schedule link opens the schedule of all matches, which lists the
 * matches around today from the sports server (today City FC vs Port United) beside the column of
 * days (today's named); choosing that match
 * opens its detail page with its section.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class, qualifiers = "w1280dp-h720dp-land") // a TV screen: the day's matches side by side
public class SportsScheduleJobTest {

    /** The clickable row around the shown text. */
    private static View row(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (!row.isClickable()) row = (View) row.getParent();
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The schedule of all matches as a tvsports_game_schedule link opens it, its days' matches listed. */
    private static ScheduleAllActivity openSchedule(Application app) throws Exception {
        // the system hands the schedule data service's binder to the page's connection
        Intent bind = new Intent(app, ScheduleDataService.class);
        ScheduleDataService service = Robolectric.buildService(ScheduleDataService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_game_schedule"));
        Intent toSchedule = Screens.nextStarted(Robolectric.buildActivity(RouterFilterActivity.class, link).setup().get());
        assertEquals(ScheduleAllActivity.class.getName(), toSchedule.getComponent().getClassName());
        ScheduleAllActivity schedule = Robolectric.buildActivity(ScheduleAllActivity.class, toSchedule).setup().get();
        Screens.waitFor("the days' matches listed", () -> Screens.visibleText().contains("North Rovers"));
        return schedule;
    }

    @Test
    public void scheduleListsTheMatchesAndOpensOne() throws Exception {
        Application app = LauncherSports.started();
        ScheduleAllActivity schedule = openSchedule(app);
        // the date column beside them (schedule_list_item rows) names today's row
        Screens.waitFor("the date column lists today", () -> Screens.visibleText().contains("今天"));
        // moving right along the list to today's match
        RecyclerView list = schedule.findViewById(R.id.specific_item_content);
        List<GameItem> games = ((AllScheduleContentAdapter) list.getAdapter()).getGameList();
        int today = -1;
        for (int i = 0; i < games.size(); i++) if ("City FC".equals(games.get(i).homeTeamName)) today = i;
        list.scrollToPosition(today);
        Screens.waitFor("today's match listed", () -> Screens.visibleText().containsAll(List.of("City FC", "Port United")));
        // the column of days at the left, today's match beside it on screen
        View days = schedule.findViewById(R.id.specific_item_list);
        View todays = row(schedule.getWindow().getDecorView(), "City FC");
        assertTrue(days.getWidth() + " px wide, the match at " + Screens.bounds(todays), days.getWidth() < 1280 / 3 && todays.getHeight() > 0
                && new Rect(0, 0, 1280, 720).contains(Screens.bounds(todays)));
        Screens.assertApart(days, todays);
        System.out.println("schedule shows: " + Screens.visibleText());

        row(schedule.getWindow().getDecorView(), "City FC").performClick();
        Intent detail = shadowOf(schedule).getNextStartedActivity();
        if (detail == null) detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        VideoInfo match = detail.getParcelableExtra("video_info");
        assertEquals("7001", match != null ? match.sectionId : detail.getStringExtra("section_id"));
    }

    /** At 960x540 too the list of matches lies on screen, its last rows above the bottom edge. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    public void scheduleFitsASmallScreen() throws Exception {
        ScheduleAllActivity schedule = openSchedule(LauncherSports.started());
        RecyclerView list = schedule.findViewById(R.id.specific_item_content);
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        Screens.waitFor("the last day listed", () -> list.getLayoutManager().findViewByPosition(last) != null);
        Rect row = Screens.bounds(list.getLayoutManager().findViewByPosition(last));
        assertTrue("the list at " + Screens.bounds(list) + ", its last row at " + row + " on a 960x540 screen",
                new Rect(0, 0, 960, 540).contains(Screens.bounds(list)) && new Rect(0, 0, 960, 540).contains(row));
    }
}
