/*
 * Runs the launcher under Robolectric the way a person would: run builds the start screen, and
 * after each key or click it passes the current screen to follow. follow turns the Intent that
 * screen started into a newly built Activity, and repeats until none is left. The final report
 * covers whatever screen follow last returned. Screens.withBackend gets the three permissions
 * before the first Activity is built.
 */
package com.ixraren.launcher;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.ixraren.launcher.model.TvApplication;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * A try of the launcher program as a person would make it (not part of the test run): starts it from its own
 * Application and start screen, follows each screen it opens, presses the keys of -Dtry.keys, then prints the
 * visible text and saves target/screens/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class LauncherTry {

    @Test
    public void run() throws Exception {
        Screens.withBackend(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity current = follow(Robolectric.buildActivity(StartActivity.class).setup().get());
        // try.keys is a comma list such as DPAD_DOWN,CLICK:Search,ENTER; with the property unset,
        // the default empty string splits into one empty entry, which the isEmpty check skips.
        for (String key : System.getProperty("try.keys", "").split(",")) {
            if (key.isEmpty()) continue;
            if (key.startsWith("CLICK:")) {
                // The six characters of CLICK: are cut off, so CLICK:Search passes Search.
                Screens.click(key.substring(6));
            } else {
                // DPAD_DOWN becomes the name KEYCODE_DPAD_DOWN before it is looked up.
                Screens.pressKey(KeyEvent.keyCodeFromString("KEYCODE_" + key));
            }
            current = follow(current);
        }
        System.out.println("=== screen: " + current.getClass().getName());
        for (String text : Screens.visibleText()) System.out.println(text);
        File png = new File("target/screens/launcher.png");
        Screens.screenshot(png);
        System.out.println("=== screenshot: " + png.getAbsolutePath());
    }

    private static Activity follow(Activity current) throws InterruptedException {
        // At most ten hops, so screens that keep starting one another cannot loop forever.
        for (int hops = 0; hops < 10; hops++) {
            Intent next = Screens.nextStarted(current);
            // A null Intent or one without a component ends the chain and keeps the last built
            // screen.
            if (next == null || next.getComponent() == null) break;
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("=== opened " + type.getName());
                current = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                // A class missing from the test classpath stops following; the previous screen
                // stays current.
                System.out.println("=== not in the build: " + next.getComponent().getClassName());
                break;
            }
        }
        return current;
    }
}
