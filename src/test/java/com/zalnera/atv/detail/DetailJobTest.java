package com.zalnera.atv.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.detail.view.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * The video detail page: the overview of the video and the rows under it (episodes, related
 * videos) come from the detail stand-in; its small player
 * window gets no stream here and shows the player's error code, and a video id the server does not
 * know ends in the retry dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailJobTest {

    private static ActivityController<DetailActivity> open(Application app, String cid) throws InterruptedException {
        // as a card, the search results and the atv_detail deep link open it
        ARouter.getInstance().build("/detail/detail_activity").withString("cid", cid).withString("data_source", "tvbox").navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("detail page started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(DetailActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivity.class, started[0]).setup();
    }

    @Test
    public void overviewFromTheStandInAndUnknownVideoAsksToRetry() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);

        ActivityController<DetailActivity> page = open(app, "201");
        Screens.waitFor("overview shown", () -> Screens.visibleText().contains("The Quiet Station"));
        List<String> shown = Screens.visibleText();
        assertTrue(shown.toString(), shown.contains("2022 | UK"));
        assertTrue(shown.toString(), String.join("\n", shown).contains("Ruth Bell, Owen Park"));
        assertTrue(shown.toString(), String.join("\n", shown).contains("A detective works the night shift"));
        // no stream for the small player window: its error shows instead of a picture
        Screens.waitFor("player refused", () -> Screens.visibleText().stream().anyMatch(t -> t.startsWith("错误码")));
        // the rows under the overview: episodes, their group, and the same category's other video
        Screens.waitFor("episode and related rows", () -> Screens.visibleText().containsAll(Arrays.asList("1", "4", "1-4", "Maple House")));
        // each row has its title over it
        Screens.waitFor("row titles", () -> Screens.visibleText().containsAll(Arrays.asList("剧集列表", "猜你喜欢")));
        page.pause().stop().destroy();

        open(app, "999");
        Screens.waitFor("retry dialog", () -> Screens.visibleText().contains("重试"));
    }
}
