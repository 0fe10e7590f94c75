package com.zalnera.androidxl.live;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v7.widget.RecyclerView;

import com.ixraren.common.data.gson.epg.list.model.HomeCellItemInfo;
import com.ixraren.launcher.base.cross.BaseCrossItemData;
import com.ixraren.launcher.base.cross.BaseCrossItemView;
import com.ixraren.launcher.base.cross.BaseCrossViewHor;
import com.zalnera.androidxl.LiveHallActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.cross.SelectCrossItemHorData;
import com.zalnera.androidxl.model.home.HomeLiveData;
import com.zalnera.androidxl.tmvp.module.other.WallpaperActivity;
import com.zalnera.androidxl.view.live.ShowCase;
import com.zalnera.atv.sports.SportsHomeJobTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The older androidxl program, live hall: the home's live cell (content type 6) opens
 * LiveHallActivity, which loads server time, channel filter, recommendations, white list, concerts
 * and games (backend stand-in AndroidxlMoreRoutes: the catalog's live shows) and lists them, today's that are over under
 * "Replays of today" (a game's replay plays its replay video); choosing a programme on air plays
 * its live channel, choosing one of tomorrow's only says it is not on yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class LiveHallJobTest {

    @Test
    public void liveCellListsProgrammesAndPlaysOneOnAir() throws Exception {
        // the local time (the app's and the stand-in's) is midday whenever the test runs, so that today's
        // early shows are over and tonight's are on air at any time of day
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * 3_600_000L - System.currentTimeMillis() % 86_400_000L), "midday"));
        Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        HomeLiveData cell = new HomeLiveData();
        cell.pageItem = new HomeCellItemInfo();
        cell.pageItem.content_type = 6;
        cell.createIntent();
        assertEquals(LiveHallActivity.class.getName(), cell.intent.getComponent().getClassName());

        ActivityController<LiveHallActivity> hall = Robolectric.buildActivity(LiveHallActivity.class, cell.intent).setup();
        // the catalog's live shows: a concert and a game over early today, two on air now, a concert tomorrow, a game the day after tomorrow
        Screens.waitFor("live programmes listed", () -> Screens.visibleText().contains("Harbour Lights Live")
                && Screens.visibleText().contains("Arena Finals: Nova vs Orbit")
                && Screens.visibleText().contains("Midnight Strings"));
        // the whole list's recommend row, over the days, shows the programmes on air; the last day lies below it
        View recommend = hall.get().findViewById(R.id.recommend_layout);
        assertTrue("the recommend row is hidden", recommend.isShown() && find(recommend, "Harbour Lights Live") != null);
        RecyclerView list = hall.get().findViewById(R.id.livehall_grid);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.waitFor("the last day listed", () -> Screens.visibleText().contains("Arena Semis: Flux vs Ember"));
        // each heading's date and words (today's "Live today", a later day's weekday) stand apart, after the time point
        int headings = 0;
        for (TextView date : texts(hall.get().findViewById(R.id.livehall_grid), R.id.showcase_header_text, new ArrayList<>())) {
            View heading = date; // the heading's row: the nearest one holding its time point
            while (heading.findViewById(R.id.timeline_point) == null) heading = (View) heading.getParent();
            TextView words = heading.findViewById(R.id.showcase_header_subtext);
            if (!words.isShown()) continue;
            headings++;
            Rect point = Screens.bounds(heading.findViewById(R.id.timeline_point)), at = Screens.bounds(date), wordsAt = Screens.bounds(words);
            assertTrue(date.getText() + " " + at + " | " + words.getText() + " " + wordsAt + " after the point " + point,
                    at.left - point.right >= 4 && wordsAt.left - at.right >= 4);
        }
        assertTrue("headings with a date and words: " + headings, headings >= 2);
        // each heading's texts (black for a date or today, light grey for Replays of today) read on what is drawn behind them
        View grid = hall.get().findViewById(R.id.livehall_grid);
        for (TextView text : texts(grid, R.id.showcase_header_subtext, texts(grid, R.id.showcase_header_text, new ArrayList<>()))) {
            int behind = SportsHomeJobTest.colourBehind(text);
            assertTrue(text.getText() + String.format(" #%08X on #%08X", text.getCurrentTextColor(), behind),
                    SportsHomeJobTest.contrast(text.getCurrentTextColor(), behind) >= 4.5);
        }
        // the focused card's name reads on its background, which still differs from an unfocused card's
        ShowCase focused = showCase(hall.get(), "Midnight Strings");
        assertTrue("the card took no focus", focused.requestFocusFromTouch());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView name = focused.findViewById(R.id.subtitle);
        int behind = SportsHomeJobTest.colourBehind(name), other = SportsHomeJobTest.colourBehind(showCase(hall.get(), "Morning Chorus").findViewById(R.id.subtitle));
        assertTrue(name.getText() + String.format(" #%08X on #%08X (unfocused card's #%08X)", name.getCurrentTextColor(), behind, other),
                SportsHomeJobTest.contrast(name.getCurrentTextColor(), behind) >= 4.5 && behind != other);
        Screens.screenshot(new File("target/screens/older-live-hall.png"));
        // tomorrow's concert is not on yet: a notice, nothing played
        showCase(hall.get(), "Midnight Strings").performClick();
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no notice for a programme not on yet", toast);
        TextView hint = toast.getView().findViewById(R.id.hinttext);
        assertTrue(hint.getText().toString(), hint.getText().toString().contains("not ready"));
        assertNull(org.robolectric.Shadows.shadowOf(hall.get()).getNextStartedActivity());
        // back at the top, the header bound again keeps the recommend row
        list.scrollToPosition(0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("the recommend row is hidden again", hall.get().findViewById(R.id.recommend_layout).isShown());

        // a concert card shows its name beside its kind; the card under "Replays of today" is today's concert that is over
        assertDrawnIn("Harbour Lights Live", showCase(hall.get(), "Harbour Lights Live"));
        assertDrawnIn("音乐", showCase(hall.get(), "Harbour Lights Live"));
        // the second column's card (no left margin, LiveAdapter) covers its time, which keeps off the first column's card
        ShowCase right = showCase(hall.get(), "Arena Finals: Nova vs Orbit");
        Rect left = Screens.bounds(showCase(hall.get(), "Harbour Lights Live").findViewById(R.id.showcase_container)),
                rightCard = Screens.bounds(right.findViewById(R.id.showcase_container)), time = Screens.bounds(right.findViewById(R.id.livehall_time));
        assertTrue("first card " + left + ", second card " + rightCard + ", its time " + time,
                rightCard.left - left.right >= 4 && (rightCard.contains(time) || time.left - left.right >= 4));
        ShowCase replay = showCase(hall.get(), "Morning Chorus");
        assertDrawnIn("Morning Chorus", replay);
        assertEquals(hall.get().getString(R.string.livehall_section_today_lookback), header(replay));
        // today's game that is over is listed there too, and plays its replay video
        ShowCase game = showCase(hall.get(), "Arena Opener: Ember vs Nova");
        assertDrawnIn("Arena Opener: Ember vs Nova", game);
        assertEquals(hall.get().getString(R.string.livehall_section_today_lookback), header(game));
        game.performClick();
        assertEquals("pptv:///vid/401", Screens.nextStarted(hall.get()).getStringExtra("url"));

        // the concert on air plays its live channel
        showCase(hall.get(), "Harbour Lights Live").performClick();
        Intent play = Screens.nextStarted(hall.get());
        assertNotNull("choosing a programme on air played nothing", play);
        assertEquals(WallpaperActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("pptv:///vid/9001", play.getStringExtra("url"));

        // a focused game card's name, on the card's picture part, reads too; that part still differs from an unfocused game card's
        ShowCase focusedGame = showCase(hall.get(), "Arena Finals: Nova vs Orbit");
        assertTrue("the game card took no focus", focusedGame.requestFocusFromTouch());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView gameName = focusedGame.findViewById(R.id.livehall_default_content);
        int gameBehind = SportsHomeJobTest.colourBehind(gameName), picture = SportsHomeJobTest.colourBehind(focusedGame.findViewById(R.id.content_image)),
                otherPicture = SportsHomeJobTest.colourBehind(showCase(hall.get(), "Arena Opener: Ember vs Nova").findViewById(R.id.content_image));
        assertTrue(gameName.getText() + String.format(" #%08X on #%08X (picture part #%08X, unfocused card's #%08X)", gameName.getCurrentTextColor(), gameBehind, picture, otherPicture),
                SportsHomeJobTest.contrast(gameName.getCurrentTextColor(), gameBehind) >= 4.5 && picture != otherPicture);
        // the zoomed card, reaching past its place in the grid, is drawn whole: its kind on the left stands on its band like its round
        TextView kind = focusedGame.findViewById(R.id.title);
        assertEquals("behind the focused card's " + kind.getText() + " and its round", String.format("#%08X", SportsHomeJobTest.colourBehind(focusedGame.findViewById(R.id.subtitle))),
                String.format("#%08X", SportsHomeJobTest.colourBehind(kind)));
        Screens.screenshot(new File("target/screens/older-live-hall-game.png"));
        hall.pause().stop().destroy();
    }

    /**
     * Without a server the first server-time request fails before any load has made the channel
     * filter: the hall shows its failure view and stays up (no NullPointerException). JUnit's
     * default order runs this case before the one above, which starts the stand-in for the JVM.
     */
    @Test
    public void noServerTimeShowsFailedView() throws Exception {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
        HomeLiveData cell = new HomeLiveData();
        cell.pageItem = new HomeCellItemInfo();
        cell.pageItem.content_type = 6;
        cell.createIntent();
        ActivityController<LiveHallActivity> hall = Robolectric.buildActivity(LiveHallActivity.class, cell.intent).setup();
        Screens.waitFor("the failure view", () -> hall.get().findViewById(R.id.relative_nothing).isShown());
        hall.pause().stop().destroy();
    }

    /**
     * The hall's filter selector (ScreeningScrollView) with the type category as its only
     * category: picking music there resets the category after it, and with none after it the
     * selector goes on with the channel list set to its first entry (no NullPointerException).
     */
    @Test
    public void musicPickedWithNoCategoryAfterTheType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreeningScrollView cross = new ScreeningScrollView(activity);
        cross.mBaseCrossViewHor = new BaseCrossViewHor(activity);
        BaseCrossItemView type = (BaseCrossItemView) LayoutInflater.from(activity)
                .inflate(R.layout.select_cross_item_layout_hor, cross.mBaseCrossViewHor, false);
        type.mData = new SelectCrossItemHorData("类型", "全部");
        cross.mBaseCrossViewHor.addView(type);
        Map<String, ArrayList<BaseCrossItemData>> lists = new HashMap<>();
        cross.reLoadView(lists, "音乐");
        assertEquals(1, lists.get("频道").size());
    }

    /** The card's text view showing text has a real size, lies inside the drawn card and is tall enough for its text. */
    private static void assertDrawnIn(String text, ShowCase showCase) {
        TextView shown = textView(showCase, text);
        View card = showCase.findViewById(R.id.showcase_container);
        int[] at = new int[2], cardAt = new int[2];
        shown.getLocationOnScreen(at);
        card.getLocationOnScreen(cardAt);
        int textHeight = shown.getLayout().getHeight() + shown.getTotalPaddingTop() + shown.getTotalPaddingBottom();
        assertTrue(text + " drawn at " + at[0] + "," + at[1] + " " + shown.getWidth() + "x" + shown.getHeight() + " (its text " + textHeight
                + " high) in the card at " + cardAt[0] + "," + cardAt[1] + " " + card.getWidth() + "x" + card.getHeight(), shown.getWidth() > 0
                && textHeight <= shown.getHeight() && at[0] >= cardAt[0] && at[1] >= cardAt[1]
                && at[0] + shown.getWidth() <= cardAt[0] + card.getWidth() && at[1] + shown.getHeight() <= cardAt[1] + card.getHeight());
    }

    /** The text of the section header nearest above the card. */
    private static String header(ShowCase card) {
        ViewGroup grid = (ViewGroup) card.getParent();
        for (int i = grid.indexOfChild(card) - 1; i >= 0; i--) {
            TextView header = grid.getChildAt(i).findViewById(R.id.showcase_header_text);
            if (header != null) return header.getText().toString();
        }
        return null;
    }

    /** The shown programme card in the list that shows title. */
    private static ShowCase showCase(LiveHallActivity hall, String title) {
        ShowCase found = find(hall.findViewById(R.id.livehall_grid), title);
        assertNotNull("no card " + title + ": " + Screens.visibleText(), found);
        return found;
    }

    private static ShowCase find(View view, String title) {
        if (!view.isShown()) return null;
        if (view instanceof ShowCase) return shows(view, title) ? (ShowCase) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // the list's cards, not the recommend row's copies of those on air
                ShowCase found = ((ViewGroup) view).getChildAt(i).getId() == R.id.recommend_layout ? null : find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown text views with the id under view. */
    private static List<TextView> texts(View view, int id, List<TextView> into) {
        if (!view.isShown()) return into;
        if (view.getId() == id && view instanceof TextView) into.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), id, into);
        return into;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
