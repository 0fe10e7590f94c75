package com.zalnera.atv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.main.holder.HomeGuessHolder;
import com.zalnera.atv.main.view.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * Home's tabs begin behind the NewTV device login, whose stand-in refuses: the auth-failed layout
 * shows and the home data (tabs, their update times) is not fetched; only the home's refresh timer,
 * which checks no login, loads the tabs later, under the refusal layout. A "guess you like" row
 * (mid 32) on the Featured page then shows the stand-in's guesses, their titles on its cards.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsJobTest {

    /** The backend stand-in and the app's full start, as after the agreement was accepted. */
    static Application startApp() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate();
        return app;
    }

    static HomeActivity openHome() throws Exception {
        Application app = startApp();
        // as the start screen opens it
        ARouter.getInstance().build("/main/home_activity").navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("home started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, started[0]).setup().get();
    }

    /** Lets the main looper's clock run on by minutes (the home's refresh timer is 10 min). */
    static void runMinutes(int minutes) throws InterruptedException {
        for (int i = 0; i < minutes; i++) {
            Thread.sleep(200); // background requests post their answers meanwhile
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
    }

    static String storedNavUpdateTime() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("pptv_atv_common", Context.MODE_PRIVATE)
                .getString("home_nav_update_time", "");
    }

    @Test
    public void refusedDeviceLoginShowsAuthFailedAndLoadsNoTabsUntilTheRefreshTimer() throws Exception {
        // a "guess you like" row (mid 32) leads the Featured page of the stand-in's home answer
        JsonObject featured = BackendServer.catalog().getAsJsonArray("pages").get(0).getAsJsonObject();
        JsonArray rows = new JsonArray();
        rows.add(JsonParser.parseString("{\"mid\": 32, \"title\": \"Guess you like\"}"));
        rows.addAll(featured.getAsJsonArray("rows"));
        featured.add("rows", rows);
        HomeActivity home = openHome();
        View authFailed = home.findViewById(ViewIds.auth_failed_layout);
        ViewGroup tabs = home.findViewById(ViewIds.home_tab);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, authFailed.getVisibility());
        assertTrue(Screens.visibleText().contains("Exit")); // the refusal's button
        // neither the disk cache nor the content server gave tabs past the refusal
        assertEquals(0, tabs.getChildCount());
        assertEquals("", storedNavUpdateTime());

        // the home's 10-minute refresh timer checks the update times regardless of the refusal:
        // none stored, so it loads the home data and the tabs come in under the refusal layout
        runMinutes(11);
        Screens.waitFor("tabs loaded", () -> tabs.getChildCount() == 6);
        assertTrue(Screens.visibleText().containsAll(Arrays.asList("Featured", "Movies", "Series", "Kids & Sports", "Live", "Sports")));
        assertFalse(storedNavUpdateTime().isEmpty());
        assertEquals(View.VISIBLE, authFailed.getVisibility());

        // the guess row shows the stand-in's guesses, a title on each of its six cards: the
        // catalog's best rated videos not on the Featured page
        View pager = home.findViewById(ViewIds.home_viewpager);
        Screens.waitFor("the guess row's cards titled", () -> guessTitles(pager).size() == 6 && !guessTitles(pager).get(5).isEmpty());
        assertEquals(Arrays.asList("Paper Moon Road", "Summit Line", "Last Signal", "Finals Night", "Coast Cup Final", "Night Convoy"), guessTitles(pager));
    }

    /** The titles of the cards (each card's title layer) of the guess row laid out under the view; none without it. */
    private static List<String> guessTitles(View view) {
        List<String> titles = new ArrayList<>();
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (!(list.getChildViewHolder(list.getChildAt(i)) instanceof HomeGuessHolder)) continue;
                for (int card : new int[]{ViewIds.view1, ViewIds.view2, ViewIds.view3, ViewIds.view4, ViewIds.view5, ViewIds.view6}) {
                    DecorFrameLayout layout = list.getChildAt(i).findViewById(card);
                    titles.add(((TextView) layout.getViewLayer().getFocusView().findViewById(ViewIds.tv_title_focus)).getText().toString());
                }
                return titles;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && titles.isEmpty(); i++) {
            titles = guessTitles(((ViewGroup) view).getChildAt(i));
        }
        return titles;
    }
}
