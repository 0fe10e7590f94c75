package com.zalnera.androidxl.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.androidxl.HomeActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.Screens;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.service.PolingUserStatusService;
import com.zalnera.androidxl.tmvp.module.other.NavSettingActivity;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The older androidxl program, account log-in and status polling: on the account page the
 * home's user icon opens, a wrong password is refused with the sign-in service's message; the right
 * one signs the user in (the page shows the account, the login with its poll session is stored) and
 * starts PolingUserStatusService. The service asks the sign-in service about the session; once the
 * session has expired it refreshes it and stores the new session id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class LoginJobTest {

    private static final String BACKEND = "http://127.0.0.1:80/backend/androidxl/";

    @Test
    public void passwordLoginSignsInAndPollingRefreshesTheExpiredSession() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        // the account the person made on the sign-in service (the stand-in's registration call)
        post(BACKEND + "add-account?username=viewer05&password=secret5");

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class)).setup();
        home.get().findViewById(R.id.img_user).performClick();
        Intent toAccount = Screens.nextStarted(home.get());
        assertNotNull("the user icon opened nothing: " + Screens.visibleText(), toAccount);
        ActivityController<NavSettingActivity> account = Robolectric.buildActivity(NavSettingActivity.class, toAccount).setup();
        NavSettingActivity page = account.get();
        Screens.waitFor("login form shown", () -> page.findViewById(R.id.account_input_submit_btn) != null
                && page.findViewById(R.id.account_input_submit_btn).isShown());

        ((EditText) page.findViewById(R.id.account_username_input)).setText("viewer05");
        ((EditText) page.findViewById(R.id.account_password_input)).setText("wrong");
        page.findViewById(R.id.account_input_submit_btn).performClick();
        Screens.waitFor("wrong password refused", () -> Screens.visibleText().contains("Wrong account or password"));
        assertEquals(null, new UserInfoFactory(app).getLoginedUserInfo());

        ((EditText) page.findViewById(R.id.account_password_input)).setText("secret5");
        page.findViewById(R.id.account_input_submit_btn).performClick();
        Screens.waitFor("signed in", () -> page.findViewById(R.id.account_username).isShown()
                && "viewer05".equals(((TextView) page.findViewById(R.id.account_username)).getText().toString()));
        UserLoginInfo login = new UserInfoFactory(app).getLoginedUserInfo();
        assertNotNull(login);
        assertEquals("viewer05", login.userInfo.username);
        assertNotNull("no poll session stored", login.sessionid);
        Intent polling = shadowOf(app).getNextStartedService();
        while (polling != null && !PolingUserStatusService.class.getName().equals(polling.getComponent().getClassName())) {
            polling = shadowOf(app).getNextStartedService();
        }
        assertNotNull("the status polling service was not started", polling);

        // the session expires on the sign-in service; the service's poll finds it and refreshes it
        String oldSession = login.sessionid;
        post(BACKEND + "expire-session?sessionid=" + oldSession);
        ServiceController<PolingUserStatusService> service = Robolectric.buildService(PolingUserStatusService.class, polling)
                .create().startCommand(0, 1);
        Screens.waitFor("session refreshed", () -> {
            UserLoginInfo now = new UserInfoFactory(app).getLoginedUserInfo();
            return now != null && now.sessionid != null && !now.sessionid.equals(oldSession);
        });
        assertNotEquals(oldSession, new UserInfoFactory(app).getLoginedUserInfo().sessionid);

        service.destroy();
        account.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    private static void post(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
