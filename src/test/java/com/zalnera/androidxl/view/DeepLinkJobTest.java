package com.zalnera.androidxl.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.search.full.view.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Another app opens the TV app by a pptv.atv link (SchemeFilterActivity, as the manifest's VIEW
 * filter starts it): before the agreement is accepted the link waits on the agreement screen;
 * afterwards a search link opens the search screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {

    private static Intent started(Application app, String what) throws InterruptedException {
        Intent[] started = new Intent[1];
        Screens.waitFor(what, () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void linkWaitsForTheAgreementThenOpensItsScreen() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv.atv://atv/search"));

        Robolectric.buildActivity(SchemeFilterActivity.class, link).setup();
        Intent agreement = started(app, "agreement started");
        assertEquals(ShowAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("pptv.atv://atv/search", agreement.getStringExtra("uri"));

        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        Robolectric.buildActivity(SchemeFilterActivity.class, link).setup();
        assertEquals(SearchActivity.class.getName(), started(app, "search started").getComponent().getClassName());
    }
}
