package com.zalnera.androidxl.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zalnera.atv.sports.SportsHomeJobTest.colourBehind;
import static com.zalnera.atv.sports.SportsHomeJobTest.press;
import static com.zalnera.atv.sports.SportsHomeJobTest.readableOnItsBacking;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalnera.androidxl.FirstActivity;
import com.zalnera.androidxl.HomeActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.view.MetroItemView;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.data.passport.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

/**
 * The older androidxl program, boot and home tabs: from its own Application, the first
 * screen (FirstActivity) gets the window focus, asks the ad plug-in for the boot ad and, after its
 * splash, opens HomeActivity and finishes; the home shows one tab per page of the CMS home layout
 * (backend stand-in, atvcibn/home) and the cells of the first tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class OlderProgramStartJobTest {

    @Test
    public void firstScreenOpensHomeWithTabsFromCms() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class,
                new Intent(app, FirstActivity.class)).setup().windowFocusChanged(true);

        Intent toHome = Screens.nextStarted(first.get());
        assertNotNull("FirstActivity opened no screen: " + Screens.visibleText(), toHome);
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        assertTrue("FirstActivity finished", first.get().isFinishing());

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().windowFocusChanged(true);
        Screens.waitFor("home tabs shown", () -> Screens.visibleText().contains("Featured")
                && Screens.visibleText().contains("Movies") && Screens.visibleText().contains("Series"));
        Screens.waitFor("first tab's cells shown", () -> Screens.visibleText().contains("The Quiet Station"));
        // the cell shows its poster (the catalog's picture)
        View cell = (View) Screens.textView("The Quiet Station").getParent();
        Screens.waitFor("the cell's poster shown", () -> Screens.poster(cell) != null);

        // by the remote: the focused tile shows a frame, the focused tab and the shown page's tab a backing of their own
        String later = app.getString(R.string.update_bt_next);
        Screens.waitFor("update offer shown", () -> Screens.visibleText().contains(later));
        Screens.click(later); // put off first, as a user would
        Window window = home.get().getWindow();
        for (int i = 0; i < 3 && !(window.getCurrentFocus() instanceof MetroItemView); i++) press(window, KeyEvent.KEYCODE_DPAD_DOWN);
        View tile = window.getCurrentFocus(), tabs = home.get().findViewById(R.id.tv_navi_layout);
        int framed = edge(drawn(tile), tile);
        TextView shown = null, other = null;
        for (TextView tab : Screens.shownTexts(tabs, new ArrayList<>())) if (tab.isSelected()) shown = tab; else other = tab;
        readableOnItsBacking("shown page's tab", shown);
        int shownBacking = colourBehind(shown), otherBacking = colourBehind(other);
        press(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        View next = window.getCurrentFocus();
        Bitmap after = drawn(next); // one drawing of the window serves every colour read from it below
        int unfocused = edge(after, tile), nextFramed = edge(after, next);
        assertTrue(String.format("focused tile's edge #%08X, unfocused #%08X, next focused tile's #%08X", framed, unfocused, nextFramed),
                next instanceof MetroItemView && next != tile && unfocused != framed && nextFramed == framed);
        // the framed tile's backing (its built-in background) fills the cell below the row's top padding
        Rect back = Screens.bounds(next.findViewById(R.id.home_common_bg));
        int backing = after.getPixel(back.left + 6, back.top + 6), gap = after.getPixel(back.left + 6, back.top - 6);
        assertTrue(String.format("tile's backing #%08X, gap above it #%08X", backing, gap), backing != gap);
        Screens.screenshot(new File("target/screens/androidxl-home-focus.png"));
        for (int i = 0; i < 3 && !(window.getCurrentFocus() instanceof TextView); i++) press(window, KeyEvent.KEYCODE_DPAD_UP);
        TextView focused = (TextView) window.getCurrentFocus();
        readableOnItsBacking("focused tab", focused);
        int focusedBacking = colourBehind(focused);
        assertTrue(String.format("tabs' backing: focused #%08X, shown page's #%08X, other #%08X", focusedBacking, shownBacking, otherBacking),
                focusedBacking != shownBacking && shownBacking != otherBacking && focusedBacking != otherBacking);

        home.pause().stop().destroy();
    }

    /** The colour one pixel inside the view's left edge, half way down, on its drawn window. */
    private static int edge(Bitmap screen, View view) {
        Rect at = Screens.bounds(view);
        return screen.getPixel(at.left + 1, at.centerY());
    }

    /** The view's window as it is drawn now. */
    private static Bitmap drawn(View view) {
        Bitmap screen = Bitmap.createBitmap(view.getRootView().getWidth(), view.getRootView().getHeight(), Bitmap.Config.ARGB_8888);
        view.getRootView().draw(new Canvas(screen));
        return screen;
    }

    /** Token re-login: a stored login is renewed with its token at start; a refused token logs the user out. */
    @Test
    public void storedLoginIsRenewedByTokenAtStart() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        UserInfoFactory users = new UserInfoFactory(app);
        UserLoginInfo stored = new UserLoginInfo();
        stored.userInfo = new UserInfo();
        stored.userInfo.username = "viewer";
        stored.userInfo.token = "xl-token-viewer";
        users.saveLoginedUserInfo(stored);
        ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class,
                new Intent(app, FirstActivity.class)).setup();
        Screens.waitFor("login renewed", () -> users.getLoginedUserInfo() != null
                && "session-viewer".equals(users.getLoginedUserInfo().sessionid));
        first.pause().stop().destroy();

        stored.userInfo.token = "expired";
        users.saveLoginedUserInfo(stored);
        first = Robolectric.buildActivity(FirstActivity.class, new Intent(app, FirstActivity.class)).setup();
        Screens.waitFor("refused login dropped", () -> users.getLoginedUserInfo() == null);
        first.pause().stop().destroy();
    }
}
