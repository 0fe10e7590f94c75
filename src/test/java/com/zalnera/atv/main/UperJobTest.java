package com.zalnera.atv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.view.SchemeFilterActivity;
import com.zalnera.atv.common.bean.kuran.UperVideoInfo;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.main.kuran.UperActivity;
import com.zalnera.atv.main.kuran.adapter.UperScrollVideoAdapter;
import com.zalnera.atv.main.kuran.view.ForeverScrollView;
import com.zalnera.atv.main.kuran.view.FullVideoView;
import com.zalnera.atv.sports.SportsHomeJobTest;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The uploaders' short videos (/main/uper_activity, as the kractor deep link opens it with an
 * actorId): the feed's rows of uploaders with their videos, the asked uploader's row shown, each
 * video card with the uploader's avatar and name, the title and the issue number (its place in
 * the uploader's list) apart; the row's header names him and his works count in readable text.
 * The page opens by the app's own link; at the list's first focus the videos panel covers it, with
 * strips of the page captured above and below its preview and the focus on one of its videos,
 * whose texts read on screen; back in the list each uploader's row shown reads as a unit, whole on
 * screen: his header, then his cards (tiles, titles on them, the focused one grown and drawn whole)
 * above the next row's header; LEFT from the list opens the categories, whose names read on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UperJobTest {

    @Test
    public void uperPageListsTheUploadersVideos() throws Exception {
        Application app = HomeTabsJobTest.startApp();

        // "Rick Vale" (hex of the name is the uploader's actorId in the feed), opened by the app's
        // own link from a page of it: the deep-link screen routes it to the uploaders' page
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AtvUtils.openUri(from, "pptv.atv://com.zalnera.androidtv/kractor?actorId=5269636b2056616c65");
        Intent[] started = {shadowOf(from).getNextStartedActivity()};
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        Robolectric.buildActivity(SchemeFilterActivity.class, started[0]).setup();
        Screens.waitFor("uper screen started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UperActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<UperActivity> controller = Robolectric.buildActivity(UperActivity.class, started[0]).setup();
        controller.windowFocusChanged(true);

        Screens.waitFor("uploader shown", () -> Screens.visibleText().contains("Rick Vale"));
        Screens.waitFor("his second video listed", () -> Screens.visibleText().contains("Red Canyon Chase"));
        assertTrue(!controller.get().isFinishing());
        // the page as it opens is no blank screen: the list, or the videos panel with the focus on
        // one of its videos, not the panel over the page before it has them
        View panel = controller.get().findViewById(ViewIds.forever_scroll_view);
        Screens.waitFor("the list, or the panel with its focus", () -> !panel.isShown() || panel.hasFocus());
        Screens.screenshot(new File("target/screens/uper-open.png"));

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

        // the videos panel, a layer over the whole page, opens at the list's first focus; once the
        // page (the capture area) is captured, its strips lie on the panel above and below the
        // preview and the focus moves to one of its videos, on screen, whose title, uploader and
        // duration read at 10 px or more on screen; the focused video starts its preview: the
        // player window moves to the panel's preview rect, which the code gives in window
        // coordinates (the page's window fills the screen), and the video's cover lies on it;
        // ENTER makes both fill the screen, BACK brings them back to the preview rect, focus
        // staying in the panel;
        // BACK again closes the panel and the keys move along the uploaders' rows, nothing crashing
        Window window = controller.get().getWindow();
        Rect screen = Screens.bounds(window.getDecorView());
        FullVideoView preview = panel.findViewById(ViewIds.video);
        ImageView[] strips = {panel.findViewById(ViewIds.one_img), panel.findViewById(ViewIds.two_img)};
        // the list's first focus: RIGHT from the list (or along the panel's videos where it has
        // the focus already)
        SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        Screens.waitFor("the panel's strips captured and the focus in the panel (capture " + Screens.bounds(controller.get().findViewById(ViewIds.capture)) + ")",
                () -> panel.hasFocus() && strips[0].getDrawable() != null && strips[1].getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the strips' and the focus' animations end
        assertEquals("the videos panel over the page", screen, Screens.bounds(panel));
        View focused = window.getDecorView().findFocus();
        Rect video = scaled(focused);
        assertTrue("focused video " + video + " on screen " + screen, screen.contains(video));
        Rect drawn = new Rect(screen); // where its parents let it draw: each ancestor's bounds whose parent clips it
        for (View at = (View) focused.getParent(); at.getParent() instanceof ViewGroup; at = (View) at.getParent()) {
            if (((ViewGroup) at.getParent()).getClipChildren()) drawn.intersect(scaled(at));
        }
        assertTrue("focused video " + video + " drawn whole within " + drawn, drawn.contains(video));
        ViewGroup videos = (ViewGroup) focused.getParent();
        for (int i = 0; i < videos.getChildCount(); i++) {
            View other = videos.getChildAt(i);
            assertTrue("focused video " + video + " under its neighbour " + scaled(other), other == focused || !Rect.intersects(video, scaled(other)));
        }
        List<TextView> texts = Screens.shownTexts(focused, new ArrayList<>());
        assertEquals("the focused video's title, uploader and duration: " + texts, 3, texts.size());
        for (TextView text : texts) {
            Rect area = scaled(text);
            assertTrue(text.getText() + ": " + text.getTextSize() + " px at " + area + " on screen " + screen,
                    text.getTextSize() >= 10 && screen.contains(area));
        }
        Rect previewRect = new Rect(ForeverScrollView.rectLeft, ForeverScrollView.rectTop, ForeverScrollView.rectRight, ForeverScrollView.rectBottom);
        Rect player = Screens.bounds(preview.getPlayerView()), cover = Screens.bounds(preview.findViewById(ViewIds.cover_img));
        assertEquals("preview window", previewRect, player);
        assertTrue("preview window " + player + " on screen " + screen, screen.contains(player));
        assertTrue("cover " + cover + " on the player window " + player, preview.findViewById(ViewIds.cover_img).isShown() && cover.equals(player));
        for (ImageView strip : strips) {
            Rect area = Screens.bounds(strip);
            assertTrue("strip " + area + " shown on screen " + screen + ", apart from the preview " + player, strip.isShown() && strip.getAlpha() == 1
                    && !area.isEmpty() && screen.contains(area) && !Rect.intersects(area, player));
        }
        assertTrue("strip " + Screens.bounds(strips[0]) + " apart from the focused video " + video, !Rect.intersects(Screens.bounds(strips[0]), video));
        Screens.screenshot(new File("target/screens/uper-panel.png"));
        SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("full-screen player", screen, Screens.bounds(preview.getPlayerView()));
        assertEquals("full-screen cover", screen, Screens.bounds(preview.getCoverView()));
        Screens.screenshot(new File("target/screens/uper-full.png"));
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the panel's fade-out ends
        assertTrue("the panel closed", !panel.isShown());
        List<TextView> listed = Screens.shownTexts(window.getDecorView().findFocus(), new ArrayList<>());
        assertTrue("the focused card's texts: " + listed, listed.size() >= 3);
        readableOnScreen(listed, screen);
        // each uploader's row reads as a unit, whole on screen where the screen shows it: his
        // header, then his cards, drawn (the focused one grown) below it and above the next row's
        // header, each card's picture a tile on the page with its title on it; the focused card is
        // drawn whole, its row not cutting it
        VerticalGridView rows = controller.get().findViewById(ViewIds.uper);
        int background = SportsHomeJobTest.colourBehind(rows);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup one = (ViewGroup) rows.getChildAt(r);
            if (!Rect.intersects(screen, Screens.bounds(one))) continue;
            assertTrue("row " + r + " " + Screens.bounds(one) + " whole on screen " + screen, screen.contains(Screens.bounds(one)));
            View next = rows.getLayoutManager().findViewByPosition(rows.getChildAdapterPosition(one) + 1);
            int top = scaled(one.getChildAt(0)).bottom, bottom = next == null ? screen.bottom : scaled(((ViewGroup) next).getChildAt(0)).top;
            ViewGroup cards = one.findViewById(ViewIds.uper_row_content);
            for (int c = 0; c < cards.getChildCount(); c++) {
                View shown = cards.getChildAt(c), title = shown.findViewById(ViewIds.video_name), picture = shown.findViewById(ViewIds.video_img);
                assertTrue("row " + r + ": card " + ((TextView) title).getText() + " drawn at " + scaled(shown) + " between his header and the next row's (" + top + "-" + bottom + ")",
                        scaled(shown).top >= top && scaled(shown).bottom <= bottom);
                assertTrue("card " + ((TextView) title).getText() + ": its picture a tile on the page (" + Integer.toHexString(background) + ")",
                        !screen.contains(Screens.bounds(picture)) || SportsHomeJobTest.colourBehind(picture) != background);
            }
        }
        View focusedCard = window.getDecorView().findFocus(), grid = (View) focusedCard.getParent();
        Rect within = new Rect(screen), inner = scaled(grid);
        if (((ViewGroup) grid).getClipToPadding()) within.intersect(inner.left + grid.getPaddingLeft(), inner.top + grid.getPaddingTop(), inner.right - grid.getPaddingRight(), inner.bottom - grid.getPaddingBottom());
        for (View at = grid; at.getParent() instanceof ViewGroup; at = (View) at.getParent()) {
            if (((ViewGroup) at.getParent()).getClipChildren()) within.intersect(scaled(at));
        }
        assertTrue("focused card " + scaled(focusedCard) + " drawn whole within " + within, within.contains(scaled(focusedCard)));
        Screens.screenshot(new File("target/screens/uper-after-keys.png"));
        // DOWN along the uploaders' rows to the last, Kiri Hall, and on: the focus goes row by row
        // to his, where the list ends (the page asks for the rows after him and gets none: no
        // uploader comes again, the first not after the last); UP back to the first, Ann Roe, and
        // on: the list ends there too (the page asks for the rows before her and gets none)
        List<String> uploaders = new ArrayList<>(List.of("Ann Roe", "Sam Hill", "Claire Dune", "Ian Moss", "June Hale",
                "Yui Sato", "Rick Vale", "Nina Kraus", "Min Park", "Kiri Hall"));
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP}) {
            List<String> walked = new ArrayList<>(List.of(focusedUploader(rows)));
            for (int i = 0; i < uploaders.size() + 2; i++) {
                SportsHomeJobTest.press(window, key);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the scroll ends; at an end the page asks for more
                Screens.waitFor("the rows asked for", () -> !controller.get().isLoading());
                if (!focusedUploader(rows).equals(walked.get(walked.size() - 1))) walked.add(focusedUploader(rows));
            }
            if (key == KeyEvent.KEYCODE_DPAD_DOWN) Screens.screenshot(new File("target/screens/uper-last-uploader.png"));
            assertEquals((key == KeyEvent.KEYCODE_DPAD_DOWN ? "DOWN" : "UP") + " along the uploaders", uploaders.subList(uploaders.indexOf(walked.get(0)), uploaders.size()), walked);
            Collections.reverse(uploaders);
        }
        // LEFT from the uploaders' list opens the categories along the left, the focus on one of
        // them; their names draw at 10 px or more after the app's scaling, on screen
        SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_LEFT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the focused name's growth ends
        View categories = controller.get().findViewById(ViewIds.gv_category_uper);
        assertTrue("focus in the categories: " + window.getDecorView().findFocus(), categories.isShown() && categories.hasFocus());
        List<TextView> names = Screens.shownTexts(categories, new ArrayList<>());
        assertTrue("the categories' names: " + names, names.size() >= 4);
        readableOnScreen(names, screen);
        Screens.screenshot(new File("target/screens/uper-categories.png"));
        // RIGHT back to the list, at its top: the focus goes back to the first uploader's video,
        // the list has nowhere to scroll and the page asks for no more rows (no loading shows)
        int loadings = ShadowDialog.getShownDialogs().size();
        SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("loadings shown back in the list, at " + focusedUploader(rows), loadings, ShadowDialog.getShownDialogs().size());
        controller.pause().stop().destroy();
    }

    @Test
    public void uploadersFeedIsFetchedOffTheMainThreadAndHandedBackOnIt() throws Exception {
        HomeTabsJobTest.startApp();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("actorId", "5269636b2056616c65");
        Thread[] fetchedOn = new Thread[1], handedBackOn = new Thread[1];
        // the chain the uploaders' page builds for its rows
        NetworkHelper.getInstance().fetchKuran(params)
                .doOnNext(bean -> fetchedOn[0] = Thread.currentThread())
                .compose(RxUtils.retryOnError(true, page))
                .subscribe(bean -> handedBackOn[0] = Thread.currentThread());
        Screens.waitFor("feed handed back", () -> handedBackOn[0] != null);
        assertNotSame(Looper.getMainLooper().getThread(), fetchedOn[0]);
        assertSame(Looper.getMainLooper().getThread(), handedBackOn[0]);
        // a fetch that fails still offers the retry dialog
        io.reactivex.Observable.error(new java.io.IOException("offline")).compose(RxUtils.retryOnError(true, page)).subscribe(bean -> { }, error -> { });
        Screens.waitFor("retry dialog", () -> Screens.visibleText().contains("重试"));
    }

    @Test
    public void linkToAnUploaderFarDownTheListFocusesPreviewsAndPlaysHisVideos() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        Application app = HomeTabsJobTest.startApp();

        // Kiri Hall, the feed's last uploader (row 10 of 10), as the app's link to him opens the
        // page (SchemeFilterActivity's kractor route; the first test follows the link itself,
        // which the router sends through the first test's Application)
        ARouter.getInstance().build("/main/uper_activity").withString("actorId", "4b6972692048616c6c")
                .withString("from_self", "1").navigation(app);
        Intent[] started = new Intent[1];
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

        // the videos panel opens over the page with his videos and, once it has captured the
        // page, takes the focus: its focused video, his Summit Line (108), previews, and ENTER plays
        // it full screen
        UperScrollVideoAdapter videos = (UperScrollVideoAdapter) ((RecyclerView) panel.findViewById(ViewIds.scroll_view)).getAdapter();
        Screens.waitFor("videos panel opened", () -> !videos.videos.isEmpty() && panel.isShown());
        for (UperVideoInfo video : videos.videos) {
            assertEquals("the panel's video " + video.getTitle() + " is by", "Kiri Hall", video.getActorName());
        }
        Screens.waitFor("the panel takes the focus", () -> panel.hasFocus());
        Screens.waitFor("preview started", () -> !TextUtils.isEmpty(preview.currentUrl));
        assertEquals("video previewed", "108", preview.currentUrl);
        Screens.screenshot(new File("target/screens/uper-far-down-uploader.png"));
        SportsHomeJobTest.press(window, KeyEvent.KEYCODE_ENTER);
        assertTrue("full-screen player", preview.isFullScreen());
        assertEquals("video played", "108", preview.currentUrl);
        controller.pause().stop().destroy();
    }

    /** The uploader whose row holds the focus, as his row's header names him, or where the focus is. */
    private static String focusedUploader(RecyclerView rows) {
        View focus = rows.getRootView().findFocus(), row = focus == null ? null : rows.findContainingItemView(focus);
        return row == null ? "focus out of the list: " + focus : ((TextView) row.findViewById(ViewIds.header_name)).getText().toString();
    }

    /** Each text draws at 10 px or more, where it is drawn (with its zoom) on the screen. */
    private static void readableOnScreen(List<TextView> texts, Rect screen) {
        for (TextView text : texts) {
            assertTrue(text.getText() + ": " + text.getTextSize() + " px at " + scaled(text) + " on screen " + screen,
                    text.getTextSize() >= 10 && screen.contains(scaled(text)));
        }
    }

    /** Where the view is on screen, as its parents' scale (the focused card grows) draws it. */
    static Rect scaled(View view) {
        RectF area = new RectF(0, 0, view.getWidth(), view.getHeight());
        for (View at = view; ; at = (View) at.getParent()) {
            at.getMatrix().mapRect(area);
            area.offset(at.getLeft(), at.getTop());
            if (!(at.getParent() instanceof View)) break;
            area.offset(-((View) at.getParent()).getScrollX(), -((View) at.getParent()).getScrollY());
        }
        return new Rect(Math.round(area.left), Math.round(area.top), Math.round(area.right), Math.round(area.bottom));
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
