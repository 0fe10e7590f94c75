package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.sports.activity.SchameFilterActivity;
import com.zalnera.atv.sports.activity.ScheduleAllActivity;
import com.zalnera.atv.sports.detail.TVDetailActivity;
import com.zalnera.atv.sports.server.ScheduleDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Schedules: a tvsports_game_schedule link opens the schedule of all matches, which lists the
 * matches around today from the sports server (today City FC vs Port United) beside the column with
 * the schedule's title over the competitions: a match row reads from its category/date column to the
 * home team, then the guest team on the same line; choosing that match opens its detail page with its
 * section and match.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobTest {

    /** The clickable row around the shown text (rows bound as date headers keep their match views hidden). */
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

    /** Where the view lies on the screen. */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void scheduleListsTheMatchesAndOpensOne() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // the system hands the schedule data service's binder to the page's connection
        Intent bind = new Intent(app, ScheduleDataService.class);
        ScheduleDataService service = Robolectric.buildService(ScheduleDataService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_game_schedule"));
        Intent toSchedule = Screens.nextStarted(Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get());
        assertEquals(ScheduleAllActivity.class.getName(), toSchedule.getComponent().getClassName());
        ScheduleAllActivity schedule = Robolectric.buildActivity(ScheduleAllActivity.class, toSchedule).setup().get();
        Screens.waitFor("today's match listed", () -> Screens.visibleText().containsAll(List.of("City FC", "Port United")));
        System.out.println("schedule shows: " + Screens.visibleText());
        // the page's title lies above the competitions, the match row reads left to right
        Rect title = onScreen(schedule.findViewById(ViewIdConstants.specific_item_title));
        Rect competitions = onScreen(schedule.findViewById(ViewIdConstants.specific_item_competition));
        assertTrue("title " + title + " above the competitions " + competitions, title.bottom <= competitions.top);
        View match = row(schedule.getWindow().getDecorView(), "City FC");
        Rect home = onScreen(match.findViewById(ViewIdConstants.tv_hometeam_name));
        Rect guest = onScreen(match.findViewById(ViewIdConstants.tv_gustteam_name));
        Rect column = onScreen(match.findViewById(ViewIdConstants.ll_category_container));
        assertTrue("home " + home + " left of guest " + guest, !home.isEmpty() && home.right <= guest.left);
        assertTrue("home " + home + " and guest " + guest + " on one line", home.top < guest.bottom && guest.top < home.bottom);
        assertTrue("category/date column " + column + " left of the teams " + home, !column.isEmpty() && column.right <= home.left);

        row(schedule.getWindow().getDecorView(), "City FC").performClick();
        Intent detail = shadowOf(schedule).getNextStartedActivity();
        if (detail == null) detail = shadowOf(app).getNextStartedActivity();
        assertEquals(TVDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7001", detail.getStringExtra("section_id"));
        assertEquals("9001", detail.getStringExtra("sdspmatch_id"));
    }
}
