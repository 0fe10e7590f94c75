package com.zalnera.androidxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.zalnera.androidxl.view.ShowAgreementActivity;
import com.zalnera.androidxl.view.StartActivity;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.view.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The TV app's start: agreement on a first start, then home (device login refused by its stand-in). */
@RunWith(RobolectricTestRunner.class)
public class TvAppStartTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Screens.withBackend(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Starts the activity the last one asked for, as the system would, letting the main looper's
     * clock run on (the start screen waits for its ad or its time-out) for at most 30 s.
     */
    static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
        Intent next = Screens.nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void firstStartShowsAgreementAndAcceptingLeadsHome() throws InterruptedException {
        assertTrue(BaseApplication.isShowAgreement());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShowAgreementActivity agreement = follow(start, ShowAgreementActivity.class);
        assertTrue(Screens.visibleText().contains("同意"));
        // each button's label, with the button's padding around it, fits the part of its button
        // that is shown (the row of buttons clips what lies beyond it)
        for (String label : new String[]{"不同意并退出应用", "同意"}) {
            android.widget.TextView button = Screens.textView(label);
            int needed = button.getLayout().getHeight() + button.getTotalPaddingTop() + button.getTotalPaddingBottom();
            int shown = Math.min(button.getBottom(), ((View) button.getParent()).getHeight()) - Math.max(button.getTop(), 0);
            assertTrue(label + " needs " + needed + " px, shown " + shown + " px of its button", needed <= shown);
        }

        Screens.click("同意");
        assertTrue(!BaseApplication.isShowAgreement());

        StartActivity second = follow(agreement, StartActivity.class);
        HomeActivity home = follow(second, HomeActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, home.findViewById(ViewIds.auth_failed_layout).getVisibility());
    }
}
