package d.a.a.videolog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.player.activity.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Play logs of uploaders' videos: an uploader's video opened as his page opens it
 * (/player/video_play_activity, data source kuran) gets its play list from the KR detail service;
 * when its stream cannot be opened the play's log and error log are written (VideoLogManager ->
 * LogReporter -> LogManager, started by the player's init at the app's start) and uploaded to the
 * log service; one that plays gets its play log (opened when the player sets its data source) with
 * its start and stop records, uploaded when its screen is left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.SurfaceOnAttach.class)
public class VideoLogManagerTest {

    /** The log batches the log service received. */
    private static String uploadedLogs() {
        StringBuilder logs = new StringBuilder();
        try (InputStream in = new URL("http://127.0.0.1:80/backend/stats/received").openStream()) {
            for (JsonElement upload : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject fields = upload.getAsJsonObject().getAsJsonObject("fields");
                if ("videolog.service.example".equals(upload.getAsJsonObject().get("host").getAsString())) {
                    logs.append(fields.get("data").getAsString());
                }
            }
        } catch (IOException e) {
            return "";
        }
        return logs.toString();
    }

    @Test
    public void uploaderVideoPlaysAreLoggedAndUploaded() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // the app's full start (after the agreement), which sets up the player
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate();
        // the stream of "Paper Moon Road" cannot be opened
        ShadowMediaPlayer.addException(DataSource.toDataSource("http://vod.media.example/kr/103.mp4"), new IOException("stream not found"));

        // as the uploader page's video card opens it (main/kuran/view/UperInfoFragment)
        ARouter.getInstance().build("/player/video_play_activity").withString("cid", "103")
                .withString("data_source", "kuran").withString("vt", "3").withString("from_self", "1").navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("player screen started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(VideoPlayerActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, started[0]).setup();

        SharedPreferences stored = app.getSharedPreferences("log_sdk_pending", Context.MODE_PRIVATE);
        Screens.waitFor("the failed play's error logged", () -> stored.getString("logs", "[]").contains("kr\\/103.mp4"));
        controller.pause().stop().destroy();

        // "Storm Runner" plays; leaving its screen stops it, which closes its play log
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.media.example/kr/104.mp4"), new ShadowMediaPlayer.MediaInfo(5_880_000, 500));
        ARouter.getInstance().build("/player/video_play_activity").withString("cid", "104")
                .withString("data_source", "kuran").withString("vt", "3").withString("from_self", "1").navigation(app);
        Screens.waitFor("player screen started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<VideoPlayerActivity> played = Robolectric.buildActivity(VideoPlayerActivity.class, started[0]).setup();
        Screens.waitFor("the play started", () -> played.get().getPlayManager().getPlayStatus() == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        played.pause().stop();
        Screens.waitFor("the play's log stored", () -> stored.getString("logs", "[]").contains("kr\\/104.mp4"));
        played.destroy();

        // the log SDK sends what it stored once a minute
        for (int i = 0; i < 90 && !uploadedLogs().contains("kr\\/104.mp4"); i++) Thread.sleep(1000);
        String logs = uploadedLogs();
        assertTrue(logs, logs.contains("\"video_id\":\"103\"") && logs.contains("kr\\/103.mp4"));
        // the played video's log: its start (id, stream) and its stop (not completed)
        assertTrue(logs, logs.contains("\"video_id\":\"104\"") && logs.contains("kr\\/104.mp4") && logs.contains(";not_complete;"));
        assertEquals("[]", stored.getString("logs", "[]"));
    }
}
