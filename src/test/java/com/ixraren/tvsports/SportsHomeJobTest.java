package com.ixraren.tvsports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zalnera.androidxl.Screens;
import com.ixraren.launcher.AgreementActivity;
import com.ixraren.launcher.LauncherNew;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.view.home.HomeTitleView;
import com.ixraren.tvsports.activity.HomeActivity;
import com.ixraren.tvsports.activity.StartActivity;
import com.ixraren.tvsports.server.ScheduleDataService;
import com.ixraren.tvsports.view.ExitDialog;
import com.ixraren.tvsports.widget.navigationbar.NavigationBarTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The launcher's sports home: the launcher's own start (TvApplication) sets up the module, whose
 * start screen goes on to the home, which shows the competition tabs and matches of the sports
 * server's home data; the launcher's home shows the same data in its Sports tab, reached with the remote's keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class SportsHomeJobTest {

    @Test
    public void startGoesToHomeWithCompetitionTabsAndMatches() throws Exception {
        Application app = LauncherSports.started();

        // the system hands the schedule data service's binder to the home's connection
        Intent bind = new Intent(app, ScheduleDataService.class);
        ScheduleDataService service = Robolectric.buildService(ScheduleDataService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));

        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, new Intent(app, StartActivity.class)).setup();
        Intent toHome = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        Screens.waitFor("competition tabs shown", () -> Screens.visibleText().contains("City League")
                && Screens.visibleText().contains("Pro Basketball"));
        Screens.waitFor("first tab's matches shown", () -> Screens.visibleText().contains("North Rovers vs City FC"));
        // the tab titles readable, side by side (NavigationBar spaces them by their widths) and on screen
        TextView[] tabs = Stream.of("City League", "Pro Basketball", "Coast Cup").map(Screens::textView).toArray(TextView[]::new);
        for (TextView tab : tabs) {
            assertTrue(tab.getText() + " at " + tab.getTextSize() + " px, " + Screens.bounds(tab), tab.getTextSize() >= 10
                    && new Rect(0, 0, 960, 540).contains(Screens.bounds(tab)));
        }
        Screens.assertApart(tabs);
        // every text of the home's rows reads at 960x540 (the holders scale their 1920-wide design sizes): 10 px or more, on one
        // line where its layout gives one, inside its card and on screen
        for (TextView text : Screens.shownTexts(home.get().findViewById(R.id.home_viewpager), new ArrayList<>())) {
            if (!Rect.intersects(Screens.bounds(text), new Rect(0, 0, 960, 540))) continue; // (rows below the screen)
            View card = text;
            while (!card.isFocusable()) card = (View) card.getParent();
            Rect at = Screens.bounds(text);
            assertTrue(text.getText() + " at " + text.getTextSize() + " px, " + text.getLineCount() + " line(s), " + at + " in its card "
                    + Screens.bounds(card), text.getTextSize() >= 10 && (text.getMaxLines() != 1 || text.getLayout().getHeight()
                    <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom())
                    && Screens.bounds(card).contains(at) && new Rect(0, 0, 960, 540).contains(at));
        }
        Screens.screenshot(new File("target/screens/tvsports-home.png"));

        // by the remote's keys, up to the tabs, right along them and back (the pager makes the pages it had let go again): DOWN from
        // each tab lands on its first match card, whose title reads (10 px or more, one line, its text on screen), and UP goes back
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        Window window = home.windowFocusChanged(true).get().getWindow();
        for (int i = 0; i < 3 && !(window.getCurrentFocus() instanceof NavigationBarTab); i++) {
            com.zalnera.atv.sports.SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_UP);
        }
        String[][] tabsAndFirstMatches = {{"City League", "North Rovers vs City FC"}, {"Pro Basketball", "Hawks vs Bears"},
                {"Coast Cup", "Bay Town vs Hill Athletic"}, {"Pro Basketball", "Hawks vs Bears"}, {"City League", "North Rovers vs City FC"}};
        for (int i = 0; i < tabsAndFirstMatches.length; i++) {
            if (i > 0) com.zalnera.atv.sports.SportsHomeJobTest.press(window, i < 3 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
            assertEquals(tabsAndFirstMatches[i][0], focusedTab(window));
            int index = i;
            String match = tabsAndFirstMatches[i][1];
            Screens.waitFor(tabsAndFirstMatches[i][0] + "'s matches shown", () -> Screens.visibleText().contains(match)
                    && new Rect(0, 0, 960, 540).contains(Screens.bounds(Screens.textView(match))));
            com.zalnera.atv.sports.SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
            View card = window.getCurrentFocus();
            TextView title = Screens.shownTexts(card, new ArrayList<>()).stream().filter(text -> match.contentEquals(text.getText()))
                    .findFirst().orElseThrow(() -> new AssertionError("DOWN from " + tabsAndFirstMatches[index][0] + " focuses " + card + " at "
                            + Screens.bounds(card) + ", not the card of " + match));
            Rect at = Screens.bounds(title);
            int textLeft = at.left + title.getTotalPaddingLeft(), textRight = textLeft + (int) Math.ceil(title.getLayout().getLineWidth(0));
            assertTrue(match + " at " + title.getTextSize() + " px, " + title.getLineCount() + " line(s), its text " + textLeft + "-" + textRight
                    + " across, " + at, title.getTextSize() >= 10 && title.getLayout().getHeight() <= title.getHeight()
                    - title.getTotalPaddingTop() - title.getTotalPaddingBottom() && textLeft >= 0 && textRight <= 960 && at.top >= 0 && at.bottom <= 540);
            com.zalnera.atv.sports.SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_UP);
            assertEquals(tabsAndFirstMatches[i][0], focusedTab(window));
        }

        home.pause().stop().destroy();
    }

    /**
     * A pair of matches (City League's first row, HomeTwoSmallItemHolder) by the remote: each card of the pair takes the focus on
     * its own and is zoomed alone (the other card and their row stay at their size), and ENTER opens that card's match.
     */
    @Test
    public void eachCardOfAPairTakesTheFocusAndOpensItsMatch() throws Exception {
        Application app = LauncherSports.started();
        Intent bind = new Intent(app, ScheduleDataService.class);
        ScheduleDataService service = Robolectric.buildService(ScheduleDataService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, new Intent(app, StartActivity.class)).setup();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(start.get()).getNextStartedActivity()).setup();
        Screens.waitFor("City League's pair shown", () -> Screens.visibleText().contains("Port United vs North Rovers"));
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        Window window = home.windowFocusChanged(true).get().getWindow();
        for (int i = 0; i < 3 && !(window.getCurrentFocus() instanceof NavigationBarTab); i++) {
            com.zalnera.atv.sports.SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_UP);
        }
        com.zalnera.atv.sports.SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        String[][] pair = {{"North Rovers vs City FC", "9000"}, {"Port United vs North Rovers", "9003"}};
        for (int i = 0; i < pair.length; i++) {
            int index = i;
            Thread.sleep(200); // HomeRecyclerView takes arrow keys less than 180 ms apart (System.currentTimeMillis) as a held key
            if (i > 0) com.zalnera.atv.sports.SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the focus animation
            View focused = window.getCurrentFocus(), row = (View) focused.getParent();
            View other = row.findViewById(i == 0 ? R.id.item_recommend_2 : R.id.item_recommend_1);
            assertTrue(pair[i][0] + ": the focus on " + focused + " at " + Screens.bounds(focused) + " zoomed " + focused.getScaleX() + ", showing "
                    + Screens.shownTexts(focused, new ArrayList<>()).stream().map(TextView::getText).collect(Collectors.toList()) + "; the other card "
                    + other + ", its row " + row + " zoomed " + row.getScaleX(), focused.getId() == (i == 0 ? R.id.item_recommend_1
                    : R.id.item_recommend_2) && Screens.shownTexts(focused, new ArrayList<>()).stream().anyMatch(text -> pair[index][0]
                    .contentEquals(text.getText())) && focused.getScaleX() > 1 && other.getScaleX() == 1 && row.getScaleX() == 1);
            // the focused card alone framed (AnimHelper.focusAni fades its border in, unFocusAni the other's out): the frame drawn at
            // its edge, its title not covered by it and readable
            View border = focused.findViewById(R.id.focus_border), otherBorder = other.findViewById(R.id.focus_border);
            TextView title = focused.findViewById(R.id.recommend_title);
            View root = window.getDecorView();
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap frame = Bitmap.createBitmap(border.getWidth(), border.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            border.draw(new Canvas(frame));
            Rect at = Screens.bounds(border), otherAt = Screens.bounds(otherBorder);
            int frameColour = frame.getPixel(2, border.getHeight() / 2), edge = screen.getPixel(at.left + 2, at.top + Math.round(border.getHeight() * focused.getScaleY() / 2));
            int otherEdge = screen.getPixel(otherAt.left + 2, otherAt.top + otherBorder.getHeight() / 2);
            int behindTitle = com.zalnera.atv.sports.SportsHomeJobTest.colourBehind(title);
            double readable = com.zalnera.atv.sports.SportsHomeJobTest.contrast(title.getCurrentTextColor(), behindTitle);
            assertTrue(pair[i][0] + ": the focused card's border shown " + border.isShown() + " at alpha " + border.getAlpha() + ", its frame "
                    + Integer.toHexString(frameColour) + ", the card's edge on screen " + Integer.toHexString(edge) + ", its title on "
                    + Integer.toHexString(behindTitle) + " (" + String.format("%.2f", readable) + ":1); the other card's border at alpha " + otherBorder.getAlpha() + ", its edge on screen "
                    + Integer.toHexString(otherEdge), border.isShown() && border.getAlpha() > 0.99 && Color.alpha(frameColour) == 255 && edge == frameColour
                    && behindTitle != frameColour && readable >= 4.5 && otherBorder.getAlpha() == 0 && otherEdge != frameColour);
            Screens.screenshot(new File("target/screens/tvsports-home-pair-" + (i + 1) + ".png"));
            com.zalnera.atv.sports.SportsHomeJobTest.press(window, KeyEvent.KEYCODE_ENTER);
            Intent opened = shadowOf(home.get()).getNextStartedActivity();
            assertTrue(pair[i][0] + ": ENTER opens " + (opened == null ? null : opened.getData()), opened != null
                    && String.valueOf(opened.getData()).contains("sdspmatch_id=" + pair[i][1]));
        }
        home.pause().stop().destroy();
    }

    @Test
    public void launcherSportsTabShowsCompetitionsAndMatches() throws Exception {
        Application app = LauncherSports.started();
        // the shipped catalog's Sports page, which the EPG server's navigation names with its title: HomePresenter gives
        // the page of the launcher's Sports title the sports tab (FragmentSport)
        String sports = app.getString(R.string.title_sport);
        // the launcher's start: start screen, agreement, start screen again, home
        Activity start = Robolectric.buildActivity(com.ixraren.launcher.StartActivity.class,
                new Intent(app, com.ixraren.launcher.StartActivity.class)).setup().get();
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, Screens.nextStarted(start)).setup().get();
        Screens.click(app.getString(R.string.launcher_agreement_ok));
        Activity restart = Robolectric.buildActivity(com.ixraren.launcher.StartActivity.class, Screens.nextStarted(agreement)).setup().get();
        Intent toHome = Screens.nextStarted(restart);
        assertEquals(LauncherNew.class.getName(), toHome.getComponent().getClassName());
        // the system gives the top window (home) the focus, which keys go to
        LauncherNew home = Robolectric.buildActivity(LauncherNew.class, toHome).setup().windowFocusChanged(true).get();
        Screens.waitFor("the Sports tab", () -> Screens.visibleText().contains(sports));

        // DPAD_RIGHT along the tab titles, as the remote sends it (through the window), up to the Sports tab
        ViewGroup titles = home.findViewById(R.id.ll_title_container);
        for (int i = 0; i <= titles.getChildCount() && !(titles.getFocusedChild() instanceof HomeTitleView
                && sports.equals(((HomeTitleView) titles.getFocusedChild()).getmTitle())); i++) {
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                home.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(action, KeyEvent.KEYCODE_DPAD_RIGHT));
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // the window drawn frame by frame (as the display does; the pager scrolls to the tab while it draws)
        View window = home.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        Screens.waitFor("competitions and matches drawn", () -> {
            window.draw(frame);
            return Stream.of("City League", "Pro Basketball", "Coast Cup", "North Rovers vs City FC").allMatch(text -> drawn(window, text));
        });
        // once the pager's slide to the tab has ended, each card of the tab lies across the screen with a title of 10 px or more,
        // a lone card at a pair's size (half its row)
        View tab = home.findViewById(R.id.container_sport);
        Screens.waitFor("the slide to the Sports tab ended", () -> {
            window.draw(frame);
            return Screens.bounds(tab).left == 0;
        });
        for (TextView title : Screens.shownTexts(tab, new ArrayList<>())) {
            View card = (View) title.getParent(), row = (View) card.getParent();
            if (card.getId() != R.id.item_recommend_1 && card.getId() != R.id.item_recommend_2) continue;
            Rect at = Screens.bounds(card);
            assertTrue(title.getText() + " at " + title.getTextSize() + " px, its card " + at + " in its row " + Screens.bounds(row),
                    title.getTextSize() >= 10 && at.left >= 0 && at.right <= 960 && Math.abs(2 * card.getWidth() - row.getWidth()) <= 1);
        }
        Screens.screenshot(new File("target/screens/launcher-sports-tab.png"));
        // DOWN to City League's cell, and ENTER opens, through the sports module's router, that competition's page, which shows it
        // (not "content offline" with nothing opened)
        com.zalnera.atv.sports.SportsHomeJobTest.press(home.getWindow(), KeyEvent.KEYCODE_DPAD_DOWN);
        View cell = window.findFocus();
        assertTrue("focus on " + cell, cell != null && Screens.shownTexts(cell, new ArrayList<>()).stream().anyMatch(t -> "City League".contentEquals(t.getText())));
        com.zalnera.atv.sports.SportsHomeJobTest.press(home.getWindow(), KeyEvent.KEYCODE_ENTER);
        Intent router = Screens.nextStarted(home);
        assertTrue("nothing opened: " + Screens.visibleText(), router != null);
        assertEquals(com.ixraren.tvsports.activity.RouterFilterActivity.class.getName(), router.getComponent().getClassName());
        Intent toPage = Screens.nextStarted(Robolectric.buildActivity(com.ixraren.tvsports.activity.RouterFilterActivity.class, router).setup().get());
        assertEquals(com.ixraren.tvsports.activity.CompetitionDetailActivity.class.getName(), toPage.getComponent().getClassName());
        assertEquals("501", toPage.getStringExtra("pptv_competition_id"));
        Intent bind = new Intent(app, ScheduleDataService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(ScheduleDataService.class, bind).create().get().onBind(bind));
        Activity page = Robolectric.buildActivity(com.ixraren.tvsports.activity.CompetitionDetailActivity.class, toPage).setup().get();
        Screens.waitFor("City League's page with its matches", () -> "City League".contentEquals(((TextView) page.findViewById(R.id.competition_title)).getText())
                && Screens.visibleText().contains("North Rovers vs City FC"));
    }

    /** The title of the tab the window's focus is on (the window is asked, as Robolectric's Activity.getCurrentFocus answers null). */
    private static String focusedTab(Window window) {
        View focused = window.getCurrentFocus();
        return focused instanceof NavigationBarTab ? ((NavigationBarTab) focused).getTitle() : String.valueOf(focused);
    }

    /** Whether a shown text view of real size (within the screen) shows the text. */
    private static boolean drawn(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            Rect at = new Rect();
            return view.getGlobalVisibleRect(at) && at.width() > 0 && at.height() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (drawn(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * ENTER on a match card of the module's home, by the remote, on two competitions' tabs: the card's link goes through the
     * module's router to that match's detail page, which shows the match and its teams, and nothing is thrown (the click
     * statistics read the element's content type).
     */
    @Test
    public void enterOnAMatchCardOpensItsMatchPage() throws Exception {
        Application app = LauncherSports.started();
        Intent bind = new Intent(app, ScheduleDataService.class);
        ScheduleDataService service = Robolectric.buildService(ScheduleDataService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        Intent toHome = shadowOf(Robolectric.buildActivity(StartActivity.class, new Intent(app, StartActivity.class)).setup().get()).getNextStartedActivity();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().windowFocusChanged(true);
        Screens.waitFor("first tab's matches shown", () -> Screens.visibleText().contains("North Rovers vs City FC"));
        Window window = home.get().getWindow();
        for (int i = 0; i < 3 && !(window.getCurrentFocus() instanceof NavigationBarTab); i++) {
            com.zalnera.atv.sports.SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_UP);
        }
        // {tab, its first match card, the match's section, the match's teams}
        String[][] cards = {{"City League", "North Rovers vs City FC", "7000", "North Rovers", "City FC"},
                {"Pro Basketball", "Hawks vs Bears", "7002", "Hawks", "Bears"}};
        for (String[] card : cards) {
            if (!card[0].equals(focusedTab(window))) com.zalnera.atv.sports.SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
            assertEquals(card[0], focusedTab(window));
            Screens.waitFor(card[0] + "'s matches shown", () -> Screens.visibleText().contains(card[1]));
            com.zalnera.atv.sports.SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_DOWN);
            View focused = window.getCurrentFocus();
            assertTrue("focus on " + focused + ", not the card of " + card[1], Screens.shownTexts(focused, new ArrayList<>()).stream()
                    .anyMatch(text -> card[1].contentEquals(text.getText())));
            com.zalnera.atv.sports.SportsHomeJobTest.press(window, KeyEvent.KEYCODE_ENTER);
            Intent router = Screens.nextStarted(home.get());
            assertEquals(com.ixraren.tvsports.activity.RouterFilterActivity.class.getName(), router.getComponent().getClassName());
            Intent toDetail = Screens.nextStarted(Robolectric.buildActivity(com.ixraren.tvsports.activity.RouterFilterActivity.class, router).setup().get());
            assertEquals(com.ixraren.tvsports.detail.DetailActivity.class.getName(), toDetail.getComponent().getClassName());
            assertEquals(card[2], toDetail.getStringExtra("section_id"));
            ActivityController<com.ixraren.tvsports.detail.DetailActivity> detail = Robolectric.buildActivity(com.ixraren.tvsports.detail.DetailActivity.class, toDetail).setup();
            Screens.waitFor("the match page of " + card[1] + " shows it and its teams",
                    () -> Screens.visibleText().containsAll(java.util.List.of(card[1], card[3], card[4])));
            Screens.screenshot(new File("target/screens/tvsports-home-match-" + card[2] + ".png"));
            detail.pause().stop().destroy();
            com.zalnera.atv.sports.SportsHomeJobTest.press(window, KeyEvent.KEYCODE_DPAD_UP);
        }
        home.pause().stop().destroy();
    }

    /**
     * The sports home's quit dialog (ExitDialog, which BACK on the home shows) given a cancel listener: its cancel button
     * and the back key each report the cancel once, its confirm none.
     */
    @Test
    public void quitDialogReportsEachCancelOnce() throws Exception {
        Application app = LauncherSports.started();
        Intent bind = new Intent(app, ScheduleDataService.class);
        ScheduleDataService service = Robolectric.buildService(ScheduleDataService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        Intent toHome = shadowOf(Robolectric.buildActivity(StartActivity.class, new Intent(app, StartActivity.class)).setup().get()).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        int[] backs = {0};
        new ExitDialog(home).setOnCancelListener(() -> backs[0]++).show();
        ShadowDialog.getLatestDialog().findViewById(com.ixraren.tvsports.R.id.tv_dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // (the dialog's dismiss listeners run from the looper)
        assertEquals("cancel button", 1, backs[0]);
        new ExitDialog(home).setOnCancelListener(() -> backs[0]++).setOnConfirmListener(() -> { }).show();
        ShadowDialog.getLatestDialog().findViewById(com.ixraren.tvsports.R.id.tv_dialog_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("confirm", 1, backs[0]);
        new ExitDialog(home).setOnCancelListener(() -> backs[0]++).show();
        android.app.Dialog quit = ShadowDialog.getLatestDialog();
        quit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        quit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("back key", 2, backs[0]);
    }
}
