package com.zalnera.atv.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.usercenter.page.order.ExpendManagerActivity;
import com.zalnera.atv.usercenter.page.order.MonthManagerActivity;
import com.zalnera.atv.usercenter.page.order.OrderHistoryActivity;
import com.zalnera.atv.usercenter.page.svip.def.SvipVideoActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Buying SVIP on the default channel: the goods come from the goods stand-in, choosing one shows a
 * pay QR code whose order the pay stand-in never reports paid; the order list and the auto-renew
 * page then show that unpaid order and no agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class BuySvipJobTest {

    /** The signed-in user's SVIP page, as the user centre opens it, with the first goods chosen. */
    private static Activity svipPageWithQr() throws Exception {
        Pages.start();
        Pages.signIn("viewer03");
        Activity router = Pages.route("/usercenter/svip_activity", null);
        ShadowActivity.IntentForResult target = shadowOf(router).getNextStartedActivityForResult();
        assertEquals(SvipVideoActivity.class.getName(), target.intent.getComponent().getClassName());
        assertEquals(199, target.requestCode);
        Activity page = Pages.show(target.intent);
        Pages.await("goods listed", page, () -> Screens.visibleText().contains("SVIP 1 month"));
        Pages.focus("SVIP 1 month");
        ImageView qr = page.findViewById(UserCenterIds.img_qr);
        Screens.waitFor("pay QR shown", () -> qr.getDrawable() != null);
        return page;
    }

    @Test
    public void goodsFromTheStandInAndTheQrOrderStaysUnpaid() throws Exception {
        Activity page = svipPageWithQr();
        assertTrue(Screens.visibleText().toString(), Screens.visibleText().contains("扫码支付15.00元"));
        // the pay QR code is drawn beside the goods list, large enough to scan, not over it
        View qr = page.findViewById(UserCenterIds.img_qr);
        assertTrue("QR code " + qr.getWidth() + "x" + qr.getHeight(), qr.getWidth() >= 200 && qr.getHeight() >= 200);
        Pages.assertApart(qr, page.findViewById(UserCenterIds.list_content));
        // the page polls the order every 3 s; the pay stand-in never reports it paid
        for (int i = 0; i < 3; i++) {
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertFalse(page.isFinishing());
        assertFalse(UserInfoManager.getInstance().getUserInfo().isSVip);
        assertFalse(Screens.visibleText().contains("支付成功"));
    }

    @Test
    public void payPollingStartsAgainWhenThePageResumes() throws Exception {
        Activity page = svipPageWithQr();
        ImageView qr = page.findViewById(UserCenterIds.img_qr);
        Drawable shown = qr.getDrawable();
        // another screen covers the page (its polling stops), then the user comes back to it
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(page);
        instrumentation.callActivityOnResume(page);
        // the page polls again, for a fresh order whose pay QR replaces the one no longer polled
        Screens.waitFor("a polled pay QR after resuming", () -> qr.getDrawable() != shown);
    }

    @Test
    public void ordersAndAutoRenewShowWhatTheStandInServes() throws Exception {
        Activity page = svipPageWithQr();
        // the SVIP page's order entry: expense manager -> order history lists the unpaid order
        page.findViewById(UserCenterIds.layout_order_list).performClick();
        Activity expend = Pages.follow(page);
        assertTrue(expend instanceof ExpendManagerActivity);
        expend.findViewById(UserCenterIds.my_order_list_view).performClick();
        Activity orders = Pages.follow(expend);
        assertTrue(orders instanceof OrderHistoryActivity);
        Pages.await("order listed", orders, () -> Pages.textOf(orders).containsAll(java.util.Arrays.asList("SVIP 1 month", "未支付")));
        // auto-renew: no agreement was ever paid, so the page offers to open one
        page.findViewById(UserCenterIds.layout_auto_manager).performClick();
        Activity month = Pages.follow(page);
        assertTrue(month instanceof MonthManagerActivity);
        Pages.await("no auto-renew", month, () -> Pages.textOf(month).contains("开通连续包月"));
        assertNotNull(month);
    }
}
