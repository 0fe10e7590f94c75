package com.ixraren.launcher.push.receiver;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.ixraren.launcher.model.TvApplication;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Push messages: a message the push service delivers to the launcher's receiver (the
 * registered PushReceiver) is shown over the screen with its title and text. Its own class: the
 * message display thread lives on in the JVM after the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class PushMessageJobTest {

    @Test
    public void pushedMessageIsShownOverTheScreen() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // a truncated delivery first: ignored, and the receiver still takes the next message
        Intent cut = new Intent("com.ixraren.cloud.push.pushservice.action.MESSAGE");
        cut.setPackage(app.getPackageName());
        cut.putExtra("action", 10001);
        cut.putExtra("message", "{\"data\":[{\"id\":\"7000\",\"message\":{\"messageId\":\"7000\",");
        app.sendBroadcast(cut);
        Intent push = new Intent("com.ixraren.cloud.push.pushservice.action.MESSAGE");
        push.setPackage(app.getPackageName());
        push.putExtra("action", 10001);
        push.putExtra("message", "{\"data\":[{\"id\":\"7001\",\"message\":{\"messageId\":\"7001\","
                + "\"messageTitle\":\"Tonight's final\",\"messageBody\":\"Live at 20:00 on the sports tab\","
                + "\"displayType\":0}}]}");
        app.sendBroadcast(push);
        Screens.waitFor("the pushed message shown", () -> Screens.visibleText().contains("Tonight's final")
                && Screens.visibleText().contains("Live at 20:00 on the sports tab"));
        // its title and text drawn at a readable size
        for (String text : new String[]{"Tonight's final", "Live at 20:00 on the sports tab"}) {
            assertTrue(text + ": " + Screens.textView(text).getTextSize() + " px", Screens.textView(text).getTextSize() >= 12);
        }
    }
}
