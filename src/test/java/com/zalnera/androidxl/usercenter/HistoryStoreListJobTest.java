package com.zalnera.androidxl.usercenter;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;

import com.ixraren.common.atv.db.store.StoreChannelInfo;
import com.ixraren.common.data.db.history.HistoryChannelInfo;
import com.ixraren.common.data.db.history.VodHistoryFactory;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.detail.StoreChannelDBHelper;
import com.zalnera.androidxl.tmvp.module.other.NavSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The older androidxl program, history and favourites: a watched title (the history table
 * the player writes through VodHistoryFactory) and a favourite (stored as the detail page stores it,
 * StoreChannelDBHelper) show in the user centre's history and favourites tabs (NavSettingActivity
 * started on each tab by its USERCENTER entry).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class HistoryStoreListJobTest {

    @Test
    public void watchedAndFavouriteTitlesShowInTheirTabs() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        HistoryChannelInfo watched = new HistoryChannelInfo();
        watched.channelid = 9101;
        watched.vid = 9101;
        watched.title = "Evening Tide Rerun";
        watched.ctime = System.currentTimeMillis();
        new VodHistoryFactory(app).saveHistory(watched);
        StoreChannelInfo favourite = new StoreChannelInfo();
        favourite.vid = 9202;
        favourite.title = "Saved Lantern Story";
        favourite.ctime = System.currentTimeMillis();
        StoreChannelDBHelper.instance(app).store(favourite);

        // The user centre's own entry for its tabs: the USERCENTER action with "type" 1 (history)
        // or 2 (favourites), as getInitPos reads it.
        ActivityController<NavSettingActivity> history = Robolectric.buildActivity(NavSettingActivity.class,
                userCentre(app, 1)).setup();
        Screens.waitFor("history tab lists the watched title", () -> Screens.visibleText().contains(watched.title));
        assertBesideMenu(history.get(), watched.title);
        history.pause().stop().destroy();

        ActivityController<NavSettingActivity> store = Robolectric.buildActivity(NavSettingActivity.class,
                userCentre(app, 2)).setup();
        Screens.waitFor("favourites tab lists the stored title", () -> Screens.visibleText().contains(favourite.title));
        assertBesideMenu(store.get(), favourite.title);
        store.pause().stop().destroy();
    }

    /** The title to the right of the side menu, from its first entry's height down. */
    private static void assertBesideMenu(Activity page, String title) {
        Rect text = Screens.bounds(Screens.textView(title)), menu = Screens.bounds(page.findViewById(R.id.layout_nav_usercenter));
        Rect first = Screens.bounds(page.findViewById(R.id.txt_usercenter));
        assertTrue(title + " at " + text + " not beside the menu " + menu + " (first entry " + first + ")", text.left >= menu.right && text.top >= first.top);
    }

    private static Intent userCentre(Application app, int type) {
        return new Intent("android.intent.action.PPTV_ATV_USERCENTER").setClass(app, NavSettingActivity.class)
                .putExtra("type", type);
    }
}
