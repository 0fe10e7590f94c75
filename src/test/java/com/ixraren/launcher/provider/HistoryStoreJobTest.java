/*
 * Checks history and favourites end to end. It writes two history rows and one favourite through
 * the data classes, then opens each list through CommonUtils. Each Intent that CommonUtils starts
 * is built into an Activity by hand. The test then inspects the rendered views and finally queries
 * StoreProvider. Checks on list contents go through Screens.waitFor, not a single assertion.
 */
package com.ixraren.launcher.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixraren.common.data.db.history.HistoryChannelInfo;
import com.ixraren.common.data.db.history.VodHistoryFactory;
import com.ixraren.common.data.db.store.StoreChannelInfo;
import com.ixraren.launcher.HistoryActivity;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.StoreActivity;
import com.ixraren.launcher.model.detail.StoreChannelDBHelper;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.ScreenUtils;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * History and favourites: a title the player saved to the history and one the detail page
 * stored as a favourite (both in launcher_data.db) show on the history and favourites screens the
 * user centre opens, and sister apps read the favourites through StoreProvider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class HistoryStoreJobTest {

    @Test
    public void watchedAndStoredTitlesShowAndTheProviderServesThem() throws Exception {
        Application app = Screens.withBackend();
        HistoryChannelInfo watched = new HistoryChannelInfo();
        watched.channelid = 101;
        watched.vid = 101;
        watched.title = "Harbor Lights";
        watched.ctime = System.currentTimeMillis();
        new VodHistoryFactory(app).saveHistory(watched);
        // A second, one-second-older history row, so the list has two cells whose pictures can be
        // compared.
        HistoryChannelInfo second = new HistoryChannelInfo();
        second.channelid = 103;
        second.vid = 103;
        second.title = "Salt Roads";
        second.ctime = System.currentTimeMillis() - 1000;
        new VodHistoryFactory(app).saveHistory(second);
        StoreChannelInfo liked = new StoreChannelInfo();
        liked.vid = 102;
        liked.title = "Iron Valley";
        liked.ctime = System.currentTimeMillis();
        // The only favourite written, so the provider query at the end expects exactly this row.
        StoreChannelDBHelper.instance(app).store(liked);

        CommonUtils.starHistoryList(app);
        // Robolectric records the started Intent on the application instead of launching it, so
        // the next lines check its target and build the Activity from it.
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        HistoryActivity watchedList = Robolectric.buildActivity(HistoryActivity.class, history).setup().get();
        Screens.waitFor("the watched title listed", () -> Screens.visibleText().contains("Harbor Lights"));
        // the list's date label (one, over the first title's own label, which it hides) above the title's picture
        Screens.waitFor("one date label", () -> Screens.visibleText().stream().filter(app.getString(R.string.today)::equals).count() == 1);
        // findViewById on the list returns the first history_item_main under it, so the label is
        // checked against the first title's cell.
        Screens.assertApart(watchedList.findViewById(R.id.history_item_bg_time_title),
                watchedList.findViewById(R.id.history_listview).findViewById(R.id.history_item_main));
        // each title's picture (its placeholder here) drawn in its own cell, the two pictures apart, not one across both
        ViewGroup cells = watchedList.findViewById(R.id.history_listview);
        // Both rows must be laid out as children before the loop reads cells 0 and 1.
        Screens.waitFor("both watched titles listed", () -> cells.getChildCount() == 2);
        Rect[] drawn = new Rect[2];
        for (int i = 0; i < 2; i++) {
            ImageView picture = cells.getChildAt(i).findViewById(R.id.history_item_image);
            // The drawable's bounds go through the ImageView's image matrix to view coordinates
            // and are then offset by the view's screen position. Example: a view at 100,200 with
            // mapped bounds 10,5,90,60 gives the rectangle 110,205,190,260.
            RectF at = new RectF(picture.getDrawable().getBounds());
            picture.getImageMatrix().mapRect(at);
            Rect view = Screens.bounds(picture), cell = Screens.bounds(cells.getChildAt(i).findViewById(R.id.history_item_main));
            drawn[i] = new Rect(view.left + Math.round(at.left), view.top + Math.round(at.top), view.left + Math.round(at.right), view.top + Math.round(at.bottom));
            assertTrue("picture drawn at " + drawn[i] + " in its cell " + cell, cell.contains(drawn[i]));
        }
        // The comparison is strict, so pictures that touch or overlap fail; the first must end
        // left of where the second begins.
        assertTrue("the pictures drawn at " + drawn[0] + " and " + drawn[1] + " as one", drawn[0].right < drawn[1].left);

        CommonUtils.starILikeList(app);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        StoreActivity favourites = Robolectric.buildActivity(StoreActivity.class, store).setup().get();
        Screens.waitFor("the stored title listed", () -> Screens.visibleText().contains("Iron Valley"));
        // the delete-record button's face, inside its shadow padding, is the design's 320 by 80
        View delete = favourites.findViewById(R.id.store_del_record_btn);
        // The layout size minus padding is the visible face. It is compared with the design's 320
        // and 80 passed through ScreenUtils' 1920-width and 1080-height scalers.
        assertEquals("delete button face width", ScreenUtils.getPxBy1920WidthPxScale(320),
                delete.getLayoutParams().width - delete.getPaddingLeft() - delete.getPaddingRight());
        assertEquals("delete button face height", ScreenUtils.getPxBy1080HeightPxScale(80),
                delete.getLayoutParams().height - delete.getPaddingTop() - delete.getPaddingBottom());

        // Try-with-resources closes the cursor. The all-null query reads the whole store URI, so a
        // count of 1 matches the single favourite stored above.
        try (Cursor rows = app.getContentResolver().query(StoreProvider.STORE_URI, null, null, null, null)) {
            assertNotNull(rows);
            assertTrue(rows.moveToFirst());
            assertEquals("Iron Valley", rows.getString(rows.getColumnIndex("title")));
            assertEquals(1, rows.getCount());
        }
    }
}
