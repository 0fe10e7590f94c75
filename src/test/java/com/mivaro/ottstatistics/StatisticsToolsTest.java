/*
 * Checks when recorded events are queued and when they are uploaded. Before each test the backend
 * server and the SDK are started, and the send queue is flushed through the app logout, so every
 * test begins with an empty queue. Tests then read the queue straight from the "ott_statistics"
 * preferences and poll until an upload empties it. Three rules are covered: the last activity
 * stopping sends page events, the twentieth queued event sends the batch, and incomplete events
 * are dropped, with H5 page views queued only while enableH5PV is on.
 */
package com.mivaro.ottstatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.mivaro.ottstatistics.tools.StatisticConstant.DataType;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Statistics facades: events recorded by the app are queued and uploaded to the statistics stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsToolsTest {
    private Application app;

    @Before
    public void start() throws Exception {
        backend.BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        // as AppStatisticsHelper.init starts it
        StatisticsTools.init().enableH5PV(false).setAppName("66f4d7fc").setUrlsitOrprd(1).start(app);
        // Leftovers from SDK startup are flushed so that the length and content checks in each
        // test count only that test's events.
        uploadAll();
    }

    /** The saved send queue (preference "ott_sendQueue"); emptied only by an accepted upload. */
    private JSONArray queue() throws Exception {
        return new JSONArray(app.getSharedPreferences("ott_statistics", Context.MODE_PRIVATE).getString("ott_sendQueue", "[]"));
    }

    private void uploadAll() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The logout callback counts the latch down once the logout is handled. After that the
        // queue must already be empty, or the assert below fails.
        StatisticsTools.setAppLogout(done::countDown);
        assertTrue(done.await(15, TimeUnit.SECONDS));
        assertEquals("[]", queue().toString());
    }

    private void awaitEmptyQueue() throws Exception {
        // Polls at most 150 times, 100 ms apart, so it waits about 15 s at most, and stops as soon
        // as the queue is empty.
        for (int i = 0; i < 150 && queue().length() > 0; i++) Thread.sleep(100);
        assertEquals("[]", queue().toString());
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        // The arguments are read in key, value pairs, so map("k", "v") gives {k=v}. An odd count
        // throws on the last key's missing value.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void pageEventIsUploadedWhenTheLastActivityStops() throws Exception {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // A resume queues both an appstarttime event and the page event itself, but sends neither.
        StatisticsAgent.onPageAction(screen.get(), DataType.ONRESUME, map("pageid", "home"));
        String queued = queue().toString();
        assertTrue(queued, queued.contains("\"tp\":\"appstarttime\""));
        assertTrue(queued, queued.contains("\"pageid\":\"home\"") && queued.contains("\"tp\":\"onresume\""));
        // Pausing and stopping the only activity is what triggers the upload.
        screen.pause().stop();
        awaitEmptyQueue();
    }

    @Test
    public void theTwentiethQueuedEventSendsTheBatch() throws Exception {
        for (int i = 0; i < 19; i++) OttStatistics.onEvent(app, DataType.CLICK, map("n", "" + i));
        // The 1.5 s pause gives any upload time to happen. Nineteen events still queued afterwards
        // shows that nothing is sent below twenty.
        Thread.sleep(1500);
        assertEquals(19, queue().length());
        OttStatistics.onEvent(app, DataType.CLICK, map("n", "19"));
        awaitEmptyQueue();
    }

    @Test
    public void incompleteEventsAreDroppedAndH5PagesNeedTheSwitch() throws Exception {
        // Each call up to the JS prompt is incomplete or unallowed: an empty event name, an empty
        // map, page info with no curl, and an H5 page while H5 page views are off. None of them
        // may queue anything.
        StatisticsTools.setCustomeEvent("", "page://x", map("k", "v"));
        StatisticsTools.setCustomeEvent("e1", "page://x", new HashMap<>());
        StatisticsTools.onPageInfo(map("title", "no curl"));
        StatisticsTools.onPageInfo(map("curl", "https://h5.example/p"));   // H5 page views off
        assertFalse(StatisticsTools.onSDkJSPromt("", "https://h5.example/p"));
        assertEquals(0, queue().length());

        StatisticsTools.init().enableH5PV(true).start(app);
        StatisticsTools.onPageInfo(map("curl", "https://h5.example/p"));
        StatisticsTools.setCustomeEvent("e1", "page://x", map("k", "v"));
        JSONArray q = queue();
        assertEquals(2, q.length());
        // The page view is queued first and the custom event second, and the custom event's map is
        // stored under "evi".
        assertEquals("pagein", q.getJSONObject(0).getString("tp"));
        assertEquals("h5", q.getJSONObject(0).getString("viewtp"));
        assertEquals("v", q.getJSONObject(1).getJSONObject("evi").getString("k"));
        StatisticsTools.init().enableH5PV(false).start(app);
    }
}
