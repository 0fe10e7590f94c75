package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.bean.sport.GameItem;
import com.zalnera.atv.sports.database.AppDatabaseHelper;
import com.zalnera.atv.sports.database.GamesDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Match reminders: a match reserved through the sports service (as the live centre does) is kept
 * in games_reserve and raises a reminder two minutes before and at its start; a reservation
 * dropped before then raises none.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {

    private static GameItem match(String id, long startsIn) {
        GameItem item = new GameItem();
        item.id = id;
        item.sectionId = "7" + id;
        item.title = "Match " + id;
        item.homeTeamName = "North Rovers";
        item.guestTeamName = "City FC";
        item.startTime = System.currentTimeMillis() + startsIn;
        item.endTime = item.startTime + 2 * 3600 * 1000L;
        return item;
    }

    @Test
    public void reservedMatchIsRemindedAndDroppedOneIsNot() {
        ISportsService sports = ARouter.getInstance().navigation(ISportsService.class);
        List<Bundle> reminders = new ArrayList<>();
        sports.addSubscribeListener(reminders::add);

        GameItem kept = match("901", Duration.ofMinutes(5).toMillis());
        GameItem dropped = match("902", Duration.ofMinutes(5).toMillis());
        for (GameItem item : new GameItem[]{kept, dropped}) {
            sports.subscribeGame(item);
            sports.addNotification(item);
        }
        assertTrue(sports.isSubscribed("901", Collections.singletonList("7901")));
        assertEquals(2, sports.getAllGames().size());

        sports.deleteSubscribed("902", Collections.singletonList("7902"));
        assertFalse(sports.isSubscribed("902", Collections.singletonList("7902")));

        // two minutes before the start: the early reminder of the kept match only
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3).plusSeconds(5));
        assertEquals(1, reminders.size());
        assertEquals("901", reminders.get(0).getString("bundle_game_id"));
        assertTrue(reminders.get(0).getString("bundle_notification").contains("North Rovers VS City FC"));

        // at the start: its second reminder
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(2, reminders.size());
        assertTrue(reminders.get(1).getString("bundle_notification").endsWith("开始了"));
    }

    /**
     * An update from the previous version: its pptv.db (version 640) is upgraded on the first use,
     * and a match reserved then is kept and reminded.
     */
    @Test
    public void afterAnUpdateAReservedMatchIsStillReminded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ISportsService sports = ARouter.getInstance().navigation(ISportsService.class);
        // a new launch of the updated app: its sports service and database helpers start with it
        sports.init(app);
        for (Class<?> helper : new Class<?>[]{AppDatabaseHelper.class, GamesDatabaseHelper.class}) {
            Field instance = helper.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app.deleteDatabase("pptv.db");
        // the database as the previous version left it
        new SQLiteOpenHelper(app, "pptv.db", null, 640) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                GamesDatabaseHelper.ensureTable(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase().close();

        List<Bundle> reminders = new ArrayList<>();
        sports.addSubscribeListener(reminders::add);
        GameItem kept = match("903", Duration.ofMinutes(5).toMillis());
        sports.subscribeGame(kept);
        sports.addNotification(kept);
        assertTrue(sports.isSubscribed("903", Collections.singletonList("7903")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3).plusSeconds(5));
        assertEquals(1, reminders.size());
        assertEquals("903", reminders.get(0).getString("bundle_game_id"));
    }
}
