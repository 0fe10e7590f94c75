package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.sports.activity.SchameFilterActivity;
import com.zalnera.atv.sports.activity.VIPBuyActivity;
import com.zalnera.atv.sports.activity.VIPValidityActivity;
import com.zalnera.atv.sports.common.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Buying sports VIP: a pptv_tvsports://tvsports_vip link opens the VIP shop, one entry a goods
 * group of the shop server; choosing one opens its duration page with the package's prices;
 * choosing a price while signed out sends the user to sign in first (nothing is bought).
 */
@RunWith(RobolectricTestRunner.class)
public class SportsVipBuyJobTest {

    @Test
    public void vipShopShowsPricesAndAsksToSignInBeforeBuying() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        SharedPrefsUtil.getInstance(app, "pptv_atv_agreement").putValue("is_show_agreement", false);
        TvApplicationLike.sApplicationLike.onCreate();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_vip"));
        Intent toShop = shadowOf(Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get()).getNextStartedActivity();
        assertEquals(VIPBuyActivity.class.getName(), toShop.getComponent().getClassName());
        ActivityController<VIPBuyActivity> shop = Robolectric.buildActivity(VIPBuyActivity.class, toShop).setup();
        RecyclerView entries = shop.get().findViewById(ViewIdConstants.vip_buy_recyclerView);
        Screens.waitFor("one entry a goods group", () -> entries.getAdapter().getItemCount() == 2 && entries.getChildCount() == 2);

        entries.getChildAt(1).performClick();
        Intent toDurations = shadowOf(shop.get()).getNextStartedActivity();
        assertEquals(VIPValidityActivity.class.getName(), toDurations.getComponent().getClassName());
        ActivityController<VIPValidityActivity> durations = Robolectric.buildActivity(VIPValidityActivity.class, toDurations).setup();
        Screens.waitFor("package prices shown", () -> Screens.visibleText().contains("19.00")
                && Screens.visibleText().contains("25.00"));

        RecyclerView prices = durations.get().findViewById(ViewIdConstants.vip_validity_recyclerView);
        prices.getChildAt(0).performClick();
        Intent next = shadowOf(durations.get()).getNextStartedActivity();
        assertEquals(LoginHelper.class.getName(), next.getComponent().getClassName());
        assertFalse(durations.get().isFinishing());
    }
}
