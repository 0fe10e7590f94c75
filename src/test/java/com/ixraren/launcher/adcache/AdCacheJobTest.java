package com.ixraren.launcher.adcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.ixraren.launcher.model.TvApplication;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/**
 * Boot-ad cache: the launcher's start sets up AdCacheMgr, whose scheduled cache round asks the
 * ad server for the cache strategy, stores the ad materials of the player's ad positions in the ad
 * cache folder and schedules the next round at the strategy's interval.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class AdCacheJobTest {

    @Test
    public void scheduledRoundCachesTheAdMaterials() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // free space as a device has it (Robolectric's StatFs reports none)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // the round the start ran (before the backend was up, or not) schedules the next one
        Screens.waitFor("the start's cache round scheduled the next", () -> cacheAlarm(alarms) != null);
        prefs.edit().remove(AdCacheMgr.KEY_CACHE_INTERVAL).commit();

        alarms.fireAlarm(cacheAlarm(alarms));
        Screens.waitFor("the round finished with the strategy's interval",
                () -> prefs.getInt(AdCacheMgr.KEY_CACHE_INTERVAL, 0) == 3600);
        // the pause image ad (position 300003) under the last part of its address
        File cached = new File(DirectoryManager.AD_DIR_CACHE, "pause.png?w=96&h=54");
        assertEquals(true, cached.length() > 0);
        assertNotNull(cacheAlarm(alarms));
        // after two rounds one receiver takes the round's trigger, so the next alarm starts one round
        assertEquals(1, shadowOf(app).getReceiversForIntent(
                new Intent(app.getPackageName() + ".ACTION_CACHE_TRIGGER_OTTPLAYER")).size());
    }

    /** The alarm of AdCacheMgr's next round (its broadcast action ends in ACTION_CACHE_TRIGGER_OTTPLAYER). */
    private static ShadowAlarmManager.ScheduledAlarm cacheAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && String.valueOf(shadowOf(alarm.operation).getSavedIntent().getAction())
                    .endsWith(".ACTION_CACHE_TRIGGER_OTTPLAYER")) {
                return alarm;
            }
        }
        return null;
    }
}
