package com.mivaro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.common.statistics.CloudytraceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cloudytrace APM: a page's resume and pause are recorded in statistic_cloudytrace.db, and the
 * session's data is sent through DataStore and reaches the APM stand-in (nothing left queued for a retry).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudytraceJobTest {

    /** key_value as a map, and the queued records of remain_data under "queued:" + dataType. */
    private static Map<String, String> stored(Application app) {
        Map<String, String> values = new LinkedHashMap<>();
        if (!app.getDatabasePath("statistic_cloudytrace.db").exists()) return values;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("statistic_cloudytrace.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor kv = db.rawQuery("select key, value from key_value", null);
             Cursor queued = db.rawQuery("select dataType, value from remain_data", null)) {
            while (kv.moveToNext()) values.put(kv.getString(0), kv.getString(1));
            while (queued.moveToNext()) values.put("queued:" + queued.getString(0), queued.getString(1));
        } finally {
            db.close();
        }
        return values;
    }

    /** What the statistics stand-in received (each upload's host, path and fields). */
    private static String received() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:80/backend/stats/received").openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void pageResumeAndPauseAreRecordedAndSent() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE);
        // as TvApplicationLike.onCreate starts it; its lifecycle hooks report every page
        CloudytraceHelper.init(app);

        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        Screens.waitFor("page recorded", () -> Activity.class.getName().equals(stored(app).get("pageUrl")));

        page.pause().stop();
        // 1.5 s after the pause the session ends (time_data), its data is collected (slow_perf_data
        // among others) and the perf upload, once accepted, clears time_data; a refused one is queued
        Screens.waitFor("session collected", () -> stored(app).containsKey("slow_perf_data"));
        Screens.waitFor("session sent", () -> !stored(app).containsKey("time_data"));
        String received = received();
        assertTrue(received, received.contains("cloudytrace.example") && received.contains("/perf") && received.contains("time_data") && received.contains("perf_data"));
        for (String key : stored(app).keySet()) assertEquals(key, false, key.startsWith("queued:"));
    }
}
