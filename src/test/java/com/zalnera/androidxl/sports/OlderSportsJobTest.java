package com.zalnera.androidxl.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.SportsCategoryActivity;
import com.zalnera.androidxl.SportsDetailActivity;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.MetroItemView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The older androidxl program, sports pages: the sports category screen shows the categories
 * of the cms "sport" interface (backend stand-in AndroidxlSportsRoutes: the catalog's sports
 * sub-categories) as tiles; choosing one opens the sports list screen for that category's epg id. The
 * list (epg list.api, AndroidxlSportsRoutes) shows the category's videos in a grid; ENTER on one plays
 * it (the player screen with its pptv:///vid/ link); its "Year" filter tab opens a dialog of years, and
 * choosing one reloads the list with that filter.
 * (Nothing in this program opens the category screen: it is started by its class, as the manifest
 * names it.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class OlderSportsJobTest {

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The tile showing title, in the topmost window that shows it. */
    private static MetroItemView tile(String title) {
        TextView text = null;
        List<View> windows = Screens.windows();
        for (int i = windows.size() - 1; i >= 0 && text == null; i--) text = find(windows.get(i), title);
        assertNotNull("no tile shows " + title, text);
        ViewParent parent = text.getParent();
        while (parent != null && !(parent instanceof MetroItemView)) parent = parent.getParent();
        assertNotNull("the " + title + " text is not in a tile", parent);
        return (MetroItemView) parent;
    }

    @Test
    public void categoriesOpenTheirListWhichPlaysAndFilters() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        ActivityController<SportsCategoryActivity> category = Robolectric.buildActivity(SportsCategoryActivity.class,
                new Intent(app, SportsCategoryActivity.class)).setup();
        Screens.waitFor("sports categories shown", () -> Screens.visibleText().contains("Football")
                && Screens.visibleText().contains("Basketball"));
        assertEquals("the loading spinner stays", View.GONE,
                category.get().findViewById(R.id.sports_category_progress).getVisibility());

        tile("Basketball").performClick();
        Intent toList = Screens.nextStarted(category.get());
        assertNotNull("choosing a category opened no screen", toList);
        assertEquals("com.zalnera.androidxl.SportsDetailActivity", toList.getComponent().getClassName());
        assertEquals(42, toList.getIntExtra("LIST_ID_EXTRA", 0));
        assertEquals("Basketball", toList.getStringExtra("LIST_NAME_EXTRA"));

        SportsDetailActivity list = Robolectric.buildActivity(SportsDetailActivity.class, toList).setup().get();
        Screens.waitFor("the category's videos listed", () -> Screens.visibleText().contains("Finals Night")
                && Screens.visibleText().contains("Court Kings Weekly") && list.findViewById(R.id.loading).getVisibility() == View.GONE);
        Rect heading = Screens.bounds(list.findViewById(R.id.title));
        assertTrue("the page's title in the corner at " + heading, heading.left >= 20 && heading.top >= 20);
        // each cell's title, sub-category and year are drawn whole on one line in the cell, none over another,
        // the sub-category and year side by side, clear of the cell's edge
        for (String name : new String[]{"Finals Night", "Court Kings Weekly"}) {
            TextView title = find(list.findViewById(R.id.grid), name);
            View cell = (View) title.getParent();
            TextView sub = find(cell, "Basketball"), year = find(cell, "2026");
            for (TextView text : new TextView[]{title, sub, year}) {
                assertTrue(text.getText() + " at " + Screens.bounds(text) + " in the cell at " + Screens.bounds(cell), Screens.bounds(cell).contains(Screens.bounds(text))
                        && text.getLineCount() == 1 && text.getLayout().getEllipsisCount(0) == 0);
            }
            Screens.assertApart(title, sub, year);
            assertTrue("sub-category " + Screens.bounds(sub) + " and year " + Screens.bounds(year) + " not in a row in " + Screens.bounds(cell),
                    Screens.bounds(sub).top == Screens.bounds(year).top && Screens.bounds(sub).left > Screens.bounds(cell).left);
        }
        list.findViewById(R.id.grid).requestFocusFromTouch();
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        Intent play = Screens.nextStarted(list);
        assertNotNull("ENTER on a video started nothing", play);
        assertEquals("com.zalnera.androidxl.tmvp.module.other.WallpaperActivity", play.getComponent().getClassName());
        assertEquals("pptv:///vid/402", play.getStringExtra("url"));

        Screens.click("Year");
        Screens.waitFor("the year dialog shown", () -> Screens.visibleText().contains("2024"));
        tile("2024").performClick();
        Screens.waitFor("the list reloaded for 2024 (no videos)", () -> Screens.visibleText().contains("2024")
                && !Screens.visibleText().contains("Finals Night")
                && list.findViewById(R.id.loading).getVisibility() == View.GONE);
    }
}
