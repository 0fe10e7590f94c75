package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.sports.activity.SchameFilterActivity;
import com.zalnera.atv.sports.activity.ScheduleAllActivity;
import com.zalnera.atv.sports.detail.TVDetailActivity;
import com.zalnera.atv.sports.schedule.fragment.ScheduleSeasonFragment;
import com.zalnera.atv.sports.server.ScheduleDataService;
import com.zalnera.atv.sports.view.ScheduleRecyclerView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Schedules: a tvsports_game_schedule link opens the schedule of all matches, which lists the
 * matches around today from the sports server (today City FC vs Port United) beside the column with
 * the schedule's title over the competitions: a match row reads from its category/date column to the
 * home team, then the guest team on the same line; choosing that match opens its detail page with its
 * section and match. Focusing a competition of the page's column shows that competition's season schedule.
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

    @Test
    public void scheduleListsTheMatchesAndOpensOne() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // more matches than the catalog holds on the days after today (3, 3, 1, 2, 2 from tomorrow on), so that the walk DOWN
        // below meets a focused row whose card ends below the screen
        JsonArray catalogMatches = BackendServer.catalog().getAsJsonArray("matches");
        int[] added = {1, 3, 1, 2, 2};
        for (int day = 0; day < added.length; day++) {
            for (int i = 0; i < added[day]; i++) {
                JsonObject match = catalogMatches.get(3).getAsJsonObject().deepCopy(); // tomorrow's Hawks vs Bears
                match.addProperty("id", 9100 + 10 * day + i);
                match.addProperty("start", LocalDate.now().plusDays(day + 1).atTime(12 + i, 0).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
                catalogMatches.add(match);
            }
        }
        // the system hands the schedule data service's binder to the page's connection
        Intent bind = new Intent(app, ScheduleDataService.class);
        ScheduleDataService service = Robolectric.buildService(ScheduleDataService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));

        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_game_schedule"));
        Intent toSchedule = Screens.nextStarted(Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get());
        assertEquals(ScheduleAllActivity.class.getName(), toSchedule.getComponent().getClassName());
        ScheduleAllActivity schedule = Robolectric.buildActivity(ScheduleAllActivity.class, toSchedule).setup().windowFocusChanged(true).get();
        Screens.waitFor("today's match listed", () -> Screens.visibleText().containsAll(List.of("City FC", "Port United")));
        // the page's title lies above the competitions, the match row reads left to right
        Rect title = Screens.bounds(schedule.findViewById(ViewIdConstants.specific_item_title));
        Rect column = Screens.bounds(schedule.findViewById(ViewIdConstants.specific_item_competition));
        assertTrue("title " + title + " above the competitions " + column, title.bottom <= column.top);
        View match = row(schedule.getWindow().getDecorView(), "City FC");
        Rect home = Screens.bounds(match.findViewById(ViewIdConstants.tv_hometeam_name));
        Rect guest = Screens.bounds(match.findViewById(ViewIdConstants.tv_gustteam_name));
        Rect dates = Screens.bounds(match.findViewById(ViewIdConstants.ll_category_container));
        assertTrue("home " + home + " left of guest " + guest, !home.isEmpty() && home.right <= guest.left);
        assertTrue("home " + home + " and guest " + guest + " on one line", home.top < guest.bottom && guest.top < home.bottom);
        assertTrue("category/date column " + dates + " left of the teams " + home, !dates.isEmpty() && dates.right <= home.left);

        row(schedule.getWindow().getDecorView(), "City FC").performClick();
        Intent detail = shadowOf(schedule).getNextStartedActivity();
        if (detail == null) detail = shadowOf(app).getNextStartedActivity();
        assertEquals(TVDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7001", detail.getStringExtra("section_id"));
        assertEquals("9001", detail.getStringExtra("sdspmatch_id"));

        // walking DOWN by keys from the competitions through today's date into the matches: each focused row's card
        // (a match's, or an empty day's) is drawn whole on the 960x540 screen as it takes focus and after each day DOWN loads
        // below the last row, down to the list's last row (the date column's last day); then back UP, each day UP loads
        // above the first row likewise, up to the list's first row (the date column's first day). Each focused row,
        // an empty day's too, shows its focus frame (the highlight along its card's top edge)
        ScheduleRecyclerView matches = schedule.findViewById(ViewIdConstants.specific_item_content);
        View screen = schedule.getWindow().getDecorView();
        SportsHomeJobTest.press(schedule.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT); // to today in the date column
        SportsHomeJobTest.press(schedule.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT); // to today's match
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP}) {
            View last = null;
            int rows = 0; // DOWN (UP) on the last (first) row loads the next (previous) day: the walk goes on while focus moves or the list grows
            for (View focused = screen.findFocus(); focused != last || matches.getAdapter().getItemCount() != rows; focused = screen.findFocus()) {
                assertEquals("focus in the matches", matches, focused.getParent());
                View card = focused.findViewById(ViewIdConstants.competition_container).isShown()
                        ? focused.findViewById(ViewIdConstants.competition_container) : focused.findViewById(ViewIdConstants.competition_empty_container);
                Rect seen = new Rect();
                boolean drawn = card.getGlobalVisibleRect(seen);
                String row = "focused row " + matches.getChildAdapterPosition(focused) + " " + Screens.shownTexts(focused, new ArrayList<>()).stream()
                        .map(TextView::getText).collect(Collectors.toList());
                assertTrue(row + " drawn whole on the screen: its card at " + Screens.bounds(card)
                        + " shows " + (drawn ? seen : "nothing"), drawn && seen.height() >= card.getHeight() * focused.getScaleY() - 1);
                View frame = focused.findViewById(ViewIdConstants.focus_view);
                Rect edge = new Rect();
                Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(shot));
                int colour = frame.getGlobalVisibleRect(edge) ? shot.getPixel(edge.centerX(), edge.top + 1) : 0;
                int highlight = ((ColorDrawable) frame.getBackground()).getColor();
                assertTrue(row + " shows its focus frame at its card's top edge (" + edge + "): #" + Integer.toHexString(colour) + ", not #"
                        + Integer.toHexString(highlight), focused == last || Math.abs(Color.red(colour) - Color.red(highlight))
                        + Math.abs(Color.green(colour) - Color.green(highlight)) + Math.abs(Color.blue(colour) - Color.blue(highlight)) < 64);
                int margin = shot.getPixel(edge.centerX(), edge.top - 3), backdrop = shot.getPixel(Screens.bounds(matches).left - 4, edge.top - 3);
                assertEquals(row + " shows what lies behind the list in its margin above the frame, not a band", Integer.toHexString(backdrop), Integer.toHexString(margin));
                last = focused;
                rows = matches.getAdapter().getItemCount();
                SportsHomeJobTest.press(schedule.getWindow(), key);
                Screens.waitFor("the next day's matches loaded", () -> !matches.isLoading());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list's scroll and the row's bounce
            }
            String walked = key == KeyEvent.KEYCODE_DPAD_DOWN ? "DOWN" : "UP";
            assertEquals("walked " + walked + " to the list's " + (key == KeyEvent.KEYCODE_DPAD_DOWN ? "last" : "first") + " row ("
                    + Screens.shownTexts(screen, new ArrayList<>()).stream().map(TextView::getText).collect(Collectors.toList()) + ")",
                    key == KeyEvent.KEYCODE_DPAD_DOWN ? rows - 2 : 1, matches.getChildAdapterPosition(last)); // a blank spacer row ends the list, a date title begins it
            Screens.screenshot(new File("target/screens/schedule-walked-" + walked.toLowerCase() + ".png"));
        }

        // the competition column: focusing a competition (the catalog's City League is the column's second
        // one) shows its season schedule, the rounds of its season and the current round's match
        RecyclerView competitions = schedule.findViewById(ViewIdConstants.specific_item_competition);
        competitions.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        Screens.waitFor("season schedule shown", () -> schedule.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ScheduleSeasonFragment && f.isVisible()
                        && List.of("Round 11", "Round 12", "City FC", "Port United").stream().allMatch(text -> shows(f.getView(), text))));
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
