package com.zalnera.androidxl.settings;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalnera.androidxl.PlaySettingActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.tmvp.module.recommendApp.RecommendAppActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The older androidxl program, settings and app update: the settings screen's "check for
 * updates" asks the update server (backend stand-in api/v1/update) and, as the catalog offers a newer
 * version, shows the update dialog with its version and change log. (Nothing in the program opens that
 * settings screen: it is started by its manifest name.) The recommended apps page (the app market,
 * market recapp) draws each app's icon from its logo address.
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

    @Test
    public void appsPageDrawsTheAppIcons() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        ActivityController<RecommendAppActivity> apps = Robolectric.buildActivity(RecommendAppActivity.class,
                new Intent(app, RecommendAppActivity.class)).setup();
        Screens.waitFor("recommended apps shown", () -> Screens.visibleText().contains("Weather Board")
                && Screens.visibleText().contains("Karaoke Night"));

        // each app's icon (the picture at its logo address) is drawn above its title, on screen
        GridView grid = apps.get().findViewById(R.id.grid_view_recommend_app);
        Screens.waitFor("the apps' icons drawn", () -> drawn(grid.getChildAt(0)) && drawn(grid.getChildAt(1)));
        View screen = grid.getRootView();
        for (int i = 0; i < grid.getChildCount(); i++) {
            Rect icon = Screens.bounds(grid.getChildAt(i).findViewById(R.id.img_app_icon));
            Rect title = Screens.bounds(grid.getChildAt(i).findViewById(R.id.txt_app_title));
            Rect cell = Screens.bounds(grid.getChildAt(i));
            assertTrue("icon " + icon + " title " + title + " cell " + cell, icon.bottom <= title.top
                    && cell.left >= 0 && cell.top >= 0 && cell.right <= screen.getWidth() && cell.bottom <= screen.getHeight());
        }
        Screens.screenshot(new File("target/screens/older-apps.png"));
        apps.pause().stop().destroy();
    }

    private static boolean drawn(View cell) {
        ImageView icon = cell.findViewById(R.id.img_app_icon);
        return icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap() != null
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() > 1;
    }
}
