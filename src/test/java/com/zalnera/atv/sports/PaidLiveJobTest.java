package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.sports.activity.PlayerActivity;
import com.zalnera.atv.sports.activity.RedirectActivity;
import com.zalnera.atv.sports.activity.SchameFilterActivity;
import com.zalnera.atv.sports.goods.GoodsPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Paid live match without rights: a tvsports_play_live link to the paid final (section 7002) goes
 * through the redirect to the player, whose validity check gets the play service's "no rights"
 * answer (pay stand-in: nothing bought) and sends the user to the goods pay page for that match.
 * The play request goes unsigned, as in the player's job test (no native streaming engine here).
 */
@RunWith(RobolectricTestRunner.class)
public class PaidLiveJobTest {

    private static Intent next(Class<? extends Activity> type, Intent intent) throws InterruptedException {
        Intent started = Screens.nextStarted(Robolectric.buildActivity(type, intent).setup().get());
        if (started == null) throw new AssertionError(type.getSimpleName() + " started nothing: " + Screens.visibleText());
        return started;
    }

    @Test
    public void paidLiveMatchSendsUserToPay() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        Uri link = Uri.parse("pptv_tvsports://tvsports_play_live?play_id=402&section_id=7002&is_pay=1"
                + "&start_time=" + Uri.encode(format.format(new Date(now - 3600_000)))
                + "&end_time=" + Uri.encode(format.format(new Date(now + 3600_000))));

        Intent redirect = next(SchameFilterActivity.class, new Intent(Intent.ACTION_VIEW, link));
        assertEquals(RedirectActivity.class.getName(), redirect.getComponent().getClassName());
        Intent player = next(RedirectActivity.class, redirect);
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());

        Intent pay = next(PlayerActivity.class, player);
        assertEquals(GoodsPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("402", pay.getStringExtra("channel_id"));
        assertEquals("7002", pay.getStringExtra("section_id"));
    }
}
