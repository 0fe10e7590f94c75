package com.zalnera.androidxl.livecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.SportsLiveCenterActivity;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.MetroItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The older androidxl program, sports pages: the sports live centre lists the matches of the
 * live centre's collection (backend stand-in AndroidxlLiveCenterRoutes: the catalog's matches at the times
 * the stand-in gives them: one on air now, one tomorrow) day by day from today; ENTER on the match on air plays its live
 * channel, ENTER on one not on air yet nothing. (Nothing in this program opens the live centre: the
 * launcher starts it by its class with FROM_LAUNCHER.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class SportsLiveCenterJobTest {

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString().trim())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The match tile showing text (the first in the screen's order). */
    private static View tile(Activity activity, String text) {
        TextView shown = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no match shows " + text, shown);
        ViewParent tile = shown.getParent();
        while (tile != null && !(tile instanceof MetroItemView)) tile = tile.getParent();
        assertNotNull("the " + text + " text is not in a tile", tile);
        return (View) tile;
    }

    /** Every text in the view. */
    private static java.util.List<String> texts(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void matchesShowAndTheOneOnAirPlays() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        ActivityController<SportsLiveCenterActivity> centre = Robolectric.buildActivity(SportsLiveCenterActivity.class,
                new Intent(app, SportsLiveCenterActivity.class).putExtra("FROM_LAUNCHER", true)).setup();
        String onAir = app.getString(R.string.toLive);
        // the catalog's matches at their times, from today on: City FC vs Port United (on air now), tomorrow's
        // Hawks vs Bears (Pro Basketball)
        Screens.waitFor("the live centre's matches shown", () -> Screens.visibleText().contains("City FC")
                && Screens.visibleText().contains("Port United") && Screens.visibleText().contains("Pro Basketball"));
        assertTrue(Screens.visibleText().toString(), Screens.visibleText().contains("Recently watched")); // the history button
        // the tile shows the competition, the teams and the time with the status, each drawn inside the tile, one under the other
        View onAirTile = tile(centre.get(), "City FC");
        int bottom = Screens.bounds(onAirTile).top;
        for (int id : new int[]{R.id.item_gallery_metro_category, R.id.item_gallery_metro_vs_hometeam, R.id.item_gallery_metro_time_status}) {
            Rect text = Screens.bounds(onAirTile.findViewById(id));
            assertTrue(text + " not drawn under the row above, inside the tile " + Screens.bounds(onAirTile), !text.isEmpty()
                    && Screens.bounds(onAirTile).contains(text) && text.top >= bottom);
            bottom = text.bottom;
        }
        assertTrue("the match on air is not marked live: " + Screens.visibleText(),
                texts(tile(centre.get(), "City FC")).stream().anyMatch(text -> text.endsWith(" " + onAir)));

        // the teams split at "vs", whatever letters the names hold
        assertTrue("Hawks vs Bears split wrong: " + texts(tile(centre.get(), "Hawks")), texts(tile(centre.get(), "Hawks")).contains("Bears"));

        // tomorrow's match plays nothing
        tile(centre.get(), "Hawks").requestFocusFromTouch();
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("ENTER on a match not on air opened a screen", shadowOf(centre.get()).getNextStartedActivity());

        tile(centre.get(), "City FC").requestFocusFromTouch();
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        Intent play = Screens.nextStarted(centre.get());
        assertNotNull("ENTER on the match on air opened nothing", play);
        assertEquals("com.zalnera.androidxl.tmvp.module.other.WallpaperActivity", play.getComponent().getClassName());
        assertEquals("pptv:///vid/7001", play.getStringExtra("url"));
    }
}
