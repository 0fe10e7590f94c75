package com.zalnera.atv.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.application.TvApplicationLike;
import com.zalnera.atv.common.utils.SharedPrefsUtil;
import com.zalnera.atv.sports.activity.ProgramQRcodeBuyActiviy;
import com.zalnera.atv.sports.activity.SchameFilterActivity;
import com.zalnera.atv.sports.activity.VIPBuyActivity;
import com.zalnera.atv.sports.activity.VIPValidityActivity;
import com.zalnera.atv.sports.activity.pay.SelectPackageActivity;
import com.zalnera.atv.sports.common.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Buying sports VIP: a pptv_tvsports://tvsports_vip link opens the VIP shop, one entry a goods
 * group of the shop server; choosing one opens its duration page with the package's prices;
 * choosing a price while signed out sends the user to sign in first (nothing is bought); signed in
 * (without sports VIP) it opens the price's pay page, which asks for the user's pay code and shows
 * no package button, and the package choice lists the catalog's packages holding the paid final.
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

        // signed in without sports VIP: the price opens its pay page, which asks for the user's pay
        // code and loads its picture (whose address the code holds blanked), no 用户信息为空; the
        // page's package choice for the paid final shows the catalog's package holding it
        PaidLiveJobTest.signIn(app, "fan11");
        prices.getChildAt(0).performClick();
        Intent toPay = shadowOf(durations.get()).getNextStartedActivity();
        assertEquals(ProgramQRcodeBuyActiviy.class.getName(), toPay.getComponent().getClassName());
        ProgramQRcodeBuyActiviy pay = Robolectric.buildActivity(ProgramQRcodeBuyActiviy.class, toPay).setup().get();
        View code = pay.findViewById(ViewIdConstants.qr_code_imageview);
        Screens.waitFor("pay code picture asked for", () -> code.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
        assertFalse(Screens.visibleText().toString(), pay.findViewById(ViewIdConstants.load_error_layout).isShown());
        // the VIP's page (buy_subscribe false) offers no package choice: its package button stays hidden
        assertFalse("package button shown: " + Screens.visibleText(), pay.findViewById(ViewIdConstants.buy_package_button).isShown());
        TextView price = pay.findViewById(ViewIdConstants.price_tip_view);
        TextPaint priceSpan = new TextPaint(price.getPaint());
        priceSpan.setTextSize(60); // the size the page's span draws the price at
        Paint.FontMetricsInt drawnAt = priceSpan.getFontMetricsInt();
        int line = price.getLayout().getLineBottom(0) - price.getLayout().getLineTop(0);
        assertTrue(price.getText() + " drawn " + (drawnAt.descent - drawnAt.ascent) + " px tall in a line of " + line,
                line >= drawnAt.descent - drawnAt.ascent);
        SelectPackageActivity.startPackageSelectForVideo(pay, "402", "7002", 1, 1);
        Robolectric.buildActivity(SelectPackageActivity.class, shadowOf(pay).getNextStartedActivity()).setup();
        Screens.waitFor("package cards shown", () -> Screens.visibleText().contains("Premium pack"));
    }
}
