package com.zalnera.atv.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;
import com.zalnera.atv.usercenter.db.WatchHistoryDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Watch history and favourites of a signed-in user (kept in the app's database and synced to the
 * sync stand-in): the history tab lists what was watched, delete mode removes one, and "delete
 * all" clears the rest; a collected title is listed on the favourites tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {

    private static HistoryChannelBean watched(int id, String title) {
        HistoryChannelBean bean = new HistoryChannelBean();
        bean.channelid = id;
        bean.vid = id;
        bean.title = title;
        bean.playposition = 120;
        bean.duration = 3600;
        return bean;
    }

    @Test
    public void historyListsDeletesOneAndClearsAllAndAFavouriteIsKept() throws Exception {
        Pages.start();
        Pages.signIn("viewer06");
        IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
        // as the player records what was watched and the detail page collects a title
        service.saveWatchProgram(watched(102, "Iron Valley"));
        service.saveWatchProgram(watched(202, "Maple House"));
        StoreChannelBean favourite = new StoreChannelBean();
        favourite.vid = 402;
        favourite.title = "Finals Night";
        service.collectProgram(RuntimeEnvironment.getApplication(), favourite);
        assertEquals(2, service.getWatchHistory().size());

        // history tab, as the home page's history entry opens it
        Bundle history = new Bundle();
        history.putInt("sort", 5);
        Activity page = Pages.route("/usercenter/history_activity", history);
        Pages.await("history listed", page, () -> Screens.visibleText().containsAll(java.util.Arrays.asList("Iron Valley", "Maple House")));

        // MENU enters delete mode; clicking an item deletes it
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        Screens.waitFor("delete mode", () -> page.findViewById(UserCenterIds.tv_deleteAll).getVisibility() == android.view.View.VISIBLE);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // items rebound in delete mode
        Pages.clickItem("Maple House");
        Screens.waitFor("one deleted", () -> service.getWatchHistory().size() == 1);
        Screens.waitFor("deleted one gone", () -> !Screens.visibleText().contains("Maple House"));
        assertEquals("Iron Valley", service.getWatchHistory().get(0).title);
        // the server took the removal, so no removal record is left behind to send again
        assertNull(WatchHistoryDB.getInstance(RuntimeEnvironment.getApplication()).getHistoryIncludingDeleted("202", "202"));

        // delete all, confirmed in the dialog
        page.findViewById(UserCenterIds.tv_deleteAll).performClick();
        Screens.click("确认");
        Screens.waitFor("all cleared", () -> service.getWatchHistory().isEmpty());
        Screens.waitFor("list emptied", () -> !Screens.visibleText().contains("Iron Valley"));
        assertFalse(page.isFinishing());
        assertTrue(service.isCollected("402"));

        // the favourites tab of the same page (focus moved onto it) lists the collected title
        assertTrue(page.findViewById(UserCenterIds.tv_collect).requestFocus());
        Pages.await("favourite listed", page, () -> Pages.textOf(page).contains("Finals Night"));

        // the user center's favourite sync (pull, then push) leaves the synced favourite on the server
        java.util.concurrent.atomic.AtomicBoolean synced = new java.util.concurrent.atomic.AtomicBoolean();
        com.zalnera.atv.usercenter.sync.FavoriteSyncManager sync = com.zalnera.atv.usercenter.sync.FavoriteSyncManager.getInstance(page);
        sync.setListener(new com.zalnera.atv.usercenter.sync.RightListener() {
            @Override public void onComplete() { synced.set(true); }
            @Override public void onError() { synced.set(true); }
        });
        sync.pullFromServer();
        Screens.waitFor("favourites synced", synced::get);
        java.net.HttpURLConnection server = (java.net.HttpURLConnection) new java.net.URL("http://sync.tvcdn.example/v7/viewer06/Favorites").openConnection();
        server.setRequestProperty("Authorization", "tk=" + UserInfoManager.getInstance().getUserInfo().token);
        try (java.io.InputStream in = server.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("402"));
        }

        // episode 1, then episode 2 of one title: the history keeps the newest episode
        for (int vid : new int[]{3021, 3022}) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            HistoryChannelBean episode = watched(302, "Harbour Lights");
            episode.vid = vid;
            service.saveWatchProgram(episode);
        }
        assertEquals(1, service.getWatchHistory().size());
        assertEquals(3022, service.getWatchHistory().get(0).vid);
    }
}
