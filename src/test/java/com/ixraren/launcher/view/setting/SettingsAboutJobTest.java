package com.ixraren.launcher.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixraren.common.data.utils.NetWorkUtil;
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
 * Settings and about: the settings screen's version row tells of the backend's new version beside
 * its title, each row's labels drawn at 10 px or more; its about row opens the about screen with the
 * support phone; the key sequence up, right, down there opens the software information list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class SettingsAboutJobTest {

    @Test
    public void aboutRowOpensAboutAndTheKeySequenceTheSoftwareInfo() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        NetWorkUtil.setStatus(true); // as home's network model records it from the connectivity broadcast
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        Screens.waitFor("the new version told", () -> Screens.visibleText().contains(app.getString(R.string.find_new_version)));
        TextView newVersion = Screens.textView(app.getString(R.string.find_new_version));
        for (int bar : new int[] {R.id.sb_setting_2, R.id.sb_setting_3, R.id.sb_setting_4}) {
            TextView title = settings.findViewById(bar).findViewById(R.id.tv_settng_bar_title);
            assertTrue(title.getText() + " at " + title.getTextSize() + " px", title.getTextSize() >= 10);
        }
        assertTrue("new version at " + newVersion.getTextSize() + " px", newVersion.getTextSize() >= 10);
        // the update icon beside the version title, the new version's line above the next row's bar (which covers the rest)
        Screens.assertApart(settings.findViewById(R.id.sb_setting_2).findViewById(R.id.iv_settng_bar_icon), newVersion,
                settings.findViewById(R.id.sb_setting_3));
        settings.findViewById(R.id.sb_setting_4).performClick();
        Intent toAbout = shadowOf(settings).getNextStartedActivity();
        assertNotNull(toAbout);
        assertEquals(AboutActivity.class.getName(), toAbout.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();
        Screens.waitFor("the support phone shown", () -> Screens.visibleText().contains(app.getString(R.string.upgrade_phone)));
        // the contact QR code's line and the phone card's lines lie apart (not piled at the top left)
        Screens.assertApart(Screens.textView(app.getString(R.string.upgrade_contact_qr)), Screens.textView(app.getString(R.string.upgrade_phone_intro)),
                Screens.textView(app.getString(R.string.upgrade_phone)), Screens.textView(app.getString(R.string.upgrade_working_time)));
        Screens.assertApart(about.findViewById(R.id.qtv_about_0), about.findViewById(R.id.qtv_about_2));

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
