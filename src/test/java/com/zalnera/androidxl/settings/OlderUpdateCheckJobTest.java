package com.zalnera.androidxl.settings;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.zalnera.androidxl.PlaySettingActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job 6 of the older androidxl program, settings and app update: the settings screen's "check for
 * updates" asks the update server (backend stand-in api/v1/update) and, as the catalog offers a newer
 * version, shows the update dialog with its version and change log. (Nothing in the program opens that
 * settings screen: it is started by its manifest name.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class OlderUpdateCheckJobTest {

    @Test
    public void settingsUpdateCheckOffersTheNewVersion() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        ActivityController<PlaySettingActivity> settings = Robolectric.buildActivity(PlaySettingActivity.class,
                new Intent(app, PlaySettingActivity.class)).setup();

        settings.get().findViewById(R.id.user_setting_check_update).performClick();
        Screens.waitFor("update dialog shown", () -> Screens.visibleText().contains("9.9.9")
                && Screens.visibleText().contains("Sample update package from the local backend."));
        // the size (the catalog's 40-byte package, in MB) fills the size text's placeholder
        assertTrue(Screens.visibleText().contains(app.getString(R.string.app_version_size_m, "0.00")));

        settings.pause().stop().destroy();
    }
}
