package com.zalnera.atv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.view.SchemeFilterActivity;
import com.zalnera.atv.common.bean.kuran.UperVideoInfo;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.main.kuran.UperActivity;
import com.zalnera.atv.main.view.HomeActivity;
import com.zalnera.atv.main.kuran.adapter.UperScrollVideoAdapter;
import com.zalnera.atv.main.kuran.view.ForeverScrollView;
import com.zalnera.atv.main.kuran.view.FullVideoView;
import com.zalnera.atv.sports.SportsHomeJobTest;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The uploaders' short videos (/main/uper_activity, as the kractor deep link opens it with an
 * actorId): the feed's rows of uploaders with their videos, the asked uploader's row shown, each
 * video card with the uploader's avatar and name, the title and the issue number (its place in
 * the uploader's list) apart; the row's header names him and his works count in readable text.
 */
@RunWith(RobolectricTestRunner.class)
public class UperJobTest {

    @Test
    public void uperPageListsTheUploadersVideos() throws Exception {
        Application app = HomeTabsJobTest.startApp();

        // "Rick Vale" (hex of the name is the uploader's actorId in the feed)
        ARouter.getInstance().build("/main/uper_activity").withString("actorId", "5269636b2056616c65")
                .withString("from_self", "1").navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("uper screen started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UperActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<UperActivity> controller = Robolectric.buildActivity(UperActivity.class, started[0]).setup();

        Screens.waitFor("uploader shown", () -> Screens.visibleText().contains("Rick Vale"));
        Screens.waitFor("his second video listed", () -> Screens.visibleText().contains("Red Canyon Chase"));
        assertTrue(!controller.get().isFinishing());

        // his second video's card: the uploader's avatar and name, the title and the issue number
        // (its place in his list) lie apart, each inside the card
        View[] card = new View[1];
        Screens.waitFor("his video's card laid out", () -> (card[0] = cardOf(controller.get().getWindow().getDecorView(), "Red Canyon Chase")) != null
                && !card[0].isLayoutRequested() && card[0].findViewById(ViewIds.video_desc).getWidth() > 0);
        View[] parts = {card[0].findViewById(ViewIds.header_icon), card[0].findViewById(ViewIds.header_name),
                card[0].findViewById(ViewIds.video_name), card[0].findViewById(ViewIds.video_desc)};
        assertEquals("Rick Vale", ((TextView) parts[1]).getText().toString());
        assertEquals("第 2期", ((TextView) parts[3]).getText().toString());
        for (int i = 0; i < parts.length; i++) {
            Rect area = Screens.bounds(parts[i]);
            assertTrue(i + " " + area + " in " + Screens.bounds(card[0]), parts[i].isShown() && !area.isEmpty() && Screens.bounds(card[0]).contains(area));
        }
        Screens.assertApart(parts);

        // his row's header above the videos: his name and works count draw at 10 px or more, apart
        // from his avatar, on screen
        ViewGroup row = (ViewGroup) card[0].getParent().getParent();
        TextView name = row.findViewById(ViewIds.header_name), works = row.findViewById(ViewIds.header_desc);
        assertEquals("Rick Vale", name.getText().toString());
        for (TextView header : new TextView[] {name, works}) {
            assertTrue(header.getText() + ": " + header.getTextSize() + " px at " + Screens.bounds(header), header.getTextSize() >= 10
                    && Screens.bounds(controller.get().getWindow().getDecorView()).contains(Screens.bounds(header)));
        }
        Screens.assertApart(row.findViewById(ViewIds.header_icon), name, works);

        // the remote's keys, the window focused: the videos panel is a layer over the whole page;
        // UP goes from the uploaders' list into it, whose focused video (on screen) starts its
        // preview: the player window moves to the panel's preview rect, which the code gives in
        // window coordinates (the page's window fills the screen), and the video's cover lies on
        // it; ENTER makes both fill the screen, BACK brings them back to the preview rect, focus
        // staying in the panel;
        // BACK again closes the panel and the keys move along the uploaders' rows, nothing crashing
        controller.windowFocusChanged(true);
        Window window = controller.get().getWindow();
        Rect screen = Screens.bounds(window.getDecorView());
        View panel = controller.get().findViewById(ViewIds.forever_scroll_view);
        FullVideoView preview = panel.findViewById(ViewIds.video);
        assertEquals("the videos panel over the page", screen, Screens.bounds(panel));
        SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_UP);
        View focused = window.getDecorView().findFocus();
        assertTrue("focus in the videos panel: " + focused, panel.hasFocus());
        assertTrue("focused video " + Screens.bounds(focused) + " shown on screen " + screen, screen.contains(Screens.bounds(focused).centerX(), Screens.bounds(focused).centerY()));
        Rect previewRect = new Rect(ForeverScrollView.rectLeft, ForeverScrollView.rectTop, ForeverScrollView.rectRight, ForeverScrollView.rectBottom);
        Rect player = Screens.bounds(preview.getPlayerView()), cover = Screens.bounds(preview.findViewById(ViewIds.cover_img));
        assertEquals("preview window", previewRect, player);
        assertTrue("preview window " + player + " on screen " + screen, screen.contains(player));
        assertTrue("cover " + cover + " on the player window " + player, preview.findViewById(ViewIds.cover_img).isShown() && cover.equals(player));
        SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("full-screen player", screen, Screens.bounds(preview.getPlayerView()));
        assertEquals("full-screen cover", screen, Screens.bounds(preview.getCoverView()));
        SportsHomeJobTest.press(window, KeyEvent.KEYCODE_BACK);
        assertEquals("preview window after full screen", previewRect, Screens.bounds(preview.getPlayerView()));
        assertTrue("focus in the videos panel: " + window.getDecorView().findFocus(), panel.hasFocus());
        for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT}) {
            SportsHomeJobTest.press(window, key);
            assertTrue(key + ": focus in the uploaders' list: " + window.getDecorView().findFocus(), controller.get().findViewById(ViewIds.uper).hasFocus());
        }
        // the page's own player layer, over the whole page, shows no progress bar while it plays nothing
        ViewGroup page = (ViewGroup) controller.get().findViewById(ViewIds.fragment_uperinfo).getParent();
        View bar = page.getChildAt(page.getChildCount() - 1).findViewById(ViewIds.progress_view);
        assertTrue("progress bar shown at " + Screens.bounds(bar) + " while nothing plays", !bar.isShown());
        Screens.screenshot(new File("target/screens/uper-after-keys.png"));
        controller.pause().stop().destroy();
    }

    @Test
    public void linkToAnUploaderFarDownTheListFocusesPreviewsAndPlaysHisVideos() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        HomeActivity home = HomeTabsJobTest.openHome();
        Application app = home.getApplication();

        // the app's own link to Kiri Hall, the feed's last uploader (row 10 of 10), opened from the
        // home screen: SchemeFilterActivity opens the page
        AtvUtils.openUri(home, "pptv.atv://com.zalnera.androidtv/kractor?actorId=4b6972692048616c6c");
        Intent[] started = new Intent[1];
        Screens.waitFor("link opened", () -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        Robolectric.buildActivity(SchemeFilterActivity.class, started[0]).setup();
        Screens.waitFor("uper screen started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UperActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<UperActivity> controller = Robolectric.buildActivity(UperActivity.class, started[0]).create();
        Window window = controller.get().getWindow();
        List<View> focused = new ArrayList<>();
        window.getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener((before, now) -> focused.add(now));
        controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        VerticalGridView list = controller.get().findViewById(ViewIds.uper);
        ForeverScrollView panel = controller.get().findViewById(ViewIds.forever_scroll_view);
        FullVideoView preview = panel.findViewById(ViewIds.video);

        // the list selects his row, the focus goes to it (to his first video's card), before the
        // videos panel opens over the page and takes it
        Screens.waitFor("uploaders listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        View[] card = new View[1];
        Screens.waitFor("a card of the uploaders' list focused",
                () -> (card[0] = focused.stream().filter(v -> v instanceof DecorFrameLayout && list.indexOfChild(list.findContainingItemView(v)) >= 0).findFirst().orElse(null)) != null);
        TextView uploader = list.findContainingItemView(card[0]).findViewById(ViewIds.header_name);
        assertEquals("uploader of the focused row " + list.getChildAdapterPosition(list.findContainingItemView(card[0])), "Kiri Hall", uploader.getText().toString());
        assertEquals("selected row", 9, list.getSelectedPosition());

        // the videos panel opens with his videos, and ENTER on the focused card plays his video
        // (Summit Line, 108)
        UperScrollVideoAdapter videos = (UperScrollVideoAdapter) ((RecyclerView) panel.findViewById(ViewIds.scroll_view)).getAdapter();
        Screens.waitFor("videos panel opened", () -> !videos.videos.isEmpty());
        for (UperVideoInfo video : videos.videos) {
            assertEquals("the panel's video " + video.getTitle() + " is by", "Kiri Hall", video.getActorName());
        }
        Screens.screenshot(new File("target/screens/uper-far-down-uploader.png"));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens started before
        }
        SportsHomeJobTest.press(window, KeyEvent.KEYCODE_ENTER);
        Screens.waitFor("the player started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("video played", "108", started[0].getStringExtra("cid"));
        controller.pause().stop().destroy();
    }

    /** The video card (uper_video_content) whose title shows title, or null. */
    private static View cardOf(View view, String title) {
        if (view.getId() == ViewIds.video_name && title.contentEquals(((TextView) view).getText())) {
            while (!(view instanceof DecorFrameLayout)) view = (View) view.getParent();
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cardOf(((ViewGroup) view).getChildAt(i), title);
            if (found != null) return found;
        }
        return null;
    }
}
