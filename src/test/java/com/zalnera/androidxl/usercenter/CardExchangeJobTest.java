package com.zalnera.androidxl.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.EditText;

import com.zalnera.androidxl.HomeActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.tmvp.module.other.NavSettingActivity;
import com.zalnera.androidxl.tmvp.module.userCard.UserCardActivity;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.common.data.passport.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The older androidxl program, card exchange: a signed-in user's account page (the home's user
 * icon) has the "use a card" button, which opens UserCardActivity with the user's account and the card
 * number fields; a number not of the card's form (8 letters, then 8 digits) is refused with its message
 * before anything is sent; a number of that form goes to the card service, which refuses an unknown card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class CardExchangeJobTest {

    @Test
    public void accountPageOpensCardExchangeWhichRefusesAMistypedNumber() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // signed in as the login form stores it
        UserLoginInfo login = new UserLoginInfo();
        login.sessionid = "se-card";
        login.userInfo = new UserInfo();
        login.userInfo.username = "viewer07";
        login.userInfo.nickname = "viewer07";
        login.userInfo.token = "tk-card";
        login.userInfo.userLevel = "1";
        new UserInfoFactory(app).saveLoginedUserInfo(login);

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        home.get().findViewById(R.id.img_user).performClick();
        Intent toAccount = Screens.nextStarted(home.get());
        assertNotNull("the user icon opened nothing: " + Screens.visibleText(), toAccount);
        ActivityController<NavSettingActivity> account = Robolectric.buildActivity(NavSettingActivity.class, toAccount).setup();
        Screens.waitFor("signed-in account shown", () -> account.get().findViewById(R.id.use_card_buy_svip_btn) != null
                && account.get().findViewById(R.id.use_card_buy_svip_btn).isShown());

        account.get().findViewById(R.id.use_card_buy_svip_btn).performClick();
        Intent toCard = Screens.nextStarted(account.get());
        assertNotNull("the card button opened nothing", toCard);
        assertEquals(UserCardActivity.class.getName(), toCard.getComponent().getClassName());
        ActivityController<UserCardActivity> card = Robolectric.buildActivity(UserCardActivity.class, toCard).setup();
        UserCardActivity page = card.get();
        Screens.waitFor("card page shows the account", () -> Screens.visibleText().contains("viewer07"));
        // the title clear of the corner, the avatar apart from the name, the divider as tall as the QR code and apart from it
        Rect title = Screens.bounds(page.findViewById(R.id.grid_detail_title)), icon = Screens.bounds(page.findViewById(R.id.tvvip_user_icon));
        Rect name = Screens.bounds(page.findViewById(R.id.tvvip_user_name));
        Rect line = Screens.bounds(page.findViewById(R.id.tvvip_line_view)), qr = Screens.bounds(page.findViewById(R.id.tvvip_login_right_qrd_img));
        assertTrue("title in the corner at " + title, title.left >= 20 && title.top >= 20);
        assertTrue("avatar " + icon + " against the name " + name, name.left - icon.right >= 8);
        assertTrue("line " + line + " stray beside the QR code " + qr, line.top <= qr.top && line.bottom >= qr.bottom && qr.left - line.right >= 20);

        // digits where the letters go
        ((EditText) page.findViewById(R.id.tvvip_first_input_number)).setText("1234");
        ((EditText) page.findViewById(R.id.tvvip_second_input_number)).setText("5678");
        ((EditText) page.findViewById(R.id.tvvip_third_input_number)).setText("abcd");
        ((EditText) page.findViewById(R.id.tvvip_fourth_input_number)).setText("efgh");
        Screens.waitFor("mistyped card number refused", () -> Screens.visibleText().contains(
                app.getString(R.string.tvvip_cardnumber_incorrect)));

        // a number of the card's form goes to the card service, which knows no such card
        ((EditText) page.findViewById(R.id.tvvip_first_input_number)).setText("abcd");
        ((EditText) page.findViewById(R.id.tvvip_second_input_number)).setText("efgh");
        ((EditText) page.findViewById(R.id.tvvip_third_input_number)).setText("1234");
        ((EditText) page.findViewById(R.id.tvvip_fourth_input_number)).setText("5678");
        Screens.waitFor("card number accepted for sending", () -> page.findViewById(R.id.tvvip_submit_layout).isFocusable());
        page.findViewById(R.id.tvvip_submit_layout).performClick();
        Screens.waitFor("unknown card refused by the card service", () -> Screens.visibleText().contains(
                app.getString(R.string.tvvip_vip_get_failed_invalid_code)));
        assertEquals(false, new UserInfoFactory(app).getLoginedUserInfo().userInfo.isVipValid);

        card.pause().stop().destroy();
        account.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
