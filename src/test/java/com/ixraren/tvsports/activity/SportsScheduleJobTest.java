package com.ixraren.tvsports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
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
import com.ixraren.tvsports.view.ScheduleRecyclerView;
import com.zalnera.atv.sports.SportsHomeJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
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
        ScheduleAllActivity schedule = Robolectric.buildActivity(ScheduleAllActivity.class, toSchedule).setup().windowFocusChanged(true).get(); // shown, it has the window focus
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

    /**
     * RIGHT from the date column (today's) focuses today's on-air match. By the remote's keys from it DOWN to the list's
     * last row (DOWN on a day's last rows loads the next day below), then UP to its first row (UP on the first rows loads
     * the day above): each press moves the focus to the next (previous) match card, or keeps it on its match while a day
     * loads; the focused card lies whole on the 1280x720 screen and shows its focus frame.
     */
    @Test
    public void walkingTheDaysKeepsTheFocusedMatch() throws Exception {
        Application app = LauncherSports.started();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        ScheduleAllActivity schedule = openSchedule(app);
        ScheduleRecyclerView list = schedule.findViewById(R.id.specific_item_content);
        List<GameItem> games = ((AllScheduleContentAdapter) list.getAdapter()).getGameList();
        View screen = schedule.getWindow().getDecorView();
        SportsHomeJobTest.press(schedule.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT); // from the date column (today's) to the matches
        GameItem first = (GameItem) screen.findFocus().getTag(); // today's on-air match takes the focus
        assertTrue("RIGHT from today focused " + first.markName + " " + first.homeTeamName + ", not today's City FC", screen.findFocus() == row(screen, "City FC"));
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP}) {
            int step = key == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1;
            GameItem last = null;
            boolean loaded = false;
            for (View focused = screen.findFocus(); focused != null && focused.getParent() == list; focused = screen.findFocus()) {
                GameItem shown = (GameItem) focused.getTag();
                if (shown == last && !loaded) break; // neither moved nor loaded a day: the walk's end
                int at = games.indexOf(shown), next = games.indexOf(last) + step;
                while (next > 0 && next < games.size() - 1 && games.get(next).type == 1) next += step; // date titles take no focus
                String row = "focused row " + at + " of " + games.size() + " (" + shown.markName + " " + shown.homeTeamName + ")";
                assertTrue(row + " after " + (last == null ? "" : last.markName + " " + last.homeTeamName + ", now row " + games.indexOf(last)),
                        list.getChildAdapterPosition(focused) == at && (last == null || shown == last || at == next));
                View card = focused.findViewById(shown.type == 2 ? R.id.competition_empty_container : R.id.competition_container);
                Rect seen = new Rect(), frame = new Rect();
                assertTrue(row + " whole on screen: its card at " + Screens.bounds(card), card.getGlobalVisibleRect(seen)
                        && seen.height() >= card.getHeight() * focused.getScaleY() - 1 && new Rect(0, 0, 1280, 720).contains(seen));
                View border = focused.findViewById(R.id.focus_view);
                Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(shot));
                int colour = border.getGlobalVisibleRect(frame) ? shot.getPixel(frame.centerX(), frame.top + 1) : 0;
                int highlight = ((ColorDrawable) border.getBackground()).getColor();
                assertTrue(row + " shows its focus frame at " + frame + ": #" + Integer.toHexString(colour), Math.abs(Color.red(colour) - Color.red(highlight))
                        + Math.abs(Color.green(colour) - Color.green(highlight)) + Math.abs(Color.blue(colour) - Color.blue(highlight)) < 64);
                last = shown;
                int rows = games.size();
                SportsHomeJobTest.press(schedule.getWindow(), key);
                Screens.waitFor("the day loaded", () -> !list.isLoading());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list's scroll and the card's focus animation
                loaded = games.size() != rows;
            }
            assertEquals((step > 0 ? "DOWN" : "UP") + " walked to the list's " + (step > 0 ? "last" : "first") + " row (the date column's "
                    + (step > 0 ? "last" : "first") + " day), not to row " + games.indexOf(last) + " of " + games.size() + " (" + last.markName + ")",
                    step > 0 ? games.size() - 1 : 1, games.indexOf(last));
        }
        // UP there hands the focus to the status bar (onFirstKey, restoreFocus): its VIP buy button, seen in the bar's strip, its
        // word readable and its focus frame shown; OK opens the VIP pay page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button's focus animation
        View buy = screen.findFocus(), bar = schedule.findViewById(R.id.statusbar_container), frame = schedule.findViewById(R.id.stb_vip_buy_focus);
        Rect strip = Screens.bounds(bar), seen = new Rect();
        assertTrue("UP on the first row focused " + buy + " at " + (buy == null ? null : Screens.bounds(buy)) + ", the bar " + strip, buy != null
                && buy.getId() == R.id.stb_vip_buy_layout && buy.getGlobalVisibleRect(seen) && !seen.isEmpty() && strip.height() <= 720 / 18 + 1 && strip.contains(seen));
        List<TextView> word = Screens.shownTexts(buy, new java.util.ArrayList<>());
        assertTrue("the VIP buy button's words " + word, word.size() == 1);
        SportsHomeJobTest.readableOnItsBacking("the VIP buy button's", word.get(0));
        Bitmap shot = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        Rect edge = Screens.bounds(frame);
        int at = frame.isShown() ? shot.getPixel(edge.centerX(), edge.top + 1) : 0, button = SportsHomeJobTest.colourBehind(word.get(0));
        assertTrue("its focus frame " + edge + " shown " + frame.isShown() + ": #" + Integer.toHexString(at) + " on the button's #" + Integer.toHexString(button),
                frame.isShown() && SportsHomeJobTest.contrast(at, button) >= 3);
        Screens.screenshot(new java.io.File("target/screens/tvsports-schedule-vipbuy.png"));
        SportsHomeJobTest.press(schedule.getWindow(), KeyEvent.KEYCODE_DPAD_CENTER);
        Intent pay = Screens.nextStarted(schedule);
        assertEquals("OK on the VIP buy button", com.ixraren.tvsports.goods.GoodsPayActivity.class.getName(), pay == null ? null : pay.getComponent().getClassName());
        // the page lists the shop's goods (the catalog's), each name and price whole and readable, and no load failure
        Robolectric.buildActivity(com.ixraren.tvsports.goods.GoodsPayActivity.class, pay).setup().windowFocusChanged(true);
        Screens.waitFor("the goods listed", () -> Screens.visibleText().contains("4K 1 month"));
        for (String[] goods : new String[][] {{"SVIP 1 month", "15.00"}, {"SVIP 12 months", "148.00"}, {"4K 1 month", "19.00"}}) {
            TextView name = Screens.textView(goods[0]);
            View item = name;
            while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
            TextView price = item.findViewById(R.id.goods_price);
            assertEquals(goods[0] + "'s price", goods[1], price.getText().toString());
            for (TextView text : new TextView[] {name, price}) {
                SportsHomeJobTest.readableOnItsBacking(goods[0] + "'s", text);
                assertTrue(goods[0] + "'s " + text.getText() + " whole in " + Screens.bounds(text), text.getPaint().measureText(text.getText().toString())
                        <= text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight() && new Rect(0, 0, 1280, 720).contains(Screens.bounds(text)));
            }
        }
        assertTrue("no load failure: " + Screens.visibleText(), !Screens.visibleText().contains("内容加载失败"));
    }
}
