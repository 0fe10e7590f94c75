package com.zalnera.atv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.main.view.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BACK on home opens the exit dialog (its ad from the ad server: none for the exit position in
 * the catalog, so the ad badge hides and the default picture stays; its row recommends the
 * catalog's best-scored titles); Stay closes it, and Exit leaves the app (every activity of the
 * stack finishes).
 */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogJobTest {

    @Test
    public void backOpensExitDialogStayKeepsHomeExitFinishes() throws Exception {
        HomeActivity home = HomeTabsJobTest.openHome();
        Screens.waitFor("home shown", () -> Screens.windows().size() == 1);

        Screens.pressKey(KeyEvent.KEYCODE_BACK);
        Screens.waitFor("exit dialog shown", () -> Screens.visibleText().contains("Leave the app?"));
        assertEquals(2, Screens.windows().size());
        View dialog = Screens.windows().get(1);
        Screens.waitFor("no exit ad: badge hidden", () -> dialog.findViewById(ViewIds.img_ad_tips).getVisibility() == View.GONE);
        Screens.waitFor("the recommended titles", () -> shownText(dialog).containsAll(
                Arrays.asList("The Quiet Station", "Harbor Lights", "Little Comet", "Paper Moon Road")));

        // the remote's keys down to Exit, then right to Stay: the buttons keep their places
        View exit = dialog.findViewById(ViewIds.btn_confirm), stay = dialog.findViewById(ViewIds.btn_cancel);
        List<Integer> places = Arrays.asList(exit.getLeft(), stay.getLeft());
        dialog.getViewRootImpl().windowFocusChanged(true); // (the window the remote's keys go to)
        int[] keys = {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT};
        for (int i = 0; i < keys.length; i++) {
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) dialog.getViewRootImpl().dispatchInputEvent(new KeyEvent(action, keys[i]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("Exit, Stay at x after key " + (i + 1) + " of DOWN, DOWN, RIGHT, focus on " + dialog.findFocus(),
                    places, Arrays.asList(exit.getLeft(), stay.getLeft()));
        }
        assertTrue(stay.isFocused());

        Screens.click("Stay");
        Screens.waitFor("exit dialog closed", () -> !Screens.visibleText().contains("Leave the app?"));
        assertFalse(home.isFinishing());

        Screens.pressKey(KeyEvent.KEYCODE_BACK);
        Screens.waitFor("exit dialog again", () -> Screens.visibleText().contains("Leave the app?"));
        Screens.click("Exit");
        Screens.waitFor("home finished", home::isFinishing);
    }

    private static List<String> shownText(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(shownText(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
