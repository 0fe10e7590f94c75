package com.ixraren.launcher.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.R;
import com.ixraren.launcher.SettingActivity;
import com.ixraren.launcher.UpdateActivity;
import com.ixraren.launcher.view.setting.SettingBar;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import backend.BackendServer;

/**
 * App upgrade: the settings screen asks the upgrade server, marks the upgrade row when a
 * newer version is offered (the catalog's app package, newer than the installed app), and choosing
 * that row opens the upgrade screen with the new version and its notes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class UpgradeJobTest {

    @Test
    public void settingsOfferTheNewVersionAndOpenTheUpgradeScreen() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // the TV box is on Ethernet: the platform reports it, and the launcher's network model takes it
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo ethernet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, ethernet);
        shadowOf(connectivity).setActiveNetworkInfo(ethernet);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        SettingBar upgrade = settings.findViewById(R.id.sb_setting_2);
        String found = app.getString(R.string.find_new_version);
        Screens.waitFor("the new version offered", () -> {
            TextView state = upgrade.getTextContentView(2);
            return state != null && found.contentEquals(state.getText());
        });

        upgrade.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(UpdateActivity.class, next).setup();
        // the update server's newer app: the catalog's app package, its version and notes
        JsonObject offered = BackendServer.catalog().getAsJsonObject("update").getAsJsonObject("app");
        String version = app.getString(R.string.check_atv_new_version, offered.get("version_name").getAsString());
        Screens.waitFor("the new version and its notes shown", () -> Screens.visibleText().containsAll(
                Arrays.asList(version, offered.get("update_log").getAsString())));
    }
}
