package com.ixraren.launcher.view.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.ixraren.common.data.JumpPramsOttEpg;
import com.ixraren.launcher.LauncherTargetSdk;
import com.ixraren.launcher.LauncherTestApplication;
import com.ixraren.launcher.TopicDetailActivity;
import com.ixraren.launcher.utils.CommonUtils;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Job 4, topic pages: a home item that jumps to a topic (class name and topic id, as the home data
 * gives them) opens the topic page, which lists the topic's programs from the EPG server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTestApplication.class, shadows = LauncherTargetSdk.class)
public class TopicPageJobTest {

    @Test
    public void homeJumpOpensTheTopicWithItsPrograms() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        JumpPramsOttEpg jump = new JumpPramsOttEpg();
        jump.setPackage_name("com.ixraren.launcher");
        jump.setClass_name(TopicDetailActivity.class.getName());
        Map<String, String> params = new HashMap<>();
        params.put("topicid", "802");
        jump.setParams(params);
        CommonUtils.startActivityWithJumpPrams(jump);

        Intent topic = shadowOf(app).getNextStartedActivity();
        assertNotNull(topic);
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        Robolectric.buildActivity(TopicDetailActivity.class, topic).setup();
        Screens.waitFor("the topic's first program listed", () -> Screens.visibleText().contains("Little Comet"));
    }
}
