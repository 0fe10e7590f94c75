package com.zalnera.androidxl.settings;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zalnera.androidxl.HomeActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.tmvp.module.aboutUs.AboutUsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The older androidxl program, about and app update: the home's about icon opens the about
 * screen with the installed version; its "check for updates" asks the update server (backend
 * stand-in api/v1/update), which offers a newer version, and the update dialog shows it with its log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class OlderAboutJobTest {

    @Test
    public void aboutIconShowsVersionAndOffersUpdate() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        Screens.waitFor("home tabs shown", () -> Screens.visibleText().contains("Featured"));

        home.get().findViewById(R.id.img_about).performClick();
        Intent toAbout = Screens.nextStarted(home.get());
        assertNotNull("the about icon opened no screen", toAbout);
        assertEquals(AboutUsActivity.class.getName(), toAbout.getComponent().getClassName());
        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class, toAbout).setup();
        String version = app.getString(R.string.current_version_v);
        Screens.waitFor("installed version shown", () -> Screens.visibleText().stream().anyMatch(t -> t.startsWith(version)));

        about.get().findViewById(R.id.text_update_check).performClick();
        Screens.waitFor("update dialog shown", () -> Screens.visibleText().contains("9.9.9")
                && Screens.visibleText().contains("Sample update package from the local backend."));
        // its Update and Later buttons show their texts whole: one line inside each button's padding
        View dialog = Screens.windows().get(Screens.windows().size() - 1);
        for (int id : new int[]{R.id.button_immediate, R.id.button_next_time}) {
            Button button = dialog.findViewById(id);
            assertTrue(button.getText() + " cut: " + button.getLineCount() + " lines, " + button.getLayout().getHeight() + " px high in "
                    + button.getHeight() + " px", button.getLineCount() == 1
                    && button.getLayout().getHeight() <= button.getHeight() - button.getPaddingTop() - button.getPaddingBottom());
        }

        about.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
