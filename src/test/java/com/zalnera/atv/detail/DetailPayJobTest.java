package com.zalnera.atv.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.detail.view.DetailActivity;
import com.zalnera.atv.usercenter.page.login.LoginActivity;
import com.zalnera.atv.usercenter.page.videopackage.VideoPackageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The detail page's price check (DetailUtil.getVideoPriceInfo) for a paid title the pay stand-in
 * finds unbought, nobody signed in: buy buttons instead of play, the single buy and the SVIP
 * page each asking for an account first, the package button opening the package that holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPayJobTest {

    private static Intent started(Application app, Class<?> screen) throws InterruptedException {
        Intent[] started = new Intent[1];
        Screens.waitFor(screen.getSimpleName() + " started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    @Test
    public void unpaidTitleAsksForAnAccountBeforeSingleBuyOrSvip() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);

        // Maple House is paid
        ARouter.getInstance().build("/detail/detail_activity").withString("cid", "202").navigation(app);
        Robolectric.buildActivity(DetailActivity.class, started(app, DetailActivity.class)).setup();
        String single = app.getString(DetailStringIds.detail_overview_single_pay);
        Screens.waitFor("buy buttons shown", () -> Screens.visibleText().containsAll(
                Arrays.asList("Maple House", single, "片包购买", "开通SVIP")));

        Screens.click(single);
        started(app, LoginActivity.class);
        Screens.click("片包购买");   // the package that holds it
        assertEquals("9101", started(app, VideoPackageActivity.class).getStringExtra("package_id"));
        Screens.click("开通SVIP");   // the SVIP page's login guard: login first, then on to it
        assertEquals("/usercenter/svip_activity", started(app, LoginActivity.class).getStringExtra("path"));
    }
}
