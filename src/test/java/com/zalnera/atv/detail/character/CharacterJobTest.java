package com.zalnera.atv.detail.character;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.detail.R;
import com.zalnera.atv.detail.view.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The actor page: an actor's works come from the search stand-in's people result, ENTER on a work
 * opens its detail; a name the server knows nothing about shows the "no information" dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CharacterJobTest {

    private static ActivityController<CharacterActivity> open(Application app, String actor) throws InterruptedException {
        // as the detail page's cast row and the character deep link open it
        ARouter.getInstance().build("/detail/character").withString("actor_id", actor).navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("actor page started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CharacterActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(CharacterActivity.class, started[0]).setup();
    }

    @Test
    public void actorsWorksShowAndEnterOpensTheDetail() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);

        ActivityController<CharacterActivity> page = open(app, "Ruth Bell");
        Screens.waitFor("actor and works shown", () -> Screens.visibleText().contains("Ruth Bell")
                && Screens.visibleText().contains("The Quiet Station"));

        View card = page.get().findViewById(R.id.layout_content);
        card.requestFocusFromTouch();
        Screens.pressKey(KeyEvent.KEYCODE_ENTER);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("cid"));
        page.pause().stop().destroy();

        // nobody of that name: the empty answer's dialog, not a page
        open(app, "Nobody Known");
        Screens.waitFor("no information dialog", () -> Screens.visibleText().contains("暂无此人物相关信息"));
    }
}
