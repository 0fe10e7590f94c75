package com.zalnera.atv.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixraren.launcher.H5Activity;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;
import com.zalnera.atv.common.focus.widget.ViewLayerProvider;
import com.zalnera.atv.usercenter.page.card.CardExchangeActivity;
import com.zalnera.atv.usercenter.page.order.ExpendManagerActivity;
import com.zalnera.atv.usercenter.page.settings.SettingActivity;
import com.zalnera.atv.usercenter.page.ugs.PPUGSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user-centre home of a signed-in user: the user's name and VIP state (no membership, the pay
 * stand-in sells nothing) beside the tiles and over the entries, each in its own place. By the
 * remote's keys from the first focus (My growth), RIGHT and DOWN reach the tiles of each row, one
 * at a time, each drawn focused; the watch history and favourites the user saved have their rows;
 * ENTER opens a tile's page (growth, card, order, settings, a watched title's detail).
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterHomeJobTest {

    /** The tile holding the focus: a view inside a row, never the row itself. */
    private static View focused(Activity home) {
        View focused = home.getWindow().getDecorView().findFocus();
        RecyclerView rows = home.findViewById(UserCenterIds.rv_content);
        assertTrue("focus on a tile, not on a row or the list: " + describe(focused),
                focused != null && focused != rows && rows.findContainingItemView(focused) != focused);
        return focused;
    }

    private static String describe(View view) {
        if (view == null) return "nothing";
        List<String> texts = new ArrayList<>();
        for (TextView shown : Screens.shownTexts(view, new ArrayList<>())) texts.add(shown.getText().toString());
        return view.getClass().getSimpleName() + (view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "") + " " + texts;
    }

    /** A remote key, then the focus animation's time. */
    private static void press(Activity home, int keyCode) {
        Pages.press(home, keyCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** What the window shows. */
    private static Bitmap screen(View root) {
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        return screen;
    }

    /** What the window shows over the view's place in its row (its laid-out bounds, at whatever scale it is drawn). */
    private static Bitmap shownAt(View view) {
        View root = view.getRootView();
        Bitmap screen = screen(root);
        int[] parent = new int[2];
        ((View) view.getParent()).getLocationOnScreen(parent);
        Rect at = new Rect(parent[0] + view.getLeft(), parent[1] + view.getTop(), parent[0] + view.getRight(), parent[1] + view.getBottom());
        assertTrue(describe(view) + " on screen at " + at, at.width() > 0 && at.height() > 0 && new Rect(0, 0, root.getWidth(), root.getHeight()).contains(at));
        return Bitmap.createBitmap(screen, at.left, at.top, at.width(), at.height());
    }

    /** Where each shown tile of the focus widgets (those that draw the focus frame) is drawn on screen, at its scale. */
    private static Map<View, Rect> framedTiles(View view, Map<View, Rect> into) {
        if (view instanceof ViewLayerProvider && view.isShown()) {
            Rect at = Screens.bounds(view);
            into.put(view, new Rect(at.left, at.top, at.left + Math.round(view.getWidth() * view.getScaleX()), at.top + Math.round(view.getHeight() * view.getScaleY())));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) framedTiles(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    /** The mean colour (red, green, blue) of the band 1 to 3 px outside the rectangle (clear of the tile's own smoothed edge). */
    private static int[] around(Bitmap screen, Rect at) {
        Rect band = new Rect(at);
        band.inset(-3, -3);
        assertTrue(band + " on screen", new Rect(0, 0, screen.getWidth(), screen.getHeight()).contains(band));
        Rect inside = new Rect(at);
        inside.inset(-1, -1);
        int[] sum = new int[4];
        for (int y = band.top; y < band.bottom; y++) {
            for (int x = band.left; x < band.right; x++) {
                if (inside.contains(x, y)) continue;
                int pixel = screen.getPixel(x, y);
                sum[0] += (pixel >> 16) & 0xff;
                sum[1] += (pixel >> 8) & 0xff;
                sum[2] += pixel & 0xff;
                sum[3]++;
            }
        }
        return new int[] {sum[0] / sum[3], sum[1] / sum[3], sum[2] / sum[3]};
    }

    /**
     * Presses the key from the focused tile: the focus moves to a tile showing the text (in the
     * row under the title, when one is given), and the tile left is drawn otherwise than while it
     * was focused; a tile of the focus widgets gets the focus frame just outside its edge, which
     * it did not show before.
     */
    private static View move(Activity home, int keyCode, String rowTitle, String text) {
        View from = focused(home);
        Bitmap focusedLook = shownAt(from);
        Bitmap before = screen(from.getRootView());
        Map<View, Rect> tiles = framedTiles(from.getRootView(), new IdentityHashMap<>());
        press(home, keyCode);
        View to = focused(home);
        String where = new String[] {"UP", "DOWN", "LEFT", "RIGHT"}[keyCode - KeyEvent.KEYCODE_DPAD_UP] + " from " + describe(from) + " to " + describe(to);
        List<String> shown = new ArrayList<>();
        for (TextView view : Screens.shownTexts(to, new ArrayList<>())) shown.add(view.getText().toString());
        assertTrue(where + ": the tile of \"" + text + "\"", shown.contains(text));
        if (rowTitle != null) {
            RecyclerView rows = home.findViewById(UserCenterIds.rv_content);
            List<String> row = new ArrayList<>();
            for (TextView view : Screens.shownTexts(rows.findContainingItemView(to), new ArrayList<>())) row.add(view.getText().toString());
            assertTrue(where + ": in the row \"" + rowTitle + "\": " + row, row.contains(rowTitle));
        }
        assertFalse(where + ": " + describe(from) + " drawn alike focused and not", focusedLook.sameAs(shownAt(from)));
        if (to instanceof ViewLayerProvider) {
            assertTrue(where + ": shown before", tiles.containsKey(to));
            int[] was = around(before, tiles.get(to)), is = around(screen(to.getRootView()), framedTiles(to, new IdentityHashMap<>()).get(to));
            // the frame is drawn light on the dark page: the band is lighter focused than before
            assertTrue(where + ": no focus frame just outside the tile, unfocused " + Arrays.toString(was) + ", focused " + Arrays.toString(is),
                    is[0] + is[1] + is[2] - was[0] - was[1] - was[2] > 64);
        }
        return to;
    }

    /** ENTER on the focused tile: the page it opens for a result. */
    private static ShadowActivity.IntentForResult enterForResult(Activity home) throws InterruptedException {
        Pages.drain();
        String tile = describe(focused(home));
        press(home, KeyEvent.KEYCODE_ENTER);
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        Screens.waitFor("ENTER on " + tile + " opens a page", () -> (next[0] = shadowOf(home).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    /** ENTER on the focused tile: the page it opens, from the home or from the application. */
    private static Intent enter(Activity home) throws InterruptedException {
        Pages.drain();
        String tile = describe(focused(home));
        press(home, KeyEvent.KEYCODE_ENTER);
        Intent[] next = new Intent[1];
        Screens.waitFor("ENTER on " + tile + " opens a page", () -> (next[0] = shadowOf(home).getNextStartedActivity()) != null
                || (next[0] = shadowOf(home.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void showsTheUserAndVipStateAndOpensItsEntries() throws Exception {
        Application app = Pages.start();
        Pages.signIn("ann");
        // as the player records a watched title and the detail page collects one
        IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);
        HistoryChannelBean watched = new HistoryChannelBean();
        watched.channelid = 102;
        watched.vid = 102;
        watched.title = "Iron Valley";
        watched.playposition = 120;
        watched.duration = 3600;
        service.saveWatchProgram(watched);
        StoreChannelBean favourite = new StoreChannelBean();
        favourite.vid = 402;
        favourite.title = "Finals Night";
        service.collectProgram(app, favourite);

        Activity home = Pages.route("/usercenter/main_activity", null);
        Pages.await("user shown", home, () -> Screens.visibleText().contains("ann"));
        assertTrue(Screens.visibleText().contains("No membership yet"));
        // the first row reads left to right: the user's picture and panel, then the card, record,
        // update and settings tiles; the entries row lies under it; none covers another
        View top = (View) home.findViewById(UserCenterIds.rl_card).getParent();
        Pages.assertApart(top.findViewById(UserCenterIds.iv_icon), home.findViewById(UserCenterIds.cl_login),
                home.findViewById(UserCenterIds.rl_card), home.findViewById(UserCenterIds.rl_record),
                home.findViewById(UserCenterIds.cl_update), home.findViewById(UserCenterIds.rl_setting),
                home.findViewById(UserCenterIds.rl_history), home.findViewById(UserCenterIds.rl_favorite),
                home.findViewById(UserCenterIds.rl_subscribe), home.findViewById(UserCenterIds.rl_ticket),
                home.findViewById(UserCenterIds.rl_buyed));
        assertTrue(Screens.bounds(home.findViewById(UserCenterIds.rl_history)).top >= Screens.bounds(top).bottom);

        // the history and favourites sync the home starts (a device runs the service; Robolectric
        // only records its start)
        Intent sync = shadowOf(app).getNextStartedService();
        while (sync != null && !SynHistoryService.class.getName().equals(sync.getComponent().getClassName())) sync = shadowOf(app).getNextStartedService();
        assertTrue("the home starts the history sync", sync != null);
        SynHistoryService synced = Robolectric.buildService(SynHistoryService.class, sync).create().get();
        Screens.waitFor("the sync ends", () -> shadowOf(synced).isStoppedBySelf());
        for (int i = 0; i < 10; i++) { // the lists it reloads reach the rows through the main thread
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        // the first focus is the user's growth tile, drawn focused; RIGHT and LEFT go along the
        // first row's tiles, DOWN into the rows under it
        View growth = focused(home);
        assertEquals("first focus: " + describe(growth), UserCenterIds.tv_ugs, growth.getId());
        Screens.screenshot(new File("target/screens/usercenter-home-focus.png"));
        move(home, KeyEvent.KEYCODE_DPAD_DOWN, null, "Movie tickets");
        move(home, KeyEvent.KEYCODE_DPAD_UP, null, "My growth");
        move(home, KeyEvent.KEYCODE_DPAD_RIGHT, null, "Redeem a card");
        move(home, KeyEvent.KEYCODE_DPAD_RIGHT, null, "Purchase records");
        ShadowActivity.IntentForResult record = enterForResult(home);
        assertEquals(ExpendManagerActivity.class.getName(), record.intent.getComponent().getClassName());
        assertEquals(108, record.requestCode);
        move(home, KeyEvent.KEYCODE_DPAD_LEFT, null, "Redeem a card");
        ShadowActivity.IntentForResult card = enterForResult(home);
        assertEquals(CardExchangeActivity.class.getName(), card.intent.getComponent().getClassName());
        assertEquals(103, card.requestCode);
        move(home, KeyEvent.KEYCODE_DPAD_DOWN, null, "Check for updates");
        move(home, KeyEvent.KEYCODE_DPAD_RIGHT, null, "Settings");
        assertEquals(SettingActivity.class.getName(), enter(home).getComponent().getClassName());
        move(home, KeyEvent.KEYCODE_DPAD_DOWN, null, "Bought");
        move(home, KeyEvent.KEYCODE_DPAD_LEFT, null, "Help");
        move(home, KeyEvent.KEYCODE_DPAD_DOWN, null, "Kids pack");
        move(home, KeyEvent.KEYCODE_DPAD_DOWN, null, "Get SVIP");
        move(home, KeyEvent.KEYCODE_DPAD_DOWN, "SVIP特权影片", "Finals Night");
        // the row holds the four pay titles: no empty card is left of the six it was first drawn with
        View svip = ((RecyclerView) home.findViewById(UserCenterIds.rv_content)).findContainingItemView(focused(home));
        for (int slot : new int[] {UserCenterIds.v_normal1, UserCenterIds.v_normal2, UserCenterIds.v_normal3,
                UserCenterIds.v_normal4, UserCenterIds.v_normal5, UserCenterIds.v_normal6}) {
            View shown = svip.findViewById(slot);
            assertTrue("an SVIP card shown without a title: " + describe(shown),
                    !shown.isShown() || ((TextView) shown.findViewById(UserCenterIds.tv_title)).length() > 0);
        }
        // the watched title's row, then the favourites' row
        move(home, KeyEvent.KEYCODE_DPAD_DOWN, "观看历史", "Iron Valley");
        Screens.screenshot(new File("target/screens/usercenter-home-history.png"));
        Intent detail = enter(home);
        assertTrue("the watched title's detail: " + detail, String.valueOf(detail.getData()).contains("cid=102"));
        move(home, KeyEvent.KEYCODE_DPAD_DOWN, null, "User agreement");
        // the privacy policy opens the web page on its address; BACK, pressed again as the page asks, returns here
        move(home, KeyEvent.KEYCODE_DPAD_RIGHT, null, "Privacy policy");
        Intent web = enter(home);
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        int watchedBefore = service.getWatchHistory().size();
        ActivityController<H5Activity> page = Robolectric.buildActivity(H5Activity.class, web).setup();
        H5Activity privacy = page.get();
        WebView view = privacy.findViewById(100); // cordova's id for its web view
        String address = "http://privacy.ott.example/plug_in/pg_ottprivate";
        Screens.waitFor("the privacy page loaded", () -> address.equals(shadowOf(view).getLastLoadedUrl()) && view.isShown());
        Thread.sleep(2000); // the page's start reports run on threads of their own
        assertEquals("watch history with the web page open", watchedBefore, service.getWatchHistory().size());
        shadowOf(view).getWebViewClient().onPageStarted(view, address, null); // the engine's word: the page loads, then is shown
        shadowOf(Looper.getMainLooper()).idle();
        Screens.screenshot(new File("target/screens/usercenter-privacy-page.png"));
        shadowOf(view).getWebViewClient().onPageFinished(view, address);
        Pages.press(privacy, KeyEvent.KEYCODE_BACK);
        Pages.press(privacy, KeyEvent.KEYCODE_BACK);
        assertTrue("BACK twice leaves the web page", privacy.isFinishing());
        page.pause().stop().destroy();
        assertEquals("watch history back from the web page", watchedBefore, service.getWatchHistory().size());
        assertEquals("back on the user centre: " + describe(focused(home)), UserCenterIds.rl_privacy_policy, focused(home).getId());
        // opened again, the page can't be had: its error panel says so (the network is there), readable; BACK on it leaves the page
        ActivityController<H5Activity> failed = Robolectric.buildActivity(H5Activity.class, enter(home)).setup();
        WebView failing = failed.get().findViewById(100);
        Screens.waitFor("the privacy page loading again", () -> address.equals(shadowOf(failing).getLastLoadedUrl()));
        shadowOf(failing).getWebViewClient().onReceivedError(failing, -2, "net::ERR_NAME_NOT_RESOLVED", address);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.screenshot(new File("target/screens/usercenter-privacy-error.png"));
        TextView error = Screens.textView("Could not load the data");
        assertTrue("the load error readable: " + error.getTextSize() + " px", error.getTextSize() >= 10);
        Screens.pressKey(KeyEvent.KEYCODE_BACK);
        shadowOf(Looper.getMainLooper()).idle(); // the panel's cancel reaches its listener
        assertTrue("BACK on the error panel leaves the page", failed.get().isFinishing());
        failed.pause().stop().destroy();
        move(home, KeyEvent.KEYCODE_DPAD_DOWN, "我的收藏", "Finals Night");
        Intent collected = enter(home);
        assertTrue("the favourite's detail: " + collected, String.valueOf(collected.getData()).contains("cid=402"));

        // back up to the growth tile, which opens the growth page
        press(home, KeyEvent.KEYCODE_BACK);
        View first = focused(home);
        assertEquals("BACK returns to the first row: " + describe(first), UserCenterIds.tv_ugs, first.getId());
        assertEquals(PPUGSActivity.class.getName(), enter(home).getComponent().getClassName());
    }
}
