package com.ixraren.tvsports.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.zalnera.androidxl.Screens;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.tvsports.LauncherSports;
import com.ixraren.common.data.url.UrlValue;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.AllCompetitionActivity;
import com.ixraren.tvsports.activity.PerActivity;
import com.ixraren.tvsports.activity.RouterFilterActivity;
import com.ixraren.tvsports.activity.SubscribeListActivity;
import com.ixraren.tvsports.sony.ExemptActivity;
import com.ixraren.tvsports.sony.ExemptSPFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Voice and the pure edition's agreement in the launcher's sports module: while a module screen is
 * up, a voice assistant's "all competitions" command (an ordered broadcast to the screen's voice
 * receiver) opens the competition centre through PerActivity; on the pure edition a link first shows the exemption
 * agreement (its buttons readable, on screen), and agreeing opens the link's page and is not asked again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class VoiceControlJobTest {

    private static Application startModule() throws Exception {
        return LauncherSports.started();
    }

    @Test
    public void voiceCommandOpensTheCompetitionCentre() throws Exception {
        Application app = startModule();
        // a module screen is up (it takes the voice commands while shown)
        Intent toList = shadowOf(Robolectric.buildActivity(RouterFilterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_subscribe"))).setup().get()).getNextStartedActivity();
        SubscribeListActivity screen = Robolectric.buildActivity(SubscribeListActivity.class, toList).setup().get();
        Bundle command = new Bundle();
        command.putInt("VOICE_EVENT_TYPE", 2);
        app.sendOrderedBroadcast(new Intent("com.ixraren.action.VOICE_SPORTS_EVENT").putExtras(command),
                "com.ixraren.permission.VOICE_CONTROL");
        Intent[] started = new Intent[1];
        Screens.waitFor("voice target started", () -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null
                || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PerActivity.class.getName(), started[0].getComponent().getClassName());
        PerActivity per = Robolectric.buildActivity(PerActivity.class, started[0]).setup().get();
        Intent target = shadowOf(per).getNextStartedActivity();
        assertEquals(AllCompetitionActivity.class.getName(), target.getComponent().getClassName());
        assertTrue(target.getBooleanExtra("VOICE_CONTROL_FROM", false));
        assertTrue(per.isFinishing());
    }

    @Test
    public void pureEditionAsksTheAgreementOnce() throws Exception {
        Application app = startModule();
        String channel = UrlValue.sChannel;
        UrlValue.sChannel = "230158"; // the pure edition's channel
        try {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_subscribe"));
            Intent toExempt = shadowOf(Robolectric.buildActivity(RouterFilterActivity.class, link).setup().get()).getNextStartedActivity();
            assertEquals(ExemptActivity.class.getName(), toExempt.getComponent().getClassName());
            ActivityController<ExemptActivity> exempt = Robolectric.buildActivity(ExemptActivity.class, toExempt).setup();
            // its buttons under the agreement text: readable, their texts whole, apart, on screen
            TextView sure = exempt.get().findViewById(R.id.tv_dialog_sure), cancel = exempt.get().findViewById(R.id.tv_dialog_cancel);
            Screens.waitFor("agreement laid out", () -> sure.getHeight() > 0);
            for (TextView button : new TextView[] {sure, cancel}) {
                assertTrue(button.getText() + " at " + button.getTextSize() + " px, " + Screens.bounds(button), button.getTextSize() >= 10
                        && button.getWidth() > button.getPaint().measureText(button.getText().toString())
                        && new Rect(0, 0, 960, 540).contains(Screens.bounds(button)));
            }
            Screens.assertApart(sure, cancel);
            sure.performClick();
            Intent next = shadowOf(exempt.get()).getNextStartedActivity();
            assertEquals("tvsports_subscribe", next.getData().getHost());
            assertTrue(exempt.get().isFinishing());
            assertFalse(new ExemptSPFactory(app).isShowExempt());
            // agreed: the link now goes to its page
            Intent again = shadowOf(Robolectric.buildActivity(RouterFilterActivity.class, next).setup().get()).getNextStartedActivity();
            assertEquals(SubscribeListActivity.class.getName(), again.getComponent().getClassName());
        } finally {
            UrlValue.sChannel = channel;
        }
    }
}
