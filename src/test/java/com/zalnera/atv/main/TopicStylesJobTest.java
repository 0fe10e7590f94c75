package com.zalnera.atv.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.main.topic.TopicActivity;
import com.zalnera.atv.usercenter.page.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The other topic layouts, picked by the topic template's mid: style 2 (5002) a row of video
 * cards, style 3 (a home row mid) the topic's title over its home rows, style 4 (5003) a goods
 * picture with the user centre's buy QR code; and buying from a 4K topic (style 1): choosing its 4K
 * video without 4K rights opens the user centre's 4K SVIP page (after sign-in, signed out here).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicStylesJobTest {

    private static ActivityController<TopicActivity> openTopic(Application app, String id, String type) throws InterruptedException {
        ARouter.getInstance().build("/topic/topic_activity").withString("topic_id", id)
                .withString("topic_type", type).navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("topic " + id + " started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(TopicActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(TopicActivity.class, started[0]).setup();
    }

    @Test
    public void eachStyleShowsItsTopicAndA4kVideoOpensThePurchase() throws Exception {
        Application app = HomeTabsJobTest.startApp();

        ActivityController<TopicActivity> two = openTopic(app, "802", "2");
        Screens.waitFor("style 2 cards", () -> Screens.visibleText().containsAll(
                java.util.Arrays.asList("Family Film Night", "Little Comet", "Paper Moon Road", "Harbor Lights")));
        two.pause().stop().destroy();

        ActivityController<TopicActivity> three = openTopic(app, "803", "3");
        Screens.waitFor("style 3 rows", () -> Screens.visibleText().contains("Derby Week"));
        android.view.ViewGroup rows = three.get().findViewById(ViewIds.rv_content);
        Screens.waitFor("title row and video row laid out", () -> rows.getChildCount() == 2 && rows.getChildAt(1).getHeight() > 0);
        three.pause().stop().destroy();

        ActivityController<TopicActivity> pic = openTopic(app, "804", "4");
        Screens.waitFor("style 4 goods", () -> Screens.visibleText().contains("4K Garden Pass"));
        ImageView qr = pic.get().findViewById(ViewIds.img_qr);
        Screens.waitFor("buy QR code shown", () -> qr.getDrawable() != null);
        pic.pause().stop().destroy();

        // a 4K topic: its second video plays from the 4K source, which a signed-out viewer has no rights to
        ActivityController<TopicActivity> fourK = openTopic(app, "805", "1");
        Screens.waitFor("4K topic listed", () -> Screens.visibleText().contains("Finals Night"));
        android.view.ViewGroup list = fourK.get().findViewById(ViewIds.topic_one_recyclerview);
        list.getChildAt(1).performClick(); // Finals Night
        Intent[] buy = new Intent[1];
        Screens.waitFor("purchase opened", () -> (buy[0] = shadowOf(app).getNextStartedActivity()) != null
                || (buy[0] = shadowOf(fourK.get()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), buy[0].getComponent().getClassName());
        assertEquals("/usercenter/svip_activity", buy[0].getStringExtra("path"));
        assertEquals("type_4k", buy[0].getStringExtra("svip_type"));
    }
}
