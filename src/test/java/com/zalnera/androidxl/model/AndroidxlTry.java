package com.zalnera.androidxl.model;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.zalnera.androidxl.FirstActivity;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * A try of the older androidxl program as a person would make it (not part of the test run): starts
 * the program from its own Application and first screen (FirstActivity), follows each screen it
 * opens, presses the keys of -Dtry.keys (comma-separated KeyEvent names without KEYCODE_, e.g.
 * DPAD_RIGHT,ENTER; "CLICK:text" clicks the view showing that text), then prints the visible text
 * and saves target/screens/androidxl.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class AndroidxlTry {

    @Test
    public void run() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity current = follow(show(new Intent(app, FirstActivity.class), FirstActivity.class));
        for (String key : System.getProperty("try.keys", "").split(",")) {
            if (key.isEmpty()) continue;
            if (key.startsWith("CLICK:")) {
                Screens.click(key.substring(6));
            } else {
                Screens.pressKey(KeyEvent.keyCodeFromString("KEYCODE_" + key));
            }
            current = follow(current);
        }
        Screens.waitFor("screen settled", () -> true);
        System.out.println("=== screen: " + current.getClass().getName());
        for (String text : Screens.visibleText()) System.out.println(text);
        File png = new File("target/screens/androidxl.png");
        Screens.screenshot(png);
        System.out.println("=== screenshot: " + png.getAbsolutePath());
    }

    private static Activity show(Intent intent, Class<? extends Activity> type) {
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    /** Starts each activity the current one asks for, as the system would, until none is asked for. */
    private static Activity follow(Activity current) throws InterruptedException {
        for (int hops = 0; hops < 10; hops++) {
            Intent next = Screens.nextStarted(current);
            if (next == null || next.getComponent() == null) break;
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("=== opened " + type.getName());
                current = show(next, type);
            } catch (ClassNotFoundException e) {
                System.out.println("=== not in the build: " + next.getComponent().getClassName());
                break;
            }
        }
        return current;
    }
}
