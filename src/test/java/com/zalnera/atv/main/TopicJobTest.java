package com.zalnera.atv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.main.topic.TopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A topic page (/topic/topic_activity, as a home topic item's deep link opens it): the topic of
 * the base-info server, style 1 (mid 5001), lists its single videos as episodes (series are left
 * out) and shows the first under the topic's title.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicJobTest {

    @Test
    public void topicPageListsItsVideos() throws Exception {
        Application app = HomeTabsJobTest.startApp();

        ARouter.getInstance().build("/topic/topic_activity").withString("topic_id", "801")
                .withString("topic_type", "1").navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("topic screen started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(TopicActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<TopicActivity> controller = Robolectric.buildActivity(TopicActivity.class, started[0]).setup();

        Screens.waitFor("topic videos listed", () -> Screens.visibleText().contains("Harbor Lights"));
        assertTrue(Screens.visibleText().contains("Rainy Day Picks"));
        assertTrue(Screens.visibleText().contains("Paper Moon Road"));
        assertFalse(Screens.visibleText().contains("The Quiet Station")); // a series: no episode
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
