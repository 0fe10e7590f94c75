package com.ixraren.launcher.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.R;
import com.ixraren.launcher.SettingActivity;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 8, settings and about: the settings screen's about row opens the about screen with the
 * support phone; the key sequence up, right, down there opens the software information list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class SettingsAboutJobTest {

    @Test
    public void aboutRowOpensAboutAndTheKeySequenceTheSoftwareInfo() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        settings.findViewById(R.id.sb_setting_4).performClick();
        Intent toAbout = shadowOf(settings).getNextStartedActivity();
        assertNotNull(toAbout);
        assertEquals(AboutActivity.class.getName(), toAbout.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();
        Screens.waitFor("the support phone shown", () -> Screens.visibleText().contains(app.getString(R.string.upgrade_phone)));

        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN}) {
            about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        Intent toInfo = shadowOf(about).getNextStartedActivity();
        assertNotNull("the key sequence opened nothing", toInfo);
        assertEquals(SoftInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        Robolectric.buildActivity(SoftInfoActivity.class, toInfo).setup();
        Screens.waitFor("the software information listed", () -> Screens.visibleText().contains(app.getString(R.string.app_version)));
    }
}
