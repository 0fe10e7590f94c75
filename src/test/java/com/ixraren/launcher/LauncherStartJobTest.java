package com.ixraren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixraren.common.data.dac.DACService;
import com.ixraren.common.data.db.dac.DACDataBaseItem;
import com.ixraren.common.data.db.dac.DACLocalFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.home.volley.TvProgramCms;
import com.ixraren.launcher.pushsdk.GuardService;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.view.home.HomeLeftNav;
import com.ixraren.launcher.view.home.HomeMainRecyclerView;
import com.ixraren.launcher.view.home.HomeTitleView;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.sports.SportsHomeJobTest;

import org.ini4j.Ini;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

/**
 * The launcher's start: its Application, the start screen, the agreement on a first start, then home (LauncherNew,
 * HomePresenter, HomeDataFactory) with the TV tab and the tabs of the EPG server's navigation pages; ENTER on a
 * title opens its detail through the block's jump parameters (CommonUtils.startActivityWithJumpPrams); the TV tab
 * (FragmentTv, TvProgramPresenter) shows the programmes playing now on the TV channels of the EPG server's TV page,
 * and its window (TvPlayerManager, the ottplayer facade's carousel) plays the programme on air on the carousel's
 * channel with the channel's name. Walking the titles right to a long one keeps each focused title in the window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class LauncherStartJobTest {

    @Test
    public void firstStartShowsTheAgreementThenHomeTabsFromTheEpgServer() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // a page with a long title, the last tab (walked to below)
        JsonObject longPage = BackendServer.catalog().getAsJsonArray("pages").get(1).getAsJsonObject().deepCopy();
        longPage.addProperty("title", "Northern Lights & Fjords");
        BackendServer.catalog().getAsJsonArray("pages").add(longPage);
        // the push setting of the launcher's channel (assets/pushconf/push.ini): keep-alive, the push service's guard
        assertEquals("1", new Ini(app.getAssets().open("pushconf/push.ini")).get("default").get(UrlValue.sChannel));
        assertEquals(GuardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // the stream files of the play service, as MediaPlayer would find them (the only media here; a day long, as
        // a carousel's programme plays from where it is on air); the facade makes its MediaPlayers on its control thread
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(24 * 3600 * 1000, 500));
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        Activity start = Robolectric.buildActivity(StartActivity.class, new Intent(app, StartActivity.class)).setup().get();
        Intent agreement = Screens.nextStarted(start);
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
        // the agreement page its web view loads is an asset of the app, with the agreement's text
        String page = shadowOf((WebView) shown.findViewById(R.id.agreement_webview)).getLastLoadedUrl();
        try (InputStream in = app.getAssets().open(page.replace("file:///android_asset/", ""))) {
            assertTrue(page, new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("By using it you agree"));
        }
        Screens.click(app.getString(R.string.launcher_agreement_ok));

        Intent again = Screens.nextStarted(shown);
        Activity restart = Robolectric.buildActivity(StartActivity.class, again).setup().get();
        Intent home = Screens.nextStarted(restart);
        assertEquals(LauncherNew.class.getName(), home.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(LauncherNew.class, home).setup().get();
        Screens.waitFor("home tabs", () -> Screens.visibleText().contains(app.getString(R.string.title_tv_home))
                && Screens.visibleText().contains(app.getString(R.string.title_recommend_home))
                && Screens.visibleText().contains("Movies"));
        System.out.println("=== home: " + Screens.visibleText());
        // the start report (DacHelper.appThridStart: home opened by no page of its own) received by the statistics
        // stand-in with the device ids, and not kept to send again
        Screens.waitFor("the start report received", () -> startReports().contains("dautype=1"));
        String report = startReports();
        for (String id : new String[]{"D=" + AtvUtils.generateUUID(), "F=" + NetWorkUtil.getDeviceId(app), "WiFimac=" + NetWorkUtil.getWirelessAddress(app)}) {
            assertTrue(id + " in " + report, report.contains(id));
        }
        for (DACDataBaseItem kept : new DACLocalFactory(app).getDAC()) assertFalse(kept.getMsg(), kept.getMsg().startsWith(UriUtils.IosSynacastUrl));
        // each tab title drawn whole (one line, within its text view) within its own slot (the titles apart), right of
        // its side indicator, below the status bar's icons, clock and user; those apart, the network icon no taller
        // than the search and user entries beside it
        ViewGroup tabs = launcher.findViewById(R.id.ll_title_container), bar = launcher.findViewById(R.id.home_system_ui);
        int barBottom = 0;
        View[] entries = new View[bar.getChildCount()];
        for (int i = 0; i < bar.getChildCount(); i++) barBottom = Math.max(barBottom, Screens.bounds(entries[i] = bar.getChildAt(i)).bottom);
        Screens.assertApart(entries);
        assertTrue("network icon " + Screens.bounds(bar.findViewById(R.id.system_ui_network)) + ", search " + Screens.bounds(bar.findViewById(
                R.id.search_layout)), bar.findViewById(R.id.system_ui_network).getHeight() <= bar.findViewById(R.id.search_layout).getHeight());
        // the clock's right edge a gap away from the user entry beside it (its avatar and its focus frame)
        Rect clock = Screens.bounds(bar.findViewById(R.id.system_ui_time)), user = Screens.bounds(bar.findViewById(R.id.userinfo_layout));
        Rect avatar = Screens.bounds(bar.findViewById(R.id.system_ui_userinfo_icon));
        assertTrue("clock " + clock + ", user entry " + user + ", avatar " + avatar, clock.right + 3 <= user.left);
        assertFalse("the user entry's frame shown unfocused", bar.findViewById(R.id.userinfo_focus_view).isShown());
        // the search entry left of it drawn apart from the bar, its word on it, whole and readable, its focus frame hidden
        ViewGroup search = bar.findViewById(R.id.search_layout);
        int entry = SportsHomeJobTest.colourBehind(search.findViewById(R.id.search_enter)), onBar = SportsHomeJobTest.colourBehind(bar);
        TextView word = null;
        for (int i = 0; i < search.getChildCount(); i++) if (search.getChildAt(i) instanceof TextView) word = (TextView) search.getChildAt(i);
        assertTrue("search entry #" + Integer.toHexString(entry) + " on the bar's #" + Integer.toHexString(onBar) + ", its word " + (word == null
                ? null : word.getText()) + ", frame shown " + search.findViewById(R.id.focus_view).isShown(), SportsHomeJobTest.contrast(entry, onBar) >= 1.5 && word != null && word.length() > 0 && word.getLineCount() == 1
                && word.getLayout().getLineWidth(0) <= word.getWidth() - word.getTotalPaddingLeft() - word.getTotalPaddingRight() && word.getTextSize() >= 10
                && SportsHomeJobTest.contrast(word.getCurrentTextColor(), entry) >= 4.5 && !search.findViewById(R.id.focus_view).isShown());
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = tabs.getChildAt(i).findViewById(R.id.tv_home_title);
            Rect at = Screens.bounds(tab), slot = Screens.bounds(tabs.getChildAt(i));
            Rect indicator = Screens.bounds(tabs.getChildAt(i).findViewById(R.id.view_indicator));
            float line = tab.getLayout().getLineWidth(0);
            assertTrue(tab.getText() + " at " + at + " in its slot " + slot + ", indicator " + indicator + ", status bar to "
                    + barBottom, tab.getLineCount() == 1
                    && line <= tab.getWidth() - tab.getTotalPaddingLeft() - tab.getTotalPaddingRight()
                    && at.left >= slot.left && at.right <= slot.right && indicator.right <= at.left + (at.width() - line) / 2
                    && at.top >= barBottom);
        }

        // Kids & Sports: DOWN from its title into the rows and on down to the last row, each row's section marked in
        // the left list; every row is reached, and the unfocused cards of the last (Top rated) draw their posters
        View kids = titleView(launcher.getWindow().getDecorView(), "Kids & Sports");
        assertTrue(kids.requestFocusFromTouch());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the pager moves to the page
        // the cards of its first row lie apart, each within its rows' list (inside the padding) on screen, each title
        // within its card and readable (10 px or more, its first 10 characters or the whole title shown)
        // (the pager scrolls to the page as the window draws its frames)
        Canvas frame = new Canvas(Bitmap.createBitmap(launcher.getWindow().getDecorView().getWidth(), launcher.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888));
        Screens.waitFor("the page's rows on screen", () -> {
            launcher.getWindow().getDecorView().draw(frame);
            return rowsOnScreen(launcher.getWindow().getDecorView()) != null;
        });
        ViewGroup shownRows = rowsOnScreen(launcher.getWindow().getDecorView());
        View firstCard = shownRows.getChildAt(0);
        Rect rowsAt = Screens.bounds(shownRows);
        List<View> row = new ArrayList<>();
        for (int i = 0; i < shownRows.getChildCount(); i++) {
            if (shownRows.getChildAt(i).getTop() == firstCard.getTop()) row.add(shownRows.getChildAt(i));
        }
        assertTrue(row.size() + " cards in the row", row.size() > 1);
        Screens.assertApart(row.toArray(new View[0]));
        for (View card : row) {
            TextView title = card.findViewById(R.id.tv_title);
            Rect at = Screens.bounds(card), text = Screens.bounds(title);
            int chars = title.length() - title.getLayout().getEllipsisCount(0);
            assertTrue(title.getText() + " at " + at + " in rows at " + rowsAt + ", title at " + text + ", " + title.getTextSize()
                    + " px, " + chars + " characters shown", at.left >= Math.max(0, rowsAt.left + shownRows.getPaddingLeft())
                    && at.right <= Math.min(launcher.getWindow().getDecorView().getWidth(), rowsAt.right - shownRows.getPaddingRight())
                    && at.contains(text) && title.getTextSize() >= 10 && chars >= Math.min(10, title.length()));
        }
        List<String> sections = new ArrayList<>();
        for (View was = null; sections.isEmpty() || launcher.getWindow().getDecorView().findFocus() != was && sections.size() < 9; ) {
            was = launcher.getWindow().getDecorView().findFocus();
            downKey(launcher);
            Screens.waitFor("the row settled", () -> true);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // the left list of the focused card's page (the rows' list and the left list share its root)
            sections.add(markedSection((View) launcher.getWindow().getDecorView().findFocus().getParent().getParent()));
        }
        assertEquals(Arrays.asList("Kids", "Sports", "Picks", "Top rated", "Top rated"), sections);
        // the marked section's name and the current tab's title drawn in another colour than the other names and titles
        assertMarkedInItsColour(launcher.getWindow().getDecorView(), HomeLeftNav.class, R.id.tv_title);
        assertMarkedInItsColour(tabs, HomeTitleView.class, R.id.tv_home_title);
        ViewGroup rows = (ViewGroup) launcher.getWindow().getDecorView().findFocus().getParent();
        Bitmap drawn = Bitmap.createBitmap(launcher.getWindow().getDecorView().getWidth(), launcher.getWindow().getDecorView().getHeight(), Bitmap.Config.ARGB_8888);
        launcher.getWindow().getDecorView().draw(new Canvas(drawn));
        Rect focusedCard = Screens.bounds(launcher.getWindow().getDecorView().findFocus());
        focusedCard.inset(-focusedCard.width() / 5, -focusedCard.height() / 5); // the focused card is drawn enlarged over its neighbours
        // the focused card's poster drawn alike at its top and at its middle, where its focus title lies: nothing over it
        Rect focusedPoster = Screens.bounds(launcher.getWindow().getDecorView().findFocus().findViewById(R.id.iv_launch_bg));
        int top = drawn.getPixel(focusedPoster.centerX(), focusedPoster.top + focusedPoster.height() / 8), middle = drawn.getPixel(focusedPoster.centerX(), focusedPoster.centerY());
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(Integer.toHexString(middle) + " drawn over the focused poster of " + Integer.toHexString(top), Math.abs((top >> shift & 0xFF) - (middle >> shift & 0xFF)) <= 8);
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            ImageView poster = rows.getChildAt(i).findViewById(R.id.iv_launch_bg);
            if (rows.getChildAt(i).hasFocus() || poster == null || !(poster.getDrawable() instanceof BitmapDrawable)) continue;
            Bitmap own = ((BitmapDrawable) poster.getDrawable()).getBitmap();
            Rect at = Screens.bounds(poster);
            if (focusedCard.contains(at.left + 4, at.top + 4)) continue;
            int onScreen = drawn.getPixel(at.left + 4, at.top + 4), source = own.getPixel(own.getWidth() * 4 / poster.getWidth(), own.getHeight() * 4 / poster.getHeight());
            // drawn as the poster, at most dimmed: no colour channel brighter than the poster's own
            assertTrue(Integer.toHexString(onScreen) + " drawn for a poster of " + Integer.toHexString(source), Color.red(onScreen) <= Color.red(source)
                    && Color.green(onScreen) <= Color.green(source) && Color.blue(onScreen) <= Color.blue(source));
        }

        // ENTER, as the remote sends it, on the first title of the shown tab's rows
        Screens.waitFor("a title in the rows", () -> firstItem(launcher.getWindow().getDecorView()) != null);
        View item = firstItem(launcher.getWindow().getDecorView());
        // Robolectric's window starts in touch mode (a phone's default), where the cell (focusable, not in touch mode)
        // refuses requestFocus; a TV's window is out of touch mode once the remote is used: focus it that way
        assertTrue("the title takes the focus", item.requestFocusFromTouch());
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        Intent opened = Screens.nextStarted(launcher);
        assertTrue("nothing opened: " + Screens.visibleText(), opened != null);
        assertEquals(ChannelDetailActivity.class.getName(), opened.getComponent().getClassName());

        // the TV tab: focusing its title shows the TV page (the EPG server's tv_page), whose first block is the
        // first TV channel (the catalog's first sub-category) with the title of the programme playing on it now
        View tvTitle = titleView(launcher.getWindow().getDecorView(), app.getString(R.string.title_tv_home));
        assertTrue("the TV tab takes the focus", tvTitle.requestFocusFromTouch());
        // its title readable on the focused title's background
        TextView focusedTitle = tvTitle.findViewById(R.id.tv_home_title);
        double contrast = SportsHomeJobTest.contrast(focusedTitle.getCurrentTextColor(), SportsHomeJobTest.colourBehind(focusedTitle));
        assertTrue("the focused title's contrast " + contrast, contrast >= 4.5);
        JsonObject firstChannel = BackendServer.catalog().getAsJsonArray("categories").get(0).getAsJsonObject()
                .getAsJsonArray("children").get(0).getAsJsonObject();
        List<String> onChannel = new ArrayList<>();
        for (JsonElement video : BackendServer.catalog().getAsJsonArray("videos")) {
            if (video.getAsJsonObject().get("sub").getAsString().equals(firstChannel.get("id").getAsString())) {
                onChannel.add(video.getAsJsonObject().get("title").getAsString());
            }
        }
        Screens.waitFor("the programme playing on the first TV channel", () -> {
            TextView playing = launcher.findViewById(R.id.tv_recommend_1);
            return playing != null && playing.isShown() && onChannel.contains(playing.getText().toString());
        });

        // the TV window plays the carousel (no channel named: the carousel category's first channel, the first TV
        // channel) from the OTT EPG: the programme on air (the episode of the first block) with the channel's name
        TvProgramCms onAir = (TvProgramCms) launcher.findViewById(R.id.ll_recommend_block_1).getTag(R.id.ll_recommend_block_1);
        Screens.createSurfaces(launcher.getWindow().getDecorView());
        Screens.waitFor("the programme on air plays in the TV window", () -> playing(players, onAir.getThird_id())
                && onAir.getChannel_name().equals(((TextView) launcher.findViewById(R.id.tv_channel_name)).getText().toString()));
        System.out.println("=== tv: " + Screens.visibleText());
        assertFalse("the TV window shows an error: " + Screens.visibleText(), Screens.visibleText().contains("2S1128"));

        // RIGHT along the titles, as the window moves the focus on the remote's key, to the long last one: each focused
        // title's slot within the window; LEFT back to the first, which is back at its place
        Rect first = Screens.bounds(tabs.getChildAt(0));
        int width = launcher.getWindow().getDecorView().getWidth();
        assertTrue(tabs.getChildAt(0).requestFocusFromTouch());
        for (int i = 1; i < tabs.getChildCount(); i++) {
            tabs.findFocus().focusSearch(View.FOCUS_RIGHT).requestFocus(View.FOCUS_RIGHT);
            Rect slot = Screens.bounds(tabs.getChildAt(i));
            assertTrue(((HomeTitleView) tabs.getChildAt(i)).getmTitle() + " focused at " + slot + " in a window " + width
                    + " wide", tabs.getChildAt(i).hasFocus() && slot.left >= 0 && slot.right <= width);
        }
        for (int i = tabs.getChildCount() - 2; i >= 0; i--) tabs.findFocus().focusSearch(View.FOCUS_LEFT).requestFocus(View.FOCUS_LEFT);
        assertEquals(first, Screens.bounds(tabs.getChildAt(0)));
        // UP from the first title to the status bar, RIGHT to the search entry: its frame drawn around it
        Screens.pressKey(KeyEvent.KEYCODE_DPAD_UP);
        Screens.pressKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the frame laid out as it shows
        View ring = bar.findViewById(R.id.focus_view);
        Rect framed = Screens.bounds(ring);
        launcher.getWindow().getDecorView().draw(new Canvas(drawn));
        int rim = drawn.getPixel(framed.left + 1, framed.centerY());
        assertTrue("search focused " + bar.findViewById(R.id.search_enter).hasFocus() + ", its frame shown " + ring.isShown() + " at " + framed
                + ", #" + Integer.toHexString(rim) + " around #" + Integer.toHexString(entry), bar.findViewById(R.id.search_enter).hasFocus()
                && ring.isShown() && SportsHomeJobTest.contrast(rim, entry) >= 1.5 && SportsHomeJobTest.contrast(rim, onBar) >= 1.5);
        // LEFT, as SystemUILayout moves it, back to the user entry: its frame drawn around it, beside the avatar apart from it and the bar
        Screens.pressKey(KeyEvent.KEYCODE_DPAD_LEFT);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View userRing = bar.findViewById(R.id.userinfo_focus_view);
        framed = Screens.bounds(userRing);
        launcher.getWindow().getDecorView().draw(new Canvas(drawn));
        rim = drawn.getPixel(framed.left + 1, framed.centerY());
        int face = drawn.getPixel(avatar.centerX(), avatar.centerY());
        assertTrue("user focused " + bar.findViewById(R.id.system_ui_userinfo).hasFocus() + ", its frame shown " + userRing.isShown() + " at "
                + framed + " around " + Screens.bounds(bar.findViewById(R.id.system_ui_userinfo)) + ", #" + Integer.toHexString(rim) + " beside #" + Integer.toHexString(face), bar.findViewById(R.id.system_ui_userinfo).hasFocus()
                && userRing.isShown() && framed.contains(Screens.bounds(bar.findViewById(R.id.system_ui_userinfo))) && SportsHomeJobTest.contrast(rim, face) >= 1.5 && SportsHomeJobTest.contrast(rim, onBar) >= 1.5);

        // the factory test's Intent (VIEW_CHANNEL) on a home with no tab of its title (影视): home stays, with its tabs
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(launcher,
                new Intent(app, LauncherNew.class).putExtra(LauncherNew.VIEW_CHANNEL, true));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue("home after the factory test's Intent: " + Screens.visibleText(), !launcher.isFinishing()
                && Screens.visibleText().contains("Movies"));

    }

    /** The start reports (DACService's /1.html) the statistics stand-in received, decrypted. */
    private static String startReports() {
        StringBuilder reports = new StringBuilder();
        try (InputStream in = new URL("http://127.0.0.1:80/backend/stats/received").openStream()) {
            for (JsonElement upload : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                if (!upload.toString().contains("\"host\":\"ios.")) continue;
                // its query is one Base64 word, read as a field ('+' as ' ', its padding as a value)
                for (String field : upload.getAsJsonObject().getAsJsonObject("fields").keySet()) {
                    String word = field.replace(' ', '+');
                    while (word.length() % 4 != 0) word += "=";
                    reports.append(DACService.decryption(word)).append('\n');
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return reports.toString();
    }

    /** DOWN as the remote sends it: to the activity, then, if nothing took it, the focus moved as the window moves it. */
    private static void downKey(Activity activity) {
        View focused = activity.getWindow().getDecorView().findFocus();
        boolean taken = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        View next = taken || focused == null ? null : focused.focusSearch(View.FOCUS_DOWN);
        if (next != null) next.requestFocus(View.FOCUS_DOWN);
    }

    /** The title of the left-list entry (HomeLeftNav) marked selected, or "". */
    private static String markedSection(View view) {
        if (view instanceof HomeLeftNav) {
            TextView title = view.findViewById(R.id.tv_title);
            if (title.isSelected()) return title.getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = markedSection(((ViewGroup) view).getChildAt(i));
            if (!found.isEmpty()) return found;
        }
        return "";
    }

    /** Fails unless some title (id) in a view of the kind is selected, each in a colour that no unselected one has. */
    private static void assertMarkedInItsColour(View root, Class<?> kind, int id) {
        List<TextView> titles = titles(root, kind, id), marked = new ArrayList<>();
        for (TextView title : titles) if (title.isSelected()) marked.add(title);
        assertFalse("no " + kind.getSimpleName() + " marked", marked.isEmpty());
        for (TextView one : marked) {
            for (TextView other : titles) {
                assertTrue(one.getText() + " marked in the colour of " + other.getText() + ", #" + Integer.toHexString(
                        one.getCurrentTextColor()), other.isSelected() || one.getCurrentTextColor() != other.getCurrentTextColor());
            }
        }
    }

    /** The title (id) of every view of the kind in the tree. */
    private static List<TextView> titles(View view, Class<?> kind, int id) {
        List<TextView> found = new ArrayList<>();
        if (kind.isInstance(view)) found.add(view.findViewById(id));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(titles(((ViewGroup) view).getChildAt(i), kind, id));
        }
        return found;
    }

    /** Whether a started player plays the episode's stream (any definition). */
    private static boolean playing(List<MediaPlayer> players, String episode) {
        for (MediaPlayer player : players) {
            for (int ft = 0; ft < 3; ft++) {
                if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED && DataSource.toDataSource(
                        "http://vod.media.example/" + episode + "_" + ft + ".mp4").equals(shadowOf(player).getDataSource())) return true;
            }
        }
        return false;
    }

    /** The home title (HomeTitleView) showing this text. */
    private static View titleView(View view, String text) {
        if (view instanceof HomeTitleView && ((HomeTitleView) view).getmTitle() != null
                && text.equals(((HomeTitleView) view).getmTitle())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = titleView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown cell of a home rows list (HomeMainRecyclerView) that takes the focus, or null. */
    private static View firstItem(View view) {
        if (!view.isShown()) return null;
        if (view instanceof HomeMainRecyclerView) {
            ViewGroup rows = (ViewGroup) view;
            for (int i = 0; i < rows.getChildCount(); i++) {
                View cell = rows.getChildAt(i);
                if (cell.isFocusable() && cell.hasOnClickListeners()) return cell;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstItem(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The home rows list (HomeMainRecyclerView) of the page on screen, or null. */
    private static ViewGroup rowsOnScreen(View view) {
        if (view instanceof HomeMainRecyclerView && view.isShown() && Screens.bounds(view).left == 0
                && ((ViewGroup) view).getChildCount() > 0) return (ViewGroup) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup found = rowsOnScreen(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
