package d.a.a.videolog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Play error logs: VideoLogManager -> LogReporter -> LogManager, stored until the uploader
 * (HttpSenderEngine) has them accepted by the log service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoLogManagerTest {

    @Test
    public void playErrorIsLoggedAndUploaded() throws Exception {
        backend.BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences stored = app.getSharedPreferences("log_sdk_pending", 0);
        VideoLogManager logs = VideoLogManager.getInstance();
        logs.init(app);

        logs.createLog("v0");
        logs.recordOnStop("v0", 0);              // never started: not a play, nothing is logged
        logs.createLog("v1");
        logs.recordOnStart("v1", "http://video-a.example/v1.mp4", 100, 0);
        logs.recordOnError("v1", "http://video-a.example/v1.mp4", 1, -1004);
        for (int i = 0; i < 50 && new JSONArray(stored.getString("logs", "[]")).length() < 2; i++) Thread.sleep(100);
        String pending = stored.getString("logs", "[]");
        assertEquals(pending, 2, new JSONArray(pending).length());   // the play log and the error log of v1
        assertTrue(pending, pending.contains("-1004") && pending.contains("\"11\""));

        logs.createLog("v2");
        logs.recordOnPrepared("v2", 50);
        logs.uploadAllLogs();                     // sends v2 at once, together with the stored logs
        for (int i = 0; i < 150 && !"[]".equals(stored.getString("logs", "[]")); i++) Thread.sleep(100);
        assertEquals("[]", stored.getString("logs", "[]"));
    }
}
