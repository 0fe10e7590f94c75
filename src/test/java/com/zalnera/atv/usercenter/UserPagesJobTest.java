package com.zalnera.atv.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.ppms.PrizeItemBean;
import com.zalnera.atv.common.bean.usercenter.notifycenter.NotifyBean;
import com.zalnera.atv.common.bean.usercenter.notifycenter.UserNotifyBean;
import com.zalnera.atv.usercenter.page.settings.ContactUsActivity;
import com.zalnera.atv.usercenter.page.settings.JJCNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The user's other pages each open and show their content: messages (from the app's message
 * store, one under the other, walked with DPAD_DOWN), daily sign-in and growth (from the growth
 * stand-in), a prize's QR code (a prize without its redeem link closes at once) and settings with
 * its device name page (pick and add a name) and its contact page.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPagesJobTest {

    @Test
    public void messagesSignInGrowthPrizeAndSettingsShowTheirContent() throws Exception {
        Pages.start();
        Pages.signIn("viewer07");
        IUserCenterService service = ARouter.getInstance().navigation(IUserCenterService.class);

        // messages: three pushed messages for the user, listed one under the other; DPAD_DOWN
        // moves from one to the next
        String[] texts = {"Your favourite show has a new episode", "Your subscription starts tomorrow", "A new season is out"};
        for (int i = 0; i < texts.length; i++) {
            NotifyBean notify = new NotifyBean();
            notify.serverId = "m" + i;
            notify.content = texts[i];
            notify.createTime = "2026-12-0" + (i + 1) + " 10:00:00";
            UserNotifyBean message = new UserNotifyBean(notify);
            message.user = service.getUsername();
            service.createMessage(service.getUsername(), message);
        }
        Activity messages = Pages.route("/usercenter/message_center_activity", null);
        Pages.await("messages listed", messages, () -> Screens.visibleText().containsAll(Arrays.asList(texts)));
        assertTrue(Screens.visibleText().contains("消息中心共3条"));
        View list = messages.findViewById(UserCenterIds.usercenter_recyclerview);
        Pages.await("a message focused", messages, () -> list.findFocus() instanceof TextView);
        List<String> visited = new ArrayList<>();
        visited.add(((TextView) list.findFocus()).getText().toString());
        Rect listArea = Screens.bounds(list);
        for (int i = 1; i < texts.length; i++) {
            Rect focused = Screens.bounds(list.findFocus());
            assertTrue(listArea + " " + focused, listArea.contains(focused.centerX(), focused.centerY()));
            Pages.press(messages, KeyEvent.KEYCODE_DPAD_DOWN);
            visited.add(((TextView) list.findFocus()).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList(texts)), new HashSet<>(visited));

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

        // settings, its device name page (a name is picked: the check mark moves beside it; a
        // name is added) and its contact page
        Activity settings = Pages.route("/usercenter/setting_activity", null);
        Pages.drain();
        settings.findViewById(UserCenterIds.tv_name).performClick();
        Activity names = Pages.follow(RuntimeEnvironment.getApplication());
        assertTrue(names instanceof JJCNameActivity);
        Pages.clickItem("卧室聚精彩");
        shadowOf(Looper.getMainLooper()).idle();
        View check = names.findViewById(UserCenterIds.iv_check);
        assertEquals(Screens.bounds(Pages.shown("卧室聚精彩")).centerY(), Screens.bounds(check).centerY());
        int shownNames = Pages.textOf(names).size();
        names.findViewById(UserCenterIds.add).performClick();
        assertEquals(shownNames + 1, Pages.textOf(names).size());
        settings.findViewById(UserCenterIds.tv_contactUs).performClick();
        Activity contact = Pages.follow(settings);
        assertTrue(contact instanceof ContactUsActivity);
        assertTrue(Screens.visibleText().contains("Customer service hotline: 400-000-0000"));
    }
}
