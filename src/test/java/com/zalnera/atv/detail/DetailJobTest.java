package com.zalnera.atv.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.detail.view.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The video detail page: the overview of the video and the rows under it (episodes, related
 * videos) come from the detail stand-in; its small player window plays the first episode, the
 * play button pauses it and the watch history then holds that episode, the favourite button keeps
 * the title, and a video id the server does not know ends in the retry dialog.
 */
@RunWith(RobolectricTestRunner.class)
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
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
            return view.getWidth();
        }
        int width = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) width = Math.max(width, cardWidth(((ViewGroup) view).getChildAt(i), text));
        return width;
    }

    /** The display's surfaces, which the host creates for shown SurfaceViews. */

    @Test
    public void overviewFromTheStandInAndUnknownVideoAsksToRetry() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // the first episode's streams, as MediaPlayer would find them (no other stream would open)
        for (int ft = 0; ft < 3; ft++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.media.example/2011_" + ft + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(2_700_000, 500));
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
        // the rows under the overview: episodes, their group, and the same category's other video
        Screens.waitFor("episode and related rows", () -> Screens.visibleText().containsAll(Arrays.asList("1", "4", "1-4", "Maple House")));
        View screen = page.get().getWindow().getDecorView();
        Screens.waitFor("episode and group cards take room", () -> cardWidth(screen, "4") > 0 && cardWidth(screen, "1-4") > 0);
        // each row has its title over it
        Screens.waitFor("row titles", () -> Screens.visibleText().containsAll(Arrays.asList("剧集列表", "猜你喜欢")));

        // the favourite button keeps the title
        page.get().findViewById(DetailIds.detail_overview_collect).performClick();
        Screens.waitFor("favourite kept", () -> userCenter.isCollected("201")
                && Screens.visibleText().contains(app.getString(DetailStringIds.detail_overview_collected)));
        page.pause().stop().destroy();

        open(app, "999");
        Screens.waitFor("retry dialog", () -> Screens.visibleText().contains("重试"));
    }
}
