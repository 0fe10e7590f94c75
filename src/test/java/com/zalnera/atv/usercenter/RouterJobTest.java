package com.zalnera.atv.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.usercenter.page.login.LoginActivity;
import com.zalnera.atv.usercenter.page.main.UserCenterActivity;
import com.zalnera.atv.usercenter.page.svip.SVIPBuyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


/**
 * The router trampolines (RouterActivity, BuyVipRouterActivity) forward to their targets, and the
 * user-centre interceptor sends a signed-out user to the login page instead of a gated page.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterJobTest {

    private static ShadowActivity.IntentForResult forwarded(Activity from) throws InterruptedException {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        Screens.waitFor("forwarded", () -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    private static Activity router(Class<? extends Activity> type, int value) {
        Application app = RuntimeEnvironment.getApplication();
        Pages.drain();
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra("type", value)).setup().get();
    }

    @Test
    public void trampolinesForwardAndSignedOutUsersAreSentToLogin() throws Exception {
        Application app = Pages.start();

        // signed out: type 100 opens login for a result
        ShadowActivity.IntentForResult login = forwarded(router(RouterActivity.class, 100));
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(109, login.requestCode);
        // type 101 asks for the SVIP page; the interceptor sends the signed-out user to login with that path
        login = forwarded(router(RouterActivity.class, 101));
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("/usercenter/svip_activity", login.intent.getStringExtra("path"));
        assertEquals(104, login.requestCode);
        // the sports VIP trampoline closes itself and sends the signed-out user to login for the sports pay page
        Activity buyVip = router(BuyVipRouterActivity.class, 100);
        login = forwarded(buyVip);
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(login.intent.getBooleanExtra("isSport", false));
        assertTrue(buyVip.isFinishing());
        // a gated user-centre page opened through the service goes to login too
        Pages.drain();
        ARouter.getInstance().navigation(IUserCenterService.class).openPageByPath("/usercenter/main_activity");
        Intent[] started = new Intent[1];
        Screens.waitFor("login started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("/usercenter/main_activity", started[0].getStringExtra("path"));

        // signed in: the interceptor lets the same routes through
        Pages.signIn("viewer08");
        login = forwarded(router(RouterActivity.class, 101));
        assertEquals(SVIPBuyActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(104, login.requestCode);
        Pages.drain();
        ARouter.getInstance().navigation(IUserCenterService.class).openPageByPath("/usercenter/main_activity");
        Screens.waitFor("user centre started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UserCenterActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
