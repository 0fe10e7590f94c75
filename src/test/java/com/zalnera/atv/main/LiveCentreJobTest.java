package com.zalnera.atv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.common.bean.livecenter.ScheduleBean;
import com.zalnera.atv.common.utils.ScheduleConfigUtil;
import com.zalnera.atv.main.livecenter.LiveCenterFragment;
import com.zalnera.atv.main.livecenter2.dataanalysis.DataAnalysisActivity;
import com.zalnera.atv.main.view.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The live sports centre, home's "live" tab (the new centre: the schedule config names no old
 * UI). Home is reached only behind the refused device login, whose refresh timer loads the tabs
 * (see HomeTabsJobTest); the centre then lists yesterday's, today's and tomorrow's matches of the
 * schedule server, a finished one with its score, the next one not started. The push server's
 * long connection brings the centre a match's status and score; a match's data analysis shows
 * its teams.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCentreJobTest {

    /** The match of the live tab's schedule (the centre's own list) with this id. */
    @SuppressWarnings("unchecked")
    private static ScheduleBean.DataBean.MatchInfoBean scheduledMatch(HomeActivity home, long matchId) throws Exception {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof LiveCenterFragment)) continue;
            Field schedules = LiveCenterFragment.class.getDeclaredField("schedules");
            schedules.setAccessible(true);
            for (ScheduleBean.DataBean item : (List<ScheduleBean.DataBean>) schedules.get(fragment)) {
                if (item.getMatchInfo() != null && item.getMatchInfo().getMatchId() == matchId) return item.getMatchInfo();
            }
        }
        throw new AssertionError("match " + matchId + " not scheduled");
    }

    /** The push server sends text to the long connections (the backend's chat say); how many got it. */
    private static int push(String text) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:80/backend/chat/say?roomId=").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
            String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return answer.contains("\"sent\":0") ? 0 : 1;
        } catch (Exception e) {
            return 0;
        }
    }

    @Test
    public void liveTabListsTheThreeDaySchedule() throws Exception {
        HomeActivity home = HomeTabsJobTest.openHome();
        ViewGroup tabs = home.findViewById(ViewIds.home_tab);
        HomeTabsJobTest.runMinutes(11);
        Screens.waitFor("tabs loaded", () -> tabs.getChildCount() == 6);
        assertTrue(!ScheduleConfigUtil.isOldLivecenterUi());

        ViewPager pager = home.findViewById(ViewIds.home_viewpager);
        // tab by tab, as DPAD right on the tabs goes: the live page is made (and loads its
        // schedule) beside the page before it, then shown
        for (int tab = 1; tab <= 4; tab++) {
            pager.setCurrentItem(tab);
            Screens.waitFor("tab " + tab, () -> true);
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        Screens.waitFor("schedule listed", () -> Screens.visibleText().contains("Port United 1-1 North Rovers"));
        assertEquals(4, pager.getCurrentItem());
        Screens.screenshot(new File("target/screens/live-centre.png")); // drawn, the pager scrolls to the page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // each schedule row reads as one row (date, status, title, content): readable, on one line, a
        // gap apart, within its row and the screen; so do the play list's first card's texts
        ViewGroup rows = home.findViewById(ViewIds.livecenter_fragment_rv_schedule);
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            Rect before = null;
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView text = (TextView) row.getChildAt(i);
                if (text.getText().length() == 0) continue; // the date (its format is blanked)
                Rect at = Screens.bounds(text);
                assertTrue(text.getText() + ": " + text.getTextSize() + " px, " + text.getLineCount() + " lines",
                        text.getTextSize() >= 10 && text.getLineCount() == 1);
                assertTrue(text.getText() + " " + at + " out of its row " + Screens.bounds(row) + " or the screen",
                        Screens.bounds(row).contains(at) && new Rect(0, 0, 960, 540).contains(at));
                assertTrue(text.getText() + " " + at + " against " + before, before == null || at.left >= before.right + 4);
                before = at;
            }
        }
        ViewGroup card = (ViewGroup) ((ViewGroup) home.findViewById(ViewIds.livecenter_fragment_rv_play_list)).getChildAt(0);
        List<TextView> shown = Screens.shownTexts(card, new ArrayList<>());
        for (TextView view : shown) {
            assertTrue(view.getText() + ": " + view.getTextSize() + " px, " + Screens.bounds(view) + " in " + Screens.bounds(card),
                    view.getTextSize() >= 10 && Screens.bounds(card).contains(Screens.bounds(view)) && view.getHeight() >= view.getLineHeight());
        }
        Screens.assertApart(shown.toArray(new View[0]));

        // the push server's long connection: the centre joined it, and a status pushed for today's
        // match (kicked off, 2-1) reaches the centre's schedule (its rows show a match's status and
        // score within its broadcast time, later today)
        String kickOff = "{\"data\":{\"list\":[{\"sdspMatchId\":9001,\"status\":\"1\",\"homeTeamScore\":\"2\",\"guestTeamScore\":\"1\"}]}}";
        Screens.waitFor("live centre connected", () -> push(kickOff) > 0);
        ScheduleBean.DataBean.MatchInfoBean today = scheduledMatch(home, 9001);
        // status and scores are set one after the other on the push thread: wait for all three
        Screens.waitFor("status and score reached the schedule", () -> "1".equals(today.getStatus())
                && "2".equals(today.getHomeTeam().getScore()) && "1".equals(today.getGuestTeam().getScore()));

        // the match's data analysis, as the centre's data button opens it (status, match id)
        DataAnalysisActivity.start(home, "0", "9001");
        Intent analysis = shadowOf(home).getNextStartedActivity();
        assertEquals(DataAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        DataAnalysisActivity screen = Robolectric.buildActivity(DataAnalysisActivity.class, analysis).setup().get();
        TextView host = screen.findViewById(ViewIds.tv_hostName);
        Screens.waitFor("analysis shown", () -> "City FC".contentEquals(host.getText()));
        assertTrue(Screens.visibleText().contains("Port United"));
    }
}
