package com.ixraren.tvsports.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidxl.Screens;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.tvsports.LauncherSports;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.RouterFilterActivity;
import com.ixraren.tvsports.activity.SubscribeListActivity;
import com.ixraren.tvsports.detail.confrontation.ConfrontationLayout;
import com.ixraren.tvsports.detail.lineup.LineupView;
import com.ixraren.tvsports.server.ScheduleDataService;
import com.ixraren.tvsports.url.UrlValue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * Match detail: a tvsports_detail link (section 7002, the paid final Hawks vs Bears) opens the
 * detail page (on a device whose model is in Chinese), which shows the match and its teams from the
 * sports server and, as the rights check (pay stand-in: nothing bought) finds no rights, the buy button.
 * The match has not started: reserving it marks the button and lists the match on the subscribed
 * matches page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class MatchDetailJobTest {

    @Test
    public void detailLinkShowsTheMatchAndTheBuyButton() throws Exception {
        Application app = LauncherSports.started();
        ShadowBuild.setModel("小米盒子4-中国蓝"); // a device whose model is in Chinese: the module's requests spell it in pinyin
        Intent bind = new Intent(app, ScheduleDataService.class);
        ScheduleDataService service = Robolectric.buildService(ScheduleDataService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_detail?section_id=7002&sdspmatch_id=9002"));
        Intent toDetail = Screens.nextStarted(Robolectric.buildActivity(RouterFilterActivity.class, link).setup().get());
        assertEquals(DetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("7002", toDetail.getStringExtra("section_id"));
        ActivityController<DetailActivity> page = Robolectric.buildActivity(DetailActivity.class, toDetail).setup();
        DetailActivity detail = page.get();
        Screens.waitFor("the match and its teams shown", () -> Screens.visibleText().containsAll(List.of("Hawks vs Bears", "Hawks", "Bears")));
        System.out.println("detail shows: " + Screens.visibleText());
        // the match's title and teams readable, beside the small video window, apart from it and from each other
        TextView title = Screens.textView("Hawks vs Bears");
        assertTrue(title.getTextSize() + " px", title.getTextSize() >= 10 && Screens.textView("Hawks").getTextSize() >= 10);
        Screens.assertApart(title, Screens.textView("Hawks"), Screens.textView("Bears"), detail.findViewById(R.id.video_view));
        // the buy button (no VIP, nothing bought) offers the VIP purchase
        Screens.waitFor("buy button shown", () -> Screens.visibleText().contains(app.getString(R.string.no_ad_for_vip)));
        // the lives row's one live (sent without commentators): its card names the official commentary, readable, inside it
        ViewGroup lives = detail.findViewById(R.id.lives_list);
        Screens.waitFor("live card laid out", () -> lives.getChildCount() > 0 && lives.getChildAt(0).getWidth() > 0);
        TextView official = lives.getChildAt(0).findViewById(R.id.official);
        assertTrue(official.getText() + " shown " + official.isShown() + " at " + official.getTextSize() + " px, " + Screens.bounds(official),
                official.isShown() && app.getString(R.string.official_explanation).contentEquals(official.getText())
                && official.getTextSize() >= 10 && Screens.bounds(lives.getChildAt(0)).contains(Screens.bounds(official)));
        // the lives row's heading over it, readable, on screen, apart from the video window and the buttons
        TextView heading = detail.findViewById(R.id.title_view);
        assertTrue("heading \"" + heading.getText() + "\" at " + heading.getTextSize() + " px, " + Screens.bounds(heading) + ", the lives at "
                + Screens.bounds(lives), heading.isShown() && heading.getText().length() > 0 && heading.getTextSize() >= 10
                && new android.graphics.Rect(0, 0, 960, 540).contains(Screens.bounds(heading)) && Screens.bounds(heading).bottom <= Screens.bounds(lives).top);
        Screens.assertApart(heading, detail.findViewById(R.id.video_view), detail.findViewById(R.id.full_play_button));

        // the match data button: the popup opens on the lineup page, the two teams over the field and, as the
        // match has not started, the predicted lineup on it: the players of both teams
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        detail.findViewById(R.id.ib_custome).performClick();
        Screens.waitFor("lineup page shown", () -> Screens.visibleText().containsAll(List.of("Pat Shaw", "Sam Vance", "Tom York", "Val Abel")));
        assertFalse(Screens.visibleText().contains(app.getString(R.string.lineup_no_data)));
        LineupView lineup = Screens.windows().stream().map(w -> find(w, LineupView.class)).filter(v -> v != null).findFirst().get();
        assertEquals("Hawks", ((TextView) lineup.findViewById(R.id.team_name_one)).getText().toString());
        assertEquals("Bears", ((TextView) lineup.findViewById(R.id.team_name_two)).getText().toString());
        assertTrue(lineup.findViewById(R.id.team_name_two).isShown());
        assertTrue(lineup.findViewById(R.id.lineup_map_view).isShown());
        // every player on the field: the name drawn whole (not cut by the field or the page), the badges apart
        List<View> badges = new java.util.ArrayList<>();
        for (String player : List.of("Pat Shaw", "Ray Todd", "Sam Vance", "Tom York", "Uma Zell", "Val Abel")) {
            TextView name = Screens.textView(player);
            android.graphics.Rect shown = new android.graphics.Rect();
            assertTrue(player + " shows " + shown + " of " + Screens.bounds(name), name.getGlobalVisibleRect(shown)
                    && shown.width() == name.getWidth() && name.getTextSize() >= 10);
            badges.add(((View) name.getParent()).findViewById(R.id.player_num));
        }
        Screens.assertApart(badges.toArray(new View[0]));
        Screens.pressKey(KeyEvent.KEYCODE_BACK);

        // reserving the match (not started yet)
        View reserve = detail.findViewById(R.id.subscribe_button);
        Screens.waitFor("reserve button shown", reserve::isShown);
        reserve.performClick();
        // (the focused button offers to cancel the reservation)
        Screens.waitFor("match reserved", () -> Screens.visibleText().contains(app.getString(R.string.subscribed))
                || Screens.visibleText().contains(app.getString(R.string.cancel_subscribe)));
        page.pause().stop().destroy();
        // the subscribed matches page lists it
        Intent toList = Screens.nextStarted(Robolectric.buildActivity(RouterFilterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_subscribe"))).setup().get());
        assertEquals(SubscribeListActivity.class.getName(), toList.getComponent().getClassName());
        SubscribeListActivity list = Robolectric.buildActivity(SubscribeListActivity.class, toList).setup().get();
        Screens.waitFor("reserved match listed", () -> Screens.visibleText().contains("Hawks"));
        // the count of reserved matches and the day over the match's row: readable, apart, on screen
        TextView count = list.findViewById(R.id.count_subscribe), day = list.findViewById(R.id.schedule_date),
                home = list.findViewById(R.id.tv_hometeam_name), guest = list.findViewById(R.id.tv_gustteam_name);
        assertEquals(app.getString(R.string.subscribe_list_size) + 1, count.getText().toString());
        for (TextView text : new TextView[] {count, day, home, guest}) {
            assertTrue(text.getText() + " at " + text.getTextSize() + " px, " + Screens.bounds(text), text.getTextSize() >= 10
                    && new android.graphics.Rect(0, 0, 960, 540).contains(Screens.bounds(text)));
        }
        Screens.assertApart(count, day, home, guest);

        // a finished match's lineup (North Rovers 1:2 City FC; Nat Pike scored for North Rovers): the scorer's goal ball
        // drawn on the field, apart from the scorer's name, and the legend's goal ball drawn alike
        DetailActivity finished = Robolectric.buildActivity(DetailActivity.class, Screens.nextStarted(Robolectric.buildActivity(RouterFilterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_detail?section_id=7000&sdspmatch_id=9000"))).setup().get())).setup().get();
        Screens.waitFor("finished match shown", () -> Screens.visibleText().contains("North Rovers vs City FC"));
        finished.findViewById(R.id.ib_custome).performClick();
        Screens.waitFor("finished match's lineup shown", () -> Screens.visibleText().contains("Nat Pike"));
        Screens.screenshot(new java.io.File("target/screens/match-lineup-finished.png"));
        TextView scorer = Screens.textView("Nat Pike");
        View ball = ((ViewGroup) ((View) scorer.getParent()).findViewById(R.id.goal_list)).getChildAt(0);
        ViewGroup legend = (ViewGroup) ((View) Screens.textView(app.getString(R.string.lineup_goal))).getParent();
        View legendBall = legend.getChildAt(legend.indexOfChild(legend.findViewById(R.id.goal_text_view)) - 1);
        assertTrue("goal ball " + Screens.bounds(ball) + ", the legend's " + Screens.bounds(legendBall), ball.isShown() && ball.getWidth() > 0
                && ball.getWidth() == ball.getHeight() && legendBall.getWidth() == ball.getWidth() && legendBall.getHeight() == ball.getHeight());
        Screens.assertApart(ball, scorer);
    }

    /**
     * On the touch edition (channel 230157) the match data popup's tabs take no focus: its button still opens the popup on
     * the lineup page, and a tap on the ranking tab shows the ranking page.
     */
    @Test
    public void touchEditionDataPopupOpensOnItsPageAndTabsTakeTaps() throws Exception {
        Application app = LauncherSports.started();
        Intent bind = new Intent(app, ScheduleDataService.class);
        ScheduleDataService service = Robolectric.buildService(ScheduleDataService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        String channel = UrlValue.sChannel;
        UrlValue.sChannel = "230157"; // the touch edition's channel
        try {
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a touch screen
            DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, Screens.nextStarted(Robolectric.buildActivity(RouterFilterActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_detail?section_id=7002&sdspmatch_id=9002"))).setup().get())).setup().get();
            Screens.waitFor("the match shown", () -> Screens.visibleText().contains("Hawks vs Bears"));
            detail.findViewById(R.id.ib_custome).performClick();
            Screens.waitFor("lineup page shown", () -> Screens.visibleText().containsAll(List.of("Pat Shaw", "Val Abel")));
            View tab = Screens.textView("排名与交锋");
            while (!tab.hasOnClickListeners() && tab.getParent() instanceof View) tab = (View) tab.getParent();
            tab.performClick();
            Screens.waitFor("ranking page shown", () -> Screens.windows().stream().map(w -> find(w, ConfrontationLayout.class))
                    .anyMatch(v -> v != null && v.isShown()) && !Screens.visibleText().contains("Pat Shaw"));
        } finally {
            UrlValue.sChannel = channel;
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
