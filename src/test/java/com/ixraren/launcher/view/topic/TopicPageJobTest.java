package com.ixraren.launcher.view.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.common.data.JumpPramsOttEpg;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.TopicDetailActivity;
import com.ixraren.launcher.model.home.HomeNetworkModel;
import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.view.list.GridCataActivity;
import com.ixraren.launcher.view.list.LeftFilterLinearLayout;
import com.zalnera.androidxl.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Topic pages and category lists: a home item that jumps to a topic (class name and topic id,
 * as the home data gives them) opens the topic page, which lists the topic's programs from the EPG
 * server; one that jumps to a category opens its list with the category's filters, and a filter
 * narrows the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class TopicPageJobTest {

    /**
     * Each test is a new launch of the launcher, but the network model singleton of the previous
     * test's launch stays in this JVM, registered with a context that is gone: give this launch its own.
     */
    @Before
    public void newLaunchNetworkModel() throws Exception {
        Field model = HomeNetworkModel.class.getDeclaredField("sHomeNetworkModel");
        model.setAccessible(true);
        model.set(null, null);
        HomeNetworkModel.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void homeJumpOpensTheTopicWithItsPrograms() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        JumpPramsOttEpg jump = new JumpPramsOttEpg();
        jump.setPackage_name("com.ixraren.launcher");
        jump.setClass_name(TopicDetailActivity.class.getName());
        Map<String, String> params = new HashMap<>();
        params.put("topicid", "802");
        jump.setParams(params);
        CommonUtils.startActivityWithJumpPrams(jump);

        Intent topic = shadowOf(app).getNextStartedActivity();
        assertNotNull(topic);
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, topic).setup().get();
        Screens.waitFor("the topic's first program listed", () -> Screens.visibleText().contains("Little Comet"));
        // each listed program's name (the focused one's in its details) drawn at a readable size
        ViewGroup list = activity.findViewById(R.id.topic_detail_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            TopicDetailVideoItemView cell = (TopicDetailVideoItemView) list.getChildAt(i);
            TextView name = cell.video_name.isShown() ? cell.video_name : cell.video_specify_name;
            assertTrue(name.getText() + ": " + name.getTextSize() + " px", name.isShown() && name.getTextSize() >= 12);
        }
    }

    @Test
    public void homeJumpOpensTheCategoryListAndAFilterNarrowsIt() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        JumpPramsOttEpg jump = new JumpPramsOttEpg();
        jump.setPackage_name("com.ixraren.launcher");
        jump.setClass_name(GridCataActivity.class.getName());
        Map<String, String> params = new HashMap<>();
        params.put("epgid", "1");
        params.put("title", "Movies");
        jump.setParams(params);
        CommonUtils.startActivityWithJumpPrams(jump);

        Intent list = shadowOf(app).getNextStartedActivity();
        assertNotNull(list);
        assertEquals(GridCataActivity.class.getName(), list.getComponent().getClassName());
        GridCataActivity activity = Robolectric.buildActivity(GridCataActivity.class, list).setup().get();
        Screens.waitFor("the category's videos listed", () -> Screens.visibleText().contains("Harbor Lights")
                && Screens.visibleText().contains("Iron Valley"));

        // focus lands on the "Action" filter row
        LeftFilterLinearLayout filters = activity.findViewById(R.id.ll_left_filter);
        View action = null;
        for (int i = 0; i < filters.getChildCount(); i++) {
            TextView text = filters.getChildAt(i).findViewById(R.id.tv_text_not);
            if (text != null && "Action".contentEquals(text.getText())) action = filters.getChildAt(i);
        }
        assertNotNull(action);
        action.getOnFocusChangeListener().onFocusChange(action, true);
        Screens.waitFor("only the filter's videos listed", () -> Screens.visibleText().contains("Iron Valley")
                && !Screens.visibleText().contains("Harbor Lights"));
        assertEquals("Action", ((TextView) activity.findViewById(R.id.grid_detail_sub_title)).getText().toString());
        // the heading's category, filter and order apart: a space at least between each two
        TextView category = activity.findViewById(R.id.grid_detail_title), filter = activity.findViewById(R.id.grid_detail_sub_title),
                order = activity.findViewById(R.id.grid_detail_order);
        float space = category.getPaint().measureText(" ");
        assertTrue(Screens.bounds(category) + " " + Screens.bounds(filter) + " " + Screens.bounds(order),
                Screens.bounds(filter).left - Screens.bounds(category).right >= space
                        && Screens.bounds(order).left - Screens.bounds(filter).right >= space);
    }
}
