package com.ixraren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixraren.launcher.model.TvApplication;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The launcher's search: keys typed on the screen keyboard search the search server (Volley), the result
 * types come as tabs, the first type's titles fill the grid, and ENTER on a title opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class LauncherSearchJobTest {

    @Test
    public void typedKeysListMatchingTitlesAndOpenTheDetail() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // as the status bar's search button (systemui/SystemUILayout) starts it
        ActivityController<SearchActivity> search =
                Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup();

        for (String key : new String[]{"H", "A", "R", "B"}) key(search.get(), key).performClick();
        Screens.waitFor("the movie type tab and its matching title", () -> Screens.visibleText().contains(app.getString(R.string.search_type_movie))
                && Screens.visibleText().contains("Harbor Lights"));

        GridView results = search.get().findViewById(R.id.grid_view_content);
        assertEquals(1, results.getAdapter().getCount());
        // the result's title drawn once
        assertEquals(1, shown(results.getChildAt(0), "Harbor Lights"));
        // the typed text, the two buttons, the keyboard and the two tips each in a place of its own
        Screens.assertApart(search.get().findViewById(R.id.tv_search_content), search.get().findViewById(R.id.search_backspace),
                search.get().findViewById(R.id.search_clear), search.get().findViewById(R.id.search_keyboard),
                search.get().findViewById(R.id.tv_tip_first), search.get().findViewById(R.id.tv_tip_second));
        // Delete and Clear read as two words: a space at least between their texts
        TextView delete = search.get().findViewById(R.id.search_backspace), clear = search.get().findViewById(R.id.search_clear);
        float gap = Screens.bounds(clear).left + clear.getTotalPaddingLeft() + clear.getLayout().getLineLeft(0)
                - Screens.bounds(delete).left - delete.getTotalPaddingLeft() - delete.getLayout().getLineRight(0);
        assertTrue("Delete and Clear " + gap + " apart", gap >= delete.getPaint().measureText(" "));
        results.performItemClick(results.getChildAt(0), 0, 0);
        Intent detail = Screens.nextStarted(search.get());
        assertEquals(ChannelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("DETAIL_ID_EXTRA", 0));
        search.pause().stop().destroy();
    }

    /** How many shown text views in the view show the text. */
    private static int shown(View view, String text) {
        int count = view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += shown(((ViewGroup) view).getChildAt(i), text);
        }
        return count;
    }

    /** The screen keyboard's key showing text (SearchKeyBoardView: a focusable key around its letter). */
    private static View key(SearchActivity screen, String text) {
        ViewGroup keyboard = screen.findViewById(R.id.search_keyboard);
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            ViewGroup key = (ViewGroup) keyboard.getChildAt(i);
            if (text.contentEquals(((TextView) key.getChildAt(0)).getText())) return key;
        }
        throw new AssertionError("no key " + text);
    }
}
