package com.ixraren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.tvsports.common.CommonApplication;
import com.zalnera.androidxl.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The launcher's video detail: opened with the Intent the launcher builds for a title (CommonUtils.createDetailActivity,
 * as home, search and lists open one), ChannelDetailPresenter loads the title from the EPG server and DetailMasterView
 * shows it with its related titles; for a paid title the pay check (PayChannelIsValidVolleyFactory) answers unpaid, so
 * the detail plays the title's trial through the ottplayer facade (PlayerManager -> OTTPlayerManager) and the buy
 * button shows and opens the pay page (UserPayActivity) for a signed-in user. The title's information and the operation
 * buttons (Preview, Buy, Favourite) lie beside the small video window, whose loading layer shows the title too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class, shadows = Screens.SurfaceOnAttach.class)
public class ChannelDetailJobTest {

    @Test
    public void paidTitleShowsWithRelatedTitlesAndBuyOpensThePayPage() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // the player facade makes its MediaPlayers on its control thread (ProgramController's pc_control)
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        for (int ft = 0; ft < 3; ft++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://vod.media.example/1021_" + ft + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(6_300_000, 500));
        }
        // The application sets up its player and sports module on a thread of its own (TvApplication.initOTTPlayer),
        // which ends by handing the stored user (nobody at start) to the sports module: its logout clears the user
        // store both share. A user signs in once the launcher is up, so the test waits for that thread to end.
        Screens.waitFor("the application's player and sports set-up", () -> CommonApplication.mContext != null
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays.stream(t.getStackTrace())
                        .anyMatch(f -> f.getClassName().equals(TvApplication.class.getName())
                                && f.getMethodName().equals("initOTTPlayer"))));
        // a signed-in user, stored as the launcher's login stores one (the application's observer picks it up)
        UserInfo user = new UserInfo();
        user.username = "viewer";
        user.token = "t1";
        new UserInfoFactory(app).saveLoginedUserInfo(app, user);
        Screens.waitFor("the signed-in user stored", () -> new UserInfoFactory(app).getLoginedUserInfo() != null);
        Screens.waitFor("the signed-in user known to the application", () -> TvApplication.sUserInfo != null);

        Intent intent = CommonUtils.createDetailActivity(app, 102, 0, "page_search", "4", 1);
        ActivityController<ChannelDetailActivity> detail = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup();
        Screens.createSurfaces(detail.get().getWindow().getDecorView());

        Screens.waitFor("the title and its related titles", () -> Screens.visibleText().contains("Iron Valley")
                && Screens.visibleText().contains("Harbor Lights"));
        // the related titles (SimilarRecyclerView) lie below the title and its information block (DetailMidView)
        int[] info = new int[2], related = new int[2];
        View infoBlock = detail.get().findViewById(R.id.detail_main);
        infoBlock.getLocationOnScreen(info);
        detail.get().findViewById(R.id.similar_view).getLocationOnScreen(related);
        assertTrue("related titles at " + related[1] + ", information to " + (info[1] + infoBlock.getHeight()),
                related[1] >= info[1] + infoBlock.getHeight());
        View buy = detail.get().findViewById(R.id.ll_purchase);
        Screens.waitFor("the buy button of an unpaid title", () -> buy.getVisibility() == View.VISIBLE);
        Screens.waitFor("the title's trial plays", () -> players.stream().anyMatch(MediaPlayer::isPlaying));
        // the title (drawn again by the video window's loading layer) and the buttons beside the small video window
        Screens.assertApart(detail.get().findViewById(R.id.detail_wallpaper), detail.get().findViewById(R.id.detail_title),
                detail.get().findViewById(R.id.detail_operation_button));
        TextView favourite = detail.get().findViewById(R.id.tv_collection);
        assertEquals("the favourite button's word", app.getString(R.string.detail_operation_favourite),
                favourite.isShown() ? favourite.getText().toString() : "");
        // each information line and button text is drawn whole on one line of its view, the area/year line above the director's
        int[] year = new int[2], director = new int[2];
        for (int id : new int[] {R.id.detail_title_year, R.id.td_first_title, R.id.tv_fullscreen, R.id.tv_purchase, R.id.tv_collection}) {
            TextView line = detail.get().findViewById(id);
            assertTrue(line.getText() + " in " + line.getWidth() + "x" + line.getHeight(), line.getLineCount() == 1
                    && line.getLayout().getHeight() <= line.getHeight() - line.getExtendedPaddingTop() - line.getExtendedPaddingBottom()
                    && line.getLayout().getLineWidth(0) <= line.getWidth() - line.getTotalPaddingLeft() - line.getTotalPaddingRight());
        }
        detail.get().findViewById(R.id.detail_title_year).getLocationOnScreen(year);
        detail.get().findViewById(R.id.td_first_title).getLocationOnScreen(director);
        assertTrue("area/year at " + year[1] + ", director at " + director[1],
                year[1] + detail.get().findViewById(R.id.detail_title_year).getHeight() <= director[1]);
        buy.performClick();

        Intent pay = Screens.nextStarted(detail.get());
        assertEquals(UserPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("102", pay.getStringExtra("channel_id"));
        detail.pause().stop().destroy();
    }
}
