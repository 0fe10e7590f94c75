package com.zalnera.androidxl.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalnera.androidxl.HomeActivity;
import com.zalnera.androidxl.ListActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The older androidxl program, category lists with filters: the home, asked for a category
 * list (activity_name list_activity, as other apps and the home's list cells ask), opens ListActivity,
 * which shows the category's videos from the EPG (backend stand-in newList.api) and their count; the
 * filter popup loads its rows (catalog.api, tags-ex.api) and choosing an area reloads the list with
 * only that area's videos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class CategoryListJobTest {

    @Test
    public void listShowsCategoryAndFiltersByArea() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        Intent ask = new Intent(app, HomeActivity.class)
                .putExtra("activity_name", "list_activity")
                .putExtra("catalog_id_extra", 1)
                .putExtra("list_name_extra", "Movies");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, ask).setup();
        Intent toList = Screens.nextStarted(home.get());
        assertNotNull("home opened no list: " + Screens.visibleText(), toList);
        assertEquals(ListActivity.class.getName(), toList.getComponent().getClassName());
        home.pause().stop().destroy();

        ActivityController<ListActivity> list = Robolectric.buildActivity(ListActivity.class, toList).setup();
        TextView count = list.get().findViewById(R.id.text_count);
        Screens.waitFor("the category's videos and count shown", () -> Screens.visibleText().contains("Harbor Lights")
                && Screens.visibleText().contains("Summit Line") && count.getText().toString().startsWith("8"));
        // a cell's picture and its shadow are as wide as the cell (inside the poster frame's padding), whatever the picture's size
        View cell = ((GridView) list.get().findViewById(R.id.grid_view_content)).getChildAt(0);
        View poster = cell.findViewById(R.id.img_item_poster), shadow = cell.findViewById(R.id.img_item_shadow), frame = cell.findViewById(R.id.relative_item_poster);
        int inside = cell.getWidth() - frame.getPaddingLeft() - frame.getPaddingRight();
        assertTrue("picture " + poster.getWidth() + "x" + poster.getHeight() + ", shadow " + shadow.getWidth() + "x" + shadow.getHeight()
                + " in a cell " + cell.getWidth() + "x" + cell.getHeight(), poster.getWidth() >= inside && shadow.getWidth() >= inside);

        list.get().findViewById(R.id.relative_filter).performClick();
        Screens.waitFor("filter rows shown", () -> Screens.visibleText().contains("US")
                && Screens.visibleText().contains("Drama"));
        Screens.click("US");
        Screens.waitFor("only US videos listed", () -> Screens.visibleText().contains("Iron Valley")
                && count.getText().toString().startsWith("3"));
        assertFalse("a UK video still listed", Screens.visibleText().contains("Harbor Lights"));

        list.pause().stop().destroy();
    }
}
