package com.zalnera.atv.usercenter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.ppms.PrizeItemBean;
import com.zalnera.atv.common.bean.usercenter.notifycenter.NotifyBean;
import com.zalnera.atv.common.bean.usercenter.notifycenter.UserNotifyBean;
import com.zalnera.atv.usercenter.page.settings.ContactUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The user's other pages each open and show their content: messages (from the app's message
 * store), daily sign-in and growth (from the growth stand-in), a prize's QR code (a prize without
 * its redeem link closes at once) and settings with its contact page.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPagesJobTest {

    @Test
    public void messagesSignInGrowthPrizeAndSettingsShowTheirContent() throws Exception {
        Pages.start();
        Pages.signIn("viewer07");
        IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);

        // messages: one pushed message for the user
        NotifyBean notify = new NotifyBean();
        notify.serverId = "m1";
        notify.content = "Your favourite show has a new episode";
        notify.createTime = "2026-12-01 10:00:00";
        UserNotifyBean message = new UserNotifyBean(notify);
        message.user = service.getUsername();
        service.createMessage(service.getUsername(), message);
        Pages.route("/usercenter/message_center_activity", null);
        Screens.waitFor("message listed", () -> Screens.visibleText().contains("Your favourite show has a new episode"));
        assertTrue(Screens.visibleText().contains("消息中心共1条"));

        // daily sign-in: nothing signed yet, the next box is 3 days away
        Activity sign = Pages.route("/usercenter/sign_main", null);
        Pages.await("sign-in state", sign, () -> Screens.visibleText().contains("今日未签"));

        // growth: the user's PP value and this week's PP out of the weekly limit
        Activity growth = Pages.route("/usercenter/ppugs_activity", null);
        Pages.await("growth shown", growth, () -> Screens.visibleText().contains("0/100"));

        // prize QR, as the prize list opens it; a prize without a redeem link closes the page
        PrizeItemBean prize = new Gson().fromJson("{\"name\":\"Coupon\",\"ext\":{\"redirect_url\":\"https://prize.example/p/1\","
                + "\"superBonusAmount\":\"20\",\"unit\":\"yuan\"}}", PrizeItemBean.class);
        Bundle extras = new Bundle();
        extras.putSerializable("prize", prize);
        Activity scan = Pages.route("/usercenter/prize_scan_activity", extras);
        assertTrue(Screens.visibleText().contains("Coupon:"));
        assertTrue(((ImageView) scan.findViewById(UserCenterIds.img_qr)).getDrawable() != null);
        Bundle broken = new Bundle();
        broken.putSerializable("prize", new Gson().fromJson("{\"name\":\"Coupon\"}", PrizeItemBean.class));
        assertTrue(Pages.route("/usercenter/prize_scan_activity", broken).isFinishing());

        // settings, and its contact page
        Activity settings = Pages.route("/usercenter/setting_activity", null);
        settings.findViewById(UserCenterIds.tv_contactUs).performClick();
        Activity contact = Pages.follow(settings);
        assertTrue(contact instanceof ContactUsActivity);
        assertTrue(Screens.visibleText().contains("Customer service hotline: 400-000-0000"));
    }
}
