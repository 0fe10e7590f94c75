/*
 * Robolectric tests that drive three screens of the program and check what they show once their
 * data arrives. Each test installs the program with `Screens.withBackend` and builds its first
 * activity. It takes the intent that a click starts, builds the next activity from that intent,
 * and polls `Screens.waitFor` until the expected texts appear. `shown` and `collect` gather the
 * visible texts of one activity's window. `assertSpaced` checks that views keep a margin from the
 * screen's edges and a gap between each other. Each test destroys its controllers at the end,
 * newest first.
 */
package com.zalnera.androidxl.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidxl.HomeActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.SpecialCategoryActivity;
import com.zalnera.androidxl.SpecialDetailActivity;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.tmvp.module.baike.BaikeActivity;
import com.zalnera.androidxl.tmvp.module.search.SearchActivity;
import com.zalnera.androidxl.view.BaseGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The older androidxl program, search: the home's search icon (status bar) opens the search
 * screen, which shows the hot searches (backend stand-in atvcibn4/search); keys typed on its on-screen
 * keyboard search the catalog (uniSearch.api) and show the matching titles under their type tab.
 * Topics: the topic list the home opens for a topic cell (atvcibn/specials) opens a topic's titles
 * (atvcibn/specials/<id>) when one is chosen. Actor page: the person's portrait and works (uniSearch.api, searchtype 1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class OlderSearchJobTest {

    /** The shown texts of one screen (the home stays on screen under the screens it opens). */
    static List<String> shown(Activity activity) {
        // Walks the whole view tree from the decor view, so texts in nested layouts are included.
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> into) {
        // `isShown` is false if this view or any ancestor is hidden or detached, so returning here
        // also skips every descendant.
        if (!view.isShown()) return;
        // Texts are trimmed, and empty or blank ones are dropped, so layout placeholders never
        // match a title.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            into.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in child order, so the list follows the layout's
            // draw order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void searchIconOpensHotListAndKeyboardFindsTitles() throws Exception {
        // Every test starts this way, with the phone-state permission granted.
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        Screens.waitFor("home tabs shown", () -> Screens.visibleText().contains("Featured"));

        // The click only records the started intent, so the next screen has to be built by hand
        // from it.
        home.get().findViewById(R.id.img_search).performClick();
        Intent toSearch = Screens.nextStarted(home.get());
        assertNotNull("the search icon opened no screen", toSearch);
        assertEquals(SearchActivity.class.getName(), toSearch.getComponent().getClassName());

        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, toSearch).setup();
        // Uses `shown` on the search activity alone, so texts from the home underneath cannot meet
        // the condition.
        Screens.waitFor("hot searches shown", () -> shown(search.get()).contains("Harbor Lights")
                && shown(search.get()).contains("Little Comet"));

        // Types QUIET one key at a time by clicking the keyboard's labelled keys.
        for (String key : new String[]{"Q", "U", "I", "E", "T"}) Screens.click(key);
        Screens.waitFor("search result under its type tab", () -> shown(search.get()).contains("QUIET")
                && shown(search.get()).contains("Series(1)")
                && shown(search.get()).contains("The Quiet Station"));
        // Checked after the wait, so the result is already on screen when the hot list is looked
        // for.
        assertFalse("hot list replaced by the result: " + shown(search.get()),
                shown(search.get()).contains("Harbor Lights"));

        // Controllers are torn down in reverse order of creation.
        search.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void topicListOpensTheChosenTopicsTitles() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        ActivityController<SpecialCategoryActivity> topics = Robolectric.buildActivity(SpecialCategoryActivity.class,
                new Intent(app, SpecialCategoryActivity.class)).setup();
        Screens.waitFor("topics shown", () -> Screens.visibleText().contains("Rainy Day Picks")
                && Screens.visibleText().contains("Family Film Night"));

        BaseGridView grid = topics.get().findViewById(R.id.grid_view_content);
        // Clicks the second cell, at position 1 with id 1; the assertions below expect that cell's
        // topic.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent toTopic = Screens.nextStarted(topics.get());
        assertNotNull("choosing a topic opened no screen", toTopic);
        assertEquals(SpecialDetailActivity.class.getName(), toTopic.getComponent().getClassName());

        ActivityController<SpecialDetailActivity> topic = Robolectric.buildActivity(SpecialDetailActivity.class, toTopic).setup();
        Screens.waitFor("the topic's titles shown", () -> Screens.visibleText().contains("Little Comet")
                && Screens.visibleText().contains("Paper Moon Road") && Screens.visibleText().contains("Harbor Lights"));
        assertFalse("only the chosen topic's titles: " + Screens.visibleText(),
                Screens.visibleText().contains("The Quiet Station"));
        // the heading: the topic's name, a space, "Special"; its count likewise spaced
        assertTrue(Screens.visibleText().toString(), Screens.visibleText().contains("Family Film Night Special")
                && Screens.visibleText().contains("3 items"));

        topic.pause().stop().destroy();
        topics.pause().stop().destroy();
    }

    @Test
    public void actorPageShowsThePersonsWorks() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // The page reads the person's id and name from these extras.
        Intent intent = new Intent(app, BaikeActivity.class).putExtra("id", 7).putExtra("actor_name", "Tom Lane");
        ActivityController<BaikeActivity> actor = Robolectric.buildActivity(BaikeActivity.class, intent).setup();
        Screens.waitFor("the actor's works shown", () -> Screens.visibleText().contains("Tom Lane")
                && Screens.visibleText().contains("Harbor Lights"));
        assertFalse("only the actor's works: " + Screens.visibleText(), Screens.visibleText().contains("Iron Valley"));
        // the page reads: the person's portrait, name and works count, the kinds' buttons and the works,
        // apart and off the screen's edges, texts of 10 px or more
        BaikeActivity page = actor.get();
        // Geometry is checked only after the portrait holds an image, so it is measured as drawn
        // with that image.
        Screens.waitFor("the portrait drawn", () -> Screens.poster(page.findViewById(R.id.baike_portrait)) != null);
        assertSpaced(page.findViewById(R.id.baike_portrait), page.findViewById(R.id.actor_name), page.findViewById(R.id.works_count),
                page.findViewById(R.id.xl_baike_works), page.findViewById(R.id.list_gridview));
        for (int id : new int[]{R.id.actor_name, R.id.works_count, R.id.works_movies}) {
            TextView text = page.findViewById(id);
            // `getTextSize` is in pixels, so a 9.5 px text fails here.
            assertTrue(text.getText() + " at " + text.getTextSize() + " px", text.getTextSize() >= 10);
        }
        Screens.screenshot(new File("target/screens/older-actor.png"));
        actor.pause().stop().destroy();
    }

    /** Fails unless the views lie 8 px or more inside the screen and 4 px or more apart. */
    private static void assertSpaced(View... views) {
        // All the views must share this root; its size is the screen the margins are measured
        // against.
        View screen = views[0].getRootView();
        for (int i = 0; i < views.length; i++) {
            Rect one = Screens.bounds(views[i]);
            // For example, on a screen 1920 px wide a view passes only with `right` at 1912 or
            // less.
            assertTrue(one + " at the screen's edge", one.left >= 8 && one.top >= 8
                    && one.right <= screen.getWidth() - 8 && one.bottom <= screen.getHeight() - 8);
            // Grows the rect by 2 px on each side, after the edge check. Two grown rects intersect
            // only if their gap is under 4 px: rights at 100 and lefts at 104 grow to 102 and 102,
            // and `Rect.intersects` is strict, so that pair passes, while a left at 103 fails.
            one.inset(-2, -2);
            // Starting `j` at `i + 1` compares each pair once.
            for (int j = i + 1; j < views.length; j++) {
                Rect other = Screens.bounds(views[j]);
                other.inset(-2, -2);
                // The message recomputes both bounds, so it shows the rects before they were
                // grown.
                assertFalse(Screens.bounds(views[i]) + " next to " + Screens.bounds(views[j]), Rect.intersects(one, other));
            }
        }
    }
}
