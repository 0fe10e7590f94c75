package com.zalnera.atv.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.common.focus.widget.DecorButton;
import com.zalnera.atv.common.utils.SizeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The shared screen parts: sizes scale from the 1920x1080 design to the screen, a focus widget
 * grows while it has the focus (the app's focus settings), and the base screen's message dialog
 * runs its button's action and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedUiJobTest {

    @Test
    public void scaledFocusWidgetsAndMessageDialog() throws Exception {
        CommonBaseActivity screen = Robolectric.buildActivity(CommonBaseActivity.class).setup().get();
        SizeUtil size = SizeUtil.getInstance(screen);
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels, size.adaptSize(1920));

        LinearLayout row = new LinearLayout(screen);
        DecorButton play = new DecorButton(screen);
        play.setText("Play");
        DecorButton more = new DecorButton(screen);
        more.setText("More");
        row.addView(play, new LinearLayout.LayoutParams(size.adaptSize(300), size.adaptSize(90)));
        row.addView(more, new LinearLayout.LayoutParams(size.adaptSize(300), size.adaptSize(90)));
        screen.setContentView(row);
        assertEquals(Math.round(300 * 960 / 1920f), play.getLayoutParams().width);

        assertNotNull(play.getViewLayer().getFocusDrawable()); // the app's focus frame
        play.requestFocusFromTouch(); // the remote leaves touch mode on its first key
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.1f, play.getScaleX(), 0.01f);
        more.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.0f, play.getScaleX(), 0.01f);
        assertEquals(1.1f, more.getScaleX(), 0.01f);

        boolean[] retried = new boolean[1];
        screen.showErrorDialog("Network error", "Retry", v -> retried[0] = true, "", null);
        assertTrue(Screens.visibleText().contains("Network error"));
        Screens.click("Retry");
        assertTrue(retried[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Screens.visibleText().contains("Network error"));
    }
}
