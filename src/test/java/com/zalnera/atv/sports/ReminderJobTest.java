package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.bean.sport.GameItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
