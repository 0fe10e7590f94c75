package com.zalnera.androidxl.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.zalnera.androidxl.FirstActivity;
import com.zalnera.androidxl.HomeActivity;
import com.zalnera.androidxl.Screens;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.data.passport.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job 1 of the older androidxl program, boot and home tabs: from its own Application, the first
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

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        Screens.waitFor("home tabs shown", () -> Screens.visibleText().contains("Featured")
                && Screens.visibleText().contains("Movies") && Screens.visibleText().contains("Series"));
        Screens.waitFor("first tab's cells shown", () -> Screens.visibleText().contains("The Quiet Station"));
        // the cell shows its poster (the catalog's picture)
        View cell = (View) Screens.textView("The Quiet Station").getParent();
        Screens.waitFor("the cell's poster shown", () -> Screens.poster(cell) != null);

        home.pause().stop().destroy();
    }

    /** Job 1, token re-login: a stored login is renewed with its token at start; a refused token logs the user out. */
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
