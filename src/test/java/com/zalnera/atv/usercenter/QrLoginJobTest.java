package com.zalnera.atv.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.Screens;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.usercenter.page.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/**
 * Sign-in by QR code: the login screen shows the code of a QR id from the account server and
 * polls its status; a phone scans the code and confirms it for a user, and the screen signs that
 * user in and closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class QrLoginJobTest {

    /** The QR id the login screen's presenter asked for (what its QR code carries), or null. */
    private static String qrIdOf(LoginActivity login) {
        try {
            java.lang.reflect.Field presenterField = LoginActivity.class.getDeclaredField("presenter");
            presenterField.setAccessible(true);
            Object presenter = presenterField.get(login);
            java.lang.reflect.Field qrIdField = presenter.getClass().getDeclaredField("qrId");
            qrIdField.setAccessible(true);
            return (String) qrIdField.get(presenter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the QR code the view shows, or null while it shows none. */
    private static String shownCode(ImageView view) {
        try {
            return Pages.scan(view);
        } catch (Exception none) {
            return null;
        }
    }

    @Test
    public void phoneConfirmingTheShownCodeSignsTheUserIn() throws Exception {
        Application app = Screens.withBackend(Manifest.permission.READ_PHONE_STATE);
        assertFalse(UserInfoManager.getInstance().getUserInfo().isLogined);

        // as the user center's sign-in entries open it
        ARouter.getInstance().build("/usercenter/login_activity").navigation(app);
        Intent[] started = new Intent[1];
        Screens.waitFor("login screen started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, started[0]).setup();
        LoginActivity login = controller.get();
        ImageView qrView = login.findViewById(com.zalnera.androidxl.R.id.iv_qrcode);

        // the screen asked the account server for a QR id and shows its code, large enough to
        // scan from the sofa; the phone reads the code as the screen draws it
        Screens.waitFor("QR id fetched", () -> qrIdOf(login) != null);
        String qrid = qrIdOf(login);
        Screens.waitFor("QR image shown", () -> qrView.getDrawable() instanceof BitmapDrawable);
        assertTrue("QR code " + qrView.getWidth() + "x" + qrView.getHeight(), qrView.getWidth() >= 200 && qrView.getHeight() >= 200);
        String[] scanned = new String[1]; // the code when its download ends
        Screens.waitFor("QR code readable", () -> (scanned[0] = shownCode(qrView)) != null);
        String confirm = scanned[0];
        assertTrue(confirm, confirm.endsWith("/backend/confirm-login?qrid=" + qrid + "&username="));

        // still waiting for a phone: nobody is signed in, the screen stays
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(UserInfoManager.getInstance().getUserInfo().isLogined);
        assertFalse(login.isFinishing());
        assertEquals("code still shown by " + qrView.getDrawable(), confirm, shownCode(qrView));

        // the phone that scanned it confirms for its user (the README's confirmation call)
        HttpURLConnection phone = (HttpURLConnection) new URL(confirm + "viewer01").openConnection();
        phone.setRequestMethod("POST");
        assertEquals(200, phone.getResponseCode());
        phone.disconnect();

        // the next status poll signs the user in and the screen closes with RESULT_OK
        Screens.waitFor("user signed in", () -> UserInfoManager.getInstance().getUserInfo().isLogined);
        UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
        assertEquals("viewer01", user.username);
        Screens.waitFor("login screen finished", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        controller.pause().stop().destroy();
    }
}
