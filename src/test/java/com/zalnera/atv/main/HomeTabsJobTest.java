package com.zalnera.atv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.main.view.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/**
 * Home's tabs begin behind the NewTV device login, whose stand-in refuses: the auth-failed layout
 * shows and the home data (tabs, their update times) is not fetched; only the home's refresh timer,
 * which checks no login, loads the tabs later, under the refusal layout.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsJobTest {

    /** The backend stand-in and the app's full start, as after the agreement was accepted. */
    static Application startApp() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate();
        return app;
    }

    static HomeActivity openHome() throws Exception {
        Application app = startApp();
        // as the start screen opens it
        ARouter.getInstance().build("/main/home_activity").navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("home started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, started[0]).setup().get();
    }

    /** Lets the main looper's clock run on by minutes (the home's refresh timer is 10 min). */
    static void runMinutes(int minutes) throws InterruptedException {
        for (int i = 0; i < minutes; i++) {
            Thread.sleep(200); // background requests post their answers meanwhile
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
    }

    static String storedNavUpdateTime() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pptv_atv_common", Context.MODE_PRIVATE)
                .getString("home_nav_update_time", "");
    }

    @Test
    public void refusedDeviceLoginShowsAuthFailedAndLoadsNoTabsUntilTheRefreshTimer() throws Exception {
        HomeActivity home = openHome();
        View authFailed = home.findViewById(ViewIds.auth_failed_layout);
        ViewGroup tabs = home.findViewById(ViewIds.home_tab);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, authFailed.getVisibility());
        assertTrue(Screens.visibleText().contains("Exit")); // the refusal's button
        // neither the disk cache nor the content server gave tabs past the refusal
        assertEquals(0, tabs.getChildCount());
        assertEquals("", storedNavUpdateTime());

        // the home's 10-minute refresh timer checks the update times regardless of the refusal:
        // none stored, so it loads the home data and the tabs come in under the refusal layout
        runMinutes(11);
        Screens.waitFor("tabs loaded", () -> tabs.getChildCount() == 6);
        assertTrue(Screens.visibleText().containsAll(Arrays.asList("Featured", "Movies", "Series", "Kids & Sports", "Live", "Sports")));
        assertFalse(storedNavUpdateTime().isEmpty());
        assertEquals(View.VISIBLE, authFailed.getVisibility());
    }
}
