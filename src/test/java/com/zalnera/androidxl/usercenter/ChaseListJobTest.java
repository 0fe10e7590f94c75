package com.zalnera.androidxl.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.ixraren.common.data.db.chase.ChaseChannelInfo;
import com.ixraren.common.data.db.chase.VodChaseFactory;
import com.zalnera.androidxl.ChaseActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The older androidxl program, chase list (ChaseActivity; nothing in the program opens it, so it is started
 * as its manifest entry declares): the followed series stored in the chase table (VodChaseFactory) are listed with
 * their update note; "clear" asks first, and its OK empties the table and shows the empty note.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class ChaseListJobTest {

    @Test
    public void followedSeriesListedAndClearedAfterConfirmation() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        ChaseChannelInfo series = new ChaseChannelInfo();
        series.vid = 7001;
        series.title = "Harbour Nights";
        series.updateText = "Episode 12";
        series.ctime = 1;
        new VodChaseFactory(app).saveChase(series);

        ActivityController<ChaseActivity> chase = Robolectric.buildActivity(ChaseActivity.class,
                new Intent(app, ChaseActivity.class)).setup();
        Screens.waitFor("followed series listed", () -> Screens.visibleText().contains("Harbour Nights"));
        // the list inset from the screen's left edge, as the history and favourites grids are, below the buttons
        Rect list = Screens.bounds(chase.get().findViewById(R.id.chaseHorizontalListView));
        assertTrue("list at " + list, list.left >= 40 && list.top >= Screens.bounds(chase.get().findViewById(R.id.network_test)).bottom);

        chase.get().findViewById(R.id.clear_linear_layout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("clear asks first", ask != null && ask.isShowing());
        assertEquals("nothing cleared before OK", 1, new VodChaseFactory(app).getRecordCount());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitFor("chase list emptied", () -> new VodChaseFactory(app).getRecordCount() == 0
                && chase.get().findViewById(R.id.chase_empty_note).getVisibility() == View.VISIBLE
                && !Screens.visibleText().contains("Harbour Nights"));
        chase.pause().stop().destroy();
    }
}
