package com.zalnera.androidxl;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.zalnera.androidxl.view.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.BackendServer;

/**
 * A try of the TV app as a person would make it (not part of the test run): starts the program
 * from its launcher screen, follows each screen it opens, presses the keys of -Dtry.keys
 * (comma-separated KeyEvent names without KEYCODE_, e.g. DPAD_DOWN,ENTER; "CLICK:text" clicks the
 * view showing that text), then prints the visible text and saves target/screens/tv-app.png.
 */
@RunWith(RobolectricTestRunner.class)
public class TvAppTry {

    @Test
    public void run() throws Exception {
        BackendServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Activity current = follow(Robolectric.buildActivity(StartActivity.class).setup().get());
        for (String key : System.getProperty("try.keys", "").split(",")) {
            if (key.isEmpty()) continue;
            if (key.startsWith("CLICK:")) {
                Screens.click(key.substring(6));
            } else {
                int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
                Screens.pressKey(code);
            }
            current = follow(current);
        }
        System.out.println("=== screen: " + current.getClass().getName());
        for (String text : Screens.visibleText()) System.out.println(text);
        File png = new File("target/screens/tv-app.png");
        Screens.screenshot(png);
        System.out.println("=== screenshot: " + png.getAbsolutePath());
    }

    /** Starts each activity the current one asks for, as the system would, until none is asked for. */
    private static Activity follow(Activity current) throws InterruptedException {
        for (int hops = 0; hops < 10; hops++) {
            Intent next = Screens.nextStarted(current);
            if (next == null || next.getComponent() == null) break;
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("=== opened " + type.getName());
                current = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                System.out.println("=== not in the build: " + next.getComponent().getClassName());
                break;
            }
        }
        return current;
    }
}
