package com.zalnera.androidxl.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.util.JsonReader;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.ixraren.common.data.livecenter.competition.CompItemInfo;
import com.zalnera.androidxl.FIFAVodActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.MetroItemView;
import com.zalnera.androidxl.view.sports.competition.FifaFragmentView;

import java.io.StringReader;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The older androidxl program, sports pages: a match of the FIFA schedule (a CompItemInfo as
 * the competition interface sends it, parsed by CompItemInfo.build) shows as a tile of the schedule
 * view (FifaFragmentView); choosing it opens the match's video screen (FIFAVodActivity, extra
 * "FIFA_VOD"), which titles the match and lists its replay videos and then its live entries' videos;
 * ENTER on a video opens the player with the video's pptv link. (The FIFA screen that holds the
 * schedule pages, FIFAActivity, stays out of the build: its pager adapter, tab listener and pages exist
 * nowhere, so the schedule view is shown here in a plain screen.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class FifaVodJobTest {

    private static final String MATCH = "{\"id\":7,\"groups\":\"Group A\",\"round\":\"Round 1\","
            + "\"team\":\"Northland,Southport\",\"teamid\":\"11,12\",\"score\":\"2,1\","
            + "\"starttime\":\"2026-06-11 20:00:00\","
            + "\"vod\":[{\"id\":71,\"title\":\"All the goals\",\"pptvurl\":\"pptv://vid/9071\",\"programtype\":\"Highlights\"}],"
            + "\"live\":[{\"id\":5,\"title\":\"Live\",\"items\":[{\"id\":72,\"title\":\"The whole match\","
            + "\"pptvurl\":\"pptv://vid/9072\",\"programtype\":\"Replay\"}]}]}";

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aMatchOpensItsVideosAndPlaysOne() throws Exception {
        Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        CompItemInfo match = CompItemInfo.build(new JsonReader(new StringReader(MATCH)));
        Activity schedule = Robolectric.buildActivity(Activity.class).setup().get();
        FifaFragmentView view = new FifaFragmentView(schedule);
        schedule.setContentView(view);
        view.createView(Collections.singletonList(match), 0, false);

        TextView team = find(view, "Northland");
        assertNotNull("the match tile shows no team: " + Screens.visibleText(), team);
        assertTrue("the started match shows no score", Screens.visibleText().contains("2"));
        ViewParent tile = team.getParent();
        while (tile != null && !(tile instanceof MetroItemView)) tile = tile.getParent();
        assertNotNull("the team is not in a tile", tile);
        ((View) tile).performClick();
        Intent toVideos = Screens.nextStarted(schedule);
        assertNotNull("choosing the match opened nothing", toVideos);
        assertEquals(FIFAVodActivity.class.getName(), toVideos.getComponent().getClassName());

        // a TV has no touch mode: its grid takes the focus with its first video selected
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        FIFAVodActivity videos = Robolectric.buildActivity(FIFAVodActivity.class, toVideos).setup().get();
        Screens.waitFor("the match's videos listed", () -> Screens.visibleText().contains("All the goals")
                && Screens.visibleText().contains("The whole match"));
        assertTrue(Screens.visibleText().toString(),
                Screens.visibleText().contains("Group ARound 1  Northland VS Southport"));
        // each video's cell holds its title whole, on one line
        for (String title : new String[] {"All the goals", "The whole match"}) {
            TextView text = Screens.textView(title);
            Rect cell = Screens.bounds((View) text.getParent());
            assertTrue(title + " in " + cell, text.getLineCount() == 1 && cell.contains(Screens.bounds(text))
                    && text.getLayout().getLineWidth(0) <= text.getWidth() && text.getLayout().getHeight() <= text.getHeight());
        }
        videos.findViewById(R.id.vod_grid_view).requestFocusFromTouch();
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        Intent play = Screens.nextStarted(videos);
        assertNotNull("ENTER on a video started nothing", play);
        assertEquals("com.zalnera.androidtv.tvplayer.player.TVPlayerActivity", play.getComponent().getClassName());
        assertEquals("pptv://vid/9071", play.getDataString());
    }

    /** Loading the schedule again, as a reload of the match list does, shows the list once. */
    @Test
    public void aReloadShowsTheMatchesOnce() throws Exception {
        CompItemInfo match = CompItemInfo.build(new JsonReader(new StringReader(MATCH)));
        Activity schedule = Robolectric.buildActivity(Activity.class).setup().get();
        FifaFragmentView view = new FifaFragmentView(schedule);
        schedule.setContentView(view);
        view.createView(Collections.singletonList(match), 0, false);
        view.createView(Collections.singletonList(match), 0, false);
        assertEquals(1, view.getChildCount());
        assertEquals(1, ((ViewGroup) view.getChildAt(0)).getChildCount());
        assertNotNull(find(view, "Northland"));
    }
}
