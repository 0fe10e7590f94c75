package com.ixraren.tvsports.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zalnera.androidxl.Screens;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.tvsports.LauncherSports;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.QRCodeShowActivity;
import com.ixraren.tvsports.activity.SchameFilterActivity;
import com.ixraren.tvsports.activity.usercenter.LoginActivity;
import com.ixraren.tvsports.activity.usercenter.UserCenterActivity;
import com.ixraren.tvsports.fragment.LoginFragment;
import com.ixraren.tvsports.provider.TVSportsUserInfoProvider;
import com.ixraren.tvsports.view.usercenter.QrLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sign-in in the launcher's sports module: a tvsports_login link while signed out goes to the
 * login helper bound for the user centre; the module's sign-in screen shows a QR code of the
 * account server and polls it; once a phone confirms it for a user, the user is signed in, the
 * helper opens the user centre showing the user, and the user-info provider answers that user. On a
 * TV the sign-in screen's register button opens the register form; the user centre's settings open
 * the software info.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class SportsLoginJobTest {

    private static String qrIdOf(QrLayout layout) throws ReflectiveOperationException {
        java.lang.reflect.Field field = QrLayout.class.getDeclaredField("qrId");
        field.setAccessible(true);
        return (String) field.get(layout);
    }

    @Test
    public void phoneConfirmedQrSignsInAndUserCentreShowsTheUser() throws Exception {
        Application app = LauncherSports.started();
        assertFalse(UserInfoManager.getInstance().isLogined());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_login"));
        Intent toHelper = shadowOf(Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get()).getNextStartedActivity();
        assertEquals(LoginHelper.class.getName(), toHelper.getComponent().getClassName());
        assertEquals("tvsports_user_center", toHelper.getStringExtra("where_to_go"));
        ActivityController<LoginHelper> helper = Robolectric.buildActivity(LoginHelper.class, toHelper).setup();
        // signed out, the helper opens the launcher's own sign-in page (not in this build); the module's
        // sign-in screen as the helper starts it
        while (shadowOf(helper.get()).getNextStartedActivity() != null) {
            // drop the launcher page's start, if any
        }
        LoginActivity.start(helper.get(), "0", "where_from_outer", 100);
        Intent toLogin = shadowOf(helper.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup();

        // on a TV (not in touch mode) the account tab's register button opens the register form in the user centre
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ((LoginFragment) login.get().getSupportFragmentManager().findFragmentByTag("login")).registerButton.performClick();
        ActivityController<com.ixraren.tvsports.activity.UserCenterActivity> register = Robolectric.buildActivity(
                com.ixraren.tvsports.activity.UserCenterActivity.class, shadowOf(login.get()).getNextStartedActivity()).setup();
        register.pause().stop().destroy();
        register.get().cancelAllDialog(); // the account server stand-in refuses the form's set-up
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);

        QrLayout qr = login.get().findViewById(R.id.qr_login_layout_tvsports);
        Screens.waitFor("QR id fetched", () -> {
            try {
                return qrIdOf(qr) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        String qrid = qrIdOf(qr);

        // the phone that scanned the code confirms it for its user
        HttpURLConnection phone = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("backend.port", 80)
                + "/backend/tvsports/confirm-login?qrid=" + qrid + "&username=fan01").openConnection();
        phone.setRequestMethod("POST");
        assertEquals(200, phone.getResponseCode());
        phone.disconnect();

        Screens.waitFor("user signed in", () -> UserInfoManager.getInstance().isLogined());
        Screens.waitFor("sign-in screen closed", login.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());

        // the result goes back to the helper, which opens the user centre
        shadowOf(helper.get()).receiveResult(toLogin, Activity.RESULT_OK, null);
        Intent toCentre = shadowOf(helper.get()).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), toCentre.getComponent().getClassName());
        login.pause().stop().destroy();
        ActivityController<UserCenterActivity> centre = Robolectric.buildActivity(UserCenterActivity.class, toCentre).setup();
        Screens.waitFor("user centre shows the user", () -> Screens.visibleText().contains("fan01"));
        // settings, then its software info: the details in readable rows under the page title
        centre.get().findViewById(R.id.usercenter_setting).performClick();
        ActivityController<com.ixraren.tvsports.activity.UserCenterActivity> settings = Robolectric.buildActivity(
                com.ixraren.tvsports.activity.UserCenterActivity.class, shadowOf(centre.get()).getNextStartedActivity()).setup();
        settings.get().findViewById(R.id.sb_setting_2).performClick();
        ActivityController<com.ixraren.tvsports.activity.UserCenterActivity> info = Robolectric.buildActivity(
                com.ixraren.tvsports.activity.UserCenterActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup();
        String packageName = app.getString(R.string.app_package_name);
        Screens.waitFor("software info listed", () -> Screens.visibleText().contains(packageName));
        assertTrue(Screens.textView(packageName).getTextSize() + " px", Screens.textView(packageName).getTextSize() >= 10);
        Screens.assertApart(info.get().findViewById(R.id.tv_title), info.get().findViewById(R.id.rv_software_info));
        info.pause().stop().destroy();
        settings.pause().stop().destroy();

        // other apps read the signed-in user through the module's provider
        String authority = app.getPackageName() + ".provider.TVSportsUserInfoProvider";
        Robolectric.buildContentProvider(TVSportsUserInfoProvider.class).create(authority);
        try (Cursor user = app.getContentResolver().query(Uri.parse("content://" + authority + "/userInfo"), null, null, null, null)) {
            assertNotNull(user);
            assertTrue(user.moveToFirst());
            assertEquals("fan01", user.getString(user.getColumnIndex("username")));
            assertTrue(user.getString(user.getColumnIndex("token")).startsWith("tk"));
        }
        centre.pause().stop().destroy();
    }

    /**
     * The module's settings, from the user centre a tvsports_user_center link opens: its rows one under
     * another below the page title, each on screen (the player test row hidden until unlocked); its
     * "About this app" names the module's channel from the manifest (CHANNEL_SPORTS).
     */
    @Test
    public void settingsListTheirRowsAndAboutNamesTheChannel() throws Exception {
        LauncherSports.started();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_user_center"));
        Intent toCentre = Screens.nextStarted(Robolectric.buildActivity(com.ixraren.tvsports.activity.RouterFilterActivity.class, link).setup().get());
        ActivityController<UserCenterActivity> centre = Robolectric.buildActivity(UserCenterActivity.class, toCentre).setup();
        centre.get().findViewById(R.id.usercenter_setting).performClick();
        Intent toSettings = shadowOf(centre.get()).getNextStartedActivity();
        centre.pause().stop().destroy();
        ActivityController<com.ixraren.tvsports.activity.UserCenterActivity> settingsPage = Robolectric.buildActivity(
                com.ixraren.tvsports.activity.UserCenterActivity.class, toSettings).setup();
        com.ixraren.tvsports.activity.UserCenterActivity settings = settingsPage.get();
        Screens.waitFor("the settings' rows", () -> Screens.visibleText().contains("About this app"));
        android.view.View title = settings.findViewById(R.id.tv_title);
        android.view.View[] rows = {settings.findViewById(R.id.sb_setting_2), settings.findViewById(R.id.sb_setting_3), settings.findViewById(R.id.sb_setting_4)};
        for (android.view.View row : rows) {
            android.graphics.Rect at = Screens.bounds(row);
            assertTrue(at + " under the title at " + Screens.bounds(title), at.height() > 0 && at.top >= Screens.bounds(title).bottom
                    && new android.graphics.Rect(0, 0, title.getRootView().getWidth(), title.getRootView().getHeight()).contains(at));
        }
        Screens.assertApart(title, rows[0], rows[1], rows[2]);
        assertFalse(settings.findViewById(R.id.sb_setting_5).isShown());

        rows[0].performClick();
        Intent toAbout = shadowOf(settings).getNextStartedActivity();
        settingsPage.pause().stop().destroy();
        ActivityController<com.ixraren.tvsports.activity.UserCenterActivity> about = Robolectric.buildActivity(
                com.ixraren.tvsports.activity.UserCenterActivity.class, toAbout).setup();
        Screens.waitFor("the channel listed", () -> Screens.visibleText().contains("Channel"));
        assertEquals("9999", CommonApplication.sChannel);
        assertTrue(Screens.visibleText().toString(), Screens.visibleText().contains("9999"));
        about.pause().stop().destroy();
    }

    /** A call to the backend stand-in's local routes (a phone, or the person running it); returns the answer. */
    private static String local(String method, String path) throws Exception {
        HttpURLConnection call = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("backend.port", 80) + path).openConnection();
        call.setRequestMethod(method);
        assertEquals(path, 200, call.getResponseCode());
        try (java.util.Scanner in = new java.util.Scanner(call.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    private static void key(Activity activity, int keyCode) {
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(new KeyEvent(action, keyCode));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void passwordTabsAndRegisterFormSignInTheStandInsAccounts() throws Exception {
        Application app = LauncherSports.started();
        local("POST", "/backend/tvsports/add-account?username=13912345678&password=goal2026");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.windowFocusChanged(true);
        LoginFragment form = (LoginFragment) login.get().getSupportFragmentManager().findFragmentByTag("login");
        assertTrue(Screens.visibleText().toString(), Screens.visibleText().containsAll(java.util.Arrays.asList("Scan QR code", "Video account", "Shop account")));
        assertFalse(form.getView().isShown());

        // DOWN from the QR tab to the video account tab shows its form; a wrong password is refused
        key(login.get(), KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(login.get().accountTitle.hasFocus());
        assertTrue(form.getView().isShown());
        Screens.assertApart(login.get().accountTitle, form.accountInput, form.loginButton);
        form.accountInput.setTextEnd("13912345678");
        form.passwordInput.setTextEnd("goal2025");
        form.loginButton.performClick();
        Screens.waitFor("wrong password refused", () -> Screens.visibleText().contains("Wrong account or password"));
        // DOWN to the shop account tab: its sign-in refuses the wrong password too
        key(login.get(), KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(login.get().smsTitle.hasFocus());
        assertFalse(Screens.visibleText().contains("Wrong account or password"));
        form.loginButton.performClick();
        Screens.waitFor("wrong password refused on the shop tab", () -> Screens.visibleText().contains("Wrong account or password"));
        assertFalse(UserInfoManager.getInstance().isLogined());

        // the register form: a known phone refused, the SMS code read through the phone's local call and checked, a new
        // account made and signed in by the form
        form.registerButton.performClick();
        ActivityController<com.ixraren.tvsports.activity.UserCenterActivity> register = Robolectric.buildActivity(
                com.ixraren.tvsports.activity.UserCenterActivity.class, shadowOf(login.get()).getNextStartedActivity()).setup();
        View page = register.get().findViewById(R.id.rl_register);
        Screens.waitFor("register form shown", page::isShown);
        com.ixraren.tvsports.view.EditTextUC3 phone = page.findViewById(R.id.et_register_account);
        com.ixraren.tvsports.view.EditTextUC3 sms = page.findViewById(R.id.et_register_sms_code);
        com.ixraren.tvsports.view.EditTextUC3 password = page.findViewById(R.id.et_register_pwd);
        phone.inputView.requestFocus();
        sms.inputView.requestFocus(); // a TV's first leaving of the phone field is not checked
        phone.setTextEnd("13912345678");
        phone.inputView.requestFocus();
        sms.inputView.requestFocus();
        Screens.waitFor("known phone refused", () -> Screens.visibleText().contains("This phone number is already registered"));
        phone.setTextEnd("13800001234");
        phone.inputView.requestFocus();
        sms.inputView.requestFocus();
        Screens.waitFor("new phone accepted", () -> ((com.ixraren.tvsports.view.ErrPromptView) page.findViewById(R.id.epv_register_account)).valid);
        page.findViewById(R.id.btn_register_sms_code).performClick();
        Screens.waitFor("SMS code sent", () -> sms.inputView.hasFocus() && !Screens.visibleText().contains(app.getString(R.string.get_code)));
        String code = new com.google.gson.JsonParser().parse(local("GET", "/backend/tvsports/sms-code?phone=13800001234")).getAsJsonObject().get("code").getAsString();
        sms.setTextEnd(code.equals("0000") ? "0001" : "0000");
        password.inputView.requestFocus();
        Screens.waitFor("wrong SMS code refused", () -> Screens.visibleText().contains("Wrong SMS code"));
        sms.inputView.requestFocus();
        sms.setTextEnd(code);
        password.inputView.requestFocus();
        Screens.waitFor("SMS code checked", () -> ((com.ixraren.tvsports.view.ErrPromptView) page.findViewById(R.id.epv_register_sms_code)).valid);
        password.setTextEnd("kickoff9");
        phone.inputView.requestFocus();
        page.findViewById(R.id.btn_register).performClick();
        Screens.waitFor("new account signed in", () -> UserInfoManager.getInstance().isLogined()
                && "13800001234".equals(UserInfoManager.getInstance().getUserInfo().username));
        Screens.waitFor("register success shown", () -> Screens.visibleText().contains(app.getString(R.string.register_success)));
        register.get().cancelAllDialog();
        register.pause().stop().destroy();

        // back UP on the video account tab, it signs in a stand-in account with its password
        key(login.get(), KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(login.get().accountTitle.hasFocus());
        form.passwordInput.setTextEnd("goal2026");
        form.loginButton.performClick();
        Screens.waitFor("stand-in account signed in", () -> "13912345678".equals(UserInfoManager.getInstance().getUserInfo().username));
        Screens.waitFor("sign-in screen closed", login.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void forgotPasswordPageReads() throws Exception {
        LauncherSports.started();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((LoginFragment) login.get().getSupportFragmentManager().findFragmentByTag("login")).forgotButton.performClick();
        ActivityController<com.ixraren.tvsports.activity.UserCenterActivity> forgot = Robolectric.buildActivity(
                com.ixraren.tvsports.activity.UserCenterActivity.class, shadowOf(login.get()).getNextStartedActivity()).setup();
        View code = forgot.get().findViewById(R.id.qtv_code);
        View phone = forgot.get().findViewById(R.id.qtv_phone);
        for (View panel : new View[]{code, phone}) {
            for (int id : new int[]{R.id.tv_title, R.id.tv_phone, R.id.tv_date}) {
                android.widget.TextView line = panel.findViewById(id);
                assertTrue(line.getText() + " at " + line.getTextSize() + " px", line.getTextSize() >= 10);
            }
            Screens.assertApart(forgot.get().findViewById(R.id.tv_title), panel);
            assertTrue(Screens.bounds(panel.findViewById(R.id.img_thumb)).width() >= 100);
        }
        Screens.assertApart(code, phone);
        // the QR panel shows the password QR code from the server
        Screens.waitFor("password QR code shown", () -> Screens.poster(code) != null);
        assertTrue(com.zalnera.atv.sports.SportsQrAndRightsJobTest.scan(
                ((android.graphics.drawable.BitmapDrawable) Screens.poster(code).getDrawable()).getBitmap()).contains("password"));
        forgot.pause().stop().destroy();
        login.pause().stop().destroy();
    }

    /**
     * The module's QR page, as a tvsports_qrcode link (page address Base64-encoded) opens it: the code of the page's address
     * with the module's parameters lies whole on the 960x540 screen at the size it was made, and a phone reads it there.
     */
    @Test
    public void qrLinkShowsTheCodeOnScreen() throws Exception {
        LauncherSports.started();
        String page = "http://activity.example/lottery";
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pptv_tvsports://tvsports_qrcode?url="
                + Uri.encode(Base64.encodeToString(page.getBytes("UTF-8"), Base64.NO_WRAP))));
        Intent toQr = shadowOf(Robolectric.buildActivity(SchameFilterActivity.class, link).setup().get()).getNextStartedActivity();
        assertEquals(QRCodeShowActivity.class.getName(), toQr.getComponent().getClassName());
        ActivityController<QRCodeShowActivity> qr = Robolectric.buildActivity(QRCodeShowActivity.class, toQr).setup();
        ImageView code = qr.get().findViewById(R.id.qrcode_image);
        Screens.waitFor("QR code made", () -> code.getDrawable() instanceof BitmapDrawable);
        String scanned = com.zalnera.atv.sports.SportsQrAndRightsJobTest.scanOnScreen(code, new File("target/screens/tvsports-qrcode.png"));
        assertTrue(scanned, scanned.startsWith(page + "?") && scanned.contains("channel="));
        qr.pause().stop().destroy();
    }
}
