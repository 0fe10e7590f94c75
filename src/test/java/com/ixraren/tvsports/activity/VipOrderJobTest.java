package com.ixraren.tvsports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidxl.Screens;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.tvsports.LauncherSports;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.factory.UserInfoFactory;
import com.ixraren.tvsports.model.passport.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Buying sports VIP in the launcher's sports module as a signed-in user: a tvsports_vip link
 * opens the VIP shop with one entry a goods group; an entry opens its durations with the
 * package's prices; choosing one opens the pay page, which shows the pay QR code of an order
 * from the pay server and keeps polling it while it is unpaid: no rights are granted and the
 * page stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class VipOrderJobTest {

    @Test
    public void signedInUserGetsAnUnpaidOrderQrCode() throws Exception {
        Application app = LauncherSports.started();
        // a user who signed in earlier, stored as the sign-in stores it
        UserInfo user = new UserInfo();
        user.username = "fan02";
        user.token = "tkfan02";
        new UserInfoFactory(app).saveLoginedUserInfo(user);
        assertTrue(UserInfoManager.getInstance().isLogined());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_vip"));
        Intent toShop = shadowOf(Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get()).getNextStartedActivity();
        assertEquals(VIPBuyActivity.class.getName(), toShop.getComponent().getClassName());
        ActivityController<VIPBuyActivity> shop = Robolectric.buildActivity(VIPBuyActivity.class, toShop).setup();
        RecyclerView entries = shop.get().findViewById(R.id.vip_buy_recyclerView);
        Screens.waitFor("one entry a goods group", () -> entries.getAdapter().getItemCount() == 2 && entries.getChildCount() == 2);

        entries.getChildAt(0).performClick();
        Intent toDurations = shadowOf(shop.get()).getNextStartedActivity();
        assertEquals(VIPValidityActivity.class.getName(), toDurations.getComponent().getClassName());
        ActivityController<VIPValidityActivity> durations = Robolectric.buildActivity(VIPValidityActivity.class, toDurations).setup();
        RecyclerView prices = durations.get().findViewById(R.id.vip_validity_recyclerView);
        Screens.waitFor("package price shown", () -> prices.getChildCount() == 1 && Screens.visibleText().contains("19.00"));

        prices.getChildAt(0).performClick();
        Intent toPay = shadowOf(durations.get()).getNextStartedActivity();
        assertEquals(ProgramQRcodeBuyActiviy.class.getName(), toPay.getComponent().getClassName());
        ActivityController<ProgramQRcodeBuyActiviy> pay = Robolectric.buildActivity(ProgramQRcodeBuyActiviy.class, toPay).setup();
        ImageView code = pay.get().findViewById(R.id.qr_code_imageview);
        Screens.waitFor("pay QR code shown", () -> code.getDrawable() != null);
        // the code and the price beside it on screen
        TextView price = pay.get().findViewById(R.id.price_tip_view);
        Rect screen = new Rect(0, 0, 960, 540);
        assertTrue(Screens.bounds(code) + " " + Screens.bounds(price), code.getWidth() >= 100 && price.getHeight() > 0
                && screen.contains(Screens.bounds(code)) && screen.contains(Screens.bounds(price)));
        Screens.assertApart(code, price);

        // the order stays unpaid over several polls: the page stays, no result, no rights
        for (int i = 0; i < 3; i++) {
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        assertFalse(pay.get().isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(pay.get()).getResultCode());
        assertFalse(UserInfoManager.getInstance().getUserInfo().isSportVIP);
        pay.pause().stop().destroy();
    }
}
