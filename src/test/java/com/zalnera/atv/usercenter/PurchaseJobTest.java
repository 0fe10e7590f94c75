package com.zalnera.atv.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalnera.androidxl.Screens;
import com.zalnera.atv.usercenter.page.single.def.SingleDefaultActivity;
import com.zalnera.atv.usercenter.page.videopackage.def.PackageDefaultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Buying a single title and a video package (pay QR of an order the pay stand-in never marks
 * paid), redeeming a card (an empty and a wrong card number are refused), and the tickets page.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobTest {

    private static Activity channelPage(String path, String key, String value) throws Exception {
        Bundle extras = new Bundle();
        extras.putString(key, value);
        return Pages.follow(Pages.route(path, extras));
    }

    @Test
    public void singleTitlePackageCardAndTickets() throws Exception {
        Pages.start();
        Pages.signIn("viewer04");

        // single title, as the detail page's buy button opens it: default channel page, price, pay QR
        Activity single = channelPage("/usercenter/single_buy_activity", "channel_id", "102");
        assertTrue(single instanceof SingleDefaultActivity);
        Pages.await("title and price", single, () -> Screens.visibleText().containsAll(java.util.Arrays.asList("Iron Valley", "5")));
        // valid for the title's two days from today, not until today
        assertTrue(Screens.visibleText().contains("本次购买有效期至：" + com.zalnera.atv.common.utils.DateUtils2.formatDate("2")));
        ImageView singleQr = single.findViewById(UserCenterIds.img_qr);
        Screens.waitFor("single pay QR", () -> singleQr.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        // video package: its goods from the stand-in (sum of its titles), pay QR
        Activity pack = channelPage("/usercenter/video_package_activity", "package_id", "9101");
        assertTrue(pack instanceof PackageDefaultActivity);
        Pages.await("package shown", pack, () -> Screens.visibleText().containsAll(java.util.Arrays.asList("Premium pack", "10")));
        assertFalse(single.isFinishing() || pack.isFinishing()); // nothing was paid

        // card redemption: an empty card number is refused on the spot, a wrong one by the stand-ins
        Activity card = Pages.route("/usercenter/card_exchange_activity", null);
        card.findViewById(UserCenterIds.bt_submit).performClick();
        assertTrue(Screens.visibleText().contains("请输入卡密"));
        ((EditText) card.findViewById(UserCenterIds.et_pwd)).setText("1234-5678-0000");
        card.findViewById(UserCenterIds.bt_submit).performClick();
        Screens.waitFor("wrong card refused", () -> Screens.visibleText().contains("Wrong card password"));
        assertFalse(UserInfoManager.getInstance().getUserInfo().isSVip);

        // tickets: the user holds none
        Pages.route("/usercenter/ticket_activity", null);
        Screens.waitFor("no tickets", () -> Screens.visibleText().contains("0张"));
        assertEquals(0, UserInfoManager.getInstance().getUserInfo().ticketNum);
    }
}
