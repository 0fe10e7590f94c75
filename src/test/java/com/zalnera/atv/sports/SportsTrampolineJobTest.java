package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.sports.activity.AllCompetitionActivity;
import com.zalnera.atv.sports.activity.PerActivity;
import com.zalnera.atv.sports.activity.RouterFilterActivity;
import com.zalnera.atv.sports.activity.ScheduleAllActivity;
import com.zalnera.atv.sports.common.LoginHelper;
import com.zalnera.atv.sports.detail.TVDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Voice and routing trampolines: a voice command's start of PerActivity opens its target screen
 * with the command's extras and closes; the router takes an action with no link (its last part
 * names the page) as an outside start; a sign-in link for a signed-out user goes to the sign-in
 * relay, which is told where to go afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsTrampolineJobTest {

    private static Intent started(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(type.getSimpleName() + " finishes", activity.isFinishing());
        return next;
    }

    @Test
    public void voiceActionAndSignInTrampolines() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate();

        Intent voice = new Intent(app, PerActivity.class).putExtra("VOICE_CONTROL_FROM", true)
                .putExtra("VOICE_CONTROL_TARGET_CLASS", ScheduleAllActivity.class.getName())
                .putExtra("schedule_position", "2");
        Intent target = started(PerActivity.class, voice);
        assertEquals(ScheduleAllActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("2", target.getStringExtra("schedule_position"));
        assertFalse(target.hasExtra("VOICE_CONTROL_TARGET_CLASS"));

        Intent action = started(RouterFilterActivity.class, new Intent("android.intent.action.TVSPORTS_ALL_COMPETITION"));
        assertEquals(AllCompetitionActivity.class.getName(), action.getComponent().getClassName());
        assertEquals("where_from_outer", action.getStringExtra("where_from"));

        Intent login = started(RouterFilterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_login")));
        assertEquals(LoginHelper.class.getName(), login.getComponent().getClassName());
        assertEquals("tvsports_user_center", login.getStringExtra("where_to_go"));
    }

    /**
     * A match link from another app whose replay start is a date, not a number of milliseconds:
     * the router still opens the match's detail page, as an outside start (from_internal "0").
     */
    @Test
    public void detailLinkWithADatedReplayStartOpensTheMatch() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate();

        Intent detail = started(RouterFilterActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("pptv_tvsports://tvsports_detail?section_id=7000&from=1&video_origin=2019-05-01%2020:00:00")));
        assertEquals(TVDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7000", detail.getStringExtra("section_id"));
        assertEquals("0", detail.getStringExtra("from_internal"));
    }
}
