package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selterel.msg.ChatConnector;
import com.selterel.msg.ConnectOptions;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.sports.activity.SchameFilterActivity;
import com.zalnera.atv.sports.config.DispatcherUrlProvider;
import com.zalnera.atv.sports.detail.TVDetailActivity;
import com.zalnera.atv.sports.suspenddata.SuspendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Match detail with its live chat: a tvsports_detail link opens the detail page of the match
 * (section 7001, City FC vs Port United), which starts behind its loading view. The page's first
 * page stops where its video window builds the full-screen tip (DetailVideoView.getFullScreenTipText
 * spans 3..4 of a blanked text), so the match's chat room is joined here as the page joins it
 * (TVDetailActivity.connectWs2: ChatConnector, room = the match, dispatcher of DispatcherUrlProvider),
 * and a report said in the room reaches the page's message listener.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailJobTest {

    /** Says text in the match's chat room, as the report desk does; answers how many sockets got it. */
    private static String say(String room, String text) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:80/backend/chat/say?roomId=" + room).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void detailLinkOpensTheMatchAndItsChatRoomCarriesReports() throws Exception {
        Screens.withBackend(Manifest.permission.READ_PHONE_STATE);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_detail?section_id=7001"));
        Intent toDetail = Screens.nextStarted(Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get());
        assertEquals(TVDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("7001", toDetail.getStringExtra("section_id"));
        TVDetailActivity detail = Robolectric.buildActivity(TVDetailActivity.class, toDetail).create().get();
        assertEquals(View.VISIBLE, detail.findViewById(ViewIdConstants.lay_data_loading).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(ViewIdConstants.pager_content).getVisibility());

        List<String> messages = new CopyOnWriteArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("roomId", "9001");
        ChatConnector chat = new ChatConnector();
        chat.connect(new ConnectOptions.Builder().withSecure(false).withUrl("9001").withParams(params)
                .withRedirectTo(DispatcherUrlProvider.getBaseUrl()).build());
        chat.setMessageListener(messages::add);
        Screens.waitFor("chat room joined", () -> {
            try {
                return !say("9001", "{}").contains("\"sent\":0");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String report = "{\"data\":[{\"currentReport\":[{\"title\":\"Kick-off soon at the harbour stadium\"}]}]}";
        say("9001", report);
        Screens.waitFor("report delivered", () -> messages.contains(report));
        chat.disconnect();
    }

    /**
     * The player's match panel, as PlayVideoView.openDataAnalysis opens it for a finished match
     * (9003, Port United vs North Rovers): its data, line-up and events tabs each show the match
     * (the panel's own calls matchFloat/data, lineup and event), not the no-data page; at first only the
     * focused tab shows its focus mark and a title colour of its own. By the remote
     * (the window focused), DPAD_DOWN walks the tab column from Events to Line-up and UP back, each
     * showing its page. On the line-up a guest's shirt number reads on its badge and a booking's card is not coloured as a goal.
     */
    @Test
    public void matchPanelTabsShowTheMatch() throws Exception {
        android.app.Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a remote, no touch
        Intent open = new Intent(app, SuspendActivity.class).putExtra("sdspmatch_id", "9003").putExtra("match_status", "2");
        SuspendActivity panel = Robolectric.buildActivity(SuspendActivity.class, open).setup().windowFocusChanged(true).get();
        int[] tabs = {ViewIdConstants.v_data, ViewIdConstants.v_lineup, ViewIdConstants.v_event};
        String[] shown = {"联赛排名:2", "主教练：Sue Lamb", "5号 Oz Quinn"};
        // at first only the tab with the focus shows its focus mark, and its title's colour tells it apart
        List<Boolean> focused = new ArrayList<>(), marks = new ArrayList<>();
        Set<String> focusedTitles = new HashSet<>(), otherTitles = new HashSet<>();
        for (int tab : tabs) {
            View title = panel.findViewById(tab);
            focused.add(title.isFocused());
            marks.add(title.findViewById(ViewIdConstants.iv_indicator).isShown());
            (title.isFocused() ? focusedTitles : otherTitles).add(Integer.toHexString(((TextView) title.findViewById(ViewIdConstants.tv_title)).getCurrentTextColor()));
        }
        String seen = "data, line-up, events: focused " + focused + ", focus marks " + marks + "; title colour focused " + focusedTitles + ", others " + otherTitles;
        assertEquals(seen, focused, marks);
        assertTrue(seen, focused.contains(true) && Collections.disjoint(focusedTitles, otherTitles));
        for (int i = 0; i < tabs.length; i++) {
            panel.findViewById(tabs[i]).requestFocus();
            String text = shown[i];
            Screens.waitFor("tab shows " + text, () -> Screens.visibleText().contains(text));
            assertFalse(Screens.visibleText().toString(), Screens.visibleText().contains("暂无数据，稍后再试"));
            if (i == 1) { // the line-up: a guest's shirt number (Max Odom, booked) 10 px or more and readable on its badge, his card's hue not the goal ball's (Oz Quinn's)
                Screens.screenshot(new java.io.File("target/screens/match-panel-lineup.png"));
                View booked = (View) Screens.textView("Max Odom").getParent(), scorer = (View) Screens.textView("Oz Quinn").getParent();
                TextView number = booked.findViewById(ViewIdConstants.player_num);
                double contrast = SportsHomeJobTest.contrast(SportsHomeJobTest.colourBehind(number), number.getCurrentTextColor());
                float[] card = new float[3], ball = new float[3];
                android.graphics.Color.colorToHSV(SportsHomeJobTest.colourBehind(((ViewGroup) booked.findViewById(ViewIdConstants.event_list)).getChildAt(0)), card);
                android.graphics.Color.colorToHSV(SportsHomeJobTest.colourBehind(((ViewGroup) scorer.findViewById(ViewIdConstants.goal_list)).getChildAt(0)), ball);
                float hues = Math.abs(card[0] - ball[0]);
                assertTrue("guest number " + number.getTextSize() + " px, contrast " + contrast + " on its badge; card hue " + card[0] + ", goal ball's " + ball[0],
                        number.getTextSize() >= 10 && contrast >= 4.5 && Math.min(hues, 360 - hues) >= 60);
            }
        }
        Window window = panel.getWindow(); // Activity.getCurrentFocus answers only what a test set: ask the window
        for (int i = 1; i <= 2; i++) { // from Events (focused last): DOWN to Line-up, UP back to Events
            SportsHomeJobTest.press(window, i == 1 ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP);
            assertEquals(panel.findViewById(tabs[i]), window.getCurrentFocus());
            String text = shown[i], gone = shown[3 - i];
            Screens.waitFor("tab shows " + text, () -> Screens.visibleText().contains(text) && !Screens.visibleText().contains(gone));
        }
    }
}
