package com.zalnera.atv.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.view.SchemeFilterActivity;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.detail.character.CharacterActivity;
import com.zalnera.atv.detail.view.DetailActivity;
import com.zalnera.atv.leanback.widget.ImageCardView;
import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.zalnera.atv.sports.SportsHomeJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The video detail page: the overview of the video and the rows under it (episodes, related
 * videos) come from the detail stand-in; its small player window plays the first episode, the
 * play button pauses it and the watch history then holds that episode, the favourite button keeps
 * the title, the related titles' cards keep a poster's room and show their posters and readable titles, the
 * recommend banner ends above the episode row, whose numbers and group range read, the buy and favourite
 * buttons stand apart on their own backgrounds, the cast row shows each person's picture and name
 * and ENTER on one opens the actor page, and a video id the server does not
 * know ends in the retry dialog. ENTER on a 猜你喜欢 card sends its title's pptv.atv link, which
 * one screen answers (the deep-link screen, no chooser), and that opens the title's detail page. An episode picked
 * from the row plays full screen (BACK shows the page again, its rows and the focus on that card),
 * where the menu's episode row switches episodes and an episode
 * that ends is followed by the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.SurfaceOnAttach.class)
public class DetailJobTest {

    private static ActivityController<DetailActivity> open(Application app, String cid) throws InterruptedException {
        // as a card, the search results and the atv_detail deep link open it
        ARouter.getInstance().build("/detail/detail_activity").withString("cid", cid).withString("data_source", "tvbox").navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("detail page started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(DetailActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivity.class, started[0]).setup();
    }

    /** The on-screen width of the shown text's card (the view right under its row), 0 if none. */
    private static int cardWidth(View view, String text) {
        View card = card(view, text);
        return card == null ? 0 : card.getWidth();
    }

    /** The shown text's widest card (the view right under its row), or null. */
    private static View card(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
            return view;
        }
        View widest = null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View card = card(((ViewGroup) view).getChildAt(i), text);
            if (card != null && (widest == null || card.getWidth() > widest.getWidth())) widest = card;
        }
        return widest;
    }

    /** The shown view holding the text that answers to the remote (focusable or clickable), or null. */
    private static View holder(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (view != null && !view.isFocusable() && !view.isClickable()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = holder(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown TextView showing the text, or null. */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The colour the view draws at the middle of its top edge (its background, over its text). */
    private static int topColour(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, 1);
    }

    /** The colour the view draws one pixel in from its top left corner. */
    private static int cornerColour(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(1, 1);
    }

    private static boolean plays(List<MediaPlayer> players, int episode) {
        return players.stream().anyMatch(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED
                && DataSource.toDataSource("http://vod.media.example/" + episode + "_2.mp4").equals(shadowOf(p).getDataSource()));
    }

    @Test
    public void overviewFromTheStandInAndUnknownVideoAsksToRetry() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // the episodes' streams, as MediaPlayer would find them (no other stream would open): the
        // first one long, the others 20 s each
        for (int episode = 2011; episode <= 2014; episode++) {
            for (int ft = 0; ft < 3; ft++) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.media.example/" + episode + "_" + ft + ".mp4"),
                        new ShadowMediaPlayer.MediaInfo(episode == 2011 ? 2_700_000 : 20_000, 500));
            }
        }
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        ActivityController<DetailActivity> page = open(app, "201");
        Screens.waitFor("overview shown", () -> Screens.visibleText().contains("The Quiet Station"));
        List<String> shown = Screens.visibleText();
        assertTrue(shown.toString(), shown.contains("2022 | UK"));
        assertTrue(shown.toString(), String.join("\n", shown).contains("Ruth Bell, Owen Park"));
        assertTrue(shown.toString(), String.join("\n", shown).contains("A detective works the night shift"));
        // the small window plays the first episode; the play button pauses it, which records it
        Screens.createSurfaces(page.get().getWindow().getDecorView());
        Screens.waitFor("first episode plays", () -> players.stream().anyMatch(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED));
        MediaPlayer player = players.stream().filter(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED).findFirst().get();
        page.get().findViewById(DetailIds.detail_overview_play).performClick();
        Screens.waitFor("paused", () -> shadowOf(player).getState() == ShadowMediaPlayer.State.PAUSED);
        IUserCenterService userCenter = ARouter.getInstance().navigation(IUserCenterService.class);
        Screens.waitFor("history holds the episode", () -> userCenter.getHistoryChannel("201") != null && userCenter.getHistoryChannel("201").vid == 2011);
        // the rows under the overview: episodes and their group
        Screens.waitFor("episode rows", () -> Screens.visibleText().containsAll(Arrays.asList("1", "4", "1-4")));
        View screen = page.get().getWindow().getDecorView();
        Screens.waitFor("episode and group cards take room", () -> cardWidth(screen, "4") > 0 && cardWidth(screen, "1-4") > 0);
        // the overview's recommend banner ends above the episode row, whose numbers read
        int[] banner = new int[2], episode = new int[2];
        page.get().findViewById(DetailIds.detail_overview_recommend).getLocationOnScreen(banner);
        holder(screen, "1").getLocationOnScreen(episode);
        assertTrue(banner[1] + "+" + page.get().findViewById(DetailIds.detail_overview_recommend).getHeight() + " > " + episode[1],
                page.get().findViewById(DetailIds.detail_overview_recommend).isShown()
                && banner[1] + page.get().findViewById(DetailIds.detail_overview_recommend).getHeight() <= episode[1]);
        assertTrue("episode number " + text(screen, "1").getTextSize() + "px", text(screen, "1").getTextSize() >= 12);
        assertTrue("episode group " + text(screen, "1-4").getTextSize() + "px", text(screen, "1-4").getTextSize() >= 12);
        // each row has its title over it
        Screens.waitFor("row titles", () -> Screens.visibleText().containsAll(Arrays.asList("剧集列表", "猜你喜欢")));
        // the focused episode stands apart: its card's picture, which the presenter colours by
        // focus, has room, and its number reads over it; RIGHT moves the mark to the next episode
        page.windowFocusChanged(true);
        holder(screen, "1").requestFocusFromTouch();
        ImageView first = ((ImageCardView) card(screen, "1")).getMainImageView(), second = ((ImageCardView) card(screen, "2")).getMainImageView();
        TextView number = text(screen, "1");
        assertTrue("episode picture " + Screens.bounds(first) + ", its number " + Screens.bounds(number),
                first.isShown() && Screens.bounds(first).contains(Screens.bounds(number)) && number.getHeight() > 0);
        int focused = SportsHomeJobTest.colourBehind(first), other = SportsHomeJobTest.colourBehind(second);
        double reads = SportsHomeJobTest.contrast(number.getCurrentTextColor(), SportsHomeJobTest.colourBehind(number));
        assertTrue("focused " + Integer.toHexString(focused) + ", unfocused " + Integer.toHexString(other) + ", number " + number.getTextSize() + "px at " + reads + ":1",
                focused != other && number.getTextSize() >= 10 && reads >= 4.5);
        SportsHomeJobTest.press(page.get().getWindow(), KeyEvent.KEYCODE_DPAD_RIGHT);
        Screens.waitFor("second episode focused", () -> holder(screen, "2").isFocused());
        assertTrue("after RIGHT: first " + Integer.toHexString(SportsHomeJobTest.colourBehind(first)) + ", second " + Integer.toHexString(SportsHomeJobTest.colourBehind(second)),
                SportsHomeJobTest.colourBehind(second) == focused && SportsHomeJobTest.colourBehind(first) == other);
        Screens.screenshot(new File("target/screens/detail-episodes.png"));

        // the buy-VIP and favourite buttons stand apart, each on a background (lit when focused)
        // that its text reads on
        TextView vip = page.get().findViewById(DetailIds.detail_overview_buy_vip), collect = page.get().findViewById(DetailIds.detail_overview_collect);
        collect.requestFocusFromTouch();
        assertTrue(Screens.bounds(vip) + " " + Screens.bounds(collect), vip.isShown() && Screens.bounds(vip).right < Screens.bounds(collect).left);
        assertTrue(Integer.toHexString(topColour(vip)) + " " + Integer.toHexString(topColour(collect)), Color.alpha(topColour(vip)) == 255
                && topColour(vip) != topColour(collect) && topColour(vip) != vip.getCurrentTextColor() && topColour(collect) != collect.getCurrentTextColor());
        // the favourite button keeps the title
        page.get().findViewById(DetailIds.detail_overview_collect).performClick();
        Screens.waitFor("favourite kept", () -> userCenter.isCollected("201")
                && Screens.visibleText().contains(app.getString(DetailStringIds.detail_overview_collected)));
        // the last row, under the others, holds just the back-to-top button
        RecyclerView grid = page.get().findViewById(DetailIds.common_recyclerview);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        Screens.waitFor("back to top at the end", () -> Screens.visibleText().contains(app.getString(R.string.common_bottom_return_to_top))
                && !Screens.visibleText().contains(app.getString(R.string.common_bottom_all_class)));
        // its label reads, on screen
        TextView top = text(screen, app.getString(R.string.common_bottom_return_to_top));
        assertTrue("back to top " + top.getTextSize() + "px at " + Screens.bounds(top), top.getTextSize() >= 10 && Screens.bounds(screen).contains(Screens.bounds(top)));
        Screens.screenshot(new File("target/screens/detail-bottom.png"));
        // above it, the same category's other video
        Screens.waitFor("related row", () -> Screens.visibleText().contains("Maple House"));
        // the related title's card keeps a poster's room over its title
        Screens.waitFor("related card takes a poster's room", () -> card(screen, "Maple House") != null
                && card(screen, "Maple House").getWidth() >= 100 && card(screen, "Maple House").getHeight() >= 68);
        // its picture has that room and holds a poster drawn at it
        Screens.waitFor("related card's poster", () -> Screens.poster(card(screen, "Maple House")) != null);
        assertTrue("related title " + text(screen, "Maple House").getTextSize() + "px", text(screen, "Maple House").getTextSize() >= 12);
        // focused, it looks apart from how it looked unfocused (at its corner, over the poster)
        View related = card(screen, "Maple House");
        int unfocused = cornerColour(related);
        related.requestFocusFromTouch();
        assertTrue("focused " + Integer.toHexString(cornerColour(related)) + ", unfocused " + Integer.toHexString(unfocused),
                related.hasFocus() && cornerColour(related) != unfocused);
        Screens.screenshot(new File("target/screens/detail-related.png"));
        // the cast row has come, laid out above the last rows
        Screens.waitFor("cast row", () -> Screens.visibleText().containsAll(Arrays.asList("相关明星", "Ian Moss", "Ruth Bell", "Owen Park")));
        grid.scrollToPosition(0);
        Screens.waitFor("overview and episodes again", () -> Screens.visibleText().contains("The Quiet Station") && holder(screen, "2") != null);
        // the cast row: the director and the actors, each a picture from the server over a readable
        // name, apart and on screen once focused; ENTER on one opens the actor page of that name
        // the remote's DOWN from the episodes and RIGHT, delivered as input to the focused window
        // (unhandled DPAD keys move the focus)
        page.windowFocusChanged(true);
        holder(screen, "1").requestFocusFromTouch();
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT}) {
            SportsHomeJobTest.press(page.get().getWindow(), key);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        Screens.waitFor("second person focused", () -> holder(screen, "Ruth Bell").isFocused());
        Screens.waitFor("cast pictures", () -> Stream.of("Ian Moss", "Ruth Bell", "Owen Park").allMatch(name -> Screens.poster(card(screen, name)) != null));
        Screens.assertApart(card(screen, "Ian Moss"), card(screen, "Ruth Bell"), card(screen, "Owen Park"));
        Rect window = Screens.bounds(screen);
        assertTrue(Screens.bounds(card(screen, "Owen Park")) + " in " + window, window.contains(Screens.bounds(card(screen, "Ian Moss")))
                && window.contains(Screens.bounds(card(screen, "Owen Park"))));
        assertTrue("cast name " + text(screen, "Ruth Bell").getTextSize() + "px", text(screen, "Ruth Bell").getTextSize() >= 12);
        // the focused person's card looks apart from the others (at its corner, beside the round picture)
        assertTrue("focused " + Integer.toHexString(cornerColour(card(screen, "Ruth Bell"))) + ", unfocused " + Integer.toHexString(cornerColour(card(screen, "Owen Park"))),
                cornerColour(card(screen, "Ruth Bell")) != cornerColour(card(screen, "Owen Park")));
        Screens.screenshot(new File("target/screens/detail-cast.png"));
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        Intent actor = Screens.nextStarted(page.get());
        assertEquals(CharacterActivity.class.getName(), actor.getComponent().getClassName());
        assertEquals("Ruth Bell", actor.getStringExtra("actor_id"));

        // ENTER on the second episode's card (a TV has no touch mode) plays it full screen
        holder(screen, "2").requestFocusFromTouch();
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        Screens.waitFor("second episode plays full screen", () -> plays(players, 2012) && !Screens.visibleText().contains("The Quiet Station"));
        // DOWN opens the menu, its episode row among the rows; the third episode picked there plays
        PlayVideoView playView = page.get().getOverviewView().playVideoView;
        Screens.waitFor("the player takes keys", () -> playView.getPlayManager().getPlayStatus() == 5
                && !playView.isLocked && !playView.isAd && !playView.isPausedByUser);
        // BACK shows the page as it was once the player is back in its window: the rows on screen
        // again (not the loading box) and the focus, drawn, on the episode card it left; ENTER
        // there plays it full screen again, ready (its key tip shown: ready hides any menu) before DOWN
        Screens.pressKey(KeyEvent.KEYCODE_BACK);
        Screens.waitFor("player back in its window", () -> !playView.isFullScreen && playView.getWidth() < screen.getWidth() && !playView.isLayoutRequested());
        View loadingBox = page.get().findViewById(DetailIds.img_loading), secondEpisode = holder(screen, "2");
        assertTrue("episode row " + (secondEpisode == null ? "hidden" : Screens.bounds(secondEpisode)) + ", loading box shown " + loadingBox.isShown(),
                secondEpisode != null && Screens.bounds(screen).contains(Screens.bounds(secondEpisode)) && !loadingBox.isShown());
        int drawn = SportsHomeJobTest.colourBehind(((ImageCardView) card(screen, "2")).getMainImageView());
        assertTrue("episode 2 focused " + secondEpisode.isFocused() + ", drawn " + Integer.toHexString(drawn), secondEpisode.isFocused() && drawn == focused);
        Screens.screenshot(new File("target/screens/detail-after-full-screen.png"));
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        Screens.waitFor("full screen again", () -> plays(players, 2012) && playView.isFullScreen && playView.getWidth() == screen.getWidth()
                && playView.getPlayManager().getPlayStatus() == 5 && !playView.isLocked && !playView.isAd && !playView.isPausedByUser
                && Screens.visibleText().contains(app.getString(R.string.KEY_SET)));
        playView.requestFocus();
        Screens.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        Screens.waitFor("menu with the episodes", () -> Screens.visibleText().containsAll(Arrays.asList("清晰度", "1", "2", "3", "4")));
        holder(screen, "3").performClick();
        Screens.waitFor("third episode plays", () -> plays(players, 2013));
        Screens.waitFor("menu closed", () -> !Screens.visibleText().contains("清晰度"));
        // when it ends, the fourth follows
        Screens.waitFor("fourth episode follows", () -> plays(players, 2014));
        page.pause().stop().destroy();

        open(app, "999");
        Screens.waitFor("retry dialog", () -> Screens.visibleText().contains("重试"));
    }

    @Test
    public void guessLikeCardOpensItsTitlesDetailPage() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // the agreement was accepted at the program's start, so the deep-link screen routes links
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        ActivityController<DetailActivity> page = open(app, "201");
        View screen = page.get().getWindow().getDecorView();
        // the 猜你喜欢 row: its title and, beside it, the other video of the category
        Screens.waitFor("guess-like row", () -> Screens.visibleText().contains("猜你喜欢"));
        View[] row = {text(screen, "猜你喜欢")};
        Screens.waitFor("guess-like card", () -> card(row[0] = row[0].getParent() instanceof View ? (View) row[0].getParent() : row[0], "Maple House") != null);
        View guess = card(row[0], "Maple House");
        assertTrue("the row holds no other title", text(row[0], "近期热播") == null);
        guess.requestFocusFromTouch();
        assertTrue(guess.hasFocus());
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        Intent link = Screens.nextStarted(page.get());
        assertEquals("pptv.atv", link.getData().getScheme());
        // as the package manager answers it: one screen, the deep-link one (a chooser otherwise)
        List<String> screens = app.getPackageManager().queryIntentActivities(link, 0).stream()
                .map(info -> info.activityInfo.name).collect(Collectors.toList());
        assertEquals(link.getData().toString(), Collections.singletonList(SchemeFilterActivity.class.getName()), screens);
        Robolectric.buildActivity(SchemeFilterActivity.class, link).setup();
        Intent detail = Screens.nextStarted(page.get());
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        page.pause().stop();
        ActivityController<DetailActivity> opened = Robolectric.buildActivity(DetailActivity.class, detail).setup();
        View other = opened.get().getWindow().getDecorView();
        Screens.waitFor("that title's overview", () -> text(other, "Maple House") != null && text(other, "2024 | CA") != null);
        Screens.screenshot(new File("target/screens/detail-from-guess-like.png"));
    }
}
