package com.ixraren.launcher.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.ixraren.common.data.db.history.HistoryChannelInfo;
import com.ixraren.common.data.db.history.VodHistoryFactory;
import com.ixraren.common.data.db.store.StoreChannelInfo;
import com.ixraren.launcher.HistoryActivity;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.StoreActivity;
import com.ixraren.launcher.model.detail.StoreChannelDBHelper;
import com.ixraren.launcher.utils.CommonUtils;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 5, history and favourites: a title the player saved to the history and one the detail page
 * stored as a favourite (both in pptv_launcher.db) show on the history and favourites screens the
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
        StoreChannelInfo liked = new StoreChannelInfo();
        liked.vid = 102;
        liked.title = "Iron Valley";
        liked.ctime = System.currentTimeMillis();
        StoreChannelDBHelper.instance(app).store(liked);

        CommonUtils.starHistoryList(app);
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        HistoryActivity watchedList = Robolectric.buildActivity(HistoryActivity.class, history).setup().get();
        Screens.waitFor("the watched title listed", () -> Screens.visibleText().contains("Harbor Lights"));
        // the list's date label (one, over the first title's own label, which it hides) above the title's picture
        Screens.waitFor("one date label", () -> Screens.visibleText().stream().filter(app.getString(R.string.today)::equals).count() == 1);
        Screens.assertApart(watchedList.findViewById(R.id.history_item_bg_time_title),
                watchedList.findViewById(R.id.history_listview).findViewById(R.id.history_item_main));

        CommonUtils.starILikeList(app);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        Robolectric.buildActivity(StoreActivity.class, store).setup();
        Screens.waitFor("the stored title listed", () -> Screens.visibleText().contains("Iron Valley"));

        try (Cursor rows = app.getContentResolver().query(StoreProvider.STORE_URI, null, null, null, null)) {
            assertNotNull(rows);
            assertTrue(rows.moveToFirst());
            assertEquals("Iron Valley", rows.getString(rows.getColumnIndex("title")));
            assertEquals(1, rows.getCount());
        }
    }
}
