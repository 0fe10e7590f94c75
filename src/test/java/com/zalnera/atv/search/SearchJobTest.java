package com.zalnera.atv.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.search.full.view.SearchActivity;
import com.zalnera.atv.search.history.db.SearchHistory;
import com.zalnera.atv.sports.SportsHomeJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/**
 * The search screen: hot searches from the search server, the on-screen keyboard shown whole, a
 * letter typed on it fetches suggestions, a kept keyword shows under the history title and its clear
 * button empties search.db, and a full search that finds nothing says so.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Test
    public void typedLetterFetchesSuggestionsAndKeptHistoryClears() throws IOException, InterruptedException {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);

        // as home's search entry opens it
        ARouter.getInstance().build("/search/search_activity").navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("search screen started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SearchActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, started[0]).setup().windowFocusChanged(true);
        SearchActivity search = controller.get();
        TextView searchKey = search.findViewById(SearchViewIds.search_key);

        // hot searches of the catalog (Maple House is no hot search)
        Screens.waitFor("hot searches shown", () -> Screens.visibleText().contains("Harbor Lights"));
        assertFalse(Screens.visibleText().contains("Maple House"));

        // the keyboard shows all its keys whole, its last column (F...) and last row (5...) too
        View keyboard = search.findViewById(SearchViewIds.search_keyboard);
        for (int key : new int[]{5, 30, 35}) {
            View shown = keyboard.findViewById(key);
            Rect rect = new Rect();
            assertTrue("key " + key + " shown whole",
                    shown.getGlobalVisibleRect(rect) && rect.width() == shown.getWidth() && rect.height() == shown.getHeight());
        }
        // each key's letter drawn whole inside its key, the six columns evenly spaced
        for (int key = 0; key < 36; key++) {
            ViewGroup shown = keyboard.findViewById(key);
            TextView letter = (TextView) shown.getChildAt(0);
            assertTrue("letter of key " + key + " whole", letter.getLayout().getHeight() <= letter.getHeight()
                    && letter.getTop() >= 0 && letter.getBottom() <= shown.getHeight());
            if (key % 6 > 0) assertEquals("column step before key " + key,
                    keyboard.findViewById(1).getLeft() - keyboard.findViewById(0).getLeft(), shown.getLeft() - keyboard.findViewById(key - 1).getLeft());
        }

        // the remote leaves touch mode on its first key; the keyboard's default key is "O"
        search.findViewById(SearchViewIds.search_keyboard).findViewById(14).requestFocusFromTouch();
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        assertEquals("O", searchKey.getText().toString());
        Screens.waitFor("suggestions for O shown", () -> Screens.visibleText().contains("Maple House"));

        // the first suggestion is searched in full and finds nothing (its keyword goes under the
        // blanked key); RIGHT along the keyboard's row and off its last column slides the screen to
        // the results column, whose "No results" reads whole inside the window, not a failure
        for (int i = 0; i < 4; i++) SportsHomeJobTest.press(search.getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        View container = search.findViewById(SearchViewIds.search_container);
        TextView empty = search.findViewById(SearchViewIds.two_empty);
        Screens.waitFor("slid to the results, nothing found",
                () -> container.getTranslationX() == -SearchActivity.SCROLL_DISTANCE && empty.isShown());
        assertFalse(search.findViewById(SearchViewIds.loaded_fail_two).isShown());
        Screens.screenshot(new File("target/screens/search-no-results.png"));
        View window = search.getWindow().getDecorView();
        Rect at = Screens.bounds(empty);
        assertTrue("\"" + empty.getText() + "\" at " + at + " in the window's " + window.getWidth() + "x" + window.getHeight(),
                at.width() > 0 && at.left >= 0 && at.top >= 0 && at.right <= window.getWidth() && at.bottom <= window.getHeight());
        int text = empty.getCurrentTextColor(), behind = SportsHomeJobTest.colourBehind(empty);
        double contrast = SportsHomeJobTest.contrast(text, behind);
        assertTrue(String.format("\"No results\" %.0f px, %.0f of its %d px wide, #%06X on #%06X: contrast %.1f", empty.getTextSize(),
                        empty.getLayout().getLineWidth(0), empty.getWidth(), text & 0xFFFFFF, behind & 0xFFFFFF, contrast),
                empty.getTextSize() >= 10 && empty.getLayout().getLineWidth(0) <= empty.getWidth() && contrast >= 4.5);

        // LEFT goes back to the keyboard's key it left
        SportsHomeJobTest.press(search.getWindow(), KeyEvent.KEYCODE_DPAD_LEFT);
        Screens.waitFor("slid back to the keyboard", () -> container.getTranslationX() == 0
                && search.findViewById(SearchViewIds.search_keyboard).hasFocus());

        // BACK on the keyboard deletes the letter: hot searches again
        Screens.pressKey(KeyEvent.KEYCODE_BACK);
        assertEquals("", searchKey.getText().toString());
        Screens.waitFor("hot searches back", () -> !Screens.visibleText().contains("Maple House"));

        // a result card's click keeps the searched word (VideoViewHolder); the full search itself
        // finds nothing here, its keyword goes under a blanked key
        SearchHistory.getInstance().addKeyword("Harbor Lights");
        assertEquals(Collections.singletonList("Harbor Lights"), SearchHistory.getInstance().getKeywords());
        Screens.waitFor("history shown", () -> Screens.visibleText().contains("Clear history"));

        Screens.click("Clear history");
        assertEquals(Collections.emptyList(), SearchHistory.getInstance().getKeywords());
        Screens.waitFor("history gone", () -> !Screens.visibleText().contains("Clear history"));
        assertTrue(Screens.visibleText().contains("Harbor Lights")); // still a hot search

        // a focused word is searched in full; finding nothing (its keyword goes under the blanked
        // key) shows the empty result, not a failure
        View word = shown(search.getWindow().getDecorView(), "Harbor Lights");
        while (!word.isFocusable()) word = (View) word.getParent();
        word.requestFocus();
        Screens.waitFor("nothing found", () -> search.findViewById(SearchViewIds.two_empty).isShown());
        assertFalse(search.findViewById(SearchViewIds.loaded_fail_two).isShown());

        controller.pause().stop().destroy();
    }

    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
