package com.zalnera.androidxl.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalnera.androidxl.HomeActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.scancodelogin.ScancodeClient;
import com.zalnera.androidxl.tmvp.module.other.NavSettingActivity;
import com.zalnera.androidxl.view.setting.AccountLoginLayout;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The older androidxl program, QR log-in: the account page the home's user icon opens asks
 * the sign-in service for a QR id and shows its code, then polls the code's status every 3 s; nobody
 * is signed in while no phone confirmed it; once a phone confirms it for a user, the page logs in
 * with the issued token and shows the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class ScanCodeLoginJobTest {

    @Test
    public void phoneConfirmingTheCodeSignsTheUserIn() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        home.get().findViewById(R.id.img_user).performClick();
        Intent toAccount = Screens.nextStarted(home.get());
        assertNotNull("the user icon opened nothing: " + Screens.visibleText(), toAccount);
        ActivityController<NavSettingActivity> account = Robolectric.buildActivity(NavSettingActivity.class, toAccount).setup();
        NavSettingActivity page = account.get();
        AccountLoginLayout form = page.findViewById(R.id.account_login_layout);

        // the code shown encodes the confirmation of this QR id (read from the client, as a phone reads the code)
        Screens.waitFor("QR id fetched", () -> qridOf(form) != null);
        String qrid = qridOf(form);

        // still waiting for a phone: the page polls, nobody is signed in
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(new UserInfoFactory(app).getLoginedUserInfo());

        HttpURLConnection phone = (HttpURLConnection) new URL("http://127.0.0.1:80/backend/androidxl/confirm-login?qrid="
                + qrid + "&username=viewer06").openConnection();
        phone.setRequestMethod("POST");
        assertEquals(200, phone.getResponseCode());
        phone.disconnect();

        Screens.waitFor("signed in", () -> page.findViewById(R.id.account_username).isShown()
                && "viewer06".equals(((TextView) page.findViewById(R.id.account_username)).getText().toString()));
        UserLoginInfo login = new UserInfoFactory(app).getLoginedUserInfo();
        assertNotNull(login);
        assertEquals("viewer06", login.userInfo.username);
        assertNotNull(login.sessionid);

        account.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    private static String qridOf(AccountLoginLayout form) {
        try {
            Field client = AccountLoginLayout.class.getDeclaredField("client");
            client.setAccessible(true);
            Object scancode = client.get(form);
            if (scancode == null) return null;
            Field qrid = ScancodeClient.class.getDeclaredField("qridStr");
            qrid.setAccessible(true);
            return (String) qrid.get(scancode);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
