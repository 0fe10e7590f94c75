package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.sports.activity.HomeActivity;
import com.zalnera.atv.sports.activity.RouterFilterActivity;
import com.zalnera.atv.sports.activity.SchameFilterActivity;
import com.zalnera.atv.sports.detail.TVDetailActivity;
import com.zalnera.atv.sports.widget.navigationbar.NavigationBarTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The sports home: a pptv_tvsports://tvsports_homesports link goes through the scheme filter to
 * the home, which shows one navigation tab a competition and that competition's matches from the
 * home data of the sports server. By the remote (no touch, the window focused), DPAD_UP reaches the
 * tabs and DPAD_RIGHT walks them to Pro Basketball, whose matches the home then shows; the focused
 * tab's title reads on its focused background. DPAD_RIGHT on to Coast Cup and DPAD_LEFT back to City
 * League, past the pages the pager keeps: each page shows its matches on screen again.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsHomeJobTest {

    @Test
    public void homeLinkShowsCompetitionTabsAndMatches() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);

        // the link as another app (or the TV app's own scheme filter) sends it
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_homesports"));
        ActivityController<SchameFilterActivity> filter = Robolectric.buildActivity(SchameFilterActivity.class, link).setup();
        Intent toHome = shadowOf(filter.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());

        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().windowFocusChanged(true);
        Screens.waitFor("competition tabs shown", () -> Screens.visibleText().contains("City League")
                && Screens.visibleText().contains("Pro Basketball"));
        Screens.waitFor("first tab's matches shown", () -> Screens.visibleText().contains("North Rovers vs City FC"));

        Window window = home.get().getWindow();
        press(window, KeyEvent.KEYCODE_DPAD_UP);
        for (int i = 0; i < 5 && !"Pro Basketball".equals(focusedTab(window)); i++) press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Pro Basketball", focusedTab(window));
        Screens.waitFor("Pro Basketball's matches shown", () -> Screens.visibleText().contains("Hawks vs Bears"));

        // the focused tab's title reads on what is drawn behind it (contrast 4.5:1, as for body text)
        TextView title = ((NavigationBarTab) window.getCurrentFocus()).getTtitleView();
        int text = title.getCurrentTextColor(), behind = colourBehind(title);
        double contrast = contrast(text, behind);
        assertTrue(String.format("focused tab's text #%06X on #%06X: contrast %.1f", text & 0xFFFFFF, behind & 0xFFFFFF, contrast), contrast >= 4.5);

        // on to Coast Cup, past the pages the pager keeps (one each side), and back to City League, whose page the pager
        // makes again: each page shows its matches on screen again
        String[][] walk = {{"Coast Cup", "Bay Town vs Hill Athletic"}, {"Pro Basketball", "Hawks vs Bears"}, {"City League", "North Rovers vs City FC"}};
        for (String[] step : walk) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a shown page's list may take the focus (200 ms on)
            if (!(window.getCurrentFocus() instanceof NavigationBarTab)) press(window, KeyEvent.KEYCODE_DPAD_UP); // back to the tabs
            press(window, "Coast Cup".equals(step[0]) ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
            assertEquals(step[0], focusedTab(window));
            Screens.waitFor(step[0] + "'s matches shown on screen", () -> onScreen(window).contains(step[1]));
        }
        Screens.screenshot(new File("target/screens/tv-sports-home-walked-back.png"));

        home.pause().stop().destroy();
    }

    /**
     * ENTER on a match card, by the remote, on two competitions' tabs: the card's link goes through the router to that match's
     * detail page, which opens behind its loading view, and nothing is thrown (the click statistics read the element's content
     * type). The page's content is not drawn here: its first page stops where its video window builds the full-screen tip
     * (DetailVideoView.getFullScreenTipText spans 3..4 of a blanked text, see MatchDetailJobTest).
     */
    @Test
    public void enterOnAMatchCardOpensItsMatchPage() throws Exception {
        Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_homesports"));
        Intent toHome = shadowOf(Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get()).getNextStartedActivity();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().windowFocusChanged(true);
        Screens.waitFor("first tab's matches shown", () -> Screens.visibleText().contains("North Rovers vs City FC"));
        Window window = home.get().getWindow();
        press(window, KeyEvent.KEYCODE_DPAD_UP);
        List<String> tabs = List.of("City League", "Pro Basketball", "Coast Cup");
        // {tab, its first match card, the match's section, the match's id}
        String[][] cards = {{"City League", "North Rovers vs City FC", "7000", "9000"}, {"Pro Basketball", "Hawks vs Bears", "7002", "9002"}};
        for (String[] card : cards) {
            for (int i = 0; i < 5 && !card[0].equals(focusedTab(window)); i++) {
                press(window, tabs.indexOf(focusedTab(window)) < tabs.indexOf(card[0]) ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
            }
            assertEquals(card[0], focusedTab(window));
            Screens.waitFor(card[0] + "'s matches shown on screen", () -> onScreen(window).contains(card[1]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a shown page's list may take the focus (200 ms on)
            if (window.getCurrentFocus() instanceof NavigationBarTab) press(window, KeyEvent.KEYCODE_DPAD_DOWN);
            View focused = window.getCurrentFocus();
            assertTrue("focus on " + focused + ", not the card of " + card[1], Screens.shownTexts(focused, new ArrayList<>()).stream()
                    .anyMatch(text -> card[1].contentEquals(text.getText())));
            press(window, KeyEvent.KEYCODE_ENTER);
            Intent router = Screens.nextStarted(home.get());
            assertEquals(RouterFilterActivity.class.getName(), router.getComponent().getClassName());
            Intent toDetail = Screens.nextStarted(Robolectric.buildActivity(RouterFilterActivity.class, router).setup().get());
            assertEquals(TVDetailActivity.class.getName(), toDetail.getComponent().getClassName());
            assertEquals(card[1], card[2] + "/" + card[3], toDetail.getStringExtra("section_id") + "/" + toDetail.getStringExtra("sdspmatch_id"));
            TVDetailActivity detail = Robolectric.buildActivity(TVDetailActivity.class, toDetail).create().get();
            assertEquals(View.VISIBLE, detail.findViewById(ViewIdConstants.lay_data_loading).getVisibility());
            assertFalse(detail.isFinishing());
            press(window, KeyEvent.KEYCODE_DPAD_UP);
        }
        home.pause().stop().destroy();
    }

    /**
     * A pair of matches (Coast Cup's first row, HomeTwoSmallItemHolder) by the remote: DPAD_DOWN from the Coast Cup tab (above the
     * pair's middle) and DPAD_LEFT put the focus on each card of the pair on its own, zoomed alone (the other card and their row
     * stay at their size), and ENTER opens that card's match.
     */
    @Test
    public void eachCardOfAPairTakesTheFocusAndOpensItsMatch() throws Exception {
        Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_homesports"));
        Intent toHome = shadowOf(Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get()).getNextStartedActivity();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().windowFocusChanged(true);
        Screens.waitFor("first tab's matches shown", () -> Screens.visibleText().contains("North Rovers vs City FC"));
        Window window = home.get().getWindow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a shown page's list may take the focus (200 ms on)
        if (!(window.getCurrentFocus() instanceof NavigationBarTab)) press(window, KeyEvent.KEYCODE_DPAD_UP); // to the tabs
        for (int i = 0; i < 5 && !"Coast Cup".equals(focusedTab(window)); i++) press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Coast Cup", focusedTab(window));
        Screens.waitFor("Coast Cup's pair shown on screen", () -> onScreen(window).contains("Hill Athletic vs Lake Wanderers"));
        int[] keys = {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT};
        int[] cards = {ViewIdConstants.item_recommend_2, ViewIdConstants.item_recommend_1};
        String[][] pair = {{"Hill Athletic vs Lake Wanderers", "9005"}, {"Bay Town vs Hill Athletic", "9004"}};
        for (int i = 0; i < pair.length; i++) {
            int index = i;
            Thread.sleep(200); // HomeRecyclerView takes arrow keys less than 180 ms apart (System.currentTimeMillis) as a held key
            press(window, keys[i]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the focus animation
            View focused = window.getCurrentFocus(), row = (View) focused.getParent(), other = row.findViewById(cards[1 - i]);
            assertTrue(pair[i][0] + ": the focus on " + focused + " at " + Screens.bounds(focused) + " zoomed " + focused.getScaleX() + ", showing "
                    + Screens.shownTexts(focused, new ArrayList<>()).stream().map(TextView::getText).collect(Collectors.toList()) + "; the other card "
                    + other + ", its row " + row + " zoomed " + row.getScaleX(), focused.getId() == cards[i] && Screens.shownTexts(focused,
                    new ArrayList<>()).stream().anyMatch(text -> pair[index][0].contentEquals(text.getText())) && focused.getScaleX() > 1
                    && other.getScaleX() == 1 && row.getScaleX() == 1);
            // the focused card alone framed: its border's frame drawn at its edge, its title not covered by it, the other's border blank
            View border = focused.findViewById(ViewIdConstants.focus_border), otherBorder = other.findViewById(ViewIdConstants.focus_border);
            TextView title = focused.findViewById(ViewIdConstants.recommend_title);
            View root = window.getDecorView();
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap frame = Bitmap.createBitmap(border.getWidth(), border.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap otherFrame = Bitmap.createBitmap(otherBorder.getWidth(), otherBorder.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            border.draw(new Canvas(frame));
            otherBorder.draw(new Canvas(otherFrame));
            Rect at = Screens.bounds(border), otherAt = Screens.bounds(otherBorder);
            int frameColour = frame.getPixel(2, border.getHeight() / 2), edge = screen.getPixel(at.left + 2, at.top + Math.round(border.getHeight() * focused.getScaleY() / 2));
            int otherEdge = screen.getPixel(otherAt.left + 2, otherAt.top + otherBorder.getHeight() / 2);
            int behindTitle = colourBehind(title);
            double readable = contrast(title.getCurrentTextColor(), behindTitle);
            assertTrue(pair[i][0] + ": the focused card's border shown " + border.isShown() + " at alpha " + border.getAlpha() + ", its frame "
                    + Integer.toHexString(frameColour) + ", the card's edge on screen " + Integer.toHexString(edge) + ", its title on "
                    + Integer.toHexString(behindTitle) + " (" + String.format("%.2f", readable) + ":1); the other card's border frame " + Integer.toHexString(otherFrame.getPixel(2, otherBorder.getHeight() / 2))
                    + ", its edge on screen " + Integer.toHexString(otherEdge), border.isShown() && border.getAlpha() > 0.99 && Color.alpha(frameColour) == 255
                    && edge == frameColour && behindTitle != frameColour && Color.alpha(otherFrame.getPixel(2, otherBorder.getHeight() / 2)) == 0 && otherEdge != frameColour);
            Screens.screenshot(new File("target/screens/tv-sports-home-pair-" + (i + 1) + ".png"));
            press(window, KeyEvent.KEYCODE_ENTER);
            Intent opened = shadowOf(home.get()).getNextStartedActivity();
            assertTrue(pair[i][0] + ": ENTER opens " + (opened == null ? null : opened.getData()), opened != null
                    && String.valueOf(opened.getData()).contains("sdspmatch_id=" + pair[i][1]));
        }
        home.pause().stop().destroy();
    }

    /** A key as the remote sends it: into the window's input stages, where unhandled DPAD keys move the focus. */
    public static void press(Window window, int keyCode) {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            window.getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(action, keyCode));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The colour most of the view's area shows on screen, its text drawn over it (the window drawn as it is). */
    public static int colourBehind(View view) {
        View root = view.getRootView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        Rect at = Screens.bounds(view), window = Screens.bounds(root);
        at.offset(-window.left, -window.top); // within its window, which need not lie at the screen's corner (a toast)
        Map<Integer, Integer> counts = new HashMap<>();
        for (int x = at.left; x < at.right; x++) {
            for (int y = at.top; y < at.bottom; y++) counts.merge(screen.getPixel(x, y), 1, Integer::sum);
        }
        return Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    /** A text on a backing of its own (a toast's): 10 px or more, the backing opaque, at 4.5:1 or more to the text. */
    public static void readableOnItsBacking(String what, TextView text) {
        int behind = colourBehind(text);
        double contrast = contrast(text.getCurrentTextColor(), behind);
        assertTrue(String.format("%s text %.1f px, #%08X on #%08X (%.1f:1)", what, text.getTextSize(), text.getCurrentTextColor(), behind, contrast),
                text.getTextSize() >= 10 && Color.alpha(behind) == 255 && contrast >= 4.5);
    }

    /** WCAG contrast ratio of two opaque colours. */
    public static double contrast(int one, int other) {
        double a = Color.luminance(one | 0xFF000000) + 0.05, b = Color.luminance(other | 0xFF000000) + 0.05;
        return Math.max(a, b) / Math.min(a, b);
    }

    /** The texts of the window's shown text views that lie on screen (not on the pager's pages beside it). */
    private static List<String> onScreen(Window window) {
        View root = window.getDecorView();
        List<String> texts = new ArrayList<>();
        for (TextView shown : Screens.shownTexts(root, new ArrayList<>())) {
            if (Rect.intersects(Screens.bounds(shown), new Rect(0, 0, root.getWidth(), root.getHeight()))) texts.add(shown.getText().toString());
        }
        return texts;
    }

    /**
     * The title of the tab the window's focus is on. The window is asked: Robolectric's
     * Activity.getCurrentFocus answers only what ShadowActivity.setCurrentFocus set (null).
     */
    private static String focusedTab(Window window) {
        View focused = window.getCurrentFocus();
        return focused instanceof NavigationBarTab ? ((NavigationBarTab) focused).getTitle() : String.valueOf(focused);
    }
}
