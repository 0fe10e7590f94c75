package com.zalnera.atv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.main.kuran.UperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The uploaders' short videos (/main/uper_activity, as the kractor deep link opens it with an
 * actorId): the feed's rows of uploaders with their videos, the asked uploader's row shown.
 */
@RunWith(RobolectricTestRunner.class)
public class UperJobTest {

    @Test
    public void uperPageListsTheUploadersVideos() throws Exception {
        Application app = HomeTabsJobTest.startApp();

        // "Claire Dune" (hex of the name is the uploader's actorId in the feed)
        ARouter.getInstance().build("/main/uper_activity").withString("actorId", "436c616972652044756e65")
                .withString("from_self", "1").navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("uper screen started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UperActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<UperActivity> controller = Robolectric.buildActivity(UperActivity.class, started[0]).setup();

        Screens.waitFor("uploader shown", () -> Screens.visibleText().contains("Claire Dune"));
        Screens.waitFor("his video listed", () -> Screens.visibleText().contains("Paper Moon Road"));
        assertTrue(!controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
