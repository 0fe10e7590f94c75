package com.zalnera.androidxl.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidxl.HomeActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.tmvp.module.other.NavSettingActivity;
import com.zalnera.androidxl.tmvp.module.accountSvipBuy.AccountSvipBuyActivity;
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
 * The older androidxl program, buying the super VIP: a signed-in user's account page (the home's
 * user icon) has the buy button, which opens AccountSvipBuyActivity with the plans of the VIP service's
 * price list; choosing a plan shows its months and price with the order's pay code. Nothing is paid (the
 * pay stand-in never reports an order paid): the user stays without VIP rights.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class SvipBuyJobTest {

    @Test
    public void accountPageBuyButtonShowsThePlansAndAPlansPayCode() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // signed in as the login form stores it
        UserLoginInfo login = new UserLoginInfo();
        login.sessionid = "se-svip";
        login.userInfo = new UserInfo();
        login.userInfo.username = "viewer08";
        login.userInfo.nickname = "viewer08";
        login.userInfo.token = "tk-svip";
        login.userInfo.userLevel = "1";
        new UserInfoFactory(app).saveLoginedUserInfo(login);

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        home.get().findViewById(R.id.img_user).performClick();
        Intent toAccount = Screens.nextStarted(home.get());
        assertNotNull("the user icon opened nothing: " + Screens.visibleText(), toAccount);
        ActivityController<NavSettingActivity> account = Robolectric.buildActivity(NavSettingActivity.class, toAccount).setup();
        Screens.waitFor("signed-in account shown", () -> account.get().findViewById(R.id.buy_svip_btn) != null
                && account.get().findViewById(R.id.buy_svip_btn).isShown());

        account.get().findViewById(R.id.buy_svip_btn).performClick();
        Intent toBuy = Screens.nextStarted(account.get());
        assertNotNull("the buy button opened nothing", toBuy);
        assertEquals(AccountSvipBuyActivity.class.getName(), toBuy.getComponent().getClassName());
        ActivityController<AccountSvipBuyActivity> buy = Robolectric.buildActivity(AccountSvipBuyActivity.class, toBuy).setup();
        AccountSvipBuyActivity page = buy.get();
        // the price list's plans are the catalog's SVIP goods: SVIP1M at 15.00, SVIP12M at 148.00, and no third
        Screens.waitFor("plans shown", () -> Screens.visibleText().contains("15.0") && Screens.visibleText().contains("148.0"));
        assertEquals(false, page.findViewById(R.id.tvsvip_select_item_month_defaultsvip3).isShown());
        // the plans in the middle of the page, each plan's months and price drawn inside its cell
        View plan2 = page.findViewById(R.id.tvsvip_select_item_month_defaultsvip2);
        assertCentred(page.findViewById(R.id.tvsvip_select_layout), page.findViewById(R.id.tvsvip_layout));
        assertInside(plan2.findViewById(R.id.tvsvip_tv_item_count_month), plan2);
        assertInside(plan2.findViewById(R.id.tvsvip_tv_item_price), plan2);

        page.findViewById(R.id.tvsvip_select_item_month_defaultsvip2).performClick();
        Screens.waitFor("the plan's pay code shown", () -> page.findViewById(R.id.tvsvip_scan_layout).isShown()
                && ((ImageView) page.findViewById(R.id.tvsvip_scan_iv_erweima)).getDrawable() != null);
        // the pay code in the middle of the page, the plan's months and price beside it
        View qr = page.findViewById(R.id.tvsvip_scan_iv_erweima);
        assertCentred(page.findViewById(R.id.tvsvip_scan_layout), page.findViewById(R.id.tvsvip_layout));
        for (int id : new int[]{R.id.tvsvip_scan_tv_month, R.id.tvsvip_scan_tv_money}) {
            Rect text = Screens.bounds(page.findViewById(id));
            assertTrue("not beside the code: " + text + " " + Screens.bounds(qr), !text.isEmpty() && text.left >= Screens.bounds(qr).right
                    && text.top >= Screens.bounds(qr).top && text.bottom <= Screens.bounds(qr).bottom);
        }
        assertEquals("148.0", ((TextView) page.findViewById(R.id.tvsvip_scan_tv_money)).getText().toString());
        assertEquals("12", ((TextView) page.findViewById(R.id.tvsvip_scan_tv_month)).getText().toString());
        assertEquals(false, page.findViewById(R.id.tvsvip_select_layout).isShown());
        assertEquals(false, new UserInfoFactory(app).getLoginedUserInfo().userInfo.isVipValid);

        buy.pause().stop().destroy();
        account.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** Drawn with a real size inside parent. */
    private static void assertInside(View view, View parent) {
        assertTrue(Screens.bounds(view) + " not inside " + Screens.bounds(parent), view.isShown() && !Screens.bounds(view).isEmpty() && Screens.bounds(parent).contains(Screens.bounds(view)));
    }

    /** In the middle of page: as far from its left edge as from its right, and from its top as from its bottom. */
    private static void assertCentred(View view, View page) {
        Rect in = Screens.bounds(view), around = Screens.bounds(page);
        assertTrue(in + " not in the middle of " + around, !in.isEmpty()
                && Math.abs((in.left - around.left) - (around.right - in.right)) <= around.width() / 10
                && Math.abs((in.top - around.top) - (around.bottom - in.bottom)) <= around.height() / 10);
    }
}
