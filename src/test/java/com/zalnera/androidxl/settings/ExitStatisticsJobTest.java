/*
 * Robolectric test of leaving the program through the exit dialog. It starts the first screen and
 * the home, presses BACK, then checks the dialog's remote-key focus and the contrast of its
 * buttons. It confirms OK and picks the `SaStatisticsService` start out of the started services.
 * It then runs that service with `ExitCatcher` installed, so the process end becomes a recorded
 * status. `reports` polls the collector's JSON, where `exitLog` finds the decrypted exit log and
 * the `sa` array shows the logout event.
 */
package com.zalnera.androidxl.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixraren.common.atv.dac.DACService;
import com.zalnera.androidxl.FirstActivity;
import com.zalnera.androidxl.HomeActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.service.SaStatisticsService;
import com.zalnera.atv.sports.SportsHomeJobTest;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The older androidxl program, statistics: leaving the program (home, BACK, the exit dialog's OK) finishes
 * the home and starts SaStatisticsService with the run time; the service sends the DAC exit log (interface type 2,
 * run time J) and the statistics SDK's logout event to their collectors (backend stand-in) and, once both are sent
 * and no screen is left, ends the process (caught here, so the test JVM lives on).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class ExitStatisticsJobTest {

    @Test
    public void exitSendsTheExitReportsAndEndsTheProcess() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class,
                new Intent(app, FirstActivity.class)).setup().windowFocusChanged(true);
        Intent toHome = Screens.nextStarted(first.get());
        assertNotNull("no home opened", toHome);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup();

        home.get().onBackPressed();
        // The dialog is its own window, so the test waits until that window and the OK button are
        // attached, laid out and shown.
        Screens.waitFor("exit dialog shown", () -> exitButton(app) != null && exitButton(app).getRootView().getWidth() > 0
                && exitButton(app).isShown() && exitButton(app).getWidth() > 0);
        // Cancel is looked up in OK's own window, so a button from another window cannot match.
        TextView ok = (TextView) exitButton(app), cancel = ok.getRootView().findViewById(R.id.text_negative);
        ok.getViewRootImpl().windowFocusChanged(true); // (the window the remote's keys go to)
        for (int key = 0; key < 4; key++) { // RIGHT twice (the first leaves touch mode)
            // `key % 2` alternates `ACTION_DOWN` (0) and `ACTION_UP` (1): keys 0 to 3 send down,
            // up, down, up, which makes two full RIGHT presses.
            ok.getViewRootImpl().dispatchInputEvent(new KeyEvent(key % 2, KeyEvent.KEYCODE_DPAD_RIGHT));
            // Idling after each event lets focus changes run before the next key.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("RIGHT focuses Cancel, not " + ok.getRootView().findFocus(), cancel.isFocused());
        Screens.screenshot(new File("target/screens/older-exit-dialog.png"));
        assertNotEquals("focused Cancel looks as the unfocused OK", SportsHomeJobTest.colourBehind(cancel), SportsHomeJobTest.colourBehind(ok));
        SportsHomeJobTest.readableOnItsBacking("focused Cancel", cancel);
        SportsHomeJobTest.readableOnItsBacking("unfocused OK", ok);
        exitButton(app).performClick();
        assertTrue("home finished", home.get().isFinishing());
        // Services the program starts on the way out are drained in order until the statistics one
        // appears, or null is returned when none is left.
        Intent report = shadowOf(app).getNextStartedService();
        while (report != null && !SaStatisticsService.class.getName().equals(report.getComponent().getClassName())) {
            report = shadowOf(app).getNextStartedService();
        }
        assertNotNull("no report service started", report);
        // The default of -1 makes a missing extra fail the next assertion.
        int runtime = report.getIntExtra(SaStatisticsService.KEY_RUNTIME, -1);
        assertTrue("run time " + runtime, runtime > 0);

        ExitCatcher exit = new ExitCatcher();
        // Installed before the service is built, so an exit during its work is recorded and not
        // carried out.
        System.setSecurityManager(exit);
        try {
            // Start flags 0 and start id 1.
            Robolectric.buildService(SaStatisticsService.class, report).create().startCommand(0, 1);
            Screens.waitFor("logout event collected", () -> reports().getAsJsonArray("sa").toString().contains("\"logout\""));
            Screens.waitFor("DAC exit log collected", () -> exitLog() != null);
            // The trailing `&` stops `J=12` from matching inside `J=123`.
            assertTrue(exitLog(), exitLog().contains("J=" + runtime + "&"));
            Screens.waitFor("process ended after both reports", () -> exit.status != null);
            assertEquals(0, exit.status.intValue());
        } finally {
            // Removed in `finally`, so later code in this JVM can exit normally even after a
            // failure.
            System.setSecurityManager(null);
        }
    }

    /** The exit dialog's OK (the dialog titled as the exit question), or null. */
    private static View exitButton(Application app) {
        for (View root : Screens.windows()) {
            TextView title = root.findViewById(R.id.text_dialog_title);
            // `contentEquals` compares the text even when `getText` returns a styled
            // `CharSequence`.
            if (title != null && app.getString(R.string.eixt_app_title).contentEquals(title.getText())) {
                return root.findViewById(R.id.text_positive);
            }
        }
        return null;
    }

    /** The DAC exit log the collector got (decrypted as the DAC service encrypts it), or null. */
    private static String exitLog() {
        for (JsonElement raw : reports().getAsJsonArray("dac")) {
            String text = raw.getAsString();
            while (text.length() % 4 != 0) text += "=";
            String log = DACService.decryption(text);
            // Returns the first decrypted log that carries `A=2&`.
            if (log != null && log.contains("A=2&")) return log;
        }
        return null;
    }

    private static JsonObject reports() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:80/backend/androidxl/reports").openConnection();
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            JsonObject none = new JsonObject();
            none.add("sa", new JsonArray());
            none.add("dac", new JsonArray());
            return none;
        }
    }

    /** Keeps the test JVM alive: records the status the program exits with instead of exiting. */
    private static final class ExitCatcher extends SecurityManager {
        /**
         * `volatile` because the exit may be reported on another thread while the test thread
         * polls this field.
         */
        volatile Integer status;

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing stops `System.exit` from going ahead; the exception propagates into the
            // code that called it.
            throw new SecurityException("process end caught by the test");
        }

        /**
         * An empty check lets every other permission pass, so only exits are intercepted.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }
}
