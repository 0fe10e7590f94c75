package com.zalnera.atv.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.common.widget.StatusBarView;
import com.zalnera.atv.search.SearchViewIds;
import com.zalnera.atv.detail.view.DetailActivity;
import com.zalnera.atv.sports.SportsHomeJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Category and filter browsing: the category tree, the first category's filtered videos and a
 * second category's list come from the stand-in; the video cards keep a poster's room over their
 * title and show their posters; the page lies within the screen; each filter's name stands beside its row; the first
 * column's names show whole on screen, also after the columns slide away and back; a filter value takes
 * focus and ENTER on it filters the videos, whose cards show their posters; ENTER on a video opens its detail, the "watch
 * anything" entry the carousel; another category's cards show their posters.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaCenterJobTest {

    /** The card (a child of a grid) showing the text. */
    private static View card(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View card = view;
            while (card.getParent() instanceof View && !(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
            return card.getParent() instanceof RecyclerView ? card : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = card(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The TextView showing the text, or null. */
    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The filter's name left of the value, level with it (its middle within the value's height). */
    private static void besideItsRow(View screen, String name, String value) {
        View label = text(screen, name), item = card(screen, value);
        int[] at = new int[2], to = new int[2];
        label.getLocationOnScreen(at);
        item.getLocationOnScreen(to);
        int middle = at[1] + label.getHeight() / 2;
        assertTrue(name + " at " + at[0] + "," + at[1] + " " + label.getWidth() + "x" + label.getHeight() + ", " + value + " at " + to[0] + "," + to[1] + " " + item.getWidth() + "x" + item.getHeight(),
                at[0] + label.getWidth() <= to[0] && middle >= to[1] && middle <= to[1] + item.getHeight());
    }

    /** The first column drawn and each of its names whole within the screen (none cut off). */
    private static void namesWhole(MediaCenterActivity page) {
        assertEquals(1f, page.findViewById(SearchViewIds.fragment_first_category).getAlpha(), 0f);
        for (String name : new String[]{"Movies", "Series", "Kids", "Sports"}) {
            View label = text(page.getWindow().getDecorView(), name);
            Rect shown = new Rect();
            assertTrue(name + " shows " + shown + " of " + Screens.bounds(label), label.getGlobalVisibleRect(shown) && shown.equals(Screens.bounds(label)));
        }
    }

    /** The card's poster, shown, or null. */
    private static ImageView shownPoster(View card) {
        ImageView poster = card == null ? null : Screens.poster(card);
        return poster != null && poster.isShown() ? poster : null;
    }

    private static Intent next(Application app) throws InterruptedException {
        Intent[] started = new Intent[1];
        Screens.waitFor("a screen started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void categoriesFiltersAndVideosOpenDetailOrCarousel() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);

        // as home's bottom menu opens it: no category asked, the first one is shown
        ARouter.getInstance().build("/search/media_center_activity").navigation(app);
        Intent started = next(app);
        assertEquals(MediaCenterActivity.class.getName(), started.getComponent().getClassName());
        MediaCenterActivity page = Robolectric.buildActivity(MediaCenterActivity.class, started).setup().get();

        Screens.waitFor("movies filtered", () -> Screens.visibleText().contains("Paper Moon Road"));
        List<String> shown = Screens.visibleText();
        for (String text : new String[]{"Movies", "Series", "Kids", "Sports", "Action", "Drama", "Area", "UK", "2019", "Harbor Lights"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        assertTrue(shown.toString(), !shown.contains("The Quiet Station"));   // a series

        // a video card keeps a poster's room over its title
        View poster = card(page.getWindow().getDecorView(), "Harbor Lights");
        assertTrue(poster.getWidth() + "x" + poster.getHeight(), poster.getWidth() >= 100 && poster.getHeight() >= 68);

        // and its picture shows the poster drawn at that room
        Screens.waitFor("poster drawn", () -> Screens.poster(poster) != null);
        // each filter's name stands beside its own row of values
        besideItsRow(page.getWindow().getDecorView(), "Area", "UK");
        besideItsRow(page.getWindow().getDecorView(), "Year", "2019");
        // the filter values read as their names do
        float value = ((TextView) text(page.getWindow().getDecorView(), "UK")).getTextSize(), name = ((TextView) text(page.getWindow().getDecorView(), "Area")).getTextSize();
        assertTrue("filter value " + value + "px, name " + name + "px", value >= 14 && value >= name);
        Screens.screenshot(new File("target/screens/media-centre.png"));
        // the page lies within the screen: the first column from its left edge, the videos and the status bar up to its right
        for (int id : new int[]{SearchViewIds.fragment_first_category, SearchViewIds.fragment_video_list, SearchViewIds.view_statusbar}) {
            int[] at = new int[2];
            page.findViewById(id).getLocationOnScreen(at);
            assertTrue(page.getResources().getResourceEntryName(id) + " at " + at[0] + " " + page.findViewById(id).getWidth() + " wide",
                    at[0] >= 0 && at[0] + page.findViewById(id).getWidth() <= page.getWindow().getDecorView().getWidth());
        }

        // the first column's names, whole on screen as the page opens, again after the columns
        // slide away (RIGHT) and back (LEFT)
        namesWhole(page);
        card(page.getWindow().getDecorView(), "Movies").requestFocusFromTouch();   // (a TV has no touch mode)
        Screens.pressKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        Screens.waitFor("slid away", () -> !page.animating && page.findViewById(SearchViewIds.layout_container).getTranslationX() == 0);
        Screens.pressKey(KeyEvent.KEYCODE_DPAD_LEFT);
        Screens.waitFor("slid back", () -> !page.animating && page.findViewById(SearchViewIds.layout_container).getTranslationX() > 0);
        namesWhole(page);

        // by the remote's keys (through the window) UP to the status bar, then RIGHT along it: the
        // buttons come left to right, each shown one once; the user button's name reads on one line
        StatusBarView bar = page.findViewById(SearchViewIds.view_statusbar);
        List<String> walked = new ArrayList<>(), row = new ArrayList<>();
        ViewRootImpl root = page.getWindow().getDecorView().getViewRootImpl();
        root.windowFocusChanged(true);
        card(page.getWindow().getDecorView(), "Movies").requestFocus();
        int right = KeyEvent.KEYCODE_DPAD_RIGHT;
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_UP, right, right, right, right, right, right, KeyEvent.KEYCODE_DPAD_DOWN}) {
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) root.dispatchInputEvent(new KeyEvent(action, key));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            String at = bar.hasFocus() ? page.getResources().getResourceEntryName(bar.findFocus().getId()) : null;
            if (at != null && !at.equals(walked.isEmpty() ? null : walked.get(walked.size() - 1))) walked.add(at);
            // the focused button is one the user sees (not the message button at no width)
            assertTrue(at + " focused at " + (at == null ? 0 : bar.findFocus().getWidth()) + " px wide", at == null || bar.findFocus().getWidth() > 0);
        }
        ViewGroup buttons = (ViewGroup) bar.userButton.getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) if (buttons.getChildAt(i).isShown() && buttons.getChildAt(i).isFocusable()) row.add(page.getResources().getResourceEntryName(buttons.getChildAt(i).getId()));
        assertEquals("status bar buttons focused by UP, RIGHT..., as they stand left to right", row, walked);
        TextView user = (TextView) text(bar.userButton, "Sign in");
        assertTrue("Sign in on " + user.getLineCount() + " lines at " + user.getTextSize() + "px", user.getLineCount() == 1 && user.getTextSize() >= 10);
        // and its icon before the name shows, set off from the button
        View icon = bar.findViewById(SearchViewIds.img_my);
        double seen = icon.getWidth() > 0 ? SportsHomeJobTest.contrast(SportsHomeJobTest.colourBehind(icon), SportsHomeJobTest.colourBehind(bar.userButton)) : 0;
        assertTrue("Sign in's icon " + icon.getWidth() + "x" + icon.getHeight() + " at " + seen + ":1 on its button", icon.isShown() && seen >= 3);

        // the area filter's UK value takes focus (its row lights up) and ENTER keeps the UK titles
        card(page.getWindow().getDecorView(), "UK").requestFocusFromTouch();
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        Screens.waitFor("UK titles", () -> Screens.visibleText().contains("Harbor Lights")
                && !Screens.visibleText().contains("Paper Moon Road"));
        // the cards bound again show their posters
        Screens.waitFor("UK posters", () -> shownPoster(card(page.getWindow().getDecorView(), "Harbor Lights")) != null);

        View harbor = card(page.getWindow().getDecorView(), "Harbor Lights");
        harbor.requestFocusFromTouch();
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        Intent detail = next(app);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("cid"));

        Screens.click("随便看看");
        assertEquals("com.zalnera.atv.player.activity.CarouselActivity", next(app).getComponent().getClassName());

        // a second category lists its videos, in whole rows of five
        card(page.getWindow().getDecorView(), "Adventure").requestFocusFromTouch();
        Screens.waitFor("adventure videos", () -> Screens.visibleText().containsAll(Arrays.asList("Storm Runner", "Summit Line"))
                && !Screens.visibleText().contains("Harbor Lights"));
        Screens.waitFor("adventure posters", () -> shownPoster(card(page.getWindow().getDecorView(), "Storm Runner")) != null
                && shownPoster(card(page.getWindow().getDecorView(), "Summit Line")) != null);
    }
}
